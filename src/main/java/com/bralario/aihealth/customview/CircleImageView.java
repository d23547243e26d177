/*
 * Uses the same circular clip as its parent; the constructors only pass their arguments through,
 * so the view can be created in code or from XML.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，同 CircularImage。
 */
public class CircleImageView extends CircularImage {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
