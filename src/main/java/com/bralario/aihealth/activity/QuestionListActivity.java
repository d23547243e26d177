/*
 * Lists a family member's health questions in a pull-to-refresh list, ten per page, with buttons
 * to find a doctor or to ask one. Each request is built from memberId, currentPage and pageSize
 * and sent through a new QuestionListPresenter. The type field records whether the pending request
 * is a refresh (0) or a next page (1). OnGetSuccess and OnGetFailure use it to replace or extend
 * datalist, or to move the page back. The header shows the member's name and avatar from the
 * Intent extras, which are also forwarded to QuestDoctorActivity.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.QuestionListAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题列表界面
 */
public class QuestionListActivity extends BaseActivity implements View.OnClickListener, QuestionListView{

    private Button bhd_tv_back;
    private CircularImage bhr_tw_iv;
    private TextView bhr_tw_name,bhd_tw_jtys,bhd_tw_wys;
    private PullToRefreshListView bhr_tw_lv;
    private QuestionListAdapter adapter;
    /**
     * The 1-based page last requested. A pull-down resets it to 1, and a pull-up advances it
     * before sending.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * The rows handed to the adapter. Replies clear or extend this same list in place, and
     * notifyDataSetChanged is called after each change.
     */
    private ArrayList<QuestionList.ListData> datalist = new ArrayList<QuestionList.ListData>();
    private ImageLoader imageloader;
    private String xingbie,currentName;
    private DisplayImageOptions options;
    /**
     * Set to 0 while a first load or pull-down is pending and to 1 while a pull-up is pending. The
     * initial 0 makes the first reply replace the list.
     */
    private int type = 0;
    private String userIcon = "";
    private SharedPreferences sp;
    private String customerId;
    private ToastUtils mtoast;
    /**
     * Read once from the Intent in onCreate, sent with every page request and forwarded to
     * QuestDoctorActivity.
     */
    private int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        customerId = sp.getString("userId", "");
        // The extras are read before initView, which uses currentName, xingbie and userIcon. The
        // image loader and its options are likewise needed there.
        userIcon = getIntent().getStringExtra("userIcon");
        memberId = getIntent().getIntExtra("memberId",0);
        xingbie = getIntent().getStringExtra("currentXibie");
        currentName = getIntent().getStringExtra("currentName");
        imageloader = MyApplication.getImageLoader();
        // Shows the launcher icon while loading and caches in memory and on disk. RGB_565 uses two
        // bytes per pixel against four for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        mtoast = new ToastUtils(this);
        initView();
        initData();
    }
    //网络请求
    private void  initData(){
        // Sends the first page request. memberId goes as a string and the page fields as numbers.
        // If a put throws, the exception is logged and no request is sent.
        QuestionListPresenter questionListPresenter=new QuestionListPresenterImpl(this,this);
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("memberId", String.valueOf(memberId));
            jsonObject1.put("currentPage", currentPage);
            jsonObject1.put("pageSize", pageSize);
            questionListPresenter.GetQuestionListData(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void initView() {
        bhr_tw_name = (TextView) findViewById(R.id.bhr_tw_name);
        bhr_tw_name.setText(""+currentName);
        bhd_tv_back = (Button) findViewById(R.id.bhd_tv_back);
        bhr_tw_iv = (CircularImage) findViewById(R.id.bhr_tw_iv);
        bhd_tw_jtys = (TextView) findViewById(R.id.bhd_tw_jtys);
        bhd_tw_wys = (TextView) findViewById(R.id.bhd_tw_wys);
        bhr_tw_lv = (PullToRefreshListView) findViewById(R.id.bhr_tw_lv);
        //设置adapter
        adapter = new QuestionListAdapter(datalist,this, userIcon);
        bhr_tw_lv.setAdapter(adapter);

        //解决上下拉刷新
        bhr_tw_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy for (true, false) labels only the pull-down header, and the one for (false,
        // true) below labels only the pull-up footer.
        ILoadingLayout startLabels = bhr_tw_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = bhr_tw_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 加载时
        endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示

        //监听上下拉 切换数据
        bhr_tw_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts again from page 1 and marks the reply as a replacement for
                // the whole list.
                type = 0;
                currentPage = 1;
                QuestionListPresenter questionListPresenter=new QuestionListPresenterImpl(QuestionListActivity.this,QuestionListActivity.this);
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("memberId", String.valueOf(memberId));
                    jsonObject1.put("currentPage", currentPage);
                    jsonObject1.put("pageSize", pageSize);
                    questionListPresenter.GetQuestionListData(jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                type = 1;
                // The page number moves forward before the reply arrives. A failed load moves it
                // back so the next pull-up asks for the same page; an empty load does not.
                currentPage++;
                // Same body as the first load, but with the page number just advanced.
                QuestionListPresenter questionListPresenter=new QuestionListPresenterImpl(QuestionListActivity.this,QuestionListActivity.this);
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("memberId", String.valueOf(memberId));
                    jsonObject1.put("currentPage", currentPage);
                    jsonObject1.put("pageSize", pageSize);
                    questionListPresenter.GetQuestionListData(jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //设置监听
        bhd_tv_back.setOnClickListener(this);
        bhr_tw_iv.setOnClickListener(this);
        bhd_tw_jtys.setOnClickListener(this);
        bhd_tw_wys.setOnClickListener(this);
        //设置图片
        if (xingbie.equals("1")){
            bhr_tw_iv.setBackgroundResource(R.drawable.man_userhead);
        }else if (xingbie.equals("2")){
            bhr_tw_iv.setBackgroundResource(R.drawable.woman_userhead);
        }
        // The background set above by gender code (1 or 2; any other code sets none) stays behind
        // the icon. If loading userIcon fails, it is swapped for the generic head.
        imageloader.displayImage(userIcon, bhr_tw_iv, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                view.setBackgroundResource(R.drawable.userhead_icon);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }
    //监听点击
    @Override
    public void onClick(View v) {

        Intent intent ;

        switch (v.getId()){

            case R.id.bhd_tv_back:
                finish();
                break;
            case R.id.bhd_tw_jtys:
                // Opens the doctor search without any extras.
                intent = new Intent(this,DoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.bhd_tw_wys:
                // Forwards the doctor, record and identity extras that QuestDoctorActivity reads,
                // with memberId taken from the field.
                intent = new Intent(this,QuestDoctorActivity.class);
                intent.putExtra("doctorId",getIntent().getIntExtra("doctorId", 0));
                intent.putExtra("ehrId", getIntent().getIntExtra("ehrId", 0));
                intent.putExtra("currentName",getIntent().getStringExtra("currentName"));
                intent.putExtra("currentXibie",getIntent().getStringExtra("currentXibie"));
                intent.putExtra("currentbirthday",getIntent().getStringExtra("currentbirthday"));
                intent.putExtra("memberId", memberId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnGetSuccess(String result) {
        Log.d("BBBBB问题列表", result);
        // A null result returns without changing the list or ending the pull animation.
        if (result!=null){
            Gson gson = new Gson();
            // The reply is parsed with Gson, and its rows sit under data.questionList.list.
            QuestionList questionList = gson.fromJson(result,QuestionList.class);
            // Ends the pull animation for either direction before the list changes.
            bhr_tw_lv.onRefreshComplete();
            // Example: with page 1 showing 10 rows, a pull-up requests page 2. If 4 rows come back
            // they are appended, giving 14. A pull-down instead clears the list and shows only the
            // new page 1.
            if (type == 0){
                datalist.clear();
                datalist.addAll(questionList.getData().getQuestionList().getList());
            }else if (type == 1){
                // An empty next page only shows the toast. Appending nothing leaves the rows as
                // they are, and currentPage stays advanced.
                if (questionList.getData().getQuestionList().getList().size()==0){
                    mtoast.settext("没有更多数据");
                }
                datalist.addAll(questionList.getData().getQuestionList().getList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnGetFailure(String res) {
        // A failure keeps the list as it is; a failed pull-up also moves the page number back.
        if (type == 1){
            currentPage--;
        }
        // Ends the pull animation on failure as well, so the indicator does not stay shown.
        bhr_tw_lv.onRefreshComplete();
        Toast.makeText(QuestionListActivity.this, "数据获取异常", Toast.LENGTH_SHORT).show();
    }
}
