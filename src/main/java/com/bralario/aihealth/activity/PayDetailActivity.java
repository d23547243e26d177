/*
 * Shows the details of one payment. onCreate builds the presenter with this activity as its view,
 * inflates the layout and binds the views. It then requests the detail with the paymentId the list
 * screen put in the intent. The presenter answers through executePayNote, which fills the fields,
 * or through onFailure or onLoginFailure; the list callback is not used here.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.PayNote;
import com.bralario.aihealth.presenter.account.PayPresenter;
import com.bralario.aihealth.presenter.account.PayPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.account.PaynoteView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 支付记录详情
 */

public class PayDetailActivity extends BaseActivity implements PaynoteView {
    private ImageView back_btn;
    private TextView top_title;
    private PayPresenter payPresenter;
    private TextView policyname_tv, amount_tv, bankinfo, applicant_tv, insured_tv, groupname_tv, policycode_tv, policy_peorid;
    private LinearLayout code_layout, time_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payPresenter = new PayPresenterImpl(this);
        setContentView(R.layout.pay_detail_layout);
        initView();
        // Sent after initView, so the views that executePayNote writes to are already bound.
        payPresenter.getPayDetail(configParams());
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        policyname_tv = (TextView) findViewById(R.id.policyname_tv);
        amount_tv = (TextView) findViewById(R.id.amount_tv);
        bankinfo = (TextView) findViewById(R.id.bankinfo);
        applicant_tv = (TextView) findViewById(R.id.applicant_tv);
        insured_tv = (TextView) findViewById(R.id.insured_tv);
        groupname_tv = (TextView) findViewById(R.id.groupname_tv);
        policycode_tv = (TextView) findViewById(R.id.policycode_tv);
        policy_peorid = (TextView) findViewById(R.id.policy_peorid);
        code_layout = (LinearLayout) findViewById(R.id.code_layout);
        time_layout = (LinearLayout) findViewById(R.id.time_layout);
        top_title.setText("支付详情");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Request body {"paymentId": extra}. If the extra is absent, getStringExtra returns null, and
     * org.json's put with a null value leaves the key out.
     */
    JSONObject configParams() {

        JSONObject params = new JSONObject();
        try {
            params.put("paymentId", getIntent().getStringExtra("paymentId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void executePayNote(PayNote paynote) {
        policyname_tv.setText(paynote.getGroupPolicyName());
        amount_tv.setText("-" + paynote.getPaymentAmount());
        // Shows the bank name followed by the last four characters of the card code; for a
        // 16-character code, substring(12, 16) keeps characters 12 to 15.
        bankinfo.setText(paynote.getBankName() + "(" + paynote.getBankCardCode().substring(paynote.getBankCardCode().length() - 4, paynote.getBankCardCode().length()) + ")");
        applicant_tv.setText(paynote.getApplicantName());
        insured_tv.setText(paynote.getInsuredName());
        groupname_tv.setText(paynote.getGroupName());

        // The contract code and the dates are checked against the text "null", not a Java null. A
        // match hides that row instead of filling it.
        if (paynote.getContractCode().equals("null")) {
            code_layout.setVisibility(View.GONE);
        } else {
            policycode_tv.setText(paynote.getContractCode());
        }

        if (paynote.getValidDate().equals("null") || paynote.getInvalidDate().equals("null")) {
            time_layout.setVisibility(View.GONE);
        } else {
            // the end of the period is shown as the day before the invalid date
            String valid_period = StringUtil.stampToDate(paynote.getValidDate());
            // The invalid date must parse as a long millisecond count. For example, 1000000000000
            // minus 86400000 gives 999913600000 before it is formatted.
            String invalid_period = StringUtil.stampToDate(String.valueOf(Long.parseLong(paynote.getInvalidDate()) - 86400000));
            policy_peorid.setText(valid_period + "至" + invalid_period);
        }

    }

    @Override
    public void executePayNoteList(List<PayNote> paynoteList) {

    }

    @Override
    public void onFailure(String errorMsg) {
        Toast.makeText(PayDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        Toast.makeText(PayDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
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
}
