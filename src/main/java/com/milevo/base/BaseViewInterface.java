package com.milevo.base;

/**
 * 页面初始化接口
 */
public interface BaseViewInterface {
    /**
     * 视图控件初始化
     */
    public void initView();

    /**
     * 数据初始化
     */
    public void initData();

}
