package com.bralario.aihealth.activity.doctor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.activity.imchat.ConversationActivity;
import com.bralario.aihealth.activity.livechat.mainui.TCMainActivity;
import com.bralario.aihealth.activity.livechat.userinfo.ITCUserInfoMgrListener;
import com.bralario.aihealth.activity.livechat.userinfo.TCUserInfoMgr;
import com.bralario.aihealth.adapter.DoctorFirstListAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.NotifyDialog;
import com.bralario.aihealth.javabean.DoctorFirst;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.model.imchat.Conversation;
import com.bralario.aihealth.model.imchat.FriendshipInfo;
import com.bralario.aihealth.model.imchat.GroupInfo;
import com.bralario.aihealth.model.imchat.NomalConversation;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.doctorfirst.DoctorFirstPresenter;
import com.bralario.aihealth.presenter.doctorfirst.DoctorFirstPresenterImpl;
import com.bralario.aihealth.presenter.doctorfirst.SaveDoctorShanChangPresenter;
import com.bralario.aihealth.presenter.doctorfirst.SaveDoctorShanChangPresenterImpl;
import com.bralario.aihealth.utils.PushUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.doctorfirst.DoctorFirstView;
import com.bralario.aihealth.viewInterface.doctorfirst.SaveDoctorShanChangView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.presenter.SplashPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;
import com.tencent.qcloud.presentation.viewfeatures.SplashView;
import com.tencent.qcloud.tlslibrary.service.TLSService;
import com.tencent.qcloud.tlslibrary.service.TlsBusiness;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorFristPageActivity extends BaseActivity implements DoctorFirstView, View.OnClickListener, PullAndRefreshLayout.OnRefreshListener, PullableScrollView.OnScrollistener, SaveDoctorShanChangView, Observer, ConversationView, SplashView, TIMCallBack {

    private ToastUtils mToast;
    private PullAndRefreshLayout parl;
    private PullableScrollView psv;
    private ImageView doctorfirst_back;
    private ImageView messagebtn;
    private TextView doctorfirst_dactorname, doctorfirst_doctorwork, doctorfirst_yiyuan,doctortoUser;
    private CircleImageView doctorIcon;
    private RelativeLayout doctorfirst_family, doctor_shipin;
    private RelativeLayout doctorfirst_yuyue, doctorfirst_guahao;
    private TextView doctor_count, doctor_family, doctor_score, doctorfirst_edit;
    private Button yuyue_count_view, guahao_count_view,message_count_view;
    private RelativeLayout doctorfirst_connt, doctorfirst_score;
    private EditText doctorfirst_begoodai;
    private ListView MyService;
    private SharedPreferences sp;
    private DoctorFirstPresenter present;
    private List<DoctorFirst.EhrVisitDoctorInfoResponse> datas = new ArrayList<>();
    private DoctorFirstListAdapter adapter;
    private int count = 0;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private SaveDoctorShanChangPresenter presenter;

    private List<Conversation> conversationList = new LinkedList<>();

    private ConversationPresenter conversationPresenter;
    private long num = 0;
    private Handler myHandler; // 用于弹出接诊通知对话框
    private String doctorName = "";
    private SplashPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_doctor_frist_page);
        mToast = new ToastUtils(this);
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initView();
        initData();

        MessageEvent.getInstance().addObserver(this);
        myHandler = new Handler();

        splashPresenter = new SplashPresenter(this);
        splashPresenter.start();
    }

    private void initData() {
        present = new DoctorFirstPresenterImpl(this, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        present.GetDoctorFirstData(jsonObject);
    }

    @Override
    protected void onResume() {
        super.onResume();

        initData();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                conversationPresenter = new ConversationPresenter(DoctorFristPageActivity.this);
                conversationPresenter.getConversation();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void initView() {
        parl = (PullAndRefreshLayout) findViewById(R.id.parl);
        parl.setOnRefreshListener(this);
        psv = (PullableScrollView) findViewById(R.id.psv);
        psv.setOnScrollistener(this);
        psv.setCanpulldown(false);
        psv.setCanpullup(false);
        doctorfirst_back = (ImageView) findViewById(R.id.doctorfirst_back);
        messagebtn = (ImageView) findViewById(R.id.messagebtn);
        doctorfirst_dactorname = (TextView) findViewById(R.id.doctorfirst_dactorname);
        message_count_view = (Button) findViewById(R.id.message_count_view);
        doctorIcon = (CircleImageView) findViewById(R.id.doctorIcon);
        doctorfirst_doctorwork = (TextView) findViewById(R.id.doctorfirst_doctorwork);
        doctorfirst_yiyuan = (TextView) findViewById(R.id.doctorfirst_yiyuan);
        doctortoUser = (TextView) findViewById(R.id.doctortoUser);
        doctortoUser.setOnClickListener(this);
        doctorfirst_family = (RelativeLayout) findViewById(R.id.doctorfirst_family);
        doctorfirst_connt = (RelativeLayout) findViewById(R.id.doctorfirst_connt);
        doctorfirst_score = (RelativeLayout) findViewById(R.id.doctorfirst_score);
        doctorfirst_back.setOnClickListener(this);
        doctorfirst_family.setOnClickListener(this);
        doctorfirst_connt.setOnClickListener(this);
        doctorfirst_score.setOnClickListener(this);
        messagebtn.setOnClickListener(this);
        doctor_count = (TextView) findViewById(R.id.doctor_count);
        doctor_family = (TextView) findViewById(R.id.doctor_family);
        doctor_score = (TextView) findViewById(R.id.doctor_score);
        doctorfirst_begoodai = (EditText) findViewById(R.id.doctorfirst_begoodai);
        doctorfirst_edit = (TextView) findViewById(R.id.doctorfirst_edit);
        doctorfirst_edit.setOnClickListener(this);
        MyService = (ListView) findViewById(R.id.MyService);
        adapter = new DoctorFirstListAdapter(DoctorFristPageActivity.this, datas, count);
        MyService.setAdapter(adapter);
        doctor_shipin = (RelativeLayout) findViewById(R.id.doctor_shipin);
        doctor_shipin.setOnClickListener(this);

        doctorfirst_yuyue = (RelativeLayout) findViewById(R.id.doctorfirst_yuyue);
        yuyue_count_view = (Button) findViewById(R.id.yuyue_count_view);
        doctorfirst_guahao = (RelativeLayout) findViewById(R.id.doctorfirst_guahao);
        guahao_count_view = (Button) findViewById(R.id.guahao_count_view);
        doctorfirst_yuyue.setOnClickListener(this);
        doctorfirst_guahao.setOnClickListener(this);
    }

    @Override
    public void onGetDoctorFirstDataSuccess(String body) {
        Log.d("DoctorFirstDataSuccess", body);
        DoctorFirst business = new Gson().fromJson(body, DoctorFirst.class);
        if (business.getData().getName() != null && !business.getData().getName().equals("")) {
            doctorfirst_dactorname.setText(business.getData().getName() + "");
            doctorName = business.getData().getName();
        }
        if (business.getData().getAvatar() != null && !business.getData().getAvatar().equals("")) {
            imageloader.displayImage(business.getData().getAvatar(), doctorIcon);
        }
        if (business.getData().getTitleName() != null && !business.getData().getTitleName().equals("")) {
            doctorfirst_doctorwork.setText(business.getData().getTitleName() + "");
        }
        if (business.getData().getHospitalName()!= null && !business.getData().getHospitalName().equals("")) {
            if (business.getData().getOfficeName() != null && !business.getData().getOfficeName().equals("")) {
                doctorfirst_yiyuan.setText(business.getData().getHospitalName() + " " + business.getData().getOfficeName());
            } else doctorfirst_yiyuan.setText(business.getData().getHospitalName() + "");
        } else if(business.getData().getOfficeName()!= null && !business.getData().getOfficeName().equals("")){
            doctorfirst_yiyuan.setText(business.getData().getOfficeName() + "");
        }
        else doctorfirst_yiyuan.setVisibility(View.GONE);


        doctor_family.setText(business.getData().getFamilyCount() + "个");
        doctor_count.setText(business.getData().getVisitCount() + "个");
        doctor_score.setText(business.getData().getAvgScore() + "分");
        if (business.getData().getProfessional() != null && !business.getData().getProfessional().equals("")) {
            doctorfirst_begoodai.setText("" + business.getData().getProfessional());
        } else {
            doctorfirst_begoodai.setText("暂无");
        }
        if (business.getData().getAppointTimes() != 0) {
            yuyue_count_view.setVisibility(View.VISIBLE);
            yuyue_count_view.setText(String.valueOf(business.getData().getAppointTimes()));
        } else {
            yuyue_count_view.setVisibility(View.GONE);
        }

        datas.clear();
        datas.addAll(business.getData().getVisitInfos());
        count = business.getData().getLiveTimes();
        adapter.setCount(count);
        adapter.setDoctorName(doctorName);
        adapter.notifyDataSetChanged();

        setListViewHeightBasedOnChildren(MyService);
    }

    protected void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public void onGetDoctorFirstDataFailure(String error) {
        mToast.settext("获取数据失败，请检查您的网络");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_shipin:
                Intent intent = new Intent(DoctorFristPageActivity.this, TCMainActivity.class);
                startActivity(intent);
                break;
            case R.id.doctorfirst_back:
            case R.id.doctortoUser:
                if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                    final String userId = sp.getString("userId", "");
                    LoginBusiness.logout(new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess() {
                            TlsBusiness.logout(userId);
                            MessageEvent.getInstance().clear();
                            FriendshipInfo.getInstance().clear();
                            GroupInfo.getInstance().clear();
                        }
                    });

                    exitLogin();

                    OkHttpNetTask.ResultCallback doctorLogoutCallback = new OkHttpNetTask.ResultCallback() {
                        @Override
                        public void onSuccess(String body) {

                            Intent intent = new Intent(DoctorFristPageActivity.this, MainActivity.class);
                            startActivity(intent);
                            DoctorFristPageActivity.this.finish();
                        }

                        @Override
                        public void onSuccess(byte[] body) {

                        }

                        @Override
                        public void onSuccess(InputStream is) {

                        }

                        @Override
                        public void onFailure(Exception exception) {

                            DoctorFristPageActivity.this.finish();
                        }
                    };
                    OkHttpNetTask.post(true, UrlConfig.doctorLogoutUrl, new JSONObject(), doctorLogoutCallback);
                }
                break;
            case R.id.doctorfirst_connt:
                intent = new Intent(DoctorFristPageActivity.this, ConversationActivity.class);
                startActivity(intent);
                break;
            case R.id.messagebtn:
                intent = new Intent(DoctorFristPageActivity.this, ConversationActivity.class);
                startActivity(intent);
                break;
            case R.id.doctorfirst_edit:
                if (doctorfirst_edit.getText().equals("编辑")) {
                    doctorfirst_begoodai.setEnabled(true);
                    doctorfirst_begoodai.setFocusable(true);
                    doctorfirst_begoodai.requestFocus();
                    doctorfirst_begoodai.setSelection(doctorfirst_begoodai.getText().length());
                    doctorfirst_edit.setText("完成");
                } else if (doctorfirst_edit.getText().equals("完成")) {
                    presenter = new SaveDoctorShanChangPresenterImpl(this, this);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("doctorId", sp.getString("userId", ""));
                        jsonObject.put("professional", doctorfirst_begoodai.getText() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.SaveDoctorShanChang(jsonObject);

                }
                break;
            case R.id.doctorfirst_family:
                intent = new Intent(DoctorFristPageActivity.this, MyFaimlyList.class);
                intent.putExtra("doctorId", sp.getString("userId", ""));
                intent.putExtra("doctorName", doctorName);
                startActivity(intent);
                break;
            case R.id.doctorfirst_yuyue:
                intent = new Intent(DoctorFristPageActivity.this, InterviewAppointmentActivity.class);
                intent.putExtra("doctorId", sp.getString("userId", ""));
                startActivity(intent);
                break;
            case R.id.doctorfirst_guahao:
                mToast.settext("暂未开通，敬请期待...");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullAndRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullAndRefreshLayout) {
    }

    @Override
    public void onScroll(int scrollY, int oldScrollY) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
            final String userId = sp.getString("userId", "");
            LoginBusiness.logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                    TlsBusiness.logout(userId);
                    FriendshipInfo.getInstance().clear();
                    GroupInfo.getInstance().clear();
                }
            });

            exitLogin();

            OkHttpNetTask.ResultCallback doctorLogoutCallback = new OkHttpNetTask.ResultCallback() {
                @Override
                public void onSuccess(String body) {

                    Intent intent = new Intent(DoctorFristPageActivity.this, MainActivity.class);
                    startActivity(intent);
                    DoctorFristPageActivity.this.finish();
                }

                @Override
                public void onSuccess(byte[] body) {

                }

                @Override
                public void onSuccess(InputStream is) {

                }

                @Override
                public void onFailure(Exception exception) {

                    DoctorFristPageActivity.this.finish();
                }
            };
            OkHttpNetTask.post(true, UrlConfig.doctorLogoutUrl, new JSONObject(), doctorLogoutCallback);
        }
    }

    @Override
    public void onSuccessSaveDoctorShanChang(String body) {
        doctorfirst_begoodai.setEnabled(false);
        doctorfirst_begoodai.setFocusable(false);
        doctorfirst_begoodai.clearFocus();
        mToast.settext("信息编辑成功");
        doctorfirst_edit.setText("编辑");
    }

    @Override
    public void onFailureSaveDoctorShanChang(String error) {
        mToast.settext("信息编辑失败，请检查网络或重试");
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            TIMMessage msg = (TIMMessage) arg;
            if(msg!=null&&msg.getElement(0).getType()== TIMElemType.Custom){
                TIMCustomElem customElem=(TIMCustomElem)msg.getElement(0);
                String mydata = new String(customElem.getData());
                try {
                    JSONObject jsonObject = new JSONObject(mydata);
                    if (jsonObject.getString("msgType").equals("visitCreate")) {
                        jsonObject.remove("msgType");
                        showDialog(DoctorFristPageActivity.this, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        num++;
        if (num == 0) {
            message_count_view.setVisibility(View.GONE);
        } else if (num > 0 && num < 100) {
            message_count_view.setVisibility(View.VISIBLE);
            message_count_view.setText(String.valueOf(num));
        } else {
            message_count_view.setVisibility(View.VISIBLE);
            message_count_view.setText("99+");
        }

    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        this.conversationList.clear();
        for (TIMConversation conversation : conversationList) {
            switch (conversation.getType()) {
                case C2C:
                case Group:
                    this.conversationList.add(new NomalConversation(conversation));
                    break;
            }
        }
        num = 0;
        for (TIMConversation conversation : conversationList) {
            num += conversation.getUnreadMessageNum();
        }
        if (num == 0) {
            message_count_view.setVisibility(View.GONE);
        } else if (num > 0 && num < 100) {
            message_count_view.setVisibility(View.VISIBLE);
            message_count_view.setText(String.valueOf(num));
        } else {
            message_count_view.setVisibility(View.VISIBLE);
            message_count_view.setText("99+");
        }
    }

    @Override
    public void updateMessage(TIMMessage msg) {
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
    }

    @Override
    public void updateFriendshipMessage() {
    }


    @Override
    public void refresh() {
    }

    @Override
    public void removeConversation(String identify) {
    }

    private void exitLogin() {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("channelUserKey");//登陆用户关键字
        editor.remove("userId");//用户Id
        editor.remove("phone");//登陆手机号
        editor.remove("avatarUrl");//用户头像
        editor.remove("nickName");//用户昵称
        editor.remove("unionId");
        editor.remove("openId");
        editor.remove("isgiant");//用户角色
        editor.remove("unReadMessageRecordCount");//新消息条数
        editor.remove("seekHelpCount");//寻求帮助消息条数
        editor.remove("unReadHealthRecordCount");//健康记录条数
        editor.remove("isDoctor");//是否登录医生端
        if (!sp.getString("unionId", "").equals("")) {
            editor.remove("unionId");
            editor.remove("avatarUrl");
            editor.remove("openId");
            editor.remove("gender");
            editor.remove("nickName");
        }

        editor.putBoolean("isExitLogin", true);
        editor.commit();
    }

    private void showDialog(final Activity mActivity, final JSONObject msgObj) {
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isDoctor = sp.getBoolean("isDoctor", false);
        if (!isDoctor) {
            return;
        }
        final NotifyDialog dialog = new NotifyDialog(mActivity);
        dialog.setCancelable(false);
        dialog.setSingleTitle("通知");
        dialog.setSingleMessage("接到了新的咨询请求，请您尽快接诊。");
        dialog.setPositiveSingleButton("去接诊", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OkHttpNetTask.ResultCallback visitCallback = new OkHttpNetTask.ResultCallback() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject resultObj = new JSONObject(body);
                            ResultParser parser = new ResultParser();
                            Result result = parser.parse(resultObj);
                            if (Integer.parseInt(result.getCode()) == 100000) {
                                JSONObject data = result.getResult();
                                sendMsg(DoctorFristPageActivity.this, msgObj, data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(byte[] body) {

                    }

                    @Override
                    public void onSuccess(InputStream is) {

                    }

                    @Override
                    public void onFailure(Exception exception) {

                    }
                };
                OkHttpNetTask.post(true, UrlConfig.doctorEhrUrl + "visit/create", msgObj, visitCallback);
            }
        });

        // 页面可用时弹出对话框
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    dialog.show();
                    myHandler.removeCallbacks(this);
                } else {
                    myHandler.removeCallbacks(this);
                }
            }
        };
        myHandler.post(showTask);
    }

    private void sendMsg(final Activity mActivity, final JSONObject msgObj, JSONObject visitInfo) {
        JSONObject medicalObj = new JSONObject();
        try {
            medicalObj.put("fromAccount", msgObj.getString("customerId"));
            medicalObj.put("toAccount", msgObj.getString("doctorId"));
            JSONObject data = new JSONObject();
            data.put("msgType", "medicalCard");
            data.put("doctorId", msgObj.getString("doctorId"));
            data.put("customerId", msgObj.getString("customerId"));
            data.put("medicalCardId", msgObj.getString("medicalCardId"));
            data.put("familyMemberId", msgObj.getInt("familyMemberId"));
            data.put("visitId", visitInfo.getInt("visitId"));
            data.put("expertName", msgObj.getString("expertName"));
            data.put("baseinfo", msgObj.getString("baseinfo"));
            medicalObj.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject tipsObj = new JSONObject();
        try {
            tipsObj.put("syncOtherMachine", 2);
            tipsObj.put("fromAccount", msgObj.getString("doctorId"));
            tipsObj.put("toAccount", msgObj.getString("customerId"));
            JSONObject data = new JSONObject();
            data.put("msgType", "tips");
            if (msgObj.getString("payMethod").equals("1")) {
                data.put("content", "专属医生已接诊，本次咨询开始。");
            } else if (msgObj.getString("payMethod").equals("2")) {
                data.put("content", msgObj.getString("expertName") + "已接诊，本次咨询开始。");
            }
            data.put("type", "receiveAndStart");
            data.put("isTips", true);
            tipsObj.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject noticeObj = new JSONObject();
        try {
            noticeObj.put("syncOtherMachine", 2);
            noticeObj.put("fromAccount", msgObj.getString("doctorId"));
            noticeObj.put("toAccount", msgObj.getString("customerId"));
            JSONObject data = new JSONObject();
            data.put("msgType", "receiveTreatment");
            if (msgObj.getString("payMethod").equals("1")) {
                data.put("content", "您的专属医生" + msgObj.getString("expertName") + "已经接诊，本次咨询现在开始。" +
                        "咨询完成后，您可以点击结束咨询，并给本次咨询服务做出评价。");
            } else if (msgObj.getString("payMethod").equals("2")) {
                long timeLength = visitInfo.getLong("timeLength");
                String time = "";
                if (timeLength / 3600 == 0) {
                    if (timeLength / 60 == 0) {
                        time = timeLength + "秒";
                    } else if (timeLength % 60 == 0) {
                        time = timeLength / 60 + "分";
                    } else {
                        time = timeLength / 60 + "分" + timeLength % 60 + "秒";
                    }
                } else {
                    if (timeLength % 3600 == 0) {
                        time = timeLength / 3600 + "小时";
                    } else if (timeLength % 3600 % 60 == 0) {
                        time = timeLength / 3600 + "小时" + timeLength % 3600 / 60 + "分";
                    } else if (timeLength % 3600 == 0 || timeLength % 3600 % 60 == 0) {
                    } else {
                        time = timeLength / 3600 + "小时" + timeLength % 3600 / 60 + "分" + timeLength % 3600 % 60 + "秒";
                    }
                }
                data.put("content", msgObj.getString("expertName") + "已经接诊，本次咨询现在开始，" +
                        "咨询限时" + time + "。咨询完成后，您可以点击结束咨询，并给本次咨询服务做出评价。");
            }
            data.put("isTips", true);
            data.put("doctorId", msgObj.getString("doctorId"));
            noticeObj.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    if (code == 100000) {
                        Intent intent = new Intent(mActivity, ChatActivity.class);
                        intent.putExtra("identify", msgObj.getString("customerId"));
                        intent.putExtra("type", TIMConversationType.C2C);
                        mActivity.startActivity(intent);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onSuccess(byte[] body) {

            }
        };
        OkHttpNetTask.ResultCallback callback1 = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onSuccess(byte[] body) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception exception) {

            }
        };
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "txy/sendCustomerMsg", medicalObj, callback);
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "txy/sendCustomerMsg", tipsObj, callback1);
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "txy/sendCustomerMsg", noticeObj, callback1);
    }

    @Override
    public boolean isUserLogin() {
        return !TLSService.getInstance().needLogin(sp.getString("userId", ""));
    }

    @Override
    public void navToHome() {
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被其他终端踢下线
            }

            @Override
            public void onUserSigExpired() {
            }
        });
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int i, String s) {
            }

            @Override
            public void onWifiNeedAuth(String s) {
            }
        });

        //初始化刷新监听
        RefreshEvent.getInstance();
        //初始化好友管理
        FriendshipEvent.getInstance().init();

        //初始化群管理
        GroupEvent.getInstance().init();

        //初始化消息监听
        MessageEvent.getInstance();

        // 通过登录票据直接登录到IM后台
        LoginBusiness.loginIm(sp.getString("userId", ""), sp.getString("usersign", ""), this);
    }

    @Override
    public void navToLogin() {

    }

    @Override
    public void onError(int code, String desc) {
        switch (code) {
            case 6208:
                Toast.makeText(this, getString(R.string.kick_logout), Toast.LENGTH_SHORT).show();
                break;
            case 6200:
                Toast.makeText(this, getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onSuccess() {
        PushUtil.getInstance();
        //消息监听初始化，必须在主线程初始化
        MessageEvent.getInstance();
        Log.d("注册忙碌中推送", "普通");
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);//打开离线推送
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/2131623938"));//C2C消息提醒声音
        settings.setGroupMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/2131623938"));//群消息提醒声音（只对AVChatRoom无效）
        TIMManager.getInstance().configOfflinePushSettings(settings);
        final String name = Build.MANUFACTURER;//获取厂商
        TCUserInfoMgr.getInstance().setUserId(sp.getString("userId", ""), new ITCUserInfoMgrListener() {
            /**
             * 设置用户信息的回调
             * @param errCode  回调码
             * @param errMsg  回调Message
             */
            @Override
            public void OnSetUserInfo(int errCode, String errMsg) {
                if (errCode != 0) {
                    Toast.makeText(getApplicationContext(), "设置 User ID 失败" + errMsg, Toast.LENGTH_LONG).show();
                }
            }

            /**
             * 查询用户信息的回调
             * @param errCode  回调码
             * @param errMsg  回调Message
             */
            @Override
            public void OnQueryUserInfo(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 判断当前是否运行在主进程中
     */
    private boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
