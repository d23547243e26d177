/*
 * Shows a health notice page in a WebView with agree and disagree buttons. Agree forwards
 * invitecode, jsondata and action to GroupOneStepActivity, using the action (1000 or 1001) as
 * request code. When that screen returns close=true, onActivityResult passes its result up and
 * closes this one. Disagree asks for confirmation, then sends applicant, insured and product ids
 * taken from jsondata through ResultPresenter. Any answer to that request opens
 * HebaoResultActivity with isSuccess false. MobclickAgent page tracking is paired across onResume
 * and onPause.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.HealthNotifyDialog;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康告知
 */
public class HealthNotfiyActivity extends BaseActivity implements View.OnClickListener, ResultView {
    private ResultPresenter resultPresenter;
    private TextView top_title;
    private ImageView backbtn;
    private Button agreebtn, noagreebtn;
    private HealthNotifyDialog verticalDialog;
    private WebView myWebView;
    /**
     * A JSON string from the launching intent; configParams reads applicantId, insuredId and
     * productId from it.
     */
    private String jsondata = "";     //该页接口所用数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultPresenter = new ResultPresenterImpl(this);
        jsondata = getIntent().getStringExtra("jsondata");
        setContentView(R.layout.healthnotify_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        backbtn = (ImageView) findViewById(R.id.back_btn);
        agreebtn = (Button) findViewById(R.id.agreebtn);
        noagreebtn = (Button) findViewById(R.id.noagreebtn);
        top_title.setText(getResources().getString(R.string.top_healthnotfiy));

        myWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        // JavaScript is enabled for the notice page loaded from UrlConfig.txbHealth.
        webSettings.setJavaScriptEnabled(true);   //支持js
        myWebView.loadUrl(UrlConfig.txbHealth);

        agreebtn.setOnClickListener(this);
        noagreebtn.setOnClickListener(this);
        backbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.agreebtn:
                // 告知同意
                MobclickAgent.onEvent(HealthNotfiyActivity.this, "healthnotify");
                // Only action 1001 or 1000 leads on; any other value, including the default 0 when
                // the extra is absent, only records the analytics event.
                if (getIntent().getIntExtra("action", 0) == 1001) {

                    Intent intent = new Intent(HealthNotfiyActivity.this, GroupOneStepActivity.class);
                    intent.putExtra("invitecode", getIntent().getStringExtra("invitecode"));
                    intent.putExtra("jsondata", jsondata);
                    intent.putExtra("action", getIntent().getIntExtra("action", 0));
                    // Using the action as request code lets onActivityResult accept both branches
                    // with one check.
                    startActivityForResult(intent, 1001);

                } else if (getIntent().getIntExtra("action", 0) == 1000) {

                    Intent intent = new Intent(HealthNotfiyActivity.this, GroupOneStepActivity.class);
                    intent.putExtra("invitecode", getIntent().getStringExtra("invitecode"));
                    intent.putExtra("jsondata", jsondata);
                    intent.putExtra("action", getIntent().getIntExtra("action", 0));
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.noagreebtn:
                // 告知不同意接口
                verticalDialog = new HealthNotifyDialog(this);
                verticalDialog.setMessage("健康告知确实有部分异常");
                verticalDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sent with request code 1; executeResult does not look at the code.
                        resultPresenter.getResult(1, UrlConfig.AIServiceUrl + "blacklist/blacklist", configParams());
                        dialog.dismiss();
                    }
                });
                verticalDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                verticalDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request body from jsondata. If jsondata is not valid JSON or lacks a key, the
     * catch returns only the fields put before the failure, e.g. a missing insuredId leaves only
     * applicantId. policyId is filled from productId.
     */
    JSONObject configParams() {
        JSONObject jo = new JSONObject();
        try {
            JSONObject obj = new JSONObject(jsondata);
            jo.put("applicantId", obj.getString("applicantId"));
            jo.put("insuredId", obj.getString("insuredId"));
            jo.put("typeId", 1);
            jo.put("policyId", obj.getString("productId"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying close=true is passed up with its resultCode and data, and this
        // screen then finishes; any other result leaves it open.
        if (requestCode == 1001 || requestCode == 1000) {

            if (data != null) {
                boolean isClose = data.getBooleanExtra("close", false);
                if (isClose) {
                    setResult(resultCode, data);
                    finish();
                }

            }
        }
    }

    @Override
    public void executeResult(JSONObject result, int requestCode) {

        // Every answer opens the result screen with isSuccess false. Request code 1000 routes its
        // close result through onActivityResult.
        Intent i = new Intent(HealthNotfiyActivity.this, HebaoResultActivity.class);
        i.putExtra("isSuccess", false);
        startActivityForResult(i, 1000);
    }

    @Override
    public void onLoginFailure(String error) {
        Toast.makeText(HealthNotfiyActivity.this, error, Toast.LENGTH_SHORT).show();
        // After showing the error, control passes to MyApplication.relogin.
        MyApplication.relogin(HealthNotfiyActivity.this);
    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same getLocalClassName label, so each
        // visit is recorded as one page view.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
