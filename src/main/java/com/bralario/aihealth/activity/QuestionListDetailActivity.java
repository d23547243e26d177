/*
 * Shows the detail of one question: who asked it, the server's answer fields and a link to the
 * doctor's reply. onCreate reads the question id, avatar URL, gender flag and display name from
 * the launching intent, binds the views, then sends {"questionId": ...} to the presenter. The
 * presenter calls back onSuccessGetDetail with raw JSON, which Gson parses into QuestionListDetail
 * to fill six text views and pick the avatar. The doctor advice and disclaimer from that response
 * are kept in fields and forwarded to BasicHealthResponeActivity when the answer view is tapped.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.QuestionListDetail;
import com.bralario.aihealth.presenter.questionlistdetail.QuestionListDetailPresenter;
import com.bralario.aihealth.presenter.questionlistdetail.QuestionListDetailPresenterImpl;
import com.bralario.aihealth.viewInterface.questionlistdetail.QuestionListDetialView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListDetailActivity extends BaseActivity implements View.OnClickListener,QuestionListDetialView {
    private Button bhd_tv_detail_back;
    private CircularImage bhr_tw_detail_iv;
    private TextView bhd_tw_detail_bqms;
    private TextView bhd_tw_detail_gms;
    private TextView bhd_tw_detail_jcjy;
    private TextView bhd_tw_detail_cbzd;
    private TextView bhd_tw_detail_xwhdbz;
    private TextView bhd_tw_detail_dsjzyy;
    private TextView bhd_tw_detail_ckyshd;
    private TextView bhr_tv_detail_name;
    /**
     * Set only in onSuccessGetDetail and read only in onClick, so a tap before the response
     * arrives forwards null extras.
     */
    private String yszd;
    private String mzsm;
    /**
     * Compared with "1" in onSuccessGetDetail to choose the man or woman avatar background.
     */
    private String xingbie;
    private String age;
    private String gender;
    private String name;
    /**
     * The "" default is overwritten in onCreate by getStringExtra, which can return null, so the
     * success handler checks both null and empty.
     */
    private String icon ="";
    private ImageLoader imageloader;
    private DisplayImageOptions options;

    private String questionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list_detail);
        // Extras must be read before initview, because initview writes name into the title view.
        questionId=getIntent().getStringExtra("questionId");
        icon=getIntent().getStringExtra("icon");
        xingbie=getIntent().getStringExtra("xingbie");
        age=getIntent().getStringExtra("age");
        gender=getIntent().getStringExtra("gender");
        name=getIntent().getStringExtra("name");
        imageloader= MyApplication.getImageLoader();
        // Shows the launcher icon while the image downloads and caches it in memory and on disk;
        // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)//图片下载期间显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // initview must run before initData, because the response handler writes into the views
        // that initview looks up.
        initview();
        initData();
    }

    /**
     * 请求接口数据
     */
    private void initData(){
        // The activity is passed twice: once as the Context and once as the view that receives
        // onSuccessGetDetail or onFailureGetDetail.
        QuestionListDetailPresenter presenter=new QuestionListDetailPresenterImpl(QuestionListDetailActivity.this,this);
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("questionId",questionId);
            presenter.GetQuestionListDetail(jsonObject);
        }catch (JSONException e){
            // On a JSONException no request is sent and the views keep their layout text.
            e.printStackTrace();
        }


    }

    private void initview() {
        bhd_tv_detail_back = (Button) findViewById(R.id.bhd_tv_detail_back);
        bhr_tw_detail_iv = (CircularImage) findViewById(R.id.bhr_tw_detail_iv);
        bhd_tw_detail_bqms = (TextView) findViewById(R.id.bhd_tw_detail_bqms);
        bhd_tw_detail_gms = (TextView) findViewById(R.id.bhd_tw_detail_gms);
        bhd_tw_detail_jcjy = (TextView) findViewById(R.id.bhd_tw_detail_jcjy);
        bhd_tw_detail_cbzd = (TextView) findViewById(R.id.bhd_tw_detail_cbzd);
        bhd_tw_detail_xwhdbz = (TextView) findViewById(R.id.bhd_tw_detail_xwhdbz);
        bhd_tw_detail_dsjzyy = (TextView) findViewById(R.id.bhd_tw_detail_dsjzyy);
        bhd_tw_detail_ckyshd = (TextView) findViewById(R.id.bhd_tw_detail_ckyshd);
        bhr_tv_detail_name=(TextView)findViewById(R.id.bhr_tv_detail_name);
        // Concatenating with "" turns a missing name extra into the visible text "null" instead of
        // throwing.
        bhr_tv_detail_name.setText(""+name);
        bhd_tv_detail_back.setOnClickListener(this);
        // Only the back button and the answer view react to taps; onClick tells them apart by view
        // id.
        bhd_tw_detail_ckyshd.setOnClickListener(this);

    }
    public void onClick(View v){
        switch (v.getId()){
            case R.id.bhd_tv_detail_back:
                finish();
                break;
            // This view is visible only when the response's isAnswer is "Y".
            case R.id.bhd_tw_detail_ckyshd:
                Intent intent=new Intent(QuestionListDetailActivity.this,
                        BasicHealthResponeActivity.class);
                intent.putExtra("yszd",yszd);
                intent.putExtra("mzsm",mzsm);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onSuccessGetDetail(String s) {
        // s is the raw JSON body; a null s leaves every view unchanged.
        Log.d("BBBBB提问详情",s);
        //解析数据
        if(s!=null) {
            QuestionListDetail questionListDetail = new Gson().fromJson(s, QuestionListDetail.class);
            // All six text fields follow the same rule: show the value unless it is null, empty or
            // the literal string "null", and show "无" otherwise. For example, a description of
            // "null" displays "无".
            if(questionListDetail.getData().getDescription()!=null&&!questionListDetail.getData().getDescription().isEmpty()&&!questionListDetail.getData().getDescription().equals("null")) {
                bhd_tw_detail_bqms.setText("" + questionListDetail.getData().getDescription());
            }else{
                bhd_tw_detail_bqms.setText("无");
            }
            if(questionListDetail.getData().getAllergicHistory()!=null&&!questionListDetail.getData().getAllergicHistory().isEmpty()&&!questionListDetail.getData().getAllergicHistory().equals("null")) {
                bhd_tw_detail_gms.setText("" + questionListDetail.getData().getAllergicHistory());
            }else{
                bhd_tw_detail_gms.setText("无");
            }
            if(questionListDetail.getData().getExamination()!=null&&!questionListDetail.getData().getExamination().isEmpty()&&!questionListDetail.getData().getExamination().equals("null")) {
                bhd_tw_detail_jcjy.setText("" + questionListDetail.getData().getExamination());
            }else{
                bhd_tw_detail_jcjy.setText("无");
            }
            if(questionListDetail.getData().getTentativeDiagnosis()!=null&&!questionListDetail.getData().getTentativeDiagnosis().isEmpty()&&!questionListDetail.getData().getTentativeDiagnosis().equals("null")) {
                bhd_tw_detail_cbzd.setText("" + questionListDetail.getData().getTentativeDiagnosis());
            }else{
                bhd_tw_detail_cbzd.setText("无");
            }
            if(questionListDetail.getData().getQuestion()!=null&&!questionListDetail.getData().getQuestion().isEmpty()&&!questionListDetail.getData().getQuestion().equals("null")) {
                bhd_tw_detail_xwhdbz.setText("" + questionListDetail.getData().getQuestion());
            }else{
                bhd_tw_detail_xwhdbz.setText("无");
            }
            if(questionListDetail.getData().getHospitalName()!=null&&!questionListDetail.getData().getHospitalName().isEmpty()&&!questionListDetail.getData().getHospitalName().equals("null")) {
                bhd_tw_detail_dsjzyy.setText("" + questionListDetail.getData().getHospitalName());
            }else{
                bhd_tw_detail_dsjzyy.setText("无");
            }
            // Any value other than "Y" hides the link; INVISIBLE keeps its space in the layout,
            // unlike GONE.
            if(questionListDetail.getData().getIsAnswer().equals("Y")){
                bhd_tw_detail_ckyshd.setVisibility(View.VISIBLE);
            }else{
                bhd_tw_detail_ckyshd.setVisibility(View.INVISIBLE);
            }
            // "1" selects the man background; every other value, including "2", selects the woman
            // background.
            if(xingbie.equals("1")) {
                bhr_tw_detail_iv.setBackgroundResource(R.drawable.man_userhead);
            }else {
                bhr_tw_detail_iv.setBackgroundResource(R.drawable.woman_userhead);
            }
            // Kept for onClick, which passes them on as the "yszd" and "mzsm" extras.
            yszd=questionListDetail.getData().getDoctorAdvice();
            mzsm=questionListDetail.getData().getDisclaimer();
           // With no icon URL, only the gender background set above is shown; otherwise the
           // downloaded image is drawn over that background.
           if(icon!=null&&!icon.isEmpty()) {
                imageloader.displayImage(icon, bhr_tw_detail_iv, options,new ImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed download replaces the gender background with the generic head
                        // image.
                        view.setBackgroundResource(R.drawable.userhead_icon);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
    }

    }

    /**
     * A failed request changes nothing, so the text views keep their layout defaults.
     */
    @Override
    public void onFailureGetDetail(String s) {

    }
}
