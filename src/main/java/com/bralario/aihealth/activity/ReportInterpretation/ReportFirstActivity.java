/*
 * Entry screen for report reading that chooses its buttons from the healthReportTimes intent
 * extra. A nonzero value shows only the apply button. Zero, which is also the default when the
 * extra is absent, shows the tips panel and the reading button instead. Apply opens
 * ApplicationInterpretationActivity with the doctor id, and the title bar's right text opens
 * MyApplyActivity.
 */
package com.bralario.aihealth.activity.ReportInterpretation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MyApplyActivity;

/**
 * 申请解读
 */

public class ReportFirstActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private TextView top_title;
    private TextView top_right;
    private RelativeLayout report_tips_rl;
    private ImageView report_tips_close;
    private Button report_first_apply, report_first_reading;

    /**
     * Overwritten in onCreate by the intent extra, which may be null if the caller did not set it.
     */
    private String doctorId = "";
    int healthReportTimes=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_first);
        doctorId = getIntent().getStringExtra("doctorId");
        healthReportTimes = getIntent().getIntExtra("healthReportTimes", 0);
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_right = (TextView) findViewById(R.id.top_right);
        back_btn.setOnClickListener(this);
        top_title.setText("报告解读");
        top_right.setText("我的解读");
        top_right.setTextColor(getResources().getColor(R.color.cloudtrad_02));
        top_right.setOnClickListener(this);

        report_tips_rl = (RelativeLayout) findViewById(R.id.report_tips_rl);
        report_tips_close = (ImageView) findViewById(R.id.report_tips_close);
        report_tips_close.setOnClickListener(this);
        report_first_apply = (Button) findViewById(R.id.report_first_apply);
        report_first_apply.setOnClickListener(this);
        report_first_reading = (Button) findViewById(R.id.report_first_reading);
        report_first_reading.setOnClickListener(this);

        // Exactly one of the two buttons is visible, and the tips panel shows only when the count
        // is zero.
        if(healthReportTimes!=0){
            report_first_apply.setVisibility(View.VISIBLE);
            report_first_reading.setVisibility(View.GONE);
            report_tips_rl.setVisibility(View.GONE);
        }else {
            report_tips_rl.setVisibility(View.VISIBLE);
            report_first_apply.setVisibility(View.GONE);
            report_first_reading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.top_right:
                Intent intent = new Intent(ReportFirstActivity.this, MyApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.report_tips_close:
                // Closing only hides the panel for this screen instance; nothing is saved.
                report_tips_rl.setVisibility(View.GONE);
                break;
            case R.id.report_first_apply:
                Intent intent1 = new Intent(ReportFirstActivity.this, ApplicationInterpretationActivity.class);
                // Forwarded as a String, so a null id arrives as the text null.
                intent1.putExtra("doctorId",""+doctorId);
                startActivity(intent1);
                break;
        }
    }
}
