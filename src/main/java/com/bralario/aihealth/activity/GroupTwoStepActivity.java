/*
 * Runs the second step of creating or joining a group: the user confirms the phone number reserved
 * with the bank card, requests a verification code and agrees to the debit terms before the card
 * is authenticated and bound. The JSON passed in as "jsondata" by the previous screen supplies the
 * prefilled phone and the ids for every request. A code request (sender id 7) returns exp and
 * token, which the bind request (sender id 1) sends back. A successful bind then creates or joins
 * the group, and executeGroup opens the result screen. A "close" flag coming back from that screen
 * finishes this one too.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.bralario.aihealth.javabean.Group;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenter;
import com.bralario.aihealth.presenter.group.GroupPresenter;
import com.bralario.aihealth.presenter.group.GroupPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.group.GroupView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 创建群第二步  输入银行卡预留手机号及验证码
* */
public class GroupTwoStepActivity extends BaseActivity implements GroupView,ResultView,View.OnClickListener {
    private ImageView back_btn;
    private Button nextbtn,sendcode_btn;
    private EditText code_edit,phone_edit;
    private TextView content,top_title;
    private GroupPresenter groupPresenter;
    private BankcardPresenter bankPresenter;
    private CheckBox isAgree;
    private ResultPresenter resultPresenter;
    /**
     * Created only after a code response arrives and cancelled and nulled when the countdown
     * reaches zero, so it is null whenever no countdown is running.
     */
    Timer messageTimer;
    /**
     * Created on the main thread, so runnables posted from the timer thread update the button on
     * the UI thread.
     */
    Handler timerHandler = new Handler();
    /**
     * Raw JSON from the previous step; every config method below parses it again rather than
     * keeping a parsed copy.
     */
    String jsondata="";
    /**
     * exp and token stay empty until a code response (sender 7) fills them; configBankParams sends
     * whatever they hold at that moment.
     */
    String exp="";
    String token="";
    /**
     * Used both as the tappable text and as the key ToubaoTextView compares against to decide
     * whether to show the debit-terms dialog.
     */
    private String koukuanStr="《扣款须知》";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsondata = getIntent().getStringExtra("jsondata");
        groupPresenter = new GroupPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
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
        isAgree = (CheckBox) findViewById(R.id.agree_box);
        JSONObject json;
        try {
            // If "mobile" is absent the exception is only printed and the phone field stays empty
            // for the user to fill in.
            json = new JSONObject(jsondata);
            phone_edit.setText(json.getString("mobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SpannableString sp1 = new SpannableString(koukuanStr);
        // The span covers the whole bracketed title, from 0 to its length, so any tap on it
        // reaches ToubaoTextView.onClick.
        sp1.setSpan(new ToubaoTextView<String>(koukuanStr,this), 0, koukuanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText("我授权扣款支付保费");
        content.append(sp1);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        back_btn.setOnClickListener(this);
        sendcode_btn.setOnClickListener(this);
        nextbtn.setOnClickListener(this);
        phone_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers re-check the pair of fields after every edit, so the next button
                // follows the current state of phone and code together.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.sendcode_btn:
                // Validates the phone before anything is sent, so no code request goes out for a
                // malformed number.
                if(!StringUtil.isMobileNO(phone_edit.getText().toString())){
                    Toast.makeText(GroupTwoStepActivity.this,"请输入正确的银行卡预留手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                MobclickAgent.onEvent(GroupTwoStepActivity.this,"sendverifycode"); //发送验证码点击
                // Disabled at once to block repeat taps; it is re-enabled only when the countdown
                // started by the code response reaches zero.
                sendcode_btn.setEnabled(false);
                sendcode_btn.setText("正在发送");
                // Sender id 7 is echoed back to executeResult, which uses it to tell this reply
                // apart from the bind reply (id 1).
                resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode",configCodeParasm());
                break;
            case R.id.nextbtn://鉴权绑卡
                // These checks repeat alterStatus because that method only controls enabling. The
                // agreement checkbox is checked only here, so the button can be enabled while it
                // is still unticked.
                if(!StringUtil.isMobileNO(phone_edit.getText().toString())){
                    Toast.makeText(GroupTwoStepActivity.this,"请输入正确的银行卡预留手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(code_edit.getText().toString().length()==0){
                    Toast.makeText(GroupTwoStepActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!isAgree.isChecked()){
                    Toast.makeText(GroupTwoStepActivity.this,"请阅读《扣款须知》，并勾选授权扣款支付保费",Toast.LENGTH_SHORT).show();
                    return;
                }
                MobclickAgent.onEvent(GroupTwoStepActivity.this,"groupfinish"); //完成鉴权绑卡
                // Sender id 1 routes the reply to the bind branch of executeResult, which starts
                // the group request on success.
                resultPresenter.getResult(1, UrlConfig.AIServiceUrl + "bank/authenticationAndBankCardAdd", configBankParams());
                break;
        }
    }
    //检测输入电话和验证码的状态
    private void alterStatus() {
        String phoneStr = phone_edit.getText().toString().trim();
        String codeStr  = code_edit.getText().toString().trim();
        // Phone and code are trimmed here but sent untrimmed by the config methods; " 1234"
        // enables the button and is sent with its space.
        if(StringUtil.isMobileNO(phoneStr)&&codeStr.length()!=0){
            nextbtn.setEnabled(true);
        }else {
            nextbtn.setEnabled(false);
        }
    }
    // 验证码倒计时
    class SecondCounter extends TimerTask {
        /**
         * Starts at 60 and is decremented inside the posted runnable, so it is changed only on the
         * main thread. The first tick after one second shows "59s", and the 60th tick reaches 0
         * and resets the button.
         */
        int count = 60;

        public void run() {
            timerHandler.post(new Runnable() {
                public void run() {
                    count--;
                    updateSencondlable(count);
                }
            });
        }
    }

    public void updateSencondlable(int second) {
        // Reaching exactly 0 cancels the timer, so the count never goes below zero.
        if(second==0){
            sendcode_btn.setEnabled(true);
            sendcode_btn.setText("获取验证码");
            messageTimer.cancel();
            messageTimer = null;
        }else {

            sendcode_btn.setText(second+"s");
            sendcode_btn.setEnabled(false);
        }
    }

    @Override
    public void addGroupList(List<Group> grouplist) {
    }

    @Override
    public void executeGroup(Group group,int whichSender) {
        Intent intent = new Intent(GroupTwoStepActivity.this,HebaoResultActivity.class);
        intent.putExtra("isSuccess",true);
        intent.putExtra("gourpId",group.getGroupId());
        if(whichSender==1){
            intent.putExtra("invitecode",group.getInviteCode());
        }else if(whichSender==4){
            intent.putExtra("invitecode",getIntent().getStringExtra("invitecode"));
        }

        intent.putExtra("jsondata",jsondata);
        // Request code 1000 is the one onActivityResult watches for a close request.
        startActivityForResult(intent,1000);
    }

    @Override
    public void showFailMsg(String msg) {
        Toast.makeText(GroupTwoStepActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void executeResult(JSONObject jsonObject, int whichSender) {
        //验证码的处理
        if(whichSender==7){
            try {
                exp = jsonObject.getString("exp");
                token = jsonObject.getString("token");
                messageTimer = new Timer();
                // The countdown starts only once the server replies, not when the button is
                // tapped. Its first tick comes after 1000 ms and then repeats every second.
                messageTimer.schedule(new SecondCounter(),1000,1000);
            } catch (JSONException e) {
                e.printStackTrace();
                sendcode_btn.setEnabled(true);
                sendcode_btn.setText("获取验证码");
            }
        }else if(whichSender==1){//发送授权绑卡的处理
            try {
                if(jsonObject.getBoolean("authResult")){
                    // Action 1001 from the launching intent selects joining an existing group; any
                    // other value, including the default 0, creates a new group.
                    if(getIntent().getIntExtra("action",0)==1001){ //加入群
                        groupPresenter.joinGroup(configJoinGroupParams());
                    }else { //创建群
                        groupPresenter.createGroup(configGroupParams());
                    }
                }else {
                    // On a refused authentication the server's responseMsg is shown and no group
                    // request is made.
                    Toast.makeText(GroupTwoStepActivity.this,jsonObject.getString("responseMsg"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoadFailMsg(String msg) {
        Toast.makeText(GroupTwoStepActivity.this,msg,Toast.LENGTH_SHORT).show();
        if(messageTimer==null){
            sendcode_btn.setEnabled(true);
            sendcode_btn.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        if(messageTimer!=null){
            messageTimer.cancel();
            messageTimer = null;
        }
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(GroupTwoStepActivity.this,msg,Toast.LENGTH_SHORT).show();
        // Shows the message first, then hands off to the application-level relogin flow.
        MyApplication.relogin(GroupTwoStepActivity.this);
    }
    /*
    *
    * 配置发送验证码的参数
    * */
    JSONObject configCodeParasm(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhone",phone_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
    /*
    * 配置授权及绑定银行卡的参数
    * */
    JSONObject configBankParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsondata);
            jsonObject.put("applicantId",json.getString("applicantId"));
            jsonObject.put("insuredId",json.getString("insuredId"));
            // bankId is read as an int extra and defaults to 0 when absent. The phone and code
            // come from the fields, and exp and token come from the code reply.
            jsonObject.put("bankId",getIntent().getIntExtra("bankId",0));
            jsonObject.put("bankCardCode",getIntent().getStringExtra("bankCardCode"));
            jsonObject.put("phoneNumber",phone_edit.getText().toString());
            jsonObject.put("verifyCode",code_edit.getText().toString());
            jsonObject.put("exp",exp);
            jsonObject.put("token",token);
            jsonObject.put("idCardName",json.getString("toubaoName"));
            // A missing key stops filling at that point; keys already put stay and the partial
            // object is still returned.
            jsonObject.put("idCard",json.getString("idcard"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /*
    * 配置创群的参数
    * */
    JSONObject configGroupParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsondata);
            jsonObject.put("groupName",json.getString("crowd"));
            jsonObject.put("applicantId",json.getString("applicantId"));
            jsonObject.put("insuredId",json.getString("insuredId"));
            jsonObject.put("unionId",json.getString("unionId"));
            jsonObject.put("mobile",json.getString("phone"));
            jsonObject.put("school",json.getString("school"));
            jsonObject.put("grade",json.getString("grade"));
            jsonObject.put("clazz",json.getString("groupclass"));
            // productId is held as a string in jsondata and converted so the server receives a
            // number.
            jsonObject.put("groupPolicyId",Integer.valueOf(json.getString("productId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /*
    * 配置加群参数
    * */
    JSONObject configJoinGroupParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsondata);
            // A groupId inside jsondata takes priority over the "groupId" intent extra.
            if(json.has("groupId")){
                jsonObject.put("groupId",json.getString("groupId"));
            }else {
                jsonObject.put("groupId",getIntent().getStringExtra("groupId"));
            }
            jsonObject.put("applicantId",json.getString("applicantId"));
            jsonObject.put("insuredId",json.getString("insuredId"));
            jsonObject.put("unionId",json.getString("unionId"));
            jsonObject.put("mobile",json.getString("phone"));
            // inviterId is optional and is sent only when the previous step supplied one.
            if(json.has("inviterId")){
                jsonObject.put("inviterId",json.getString("inviterId"));
            }

            jsonObject.put("insuredIdNumber",json.getString("idNumber"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    public class ToubaoTextView <T> extends ClickableSpan {
        private Context mContext;
        private String  clickStr;
        public ToubaoTextView(String s, Context context) {
            super();
            this.mContext = context;
            clickStr = s;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Recolours the link with the main colour and removes the default underline of
            // clickable spans.
            ds.setColor(mContext.getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            
            // Only the debit-terms text opens the dialog; a span with any other string does
            // nothing when tapped.
            if(clickStr.equals(koukuanStr)){
                VerticalSingleDialog dialog = new VerticalSingleDialog(GroupTwoStepActivity.this);
                dialog.setSingleTitle("扣款须知", getResources().getColor(R.color.text_color_1), 0);
                dialog.setSingleMessage(getResources().getString(R.string.koukuai_notify), 0);
                dialog.setPositiveSingleButton("我知道了", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both 1000 (the result screen opened here) and 1001 are honoured. When the returned
        // intent has close=true, its result is passed up unchanged and this step finishes, so the
        // whole flow unwinds.
        if(requestCode==1001||requestCode==1000){
            if(data!=null&&data.getBooleanExtra("close",false)){
                setResult(resultCode, data);
                finish();
            }
        }

    }
}
