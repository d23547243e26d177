/*
 * Turns vertical drags over a Pullable content view into a pull down or up, and places a 60dp tip
 * label above and below the content. Touches drive a small state machine held in state. A drag
 * that crosses a label's height arms refresh or load, and releasing then starts it through
 * notifyRefresh or notifyLoadMore. Afterwards refreshFinish or loadmoreFinish moves to DONE and
 * snaps the content back. dispatchTouchEvent and finish write pullDownY and pullUpY, and onLayout
 * reads them to shift all three views; only one direction can be open at a time.
 */
package com.bralario.aihealth.lib.pullableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。内容是布局里实现了 Pullable 的子 View（可以嵌在一层容器里），
 * 头部和底部的提示文字由本类加上。下拉超过头部高度松手时回调 onRefresh，上拉超过底部高度松手时回调
 * onLoadMore；数据回来后调用 refreshFinish / loadmoreFinish（SUCCEED 或 FAIL）收起。
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /**
     * States of one pull. Only INIT and the two RELEASE states accept further drag, so REFRESHING,
     * LOADING and DONE freeze the offsets until finish resets them.
     */
    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
    /** 手指移动距离与拉动距离之比 */
    private static final float RADIO = 2f;
    private int state = INIT;
    private OnRefreshListener mListener;
    private float lastY;
    /**
     * Current offsets in pixels: pullDownY is zero or positive, pullUpY zero or negative, and
     * dragging keeps at least one of them at zero.
     */
    private float pullDownY, pullUpY;
    private TextView headView, footView;
    private View contentView;
    private Pullable pullable;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 开始刷新时调用监听器；子类换成自己的监听器类型 */
    protected void notifyRefresh() {
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    protected void notifyLoadMore() {
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checks each direct child, descending into nested groups, and stops at the first
        // Pullable. The direct child holding it becomes contentView, so a wrapping container moves
        // as a whole.
        for (int i = 0; i < getChildCount() && pullable == null; i++) {
            pullable = findPullable(getChildAt(i));
            if (pullable != null) {
                contentView = getChildAt(i);
            }
        }
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        // 60dp in pixels, e.g. 180 at density 3. The label heights are also the distances that arm
        // refresh and load.
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        headView = newTipView("下拉刷新");
        footView = newTipView("上拉加载更多");
        // Index 0 makes the head label the first child; the foot is appended last.
        addView(headView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addView(footView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private TextView newTipView(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setText(text);
        return view;
    }

    /**
     * Depth-first search that returns the view itself if it is Pullable, otherwise the first match
     * among its descendants in child order, or null.
     */
    private static Pullable findPullable(View view) {
        if (view instanceof Pullable) {
            return (Pullable) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Pullable found = findPullable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a Pullable the layout never pulls and every event goes straight to the children.
        if (pullable == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // RADIO halves finger travel: moving 40px down adds 20px to pullDownY.
                float dy = (ev.getY() - lastY) / RADIO;
                lastY = ev.getY();
                boolean idle = state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD;
                // A pull down continues while already pulled down, or starts on a downward move
                // when the content is at its top. The pullUpY == 0 check keeps the two directions
                // exclusive. Clamping at 0 means pushing back past the start stops at rest instead
                // of turning into a pull up.
                if (idle && pullUpY == 0 && (pullDownY > 0 || (dy > 0 && pullable.canPullDown()))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    // With a 180px head, pullDownY 200 arms refresh, and sliding back to 150
                    // returns to INIT.
                    changeState(pullDownY >= headView.getHeight() ? RELEASE_TO_REFRESH : INIT);
                } else if (idle && pullDownY == 0 && (pullUpY < 0 || (dy < 0 && pullable.canPullUp()))) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY >= footView.getHeight() ? RELEASE_TO_LOAD : INIT);
                } else {
                    // Neither direction applies, so the event reaches the children unchanged and
                    // nothing is relaid.
                    break;
                }
                requestLayout();
                // 拉动时不让内容滚动或响应点击
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release an armed state starts the work and parks the content exactly one
                // label height out, so the tip stays visible until finish.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    pullDownY = headView.getHeight();
                    notifyRefresh();
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    pullUpY = -footView.getHeight();
                    notifyLoadMore();
                } else if (state == INIT) {
                    pullDownY = 0;
                    pullUpY = 0;
                }
                requestLayout();
                break;
        }
        // Children always see the event, possibly rewritten to CANCEL, and returning true keeps
        // the gesture coming to this layout.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Sets state and the label text that matches it. DONE is set directly by finish and has no
     * case here, so the result text written before finish stays on screen.
     */
    private void changeState(int to) {
        state = to;
        switch (to) {
            case INIT:
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
        }
    }

    /** 刷新完成，result 为 SUCCEED 或 FAIL */
    public void refreshFinish(int result) {
        // Any value other than SUCCEED, not just FAIL, shows the failure text.
        headView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    /** 加载完成，result 为 SUCCEED 或 FAIL */
    public void loadmoreFinish(int result) {
        footView.setText(result == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    /**
     * Sets DONE so drags are ignored, then resets the offsets and labels. The delay is decided
     * now: 500ms while content is still pulled out, so the result text shows, and 0 when nothing
     * is out.
     */
    private void finish() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
                requestLayout();
            }
        }, pullDownY == 0 && pullUpY == 0 ? 0 : 500);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // One of the offsets is zero, so their sum is the signed shift: pullDownY 180 moves
        // everything down 180px, and pullUpY -180 moves it up.
        int top = (int) (pullDownY + pullUpY);
        // Head sits just above the content, off-screen at rest because top is 0.
        headView.layout(0, top - headView.getMeasuredHeight(), headView.getMeasuredWidth(), top);
        // Falls back to the layout's own height, so without content the foot still lands below the
        // visible area.
        int bottom = top + (contentView == null ? getHeight() : contentView.getMeasuredHeight());
        if (contentView != null) {
            contentView.layout(0, top, contentView.getMeasuredWidth(), bottom);
        }
        // Foot sits just below the content and shows when the shift is negative.
        footView.layout(0, bottom, footView.getMeasuredWidth(), bottom + footView.getMeasuredHeight());
    }
}
