/*
 * Exercises the Home page end to end under Robolectric, with a local sample-data server set as the
 * HTTP proxy for each test. Each test waits on the main looper until the news rows appear, then
 * checks rows, caching, tap, pull-down, load-more and the advert carousel. Touch helpers feed
 * synthetic events into the list and advance the looper's clock between moves, so timed behaviour
 * is checked without real waiting.
 */
package com.milevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevo.util.CacheUtil;
import com.milevo.view.RollViewPager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HomePagerTest {

    /**
     * The key the news reply is cached under; pageSize=0 makes the sample server put every row on
     * one page.
     */
    private static final String NEWS_URL = "http://203.0.113.10/Example/fore/getAnalyzeData.action?pageSize=0&pageNo=0";
    private static final String NEWS_1 = "美联储维持利率不变，金价小幅走高";
    private static final String NEWS_2 = "原油库存下降，油价连续三日上涨";
    private static final String NEWS_3 = "本周财经日历：多国公布通胀数据";

    @Rule
    public final App.SampleServer sample = new App.SampleServer();

    private MainActivity activity;
    private ListView list;

    /**
     * Fails unless the last headline appears within the ten-second wait, so callers can rely on
     * all three rows being laid out.
     */
    private void startAndAwaitNews() throws Exception {
        activity = App.start();
        list = App.homeList(activity);
        assertTrue(App.await(() -> App.texts(list).contains(NEWS_3)));
    }

    private View row(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /** A finger pressed at one height and moved to another, still down. */
    private void drag(float fromY, float toY) {
        touch(list, MotionEvent.ACTION_DOWN, fromY);
        for (int step = 1; step <= 10; step++) {
            // Fifty milliseconds of looper time between moves spread the gesture over half a
            // second; step 5 of drag(10, 500) lands at 10 + 490 × 5 / 10 = 255.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(list, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * step / 10);
        }
    }

    @Test
    public void newsRowsShowTitleDatePictureAndAreCached() throws Exception {
        startAndAwaitNews();
        assertEquals("[" + NEWS_1 + ", 2025-12-06]", App.texts(row(NEWS_1)).toString());
        assertEquals("[" + NEWS_2 + ", 2025-12-12]", App.texts(row(NEWS_2)).toString());
        assertEquals("[" + NEWS_3 + ", 2025-12-17]", App.texts(row(NEWS_3)).toString());
        final ImageView picture = (ImageView) row(NEWS_2).findViewById(R.id.iv_pic);
        assertTrue(App.await(() -> picture.getDrawable() != null));
        assertEquals(62, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth()); // pics/news2.png
        assertNull(((ImageView) row(NEWS_3).findViewById(R.id.iv_pic)).getDrawable());
        assertTrue(CacheUtil.getString(NEWS_URL).contains(NEWS_3));
    }

    @Test
    public void secondStartShowsCachedNewsWithoutRequest() throws Exception {
        startAndAwaitNews();
        sample.server.stop();
        // The server is stopped and nothing waits before the check, so the rows can only come from
        // the cache that the first start wrote.
        list = App.homeList(App.start());
        assertTrue(App.texts(list).contains(NEWS_3));
    }

    @Test
    public void emptyOrFailedReplyLeavesListEmpty() throws Exception {
        final AtomicInteger replies = new AtomicInteger();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            replies.incrementAndGet();
        });
        empty.start();
        App.proxyTo(empty.getAddress().getPort());
        list = App.homeList(App.start());
        // Two answered requests mean that the first start has had its empty replies; the server is
        // stopped only after that.
        assertTrue(App.await(() -> replies.get() == 2));
        empty.stop(0);
        sample.server.stop();
        // The proxy now points at a closed port, so the next start's requests fail to connect.
        App.proxyTo(sample.server.getPort());
        ListView failed = App.homeList(App.start());
        // There is no condition to await, so the looper is idled for about half a second, 25
        // rounds of 20 ms, to let failure callbacks run.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Neither an empty body nor a failed request gives the list an adapter, and neither one
        // caches anything.
        assertNull(list.getAdapter());
        assertNull(failed.getAdapter());
        assertNull(CacheUtil.getString(NEWS_URL));
    }

    @Test
    public void tappingARowShowsTheNotice() throws Exception {
        startAndAwaitNews();
        row(NEWS_2).performClick();
        assertEquals("温馨提示：系统升级中！详情咨询微信公众号：示例客服中心", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullDownRefreshesAndEndsAfterThreeSeconds() throws Exception {
        startAndAwaitNews();
        TextView state = (TextView) list.findViewById(R.id.tv_state);
        // A 490-pixel pull with the finger still down must show the release prompt.
        drag(10, 500);
        assertEquals("释放以刷新...", state.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 500);
        assertEquals("正在刷新", state.getText().toString());
        // Advancing the looper clock by three seconds ends the refresh without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("下拉以刷新...", state.getText().toString());
    }

    @Test
    public void scrollingToTheEndShowsTheFooterForThreeSeconds() throws Exception {
        startAndAwaitNews();
        // The adapter wraps headers and footers, so the view at its last position is the footer
        // itself; it is fetched before scrolling.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Dragging up by 300 pixels and lifting scrolls the short list to its end, where the
        // footer must show.
        drag(300, 0);
        touch(list, MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, footer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void carouselShowsAdvertsRollsAndOpensTheirLinks() throws Exception {
        startAndAwaitNews();
        final ViewGroup container = (ViewGroup) list.findViewById(R.id.llt_viewpager_container);
        assertTrue(App.await(() -> container.getChildCount() == 1));
        ViewPager pager = (ViewPager) container.getChildAt(0);
        ViewGroup dots = (ViewGroup) list.findViewById(R.id.llt_rollview_dot_container);
        TextView title = (TextView) list.findViewById(R.id.tv_rollview_title);
        // Three adverts give three pages and three dots; the first dot is focused and the first
        // title is shown.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.dot_focus, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals("新用户注册即送行情资讯", title.getText().toString());

        View advert = pager.getChildAt(0);
        // A down and an up on the same spot count as a tap on the first advert, which starts the
        // web page activity with that advert's link.
        touch(advert, MotionEvent.ACTION_DOWN, 10);
        touch(advert, MotionEvent.ACTION_UP, 10);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/advert/1", started.getStringExtra("url"));
        ((RollViewPager) pager).startRoll(); // as on a second touch-up: still one page per 2 s

        // Two seconds of looper time move the carousel on by one page, and the title and the
        // focused dot move along with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("黄金白银实时行情", title.getText().toString());
        assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_focus, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());

        // Leaving the Home tab and coming back rebuilds the carousel: a new ViewPager replaces the
        // old one instead of being added beside it.
        activity.findViewById(R.id.rb_chance).performClick();
        activity.findViewById(R.id.rb_home).performClick();
        assertTrue(App.await(() -> container.getChildAt(0) != pager));
        assertEquals(1, container.getChildCount());
    }
}
