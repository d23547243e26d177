/*
 * Keeps one Toast per instance and reuses it, so repeated calls replace the text of one toast
 * instead of queueing new ones. showCustomToast also resizes the message text and starts a Handler
 * loop that shows the toast again every second until the given time is up.
 */
package com.bralario.aihealth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 动态显示Toast内容
 */
public class ToastUtils {

    private Context context;
    /**
     * Created by whichever show method runs first, and that call also fixes its duration: short
     * from settext or setCustomTextAndStyle, long from showCustomToast.
     */
    private Toast mtoast;

    public ToastUtils(Context context) {
        this.context = context;
    }

    public void settext(String str) {
        if (mtoast == null) {
            mtoast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(str);
        }
        mtoast.show();
    }

    public void setCustomTextAndStyle(String text, int textColor, int backgroundColor) {
        if (null == mtoast) {
            mtoast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        View view = mtoast.getView();
        // getView can return null on newer Android; then the colors are skipped but the text is
        // still set and shown.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(android.R.id.message);
            view.setBackgroundColor(backgroundColor);
            textView.setTextColor(textColor);
        }
        if (mtoast == null) {
            mtoast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(text);
        }
        mtoast.show();
    }

    @SuppressLint("ResourceAsColor")
    public void showCustomToast(int size, String text, int duration) {
        if (null == mtoast) {
            mtoast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        // Assumes the default toast layout: a LinearLayout whose first child is the message
        // TextView.
        LinearLayout layout = (LinearLayout) mtoast.getView();
        if (layout != null) {
            TextView view = (TextView) layout.getChildAt(0);
            view.setTextSize(size);
        }
        mtoast.setText(text);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
        mHandler.sendEmptyMessageDelayed(1, duration);
    }

    // Re-shows the toast every second so it stays visible, until message 1 ends the loop
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mtoast.show();
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else if (msg.what == 1) {
                mHandler.removeMessages(0);
            }
        }
    };
}
