/*
 * Shows the doctor returned by one request and the report-reading count taken straight from the
 * launching intent. It starts the two follow-on screens with that doctor's extras. onCreate sends
 * the stored user id with page 1 of size 10 to the family-doctor presenter. executeDoctor keeps
 * the answer in the doctor field and labels the screen. Both entry clicks go through doctorIntent,
 * which refuses with a toast until that callback has run. The order is therefore request,
 * callback, then navigation.
 */
package com.bralario.aihealth.activity.cloudclinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.javabean.FamilyDoctor;
import com.bralario.aihealth.javabean.MyDoctorData;
import com.bralario.aihealth.presenter.doctor.FamilyDoctorPresenterImpl;
import com.bralario.aihealth.viewInterface.doctor.FamilyDoctorView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云诊所: the cloud-clinic service of a user who has it. It shows the user's doctor and the report
 * readings left (reportTimes extra), and opens the health assessments and the report-reading
 * request with that doctor.
 */
public class CloudClinicProductActivity extends BaseActivity implements FamilyDoctorView, View.OnClickListener {
    private TextView clinic_doctor_tv;
    /**
     * Null until executeDoctor runs. doctorIntent reads it to decide whether navigation can go
     * ahead.
     */
    private MyDoctorData doctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudclinic_product_layout);
        ((TextView) findViewById(R.id.top_title)).setText("云诊所");
        clinic_doctor_tv = (TextView) findViewById(R.id.clinic_doctor_tv);
        ((TextView) findViewById(R.id.clinic_reporttimes_tv)).setText("剩余报告解读次数：" + getIntent().getIntExtra("reportTimes", 0));
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.clinic_assessment_tv).setOnClickListener(this);
        findViewById(R.id.clinic_report_tv).setOnClickListener(this);
        JSONObject params = new JSONObject();
        try {
            // The user id saved under userId in the config preferences. An empty string is sent
            // when none is stored.
            params.put("customerId", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
            params.put("currentPage", 1);
            params.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new FamilyDoctorPresenterImpl(this).getDoctorDetail(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clinic_assessment_tv:
                Intent assessment = doctorIntent(ClinicHealthAssessmentActivity.class);
                if (assessment != null) {
                    startActivity(assessment);
                }
                break;
            case R.id.clinic_report_tv:
                Intent report = doctorIntent(CloubClinicReportRequestActivity.class);
                if (report != null) {
                    // The report request screen gets the same remaining count this screen
                    // received, unchanged. It is 0 when the extra was absent.
                    report.putExtra("reportTimes", getIntent().getIntExtra("reportTimes", 0));
                    startActivity(report);
                }
                break;
        }
    }

    /**
     * An intent for the given screen carrying the doctor, or null with a message while the doctor
     * is not known yet.
     */
    private Intent doctorIntent(Class<?> screen) {
        if (doctor == null) {
            Toast.makeText(this, "正在获取医生信息，请稍后", Toast.LENGTH_SHORT).show();
            return null;
        }
        Intent intent = new Intent(this, screen);
        // String.valueOf turns the id into a string, so the receiving screens must read doctorId
        // as a String extra.
        intent.putExtra("doctorId", String.valueOf(doctor.getDoctorId()));
        intent.putExtra("doctorName", doctor.getName());
        intent.putExtra("avatar", doctor.getAvatar());
        return intent;
    }

    @Override
    public void executeDoctor(MyDoctorData doctor) {
        this.doctor = doctor;
        // A later callback replaces the kept doctor, so the most recent answer is the one passed
        // on.
        clinic_doctor_tv.setText("我的医生：" + doctor.getName());
    }

    /**
     * Nothing is shown for a doctor list on this screen.
     */
    @Override
    public void executeDoctorList(List<FamilyDoctor> listDoctor) {
    }

    /**
     * A failure only toasts. doctor stays null, so both entries keep answering with the waiting
     * message.
     */
    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as onFailure: a toast, with the doctor still unknown.
     */
    @Override
    public void onLoginFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
