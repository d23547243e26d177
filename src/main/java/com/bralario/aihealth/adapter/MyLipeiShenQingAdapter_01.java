/*
 * Serves a list of views built by the caller as grid cells: each position returns its stored view
 * itself, so there is no inflation and no view reuse.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 理赔资料分类宫格：每格是调用方已经建好的 View（分类名、张数、是否已上传）。
 */
public class MyLipeiShenQingAdapter_01 extends BaseAdapter {
    private final Context context;
    /**
     * The caller owns this list, and it is kept by reference; later edits show only after the
     * adapter is notified.
     */
    private final ArrayList<View> datas;

    public MyLipeiShenQingAdapter_01(Context context, ArrayList<View> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the prebuilt view comes back as is, so each view must belong
        // to exactly one position.
        return datas.get(position);
    }
}
