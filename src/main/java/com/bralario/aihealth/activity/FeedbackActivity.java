/*
 * Collects an optional contact and a required feedback text, checks them on submit, and posts them
 * as JSON to the feedback/create endpoint. The request goes through a ResultPresenter that is
 * given this activity as its ResultView. The customerId is the userId stored in the "config"
 * preferences. Any result shows a success toast and closes the screen, while a login failure shows
 * the server text and triggers relogin. Page start and end are reported to MobclickAgent on resume
 * and pause.
 */
package com.bralario.aihealth.activity;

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
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements ResultView, View.OnClickListener {
    private EditText contact_edit, feed_content_edit;
    private Button submit_btn;
    private ResultPresenter presenter;
    private ImageView back_btn;
    private TextView top_title;
    SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ResultPresenterImpl(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setContentView(R.layout.feedback_layout);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        contact_edit = (EditText) findViewById(R.id.contact_edit);
        feed_content_edit = (EditText) findViewById(R.id.feed_content_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        top_title.setText(this.getResources().getString(R.string.feedback));
        back_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void executeResult(JSONObject json, int id) {

        // Any result is treated as success, whatever json and id hold: the user sees "submitted
        // successfully" and the activity finishes.
        Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void showLoadFailMsg(String text) {

    }

    @Override
    public void onLoginFailure(String responseString) {
        Toast.makeText(FeedbackActivity.this, responseString, Toast.LENGTH_SHORT).show();
        // The server's text is shown first, then control passes to MyApplication.relogin with this
        // activity.
        MyApplication.relogin(FeedbackActivity.this);
    }

    /**
     * Builds the request body from the fields' text at call time. A missing userId falls back to
     * the getString default. The contact may be empty because onClick lets an empty contact
     * through.
     */
    JSONObject configParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId", ""));
            object.put("contact", contact_edit.getText().toString());
            object.put("opinion", feed_content_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;

    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.submit_btn:
                // The contact is optional, so an empty field skips the check. Any non-empty text
                // must pass either the mobile-number or the email test; "abc", for example, fails
                // both and stops with a toast.
                if (contact_edit.getText().toString().length() > 0) {
                    if (!StringUtil.isMobileNO((contact_edit.getText().toString())) && !StringUtil.isEmail((contact_edit.getText().toString()))) {
                        Toast.makeText(FeedbackActivity.this, "请输入有效的手机号或者邮箱", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The feedback text is required. Text made only of spaces has a length above zero,
                // so it passes.
                if (feed_content_edit.getText().toString().length() == 0) {
                    Toast.makeText(FeedbackActivity.this, "请填写您的反馈信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Request id 1 is sent along with the URL built from UrlConfig.AIServiceUrl.
                // executeResult receives an id but does not inspect it.
                presenter.getResult(1, UrlConfig.AIServiceUrl + "feedback/create", configParams());
                break;
        }
    }
}
