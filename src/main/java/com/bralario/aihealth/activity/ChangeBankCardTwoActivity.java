/*
 * Confirms a bank card change by checking the card's reserved phone number with an SMS code. The
 * phone field is prefilled from the launching intent, and the send button asks for a code through
 * the result presenter under request code 7. The exp and token values from that response are
 * stored in fields and later sent with the card details from the intent extras through the
 * bankcard presenter. A Timer runs a 60-second countdown on the send button, and text watchers
 * keep the next button in step with the inputs. A type 4 bankcard callback ends the screen with a
 * "close" result.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalSingleDialog;
import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenter;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.bankcard.BankcardView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认修改银行卡，验证预留手机号
 */
public class ChangeBankCardTwoActivity extends BaseActivity implements ResultView, BankcardView, View.OnClickListener {
    /**
     * Stays null until a code is requested; a new Timer is made on each send and cancelled when
     * the countdown reaches zero.
     */
    Timer messageTimer;
    /**
     * Built with no looper argument, so it posts to the thread that creates the activity; the
     * countdown uses it to update the button from the Timer thread.
     */
    Handler timerHandler = new Handler();
    private TextView top_title, content;
    private ImageView back_btn;
    private Button nextbtn;
    private EditText code_edit, phone_edit;
    private Button sendcode_btn;
    private CheckBox isAgree;
    String jsondata = "";
    /**
     * exp and token stay empty until the code response arrives; configBankParams sends whatever
     * they hold at submit time.
     */
    String exp = "";
    String token = "";

    private ResultPresenter resultPresenter;
    private BankcardPresenter bankPresenter;
    /**
     * Serves both as the link text and as the key that ToubaoTextView.onClick compares against.
     */
    private String koukuanStr = "《扣款须知》";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter = new ResultPresenterImpl(this);
        bankPresenter = new BankcardPresenterImpl(this);
        setContentView(R.layout.creategroup_two);
        initView();

    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        sendcode_btn = (Button) findViewById(R.id.sendcode_btn);
        nextbtn = (Button) findViewById(R.id.nextbtn);
        top_title = (TextView) findViewById(R.id.top_title);
        content = (TextView) findViewById(R.id.content);
        top_title.setText(getResources().getString(R.string.top_vaildBankcard));

