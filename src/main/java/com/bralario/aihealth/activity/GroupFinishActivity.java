/*
 * Collects the payer's bank card, checks it, sends a verification code, registers the card, and
 * then creates or joins a group before opening the result screen. The Intent's "jsondata" string
 * holds the applicant details; it fills the header views and is parsed again to build every
 * request body. Leaving the card-number field asks the server which bank the card belongs to,
 * which sets inputBank; both buttons refuse to go on without it. A successful code request stores
 * exp and token and starts a 60-second countdown on the send button. The Next button registers the
 * card, and that reply chains into the group request, whose reply launches the result screen.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.VerticalSingleDialog;
import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;
import com.bralario.aihealth.javabean.Group;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenter;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenterImpl;
import com.bralario.aihealth.presenter.group.GroupPresenter;
import com.bralario.aihealth.presenter.group.GroupPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.bankcard.BankcardView;
import com.bralario.aihealth.viewInterface.group.GroupView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies from the three presenters are told apart by requestType: executeResult checks 7
 * (verification code) and 17 (card lookup), executeBankcard checks 1, and executeGroup checks 1
 * and 4.
 */
public class GroupFinishActivity extends BaseActivity implements BankcardView,GroupView,ResultView,View.OnClickListener {



    private ImageView back_btn;

    private Button sendcode_btn;
    private Button nextbtn;

    private TextView top_title;
    private TextView toubaoname_tv;
    private TextView toubao_idcardtype_tv;
    private TextView toubao_idcard_tv;
    private TextView baofei_tv;
    private TextView baoxian_time_tv;
    private TextView content;

    private EditText bankname_edit;
    private EditText bank_idcard_edit;
    private EditText code_edit;
    private EditText phone_edit;

    private CheckBox isAgree;

    private BankcardPresenter bankPresenter;
    private GroupPresenter groupPresenter;
    private ResultPresenter resultPresenter;

    /**
     * Bank picker; executeBank fills its list from the bank list requested in onCreate.
     */
    OptionsPopupWindow bankPopwindow;

    /**
     * Non-null only while the send-code countdown runs; showLoadFailMsg reads this to decide
     * whether to re-enable the button, and updateSencondlable and onDestroy cancel and clear it.
     */
    Timer messageTimer;
    /**
     * Created with the activity on the main thread, so SecondCounter posts its ticks here to touch
     * views from the timer thread.
     */
    Handler timerHandler = new Handler();


    /**
     * Applicant data as a JSON string; each config method parses it again rather than keeping an
     * object.
     */
    String jsondata = "";
    /**
     * exp and token stay empty until a verification code request succeeds, and are then sent with
     * the card in configBankParams.
     */
    String exp = "";
    String token = "";

    private String koukuanStr = "《扣款须知》";
    /**
     * Bank the server resolved for the typed card number; reset to null on every card edit and on
     * a negative lookup, so both buttons need a fresh lookup for the current number.
     */
    private Bank inputBank = null;

