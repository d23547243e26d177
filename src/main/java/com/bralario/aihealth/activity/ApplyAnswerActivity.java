/*
 * Shows the reply to one apply report. It reads reportId, isClinic, doctorId and doctorName from
 * the launching Intent, asks MyApplyPresenterImpl for the report detail, and writes the returned
 * proposal into proposal_tv when the presenter calls back through MyApplyView. The calls in
 * onCreate must stay in order: reportId has to be read before initDate sends it, and isClinic
 * before initview uses it.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.ApplyDetailBean;
import com.bralario.aihealth.presenter.MyApply.MyApplyPresenter;
import com.bralario.aihealth.presenter.MyApply.MyApplyPresenterImpl;
import com.bralario.aihealth.viewInterface.MyApply.MyApplyView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAnswerActivity extends BaseActivity implements MyApplyView {

    private TextView look_tv,proposal_tv,cc_requestDoctor;
    private ImageView left_iv;
    MyApplyPresenter myApplyPresenter;
    private boolean isClinic = false;//是否从就医来的
    String reportId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_answer);
        initParams();
        // A missing extra defaults to false, which hides the doctor link.
        isClinic = getIntent().getBooleanExtra("isClinic",false);
        initview();
        initDate();
    }


    private void initParams() {
        if (getIntent() != null) {
            // reportId stays null if the Intent lacks this extra.
            reportId = getIntent().getStringExtra("reportId");
        }
    }

    private void initDate() {
        myApplyPresenter = new MyApplyPresenterImpl(this, getApplicationContext());
        JSONObject params = new JSONObject();
        try {
            params.put("reportId", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result arrives later through GetMyApplyListDataSuccess or GetMyApplyListDataFailure.
        myApplyPresenter.GetMyApplydetailData(params);
    }

    private void initview() {

        look_tv = (TextView) findViewById(R.id.look_tv);
        proposal_tv = (TextView) findViewById(R.id.proposal_tv);
        left_iv = (ImageView) findViewById(R.id.left_iv);

        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        look_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the same reportId, so it shows the same report.
                Intent intent = new Intent(getApplicationContext(), ApplyDetailActivity.class);
                intent.putExtra("reportId", reportId);
                startActivity(intent);
            }
        });

        //抄送给医生的点击跳转
        cc_requestDoctor = (TextView) findViewById(R.id.cc_requestDoctor);
        // The link is shown and gets its click handler only when the screen was opened with
        // isClinic true.
        if(isClinic){
            cc_requestDoctor.setVisibility(View.VISIBLE);
        }else{
            cc_requestDoctor.setVisibility(View.GONE);
        }

        if(isClinic){
            cc_requestDoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doctorId must arrive as a decimal string extra, because Integer.valueOf
                    // parses it here on every click.
                    isEditMedicalCard(ApplyAnswerActivity.this, Integer.valueOf(getIntent().getStringExtra("doctorId")), getIntent().getStringExtra("doctorName"));
                }
            });
        }

    }

    @Override
    public void GetMyApplyListDataSuccess(String s) {
         // If proposal is null, proposal_tv keeps the text it already has; appending "" turns the
         // value into a string.
         ApplyDetailBean applyDetailBean = new Gson().fromJson(s,ApplyDetailBean.class);
        if(applyDetailBean != null && applyDetailBean.getData().getProposal() !=null){
            proposal_tv.setText(applyDetailBean.getData().getProposal() +"");
        }
    }

    @Override
    public void GetMyApplyListDataFailure(String s) {
        // The presenter's failure message is shown to the user exactly as received.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
