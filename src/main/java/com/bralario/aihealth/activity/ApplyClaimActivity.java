/*
 * Runs a claim-application screen. On creation it reads contract and person ids from the launching
 * intent and asks the server whether this is a first upload. If it is not, the three document
 * slots are filled from the URLs the server returns; if it is, they stay empty until
 * ApplyClaimUpload reports results back through onActivityResult. Three radio groups set
 * chuxianyuanyin, lipeiType and isDiSanfang, and both the document-list dialog and the next button
 * check these values. On a first claim the next button needs two data_z URLs, two data_f URLs and
 * one data_cs URL. It posts them through TiJiao and opens ClaimApplyActivity once the server
 * confirms; on a later claim it opens that screen directly. A connectivity receiver is registered
 * in onCreate and removed in onDestroy; it tracks the network type and closes the progress dialog
 * when the network drops.
 */
package com.bralario.aihealth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.DataListDialog;
import com.bralario.aihealth.javabean.ApplyClaimGetUrl;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.Upload.ICOSUploadListener;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.QCloundCOSUtils;
import com.bralario.aihealth.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for check_list and the three document buttons, which share one switch
 * on the view id in onClick.
 */
public class ApplyClaimActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<String> selectedPhotos=new ArrayList<String>();  //投保人
    private ArrayList<String> selectedPhotos_01=new ArrayList<String>(); //投保人
    private ArrayList<String> selectedPhotosbeitoubao=new ArrayList<String>();  //被保人
    private ArrayList<String> selectedPhotosbeitoubao_01=new ArrayList<String>(); //被保人
    private ArrayList<String> commitList=new ArrayList<String>();
    /**
     * onActivityResult uses this value to pick the target list and ImageView for a picker result:
     * 0 means selectedPhotos and toubaoren, 1 selectedPhotosbeitoubao and beibaoren, 3
     * selectedPhotos_01 and toubaoren_01, 4 selectedPhotosbeitoubao_01 and beibaoren_01.
     */
    private int clickType=0;//点击的图片位置
    private ImageView back_sq,toubaoren_01;
    private ToastUtils mtoast;
    private RadioGroup chuxianRg,typeRg, isbaoxiaoRg;
    private RadioButton jibingRb,yiwaiRb,menzhenRb,zhuyuanRb,istrue,isFalse;
    private Button nextBtn,lipei_toubaoren,lipei_beibaoren,lipei_chushengzhengming;
    private LinearLayout lipei_shenqing_ll;
    private TextView lipei_toubaoren_tv,lipei_chushengzhengming_tv;
    private TextView top_title,lipei_type_warn,check_list,toubaoren_info,beibaoren_info,lipei_beibaoren_tv;
    private ImageView beibaoren,beibaoren_01,toubaoren;
    private static final String TAG="Test ApplyClaimActivity";
    private String Sign=null;
    private String srcFilePath =null;
    private String currentPath=null;
    private String bendisrcPath=null;
    /**
     * Counts successful uploads in uploadPhoto, and submission fires when it reaches 4. The
     * first-claim branch of the next button resets it to 0.
     */
    private int currentindex=0;
    /**
     * These three selection strings use the empty string for nothing chosen. The next button,
     * check_list and nextActivity all read them, and the radio listeners are the only writers
     * after initView.
     */
    private String chuxianyuanyin="";
    private String lipeiType="";
    private String isDiSanfang="";
    private String applicantId;
    private String contractId;
    private String insuredId;
    /**
     * Compared against "true" and "false" in initView and the cause listener, so the launching
     * intent must supply it.
     */
    private  String observePeriodFlag;
    /**
     * String form of isFirstClaim, sent to ClaimApplyActivity as the "isFirst" extra.
     */
    private String isFirst="false";
    /**
     * uploadPhoto appends preview URLs here for type 0 and to hukouben for type 1. getJsonString
     * reads indexes 0 and 1 of each list.
     */
    private List<String> shenfenzheng=new ArrayList<String>();
    private List<String> hukouben=new ArrayList<String>();
    private Dialog_progress dialog_progress;
    private int nettype=0;//区分网络状态 0 2G,3G，1 WIFI
    /**
     * Set once TiJiao is confirmed. After that the next button skips validation and resubmission
     * and goes straight to nextActivity.
     */
    private boolean isUploadSuccess=false;
    private  String applicantName="";
    private  String insuredPersonName="";
    /**
     * Filled by initData on a non-first claim. Their sizes, 2, 2 and 1, decide whether each slot
     * button looks complete and whether it can be opened at all.
     */
    private ArrayList<String> tbrUrlData=new ArrayList<String>();
    private ArrayList<String> bbrUrlData=new ArrayList<String>();
    private  ArrayList<String> csUrlData=new ArrayList<String>();
    /**
     * Set from the last non-applicant entry in the server list. onClick turns it into
     * selector_type 0 when true and 1 when false.
     */
    private boolean isIDENTITY=false;//判断是护照还是身份证
    private boolean isFirstClaim=false;
    /**
     * Each data_* list is cleared and refilled from the "data" extra each time its slot returns.
     * The matching bd_data_* list takes the "bd_data" extra and is sent back as "bd_data" when the
     * slot is reopened.
     */
    private ArrayList<String> data_z=new ArrayList<String>();   //返回的图片urllist投保人
    private ArrayList<String> bd_data_z=new ArrayList<String>();   //返回的图片urllist投保人
    private ArrayList<String> data_f=new ArrayList<String>();   //返回的图片urllist被保人
    private ArrayList<String> bd_data_f=new ArrayList<String>();   //返回的图片urllist被保人
    private ArrayList<String> data_cs=new ArrayList<String>();   //返回的图片urllist出生证明
    private ArrayList<String> bd_data_cs=new ArrayList<String>();   //返回的图片urllist出生证明
    private LinearLayout ly_toubaoren,ly_beibaoren;
    /**
     * One flag per slot, set when the upload screen returns for it. It decides whether reopening
     * the slot sends clicktype "1" with the stored bd_data, or clicktype "0".
     */
    private boolean istbUploadSuccess=false;
    private boolean isbtbUploadSuccess=false;
    private boolean iscsUploadSuccess=false;
    /**
     * Set only from the data_type "14" result. It is forwarded to both the insured and the third
     * slot when they are opened on a first claim.
     */
    private int selector_type=0;//用来判断护照或者身份证
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_qing_li_pei);
        dialog_progress = new Dialog_progress(this);
        // The ids read here go into every request and into the extras for the next screens.
        contractId=getIntent().getStringExtra("contractId");
        applicantId=getIntent().getStringExtra("applicantId");
        insuredId=getIntent().getStringExtra("insuredId");
        observePeriodFlag=getIntent().getStringExtra("observePeriodFlag");
        applicantName=getIntent().getStringExtra("applicantName");
        insuredPersonName=getIntent().getStringExtra("insuredPersonName");
        mtoast= new ToastUtils(this);
        // Registered before anything else; onDestroy unregisters the same myReceiver instance.
        registerReceiver();
        initView();
        // Runs after initView because its callback writes to toubaoren_info, beibaoren_info and
        // the slot buttons, which are looked up there.
        initData();
    }

    /**
     * Posts the three ids to claim/getUrlInfo/contractId and parses the reply with Gson into
     * ApplyClaimGetUrl. The data flag decides between the first-upload and later-upload states.
     */
    private void initData() {
        String url = UrlConfig.AIServiceUrl+"claim/getUrlInfo/contractId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", contractId);
        params.put("applicantId", applicantId);
        params.put("insuredId", insuredId);
        OkHttpNetTask.post(true, url,new JSONObject(params),new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream InputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String responce) {
                Log.d("BBBBB是否首次上传",responce);
                ApplyClaimGetUrl response= new Gson().fromJson(responce,ApplyClaimGetUrl.class);
                // Only the code string "100000" is handled; any other code shows the server
                // message as a toast.
                if (response.getCode().equals("100000")){
                    // A true flag sets both isFirstClaim and isFirst. The slots stay empty and are
                    // filled only by the upload screen.
                    if(response.getData().isFlag()){//首次上传
                        isFirstClaim=true;
                        isFirst="true";
                        toubaoren_info.setText("监护人:"+applicantName);
                        beibaoren_info.setText("被保人:"+insuredPersonName);
                    }else{//非首次上传
                        isFirstClaim=false;
                        isFirst="false";
                        toubaoren_info.setText("监护人:"+applicantName);
                        beibaoren_info.setText("被保人:"+insuredPersonName);
                        // Cleared first so a repeated reply replaces the lists rather than adding
                        // to them.
                        tbrUrlData.clear();
                        csUrlData.clear();
                        bbrUrlData.clear();
                        // Sorts each entry into a list. Applicant entries with attachment type "6"
                        // go to csUrlData and other applicant entries to tbrUrlData; every
                        // non-applicant entry goes to bbrUrlData. Example: applicant "1",
                        // applicant "2", applicant "6", insured "3", insured "4" gives sizes 2, 1
                        // and 2, and isIDENTITY ends false from the last entry, "4".
                        for (int i=0;i<response.getData().getUrlList().size();i++){
                            if (response.getData().getUrlList().get(i).isApplicant()){
                                if (response.getData().getUrlList().get(i).getAttachmentTypeId().equals("6")){
                                    csUrlData.add(response.getData().getUrlList().get(i).getUrl());
                                }else{
                                    tbrUrlData.add(response.getData().getUrlList().get(i).getUrl());
                                }
                            }else if(!response.getData().getUrlList().get(i).isApplicant()){
                                bbrUrlData.add(response.getData().getUrlList().get(i).getUrl());
                                // Runs for each insured entry, so the last insured entry decides
                                // isIDENTITY.
                                if (response.getData().getUrlList().get(i).getAttachmentTypeId().equals("4")||response.getData().getUrlList().get(i).getAttachmentTypeId().equals("5")){
                                    isIDENTITY=false;//passport
                                }else {
                                    isIDENTITY=true;//IDENTITY
                                }
                            }
                        }
                        // A slot is marked complete only on an exact count. Any other count leaves
                        // the button unmarked, and clicking it shows an "incomplete" toast in
                        // onClick.
                        if (tbrUrlData.size()==2){
                            lipei_toubaoren_tv.setVisibility(View.VISIBLE);
                            lipei_toubaoren.setBackgroundResource(R.drawable.bg_shenqinglipei);
                        }
                        if (csUrlData.size()==1){
                            lipei_chushengzhengming_tv.setVisibility(View.VISIBLE);
                            lipei_chushengzhengming.setBackgroundResource(R.drawable.bg_shenqinglipei);
                        }
                        if (bbrUrlData.size()==2){
                            lipei_beibaoren_tv.setVisibility(View.VISIBLE);
                            lipei_beibaoren.setBackgroundResource(R.drawable.bg_shenqinglipei);
                        }

                    }
                }else {
                    mtoast.settext(""+response.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request leaves isFirstClaim false and all three URL lists empty.
                mtoast.settext("网络请求失败");
            }
        });

    }

    /**
     * Looks up the views, sets default selections and attaches the back, next and three
     * radio-group listeners.
     */
    private void initView() {
        lipei_toubaoren =(Button)findViewById(R.id.lipei_toubaoren);

        lipei_beibaoren = (Button)findViewById(R.id.lipei_beibaoren);
        lipei_chushengzhengming=(Button)findViewById(R.id.lipei_chushengzhengming);

        lipei_beibaoren_tv=(TextView)findViewById(R.id.lipei_beibaoren_tv);
        lipei_toubaoren_tv=(TextView)findViewById(R.id.lipei_toubaoren_tv);
        lipei_chushengzhengming_tv=(TextView)findViewById(R.id.lipei_chushengzhengming_tv);

        lipei_chushengzhengming.setOnClickListener(this);
        lipei_toubaoren.setOnClickListener(this);
        lipei_beibaoren.setOnClickListener(this);


        lipei_shenqing_ll=(LinearLayout)findViewById(R.id.lipei_shenqing_ll);
        lipei_type_warn=(TextView)findViewById(R.id.lipei_type_warn);
        check_list=(TextView)findViewById(R.id.check_list);
        check_list.setOnClickListener(this);

        toubaoren_info=(TextView)findViewById(R.id.toubaoren_info);
        beibaoren_info=(TextView)findViewById(R.id.beibaoren_info);

        back_sq=(ImageView)findViewById(R.id.back_btn);
        top_title=(TextView)findViewById(R.id.top_title);
        top_title.setText("申请理赔");


        chuxianRg=(RadioGroup)findViewById(R.id.chuxianRg);
        typeRg=(RadioGroup)findViewById(R.id.typeRg);
        isbaoxiaoRg=(RadioGroup)findViewById(R.id.isbaoxiaoRg);
        jibingRb=(RadioButton)findViewById(R.id.jibingRb);
        yiwaiRb=(RadioButton)findViewById(R.id.yiwaiRb);
        menzhenRb=(RadioButton)findViewById(R.id.menzhenRb);
        zhuyuanRb=(RadioButton)findViewById(R.id.zhuyuanRb);
        istrue=(RadioButton)findViewById(R.id.istrue);
        isFalse=(RadioButton)findViewById(R.id.isFalse);
        nextBtn =(Button)findViewById(R.id.nextbtn);

        // Outside the observation period, 疾病, 住院 and 否 are preselected and their strings set
        // directly. The group listeners are attached later in this method, so these setChecked
        // calls don't trigger them.
        if(observePeriodFlag.equals("false")){
            chuxianyuanyin="疾病";
            lipeiType="住院";
            isDiSanfang="否";
            jibingRb.setChecked(true);
            jibingRb.setTextColor(0xFFFFFFFF);
            zhuyuanRb.setChecked(true);
            zhuyuanRb.setTextColor(0xFFFFFFFF);
            isFalse.setChecked(true);
            isFalse.setTextColor(0xFFFFFFFF);
        }

        //    初始化事件(返回)
        back_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without a result, unlike the Back key in onKeyDown, which returns result
                // "2".
                finish();
            }
        });

        //  下一步按钮
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.nextbtn:
                            // After a confirmed submission, every press simply opens
                            // ClaimApplyActivity again.
                            if(isUploadSuccess){
                                nextActivity();
                            }else{
                                if(isFirst.equals("true")){
                                    // Counter reset before a new submission attempt.
                                    currentindex=0;
                                    if(observePeriodFlag.equals("true")){
                                        // Selections are checked only inside the observation
                                        // period; otherwise initView has already filled all three
                                        // fields.
                                        if (chuxianyuanyin==null||chuxianyuanyin==""||lipeiType==null||lipeiType==""||isDiSanfang==null||isDiSanfang==""){
                                            mtoast.settext("请选择出险原因及理赔类型");
                                            return;
                                        }
                                    }
                                    // The exact counts match the indexes getJsonString_01 reads,
                                    // so an incomplete slot is stopped here instead of throwing
                                    // there.
                                    if(data_z.size()!=2||data_f.size()!=2||data_cs.size()!=1){
                                        mtoast.settext("请继续选择图片");
                                        return;
                                    }
                                    // The dialog is dismissed when TiJiao() gets its answer or
                                    // fails, or when the network drops.
                                    dialog_progress.showDialog();
                                    // Builds the five-key URL map from the returned upload URLs
                                    // and submits it. TiJiao alone decides whether to move on.
                                    String urlsJson=getJsonString_01();
                                    TiJiao(urlsJson);
                                }else{
                                    // On a later claim both branches run the same three-field
                                    // check, and nothing is submitted before nextActivity.
                                    if(observePeriodFlag.equals("true")){
                                        if (chuxianyuanyin==null||chuxianyuanyin==""||lipeiType==null||lipeiType==""||isDiSanfang==null||isDiSanfang==""){
                                            mtoast.settext("请选择出险原因及理赔类型");
                                            return;
                                        }
                                    }else{
                                        if (chuxianyuanyin==null||chuxianyuanyin==""||lipeiType==null||lipeiType==""||isDiSanfang==null||isDiSanfang==""){
                                            mtoast.settext("请选择出险原因及理赔类型");
                                            return;
                                        }
                                    }
                                    nextActivity();
                                }
                            }
                            break;
                        default:
                            break;
                }
            }
        });


        /**
         * 出险原因
         */
        chuxianRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Handles the cause group. Choosing 意外 rules out 指定门诊, and choosing 疾病 re-enables
                // it.
                switch (checkedId){
                    case R.id.jibingRb:
                        // Inside the observation period 疾病 is refused: both buttons are unchecked
                        // and chuxianyuanyin is cleared, so check_list and the next button ask for
                        // a choice again.
                        if(observePeriodFlag.equals("true")){
                            mtoast.settext("在观察期内，不可申请理赔");
                            jibingRb.setChecked(false);
                            yiwaiRb.setChecked(false);
                            yiwaiRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                            chuxianyuanyin="";
                        }else{
                            yiwaiRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                            jibingRb.setTextColor(0xFFFFFFFF);
                            chuxianyuanyin="疾病";
                            // Undoes what 意外 did to menzhenRb. Its text colour depends on whether
                            // 住院 is the current type.
                            menzhenRb.setEnabled(true);
                            menzhenRb.setBackgroundResource(R.drawable.radiobtn_selector);
                            if(lipeiType.equals("住院")){
                                menzhenRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                            }else{
                                menzhenRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.white));
                            }
                        }
                        break;
                    // Disables menzhenRb. If 指定门诊 was chosen, lipeiType is cleared so a new type
                    // must be picked before check_list or the next button accept the form.
                    case R.id.yiwaiRb:
                        jibingRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                        yiwaiRb.setTextColor(0xFFFFFFFF);
                        chuxianyuanyin="意外";
                        menzhenRb.setEnabled(false);
                        menzhenRb.setBackgroundColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_6));
                        menzhenRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                        if(lipeiType.equals("指定门诊")){
                            lipeiType="";
                        }
                        break;

                }



            }
        });
        /**
         * 理赔类型
         */
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sets lipeiType; lipei_type_warn is shown only while 指定门诊 is selected.
                switch (checkedId){
                    case R.id.menzhenRb:
                        zhuyuanRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                        menzhenRb.setTextColor(0xFFFFFFFF);
                        lipeiType="指定门诊";
                        lipei_type_warn.setVisibility(View.VISIBLE);
                        break;
                    case R.id.zhuyuanRb:
                        menzhenRb.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                        zhuyuanRb.setTextColor(0xFFFFFFFF);
                        lipeiType="住院";
                        lipei_type_warn.setVisibility(View.GONE);
                        break;

                }
            }
        });
        /**
         * 是否发起第三方申请
         */
        isbaoxiaoRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sets isDiSanfang to 是 or 否, which travels to ClaimApplyActivity unchanged.
                switch (checkedId){
                    case R.id.istrue:
                        isFalse.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                        istrue.setTextColor(0xFFFFFFFF);
                        isDiSanfang="是";
                        break;
                    case R.id.isFalse:
                        istrue.setTextColor(ApplyClaimActivity.this.getResources().getColor(R.color.text_color_4));
                        isFalse.setTextColor(0xFFFFFFFF);
                        isDiSanfang="否";
                        break;

                }
            }
        });



    }
    /**
     * Passes the three selections, isFirst and the three ids on to ClaimApplyActivity. Request
     * code 1 is what onActivityResult watches for a finishing reply.
     */
    public void  nextActivity(){
        Intent intent = new Intent(ApplyClaimActivity.this,ClaimApplyActivity.class);
        intent.putExtra("chuxianyuanyin",chuxianyuanyin+"");
        intent.putExtra("lipeiType",lipeiType+"");
        intent.putExtra("isDiSanfang",isDiSanfang+"");
        intent.putExtra("isFirst",isFirst);
        intent.putExtra("contractId",contractId);
        intent.putExtra("applicantId",applicantId);
        intent.putExtra("insuredId",insuredId);
        startActivityForResult(intent, 1);
    }


    /**
     * 上传图片到服务器
     */
    public void uploadPhoto(String session,String currentPath,int type){
        // A null path returns without an upload and without advancing currentindex.
        if(currentPath == null) return;
        QCloundCOSUtils.syncUploadFile(ApplyClaimActivity.this, session, currentPath, new ICOSUploadListener() {
            @Override
            public void onUploadProgress(long uploadOffset, long fileLength) {


            }

            @Override
            public void onUploadSucceed(String previewUrl) {
                Log.d(TAG,"上传成功后返回数据内容"+previewUrl);
                if (type==0){
                    shenfenzheng.add(previewUrl);
                }else if(type==1){
                    hukouben.add(previewUrl);
                }

                // Counts across calls, so four successful uploads are needed, for example two of
                // type 0 and two of type 1, before getJsonString can read indexes 0 and 1 of both
                // lists.
                currentindex=currentindex+1;

                if(currentindex==4){
                    String urlsJson=getJsonString();
                    TiJiao(urlsJson);
                }
            }

            @Override
            public void onUploadFailed(int errorCode, String detailMessage) {
                // A failure does not advance currentindex, so the fourth-success submission does
                // not fire.
                mtoast.settext("上传图片失败,请重新点击提交");
            }



        });


    }


    /**
     * 回调图片选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode first: 1 comes from ClaimApplyActivity, 3 from ApplyClaimUpload,
        // and RESULT_OK from the photo picker or preview.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==1) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            if (result != null) {
                // Only result "1" is passed upward: this screen returns result code 1 with the
                // same extra and closes. Other values leave it open.
                if (result.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "1");
                    setResult(1, intent);
                    Log.d(TAG, "申请理赔1列表返回");
                    ApplyClaimActivity.this.finish();
                }
            }
        }else if(resultCode==3){
            // Request code 3 is used only by the three first-claim slot buttons in onClick.
            if (requestCode==3){
                Bundle  bundle = data.getExtras();
                String data_type = bundle.getString("data_type");
                // data_type "13", "14" and "15" route to the applicant, insured and third slot
                // respectively, marking that button complete and setting its flag.
                if (data_type.equals("13")){
                    lipei_toubaoren_tv.setVisibility(View.VISIBLE);
                    lipei_toubaoren.setBackgroundResource(R.drawable.bg_shenqinglipei);
                    // Clearing before addAll keeps only the latest returned set, so the size
                    // checks in the next button see the current count.
                    if (data_z.size()!=0){
                        data_z.clear();
                    }
                    data_z.addAll(data.getExtras().getStringArrayList("data"));
                    bd_data_z.addAll(data.getExtras().getStringArrayList("bd_data"));

                    Log.d("BBBBB返回URl:","Size"+data_f.toString());
                    Log.d("BBBBB返回URl:","Size"+data_z.toString());
                    istbUploadSuccess=true;
                }else if (data_type.equals("14")){
                    lipei_beibaoren_tv.setVisibility(View.VISIBLE);
                    lipei_beibaoren.setBackgroundResource(R.drawable.bg_shenqinglipei);
                    if (data_f.size()!=0){
                        data_f.clear();
                    }
                    // Only the insured slot returns selector_type; it is stored for reopening
                    // slots 2 and 3.
                    selector_type = data.getExtras().getInt("selector_type");
                    data_f.addAll(data.getExtras().getStringArrayList("data"));
                    bd_data_f.addAll(data.getExtras().getStringArrayList("bd_data"));

                    Log.d("BBBBB返回URl:","Size"+data_f.toString());
                    Log.d("BBBBB返回URl:","Size"+data_z.toString());
                    isbtbUploadSuccess=true;
                }else if (data_type.equals("15")){
                    lipei_chushengzhengming_tv.setVisibility(View.VISIBLE);
                    lipei_chushengzhengming.setBackgroundResource(R.drawable.bg_shenqinglipei);
                    if (data_cs.size()!=0){
                        data_cs.clear();
                    }
                    data_cs.addAll(data.getExtras().getStringArrayList("data"));
                    bd_data_cs.addAll(data.getExtras().getStringArrayList("bd_data"));
                    iscsUploadSuccess=true;
                }

            }

        }else if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE||(resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE)) {
            // This local list shadows the field of the same name, so the field is always reached
            // through this.
            ArrayList<String> selectedPhotos = null;
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // clickType picks which list and ImageView get the result. An empty or missing
            // selection clears the list and restores the addview image.
            if(clickType==0){//默认0

                this.selectedPhotos.clear();
                if (selectedPhotos != null) {
                    this.selectedPhotos.addAll(selectedPhotos);
                }
                if (this.selectedPhotos.size() != 0) {
                    Uri uri = Uri.fromFile(new File(this.selectedPhotos.get(0)));
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(toubaoren);
                } else {
                    toubaoren.setImageResource(R.drawable.addview);

                }

            }else if(clickType==1){

                this.selectedPhotosbeitoubao.clear();
                if (selectedPhotos != null) {
                    this.selectedPhotosbeitoubao.addAll(selectedPhotos);
                }

                if (this.selectedPhotosbeitoubao.size() != 0) {
                    Uri uri = Uri.fromFile(new File(this.selectedPhotosbeitoubao.get(0)));
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(beibaoren);
                } else {
                    beibaoren.setImageResource(R.drawable.addview);
                }
            }else if(clickType==4){

                this.selectedPhotosbeitoubao_01.clear();
                if (selectedPhotos != null) {
                    this.selectedPhotosbeitoubao_01.addAll(selectedPhotos);
                }
                if (this.selectedPhotosbeitoubao_01.size() != 0) {
                    Uri uri = Uri.fromFile(new File(this.selectedPhotosbeitoubao_01.get(0)));
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(beibaoren_01);
                } else {
                    beibaoren_01.setImageResource(R.drawable.addview);
                }

            }else if(clickType==3){

                this.selectedPhotos_01.clear();
                if (selectedPhotos != null) {
                    this.selectedPhotos_01.addAll(selectedPhotos);
                }
                if (this.selectedPhotos_01.size() != 0) {
                    Uri uri = Uri.fromFile(new File(this.selectedPhotos_01.get(0)));
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(toubaoren_01);
                } else {
                    toubaoren_01.setImageResource(R.drawable.addview);

                }

            }
        }

    }

    /**
     * 数据封装成json
     * @return
     */

    public String getJsonString()
    {
        // Builds {"1":shenfenzheng[0],"2":shenfenzheng[1],"3":hukouben[0],"4":hukouben[1]}. The
        // four loop passes each add one key, and jsonString is re-serialized each pass, so the
        // value returned holds all four. Both lists need at least two entries, since an
        // out-of-range get is not a JSONException and is not caught here.
        JSONObject jsonObject = new JSONObject();
        String jsonString=null;
        for (int i=0;i<4;i++) {
            try {
                if(i==0){
                    jsonObject.put("1",shenfenzheng.get(0));
                }else if(i==1){
                    jsonObject.put("2",shenfenzheng.get(1));
                }else if(i==2){
                    jsonObject.put("3",hukouben.get(0));
                }else if(i==3){
                    jsonObject.put("4",hukouben.get(1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonString= jsonObject.toString();
            Log.d(TAG,jsonString);
        }

        return jsonString;
    }
    /**
     * 点击下一步数据封装成json
     * @return
     */
    public String getJsonString_01()
    {
        // Builds the five-key map for the next button. For example, data_z [a,b], data_f [c,d] and
        // data_cs [e] give {"1":a,"2":b,"3":c,"4":d,"6":e}; the key "5" is never written.
        JSONObject jsonObject = new JSONObject();
        String jsonString=null;
        for (int i=0;i<5;i++) {
            try {
                if(i==0){
                    jsonObject.put("1",data_z.get(0));
                }else if(i==1){
                    jsonObject.put("2",data_z.get(1));
                }else if(i==2){
                    jsonObject.put("3",data_f.get(0));
                }else if(i==3){
                    jsonObject.put("4",data_f.get(1));
                }else if(i==4){
                    jsonObject.put("6",data_cs.get(0));
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
            jsonString= jsonObject.toString();
            Log.d(TAG,jsonString);
        }

        return jsonString;
    }
    /**
     * Posts the three ids plus the URL map to claim/info/append. Only code "100000" together with
     * data.successUpload "true" advances to ClaimApplyActivity.
     */
    public  void TiJiao(String urlsJson){
        String url = UrlConfig.AIServiceUrl+"claim/info/append";
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", contractId);
        params.put("applicantId", applicantId);
        params.put("insuredId", insuredId);
        // The URL map goes in as its JSON text, so the request carries it as a string field rather
        // than a nested object.
        params.put("urls", urlsJson);
        Log.d(TAG,"  "+contractId+"  "+applicantId+"  "+insuredId+"  "+url);
        OkHttpNetTask.post(true, url,new JSONObject(params),new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream InputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String responce) {
                Log.d(TAG,responce);
                try {
                    JSONObject json = new JSONObject(responce);
                    if (json.getString("code").equals("100000")) {
                        if (json.getJSONObject("data").getString("successUpload").equals("true")) {
                           // Posted to handler, which is created with the activity on the main
                           // thread. So the flag change, the dialog dismissal and the activity
                           // start all happen there.
                           handler.post(new Runnable() {
                               @Override
                               public void run() {
                                   isUploadSuccess=true;
                                   dialog_progress.dismissDialog();
                                   nextActivity();
                               }
                           });
                        }else{
                            // A reply with successUpload other than "true" closes the dialog
                            // without a message, leaving isUploadSuccess false so a later press
                            // submits again.
                            dismissProgress();
                        }
                    }else if(json.getString("code").equals("100001")){
                        dismissProgress();
                        mtoast.settext("提交异常");
                    }else{
                        dismissProgress();
                        mtoast.settext("其他异常");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks code or data, ends here and only
                    // closes the dialog.
                    dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                dismissProgress();
                mtoast.settext("提交服务器失败");
            }
        });
    }
    /**
     * Posts the dismissal so it can be called from the network callbacks. The isshowing check lets
     * it run when the receiver has already closed the dialog.
     */
    private void dismissProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(dialog_progress.isshowing()){
                    dialog_progress.dismissDialog();
                }
            }
        });
    }
    /**
     * 查看理赔清单、进入各项资料上传
     */
    @Override
    public void onClick(View v) {
        // check_list opens a document-list dialog chosen from the selections; the other three
        // cases open ApplyClaimUpload for one slot each.
        switch (v.getId()) {
                case R.id.check_list:
                    // Only both fields empty triggers this toast. The pairs then map as: 疾病+住院 to
                    // 0, 意外+住院 to 1, and 指定门诊 to 2 whatever the cause. For example, 意外 with an
                    // empty type reaches the final else.
                    if(chuxianyuanyin.equals("")&&lipeiType.equals("")){
                        mtoast.settext("请选择出险原因及理赔类型");
                    }else{
                        DataListDialog dataListDialog= new DataListDialog(this);
                        if(chuxianyuanyin.equals("疾病")&&lipeiType.equals("住院")){
                            dataListDialog.setMessage(0);
                            dataListDialog.show();
                        }else if(chuxianyuanyin.equals("意外")&&lipeiType.equals("住院")){
                            dataListDialog.setMessage(1);
                            dataListDialog.show();
                        }else if(lipeiType.equals("指定门诊")){
                            dataListDialog.setMessage(2);
                            dataListDialog.show();
                        }else{
                            mtoast.settext("请选择出险原因及理赔类型");
                        }
                    }
                    break;
            case R.id.lipei_toubaoren:
                // On a first claim the slot opens for result with request code 3. Once that slot
                // has returned, clicktype "1" and the stored bd_data send its previous result
                // back.
                if(isFirstClaim){
                    Intent intent_tb = new Intent(ApplyClaimActivity.this,ApplyClaimUpload.class);
                    intent_tb.putExtra("type","1");
                    intent_tb.putExtra("isSuccess",istbUploadSuccess);
                    if (istbUploadSuccess){
                        intent_tb.putExtra("clicktype","1");
                        intent_tb.putStringArrayListExtra("bd_data",bd_data_z);
                    }else{
                        intent_tb.putExtra("clicktype","0");
                    }
                    startActivityForResult(intent_tb, 3);
                }else{
                    // On a later claim the slot opens with startActivity, so nothing comes back.
                    // It needs exactly the two server URLs and always passes isSuccess true with
                    // clicktype "1".
                    if (tbrUrlData.size()!=2){
                        mtoast.settext("监护人信息不全");
                        return;
                    }
                    Intent intent_tb = new Intent(ApplyClaimActivity.this,ApplyClaimUpload.class);
                    intent_tb.putExtra("type","1");
                    intent_tb.putExtra("isSuccess",true);
                    intent_tb.putExtra("clicktype","1");
                    intent_tb.putStringArrayListExtra("bd_data",tbrUrlData);
                    startActivity(intent_tb);
                }

                break;
            case R.id.lipei_beibaoren:
                if(isFirstClaim){
                    Intent intent_bd = new Intent(ApplyClaimActivity.this,ApplyClaimUpload.class);
                    intent_bd.putExtra("type","2");
                    intent_bd.putExtra("isSuccess",isbtbUploadSuccess);
                    intent_bd.putExtra("selector_type",selector_type);
                    if (isbtbUploadSuccess){
                        intent_bd.putExtra("clicktype","1");
                        intent_bd.putStringArrayListExtra("bd_data",bd_data_f);
                    }else{
                        intent_bd.putExtra("clicktype","0");
                    }
                    startActivityForResult(intent_bd, 3);
                }else{
                    if (bbrUrlData.size()!=2){
                        mtoast.settext("被保人信息不全");
                        return;
                    }
                    Intent intent_bd = new Intent(ApplyClaimActivity.this,ApplyClaimUpload.class);
                    intent_bd.putExtra("type","2");
                    intent_bd.putExtra("isSuccess",true);
                    intent_bd.putExtra("clicktype","1");
                    // selector_type is 0 when the server entries gave isIDENTITY true and 1
                    // otherwise, matching the first-claim value taken from the "14" result.
                    if (isIDENTITY){
                        intent_bd.putExtra("selector_type",0);
                    }else{
                        intent_bd.putExtra("selector_type",1);
                    }
                    intent_bd.putStringArrayListExtra("bd_data",bbrUrlData);
                    startActivity(intent_bd);

                }

                break;
            case R.id.lipei_chushengzhengming:
                if(isFirstClaim){
                    Intent intent_cs = new Intent(ApplyClaimActivity.this,ApplyClaimUpload.class);
                    intent_cs.putExtra("type","3");
                    intent_cs.putExtra("isSuccess",iscsUploadSuccess);
                    intent_cs.putExtra("selector_type",selector_type);
                    if (iscsUploadSuccess){
                        intent_cs.putExtra("clicktype","1");
                        intent_cs.putStringArrayListExtra("bd_data",bd_data_cs);
                    }else{
                        intent_cs.putExtra("clicktype","0");
                    }
                    startActivityForResult(intent_cs, 3);
                }else{
                    // The third slot needs exactly one server URL before it can be opened.
                    if (csUrlData.size()!=1){
                        mtoast.settext("出生证明信息不全");
                        return;
                    }
                    Intent intent_cs = new Intent(ApplyClaimActivity.this,ApplyClaimUpload.class);
                    intent_cs.putExtra("type","3");
                    intent_cs.putExtra("isSuccess",true);
                    intent_cs.putExtra("clicktype","1");
                    intent_cs.putStringArrayListExtra("bd_data",csUrlData);
                    startActivity(intent_cs);
                }

                break;
        }

    }
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private ConnectionChangeReceiver myReceiver;
    private void registerReceiver() {
        // CONNECTIVITY_ACTION is delivered on each connectivity change.
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        this.registerReceiver(myReceiver, mFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns result code 1 with result "2". The parent then receives the same result
        // code as a finished claim, told apart only by the extra.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("result","2");
                setResult(1, intent);
                finish();
                // Returning true consumes the key, so the base class does not also handle Back.
                return true;
        }
        // Keys other than Back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(myReceiver);
    }
    /**
     * Inner class, so it reaches dialog_progress, mtoast and nettype directly.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Counts as offline when mobile is missing or disconnected and Wi-Fi is disconnected.
            // Closing the dialog here keeps a pending submission from leaving it on screen.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                if(dialog_progress.isshowing()){
                    dialog_progress.dismissDialog();
                }
                mtoast.settext("网络不可用，请检查网络");
            } else {
                // Mobile is checked first, so with both networks connected nettype becomes 0 and
                // the mobile toast appears.
                if (mobNetInfo != null && mobNetInfo.isConnected()) {
                    nettype=0;
                    mtoast.settext("移动数据网络已连接");
                } else if (wifiNetInfo.isConnected()) {
                    nettype=1;
                }else{
                    nettype=0;
                }
            }
        }
    }
    /**
     * Runnables passed to post run their own run method and never reach handleMessage.
     * handleMessage sees only Message objects sent to this handler, and reads obj as a JSONObject.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject result = (JSONObject) msg.obj;
            try {

                JSONObject json= result.getJSONObject("data");
                String authorization= json.getString("authorization");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // what 0 adds a failure toast after the data block has been read.
            if (msg.what == 0) {
                mtoast.settext("上传失败");
            }

        }
    };
}
