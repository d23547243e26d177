/*
 * The parent binds the cell first, and then the chosen background colour is painted over the whole
 * item view.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * 爱心回答的上传图片宫格：同 MyLiPeiUploadAdapter，可以给格子设底色。
 */
public class HeartAnswerAdapter extends MyLiPeiUploadAdapter {
    /**
     * The default of 0 means no background colour.
     */
    private int background;

    public HeartAnswerAdapter(Context context, ArrayList<String> photoPaths) {
        super(context, photoPaths);
    }

    /** 格子底色：0 无底色，其它为浅灰底 */
    public void setBackground(int background) {
        this.background = background;
        // Notifying rebinds every cell, so the new colour reaches cells already on screen.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any non-zero value gives the same grey; setBackground(5) and setBackground(1) look
        // alike.
        holder.itemView.setBackgroundColor(background == 0 ? Color.TRANSPARENT : Color.parseColor("#F2F2F2"));
    }
}
