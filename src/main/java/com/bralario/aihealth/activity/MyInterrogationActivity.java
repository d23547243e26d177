/*
 * Shows one family member's consultation questions as a paged list that can be pulled at both
 * ends. onCreate reads the member id, avatar URL, name and a code from the intent, fills the
 * header, and then asks QuestionListPresenterImpl for page 1. The presenter reports back through
 * OnGetSuccess or OnGetFailure on this activity. Pull-down starts again from page 1 and pull-up
 * asks for the next page. The shared type field tells the callbacks whether to replace the rows in
 * datas or append to them.
 */
package com.bralario.aihealth.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyInterrogationAdapter;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.QuestionList;
import com.bralario.aihealth.presenter.questionlist.QuestionListPresenter;
import com.bralario.aihealth.presenter.questionlist.QuestionListPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.questionlist.QuestionListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInterrogationActivity extends BaseActivity implements View.OnClickListener, QuestionListView {

    private ImageView bhd_wz_back;
    private CircularImage bhr_wz_iv;
    private TextView bhr_wz_name;
    private PullToRefreshListView bhr_wz_lv;
    /**
     * One-based page number sent with each request: pull-down resets it to 1, pull-up increments
     * it, and OnGetFailure steps it back after a failed pull-up.
     */
    private int currentPage = 1;
    private int pageSize = 5;
    private String memberId;
    private String userIcon = "";
    private String currentName = "";
    private String currentXibie ="";
    private DisplayImageOptions options;
    private ImageLoader imageloader;
    private int type = 0;// 0代表在第一页,1代表刷新更多数据
    /**
     * This is the same list object handed to the adapter in initView, so the callbacks change it
     * in place and then call notifyDataSetChanged.
     */
    private List<QuestionList.ListData> datas = new ArrayList<>();
    private MyInterrogationAdapter adapter;
    private QuestionListPresenterImpl wenzhenPresenter;
    private ToastUtils mtoast;
    private LinearLayout bhd_wz_null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interrogation);
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // resource
                        // or
                        // drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mtoast = new ToastUtils(this);
        // getIntExtra falls back to 0, so a missing extra is sent to the server as the string "0".
        memberId = String.valueOf(getIntent().getIntExtra("memberId",0));
        userIcon = getIntent().getStringExtra("userIcon");
        currentName = getIntent().getStringExtra("currentName");
        currentXibie = getIntent().getStringExtra("currentXibie");

        initView();
        initData();
    }

    /**
     * Sends the first request with type still 0, so a success either replaces the rows or shows
     * the empty view; with the field defaults the JSON carries currentPage 1 and pageSize 5.
     */
    private void initData() {
        wenzhenPresenter = new QuestionListPresenterImpl(this, this);
        JSONObject questionlistjson = new JSONObject();
        try {
            questionlistjson.put("memberId", memberId);
            questionlistjson.put("currentPage", currentPage);
            questionlistjson.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("我的咨询数据", "memberId:" + memberId + "currentPage:" + currentPage + "pageSize:"
                + pageSize);
        wenzhenPresenter.GetQuestionListData(questionlistjson);
    }

    private void initView() {
        bhd_wz_null = (LinearLayout) findViewById(R.id.bhd_wz_null);
        bhd_wz_back = (ImageView) findViewById(R.id.bhd_wz_back);
        bhr_wz_iv = (CircularImage) findViewById(R.id.bhr_wz_iv);
        bhr_wz_name = (TextView) findViewById(R.id.bhr_wz_name);
        bhr_wz_lv = (PullToRefreshListView) findViewById(R.id.bhr_wz_lv);

        bhd_wz_back.setOnClickListener(this);

        bhr_wz_name.setText((currentName + ""));
        // currentXibie must be supplied in the intent, because equals is called on it directly;
        // "1" picks the man_userhead background, "2" the woman_userhead one, and any other value
        // sets none.
        if (currentXibie.equals("1")) {
            bhr_wz_iv.setBackgroundResource(R.drawable.man_userhead);
        } else if (currentXibie.equals("2")) {
            bhr_wz_iv.setBackgroundResource(R.drawable.woman_userhead);
        }
        // The background set above stays behind the image while it loads, and options show the
        // launcher icon during loading; all listener callbacks are left empty.
        imageloader.displayImage(userIcon, bhr_wz_iv, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // BOTH enables the header gesture (pull-down) and the footer gesture (pull-up); the proxy
        // flags (true, false) select the header labels and (false, true) the footer labels.
        bhr_wz_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = bhr_wz_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = bhr_wz_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示
        bhr_wz_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // type 0 makes OnGetSuccess clear datas before adding, so a refresh replaces the
                // rows instead of duplicating them.
                type = 0;
                currentPage = 1;
                // Each pull builds its own presenter with this activity as the view, so results
                // still arrive in OnGetSuccess and OnGetFailure.
                QuestionListPresenter wenzhenPresenter = new QuestionListPresenterImpl(
                        MyInterrogationActivity.this, MyInterrogationActivity.this);
                JSONObject questionlistjson = new JSONObject();
                try {
                    // memberId is already a String, so this sends the same value as initData.
                    questionlistjson.put("memberId", String.valueOf(memberId));
                    questionlistjson.put("currentPage", currentPage);
                    questionlistjson.put("pageSize", pageSize);
                    wenzhenPresenter.GetQuestionListData(questionlistjson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is sent. If the request fails,
                // OnGetFailure steps currentPage back, so the next pull-up asks for it again.
                type = 1;
                currentPage++;
                QuestionListPresenter wenzhenPresenter = new QuestionListPresenterImpl(
                        MyInterrogationActivity.this, MyInterrogationActivity.this);
                JSONObject questionlistjson = new JSONObject();
                try {
                    questionlistjson.put("memberId", String.valueOf(memberId));
                    questionlistjson.put("currentPage", currentPage);
                    questionlistjson.put("pageSize", pageSize);
                    wenzhenPresenter.GetQuestionListData(questionlistjson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        adapter = new MyInterrogationAdapter(MyInterrogationActivity.this, datas);
        bhr_wz_lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bhd_wz_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void OnGetSuccess(String data) {
        Log.d("我的咨询数据", data);
        Gson gson = new Gson();
        // Stopping the spinner before parsing keeps it from staying visible when the empty-page
        // branch returns early.
        bhr_wz_lv.onRefreshComplete();
        QuestionList questionlist = gson.fromJson(data, QuestionList.class);
        if (questionlist.getData().getQuestionList() != null && questionlist.getData().getQuestionList().getList() != null) {
            // An empty first page hides the list, shows bhd_wz_null and returns before datas is
            // touched; for example, a member with no questions gets a list of size 0 with type 0.
            if (type == 0 && questionlist.getData().getQuestionList().getList().size() == 0) {
                bhr_wz_lv.setVisibility(View.GONE);
                bhd_wz_null.setVisibility(View.VISIBLE);
                return;
            }
            // Worked example: page 1 brings 5 rows, which replace datas; a pull-up then asks for
            // page 2, and 3 rows there are appended, giving 8 rows. An empty page 2 shows the
            // toast, and addAll adds nothing.
            if (type == 0) {
                if (datas.size() != 0) {
                    datas.clear();
                }
            } else if (type == 1) {
                if (questionlist.getData().getQuestionList().getList().size() == 0) {
                    mtoast.settext("没有更多数据");
                }
            }
            datas.addAll(questionlist.getData().getQuestionList().getList());
            adapter.notifyDataSetChanged();


        }
    }

    /**
     * On failure the refresh spinner is stopped and a pull-up's page advance is undone, so the
     * current rows stay on screen.
     */
    @Override
    public void OnGetFailure(String data) {
        Log.d("我的咨询数据", data);
        bhr_wz_lv.onRefreshComplete();
        // A pull-down needs no rollback because it has already set page 1, and the greater-than-1
        // guard keeps the page number from dropping below 1; for example, a failed request for
        // page 2 sets it back to 1.
        if (type == 1 && currentPage > 1) {
            currentPage--;
        }
    }
}
