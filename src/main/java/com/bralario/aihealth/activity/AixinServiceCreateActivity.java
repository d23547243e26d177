/*
 * Collects a name, an ID type and an ID number, checks that name and number are not empty, and
 * asks RightCardPresenter to create a rights card for the stored user. The presenter reports back
 * through executeCard on success or onFailureCard on failure. On success this screen opens
 * GetRightCardSuccessActivity for a result. When that screen returns RESULT_OK, this one also
 * returns RESULT_OK and finishes, so the OK travels back to whoever opened the form. The picker
 * listener and configParams share idcardType, which holds the ID type code sent to the server.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.SelectTimeDialog;
import com.bralario.aihealth.customview.VerticalSingleDialog;
import com.bralario.aihealth.javabean.RightCard;
import com.bralario.aihealth.presenter.card.RightCardPresenter;
import com.bralario.aihealth.presenter.card.RightCardPresenterImpl;
import com.bralario.aihealth.viewInterface.card.RightCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请爱心
 */
public class AixinServiceCreateActivity extends BaseActivity  implements View.OnClickListener,RightCardView{

    private ImageView  back_btn;
    private ImageView aixinservice_about_iv;
    private TextView top_title;
    private TextView idcard_type_tv;
    private EditText applicantname_edit;
    private EditText applicant_cardnumber_edit;
    private Button submit_btn;

    /**
     * The "config" preferences; only "userId" is read from them, and only when the request body is
     * built at submit time.
     */
    private SharedPreferences sp;
    private RightCardPresenter rightCardPresenter;//创建领取权益卡

    private VerticalSingleDialog getRightCardDialog;//说明弹框
    private VerticalSingleDialog getRightCardFailedDialog;//创建失败
    private SelectTimeDialog verticalTwoDialog;//验证失败（card-2）
    /**
     * Holds the server-side code from AppConfig.cardType, while the picker shows labels from
     * AppConfig.cardTypeStr at the same index, so the two arrays must stay parallel. It defaults
     * to index 0, so a submit without opening the picker sends the first type.
     */
    private String idcardType = AppConfig.cardType[0];//证件类型

    OptionsPopupWindow idcardTypePopwindow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // The presenter is given this activity as its RightCardView, which is how executeCard and
        // onFailureCard are reached.
        rightCardPresenter = new RightCardPresenterImpl(this);
        setContentView(R.layout.get_aixinservice_layout);
        initView();
    }
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        aixinservice_about_iv = (ImageView)findViewById(R.id.aixinservice_about_iv);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("领取权益");
        idcard_type_tv = (TextView)findViewById(R.id.idcard_type_tv);
        applicantname_edit = (EditText) findViewById(R.id.applicantname_edit);
        applicant_cardnumber_edit = (EditText) findViewById(R.id.applicant_cardnumber_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        getRightCardDialog = new VerticalSingleDialog(this);
        getRightCardFailedDialog = new VerticalSingleDialog(this);
        verticalTwoDialog = new SelectTimeDialog(this);
        idcardTypePopwindow = new OptionsPopupWindow(this);
        back_btn.setOnClickListener(this);
        aixinservice_about_iv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        idcard_type_tv.setOnClickListener(this);
        // The labels are copied into a list because the picker takes an ArrayList; the list is
        // final so the select listener can map an index back to its label.
        final ArrayList<String> cardtypeArray = new ArrayList<String>();
        for (int j = 0; j < AppConfig.cardTypeStr.length; j++) {
            cardtypeArray.add(AppConfig.cardTypeStr[j]);
        }
        idcardTypePopwindow.setPicker(cardtypeArray);
        idcardTypePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first column index is used. For example, picking index 1 shows
                // cardTypeStr[1] and stores cardType[1] for the request.
                idcard_type_tv.setText(cardtypeArray.get(options1));
                idcardType = AppConfig.cardType[options1];
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn://返回
                finish();
                break;
            case R.id.idcard_type_tv://证件类型切换
                // The same popup instance is reused on every tap and is shown anchored to the
                // bottom of the window.
                idcardTypePopwindow.showAtLocation(idcard_type_tv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.aixinservice_about_iv://说明
                // Title, message and button are set again on each tap before show, so the one
                // dialog instance always shows the same help text.
                getRightCardDialog.setSingleTitle("填写说明", getResources().getColor(R.color.text_color_16), 0);
                getRightCardDialog.setSingleMessage(getResources().getString(R.string.getRightCardHint), 0);
                getRightCardDialog.setPositiveSingleButton("我知道了", getResources().getColor(R.color.text_color_27),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                getRightCardDialog.show();
                break;
            case R.id.submit_btn://提交
                // This is only an empty-string check. Whitespace-only input passes, and the ID
                // number's format is not checked here.
                if (applicantname_edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写投保人或被保人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applicant_cardnumber_edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写投保人或被保人证件号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body is built at click time, so it carries the field values and the ID type
                // as they are at that moment.
                rightCardPresenter.createRightCard(configParams());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request body. userId falls back to "" when it is not stored. A JSONException is
     * printed, and whatever was filled in so far is still returned.
     */
    private JSONObject configParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", sp.getString("userId", ""));
            jsonObject.put("name",applicantname_edit.getText().toString());
            jsonObject.put("idType",idcardType);
            jsonObject.put("idNo", applicant_cardnumber_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 领取权益卡回调
     *
     * @param card
     */
    @Override
    public void executeCard(RightCard card) {
        // The flag is always forwarded. Card name and validity times are added only when the flag
        // equals "B". A null flag would throw here.
        Intent intent = new Intent(this, GetRightCardSuccessActivity.class);
        intent.putExtra("flag",card.getFlag());
        if (card.getFlag().equals("B")) {
            intent.putExtra("cardName",card.getCardName());
            intent.putExtra("startTime",card.getStartTime());
            intent.putExtra("endTime",card.getEndTime());
        }
        // Request code 0. onActivityResult does not look at the request code, only the result
        // code.
        startActivityForResult(intent, 0);
    }


    /**
     * 领取权益卡失败回调
     *
     * @param code
     * @param msg
     */
    @Override
    public void onFailureCard(String code, String msg) {
        // Expects a non-null code. For "card-2" there are two choices: "give up" closes this form,
        // and "re-verify" only dismisses the dialog so the entered data stays for a retry. Any
        // other code gets a one-button dialog that shows the server message.
        if (code.equals("card-2")) {
            verticalTwoDialog.setTitle("验证失败", getResources().getColor(R.color.text_color_16), 0);
            verticalTwoDialog.setMessage(msg, 0);
            verticalTwoDialog.setPositiveButton("放弃", getResources().getColor(R.color.text_color_27),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            verticalTwoDialog.setNegativeButton("重新验证", getResources().getColor(R.color.text_color_27),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            verticalTwoDialog.show();
        } else {
            getRightCardFailedDialog.setSingleTitle("验证失败", getResources().getColor(R.color.text_color_16), 0);
            getRightCardFailedDialog.setSingleMessage(msg, 0);
            getRightCardFailedDialog.setPositiveSingleButton("我知道了", getResources().getColor(R.color.text_color_27),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            getRightCardFailedDialog.show();
        }
    }

    /**
     * Required by RightCardView; this screen only creates cards, so list results are not handled
     * here.
     */
    @Override
    public void executeCardList(List<RightCard> cardList) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the success screen, leaves this form
        // open.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            // An empty intent is sent, so the caller only learns RESULT_OK and gets no card data.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRelogin(String msg) {

    }
}
