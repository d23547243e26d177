package com.bralario.aihealth.activity.livechat.linkmic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * Watches a live broadcast (play_type 0) or a recorded video. The video player is a renderer this
 * build does not drive, so the screen shows the broadcast's cover, title, host and counts as the
 * list passes them, with the close control; closing returns to the list, which reloads.
 */
public class TCLinkMicLivePlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tclive_play_layout);
        Glide.with(this).load(getIntent().getStringExtra("cover_pic")).into((ImageView) findViewById(R.id.play_cover_iv));
        Glide.with(this).load(getIntent().getStringExtra("pusher_avatar")).placeholder(R.drawable.man_userhead).into((ImageView) findViewById(R.id.play_avatar_iv));
        String name = getIntent().getStringExtra("pusher_name");
        ((TextView) findViewById(R.id.play_name_tv)).setText(name == null ? "" : name.split("\\|")[0]);
        boolean live = getIntent().getIntExtra("play_type", 0) == 0;
        ((TextView) findViewById(R.id.play_member_tv)).setText((live ? "直播中  " : "回放  ") + getIntent().getStringExtra("member_count") + "人观看");
        ((TextView) findViewById(R.id.play_title_tv)).setText(getIntent().getStringExtra("room_title"));
        ((TextView) findViewById(R.id.play_heart_tv)).setText("♥ " + getIntent().getStringExtra("heart_count"));
        findViewById(R.id.play_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
