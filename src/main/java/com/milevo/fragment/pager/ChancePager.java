/*
 * Page whose view is the inflated web layout and whose initData opens WebViewActivity with
 * HUITONG_URL as the url extra; nothing is opened until initData is called.
 */
package com.milevo.fragment.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.milevo.R;
import com.milevo.WebViewActivity;
import com.milevo.app.GFIApp;
import com.milevo.base.BasePager;
import com.milevo.util.ServerceAPI;

/**
 * 具体实现类均需要继承BasePager，实现BasePager中的抽象方法
 *
 * @className ChancePager.java
 */
public class ChancePager extends BasePager {

	public ChancePager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		return View.inflate(GFIApp.getContext(), R.layout.activity_web, null);
	}

	@Override
	public void initData() {
		Intent i_web = new Intent(context, WebViewActivity.class);
		// Needed because the activity is started from the application context rather than from an
		// Activity.
		i_web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i_web.putExtra("url", ServerceAPI.HUITONG_URL);
		GFIApp.getContext().startActivity(i_web);
	}
}
