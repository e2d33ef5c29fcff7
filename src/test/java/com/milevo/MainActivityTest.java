/*
 * Checks MainActivity's wiring under Robolectric, with the sample-data server as proxy. The
 * launcher starts it and the Home tab fills from the server. The chance tab opens a separate web
 * page activity instead of a frame page, and the mine tab shows its own page in the content frame.
 */
package com.milevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.milevo.app.GFIApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final App.SampleServer sample = new App.SampleServer();

    @Test
    public void launcherShowsHomeNewsFromTheServer() throws Exception {
        // The package's launch intent must name MainActivity, and the running application must be
        // GFIApp, whose context the utilities use.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.milevo");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof GFIApp);

        final ListView list = App.homeList(App.start());
        assertTrue(App.await(() -> App.texts(list).contains("本周财经日历：多国公布通胀数据")));
    }

    @Test
    public void chanceTabStartsTheMarketPage() {
        MainActivity activity = App.start();
        activity.findViewById(R.id.rb_chance).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://wap.fx678.com/Market/index/WGJS", started.getStringExtra("url"));
        // The start must carry the new-task flag as well as the target url.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void mineTabShowsItsPage() {
        MainActivity activity = App.start();
        activity.findViewById(R.id.rb_mine).performClick();
        // After the switch the content frame holds only the mine page, whose sole text is this
        // label.
        assertEquals("[我的]", App.texts(activity.findViewById(R.id.fl_content)).toString());
    }
}
