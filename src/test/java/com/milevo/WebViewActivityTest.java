/*
 * Checks that WebViewActivity loads the address passed in its starting intent, and that ToastUtil
 * shows the given text as a toast; both run under Robolectric without a server.
 */
package com.milevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.milevo.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlOfItsIntent() {
        Intent intent = new Intent().putExtra("url", "http://example.com/page");
        // setup runs the activity through create, start and resume with this intent, so onCreate
        // has already loaded the page.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.wv_web);
        assertEquals("http://example.com/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void toastUtilShowsTheText() {
        ToastUtil.show("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
