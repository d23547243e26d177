/*
 * Lays out every item of an adapter in a single row inside a horizontal scroll view, building all
 * the views at once with no recycling. An observer registered on the current adapter rebuilds the
 * row on any data change, offering the existing child at each index as convertView.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滑动的一排条目（日期、医生）。条目由 adapter 的 getView 生成，父布局是横向 LinearLayout，
 * 所以条目的 LayoutParams 是 LinearLayout.LayoutParams；adapter 调 notifyDataSetChanged 时重排。
 */
public class HorizontalPickerView extends HorizontalScrollView {
    private final LinearLayout container;
    private Adapter adapter;
    /**
     * Registered only on the current adapter, so fillViews never runs with a null adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalPickerView(Context context) {
        this(context, null);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The single LinearLayout is the scroll view's only child; every item view goes inside it.
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter so its later changes no longer refill this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Cleared even for a null adapter, which leaves an empty row.
        container.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            fillViews();
        }
    }

    private void fillViews() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child currently at index i is offered as convertView; if the adapter returns
            // that same view, it stays where it is.
            View old = i < container.getChildCount() ? container.getChildAt(i) : null;
            View view = adapter.getView(i, old, container);
            if (view != old) {
                if (old != null) {
                    container.removeViewAt(i);
                }
                // A different view replaces the old one at the same index.
                container.addView(view, i);
            }
        }
        // Drops the children past the new count: 5 children and a count of 3 leave the first
        // three.
        while (container.getChildCount() > count) {
            container.removeViewAt(count);
        }
    }
}
