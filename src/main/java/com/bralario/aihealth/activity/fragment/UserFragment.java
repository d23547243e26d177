/*
 * Shows the user's profile tab: the avatar, the display name and rows that open other screens,
 * with login state read from the "config" preferences. Each click goes through a gate that sends a
 * logged-out user to the login screen, and for most rows also sends a user without a bound phone
 * to the phone-binding screen, before the target opens. Whenever the tab resumes, is shown again
 * or returns from certain screens, the health archive is requested, and its callback caches the
 * result that the health and clinic rows depend on. An avatar upload reports through the handler:
 * message 17 starts the avatar update request (action 20), and its success stores the new URL. The
 * WeChat bind request uses action 19, so a failure of that request revokes the WeChat
 * authorization.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BindPhoneActivity;
import com.bralario.aihealth.activity.FamilyMemberListActivity;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.LoveWallet.LoveWalletActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.SettingsActivity;
import com.bralario.aihealth.activity.UserDetailActivity;
import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.activity.cloudclinic.ClinicServiceProWebActivity;
import com.bralario.aihealth.activity.cloudclinic.CloudClinicProductActivity;
import com.bralario.aihealth.activity.cloudtrading.CloudTradingOrdersActivity;
import com.bralario.aihealth.activity.health.MedicalRecordsActivity;
import com.bralario.aihealth.activity.vipcenter.VipCenterActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.HaveDoctorDialog;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenter;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.user.UserPresenter;
import com.bralario.aihealth.presenter.user.UserPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bralario.aihealth.viewInterface.user.UserView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for three presenters: ResultPresenter for JSON requests tagged with an action
 * code, UserPresenter, and HealthArchPresenter. Their callbacks below all run on this fragment.
 */
public class UserFragment extends Fragment implements android.view.View.OnClickListener, ResultView, UserView, HealthArchView {

    private LinearLayout health_module_layout, visit_layout, cloudclinic_layout;
    private RelativeLayout my_help_relativelayout, settings_relativelayout, member_relativelayout, buy_relativelayout;
    private TextView username_tv;
    private TextView uf_vip_tv;
    private View view;
    private VerticalPositiveDialog familydialog;
    private CircleImageView loginbtn;
    private ResultPresenter resultPresenter;
    private UserPresenter presenter;
    private HaveDoctorDialog doctorDialog;
    private HealthArchPresenter healthpresenter;
    /**
     * Last archive delivered by executeHealthArchInfo. It stays null until the first query
     * succeeds, and while it is null the health row ignores clicks and the clinic row takes its
     * product-page branch.
     */
    private HealthArch healthArchData;
    /**
     * One login intent is shared by most gates and is always started with request code 0, which
     * onActivityResult handles in its first branch unless resultCode is 1006 or 1007.
     */
    private Intent loginIntent;
    private SharedPreferences sp;
    /**
     * Read once in onCreateView and refreshed only in the second branch of onActivityResult.
     * Handler case 17 sends this value, not a fresh read, as the avatar owner.
     */
    private String customerId;
    private Dialog_progress dialog_progress;
    /**
     * Carries the uploaded avatar's returned value from handler case 17 to the action-20 success,
     * which persists it as avatarUrl.
     */
    private String customAvatar = "";
    private Map<String, String> weixinmap = new HashMap<>();

    /**
     * Holds the action code of the last request started through resultPresenter; showLoadFailMsg
     * reads it to decide whether to revoke the WeChat authorization. 20 is set before the avatar
     * update; 19 is set in executeUser before the WeChat bind request.
     */
    private int currentaction = 0;

    private boolean isBindSuccess = false;

    /**
     * Filled only from a non-empty member list, so an empty reply keeps the previous entries.
     */
    private ArrayList<FamilyMember> familyMembersData = new ArrayList<>();

