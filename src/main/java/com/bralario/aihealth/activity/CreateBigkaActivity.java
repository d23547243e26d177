/*
 * Collects an application for the "大咖" role (a type picked from a popup, plus institution,
 * department and skill text) and posts it as JSON to the giant/createOrUpdate endpoint through a
 * ResultPresenter, whose reply arrives in executeResult. When started with a "from" extra of
 * "SettingsActivity", it first fetches the saved record through HealthBigKaListPresenter and fills
 * the form in setBigKaData, so the same submit then updates that record. The user id and nickname
 * read from the "config" preferences in onCreate are used by both requests. After a successful
 * update from settings the screen closes with the server message; after a new application it
 * stores "isgiant" and shows a confirmation dialog.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.VerticalSingleButtonDialog;
import com.bralario.aihealth.javabean.BigKaInfo;
import com.bralario.aihealth.javabean.CreateBigKabean;
import com.bralario.aihealth.presenter.healthbigkalist.HealthBigKaListPresenter;
import com.bralario.aihealth.presenter.healthbigkalist.HealthBigKaListPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.HealthBigKaList.HealthBigKaListView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建大咖界面
 */
public class CreateBigkaActivity extends BaseActivity implements View.OnClickListener,ResultView,HealthBigKaListView {
    private ImageView bhd_item_back;
    private TextView type_bigka_tv;
    OptionsPopupWindow bigKatypePopwindow;
    /**
     * Role id sent as roleId; it stays empty until the picker or setBigKaData sets it, and submit
     * sends whatever it holds.
     */
    private String bigkatypeType = "";
    private EditText medical_edit, department_edit, special_edit;
    private SharedPreferences sp;
    private ToastUtils mToast;
    private RelativeLayout occupation_rl;//申请职业
    /**
     * Falls back to an empty string when no "userId" is stored, and is sent as customerId in both
     * the lookup and the submit.
     */
    private String customerid;
    private String nickName;
    private TextView textView2;//您好
    private Button submit_btn;//创建大咖

