/*
 * Fills the shared info layout with the review outcome and returns a result only through its
 * confirm button. Nothing is fetched: every text comes from the launching intent's extras, which
 * onCreate reads once.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

/**
 * 审核结果: whether a member's request to join the group was agreed (isAgree), with the member, the
 * inviter, the grade and the invite code. Confirming reports close=true so the group reloads.
 */
public class VerifyMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_info_layout);
        ((TextView) findViewById(R.id.top_title)).setText("审核结果");
        // A missing string extra reads as null and is joined into the text as "null". A missing
        // isAgree reads as false, which shows the refusal title.
        Intent data = getIntent();
        ((TextView) findViewById(R.id.info_title)).setText(data.getBooleanExtra("isAgree", false) ? "已同意加入组队" : "已拒绝加入组队");
        ((TextView) findViewById(R.id.info_content)).setText("成员：" + data.getStringExtra("membername")
                + "\n邀请人：" + data.getStringExtra("currentCustomer")
                + "\n年级：" + data.getStringExtra("grade")
                + "\n邀请码：" + data.getStringExtra("inviteCode"));
        // The shared layout's button is made visible here. Its listener is the only place this
        // screen calls setResult.
        Button info_btn = (Button) findViewById(R.id.info_btn);
        info_btn.setVisibility(View.VISIBLE);
        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("close", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Back finishes without setResult, so the caller gets RESULT_CANCELED and no close extra.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
