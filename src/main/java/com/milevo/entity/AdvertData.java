/*
 * Plain data holder for one rolling advert: its title, its image path and the page that a tap
 * opens.
 */
package com.milevo.entity;

/**
 * AdvertData实体类：一条轮播广告
 */
public class AdvertData {
	public String title;
	public String image; // 图片地址，相对于ServerceAPI.BASE_URL2
	public String link; // 点击后打开的网页
}
