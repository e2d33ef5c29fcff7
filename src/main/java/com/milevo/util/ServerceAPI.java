/*
 * Holds the server endpoint strings the app requests, some written out in full and some built by
 * appending action paths to a shared base string.
 */
package com.milevo.util;

/**
 *
 * 功能：接口URL集合
 *
 */
public class ServerceAPI {

    public static final String GETANALYZEDATA_URL = "http://203.0.113.1/GuiFeng/fore/getAnalyzeData.action?pageSize=0&pageNo=0";
    //quanqiuhuitong
    public static final String HUITONG_URL = "http://wap.fx678.com/Market/index/WGJS";
    public static final String GETCHANC_URL = "http://203.0.113.1/GuiFeng/customer/productlistAllgoods.action";
    //xinlangcaijing
    public static final String XINLANGCAIJING_URL = "http://finance.sina.com.cn/";

    /**
     * Not final, but each derived constant below reads it only once, when the class is
     * initialized, so assigning a new value later changes none of them.
     */
    public static String BASE_URL = "http://203.0.113.1/GuiFeng";
    public static String BASE_URL2 = "http://203.0.113.1";

    public static final String ADVERTDATA_URL = BASE_URL + "/fore/getAdvertData.action";
    public static final String MARKET_URL = BASE_URL + "/market.html";
    public static final String HEAD_NEWS_URL = BASE_URL + "/head_news.html";
    public static final String TEXT_SHIPANLIST_URL = BASE_URL + "/front/text/text_shipanlist.action";
    public static final String GETCHANCEDATA_URL = BASE_URL+"/front/text/getChanceData.action?pageSize=5&pageNo=1";
    public static final String PRODUCTLISTSHARE_URL = BASE_URL+"/customer/productlistshare.action";
    /**
     * The anchored pattern replaces only a leading "http:" with "https:", so registration and
     * login go to the same host and path over TLS; a base that already begins with "https:" does
     * not match and passes through unchanged.
     */
    public static final String CUSTOMER_REG_URL = BASE_URL.replaceFirst("^http:", "https:")+"/customer/customer_reg.action";
    public static final String CUSTOMER_LOGON_URL = BASE_URL.replaceFirst("^http:", "https:")+"/customer/customer_logon.action";
    public static final String DGETANALYZEDATA_URL = BASE_URL+"/customer/articleDetail.action";

}
