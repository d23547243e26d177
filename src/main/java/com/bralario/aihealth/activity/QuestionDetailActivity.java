/*
 * Shows the full detail of one question. onCreate asks a QuestionPresenter for the question named
 * by the questionId extra, and executeQuestion fills the views when the reply arrives. The doctor
 * avatar, the age and the gender come from the launching Intent's extras, and everything else
 * comes from the returned Question.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.Question;
import com.bralario.aihealth.presenter.question.QuestionPresenter;
import com.bralario.aihealth.presenter.question.QuestionPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.question.QuestionView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题的详情界面
 */
public class QuestionDetailActivity extends BaseActivity implements QuestionView{

    private TextView age_tv, gender_tv, name_tv, jibing_tv, guomie_tv, jiancha_tv, init_zhenduan_tv, help_tv, jiuzheng_tv, doctor_name_tv, title_edu_tv, hospital_offic_tv, patient_count_tv, recent_patient_count_tv, createtime_tv;
    private TextView top_title;
    private ImageView back_btn;
    /**
     * Created with this activity as its QuestionView, so executeQuestion is where the detail
     * arrives.
     */
    private QuestionPresenter presenter;
    private Question questionData;
    private CircularImage doctor_avatar_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new QuestionPresenterImpl(QuestionDetailActivity.this);
        setContentView(R.layout.question_detail_layout);
        // Views are bound before the request is sent, so they exist by the time executeQuestion
        // runs.
        initView();
        presenter.getQuestionDetail(configParams());
    }

    //构建View
    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        createtime_tv = (TextView)findViewById(R.id.createtime_tv);
        top_title = (TextView)findViewById(R.id.top_title);
        age_tv = (TextView)findViewById(R.id.age_tv);
        gender_tv = (TextView)findViewById(R.id.gender_tv);
        name_tv = (TextView)findViewById(R.id.name_tv);
        jibing_tv = (TextView)findViewById(R.id.jibing_tv);
        guomie_tv = (TextView)findViewById(R.id.guomie_tv);
        jiancha_tv = (TextView)findViewById(R.id.jiancha_tv);
        init_zhenduan_tv = (TextView)findViewById(R.id.init_zhenduan_tv);
        help_tv = (TextView)findViewById(R.id.help_tv);
        jiuzheng_tv = (TextView)findViewById(R.id.jiuzheng_tv);
        doctor_name_tv = (TextView)findViewById(R.id.doctor_name_tv);
        title_edu_tv = (TextView)findViewById(R.id.title_edu_tv);
        hospital_offic_tv = (TextView)findViewById(R.id.hospital_offic_tv);
        patient_count_tv = (TextView)findViewById(R.id.patient_count_tv);
        recent_patient_count_tv = (TextView)findViewById(R.id.recent_patient_count_tv);
        doctor_avatar_iv = (CircularImage)findViewById(R.id.doctor_avatar_iv);
        top_title.setText("健康问答");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The avatar extra must be present, since equals is called on it. An empty string shows
        // the bundled default head instead of loading a URL with Picasso.
        if(!getIntent().getStringExtra("avatar").equals("")) {
            Picasso.with(QuestionDetailActivity.this).load(getIntent().getStringExtra("avatar")).into(doctor_avatar_iv);
        }else{
            doctor_avatar_iv.setImageResource(R.drawable.familer_head);
        }
    }

    //构建问题详情接口的请求参数
    private JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing questionId extra
            // sends an empty object.
            jsonObject.put("questionId", getIntent().getStringExtra("questionId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void executeQuestion(Question data) {
        questionData = data;
        createtime_tv.setText(StringUtil.stampToDate(data.getCreateTime()));
        // Age is shown exactly as the text passed in, with nothing added here.
        age_tv.setText(getIntent().getStringExtra("age"));
        // The "gender" extra is 1-based into AppConfig.sexStr; the default 0, or a code above the
        // array length, shows nothing.
        int gender = getIntent().getIntExtra("gender", 0);
        gender_tv.setText(gender >= 1 && gender <= AppConfig.sexStr.length ? AppConfig.sexStr[gender-1] : "");
        // Masks the second character of the patient's name: 张三丰 becomes 张*丰, and a one-character
        // name gets a * appended.
        StringBuffer name = new StringBuffer(data.getName());
        name.replace(1, 2, "*");
        name_tv.setText(name);
        jibing_tv.setText(data.getDescription());
        guomie_tv.setText(data.getAllergicHistory());
        jiancha_tv.setText(data.getExamination());
        init_zhenduan_tv.setText(data.getTentativeDiagnosis());
        help_tv.setText(data.getQuestion());
        jiuzheng_tv.setText(data.getHospitalName());
        doctor_name_tv.setText(data.getDoctorName());
        // Title and education, and below them hospital and office, are joined with a slash, e.g.
        // "A/B".
        title_edu_tv.setText(data.getTitleName()+"/"+data.getEducationName());
        hospital_offic_tv.setText(data.getDoctorHospitalName()+"/"+data.getOfficeName());
        patient_count_tv.setText(data.getPatientNumber());
        recent_patient_count_tv.setText(data.getPatientNumberRecentTwoWeek());
    }

    @Override
    public void executeQuestionList(List<Question> list) {

    }

    @Override
    public void onFailure(String result) {

    }

    @Override
    public void onLoginFailure(String result) {

    }
}
