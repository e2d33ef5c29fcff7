/*
 * An auto-advancing image banner built on a ViewPager. Its adapter creates one ImageView per URL,
 * loaded through xUtils BitmapUtils, while a title TextView and a row of dot views follow the
 * selected page. startRoll sets or refreshes the adapter and posts a step to a Handler that moves
 * to the next page every two seconds, wraps to 0 after the last page, and reposts itself. Touching
 * an image stops the timer until the finger lifts or the gesture is cancelled, and a short tap
 * reports that page's URL to OnItemViewClickListener. Titles and images must be set before
 * startRoll, and dispatchTouchEvent decides when enclosing scrollers may take the gesture.
 */
package com.milevo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milevo.R;
import com.milevo.WebViewActivity;
import com.milevo.app.GFIApp;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class RollViewPager extends ViewPager {

    /**
     * Delay between automatic page steps, in milliseconds.
     */
    private static final long DELAY_MILLIS = 2000;
    private BitmapUtils bitmapUtils;
    /**
     * Carries the auto-advance step. removeCallbacksAndMessages(null) cancels every pending step,
     * and startRoll, touches and detaching all rely on that.
     */
    private Handler handler = new Handler();
    private TextView mTitleTv;
    private List<String> mTitiles;
    private List<String> mImageUrls;
    private RollViewAdapter mAdapter;

    /**
     * Where the current gesture went down, in this view's coordinates, used by the direction test
     * in dispatchTouchEvent.
     */
    private int mDownX;
    private int mDownY;
    public OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Supplied by the caller; it needs at least as many entries as there are images, because
     * onPageSelected indexes it from 0 to getCount() - 1.
     */
    private List<View> mDots;
    private List<String> mImageLinks;

    public RollViewPager(Context context, List<View> mRollViewDots) {
        super(context);
        mDots = mRollViewDots;
        bitmapUtils = new BitmapUtils(getContext());
        setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Titles are indexed by page, so the title list must be as long as the image list.
                // The loop then marks only the selected dot: with 3 pages and position 1, dot 1
                // gets dot_focus and dots 0 and 2 get dot_normal.
                mTitleTv.setText(mTitiles.get(position));

                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (i == position) {
                        mDots.get(position).setBackgroundResource(
                                R.drawable.dot_focus);
                    } else {
                        mDots.get(i).setBackgroundResource(R.drawable.dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void setRollViewTitles(TextView mRollViewTitleTv,
            List<String> mRollViewTitiles) {
        this.mTitleTv = mRollViewTitleTv;
        this.mTitiles = mRollViewTitiles;
        // Sets the first caption immediately, so page 0 is labelled before any page change; an
        // empty list throws here.
        mTitleTv.setText(mTitiles.get(0));
    }

    public void setRollViewImages(List<String> mRollViewImageUrls) {
        // Only the reference is stored. getCount reads its size, so startRoll must run after the
        // list changes for the pager to see it.
        this.mImageUrls = mRollViewImageUrls;
    }

    /**
     * The first call creates and sets the adapter, and later calls notify it so a changed image
     * list is picked up. Any pending step is cleared before a new one is posted, so repeated calls
     * from the step itself, touch-up and cancel never stack timers.
     */
    public void startRoll() {
        if (mAdapter == null) {
            mAdapter = new RollViewAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The modulo wraps around: with 3 pages, page 2 goes to 0. A count of 0 throws
                // ArithmeticException.
                setCurrentItem((getCurrentItem() + 1) % mAdapter.getCount());
                startRoll();
            }
        }, DELAY_MILLIS);

    }

    /**
     * Creates a fresh ImageView for each page with no recycling; destroyItem removes it again.
     */
    private class RollViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so the page view and its key object
            // are the same instance.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            // The placeholder is set as the background, so it shows behind the picture that
            // BitmapUtils displays from the URL.
            imageView.setBackgroundResource(R.drawable.pic_item_list_default);
            bitmapUtils.display(imageView, mImageUrls.get(position));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            // Returning true for down, move, up and cancel makes the image own the gesture. A
            // horizontal drag is still intercepted by the ViewPager, which sends the image
            // ACTION_CANCEL and so restarts the timer.
            imageView.setOnTouchListener(new OnTouchListener() {
                private long downTime;
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("imageView-->ACTION_DOWN");
                        // Clears pending steps so the page does not change under the finger.
                        handler.removeCallbacksAndMessages(null);
                        downX = event.getX();
                        downTime = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        System.out.println("imageView-->ACTION_MOVE");
                        return true;
                    case MotionEvent.ACTION_UP:
                        System.out.println("imageView-->ACTION_UP");
                        startRoll();
                        int moveX = (int) event.getX();
                        // a short tap with little movement counts as a click
                        if (Math.abs(moveX - downX) < 10
                                && System.currentTimeMillis() - downTime < 500) {
                            if (mOnItemViewClickListener != null) {
                                mOnItemViewClickListener.onItemViewClick(
                                        imageView, mImageUrls.get(position));
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        System.out.println("imageView-->ACTION_CANCEL");
                        startRoll();
                        return true;
                    }
                    // Other actions are not consumed.
                    return false;
                }
            });
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                        switch (v.getId()) {
                        case 0:
                            Intent intent = new Intent(GFIApp.getContext(),WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", mImageLinks.get(0));
                            intent.putExtras(bundle);
                            GFIApp.getContext().startActivity(intent);
                            break;
                        case 1:
                            Intent intent1 = new Intent(GFIApp.getContext(),WebViewActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("url", mImageLinks.get(1));
                            intent1.putExtras(bundle1);
                            GFIApp.getContext().startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(GFIApp.getContext(),WebViewActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url", mImageLinks.get(2));
                            intent2.putExtras(bundle2);
                            GFIApp.getContext().startActivity(intent2);
                            break;
                        }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the step loop so it does not keep running after the view leaves the window;
        // calling startRoll again restarts it.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs in dispatch rather than onTouchEvent, so it sees every event even though the child
        // images consume them.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Asks every ancestor not to intercept, so by default the gesture starts inside the
            // banner.
            getParent().requestDisallowInterceptTouchEvent(true);
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            break;
        case MotionEvent.ACTION_MOVE:
            int moveX = (int) ev.getX();
            int moveY = (int) ev.getY();
            // let the parent take vertical drags and swipes past either end
            if (Math.abs(moveY - mDownY) - Math.abs(moveX - mDownX) > 0) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (moveX - mDownX < 0
                    && getCurrentItem() == getAdapter().getCount() - 1) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (moveX - mDownX < 0
                    && getCurrentItem() < getAdapter().getCount() - 1) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (moveX - mDownX > 0 && getCurrentItem() == 0) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (moveX - mDownX > 0 && getCurrentItem() > 0) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            break;

        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnItemViewClickListener(
            OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    /**
     * The view is the tapped ImageView, and the url is that page's image URL.
     */
    public interface OnItemViewClickListener {
        public void onItemViewClick(View view, String url);
    }
}
