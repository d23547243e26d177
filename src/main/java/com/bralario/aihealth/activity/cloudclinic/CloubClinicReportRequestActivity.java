/*
 * Lets the user start a report-interpretation request for the doctor passed in the intent.
 * onCreate reads doctorId, doctorName and reportTimes before calling initView, because initView
 * uses reportTimes to choose which button and banner to show. onClick then closes the screen,
 * hides the tip banner, or opens ApplicationInterpretationActivity with the doctor's details.
 */
package com.bralario.aihealth.activity.cloudclinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.ReportInterpretation.ApplicationInterpretationActivity;

public class CloubClinicReportRequestActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn; //返回
    private TextView top_title; //标题

    private RelativeLayout report_tips_rl;
    private ImageView report_tips_close;
    private Button report_first_apply;
    private Button report_first_reading;

    private String doctorId = "";
    private String doctorName = "";
    /**
     * Defaults to 0 when the extra is missing, which selects the first-time layout.
     */
    private int reportTimes = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloub_clinic_report_request);
        doctorId = getIntent().getStringExtra("doctorId");
        doctorName = getIntent().getStringExtra("doctorName");
        reportTimes = getIntent().getIntExtra("reportTimes",0);
        initView();
    }

    private void initView(){
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn.setOnClickListener(this);
        top_title.setText("报告解读");

        report_tips_rl = (RelativeLayout) findViewById(R.id.report_tips_rl);
        report_tips_close = (ImageView) findViewById(R.id.report_tips_close);
        report_tips_close.setOnClickListener(this);

        report_first_apply = (Button) findViewById(R.id.report_first_apply);
        report_first_apply.setOnClickListener(this);
        report_first_reading = (Button) findViewById(R.id.report_first_reading);
        report_first_reading.setOnClickListener(this);

        // Example: reportTimes 0 shows the reading button and the tip banner and hides the apply
        // button; reportTimes 3 shows only the apply button.
        if (reportTimes == 0){
            report_first_apply.setVisibility(View.GONE);
            report_first_reading.setVisibility(View.VISIBLE);
            report_tips_rl.setVisibility(View.VISIBLE);
        }else {
            report_first_apply.setVisibility(View.VISIBLE);
            report_first_reading.setVisibility(View.GONE);
            report_tips_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.report_tips_close:
                // Hiding the banner changes only this view; it shows again the next time the
                // screen is created with reportTimes 0.
                report_tips_rl.setVisibility(View.GONE);
                break;
            case R.id.report_first_apply:
                Intent intent = new Intent(CloubClinicReportRequestActivity.this, ApplicationInterpretationActivity.class);
                intent.putExtra("isClinic",true);
                // The "" prefix turns a null id or name into the text "null" rather than passing a
                // null extra.
                intent.putExtra("doctorId",""+doctorId);
                intent.putExtra("doctorName",""+doctorName);
                startActivity(intent);
                break;
            case R.id.report_first_reading:
                break;
        }
    }
}
