// Stand-in for the Tencent IM demo's title bar: a plain title text.
package com.tencent.qcloud.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TemplateTitle extends TextView {

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#333333"));
        setTextSize(17);
    }

    public void setTitleText(String text) {
        setText(text);
    }
}
