/*
 * Shows a diagnosis record screen: onCreate inflates the layout and initView binds the title and
 * patient text views, setting only the title text, while a click on the back button finishes the
 * activity.
 */
package com.bralario.aihealth.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;

/**
 * 诊断记录
 */
public class DiagnosticRecordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView top_title;
    //患者姓名
    private TextView health_zdjl_jzrName;
    //患者年龄
    private TextView health_zdjl_jzrAge;
    //就诊科室
    private TextView health_zdjl_ks;
    private TextView health_zdjl_zrysName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_record);

        // initView has to run after setContentView, because findViewById searches the layout
        // inflated there; before it, each lookup returns null and setOnClickListener throws.
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("诊断记录");
        //患者姓名
        health_zdjl_jzrName = (TextView)findViewById(R.id.health_zdjl_jzrName);
        //患者年龄
        health_zdjl_jzrAge = (TextView)findViewById(R.id.health_zdjl_jzrAge);
        //就诊科室
        health_zdjl_ks = (TextView)findViewById(R.id.health_zdjl_ks);

        health_zdjl_zrysName = (TextView)findViewById(R.id.health_zdjl_zrysName);

    }

    @Override
    public void onClick(View v) {
        // Only back_btn is registered with this listener, so the single case is the only click
        // that arrives here.
        switch (v.getId()){
            case R.id.back_btn:
                finish();
        }
    }
}
