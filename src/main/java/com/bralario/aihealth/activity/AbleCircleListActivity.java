/*
 * Shows a paged feed of circle posts with a personal header, an inline comment box, likes,
 * deletion and text copying, and keeps it in step with the server. Loading starts in initView
 * through queryHelpHeaderData. Users flagged isgiant fetch the help header, then
 * executeQueryResult fills it and queryUnreadCount fetches the unread tip before the card list is
 * requested; other users go straight to the card list. CardPresenter delivers pages to
 * executeCardList, and ResultPresenter reports comment, like and delete calls to executeResult by
 * numeric type. The fields currentpage, isClear, currentposition, currentPostId and isAtKefu carry
 * state between row handlers, request builders and these callbacks.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters, as the click listener for the title bar buttons and as the
 * pull listener for refresh and load-more. All network results come back into this class and
 * update the shared list and header views.
 */
public class AbleCircleListActivity extends BaseActivity implements CardView, ResultView, View.OnClickListener, PullAndRefreshLayout.OnRefreshListener{
    /**
     * The "config" preferences file, which supplies userId, avatarUrl, nickName and the isgiant
     * flag read throughout the class.
     */
    private SharedPreferences sp;
    private TextView top_title;
    private TextView user_count_tv;
    private TextView unreadButton;
    private PullAndRefreshLayout refreshLayout;
    private RelativeLayout bodyLayout,comment_layout,customer_avatar_layout;
    private PullableListView aible_listview;
    private View headerView;
    private CircularImage customer_head_avtar,customer_header_iv1,customer_header_iv2,customer_header_iv3;
    private LinearLayout cutomer_avatar_layout1,cutomer_avatar_layout2,cutomer_avatar_layout3,nohave_data_layout;
    private TextView top_right;
    private ImageView back_btn;

    private TextView atkefu_tv;

    private CardPresenter presenter;
    private ResultPresenter resultPresenter;
    private ImageLoader imageloader;
    /**
     * Backing list, shared by reference with CardAdapter. executeCardList and the delete callback
     * change it in place and then notify the adapter, so it must never be replaced by a new list.
     */
    private ArrayList<Card> cardArrayList = new ArrayList<>();
    private CardAdapter adapter;
    private DisplayImageOptions options;
    /**
     * One-based page number sent as currentPage. onLoadMore increments it and an empty page or a
     * failed request takes that back, while refresh, a return from a 1015 request and the reloads
     * in executeResult reset it to 1.
     */
    private int currentpage = 1;
    private int pagesize = 10;
    /**
     * True means the next card page replaces the list, as in a refresh; false means it is
     * appended, as in load-more. The reloads in executeResult set it to true.
     */
    private boolean isClear = true;
    /**
     * The post that the inline comment box targets. It is set when a row's comment icon is tapped
     * and read by configContentParams when the comment is sent.
     */
    private int currentPostId;
    /**
     * Row index of the last delete, like or comment action. The delete callback uses it to remove
     * that row, and executeCardList uses it to scroll back to it after a replace.
     */
    private int currentposition;
    private LinearLayoutManager layoutManager;

    /**
     * Floating button window, shown near the bottom-right corner of the display while the comment
     * box is hidden.
     */
    private PopupWindow popupWindow;
    private EditText comment_edit;
    private Button send_comment_btn;
    private Button floatButton;
    private String isAtKefu = "N";

    private TextView copyTv;
    /**
     * A single copy popup shared by all rows. Each long press rebinds copyTv and the dismiss
     * listener to the text view that was pressed.
     */
    private PopupWindow copyPopupWindow;

    /**
     * Created in onCreate on the main thread, so the runnables posted by initPopWindow run on the
     * UI thread and may show the popup.
     */
    private Handler myHandler;

    private int x;
    private int y;

    /**
     * Stays 1 until the first header load has added headerView to the list. Refresh and activity
     * results set it to 2, so executeQueryResult never adds the header twice.
     */
    private int type = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        imageloader = MyApplication.getImageLoader();
        // Shared image options: a default head image while loading, memory and disk caching, and
        // RGB_565, which uses two bytes per pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.man_userhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        presenter = new CardPresenterImpl(this,this);
        resultPresenter = new ResultPresenterImpl(this);
        layoutManager = new LinearLayoutManager(this);
        myHandler = new Handler();
        setContentView(R.layout.aible_circle_list);

