/*
 * Shows a full-screen, single-button notice dialog whose message is a fixed text, and defines a
 * clickable span type that opens an insurance or a health-service screen. Every constructor path
 * runs SingleIntialize, which loads the layout and wires the button. The setters look views up in
 * that layout, so they work only after construction. The button forwards each tap to whatever
 * listener setPositiveSingleButton stored last.
 */
package com.bralario.aihealth.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.personalcomprehensivepay.InsuranceChannelActivity;
import com.bralario.aihealth.activity.vipcenter.HealthServiceVipActivity;

public class HaveDoctorDialog extends Dialog {
    /**
     * ToubaoTextView.onClick compares a span's clickStr with this value to pick the insurance
     * channel screen, so the span must be built with exactly this string.
     */
    String insuranceStr = "\u4fdd\u9669\u4ea7\u54c1";
    String healthStr = "\u5065\u5eb7\u670d\u52a1";
    /**
     * Stays null until setPositiveSingleButton runs; the click handler checks for null, so a tap
     * before then does nothing.
     */
    OnClickListener positiveListener;
    /**
     * Only the Activity constructor assigns this; the span class keeps its own Activity field and
     * does not read this one.
     */
    Activity mContext;

    public HaveDoctorDialog(Context context, int theme) {
        super(context, R.style.dialogStyle);
        SingleIntialize(context);
    }
    protected HaveDoctorDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        SingleIntialize(context);
    }
    /**
     * Runs the theme constructor first, so the layout and button wiring are in place before
     * mContext is assigned.
     */
    public HaveDoctorDialog(Context context, Activity activity) {
        this(context, R.style.dialogStyle);
        mContext = activity;
    }

    /**
     * 单个按钮
     *
     * @param context
     */
    private void SingleIntialize(Context context) {
        this.setContentView(R.layout.vertical_dialog6);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Setting both sizes to MATCH_PARENT after setContentView makes the dialog window cover
        // the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        ((Button) findViewById(R.id.vertial_SinglePositive)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != positiveListener) {
                            // The listener receives this dialog and 0 as its which argument.
                            positiveListener.onClick(HaveDoctorDialog.this, 0);
                        }
                    }
                });
    }


    /**
     * Replaces any earlier listener, and the click handler reads the field at tap time.
     */
    public void setPositiveSingleButton(String text, OnClickListener lis) {
        ((Button) findViewById(R.id.vertial_SinglePositive)).setText(text);
        positiveListener = lis;
    }

    /**
     * visible takes a View visibility constant such as View.VISIBLE or View.GONE and is applied to
     * the title view.
     */
    public void setSingleTitle(String title, int visible) {
        TextView tv = ((TextView) findViewById(R.id.vertial_SingleTitle));
        tv.setText(title);
        tv.setVisibility(visible);
    }

    public void setSingleMessage(String content, int visible) {
        TextView tv = ((TextView) findViewById(R.id.vertial_SingleMessage));
        tv.setTextColor(getContext().getResources().getColor(
                R.color.text_color_1));
        // The message shown is this literal, drawn in text_color_1.
        String message = "家庭医生服务内测中，敬请期待。";
        tv.setText(message);
    }

    /**
     * Draws its text in main_color with no underline. On click it starts InsuranceChannelActivity
     * when clickStr equals insuranceStr, or HealthServiceVipActivity when it equals healthStr; any
     * other string does nothing.
     */
    public class ToubaoTextView<T> extends ClickableSpan {  // 继承ClickableSpan类

        private Activity mContext;
        private String clickStr;

        public ToubaoTextView(String str, Activity ctx) {
            mContext = ctx;
            clickStr = str;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false); // 不显示下划线
        }

        @Override
        public void onClick(View widget) {
            // 执行一些点击操作以处理不同的事件
            if (clickStr.equals(insuranceStr)) {
                Intent intent = new Intent(mContext, InsuranceChannelActivity.class);
                mContext.startActivity(intent);
            } else if (clickStr.equals(healthStr)) {
                Intent intent1 = new Intent(mContext, HealthServiceVipActivity.class);
                mContext.startActivity(intent1);
            }
        }
    }
}
