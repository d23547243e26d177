/*
 * Collects a patient's question for a doctor in a form, checks it and posts it as JSON through a
 * ResultPresenter. The header shows the name, gender and age taken from the launching Intent's
 * extras. The IDs in the request come from the same extras plus the stored user ID. When the
 * presenter reports a result, the screen opens QuestionListActivity with the same extras and
 * closes itself.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问医生界面
 */
public class QuestDoctorActivity extends BaseActivity implements ResultView, View.OnClickListener{

    /**
     * Created with this activity as its ResultView, so executeResult is the callback for the post
     * made in onClick.
     */
    private ResultPresenter presenter;
    private SharedPreferences sp;
    private EditText jibing_edit, guomie_edit, jiancha_edit, init_zhenduan_edit, question_edit, jiuzheng_edit;
    private Button question_button;
    private ImageView back_btn;
    private TextView top_title;
    private TextView name_tv, gender_tv, age_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        presenter = new ResultPresenterImpl(QuestDoctorActivity.this);
        // The layout must be set before initView, because every findViewById there looks in it.
        setContentView(R.layout.quest_doctor_layout);
        initView();
    }

    //初始化View
    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        top_title = (TextView)findViewById(R.id.top_title);
        name_tv = (TextView)findViewById(R.id.name_tv);
        gender_tv = (TextView)findViewById(R.id.gender_tv);
        age_tv = (TextView)findViewById(R.id.age_tv);
        jibing_edit = (EditText)findViewById(R.id.jibing_edit);
        guomie_edit = (EditText)findViewById(R.id.guomie_edit);
        jiancha_edit = (EditText)findViewById(R.id.jiancha_edit);
        init_zhenduan_edit = (EditText)findViewById(R.id.init_zhenduan_edit);
        question_edit = (EditText)findViewById(R.id.question_edit);
        jiuzheng_edit = (EditText)findViewById(R.id.jiuzheng_edit);
        question_button = (Button)findViewById(R.id.question_button);
        name_tv.setText(getIntent().getStringExtra("currentName"));
        // The currentXibie extra must be present, since equals is called on it. It is matched
        // against the two codes in AppConfig.sex and shown as the label at the same index in
        // AppConfig.sexStr; any other code leaves the layout's text.
        if(getIntent().getStringExtra("currentXibie").equals(AppConfig.sex[0]))
            gender_tv.setText(AppConfig.sexStr[0]);
        else if(getIntent().getStringExtra("currentXibie").equals(AppConfig.sex[1]))
            gender_tv.setText(AppConfig.sexStr[1]);
        // The birthday extra is a timestamp string. Its formatted date has its hyphens removed, so
        // a result such as 1990-05-01 becomes 19900501 before it is converted, parsed and turned
        // into an age.
        String birthdat = StringUtil.stampToDate(getIntent().getStringExtra("currentbirthday")).replaceAll("-", "");
        try{
            int age = StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(birthdat)));
            age_tv.setText(String.valueOf(age) + "岁");
        }catch (Exception e){
            e.printStackTrace();
        }
        top_title.setText("问医生");
        back_btn.setOnClickListener(this);
        question_button.setOnClickListener(this);
    }

    /**
     * Builds the create-question body. doctorId goes as a string, so a missing extra is sent as
     * "0". ehrId is left out when its extra is 0 or absent, memberId goes as a number, and
     * customerId is empty when no user is stored. A JSONException is logged and the fields put so
     * far are returned.
     */
    private JSONObject configparams() {
        JSONObject params = new JSONObject();
        try {
            params.put("doctorId", String.valueOf(getIntent().getIntExtra("doctorId", 0)));
            if(getIntent().getIntExtra("ehrId", 0)!=0)
            params.put("ehrId", String.valueOf(getIntent().getIntExtra("ehrId", 0)));
            params.put("customerId", sp.getString("userId", ""));
            params.put("memberId", getIntent().getIntExtra("memberId", 0));
            params.put("description", jibing_edit.getText().toString());
            params.put("allergicHistory", guomie_edit.getText().toString());
            params.put("examination", jiancha_edit.getText().toString());
            params.put("tentativeDiagnosis", init_zhenduan_edit.getText().toString());
            params.put("question", question_edit.getText().toString());
            params.put("hospitalName", jiuzheng_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void showLoadFailMsg(String result) {

    }

    @Override
    public void onLoginFailure(String result) {

    }

    /**
     * Runs for any result, with the type ignored. It forwards the identity extras that
     * QuestionListActivity reads, including currentXibie, currentName, userIcon and memberId, then
     * finishes so that Back from the list does not return to the submitted form.
     */
    @Override
    public void executeResult(JSONObject result, int type) {
        Intent intent = new Intent(QuestDoctorActivity.this, QuestionListActivity.class);
        intent.putExtra("ehrId", getIntent().getIntExtra("ehrId", 0));
        intent.putExtra("userIcon", getIntent().getStringExtra("userIcon"));
        intent.putExtra("memberId", getIntent().getIntExtra("memberId", 0));
        intent.putExtra("doctorId",getIntent().getIntExtra("doctorId",0));
        intent.putExtra("currentName",getIntent().getStringExtra("currentName"));
        intent.putExtra("currentXibie",getIntent().getStringExtra("currentXibie"));
        intent.putExtra("currentbirthday",getIntent().getStringExtra("currentbirthday"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.question_button:
                // Only the condition description is required; the other fields may be empty.
                // Checks run in this order, and the first one that fails shows its toast and
                // returns without sending.
                if(jibing_edit.getText().toString().equals("")){
                    Toast.makeText(QuestDoctorActivity.this, "请编写您的病情描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each limit counts the characters of the Editable, so 300 passes and 301 is
                // rejected.
                if(jibing_edit.getText().length()>300){
                    Toast.makeText(QuestDoctorActivity.this, "请输入300字以内的病情描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(guomie_edit.getText().length()>300){
                    Toast.makeText(QuestDoctorActivity.this, "请输入300字以内的过敏史", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jiancha_edit.getText().length()>300){
                    Toast.makeText(QuestDoctorActivity.this, "请输入300字以内的检验检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(init_zhenduan_edit.getText().length()>300){
                    Toast.makeText(QuestDoctorActivity.this, "请输入300字以内的初步诊断", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(question_edit.getText().length()>300){
                    Toast.makeText(QuestDoctorActivity.this, "请输入300字以内的问题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jiuzheng_edit.getText().length()>300){
                    Toast.makeText(QuestDoctorActivity.this, "请输入30字以内的就诊医院名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Request type 1 is passed along; executeResult receives it but does not read it.
                presenter.getResult(1, UrlConfig.AIServiceUrl_ehr + "question/create", configparams());
                break;
        }
    }
}
