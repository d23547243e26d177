/*
 * Shows a report's detail by asking the presenter for it with the namespace and serial number
 * passed in the launching Intent, then handing the returned address to another app. The presenter
 * answers through onSuccessReportDetial or onFailureReportDetial. On success the response's data
 * field is treated as a URL and opened with an ACTION_VIEW intent; otherwise a toast shows the
 * problem.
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
import com.bralario.aihealth.presenter.medicalrecords.ReportDetialPresenter;
import com.bralario.aihealth.presenter.medicalrecords.ReportDetialPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.medicalrecords.ReportDetialView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告查询详情页
 */

public class ReportDetialActivity extends BaseActivity implements View.OnClickListener,ReportDetialView {

    private ImageView back_btn;
    private TextView top_title;
    private ReportDetialPresenter presenter;
    private ToastUtils mToast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detial);
        mToast = new ToastUtils(this);
        initView();
        initData();
    }

    private void initData() {
        // The activity is passed both as the context and as the ReportDetialView that receives the
        // result callbacks.
        presenter = new ReportDetialPresenterImpl(this,this);
        JSONObject object = new JSONObject();
        try {
            // getStringExtra returns null for a missing extra, and JSONObject.put with a null
            // value removes the key, so an absent namespace or serialNo is left out of the
            // request.
            object.put("namespace",getIntent().getStringExtra("namespace"));
            object.put("serialNo",getIntent().getStringExtra("serialNo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetReportDetialPresenter(object);
    }

    private void initView() {
        back_btn = (ImageView)findViewById(R.id.back_btn);
        top_title = (TextView)findViewById(R.id.top_title);
        top_title.setText("报告详情");
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessReportDetial(String json) {
        PrescriptionDetailBean prescriptionDetailBean = new Gson().fromJson(json,PrescriptionDetailBean.class);
        String url =prescriptionDetailBean.getData();
        // Null and empty data both count as no address; only a non-empty string is parsed into a
        // Uri.
        if(url==null||url.equals(""))
        {
            mToast.settext("没有获取到报告详情地址");
        }
        else
        {
            Intent intent= new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

    }

    @Override
    public void onFailureReportDetial(String error) {
        // Concatenating with "" turns a null error into the text "null" rather than passing null
        // to the toast.
        mToast.settext(""+error);
    }
}
