/*
 * Reports to PullToRefreshLayout whether the list is at either end, so pulling starts only at the
 * top or bottom edge. An empty adapter allows both directions. Otherwise pulling down needs the
 * first item fully below the top padding, and pulling up needs the last item fully above the
 * bottom padding.
 */
package com.bralario.aihealth.lib.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView：在顶部时可下拉，最后一项完全显示时可上拉。
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }
}
