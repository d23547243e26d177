/*
 * Shows the detail screen for one community post, chosen by the "postId" intent extra, and lets
 * the user like it, comment on it, delete it, copy its text and share a screenshot of it. Data
 * arrives asynchronously. CardPresenter loads the post and calls back executeCard, which feeds
 * loadData. ResultPresenter sends delete, comment and like requests tagged 30, 31 and 32 and calls
 * back executeResult. After a comment or like reply the post is reloaded, and the FLAG field, set
 * before that reload, tells loadData whether to redraw everything or only the comment or like
 * area. Views must be bound in initView before initData and initListener can hide them or attach
 * handlers.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyPostBitmapAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Comment;
import com.bralario.aihealth.presenter.card.CardPresenter;
import com.bralario.aihealth.presenter.card.CardPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.CommonUtils;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.card.CardView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters: as a CardView it receives the loaded post through
 * executeCard or an error through onFailureCard, and as a ResultView it receives action replies
 * through executeResult together with the request code that was passed to getResult.
 */
public class AbleDetailsActivity extends BaseActivity implements CardView, ResultView, View.OnClickListener {

    private CardPresenter presenter;
    private ResultPresenter resultPresenter;
    /**
     * Logged-in user id read from the "config" preferences. It is an empty string when no "userId"
     * is stored, and it is sent unchanged in every request that carries a customerId.
     */
    private String customerId;
    /**
     * Post shown on this screen; -1 means the launching intent had no "postId" extra, in which
     * case no request is made at all.
     */
    private int postId;
    private SharedPreferences sp;
    private RelativeLayout card_layout;
    private TextView title_tv;
    private ImageView ic_back;
    private ImageView send_icon;
    private ScrollView able_details;
    private CircularImage post_icon;
    private ImageView post_state;
    private TextView post_name;
    private TextView post_content;
    private TextView post_time;
    private TextView post_like_count;
    private ImageView post_like;
    private TextView post_delete;
    private ImageView post_comment;
    private LinearLayout post_image_list;
    private RecyclerView postUrl_recycleView;
    private RelativeLayout original_layout;
    private CircularImage original_icon;
    private TextView original_name;
    private TextView original_content;
    private LinearLayout original_url_list;
    private RecyclerView original_postUrl_recycleView;
    private LinearLayout comment_list_layout;
    private RelativeLayout comment_layout;
    private EditText comment_edit;
    private TextView atkefu_tv;
    private String isAtKefu = "N";
    private Button send_comment_btn;
    /**
     * Whether the current user has liked the post, as last reported by the server. The like
     * request sends the opposite state, so this must be refreshed from every reload.
     */
    private boolean likeFlag;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private VerticalDialog verticalDialogdialog;
    /**
     * Reused holder for the comments of the latest reply; it is cleared and refilled before each
     * redraw of the comment list.
     */
    private ArrayList<Comment> commentList = new ArrayList<Comment>();
    /**
     * Values that executeResult stores in FLAG to mark which action triggered the next reload.
     */
    private static final int LIKE = 1;
    private static final int COMMENT = 2;
    /**
     * Stays 0 until the first like or comment reply. loadData does a full render at 0, updates
     * only the like area at LIKE, and redraws only the comment list at COMMENT. Nothing shown sets
     * it back to 0, so once set, every later reload takes that partial path until another action
     * changes the value.
     */
    private int FLAG = 0;
    private StringBuilder commentSB = new StringBuilder("");
    private TextView answer_head_text;
    private RelativeLayout answer_layout;
    private CircularImage answer_icon;
    private TextView answer_name;
    private TextView answer_content;
    private TextView answer_time;
    private RecyclerView answer_postUrl_recycleView;
    private RelativeLayout head_layout;
    /**
     * Screenshot wrapped for sharing; kept as a field so the share board callback, which runs
     * after the user picks a platform, can attach it.
     */
    private UMImage imagelocal;
    /**
     * Single copy popup shared by every long-pressable text. Each long press rebinds its click and
     * dismiss listeners to the text view that was pressed, so the most recent press decides what
     * gets copied.
     */
    private PopupWindow copyPopupWindow;
    private TextView copyTv;

