/*
 * Reuses every touch, layout and state step of PullToRefreshLayout and changes only the callback
 * type. It overrides the two notify hooks so that refresh and load-more reach a listener typed on
 * this subclass. A listener passed to the inherited setter is never called, because both hooks are
 * overridden; set it through this class's setOnRefreshListener instead.
 */
package com.bralario.aihealth.lib.pullableview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 PullToRefreshLayout 相同的下拉刷新、上拉加载容器，监听器回传 PullAndRefreshLayout。
 */
public class PullAndRefreshLayout extends PullToRefreshLayout {
    private OnRefreshListener mListener;

    public interface OnRefreshListener {
        void onRefresh(PullAndRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullAndRefreshLayout pullToRefreshLayout);
    }

    public PullAndRefreshLayout(Context context) {
        super(context);
    }

    public PullAndRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullAndRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void notifyRefresh() {
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    @Override
    protected void notifyLoadMore() {
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }
}
