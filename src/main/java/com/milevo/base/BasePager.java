/*
 * Base for pages that build their root view once in the constructor and load data through
 * initData, which is invoked separately.
 */
package com.milevo.base;

import android.content.Context;
import android.view.View;

/**
 * 页面的基类，并填充相应的view
 *
 */
public abstract class BasePager {

	protected Context context;
		
	//fragment界面的根view
	private View rootView;
	
	public BasePager(Context context) {
		this.context = context;
		// initView runs here, before the subclass's field initializers and constructor body, so
		// overrides may use context but not the subclass's initialized fields.
		rootView =initView();  //拿到页面的根布局

	}
	
	/**
	 * 获取当前fragment的根布局
	 */
	public View getRootView() {
		return rootView;
	}
	
	/**
	 * 注册布局
	 */
	public abstract View initView();
	
	/**
	 * 初始化数据的方法
	 */
	public abstract void initData();
}