    /**
     * Every callback is empty, so the start, success, failure or cancellation of a share gives the
     * user no feedback from this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customerId must be read here, before initData runs, because configDetailsParams puts it
        // into the first detail request.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        customerId = sp.getString("userId", "");
        imageloader = MyApplication.getImageLoader();
        // Shows a placeholder head image while loading and caches in memory and on disk. RGB_565
        // decoding uses 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of
        // transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.man_userhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        setContentView(R.layout.activity_able_answer);
        // The order matters: initView binds the fields that initData (hiding card_layout) and
        // initListener (attaching handlers) use, so running either of them first would hit null
        // fields.
        initView();
        initData();
        initListener();
    }

    /**
     * findViewById searches the layout set by setContentView, so this must run after it. Besides
     * binding the views, it inflates the copy popup once for reuse.
     */
    private void initView() {
        title_tv = (TextView) findViewById(R.id.top_title);
        title_tv.setText(getString(R.string.detail));
        ic_back = (ImageView) findViewById(R.id.back_btn);
        send_icon = (ImageView) findViewById(R.id.share_send);
        able_details = (ScrollView)findViewById(R.id.able_card_details_scroll);
        post_icon = (CircularImage) findViewById(R.id.card_customer_avatar_iv);
        post_state = (ImageView) findViewById(R.id.customer_flag_iv);
        post_name = (TextView) findViewById(R.id.card_customer_name_tv);
        post_content = (TextView) findViewById(R.id.card_content);
        post_time = (TextView) findViewById(R.id.post_createtime_tv);
        post_like_count = (TextView) findViewById(R.id.thumbs_count_tv);
        post_like = (ImageView) findViewById(R.id.thumbs_iv);
        post_delete = (TextView) findViewById(R.id.delete_post);
        post_comment = (ImageView) findViewById(R.id.send_comment_iv);
        post_image_list = (LinearLayout) findViewById(R.id.postUrl_linearlayout);
        head_layout = (RelativeLayout) findViewById(R.id.quest_title_layout);
        postUrl_recycleView = (RecyclerView) findViewById(R.id.postUrl_recycleView);
        original_layout = (RelativeLayout) findViewById(R.id.original_post_layout);
        original_icon = (CircularImage) findViewById(R.id.originalcard_customer_avatar_iv);
        original_name = (TextView) findViewById(R.id.originalcard_customer_name_tv);
        original_content = (TextView) findViewById(R.id.originalcard_content);
        original_url_list = (LinearLayout) findViewById(R.id.originalpostUrl_linearlayout);
        original_postUrl_recycleView = (RecyclerView) findViewById(R.id.originalpostUrl_recycleView);
        comment_list_layout = (LinearLayout) findViewById(R.id.comment_list_layout);
        comment_layout = (RelativeLayout) findViewById(R.id.comment_layout);
        comment_edit = (EditText)findViewById(R.id.comment_edit);
        atkefu_tv = (TextView) findViewById(R.id.at_kefu_tv);
        send_comment_btn = (Button) findViewById(R.id.send_comment_btn);
        answer_head_text = (TextView) findViewById(R.id.question_to_person);
        answer_layout = (RelativeLayout) findViewById(R.id.card_answer_layout);
        answer_icon = (CircularImage) findViewById(R.id.answer_avatar_iv);
        answer_name = (TextView) findViewById(R.id.answer_name_tv);
        answer_content = (TextView) findViewById(R.id.answer_content);
        answer_time = (TextView) findViewById(R.id.answer_time_tv);
        answer_postUrl_recycleView = (RecyclerView) findViewById(R.id.answer_image_list);
        card_layout = (RelativeLayout) findViewById(R.id.card_layout);
        View view = LayoutInflater.from(this).inflate(R.layout.copy_dialog, null);
        copyPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup can react to outside touches, which the
        // long-press handlers enable later; transparent keeps the inflated layout's own look.
        copyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        copyTv = (TextView) view.findViewById(R.id.copyTv);
    }

