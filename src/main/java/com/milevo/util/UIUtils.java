/*
 * Converts dp to pixels by screen density, rounding to nearest: 3 dp at 1.5 gives 4.5 + 0.5, so 5.
 */
package com.milevo.util;

import com.milevo.app.GFIApp;

/**
 *
 * 功能：界面工具类
 *
 */
public class UIUtils {

    public static int dp2px(int dp) {
        float density = GFIApp.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
