/*
 * Pages are the caller's ready-made views. They are attached to and detached from the pager's
 * container, never inflated here. Every position is reported as changed, so a notify rebuilds all
 * pages from the current list.
 */
package com.bralario.aihealth.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 健康记录详情的分页：每页是调用方已经建好的 View。持有调用方的列表，改动后调用方 notifyDataSetChanged。
 */
public class Basic_jilu_vp_Adapter extends PagerAdapter {
    private final List<View> views;

    public Basic_jilu_vp_Adapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view still attached to an earlier parent would make addView throw, so it is detached
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in the list for the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 页面列表会整体重建，刷新时全部重新加载
        return POSITION_NONE;
    }
}
