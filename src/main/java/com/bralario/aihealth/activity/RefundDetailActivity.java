/*
 * Shows the detail of a single refund. The refundId and preRefundId extras set by RefundActivity's
 * adapter are put into a JSON body and sent to the presenter. executeRefundNote fills in the
 * status, policy name, amount, bank and card suffix and submit time, and shows the success row
 * only when a success time is present.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.RefundNote;
import com.bralario.aihealth.presenter.account.RefundPresenter;
import com.bralario.aihealth.presenter.account.RefundPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.account.RefundnoteView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailActivity extends BaseActivity implements RefundnoteView{
    RefundPresenter presenter;
    ImageView back_btn,success_line_iv;
    LinearLayout success_layout;
    TextView top_title,status_name_tv,policyname_tv,amount_tv,bankinfo,submit_time_tv,succestime_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=new RefundPresenterImpl(this);
        setContentView(R.layout.refund_detail_layout);
        initView();
        // initView runs first so the callback finds its views already bound.
        presenter.getRefundDetail(configParams());
    }
    void initView(){
        back_btn=(ImageView)findViewById(R.id.back_btn);
        success_line_iv=(ImageView)findViewById(R.id.success_line_iv);
        success_layout=(LinearLayout)findViewById(R.id.success_layout);
        top_title=(TextView)findViewById(R.id.top_title);
        status_name_tv=(TextView)findViewById(R.id.status_name_tv);
        policyname_tv=(TextView)findViewById(R.id.policyname_tv);
        amount_tv=(TextView)findViewById(R.id.amount_tv);
        bankinfo=(TextView)findViewById(R.id.bankinfo);
        submit_time_tv=(TextView)findViewById(R.id.submit_time_tv);
        succestime_tv=(TextView)findViewById(R.id.successtime_tv);
        top_title.setText("退款详情");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    JSONObject configParams(){
        JSONObject json = new JSONObject();
        try {
            // Both ids are forwarded exactly as received; a missing extra is null.
            json.put("refundId",this.getIntent().getStringExtra("refundId"));
            json.put("preRefundId", this.getIntent().getStringExtra("preRefundId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    @Override
    public void executeRefundNote(RefundNote note) {
        status_name_tv.setText(note.getStatusName());
        policyname_tv.setText(note.getGroupPolicyName());
        amount_tv.setText("+"+note.getRefundAmount());
        // Shows the bank name followed by the last four characters of the card code; a
        // 16-character code uses substring(12, 16). A code shorter than four characters throws
        // StringIndexOutOfBoundsException.
        bankinfo.setText(note.getBankName()+"("+note.getBankCardCode().substring(note.getBankCardCode().length()-4,note.getBankCardCode().length())+")");
        submit_time_tv.setText(StringUtil.stampToDate(note.getSubmitTime()));
        // Without a success time, the success divider and row keep the visibility set in the
        // layout.
        if(note.getSuccessTime()!=null){
            success_line_iv.setVisibility(View.VISIBLE);
            success_layout.setVisibility(View.VISIBLE);
            succestime_tv.setText(StringUtil.stampToDate(note.getSuccessTime()));
        }
    }
    @Override
    public void executeRefundNoteList(List<RefundNote> list) {

    }
    @Override
    public void onFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onLoginFailure(String msg) {
        // After the message is shown, MyApplication.relogin is called with this activity.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(RefundDetailActivity.this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reported under the local class name and paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
