/*
 * A ListView with a pull-down refresh bar and a load-more footer. The header holds the refresh
 * bar, hidden by a negative top padding equal to its measured height, and a container for an extra
 * view such as a banner. onTouchEvent tracks a downward drag from the top of the list, moves the
 * bar's padding, and switches among PULL_REFRESH, RELEASE and REFRESHING through changeState,
 * which updates the text, arrow and spinner. Releasing in RELEASE calls pullDownRefresh. Stopping
 * a scroll at the last row shows the footer and calls pullUpRefresh. The owner must call
 * refreshCompleted to hide the bar and footer; until then, further pulls are ignored.
 */
package com.milevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milevo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListView extends ListView {
    private LinearLayout mRollViewHead;
    private View footView;
    private View mRefreshHead;

    /**
     * Measured height of the refresh bar. The bar's top padding runs from minus this value (fully
     * hidden) up to 0 (fully shown), and above 0 while it is dragged further.
     */
    private int headViewHeight;
    /**
     * Y position that the current drag is measured from; it is set on ACTION_DOWN and moved along
     * with the finger whenever a move is not a pull.
     */
    private float downY;
    private static final int PULL_REFRESH = 100;
    private static final int RELEASE = 101;
    private static final int REFRESHING = 102;
    /**
     * Always one of the three constants above; it returns to PULL_REFRESH only when the bar is
     * dragged back or refreshCompleted is called.
     */
    private int currentState = PULL_REFRESH;
    private ImageView ivArrow;
    private TextView tvState;
    private TextView tvDate;
    private ProgressBar pbRefresh;
    private OnRefreshlistener onRefreshlistener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initListener();
    }

    private void initView() {
        initHeadView();
        initFootView();
    }

    private void initListener() {
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both this position and the adapter count come from the wrapper adapter that
                // ListView installs once header and footer views are added, so header and footer
                // rows are included in both.
                int lastVisiablePostion = getLastVisiblePosition();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisiablePostion == getAdapter().getCount() - 1) {
                    footView.setVisibility(View.VISIBLE);
                    if (onRefreshlistener != null) {
                        onRefreshlistener.pullUpRefresh(RefreshListView.this);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initFootView() {
        // Added to the list first, then set to GONE, so the footer slot exists but takes no space
        // until the end of the list is reached.
        footView = View.inflate(getContext(), R.layout.view_foot_lv, null);
        addFooterView(footView);
        footView.setVisibility(View.GONE);
    }

    private void initHeadView() {
        View headView = View.inflate(getContext(), R.layout.view_head_lv, null);
        mRefreshHead = headView.findViewById(R.id.rlt_refresh_head);
        mRollViewHead = (LinearLayout) headView.findViewById(R.id.llt_rollview_head);
        addHeaderView(headView);
        // A measure spec of 0 means UNSPECIFIED, so the bar reports its natural height before any
        // layout. For example, if it measures 120 px, a top padding of -120 moves it fully out of
        // sight.
        mRefreshHead.measure(0, 0);
        headViewHeight = mRefreshHead.getMeasuredHeight();
        Log.d("itcast", "headViewHeight=" + String.valueOf(headViewHeight));
        mRefreshHead.setPadding(0, -headViewHeight, 0, 0);

        ivArrow = (ImageView) headView.findViewById(R.id.ivArrow);
        tvState = (TextView) headView.findViewById(R.id.tv_state);
        tvDate = (TextView) headView.findViewById(R.id.tv_date);
        pbRefresh = (ProgressBar) headView.findViewById(R.id.pb_refresh);
    }

    /**
     * Turns the arrow from 0 to -180 degrees about its center over 200 ms, and fillAfter keeps
     * that end pose so the arrow stays flipped while in RELEASE.
     */
    public void startArrowUpAnimation() {
        RotateAnimation ta = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ta.setDuration(200);
        ta.setFillAfter(true);
        ivArrow.startAnimation(ta);
    }

    /**
     * Continues from -180 to -360 degrees, which is the original orientation, so the two
     * animations flip the arrow back and forth without a jump.
     */
    public void startArrowDownAnimation() {
        RotateAnimation ta = new RotateAnimation(-180, -360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ta.setDuration(200);
        ta.setFillAfter(true);
        ivArrow.startAnimation(ta);
    }

    /**
     * Clearing the animation also drops the fill-after pose, so the arrow shows unrotated until
     * the next rotation starts.
     */
    public void stopArrowAnimation() {
        ivArrow.clearAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float moveY = ev.getY();
            // Adding 0.5 before the int cast rounds positive distances. For example, with downY
            // 300, moveY 380.6 and a bar height of 120: dy is 81 and paddingTop is -39, so the
            // state stays PULL_REFRESH. At moveY 450, dy is 150 and paddingTop is 30, which
            // switches the state to RELEASE.
            int dy = (int) ((moveY - downY) + 0.5f);
            int paddingTop = -headViewHeight + dy;
            int fisrtPosition = getFirstVisiblePosition();
            // A move counts as a pull only when row 0 is at the top, the drag is downward and no
            // refresh is running. Otherwise downY follows the finger, so a later pull is measured
            // from where it starts, and the event goes on to normal scrolling.
            if (fisrtPosition != 0 || dy <= 0 || currentState == REFRESHING) {
                downY = moveY;
                break;
            }
            // The state changes only when paddingTop crosses zero, so changeState and its arrow
            // animation run once per crossing rather than on every move; at exactly 0 the state is
            // left as it is.
            if (paddingTop > 0 && currentState == PULL_REFRESH) {
                currentState = RELEASE;
                changeState();
            } else if (paddingTop < 0 && currentState == RELEASE) {
                currentState = PULL_REFRESH;
                changeState();
            }
            mRefreshHead.setPadding(0, paddingTop, 0, 0);
            // Consuming the move keeps the list from scrolling while the bar is being dragged.
            return true;
        case MotionEvent.ACTION_UP:
            // Lifting in PULL_REFRESH means the bar never fully showed, so it is hidden again.
            // Lifting in RELEASE pins the bar at padding 0 and starts the refresh. Lifting in
            // REFRESHING changes nothing.
            if (currentState == PULL_REFRESH) {
                mRefreshHead.setPadding(0, -headViewHeight, 0, 0);
            } else if (currentState == RELEASE) {
                mRefreshHead.setPadding(0, 0, 0, 0);
                currentState = REFRESHING;
                changeState();
                if (onRefreshlistener != null) {
                    onRefreshlistener.pullDownRefresh(this);
                }
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Brings the bar's text, time stamp, arrow and spinner in line with currentState, after first
     * clearing any running arrow rotation. REFRESHING hides the arrow, and only refreshCompleted
     * shows it again.
     */
    public void changeState() {
        stopArrowAnimation();
        switch (currentState) {
            case RELEASE:
                tvState.setText("释放以刷新...");
                pbRefresh.setVisibility(View.GONE);
                startArrowUpAnimation();
                tvDate.setText(getCurrentDateStr());
                currentState = RELEASE;
                break;
            case PULL_REFRESH:
                tvState.setText("下拉以刷新...");
                pbRefresh.setVisibility(View.GONE);
                startArrowDownAnimation();
                tvDate.setText(getCurrentDateStr());
                currentState = PULL_REFRESH;
                break;
            case REFRESHING:
                tvState.setText("正在刷新");
                tvDate.setText(getCurrentDateStr());
                ivArrow.setVisibility(View.GONE);
                pbRefresh.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOnRefreshlistener(OnRefreshlistener onRefreshlistener) {
        this.onRefreshlistener = onRefreshlistener;
    }

    /**
     * pullDownRefresh follows a release past the threshold, and pullUpRefresh follows a scroll
     * that stops at the end. Both receive the list so the callee can call refreshCompleted on it
     * when loading ends.
     */
    public interface OnRefreshlistener {
        public void pullDownRefresh(RefreshListView refreshListView);

        public void pullUpRefresh(RefreshListView refreshListView);
    }
   
    public String getCurrentDateStr(){
        // A new formatter is built on each call and gives local device time in 24-hour form, used
        // as the bar's last-update stamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return sdf.format(date);
        
    }
    
    /**
     * Serves the end of either kind of load: it restores the idle text, shows the arrow, hides the
     * spinner, bar and footer, and resets the state so pulls work again. The date text is left as
     * it was.
     */
    public void refreshCompleted(){
        tvState.setText("下拉以刷新...");
        pbRefresh.setVisibility(View.GONE);
        ivArrow.setVisibility(View.VISIBLE);
        mRefreshHead.setPadding(0, -headViewHeight, 0, 0);
        currentState = PULL_REFRESH;
        footView.setVisibility(View.GONE);
    }
    
    /**
     * The view is added inside the header row, so it scrolls with the list together with the
     * refresh bar.
     */
    public void addRollViewHead(View rollViewRoot) {
        mRollViewHead.addView(rollViewRoot);
    }
}
