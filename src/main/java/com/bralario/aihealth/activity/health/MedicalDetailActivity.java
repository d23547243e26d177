/*
 * Shows one visit's details passed in through the launching Intent and leads on to prescription
 * and report lookups. onCreate reads the extras before initView, because initView writes them
 * straight into the text views. Tapping the prescription or report entry starts
 * PrescriptionQueryActivity or ReportQueryActivity with the namespace, serial number and type 1,
 * while the diagnosis entry only shows a toast. The PrescriptionDetailView callbacks either open a
 * returned URL in an outside viewer or show the failure message.
 */
package com.bralario.aihealth.activity.health;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.javabean.PrescriptionDetailBean;
import com.bralario.aihealth.presenter.medicalrecords.PrescriptionDetailPresenter;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.medicalrecords.PrescriptionDetailView;
import com.google.gson.Gson;

/**
 * 就诊详情
 */
public class MedicalDetailActivity extends BaseActivity  implements View.OnClickListener,PrescriptionDetailView {
    private ImageView back_btn;
    private TextView top_title;
    //就诊患者姓名
    private TextView jz_name;
    //就诊人年龄
    private TextView jz_age;
    //就诊地点
    private TextView jz_adress;
    //科室
    private TextView jz_ks;
    //就诊时间
    private TextView jz_time;
    //诊断记录
    private TextView jzxq_zdjl;
    //处方查询
    private TextView jzxq_cfcx;
    //检测报告
    private TextView jzxq_jcbg;

    private int age;
    private String name="";
    private ToastUtils mToast;
    private String Hospital="";
    private String Office="";
    private String SerialNo="";
    private String time="";
    private String namespace="";

    //处方详情接口调用
    private PrescriptionDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_detail);
        mToast = new ToastUtils(this);
        // getIntExtra returns 0 when no Age extra exists, so the screen then shows 0岁. A missing
        // string extra comes back null and replaces the empty-string default.
        age = getIntent().getIntExtra("Age",0);
        name = getIntent().getStringExtra("name");
        Hospital = getIntent().getStringExtra("Hospital");
        Office = getIntent().getStringExtra("Office");
        SerialNo = getIntent().getStringExtra("SerialNo");
        time = getIntent().getStringExtra("time");
        namespace = getIntent().getStringExtra("namespace");
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title  = (TextView)findViewById(R.id.top_title);
        back_btn.setOnClickListener(this);
        top_title.setText("就诊详情");

        jz_name = (TextView)findViewById(R.id.jz_name);
        jz_age = (TextView)findViewById(R.id.jz_age);
        jz_adress = (TextView)findViewById(R.id.jz_adress);
        jz_ks = (TextView)findViewById(R.id.jz_ks);
        jz_time = (TextView)findViewById(R.id.jz_time);
        jzxq_zdjl = (TextView)findViewById(R.id.jzxq_zdjl);
        jzxq_cfcx = (TextView)findViewById(R.id.jzxq_cfcx);
        jzxq_jcbg = (TextView)findViewById(R.id.jzxq_jcbg);
        jzxq_zdjl.setOnClickListener(this);
        jzxq_cfcx.setOnClickListener(this);
        jzxq_jcbg.setOnClickListener(this);
        // Concatenating with an empty string turns a null extra into the text null; a missing
        // Hospital extra shows as null.
        jz_name.setText(""+name);
        jz_age.setText(""+age+"岁");
        jz_adress.setText(""+Hospital);
        jz_ks.setText(""+Office);
        jz_time.setText(""+time);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.jzxq_zdjl:
                mToast.settext("努力开发中，敬请期待！");
                break;
            case R.id.jzxq_cfcx:
                Intent Prescription = new Intent(this, PrescriptionQueryActivity.class);
                // The empty-string prefix means a missing namespace or serial number is sent as
                // the text null. Both query screens receive type 1.
                Prescription.putExtra("namespace",""+namespace);
                Prescription.putExtra("serialNo",""+SerialNo);
                Prescription.putExtra("type",1);
                startActivity(Prescription);
                break;
            case R.id.jzxq_jcbg:
                Intent Report = new Intent(this, ReportQueryActivity.class);
                Report.putExtra("namespace",""+namespace);
                Report.putExtra("serialNo",""+SerialNo);
                Report.putExtra("type",1);
                startActivity(Report);
                break;

        }
    }

    @Override
    public void onSuccessGetPrescriptionDetail(String response){
        //json解析
        PrescriptionDetailBean prescriptionDetailBean=new Gson().fromJson(response,PrescriptionDetailBean.class);
        String url=prescriptionDetailBean.getData();
        // A null or empty data field means there is nothing to open, so the user sees a toast and
        // no Intent is sent.
        if(url==null||url.equals("")){
            mToast.settext("暂无诊断记录信息");
            return;
        }

        // ACTION_VIEW with the parsed URI lets the system pick the app that handles it, for
        // example a browser for an http link.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onFailureGetPrescriptionDetail(String msg){
        // The failure message is shown as it is, and a null message appears as the text null.
        mToast.settext(""+msg);
    }
}
