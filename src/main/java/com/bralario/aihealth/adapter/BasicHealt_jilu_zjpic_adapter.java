/*
 * The class has no behaviour of its own: all four constructor arguments go straight to
 * MyClaimDetailUploadAdapter, so cell count, the add cell and image loading all come from there.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 住院病历摘要照片宫格，同 MyClaimDetailUploadAdapter。
 */
public class BasicHealt_jilu_zjpic_adapter extends MyClaimDetailUploadAdapter {

    public BasicHealt_jilu_zjpic_adapter(Context context, ArrayList<String> photoPaths, ImageLoader imageloader, DisplayImageOptions options) {
        super(context, photoPaths, imageloader, options);
    }
}
