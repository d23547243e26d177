/*
 * Shows the signed-in user's profile (avatar, nickname, phone, WEIXIN binding state, register
 * time) from the "config" SharedPreferences, and lets the user change the avatar, edit the
 * nickname or bind a WEIXIN account. An avatar change goes from the PhotoPicker result through
 * onActivityResult and UploadData to UpLoadUtils; the handler's message 17 then sends the uploaded
 * path to the avatar update endpoint as request 20. Binding starts in the Umeng authorization
 * callback as request 19, and executeResult branches on the server's code, which may lead to a
 * give-up request (46) that retries the binding, or to a logout. The fields customAvatar,
 * weixinmap and currentaction carry state between these asynchronous callbacks, so each later step
 * relies on an earlier one having filled them.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.user.UserPresenter;
import com.bralario.aihealth.presenter.user.UserPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bralario.aihealth.viewInterface.user.UserView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener,ResultView,UserView{
    private ImageView back_btn,bind_iv;
    private TextView top_title,nickname_tv,phone_tv;
    private TextView bindweixin_btn,registertime_tv;
    private RelativeLayout my_user_avator,my_user_nickname,my_bind_weixin,phone_layout;
    /**
     * Paths from the last photo pick. They are passed back to PhotoPicker as the preselection and
     * handed to UploadData for upload.
     */
    private ArrayList<String> logindatas = new ArrayList<>();
    private Dialog_progress dialog_progress;
    private UpLoadUtils upload;

    private CircleImageView avatar_iv;
    private VerticalDialog dialog;

    private ResultPresenter resultPresenter;
    private UserPresenter presenter;

    private SharedPreferences sp;
    private String customerId;
    /**
     * Set from the upload result in handler case 17 and written to preferences only when request
     * 20 succeeds in executeResult.
     */
    private String customAvatar="";
    /**
     * Last request code sent (19 for binding, 20 for avatar). showLoadFailMsg reads it to decide
     * whether to drop the WEIXIN authorization after a failure.
     */
    private int currentaction=0;

    //接收微信的返回值
    private Map<String,String> weixinmap=new HashMap<>();

    /**
     * Receives UpLoadUtils messages, because initView builds UpLoadUtils with this handler. Case
     * 17 is the same request code UploadData passes to uploadCOSFile; case 18 only closes the
     * progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    // Only the first returned path is used, because the picker is limited to one
                    // photo.
                    customAvatar = upload.getReturnDatas().get(0);
                    String avatar_url= UrlConfig.AIServiceUrl_V2+ "user/avatar/update";
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("userId",customerId);
                        jsonObject.put("userAvatar",customAvatar);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set before sending so that a failure reported to showLoadFailMsg is not
                    // treated as a binding failure.
                    currentaction=20;
                    resultPresenter.getResult(20,avatar_url,jsonObject);
                    break;
                case 18:
                    if (dialog_progress.isshowing()) {
                        dialog_progress.dismissDialog();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter=new ResultPresenterImpl(this);
        presenter=new UserPresenterImpl(this);
        // Preferences are read before initView, which fills every field from them; customerId is
        // the empty string if no userId was stored.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        customerId = sp.getString("userId", "");
        setContentView(R.layout.user_baseinfo_layout);
        initView();
    }

    private void initView() {
        dialog_progress=new Dialog_progress(this);
        // Passing the handler means upload completion comes back on handleMessage rather than as a
        // return value.
        upload = new UpLoadUtils(this,handler, 0);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("个人信息");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        my_user_avator= (RelativeLayout) findViewById(R.id.my_user_avator);
        my_user_nickname= (RelativeLayout) findViewById(R.id.my_user_nickname);
        my_bind_weixin= (RelativeLayout) findViewById(R.id.my_bind_weixin);
        phone_layout= (RelativeLayout) findViewById(R.id.phone_layout);
        avatar_iv= (CircleImageView) findViewById(R.id.avatar_iv);
        nickname_tv= (TextView) findViewById(R.id.nickname_tv);
        phone_tv= (TextView) findViewById(R.id.phone_tv);
        bindweixin_btn= (TextView) findViewById(R.id.bindweixin_btn);
        bind_iv= (ImageView) findViewById(R.id.bind_iv);
        registertime_tv= (TextView) findViewById(R.id.registertime_tv);
        my_user_avator.setOnClickListener(this);
        my_user_nickname.setOnClickListener(this);
        // Avatar source priority: targetUrl first, then avatarUrl, then the bundled default image
        // when both are empty.
        if(!sp.getString("targetUrl","").equals("")){
            ImageLoader.getInstance().displayImage(sp.getString("targetUrl", ""), avatar_iv);
        }else{
            if(!sp.getString("avatarUrl","").equals("")){
                ImageLoader.getInstance().displayImage(sp.getString("avatarUrl", ""), avatar_iv);
            }else{
                avatar_iv.setImageResource(R.drawable.man_userhead);
            }
        }
        // The bind row only gets a click listener when no unionId is stored, so an already bound
        // account's row does nothing when tapped.
        if(!sp.getString("unionId","").equals("")){
            bindweixin_btn.setText("已绑定");
            bind_iv.setVisibility(View.GONE);
        }else{
            bindweixin_btn.setText("去绑定");
            my_bind_weixin.setOnClickListener(this);
        }
        nickname_tv.setText(sp.getString("nickName", ""));
        phone_tv.setText(sp.getString("phone", ""));
        // registerTime is a stored long timestamp turned into text by StringUtil.stampToDate; it
        // is skipped only when the stored value is -1.
        if(sp.getLong("registerTime", 0)!=-1){
            String times=sp.getLong("registerTime", 0)+"";
            String datetime= StringUtil.stampToDate(times);
            registertime_tv.setText(datetime);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.back_btn:
                // Returns RESULT_OK with close=true to the caller before finishing.
                Intent intent0 = new Intent();
                intent0.putExtra("close", true);
                setResult(RESULT_OK, intent0);
                finish();
                break;
            case R.id.my_user_avator:
                // Single-photo picker with camera. The result comes back in onActivityResult under
                // request code 666 or 233, both of which are accepted there.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true)
                    .setSelected(logindatas).start(this);
                break;
            case R.id.my_user_nickname:
                Intent intent1 = new Intent(this, AlterNickNameActivity.class);
                // The 1023 request code is what onActivityResult checks to refresh the nickname
                // after this screen returns.
                startActivityForResult(intent1, 1023);
                break;
            case R.id.my_bind_weixin:
                final UMShareAPI umShareAPI=UMShareAPI.get(this);
                // Without the client installed the authorization cannot run, so the user is told
                // and nothing is sent.
                boolean isweixininstall=umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                if(!isweixininstall){
                    Toast.makeText(this, "尚未安装微信客户端，请先安装微信后再次操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        // The authorization data is kept because later steps read it: the
                        // preference writes on success, the give-up body, the retry after 46, and
                        // executeUser.
                        weixinmap=data;
                        currentaction=19;
                        resultPresenter.getResult(19,UrlConfig.AIServiceUrl_V2 + "user/mobile/wechat/binding",configBindWeixinParams(weixinmap));
                    }
                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Toast.makeText(UserDetailActivity.this, "失败了" + t.toString(), Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Toast.makeText(UserDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
                    }
                });

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker request codes are handled the same way, and only when the picker returned
        // RESULT_OK.
        if (resultCode == RESULT_OK&&(requestCode==PhotoPreview.REQUEST_CODE||requestCode==PhotoPicker.REQUEST_CODE)) {
            ArrayList<String> photoPaths = data != null ? data.getStringArrayListExtra(
                    "SELECTED_PHOTOS") : null;
            if (photoPaths != null) {
                // Clearing first means the list holds only the new selection, so the upload never
                // resends an older photo.
                if (logindatas.size() != 0) {
                    logindatas.clear();
                }
                logindatas.addAll(photoPaths);
                // An empty selection resets the image to the default and skips the upload.
                if(logindatas.size()==0){
                    avatar_iv.setImageResource(R.drawable.man_userhead);
                }else{
                    Uri uri = Uri.fromFile(new File(logindatas.get(0)));
                    // Glide refuses to start a load for a destroyed activity, so the method stops
                    // here once the screen is gone.
                    if (isDestroyed()) {
                        return;
                    }
                    // The local file is shown as a preview at once; the stored avatarUrl changes
                    // only after request 20 succeeds.
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(null)
                            .error(null)
                            .into(avatar_iv);
                    // 17 must match the case in handleMessage, otherwise the avatar update request
                    // is never sent after the upload.
                    UploadData(logindatas, "CUSTOMER_AVATAR", 17);
                }
            }
        }
        // The nickname is re-read from preferences, which the nickname screen is expected to have
        // updated, and only when it returned close=true; resultCode is not checked here.
        if(requestCode==1023){
            if(data!=null){
                if(data.hasExtra("close")){
                    boolean flag=data.getBooleanExtra("close",false);
                    if(flag){
                        nickname_tv.setText(sp.getString("nickName", ""));
                    }
                }
            }
        }
    }

    //上传用户头像
    public void UploadData(ArrayList<String> list, String path, int requestcode){
        // Returning before showDialog means an empty list leaves no progress dialog open. The
        // dialog is later closed by handler case 18, by request 20's result or by showLoadFailMsg.
        if(list.size()==0){
            return;
        }
        String filepaths="";
        for(int i=0;i<list.size();i++){
            filepaths+=list.get(i)+",";
        }
        if(dialog_progress!=null){
            dialog_progress.showDialog();
        }
        // Runs asynchronously; completion arrives through the handler given to UpLoadUtils.
        upload.uploadCOSFile(requestcode,list);
    }

    /**
     * Maps the Umeng profile keys (unionid, openid, name, iconurl, gender) to the binding body,
     * with the phone number taken from preferences. org.json drops a key whose value is null, so
     * missing map entries are simply left out.
     */
    JSONObject configBindWeixinParams(Map<String,String> map){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("mobileNumber",sp.getString("phone",""));
            jsonObject.put("unionId",map.get("unionid"));
            jsonObject.put("openId",map.get("openid"));
            jsonObject.put("nickName",map.get("name"));
            jsonObject.put("avatarUrl",map.get("iconurl"));
            jsonObject.put("gender",map.get("gender"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Used only by executeUser, for the bind call on AIServiceUrl.
     */
    private JSONObject configParams(String unionId,String openId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId",sp.getString("userId",""));
            jsonObject.put("openId", openId);
            jsonObject.put("unionId", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Body for request 46; the stored unionid is sent as userName next to a fixed applicationId.
     */
    JSONObject configGiveUpParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationId", "5");
            jsonObject.put("userName", weixinmap.get("unionid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void executeResult(JSONObject result,int requestcode) {
        if(requestcode== 20){
            // Request 20 succeeded: the uploaded path becomes the stored avatarUrl and is shown
            // from preferences.
            dialog_progress.dismissDialog();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("avatarUrl", customAvatar);
            editor.commit();
            ImageLoader.getInstance().displayImage(sp.getString("avatarUrl", ""), avatar_iv);
        }else if(requestcode == 19){
            try {
                if (result == null) {
                    Toast.makeText(this, "绑定微信成功", Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("unionId",weixinmap.get("unionid"));
                    editor.putString("openId",weixinmap.get("openid"));
                    // A WEIXIN icon is only used when the user has no avatar yet, so a custom
                    // avatar is kept.
                    if(sp.getString("avatarUrl","").equals("")){
                        editor.putString("avatarUrl", weixinmap.get("iconurl"));
                    }
                    editor.putString("nickName", weixinmap.get("name"));
                    editor.putString("gender", weixinmap.get("gender"));
                    editor.commit();
                    bind_iv.setVisibility(View.GONE);
                    bindweixin_btn.setText("已绑定");
                    nickname_tv.setText(sp.getString("nickName", ""));
                }else {
                    // The server code comes as a string and is parsed to choose among 500016,
                    // 500014, 500017 and any other value.
                    if(Integer.parseInt(result.getString("code"))==500016){
                        String message=result.getString("message");
                        // For 500016 the server message is shown with two choices; the one
                        // labelled 是 sends give-up request 46, and its result makes executeResult
                        // send the binding again.
                        dialog = new VerticalDialog(UserDetailActivity.this);
                        dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                        dialog.setMessage(message, 0);
                        dialog.setPositiveButton("否", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("是", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request 46 is sent without changing currentaction, which is
                                // still 19 from the binding attempt.
                                resultPresenter.getResult(46,UrlConfig.AIServiceUrl_V2+"/user/giveup/userinfo",configGiveUpParams());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else if(Integer.parseInt(result.getString("code"))==500014){
                        String message=result.getString("message");
                        dialog = new VerticalDialog(UserDetailActivity.this);
                        dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                        dialog.setMessage(message, 0);
                        dialog.setPositiveButton("关闭", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("去登录", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The logout post has an empty body. Only a string success acts:
                                // it clears the session, returns result code 1007 to the caller
                                // and finishes; failures are ignored and the screen stays.
                                String url = UrlConfig.AIServiceUrl_V2 + "user/logout";//退出请求
                                OkHttpNetTask.ResultCallback resultCallback=new OkHttpNetTask.ResultCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        exitLogin();
                                        Intent intent=new Intent();
                                        setResult(1007, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onSuccess(InputStream inputStream) {

                                    }

                                    @Override
                                    public void onSuccess(byte[] result) {

                                    }

                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                };
                                JSONObject jsonObject = new JSONObject();
                                OkHttpNetTask.post(true, url, jsonObject, resultCallback);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else if(Integer.parseInt(result.getString("code"))==500017){
                        // 500017 is handled the same way as the success branch above: binding data
                        // is stored and the row shows as bound.
                        Toast.makeText(this, "绑定微信成功", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("unionId",weixinmap.get("unionid"));
                        editor.putString("openId",weixinmap.get("openid"));
                        if(sp.getString("avatarUrl","").equals("")){
                            editor.putString("avatarUrl", weixinmap.get("iconurl"));
                        }
                        editor.putString("nickName", weixinmap.get("name"));
                        editor.putString("gender", weixinmap.get("gender"));
                        editor.commit();
                        bind_iv.setVisibility(View.GONE);
                        bindweixin_btn.setText("已绑定");
                        nickname_tv.setText(sp.getString("nickName", ""));
                    }else{
                        // Any other code only shows the server's message, and nothing is stored.
                        Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(requestcode==46){
            // After the give-up request returns, the same weixinmap is sent again as a binding
            // request 19.
            resultPresenter.getResult(19,UrlConfig.AIServiceUrl_V2+"user/mobile/wechat/binding",configBindWeixinParams(weixinmap));
        }
    }

    /**
     * Removes the stored session and profile keys, sets isExitLogin to true in the same commit,
     * then drops the WEIXIN authorization with callbacks that do nothing.
     */
    private void exitLogin(){
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("channelUserKey");
        editor.remove("userId");
        editor.remove("phone");
        editor.remove("avatarUrl");
        editor.remove("nickName");
        editor.remove("unionId");
        editor.remove("openId");
        editor.remove("isgiant");
        editor.remove("unReadMessageRecordCount");
        editor.remove("seekHelpCount");
        editor.remove("unReadHealthRecordCount");
        editor.remove("isDoctor");
        editor.remove("categoryArray");
        editor.remove("deadLine");
        editor.remove("slogan");
        editor.remove("categoryArray");
        if(!sp.getString("unionId","").equals("")){
            editor.remove("unionId");
            editor.remove("avatarUrl");
            editor.remove("openId");
            editor.remove("gender");
            editor.remove("nickName");
        }
        editor.putBoolean("isExitLogin",true);
        editor.commit();
        //清空微信
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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

    @Override
    public void showLoadFailMsg(String msg) {
        if(dialog_progress.isshowing()){
            dialog_progress.dismissDialog();
        }
        Toast.makeText(UserDetailActivity.this,msg,Toast.LENGTH_SHORT).show();
        if(currentaction==19){
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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
    public void executeUser(String loginType, User user, int type) {
        // Any user result, whatever its request code, triggers a bind call on AIServiceUrl with
        // request code 19, so its answer goes through the binding branch of executeResult.
        resultPresenter.getResult(19,UrlConfig.AIServiceUrl + "customer/weixin/bind",configParams(weixinmap.get("unionid"),weixinmap.get("openid")));
    }

    /**
     * Left empty: user failures show nothing on this screen.
     */
    @Override
    public void showUserFailMsg(String loginType, String message) {

    }

    /**
     * Left empty: login failures are not handled here.
     */
    @Override
    public void onLoginFailure(String failMessage) {

    }
}
