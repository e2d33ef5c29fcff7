/*
 * Page that only shows the layout_mine_describe layout, inflated with the application context;
 * initData loads nothing.
 */
package com.milevo.fragment.pager;

import android.content.Context;
import android.view.View;

import com.milevo.R;
import com.milevo.app.GFIApp;
import com.milevo.base.BasePager;

/**
 * 具体实现类均需要继承BasePager，实现BasePager中的抽象方法
 *
 * @className MinePager.java
 */
public class MinePager extends BasePager {
	public MinePager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		return View.inflate(GFIApp.getContext(), R.layout.layout_mine_describe, null);
	}

	@Override
	public void initData() {
	}


}
