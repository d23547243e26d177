/*
 * A single button flips the publishing flag. While it is set, the title field is locked and the
 * status line shows the title; a second press clears the flag and unlocks the field. Nothing is
 * sent or stored, and the flag lives only in this activity instance.
 */
package com.bralario.aihealth.activity.livechat.push;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;

/**
 * A doctor starts a live broadcast: its title, then start and stop. The camera pusher is a device
 * this build does not drive, so the screen shows the broadcast's state without video.
 */
public class TCPublishSettingActivity extends BaseActivity {
    /**
     * This field is the only broadcast state; it is not saved in any bundle.
     */
    private boolean publishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tclive_publish_layout);
        ((TextView) findViewById(R.id.top_title)).setText("开始直播");
        final EditText publish_title_edit = (EditText) findViewById(R.id.publish_title_edit);
        final TextView publish_status_tv = (TextView) findViewById(R.id.publish_status_tv);
        final Button publish_btn = (Button) findViewById(R.id.publish_btn);
        publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = publish_title_edit.getText().toString().trim();
                // An empty title only blocks starting. Stopping works whatever the field holds,
                // and because of trim, a title of only spaces counts as empty.
                if (!publishing && title.equals("")) {
                    Toast.makeText(TCPublishSettingActivity.this, "请输入直播标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                publishing = !publishing;
                // Locking the field keeps the shown title the same as the one the broadcast
                // started with.
                publish_title_edit.setEnabled(!publishing);
                publish_status_tv.setText(publishing ? "直播中：" + title : "直播已结束");
                publish_btn.setText(publishing ? "结束直播" : "开始直播");
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back finishes the screen without first clearing the flag.
                finish();
            }
        });
    }
}
