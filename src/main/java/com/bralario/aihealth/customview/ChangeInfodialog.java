/*
 * A full-screen dialog with a settable title and an HTML-formatted message, whose two buttons
 * forward taps to caller-supplied DialogInterface listeners. The layout is set and both button
 * handlers are wired during construction, so the setters can be called any time after the
 * constructor returns.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class ChangeInfodialog extends Dialog {


    public ChangeInfodialog(Context context) {
        this(context, R.style.dialogStyle);
        intialize(context);
    }


    public ChangeInfodialog(Context context, int themeResId) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    protected ChangeInfodialog(Context context, boolean cancelable,
                               OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    OnClickListener positiveListener;
    OnClickListener negativeListener;

    /**
     * Sets the layout, then stretches the window to fill the screen in both directions, writing
     * the edited attributes back with setAttributes so the window applies the new size.
     */
    private void intialize(Context context) {
        setContentView(R.layout.invite_dialog);
        setCancelable(true);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p); // 设置生效
        // The listener field is read at tap time rather than captured here, so a listener set
        // later still takes effect. With none set, a tap does nothing and the dialog stays open.
        // Both buttons pass 0 as the which argument.
        findViewById(R.id.positivebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(ChangeInfodialog.this, 0);
                }
            }
        });
        findViewById(R.id.negativebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(ChangeInfodialog.this, 0);
                }
            }
        });

    }


    public void setTitle(String title) {
    	((TextView)findViewById(R.id.dialog_title)).setText(title);
    }
    /**
     * The group name is placed inside a font tag and rendered through Html.fromHtml, so it appears
     * in orange within the fixed sentence.
     */
    public void setMessage(String groupName) {
       ((TextView)findViewById(R.id.dialog_content)).setText(Html.fromHtml("您修改了宝贝信息，将不会加入<font color=#ff8c11>"+groupName+"</font>发起的群，你可以加入其他群或者自己建群"));   
    }
    public void setPositiveListener(OnClickListener positiveListener){
    	this.positiveListener = positiveListener;
    }
    public void setNegativeListener(OnClickListener negativeListener){
    	this.negativeListener = negativeListener;
    }


}
