/*
 * Shows the settings screen and routes each tapped row to another screen, with feedback and
 * password change gated on a stored login. Login state is read from the "config" preferences: both
 * "channelUserKey" and "userId" must be non-empty, and the same test decides whether the logout
 * row is shown at all. Logging out runs in order: a confirmation dialog, a POST to the logout
 * endpoint, and then, only on a successful response, the session keys are cleared, WeChat
 * authorization is removed and the activity finishes with result code 1007.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置界面
 *
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back_btn;
    private TextView top_title;

    private FrameLayout feedback_framelayout;
    private FrameLayout alterpassword_framelayout;
    private FrameLayout aboutus_framelayout;
    private FrameLayout versioninfo_framelayout;
    private FrameLayout relation_framelayout;
    private LinearLayout exit_linearlayout;

    private VerticalDialog dialog;

    /**
     * The same "config" preferences file that SplashActivity reads. It is opened in onCreate
     * before initView, so both initView and the click handlers can query it.
     */
    private SharedPreferences sp;
    /**
     * Built once and reused by each gated row that sends a logged-out user to LoginActivity.
     */
    private Intent loginIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config",MODE_PRIVATE);
        setContentView(R.layout.settings_layout);

        loginIntent = new Intent(SettingsActivity.this,LoginActivity.class);

        initView();

    }

    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        top_title = (TextView)findViewById(R.id.top_title);
        top_title.setText("设置");
        feedback_framelayout = (FrameLayout)findViewById(R.id.feedback_framelayout);
        aboutus_framelayout = (FrameLayout)findViewById(R.id.aboutus_framelayout);
        versioninfo_framelayout = (FrameLayout)findViewById(R.id.versioninfo_framelayout);
        alterpassword_framelayout = (FrameLayout)findViewById(R.id.alterpassword_framelayout);
        relation_framelayout = (FrameLayout)findViewById(R.id.relation_framelayout);
        exit_linearlayout = (LinearLayout)findViewById(R.id.exit_linearlayout);

        back_btn.setOnClickListener(this);
        feedback_framelayout.setOnClickListener(this);
        aboutus_framelayout.setOnClickListener(this);
        versioninfo_framelayout.setOnClickListener(this);
        alterpassword_framelayout.setOnClickListener(this);
        relation_framelayout.setOnClickListener(this);
        // A logged-out user never sees the logout row. The row gets a click listener only when it
        // is visible, so the exit case in onClick can run only with a stored session. The check
        // runs once, at creation.
        if(sp.getString("channelUserKey","").equals("")||sp.getString("userId","").equals("")){
            exit_linearlayout.setVisibility(View.GONE);
        }else{
            exit_linearlayout.setVisibility(View.VISIBLE);
            exit_linearlayout.setOnClickListener(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start/end and resume/pause calls are paired across onResume and onPause, so
        // Umeng analytics records time on this screen under its local class name.
        MobclickAgent.onPageStart( getLocalClassName() );
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( getLocalClassName() );
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.feedback_framelayout:
                // Without a stored session the user is sent to LoginActivity and this screen
                // closes instead of opening feedback. The password row below uses the same test.
                if(sp.getString("channelUserKey","").equals("")||sp.getString("userId","").equals("")){
                    startActivity(loginIntent);
                    finish();
                }else {
                    startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
                }
                break;
            case R.id.aboutus_framelayout:
                startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
                break;
            case R.id.versioninfo_framelayout:
                startActivity(new Intent(SettingsActivity.this, VersionInfoActivity.class));
                break;
            case R.id.alterpassword_framelayout:
                if(sp.getString("channelUserKey","").equals("")||sp.getString("userId","").equals("")){
                    startActivity(loginIntent);
                    finish();
                }else {
                    startActivity(new Intent(SettingsActivity.this, AlterPasswordActivity.class));
                }
                break;
            case R.id.relation_framelayout:
                Intent relationintent = new Intent(SettingsActivity.this, RelationActivity.class);
                // Unlike the other rows, RelationActivity is started with FLAG_ACTIVITY_NEW_TASK.
                relationintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(relationintent);
                break;
            case R.id.exit_linearlayout:
                dialog = new VerticalDialog(this);
                dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                dialog.setMessage("是否退出登录？",0);
                // The positive button, labelled "否", only closes the dialog. The negative button,
                // "是", performs the logout.
                dialog.setPositiveButton("否", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("是", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
                            @Override
                            public void onSuccess(String response) {
                                exitLogin();
                                Intent intent = new Intent();
                                // Result code 1007 is returned to whichever activity started this
                                // one for a result.
                                setResult(1007,intent);
                                finish();
                            }

                            @Override
                            public void onSuccess(byte[] response) {

                            }

                            @Override
                            public void onSuccess(InputStream response) {

                            }

                            @Override
                            public void onFailure(Exception exception) {

                            }
                        };
                        // Posts an empty JSON body, and the dialog is dismissed as soon as post
                        // returns. The callback decides what happens next: only onSuccess(String)
                        // acts, so on failure the stored session stays in place and the screen
                        // stays open.
                        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_V2 + "user/logout",new JSONObject(),callback);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the session keys from preferences, sets "isExitLogin" to true, and then revokes
     * WeChat authorization through Umeng share. Every listener callback is empty, so the outcome
     * of the revoke is not acted on.
     */
    private void exitLogin() {
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("channelUserKey");
        edit.remove("userId");
        edit.remove("phone");
        edit.remove("avatarUrl");
        edit.remove("nickName");
        edit.remove("unionId");
        edit.remove("openId");
        edit.remove("isgiant");
        edit.remove("unReadMessageRecordCount");
        edit.remove("seekHelpCount");
        edit.remove("unReadHealthRecordCount");
        edit.remove("isDoctor");
        edit.remove("categoryArray");
        edit.remove("deadLine");
        edit.remove("slogan");
        edit.remove("goPwdPage");
        edit.remove("bindMobileNumber");
        edit.remove("categoryArray");
        // This reads sp, not the editor, so it still sees the stored unionId; the pending removals
        // take effect only at commit. For an account with a unionId, "gender" is also removed, a
        // key the unconditional list above does not touch.
        if (!sp.getString("unionId","").equals("")) {
            edit.remove("unionId");
            edit.remove("avatarUrl");
            edit.remove("openId");
            edit.remove("gender");
            edit.remove("nickName");
        }
        edit.putBoolean("isExitLogin", true);
        // commit writes synchronously, so the cleared keys and the exit flag are saved before
        // finish runs in the logout callback.
        edit.commit();
        UMShareAPI.get( SettingsActivity.this ).deleteOauth(SettingsActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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
