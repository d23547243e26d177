/*
 * There is a single view type. Each bind loads the URL at its position into the cell through
 * Glide, centre-cropped. The adapter has no click handling of its own.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralario.aihealth.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 只读的图片宫格（病情卡片、问题图片），每格一张图；点击由调用方的 RecyclerItemClickListener 处理。
 * 持有调用方的列表，改动后调用方 notifyDataSetChanged。
 */
public class DisplayPictureAdapter extends RecyclerView.Adapter<DisplayPictureAdapter.ViewHolder> {
    private final Context context;
    /**
     * The list may be null; getItemCount treats that as empty.
     */
    private final List<String> picUrls;

    public DisplayPictureAdapter(Context context, List<String> picUrls) {
        this.context = context;
        this.picUrls = picUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_disease_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebinding a recycled cell starts a new Glide load into the same ImageView, and Glide
        // replaces the earlier request for that view.
        Glide.with(context).load(picUrls.get(position)).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so onBindViewHolder never indexes it.
        return picUrls == null ? 0 : picUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.photo_iv);
        }
    }
}
