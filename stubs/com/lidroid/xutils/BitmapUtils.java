/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry reachable here serves:
 * only the members this app calls. Images come through HttpUtils' GET, with no cache.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    /** Downloads the image off the main thread and sets it on the view on the main thread; a failed one leaves the view as it is. */
    public void display(final ImageView imageView, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = HttpUtils.read(HttpRequest.HttpMethod.GET, url);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException ignored) {
                    // the view keeps its placeholder
                }
            }
        }).start();
    }
}
