/*
 * Shows short toasts through the application context, so callers need no Activity; one overload
 * takes literal text, the other a string resource id.
 */
package com.milevo.util;

import android.widget.Toast;

import com.milevo.app.GFIApp;

/**
 *
 * 功能：Toast工具类 
 * 
 */
public class ToastUtil {
    
    public static void show(String text) {
        Toast.makeText(GFIApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }
    
    public static void show(int res) {
        Toast.makeText(GFIApp.getContext(), res, Toast.LENGTH_SHORT).show();
    }
    
}
