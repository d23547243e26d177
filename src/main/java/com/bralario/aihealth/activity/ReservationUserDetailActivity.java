/*
 * Shows one patient's details in the screen's fields, all read from the launching intent's extras.
 * The only action is the back button, which finishes the screen.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;

public class ReservationUserDetailActivity extends BaseActivity {
    private TextView top_title;

    private ImageView back_btn;

    private EditText username_edit;
    private EditText sex_edit;
    private EditText idcard_edit;
    private EditText phone_edit;
    private EditText relation_edit;
    private EditText height_edit;
    private EditText weight_edit;
    private EditText blood_edit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_user_detail_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        username_edit = (EditText) findViewById(R.id.username_edit);
        sex_edit = (EditText) findViewById(R.id.sex_edit);
        idcard_edit = (EditText) findViewById(R.id.idcard_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        relation_edit = (EditText) findViewById(R.id.relation_edit);
        height_edit = (EditText) findViewById(R.id.height_edit);
        weight_edit = (EditText) findViewById(R.id.weight_edit);
        blood_edit = (EditText) findViewById(R.id.blood_edit);
        top_title.setText("就诊人详情");
        username_edit.setText(getIntent().getStringExtra("name"));
        // Gender 1 shows 男; any other value, including a missing extra, shows 女.
        sex_edit.setText(getIntent().getIntExtra("gender",0) == 1? "男" : "女");
        idcard_edit.setText(getIntent().getStringExtra("idcard"));
        phone_edit.setText(getIntent().getStringExtra("phone"));

        // relation and bloodType are 1-based indexes into AppConfig arrays. For example, relation
        // 2 shows familer_relationStr[1], while 0 or a missing extra leaves the field empty.
        if(getIntent().getIntExtra("relation",0)>0){
            relation_edit.setText(AppConfig.familer_relationStr[getIntent().getIntExtra("relation",0)-1]);
        }
        // A height or weight of 0 leaves the field blank instead of showing "0". getIntExtra also
        // returns 0 when the extra was stored as a type other than int.
        if(getIntent().getIntExtra("height",0) !=0 ){
            height_edit.setText(String.valueOf(getIntent().getIntExtra("height",0)));
        }
        if(getIntent().getIntExtra("weight",0) != 0){
            weight_edit.setText(String.valueOf(getIntent().getIntExtra("weight",0)));
        }
        if(getIntent().getIntExtra("bloodType",0) >0){
            blood_edit.setText(AppConfig.bloodStr[getIntent().getIntExtra("bloodType",0)-1]);
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
