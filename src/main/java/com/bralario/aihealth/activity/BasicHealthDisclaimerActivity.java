/*
 * Shows a disclaimer text passed in under the "mzsm" intent extra, with a back button that closes
 * the screen.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class BasicHealthDisclaimerActivity extends BaseActivity implements View.OnClickListener {
    private Button bhd_jk_mzsm_back;
    private TextView bhd_mzsm_content;
    private String mzsm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basichealth_jk_mzsm);
        // Read before initView so that the text is ready when the view is filled.
        mzsm = getIntent().getStringExtra("mzsm");
        initView();
    }

    private void initView() {
        bhd_jk_mzsm_back = (Button) findViewById(R.id.bhd_jk_mzsm_back);
        bhd_jk_mzsm_back.setOnClickListener(this);
        bhd_mzsm_content = (TextView) findViewById(R.id.bhd_mzsm_content);
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // failing.
        bhd_mzsm_content.setText(mzsm+"");
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.bhd_jk_mzsm_back:
                finish();
                break;
        }
    }
}
