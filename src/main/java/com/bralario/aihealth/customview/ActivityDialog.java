/*
 * Shows a full-screen dialog whose content is an image loaded from a URL through Universal Image
 * Loader, with a close button and a tap action on the image. Setup inflates the layout, stretches
 * the window, wires the close button to dismiss and starts the image load. The close button is
 * made visible once loading completes. A tap on the image is forwarded to the listener set through
 * setPositiveSingleButton, with which 0.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bralario.aihealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActivityDialog extends Dialog {
    /**
     * Called with this dialog and which 0 when the image is tapped; while it is null, taps do
     * nothing.
     */
    DialogInterface.OnClickListener positiveListener;

    String imageUrl;


    public ActivityDialog(Context context, String url) {
        this(context, R.style.dialogStyle);
        // The delegated constructor has already run setup while imageUrl was still null; assigning
        // it and running setup again makes this second pass load the image from url.
        imageUrl = url;
        SingleIntialize( context);
    }


    public ActivityDialog(Context context, int theme) {
        super(context, R.style.dialogStyle);
        SingleIntialize( context);
    }


    protected ActivityDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        SingleIntialize( context);
    }


    private void SingleIntialize(Context context) {

        setContentView(R.layout.activity_dialog);
        setCancelable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

       final Button close_btn = (Button)findViewById(R.id.close_btn);
       close_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dismiss();
           }
       });
        ImageView nextBtn = (ImageView)findViewById(R.id.nextbtn);

        // The load runs asynchronously and only the completion callback acts, so after a failed or
        // cancelled load the close button keeps the visibility the layout gives it.
        ImageLoader.getInstance().displayImage(imageUrl, nextBtn, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                close_btn.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The image view is shown and made clickable at once, before the load finishes.
        nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(ActivityDialog.this, 0);
                }
            }
        });
    }

    public void setPositiveSingleButton(DialogInterface.OnClickListener listener) {

        positiveListener = listener;
    }

}
