/*
 * Explains the big-card feature and routes the continue button using login and card state read
 * from the shared "config" preferences. A missing channelUserKey or userId opens the login screen
 * for a result. A stored isgiant flag opens the card detail keyed by userId. Otherwise the
 * card-creation screen opens with a from marker. Both card paths finish this screen, so going back
 * does not return here.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bralario.aihealth.R;

public class WhatIsBigKaActivity extends BaseActivity implements View.OnClickListener {

    private Button continue_btn;
    private ImageView back_btn;
    private SharedPreferences sp;//配置文件xml

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatis_bigka);
        sp = WhatIsBigKaActivity.this.getSharedPreferences("config", MODE_PRIVATE);
        initView();
    }

    private void initView() {
        continue_btn = (Button) findViewById(R.id.continue_btn);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        continue_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_btn:
                // isgiant defaults to false, so a logged-in user without the flag goes to card
                // creation.
                Boolean isgiant = sp.getBoolean("isgiant",false);
                // Either stored value being empty counts as not logged in, and this screen stays
                // open behind the login screen.
                if (sp.getString("channelUserKey","").equals("") || sp.getString("userId","").equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent,0);
                } else if (isgiant) {
                    Intent intent2 = new Intent(WhatIsBigKaActivity.this, BigkaDetailActivity.class);
                    intent2.putExtra("customerBigKaId",sp.getString("userId", ""));
                    startActivity(intent2);
                    finish();
                } else {
                    Intent intent2 = new Intent(WhatIsBigKaActivity.this, CreateBigkaActivity.class);
                    intent2.putExtra("from","WhatIsBigKaActivity");
                    startActivity(intent2);
                    finish();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
