/*
 * Tells PullToRefreshLayout whether this scroll view is at its top or bottom, with flags that
 * switch either direction off. It also forwards each scroll change to an optional listener as the
 * new and old vertical offsets.
 */
package com.bralario.aihealth.lib.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView：滚到顶可下拉，滚到底可上拉，两者都可以关掉；滚动时回调 OnScrollistener。
 */
public class PullableScrollView extends ScrollView implements Pullable {
    private boolean canpulldown = true;
    private boolean canpullup = true;
    private OnScrollistener onScrollistener;

    public interface OnScrollistener {
        void onScroll(int scrollY, int oldScrollY);
    }

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanpulldown(boolean canpulldown) {
        this.canpulldown = canpulldown;
    }

    public void setCanpullup(boolean canpullup) {
        this.canpullup = canpullup;
    }

    public void setOnScrollistener(OnScrollistener onScrollistener) {
        this.onScrollistener = onScrollistener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only t and oldt reach the listener; horizontal positions are dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollistener != null) {
            onScrollistener.onScroll(t, oldt);
        }
    }

    @Override
    public boolean canPullDown() {
        // Top means scrollY exactly 0, and canpulldown false blocks the pull regardless.
        return canpulldown && getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // The bottom is reached when scrollY is at least the child's height minus the view's: a
        // 2000px child in an 800px view is at the bottom from scrollY 1200. A child shorter than
        // the view gives a negative difference, so pulling up is allowed at once; having no child
        // allows it too.
        return canpullup && (getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight());
    }
}
