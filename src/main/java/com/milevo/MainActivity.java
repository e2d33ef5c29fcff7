/*
 * Hosts three tab pages in one content frame. onCreate binds the two annotated views, builds every
 * pager up front and shows the first pager's view before it starts listening for tab changes. Each
 * later check swaps the frame's single child for the checked pager's view and then calls that
 * pager's initData.
 */
package com.milevo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.milevo.base.BasePager;
import com.milevo.fragment.pager.ChancePager;
import com.milevo.fragment.pager.HomePager;
import com.milevo.fragment.pager.MinePager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 主界面：上方三个标签（首页、机会、我的），下方显示选中标签的页面
 */
public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(value = R.id.rg_tabs)
	private RadioGroup mTabsRg;
	@ViewInject(value = R.id.fl_content)
	private FrameLayout mContentFl;

	private BasePager[] mPagers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this, getWindow().getDecorView());
		// HomePager loads its data in its constructor, so the first page is only shown here
		mPagers = new BasePager[] { new HomePager(this), new ChancePager(this), new MinePager(this) };
		mContentFl.addView(mPagers[0].getRootView());
		mTabsRg.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The pager is chosen by the checked button's position in the group, so the layout's
		// button order must match the array order.
		BasePager pager = mPagers[group.indexOfChild(group.findViewById(checkedId))];
		mContentFl.removeAllViews();
		mContentFl.addView(pager.getRootView());
		pager.initData();
	}
}
