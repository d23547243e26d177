/*
 * Shows the shared account summary screen. After the views and a dialog are wired up, it asks
 * PublicAccountPresenterImpl for data with an empty JSON request. A successful response string is
 * parsed with Gson into PublicAccount, and its sum figures are copied into fields. Those fields
 * drive MyView's balance text and progress, the income heading, the member counts and a row of
 * per-character digit boxes built by addView. The copied counts are kept so the claims-count click
 * can fill GG_Dialog later, and a failed response is only logged.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.GG_Dialog;
import com.bralario.aihealth.customview.MyView;
import com.bralario.aihealth.javabean.PublicAccount;
import com.bralario.aihealth.presenter.publicaccount.PublicAccountPresenterImpl;
import com.bralario.aihealth.viewInterface.publicaccount.PublicAccountView;
import com.google.gson.Gson;

import java.math.BigDecimal;

import org.json.JSONObject;

public class PublicAccountActivity extends BaseActivity implements PublicAccountView,View.OnClickListener {
    private ImageView gg_back, gg_ye_iv;
    private Button gg_lipeijilu;
    private LinearLayout gg_sz_lv;
    /**
     * Per-character source for addView, for example "8500.0" or "1.23".
     */
    private String contentSize;
    private TextView tb_r_size, gg_ljyxsr, gg_ye, gg_ljlpje, gg_ljlprs, gg_dialog_menzhen, gg_dialog_zhuyuan, gg_dialog_size, gg_dialog_mz_yiwai, ggdialog_zy_yw, gg_yx_price;
    private Button gg_dialog_back;
    private MyView view;
    private GG_Dialog dialog;
    /**
     * Counts copied from the account sum. The last five repeat earlier ones and are the values the
     * claims dialog shows, and all stay 0 until a response with a non-null sum arrives.
     */
    private int effectiveInsuranceNum, inpatientMembers, inpatientMembersAndAccidentMembers, outpatientAndAccidentMembers, outpatientMembers, zongrenshu, menzhenrenshu, zhuyuanrenshu, mz_yiwi, zy_yiwai;
    /**
     * Amounts are kept as Number and read through toString and Float.parseFloat at each use, so
     * their text must parse as a float.
     */
    private Number ajustmentPublicAccountAmount, balanceAmount, effectiveInComeAmount;
    private String nowTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_view);
        initView();
        initData();
    }

    private void initData() {
        // The presenter is given this activity as its PublicAccountView, and the request body is
        // an empty JSON object.
        PublicAccountPresenterImpl presenter = new PublicAccountPresenterImpl(this);
        JSONObject jsonObject = new JSONObject();
        presenter.GetPublicAccountData(jsonObject);
    }

    private void initView() {
        gg_ye_iv = (ImageView) findViewById(R.id.gg_ye_iv);
        gg_ljyxsr = (TextView) findViewById(R.id.gg_ljyxsr);
        gg_ye = (TextView) findViewById(R.id.gg_ye);
        gg_ljlpje = (TextView) findViewById(R.id.gg_ljlpje);
        gg_ljlprs = (TextView) findViewById(R.id.gg_ljlprs);
        gg_ljlprs.setOnClickListener(this);
        view = (MyView) findViewById(R.id.myview);
        view.setOnClickListener(this);
        gg_sz_lv = (LinearLayout) findViewById(R.id.gg_sz_lv);
        tb_r_size = (TextView) findViewById(R.id.tb_r_size);
        gg_back = (ImageView) findViewById(R.id.gg_back);
        gg_back.setOnClickListener(this);
        gg_lipeijilu = (Button) findViewById(R.id.gg_lipeijilu);
        gg_lipeijilu.setOnClickListener(this);
        // The dialog is created once and its text views are looked up here, so onClick only has to
        // fill and show it.
        dialog = new GG_Dialog(this);
        gg_dialog_back = (Button) dialog.findViewById(R.id.gg_dialog_back);
        gg_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        gg_dialog_size = (TextView) dialog.findViewById(R.id.gg_renshu);
        gg_dialog_menzhen = (TextView) dialog.findViewById(R.id.gg_menzhen);
        gg_dialog_zhuyuan = (TextView) dialog.findViewById(R.id.gg_zhuyuan);
        gg_dialog_mz_yiwai = (TextView) dialog.findViewById(R.id.gg_menzhen_yiwai);
        ggdialog_zy_yw = (TextView) dialog.findViewById(R.id.gg_zhuyuan_yiwai);
        gg_yx_price = (TextView) findViewById(R.id.gg_yx_price);
    }

    /**
     * Appends one view per character of contentSize to gg_sz_lv, reading the characters left to
     * right.
     */
    public void addView() {
        // 每个字符一个方块，小数点单独显示
        for (int i = 0; i < contentSize.length(); i++) {
            // A dot gets no box or fixed size, only white text, so "1.23" becomes a box, a dot and
            // two boxes.
            if (contentSize.charAt(i) == '.') {
                TextView textView = new TextView(this);
                textView.setText(".");
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(25);
                gg_sz_lv.addView(textView);
            } else {
                TextView tv = new TextView(this);
                // LayoutParams sizes are in pixels, so each digit box is 85 by 110 pixels whatever
                // the screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(85, 110);
                params.setMargins(10, 3, 12, 3);//控制两个方块之间的空隙
                tv.setBackgroundResource(R.drawable.gg_zf);
                Log.d("BBBBB每个字符", contentSize.charAt(i) + "");
                tv.setText(contentSize.charAt(i) + "");
                tv.setTextSize(28);
                tv.setTextColor(getResources().getColor(R.color.gg_text));
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(params);
                gg_sz_lv.addView(tv);
            }
        }
    }

    @Override
    public void GetOnSuccessData(String result) {
        Log.d("BBBBB大互助：", result);
        // The sum object is reached through data and then the all-snapshot object of the parsed
        // response.
        PublicAccount publicAccount = new Gson().fromJson(result, PublicAccount.class);
        // With no sum object nothing is shown or changed, and the fields keep their earlier
        // values.
        if (publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum() == null) {

        } else {
            ajustmentPublicAccountAmount = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getAjustmentPublicAccountAmount();
            Log.d("BBBBB大互助：", ajustmentPublicAccountAmount + "");
            balanceAmount = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getBalanceAmount();
            effectiveInComeAmount = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getEffectiveInComeAmount();
            effectiveInsuranceNum = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getEffectiveInsuranceNum();
            inpatientMembers = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getInpatientMembers();
            inpatientMembersAndAccidentMembers = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getInpatientMembersAndAccidentMembers();
            nowTime = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getNowTime();
            outpatientAndAccidentMembers = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getOutpatientAndAccidentMembers();
            outpatientMembers = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getOutpatientMembers();
            // These repeat the getters above, and onClick reads these copies for the dialog.
            zongrenshu = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getEffectiveInsuranceNum();
            menzhenrenshu = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getOutpatientMembers();
            zhuyuanrenshu = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getInpatientMembers();
            mz_yiwi = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getOutpatientAndAccidentMembers();
            zy_yiwai = publicAccount.getData().getPublicAccountAllSnapshotBO().getPublicAccountSum().getInpatientMembersAndAccidentMembers();
            // The headline balance switches to 万元 only above 10000. For example, 25000 shows "2.5"
            // with "(万元)", while exactly 10000 shows "10000.0" with "(元)", because joining a float
            // to a string always adds a decimal part.
            if (Float.parseFloat(balanceAmount.toString()) > 10000) {
                view.setContent(Float.parseFloat(balanceAmount.toString()) / 10000 + "", "余额", "(万元)");
            } else {
                view.setContent(Float.parseFloat(balanceAmount.toString()) + "", "余额", "(元)");
            }

            // With a negative balance, both progress values are the income, and the balance text
            // keeps its sign. For example, -25000 becomes "-2.5万元" and -800 becomes "-800.0元".
            if (Float.parseFloat(balanceAmount.toString()) < 0) {//余额小于0
                gg_ljyxsr.setText("余额");
                // Adjustment amounts above 10000 go through getSize in 万元, so 123456 shows as
                // "12.35万元". Otherwise they show as a float in 元.
                if (Float.parseFloat(ajustmentPublicAccountAmount.toString()) > 10000) {
                    if (Math.abs(Float.parseFloat(balanceAmount.toString())) < 10000) {
                        view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), (getSize(Float.parseFloat(ajustmentPublicAccountAmount.toString()))) + "万元", Float.parseFloat(balanceAmount.toString()) + "元");
                    } else {
                        view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), (getSize(Float.parseFloat(ajustmentPublicAccountAmount.toString()))) + "万元", Float.parseFloat(balanceAmount.toString()) / 10000 + "万元");
                    }
                    if (Float.parseFloat(effectiveInComeAmount.toString()) < 10000) {
                        gg_yx_price.setText("累计有效金额（元）");
                    } else {
                        gg_yx_price.setText("累计有效金额（万元）");
                    }
                } else {
                    if (Math.abs(Float.parseFloat(balanceAmount.toString())) < 10000) {
                        view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(ajustmentPublicAccountAmount.toString()) + "元", Float.parseFloat(balanceAmount.toString()) + "元");
                    } else {
                        view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(ajustmentPublicAccountAmount.toString()) + "元", Float.parseFloat(balanceAmount.toString()) / 10000 + "万元");
                    }
                    if (Float.parseFloat(effectiveInComeAmount.toString()) < 10000) {
                        gg_yx_price.setText("累计有效金额（元）");
                    } else {
                        gg_yx_price.setText("累计有效金额（万元）");
                    }
                }
            } else {//余额不小于0
                // With a non-negative balance, the first progress value is income minus balance.
                // For example, income 30000 and balance 12000 give 18000 out of 30000.
                if (Float.parseFloat(effectiveInComeAmount.toString()) < 10000) {//累计有效收入小于10000元
                    if (Float.parseFloat(ajustmentPublicAccountAmount.toString()) < 10000) {
                        // Here the balance text comes from the Number's own toString, not from
                        // Float, so its form depends on the Number type Gson produced.
                        view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()) - Float.parseFloat(balanceAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(ajustmentPublicAccountAmount.toString()) + "元", balanceAmount + "元");
                    } else {
                        view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()) - Float.parseFloat(balanceAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), (getSize(Float.parseFloat(ajustmentPublicAccountAmount.toString()))) + "万元", balanceAmount + "元");
                    }
                    gg_yx_price.setText("累计有效金额（元）");
                } else {
                    if (Float.parseFloat(ajustmentPublicAccountAmount.toString()) < 10000) {
                        // The balance switches to 万元 only above 10000, so 15000 shows "1.5万元" and
                        // 9000 stays in 元.
                        if (Float.parseFloat(balanceAmount.toString()) > 10000) {
                            view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()) - Float.parseFloat(balanceAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(ajustmentPublicAccountAmount.toString()) + "元", Float.parseFloat(balanceAmount.toString()) / 10000 + "万元");
                        } else {
                            view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()) - Float.parseFloat(balanceAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), Float.parseFloat(ajustmentPublicAccountAmount.toString()) + "元", balanceAmount + "元");
                        }
                    } else {
                        if (Float.parseFloat(balanceAmount.toString()) > 10000) {
                            view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()) - Float.parseFloat(balanceAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), (getSize(Float.parseFloat(ajustmentPublicAccountAmount.toString()))) + "万元", Float.parseFloat(balanceAmount.toString()) / 10000 + "万元");
                        } else {
                            view.setshowProgress(Float.parseFloat(effectiveInComeAmount.toString()) - Float.parseFloat(balanceAmount.toString()), Float.parseFloat(effectiveInComeAmount.toString()), (getSize(Float.parseFloat(ajustmentPublicAccountAmount.toString()))) + "万元", balanceAmount + "元");
                        }
                    }
                    // Income is at least 10000 in this branch, so the heading is always 万元, the
                    // same >= 10000 threshold as the digit display below.
                    gg_yx_price.setText("累计有效金额（万元）");
                }
            }

            // The digit display needs contentSize set before addView runs. Exactly 10000 becomes
            // "1.00"; 12345 becomes "1.23".
            if (Float.parseFloat(effectiveInComeAmount.toString()) >= 10000) {
                contentSize = getSize(Float.parseFloat(effectiveInComeAmount.toString()));
            } else {
                // Below 10000 the float text is used, so 8500 becomes "8500.0", which is four
                // boxes, a dot and one box.
                contentSize = Float.parseFloat(effectiveInComeAmount.toString()) + "";
            }
            tb_r_size.setText(effectiveInsuranceNum + "");
            // Claimed members are inpatient plus outpatient. The ints are summed before the text
            // is joined, so 3 and 5 give "8人".
            view.setLipeiRenshu(inpatientMembers + outpatientMembers, effectiveInsuranceNum, inpatientMembers + outpatientMembers + "人");
            addView();//按字符显示累计有效收入

        }

    }

    //以万为单位，保留2位小数
    public String getSize(float effectiveincome) {
        // The float's decimal text becomes a BigDecimal and is divided exactly. HALF_UP then
        // rounds to 2 decimals, e.g. 123456 becomes "12.35".
        BigDecimal b = new BigDecimal(Float.toString(effectiveincome)).divide(new BigDecimal(10000));
        // Scale 2 keeps trailing zeros, so 15000 gives "1.50" rather than "1.5".
        return b.setScale(2, BigDecimal.ROUND_HALF_UP) + "";

    }

    @Override
    public void GetOnFailure(String result) {
        // Only logged, so the views keep whatever they showed before.
        Log.d("BBBBB大互助失败：", result);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gg_back:
                finish();
                break;
            case R.id.gg_lipeijilu:
                // Opens the record list screen on top of this one.
                startActivity(new Intent(this, PublicAccountRecordActivity.class));
                break;
            case R.id.gg_ljlprs://累计理赔人数
                // The two ints are added before "人" is joined, so 4 and 2 show "6人". The accident
                // counts below show without "人", and before any successful response all values are
                // 0.
                gg_dialog_size.setText(menzhenrenshu + zhuyuanrenshu + "人");
                gg_dialog_menzhen.setText(menzhenrenshu + "人");
                gg_dialog_zhuyuan.setText(zhuyuanrenshu + "人");
                gg_dialog_mz_yiwai.setText(mz_yiwi + "");
                ggdialog_zy_yw.setText(zy_yiwai + "");
                dialog.show();
                break;
        }

    }
}
