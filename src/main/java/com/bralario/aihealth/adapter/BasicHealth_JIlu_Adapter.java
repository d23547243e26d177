/*
 * Only a constructor is declared; all four arguments go to MyClaimDetailUploadAdapter, which
 * supplies the cell count, the add cell and the image loading unchanged.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 电子照片宫格，同 MyClaimDetailUploadAdapter。
 */
public class BasicHealth_JIlu_Adapter extends MyClaimDetailUploadAdapter {

    public BasicHealth_JIlu_Adapter(Context context, ArrayList<String> photoPaths, ImageLoader imageloader, DisplayImageOptions options) {
        super(context, photoPaths, imageloader, options);
    }
}
