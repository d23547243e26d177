/*
 * Lets a user ask for changes to an insurance policy's phone number, applicant details and
 * insured-person details. onCreate loads the policy through BaodanDetailPresenter.
 * showBaodanDetail fills the labels and then asks ResultPresenter for the change status, which can
 * disable submitting and reveal pending markers. A phone change takes two verified steps: first
 * the code sent to the current number is checked, then a dialog collects the new number and its
 * code. Applicant and insured changes work the same way: the user picks a change type, fills image
 * slots through the photo picker, uploads them with UpLoadUtils (whose outcome reaches mHandler),
 * and sends the resulting strings in an apply request. executeResult then dispatches each server
 * reply by its command number.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.AlterPhoneDialog;
import com.bralario.aihealth.javabean.Baodan;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.baodan.BaodanDetailPresenter;
import com.bralario.aihealth.presenter.baodan.BaodanDetailPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.baodan.BaodanDetailView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own view for both presenters and the click listener for every tappable view.
 * onClick therefore dispatches on view id, and executeResult dispatches on the command number
 * given to getResult.
 */
public class InsuranceChangeActivity extends BaseActivity implements BaodanDetailView, ResultView, View.OnClickListener {

    private ImageView back_btn;
    private TextView top_title;
    private TextView editList_tv;
    private TextView policycode_tv;
    private TextView applicantname_tv;
    private TextView idcardnumber;
    private TextView phone_tv;
    /**
     * phone_tv and init_phonenumber both show the policy's mobile from showBaodanDetail; after a
     * phone change only init_phonenumber is written directly, before the reload refreshes both.
     */
    private TextView init_phonenumber;
    private TextView insuredname_tv;
    private TextView insured_idcardnumber_tv;
    private TextView yibaocard_tv;
    private RelativeLayout alter_phone_relayout;
    private RelativeLayout alter_applicant_relayout;
    private RelativeLayout alter_insured_relayout;
    private LinearLayout alterphone_linelayout;
    private LinearLayout alter_toubaoren_linelayout;
    private LinearLayout alter_beibaoren_linelayout;
    private EditText phone_edit;
    private EditText code_edit;
    private TextView applicantname_option_tv;
    private TextView idcardnumber_option_tv;
    private TextView insuredname_option_tv;
    private TextView insured_idcardnumber_option_tv;
    private TextView insuredidcard_option_tv;
    private TextView family_option_tv;
    private TextView attachtment_type_tv;

    private ImageView applicant_iv1;
    private ImageView applicant_iv2;

    private ImageView applicant_iv3;
    private ImageView applicant_iv4;

    private ImageView insured_iv1;
    private ImageView insured_iv2;

    private Button sendcode_btn;
    private Button phone_submit_btn;
    private Button applicant_submit_btn;
    private Button insured_submit_btn;

    /**
     * These are main-thread handlers that the countdown TimerTasks post to. java.util.Timer runs
     * its tasks on its own background thread, and the button views may only be changed on the main
     * thread. The first pair serves the send-code button on the page, the second the button inside
     * the phone dialog.
     */
    Handler timerHandler = new Handler();
    Handler timerHandler1 = new Handler();
    Timer messageTimer;
    Timer messageTimer1;

    /**
     * Each section starts collapsed. onClick flips the flag, shows or hides the matching
     * LinearLayout, and gives the header a white background when folded or the unfold drawable
     * when open.
     */
    private boolean phoneIsfold = true;
    private boolean applicantIsfold = true;
    private boolean insuredIsfold = true;

    private TextView unable_change_tv;

    /**
     * These are pending markers, one per field that can be changed; a status reply makes at most
     * one of them visible.
     */
    private TextView phone_wait_tv;
    private TextView applicantname_wait_tv;
    private TextView applicant_idcard_wait_tv;
    private TextView insurename_wait_tv;
    private TextView insured_idcard_wait_tv;

    /**
     * These are mutually exclusive selection flags for the option chips. onClick switches each
     * pair together, so at most one of a pair is true, and both start false, so nothing is chosen
     * until the user taps.
     */
    private boolean applicantnameIsSelected = false;
    private boolean applicantidcardnumberIsSelected = false;
    private boolean insurednameIsSelected = false;
    private boolean insuredidcardnumberIsSelected = false;

    private boolean idcardIsSelected = false;
    private boolean familyIsSelected = false;

    /**
     * upload is built in onCreate around mHandler. The strings mHandler reads back through
     * getReturnDatas become the "urls" value of the apply requests.
     */
    private UpLoadUtils upload;

    /**
     * photokey records which image slot opened the picker, so onActivityResult knows which list
     * and ImageView to fill. Because it is static, one value is shared by every instance of this
     * activity.
     */
    private static String photokey = "";

    /**
     * selectBaodan is set only by showBaodanDetail. Every config method that reads it assumes the
     * policy detail has already arrived; the edit-list click does nothing until then.
     */
    private Baodan selectBaodan;

    private static String imgUrl = "";

    BaodanDetailPresenter presenter;
    private ResultPresenter resultPresenter;
    private AlterPhoneDialog phone_dialog;

    private Dialog_progress dialog_progress;

    private String applicantImgUrl = "";
    private String applicantImgUrl2 = "";

    private String applicantImgUrl3 = "";
    private String applicantImgUrl4 = "";

    private String insuredImgUrl = "";
    private String insuredImgUrl2 = "";

    /**
     * These codes are set by the option chips. applicantType and insuredType are "1" from the name
     * chip and "2" from the ID-number chip. attachmentType is "1" from insuredidcard_option_tv and
     * "2" from family_option_tv. An empty string means nothing is chosen, and submitting is
     * refused.
     */
    private String applicantType = "";
    private String insuredType = "";
    private String attachmentType = "";
    /**
     * exp and token come back with the code sent to the current number (command 7) and are echoed
     * when that code is validated. exp1 and token1 come with the code for the new number (command
     * 23) and go into the modify request. mobile holds the policy's current number.
     */
    private String exp = "";
    private String token = "";
    private String mobile = "";
    private String exp1 = "";
    private String token1 = "";

