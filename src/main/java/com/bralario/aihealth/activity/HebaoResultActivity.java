/*
 * Shows whether underwriting passed on the shared info layout, using the isSuccess and invitecode
 * extras. Both the 完成 button and back go through finish. finish is overridden so leaving by either
 * one sets RESULT_OK with close=true for the caller to act on.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

/**
 * 核保结果: the outcome of the underwriting that the caller passes as isSuccess, with the invite
 * code of a created group. Leaving reports close=true, so the whole purchase flow closes.
 */
public class HebaoResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_info_layout);
        ((TextView) findViewById(R.id.top_title)).setText("核保结果");
        TextView info_title = (TextView) findViewById(R.id.info_title);
        TextView info_content = (TextView) findViewById(R.id.info_content);
        // A missing isSuccess extra counts as failure, so the rejection text is shown.
        if (getIntent().getBooleanExtra("isSuccess", false)) {
            info_title.setText("核保成功");
            String invitecode = getIntent().getStringExtra("invitecode");
            // Without an invitecode only the submitted line shows; a code of ABC123 adds a second
            // line reading 邀请码：ABC123.
            info_content.setText(invitecode == null ? "投保申请已提交" : "投保申请已提交\n邀请码：" + invitecode);
        } else {
            info_title.setText("核保未通过");
            info_content.setText("很抱歉，被保险人不符合投保条件");
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        Button info_btn = (Button) findViewById(R.id.info_btn);
        info_btn.setText("完成");
        info_btn.setVisibility(View.VISIBLE);
        info_btn.setOnClickListener(close);
        findViewById(R.id.back_btn).setOnClickListener(close);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("close", true);
        // setResult has to come before super.finish, or the result would not reach the caller.
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
