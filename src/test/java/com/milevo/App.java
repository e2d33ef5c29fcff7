package com.milevo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the app under Robolectric, pointed at a stand-in server as its HTTP proxy: for the tests and AppLauncher. */
final class App {

    /** serveSample() around each test. */
    static class SampleServer extends ExternalResource {
        StandInServer server;

        @Override
        protected void before() throws IOException {
            server = serveSample();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** The stand-in serving stubs/sample, set as the app's proxy. */
    static StandInServer serveSample() throws IOException {
        StandInServer server = new StandInServer(Paths.get("stubs/sample"), 0);
        proxyTo(server.getPort());
        return server;
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until done holds; false after 10 s. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    static ListView homeList(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_home);
    }

    /** The texts of the TextViews under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
