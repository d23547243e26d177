/*
 * Form for adding a patient record (就诊人) or editing one. onCreate reads the isAlter and
 * createTypeId extras, builds the views and four option pickers, and prefills the fields from
 * intent extras when "isAlter" is present. Numeric codes are mapped to display text through the
 * AppConfig arrays. The pickers store code strings in relationId, gender, bloodtype and
 * idcardType, and configAlterParams turns these and the text fields into the request body. Submit
 * validates in a fixed order, then sends the body to patient/addOrUpdate through ResultPresenter.
 * A successful result, the back button and the back key all finish with RESULT_OK and
 * refresh=true.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加就诊人
 */
public class AddReservationUserActivity extends BaseActivity implements View.OnClickListener, ResultView{
    private SharedPreferences sp;
    private ImageView back_btn;
    private LinearLayout tips_layout;
    private RelativeLayout blood_layout, relationship_layout, sex_layout, idcardtype_layout;
    private TextView top_title;
    private EditText username_edit, sex_edit, idcard_edit, phone_edit, relation_edit, height_edit, weight_edit, blood_edit, idcardtype_edit;
    private Button submit_btn;
    /**
     * Code values sent to the server, with the empty string meaning not chosen; submit requires
     * relationId, gender and idcardType, while bloodtype is optional.
     */
    private String relationId = "", gender = "", bloodtype = "", idcardType = "";
    /**
     * Edit mode changes the title, hides the tips and sends action id 4 instead of 1.
     */
    private boolean isAlter = false;
    /**
     * Stays 0 when the extra is absent; the value 11 locks name, ID number and gender and disables
     * the gender and ID-type pickers.
     */
    private int createTypeId;
    OptionsPopupWindow sexPopupWindow, bloodPopupWindow, relationPopupWindow, idcardTypePopwindow;