    private boolean canAlter = true;

    private Map<String, String> serverUrl = new HashMap<>();

    private ArrayList<String> return_tbr = new ArrayList<>();      //投保人身份证照片上传结果

    /**
     * These hold upload results for the insured flow. returntoubaoData holds all four strings of a
     * single-batch upload. returntoubaoData_t holds the first pair of a two-stage upload and
     * returnbeibaoData the second pair. beibaoData_str joins them in that order.
     */
    private ArrayList<String> returntoubaoData = new ArrayList<>();
    private ArrayList<String> returntoubaoData_t = new ArrayList<>();

    private ArrayList<String> returnbeibaoData = new ArrayList<>();
    private ArrayList<String> beibaoData_str = new ArrayList<>();

    /**
     * Each submit button sets this to 1 (applicant) or 2 (insured), so the shared upload callback
     * in mHandler knows which apply request to build.
     */
    private int isComittype;

    /**
     * Upload outcomes arrive here. Cases 13 and 14 match the command ids passed to UploadData, and
     * case 18 reports a failed upload. Because the handler is created as a field on the main
     * thread, it handles messages there and may touch views.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 13:
                    // In the applicant flow, the two ID photo results are kept in return_tbr and
                    // sent as command 14. Nothing happens unless exactly two results came back,
                    // and the progress dialog is dismissed only inside that check.
                    if (isComittype == 1){
                        if (upload.getReturnDatas().size() == 2){
                            dialog_progress.dismissDialog();
                            // Clearing before addAll keeps only this upload's two strings, so
                            // results from an earlier submission cannot shift the indexes
                            // configApplicantParams reads.
                            if (return_tbr.size() != 0){
                                return_tbr.clear();
                            }
                            return_tbr.addAll(upload.getReturnDatas());
                            Toast.makeText(InsuranceChangeActivity.this,"上传投保人信息成功",Toast.LENGTH_SHORT).show();
                            resultPresenter.getResult(14, UrlConfig.AIServiceUrl + "endorse/personalInfo/applicantApply",configApplicantParams());
                        }
                    }else if (isComittype ==2){
                        // This is the first stage of the two-stage case. That upload carried the
                        // two beibaoren_t paths; their results are saved, and the two beibaoren
                        // paths go up next as HOUSEHOLD_CARD under id 14. The progress dialog
                        // stays open for the second stage.
                        if (!attachmentType.equals("") && !attachmentType.equals("1"))
                        {
                            if (attachmentType.equals("2") && upload.getReturnDatas().size() == 2){
                                if (returntoubaoData_t.size()!=0){
                                    returntoubaoData_t.clear();
                                }
                                returntoubaoData_t.addAll(upload.getReturnDatas());
                                UploadData(beibaoren,"HOUSEHOLD_CARD",14);
                            }
                        }else if (attachmentType.equals("") || attachmentType.equals("1")){
                            // Here all four paths went up in one batch (beibaoren_z, beibaoren_f,
                            // beibaoren_t_z, beibaoren_t_f), so four results are required before
                            // the insured request, command 15, is built from them in the order
                            // getReturnDatas returns them.
                            dialog_progress.dismissDialog();
                            if (upload.getReturnDatas().size() == 4){
                                if (returntoubaoData.size()!=0){
                                    returntoubaoData.clear();
                                }
                                returntoubaoData.addAll(upload.getReturnDatas());
                                resultPresenter.getResult(15, UrlConfig.AIServiceUrl + "endorse/personalInfo/insuredPersonApply",configInsuredParams(returntoubaoData));
                            }
                        }
                    }
                    break;
                // This is the second stage of the two-stage upload. The two new results are
                // appended after the saved first-stage pair, giving the four strings
                // configInsuredParams reads; for example [t1, t2] plus [b1, b2] becomes
                // "t1;t2;b1;b2".
                case 14:
                    dialog_progress.dismissDialog();
                    if (upload.getReturnDatas().size() == 2){
                        if (returnbeibaoData.size()!=0){
                            returnbeibaoData.clear();
                        }
                        if (beibaoData_str.size()!=0){
                            beibaoData_str.clear();
                        }
                        returnbeibaoData.addAll(upload.getReturnDatas());
                        beibaoData_str.addAll(returntoubaoData_t);
                        beibaoData_str.addAll(returnbeibaoData);
                        resultPresenter.getResult(15, UrlConfig.AIServiceUrl + "endorse/personalInfo/insuredPersonApply",configInsuredParams(beibaoData_str));
                    }
                    break;
                // On upload failure only the dialog is closed and a toast shown. The picked photo
                // lists are kept, so pressing submit again rebuilds the batch and uploads
                // everything from the first stage.
                case 18:
                    if (dialog_progress.isshowing()){
                        dialog_progress.dismissDialog();
                    };
                    Toast.makeText(InsuranceChangeActivity.this,"上传图片失败,请重新点击提交",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * These hold local paths from the photo picker, one list per image slot, with the picker
     * limited to one photo. toubaoren_z/_f feed applicant_iv1/2, beibaoren_t_z/_f feed
     * applicant_iv3/4, and beibaoren_z/_f feed insured_iv1/2. toubaoren, beibaoren_t and beibaoren
     * are rebuilt on each submit as the upload batches.
     */
    private ArrayList<String> toubaoren_z = new ArrayList<>();
    private ArrayList<String> toubaoren_f = new ArrayList<>();
    private ArrayList<String> toubaoren = new ArrayList<>();

    private ArrayList<String> beibaoren_t_z = new ArrayList<>();
    private ArrayList<String> beibaoren_t_f = new ArrayList<>();
    private ArrayList<String> beibaoren_t = new ArrayList<>();

