/*
 * Shows a health-service result screen. The yszd text from the launching intent is displayed
 * directly, while the mzsm text is held and forwarded to BasicHealthDisclaimerActivity when
 * bhd_jk_mzsm is tapped.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class BasicHealthResponeActivity extends BaseActivity implements View.OnClickListener {

    private TextView bhd_jk_yszd;
    private TextView bhd_jk_mzsm;
    private String yszd;
    private String mzsm;
    private ImageView bhd_item_back;
    private TextView top_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_health_respone);
        yszd = getIntent().getStringExtra("yszd");
        mzsm = getIntent().getStringExtra("mzsm");
        initView();
    }

    private void initView() {
        bhd_jk_yszd = (TextView) findViewById(R.id.bhd_jk_yszd);
        bhd_jk_mzsm = (TextView) findViewById(R.id.bhd_jk_mzsm);
        bhd_jk_mzsm.setOnClickListener(this);
        // Appending an empty string makes a missing yszd extra display as the text null rather
        // than passing null to setText.
        bhd_jk_yszd.setText(yszd+"");
        bhd_item_back = (ImageView) findViewById(R.id.back_btn);
        bhd_item_back.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("健康服务");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.bhd_jk_mzsm:
                openMzzm(mzsm);
                break;
        }
    }

    /**
     * The text is forwarded unchanged under the same mzsm key, so an extra missing here also
     * arrives missing in the disclaimer screen.
     */
    public void openMzzm(String mzzm){
        Intent intent = new Intent(BasicHealthResponeActivity.this, BasicHealthDisclaimerActivity.class);
        intent.putExtra("mzsm",mzzm);
        startActivity(intent);
    }
}