    /**
     * Reads the post id and creates both presenters before any request can be sent, because
     * getCardInfo uses presenter immediately.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra yields -1. If getIntent() returned null, the field would keep its
            // default 0, and post 0 would be requested.
            postId = intent.getIntExtra("postId", -1);
        }
        // CardPresenterImpl receives this activity twice; as the CardView it gets executeCard and
        // onFailureCard. ResultPresenterImpl reports back through executeResult.
        presenter = new CardPresenterImpl(this, this);
        resultPresenter = new ResultPresenterImpl(this);
        // Without a post id the whole card is hidden and nothing is requested, which leaves an
        // empty detail page.
        if(postId == -1){
            card_layout.setVisibility(View.GONE);
        }else{
            getCardInfo();
        }
    }

    /**
     * Back, share, delete, like and open-comment taps go to onClick below. The at-tag label, the
     * send button and touches on the scroll area get their own anonymous handlers.
     */
    private void initListener() {
        ic_back.setOnClickListener(this);
        send_icon.setOnClickListener(this);
        post_delete.setOnClickListener(this);
        post_like.setOnClickListener(this);
        post_comment.setOnClickListener(this);
        // Tapping the at-tag label toggles isAtKefu and adds or removes the "@客服" prefix in the
        // input.
        atkefu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAtKefu.equals("N")){
                    isAtKefu = "Y";
                    String comment_content = comment_edit.getText().toString();
                    // The prefix is added only when it is missing, so tags cannot stack. The
                    // cursor is moved to the end so typing continues after the existing text.
                    if(!comment_edit.getText().toString().startsWith("@客服")){
                        comment_edit.setText("@客服"+comment_content);
                        comment_edit.setSelection(comment_edit.getText().length());
                    }
                }else if(isAtKefu.equals("Y")){
                    isAtKefu = "N";
                    String comment_content = comment_edit.getText().toString();
                    // Toggling off removes every occurrence of the tag, not just the leading one.
                    comment_edit.setText(comment_content.replace("@客服",""));
                }
            }
        });
        send_comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an empty input and an input that is only the tag. For example, "@客服"
                // alone shows the second toast and sends nothing.
                if(comment_edit.getText().toString().equals("")){
                    Toast.makeText(AbleDetailsActivity.this,"请输入要评论的内容",Toast.LENGTH_SHORT).show();
                }else if(comment_edit.getText().toString().equals("@客服")){
                    Toast.makeText(AbleDetailsActivity.this,"请输入要@客服的内容",Toast.LENGTH_SHORT).show();
                }else{
                    // The flag can still be "Y" from the label toggle after the user deleted the
                    // tag by hand, so the text decides. "Y" is kept only when the text starts with
                    // the tag.
                    if(!comment_edit.getText().toString().startsWith("@客服")){
                        isAtKefu = "N";
                    }
                    updateEditTextBodyVisible(View.GONE);
                    // The params are built from the input before the next line clears it, so this
                    // order must stay. The reply comes back to executeResult with code 31, which
                    // reloads the comments.
                    resultPresenter.getResult(31, UrlConfig.AIServiceUrl_able+"post/comment",configContentParams());
                    comment_edit.setText("");
                }
            }
        });

        // Any touch on the scroll area closes an open comment panel and its keyboard. Returning
        // false leaves the event to the ScrollView, so scrolling still works.
        able_details.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(comment_layout.getVisibility() == View.VISIBLE){
                    updateEditTextBodyVisible(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Dispatches on the id of the tapped view. Only delete and like send requests; share works
     * locally, and the comment icon only opens the input panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_send:
                // Renders the whole scroll content, including the part scrolled off screen, and
                // adds a launcher-icon strip below it. The result is offered to the two platforms
                // in the display list, and nothing is sent until the user picks one on the share
                // board.
                Bitmap bitmap = mergeBitmap(convertViewToBitmap(able_details));
                imagelocal = new UMImage(this, bitmap);
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // A second ShareAction does the actual send for the chosen
                                // platform, and shareListener receives its outcome.
                                new ShareAction(AbleDetailsActivity.this)
                                        .withMedia(imagelocal)
                                        .setPlatform(share_media)
                                        .setCallback(shareListener)
                                        .share();
                            }
                        }).open(new ShareBoardConfig().setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE));
                break;
            case R.id.delete_post:
                // A new dialog is built on every tap and kept in a field so onDestroy can cancel
                // it.
                verticalDialogdialog = new VerticalDialog(this);
                verticalDialogdialog.setTitle("温馨提醒", Color.BLACK,0);
                verticalDialogdialog.setMessage("您确定要删除这条帖子吗？", 0);
                // The button set through setPositiveButton only closes the dialog. The one set
                // through setNegativeButton closes it and sends the delete request, which
                // executeResult answers with code 30.
                verticalDialogdialog.setPositiveButton("取消", Color.BLACK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verticalDialogdialog.dismiss();
                    }
                });
                verticalDialogdialog.setNegativeButton("确定", Color.BLACK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verticalDialogdialog.dismiss();
                        resultPresenter.getResult(30, UrlConfig.AIServiceUrl_able+"post/delete",configDeleteParams(String.valueOf(postId)));
                    }
                });
                verticalDialogdialog.show();
                break;
            case R.id.thumbs_iv:
                // Sends the toggle based on the current likeFlag. The reply, with code 32,
                // triggers a reload that refreshes both the count and the icon.
                resultPresenter.getResult(32, UrlConfig.AIServiceUrl_able+"post/likeOrUnlike",configLikeParams(String.valueOf(postId), likeFlag));
                break;
            case R.id.send_comment_iv:
                // Opening the comment panel also focuses the input and raises the soft keyboard.
                updateEditTextBodyVisible(View.VISIBLE);
                break;
        }
    }
    /**
     * 获取回答详情
     */
    public void getCardInfo(){
        // The reply goes to executeCard, or to onFailureCard with an error message. This runs on
        // start and again after each comment or like reply.
        presenter.getCardDetail(configDetailsParams());
    }

    /**
     * 详情参数
     * @return
     */
    private JSONObject configDetailsParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", customerId);
            jsonObject.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * postId arrives as a string here and in configLikeParams, unlike the numeric value used in
     * the detail and comment requests.
     */
    private JSONObject configDeleteParams(String postId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Sends the state to switch to: a post that is already liked (likeFlag true) sends "N", and
     * one that is not liked sends "Y".
     */
    private JSONObject configLikeParams(String postId, boolean likeFlag){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", customerId);
            jsonObject.put("postId", postId);
            jsonObject.put("likeOrUnlike", likeFlag?"N":"Y");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    private JSONObject configContentParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", customerId);
            jsonObject.put("postId", postId);
            jsonObject.put("commentContent", comment_edit.getText().toString().replace("@客服",""));
            jsonObject.put("isAtKefu", isAtKefu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void executeCardList(List<Card> cards) {

    }

    /**
     * A null card hides the whole card area rather than showing empty fields. Any other card goes
     * to loadData, whose behaviour depends on FLAG.
     */
    @Override
    public void executeCard(Card card) {
        if(card!= null){
            loadData(card);
        }else{
            card_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows the presenter's error text as a toast; whatever the card displayed before stays
     * as it was.
     */
    @Override
    public void onFailureCard(String errMessage) {
        Toast.makeText(this, errMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    /**
     * Request codes not listed here are ignored.
     */
    @Override
    public void executeResult(JSONObject result, int requestCode) {
        switch (requestCode){
            // Deletion closes this screen and returns RESULT_OK with "refresh" set to true, so the
            // launching screen can reload its list.
            case 30:
                Intent intent = new Intent();
                intent.putExtra("refresh",true);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case 31:
                // FLAG must be set before getCardInfo, because loadData renders the reply
                // according to it.
                FLAG = COMMENT;
                getCardInfo();
                break;
            case 32:
                FLAG = LIKE;
                getCardInfo();
                break;
        }
    }


    /**
     * Only the first event of a back press counts, so holding the key does not repeat the action.
     * A visible comment panel is closed and the event is consumed; otherwise default handling
     * takes over.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回关闭输入框
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (comment_layout != null && comment_layout.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //更新底部编辑框的可见性
    public void updateEditTextBodyVisible( int visibility) {
        // Only VISIBLE and GONE touch the keyboard. INVISIBLE would hide the panel but leave the
        // keyboard as it was.
        comment_layout.setVisibility(visibility);
        if(View.VISIBLE==visibility){
            comment_edit.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(comment_edit.getContext(), comment_edit);
        }else if(View.GONE==visibility){
            //隐藏键盘
            CommonUtils.hideSoftInput(comment_edit.getContext(), comment_edit);
        }
    }
    /**
     * Draws a loaded card in one of three modes chosen by FLAG: a full render (FLAG 0) or a
     * partial refresh of the like area or the comment list.
     */
    private void loadData(final Card item) {
        if(item != null){
            // This is reset on every reply, including partial ones.
            post_comment.setImageResource(R.drawable.send_comment_icon);
            // Partial refresh after a like: only the count and icon change, and likeFlag is
            // refreshed so the next tap sends the correct state.
            if(FLAG == LIKE){
                post_like_count.setText(String.valueOf(item.getLikeCount()));
                likeFlag = item.isLikeFlag();
                if(likeFlag){
                    post_like.setImageResource(R.drawable.thumbsed_up_icon);
                }else{
                    post_like.setImageResource(R.drawable.thumbs_up_icon);
                }
            }else if(FLAG == COMMENT){
                // Partial refresh after a comment: the list is rebuilt from the reply, and it is
                // hidden when the reply has no comments.
                if(item.getCommentList()!=null && item.getCommentList().size() > 0){
                    commentList.clear();
                    commentList.addAll(item.getCommentList());
                    comment_list_layout.setVisibility(View.VISIBLE);
                    addCommentTextView(commentList, comment_list_layout);
                }else{
                    comment_list_layout.setVisibility(View.GONE);
                }
            }else{
                // postType 1 shows the question header and, when the quoted post has content, the
                // answer block. postType 2 shows the original post. Any other type skips both
                // blocks and gets only the common part that follows the switch.
                switch (item.getPostType()){
                    case 1:
                        able_details.setBackgroundResource(R.color.f0f0f0);
                        head_layout.setVisibility(View.VISIBLE);
                        answer_head_text.setText(item.getSeekHelpGiantDisplayName());
                        original_layout.setVisibility(View.GONE);
                        // When the seekhelp content is empty, answer_layout keeps whatever
                        // visibility the layout file gave it.
                        if(!TextUtils.isEmpty(item.getSeekhelpPostContent())){
                            answer_layout.setVisibility(View.VISIBLE);
                            if(item.getSeekhelpAvatar()!=null && !TextUtils.isEmpty(item.getSeekhelpAvatar())){
                                imageloader.displayImage(item.getSeekhelpAvatar(),answer_icon, options);
                            }else{
                                answer_icon.setImageResource(R.drawable.hhp_man_icon);
                            }
                            answer_name.setText(item.getSeekhelpInsuredName());
                            answer_content.setText(item.getSeekhelpPostContent());
                            // A long press shows the shared copy popup below this text and
                            // highlights the text. Tapping the popup copies the text to the
                            // clipboard, and dismissing the popup restores the white background.
                            // Returning false leaves the long press unconsumed.
                            answer_content.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    copyPopupWindow.setFocusable(false);
                                    copyPopupWindow.setTouchable(true);
                                    copyPopupWindow.setOutsideTouchable(true);
                                    copyPopupWindow.showAsDropDown(answer_content);
                                    answer_content.setBackgroundColor(getResources().getColor(R.color.lipei));
                                    copyTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            copyPopupWindow.dismiss();
                                            /**
                                             * 复制到剪切板
                                             */
                                            if(answer_content.getText().toString() != null)
                                                ((ClipboardManager)getSystemService(AbleDetailsActivity.this.CLIPBOARD_SERVICE)).setText(answer_content.getText().toString());
                                        }
                                    });
                                    copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            answer_content.setBackgroundColor(getResources().getColor(R.color.white));
                                        }
                                    });
                                    return false;
                                }
                            });
                            answer_time.setText(StringUtil.stampToDateHM(item.getSeekhelpTime()));

                            // Pictures appear in a three-column grid. A tap opens a full-screen
                            // preview of the same URL list at the tapped position, with deleting
                            // turned off.
                            if(item.getSeekHelpPostPictureUrl()!=null&&item.getSeekHelpPostPictureUrl().size()>0){
                                MyPostBitmapAdapter myPostBitmapAdapter = new MyPostBitmapAdapter(1,this,imageloader,options);
                                myPostBitmapAdapter.setPhotoPaths(item.getSeekHelpPostPictureUrl());
                                answer_postUrl_recycleView.setLayoutManager(new GridLayoutManager(this, 3));
                                answer_postUrl_recycleView.setAdapter(myPostBitmapAdapter);
                                // addOnItemTouchListener adds a listener rather than replacing
                                // one, so each full render adds another listener to this
                                // RecyclerView.
                                answer_postUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(AbleDetailsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        PhotoPreview.builder()
                                                .setPhotos(item.getSeekHelpPostPictureUrl())
                                                .setCurrentItem(position)
                                                .setDownSize(item.getSeekHelpPostPictureUrl().size())
                                                .setShowDeleteButton(false)
                                                .start(AbleDetailsActivity.this);
                                    }
                                }));
                            }
                        }
                        break;
                    case 2:
                        able_details.setBackgroundResource(R.color.white);
                        head_layout.setVisibility(View.GONE);
                        answer_layout.setVisibility(View.GONE);
                        original_layout.setVisibility(View.VISIBLE);
                        // getOriginalContent is dereferenced directly, so it must not be null
                        // here. An empty string hides the original block.
                        if(item.getOriginalContent().equals("")){
                            original_layout.setVisibility(View.GONE);
                        }else{
                            original_layout.setVisibility(View.VISIBLE);
                            if(item.getOriginalAvatar()!=null && !TextUtils.isEmpty(item.getOriginalAvatar())){
                                imageloader.displayImage(item.getOriginalAvatar(),original_icon, options);
                            }else{
                                original_icon.setImageResource(R.drawable.hhp_man_icon);
                            }
                            original_name.setText(item.getOriginalPostInsuredPersonName());
                            original_content.setText(item.getOriginalContent());
                            // Same copy popup behaviour as for the answer text, but bound to the
                            // original post's text.
                            original_content.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    copyPopupWindow.setFocusable(false);
                                    copyPopupWindow.setTouchable(true);
                                    copyPopupWindow.setOutsideTouchable(true);
                                    copyPopupWindow.showAsDropDown(original_content);
                                    original_content.setBackgroundColor(getResources().getColor(R.color.lipei));
                                    copyTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            copyPopupWindow.dismiss();
                                            /**
                                             * 复制到剪切板
                                             */
                                            if(original_content.getText().toString() != null)
                                                ((ClipboardManager)getSystemService(AbleDetailsActivity.this.CLIPBOARD_SERVICE)).setText(original_content.getText().toString());
                                        }
                                    });
                                    copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            original_content.setBackgroundColor(getResources().getColor(R.color.white));
                                        }
                                    });
                                    return false;
                                }
                            });

                            if(item.getOriginalPictureUrl()!=null&&item.getOriginalPictureUrl().size()>0){
                                original_url_list.setVisibility(View.VISIBLE);
                                // This visibility of post_image_list is overwritten further down,
                                // where the check on the post's own pictures always sets it.
                                post_image_list.setVisibility(View.VISIBLE);
                                // The adapter's first argument is 2 for the original post's
                                // pictures and 1 for the answer and post pictures.
                                MyPostBitmapAdapter myPostBitmapAdapter = new MyPostBitmapAdapter(2,this,imageloader,options);
                                myPostBitmapAdapter.setPhotoPaths(item.getOriginalPictureUrl());
                                original_postUrl_recycleView.setLayoutManager(new GridLayoutManager(this, 3));
                                original_postUrl_recycleView.setAdapter(myPostBitmapAdapter);
                                original_postUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(AbleDetailsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        PhotoPreview.builder()
                                                .setPhotos(item.getOriginalPictureUrl())
                                                .setCurrentItem(position)
                                                .setDownSize(item.getOriginalPictureUrl().size())
                                                .setShowDeleteButton(false)
                                                .start(AbleDetailsActivity.this);
                                    }
                                }));
                            }else{
                                original_url_list.setVisibility(View.GONE);
                            }
                        }
                        break;
                }

                // A non-empty avatar URL is downloaded only for ordinary authors. The five
                // customer ids listed are shown with bundled icons instead. A null or empty URL
                // falls back to the default head icon.
                if(item.getAvatar()!=null && !TextUtils.isEmpty(item.getAvatar())){
                    if(item.getCustomerId().equals("axx")){
                        post_icon.setImageResource(R.drawable.lovecare_icon);
                    }else if(item.getCustomerId().equals("qms")){
                        post_icon.setImageResource(R.drawable.groupsecret_icon);
                    }else if(item.getCustomerId().equals("zfxjl")){
                        post_icon.setImageResource(R.drawable.payelf_icon);
                    }else if(item.getCustomerId().equals("lpxzl")){
                        post_icon.setImageResource(R.drawable.calimassitant_icon);
                    }else if(item.getCustomerId().equals("jkxts")) {
                        post_icon.setImageResource(R.drawable.healthangel_icon);
                    }else{
                        imageloader.displayImage(item.getAvatar(),post_icon, options);
                    }
                }else{
                    post_icon.setImageResource(R.drawable.hhp_man_icon);
                }
                post_name.setText(item.getCustomerName());
                // postType 3 takes priority over isGiant, so a type-3 post by a giant author shows
                // the guanwei badge.
                if(item.getPostType() == 3){
                    post_state.setVisibility(View.VISIBLE);
                    post_state.setBackgroundResource(R.drawable.guanwei_icon);
                }else if(item.isGiant()){
                    post_state.setVisibility(View.VISIBLE);
                    post_state.setBackgroundResource(R.drawable.bigcar_icon);
                }else{
                    post_state.setVisibility(View.GONE);
                }
                post_content.setText(item.getContent());
                // Same copy popup behaviour, bound to the post body.
                post_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        copyPopupWindow.setFocusable(false);
                        copyPopupWindow.setTouchable(true);
                        copyPopupWindow.setOutsideTouchable(true);
                        copyPopupWindow.showAsDropDown(post_content);
                        post_content.setBackgroundColor(getResources().getColor(R.color.lipei));
                        copyTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copyPopupWindow.dismiss();
                                /**
                                 * 复制到剪切板
                                 */
                                if(post_content.getText().toString() != null)
                                    ((ClipboardManager)getSystemService(AbleDetailsActivity.this.CLIPBOARD_SERVICE)).setText(post_content.getText().toString());
                            }
                        });
                        copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                post_content.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });
                        return false;
                    }
                });

                // A null or empty list of the post's own pictures hides the picture row.
                if(item.getPostPictureUrl()!=null&&item.getPostPictureUrl().size()>0){
                    post_image_list.setVisibility(View.VISIBLE);
                    MyPostBitmapAdapter myPostBitmapAdapter = new MyPostBitmapAdapter(1,this,imageloader,options);
                    myPostBitmapAdapter.setPhotoPaths(item.getPostPictureUrl());
                    postUrl_recycleView.setLayoutManager(new GridLayoutManager(this, 3));
                    postUrl_recycleView.setAdapter(myPostBitmapAdapter);
                    postUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(AbleDetailsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            PhotoPreview.builder()
                                    .setPhotos(item.getPostPictureUrl())
                                    .setCurrentItem(position)
                                    .setDownSize(item.getPostPictureUrl().size())
                                    .setShowDeleteButton(false)
                                    .start(AbleDetailsActivity.this);
                        }
                    }));
                }else{
                    post_image_list.setVisibility(View.GONE);
                }
                post_time.setText(StringUtil.stampToDateHM(item.getCreateTime()));
                // The delete action appears only when isDeleteFlag is true.
                if(item.isDeleteFlag()){
                    post_delete.setVisibility(View.VISIBLE);
                    post_delete.setText("删除");
                }else{
                    post_delete.setVisibility(View.GONE);
                }
                post_like_count.setText(String.valueOf(item.getLikeCount()));
                likeFlag = item.isLikeFlag();
                if(likeFlag){
                    post_like.setImageResource(R.drawable.thumbsed_up_icon);
                }else{
                    post_like.setImageResource(R.drawable.thumbs_up_icon);
                }

                // The full render draws comments too, so the first load shows them without needing
                // a comment reply.
                if(item.getCommentList()!=null && item.getCommentList().size() > 0){
                    commentList.clear();
                    commentList.addAll(item.getCommentList());
                    comment_list_layout.setVisibility(View.VISIBLE);
                    addCommentTextView(commentList, comment_list_layout);
                }else{
                    comment_list_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds one TextView per comment inside the given layout, colouring the author name and,
     * for tagged comments, the trailing tag.
     */
    private void addCommentTextView(ArrayList<Comment> commentList, ViewGroup layout) {
        // Old rows are removed first, so a redraw replaces the list instead of appending
        // duplicates.
        layout.removeAllViews();
        // One layout params object, with 5 dp margins on the left, top and bottom and none on the
        // right, is shared by every row. applyDimension converts dp to pixels; for example, 5 dp
        // at density 3.0 is 15 px.
        LinearLayout.LayoutParams postcontent_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        postcontent_lp.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        for(int i = 0; i < commentList.size(); i++) {
            StringBuffer replayName = new StringBuffer();
            replayName.append(commentList.get(i).getInsuredName());
            // getIsAtKefu is dereferenced, so each comment must carry a non-null value.
            if(commentList.get(i).getIsAtKefu().equals("N")){
                // In a plain comment only the author name is coloured: main_red when the name
                // equals "爱小心", text_color_14 otherwise. The colon and body keep text_color_17
                // from setTextColor.
                SpannableString ss = new SpannableString(replayName.toString() + ":" + commentList.get(i).getContent());
                ForegroundColorSpan foregroundColorSpan = null;
                if(replayName.toString().equals("爱小心")){
                    foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_red));
                }else{
                    foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_14));
                }
                ss.setSpan(foregroundColorSpan, 0, replayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = new TextView(this);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_17));
                textView.setLayoutParams(postcontent_lp);
                commentSB.append(ss);
                textView.setText(ss);
                layout.addView(textView);

            }else{
                // A tagged comment gets the tag appended at the end for display. For name "Ann"
                // and content "hi" the text is "Ann:hi@客服" with 9 chars, so the spans cover 0–4
                // and 6–9; the 3 subtracted is the length of the tag.
                String commentText = replayName.toString() + ":" + commentList.get(i).getContent() + "@客服";
                SpannableString ss1 = new SpannableString(commentText);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_red));
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.text_color_14));
                // name and the following colon
                ss1.setSpan(foregroundColorSpan1, 0, replayName.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // trailing "@客服"
                ss1.setSpan(foregroundColorSpan, commentText.length()-3, commentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = new TextView(this);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_17));
                textView.setLayoutParams(postcontent_lp);
                commentSB.append(ss1);
                textView.setText(ss1);
                layout.addView(textView);
            }
        }
    }
    /**
     * 转成bitmap
     * @return
     */
    public Bitmap convertViewToBitmap(ScrollView scrollView){
        // Sums the children's heights because the ScrollView's own height covers only the visible
        // part, while its content holds the full scrolled length. A zero width or height, as
        // before layout, makes createBitmap throw IllegalArgumentException.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);

        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 截全屏添加图标
     * @param textBitmap
     * @return
     */
    public Bitmap mergeBitmap(Bitmap textBitmap){
        Bitmap iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        Paint whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        // The output is as tall as the capture plus the icon, as wide as the capture, and in
        // RGB_565, so it has no transparency.
        Bitmap bitmap = Bitmap.createBitmap(textBitmap.getWidth(), textBitmap.getHeight()+iconBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Rect top = new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight());
        // Source and destination are the same rect, so the capture is copied unscaled to the top.
        canvas.drawBitmap(textBitmap, top, top, null);
        // Fills the strip below the capture with white; its extra 20 px fall outside the bitmap
        // and are clipped.
        canvas.drawRect(new RectF(0, textBitmap.getHeight(), textBitmap.getWidth(), textBitmap.getHeight()+iconBitmap.getHeight()+20), whitePaint);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels; //获取屏幕分辩率宽度
        Rect bottom = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
        // The icon is centred on the screen width, not the bitmap width. Its target starts 10 px
        // below the capture but ends at capture height plus icon height, so it is squeezed 10 px.
        // Example: a 96×96 icon, a 1080-px screen and a 2000-px capture give left 492, top 2010,
        // right 588, bottom 2096.
        Rect bottom1 = new Rect(screenWidth/2-iconBitmap.getWidth()/2, textBitmap.getHeight()+10, screenWidth/2-iconBitmap.getWidth()/2+iconBitmap.getWidth(), textBitmap.getHeight()+iconBitmap.getHeight());
        canvas.drawBitmap(iconBitmap, bottom, bottom1, null);
        return bitmap;
    }

    /**
     * Writes a bitmap as a JPEG file, registers it with the gallery, and reports each outcome with
     * a toast.
     */
    public void saveImageToLocal(Bitmap bmp) {
        // A null bitmap shows two toasts and writes nothing.
        if (bmp == null) {
            Toast.makeText(this,"保存失败！", Toast.LENGTH_SHORT).show();
            Toast.makeText(this,"图片对象为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is written only when external storage is mounted; otherwise the method returns
        // with no message.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            String filePath = Environment.getExternalStorageDirectory().toString() ;
            File appDir = new File(filePath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // The file goes straight into the external storage root, named by the current time in
            // milliseconds plus ".jpg".
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Quality 100 gives the largest, least compressed JPEG.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                Toast.makeText(this,"图片已保存！", Toast.LENGTH_SHORT).show();
                //插入图库
                try {
                    // A failure here only shows a toast; the file written above stays on disk, and
                    // the scan broadcast is still sent.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (Exception e) {
                    Toast.makeText(this,"将图片更新到系统图库出现异常！！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // 最后通知图库更新
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
            } catch (Exception e) {
                Toast.makeText(this,"保存图片出现异常！！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that may still be open from a delete tap, so it is not left attached to
        // the window of the destroyed activity.
        if(verticalDialogdialog != null){
            verticalDialogdialog.cancel();
            verticalDialogdialog = null;
        }
    }
}