    /**
     * Text after the change, captured in onTextChanged; compared with beforeStr to tell a real
     * edit from a re-entry caused by the watcher's own setText.
     */
    String afterStr = "";
    String beforeStr = "";
    String changeStr = "";
    /**
     * Cleared while the watcher rewrites the text, so the nested onTextChanged does not overwrite
     * index with the cursor position of the rewrite.
     */
    boolean changeIndex = true;
    /**
     * Cursor position to restore after reformatting.
     */
    int index = 0;







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jsondata = getIntent().getStringExtra("jsondata");
        bankPresenter = new BankcardPresenterImpl(this);
        groupPresenter = new GroupPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);

        setContentView(R.layout.create_group_last);

        initView();
        // Passing null; the bank names come back through executeBank to fill the picker.
        bankPresenter.getBankList(null);
    }



    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);

        sendcode_btn = (Button) findViewById(R.id.sendcode_btn);
        nextbtn = (Button) findViewById(R.id.nextbtn);

        top_title = (TextView) findViewById(R.id.top_title);
        toubaoname_tv = (TextView) findViewById(R.id.toubaoname_tv);
        toubao_idcardtype_tv = (TextView) findViewById(R.id.toubao_idcardtype_tv);
        toubao_idcard_tv = (TextView) findViewById(R.id.toubao_idcard_tv);
        baofei_tv = (TextView) findViewById(R.id.baofei_tv);
        baoxian_time_tv = (TextView) findViewById(R.id.baoxian_time_tv);
        content = (TextView) findViewById(R.id.content);

        bankname_edit = (EditText) findViewById(R.id.bankname_edit);
        bank_idcard_edit = (EditText) findViewById(R.id.bank_idcard_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);

        isAgree = (CheckBox)findViewById(R.id.agree_box);

        top_title.setText(getResources().getString(R.string.top_vaildBankcard));

        // A missing key throws at that line, so the views set after it keep their layout text.
        try {
            JSONObject json = new JSONObject(jsondata);
            toubaoname_tv.setText(json.getString("toubaoName"));
            // ID type always shows the first entry of AppConfig.cardtypeStr, whatever the data
            // holds.
            toubao_idcardtype_tv.setText(AppConfig.cardtypeStr[0]);
            toubao_idcard_tv.setText(json.getString("idcard"));
            baofei_tv.setText(json.getString("price")+"元");
            phone_edit.setText(json.getString("mobile"));
            baoxian_time_tv.setText("保单生效起内"+json.getString("periodInMonth")+"月有效");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        SpannableString spannableString = new SpannableString(koukuanStr);
        spannableString.setSpan(new ToubaoTextView(koukuanStr,this),0,koukuanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        content.setText("我授权扣款支付保费");
        content.append(spannableString);
        // The appended span only reacts to taps when the TextView uses LinkMovementMethod.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        back_btn.setOnClickListener(this);
        sendcode_btn.setOnClickListener(this);
        nextbtn.setOnClickListener(this);
        // The bank name field acts as a button: its click opens the bank picker in onClick.
        bankname_edit.setOnClickListener(this);

        bankPopwindow = new OptionsPopupWindow(this);

        // Formats the card number into groups of four digits and keeps the cursor in place
        bank_idcard_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Kept for comparison in afterTextChanged.
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                afterStr = s.toString();

                // During the watcher's own setText changeIndex is false, so the cursor from the
                // user's edit is kept.
                if (changeIndex) {
                    index = bank_idcard_edit.getSelectionStart();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs only for non-empty text that differs from before; the re-entries triggered
                // by setText below end in the else branch once the formatted text is set again
                // unchanged.
                if (!"".equals(s.toString()) && s.toString() != null && !beforeStr.equals(afterStr)) {
                    changeIndex = false;
                    // Any edit invalidates the bank resolved for the previous number.
                    inputBank = null;
                    char[] charss = s.toString().replace(" ","").toCharArray();
                    changeStr = "";

                    // A space follows every fourth digit except after the last one, so there is no
                    // trailing space: "12345" becomes "1234 5".
                    for (int i = 0; i < charss.length; i++) {
                        changeStr += charss[i] + ((i + 1) % 4 == 0 && ((i + 1)) != charss.length ? " " : "");
                    }

                    // Example, typing the fifth digit: beforeStr "1234", afterStr "12345",
                    // changeStr "1234 5" (length 6); with the cursor at 5 the first test holds and
                    // index becomes 5 + (6 - 5) = 6, the end of the text.
                    if (afterStr.length() > beforeStr.length()) {
                        if (changeStr.length() == index + 1) {
                            index = index + (changeStr.length() - afterStr.length());
                        }

                        // A cursor that lands on a multiple of five is moved one step further when
                        // text remains after it.
                        if (index % 5 == 0 && changeStr.length() > index+1){
                            index++;
                        }
                    } else if (afterStr.length() < beforeStr.length()){

                        // Deleting: when (index+1) is a multiple of five and text remains after
                        // the cursor, the cursor is left where it is; otherwise it is shifted by
                        // the length change that regrouping caused.
                        if ((index+1) % 5 == 0 && index > 0 && changeStr.length() > index + 1) {

                        } else {
                            index = index + (changeStr.length() - afterStr.length());

                            if (afterStr.length() % 5 == 0 && changeStr.length() > index + 1) {
                                index++;
                            }
                        }

                    }

                    // setText re-enters this watcher; setSelection then puts the cursor back at
                    // the computed index, which has to lie within changeStr.
                    bank_idcard_edit.setText(changeStr);
                    bank_idcard_edit.setSelection(index);
                    // The card text changed, so Next is re-evaluated.
                    alterStatus();
                } else {
                    // Reached on re-entry with unchanged text or on empty text; restores normal
                    // cursor tracking for the next user edit.
                    changeIndex = true;
                }
            }
        });

        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is re-evaluated on every phone change, and the same is done for the code
                // field below.
                alterStatus();
            }
        });

        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                alterStatus();
            }
        });

        bank_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    // The lookup fires only when the field loses focus; executeResult handles it
                    // under request type 17.
                    resultPresenter.getResult(17, UrlConfig.AIServiceUrl + "bank/getBankInfo",configParams());
                }
            }
        });
    }

    /**
     * Enables Next only when the phone passes StringUtil.isMobileNO and the card and code are
     * non-empty; the full checks, including the bank and the agreement box, run in onClick.
     */
    private void alterStatus() {
        String bankIdcard =  bank_idcard_edit.getText().toString().trim();
        String phone = phone_edit.getText().toString().trim();
        String code = code_edit.getText().toString().trim();

        if (StringUtil.isMobileNO(phone) && bankIdcard.length() != 0 && code.length() != 0) {
            nextbtn.setEnabled(true);
        } else {
            nextbtn.setEnabled(false);
        }
    }

    @Override
    public void executeBankcard(Bankcard bankcard, int requestType) {
        // Only request type 1 (card creation) is handled, and it chains straight into the group
        // request.
        switch (requestType) {
            case 1:

                // An "action" extra of 1001 means joining an existing group; any other value,
                // including a missing extra (default 0), creates a new group.
                if (getIntent().getIntExtra("action",0) == 1001) {
                    groupPresenter.joinGroup(configJoinGroupParams());
                } else {
                    groupPresenter.createGroup(configGroupParams());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void executeBankcard(List<Bankcard> bankcards) {

    }

    @Override
    public void executeBank(final List<Bank> banks) {
        // Names are collected in the same order as banks, so the picker's selected index maps back
        // to this list.
        final ArrayList<String> bankArray = new ArrayList<>();

        for (int i = 0;i<banks.size();i++) {
            bankArray.add(banks.get(i).getName());
        }

        bankPopwindow.setPicker(bankArray);
        //设置选择监听
        bankPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = bankArray.get(options1);

                // Picking a name only fills the field; inputBank is set only by the card lookup,
                // and the send-code check requires the two names to match.
                bankname_edit.setText(tx);

            }
        });
    }

    @Override
    public void showFailMessage(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        // Shows the message, then hands over to MyApplication.relogin.
        Toast.makeText(GroupFinishActivity.this,msg,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(GroupFinishActivity.this);
    }

    @Override
    public void executeGroup(Group group, int requestType) {
        // The result screen gets the success flag, the group id under the key "gourpId", the
        // invite code and the original jsondata.
        Intent intent = new Intent(this,HebaoResultActivity.class);

        intent.putExtra("isSuccess",true);
        intent.putExtra("gourpId",group.getGroupId());
        // Type 1 takes the invite code from the returned group, type 4 forwards the one this
        // activity received, and any other type sends none.
        if (requestType == 1) {
            intent.putExtra("invitecode",group.getInviteCode());
        } else if (requestType == 4) {
            intent.putExtra("invitecode",getIntent().getStringExtra("invitecode"));
        }
        intent.putExtra("jsondata",jsondata);
        // Request code 1000 is matched in onActivityResult so the result screen can close this one
        // too.
        startActivityForResult(intent,1000);
    }

    @Override
    public void addGroupList(List<Group> groups) {

    }

    @Override
    public void showFailMsg(String msg) {
        Toast.makeText(GroupFinishActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showLoadFailMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // While a countdown runs the button stays disabled, so a failed call does not cut the
        // 60-second wait short.
        if (messageTimer == null) {
            sendcode_btn.setEnabled(true);
            sendcode_btn.setText("获取验证码");
        }
    }

    /**
     * Called once per second by SecondCounter on the main thread; at 0 it restores the button and
     * stops and clears the timer so a new code can be requested.
     */
    public void updateSencondlable(int counter){
        if (counter == 0){
            sendcode_btn.setEnabled(true);
            sendcode_btn.setText("获取验证码");
            messageTimer.cancel();
            messageTimer = null;
        }else{
            // The first tick shows "59s", since the count starts at 60 and is decremented before
            // display.
            sendcode_btn.setText(counter+"s");
            sendcode_btn.setEnabled(false);
        }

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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks are posted to this activity's views after it is
        // destroyed.
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For requests 1000 and 1001 this activity finishes only when the child returns "close" as
        // true; the result code and data are passed up unchanged.
        if (requestCode == 1001 || requestCode == 1000) {
            if (data != null && data.getBooleanExtra("close", false)) {
                setResult(resultCode,data);
                finish();
            }
        }
    }

    /**
     * Countdown task: each timer tick posts a decrement to timerHandler, so both the count and the
     * view update happen on the main thread; the 60th tick reaches 0.
     */
    class SecondCounter extends TimerTask{
        int count = 60;

        @Override
        public void run() {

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
    public void executeResult(JSONObject json, int requestType) {
        if (requestType == 7) {
            try {
                // "0000" marks success; exp and token from verifyCodeModel are kept for the card
                // creation request.
                if (json.getString("responseCode").equals("0000")) {

                    JSONObject verify = json.getJSONObject("verifyCodeModel");
                    exp = verify.getString("exp");
                    token = verify.getString("token");

                    messageTimer = new Timer();
                    // First tick after one second, then one every second; 60 ticks take the label
                    // from 59s down to 0 and the reset.
                    messageTimer.schedule(new SecondCounter(),1000,1000);

                } else {
                    // On failure the send button is restored at once, because no countdown was
                    // started.
                    sendcode_btn.setEnabled(true);
                    sendcode_btn.setText("获取验证码");
                    Toast.makeText(this,json.getString("responseMsg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestType == 17) {
            try {
                // A false flag clears any earlier inputBank, so a card that is not supported
                // cannot pass the checks with a bank resolved for a previous card.
                if (json.getBoolean("flag")) {
                    inputBank = new Bank();
                    // The field is overwritten with the server's bank name so it equals
                    // inputBank.getName() in the send-code check.
                    bankname_edit.setText(json.getString("bankName"));
                    // bankId is read as a string and parsed to an int.
                    inputBank.setBankId(Integer.parseInt(json.getString("bankId")));
                    inputBank.setName(json.getString("bankName"));
                } else {
                    inputBank = null;
                    Toast.makeText(this,"暂不支持该银行卡，请从列表选择支持的银行！",Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.bankname_edit:
                bankPopwindow.showAtLocation(bankname_edit, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.nextbtn:

                // The checks run in this order and stop at the first failure with a toast.
                if (bankname_edit.getText().toString().equals("")) {
                    Toast.makeText(GroupFinishActivity.this,"请选择银行",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The length counts the grouping spaces: ten digits, "1234 5678 90", are 12
                // characters and pass, while nine digits, "1234 5678 9", are 11 and fail.
                if (bank_idcard_edit.getText().toString().length() < 12) {
                    Toast.makeText(GroupFinishActivity.this,"请输入银行卡号",Toast.LENGTH_SHORT).show();
                    return;
                }

                // inputBank is set only by a positive card lookup for the current number.
                if (inputBank == null) {
                    Toast.makeText(GroupFinishActivity.this,"请确保选择的银行和卡号保持一致",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    Toast.makeText(GroupFinishActivity.this,"请输入正确的银行卡预留手机号",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (code_edit.getText().toString().length() == 0) {
                    Toast.makeText(GroupFinishActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isAgree.isChecked()) {
                    Toast.makeText(GroupFinishActivity.this,"请阅读《扣款须知》，并勾选授权扣款支付保费",Toast.LENGTH_SHORT).show();
                    return;
                }

                MobclickAgent.onEvent(this, "groupfinish");

                // executeBankcard handles request type 1 by creating or joining the group.
                bankPresenter.createBankcard(configBankParams());

                break;
            case R.id.sendcode_btn:

                // Same length rule as for Next, spaces included.
                if (bank_idcard_edit.getText().toString().length() < 12) {
                    Toast.makeText(GroupFinishActivity.this,"请输入银行卡号",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    Toast.makeText(GroupFinishActivity.this,"请输入正确的银行卡预留手机号",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (inputBank == null) {
                    Toast.makeText(GroupFinishActivity.this,"暂不支持该银行卡，请从列表选择支持的银行",Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The picked or looked-up name must equal the bank the lookup resolved for
                    // this card.
                    if (!bankname_edit.getText().toString().equals(inputBank.getName())) {
                        Toast.makeText(GroupFinishActivity.this,"请确保选择的银行和卡号保持一致",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                MobclickAgent.onEvent(this, "sendverifycode");

                // The button is disabled and relabelled before the request; executeResult or
                // showLoadFailMsg enables it again.
                sendcode_btn.setEnabled(false);
                sendcode_btn.setText("正在发送");
                resultPresenter.getResult(7,UrlConfig.AIServiceUrl + "bank/authentication",configCodeParasm());
                break;
        }
    }

    /**
     * Reads inputBank, so it is only reached after the null check in onClick; exp and token come
     * from the last successful code request, and bankCardCode is sent as displayed, grouping
     * spaces included.
     */
    JSONObject configBankParams() {
        JSONObject params = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsondata);
            params.put("applicantId",json.getString("applicantId"));
            params.put("insuredId",json.getString("insuredId"));

            params.put("bankId",inputBank.getBankId());
            params.put("bankCardCode",bank_idcard_edit.getText().toString());
            params.put("phoneNumber",phone_edit.getText().toString());
            params.put("verifyCode",code_edit.getText().toString());
            params.put("exp",exp);
            params.put("token",token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  params;
    }

    /**
     * Renames jsondata keys for the server, for example crowd to groupName, groupclass to clazz
     * and productId to groupPolicyId; a missing key stops the copying, and the partly filled
     * params are still returned.
     */
    JSONObject configGroupParams() {
        JSONObject params = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsondata);
            params.put("groupName",json.getString("crowd"));
            params.put("applicantId",json.getString("applicantId"));
            params.put("insuredId",json.getString("insuredId"));
            params.put("unionId",json.getString("unionId"));
            params.put("mobile",json.getString("phone"));
            params.put("school",json.getString("school"));
            params.put("grade",json.getString("grade"));
            params.put("clazz",json.getString("groupclass"));
            params.put("groupPolicyId",json.getString("productId"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  params;

    }

    /**
     * Sends the card digits with the grouping spaces removed, together with the applicant's name,
     * ID number and the typed phone, as the code request body.
     */
    JSONObject configCodeParasm() {
        JSONObject params = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsondata);
            params.put("applicantId",json.getString("applicantId"));
            params.put("idCardName",json.getString("toubaoName"));
            params.put("idCard",json.getString("idcard"));
            params.put("bankCardNum",bank_idcard_edit.getText().toString().replaceAll(" ",""));
            params.put("mobile",phone_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * groupId comes from jsondata when present, otherwise from the Intent extra; inviterId is
     * added only when jsondata has it.
     */
    JSONObject configJoinGroupParams() {
        JSONObject params = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsondata);
            if (json.has("groupId")) {
                params.put("groupId",json.getString("groupId"));
            } else {
                params.put("groupId",getIntent().getStringExtra("groupId"));
            }

            params.put("applicantId",json.getString("applicantId"));
            params.put("insuredId",json.getString("insuredId"));
            params.put("unionId",json.getString("unionId"));
            params.put("mobile",json.getString("phone"));

            if (json.has("inviterId")) {
                params.put("inviterId",json.getString("inviterId"));
            }

            // insuredIdNumber is read from the "idNumber" key, not the "idcard" key shown in the
            // header.
            params.put("insuredIdNumber",json.getString("idNumber"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  params;

    }


    /**
     * Body of the card lookup: only the card digits, with the spaces removed.
     */
    JSONObject configParams() {
        JSONObject params = new JSONObject();

        try {
            params.put("bankCard",bank_idcard_edit.getText().toString().replaceAll(" ",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Clickable span for the deduction-notice link: drawn in main_color without an underline, and
     * a tap opens the notice dialog.
     */
    public class ToubaoTextView<T> extends ClickableSpan {

        private String clickStr;
        private Context mContext;
        public ToubaoTextView(String text, Context context) {

            mContext = context;
            clickStr = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.main_color));
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the dialog only when the span's text equals koukuanStr, the one text it is
            // created with here.
            if (clickStr.equals(koukuanStr)) {
                VerticalSingleDialog singleDialog = new VerticalSingleDialog(GroupFinishActivity.this);
                singleDialog.setSingleTitle("扣款须知",getResources().getColor(R.color.text_color_1),0);
                singleDialog.setSingleMessage(getResources().getString(R.string.koukuai_notify),0);
                singleDialog.setPositiveSingleButton("我知道了", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                singleDialog.show();
            }
        }
    }

}
