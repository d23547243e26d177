/*
 * Shows one group insurance contract whose group name, contract code, and contract and applicant
 * ids come from the launching Intent's extras, and offers two server actions. Tapping the contract
 * area posts the contract code to groupcontract/display; on the success code it opens the returned
 * address through the system VIEW action. The button validates an email address and posts it to
 * groupcontract/fetch so the contract is mailed. Both requests go straight through OkHttpNetTask
 * with inline callbacks, and of the ResultView presenter callbacks only the login-failure one does
 * anything. Page timing is reported to Umeng analytics from onResume and onPause.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险合同界面
 */
public class InsuranceContractActivity extends BaseActivity implements View.OnClickListener,ResultView {
    /**
     * Tappable area that requests the address at which the contract can be viewed.
     */
    private FrameLayout contract_layout;
    private ImageView back_btn;
    private TextView top_title, groupname_tv, policycode_tv, status_tv;
    /**
     * Created in onCreate, but this screen makes no calls through it.
     */
    ResultPresenter resultPresenter;
    private EditText email_edit;
    private Button get_contract_btn;
    /**
     * The same "config" preferences file used elsewhere, read here for the customer id under
     * "userId".
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter = new ResultPresenterImpl(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setContentView(R.layout.insurance_contract_layout);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        contract_layout = (FrameLayout) findViewById(R.id.contract_layout);
        groupname_tv = (TextView) findViewById(R.id.groupname_tv);
        policycode_tv = (TextView) findViewById(R.id.policycode_tv);
        status_tv = (TextView) findViewById(R.id.status_tv);
        email_edit = (EditText) findViewById(R.id.email_edit);
        get_contract_btn = (Button) findViewById(R.id.get_contract_btn);

        back_btn.setOnClickListener(this);
        get_contract_btn.setOnClickListener(this);
        contract_layout.setOnClickListener(this);
        get_contract_btn.setOnClickListener(this);

        top_title.setText("保险合同");

        // A missing extra gives null, which leaves the text view blank.
        groupname_tv.setText(getIntent().getStringExtra("groupname"));
        // String.valueOf turns a missing extra into the text "null" rather than passing null into
        // the policycode format string.
        String format = String.format(getResources().getString(R.string.policycode), String.valueOf(getIntent().getStringExtra("contractCode")));

        policycode_tv.setText(format);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls are paired with onPageEnd and onPause below, so Umeng can time this page
        // under its local class name.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.contract_layout:
                // The reply is read as JSON with fields code, data and message.
                OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // code arrives as a string and is parsed so it can be compared with
                            // the success value 100000.
                            Integer code = Integer.valueOf(object.getString("code"));
                            if (code.equals(100000)) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // On success, data holds the address, which is parsed as a URI and
                                // handed to whichever app handles the VIEW action.
                                Uri content_url = Uri.parse(object.getString("data"));
                                intent.setData(content_url);
                                startActivity(intent);
                            } else {
                                // Any other code shows the server's message and the screen stays
                                // as it is.
                                Toast.makeText(InsuranceContractActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(InputStream pic_is) {

                    }

                    @Override
                    public void onSuccess(byte[] bytes) {

                    }

                    // A failed request shows nothing to the user.
                    @Override
                    public void onFailure(Exception e) {

                    }
                };
                // Posts the body from configParams, and the reply arrives in resultCallback above.
                OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "groupcontract/display", configParams(), resultCallback);
                break;
            case R.id.get_contract_btn:
                // Empty input gets its own message first, then StringUtil.isEmail rejects
                // malformed addresses; only text that passes both checks is sent.
                if (email_edit.getText().toString().length() == 0) {
                    Toast.makeText(InsuranceContractActivity.this, "请输入您的邮箱地址", Toast.LENGTH_SHORT).show();
                } else {
                    if (!StringUtil.isEmail(email_edit.getText().toString())) {
                        Toast.makeText(InsuranceContractActivity.this, "请输入有效的邮箱地址", Toast.LENGTH_SHORT).show();
                    } else {
                        OkHttpNetTask.ResultCallback resultCallbacks = new OkHttpNetTask.ResultCallback() {
                            @Override
                            public void onSuccess(String ResultString) {
                                try
                                {
                                    JSONObject object = new JSONObject(ResultString);
                                    // JSONObject.get returns JSONObject.NULL for a JSON null, and
                                    // NULL.equals(null) is true, so this branch runs only when
                                    // data holds a real value. A missing data key throws
                                    // JSONException instead.
                                    if (!object.get("data").equals(null))
                                    {
                                        // getBoolean accepts a JSON boolean or the strings "true"
                                        // and "false". True means the mail was accepted, so a
                                        // confirmation is shown and the screen closes.
                                        Boolean res = object.getBoolean("data");
                                        if (res)
                                        {
                                            Toast.makeText(InsuranceContractActivity.this, "保险合同已发送到您的邮箱，注意查收。", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                        else
                                        {
                                            Toast.makeText(InsuranceContractActivity.this,  object.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else
                                    {
                                        // data was JSON null, so the server's message is shown and
                                        // the screen stays open.
                                        Toast.makeText(InsuranceContractActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(InputStream pic_is) {

                            }

                            @Override
                            public void onSuccess(byte[] bytes) {

                            }

                            @Override
                            public void onFailure(Exception e) {

                            }
                        };
                        // The request body is built at this moment, after validation, so it
                        // carries the address that just passed the checks.
                        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "groupcontract/fetch", configSendContractParams(), resultCallbacks);
                    }
                }
                break;

        }
    }

    /**
     * Body for the display request, which holds only the contractCode extra.
     */
    JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("contractCode", getIntent().getStringExtra("contractCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Body for the mail request: the mail type is fixed as CONTRACT_FETCH, the recipient is the
     * current text of email_edit, and the customer id comes from preferences, or is empty when
     * none is stored.
     */
    JSONObject configSendContractParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("mailConfigCode", "CONTRACT_FETCH");
            params.put("recipients", email_edit.getText().toString());
            params.put("contractCode", getIntent().getStringExtra("contractCode"));
            params.put("applicantId", getIntent().getStringExtra("applicantId"));
            params.put("contractId", getIntent().getStringExtra("contractId"));
            params.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Presenter callbacks that this screen leaves empty.
     */
    @Override
    public void showLoadFailMsg(String s) {

    }

    @Override
    public void executeResult(JSONObject resultString, int requestCode) {

    }

    @Override
    public void onLoginFailure(String RequestFailure) {
        // Shows the failure text, then hands this activity to MyApplication.relogin.
        Toast.makeText(InsuranceContractActivity.this, RequestFailure, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(InsuranceContractActivity.this);
    }
}
