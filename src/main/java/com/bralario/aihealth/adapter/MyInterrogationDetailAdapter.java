/*
 * Reuses the parent grid adapter unchanged and passes through the photo paths, the image loader
 * and its display options.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 问诊图片宫格，同 MyClaimDetailUploadAdapter。
 */
public class MyInterrogationDetailAdapter extends MyClaimDetailUploadAdapter {

    /**
     * All four arguments go straight to the parent, and this class adds no state or behavior of
     * its own.
     */
    public MyInterrogationDetailAdapter(Context context, ArrayList<String> photoPaths, ImageLoader imageloader, DisplayImageOptions options) {
        super(context, photoPaths, imageloader, options);
    }
}
