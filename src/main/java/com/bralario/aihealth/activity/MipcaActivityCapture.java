package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.R;

/**
 * Stand-in for the QR-code scanner: the camera is a device this build does not drive, so the screen
 * only says so and closes without a result, leaving the caller's field as it was.
 */
public class MipcaActivityCapture extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_info_layout);
        ((TextView) findViewById(R.id.top_title)).setText("扫一扫");
        ((TextView) findViewById(R.id.info_title)).setText("无法使用相机扫描");
        ((TextView) findViewById(R.id.info_content)).setText("请返回手动输入卡号");
        setResult(RESULT_CANCELED);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