    private TextView time01_tv, time02_tv;
    private TextView title_TV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bigka);
        // The popup and preferences are created before initView and initData because initData
        // fills the picker and reads the nickname and user id loaded here.
        bigKatypePopwindow = new OptionsPopupWindow(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        customerid = sp.getString("userId", "");
        nickName = sp.getString("nickName", "");
        mToast = new ToastUtils(this);
        initView();
        initData();
    }

    private void initData() {
        // Picker labels come from AppConfig.bigkatypeStr, while a selected index is mapped through
        // AppConfig.bigkatype, so the two arrays must stay parallel; picking index 2 shows
        // bigkatypeStr[2] and stores bigkatype[2].
        final ArrayList<String> cardArray = new ArrayList<>();
        for (int i = 0; i < AppConfig.bigkatypeStr.length; i++) {
            cardArray.add(AppConfig.bigkatypeStr[i]);
        }
        bigKatypePopwindow.setPicker(cardArray);
        bigKatypePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                type_bigka_tv.setText(cardArray.get(options1));
                bigkatypeType = AppConfig.bigkatype[options1];
            }
        });
        textView2.setText("您好" + nickName);

        Intent intent = getIntent();
        if (intent!=null){
            try {
                // getStringExtra returns null when no "from" extra was passed, so equals throws
                // and the catch below skips both the lookup and the title change; any non-null
                // value sets the title, but only "SettingsActivity" triggers the lookup.
                if (intent.getStringExtra("from").equals("SettingsActivity")){//跳转这个界面
                    // Passing this as the view routes the reply to GetHealthBigKaListDataSuccess
                    // or GetHealthBigKaListDataFailure.
                    HealthBigKaListPresenter healthBigKaListPresenter = new HealthBigKaListPresenterImpl(this,this);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("customerId",customerid);
                        healthBigKaListPresenter.GetHealthBigInfo(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                title_TV.setText("设置信息");
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }

    }

    private void initView() {
        title_TV=(TextView) findViewById(R.id.title_TV);
        occupation_rl = (RelativeLayout) findViewById(R.id.occupation_rl);
        time01_tv=(TextView) findViewById(R.id.time01_tv);
        time02_tv=(TextView) findViewById(R.id.time02_tv);
        type_bigka_tv = (TextView) findViewById(R.id.type_bigka_tv);
        textView2 = (TextView) findViewById(R.id.textView2);
        bhd_item_back = (ImageView) findViewById(R.id.bhd_item_back);
        medical_edit = (EditText) findViewById(R.id.medical_edit);
        department_edit=(EditText) findViewById(R.id.department_edit);
        special_edit = (EditText) findViewById(R.id.special_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        occupation_rl.setOnClickListener(this);
        bhd_item_back.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // These watchers only warn; they never trim or block input, and they measure length after
        // trimming surrounding whitespace.
        special_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check runs after every edit, so the toast repeats on each keystroke while
                // the trimmed text is 300 characters or more.
                if ( special_edit.getText().toString().trim().length() >= 300) {
                    mToast.settext("最多输入300字！");
                }
            }
        });
        medical_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ( medical_edit.getText().toString().trim().length() >= 30) {
                    mToast.settext("所属医疗机构最多输入30字！");
                }
            }
        });
        department_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ( department_edit.getText().toString().trim().length() >= 30) {
                    mToast.settext("所属科室最多输入30字！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bhd_item_back:
                finish();
                break;
            case R.id.occupation_rl:
                bigKatypePopwindow.showAtLocation(type_bigka_tv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.submit_btn:
                // Only the institution field is required; role, department and skill may be empty,
                // and the first failing check shows its toast and returns without sending.
                if(TextUtils.isEmpty(medical_edit.getText())){
                    mToast.settext("请完善信息！");
                    return;
                }else if(special_edit.getText().toString().trim().length() >= 300){
                    mToast.settext("我的擅长最多输入300字！");
                    return;
                }else if(medical_edit.getText().toString().trim().length() >= 60){
                    mToast.settext("所属医疗机构最多输入30字！");
                    return;
                }else if(department_edit.getText().toString().trim().length() >= 60){
                    mToast.settext("所属科室最多输入30字！");
                    return;
                }

                // Passing this as the ResultView routes the server reply to executeResult.
                ResultPresenter createPresenter = new ResultPresenterImpl(this);
                JSONObject object = new JSONObject();
                try {
                    object.put("customerId", customerid);
                    object.put("roleId", bigkatypeType);
                    object.put("affiliation", medical_edit.getText());
                    object.put("officeName",department_edit.getText());//科室名称
                    object.put("skill", special_edit.getText());
                    // Request code 25 is passed through to executeResult, which does not branch on
                    // it.
                    createPresenter.getResult(25, UrlConfig.AIServiceUrl_able + "giant/createOrUpdate", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void executeResult(JSONObject jsonObject, int requestCode) {
        Log.d("创建大咖","");
        // The whole reply is parsed into CreateBigKabean, and only its flag decides between the
        // success path and showing its message.
        CreateBigKabean createBigKabean = new Gson().fromJson(String.valueOf(jsonObject), CreateBigKabean.class);
        if (createBigKabean.isFlag()) {//创建大咖成功
            submit_btn.setVisibility(View.GONE);//申请大咖按钮不显示
            //取出时间戳
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
            String time = sdf.format(new Date(System.currentTimeMillis()));

            time01_tv.setVisibility(View.VISIBLE);
            time02_tv.setVisibility(View.VISIBLE);
            time01_tv.setText(time + "   已审核");
            time02_tv.setText(time + "   已申请");

            // Disabling and unfocusing the fields locks the form after success; it is never
            // unlocked within this screen.
            medical_edit.setEnabled(false);
            medical_edit.setFocusable(false);
            department_edit.setEnabled(false);
            department_edit.setFocusable(false);
            special_edit.setEnabled(false);
            special_edit.setFocusable(false);



            Intent intent = getIntent();
            if (intent!=null){
                try {
                    // As in initData, a missing "from" extra makes equals throw, so neither branch
                    // runs: the fields stay locked but nothing is stored, no dialog is shown and
                    // the screen stays open.
                    if (intent.getStringExtra("from").equals("SettingsActivity")){//跳转这个界面
                        Toast.makeText(this, createBigKabean.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        // commit writes synchronously; "isgiant" is set only on this
                        // new-application path, not after an update from settings.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isgiant", true);
                        editor.commit();//提交修改
                        //大咖身份申请成功弹框
                        VerticalSingleButtonDialog verticalSingleButtonDialog = new VerticalSingleButtonDialog(this);
                        verticalSingleButtonDialog.show();
                        // The screen is closed only through this button's callback, so it stays
                        // open until the dialog is answered.
                        verticalSingleButtonDialog.setPositiveSingleButton("我知道了", R.color.white, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                finish();
                            }
                        });
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }

        } else {//创建大咖失败
            Toast.makeText(CreateBigkaActivity.this, createBigKabean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the form from a fetched record; a null record leaves every field untouched.
     */
    private void setBigKaData(BigKaInfo.DataBean data) {
        if (data!=null){
            // Each known role id is compared with the record's roleId; if none matches, both the
            // label and bigkatypeType keep their earlier values.
            for (int i = 0; i < AppConfig.bigkatype.length; i++) {
                if (data.getRoleId().equals(AppConfig.bigkatype[i])) {
                    type_bigka_tv.setText(AppConfig.bigkatypeStr[i]);
                    bigkatypeType = AppConfig.bigkatype[i];
                }
            }
            medical_edit.setText(data.getAffiliation());
            department_edit.setText(data.getOfficeName());
            special_edit.setText(data.getSkill());

            // Only the button text changes here; the submit still posts to the same createOrUpdate
            // endpoint.
            submit_btn.setText("确认修改");
        }
    }


    @Override
    public void showLoadFailMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        Log.d("BBBBB创建大咖失败bug",msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void GetHealthBigKaListDataSuccess(String json) {
        Log.d("BBBBB创建大咖失败bug",json);
        // The JSON is parsed into BigKaInfo and its data handed to setBigKaData, which ignores a
        // null data block.
        BigKaInfo bigKaInfo = new Gson().fromJson(json, BigKaInfo.class);
        setBigKaData(bigKaInfo.getData());
    }

    @Override
    public void GetHealthBigKaListDataFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
