/*
 * Shows the same grid as its parent, but draws each image with Glide from the path instead of with
 * an injected loader.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 选择上传图片的宫格：同 MyClaimDetailUploadAdapter，图片（多为相册选出的本地路径）用 Glide 加载。
 */
public class MyLiPeiUploadAdapter extends MyClaimDetailUploadAdapter {

    public MyLiPeiUploadAdapter(Context context, ArrayList<String> photoPaths) {
        // Null is passed for the loader and options because this subclass draws through its own
        // displayImage override.
        super(context, photoPaths, null, null);
    }

    @Override
    protected void displayImage(String path, ImageView imageView) {
        // centerCrop fills the cell and trims the overflow; mContext is inherited from the parent.
        Glide.with(mContext).load(path).centerCrop().into(imageView);
    }
}
