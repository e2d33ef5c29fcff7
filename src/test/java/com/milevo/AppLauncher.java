package com.milevo;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Starts the app: MainActivity under Robolectric, its Android host here, against the stand-in server
 * serving stubs/sample (or the server that -Dhttp.proxyPort names), and prints what the Home page shows.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = System.getProperty("http.proxyPort") == null ? App.serveSample() : null;
        MainActivity activity = App.start();
        final ListView list = App.homeList(activity);
        final ViewGroup carousel = (ViewGroup) list.findViewById(R.id.llt_viewpager_container);
        App.await(() -> list.getAdapter() != null && carousel.getChildCount() > 0);
        System.out.println("Home page shows:\n  " + String.join("\n  ", App.texts(activity.getWindow().getDecorView())));
        if (server != null) {
            server.stop();
        }
    }
}
