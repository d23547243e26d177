/*
 * Runs a price trial screen for an accident policy: the user picks a birthday, sex,
 * social-insurance status, a main coverage amount and an optional rider amount, and each change
 * re-prices the policy through a server call. Every input handler updates the shared fields, then
 * calls judgeValid, which only goes on to calculatePrice once a birthday has been chosen.
 * calculatePrice posts the fields as JSON and, on a string reply, either renders the returned
 * price on money_btn or shows the server message. The birthday must be chosen first, since it sets
 * age, which caps how high the main amount can go.
 */
package com.bralario.aihealth.activity.personalcoverage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.TimePopupWindow;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// 意外险的试算界面
public class PriceTrialAccidentActivity extends BaseActivity implements View.OnClickListener, ResultView{
    private ImageView back_btn, insured_birthday_iv;
    private EditText insured_birthday_edit, main_num_edit, attach_num_edit;
    private RadioGroup insured_sex_group, insured_social_group;
    private RadioButton insured_man, insured_woman, insured_hasSocial, insured_noSocial;
    private Button main_reduce_btn, main_add_btn, attach_reduce_btn, attach_add_btn, insure_btn;
    private CheckBox has_attach_insurance;
    private FrameLayout attach_insurance_framlayout;
    private TextView top_title, money_btn;
    /**
     * Sent as "ishaveSocial"; the social radio group switches it between "Y" and "N".
     */
    private String insuredHasSocial = "Y";
    /**
     * Sent as "sex"; the sex radio group switches it between the first and second entries of
     * AppConfig.sex.
     */
    private String insuredSex = AppConfig.sex[0];
    /**
     * mainNum moves in steps of mainStep from minNum up to maxNum; maxNum is recomputed from age
     * on every add click, so it stays 0 until then.
     */
    private int mainNum = 10, maxNum, minNum = 10, mainStep = 10;
    /**
     * Rider amount runs from 0.5 to 2 in 0.1 steps, which is 15 clicks end to end; it is only sent
     * while the rider checkbox is checked.
     */
    private double attachNum = 0.5, minAttachNum = 0.5, maxAttachNum = 2, attachStep = 0.1;
    TimePopupWindow insuredBirthdaypopupWindow;
    private ResultPresenter resultPresenter;
    private WaitDialog waitDialog;
    /**
     * Whole years from the picked birthday; it stays 0 until a valid date is picked.
     */
    private int age;

    // 金额初始值
    private int startPrice = 49;
    // 当前显示的投保的价格
    private double insurancePrice = 49;

