/*
 * A full-screen dialog with one action button and a close icon, built from vertical_dialog3 when
 * it is constructed. The action button forwards clicks to the stored positive listener, and the
 * close icon cancels the dialog. setPositiveSingleButton sets the button text and stores the
 * listener. setSingleTitle and setSingleMessage fill the title and message views and set their
 * visibility, so either view can be hidden.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class VerticalSingleButtonDialog extends Dialog {
    /**
     * Read at click time, so assigning it through setPositiveSingleButton after construction still
     * works. Null turns the button into a no-op.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    public VerticalSingleButtonDialog(Context context) {
        this(context, R.style.dialogStyle);
    }
    public VerticalSingleButtonDialog(Context context,int themeResId) {
        super(context, R.style.dialogStyle);
        SingleIntialize(context);
    }
    protected VerticalSingleButtonDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        SingleIntialize(context);
    }

    private void SingleIntialize(Context context) {
        setContentView(R.layout.vertical_dialog3);
        this.setCancelable(true);
        // The window is stretched to MATCH_PARENT in both directions, and setAttributes is needed
        // to push the changed copy back to the window.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        Button SinglePositive = (Button) findViewById(R.id.vertial_SinglePositive);
        ImageView cancle_iv = (ImageView) findViewById(R.id.cancle_iv);
        SinglePositive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(positiveListener != null){
                    // The dialog itself and 0 are passed as the listener's arguments, and the
                    // dialog stays open unless the listener closes it.
                    positiveListener.onClick(VerticalSingleButtonDialog.this, 0);
                }
            }
        });
        cancle_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // cancel() notifies any cancel listener before the dialog is dismissed, which a
                // plain dismiss would skip.
                cancel();
            }
        });
    }
    public void setPositiveSingleButton(String text,int color,OnClickListener listener){
        Button positiveBtn = (Button) findViewById(R.id.vertial_SinglePositive);
        positiveBtn.setText(text);
        positiveListener = listener;
    }

    /**
     * color is a packed ARGB value such as 0xFF333333, not a resource id. visibility takes
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setSingleTitle(String text,int color,int visibility){
        TextView singletitle = (TextView) findViewById(R.id.vertial_SingleTitle);
        singletitle.setText(text);
        singletitle.setTextColor(color);
        singletitle.setVisibility(visibility);
    }

    public void setSingleMessage(String text,int visibility){
        TextView singlemessage = (TextView) findViewById(R.id.vertial_SingleMessage);
        singlemessage.setText(text);
        singlemessage.setVisibility(visibility);
    }
}
