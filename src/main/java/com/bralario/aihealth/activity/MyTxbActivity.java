/*
 * Shows the insurance menu: each of five rows starts its own screen (group, account, claims,
 * policies, orders) and the back button finishes. All rows share one click listener that
 * dispatches on the clicked view id. Nothing is passed to the opened screens and no result is
 * awaited.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.personalcomprehensivepay.PersonalMyOrderActivity;

public class MyTxbActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView top_title;
    private RelativeLayout group_layout, account_layout, lipei_layout, baodan_layout,dingdan_layout;
    private SharedPreferences sp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        setContentView(R.layout.tongxuebao_layout);

        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        group_layout= (RelativeLayout) findViewById(R.id.group_layout);
        account_layout= (RelativeLayout) findViewById(R.id.account_layout);
        lipei_layout= (RelativeLayout) findViewById(R.id.lipei_layout);
        baodan_layout= (RelativeLayout) findViewById(R.id.baodan_layout);
        dingdan_layout= (RelativeLayout) findViewById(R.id.dingdan_layout);
        // Every row registered here must have a matching case in onClick, or its taps do nothing.
        dingdan_layout.setOnClickListener(this);
        top_title.setText("我的保险");
        back_btn.setOnClickListener(this);
        group_layout.setOnClickListener(this);
        account_layout.setOnClickListener(this);
        lipei_layout.setOnClickListener(this);
        baodan_layout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Each case starts a fresh screen without extras and leaves this one on the back stack, so
        // returning lands here again; only back_btn finishes this screen.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.group_layout:
                startActivity(new Intent(MyTxbActivity.this,MyGroupActivity.class));
                break;
            case R.id.account_layout:
                startActivity(new Intent(MyTxbActivity.this,MyAccountActivity.class));
                break;
            case R.id.lipei_layout:
                startActivity(new Intent(MyTxbActivity.this,MyClaimActivity.class));
                break;
            case R.id.baodan_layout:
                startActivity(new Intent(MyTxbActivity.this,MyPolicyActivity.class));
                break;
            case R.id.dingdan_layout:
                startActivity(new Intent(MyTxbActivity.this,PersonalMyOrderActivity.class));
                break;
        }
    }
}