    /**
     * Packs the given string into the arguments Bundle under "tab". Arguments set here survive
     * fragment re-creation, unlike constructor parameters.
     */
    public static UserFragment newInstance(String s) {
        UserFragment newFragment = new UserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", s);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenters, preferences, upload helper and progress dialog are all created here, so
        // every callback and click assumes onCreateView has already run.
        view = inflater.inflate(R.layout.main_tab3_fragment, container, false);
        resultPresenter = new ResultPresenterImpl(this);
        presenter = new UserPresenterImpl(this);
        healthpresenter = new HealthArchPresenterImpl(this);
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        customerId = sp.getString("userId", "");
        loginIntent = new Intent(getActivity(), LoginActivity.class);
        // The handler field initializer has already run by this point, since instance initializers
        // run at construction, so UpLoadUtils receives a non-null handler.
        upload = new UpLoadUtils(getActivity(), handler, 0);
        dialog_progress = new Dialog_progress(getActivity());
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        username_tv = (TextView) rootView.findViewById(R.id.username_tv);
        health_module_layout = (LinearLayout) rootView.findViewById(R.id.health_module_layout);
        visit_layout = (LinearLayout) rootView.findViewById(R.id.visit_layout);
        cloudclinic_layout = (LinearLayout) rootView.findViewById(R.id.cloudclinic_layout);
        my_help_relativelayout = (RelativeLayout) rootView.findViewById(R.id.my_help_relativelayout);
        settings_relativelayout = (RelativeLayout) rootView.findViewById(R.id.settings_relativelayout);
        loginbtn = (CircleImageView) rootView.findViewById(R.id.loginbtn);
        member_relativelayout = (RelativeLayout) rootView.findViewById(R.id.member_relativelayout);
        member_relativelayout.setOnClickListener(this);
        buy_relativelayout = (RelativeLayout) rootView.findViewById(R.id.buy_relativelayout);
        my_help_relativelayout.setOnClickListener(this);
        settings_relativelayout.setOnClickListener(this);
        health_module_layout.setOnClickListener(this);
        visit_layout.setOnClickListener(this);
        cloudclinic_layout.setOnClickListener(this);

        loginbtn.setOnClickListener(this);
        buy_relativelayout.setOnClickListener(this);
        uf_vip_tv = (TextView) rootView.findViewById(R.id.uf_vip_tv);
        uf_vip_tv.setOnClickListener(this);

        // The avatar source is chosen in order: "targetUrl" first, then "avatarUrl", then the
        // bundled default image. For example, targetUrl "" with a stored avatarUrl loads
        // avatarUrl.
        if (!sp.getString("targetUrl", "").equals("")) {
            ImageLoader.getInstance().displayImage(sp.getString("targetUrl", ""), loginbtn);
        } else if (!sp.getString("avatarUrl", "").equals("")) {
            ImageLoader.getInstance().displayImage(sp.getString("avatarUrl", ""), loginbtn);
        } else {
            loginbtn.setImageResource(R.drawable.userhead_default);
        }
        // A user counts as logged in only when both "channelUserKey" and "userId" are non-empty.
        // If either is missing, the name field becomes a login prompt and gains a click listener.
        if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
            username_tv.setText("登录/注册");
            username_tv.setTextColor(getResources().getColor(R.color.text_color_10));
            username_tv.setOnClickListener(this);
        } else {
            // The nickname is shown when present, otherwise the stored phone, which may also be
            // empty.
            if (!sp.getString("nickName", "").equals("")) {
                username_tv.setTextColor(getResources().getColor(R.color.text_color_black));
                username_tv.setText(sp.getString("nickName", ""));
            } else {
                username_tv.setTextColor(getResources().getColor(R.color.text_color_black));
                username_tv.setText(sp.getString("phone", ""));
            }
        }
    }

    /**
     * Request body for health-archive queries. An empty "userId" is sent as "" rather than
     * omitted, so callers check the id first.
     */
    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Body for the WeChat bind request. org.json's put drops a key whose value is null, so a
     * missing unionid or openid in weixinmap leaves that field out of the body.
     */
    private JSONObject configParams(String unionId, String openId) {
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
            params.put("openId", openId);
            params.put("unionId", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from another activity, so the archive is
        // refetched without any explicit result code.
        if (!sp.getString("userId", "").equals("")) {
            healthpresenter.queryHealthArchInfo(configParams());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch covers results that are not 1013 and carry neither resultCode 1006 nor
        // 1007, such as the login screen returning with request code 0. It only redraws the
        // header. The else branch, taken for request 1013 (the family list or user detail screens)
        // or resultCode 1006 or 1007, also refreshes customerId and queries the archive.
        if (requestCode != 1013 && resultCode != 1006 && resultCode != 1007) {
            if (!sp.getString("avatarUrl", "").equals("")) {
                ImageLoader.getInstance().displayImage(sp.getString("avatarUrl", ""), loginbtn);
            } else {
                loginbtn.setImageResource(R.drawable.userhead_default);
            }
            if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                username_tv.setText("登录/注册");
                username_tv.setTextColor(getResources().getColor(R.color.text_color_10));
                username_tv.setOnClickListener(this);
            } else {
                if (!sp.getString("nickName", "").equals("")) {
                    username_tv.setTextColor(getResources().getColor(R.color.text_color_black));
                    username_tv.setText(sp.getString("nickName", ""));
                } else {
                    username_tv.setTextColor(getResources().getColor(R.color.text_color_black));
                    username_tv.setText(sp.getString("phone", ""));
                }
            }
        } else {
            if (!sp.getString("avatarUrl", "").equals("")) {
                ImageLoader.getInstance().displayImage(sp.getString("avatarUrl", ""), loginbtn);
            } else {
                loginbtn.setImageResource(R.drawable.userhead_default);
            }
            if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                username_tv.setText("登录/注册");
                username_tv.setTextColor(getResources().getColor(R.color.text_color_10));
                username_tv.setOnClickListener(this);
            } else {
                if (!sp.getString("nickName", "").equals("")) {
                    username_tv.setTextColor(getResources().getColor(R.color.text_color_black));
                    username_tv.setText(sp.getString("nickName", ""));
                } else {
                    username_tv.setTextColor(getResources().getColor(R.color.text_color_black));
                    username_tv.setText(sp.getString("phone", ""));
                }
            }
            // The user may have changed during login, so the cached id used by the avatar upload
            // is re-read here.
            customerId = sp.getString("userId", "");
            if (!sp.getString("userId", "").equals("")) {
                healthpresenter.queryHealthArchInfo(configParams());
            }
        }
        // These checks run after the branch above, so one return can issue more than one archive
        // query.
        if (requestCode == 1012) {
            if (!sp.getString("userId", "").equals("")) {
                healthpresenter.queryHealthArchInfo(configParams());
            }
        }
        // The VIP center is started with 1019, and only its resultCode 1 triggers a refetch here.
        if (requestCode == 1019 && resultCode == 1) {
            if (!sp.getString("userId", "").equals("")) {
                healthpresenter.queryHealthArchInfo(configParams());
            }
        }
        // ResultCode 1007 reopens the login screen after the header has been redrawn.
        if (resultCode == 1007) {
            startActivityForResult(loginIntent, 0);
        }
    }

    private UpLoadUtils upload;

    public void UploadData(ArrayList<String> list, String type, int what) {
        // An empty list returns before the progress dialog is shown, so no dismissal is needed.
        if (list.size() == 0) {
            return;
        }
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            str += list.get(i) + ",";
        }
        if (dialog_progress != null) {
            dialog_progress.showDialog();
        }


        // Upload progress and completion come back to the handler passed to UpLoadUtils in
        // onCreateView.
        upload.uploadCOSFile(what, list);
    }

    /**
     * Runs on the thread whose Looper created it; the no-argument Handler constructor binds to the
     * current thread's Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    // Only the first returned value is used as the avatar, so a multi-file upload
                    // still updates a single avatar.
                    customAvatar = upload.getReturnDatas().get(0);
                    String url = UrlConfig.AIServiceUrl_V2 + "user/avatar/update";
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userId", customerId);
                        obj.put("userAvatar", customAvatar);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The action is recorded before the request, so that showLoadFailMsg can tell
                    // an avatar failure (20) from a bind failure (19).
                    currentaction = 20;
                    resultPresenter.getResult(20, url, obj);
                    break;
                case 18:
                    // The isshowing check avoids dismissing a dialog that is not open.
                    if (dialog_progress.isshowing()) {
                        dialog_progress.dismissDialog();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private ArrayList<String> logindatas = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_relativelayout: {
                // Unlike the help row, this row uses if/else and break rather than early returns;
                // the return inside only skips the wallet screen.
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(loginIntent, 0);
                } else {
                    // The phone-binding screen is started without a result code, so returning from
                    // it goes through onResume only.
                    if (!sp.getBoolean("bindMobileNumber",false)){
                        Intent toBindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(toBindPhone);
                        return;
                    }
                    Intent toall = new Intent(getActivity(), LoveWalletActivity.class);
                    startActivity(toall);
                }
            }

            break;
            case R.id.my_help_relativelayout: {
                // Help needs login first, then a bound phone.
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(loginIntent, 0);
                    return;
                }
                if (!sp.getBoolean("bindMobileNumber",false)){
                    Intent toBindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                    startActivity(toBindPhone);
                    return;
                }
                Intent toall = new Intent(getActivity(), WebViewActivity.class);
                toall.putExtra("url", UrlConfig.Help);
                toall.putExtra("title", "帮助");
                startActivity(toall);

            }
            break;
            // Settings needs neither login nor a bound phone. Its result arrives with request code
            // 0 and so redraws the header.
            case R.id.settings_relativelayout: {
                Intent toall = new Intent(getActivity(), SettingsActivity.class);
                startActivityForResult(toall, 0);
            }
            break;
            case R.id.health_module_layout:
                //我的家人   我的健康卡
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(loginIntent, 0);
                } else {
                    if (!sp.getBoolean("bindMobileNumber",false)){
                        Intent toBindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(toBindPhone);
                        return;
                    }
                    // Without a loaded archive the click is ignored, with no message shown.
                    if (healthArchData == null) {
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(),"my_health_record");
                    Intent intent = new Intent(getActivity(), FamilyMemberListActivity.class);
                    startActivityForResult(intent, 1013);
                }
                break;

            case R.id.cloudclinic_layout://云诊所
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else {
                    // Members with cloud-clinic service go to the product screen with their report
                    // count. Everyone else, including anyone whose archive has not loaded, gets
                    // the product web page. No phone-binding check is made on this row.
                    if (healthArchData!=null&&healthArchData.isHasCloudClinic()) {
                        Intent intent = new Intent(getActivity(), CloudClinicProductActivity.class);
                        intent.putExtra("reportTimes", healthArchData.getHealthReportTimes());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ClinicServiceProWebActivity.class);
                        try {
                            String cloudclinic_productdetail = UrlConfig.cloudclinic_productdetail;
                            // The token is URL-encoded; for example "a+b" becomes "a%2Bb". The
                            // checked encoding exception is why this runs in try/catch, and a
                            // failure leaves the url extras unset.
                            intent.putExtra("url", cloudclinic_productdetail + "?customerId=" + sp.getString("userId", "") + "&token=" + URLEncoder.encode(sp.getString("channelUserKey", ""), "utf-8") + "&from=app");
                            intent.putExtra("articleUrl", cloudclinic_productdetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("title", "");
                        intent.putExtra("des", "晨光健康，您身边的健康管家");
                        intent.putExtra("imageUrl", "");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.username_tv:
                // Once logged in, tapping the name does nothing.
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(loginIntent, 0);
                } else {

                }
                break;
            case R.id.visit_layout://我的就诊
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else {
                    if (!sp.getBoolean("bindMobileNumber",false)){
                        Intent toBindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(toBindPhone);
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(),"my_medical-record");
                    Intent intent = new Intent(getActivity(), MedicalRecordsActivity.class);
                    // The token and customer id are appended as stored, without encoding.
                    intent.putExtra("url",UrlConfig.H5_MedicalRecords+"?token="+sp.getString("channelUserKey","")+"&customerId="+sp.getString("userId",""));
                    // Request code 1024 has no dedicated handling; the return falls into the first
                    // branch of onActivityResult.
                    startActivityForResult(intent, 1024);
                }

                break;
            case R.id.uf_vip_tv://会员中心
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(loginIntent, 0);
                } else {
                    if (!sp.getBoolean("bindMobileNumber",false)){
                        Intent toBindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(toBindPhone);
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(),"my_member_center");
                    Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                    // Started with 1019, so a resultCode of 1 from the VIP center refetches the
                    // archive.
                    startActivityForResult(intent, 1019);
                }
                break;
            case R.id.buy_relativelayout:
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else {
                    if (!sp.getBoolean("bindMobileNumber",false)){
                        Intent toBindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(toBindPhone);
                        return;
                    }
                    startActivity(new Intent(getActivity(), CloudTradingOrdersActivity.class));
                }
                break;
            case R.id.loginbtn:
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    startActivityForResult(loginIntent, 0);
                } else {
                    if (!sp.getBoolean("bindMobileNumber",false)){
                        Intent toBindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(toBindPhone);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    // Shares 1013 with the family list, so returning from user detail also
                    // refreshes customerId and the archive.
                    startActivityForResult(intent, 1013);
                }
                break;
        }
    }

    @Override
    public void executeResult(JSONObject result, int action) {
        switch (action) {
            case 20:
                // Action 20 is the avatar update; any other action code is ignored here.
                dialog_progress.dismissDialog();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("avatarUrl", customAvatar);
                // commit writes synchronously, so the read on the next line already sees the new
                // URL.
                editor.commit();
                ImageLoader.getInstance().displayImage(sp.getString("avatarUrl", ""), loginbtn);

                break;


        }
    }

    @Override
    public void showLoadFailMsg(String result) {
        // Failures can arrive after the dialog was already dismissed, hence the isshowing check.
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
        }
        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
        // A failed bind (action 19) revokes the WeChat authorization through UMShareAPI. The
        // listener callbacks are empty, so the revocation's outcome is not reported.
        if (currentaction == 19) {
            UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }
    }

    @Override
    public void showFailMsg(String result) {

    }

    @Override
    public void executeHealthArchInfo(HealthArch result) {
        // Assumes a non-null result, since its member list is read at once.
        healthArchData = result;
        // A null or empty member list leaves familyMembersData as it was. For example, three
        // cached members stay three after an empty reply.
        if (healthArchData.getMemberArrayList() != null && healthArchData.getMemberArrayList().size() != 0) {
            familyMembersData.clear();
            familyMembersData.addAll(result.getMemberArrayList());
        }
    }

    @Override
    public void onLoginFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // The toast is shown before relogin is called.
        MyApplication.relogin(getActivity());
    }

    @Override
    public void executeUser(String loginType, User user, int type) {
        // The loginType, user and type arguments are not read. Setting 19 first lets
        // showLoadFailMsg revoke WeChat authorization if the bind fails.
        currentaction = 19;
        resultPresenter.getResult(19, UrlConfig.AIServiceUrl + "customer/weixin/bind", configParams(weixinmap.get("unionid"), weixinmap.get("openid")));
    }

    /**
     * When the tab is shown again the views are re-read from preferences and the archive is
     * queried when a userId is stored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {  // 不在最前端界面显示
        } else {  // 重新显示到最前端中
            // Re-running initView looks the views up again, rebinds the listeners and redraws the
            // avatar and name from preferences. This picks up any login or profile change made
            // while the tab was hidden.
            initView(view);
            if (!sp.getString("userId", "").equals("")) {
                healthpresenter.queryHealthArchInfo(configParams());
            }
        }
    }

    @Override
    public void showUserFailMsg(String loginType, String message) {

    }
}
