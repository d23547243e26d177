/*
 * Fills the shared info layout with the about text, taking the version name from MyApplication
 * when the screen is created, and closes on the back button.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.R;

/**
 * 关于我们: the app's name, version and motto.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_info_layout);
        ((TextView) findViewById(R.id.top_title)).setText("关于我们");
        ((TextView) findViewById(R.id.info_title)).setText("爱心云健康");
        ((TextView) findViewById(R.id.info_content)).setText("版本 " + MyApplication.getVersionName() + "\n爱心云健康,您身边的健康管家");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only returns to the screen that started this one; no result is set.
                finish();
            }
        });
    }
}
