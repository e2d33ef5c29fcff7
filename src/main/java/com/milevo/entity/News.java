/*
 * Holds one news row: its headline, its picture path and its creation time as millisecond text.
 */
package com.milevo.entity;

/**
 * News实体类
 */
public class News {
	public String title;
	public String face; // 图片地址，相对于ServerceAPI.BASE_URL2
	public String createtime; // 毫秒时间戳

	public String getCreatetime() {
		return createtime;
	}
}
