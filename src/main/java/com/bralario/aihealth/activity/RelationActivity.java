/*
 * Shows a contact-us screen whose back button finishes it and whose tappable row opens
 * ZhiChiKeFuActivity.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class RelationActivity extends BaseActivity {
    private TextView top_title;
    private ImageView back_btn;
    private RelativeLayout relation_relativelayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relation_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        relation_relativelayout = (RelativeLayout) findViewById(R.id.relation_relativelayout);
        top_title.setText("联系我们");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relation_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RelationActivity.this, ZhiChiKeFuActivity.class);
                // With FLAG_ACTIVITY_NEW_TASK the system puts the target into the task that
                // matches its affinity, and starts a new task if no such task exists.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