    /**
     * Creates the presenter and the wait dialog before initView, because the listeners wired there
     * can reach calculatePrice, which shows waitDialog.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_trial_accident);

        // 初始化presenter
        resultPresenter = new ResultPresenterImpl(PriceTrialAccidentActivity.this);
        // 初始化等待Dialog
        waitDialog = new WaitDialog(PriceTrialAccidentActivity.this, "计算中");

        initView();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("产品试算");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        insured_birthday_iv = (ImageView) findViewById(R.id.insured_birthday_iv);
        insured_birthday_edit = (EditText) findViewById(R.id.insured_birthday_edit);
        insured_sex_group = (RadioGroup) findViewById(R.id.insured_sex_group);
        insured_social_group = (RadioGroup) findViewById(R.id.insured_social_group);
        insured_man = (RadioButton) findViewById(R.id.insured_man);
        insured_woman = (RadioButton) findViewById(R.id.insured_woman);
        insured_hasSocial = (RadioButton) findViewById(R.id.insured_hasSocial);
        insured_noSocial = (RadioButton) findViewById(R.id.insured_noSocial);
        has_attach_insurance = (CheckBox) findViewById(R.id.has_attach_insurance);
        attach_insurance_framlayout = (FrameLayout) findViewById(R.id.attach_insurance_framlayout);
        money_btn = (TextView) findViewById(R.id.money_btn);
        insure_btn = (Button) findViewById(R.id.insure_btn);

        main_reduce_btn = (Button) findViewById(R.id.main_reduce_btn);
        main_add_btn = (Button) findViewById(R.id.main_add_btn);
        attach_reduce_btn = (Button) findViewById(R.id.attach_reduce_btn);
        attach_add_btn = (Button) findViewById(R.id.attach_add_btn);
        main_num_edit = (EditText) findViewById(R.id.main_num_edit);
        attach_num_edit = (EditText) findViewById(R.id.attach_num_edit);


        has_attach_insurance = (CheckBox) findViewById(R.id.has_attach_insurance);
        attach_insurance_framlayout = (FrameLayout) findViewById(R.id.attach_insurance_framlayout);
        back_btn.setOnClickListener(this);
        insured_birthday_edit.setOnClickListener(this);
        insured_birthday_iv.setOnClickListener(this);
        main_reduce_btn.setOnClickListener(this);
        main_add_btn.setOnClickListener(this);
        attach_reduce_btn.setOnClickListener(this);
        attach_add_btn.setOnClickListener(this);
        insure_btn.setOnClickListener(this);
        // Changing sex re-prices at once, but judgeValid does nothing while the birthday field is
        // still empty.
        insured_sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == insured_man.getId()) {
                    insuredSex = AppConfig.sex[0];
                } else if (checkedId == insured_woman.getId()) {
                    insuredSex = AppConfig.sex[1];
                }
                judgeValid(insured_birthday_edit.getText().toString());
            }
        });

        insured_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == insured_hasSocial.getId()) {
                    insuredHasSocial = "Y";
                } else if (checkedId == insured_noSocial.getId()) {
                    insuredHasSocial = "N";
                }
                judgeValid(insured_birthday_edit.getText().toString());
            }
        });

        // Shows or hides the rider panel to match the checkbox, then re-prices, since
        // calculatePrice adds "addAmount" only while it is checked.
        has_attach_insurance.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(has_attach_insurance.isChecked()){
                    attach_insurance_framlayout.setVisibility(View.VISIBLE);
                }else {
                    attach_insurance_framlayout.setVisibility(View.GONE);
                }
                judgeValid(insured_birthday_edit.getText().toString());
            }
        });

        insuredBirthdaypopupWindow = new TimePopupWindow(PriceTrialAccidentActivity.this,
                TimePopupWindow.Type.YEAR_MONTH_DAY, 1);

        insuredBirthdaypopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date currentDate = new Date();
                long pickerTime = date.getTime();
                // 4 × 7 × 24 × 60 × 60 × 1000 ms is 28 days, so a birth instant later than now
                // minus 28 days is rejected.
                long validLatestBirthTime = (currentDate.getTime()) - 4L * 7 * 24 * 60 * 60 * 1000;
                int validEarliestYear = Calendar.getInstance().get(Calendar.YEAR) - 65;
                String currentDateString = sdf.format(currentDate);
                // Builds today's date 65 years back: the formatted "yyyy-MM-dd" loses its first
                // four characters, leaving "-MM-dd", and that is joined to the earlier year.
                StringBuilder validEarliestDateString = new StringBuilder().append(validEarliestYear)
                        .append(currentDateString.substring(4, currentDateString.length()));
                long validEarliestBirthTime = 0;
                try {
                    // If parsing fails, validEarliestBirthTime stays 0, so the lower bound falls
                    // back to the epoch start.
                    validEarliestBirthTime = StringUtil.parse(validEarliestDateString.toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Both bounds are inclusive; a date outside them only shows the toast and leaves
                // the field, age and price as they were.
                if (pickerTime <= validLatestBirthTime
                        && pickerTime >= validEarliestBirthTime) {
                    insured_birthday_edit.setText(sdf.format(date));
                    try {
                        // A failure here is only logged and leaves age at its previous value.
                        age = StringUtil.getAge(StringUtil.parse(insured_birthday_edit.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The main amount goes back to its minimum because the new age may give a
                    // lower cap than the current amount.
                    mainNum = 10;
                    main_num_edit.setText(mainNum + "");

                    judgeValid(insured_birthday_edit.getText().toString());

                } else {
                    Toast.makeText(PriceTrialAccidentActivity.this, "出生日期必须在28天到65周岁之间", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onTimeCancel() {

            }

            @Override
            public void onTimeValidLongTime() {

            }
        });

        // 设置金额
        StringBuilder sb = new StringBuilder();
        // Builds "￥49元起"; its first three characters are the currency sign and the digits.
        sb.append("￥").append(String.valueOf(startPrice)).append("元起");
        SpannableString spannableString = new SpannableString(sb.toString());

        AbsoluteSizeSpan amountSizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // The 16sp span covers the sign plus the digits, indexes 0 to 3 for "49"; the 12sp span
        // covers the trailing "元起", indexes 3 to 5.
        spannableString.setSpan(amountSizeSpan, 0, String.valueOf(startPrice).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(unitSizeSpan, String.valueOf(startPrice).length() + 1, sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        money_btn.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.insured_birthday_edit:
            case R.id.insured_birthday_iv:
                // The birthday text field and the calendar icon both open the same picker, which
                // is given the current date.
                insuredBirthdaypopupWindow.showAtLocation(insured_birthday_edit,
                        Gravity.BOTTOM, 0, 0, new Date());

                break;
            case R.id.main_reduce_btn:
                // mainNum always starts at 10 and moves by 10, so the equality test catches the
                // floor exactly.
                if (mainNum == minNum) {
                    Toast.makeText(PriceTrialAccidentActivity.this, "已经达到最低主险保额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mainNum > minNum) {
                    mainNum = mainNum - mainStep;
                    main_num_edit.setText(mainNum + "");
                    judgeValid(insured_birthday_edit.getText().toString());
                }
                break;
            case R.id.main_add_btn:
                // A birthday is required first, because the cap depends on age.
                if (insured_birthday_edit.getText().toString().equals("")) {
                    Toast.makeText(PriceTrialAccidentActivity.this, "请先填写出生日期", Toast.LENGTH_SHORT).show();
                    return;
                } else if (age < 10) {
                    maxNum = 20;
                } else if (age >= 10 && age < 18) {
                    maxNum = 50;
                } else if (age >= 18 && age < 55) {
                    maxNum = 100;
                } else {
                    maxNum = 20;
                }

                if (mainNum == maxNum) {
                    Toast.makeText(PriceTrialAccidentActivity.this, "已经达到最高主险保额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mainNum < maxNum) {
                    mainNum = mainNum + mainStep;
                    main_num_edit.setText("" + mainNum);
                    judgeValid(insured_birthday_edit.getText().toString());
                }
                break;
            case R.id.attach_reduce_btn:
                // The equality tests against the limits work only because every step is rounded to
                // one decimal below.
                if (attachNum == minAttachNum) {
                    Toast.makeText(PriceTrialAccidentActivity.this, "已经达到最低附加险保额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (attachNum > minAttachNum) {
                    // The subtraction is done in BigDecimal, built from decimal strings and
                    // rounded to one place, so values stay exact. Plain double arithmetic can
                    // drift, for example 0.7 + 0.1 gives 0.7999999999999999, which would never
                    // equal a limit.
                    attachNum = new BigDecimal(Double.toString(attachNum)).subtract(new BigDecimal(Double.toString(attachStep))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    attach_num_edit.setText("" + attachNum);
                    judgeValid(insured_birthday_edit.getText().toString());
                }

                break;

            case R.id.attach_add_btn:
                if (attachNum == maxAttachNum) {
                    Toast.makeText(PriceTrialAccidentActivity.this, "已经达到最高附加险保额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (attachNum < maxAttachNum) {
                    // Same exact one-decimal stepping as the reduce branch, so that 1.9 + 0.1
                    // lands on exactly 2.0 and matches maxAttachNum.
                    attachNum = new BigDecimal(Double.toString(attachNum)).add(new BigDecimal(Double.toString(attachStep))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    attach_num_edit.setText("" + attachNum);
                    judgeValid(insured_birthday_edit.getText().toString());
                }

                break;

            case R.id.insure_btn:
                // Opens the insurance info screen with no extras and closes this one, so the back
                // stack no longer holds the trial screen.
                Intent intent = new Intent(PriceTrialAccidentActivity.this, AccidentInsuranceInfoActivity.class);
                startActivity(intent);
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Gate for every re-price: an empty birthday string means nothing has been picked yet, so no
     * request is sent.
     */
    private void judgeValid(String birth){
        //  如果生日不为空，计算价格
        if (!birth.equals("")) {
            calculatePrice(birth);
        }
    }

