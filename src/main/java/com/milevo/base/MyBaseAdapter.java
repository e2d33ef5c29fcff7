/*
 * Generic adapter base that keeps its rows in one list; subclasses render from list, and addDatas
 * appends a batch and asks attached views to redraw.
 */
package com.milevo.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器的基类，持有数据集合list
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected List<T> list;

	public MyBaseAdapter(List<T> list) {
		this.list = list;
	}

	public MyBaseAdapter() {
		this(new ArrayList<T>());
	}

	/**
	 * 添加数据并刷新
	 */
	public void addDatas(List<T> datas) {
		list.addAll(datas);
		notifyDataSetChanged();
	}
}
