/*
 * Shows one doctor's profile and the questions returned with that doctor. onCreate binds the views
 * and sends the doctorId extra to the presenter. executeDoctor then stores the doctor, fills the
 * header, appends the questions to the list the QuestionAdapter holds and attaches that adapter.
 * The "more" link opens HealthQuestActivity for this doctor, the fold link switches the specialty
 * text between one line and full length, and each question row opens QuestionDetailActivity.
 * currentDoctor is assigned before the adapter is attached, so the row click handlers can read its
 * avatar.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.Doctor;
import com.bralario.aihealth.javabean.Question;
import com.bralario.aihealth.presenter.doctor.DoctorPresenter;
import com.bralario.aihealth.presenter.doctor.DoctorPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.doctor.DoctorView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDetailActivity extends BaseActivity implements DoctorView,View.OnClickListener{

    private ImageView back_btn;
    private CircularImage doctor_avatar_iv;
    private TextView patient_count_tv;
    private TextView recent_patient_count_tv;
    private TextView doctor_name_tv;
    private TextView doctor_titleName_tv;
    private TextView hospital_name_tv;
    private TextView professional_tv;
    private TextView fold_content_tv;
    private TextView more_tv;
    private ListView question_listView;

    private DoctorPresenter presenter;
    private List<Question> questionList = new ArrayList<>();
    private QuestionAdapter adapter;
    /**
     * Starts false, so the first tap on the fold link takes the expand branch.
     */
    private boolean isfold = false;
    /**
     * Null until executeDoctor runs. It is read by the "more" click and by every question row's
     * click.
     */
    private Doctor currentDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoctorPresenterImpl(this);
        setContentView(R.layout.doctor_detail_layout);
        initView();
        presenter.getDoctorDetail(configParams());
    }

    private void initView(){
        back_btn = (ImageView) findViewById(R.id.back_btn);
        doctor_avatar_iv = (CircularImage) findViewById(R.id.doctor_avatar_iv);
        more_tv = (TextView)findViewById(R.id.more_tv);
        fold_content_tv = (TextView) findViewById(R.id.fold_content_tv);
        patient_count_tv = (TextView) findViewById(R.id.patient_count_tv);
        recent_patient_count_tv = (TextView) findViewById(R.id.recent_patient_count_tv);
        doctor_name_tv = (TextView) findViewById(R.id.doctor_name_tv);
        doctor_titleName_tv = (TextView) findViewById(R.id.doctor_titleName_tv);
        hospital_name_tv = (TextView) findViewById(R.id.hospital_name_tv);
        professional_tv = (TextView) findViewById(R.id.professional_tv);
        question_listView = (ListView) findViewById(R.id.question_listView);

        back_btn.setOnClickListener(this);
        more_tv.setOnClickListener(this);
        fold_content_tv.setOnClickListener(this);
        // Built with the same questionList instance that executeDoctor appends to. It is attached
        // to the ListView only in executeDoctor.
        adapter = new QuestionAdapter(DoctorDetailActivity.this,questionList);
    }

    private JSONObject configParams(){
        JSONObject param = new JSONObject();
        try {
            // The id is read as an int extra with default 0 and sent as a string. For example, 42
            // becomes "42"; with no extra, the request carries "0".
            param.put("doctorId", String.valueOf(getIntent().getIntExtra("doctorId",0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void executeDoctor(Doctor doctor) {
        currentDoctor = doctor;
        // An empty avatar string falls back to a bundled head image. Otherwise Picasso loads the
        // URL.
        if(!doctor.getAvatar().equals("")){
            Picasso.with(DoctorDetailActivity.this).load(doctor.getAvatar()).into(doctor_avatar_iv);
        }else {
            doctor_avatar_iv.setImageResource(R.drawable.familer_head);
        }
        patient_count_tv.setText(String.valueOf(doctor.getPatientNumber()));
        recent_patient_count_tv.setText(String.valueOf(doctor.getPatientNumberRecentTwoWeek()));
        doctor_name_tv.setText(doctor.getName());
        // Title, office and education are joined with slashes, as in
        // "<title>/<office>/<education>".
        doctor_titleName_tv.setText(doctor.getTitleName()+"/"+doctor.getOfficeName()+"/"+doctor.getEducationName());
        hospital_name_tv.setText(doctor.getHospitalName());
        professional_tv.setText(doctor.getProfessional());
        // Questions are appended, so the list grows if this callback runs again.
        questionList.addAll(doctor.getQuestionArrayList());
        adapter.notifyDataSetChanged();
        question_listView.setAdapter(adapter);
    }

    @Override
    public void executeDoctorList(List<Doctor> list) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        // Shows the message, then hands this activity to MyApplication.relogin.
        MyApplication.relogin(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.more_tv:
                Intent intent = new Intent(DoctorDetailActivity.this,HealthQuestActivity.class);
                // currentDoctor is null until executeDoctor runs, so tapping "more" before then
                // does nothing.
                if(currentDoctor == null) break;
                intent.putExtra("doctorId",currentDoctor.getDoctorId());
                intent.putExtra("avatar",currentDoctor.getAvatar());
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.fold_content_tv:
                // Each branch flips isfold and sets the opposite label. Collapsed shows one line
                // of the specialty text; expanded allows Integer.MAX_VALUE lines.
                if(isfold){
                    isfold = !isfold;
                    fold_content_tv.setText("展开");
                    professional_tv.setMaxLines(1);
                }else {
                    isfold = !isfold;
                    fold_content_tv.setText("收起");
                    professional_tv.setMaxLines(Integer.MAX_VALUE);
                }
                break;
        }
    }

    private class QuestionAdapter extends BaseAdapter {

        private Context mContext;
        private List<Question> questionList;

        public QuestionAdapter(Context mContext, List<Question> questionList) {
            this.mContext = mContext;
            this.questionList = questionList;
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public Object getItem(int i) {
            return questionList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // All rows report id 0, so ids do not identify questions.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A row is inflated and its views are looked up only when no recycled view is passed
            // in. Otherwise the holder kept in the tag is reused.
            ViewHolder viewHolder;
            final Question question = questionList.get(i);
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.quest_item, null);
                viewHolder = new ViewHolder();
                //查找控件
                viewHolder.question_tv = (TextView) view.findViewById(R.id.question_tv);
                viewHolder.name_tv = (TextView) view.findViewById(R.id.name_tv);
                viewHolder.gender_tv = (TextView) view.findViewById(R.id.gender_tv);
                viewHolder.age_tv = (TextView) view.findViewById(R.id.age_tv);
                viewHolder.question_des_tv = (TextView) view.findViewById(R.id.question_des_tv);
                viewHolder.createtime_tv = (TextView) view.findViewById(R.id.createtime_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Four leading spaces indent the question text.
            viewHolder.question_tv.setText("    "+question.getQuestion());
            StringBuffer name = new StringBuffer(question.getName());
            // Replaces the second character with an asterisk, so "ABC" becomes "A*C" and "A"
            // becomes "A*".
            name.replace(1,2,"*");
            viewHolder.name_tv.setText(name);
            // Gender is used as a 1-based index into AppConfig.sexStr. A value of 0 or beyond the
            // array length shows nothing.
            viewHolder.gender_tv.setText(question.getGender() >= 1 && question.getGender() <= AppConfig.sexStr.length ? AppConfig.sexStr[question.getGender()-1] : "");
            // The dashes are stripped before conversion. Any parse failure leaves age_tv empty.
            String birthday = StringUtil.stampToDate(question.getBirythday()).replaceAll("-","");
            try {
                // The stripped date passes through converDateString and parse, and then getAge
                // turns it into the number shown with the 岁 suffix.
                int age = StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(birthday)));
                viewHolder.age_tv.setText(String.valueOf(age)+"岁");
            }catch (Exception e){
                e.printStackTrace();
                viewHolder.age_tv.setText("");
            }
            viewHolder.question_des_tv.setText(question.getDescription());
            viewHolder.createtime_tv.setText(StringUtil.stampToDate(question.getCreateTime()));
            // A final copy of the holder lets the click listener read this row's age view.
            final ViewHolder finalHolder = viewHolder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorDetailActivity.this,QuestionDetailActivity.class);
                    // The question id is sent as a string, while gender is sent as the int from
                    // the Question.
                    intent.putExtra("questionId",String.valueOf(question.getQuestionId()));
                    // The age is read from the view at click time, so it is the text this row set,
                    // or empty text if parsing failed.
                    intent.putExtra("age",finalHolder.age_tv.getText());
                    intent.putExtra("gender",question.getGender());
                    // currentDoctor is never null here, because rows exist only after
                    // executeDoctor has assigned it and attached the adapter.
                    intent.putExtra("avatar",currentDoctor.getAvatar());
                    startActivity(intent);
                }
            });
            return view;
        }
        private class ViewHolder {
            TextView question_tv;
            TextView name_tv;
            TextView gender_tv;
            TextView age_tv;
            TextView question_des_tv;
            TextView createtime_tv;
        }
    }

}
