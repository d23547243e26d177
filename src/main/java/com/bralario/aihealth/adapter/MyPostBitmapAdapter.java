/*
 * RecyclerView adapter for a post's picture grid, where each cell shows one image address through
 * the injected loader and options. The type fixed at construction picks the cell look: type 2
 * paints a light gray background on every created cell, and any other value keeps the layout's
 * own. The path list starts empty and is replaced as a whole by setPhotoPaths, which then
 * refreshes the whole grid.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralario.aihealth.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 帖子里的图片宫格。type 1 是帖子自己的图片，type 2 是转发的原帖图片（浅灰底格子，与原帖区块一致）。
 * 图片地址由 setPhotoPaths 给出，每次绑定帖子时更新。
 */
public class MyPostBitmapAdapter extends RecyclerView.Adapter<MyPostBitmapAdapter.ViewHolder> {
    /**
     * Only the value 2 has an effect, and only in onCreateViewHolder.
     */
    private final int type;
    private final Context mContext;
    private final ImageLoader imageloader;
    private final DisplayImageOptions options;
    private ArrayList<String> photoPaths = new ArrayList<>();

    public MyPostBitmapAdapter(int type, Context context, ImageLoader imageloader, DisplayImageOptions options) {
        this.type = type;
        this.mContext = context;
        this.imageloader = imageloader;
        this.options = options;
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(ArrayList<String> photoPaths) {
        // Null becomes an empty list, so getItemCount and binding never see null. The given list
        // is kept, not copied, so later edits by the caller need another refresh.
        this.photoPaths = photoPaths == null ? new ArrayList<String>() : photoPaths;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_card, parent, false);
        // Applied once per created cell, so every cell made by this adapter shares the look.
        if (type == 2) {
            view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below getItemCount, so it is a valid index into photoPaths.
        imageloader.displayImage(photoPaths.get(position), holder.imageView, options);
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must contain an ImageView with id photo_iv.
            imageView = (ImageView) itemView.findViewById(R.id.photo_iv);
        }
    }
}
