/*
 * Holds one page of news from the server: its rows, the page number, the total record count and
 * the page count, all read through getters.
 */
package com.milevo.entity;

import java.util.List;

/**
 * AnalyzeData实体类：新闻列表的一页
 */
public class AnalyzeData {
	private List<News> rows;
	private int page;
	private int records;
	private int total;

	public List<News> getRows() {
		return rows;
	}

	public int getPage() {
		return page;
	}

	public int getRecords() {
		return records;
	}

	public int getTotal() {
		return total;
	}
}