        // Preferences, image loader, options, presenters and handler must all exist before this
        // call, because initView starts the first network load and binds rows that use them.
        initView();
    }


    /**
     * Looks up views, wires the listeners and both popups, attaches the adapter and then starts
     * the first load. The header views are looked up in headerView here, but that view only joins
     * the list later, in executeQueryResult.
     */
    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_right = (TextView) findViewById(R.id.top_right);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        refreshLayout = (PullAndRefreshLayout) findViewById(R.id.refresh_view);
        aible_listview = (PullableListView) findViewById(R.id.ibaby_listView);
        aible_listview.canPullDown();

        top_title.setText(getResources().getString(R.string.iBabyCircle));
        top_right.setText("我的求助");
        top_right.setTextColor(getResources().getColor(R.color.main_color));
        // Inflated without a parent so that it can later be passed to addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.aibao_headview_layout, null);

        customer_head_avtar = (CircularImage) headerView.findViewById(R.id.avtar_iv);
        customer_header_iv1 = (CircularImage) headerView.findViewById(R.id.customer_avatar_iv1);
        customer_header_iv2 = (CircularImage) headerView.findViewById(R.id.customer_avatar_iv2);
        customer_header_iv3 = (CircularImage) headerView.findViewById(R.id.customer_avatar_iv3);
        cutomer_avatar_layout1 = (LinearLayout) headerView.findViewById(R.id.cutomer_avatar_layout1);
        cutomer_avatar_layout2 = (LinearLayout) headerView.findViewById(R.id.cutomer_avatar_layout2);
        cutomer_avatar_layout3 = (LinearLayout) headerView.findViewById(R.id.cutomer_avatar_layout3);
        unreadButton = (TextView) headerView.findViewById(R.id.unread_btn);
        user_count_tv = (TextView) headerView.findViewById(R.id.user_count_tv);

        refreshLayout = (PullAndRefreshLayout) findViewById(R.id.refresh_view);
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        nohave_data_layout = (LinearLayout) findViewById(R.id.nohave_data_layout);

        refreshLayout.setOnRefreshListener(this);

        user_count_tv = (TextView) headerView.findViewById(R.id.user_count_tv);
        customer_avatar_layout = (RelativeLayout) headerView.findViewById(R.id.customer_avatar_layout);
        back_btn.setOnClickListener(this);
        top_right.setOnClickListener(this);

        comment_layout = (RelativeLayout) findViewById(R.id.comment_layout);

        comment_edit = (EditText) findViewById(R.id.comment_edit);
        atkefu_tv = (TextView) findViewById(R.id.at_kefu_tv);
        send_comment_btn = (Button) findViewById(R.id.send_comment_btn);

        // Toggles the "@客服" prefix. Turning it on prepends the prefix unless the text already
        // starts with it, then moves the cursor to the end. Turning it off removes every
        // occurrence of the prefix, not only a leading one.
        atkefu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAtKefu.equals("N")){
                    isAtKefu = "Y";
                    String oldtext = comment_edit.getText().toString();
                    if (!comment_edit.getText().toString().startsWith("@客服")){
                        comment_edit.setText("@客服"+oldtext);
                        comment_edit.setSelection(comment_edit.getText().length());
                    }
                } else if (isAtKefu.equals("Y")){
                    isAtKefu = "N";
                    String replacetext = comment_edit.getText().toString();
                    comment_edit.setText(replacetext.replace("@客服",""));
                }
            }
        });
        // Rejects empty text and a bare prefix with a toast. Otherwise it hides the box and posts
        // the comment as request type 31. configContentParams is evaluated as an argument before
        // setText(""), so clearing the field afterwards does not empty the request.
        send_comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment_edit.getText().toString().equals("")){
                    Toast.makeText(AbleCircleListActivity.this,"请输入要评论的内容",Toast.LENGTH_SHORT).show();
                } else if (comment_edit.getText().toString().equals("@客服")){
                    Toast.makeText(AbleCircleListActivity.this,"请输入要@客服的内容",Toast.LENGTH_SHORT).show();
                } else {
                    updateEditTextBodyVisible(View.GONE, -1);
                    // If the user deleted the prefix by hand, the flag could still be Y, so it is
                    // reset here to match the text that is sent.
                    if (!comment_edit.getText().toString().startsWith("@客服")){
                        isAtKefu = "N";
                    }
                    resultPresenter.getResult(31, UrlConfig.AIServiceUrl_able + "post/comment", configContentParams());
                    comment_edit.setText("");
                }
            }
        });

        // The transparent ColorDrawable gives the window no visible frame, so only the floating
        // button shows.
        View v = LayoutInflater.from(this).inflate(R.layout.bigcar_popwindow_layout, null);
        popupWindow = new PopupWindow(v,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        floatButton = (Button) v.findViewById(R.id.floatButton);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbleCircleListActivity.this,HealthBigKaActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Schedules the floating button to appear once the root layout has a size; see
        // initPopWindow.
        initPopWindow();

        View copyLayout = LayoutInflater.from(this).inflate(R.layout.copy_dialog, null);
        copyPopupWindow = new PopupWindow(copyLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        copyTv = (TextView) copyLayout.findViewById(R.id.copyTv);
        copyTv.setText("复制");

        adapter = new CardAdapter(this, cardArrayList);
        // Starts the load chain. Rows arrive later, asynchronously, through executeCardList.
        queryHelpHeaderData();
        // Starts with the comment box hidden. This path also hides the keyboard and calls
        // initPopWindow a second time, whose run removes its own pending callbacks once it
        // succeeds.
        updateEditTextBodyVisible(View.GONE, -1);

        adapter = new CardAdapter(this,cardArrayList);
        aible_listview.setAdapter(adapter);

        // While the comment box is open, the first touch on the list only closes it and is
        // consumed. That touch therefore neither scrolls the list nor opens a row.
        aible_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (comment_layout.getVisibility() == View.VISIBLE){
                    updateEditTextBodyVisible(View.GONE, -1);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Chooses the load path from the isgiant preference. Flagged users first fetch the help
     * header, and its callback leads on to the unread tip and then the card list. Other users
     * request the card list directly and never get the header or the tip.
     */
    private void queryHelpHeaderData() {
        if (sp.getBoolean("isgiant", false)){
            OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        ResultParser parser = new ResultParser();
                        Result result = parser.parse(object);
                        // Code 100000 fills the header from the result object. Code 500002 calls
                        // MyApplication.relogin, and the chain stops there. Any other code, a JSON
                        // parse error or a network failure still runs executeQueryResult with no
                        // data, so the tip and the list still load.
                        if(Integer.parseInt(result.getCode()) == 100000) {
                            JSONObject jsonObject = result.getResult();
                            executeQueryResult(jsonObject, true);
                        } else if (Integer.parseInt(result.getCode()) == 500002) {
                            MyApplication.relogin(AbleCircleListActivity.this);
                        } else {
                            executeQueryResult(null, false);
                        }
                    } catch (JSONException e) {
                        executeQueryResult(null, false);
                    }
                }

                // Only the string callback is used for this request; the byte and stream forms do
                // nothing.
                @Override
                public void onSuccess(byte[] response) {

                }

                @Override
                public void onSuccess(InputStream is) {

                }

                @Override
                public void onFailure(Exception e) {
                    executeQueryResult(null, false);
                }
            };
            OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_able + "ableHealth/help/list", configParams(), callback);
        } else {
            presenter.getCardList(configListParams());
        }
    }

    /**
     * Fetches the unread tip count. On success and on failure alike it re-attaches the adapter and
     * requests the current card page, so a failed tip never blocks the list.
     */
    private void queryUnreadCount(){
        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Reads code and data from the top-level object. A missing key throws
                    // JSONException, which skips the tip but still falls through to loading the
                    // list.
                    if (object.getInt("code") == 100000) {
                        initMsgPopWindow(object.getInt("data"));
                    }
                } catch (JSONException e) {

                }
                // Runs after executeQueryResult may have added the header view. Setting the
                // adapter again rebuilds the list with the header in place before the cards
                // arrive.
                aible_listview.setAdapter(adapter);
                presenter.getCardList(configListParams());
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {
                aible_listview.setAdapter(adapter);
                presenter.getCardList(configListParams());
            }
        };
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_able + "ableHealth/kefu/tip", configKefuTipParams(), callback);
    }

    /**
     * Non-focusable, so the window never takes keyboard focus from comment_edit. Not
     * outside-touchable, so touches elsewhere do not dismiss it.
     */
    private void initPopWindow() {
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Retries every 5 ms until rootLayout exists and has a non-zero size, because
        // showAtLocation needs an attached, measured parent. The window's top-left is then placed
        // 180 px left of and 240 px above the display's bottom-right corner; on a 1080x1920
        // display that is (900, 1680).
        Runnable run = new Runnable() {
            public void run() {
                View parent = findViewById(R.id.rootLayout);
                if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
                    int[] pos = calculateScreenPos();
                    int posX = pos[0];
                    int posY = pos[1];
                    posX -= 180;
                    posY -= 240;
                    popupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, posX, posY);
                    // Removes any copy of this runnable still queued by an earlier initPopWindow
                    // call.
                    myHandler.removeCallbacks(this);
                } else {
                    myHandler.postDelayed(this, 5);
                }
            }
        };
        myHandler.post(run);
    }

    /**
     * Shows the unread line only for a positive count; zero or a negative count hides it. Only the
     * count digits are coloured: for 12 the text is 您有12条新消息, and the span covers indices 2 to 4,
     * just after the two-character lead.
     */
    private void initMsgPopWindow(int countMsg) {
        if (countMsg > 0){
            SpannableString ss = new SpannableString("您有" + countMsg + "条新消息");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8a00")), 2, String.valueOf(countMsg).length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unreadButton.setText(ss);
            unreadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AbleCircleListActivity.this,AbleCircleTipActivity.class);
                    // Uses request code 1015 so that returning from the tip screen triggers a full
                    // reload in onActivityResult.
                    startActivityForResult(intent,1015);
                }
            });
            unreadButton.setVisibility(View.VISIBLE);
        } else {
            unreadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Body for the help header request. userId falls back to an empty string when it is not
     * stored.
     */
    private JSONObject configParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("giantCustomerId",sp.getString("userId",""));
            obj.put("maxUser", 1000000000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private JSONObject configKefuTipParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("customerId",sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Page request built from the current currentpage and pagesize, so callers must update the
     * page fields before calling it.
     */
    private JSONObject configListParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("customerId", sp.getString("userId", ""));
            obj.put("currentPage", currentpage);
            obj.put("pageSize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The post id arrives already converted to a string by the delete dialog.
     */
    private JSONObject configDeleteParams(String postId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * likeOrUnlike is the opposite of the current state. A post that is already liked (isLike
     * true) sends N and an unliked one sends Y, so each tap toggles it.
     */
    private JSONObject configLikeParams(String postId, boolean isLike) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("customerId", sp.getString("userId", ""));
            obj.put("postId", postId);
            obj.put("likeOrUnlike", isLike ? "N" : "Y");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private JSONObject configContentParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("customerId", sp.getString("userId", ""));
            obj.put("postId", currentPostId);
            obj.put("commentContent", comment_edit.getText().toString().replace("@客服", ""));
            obj.put("isAtKefu", isAtKefu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Replace mode finishes the pull-refresh and clears the list. A non-empty page fills the list;
     * an empty or null page shows the no-data layout. Append mode finishes load-more and adds any
     * cards, but shows the no-data layout only when nothing at all is loaded, so an empty later
     * page keeps the existing rows and takes the page number back for the next load-more.
     */
    @Override
    public void executeCardList(List<Card> cards) {
        if (isClear){
            cardArrayList.clear();
            refreshLayout.refreshFinish(0);
            if (cards != null && cards.size() > 0){
                cardArrayList.addAll(cards);
                // Scrolls back to the row last acted on, so a reload after a like or a comment
                // keeps the user near that row. It is 0 until a row action sets it.
                aible_listview.setSelection(currentposition);
                adapter.notifyDataSetChanged();
                nohave_data_layout.setVisibility(View.GONE);
                bodyLayout.setVisibility(View.VISIBLE);
            } else {
                nohave_data_layout.setVisibility(View.VISIBLE);
                bodyLayout.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.loadmoreFinish(0);
            if (cards != null && cards.size() > 0){
                cardArrayList.addAll(cards);
                adapter.notifyDataSetChanged();
                nohave_data_layout.setVisibility(View.GONE);
                bodyLayout.setVisibility(View.VISIBLE);
            } else {
                currentpage--;
                if (cardArrayList == null || cardArrayList.size() <= 0) {
                    nohave_data_layout.setVisibility(View.VISIBLE);
                    bodyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void executeCard(Card card) {

    }

    /**
     * Type 30 (delete) removes the row locally without going back to the server. Types 31
     * (comment) and 32 (like) reload the card list from page 1, so the new comment or like count
     * comes from the server.
     */
    @Override
    public void executeResult(JSONObject jsonObject, int type) {
        switch (type){
            case 30:
                // Relies on currentposition still holding the row whose delete was confirmed.
                cardArrayList.remove(currentposition);
                adapter.notifyDataSetChanged();
                break;
            case 31:
                isClear = true;
                currentpage = 1;
                presenter.getCardList(configListParams());
                break;
            case 32:
                isClear = true;
                currentpage = 1;
                presenter.getCardList(configListParams());
                break;
        }
    }

    @Override
    public void onFailureCard(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        if (isClear) {
            refreshLayout.refreshFinish(1);
        } else {
            currentpage--;
            refreshLayout.loadmoreFinish(1);
        }
    }

    @Override
    public void showLoadFailMsg(String errormsg) {

    }

    @Override
    public void onLoginFailure(String failmsg) {

    }

    /**
     * Dismisses the floating window before finishing so that it does not outlive the activity's
     * window.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                finish();
                break;
            case R.id.top_right:
                Intent intent = new Intent(AbleCircleListActivity.this,MyHelpActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Back first closes an open comment box and consumes the key. Only when the box is hidden does
     * back reach the default handling. The repeat-count check ignores auto-repeats of a held key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if (comment_layout!= null && comment_layout.getVisibility() == View.VISIBLE){
                updateEditTextBodyVisible(View.GONE, -1);
                return true;
            }
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Restarts from page 1 in replace mode through the whole header chain. Setting type to 2 stops
     * executeQueryResult from adding the header again.
     */
    @Override
    public void onRefresh(PullAndRefreshLayout pullView) {
        isClear = true;
        currentpage = 1;
        type = 2;
        queryHelpHeaderData();
    }

    /**
     * Requests the next page in append mode. Only the card list is fetched; the header and tip are
     * not.
     */
    @Override
    public void onLoadMore(PullAndRefreshLayout pullView) {
        isClear = false;
        currentpage++;
        presenter.getCardList(configListParams());
    }

    /**
     * Fills the header with the user's own avatar, its click targets and up to three poster
     * avatars, then continues the chain with queryUnreadCount whatever the outcome. isgiant is
     * false whenever jsonObject came from a failure path.
     */
    private void executeQueryResult(JSONObject jsonObject,boolean isgiant) {
        if (type ==1){
            // Added only on the first load, while type is still 1. Later reloads reuse the header
            // already in the list.
            aible_listview.addHeaderView(headerView);
        }

        // Uses the stored avatar URL when there is one, and the default head image otherwise.
        if (!sp.getString("avatarUrl","").equals("")){
            imageloader.displayImage(sp.getString("avatarUrl",""),customer_head_avtar,options);
        } else {
            customer_head_avtar.setImageResource(R.drawable.man_userhead);
        }

        // Tapping the header opens AbleToHelpActivity with request code 1015, so coming back
        // reloads the feed.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbleCircleListActivity.this,AbleToHelpActivity.class);
                startActivityForResult(intent,1015);
            }
        });

        // Opens the user's own home page with the stored avatar, id and nickname and post type 0.
        customer_head_avtar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbleCircleListActivity.this,AbleHomePageActivity.class);
                intent.putExtra("avatar",sp.getString("avatarUrl",""));
                intent.putExtra("customerId",sp.getString("userId",""));
                intent.putExtra("customerName",sp.getString("nickName",""));
                intent.putExtra("postType",0);
                startActivity(intent);
            }
        });

        if (isgiant && jsonObject != null) {
            try {
                JSONArray array = new JSONArray();
                // org.json represents a JSON null as JSONObject.NULL, whose equals(null) is true,
                // so a null postCustomer leaves the array empty. A missing key makes get throw,
                // which the catch below handles.
                if(!jsonObject.get("postCustomer").equals(null)){
                    array = jsonObject.getJSONArray("postCustomer");
                }
                if (array != null && array.length() > 0){
                    user_count_tv.setVisibility(View.VISIBLE);
                    // The count shows the full array length, but only the first three entries get
                    // an avatar slot. For example, five posters show 5 with three avatars.
                    user_count_tv.setText(String.valueOf(array.length()));
                    cutomer_avatar_layout2.setVisibility(View.GONE);
                    cutomer_avatar_layout3.setVisibility(View.GONE);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject avatar_object = array.getJSONObject(i);
                        if (i == 0){
                            cutomer_avatar_layout1.setVisibility(View.VISIBLE);
                            imageloader.displayImage(avatar_object.getString("customerAvatar"),customer_header_iv1,options);
                        } else if (i == 1){
                            cutomer_avatar_layout2.setVisibility(View.VISIBLE);
                            imageloader.displayImage(avatar_object.getString("customerAvatar"),customer_header_iv2,options);
                        } else if (i == 2){
                            cutomer_avatar_layout3.setVisibility(View.VISIBLE);
                            imageloader.displayImage(avatar_object.getString("customerAvatar"),customer_header_iv3,options);
                        }
                    }
                } else {
                    // With no posters, the count and all three avatar slots are hidden.
                    user_count_tv.setVisibility(View.GONE);
                    cutomer_avatar_layout1.setVisibility(View.GONE);
                    cutomer_avatar_layout2.setVisibility(View.GONE);
                    cutomer_avatar_layout3.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        queryUnreadCount();
    }

    /**
     * Opening the box focuses comment_edit, shows the keyboard and hides the floating window.
     * Closing it hides the keyboard and schedules the floating window again through initPopWindow.
     */
    public void updateEditTextBodyVisible(int visibility, int position) {
        comment_layout.setVisibility(visibility);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        if (View.VISIBLE == visibility) {
            comment_edit.requestFocus();
            CommonUtils.showSoftInput(comment_edit.getContext(), comment_edit);
            popupWindow.dismiss();
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(comment_edit.getContext(), comment_edit);
            initPopWindow();
        }
    }
    private void addCommentTextView(ArrayList<Comment> list, ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        TextView textView;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left, top and bottom margins of 5 dp, converted to pixels for the current density. The
        // single lp object is shared by every TextView created below.
        lp.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics()),
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics()));
        for (int i = 0; i < list.size(); i++) {
            StringBuffer sb = new StringBuffer();
            sb.append(list.get(i).getInsuredName());
            if (list.get(i).getIsAtKefu().equals("N")){
                String text = sb.toString() + ":" + list.get(i).getContent();
                SpannableString ss = new SpannableString(text);
                // only the commenter's name is coloured
                if (sb.toString().equals("爱小心")){
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_red)),0,sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_14)),0,sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView = new TextView(this);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_17));
                textView.setLayoutParams(lp);
                textView.setText(ss);
                viewGroup.addView(textView);
            } else {
                // Example: name AB and content hi give AB:hi@客服, which is 8 characters long. The
                // name span is 0 to 2 and the prefix span is 5 to 8, because the prefix's three
                // characters always end the text.
                String text = sb.toString() + ":" + list.get(i).getContent() + "@客服";
                SpannableString ss = new SpannableString(text);
                ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.main_red));
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_14)),0,sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(fcs, text.length()-3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView = new TextView(this);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_17));
                textView.setLayoutParams(lp);
                textView.setText(ss);
                viewGroup.addView(textView);
            }
        }
    }

    /**
     * Binds datalist, which is the activity's cardArrayList itself, so changes the activity makes
     * appear after notifyDataSetChanged.
     */
    class CardAdapter extends BaseAdapter{
        private Context mContext;
        private List<Card> datalist;

        public CardAdapter(Context mContext, List<Card> datalist) {
            this.mContext = mContext;
            this.datalist = datalist;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the server post id as the row id.
            return datalist.get(i).getPostId();
        }

        /**
         * Reuses a ViewHolder kept in the view's tag and rebinds everything on every call. Every
         * listener is set again so that it captures this call's item and selectPosition, not those
         * of the row the recycled view showed before.
         */
        @Override
        public View getView(final int selectPosition, View convertView, ViewGroup viewGroup) {
            final Card item = datalist.get(selectPosition);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.aible_circle_list_item, null);
                holder.card_customer_avatar_iv = (CircularImage) convertView.findViewById(R.id.card_customer_avatar_iv);
                holder.card_customer_name_tv = (TextView) convertView.findViewById(R.id.card_customer_name_tv);
                holder.customer_flag_iv = (ImageView) convertView.findViewById(R.id.customer_flag_iv);
                holder.card_content = (TextView) convertView.findViewById(R.id.card_content);
                holder.postUrl_linearlayout = (LinearLayout) convertView.findViewById(R.id.postUrl_linearlayout);
                holder.postUrl_recycleView = (RecyclerView) convertView.findViewById(R.id.postUrl_recycleView);

                holder.original_post_layout = (RelativeLayout) convertView.findViewById(R.id.original_post_layout);
                holder.originalcard_customer_avatar_iv = (CircularImage) convertView.findViewById(R.id.originalcard_customer_avatar_iv);
                holder.originalcard_customer_name_tv = (TextView) convertView.findViewById(R.id.originalcard_customer_name_tv);
                holder.originalcard_content = (TextView) convertView.findViewById(R.id.originalcard_content);
                holder.originalpostUrl_linearlayout = (LinearLayout) convertView.findViewById(R.id.originalpostUrl_linearlayout);
                holder.originalpostUrl_recycleView = (RecyclerView) convertView.findViewById(R.id.originalpostUrl_recycleView);

                holder.post_createtime_tv = (TextView) convertView.findViewById(R.id.post_createtime_tv);
                holder.delete_post = (TextView) convertView.findViewById(R.id.delete_post);
                holder.send_comment_iv = (ImageView) convertView.findViewById(R.id.send_comment_iv);
                holder.thumbs_iv = (ImageView) convertView.findViewById(R.id.thumbs_iv);
                holder.thumbs_count_tv = (TextView) convertView.findViewById(R.id.thumbs_count_tv);
                holder.comment_list_layout = (LinearLayout) convertView.findViewById(R.id.comment_list_layout);

                // Each holder owns two picture adapters, created once with the view: type 1 for
                // the post's pictures and type 2 for the quoted original. Only their photo paths
                // change when the view is rebound.
                holder.adapter = new MyPostBitmapAdapter(1, mContext, imageloader, options);
                holder.originalAdapter = new MyPostBitmapAdapter(2, mContext, imageloader, options);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Photo paths are refreshed on every bind, even when the grid below stays hidden, so a
            // recycled holder never keeps another post's pictures.
            holder.adapter.setPhotoPaths(datalist.get(selectPosition).getPostPictureUrl());
            holder.originalAdapter.setPhotoPaths(datalist.get(selectPosition).getOriginalPictureUrl());
            // Tapping anywhere on the row opens AbleDetailsActivity for this post id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AbleDetailsActivity.class);
                    intent.putExtra("postId", item.getPostId());
                    startActivity(intent);
                }
            });

            // Post type 3 uses fixed local icons chosen by customerId. Other posts load the
            // network avatar, or the default head image when the avatar is empty.
            if (item.getPostType() == 3){
                if (item.getCustomerId().equals("axx")){
                    holder.card_customer_avatar_iv.setImageResource(R.drawable.lovecare_icon);
                } else if (item.getCustomerId().equals("qms")){
                    holder.card_customer_avatar_iv.setImageResource(R.drawable.groupsecret_icon);
                } else if (item.getCustomerId().equals("zfxjl")){
                    holder.card_customer_avatar_iv.setImageResource(R.drawable.payelf_icon);
                }else if (item.getCustomerId().equals("lpxzl")){
                    holder.card_customer_avatar_iv.setImageResource(R.drawable.calimassitant_icon);
                }else if (item.getCustomerId().equals("jkxts")){
                    holder.card_customer_avatar_iv.setImageResource(R.drawable.healthangel_icon);
                }
            } else {
                if (item.getAvatar() != null && !item.getAvatar().equals("")) {
                    imageloader.displayImage(item.getAvatar(), holder.card_customer_avatar_iv, options);
                } else {
                    holder.card_customer_avatar_iv.setImageResource(R.drawable.man_userhead);
                }
            }
            // Giant posters open BigkaDetailActivity with their id. Everyone else opens
            // AbleHomePageActivity with avatar, id, name and post type.
            holder.card_customer_avatar_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isGiant()){
                        Intent intent = new Intent(mContext,BigkaDetailActivity.class);
                        intent.putExtra("customerBigKaId", item.getCustomerId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext,AbleHomePageActivity.class);
                        intent.putExtra("avatar",item.getAvatar());
                        intent.putExtra("customerId",item.getCustomerId());
                        intent.putExtra("customerName",item.getCustomerName());
                        intent.putExtra("postType",item.getPostType());
                        startActivity(intent);
                    }
                }
            });

            holder.card_customer_name_tv.setText(item.getCustomerName());
            // The flag shows guanwei_icon for type 3 posts and bigcar_icon for giant posters, and
            // is hidden otherwise.
            if (item.getPostType() == 3){
                holder.customer_flag_iv.setVisibility(View.VISIBLE);
                holder.customer_flag_iv.setBackgroundResource(R.drawable.guanwei_icon);
            } else {
                if (item.isGiant()){
                    holder.customer_flag_iv.setVisibility(View.VISIBLE);
                    holder.customer_flag_iv.setBackgroundResource(R.drawable.bigcar_icon);
                } else {
                    holder.customer_flag_iv.setVisibility(View.GONE);
                }

            }

            holder.card_content.setText(item.getContent());
            // Final copy of the holder so the anonymous listeners below can reach this row's
            // views.
            final ViewHolder finalHolder = holder;
            // Shows the shared copy popup below the text and highlights it with lipei. copyTv is
            // rebound so that the copy button takes this row's text, and the dismiss listener
            // restores the white background.
            holder.card_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    copyPopupWindow.setFocusable(false);
                    copyPopupWindow.setTouchable(true);
                    copyPopupWindow.setOutsideTouchable(true);
                    copyPopupWindow.showAsDropDown(finalHolder.card_content);
                    finalHolder.card_content.setBackgroundColor(getResources().getColor(R.color.lipei));
                    copyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            copyPopupWindow.dismiss();
                            if (finalHolder.card_content.getText().toString() != null){
                                //复制
                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(finalHolder.card_content.getText().toString());
                            }
                        }
                    });
                    copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finalHolder.card_content.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    });
                    return false;
                }
            });

            if (item.getPostPictureUrl() != null && item.getPostPictureUrl().size() > 0){
                holder.postUrl_linearlayout.setVisibility(View.VISIBLE);
                // Post pictures are laid out in a three-column grid.
                holder.postUrl_recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
                holder.postUrl_recycleView.setAdapter(holder.adapter);
                //点击查看大图
                if (holder.postUrl_recycleView.getTag() == null) {
                holder.postUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PhotoPreview.builder()
                                .setPhotos(finalHolder.adapter.getPhotoPaths())
                                .setCurrentItem(position)
                                .setDownSize(finalHolder.adapter.getPhotoPaths().size())
                                .setShowDeleteButton(false)
                                .start(AbleCircleListActivity.this);
                    }
                }));
                holder.postUrl_recycleView.setTag(Boolean.TRUE);
                }
            } else {
                holder.postUrl_linearlayout.setVisibility(View.GONE);
            }

            // The quoted original block is shown only when originalContent is non-empty.
            if (item.getOriginalContent().equals("")){
                holder.original_post_layout.setVisibility(View.GONE);
            } else {
                holder.original_post_layout.setVisibility(View.VISIBLE);
                if (item.getOriginalAvatar() != null && !item.getOriginalAvatar().equals("")) {
                    imageloader.displayImage(item.getOriginalAvatar(), holder.originalcard_customer_avatar_iv, options);
                } else {
                    holder.originalcard_customer_avatar_iv.setImageResource(R.drawable.man_userhead);
                }
                holder.originalcard_customer_name_tv.setText(item.getOriginalPostInsuredPersonName());
                holder.originalcard_content.setText(item.getOriginalContent());
                // Same copy flow as the post text, applied to the quoted original's text.
                holder.originalcard_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        copyPopupWindow.setFocusable(false);
                        copyPopupWindow.setTouchable(true);
                        copyPopupWindow.setOutsideTouchable(true);
                        copyPopupWindow.showAsDropDown(finalHolder.originalcard_content);
                        finalHolder.originalcard_content.setBackgroundColor(getResources().getColor(R.color.lipei));
                        copyTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                copyPopupWindow.dismiss();
                                if (finalHolder.originalcard_content.getText().toString() != null){
                                    //复制
                                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(finalHolder.originalcard_content.getText().toString());
                                }
                            }
                        });
                        copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finalHolder.originalcard_content.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });
                        return false;
                    }
                });
                // On rebind, restores white backgrounds unless a copy popup is open, so a
                // highlight does not carry over to a recycled row. This runs only for rows that
                // have an original post.
                if (!copyPopupWindow.isShowing()){
                    holder.card_content.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.originalcard_content.setBackgroundColor(getResources().getColor(R.color.white));
                }

                if (item.getOriginalPictureUrl() != null && item.getOriginalPictureUrl().size() > 0){
                    holder.originalpostUrl_linearlayout.setVisibility(View.VISIBLE);
                    holder.originalpostUrl_recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    holder.originalpostUrl_recycleView.setAdapter(holder.originalAdapter);
                    //点击查看大图
                    if (holder.originalpostUrl_recycleView.getTag() == null) {
                    holder.originalpostUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            PhotoPreview.builder()
                                    .setPhotos(finalHolder.originalAdapter.getPhotoPaths())
                                    .setCurrentItem(position)
                                    .setDownSize(finalHolder.originalAdapter.getPhotoPaths().size())
                                    .setShowDeleteButton(false)
                                    .start(AbleCircleListActivity.this);
                        }
                    }));
                    holder.originalpostUrl_recycleView.setTag(Boolean.TRUE);
                    }
                } else {
                    holder.originalpostUrl_linearlayout.setVisibility(View.GONE);
                }
            }

            // The creation time is formatted through StringUtil.stampToDateHM.
            holder.post_createtime_tv.setText(StringUtil.stampToDateHM(item.getCreateTime()));
            // The delete link appears only when deleteFlag is set. currentposition is recorded
            // before the dialog opens so that executeResult knows which row to remove.
            if (item.isDeleteFlag()){
                holder.delete_post.setVisibility(View.VISIBLE);
                holder.delete_post.setText("删除");
                holder.delete_post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentposition = selectPosition;
                        final VerticalDialog verticalDialogdialog = new VerticalDialog(mContext);
                        verticalDialogdialog.setTitle("温馨提醒", 0xff000000, 0);
                        verticalDialogdialog.setMessage("您确定要删除这条帖子吗？", 0);
                        // The positive button is labelled as cancel and only closes the dialog.
                        // The negative button confirms and sends the delete as request type 30.
                        verticalDialogdialog.setPositiveButton("取消", 0xff000000,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        verticalDialogdialog.dismiss();
                                    }
                                });
                        verticalDialogdialog.setNegativeButton("确定", 0xff000000,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        verticalDialogdialog.dismiss();
                                        resultPresenter.getResult(30, UrlConfig.AIServiceUrl_able + "post/delete", configDeleteParams(String.valueOf(item.getPostId())));
                                    }
                                });
                        verticalDialogdialog.show();
                    }
                });
            } else {
                holder.delete_post.setVisibility(View.GONE);
            }

            holder.thumbs_count_tv.setText(String.valueOf(item.getLikeCount()));
            // Records the row, then sends request type 32 with the current like state. The icon
            // and count update only after executeResult reloads the list.
            holder.thumbs_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentposition = selectPosition;
                    resultPresenter.getResult(32, UrlConfig.AIServiceUrl_able + "post/likeOrUnlike", configLikeParams(String.valueOf(item.getPostId()), item.isLikeFlag()));
                }
            });
            // The thumbs icon reflects the post's current like state.
            if (item.isLikeFlag()) {
                holder.thumbs_iv.setImageResource(R.drawable.thumbsed_up_icon);
            } else {
                holder.thumbs_iv.setImageResource(R.drawable.thumbs_up_icon);
            }

            holder.send_comment_iv.setImageResource(R.drawable.send_comment_icon);
            // Opens the comment box and stores currentPostId and currentposition, which the send
            // button and the later reload rely on.
            holder.send_comment_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateEditTextBodyVisible(View.VISIBLE, selectPosition);
                    currentPostId = item.getPostId();
                    currentposition = selectPosition;
                    int[] location = new int[2];
                    finalHolder.send_comment_iv.getLocationOnScreen(location);
                    x = location[0] + finalHolder.send_comment_iv.getWidth();
                    y = location[1] + finalHolder.send_comment_iv.getHeight();
                }
            });

            // Comment lines are rebuilt only when the list is non-empty; otherwise the container
            // is hidden.
            if (item.getCommentList() != null && item.getCommentList().size() > 0){
                holder.comment_list_layout.setVisibility(View.VISIBLE);
                addCommentTextView(item.getCommentList(), holder.comment_list_layout);
            } else {
                holder.comment_list_layout.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches one row's views and its two picture adapters so that recycled rows skip
         * findViewById.
         */
        private class ViewHolder{
            CircularImage card_customer_avatar_iv,originalcard_customer_avatar_iv;
            TextView card_customer_name_tv,card_content,post_createtime_tv,delete_post,thumbs_count_tv,originalcard_customer_name_tv,originalcard_content;
            ImageView customer_flag_iv, thumbs_iv,send_comment_iv;
            RecyclerView postUrl_recycleView,originalpostUrl_recycleView;
            LinearLayout postUrl_linearlayout,comment_list_layout,originalpostUrl_linearlayout;
            RelativeLayout original_post_layout;
            MyPostBitmapAdapter adapter;
            MyPostBitmapAdapter originalAdapter;
        }
    }
    /**
     * Returns the default display's {width, height} in pixels as reported by getMetrics.
     * initPopWindow uses it as the bottom-right reference point.
     */
    private int[] calculateScreenPos() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int currentScreenHeight = dm.heightPixels;
        int currentScreenWidth = dm.widthPixels;
        return new int[] {currentScreenWidth, currentScreenHeight};
    }

    /**
     * Any return from a 1015 request, whatever the resultCode, reloads from page 1 in replace mode
     * through the header chain. type is set to 2 so the header is not added again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1015){
            currentpage = 1;
            isClear = true;
            type = 2;
            queryHelpHeaderData();
        }
    }
}
