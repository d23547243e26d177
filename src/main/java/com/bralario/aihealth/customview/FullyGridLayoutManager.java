/*
 * Grid layout manager with vertical scrolling turned off, which leaves scrolling to an outer
 * container.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView、ListView 条目里的表格布局：RecyclerView 按内容撑开显示全部格子，竖直方向不自己滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // With this false, the RecyclerView does not scroll vertically on drags, so those gestures
        // are left to the outer scroll container.
        return false;
    }
}
