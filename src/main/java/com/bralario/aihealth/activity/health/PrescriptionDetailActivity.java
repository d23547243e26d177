/*
 * Reuses the web screen but takes the address from a server lookup rather than an extra. onCreate
 * sends namespace and serialNo to the presenter. The success callback parses the reply with Gson
 * and loads its data field into the inherited web view.
 */
package com.bralario.aihealth.activity.health;

import android.os.Bundle;

import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.javabean.PrescriptionDetailBean;
import com.bralario.aihealth.presenter.medicalrecords.PrescriptionDetailPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.medicalrecords.PrescriptionDetailView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方详情: asks the server for the address of one prescription (namespace and serialNo extras),
 * as the report detail does, and shows that page.
 */
public class PrescriptionDetailActivity extends WebViewActivity implements PrescriptionDetailView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first and creates top_title and webView. It loads nothing
        // unless a url extra was passed, so the page normally appears only after the lookup
        // answers.
        super.onCreate(savedInstanceState);
        top_title.setText("处方详情");
        JSONObject object = new JSONObject();
        try {
            object.put("namespace", getIntent().getStringExtra("namespace"));
            object.put("serialNo", getIntent().getStringExtra("serialNo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PrescriptionDetailPresenterImpl(this, this).GetPrescriptionDetailPresenter(object);
    }

    @Override
    public void onSuccessGetPrescriptionDetail(String data) {
        // Gson returns null for an empty reply, so bean is checked before data is read. A null or
        // empty address gives a toast and leaves the page blank.
        PrescriptionDetailBean bean = new Gson().fromJson(data, PrescriptionDetailBean.class);
        String url = bean == null ? null : bean.getData();
        if (url == null || url.equals("")) {
            new ToastUtils(this).settext("没有获取到处方详情地址");
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onFailureGetPrescriptionDetail(String msg) {
        // Prefixing "" turns a null message into the text "null" instead of passing null on.
        new ToastUtils(this).settext("" + msg);
    }
}
