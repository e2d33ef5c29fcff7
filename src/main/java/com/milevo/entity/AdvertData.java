package com.milevo.entity;

/**
 * AdvertData实体类：一条轮播广告
 */
public class AdvertData {
}
