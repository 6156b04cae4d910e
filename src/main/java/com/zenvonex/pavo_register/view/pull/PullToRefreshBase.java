/*
 * Subclasses supply the content view and the top and bottom readiness checks.
 * onInterceptTouchEvent decides when a drag begins and takes the rest of the gesture from the
 * child. onTouchEvent then scrolls the container itself: a negative scrollY shows the header and a
 * positive one shows the footer, moving half the finger distance. headerState and footerState each
 * step through none, pulling, release and refreshing and set the texts. release starts the
 * listener call or scrolls back.
 */
package com.zenvonex.pavo_register.view.pull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：顶部为刷新头，中间为可刷新的视图，底部为加载尾。
 * 头和尾通过负的内边距藏在容器外，拖动时滚动容器把它们拉出来，松手超过头的高度即开始刷新或加载，
 * 结束后由调用方调用 onPullDownRefreshComplete / onPullUpRefreshComplete 收回。
 *
 * @param <T> 可刷新的视图类型
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新回调：下拉刷新与上拉加载
     */
    public interface PullRefreshListener<V extends View> {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载更多 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 同 PullRefreshListener（旧名称） */
    public interface OnRefreshListener<V extends View> extends PullRefreshListener<V> {
    }

    /** 同 PullRefreshListener（旧名称） */
    public interface OnPullRefreshListener<V extends View> extends PullRefreshListener<V> {
    }

    /** 同 PullRefreshListener（旧名称） */
    public interface a<V extends View> extends PullRefreshListener<V> {
    }

    /** 状态：无 */
    private static final int STATE_NONE = 0;
    /** 状态：拖动中，未达到刷新距离 */
    private static final int STATE_PULLING = 1;
    /** 状态：松开即可刷新 */
    private static final int STATE_RELEASE = 2;
    /** 状态：正在刷新/加载 */
    private static final int STATE_REFRESHING = 3;

    /** 拖动阻尼，手指移动两像素视图移动一像素 */
    private static final float FRICTION = 2.0f;

    /** 可刷新的视图 */
    T refreshableView;

    /**
     * Both are plain TextViews whose text is set from the matching state.
     */
    private TextView headerView;
    private TextView footerView;

    /** 头、尾的高度 */
    private int loadingHeight;

    /**
     * Pull-down refresh is on by default and pull-up loading is off.
     */
    private boolean pullRefreshEnabled = true;

    /** 是否可以上拉加载 */
    public boolean pullLoadEnable = false;

    private PullRefreshListener<T> refreshListener;

    /**
     * Each end has its own state. The intercept checks refuse to start a pull at one end while the
     * other end is refreshing.
     */
    private int headerState = STATE_NONE;
    private int footerState = STATE_NONE;

    /**
     * Holds the Y used for the next move delta; it is reset on DOWN and whenever a drag begins.
     */
    private float lastMotionY = -1;
    private boolean beingDragged = false;
    /**
     * The minimum movement before a touch counts as a pull, taken from ViewConfiguration.
     */
    private int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50dp in pixels, for example 150 at density 3. Header, footer and padding all use this
        // height.
        loadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        headerView = createLoadingView(context);
        footerView = createLoadingView(context);
        // This runs from this class's constructor, before a subclass's own field initializers, so
        // implementations must not depend on subclass fields.
        refreshableView = createRefreshableView(context, attrs);

        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // A height of 0 with weight 1 gives the content all the space left between header and
        // footer.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // 头和尾藏在容器之外
        setPadding(0, -loadingHeight, 0, -loadingHeight);
        // Sets the initial texts for state none.
        updateHeaderText();
        updateFooterText();
    }

    private TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    /**
     * 创建可刷新的视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的视图是否已滚动到顶部
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新的视图是否已滚动到底部
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(PullRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnable = pullLoadEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnable;
    }

    public boolean isPullRefreshing() {
        // True only while a refresh is running, not during a drag.
        return headerState == STATE_REFRESHING;
    }

    public boolean isPullLoading() {
        return footerState == STATE_REFRESHING;
    }

    /**
     * 下拉刷新结束，收回刷新头
     */
    public void onPullDownRefreshComplete() {
        // An idle header is left alone. Otherwise the text is reset, and the view scrolls back
        // only if the header is still showing, so a visible footer is untouched.
        if (headerState != STATE_NONE) {
            headerState = STATE_NONE;
            updateHeaderText();
            if (getScrollY() < 0) {
                scrollTo(0, 0);
            }
        }
    }

    /**
     * 上拉加载结束，收回加载尾
     */
    public void onPullUpRefreshComplete() {
        // Mirrors onPullDownRefreshComplete, scrolling back only while the footer is showing.
        if (footerState != STATE_NONE) {
            footerState = STATE_NONE;
            updateFooterText();
            if (getScrollY() > 0) {
                scrollTo(0, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch variants compare equal to the basic
        // actions.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // UP or CANCEL ends any drag, and returning false lets the child receive the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once a drag has begun, every later event goes to this container's onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                // Movement must pass touch slop first; with a slop of 24px, a 20px move leaves the
                // touch with the child.
                if (Math.abs(deltaY) > touchSlop) {
                    // Pulling down needs refresh enabled, no load running, the content at its top
                    // and a downward move. Pulling up mirrors these conditions.
                    if (pullRefreshEnabled && !isPullLoading() && isReadyForPullDown() && deltaY > 0) {
                        beingDragged = true;
                    } else if (pullLoadEnable && !isPullRefreshing() && isReadyForPullUp() && deltaY < 0) {
                        beingDragged = true;
                    }
                    if (beingDragged) {
                        // Restarting from here makes the first pull delta count from where the
                        // slop was crossed, not from the DOWN point, so the header does not jump.
                        lastMotionY = event.getY();
                    }
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                // DOWN is not consumed here, so a drag only reaches the move branch after it is
                // intercepted.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    return false;
                }
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                // The header branch runs while the header is showing, or when at rest with a
                // downward move and the content at its top. The footer branch mirrors this upward.
                if (getScrollY() < 0 || (getScrollY() == 0 && deltaY > 0 && pullRefreshEnabled && isReadyForPullDown())) {
                    // Friction halves the move: 40px down scrolls 20px.
                    pullHeader(deltaY / FRICTION);
                } else if (getScrollY() > 0 || (getScrollY() == 0 && deltaY < 0 && pullLoadEnable && isReadyForPullUp())) {
                    pullFooter(deltaY / FRICTION);
                }
                // Moves are consumed even when neither branch applies, which keeps the content
                // still for the rest of the drag.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    release();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** 拖出刷新头 */
    private void pullHeader(float delta) {
        // A downward delta lowers scrollY. Clamping at 0 means pushing back up stops at rest and
        // never shows the footer; for example, -100 with delta 30 gives -130.
        int scrollY = getScrollY() - (int) delta;
        scrollTo(0, Math.min(0, scrollY));
        // While refreshing, the state and text are kept even as the header is dragged.
        if (headerState != STATE_REFRESHING) {
            // -scrollY is how far the header is out; with a height of 150, 160 gives release and
            // 140 gives pulling.
            headerState = -getScrollY() > loadingHeight ? STATE_RELEASE : STATE_PULLING;
            updateHeaderText();
        }
    }

    /** 拖出加载尾 */
    private void pullFooter(float delta) {
        int scrollY = getScrollY() - (int) delta;
        // Clamped at 0, so dragging a footer back down stops at rest and never shows the header.
        scrollTo(0, Math.max(0, scrollY));
        if (footerState != STATE_REFRESHING) {
            footerState = getScrollY() > loadingHeight ? STATE_RELEASE : STATE_PULLING;
            updateFooterText();
        }
    }

    /** 松手：超过头/尾高度则开始刷新/加载，否则收回 */
    private void release() {
        // The sign of scrollY tells which end is out; at 0, release does nothing.
        if (getScrollY() < 0) {
            if (headerState == STATE_RELEASE) {
                startRefreshing();
            } else if (headerState == STATE_REFRESHING) {
                // A refreshing header that was dragged further snaps back to exactly its own
                // height.
                scrollTo(0, -loadingHeight);
            } else {
                // A short pull returns to idle and hides the header.
                headerState = STATE_NONE;
                updateHeaderText();
                scrollTo(0, 0);
            }
        } else if (getScrollY() > 0) {
            if (footerState == STATE_RELEASE) {
                startLoading();
            } else if (footerState == STATE_REFRESHING) {
                scrollTo(0, loadingHeight);
            } else {
                footerState = STATE_NONE;
                updateFooterText();
                scrollTo(0, 0);
            }
        }
    }

    /** 开始下拉刷新 */
    void startRefreshing() {
        headerState = STATE_REFRESHING;
        updateHeaderText();
        // Parks the header fully shown at one loading height while the caller works.
        scrollTo(0, -loadingHeight);
        // The listener is called directly here, and the header stays out until
        // onPullDownRefreshComplete is called.
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** 开始上拉加载 */
    void startLoading() {
        // A second call while already loading does nothing.
        if (isPullLoading()) {
            return;
        }
        footerState = STATE_REFRESHING;
        updateFooterText();
        // Parks the footer fully shown until onPullUpRefreshComplete is called.
        scrollTo(0, loadingHeight);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private void updateHeaderText() {
        // The none and pulling states share the default text.
        switch (headerState) {
            case STATE_RELEASE:
                headerView.setText("松开立即刷新");
                break;
            case STATE_REFRESHING:
                headerView.setText("正在刷新…");
                break;
            default:
                headerView.setText("下拉刷新");
                break;
        }
    }

    private void updateFooterText() {
        // Mirrors updateHeaderText for the footer's state.
        switch (footerState) {
            case STATE_RELEASE:
                footerView.setText("松开加载更多");
                break;
            case STATE_REFRESHING:
                footerView.setText("正在加载…");
                break;
            default:
                footerView.setText("上拉加载更多");
                break;
        }
    }
}
