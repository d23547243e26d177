/*
 * Shows the detail page of one expert user (大咖) and lets the viewer follow them, chat, ask for
 * help or answer questions. onCreate reads the expert id from the Intent and the viewer id from
 * the "config" preferences, then builds the views and requests the detail JSON through
 * HealthBigKaListPresenterImpl. The callback GetHealthBigKaListDataSuccess parses that JSON into
 * dataBean and fills the views; click handlers read dataBean and the shared isFollow flag. Follow
 * and unfollow go through ResultPresenterImpl, and executeResult flips isFollow and the button
 * label when the reply comes back.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.BigKaDetail;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.healthbigkalist.HealthBigKaListPresenter;
import com.bralario.aihealth.presenter.healthbigkalist.HealthBigKaListPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.HealthBigKaList.HealthBigKaListView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大咖详情
 */
public class BigkaDetailActivity extends BaseActivity implements HealthBigKaListView,View.OnClickListener,ResultView{

    private ImageView bhd_item_back,imchat_iv;
    private CircularImage ud_icon;
    private RelativeLayout seek_help_forme_rl,answer_rl;
    private TextView username_tv;
    private TextView skill_tv;
    private TextView affiliation_tv;
    private TextView affiliation2_tv;
    private TextView officeName_tv;
    private TextView help_number_tv;
    private TextView answer_number_tv;
    private TextView like_number_tv;
    private TextView follow_number_tv;
    private Button care_btn;//关注
    private Button help_btn;//帮大咖
    /**
     * Id of the expert being shown, taken from the "customerBigKaId" extra; it is compared with
     * customerid to decide which controls are shown.
     */
    private String customerBigKaId="";
    private DisplayImageOptions options;
    private ImageLoader imageloader;
    /**
     * Id of the logged-in viewer, read from the "userId" preference; it stays empty if no user is
     * stored.
     */
    private String customerid="";
    private String postId;
    /**
     * Follow state as "Y", "N" or "" (unknown); the chat button, the follow request and
     * executeResult all branch on it, and "" matches none of their branches.
     */
    private String isFollow="";
    private SharedPreferences sp;
    private ToastUtils mtoast;
    /**
     * Stays null until the detail request succeeds, which is why the avatar and help buttons check
     * it before use.
     */
    BigKaDetail.DataBean dataBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigka_detail);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)      // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.hhp_man_icon)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.hhp_man_icon)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build(); // 构建完成
        mtoast = new ToastUtils(this);
        // Must run before initView, because initView compares customerBigKaId with customerid to
        // hide controls.
        initParams();  //获取外部传入的参数
        initView(); // 初始化控件
        initDate();//初始化数据
    }

    private void initParams() {
        Intent intent = getIntent();
        sp = getSharedPreferences("config", MODE_PRIVATE);
        if(intent!=null){
            // The viewer id comes from the "config" preferences, not from the Intent; it is only
            // read when an Intent is present.
            customerid= sp.getString("userId","");
            postId = intent.getStringExtra("postId");
            customerBigKaId = intent.getStringExtra("customerBigKaId");
        }
    }
    /**
     * Builds a JSON body with the expert id as giantCustomerId and the viewer id as customerId,
     * and hands it to the presenter; results arrive through the HealthBigKaListView callbacks. A
     * null customerBigKaId is still put into the body.
     */
    private void initDate() {
        HealthBigKaListPresenter presenter = new HealthBigKaListPresenterImpl(this,this);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("giantCustomerId", customerBigKaId);
            jsonObject.put("customerId", customerid);

            presenter.GetHealthBigDetailData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        ud_icon=(CircularImage)findViewById(R.id.ud_icon);
        seek_help_forme_rl=(RelativeLayout)findViewById(R.id.seek_help_forme_rl);
        answer_rl=(RelativeLayout)findViewById(R.id.answer_rl);
        bhd_item_back=(ImageView)findViewById(R.id.bhd_item_back);
        imchat_iv=(ImageView)findViewById(R.id.imchat_btn);
        username_tv=(TextView)findViewById(R.id.username_tv);
        skill_tv=(TextView)findViewById(R.id.skill_tv);
        affiliation_tv=(TextView)findViewById(R.id.affiliation_tv);
        affiliation2_tv=(TextView)findViewById(R.id.affiliation2_tv);
        officeName_tv=(TextView)findViewById(R.id.officeName_tv);
        help_number_tv=(TextView)findViewById(R.id.help_number_tv);
        answer_number_tv=(TextView)findViewById(R.id.answer_number_tv);
        like_number_tv=(TextView)findViewById(R.id.like_number_tv);
        follow_number_tv=(TextView)findViewById(R.id.follow_number_tv);
        help_btn=(Button)findViewById(R.id.help_btn);
        care_btn=(Button)findViewById(R.id.care_btn);
        ud_icon.setOnClickListener(this);
        bhd_item_back.setOnClickListener(this);  //返回
        imchat_iv.setOnClickListener(this);      //聊天
        seek_help_forme_rl.setOnClickListener(this);

        answer_rl.setOnClickListener(this);
        care_btn.setOnClickListener(this);
        help_btn.setOnClickListener(this);
        // When the viewer is the expert, the follow, help and answer controls are hidden;
        // otherwise only the ask-everyone row is hidden. If customerBigKaId is null, equals
        // throws, the catch swallows it, and every control stays visible.
        try{
            if( customerBigKaId.equals(customerid)){
                //如果是大咖试讲详情的是他自己点进来，则隐藏关注、求助、和回答问题
                care_btn.setVisibility(View.GONE);
                help_btn.setVisibility(View.GONE);
                answer_rl.setVisibility(View.GONE);//回答topin
            }else{
                seek_help_forme_rl.setVisibility(View.GONE);//求助大家
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public void GetHealthBigKaListDataSuccess(String healthbigkadata) {
        // Gson maps the whole payload onto BigKaDetail and only its data part is kept; the field
        // is shared with onClick.
        dataBean = new Gson().fromJson(healthbigkadata, BigKaDetail.class).getData();
        setBigKaData(dataBean);
    }

    @Override
    public void GetHealthBigKaListDataFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    @Override
    public void onLoginFailure(String msg) {

    }
    /**
     * Text fields have line breaks turned into spaces and are trimmed, so a multi-line name stays
     * on one line. A missing skill shows "暂无"; a missing name or affiliation leaves the layout's
     * default text.
     */
    private void setBigKaData(BigKaDetail.DataBean dataBean) {
        if(dataBean.getApplicantName()!=null){
            username_tv.setText(dataBean.getApplicantName().toString().replace('\n', ' ').trim());
        }
        if(dataBean.getSkill()!=null){
            skill_tv.setText(dataBean.getSkill().toString().replace('\n', ' ').trim());
        }else{
            skill_tv.setText("暂无");
        }

        if(dataBean.getAffiliation()!=null){
            affiliation_tv.setText(dataBean.getAffiliation().toString().replace('\n', ' ').trim());
            affiliation2_tv.setText(dataBean.getAffiliation().toString().replace('\n', ' ').trim()+"   "+(dataBean.getOfficeName()==null?"":dataBean.getOfficeName().toString().replace('\n', ' ').trim()));
        }
        // A null city or school is shown as empty text, for example "" plus "Beijing".
        officeName_tv.setText((dataBean.getCityName()==null?"":dataBean.getCityName())+""+(dataBean.getSchoolName()==null?"":dataBean.getSchoolName()));
        // The counts are turned into strings by appending "", because a plain int passed to
        // setText would be taken as a resource id.
        help_number_tv.setText(dataBean.getHelpNumbers()+"");
        answer_number_tv.setText(dataBean.getAnswerNumbers()+"");
        like_number_tv.setText(dataBean.getLikeNumbers()+"");
        follow_number_tv.setText(dataBean.getFollowNumbers()+"");


        if(dataBean.getApplicantAvatar()!=null) {
            ImageLoader.getInstance().displayImage(dataBean.getApplicantAvatar() + "", ud_icon);
        }else{
            ImageLoader.getInstance().displayImage(R.drawable.hhp_man_icon+"", ud_icon);
        }
        // isFollow only changes when the server sends a value, so a missing value keeps the
        // previous state ("" on first load).
        if(dataBean.getIsFollow()!=null) {
            isFollow = dataBean.getIsFollow();
        }
        try{
        // Only "Y" and "N" change the label; any other value leaves the button text from the
        // layout.
        if(isFollow!=null&&!isFollow.equals("")) {
            if (isFollow.equals("Y")) {
                care_btn.setText("已关注");
            } else if (isFollow.equals("N")) {
                care_btn.setText("+关注");
            }
        }} catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //求助大家
            case R.id.seek_help_forme_rl:
            startActivity(new Intent(BigkaDetailActivity.this, AbleToHelpActivity.class));
            break;

            /*带进去用户详情*/
            case R.id.ud_icon:
                // The profile page needs the avatar and name from the loaded detail, so the tap is
                // refused with a network-error toast until data has arrived.
                if(dataBean!=null){
                        Intent intent1 = new Intent(BigkaDetailActivity.this, AbleHomePageActivity.class);
                        intent1.putExtra("avatar", dataBean.getApplicantAvatar());
                        intent1.putExtra("customerId", customerBigKaId);
                        intent1.putExtra("customerName",dataBean.getApplicantName());
                        intent1.putExtra("postType", 0);
                        startActivity(intent1);
                } else {
                    Toast.makeText(BigkaDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case R.id.bhd_item_back:  //返回键
                finish();
                break;
            case R.id.imchat_btn:
                //判断是否关注了
                if(isFollow.equals("Y")) {
                    ChatActivity.navToChat(this, customerBigKaId, TIMConversationType.C2C);
                }else if(isFollow.equals("N")){
                    Toast.makeText(BigkaDetailActivity.this, "请先关注大咖，关注后可以和大咖聊天", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.care_btn: //关注或取消关注

                setFollowPresenter();
                break;
            case R.id.help_btn:  //填写求助表单
                if (dataBean == null) {
                    Toast.makeText(BigkaDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                }
                // gender becomes a role label plus a parent suffix, and it is only built when the
                // detail has a group name.
                String gender = "";
                if (dataBean.getGroupName() != null) {
                    if (dataBean.getApplicantGender() != null) {
                        // The role label is found by matching the "roleId" extra against
                        // AppConfig.bigkatype and taking the entry at the same index in
                        // bigkatypeStr; if several entries match, the last one wins. Opened from
                        // the circle, without the extra, there is no role label.
                        String roleId = getIntent().getStringExtra("roleId");
                        for (int i = 0; i < AppConfig.bigkatype.length; i++) {
                            if (AppConfig.bigkatype[i].equals(roleId)) {
                                gender = AppConfig.bigkatypeStr[i];
                            }
                        }
                    }
                    if (dataBean.getApplicantGender() != null) {
                        // Gender "1" appends "粑粑" and any other non-null value appends "妈妈"; for
                        // example label "X" with gender "1" gives "X粑粑".
                        if (dataBean.getApplicantGender().equals("1")) {
                            gender = gender + "粑粑";
                        } else {
                            gender = gender + "妈妈";
                        }
                    }
                }
                Intent seekhelpintent = new Intent(BigkaDetailActivity.this, SeekHelpFromGiantActivity.class);
                seekhelpintent.putExtra("customerBigKaId", customerBigKaId);//大咖id
                seekhelpintent.putExtra("applicantAvatar", dataBean.getApplicantAvatar());//头像
                seekhelpintent.putExtra("applicantName", dataBean.getApplicantName());//名字
                // The help form receives display-ready text: city and school joined by two spaces,
                // and the group line prefixed with "群： " and followed by the gender text.
                seekhelpintent.putExtra("cityName", dataBean.getCityName() + "  " + dataBean.getSchoolName());//地点
                seekhelpintent.putExtra("groupName", "群： " + dataBean.getGroupName() + "  " + gender);//群+个性化
                startActivity(seekhelpintent);
                break;
            case R.id.answer_rl:
                Intent intent = new Intent(BigkaDetailActivity.this,BigKaAnswerActivity.class);
                intent.putExtra("giantCustomerId", customerBigKaId);//需要传大咖id
                startActivity(intent);
                break;
        }
    }

    /*关注*/
    private void setFollowPresenter() {
        ResultPresenter resultPresenter=new ResultPresenterImpl(this);
        JSONObject param = new JSONObject();
        try {
            param.put("customerId", customerid);
            param.put("gaintCustomerId", customerBigKaId);
            if(isFollow.equals("Y")) {
                param.put("followOrCancel", "N");
            }else if(isFollow.equals("N")){
                param.put("followOrCancel", "Y");
            }
            resultPresenter.getResult(33, UrlConfig.AIServiceUrl_able+"giant/followOrCancel",param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * restultflag is not checked, so any reply handled here is treated as the follow request's
     * reply.
     */
    @Override
    public void executeResult(JSONObject object, int restultflag) {
        Result result = null;
        try {
            result = new ResultParser().parse(object);
            // The parsed message is shown to the user, and a JSONException only skips the message.
            mtoast.settext(result.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The button label and isFollow flip locally after the message, whatever the message said,
        // and an unknown "" state stays unchanged; the new value decides the next request and
        // whether chat opens.
        if(isFollow.equals("Y")) {
            care_btn.setText("+关注");
            isFollow = "N";
        }else if(isFollow.equals("N")){
            care_btn.setText("已关注");
            isFollow = "Y";
        }
    }
}