    /**
     * ResultView callback that has an empty body; the price reply is handled by the callback built
     * in calculatePrice instead.
     */
    @Override
    public void executeResult(JSONObject jsonObject, int key) {


    }

    /**
     * Sends one pricing request per input change from the current field values; each call builds
     * its own callback, which updates insurancePrice and money_btn when the reply arrives.
     */
    private void calculatePrice(String birth){
        // The check keeps a second show call off a dialog that an earlier, still-pending request
        // has left open.
        if(!waitDialog.isshowing()) {
            waitDialog.showDialog();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sex", insuredSex);
            json.put("birthday", birth);
            // mainNum is scaled by 10000 and sent as a string; for example, mainNum 20 is sent as
            // "200000".
            json.put("amount", String.valueOf(mainNum * 10000));
            if (has_attach_insurance.isChecked()) {
                // The rider amount is scaled by 10000 and truncated to an int, so 0.5 is sent as
                // "5000".
                json.put("addAmount", String.valueOf((int) (attachNum * 10000)));
            }
            json.put("ishaveSocial", insuredHasSocial);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] result) {

            }

            @Override
            public void onSuccess(InputStream result) {

            }

            @Override
            public void onSuccess(String result) {
                // Only the String success path closes the dialog and touches the screen; the byte
                // and stream overloads have empty bodies.
                if(waitDialog.isshowing()){
                    waitDialog.dismissDialog();
                }

                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(result);
                    // Only a reply whose "code" is 100000 is treated as a price; any other code
                    // goes to the else branch.
                    if(resultJson.getInt("code") == 100000){
                        // "data" arrives as a string and is parsed to a double, so a reply of
                        // "49.5" renders as "￥49.5元". The 16sp span then covers the five
                        // characters "￥49.5", and the 12sp span covers "元".
                        insurancePrice = Double.valueOf(resultJson.getString("data"));
                        // 设置金额
                        StringBuilder insureBtnSb = new StringBuilder();
                        insureBtnSb.append("￥").append(String.valueOf(insurancePrice)).append("元");
                        SpannableString insureBtnSpannableString = new SpannableString(insureBtnSb.toString());

                        AbsoluteSizeSpan amountSizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
                        insureBtnSpannableString.setSpan(amountSizeSpan, 0, String.valueOf(insurancePrice).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        insureBtnSpannableString.setSpan(unitSizeSpan, String.valueOf(insurancePrice).length() + 1, insureBtnSb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        money_btn.setText(insureBtnSpannableString);

                    }else{
                        // On any other code the server's "message" is shown, the button reads
                        // "不可投保", and insurancePrice is set to 0.
                        Toast.makeText(PriceTrialAccidentActivity.this, resultJson.getString("message"), Toast.LENGTH_SHORT).show();

                        // 设置金额
                        money_btn.setText("不可投保");

                        insurancePrice = 0;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e) {

            }


        };

        // 调用网络请求
        OkHttpNetTask.post(true,   UrlConfig.AIServiceUrl + "getWechatTrialData", json, resultCallback);
    }

    /**
     * ResultView callback that has an empty body, so this screen reacts to nothing through it.
     */
    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }
}
