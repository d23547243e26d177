/*
 * Shows an expert doctor's profile and lets the patient start a text or video consultation.
 * onCreate and initView wire the click handlers and ask the presenter for the details, which come
 * back asynchronously through showExpertDetails. That callback fills the header and stores, per
 * service, whether it is enabled plus the text service's rightId and amount in fields. onClick
 * depends on those fields, so the consultation actions work only once the details have arrived.
 * Text consultation chains HTTP posts, each started from the previous callback: a medical-card
 * check, optionally visit creation, a medical-card message and a friend request, ending in
 * ChatActivity.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.javabean.ExpertInfo;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.model.imchat.FriendshipInfo;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.expert.ExpertPresenter;
import com.bralario.aihealth.presenter.expert.ExpertPresenterImpl;
import com.bralario.aihealth.viewInterface.expert.ExpertView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;

import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertDetailActivity extends BaseActivity implements ExpertView, View.OnClickListener{
    /**
     * Preferences file "config"; its "userId" entry (default empty string) is the customerId or
     * fromAccount in every request this screen sends.
     */
    private SharedPreferences sp;

    private ExpertPresenter presenter;
    private ImageView back_btn;
    private LinearLayout im_wenzhen_layout, video_wenzhen_layout, chat_linelayout;
    private CircleImageView expert_avtor;
    private TextView expert_name,expert_hospital, expert_title,professional_tv,rat_number_tv, im_status_tv, video_status_tv, live_status_tv;
    /**
     * Set only by showExpertDetails, so it stays null until the presenter delivers the details;
     * onClick and the medical-card callback read it.
     */
    private ExpertInfo expertData;
    private RatingBar ratingBar;
    /**
     * First taken from the launching intent, then overwritten by the detail response; text
     * consultation proceeds only while it is true.
     */
    private boolean isOnline = false;
    /**
     * True only when a visit entry with method "1" is enabled; it stays false if the response has
     * no such entry, so text consultation is refused.
     */
    private boolean flag;

    /**
     * Request code passed when PictureWordActivity is started from the flag-1 branch of the
     * medical-card check.
     */
    private static final int REQUEST_ONLINE = 0X00C9;
    /**
     * Copied from the enabled method-"1" visit entry and forwarded, together with amount, to
     * PictureWordActivity.
     */
    private String rightId, visitMethod;
    private double amount;
    private LinearLayout large_layout;
    private ImageView large_iv;
    /**
     * Counterpart of flag for visit method "2"; it gates opening VideoAppointActivity.
     */
    private boolean videoflag;
    private String videoRightId;

    /**
     * Load failures reported by the presenter produce no visible feedback.
     */
    @Override
    public void showLoadFailMsg(String errorMsg) {

    }

    /**
     * Login failures reported by the presenter are likewise ignored.
     */
    @Override
    public void onLoginFailure(String failureMsg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before initView because configParams, called from initView, reads the user id
        // from it.
        sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        presenter = new ExpertPresenterImpl(this);
        if(getIntent().hasExtra("isOnline")){
            // Only the exact string "Y" marks the expert online; the value is provisional until
            // showExpertDetails replaces it.
            isOnline = getIntent().getStringExtra("isOnline").equals("Y");
        }
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.exper_detail_layout);
        initView();
    }

    /**
     * Binds the views, attaches listeners according to the intent extras, then starts the detail
     * query; the listeners are set before the query, but clicks before the response see unloaded
     * fields.
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        expert_avtor = (CircleImageView) findViewById(R.id.expert_avatar);
        expert_name = (TextView) findViewById(R.id.expert_name);
        expert_title = (TextView) findViewById(R.id.expert_title);
        expert_hospital = (TextView) findViewById(R.id.expert_hospital);
        professional_tv = (TextView) findViewById(R.id.professional_tv);
        im_status_tv = (TextView) findViewById(R.id.im_status_tv);
        video_status_tv = (TextView) findViewById(R.id.video_status_tv);
        live_status_tv = (TextView) findViewById(R.id.live_status_tv);
        rat_number_tv = (TextView) findViewById(R.id.rat_number_tv);
        ratingBar = (RatingBar) findViewById(R.id.ratbar);
        chat_linelayout = (LinearLayout) findViewById(R.id.chat_linelayout);
        im_wenzhen_layout = (LinearLayout) findViewById(R.id.im_wenzhen_layout);
        video_wenzhen_layout = (LinearLayout) findViewById(R.id.video_wenzhen_layout);
        large_layout = (LinearLayout) findViewById(R.id.large_layout);
        large_iv = (ImageView) findViewById(R.id.large_iv);

        back_btn.setOnClickListener(this);

        // A true "hidden" extra removes the whole chat area, so neither consultation entry is
        // shown.
        if(getIntent().hasExtra("hidden") && getIntent().getBooleanExtra("hidden", false)){
            chat_linelayout.setVisibility(View.GONE);
        }
        // The text-consultation tap is enabled only when "onlineEnable" is absent or "isEdit" is
        // present; for example, a launch with "onlineEnable" but no "isEdit" leaves that layout
        // inert.
        if(!getIntent().hasExtra("onlineEnable") || getIntent().hasExtra("isEdit")){
            im_wenzhen_layout.setOnClickListener(this);
        }
        video_wenzhen_layout.setOnClickListener(this);
        expert_avtor.setOnClickListener(this);
        large_layout.setOnClickListener(this);

        // The query runs last; its answer reaches showExpertDetails later, not before this method
        // returns.
        presenter.queryExpertDetails(configParams());

    }

    /**
     * Builds the detail query body; a missing "expertId" extra becomes doctorId 0 and a missing
     * user id becomes an empty customerId. JSONException is only printed, so the partly filled
     * object is still returned.
     */
    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("doctorId", getIntent().getIntExtra("expertId", 0));
            params.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showExpertList(List<ExpertInfo> list) {

    }

    /**
     * Renders the expert and derives the consultation state: isOnline, the per-service flags and
     * the ids and price used later by onClick and the medical-card flow.
     */
    @Override
    public void showExpertDetails(ExpertInfo info) {
        expertData= info;
        ImageLoader.getInstance().displayImage(expertData.getAvatar(), expert_avtor);
        expert_name.setText(expertData.getName());
        expert_title.setText(expertData.getTitleName());
        // Hospital and office are joined with a space when both exist, and either one is shown
        // alone; when both are null the view keeps its layout text.
        if (expertData.getHospitalName() == null) {
            if (expertData.getOfficeName() != null) {
                expert_hospital.setText(expertData.getOfficeName());
            }
        } else {
            if (expertData.getOfficeName() == null) {
                expert_hospital.setText(expertData.getHospitalName());
            } else {
                expert_hospital.setText(expertData.getHospitalName() + " " + expertData.getOfficeName());
            }
        }
        // The server's online state replaces whatever the intent supplied.
        isOnline = expertData.getIsOnline().equals("Y");

        professional_tv.setText(expertData.getProfessional());
        // The displayed score is cut, not rounded, to four characters: 4.6666665 shows as "4.66",
        // while 4.5 stays "4.5". The points suffix is appended either way.
        if(String.valueOf(expertData.getAvgScore()).length() > 4){
            rat_number_tv.setText(String.valueOf(expertData.getAvgScore()).substring(0, 4) + "分");
        }else{
            rat_number_tv.setText(String.valueOf(expertData.getAvgScore()) + "分");
        }
        // The star bar gets the full, untrimmed score.
        ratingBar.setRating(expertData.getAvgScore());

        List<ExpertInfo.VisitInfosBean> visitInfosBeans = expertData.getVisitInfos();

        // Each entry updates only the views of its own method, so for a repeated method the last
        // entry wins; methods other than "1", "2" and "3" are ignored.
        if(visitInfosBeans != null && visitInfosBeans.size() > 0){
            for(int i = 0; i < visitInfosBeans.size(); i ++){
                ExpertInfo.VisitInfosBean visitInfo = visitInfosBeans.get(i);
                if(visitInfo.getVisitMethod().equals("1")){
                    //业务类型，1图文，2视频， 3直播
                    if(visitInfosBeans.get(i).getEnabled().equals("N")){
                        // A disabled service turns its label grey and shows the "not enabled"
                        // text.
                        im_status_tv.setTextColor(getResources().getColor(R.color.text_color_2));
                        im_status_tv.setText(getResources().getString(R.string.service_unenabled));
                        flag = false;
                    }else{
                        // For an enabled text service the status label is hidden, but its colour
                        // and price are still set. The right id, amount and method saved here are
                        // what the flag-1 branch later forwards.
                        im_status_tv.setVisibility(View.GONE);
                        im_status_tv.setTextColor(getResources().getColor(R.color.text_color_8));
                        im_status_tv.setText(visitInfo.getAmount() + "元");
                        flag = true;

                        rightId = visitInfo.getRightId();
                        amount = visitInfo.getAmount();
                        visitMethod = visitInfo.getVisitMethod();
                    }
                }else if(visitInfo.getVisitMethod().equals("2")){
                    if(visitInfosBeans.get(i).getEnabled().equals("N")){
                        video_status_tv.setTextColor(getResources().getColor(R.color.text_color_2));
                        video_status_tv.setText(getResources().getString(R.string.service_unenabled));
                        videoflag = false;
                    }else{
                        video_status_tv.setVisibility(View.VISIBLE);
                        // Enabling video sets videoflag and shows the price with the per-session
                        // suffix; its right id is kept in videoRightId.
                        videoflag = true;
                        video_status_tv.setTextColor(getResources().getColor(R.color.text_color_8));
                        video_status_tv.setText(visitInfo.getAmount() + "元/次");

                        videoRightId = visitInfo.getRightId();
                    }
                }else if(visitInfo.getVisitMethod().equals("3")){
                    // The live service only changes its label; no click handler depends on it.
                    if(visitInfosBeans.get(i).getEnabled().equals("N")){
                        live_status_tv.setTextColor(getResources().getColor(R.color.text_color_2));
                        live_status_tv.setText(getResources().getString(R.string.service_unenabled));
                    }else{
                        live_status_tv.setTextColor(getResources().getColor(R.color.text_color_8));
                        live_status_tv.setText("已开通");
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the avatar, back button, enlarged-image overlay and the two consultation
        // entries; each case ends with break, so no case falls through.
        switch (v.getId()){
            case R.id.expert_avatar:
                // The enlarged overlay opens only for a non-empty avatar URL once expertData is
                // loaded.
                if(expertData != null && expertData.getAvatar() != null && !expertData.getAvatar().equals("")){
                    large_layout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(expertData.getAvatar(), large_iv);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.large_layout:
                // Tapping the enlarged overlay hides it again.
                large_layout.setVisibility(View.GONE);
                break;
            case R.id.im_wenzhen_layout:
                // 关注医生进入聊天
                if(getIntent().hasExtra("isFamilyDoctor") && getIntent().getBooleanExtra("isFamilyDoctor", false)){
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("identify",String.valueOf(getIntent().getIntExtra("expertId", 0)));
                    intent.putExtra("type", TIMConversationType.C2C);
                    startActivity(intent);
                    break;
                }
                // Otherwise the text service must be enabled and the expert online before the
                // medical-card check runs; each refusal shows a toast.
                if(flag){
                    if(isOnline){
                        isEditMedicalCard();
                        break;
                    }else{
                        Toast.makeText(this, "医生当前忙碌中，请咨询在线专家", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }else{
                    Toast.makeText(this,"医生暂未开通此功能",Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.video_wenzhen_layout:
                // The video entry needs only videoflag; the appointment screen gets the expert id
                // as an int "doctorId".
                if(videoflag){
                    Intent intent = new Intent(this, VideoAppointActivity.class);
                    intent.putExtra("doctorId", getIntent().getIntExtra("expertId", 0));
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"医生暂未开通此功能",Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When chat (1018) or request 1021 returns a true "close" extra, this screen reports
        // RESULT_OK with "refresh" true and finishes, so the caller can reload.
        if(requestCode == 1021 || requestCode == 1018){
            if(data!=null){
                if(data.hasExtra("close") && data.getBooleanExtra("close", false)){
                    Intent intent = new Intent();
                    intent.putExtra("refresh", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * 检查就诊人 是否有不完善的病历卡
     */
    private void isEditMedicalCard() {
        // The check posts customerId and doctorId; the callback then branches on data.flag between
        // 1 and 4, and other flag values do nothing.
        final JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
            params.put("doctorId",getIntent().getIntExtra("expertId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 100000 reads the flag; any other code shows the server's message.
                    if (jsonObject.getInt("code") == 100000) {
                        final JSONObject data = jsonObject.getJSONObject("data");
                        if (data.getInt("flag") == 1) {

                            // Flag 1 opens PictureWordActivity with the stored rightId, amount and
                            // visitMethod, payMethod "2" and, if the launch had one, patientId.
                            // The request code is REQUEST_ONLINE.
                            Intent intent = new Intent(ExpertDetailActivity.this, PictureWordActivity.class);
                            intent.putExtra("doctorId", String.valueOf(getIntent().getIntExtra("expertId",0)));
                            intent.putExtra("expertName", expertData.getName());
                            intent.putExtra("rightId", rightId);
                            intent.putExtra("amount", amount);
                            intent.putExtra("visitMethod", visitMethod);
                            if (getIntent().hasExtra("patientId")) {
                                intent.putExtra("patientId", getIntent().getIntExtra("patientId", 0));
                            }
                            intent.putExtra("payMethod", "2");
                            startActivityForResult(intent, REQUEST_ONLINE);
                        } else if (data.getInt("flag") == 2) {
                            // Flag 2 opens the chat directly, using request code 1018 so
                            // onActivityResult can close this screen.
                            Intent intent = new Intent(ExpertDetailActivity.this, ChatActivity.class);
                            intent.putExtra("identify",String.valueOf(getIntent().getIntExtra("expertId", 0)));
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivityForResult(intent, 1018);
                        } else if (data.getInt("flag") == 3) {
                            // Flag 3 only shows the response's top-level message.
                            Toast.makeText(ExpertDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }else if(data.getInt("flag") == 4){
                            // Flag 4 creates a visit from the familyMemberId and medicalCardId
                            // returned by the check, then sendMsg notifies the expert. Here
                            // payMethod and expertName come from the launching intent, not from
                            // expertData, and a null payMethod leaves that key out, because
                            // JSONObject.put with null removes it.
                            final JSONObject mCard = new JSONObject();
                            try {
                                mCard.put("doctorId", String.valueOf(getIntent().getIntExtra("expertId", 0)));
                                mCard.put("customerId", sp.getString("userId", ""));
                                mCard.put("familyMemberId", data.getInt("familyMemberId"));
                                // The card id is read as an int but sent as a string.
                                mCard.put("medicalCardId", String.valueOf(data.getInt("medicalCardId")));
                                mCard.put("payMethod", getIntent().getStringExtra("payMethod"));
                                if(getIntent().hasExtra("expertName")){
                                    mCard.put("expertName", getIntent().getStringExtra("expertName"));
                                }
                                mCard.put("visitMethod", "1");
                                mCard.put("isReferral","N");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            OkHttpNetTask.ResultCallback callback1 = new OkHttpNetTask.ResultCallback() {
                                @Override
                                public void onSuccess(String object) {
                                    Result result1 = null;
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(object);
                                        result1 = new ResultParser().parse(jsonObject1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // sendMsg runs only when visit creation returns code 100000;
                                    // it receives the created visit object and the check's data so
                                    // both ids and the member details can be sent.
                                    if (result1 != null && Integer.parseInt(result1.getCode()) == 100000) {
                                        sendMsg(result1.getResult(), data);
                                    }
                                }

                                @Override
                                public void onSuccess(byte[] obj) {

                                }

                                @Override
                                public void onSuccess(InputStream obj) {

                                }

                                @Override
                                public void onFailure(Exception e) {

                                }
                            };
                            // Visit creation goes to the ehr service; a failed request is silently
                            // dropped by the empty onFailure.
                            OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr+ "visit/create", mCard, callback1);
                        }
                    } else {
                        Toast.makeText(ExpertDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(byte[] obj) {

            }

            @Override
            public void onSuccess(InputStream obj) {

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(ExpertDetailActivity.this, "网络忙请稍后再试", Toast.LENGTH_SHORT).show();
            }
        };
        // The medical-card check is the first request of the text-consultation chain.
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "medicalcard/input/can", params, callback);

    }

    /**
     * Sends a custom "medicalCard" message from the user to the expert, then makes sure they are
     * friends before opening the chat. visitId comes from the visit-creation result; the card,
     * member id and member details come from the check's data.
     */
    private void sendMsg(JSONObject result,final JSONObject data) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fromAccount", sp.getString("userId", ""));
            params.put("toAccount", String.valueOf(getIntent().getIntExtra("expertId", 0)));

            JSONObject innerData = new JSONObject();
            innerData.put("msgType", "medicalCard");
            innerData.put("doctorId", String.valueOf(getIntent().getIntExtra("expertId", 0)));
            innerData.put("customerId", sp.getString("userId", ""));
            innerData.put("medicalCardId", data.getString("medicalCardId"));
            innerData.put("familyMemberId", data.getInt("familyMemberId"));
            innerData.put("visitId", result.getInt("visitId"));
            innerData.put("expertName", getIntent().getStringExtra("expertName"));

            JSONObject mBaseinfo = new JSONObject();
            // Member details are wrapped separately, so a missing field only cuts baseinfo short
            // and the message is still sent.
            try {
                mBaseinfo.put("name", data.getString("memberName"));
                mBaseinfo.put("gender", data.getString("memberSex"));
                // The member's age is sent with the years suffix appended.
                mBaseinfo.put("age", data.getString("memberAge") + "岁");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both nested objects are stored as strings, so "data" is a JSON string whose
            // "baseinfo" is itself a JSON string.
            innerData.put("baseinfo", mBaseinfo.toString());
            params.put("data", innerData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String object) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    int code = jsonObject.getInt("code");
                    // After the message is accepted, an existing friend relation opens the chat at
                    // once; otherwise a friend request is sent first.
                    if (code == 100000) {
                        if(FriendshipInfo.getInstance().isFriend(String.valueOf(getIntent().getIntExtra("expertId", 0)))){
                            Intent intent = new Intent(ExpertDetailActivity.this, ChatActivity.class);
                            intent.putExtra("identify",String.valueOf(getIntent().getIntExtra("expertId", 0)));
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivityForResult(intent, 1018);
                            // The detail screen finishes right after launching the chat, so going
                            // back skips it.
                            finish();
                        }else{
                            JSONObject params = new JSONObject();
                            try {
                                // The add-friend body uses indexed keys describing a one-item list
                                // with the expert as target.
                                params.put("addFriendItemList[0].toAccount", String.valueOf(getIntent().getIntExtra("expertId", 0)));
                                params.put("addFriendItemList[0].addSource", "Andorid");
                                params.put("fromAccount", sp.getString("userId", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            OkHttpNetTask.ResultCallback callback1 = new OkHttpNetTask.ResultCallback() {
                                @Override
                                public void onSuccess(String object) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(object);
                                        // The chat opens only when the response's "data" is
                                        // boolean true; otherwise nothing happens.
                                        if (jsonObject.getBoolean("data")) {
                                            Intent intent = new Intent(ExpertDetailActivity.this, ChatActivity.class);
                                            intent.putExtra("identify",String.valueOf(getIntent().getIntExtra("expertId", 0)));
                                            intent.putExtra("type", TIMConversationType.C2C);
                                            startActivityForResult(intent, 1018);
                                            finish();

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onSuccess(byte[] obj) {

                                }

                                @Override
                                public void onSuccess(InputStream obj) {

                                }

                                @Override
                                public void onFailure(Exception e) {

                                }
                            };
                            // Friend requests go to the main service, not the ehr service.
                            OkHttpNetTask.post(true,UrlConfig.AIServiceUrl+ "txy/batchAddFriend", params,callback1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(byte[] obj) {

            }

            @Override
            public void onSuccess(InputStream obj) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        // The message is posted to the main service; a non-100000 code or a network failure ends
        // the flow without feedback.
        OkHttpNetTask.post(true,UrlConfig.AIServiceUrl+ "txy/sendCustomerMsg", params, callback);
    }
}