        code_edit = (EditText) findViewById(R.id.code_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        phone_edit.setText(getIntent().getStringExtra("phonenumber"));
        isAgree = (CheckBox) findViewById(R.id.agree_box);
        phone_edit.setText(getIntent().getStringExtra("phonenumber"));

        SpannableString spannableString = new SpannableString(koukuanStr);
        // The span covers the whole link text, from 0 to its length, so a tap anywhere on it opens
        // the dialog.
        spannableString.setSpan(new ToubaoTextView(koukuanStr, this), 0, koukuanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText("我授权扣款支付保费");
        content.append(spannableString);
        // A ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        back_btn.setOnClickListener(this);
        sendcode_btn.setOnClickListener(this);
        nextbtn.setOnClickListener(this);

        // The watchers are added after the phone is prefilled, so the prefill does not run
        // alterStatus; the next button keeps its layout state until the first edit.
        phone_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                alterStatus();
            }
        });

        code_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                alterStatus();
            }
        });

    }

    /**
     * The send-code body carries only the phone number as typed, not trimmed.
     */
    JSONObject configCodeParasm() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobilePhone", phone_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    //applicantId //投保人Id
    //insuredId //被投保人Id
    //verifyCode //验证码
    //phoneNumber //手机号码
    //idCardName //持卡人姓名
    //idCard //身份证号


    JSONObject configBankParams() {
        // Merges the earlier step's extras (ids, bank, card number, holder name, ID number) with
        // the typed phone and code and the exp/token from the code response.
        JSONObject object = new JSONObject();
        try {
            object.put("applicantId", getIntent().getStringExtra("applicantId"));
            object.put("insuredId", getIntent().getStringExtra("insuredId"));
            object.put("bankId", getIntent().getStringExtra("bankId"));
            object.put("bankCardCode", getIntent().getStringExtra("bankCardCode"));
            object.put("phoneNumber", phone_edit.getText().toString());
            object.put("verifyCode", code_edit.getText().toString());
            object.put("idCardName", getIntent().getStringExtra("idCardName"));
            object.put("idCard", getIntent().getStringExtra("idCard"));
            object.put("exp", exp);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.sendcode_btn:
                //获取验证码
                if (StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    MobclickAgent.onEvent(this, "sendverifycode");
                    // The button is disabled at once because the first countdown tick only comes
                    // after one second; this stops repeat sends in that gap.
                    sendcode_btn.setEnabled(false);
                    sendcode_btn.setText("正在发送");
                    messageTimer = new Timer();
                    // The first tick comes after 1000 ms and then one every 1000 ms, so the label
                    // goes from 59s down to 0 over 60 seconds.
                    messageTimer.schedule(new SecondCounter(), 1000, 1000);

                    // Request code 7 ties the response to case 7 in executeResult.
                    resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configCodeParasm());

                } else {
                    Toast.makeText(ChangeBankCardTwoActivity.this, "请输入正确的银行卡预留手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nextbtn:
                // Checks run in order (phone format, non-empty code, agreement box), and only the
                // first failure is shown; the update is sent only when all three pass.
                if (!StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    Toast.makeText(this, "请输入正确的银行卡预留手机号", Toast.LENGTH_SHORT).show();
                } else if (code_edit.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();

                } else if (!isAgree.isChecked()) {
                    Toast.makeText(this, "请阅读《扣款须知》，并勾选授权扣款支付保费", Toast.LENGTH_SHORT).show();
                } else {
                    bankPresenter.updateBankcard(configBankParams());
                }
                break;
        }
    }

    /**
     * Runs after every edit of either field, and enables next only for a valid mobile number plus
     * a non-empty trimmed code. For example, a code of "   " trims to length 0 and keeps the
     * button off.
     */
    private void alterStatus() {
        String phonenumber = phone_edit.getText().toString().trim();
        String yzmnumber = code_edit.getText().toString().trim();
        if (StringUtil.isMobileNO(phonenumber) && yzmnumber.length() != 0) {
            nextbtn.setEnabled(true);
        } else {
            nextbtn.setEnabled(false);
        }
    }

    public void updateSencondlable(int sencond) {

        // Zero ends the countdown: the button label is restored and the timer is stopped so no
        // more ticks are posted. Any other value is shown as seconds, e.g. 42 becomes "42s".
        if (sencond == 0) {
            sendcode_btn.setEnabled(true);
            sendcode_btn.setText("获取验证码");
            messageTimer.cancel();
            messageTimer = null;

        } else {
            sendcode_btn.setText(sencond + "s");
            sendcode_btn.setEnabled(false);
        }

    }

    class SecondCounter extends TimerTask {
        /**
         * Each send makes a new SecondCounter, so every countdown starts again from 60.
         */
        int count = 60;

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread. Posting moves the decrement
            // and the button update onto the handler's thread, so count is only changed there.
            timerHandler.post(new Runnable() {

                @Override
                public void run() {
                    count--;
                    updateSencondlable(count);

                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
        }
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void executeResult(JSONObject result, int requestCode) {
        switch (requestCode) {


            // A missing key throws and is caught, so the fields may keep their old values, or exp
            // may be updated while token is not.
            case 7:
                try {
                    exp = result.getString("exp");
                    token = result.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void executeBank(List<Bank> list) {

    }

    @Override
    public void executeBankcard(List<Bankcard> list) {

    }

    @Override
    public void executeBankcard(Bankcard object, int type) {
        // Only type 4 is handled, as a successful update; other types do nothing here.
        switch (type) {
            case 4:
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The "close" flag, returned with RESULT_OK, lets the caller react to the finished
                // change.
                intent.putExtra("close", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void showFailMessage(String message) {
        Toast.makeText(ChangeBankCardTwoActivity.this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onLoginFailure(String message) {
        Toast.makeText(ChangeBankCardTwoActivity.this, message, Toast.LENGTH_SHORT).show();
        // The server message is shown first, then MyApplication.relogin is called with this
        // activity.
        MyApplication.relogin(this);
    }

    @Override
    public void showLoadFailMsg(String string) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * A clickable span that styles the terms link and opens its notice dialog when tapped.
     */
    public class ToubaoTextView<T> extends ClickableSpan {
        private String clickStr;
        private Context mContext;

        public ToubaoTextView(String clickStr, Context mContext) {
            super();
            this.mContext = mContext;
            this.clickStr = clickStr;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The span is drawn in main_color with no underline.
            ds.setColor(mContext.getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

            // Only a span whose text equals koukuanStr opens the deduction notice; any other text
            // does nothing.
            if (clickStr.equals(koukuanStr)) {
                VerticalSingleDialog singleDialog = new VerticalSingleDialog(ChangeBankCardTwoActivity.this);
                singleDialog.setSingleTitle("扣款须知", getResources().getColor(R.color.text_color_1), 0);
                singleDialog.setSingleMessage(getResources().getString(R.string.koukuai_notify), 0);
                singleDialog.setPositiveSingleButton("我知道了", getResources().getColor(R.color.text_color_3),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The single button only dismisses the dialog; it does not tick
                                // the agreement box.
                                dialog.dismiss();
                            }
                        });
                singleDialog.show();
            }
        }
    }

}
