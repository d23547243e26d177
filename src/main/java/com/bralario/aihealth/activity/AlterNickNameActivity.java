/*
 * Lets the user change their nickname. Input is first checked with StringUtil.isNickName, then
 * userId and the new name are sent to user/updateNickName through ResultPresenter as request 1. On
 * success the new nickname is stored locally, and the screen closes with RESULT_OK and a "close"
 * flag. Nothing is sent when the check fails.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 修改昵称
 */
public class AlterNickNameActivity extends BaseActivity implements ResultView,View.OnClickListener{
    private ImageView back_btn;
    private Button submit_btn;
    private EditText nickname_edit;
    private TextView top_title;

    private ResultPresenter resultPresenter;//更新信息
    private SharedPreferences sp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter = new ResultPresenterImpl(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setContentView(R.layout.alter_nickname_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        nickname_edit = (EditText) findViewById(R.id.nickname_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        top_title.setText("修改昵称");
        back_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void executeResult(JSONObject result, int id) {
        // The result body and id are not read; any success is treated as the nickname update. The
        // name is re-read from the field when the response arrives, not taken from the request.
        // commit writes synchronously, so a caller reading "nickName" after this result sees the
        // new value.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("nickName",nickname_edit.getText().toString());
        editor.commit();
        Intent intent = new Intent();
        // The caller receives close=true along with RESULT_OK.
        intent.putExtra("close", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoadFailMsg(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.submit_btn:
                // The accepted format is whatever StringUtil.isNickName allows; a rejected name
                // only shows a toast.
                if (!StringUtil.isNickName(nickname_edit.getText().toString())) {
                    Toast.makeText(this, "昵称不符合规则", Toast.LENGTH_SHORT).show();
                } else {
                    // Request id 1 is echoed back to executeResult; it is the only request this
                    // screen sends.
                    resultPresenter.getResult(1, UrlConfig.AIServiceUrl_V2+"user/updateNickName", configParams());
                }
                break;
            default:
                break;
        }
    }

    private JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            // userId comes from the "config" preferences and falls back to "" when missing.
            jsonObject.put("userId",sp.getString("userId",""));
            jsonObject.put("newUserName",nickname_edit.getText().toString());
        } catch (JSONException e) {
        }
        return jsonObject;
    }
    @Override
    public void onLoginFailure(String msg) {

    }

}
