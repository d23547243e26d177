/*
 * Collects a patient card and drives a chain of asynchronous server calls, each handled by a Reply
 * that continues only on code 100000. onClick checks the name and description, then posts the card
 * to medicalcard/input. onCardSaved either hands everything to VipPayActivity or posts
 * visit/create. The visit/create reply sends a medicalCard custom message through
 * txy/sendCustomerMsg and then opens the chat. Name, gender and age are read from the form again
 * in onCardSaved, so they reflect the fields as they stand when the first reply arrives.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.activity.vipcenter.VipPayActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.tencent.TIMConversationType;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文咨询: the patient's medical card for a text consultation with a doctor (doctorId, expertName).
 * Submitting stores the card; a paid consultation (payMethod "2" with an amount) then goes to
 * VipPayActivity, which creates the visit after payment, while any other one creates the visit
 * at once, sends the card to the doctor and opens the chat.
 */
public class PictureWordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as fields because onCardSaved reads them again after the card reply.
     */
    private EditText pw_name_edit, pw_age_edit, pw_desc_edit;
    private RadioButton pw_male_rb;
    private SharedPreferences sp;
    /**
     * A string extra, which BaseActivity fills with String.valueOf. It goes unchanged into each
     * request and into the chat's identify.
     */
    private String doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictureword_layout);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        doctorId = getIntent().getStringExtra("doctorId");
        ((TextView) findViewById(R.id.top_title)).setText("图文咨询");
        // The amount extra is a double, and the free label shows unless payMethod is "2" and the
        // amount is above zero. For example, "2" with 30.0 shows 30.0元/次, while "1" with any
        // amount shows 免费.
        double amount = getIntent().getDoubleExtra("amount", 0);
        ((TextView) findViewById(R.id.pw_doctor_tv)).setText("咨询医生：" + getIntent().getStringExtra("expertName")
                + ("2".equals(getIntent().getStringExtra("payMethod")) && amount > 0 ? "    " + amount + "元/次" : "    免费"));
        pw_name_edit = (EditText) findViewById(R.id.pw_name_edit);
        pw_age_edit = (EditText) findViewById(R.id.pw_age_edit);
        pw_desc_edit = (EditText) findViewById(R.id.pw_desc_edit);
        pw_male_rb = (RadioButton) findViewById(R.id.pw_male_rb);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.pw_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The handler serves both buttons: any click that is not back is treated as submit.
        if (v.getId() == R.id.back_btn) {
            finish();
            return;
        }
        // Only name and description are required. Age may be blank and is then sent as an empty
        // string.
        if (pw_name_edit.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请填写就诊人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pw_desc_edit.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请描述您的病情", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject card = new JSONObject();
        try {
            card.put("customerId", sp.getString("userId", ""));
            card.put("doctorId", doctorId);
            // familyMemberId is added only when the caller supplied patientId, read as an int with
            // 0 as the fallback.
            if (getIntent().hasExtra("patientId")) {
                card.put("familyMemberId", getIntent().getIntExtra("patientId", 0));
            }
            card.put("memberName", pw_name_edit.getText().toString().trim());
            // Gender follows the male radio button alone: when it is unchecked the card says 女.
            card.put("memberSex", pw_male_rb.isChecked() ? "男" : "女");
            card.put("memberAge", pw_age_edit.getText().toString().trim());
            card.put("diseaseDesc", pw_desc_edit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "medicalcard/input", card, new Reply() {
            @Override
            void onData(JSONObject data) throws JSONException {
                // getString and getInt throw if the reply's data lacks these fields. Reply catches
                // that and shows 数据异常, and the flow stops.
                onCardSaved(data.getString("medicalCardId"), data.getInt("familyMemberId"));
            }
        });
    }

    /**
     * Throws JSONException back to the calling Reply, so any failure here ends in the 数据异常 toast.
     */
    private void onCardSaved(final String medicalCardId, final int familyMemberId) throws JSONException {
        String visitMethod = getIntent().getStringExtra("visitMethod");
        JSONObject visit = new JSONObject();
        visit.put("doctorId", doctorId);
        visit.put("customerId", sp.getString("userId", ""));
        visit.put("familyMemberId", familyMemberId);
        visit.put("medicalCardId", medicalCardId);
        visit.put("payMethod", getIntent().getStringExtra("payMethod"));
        visit.put("expertName", getIntent().getStringExtra("expertName"));
        // A missing visitMethod is sent as "1" in the visit body. The pay intent below receives
        // the raw extra instead, which may be null.
        visit.put("visitMethod", visitMethod == null ? "1" : visitMethod);
        visit.put("isReferral", "N");
        if (getIntent().hasExtra("rightId")) {
            visit.put("rightId", getIntent().getStringExtra("rightId"));
        }
        final JSONObject baseinfo = new JSONObject();
        baseinfo.put("name", pw_name_edit.getText().toString().trim());
        baseinfo.put("gender", pw_male_rb.isChecked() ? "男" : "女");
        // Age gets a 岁 suffix even when the field is blank: 35 becomes 35岁, and an empty field
        // becomes just 岁.
        baseinfo.put("age", pw_age_edit.getText().toString().trim() + "岁");
        double amount = getIntent().getDoubleExtra("amount", 0);
        // This is the same test as the header label, so the shown price and the payment path
        // agree.
        if ("2".equals(getIntent().getStringExtra("payMethod")) && amount > 0) {
            Intent pay = new Intent(this, VipPayActivity.class);
            pay.putExtra("type", 3);
            pay.putExtra("rightId", getIntent().getStringExtra("rightId"));
            pay.putExtra("visitMethod", visitMethod);
            pay.putExtra("amount", amount);
            pay.putExtra("expertName", getIntent().getStringExtra("expertName"));
            // The visit body travels as JSON text alongside the separate ids and baseinfo.
            pay.putExtra("visitCreateParams", visit.toString());
            pay.putExtra("doctorId", doctorId);
            pay.putExtra("familyMemberId", familyMemberId);
            pay.putExtra("baseinfo", baseinfo.toString());
            pay.putExtra("medicalCardId", medicalCardId);
            startActivity(pay);
            // finish follows startActivity at once, so backing out of the pay screen skips this
            // form.
            finish();
            return;
        }
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "visit/create", visit, new Reply() {
            @Override
            void onData(JSONObject data) throws JSONException {
                // The doctor receives the card as a custom message whose data field is this object
                // serialized to text. baseinfo inside it is already a JSON string, so it ends up
                // encoded twice.
                JSONObject inner = new JSONObject();
                inner.put("msgType", "medicalCard");
                inner.put("doctorId", doctorId);
                inner.put("customerId", sp.getString("userId", ""));
                inner.put("medicalCardId", medicalCardId);
                inner.put("familyMemberId", familyMemberId);
                // visitId comes from the visit/create reply. If it is missing, the call throws and
                // the flow stops with 数据异常 before any message is sent.
                inner.put("visitId", data.getInt("visitId"));
                inner.put("expertName", getIntent().getStringExtra("expertName"));
                inner.put("baseinfo", baseinfo.toString());
                JSONObject msg = new JSONObject();
                msg.put("fromAccount", sp.getString("userId", ""));
                msg.put("toAccount", doctorId);
                msg.put("data", inner.toString());
                // The chat opens only when the message call returns code 100000. On failure the
                // visit already exists, and the user stays on this form with a toast.
                OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "txy/sendCustomerMsg", msg, new Reply() {
                    @Override
                    void onData(JSONObject data) {
                        Intent chat = new Intent(PictureWordActivity.this, ChatActivity.class);
                        chat.putExtra("identify", doctorId);
                        chat.putExtra("type", TIMConversationType.C2C);
                        startActivity(chat);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * A reply whose code is 100000 hands its data on; any other reply shows the server's message.
     */
    private abstract class Reply implements OkHttpNetTask.ResultCallback {
        /**
         * Receives the reply's data object, or an empty one when data is absent or not an object,
         * so implementations never get null.
         */
        abstract void onData(JSONObject data) throws JSONException;

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // optInt gives 0 for a missing code, so such replies take the message branch.
                // optString gives an empty toast when there is no message.
                if (json.optInt("code") == 100000) {
                    JSONObject data = json.optJSONObject("data");
                    onData(data == null ? new JSONObject() : data);
                } else {
                    Toast.makeText(PictureWordActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached both for a reply that does not parse and for a JSONException thrown by
                // onData.
                Toast.makeText(PictureWordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(InputStream in) {
        }

        @Override
        public void onSuccess(byte[] result) {
        }

        @Override
        public void onFailure(Exception e) {
            // A transport error stops the chain at whichever step failed; nothing done by earlier
            // steps is undone.
            Toast.makeText(PictureWordActivity.this, "网络忙请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
