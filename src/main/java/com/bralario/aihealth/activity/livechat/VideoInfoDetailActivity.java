/*
 * Shows the details of one recorded video and plays it on request. It takes a TCLiveInfo and the
 * uploader's name, avatar, cover and location from the launching intent, shows the cover at once,
 * then fetches detail JSON by file id and user id. The detail nickname is split on "|" into name,
 * zhiwei, yiyuan and keshi for the introduction line. The play button starts
 * TCLinkMicLivePlayActivity, using the item plus the possibly updated nickname.
 */
package com.bralario.aihealth.activity.livechat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.livechat.linkmic.TCLinkMicLivePlayActivity;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveInfo;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveListMgr;
import com.bralario.aihealth.customview.MyBitmapImageViewTarget;
import com.bralario.aihealth.javabean.LiveInfoDetailBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * 视频直播信息
 *
 *
 */

public class VideoInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView info_title, info_introduce, info_Label, info_detail,info_data,top_title;
    private ImageView video_play, back_btn,bg_iv;
    private TCLiveInfo item;
    /**
     * Set from the intent in onCreate; the detail callback may overwrite nickname with the first
     * "|" part, and startLivePlay uses all but location.
     */
    public String nickname = "",headpic = "", frontcover = "", location = "";
    /**
     * Filled from the second to fourth "|" parts of the detail nickname; each stays "" when there
     * are fewer parts.
     */
    private String zhiwei = "", yiyuan = "", keshi = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info_detail);
        // The Parcelable put by CategoryListFragment under "TCLiveInfo"; its fileid and userid key
        // the detail request.
        item = (TCLiveInfo) getIntent().getExtras().get("TCLiveInfo");
        nickname = getIntent().getStringExtra("nickname");
        headpic = getIntent().getStringExtra("headpic");
        // Read before initView because Glide loads frontcover there.
        frontcover = getIntent().getStringExtra("frontcover");
        location = getIntent().getStringExtra("location");
        initView();
        initData();
    }

    private void initData() {
        TCLiveListMgr.getInstance().videoinfoDetail(item.fileid, item.userid, liveinfoListener);
    }
    TCLiveListMgr.FlagListener liveinfoListener = new TCLiveListMgr.FlagListener() {
        @Override
        public void onFlagList(int errCode, String liveFlagResult) {
            // 请求失败时结果不是详情数据
            if (errCode != 0 || liveFlagResult == null) {
                return;
            }
            LiveInfoDetailBean liveinfoBean = new Gson().fromJson(liveFlagResult, LiveInfoDetailBean.class);
            top_title.setText(liveinfoBean.getVideoinfo().getTitle()+"");
            info_title.setText(liveinfoBean.getVideoinfo().getTitle()+"");
            if(liveinfoBean.getVideoinfo().getNickname()!=null) {
                // With "A|B|C|D", the parts go to nickname A, zhiwei B, yiyuan C and keshi D; any
                // parts beyond the fourth are ignored.
                String[] companyInfo = stringToArray(liveinfoBean.getVideoinfo().getNickname(), "\\|");
                for (int j = 0; j < companyInfo.length; j++) {
                    switch (j) {
                        case 0:
                            nickname = companyInfo[0];
                            break;
                        case 1:
                            zhiwei = companyInfo[1];
                            break;
                        case 2:
                            yiyuan = companyInfo[2];
                            break;
                        case 3:
                            keshi = companyInfo[3];
                            break;
                    }

                }
            }
            // An empty yiyuan gives a single line of name and zhiwei; otherwise a second line adds
            // yiyuan and keshi.
            if (yiyuan.length()==0){
                info_introduce.setText(nickname + "   " + zhiwei);
            }else {
                info_introduce.setText(nickname + "   " + zhiwei +"\n"+ yiyuan +"   "+ keshi);
            }
            // Each optional field shows "暂无" when null.
            if(liveinfoBean.getVideoinfo().getTagname() == null){
                info_Label.setText("暂无");
            }else{
                info_Label.setText(""+liveinfoBean.getVideoinfo().getTagname());
            }
            if(liveinfoBean.getVideoinfo().getDesc() == null){
                info_detail.setText("暂无");
            }else{
                info_detail.setText(""+liveinfoBean.getVideoinfo().getDesc());
            }
            if(liveinfoBean.getVideoinfo().getHost_intro() == null){
                info_data.setText("暂无");
            }else {
                info_data.setText(""+liveinfoBean.getVideoinfo().getHost_intro());
            }

        }
    };

    /**
     * Counts occurrences of c, but returns -1 instead of 0: "a|b|c" with '|' gives 2, and "abc"
     * gives -1.
     */
    public int countStr(String str,char c){
        int count = 0;
        for(int i=0;i<str.length();i++){
            if(str.charAt(i)==c){
                count++;
            }
        }
        return count==0?-1:count;
    }

    private String[] stringToArray(String str, String regex){
        // The regex must escape "|", because a bare "|" means alternation; String.split also drops
        // trailing empty parts, so "A|B||" gives two elements.
        return str.split(regex);
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        video_play = (ImageView) findViewById(R.id.video_play);
        info_title = (TextView) findViewById(R.id.info_title);
        info_introduce = (TextView) findViewById(R.id.info_introduce);
        info_Label = (TextView) findViewById(R.id.info_Label);
        info_detail = (TextView) findViewById(R.id.info_detail);
        info_data = (TextView) findViewById(R.id.info_data);
        back_btn.setOnClickListener(this);
        video_play.setOnClickListener(this);
        bg_iv = (ImageView) findViewById(R.id.bg_iv);
        // The cover URL comes from the intent extra read in onCreate; the placeholder shows until
        // the bitmap loads.
        Glide.with(this).load(frontcover)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .centerCrop()
                .placeholder(R.drawable.review_icon)
                .into(new MyBitmapImageViewTarget(bg_iv));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.video_play:
                startLivePlay(item);
                break;
        }
    }

    private void startLivePlay(TCLiveInfo item){
        Intent intent = new Intent(VideoInfoDetailActivity.this, TCLinkMicLivePlayActivity.class);
        intent.putExtra("pusher_id",item.userid);
        intent.putExtra("play_url", (item.type==1?item.hls_play_url:item.playurl));
        // nickname is the intent value or, once the detail response has arrived, its first "|"
        // part; the user id is used only when it is null.
        intent.putExtra("pusher_name", (nickname==null?item.userid:nickname));
        intent.putExtra("pusher_avatar", headpic);
        intent.putExtra("heart_count", item.likecount+"");
        intent.putExtra("member_count", item.viewercount+"");
        intent.putExtra("group_id", item.groupid);
        intent.putExtra("play_type", item.type);
        intent.putExtra("file_id", item.fileid);
        intent.putExtra("cover_pic", frontcover);
        intent.putExtra("timestamp",item.timestamp);
        intent.putExtra("room_title",item.title);
        // Same value as START_LIVE_PLAY in ToReviewActivity, but the result comes back to this
        // activity.
        startActivityForResult(intent, 100);
    }
}
