/*
 * Decodes the chosen picture at a reduced size that still covers the screen. On send it gives the
 * caller the same path it received, plus the state of the original-picture checkbox. The reduced
 * decode is used only for the preview, and the returned path names the file as passed in.
 */
package com.bralario.aihealth.activity.imchat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;

/**
 * Shows the picture at the path extra before it is sent in a chat. 发送 returns RESULT_OK with the
 * path and isOri (whether the original picture is sent); back returns nothing.
 */
public class ImagePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepreview_layout);
        // Declared final so the send listener can return exactly this path.
        final String path = getIntent().getStringExtra("path");
        ((TextView) findViewById(R.id.top_title)).setText("预览");
        ((ImageView) findViewById(R.id.preview_iv)).setImageBitmap(decodeSampled(path,
                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
        final CheckBox preview_ori_cb = (CheckBox) findViewById(R.id.preview_ori_cb);
        findViewById(R.id.preview_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("isOri", preview_ori_cb.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads only the bounds first, then picks the largest power-of-two sample that keeps both
     * sides at or above the requested size. Example: a 4000x6000 picture for a 1080x1920 screen.
     * Sample 2 gives 2000 and 3000, both large enough. Sample 4 gives 1000, which is under 1080,
     * so sample stays 2 and a 2000x3000 bitmap is decoded.
     */
    private static Bitmap decodeSampled(String path, int reqW, int reqH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // An unreadable file leaves both sizes at -1, so the loop never runs, the second decode
        // returns null and the image view is left empty.
        while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
