/*
 * Collects applicant details and, when the applicant is not the insured, insured details for a
 * coverage product. It keeps a premium quote in step with the form, verifies the phone by SMS code
 * and then hands a JSON order to a health-notice screen. Pickers and listeners write choices into
 * shared fields such as relationship, planType, work types, social flags, amounts and area
 * selections. Most of them then call judgeValid, which reads the covered person's ID number,
 * derives sex and age, and asks calculatePrice for a server quote. Sending the code stores exp and
 * token and starts a 60-second countdown, and the insure button runs invalidateContent, which
 * validates, posts the code with exp and token and, on success, builds the order with
 * configInsuranceParams.
 */
package com.bralario.aihealth.activity.personalcoverage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.PlanInfoDialog;
import com.bralario.aihealth.customview.RevenueDialog;
import com.bralario.aihealth.customview.TimePopupWindow;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.customview.WorkDialog;
import com.bralario.aihealth.javabean.LocalArea;
import com.bralario.aihealth.javabean.LocalCity;
import com.bralario.aihealth.javabean.LocalProvince;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.LocalProvinceParser;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the whole form. It is the click listener for every view registered in
 * initView and the ResultView that receives the send-code response.
 */
public class CoverageInsuranceActivity extends BaseActivity implements View.OnClickListener,ResultView {
    private TextView top_title;
    private ImageView back_btn;
    private ImageView idcard_validtime_select;
    private ImageView insured_idcard_validtime_select;
    private ImageView take_idcardPhoto_iv;
    private EditText code_edit,phone_edit;
    private TextView revenue_tv,applicant_work_tv, insured_work_tv,money_btn;
    private EditText  applicant_name_edit,applicant_address_edit,applicant_detail_address_edit,applicant_work_edit,applicant_idcard_edit,
             email_edit, plan_edit, relation_edit, insured_name_edit, insured_idcard_edit,insured_address_edit,
            insured_detail_address_edit, insured_work_edit ,applicant_card_vaildtime,insured_card_vaildtime,revenue_type_edit;
    private Button sendcode_btn;
    private Button insure_btn;
    private RadioGroup applicant_social_group,insured_social_group;
    private RadioButton applicant_hasSocial,applicant_noSocial,insured_hasSocial,insured_noSocial;
    private TextView select_plan_tv;
    private LinearLayout insured_linearLayout;
    OptionsPopupWindow applicantCityAreaPopwindow;//投保人省市区三级联动pop
    OptionsPopupWindow applicantWorkPopwindow;//投保人职业选择
    OptionsPopupWindow insuredWorkPopwindow;//被保人职业选择
    TimePopupWindow validTimepopupWindow;//投保人证件有效期截止时间选择
    TimePopupWindow insuredValidTimePopupWindow;//被保人证件有效期截止时间选择
    OptionsPopupWindow relationPopwindow;//投保人与被保人关系选择
    OptionsPopupWindow revenuePopwindow;//投保人纳税身份选择
    OptionsPopupWindow planPopwindow;//计划选择选择
    /**
     * Empty until a validity is chosen; then "Y" for long-term or "N" for a dated expiry.
     * invalidateContent treats empty as not chosen, and configInsuranceParams sends a deadline
     * only for "N".
     */
    private String isLongTime="";//是不是长期
    private String insuredLongTime="";//被保人是不是长期
    /**
     * AppConfig.newrelation[0] is the self case everywhere: the insured section is hidden, and the
     * applicant's ID number, social flag and age drive quotes and age rules.
     */
    private String relationship= AppConfig.newrelation[0];//默认投保人和被保人的关系为本人
    /**
     * Overwritten in initData with AppConfig.shuishoutype[0] before the user can pick.
     */
    private String revenuetype="1";
    private TextView content;//条款内容
    OptionsPopupWindow insuredCityAreaPopwindow;//被保人省市区三级联动pop
    private String applicantAreaId=""; //投保人通讯地址ID
    private String insuredAreadId="";//被保人通讯地址ID
    private CheckBox isAgree;
    private WaitDialog waitDialog,createDialog;
    /**
     * Stored as picker index plus one, so 0 means nothing has been picked yet; invalidateContent
     * relies on that.
     */
    private int applicantWorktype;//投保人职业类别
    private int insuredWorkType;//被保人职业类别
    /**
     * The "Y"/"N" flags are sent as ishaveSocial in quotes and hasSocialInsurance in the order.
     * The applicant's is used in the self case, the insured's otherwise.
     */
    private String applicantHasSocial="Y";
    private String insuredHasSocial="Y";
    private String planType=AppConfig.planType[0];
    /**
     * Age of whoever judgeValid last checked; main_add_btn reads it to set maxNum.
     */
    private int age;
    /**
     * Set only inside invalidateContent from the ID numbers; used for the age-gap and plan age
     * rules just before submission.
     */
    private int applicantAge=0;
    private int insuredAge=0;
    /**
     * Display price before any quote has come back.
     */
    private int startPrice=122;
    /**
     * Replaced by each successful quote and set to 0 when the server refuses one.
     */
    private double insurancePrice = 122;//起始报价
    /**
     * Number captured when a send-code response arrives. This value, not the phone field at submit
     * time, goes into the order as applicantMobile.
     */
    private String applicantMobile="";
    private Button main_add_btn,main_reduce_btn;
    private Button attach_add_btn,attach_reduce_btn;
    private EditText main_num_edit,attach_num_edit;
    /**
     * Counted in units of 10000 when sent, so 10 goes out as 100000. It moves between minNum and
     * maxNum in steps of mainStep.
     */
    private int mainNum=10;//主险保额
    private int minNum = 10;
    /**
     * Recomputed from age each time the add button is pressed.
     */
    private int maxNum = 100;
    private int mainStep = 10;
    /**
     * Moves by attachStep between minAttachNum and maxAttachNum, always rounded to one decimal so
     * the exact == bound checks hold.
     */
    private double attachNum=0.5;//附加险保额
    private double minAttachNum=0.5;
    private double maxAttachNum=2;
    private double attachStep=0.1;
    /**
     * Full list parsed from areasCode.json; the address listeners map picked indexes back into it.
     */
    private List<LocalProvince> localProvince = null;
    /**
     * Holds only the first parsed province; the three-level picker rows are built from it.
     */
    private List<LocalProvince> applicantProvince = new ArrayList<>();
    private LocalProvince selectProvince = null;
    private LocalCity selectCity = null;
    private LocalArea selectAreaData = null;
    private String jsonStr = "";
    private LocalProvince selectInsuredProvince = null;
    private LocalCity selectInsuredCity = null;
    private LocalArea selectInsuredAreaData = null;
    private CheckBox has_attach_insurance;
    private FrameLayout attach_insurance_framlayout;
    /**
     * Returned by the send-code response and echoed back in configPhoneParams; both stay empty
     * until a code has been sent.
     */
    private String exp = "";
    private String token = "";
    private ResultPresenter resultPresenter;
    private String mobile = "";
    /**
     * The "config" preferences supply openId, unionId and userId for the order.
     */
    private SharedPreferences sp;
    /**
     * Non-null only while the countdown runs; it is cancelled at zero in updateSencondlable and in
     * onDestroy.
     */
    Timer messageTimer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must find the views, including content, before initData fills the pickers and
        // before the agreement text is built below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_infoedit_coverage);
        sp=getSharedPreferences("config", Context.MODE_PRIVATE);
        resultPresenter = new ResultPresenterImpl(this);
        waitDialog = new WaitDialog(this,"计算中");
        createDialog = new WaitDialog(this,"投保中");
        initView();
        initData();

