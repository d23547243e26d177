package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.R;

/**
 * Stand-in for the customer-service chat, which an outside service provides: it only says that the
 * service is not available here.
 */
public class ZhiChiKeFuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_info_layout);
        ((TextView) findViewById(R.id.top_title)).setText("在线客服");
        ((TextView) findViewById(R.id.info_title)).setText("在线客服暂不可用");
        ((TextView) findViewById(R.id.info_content)).setText("在线客服由第三方服务提供，当前版本未接入，请稍后再试。");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
