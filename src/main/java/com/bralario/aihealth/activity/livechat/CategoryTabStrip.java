/*
 * Keeps a row of TextView tabs inside the scroll view in step with a ViewPager in both directions.
 * A tab click sets the pager's current item. The pager's page-selected callback calls select,
 * which recolours every tab and scrolls the chosen one toward the middle. setViewPager must be
 * called first, since pager is null and no tabs exist until then.
 */
package com.bralario.aihealth.activity.livechat;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of category tabs over a ViewPager: one tab per page title; tapping a tab turns
 * to its page, and the current page's tab is highlighted.
 */
public class CategoryTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager pager;

    /**
     * Only this two-argument constructor is declared, the one used when the view is inflated from
     * a layout.
     */
    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Rebuilds the tabs from the pager's adapter; call again after the pages change.
     */
    public void setViewPager(ViewPager viewPager) {
        // The page listener is added only for a new pager, so calling again with the same pager to
        // refresh titles does not add a second one. A listener added to an earlier pager is not
        // removed.
        if (pager != viewPager) {
            pager = viewPager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(30, 0, 30, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Colours the current tab at once. Before the first layout getWidth is 0, so that first
        // scroll treats the strip as zero wide.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        }
        // Skips scrolling for a position beyond the built tabs, such as a page added to the
        // adapter without setViewPager being called again.
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            // Centres the tab. With a 1080-wide strip and a tab at left 1500 and width 200, it
            // scrolls to 1500 - (1080 - 200) / 2 = 1060. smoothScrollTo clamps values outside the
            // scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