    private ArrayList<String> beibaoren_z = new ArrayList<>();
    private ArrayList<String> beibaoren_f = new ArrayList<>();
    private ArrayList<String> beibaoren = new ArrayList<>();

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * This is the presenter callback for the detail request. selectBaodan must be stored before
     * the status request below, because configStatusParams reads the applicant id from it.
     */
    @Override
    public void showBaodanDetail(Baodan baodan) {
        selectBaodan = baodan;
        // mobile is kept because sending the first code, validating it and rejecting an unchanged
        // new number all read it.
        mobile = baodan.getMobile();
        policycode_tv.setText("保单号:"+baodan.getContractCode());
        applicantname_tv.setText(baodan.getApplicantName());
        idcardnumber.setText(baodan.getApplicantIdcard());
        phone_tv.setText(mobile);
        insuredname_tv.setText(baodan.getInsuredName());
        insured_idcardnumber_tv.setText(baodan.getInsuredIdNumber());
        yibaocard_tv.setText(baodan.getSocialNumber());
        init_phonenumber.setText(mobile);
        // The status is fetched on every detail load, so the pending markers are refreshed after a
        // phone change as well.
        resultPresenter.getResult(2, UrlConfig.AIServiceUrl + "endorse/status",configStatusParams());
    }

    /**
     * Order matters here. The presenters and the upload helper exist before anything can call
     * back, and initView binds the views before the detail request, so showBaodanDetail has labels
     * to fill.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new BaodanDetailPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        setContentView(R.layout.baodaninfo_edit_layout);
        upload = new UpLoadUtils(this,mHandler,0);
        dialog_progress = new Dialog_progress(this);//加载取消dialog
        initView();
        presenter.getBaodanDetail(configParams());

    }

    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        top_title = (TextView)findViewById(R.id.top_title);
        editList_tv = (TextView)findViewById(R.id.editList_tv);
        policycode_tv = (TextView)findViewById(R.id.policycode_tv);
        applicantname_tv = (TextView)findViewById(R.id.applicantname_tv);
        idcardnumber = (TextView)findViewById(R.id.idcardnumber);
        phone_tv = (TextView)findViewById(R.id.phone_tv);
        init_phonenumber = (TextView)findViewById(R.id.init_phonenumber);
        insuredname_tv = (TextView)findViewById(R.id.insuredname_tv);
        insured_idcardnumber_tv = (TextView)findViewById(R.id.insured_idcardnumber_tv);
        yibaocard_tv = (TextView)findViewById(R.id.yibaocard_tv);
        alter_phone_relayout = (RelativeLayout)findViewById(R.id.alter_phone_relayout);
        alter_applicant_relayout = (RelativeLayout)findViewById(R.id.alter_applicant_relayout);
        alter_insured_relayout = (RelativeLayout)findViewById(R.id.alter_insured_relayout);
        alterphone_linelayout = (LinearLayout)findViewById(R.id.alterphone_linelayout);
        alter_toubaoren_linelayout = (LinearLayout)findViewById(R.id.alter_toubaoren_linelayout);
        alter_beibaoren_linelayout = (LinearLayout)findViewById(R.id.alter_beibaoren_linelayout);
        phone_edit = (EditText)findViewById(R.id.phone_edit);
        code_edit = (EditText)findViewById(R.id.code_edit);
        applicantname_option_tv = (TextView)findViewById(R.id.applicantname_option_tv);
        idcardnumber_option_tv = (TextView)findViewById(R.id.idcardnumber_option_tv);
        insuredname_option_tv = (TextView)findViewById(R.id.insuredname_option_tv);
        insured_idcardnumber_option_tv = (TextView)findViewById(R.id.insured_idcardnumber_option_tv);
        insuredidcard_option_tv = (TextView)findViewById(R.id.insuredidcard_option_tv);
        family_option_tv = (TextView)findViewById(R.id.family_option_tv);
        attachtment_type_tv = (TextView)findViewById(R.id.attachtment_type_tv);
        applicant_iv1 = (ImageView)findViewById(R.id.applicant_iv1);
        applicant_iv2 = (ImageView)findViewById(R.id.applicant_iv2);
        applicant_iv3 = (ImageView)findViewById(R.id.applicant_iv3);
        applicant_iv4 = (ImageView)findViewById(R.id.applicant_iv4);
        insured_iv1 = (ImageView)findViewById(R.id.insured_iv1);
        insured_iv2 = (ImageView)findViewById(R.id.insured_iv2);
        sendcode_btn = (Button)findViewById(R.id.sendcode_btn);
        phone_submit_btn = (Button)findViewById(R.id.phone_submit_btn);
        applicant_submit_btn = (Button)findViewById(R.id.applicant_submit_btn);
        insured_submit_btn = (Button)findViewById(R.id.insured_submit_btn);

        top_title.setText("编辑");

        unable_change_tv = (TextView)findViewById(R.id.unable_change_tv);

        applicantname_wait_tv = (TextView)findViewById(R.id.applicantname_wait_tv);
        applicant_idcard_wait_tv = (TextView)findViewById(R.id.applicant_idcard_wait_tv);
        phone_wait_tv = (TextView)findViewById(R.id.phone_wait_tv);
        insurename_wait_tv = (TextView)findViewById(R.id.insurename_wait_tv);
        insured_idcard_wait_tv = (TextView)findViewById(R.id.insured_idcard_wait_tv);

        // Every view that reacts to taps uses this activity as its listener, so a new tappable
        // view also needs its own case in onClick.
        back_btn.setOnClickListener(this);
        editList_tv.setOnClickListener(this);
        alter_phone_relayout.setOnClickListener(this);
        alter_applicant_relayout.setOnClickListener(this);
        alter_insured_relayout.setOnClickListener(this);
        applicantname_option_tv.setOnClickListener(this);
        idcardnumber_option_tv.setOnClickListener(this);
        insuredname_option_tv.setOnClickListener(this);
        insured_idcardnumber_option_tv.setOnClickListener(this);
        insuredidcard_option_tv.setOnClickListener(this);
        family_option_tv.setOnClickListener(this);
        sendcode_btn.setOnClickListener(this);
        phone_submit_btn.setOnClickListener(this);
        applicant_submit_btn.setOnClickListener(this);
        insured_submit_btn.setOnClickListener(this);
        applicant_iv1.setOnClickListener(this);
        applicant_iv2.setOnClickListener(this);
        applicant_iv3.setOnClickListener(this);
        applicant_iv4.setOnClickListener(this);
        insured_iv1.setOnClickListener(this);
        insured_iv2.setOnClickListener(this);
    }

    /**
     * Builds the detail request from the launching Intent's extras. A missing extra yields null,
     * and org.json's put removes a key given a null value, so the request would then simply lack
     * that id.
     */
    JSONObject configParams(){
        JSONObject param = new JSONObject();
        try {
            param.put("groupContractId",getIntent().getStringExtra("contractId"));
            param.put("applicantId",getIntent().getStringExtra("applicantId"));
            param.put("insuredId",getIntent().getStringExtra("insuredId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Every ResultPresenter reply comes here, keyed by command: 2 is status, 7 and 23 are
     * verification codes, 13 is the phone change, and 14 and 15 are the applicant and insured
     * apply requests. These numbers are separate from the upload ids handled by mHandler, even
     * though 13 and 14 appear in both.
     */
    @Override
    public void executeResult(JSONObject request_result, int command) {
        // Stores the exp and token returned with the code for the current number. A missing key
        // throws at that read, leaving that field and any after it as they were.
        if (command == 7){
            try {
                exp = request_result.getString("exp");
                token = request_result.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (command == 23){
            try {
                exp1 = request_result.getString("exp");
                token1 = request_result.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (command == 13){
            // On success both countdowns are stopped and the send button reset, so a running timer
            // cannot later change the button. The dialog then closes and the policy is reloaded so
            // the labels pick up the new number. Otherwise the server's message is shown.
            try {
                if (request_result.getBoolean("updateSuccess")){
                    Toast.makeText(this,"您的手机号已经修改成功",Toast.LENGTH_SHORT).show();
                    init_phonenumber.setText(mobile);
                    sendcode_btn.setEnabled(true);
                    sendcode_btn.setText("获取验证码");
                    if (messageTimer!= null){
                        messageTimer.cancel();
                        messageTimer=null;
                    }
                    if (messageTimer1!= null){
                        messageTimer1.cancel();
                        messageTimer1=null;
                    }
                    // phone_dialog is set at this point because command 13 is only sent from that
                    // dialog's button.
                    phone_dialog.dismiss();
                    presenter.getBaodanDetail(configParams());
                }else {
                    Toast.makeText(this,request_result.getString("message"),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (command == 14 || command == 15){
            Toast.makeText(this,"您的申请已经提交，请耐心等待",Toast.LENGTH_SHORT).show();
            applicant_iv1.setImageResource(R.drawable.uploadimg_bg);
            applicant_iv2.setImageResource(R.drawable.uploadimg_bg);
            applicant_iv3.setImageResource(R.drawable.uploadimg_bg);
            applicant_iv4.setImageResource(R.drawable.uploadimg_bg);
            insured_iv2.setImageResource(R.drawable.uploadimg_bg);
            insured_iv1.setImageResource(R.drawable.uploadimg_bg);
            toubaoren_z.clear();
            toubaoren_f.clear();
            beibaoren_t_z.clear();
            beibaoren_t_f.clear();
            beibaoren_z.clear();
            beibaoren_f.clear();
            resultPresenter.getResult(2, UrlConfig.AIServiceUrl + "endorse/status",configStatusParams());
        }else if (command == 2){
            try {
                if (request_result.getBoolean("flag")){
                    //是否可以修改
                    unable_change_tv.setVisibility(View.VISIBLE);
                    phone_submit_btn.setEnabled(false);
                    applicant_submit_btn.setEnabled(false);
                    insured_submit_btn.setEnabled(false);
                }else {
                    unable_change_tv.setVisibility(View.GONE);
                }
                String typeId = request_result.getString("typeId");  //1投保人，2被保险人
                String updateType = request_result.getString("updateType"); //1姓名，2证件号码，3手机号
                // Values other than the ones handled leave every marker hidden, and typeId "2" has
                // no phone marker. The markers are only ever shown here, never hidden again.
                if (typeId.equals("1")){
                    if (updateType.equals("1")){
                        applicantname_wait_tv.setVisibility(View.VISIBLE);
                    }else if (updateType.equals("2")){
                        applicant_idcard_wait_tv.setVisibility(View.VISIBLE);
                    }else if (updateType.equals("3")){
                        phone_wait_tv.setVisibility(View.VISIBLE);
                    }
                }else if (typeId.equals("2")){
                    if (updateType.equals("1")){
                        insurename_wait_tv.setVisibility(View.VISIBLE);
                    }else if (updateType.equals("2")){
                        insured_idcard_wait_tv.setVisibility(View.VISIBLE);
                    }
                }

                if (request_result.getBoolean("flag")){
                    canAlter = true;
                }else {
                    canAlter = false;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Presenter failures only show a toast; no field or view state is rolled back.
     */
    @Override
    public void showLoadFailMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    /**
     * Runs on the main thread once per second with the count left in SecondCounter. Counts 59 down
     * to 1 show as seconds and keep the button disabled; 0 re-enables it and stops the timer,
     * about sixty seconds after the press.
     */
    public void updateSencondlable(int count){
        if (count == 0){
            sendcode_btn.setEnabled(true);
            sendcode_btn.setText("获取验证码");
            messageTimer.cancel();
            messageTimer=null;
        }else {
            sendcode_btn.setText(count+"s");
            sendcode_btn.setEnabled(false);
        }
    }

    /**
     * The same countdown for the send button inside the phone dialog, driven by SecondOtherCounter
     * and messageTimer1, with text and enabled state set through AlterPhoneDialog.setButtonStatus.
     */
    public void updateSencondlableOther(int count){
        if (count == 0){
            phone_dialog.setButtonStatus(true,"获取验证码");
            messageTimer1.cancel();
            messageTimer1=null;
        }else {
            phone_dialog.setButtonStatus(false,count+"s");
        }
    }

    /**
     * Builds the request body asking for a code to the policy's current number.
     */
    JSONObject configSendcodeParams(){
        JSONObject param = new JSONObject();
        try {
            param.put("mobilePhone",mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Builds the same shape of body, but for the new number typed into the dialog.
     */
    JSONObject configNewPhoneCodeParams(String phone){
        JSONObject param = new JSONObject();
        try {
            param.put("mobilePhone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Builds the body for checking the code sent to the current number. It pairs the typed code
     * with the exp and token saved from command 7, so the send-code reply must have arrived first.
     */
    JSONObject configOldPhoneParams(){
        JSONObject param = new JSONObject();
        try {
            param.put("mobilePhone",mobile);
            param.put("verifyCode",code_edit.getText().toString());
            param.put("exp",exp);
            param.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Builds the body for the number change itself: the new number, its code, and exp1 and token1
     * from command 23, together with the policy ids taken from selectBaodan.
     */
    JSONObject configPhoneParams(String phone,String code){
        JSONObject param = new JSONObject();
        try {
            param.put("applicantId",selectBaodan.getApplicantId());
            param.put("contractId",selectBaodan.getContractId());
            param.put("contractCode",selectBaodan.getContractCode());
            param.put("mobile",phone);
            param.put("verifyCode",code);
            param.put("exp",exp1);
            param.put("token",token1);
            param.put("insuredId",selectBaodan.getInsuredId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Needs return_tbr to hold at least two entries, which mHandler checks before calling. They
     * are joined with a semicolon, so u1 and u2 give "u1;u2"; updateType carries applicantType.
     */
    JSONObject configApplicantParams(){
        JSONObject param = new JSONObject();
        try {
            param.put("contractId",selectBaodan.getContractId());
            param.put("contractCode",selectBaodan.getContractCode());
            param.put("applicantId",selectBaodan.getApplicantId());
            param.put("insuredId",selectBaodan.getInsuredId());
            param.put("urls",return_tbr.get(0)+";"+return_tbr.get(1));
            param.put("updateType",applicantType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Reads the first four entries of list, so callers must pass at least four; [a, b, c, d]
     * becomes "a;b;c;d". attachmentType tells the request which kind of document the four images
     * are.
     */
    JSONObject configInsuredParams(List<String> list){
        JSONObject param = new JSONObject();
        try {
            param.put("contractId",selectBaodan.getContractId());
            param.put("contractCode",selectBaodan.getContractCode());
            param.put("applicantId",selectBaodan.getApplicantId());
            param.put("insuredId",selectBaodan.getInsuredId());
            param.put("urls",list.get(0)+";"+list.get(1)+";"+list.get(2)+";"+list.get(3));
            param.put("updateType",insuredType);
            param.put("attachmentType",attachmentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * The status is looked up by applicant id alone, which is why selectBaodan must already be
     * set.
     */
    JSONObject configStatusParams(){
        JSONObject param = new JSONObject();
        try {
            param.put("applicantId",selectBaodan.getApplicantId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Handles analytics page tracking. onPageStart here and onPageEnd in onPause use the same
     * class name, so each visit is recorded as a pair.
     */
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

    /**
     * The three sections fold and unfold, the option chips set the change-type codes, the image
     * slots open the picker or a preview, and the buttons drive the phone and upload flows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.editList_tv:
                // The applicant id is read from selectBaodan, so this does nothing until the policy
                // detail has loaded.
                if (selectBaodan == null){
                    break;
                }
                Intent intent = new Intent(this, EndoreListActivity.class);
                intent.putExtra("applicantId",selectBaodan.getApplicantId());
                startActivity(intent);
                break;
            // The flag flips first, so the first tap on a collapsed section (flag true) makes it
            // visible and applies the unfolded background.
            case R.id.alter_phone_relayout:
                phoneIsfold = !phoneIsfold;
                alterphone_linelayout.setVisibility(phoneIsfold?View.GONE:View.VISIBLE);
                if (phoneIsfold){
                    alter_phone_relayout.setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    alter_phone_relayout.setBackgroundResource(R.drawable.unfload_bg);
                }
                break;
            case R.id.alter_applicant_relayout:
                applicantIsfold = !applicantIsfold;
                alter_toubaoren_linelayout.setVisibility(applicantIsfold?View.GONE:View.VISIBLE);
                if (applicantIsfold){
                    alter_applicant_relayout.setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    alter_applicant_relayout.setBackgroundResource(R.drawable.unfload_bg);
                }
                break;
            case R.id.alter_insured_relayout:
                insuredIsfold = !insuredIsfold;
                alter_beibaoren_linelayout.setVisibility(insuredIsfold?View.GONE:View.VISIBLE);
                if (insuredIsfold){
                    alter_insured_relayout.setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    alter_insured_relayout.setBackgroundResource(R.drawable.unfload_bg);
                }
                break;
            // The sixty-second countdown starts straight away, before the code request answers,
            // and the reply lands in executeResult as command 7.
            case R.id.sendcode_btn:
                if (messageTimer != null){
                    messageTimer.cancel();
                }
                messageTimer = new Timer();
                messageTimer.schedule(new SecondCounter(), 1000, 1000);
                resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode",configSendcodeParams());
                break;
            // This is step one of a phone change. The code for the current number is checked
            // directly through OkHttpNetTask instead of the presenter. Only a reply whose code
            // parses to 100000 and whose data is true opens the dialog for the new number. The
            // other success overloads and onFailure do nothing.
            case R.id.phone_submit_btn:
                if (code_edit.getText().toString().length() == 0){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                OkHttpNetTask.ResultCallback callBack = new OkHttpNetTask.ResultCallback() {
                    @Override
                    public void onSuccess(InputStream inputStream) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        JSONObject request_result = null;
                        try {
                            request_result = new JSONObject(json);
                            if (Integer.parseInt(request_result.getString("code")) == 100000){
                                if (request_result.getBoolean("data")){
                                    // A new dialog is built on every successful check and kept in
                                    // phone_dialog, which executeResult dismisses once the change
                                    // succeeds.
                                    phone_dialog = new AlterPhoneDialog(InsuranceChangeActivity.this);
                                    phone_dialog.setSendCodeButton(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The new number must pass StringUtil.isMobileNO and
                                            // differ from mobile before the dialog's countdown
                                            // starts and a code is requested as command 23.
                                            if (!StringUtil.isMobileNO(phone_dialog.getPhone())){
                                                Toast.makeText(InsuranceChangeActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                                            }else if (mobile.equals(phone_dialog.getPhone())){
                                                Toast.makeText(InsuranceChangeActivity.this,"输入手机号与原手机号一致，无需修改",Toast.LENGTH_SHORT).show();
                                            }else {
                                                if (messageTimer1 != null){
                                                    messageTimer1.cancel();
                                                }
                                                messageTimer1 = new Timer();
                                                messageTimer1.schedule(new SecondOtherCounter(), 1000, 1000);
                                                resultPresenter.getResult(23, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode",configNewPhoneCodeParams(phone_dialog.getPhone()));
                                            }

                                        }
                                    });
                                    // The positive button only closes the dialog; sending the
                                    // change is wired to the negative button below.
                                    phone_dialog.setPositiveButton(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Sends the new number and its code as command 13 once a code
                                    // has been typed.
                                    phone_dialog.setNegativeButton(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (phone_dialog.getCode().length() == 0){
                                                Toast.makeText(InsuranceChangeActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                                            }else {
                                                resultPresenter.getResult(13, UrlConfig.AIServiceUrl + "customer/mobile/modify",configPhoneParams(phone_dialog.getPhone(),phone_dialog.getCode()));
                                            }
                                        }
                                    });
                                    phone_dialog.show();
                                }else {
                                    Toast.makeText(InsuranceChangeActivity.this,"验证码校验失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                };

                OkHttpNetTask.post(true,UrlConfig.AIServiceUrl + "verifycode/validateVerifyCode",configOldPhoneParams(),callBack);
                break;
            // Choosing one chip of a pair deselects and restyles the other. Tapping the chip that
            // is already selected does nothing, so a code can switch between "1" and "2" but never
            // return to empty.
            case R.id.applicantname_option_tv:
                if (!applicantnameIsSelected){
                    applicantnameIsSelected = true;
                    applicantidcardnumberIsSelected = false;
                    applicantType = "1";
                    applicantname_option_tv.setBackgroundResource(R.drawable.button_style_corner);
                    applicantname_option_tv.setTextColor(getResources().getColor(R.color.white));
                    idcardnumber_option_tv.setBackgroundResource(R.drawable.backgroun_edit);
                    idcardnumber_option_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                }
                break;
            case R.id.idcardnumber_option_tv:
                if (!applicantidcardnumberIsSelected){
                    applicantnameIsSelected = false;
                    applicantidcardnumberIsSelected = true;
                    applicantType = "2";
                    applicantname_option_tv.setBackgroundResource(R.drawable.backgroun_edit);
                    applicantname_option_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                    idcardnumber_option_tv.setBackgroundResource(R.drawable.button_style_corner);
                    idcardnumber_option_tv.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.insuredname_option_tv:
                if (!insurednameIsSelected){
                    insurednameIsSelected = true;
                    insuredidcardnumberIsSelected = false;
                    insuredType = "1";
                    insuredname_option_tv.setBackgroundResource(R.drawable.button_style_corner);
                    insuredname_option_tv.setTextColor(getResources().getColor(R.color.white));
                    insured_idcardnumber_option_tv.setBackgroundResource(R.drawable.backgroun_edit);
                    insured_idcardnumber_option_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                }
                break;
            case R.id.insured_idcardnumber_option_tv:
                if (!insuredidcardnumberIsSelected){
                    insurednameIsSelected = false;
                    insuredidcardnumberIsSelected = true;
                    insuredType = "2";
                    insuredname_option_tv.setBackgroundResource(R.drawable.backgroun_edit);
                    insuredname_option_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                    insured_idcardnumber_option_tv.setBackgroundResource(R.drawable.button_style_corner);
                    insured_idcardnumber_option_tv.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            // This also rewrites the caption in attachtment_type_tv to match the chosen document
            // type.
            case R.id.insuredidcard_option_tv:
                if (!idcardIsSelected){
                    idcardIsSelected = true;
                    familyIsSelected = false;
                    attachmentType = "1";
                    attachtment_type_tv.setText("被保险人身份证(正反面)：");
                    insuredidcard_option_tv.setBackgroundResource(R.drawable.button_style_corner);
                    insuredidcard_option_tv.setTextColor(getResources().getColor(R.color.white));
                    family_option_tv.setBackgroundResource(R.drawable.backgroun_edit);
                    family_option_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                }
                break;
            case R.id.family_option_tv:
                if (!familyIsSelected){
                    idcardIsSelected = false;
                    familyIsSelected = true;
                    attachmentType = "2";
                    attachtment_type_tv.setText("被保险人户口本首页和户口页：");
                    insuredidcard_option_tv.setBackgroundResource(R.drawable.backgroun_edit);
                    insuredidcard_option_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                    family_option_tv.setBackgroundResource(R.drawable.button_style_corner);
                    family_option_tv.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            // Each slot stores its key in photokey. If its list is empty, it opens a one-photo
            // picker with the camera allowed; otherwise it previews the stored photo. Picker
            // results come back through onActivityResult, routed by photokey.
            case R.id.applicant_iv2:
                photokey = "applicant_iv2";
                if (toubaoren_f.size() == 0){
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(toubaoren_f)
                            .start(InsuranceChangeActivity.this);
                }else {
                    PhotoPreview.builder()
                            .setPhotos(toubaoren_f)
                            .setCurrentItem(0)
                            .start(InsuranceChangeActivity.this);
                }
                break;
            case R.id.applicant_iv1:
                photokey = "applicant_iv1";
                if (toubaoren_z.size() == 0){
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(toubaoren_z)
                            .start(InsuranceChangeActivity.this);
                }else {
                    PhotoPreview.builder()
                            .setPhotos(toubaoren_z)
                            .setCurrentItem(0)
                            .start(InsuranceChangeActivity.this);
                }
                break;
            case R.id.applicant_iv3:
                photokey = "applicant_iv3";
                if (beibaoren_t_z.size() == 0){
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(beibaoren_t_z)
                            .start(InsuranceChangeActivity.this);
                }else {
                    PhotoPreview.builder()
                            .setPhotos(beibaoren_t_z)
                            .setCurrentItem(0)
                            .start(InsuranceChangeActivity.this);
                }
                break;
            case R.id.applicant_iv4:
                photokey = "applicant_iv4";
                if (beibaoren_t_f.size() == 0){
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(beibaoren_t_f)
                            .start(InsuranceChangeActivity.this);
                }else {
                    PhotoPreview.builder()
                            .setPhotos(beibaoren_t_f)
                            .setCurrentItem(0)
                            .start(InsuranceChangeActivity.this);
                }
                break;
            case R.id.insured_iv1:
                photokey = "insured_iv1";
                if (beibaoren_z.size() == 0){
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(beibaoren_z)
                            .start(InsuranceChangeActivity.this);
                }else {
                    PhotoPreview.builder()
                            .setPhotos(beibaoren_z)
                            .setCurrentItem(0)
                            .start(InsuranceChangeActivity.this);
                }
                break;
            case R.id.insured_iv2:
                photokey = "insured_iv2";
                if (beibaoren_f.size() == 0){
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(beibaoren_f)
                            .start(InsuranceChangeActivity.this);
                }else {
                    PhotoPreview.builder()
                            .setPhotos(beibaoren_f)
                            .setCurrentItem(0)
                            .start(InsuranceChangeActivity.this);
                }
                break;
            // isComittype is set before validation so mHandler builds the applicant request for
            // this upload. The batch is the applicant_iv1 path followed by the applicant_iv2 path,
            // uploaded as IDENTITY under id 13.
            case R.id.applicant_submit_btn: //投保人提交
                isComittype = 1;
                if (applicantType.equals("")){
                    Toast.makeText(this,"请选择投保人信息的修改类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (toubaoren_z.size() == 0 || toubaoren_f.size() == 0){
                    Toast.makeText(this,"请上传投保人的身份证照片",Toast.LENGTH_SHORT).show();
                    return;
                }

                // toubaoren is reused between submissions, so it is emptied first to keep the
                // batch at exactly two paths, the count mHandler checks for.
                if(toubaoren.size()!=0){
                    toubaoren.clear();
                }
                toubaoren.addAll(toubaoren_z);
                toubaoren.addAll(toubaoren_f);
                UploadData(toubaoren,"IDENTITY",13);
                break;
            // All four insured-side slots must be filled whichever attachment type is chosen.
            case R.id.insured_submit_btn: //被保险人信息提交
                isComittype = 2;
                if (insuredType.equals("")){
                    Toast.makeText(this,"请选择被保险人信息的修改类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (attachmentType.equals("")){
                    Toast.makeText(this,"请选择证件类型",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (beibaoren_t_z.size() == 0 || beibaoren_t_f.size() == 0 ||beibaoren_z.size() == 0 || beibaoren_f.size() == 0){
                    Toast.makeText(this,"请上传相关证件图片",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both batch lists are emptied first; otherwise repeated submissions would grow
                // them past the sizes mHandler checks, which are two per stage or four in one
                // batch.
                if(beibaoren_t.size()!=0){
                    beibaoren_t.clear();
                }
                if(beibaoren.size()!=0){
                    beibaoren.clear();
                }
                beibaoren_t.addAll(beibaoren_t_z);
                beibaoren_t.addAll(beibaoren_t_f);
                beibaoren.addAll(beibaoren_z);
                beibaoren.addAll(beibaoren_f);

                // With attachmentType "2" the upload runs in two stages: beibaoren_t goes up first
                // as IDENTITY under 13, then mHandler sends beibaoren under 14. With "1"
                // everything goes as one IDENTITY batch. attachmentType cannot be empty here
                // because of the earlier check.
                if (!attachmentType.equals("") && !attachmentType.equals("1"))
                {
                    if (attachmentType.equals("2")){
                        UploadData(beibaoren_t,"IDENTITY",13);
                    }
                }else if (attachmentType.equals("") || attachmentType.equals("1")){
                    // beibaoren now holds four paths in the order beibaoren_z, beibaoren_f,
                    // beibaoren_t_z, beibaoren_t_f, which matches the size-four check in mHandler.
                    beibaoren.addAll(beibaoren_t);
                    UploadData(beibaoren,"IDENTITY",13);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only results with RESULT_OK and request code 233 or 666 are handled. The paths come from the
     * SELECTED_PHOTOS extra and replace the list of the slot named by photokey. An empty selection
     * resets that slot to the placeholder and returns early.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            ArrayList<String> photos = null;
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (photos != null) {
                    switch (photokey){
                        case "applicant_iv1":
                            if (toubaoren_z.size() != 0){
                                toubaoren_z.clear();
                            }
                            // Clearing before addAll replaces the slot's path instead of
                            // appending, so each slot keeps a single path.
                            toubaoren_z.addAll(photos);
                            if (toubaoren_z.size() == 0){
                                applicant_iv1.setImageResource(R.drawable.uploadimg_bg);
                                return;
                            }
                            // Glide loads the local file as a Uri, center-cropped, showing a
                            // thumbnail at one tenth of full size first, a photo icon while
                            // loading and a broken-image icon on error; the other slots repeat
                            // this.
                            Uri uri_z = Uri.fromFile(new File(toubaoren_z.get(0)));
                            // The isDestroyed check skips loading when the activity is already
                            // destroyed by the time the picker result arrives.
                            if (!this.isDestroyed()){
                                Glide.with(this)
                                        .load(uri_z)
                                        .centerCrop()
                                        .thumbnail( 0.1f )
                                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                        .error(R.drawable.__picker_ic_broken_image_black_48dp )
                                        .into(applicant_iv1);
                            }
                            break;
                        case "applicant_iv2":
                            if (toubaoren_f.size() != 0){
                                toubaoren_f.clear();
                            }
                            toubaoren_f.addAll(photos);
                            if (toubaoren_f.size() == 0){
                                applicant_iv2.setImageResource(R.drawable.uploadimg_bg);
                                return;
                            }
                            Uri uri_f = Uri.fromFile(new File(toubaoren_f.get(0)));
                            Glide.with(this)
                                    .load(uri_f)
                                    .centerCrop()
                                    .thumbnail( 0.1f )
                                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                    .error(R.drawable.__picker_ic_broken_image_black_48dp )
                                    .into(applicant_iv2);
                            break;
                        case "applicant_iv3":
                            if (beibaoren_t_z.size() != 0){
                                beibaoren_t_z.clear();
                            }
                            beibaoren_t_z.addAll(photos);
                            if (beibaoren_t_z.size() == 0){
                                applicant_iv3.setImageResource(R.drawable.uploadimg_bg);
                                return;
                            }
                            Uri uri_t_z = Uri.fromFile(new File(beibaoren_t_z.get(0)));
                            Glide.with(this)
                                    .load(uri_t_z)
                                    .centerCrop()
                                    .thumbnail( 0.1f )
                                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                    .error(R.drawable.__picker_ic_broken_image_black_48dp )
                                    .into(applicant_iv3);
                            break;
                        case "applicant_iv4":
                            if (beibaoren_t_f.size() != 0){
                                beibaoren_t_f.clear();
                            }
                            beibaoren_t_f.addAll(photos);
                            if (beibaoren_t_f.size() == 0){
                                applicant_iv4.setImageResource(R.drawable.uploadimg_bg);
                                return;
                            }
                            Uri uri_t_f = Uri.fromFile(new File(beibaoren_t_f.get(0)));
                            Glide.with(this)
                                    .load(uri_t_f)
                                    .centerCrop()
                                    .thumbnail( 0.1f )
                                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                    .error(R.drawable.__picker_ic_broken_image_black_48dp )
                                    .into(applicant_iv4);
                            break;
                        case "insured_iv1":
                            if (beibaoren_z.size() != 0){
                                beibaoren_z.clear();
                            }
                            beibaoren_z.addAll(photos);
                            if (beibaoren_z.size() == 0){
                                insured_iv1.setImageResource(R.drawable.uploadimg_bg);
                                return;
                            }
                            Uri uri_beibaoz = Uri.fromFile(new File(beibaoren_z.get(0)));
                            Glide.with(this)
                                    .load(uri_beibaoz)
                                    .centerCrop()
                                    .thumbnail( 0.1f )
                                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                    .error(R.drawable.__picker_ic_broken_image_black_48dp )
                                    .into(insured_iv1);
                            break;
                        case "insured_iv2":
                            if (beibaoren_f.size() != 0){
                                beibaoren_f.clear();
                            }
                            beibaoren_f.addAll(photos);
                            if (beibaoren_f.size() == 0){
                                insured_iv2.setImageResource(R.drawable.uploadimg_bg);
                                return;
                            }
                            Uri uri_beibaof = Uri.fromFile(new File(beibaoren_f.get(0)));
                            Glide.with(this)
                                    .load(uri_beibaof)
                                    .centerCrop()
                                    .thumbnail( 0.1f )
                                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                    .error(R.drawable.__picker_ic_broken_image_black_48dp )
                                    .into(insured_iv2);
                            break;
                    }

                }
            }
        }
    }

    /**
     * Shows the progress dialog and hands the paths to upload.uploadCOSFile with commandId, which
     * mHandler's cases match. An empty list returns before the dialog appears, so no handler step
     * follows.
     */
    public void UploadData(ArrayList<String> data , String type , int commandId){
        String items = "";
        if(data.size()==0){
            return;
        }

        for(int i=0;i<data.size();i++){
            items = items +data.get(i)+",";
        }
        if(dialog_progress!=null){
            dialog_progress.showDialog();
        }

        upload.uploadCOSFile(commandId,data);
    }

    /**
     * Ticks once a second after a one-second delay. count starts at 60 and is decremented inside
     * the posted Runnable on the main thread, so the first tick shows 59s and the sixtieth reaches
     * 0, where updateSencondlable stops the timer.
     */
    class SecondCounter extends TimerTask {
        int count = 60;
        @Override
        public void run() {
            timerHandler.post(new Runnable() {
                public void run() {
                    count--;
                    updateSencondlable(count);
                }
            });
        }
    }

    /**
     * The same countdown for the dialog's send button, posting through timerHandler1 to
     * updateSencondlableOther. Each press creates a new task, so count restarts at 60.
     */
    class SecondOtherCounter extends TimerTask{
        int count = 60;
        @Override
        public void run(){
            timerHandler1.post(new Runnable(){
                public void run(){
                    count--;
                    updateSencondlableOther(count);
                }
            });
        }
    }

    /**
     * The presenter's progress hooks do nothing here; uploads show dialog_progress directly
     * instead.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The failure callback without a message is ignored; failures that carry a message go to
     * showLoadFailMsg(String) and appear as a toast.
     */
    @Override
    public void showLoadFailMsg() {

    }
}