    //-------------- Presenter--------------------
    private ResultPresenter resultPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);

        resultPresenter = new ResultPresenterImpl(this);

        isAlter = getIntent().getBooleanExtra("isAlter", false);

        if (getIntent().hasExtra("createTypeId")) {
            // The extra arrives as a String and is parsed to an int.
            createTypeId = Integer.valueOf(getIntent().getStringExtra("createTypeId"));
        }

        // initView reads isAlter and createTypeId, so both must be read before it runs.
        setContentView(R.layout.add_reservationuser_layout);
        initView();

        // Prefill runs whenever the extra exists, whatever its boolean value.
        if (getIntent().hasExtra("isAlter")) {
            username_edit.setText(getIntent().getStringExtra("name"));
            // Gender 1 shows 男 and any other value shows 女.
            sex_edit.setText(getIntent().getIntExtra("gender", 0) == 1 ? "男" : "女");
            idcard_edit.setText(getIntent().getStringExtra("idcard"));
            phone_edit.setText(getIntent().getStringExtra("phone"));

            if (getIntent().getIntExtra("relation", 0) > 0) {
                // The relation code is a 1-based index into familer_relationStr: relation 2 shows
                // element [1], and 0 leaves the field blank.
                relation_edit.setText(AppConfig.familer_relationStr[getIntent().getIntExtra("relation", 0) - 1]);
            }


            if (getIntent().getIntExtra("bloodType", 0) > 0) {
                blood_edit.setText(AppConfig.bloodStr[getIntent().getIntExtra("bloodType", 0) - 1]);
                // bloodtype is set only for codes above 0, so with no blood type it stays empty
                // and no bloodType is sent.
                bloodtype = String.valueOf(getIntent().getIntExtra("bloodType", 0));
            }

            // A height or weight of 0 counts as unset and leaves the field empty.
            if (getIntent().getIntExtra("height", 0) != 0) {
                height_edit.setText(String.valueOf(getIntent().getIntExtra("height", 0)));
            }

            if (getIntent().getIntExtra("weight", 0) != 0) {
                weight_edit.setText(String.valueOf(getIntent().getIntExtra("weight", 0)));
            }

            // Copied as decimal strings, so a missing extra gives "0", which is not empty and
            // passes the relation and gender checks.
            gender = String.valueOf(getIntent().getIntExtra("gender", 0));
            relationId = String.valueOf(getIntent().getIntExtra("relation", 0));

            // A linear search maps the ID-type code to its label; a code not in cardType leaves
            // the label blank while idcardType keeps the code.
            idcardType = getIntent().getStringExtra("idcardType");
            for (int i = 0; i < AppConfig.cardType.length; i++) {
                if (idcardType.equals(AppConfig.cardType[i])) {
                    idcardtype_edit.setText(AppConfig.cardTypeStr[i]);
                    break;
                }
            }

        }
    }


    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        tips_layout = (LinearLayout) findViewById(R.id.tips_layout);

        username_edit = (EditText) findViewById(R.id.username_edit);
        sex_edit = (EditText) findViewById(R.id.sex_edit);
        idcard_edit = (EditText) findViewById(R.id.idcard_edit);
        idcardtype_edit = (EditText) findViewById(R.id.idcardtype_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        relation_edit = (EditText) findViewById(R.id.relation_edit);
        height_edit = (EditText) findViewById(R.id.height_edit);
        weight_edit = (EditText) findViewById(R.id.weight_edit);
        blood_edit = (EditText) findViewById(R.id.blood_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);


        blood_layout = (RelativeLayout) findViewById(R.id.blood_layout);
        relationship_layout = (RelativeLayout) findViewById(R.id.relationship_layout);
        sex_layout = (RelativeLayout) findViewById(R.id.sex_layout);
        idcardtype_layout = (RelativeLayout) findViewById(R.id.idcardtype_layout);


        if (isAlter) {
            top_title.setText("修改就诊人信息");
            tips_layout.setVisibility(View.GONE);
        } else {
            top_title.setText("新增就诊人");
            tips_layout.setVisibility(View.VISIBLE);
        }

        // For createTypeId 11 the identity fields are shown but cannot be edited.
        if (createTypeId == 11) {
            username_edit.setEnabled(false);
            idcard_edit.setEnabled(false);
            sex_edit.setEnabled(false);
        }

        // Three pickers are made here and the ID-type picker in initData; all must exist before
        // initData sets their pickers and listeners.
        bloodPopupWindow = new OptionsPopupWindow(this);
        relationPopupWindow = new OptionsPopupWindow(this);
        sexPopupWindow = new OptionsPopupWindow(this);

        initData();

        submit_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        sex_layout.setOnClickListener(this);
        blood_layout.setOnClickListener(this);
        relationship_layout.setOnClickListener(this);
        idcardtype_layout.setOnClickListener(this);

    }

    /**
     * Each picker lists the labels of one AppConfig display array, and its listener maps the
     * chosen index to the code array at the same index, e.g. option 0 sets bloodtype to
     * AppConfig.bloodtype[0]. Each label array and its code array must keep the same order and
     * length.
     */
    private void initData() {
        final ArrayList<String> bloodArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.bloodStr.length; i++) {
            bloodArray.add(AppConfig.bloodStr[i]);
        }
        bloodPopupWindow.setPicker(bloodArray);
        bloodPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                blood_edit.setText(bloodArray.get(options1));
                bloodtype = AppConfig.bloodtype[options1];
            }
        });


        final ArrayList<String> relatonArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.familer_relationStr.length; i++) {
            relatonArray.add(AppConfig.familer_relationStr[i]);
        }
        relationPopupWindow.setPicker(relatonArray);
        relationPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                relation_edit.setText(relatonArray.get(option1));
                relationId = AppConfig.familer_relation[option1];
            }
        });

        final ArrayList<String> sexArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.sexStr.length; i++) {
            sexArray.add(AppConfig.sexStr[i]);
        }
        sexPopupWindow.setPicker(sexArray);
        sexPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                sex_edit.setText(sexArray.get(option1));
                gender = AppConfig.sex[option1];
            }
        });


        idcardTypePopwindow = new OptionsPopupWindow(this);
        final ArrayList<String> cardtypeArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.cardTypeStr.length; i++) {
            cardtypeArray.add(AppConfig.cardTypeStr[i]);
        }
        idcardTypePopwindow.setPicker(cardtypeArray);
        idcardTypePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                idcardtype_edit.setText(cardtypeArray.get(option1));
                idcardType = AppConfig.cardType[option1];
            }
        });
    }


    /**
     * patientId is sent only when the intent carries it, which marks an update. Gender and
     * relationshipId are parsed to ints, height and weight go as raw text that may be empty, and
     * bloodType is left out when none is chosen.
     */
    private JSONObject configAlterParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
            if(getIntent().hasExtra("patientId")) {
                params.put("patientId", getIntent().getIntExtra("patientId", 0));
            }
            params.put("name", username_edit.getText().toString());
            params.put("gender", Integer.valueOf(gender));
            params.put("idNumber", idcard_edit.getText().toString());
            params.put("idType", idcardType);
            params.put("mobile", phone_edit.getText().toString());
            params.put("relationshipId", Integer.valueOf(relationId));
            params.put("height", height_edit.getText().toString());
            params.put("weight", weight_edit.getText().toString());
            if (!bloodtype.equals("")) {
                params.put("bloodType", Integer.valueOf(bloodtype));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back returns RESULT_OK with refresh=true even when nothing was saved, so the caller
            // reloads.
            case R.id.back_btn:
                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                setResult(RESULT_OK, intent);

                finish();
                break;
            case R.id.blood_layout:
                bloodPopupWindow.showAtLocation(blood_edit, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.submit_btn:
                // Checks stop at the first failure with a toast: name, name format, ID type, ID
                // number, then relation, gender, phone, height and weight.
                if (username_edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!StringUtil.isValidFamilerName(username_edit.getText().toString())) {
                    Toast.makeText(this, "请输入有效的名字", Toast.LENGTH_SHORT).show();
                    return;
                } else if (idcardType.equals("")) {
                    Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The first card type is checked by IDCardValidate, which passes only when it
                    // returns an empty string; other types only need a non-empty number. A
                    // ParseException is printed and the remaining checks still run.
                    if (idcardType.equals(AppConfig.cardType[0])) {
                        try {
                            if (!StringUtil.IDCardValidate(idcard_edit.getText().toString()).equals("")) {
                                Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (idcard_edit.getText().toString().equals("")) {
                            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                if (relationId.equals("")) {
                    Toast.makeText(this, "请选择关系", Toast.LENGTH_SHORT).show();
                    return;
                } else if (gender.equals("")) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!phone_edit.getText().toString().equals("") && !StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!height_edit.getText().toString().equals("") && (Double.valueOf(height_edit.getText().toString()) == 0.0 || Double.valueOf(height_edit.getText().toString()) > 300)) {
                    Toast.makeText(this, "您输入的身高数据异常，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!weight_edit.getText().toString().equals("") && (Double.valueOf(weight_edit.getText().toString()) == 0.0 || Double.valueOf(weight_edit.getText().toString()) > 300)) {
                    Toast.makeText(this, "您输入的体重数据异常，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The action id, 4 for an edit or 1 for an add, is handed back to
                    // executeResult.
                    resultPresenter.getResult(isAlter ? 4 : 1, UrlConfig.AIServiceUrl_ehr + "patient/addOrUpdate", configAlterParams());
                }
                break;
            case R.id.sex_layout:
                // With createTypeId 11, return leaves onClick without opening the picker.
                if (createTypeId == 11) {
                    return;
                }
                sexPopupWindow.showAtLocation(sex_edit, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.relationship_layout:
                relationPopupWindow.showAtLocation(relation_edit, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.idcardtype_layout:
                if (createTypeId == 11) {
                    return;
                }
                idcardTypePopwindow.showAtLocation(idcardtype_edit, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void executeResult(JSONObject jsonObject, int actionId) {

        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onLoginFailure(String result) {

    }

    @Override
    public void showLoadFailMsg(String errorMsg) {
        // The error text is shown as a toast and the form stays open.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            setResult(RESULT_OK, intent);

            finish();
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
