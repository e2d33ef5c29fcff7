/*
 * Keeps string values by key in the app's private preferences file named cache, reached through
 * the application context on every call.
 */
package com.milevo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.milevo.app.GFIApp;

/**
 *
 * 功能：缓存工具类，数据保存在SharedPreferences中
 *
 */
public class CacheUtil {

    private static SharedPreferences getPreferences() {
        return GFIApp.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Null means that nothing was stored under the key.
        return getPreferences().getString(key, null);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

}
