/*
 * Collects a patient's rating of a doctor and posts it to the evaluation endpoint. onCreate reads
 * the assessment, doctor and avatar extras and creates the toast helper and a ResultPresenterImpl
 * bound to this activity. initView then wires the star bar and three yes/no radio groups, each
 * writing into a field. Pressing submit turns those fields plus the typed text into JSON and hands
 * it to the presenter, which reports back through the ResultView callbacks at the end. On success
 * the activity returns RESULT_OK with a "close" extra set to true, then finishes.
 */
package com.bralario.aihealth.activity.cloudclinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.ToastUtils;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudClinicEvaluationActivity extends BaseActivity implements View.OnClickListener, ResultView {

    private CircleImageView expert_avatar;
    private TextView expert_name;
    private ImageView close_iv;
    private RatingBar ratbar;
    private TextView evaluate_score_tv;

    private RadioButton rb_01_false;
    private RadioButton rb_01_true;
    private RadioButton rb_02_false;
    private RadioButton rb_02_true;
    private RadioButton rb_03_false;
    private RadioButton rb_03_true;

    private RadioGroup rg_01;
    private RadioGroup rg_02;
    private RadioGroup rg_03;

    private EditText evaluate_content_edit;
    private Button commit_evalute_btn;

    /**
     * Mirrors the last rating from the star bar; 0 means the user has not rated yet, and it blocks
     * submission.
     */
    private float score = 0f;
    /**
     * The three answers are sent as true unless the user picks the matching false button.
     */
    private boolean isSolve = true;
    private boolean isAttitude = true;
    private boolean isResponse = true;
    private String content = "";

    private ToastUtils mToast;

    private String doctorId;
    /**
     * Defaults to 0 when the extra is missing, and is sent as referId.
     */
    private int assessmentId;

    private String doctorName;
    private String avatar;

    private ResultPresenter resultPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudclinicevaluation);
        mToast = new ToastUtils(this);
        resultPresenter = new ResultPresenterImpl(this);
        assessmentId = getIntent().getIntExtra("assessmentId",0);
        doctorName = getIntent().getStringExtra("doctorName");
        avatar = getIntent().getStringExtra("avatar");
        doctorId = getIntent().getStringExtra("doctorId");
        initView();
    }

    private void initView(){
        close_iv = (ImageView) findViewById(R.id.close_iv);
        expert_avatar = (CircleImageView) findViewById(R.id.expert_avatar);
        expert_name = (TextView) findViewById(R.id.expert_name);

        ratbar = (RatingBar) findViewById(R.id.ratbar);
        evaluate_score_tv = (TextView) findViewById(R.id.evaluate_score_tv);

        rb_01_true = (RadioButton) findViewById(R.id.rb_01_true);
        rb_01_false = (RadioButton) findViewById(R.id.rb_01_false);
        rb_02_true = (RadioButton) findViewById(R.id.rb_02_true);
        rb_02_false = (RadioButton) findViewById(R.id.rb_02_false);
        rb_03_true = (RadioButton) findViewById(R.id.rb_03_true);
        rb_03_false = (RadioButton) findViewById(R.id.rb_03_false);

        evaluate_content_edit = (EditText) findViewById(R.id.evaluate_content_edit);
        commit_evalute_btn = (Button) findViewById(R.id.commit_evalute_btn);

        close_iv.setOnClickListener(this);
        rb_01_true.setOnClickListener(this);
        rb_01_false.setOnClickListener(this);
        rb_02_true.setOnClickListener(this);
        rb_02_false.setOnClickListener(this);
        rb_03_true.setOnClickListener(this);
        rb_03_false.setOnClickListener(this);
        commit_evalute_btn.setOnClickListener(this);

        expert_name.setText(""+doctorName);
        // A null or failing avatar URL shows pingjia_icon instead; centerCrop fills the round
        // view.
        Glide.with(this).load(avatar).asBitmap().placeholder(R.drawable.pingjia_icon).error(R.drawable.pingjia_icon).centerCrop().into(expert_avatar);

        // Whole-star steps keep the rating on integer values, so the exact float comparisons below
        // can match. For example, dragging to the fourth star gives 4.0 and the 4 label.
        ratbar.setStepSize(1.0f);
        ratbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                score = rating;
                // A rating of 0 matches no branch, so the label keeps its previous text while
                // score becomes 0.
                if (score == 5f){
                    evaluate_score_tv.setText("非常满意");
                }else if (score == 4f){
                    evaluate_score_tv.setText("基本满意");
                }else if (score == 3f){
                    evaluate_score_tv.setText("一般");
                }else if (score == 2f){
                    evaluate_score_tv.setText("不满意");
                }else if (score == 1f){
                    evaluate_score_tv.setText("很不满意");
                }
            }
        });

        rg_01 = (RadioGroup) findViewById(R.id.rg_01);
        rg_02 = (RadioGroup) findViewById(R.id.rg_02);
        rg_03 = (RadioGroup) findViewById(R.id.rg_03);

        rg_01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The group listener records the answer, not the buttons' click listener; onClick
                // has no case for the radio buttons.
                switch (i){
                    case R.id.rb_01_true:
                        isSolve = true;
                        // The chosen button takes clinic_to_evaluate and its partner
                        // clinic_to_evaluate_false; the other two groups follow the same pattern
                        // for isAttitude and isResponse.
                        rb_01_true.setTextColor(getResources().getColor(R.color.clinic_to_evaluate));
                        rb_01_false.setTextColor(getResources().getColor(R.color.clinic_to_evaluate_false));
                        break;
                    case R.id.rb_01_false:
                        isSolve = false;
                        rb_01_false.setTextColor(getResources().getColor(R.color.clinic_to_evaluate));
                        rb_01_true.setTextColor(getResources().getColor(R.color.clinic_to_evaluate_false));
                        break;
                }
            }
        });
        rg_02.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rb_02_true:
                        isAttitude = true;
                        rb_02_true.setTextColor(getResources().getColor(R.color.clinic_to_evaluate));
                        rb_02_false.setTextColor(getResources().getColor(R.color.clinic_to_evaluate_false));
                        break;
                    case R.id.rb_02_false:
                        isAttitude = false;
                        rb_02_false.setTextColor(getResources().getColor(R.color.clinic_to_evaluate));
                        rb_02_true.setTextColor(getResources().getColor(R.color.clinic_to_evaluate_false));
                        break;
                }
            }
        });
        rg_03.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rb_03_true:
                        isResponse = true;
                        rb_03_true.setTextColor(getResources().getColor(R.color.clinic_to_evaluate));
                        rb_03_false.setTextColor(getResources().getColor(R.color.clinic_to_evaluate_false));
                        break;
                    case R.id.rb_03_false:
                        isResponse = false;
                        rb_03_false.setTextColor(getResources().getColor(R.color.clinic_to_evaluate));
                        rb_03_true.setTextColor(getResources().getColor(R.color.clinic_to_evaluate_false));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_iv:
                finish();
                break;
            case R.id.commit_evalute_btn:
                // Only the score is required: the three answers have defaults, and the text may be
                // empty.
                if (score == 0f){
                    mToast.settext("请打分");
                    return;
                }
                // Request code 1 comes back as code in executeResult; the URL is the evaluation
                // input path under AIServiceUrl_ehr.
                resultPresenter.getResult(1, UrlConfig.AIServiceUrl_ehr+"newvisit/evaluate/input", configEvaluteParams());
                break;
        }
    }

    private JSONObject configEvaluteParams(){
        JSONObject param = new JSONObject();
        try {
            param.put("doctorId",doctorId);
            // referAction is always 2 here and referId carries the assessment id, e.g.
            // assessmentId 57 gives referId 57.
            param.put("referAction",2);
            param.put("referId",assessmentId);
            // Reads the bar directly rather than score, and the cast drops any fraction, e.g. 4.0
            // becomes 4.
            param.put("score",(int)ratbar.getRating());
            param.put("isSolve",isSolve);
            param.put("isResponse",isResponse);
            param.put("isAttitude",isAttitude);
            // The typed text is read at submit time; an empty box sends an empty string.
            param.put("content",evaluate_content_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void executeResult(JSONObject obj, int code) {
        // Any success callback counts as a saved evaluation; obj and code are not inspected.
        mToast.settext("评价成功");
        Intent intent = new Intent();
        intent.putExtra("close",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void showLoadFailMsg(String errorInfo) {
        Log.d("评价",""+errorInfo);
        mToast.settext("评价失败");
    }

    @Override
    public void onLoginFailure(String errorCode) {
        Log.d("评价",""+errorCode);
    }
}
