/*
 * Takes vertical drags away from its parent while its own text can scroll in either direction.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在 ScrollView 里的多行输入框：内容超出时，手指在框内滑动滚动的是输入框而不是外层。
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Applies only when the content overflows; otherwise the parent may intercept and scroll
        // as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Blocks interception for every event of the gesture and releases the parent on UP or
            // CANCEL.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