        // Each title gets its own span carrying its own text, so the span's onClick can tell which
        // of the three was tapped by comparing strings.
        SpannableString spantoubao = new SpannableString(toubaoStr);
        SpannableString spantiaokuan = new SpannableString(tiaokuan);
        SpannableString spanstateMent = new SpannableString(statement);
        ToubaoTextView toubaoTextView = new ToubaoTextView<>(toubaoStr,this);
        ToubaoTextView tiaokuanTextView = new ToubaoTextView<>(tiaokuan,this);
        ToubaoTextView statementTextView = new ToubaoTextView<>(statement,this);
        spantoubao.setSpan(toubaoTextView, 0, toubaoStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spantiaokuan.setSpan(tiaokuanTextView, 0, tiaokuan.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanstateMent.setSpan(statementTextView, 0, statement.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text reads the lead-in, the first two titles, the joining word, then the last title.
        // LinkMovementMethod is needed or the spans never receive taps.
        content.setText("本人已阅读");
        content.append(spantoubao);
        content.append(spantiaokuan);
        content.append("和");
        content.append(spanstateMent);
        content.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * These strings are both displayed and matched in ToubaoTextView.onClick; changing one changes
     * which page it opens.
     */
    String toubaoStr = "《投保须知》";
    String tiaokuan = "《保险条款》";
    String statement = "《投保声明》";



    /**
     * Span that paints its text in main_color without underline. It opens WebViewActivity with a
     * title and a page picked by matching clickStr against the three titles above.
     */
    public class ToubaoTextView<T> extends ClickableSpan {
        private Context mContext;
        private String clickStr;

        public ToubaoTextView(String clickStr, Context context) {
            mContext = context;
            this.clickStr = clickStr;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            // Runs at draw time, so the color comes from the current resources each time the text
            // is drawn.
            ds.setColor(mContext.getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false);//设置是否有下划线

        }


        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            if (clickStr.equals(toubaoStr)){
                intent.putExtra("title",toubaoStr);
                intent.putExtra("url", "http://" + AppConfig.urldomain + "/plan/app/needTo.html?comprehensive=1");
            }else if (clickStr.equals(tiaokuan)){
                intent.putExtra("title",tiaokuan);
                intent.putExtra("url", "http://" + AppConfig.urldomain + "/plan/app/clause.html?comprehensive=1");
            }else if (clickStr.equals(statement)){
                intent.putExtra("title",statement);
                intent.putExtra("url", "http://" + AppConfig.urldomain + "/plan/app/statement.html");
            }

            startActivity(intent);

        }
    }
    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("信息填写");
        this.back_btn = (ImageView) findViewById(R.id.back_btn);
        take_idcardPhoto_iv = (ImageView) findViewById(R.id.take_idcardPhoto_iv);//拍摄投保人的身份证
       //投保人信息
        applicant_name_edit = (EditText) findViewById(R.id.applicant_name_edit);//姓名
        applicant_idcard_edit = (EditText) findViewById(R.id.applicant_idcard_edit);//身份证号
        applicant_card_vaildtime = (EditText) findViewById(R.id.applicant_card_vaildtime);//投保人身份证有效期
        idcard_validtime_select = (ImageView) findViewById(R.id.idcard_validtime_select);//设置投保人的身份证有效期
        email_edit = (EditText) findViewById(R.id.email_edit);//投保人邮箱
        applicant_address_edit = (EditText) findViewById(R.id.applicant_address_edit);//投保人通讯地址
        applicant_detail_address_edit = (EditText) findViewById(R.id.applicant_detail_address_edit);//投保人详细通讯地址
        applicant_work_edit = (EditText) findViewById(R.id.applicant_work_edit);//投保人职业
        applicant_social_group = (RadioGroup) findViewById(R.id.applicant_social_group);//投保人社保单选按钮
        applicant_hasSocial = (RadioButton) findViewById(R.id.applicant_hasSocial);//有社保
        applicant_noSocial = (RadioButton) findViewById(R.id.applicant_noSocial);//无社保
        insured_social_group = (RadioGroup) findViewById(R.id.insured_social_group);//被保人社保单选按钮
        insured_hasSocial = (RadioButton) findViewById(R.id.insured_hasSocial);//被保人有社保
        insured_noSocial = (RadioButton) findViewById(R.id.insured_noSocial);//被保人无社保
        //计划信息
        plan_edit = (EditText) findViewById(R.id.plan_edit);//投保计划
        // The display default is planStr[0], matching planType's default of AppConfig.planType[0];
        // the two arrays are read by the same index.
        plan_edit.setText(AppConfig.planStr[0]);
        select_plan_tv = (TextView) findViewById(R.id.select_plan_tv);//计划详情弹窗
        //投保关系
        relation_edit = (EditText) findViewById(R.id.relation_edit);//选择投保人与被保人的关系
        relation_edit.setText(AppConfig.newrelationStr[0]);
        insured_linearLayout = (LinearLayout) findViewById(R.id.insured_linearLayout);
        // relationship still holds its default here, so the insured section always starts hidden.
        if (relationship.equals(AppConfig.newrelation[0])){
            insured_linearLayout.setVisibility(View.GONE);
        }else {
            insured_linearLayout.setVisibility(View.VISIBLE);
        }
        //被保人信息
        insured_name_edit = (EditText) findViewById(R.id.insured_name_edit);//姓名
        insured_idcard_edit = (EditText) findViewById(R.id.insured_idcard_edit);//身份证号
        insured_idcard_validtime_select = (ImageView) findViewById(R.id.insured_idcard_validtime_select);//设置被保人身份证有效期
        insured_card_vaildtime = (EditText) findViewById(R.id.insured_card_vaildtime);//被保人身份证有效期
        insured_address_edit = (EditText) findViewById(R.id.insured_address_edit);//被保人省市区通讯地址
        insured_detail_address_edit = (EditText) findViewById(R.id.insured_detail_address_edit);//被保人详细通讯地址
        insured_work_edit = (EditText) findViewById(R.id.insured_work_edit);//被保人职业
        //手机认证
        phone_edit = (EditText) findViewById(R.id.phone_edit);//手机号
        code_edit = (EditText) findViewById(R.id.code_edit);//验证码
        sendcode_btn = (Button) findViewById(R.id.sendcode_btn);//发送验证码
        revenue_tv = (TextView) findViewById(R.id.revenue_tv);//纳税身份说明
        applicant_work_tv = (TextView) findViewById(R.id.applicant_work_tv);//投保人职业说明
        insured_work_tv = (TextView) findViewById(R.id.insured_work_tv);//被保人职业说明
        revenue_type_edit = (EditText) findViewById(R.id.revenue_type_edit);//投保人纳税身份类型
        money_btn = (TextView) findViewById(R.id.money_btn);//保费
        insure_btn = (Button) findViewById(R.id.insure_btn);//投保按钮
        isAgree = (CheckBox) findViewById(R.id.agree_box);//同意条款checkbox
        content = (TextView) findViewById(R.id.content);
        main_reduce_btn = (Button) findViewById(R.id.main_reduce_btn);
        main_add_btn = (Button) findViewById(R.id.main_add_btn);
        attach_reduce_btn = (Button) findViewById(R.id.attach_reduce_btn);
        attach_add_btn = (Button) findViewById(R.id.attach_add_btn);
        main_num_edit = (EditText) findViewById(R.id.main_num_edit);
        attach_num_edit = (EditText) findViewById(R.id.attach_num_edit);
        has_attach_insurance = (CheckBox) findViewById(R.id.has_attach_insurance);
        attach_insurance_framlayout = (FrameLayout) findViewById(R.id.attach_insurance_framlayout);


        back_btn.setOnClickListener(this);
        take_idcardPhoto_iv.setOnClickListener(this);
        applicant_card_vaildtime.setOnClickListener(this);
        idcard_validtime_select.setOnClickListener(this);
        applicant_address_edit.setOnClickListener(this);
        applicant_work_edit.setOnClickListener(this);
        relation_edit.setOnClickListener(this);
        insured_address_edit.setOnClickListener(this);
        revenue_type_edit.setOnClickListener(this);
        insured_work_edit.setOnClickListener(this);
        insured_card_vaildtime.setOnClickListener(this);
        insured_idcard_validtime_select.setOnClickListener(this);
        revenue_tv.setOnClickListener(this);
        applicant_work_tv.setOnClickListener(this);
        insured_work_tv.setOnClickListener(this);
        plan_edit.setOnClickListener(this);
        select_plan_tv.setOnClickListener(this);
        sendcode_btn.setOnClickListener(this);
        insure_btn.setOnClickListener(this);
        main_reduce_btn.setOnClickListener(this);
        main_add_btn.setOnClickListener(this);
        attach_reduce_btn.setOnClickListener(this);
        attach_add_btn.setOnClickListener(this);

        // Each picker is a separate instance so each keeps its own options and listener; options
        // are filled in initData.
        applicantCityAreaPopwindow = new OptionsPopupWindow(this);
        insuredCityAreaPopwindow = new OptionsPopupWindow(this);
        applicantWorkPopwindow = new OptionsPopupWindow(this);
        insuredWorkPopwindow = new OptionsPopupWindow(this);
        relationPopwindow = new OptionsPopupWindow(this);
        revenuePopwindow = new OptionsPopupWindow(this);
        planPopwindow = new OptionsPopupWindow(this);
        validTimepopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY,2);
        insuredValidTimePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY,2);

