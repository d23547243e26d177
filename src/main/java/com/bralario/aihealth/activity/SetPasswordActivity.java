/*
 * Lets a user, identified by the mobile number and userId in the launching intent, set a login
 * password or skip that step. Both actions go through the same presenter with request code 1, and
 * any successful reply simply closes the screen. Submitting validates in order: both fields
 * filled, both equal, then the StringUtil.isPassword format check. Only after all three pass is
 * the password sent.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener,ResultView {
    private TextView skip_tv;
    private EditText password_edit,password_agin_edit;
    private Button submit_btn;
    private ResultPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ResultPresenterImpl(this);
        setContentView(R.layout.set_password_layout);
        skip_tv = (TextView) findViewById(R.id.skip_tv);
        password_edit = (EditText) findViewById(R.id.password_edit);
        password_agin_edit = (EditText) findViewById(R.id.password_agin_edit);
        submit_btn = (Button) findViewById(R.id.makesure_btn);
        skip_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_tv:
                // Skipping sends only the userId with isJump "Y" and no password.
                presenter.getResult(1, UrlConfig.AIServiceUrl_V2 + "user/jump", configSkipParams());
                break;
            case R.id.makesure_btn:
                // Emptiness is checked first, so the mismatch message appears only when both
                // fields are filled.
                if (password_edit.getText().toString().equals("")||password_agin_edit.getText().toString().equals("")) {
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }if (!password_edit.getText().toString().equals(password_agin_edit.getText().toString())){
                    Toast.makeText(this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
                    return;
                }if(!StringUtil.isPassword(password_edit.getText().toString())){
                    Toast.makeText(this,"请输入6-18位数字、字母组合",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same request code as skip, since executeResult treats both replies alike.
                presenter.getResult(1, UrlConfig.AIServiceUrl_V2 + "user/setPassword", configParams());
                break;
        }
    }

    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            // Extras are read from the launching intent on every call; with org.json, putting a
            // null value removes the key, so a missing extra leaves that field out.
            params.put("mobile",getIntent().getStringExtra("mobile"));
            params.put("userId",getIntent().getStringExtra("userId"));
            // The password is sent untrimmed, the same text the equality check compared.
            params.put("password",password_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private JSONObject configSkipParams(){
        JSONObject params = new JSONObject();
        try {
            params.put("userId",getIntent().getStringExtra("userId"));
            params.put("isJump","Y");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void executeResult(JSONObject data, int requestCode) {
        // Any successful reply closes the screen, whatever the request or its content.
        finish();
    }

    @Override
    public void showLoadFailMsg(String errMsg) {
        Toast.makeText(this,errMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {

    }
}
