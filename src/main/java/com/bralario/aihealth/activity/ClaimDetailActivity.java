/*
 * Shows the details of one claim. onCreate builds the presenter, binds the views, and then asks
 * the presenter for the claim using the registerId from the launching intent. The presenter
 * answers through executeClaim with the data, through onLoginFailure when the user must log in
 * again, or through onFailure. Page analytics are started in onResume and ended in onPause.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.ClaimNote;
import com.bralario.aihealth.presenter.account.ClaimPresenter;
import com.bralario.aihealth.presenter.account.ClaimPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.account.ClaimNoteView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimDetailActivity extends BaseActivity implements ClaimNoteView {

    private ClaimPresenter presenter;

    private TextView top_title;
    private ImageView back_btn;

    private TextView policyname_tv;
    private TextView pay_status_tv;
    private TextView amount_tv;
    private TextView bankinfo;
    private TextView lipeireason;
    private TextView submit_time_tv;
    private TextView lipei_amount;
    private TextView successtime_tv;
    private LinearLayout successtime_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ClaimPresenterImpl(this);
        setContentView(R.layout.claim_detail_layout);
        initView();
        // Views are bound before the request so that executeClaim finds every TextView set when
        // the presenter answers.
        presenter.getClaimInfo(configParams());
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        policyname_tv = (TextView) findViewById(R.id.policyname_tv);
        amount_tv = (TextView) findViewById(R.id.amount_tv);
        bankinfo = (TextView) findViewById(R.id.bankinfo);
        lipeireason = (TextView) findViewById(R.id.lipeireason);
        submit_time_tv = (TextView) findViewById(R.id.submit_time_tv);
        lipei_amount = (TextView) findViewById(R.id.lipei_amount);
        successtime_tv = (TextView) findViewById(R.id.successtime_tv);
        pay_status_tv = (TextView) findViewById(R.id.pay_status_tv);

        top_title.setText("理赔详情");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the request body with one key, registerId. If put throws, the exception is printed
     * and the object is still returned without that key.
     */
    JSONObject configParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("registerId", getIntent().getStringExtra("registerId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void executeClaim(ClaimNote mClaimNote) {
        policyname_tv.setText(mClaimNote.getGroupPolicyName());
        pay_status_tv.setText(mClaimNote.getStatusName());
        amount_tv.setText("+" + mClaimNote.getRefundAmount() + "元");
        // Shows the bank name followed by the last four characters of the card code in
        // parentheses. For example, a 16-character code gives substring(12, 16), its final four
        // characters. The card code must be at least four characters long.
        bankinfo.setText(mClaimNote.getBankName() + "("+mClaimNote.getBankCardCode().substring(mClaimNote.getBankCardCode().length() - 4, mClaimNote.getBankCardCode().length()) + ")");
        lipeireason.setText(mClaimNote.getDiagnosisName());
        lipei_amount.setText( mClaimNote.getRefundAmount()+ "元");
        submit_time_tv.setText(StringUtil.stampToDate(String.valueOf(mClaimNote.getSubmitTime())));
        // A success time of 0 is treated as absent, so the success time view then keeps its layout
        // text.
        if (mClaimNote.getSuccessTime()!= 0) {
            successtime_tv.setText(StringUtil.stampToDate(String.valueOf(mClaimNote.getSuccessTime())));
        }
    }

    @Override
    public void onLoginFailure(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        // Shows the error, then sends the user through the app's relogin flow.
        MyApplication.relogin(this);
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end, like onResume and onPause, are paired so the analytics can time this
        // screen under its class name.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