        // Updates the applicant's social flag but requotes only in the self case, because
        // otherwise the quote uses the insured's flag.
        applicant_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==applicant_hasSocial.getId()){
                    applicantHasSocial="Y";
                }else if (checkedId==applicant_noSocial.getId()){
                    applicantHasSocial="N";
                }
                if (relationship.equals(AppConfig.newrelation[0])){
                    judgeValid(applicant_idcard_edit.getText().toString());
                }
            }
        });
        // Mirror of the applicant listener: the insured's flag only affects the quote when the
        // applicant is not the insured.
        insured_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==insured_hasSocial.getId()){
                    insuredHasSocial="Y";
                }else if (checkedId==insured_noSocial.getId()){
                    insuredHasSocial="N";
                }
                if (!relationship.equals(AppConfig.newrelation[0])){
                    judgeValid(insured_idcard_edit.getText().toString());
                }
            }
        });
        // When the field loses focus in the self case, it validates the number and requotes; an
        // invalid number only shows a toast. Exceptions from validation are printed and swallowed.
        applicant_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private String idcard;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && relationship.equals(AppConfig.newrelation[0])){
                    try {

                        idcard = applicant_idcard_edit.getText().toString();
                        String error = StringUtil.IDCardValidate(idcard);
                        if ("".equals(error)){
                            judgeValid(idcard);
                        }else {
                            Toast.makeText(CoverageInsuranceActivity.this, "请输入投保人的有效证件号码", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }



            }
        });
        // Same focus check for the insured's number, active only when the applicant is not the
        // insured.
        insured_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private String idcard;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus &&!relationship.equals(AppConfig.newrelation[0])){
                    try {

                        idcard = insured_idcard_edit.getText().toString();
                        String error = StringUtil.IDCardValidate(idcard);
                        if ("".equals(error)){
                            judgeValid(idcard);
                        }else {
                            Toast.makeText(CoverageInsuranceActivity.this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }



            }
        });
        // When the text reaches 18 characters in the self case, the main amount drops back to 10,
        // so an amount chosen for one person's age does not carry over to a new number. No quote
        // is requested here; the focus listener does that.
        applicant_idcard_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the 18th character while the amount shows 50 resets the field to
                // 10.
                if (s.toString().length()==18){
                    if (relationship.equals(AppConfig.newrelation[0])){
                        mainNum=10;
                        main_num_edit.setText(String.valueOf(mainNum));
                    }
                }

            }
        });
        insured_idcard_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length()==18){
                    if (!relationship.equals(AppConfig.newrelation[0])){
                        mainNum=10;
                        main_num_edit.setText(String.valueOf(mainNum));
                    }
                }

            }
        });
        // Shows or hides the attach amount controls and requotes with the covered person's ID,
        // because calculatePrice sends addAmount only while this box is checked.
        has_attach_insurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (has_attach_insurance.isChecked()){
                    attach_insurance_framlayout.setVisibility(View.VISIBLE);
                }else {
                    attach_insurance_framlayout.setVisibility(View.GONE);
                }
                if (relationship.equals(AppConfig.newrelation[0])){
                    judgeValid(applicant_idcard_edit.getText().toString());
                }else {
                    judgeValid(insured_idcard_edit.getText().toString());
                }
            }
        });

        // Example: startPrice 122 gives "￥122元起". The 16sp span covers indexes 0 to 4, "￥122", and
        // the 12sp span covers 4 to 6, the suffix.
        SpannableString spanmoney = new SpannableString("￥"+String.valueOf(startPrice)+"元起");
        AbsoluteSizeSpan absoluteSizeSpan_b = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));
        AbsoluteSizeSpan absoluteSizeSpan_s = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12,getResources().getDisplayMetrics()));

        spanmoney.setSpan(absoluteSizeSpan_b,0,String.valueOf(startPrice).length()+"￥".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanmoney.setSpan(absoluteSizeSpan_s,String.valueOf(startPrice).length()+"￥".length(),spanmoney.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        money_btn.setText(spanmoney);


    }

    /**
     * Fills every picker from AppConfig arrays and installs the selection listeners. A picker's
     * index indexes both the display array and its parallel code array (shuishoutype, newrelation,
     * planType), so each pair must stay aligned.
     */
    private void initData(){

        // Sets both the stored code and the shown text to entry 0 so they agree before any pick.
        revenuetype=AppConfig.shuishoutype[0];
        revenue_type_edit.setText(AppConfig.shuishouTypeStr[0]);
        ArrayList<String> revenueArray = new ArrayList<>();
        for (int i = 0; i < AppConfig.shuishouTypeStr.length; i++) {
            revenueArray.add(AppConfig.shuishouTypeStr[i]);
        }
        ArrayList<String> workArray = new ArrayList<>();
        for (int i = 0; i < AppConfig.workStr.length; i++) {
            workArray.add(AppConfig.workStr[i]);
        }
        ArrayList<String> relationArray = new ArrayList<>();
        for (int i = 0; i < AppConfig.newrelationStr.length; i++) {
            relationArray.add(AppConfig.newrelationStr[i]);
        }
        ArrayList<String> planArray = new ArrayList<>();
        for (int i = 0; i < AppConfig.planStr.length; i++) {
            planArray.add(AppConfig.planStr[i]);
        }
        revenuePopwindow.setPicker(revenueArray);
        applicantWorkPopwindow.setPicker(workArray);
        insuredWorkPopwindow.setPicker(workArray);
        relationPopwindow.setPicker(relationArray);
        planPopwindow.setPicker(planArray);

        // Picking a date stores "N" and the yyyy-MM-dd text; the long-term choice stores "Y" and
        // fixed text. Cancel leaves both unchanged.
        validTimepopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                applicant_card_vaildtime.setText( getTime(date));
                isLongTime="N";
            }

            @Override
            public void onTimeValidLongTime() {
                isLongTime="Y";
                applicant_card_vaildtime.setText("长期有效");
            }

            @Override
            public void onTimeCancel() {
            }
        });
        // Same handling for the insured's validity, kept in insuredLongTime.
        insuredValidTimePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                insuredLongTime="N";
                insured_card_vaildtime.setText( getTime(date));
            }

            @Override
            public void onTimeValidLongTime() {
                insuredLongTime="Y";
                insured_card_vaildtime.setText("长期有效");
            }

            @Override
            public void onTimeCancel() {
            }
        });

        // options1 indexes both revenueArray and AppConfig.shuishoutype, so the shown text and the
        // sent code stay paired.
        revenuePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                revenue_type_edit.setText( revenueArray.get(options1));
                revenuetype=AppConfig.shuishoutype[options1];
            }
        });
        // Changing relationship only toggles the insured section and does not requote. The next
        // amount, plan, social or attach change requotes with the other person's ID.
        relationPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                relation_edit.setText(relationArray.get(options1));
                relationship=AppConfig.newrelation[options1];
                if (!relationship.equals(AppConfig.newrelation[0])){
                    insured_linearLayout.setVisibility(View.VISIBLE);

                }else {
                    insured_linearLayout.setVisibility(View.GONE);

                }
            }
        });
        // Option index 5 is always rejected, and index 4 only when the applicant is also the
        // insured. Rejection shows a dialog whose single button closes the activity; the field and
        // work type stay unchanged.
        applicantWorkPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if ((relationship.equals(AppConfig.newrelation[0])&&workArray.get(options1).equals(AppConfig.workStr[4]))||workArray.get(options1).equals(AppConfig.workStr[5])){

                    RevenueDialog dialog = new RevenueDialog(CoverageInsuranceActivity.this);
                    dialog.setSingleTitle("温馨提示",0);
                    dialog.setSingleMessage("对不起,您的职业不在我们的承包范围内",0);
                    dialog.setPositiveSingleButton("离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                                CoverageInsuranceActivity.this.finish();

                        }
                    });
                    dialog.show();

                }else {
                    applicant_work_edit.setText( workArray.get(options1));
                    // Example: the first option, index 0, stores work type 1.
                    applicantWorktype=options1+1;//设置投保人的职业类别
                }
            }
        });
        // The insured rejects both index 4 and index 5 regardless of relationship.
        insuredWorkPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (workArray.get(options1).equals(AppConfig.workStr[4])||workArray.get(options1).equals(AppConfig.workStr[5])){

                    RevenueDialog dialog = new RevenueDialog(CoverageInsuranceActivity.this);
                    dialog.setSingleTitle("温馨提示",0);
                    dialog.setSingleMessage("对不起,您的职业不在我们的承包范围内",0);
                    dialog.setPositiveSingleButton("离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                            CoverageInsuranceActivity.this.finish();

                        }
                    });
                    dialog.show();
                }else {
                    insured_work_edit.setText( workArray.get(options1));
                    // Same index-plus-one rule as the applicant, so 0 still means not picked.
                    insuredWorkType=options1+1;
                }

            }
        });
        // A plan change requotes at once, because the plan type is part of the quote request and
        // of the 6-to-17 age rule in judgeValid.
        planPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                plan_edit.setText( planArray.get(options1));
                planType=AppConfig.planType[options1];
                if (relationship.equals(AppConfig.newrelation[0])){
                    judgeValid(applicant_idcard_edit.getText().toString());
                }else {
                    judgeValid(insured_idcard_edit.getText().toString());
                }
            }
        });

        //加载省市区三级联动地址
        try {
            // Reads areasCode.json through StringUtil.getJson and parses provinces. Only the first
            // province becomes picker rows: its name, its city names, and per city the area names,
            // matching the three levels the picker shows.
            JSONArray jsonArray = new JSONArray(StringUtil.getJson(this, "areasCode.json"));
            localProvince = new LocalProvinceParser().parseArray(jsonArray);
            applicantProvince.add(localProvince.get(0));

            ArrayList<String> provinceLsit = new ArrayList<>();
            ArrayList<ArrayList<String>> cityLsit = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<String>>> countyLsit = new ArrayList<>();

            for (int i = 0; i < applicantProvince.size(); i++) {
                if (applicantProvince.get(i).getLocalCityList() != null) {
                    provinceLsit.add(applicantProvince.get(i).getName());

                    ArrayList<String> cityItem = new ArrayList<>();
                    ArrayList<ArrayList<String>> cityListItem = new ArrayList<>();
                    if (applicantProvince.get(i).getLocalCityList() != null) {
                        for (int j = 0; j < localProvince.get(i).getLocalCityList().size(); j++) {
                            LocalCity localCity = applicantProvince.get(i).getLocalCityList().get(j);
                            cityItem.add(localCity.getName());

                            ArrayList<String> countyItem = new ArrayList<>();
                            for (int k = 0; k < localCity.getAreaList().size(); k++) {
                                countyItem.add(localCity.getAreaList().get(k).getName());
                            }
                            cityListItem.add(countyItem);
                        }
                        cityLsit.add(cityItem);
                        countyLsit.add(cityListItem);
                    }
                }
            }
            // Both address pickers get the same rows, so a pick in either maps through
            // localProvince the same way.
            applicantCityAreaPopwindow.setPicker(provinceLsit, cityLsit, countyLsit, true);
            insuredCityAreaPopwindow.setPicker(provinceLsit, cityLsit, countyLsit, true);

            applicantCityAreaPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Maps the three picked indexes back to model objects. selectAreaData is what
                    // invalidateContent checks, and its code is sent as applicantDistrict.
                    selectProvince = localProvince.get(options1);
                    selectCity = selectProvince.getLocalCityList().get(option2);
                    selectAreaData = selectCity.getAreaList().get(options3);
                    applicant_address_edit.setText(selectProvince.getName()+selectAreaData.getName());
                }
            });

            insuredCityAreaPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Same mapping for the insured; selectInsuredAreaData supplies
                    // insuredDistrict.
                    selectInsuredProvince = localProvince.get(options1);
                    selectInsuredCity = selectInsuredProvince.getLocalCityList().get(option2);
                    selectInsuredAreaData = selectInsuredCity.getAreaList().get(options3);
                    insured_address_edit.setText(selectInsuredProvince.getName()+selectInsuredCity.getName()+selectInsuredAreaData.getName());
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the countdown so the TimerTask stops posting ticks after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
        }
    }

    /**
     * Single dispatcher for all registered views. Pickers open at the bottom of the window,
     * anchored to their field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:{
                finish();

            }break;
            case R.id.take_idcardPhoto_iv:{//进入拍摄证件照
                // Request code 1020 is matched in onActivityResult, which copies the returned ID
                // fields into the applicant inputs.
                startActivityForResult(new Intent(this, IdcardOCRActivity.class),1020);
            }break;
            case R.id.applicant_address_edit:{
                applicantCityAreaPopwindow.showAtLocation(applicant_address_edit, Gravity.BOTTOM, 0, 0);
            }break;
            case R.id.applicant_work_edit:{
                applicantWorkPopwindow.showAtLocation(applicant_work_edit, Gravity.BOTTOM, 0, 0);
            }break;
            case R.id.relation_edit:{
                relationPopwindow.showAtLocation(relation_edit, Gravity.BOTTOM, 0, 0);
            }break;
            case R.id.insured_address_edit:{
                insuredCityAreaPopwindow.showAtLocation(insured_address_edit, Gravity.BOTTOM, 0, 0);
            }break;
            case R.id.insured_work_edit:{
                insuredWorkPopwindow.showAtLocation(insured_work_edit, Gravity.BOTTOM, 0, 0);
            }break;
            case R.id.applicant_card_vaildtime:
            case R.id.idcard_validtime_select:{//投保人设置证件有效期
                // The field and its icon share one case; the picker opens on the current date.
                validTimepopupWindow.showAtLocation(applicant_card_vaildtime, Gravity.BOTTOM, 0, 0, new Date());
            }break;
            case R.id.insured_card_vaildtime:
            case R.id.insured_idcard_validtime_select:{//被保人设置证件有效期
                insuredValidTimePopupWindow.showAtLocation(insured_card_vaildtime, Gravity.BOTTOM, 0, 0, new Date());
            }break;
            case R.id.revenue_tv:{//投保人纳税身份说明

                RevenueDialog dialog = new RevenueDialog(this);
                dialog.setSingleTitle(getResources().getString(R.string.revenue_title),0);
                dialog.setSingleMessage(getResources().getString(R.string.revenue_msg),0);
                dialog.setPositiveSingleButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();

                    }
                });
                dialog.show();

            }break;
            case R.id.applicant_work_tv:{//投保人职业详情
                WorkDialog dialog = new WorkDialog(this);
                dialog.show();
            }break;
            case R.id.insured_work_tv:{//被保人职业详情
                WorkDialog dialog = new WorkDialog(this);
                dialog.show();
            }break;
            case R.id.plan_edit:{//选择计划类型
                planPopwindow.showAtLocation(plan_edit, Gravity.BOTTOM, 0, 0);
            }break;
              case R.id.revenue_type_edit:{
                revenuePopwindow.showAtLocation(revenue_type_edit, Gravity.BOTTOM, 0, 0);//纳税身份类型
            }break;
            case R.id.select_plan_tv:{//查看计划

                PlanInfoDialog dialog = new PlanInfoDialog(this);
                dialog.show();
            }break;
            // All validation and submission live in invalidateContent; the button itself does
            // nothing else.
            case R.id.insure_btn:{
                invalidateContent();
            }break;
            case R.id.sendcode_btn:{//发送验证码
               // Only a number StringUtil.isPhone accepts triggers the request. Flag 7 comes back
               // in executeResult, which stores exp and token and starts the countdown.
               if(StringUtil.isPhone(phone_edit.getText().toString())){//发验证码
                    resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams());
               }else{
                   Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
               }

            }break;
            // Decrements by mainStep down to minNum and requotes with the covered person's ID.
            // Example: 30 becomes 20.
            case R.id.main_reduce_btn:{//主险减按钮

                if (mainNum==minNum){
                    Toast.makeText(this, "已经达到最低主险保额", Toast.LENGTH_SHORT).show();
                }else if (mainNum>minNum){
                    mainNum=mainNum-mainStep;
                    main_num_edit.setText(String.valueOf(mainNum));
                    if (relationship.equals(AppConfig.newrelation[0])){
                        judgeValid(applicant_idcard_edit.getText().toString());
                    }else {
                        judgeValid(insured_idcard_edit.getText().toString());
                    }
                }

            }break;
            // Before raising, resets maxNum from age: under 10 gives 20, 10 to 17 gives 50, 18 and
            // over gives 100. The age used is whatever judgeValid last stored. An invalid ID stops
            // here with a toast.
            case R.id.main_add_btn:{//主险加按钮
                if (relationship.equals(AppConfig.newrelation[0])){
                    try {
                        String error = StringUtil.IDCardValidate(applicant_idcard_edit.getText().toString());
                        if (error.equals("")){
                            if (age<10){
                                maxNum=20;
                            }else if (age>=10&&age<18){
                                maxNum=50;
                            }else if (age>=18){
                                maxNum=100;
                            }
                        }else{
                            Toast.makeText(this, "请填写有效的投保人的身份证号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        String error = StringUtil.IDCardValidate(insured_idcard_edit.getText().toString());
                        if (error.equals("")){
                            if (age<10){
                                maxNum=20;
                            }else if (age>=10&&age<18){
                                maxNum=50;
                            }else if (age>=18){
                                maxNum=100;
                            }
                        }else{
                            Toast.makeText(this, "请填写有效的被保人保人的身份证号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


                // Example at age 12: maxNum is 50, so 40 becomes 50 and the next tap shows the
                // top-limit toast.
                if (mainNum==maxNum){
                    Toast.makeText(this, "已经达到最高主险保额", Toast.LENGTH_SHORT).show();
                }else if (mainNum<maxNum){
                    mainNum=mainNum+mainStep;
                    main_num_edit.setText(String.valueOf(mainNum));
                    if (relationship.equals(AppConfig.newrelation[0])){
                        judgeValid(applicant_idcard_edit.getText().toString());
                    }else {
                        judgeValid(insured_idcard_edit.getText().toString());
                    }
                }

            }break;
            case R.id.attach_reduce_btn:{//附加险减按钮

                // The exact == test against 0.5 works only because every stored value has been
                // rounded through BigDecimal to one decimal.
                if (attachNum==minAttachNum){
                    Toast.makeText(this, "已经达到最低附加险保额", Toast.LENGTH_SHORT).show();
                }else if (attachNum>minAttachNum){
                    // Builds BigDecimals from Double.toString so the subtraction works on the
                    // decimal digits shown. setScale rounds half-up to one place before
                    // converting back.
                    BigDecimal current = new BigDecimal(Double.toString(attachNum));
                    BigDecimal step = new BigDecimal(Double.toString(attachStep));
                    BigDecimal res = current.subtract(step);

                    attachNum=res.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    attach_num_edit.setText(String.valueOf(attachNum));
                    if (relationship.equals(AppConfig.newrelation[0])){
                        judgeValid(applicant_idcard_edit.getText().toString());
                    }else {
                        judgeValid(insured_idcard_edit.getText().toString());
                    }
                }

            }break;
            case R.id.attach_add_btn:{//附加险加按钮

                // Example: 0.7 plus 0.1 yields 0.8 here, where plain double addition gives
                // 0.7999999999999999 and later steps could miss the == 2 check.
                if (attachNum==maxAttachNum){
                    Toast.makeText(this, "已经达到最高附加险保额", Toast.LENGTH_SHORT).show();
                }else if (attachNum<maxAttachNum){
                    BigDecimal current = new BigDecimal(Double.toString(attachNum));
                    BigDecimal step = new BigDecimal(Double.toString(attachStep));
                    BigDecimal res = current.add(step);


                    attachNum=res.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    attach_num_edit.setText(String.valueOf(attachNum));
                    if (relationship.equals(AppConfig.newrelation[0])){
                        judgeValid(applicant_idcard_edit.getText().toString());
                    }else {
                        judgeValid(insured_idcard_edit.getText().toString());
                    }
                }

            }break;

            default:break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. It posts the
     * verification code only after every check passes, and the order is built only after the
     * server accepts the code.
     */
    private void invalidateContent() {
        if (applicant_name_edit.getText().toString().length()<2){
            Toast.makeText(this, "姓名最少为2个汉字", Toast.LENGTH_SHORT).show();
            return;
        }else {
            boolean isvaliad = StringUtil.isValidName(applicant_name_edit.getText().toString());
            if (!isvaliad){
                Toast.makeText(this, "请输入正确的投保人的姓名", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The validity choice is checked before the ID number, so its toast comes first even if
        // both are missing.
        if (isLongTime.equals("")){
            Toast.makeText(this, "请选择证件有效期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (applicant_idcard_edit.getText().toString().length()==0){
            Toast.makeText(this, "请输入投保人的证件号码", Toast.LENGTH_SHORT).show();
            return;
        }else{
            String idcard = applicant_idcard_edit.getText().toString();
            try {
                String error = StringUtil.IDCardValidate(idcard);
                if ("".equals(error)){
                   // Characters 6 to 13 of the number go through converDateString and parse to
                   // give the birth date for getAge. If anything throws, the trace is printed and
                   // checks continue with the previous applicantAge.
                   applicantAge = StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(idcard.substring(6, 14))));
                }else {
                    Toast.makeText(this, "请输入投保人的有效证件号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The email is required; an empty field fails StringUtil.isEmail like any other
        // non-matching text.
        if (!StringUtil.isEmail(email_edit.getText().toString())){
            Toast.makeText(this, "请输入有效的邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null until an address is picked. It also stays null when the area file failed to load.
        if (selectAreaData==null){
            Toast.makeText(this, "请选择投保人的通讯地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // length() counts any characters, so six letters or digits also pass.
        if (applicant_detail_address_edit.getText().toString().length()<6){
            Toast.makeText(this, "详细地址最少6个汉字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (applicantWorktype==0){
            Toast.makeText(this, "请选择投保人的职业类别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (relationship.equals("")){
            Toast.makeText(this, "请选择被保人与投保人的关系", Toast.LENGTH_SHORT).show();
            return;
        }


        // The whole insured block is checked only when the applicant is not the insured; in the
        // self case insuredAge stays as it was.
        if (!relationship.equals(AppConfig.newrelation[0])){
            if (insured_name_edit.getText().toString().length()<2){
                Toast.makeText(this, "姓名最少为2个汉字", Toast.LENGTH_SHORT).show();
                return;
            }else {
                boolean isvaliad = StringUtil.isValidName(insured_name_edit.getText().toString());
                if (!isvaliad){
                    Toast.makeText(this, "请输入正确的被保人的姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (insured_idcard_edit.getText().toString().length()==0){
                Toast.makeText(this, "请输入被保人的证件号码", Toast.LENGTH_SHORT).show();
                return;
            }else{
                String idcard = insured_idcard_edit.getText().toString();
                try {
                    String error = StringUtil.IDCardValidate(idcard);
                    if ("".equals(error)){
                        // Same birth-date extraction as for the applicant, stored in insuredAge
                        // for the rules below.
                        insuredAge = StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(idcard.substring(6, 14))));
                    }else {
                        Toast.makeText(this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            if (selectInsuredAreaData==null){
                Toast.makeText(this, "请选择被保人的通讯地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (insuredLongTime.equals("")){
                Toast.makeText(this, "请选择被保人的证件有效期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (insured_detail_address_edit.getText().toString().length()<6){
                Toast.makeText(this, "详细地址最少6个汉字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (insuredWorkType==0){
                Toast.makeText(this, "请选择被保人的职业类别", Toast.LENGTH_SHORT).show();
                return;
            }
        }


            // The agreement box, phone and code are checked only after all personal fields pass.
            if (!isAgree.isChecked()){
                Toast.makeText(this, "请阅读《投保须知》，并勾选确认投保信息无误", Toast.LENGTH_SHORT).show();
                return;
            }else {
                if (!StringUtil.isPhone(phone_edit.getText().toString())){
                    Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code_edit.getText().toString().equals("")){
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For relationship newrelation[1] the applicant must be at least 18 years older.
                // Example: applicant 40 and insured 25 give 15, which blocks submission.
                if (relationship.equals(AppConfig.newrelation[1])&&(applicantAge-insuredAge<18)){
                    Toast.makeText(this, "投保人与被保人年龄差必须大于等于18岁", Toast.LENGTH_SHORT).show();
                return;
                }
                // planType[0] and planType[1] need the covered person to be 6 to 17 inclusive: the
                // applicant in the self case, the insured otherwise. judgeValid applies the same
                // rule but only warns.
                if (relationship.equals(AppConfig.newrelation[0])){
                    if((applicantAge>17||applicantAge<6)&&(planType.equals(AppConfig.planType[0])||planType.equals(AppConfig.planType[1]))){
                        Toast.makeText(this, "计划A和计划B只针对6-17周岁的被保人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if((insuredAge>17||insuredAge<6)&&(planType.equals(AppConfig.planType[0])||planType.equals(AppConfig.planType[1]))){
                        Toast.makeText(this, "计划A和计划B只针对6-17周岁的被保人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 校验短信验证码，成功后进入健康告知页面
                OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
                    @Override
                    public void onSuccess(byte[] bytes) {

                    }

                    @Override
                    public void onSuccess(InputStream inputStream) {

                    }

                    @Override
                    public void onSuccess(String str) {

                        try {
                            // Parsing errors from the response are printed and nothing else
                            // happens, so the user stays on this screen.
                            JSONObject backParams = new JSONObject(str);
                            if (Integer.parseInt(backParams.getString("code"))==100000){
                                if (backParams.getBoolean("data")){

                                    Intent intent = new Intent(CoverageInsuranceActivity.this, InsuranceHealthNotifyActivity.class);
                                    intent.putExtra("url", UrlConfig.personalHealthNotify);
                                    if (relationship.equals(AppConfig.newrelation[0])){
                                        intent.putExtra("idNumber",applicant_idcard_edit.getText().toString());//身份证号

                                    }else{
                                        intent.putExtra("idNumber",insured_idcard_edit.getText().toString());//身份证号
                                    }
                                    // The policyId value is passed through unchanged to the next
                                    // screen.
                                    intent.putExtra("policyId","3000|4000");
                                    intent.putExtra("json",configInsuranceParams().toString());//要提交的json

                                    startActivityForResult(intent,43);
                                }else{
                                    Toast.makeText(CoverageInsuranceActivity.this, "手机号校验失败", Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                Toast.makeText(CoverageInsuranceActivity.this, backParams.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }




                    }

                    @Override
                    public void onFailure(Exception exception) {

                    }
                };
                // Posts phone, code, exp and token. exp and token come only from an earlier
                // send-code response, so sending a code first is what fills them in.
                OkHttpNetTask.post(true,UrlConfig.AIServiceUrl + "verifycode/validateVerifyCode",configPhoneParams(), resultCallback);

            }
    }

    /**
     * Builds the order JSON. Applicant fields are always included, a deadline only for a dated
     * validity, and the insured block only when the applicant is not the insured, in which case
     * the insured's social flag replaces the applicant's. It needs selectAreaData, and
     * selectInsuredAreaData when not self, to be set, which invalidateContent ensures before
     * calling.
     */
    private JSONObject configInsuranceParams() {
        JSONObject applicantParams = new JSONObject();
        try {
            // Missing preference keys fall back to empty strings rather than being left out.
            applicantParams.put("openId",sp.getString("openId",""));
            applicantParams.put("unionId",sp.getString("unionId",""));
            applicantParams.put("customerId",sp.getString("userId",""));
            applicantParams.put("applicantName",applicant_name_edit.getText().toString());
            applicantParams.put("applicantIdNumber",applicant_idcard_edit.getText().toString());
            applicantParams.put("applicantIsLongTime",isLongTime);
            if (isLongTime.equals("N")) {
                applicantParams.put("applicantDeadLine",applicant_card_vaildtime.getText().toString());

            }
            applicantParams.put("email",email_edit.getText().toString());
            applicantParams.put("applicantDistrict",selectAreaData.getCode());
            applicantParams.put("applicantAddress",applicant_detail_address_edit.getText().toString());
            applicantParams.put("applicantJob",String.valueOf(applicantWorktype));
            applicantParams.put("relationToInsured",relationship);
            if (relationship.equals(AppConfig.newrelation[0])){
                applicantParams.put("hasSocialInsurance",applicantHasSocial);
            }else {
                applicantParams.put("hasSocialInsurance",insuredHasSocial);

                applicantParams.put("insuredName",insured_name_edit.getText().toString());
                applicantParams.put("insuredIdNumber",insured_idcard_edit.getText().toString());
                applicantParams.put("insuredIsLongTime",insuredLongTime);
                if (insuredLongTime.equals("N")) {
                    applicantParams.put("insuredDeadLine",insured_card_vaildtime.getText().toString());

                }
                applicantParams.put("insuredDistrict",selectInsuredAreaData.getCode());
                applicantParams.put("insuredAddress",insured_detail_address_edit.getText().toString());
                applicantParams.put("insuredJob",String.valueOf(insuredWorkType));

            }
            // Number from the last send-code response, not re-read from the phone field.
            applicantParams.put("applicantMobile",applicantMobile);
            applicantParams.put("applicantIdTaxType",revenuetype);
            applicantParams.put("planCode",planType);
            // Example: mainNum 20 is sent as the integer 200000. attachNum 0.8 is sent as the
            // double 8000.0, and only while the attach box is checked.
            applicantParams.put("mainAmout",mainNum*10000);
            if (has_attach_insurance.isChecked()){
                applicantParams.put("addtionalAmount",attachNum*10000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return applicantParams;
    }

    /**
     * Called on the main thread through timerHandler. It shows the remaining seconds and keeps the
     * button disabled; at 0 it restores the button and cancels and clears the timer.
     */
    public void updateSencondlable(int second) {
        if (second == 0) {
            sendcode_btn.setEnabled(true);
            sendcode_btn.setText("获取验证码");
            messageTimer.cancel();
            messageTimer = null;
        } else {

            sendcode_btn.setText(second + "s");
            sendcode_btn.setEnabled(false);
        }
    }

    /**
     * Body for code validation; exp and token are empty strings until a send-code response has
     * arrived.
     */
    JSONObject configPhoneParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhone",phone_edit.getText().toString());
            jsonObject.put("verifyCode",code_edit.getText().toString());
            jsonObject.put("exp",exp);
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Body for sending a code: just the number currently in the phone field.
     */
    JSONObject configSendcodeParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhone",phone_edit.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Only flag 7 is handled. A missing exp or token throws before the timer is created, so the
     * trace is printed and no countdown starts.
     */
    @Override
    public void executeResult(JSONObject jsobObject, int flag) {
        if (flag==7){
            try {
                exp = jsobObject.getString("exp");
                token = jsobObject.getString("token");
                // Fires every second after a one-second delay; each fire posts one decrement to
                // the main thread.
                if (messageTimer != null) {
                    messageTimer.cancel();
                }
                messageTimer = new Timer();
                messageTimer.schedule(new SecondCounter(), 1000,1000);
                applicantMobile=phone_edit.getText().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on the Timer's thread but posts each tick to timerHandler, so the count and button
     * updates happen on the main thread. Starting at 60, the first tick shows 59s and the 60th
     * tick reaches 0, which ends the countdown.
     */
    class SecondCounter extends TimerTask {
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
    public void onLoginFailure(String failuremsg) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }


    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper that
     * SecondCounter posts to.
     */
    Handler timerHandler = new Handler();








    /**
     * Formats a picked date as yyyy-MM-dd, the text shown in the validity fields and sent as a
     * deadline.
     */
    public  static String getTime(Date date) {//可根据需要自行截取数据显示

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    /**
     * Appends an end-of-day time to a yyyy-MM-dd string and returns epoch milliseconds as text. If
     * parsing fails, results keeps its initial new Date(), so the current time is returned
     * instead.
     */
    public String configTime(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date results = new Date();

        time=time+" 23:59:59";

        try {
            results = simpleDateFormat.parse(time);


        } catch (ParseException e) {

            e.printStackTrace();

        }

        return String.valueOf(results.getTime());

    }

    /**
     * Derives sex from the parity of the second-to-last character and age from characters 6 to 13,
     * and stores age in the shared field. It then either warns about the plan age rule or asks for
     * a quote. An invalid number only shows a toast worded for the applicant or the insured
     * depending on relationship, and any exception is printed and swallowed.
     */
    private void judgeValid(String idcard){
        String sex = "";

        try {
            String error = StringUtil.IDCardValidate(idcard);
            if ("".equals(error)){
                // Example: if the second-to-last character is 3, the count is odd and sex becomes
                // AppConfig.sex[0]; if it is 4, sex becomes AppConfig.sex[1].
                int sexCount = Integer.parseInt(idcard.substring(idcard.length()-2, idcard.length()-1));

                if (sexCount % 2 == 1) {
                    sex = AppConfig.sex[0];
                }else if (sexCount % 2==0){
                    sex=AppConfig.sex[1];
                }
                age = StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(idcard.substring(6, 14))));
                // age is stored even when the quote is skipped, so main_add_btn still caps by this
                // person's age.
                if((age>17||age<6)&&(planType.equals(AppConfig.planType[0])||planType.equals(AppConfig.planType[1]))){
                    Toast.makeText(CoverageInsuranceActivity.this, "计划A和计划B只针对6-17周岁的被保人", Toast.LENGTH_SHORT).show();
                }else {
                    calculatePrice(sex,StringUtil.converDateString(idcard.substring(6, 14)));
                }

            }else {
                if (relationship.equals(AppConfig.newrelation[0])){
                    Toast.makeText(this, "请输入投保人的有效证件号码", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows waitDialog unless it is already up, builds the quote request from the current shared
     * state and posts it.
     */
    private void calculatePrice(String sex,String birthday){

        // The isshowing check keeps quick repeated requotes from stacking another dialog.
        if (!waitDialog.isshowing()){
            waitDialog.showDialog();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex",sex);
            jsonObject.put("birthday",birthday);
            jsonObject.put("type",planType);
            // Example: mainNum 10 is sent as "100000". The attach amount is cast to int, so 0.5 is
            // sent as "5000".
            jsonObject.put("amount", String.valueOf(mainNum*10000));

            if (has_attach_insurance.isChecked()){
                jsonObject.put("addAmount", String.valueOf((int)(attachNum*10000)));
            }
            // The social flag follows relationship, matching whose ID number was used for sex and
            // birthday.
            if (relationship.equals(AppConfig.newrelation[0])){
                jsonObject.put("ishaveSocial", applicantHasSocial);

            }else {
                jsonObject.put("ishaveSocial", insuredHasSocial);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(String str) {
                // The dialog closes on any string response, before the code is inspected.
                if (waitDialog.isshowing()){
                    waitDialog.dismissDialog();
                }
                try {
                    JSONObject backParam = new JSONObject(str);
                    if (backParam.getInt("code")==100000){
                        // data is parsed with Double.valueOf and shown with String.valueOf, so 350
                        // displays as "￥350.0元", with the 16sp span on "￥350.0" and the 12sp span
                        // on the suffix.
                        insurancePrice = Double.valueOf(backParam.getString("data"));

                        SpannableString spanmoney = new SpannableString("￥"+String.valueOf(insurancePrice)+"元");
                        AbsoluteSizeSpan absoluteSizeSpan_b = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));
                        AbsoluteSizeSpan absoluteSizeSpan_s = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12,getResources().getDisplayMetrics()));

                        spanmoney.setSpan(absoluteSizeSpan_b,0,String.valueOf(insurancePrice).length()+"￥".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanmoney.setSpan(absoluteSizeSpan_s,String.valueOf(insurancePrice).length()+"￥".length(),spanmoney.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        money_btn.setText(spanmoney);
                    }else{
                        // On any other code the server message is shown, the price area shows the
                        // refusal text and insurancePrice becomes 0.
                        Toast.makeText(CoverageInsuranceActivity.this, backParam.getString("message"), Toast.LENGTH_SHORT).show();
                        money_btn.setText("不可投保");
                        insurancePrice = 0;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }
        };
        OkHttpNetTask.post(true,UrlConfig.AIServiceUrl + "getWechatTrialData",jsonObject, callback);


    }

    /**
     * Request 1020 copies non-empty ID-photo results into the applicant fields and requotes in the
     * self case. Request 43 closes this screen unless the health notice returned agree true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, for example when the screen was left without a result, changes
        // nothing.
        if (requestCode==1020&&data!=null){
            if (!data.getStringExtra("idNumber").equals("")){
                applicant_idcard_edit.setText(data.getStringExtra("idNumber"));
                if (relationship.equals(AppConfig.newrelation[0])){
                    judgeValid(applicant_idcard_edit.getText().toString());
                }
            }
            if (!data.getStringExtra("username").equals("")){
                applicant_name_edit.setText(data.getStringExtra("username"));
            }
            if (!data.getStringExtra("address").equals("")){
                applicant_detail_address_edit.setText(data.getStringExtra("address"));
            }
            // "Y" sets long-term; otherwise a non-empty periodDate is converted with
            // StringUtil.stampToDate and marked "N". An empty periodDate leaves isLongTime
            // unchanged.
            if (data.getStringExtra("isLongPeriod").equals("Y")){
                isLongTime="Y";
                applicant_card_vaildtime.setText("长期有效");
            }else {
                if (!data.getStringExtra("periodDate").equals("")){
                    isLongTime="N";
                    applicant_card_vaildtime.setText(StringUtil.stampToDate(data.getStringExtra("periodDate")));
                }
            }

        }else if (requestCode==43&&data!=null){
            // A missing agree extra counts as false, so the activity also finishes then.
            boolean isSuccess = data.getBooleanExtra("agree", false);
            if (!isSuccess){
                finish();
            }
        }
    }
}
