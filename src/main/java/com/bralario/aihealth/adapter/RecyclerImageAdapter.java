/*
 * Read-only picture grid that reuses its parent adapter as is.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 求助、提问里的图片宫格（只读），同 DisplayPictureAdapter。
 */
public class RecyclerImageAdapter extends DisplayPictureAdapter {

    public RecyclerImageAdapter(Context context, ArrayList<String> picUrls) {
        super(context, picUrls);
    }
}
