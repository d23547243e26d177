/*
 * Shows the evaluation of one consultation visit. initData sends the visitId int extra (0 when
 * absent) through the presenter, which answers with onSuccessGetEvaluationDetails or
 * onFailureGetEvaluationDetails. The success path parses the JSON with Gson into EvaluationDetails
 * and fills each view, using a fallback image or text where a field is null or empty. getTimeLong
 * turns the visit duration in seconds into hour, minute and second text.
 */
package com.bralario.aihealth.activity.doctor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.javabean.EvaluationDetails;
import com.bralario.aihealth.presenter.evaluationdetails.EvaluationDetailsPresenter;
import com.bralario.aihealth.presenter.evaluationdetails.EvaluationDetailsPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.evaluationdetails.EvaluationDetailsView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationDetailsActivity extends BaseActivity implements EvaluationDetailsView,View.OnClickListener {
    private EvaluationDetailsPresenter presenter;

    private CircleImageView doctorIcon;
    private TextView doctorName_pj;
    private RatingBar ratbar;
    private TextView pingjia;
    private TextView pingjia_con;
    private TextView jkwt;
    private TextView hfsd;
    private TextView pjhfsc;
    private TextView wzzsc;
    private ToastUtils mToast;
    private ImageLoader imageloader;
    private DisplayImageOptions options;

    private ImageView back_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_details);
        mToast = new ToastUtils(this);
        // The application-wide image loader is reused here, and the options below use the launcher
        // icon while loading, cache in memory and on disk, and decode as RGB_565.
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initView();
        initData();
    }

    /**
     * Runs after initView, so the views exist if the presenter's callback fills them.
     */
    private void initData(){
        presenter = new EvaluationDetailsPresenterImpl(this ,this);
        JSONObject object = new JSONObject() ;
        try {
            object.put("visitId",getIntent().getIntExtra("visitId",0 ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetEvaluationDetails(object);
    }

    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        doctorIcon = (CircleImageView) findViewById(R.id.doctorIcon);
        doctorName_pj = (TextView) findViewById(R.id.doctorName_pj);
        ratbar = (RatingBar) findViewById(R.id.ratbar);
        pingjia = (TextView) findViewById(R.id.pingjia);
        pingjia_con = (TextView) findViewById(R.id.pingjia_con);
        jkwt = (TextView) findViewById(R.id.jkwt);
        hfsd = (TextView) findViewById(R.id.hfsd);
        pjhfsc = (TextView) findViewById(R.id.pjhfsc);
        wzzsc = (TextView) findViewById(R.id.wzzsc);

    }

    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccessGetEvaluationDetails(String data) {
        // The data string is parsed with Gson, and every field below is read from its getData()
        // object.
        EvaluationDetails evaluationDetails = new Gson().fromJson(data, EvaluationDetails.class);
        // A null or empty avatar shows the local pingjia_icon drawable instead of loading an
        // image.
        if(evaluationDetails.getData().getAvatar()==null||evaluationDetails.getData().getAvatar().equals("")){
            doctorIcon.setImageResource(R.drawable.pingjia_icon);
        }else {
            imageloader.displayImage(evaluationDetails.getData().getAvatar(), doctorIcon);
        }
        if(evaluationDetails.getData().getDoctorName()==null||evaluationDetails.getData().getDoctorName().equals("")){
            doctorName_pj.setText("医生姓名");
        }else {
            doctorName_pj.setText(""+evaluationDetails.getData().getDoctorName());
        }
        ratbar.setRating(evaluationDetails.getData().getScore());
        // Scores 1 to 5 map to the satisfaction labels from "very dissatisfied" up to "very
        // satisfied", and 0 clears the label. Any other value matches no case and leaves the text
        // unchanged.
        int Score = evaluationDetails.getData().getScore() ;
        switch(Score){
            case 0:
                pingjia.setText("");
                break;
            case 1:
                pingjia.setText("非常不满意");
                break;
            case 2:
                pingjia.setText("不满意");
                break;
            case 3:
                pingjia.setText("一般");
                break;
            case 4:
                pingjia.setText("满意");
                break;
            case 5:
                pingjia.setText("非常满意");
                break;
        }
        if(evaluationDetails.getData().getContent()==null||evaluationDetails.getData().getContent().equals("")){
            pingjia_con.setText("暂无");
        }else {
            pingjia_con.setText(""+evaluationDetails.getData().getContent());
        }
        // isDiagnosis "N" shows not diagnosed and any other non-null value shows diagnosed.
        // replySpeed below works the same way with "Y" meaning timely. A null value leaves the
        // layout's text in place.
        if(evaluationDetails.getData().getIsDiagnosis()!=null){
            if(evaluationDetails.getData().getIsDiagnosis().equals("N")){
                jkwt.setText("未确诊");
            }else {
                jkwt.setText("已确诊");
            }
        }
        if(evaluationDetails.getData().getReplySpeed()!=null){
            if(evaluationDetails.getData().getReplySpeed().equals("Y")){
                hfsd.setText("及时");
            }else {
                hfsd.setText("不及时");
            }
        }
        // The average reply length is shown as received, with only a seconds suffix added.
        pjhfsc.setText(evaluationDetails.getData().getAvgReplyLength()+"秒");
        wzzsc.setText(""+getTimeLong(evaluationDetails.getData().getTimeLength()));
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. For example, 3725 gives 1 hour, 2
     * minutes and 5 seconds, and 125 gives "2分5秒". With hours but zero minutes the seconds are
     * always shown, so 3600 gives "1小时0秒". Zero returns "0秒".
     */
    public String getTimeLong(int timeLong){
        String timeLongValue = "0秒";
        if(timeLong!=0){
            int hour = timeLong/3600;
            int hourbase = hour*3600;
            int minute = (timeLong-hourbase)/60;
            int minutebase = minute*60;
            int second = timeLong-hourbase-minutebase;
            if(hour!=0){
                if(minute!=0){
                    if(second!=0){
                        timeLongValue = hour+"小时"+minute+"分"+second+"秒";
                    }else {
                        timeLongValue = hour+"小时"+minute+"分";
                    }
                }else {
                    timeLongValue = hour+"小时"+second+"秒";
                }
            }else {
                timeLongValue = minute+"分"+second+"秒";
            }
        }
        return timeLongValue;
    }

    /**
     * A failed request leaves every view as the layout defines it.
     */
    @Override
    public void onFailureGetEvaluationDetails(String failMsg) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_btn:
                finish();
                break;

        }
    }
}
