/*
 * Uses the shared info layout as a two-entry menu. The content text opens the expert broadcast
 * list, and the visible info button opens the publish settings. Each entry uses a plain intent
 * with no extras. Back only finishes and sets no result.
 */
package com.bralario.aihealth.activity.livechat.mainui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.livechat.ExpertLiveBroadcast;
import com.bralario.aihealth.activity.livechat.push.TCPublishSettingActivity;

/**
 * A doctor's video entry: start a live broadcast, or watch the broadcast list.
 */
public class TCMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_info_layout);
        ((TextView) findViewById(R.id.top_title)).setText("视频直播");
        ((TextView) findViewById(R.id.info_title)).setText("健康直播");
        // The content text view is reused as a link, so it gets a click listener instead of a
        // separate button.
        TextView list = (TextView) findViewById(R.id.info_content);
        list.setText("查看直播列表 >");
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TCMainActivity.this, ExpertLiveBroadcast.class));
            }
        });
        // The layout's button is made visible and retitled as the publish entry.
        Button info_btn = (Button) findViewById(R.id.info_btn);
        info_btn.setText("我要直播");
        info_btn.setVisibility(View.VISIBLE);
        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TCMainActivity.this, TCPublishSettingActivity.class));
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
