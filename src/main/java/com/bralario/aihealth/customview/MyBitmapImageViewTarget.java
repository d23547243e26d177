/*
 * Switches the target view's scale type between the placeholder phase and the loaded bitmap.
 */
package com.bralario.aihealth.customview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide 的位图目标：占位图按原比例显示，加载出的封面图铺满（centerCrop）。
 */
public class MyBitmapImageViewTarget extends BitmapImageViewTarget {

    public MyBitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Set before the placeholder is applied, so the placeholder appears fit-centered.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        super.onLoadStarted(placeholder);
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null result leaves the view on FIT_CENTER.
        if (resource != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.setResource(resource);
    }
}
