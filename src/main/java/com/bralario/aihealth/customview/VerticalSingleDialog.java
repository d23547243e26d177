/*
 * A full-screen dialog with a single action button, built from vertical_dialog2, with no close
 * control of its own. Back press can still close it because it is cancelable. The button forwards
 * clicks to the stored positive listener, passing the dialog and 0. The setters fill the button,
 * title and message views and may run before or after show.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class VerticalSingleDialog extends Dialog {
    /**
     * Read when the button is clicked, so the listener can be set at any time after construction.
     * Null means a click has no effect.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    public VerticalSingleDialog(Context context) {
        this(context, R.style.dialogStyle);
    }
    public VerticalSingleDialog(Context context, int themeResId) {
        super(context, R.style.dialogStyle);
        SingleIntialize(context);
    }

    protected VerticalSingleDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        SingleIntialize(context);
    }

    private void SingleIntialize(Context context) {
        setContentView(R.layout.vertical_dialog2);
        this.setCancelable(true);
        // The attribute copy is widened to MATCH_PARENT and written back with setAttributes so the
        // dialog covers the whole screen.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        Button SinglePositive = (Button) findViewById(R.id.vertial_SinglePositive);
        SinglePositive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(positiveListener != null){
                    positiveListener.onClick(VerticalSingleDialog.this, 0);
                }
            }
        });
    }
    public void setPositiveSingleButton(String text,int color,OnClickListener listener){
        Button positiveBtn = (Button) findViewById(R.id.vertial_SinglePositive);
        positiveBtn.setText(text);
        // color is applied as a raw ARGB int. A resource id must be resolved to a color first, for
        // example through getResources().getColor(id).
        positiveBtn.setTextColor(color);
        positiveListener = listener;
    }

    public void setSingleTitle(String text,int color,int visibility){
        TextView singletitle = (TextView) findViewById(R.id.vertial_SingleTitle);
        singletitle.setText(text);
        singletitle.setTextColor(color);
        singletitle.setVisibility(visibility);
    }

    public void setSingleMessage(String text,int visibility){
        TextView singlemessage = (TextView) findViewById(R.id.vertial_SingleMessage);
        singlemessage.setText(text);
        // The message color is resolved from text_color_16 on every call, overriding the layout's
        // color, so callers choose only the text and the visibility.
        singlemessage.setTextColor(getContext().getResources().getColor(R.color.text_color_16));
        singlemessage.setVisibility(visibility);
    }
}
