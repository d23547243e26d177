/*
 * Lists a user's reports. initData builds a request from the launching Intent and hands it to the
 * presenter, whose callbacks either fill the shared datas list behind the adapter or show the
 * empty-state layout. The list and the empty layout are swapped by visibility, so only one is
 * shown at a time. A request is made on creation and whenever the top-right "刷新" text is tapped;
 * the pull-to-refresh gestures only end their animation and fetch nothing.
 */
package com.bralario.aihealth.activity.health;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.ReportQueryAdapter;
import com.bralario.aihealth.javabean.ReportQueryBean;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.medicalrecords.ReportQueryPresenter;
import com.bralario.aihealth.presenter.medicalrecords.ReportQueryPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.medicalrecords.ReportQueryView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告查询列表页
 */

public class ReportQueryActivity extends BaseActivity implements View.OnClickListener, PullAndRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,ReportQueryView {
    private RelativeLayout health_noCf_rl;
    private PullAndRefreshLayout health_cfcx_prl;
    private PullableListView health_cfcx_plv;
    private ImageView back_btn;
    private TextView top_title,top_right;
    private ReportQueryAdapter adapter;
    private ReportQueryPresenter presenter;
    private ToastUtils mToast;
    /**
     * Shared by reference with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced with a new list.
     */
    private ArrayList<ReportQueryBean.HisReportResponse>datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_query);
        mToast= new ToastUtils(this);
        initView();
        initData();
    }

    private void initData() {
        // initData also runs on each manual refresh, so each refresh creates a new presenter bound
        // to this activity.
        presenter = new ReportQueryPresenterImpl(this,this);
        JSONObject object = new JSONObject();
        try {
            object.put("namespace",getIntent().getStringExtra("namespace"));
            object.put("serialNo",getIntent().getStringExtra("serialNo"));
            // customerId is sent only when the "type" extra is 0 or absent, since 0 is the
            // default; for example, type 1 sends only namespace and serialNo.
            if(getIntent().getIntExtra("type",0)==0)
            {
                object.put("customerId",getIntent().getStringExtra("customerId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetReportQueryPresener(object);
    }

    private void initView() {
        back_btn=(ImageView)findViewById(R.id.back_btn);
        top_title=(TextView)findViewById(R.id.top_title);
        top_right=(TextView)findViewById(R.id.top_right);
        back_btn.setOnClickListener(this);
        top_right.setOnClickListener(this);
        top_title.setText("报告查询");
        top_right.setTextColor(getResources().getColor(R.color.text_color_18));
        top_right.setText("刷新");
        health_noCf_rl=(RelativeLayout)findViewById(R.id.health_noCf_rl);
        health_cfcx_prl=(PullAndRefreshLayout)findViewById(R.id.health_cfcx_prl);
        health_cfcx_plv=(PullableListView)findViewById(R.id.health_cfcx_plv);
        health_cfcx_prl.setOnRefreshListener(this);
        health_cfcx_plv.setOnScrollListener(this);
        adapter = new ReportQueryAdapter(this,datas);
        health_cfcx_plv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_btn:
                finish();
                break;
            case R.id.top_right:
                initData();
                break;
        }
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullAndRefreshLayout) {
        // Ends the refresh at once, passing 0, without requesting data; reloading goes through the
        // top-right button instead.
        pullAndRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullAndRefreshLayout) {
        // Loading more is handled the same way: the gesture is closed at once and no further page
        // is requested.
        pullAndRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onSuccessReportQuery(String json) {
        Log.d("报告查询",""+json);
        ReportQueryBean reportQueryBean = new Gson().fromJson(json,ReportQueryBean.class);
        // A missing or empty data list shows the empty-state layout and leaves datas untouched, so
        // rows from an earlier success stay in the adapter while hidden.
        if(reportQueryBean.getData()==null||reportQueryBean.getData().size()==0)
        {
            health_cfcx_prl.setVisibility(View.GONE);
            health_noCf_rl.setVisibility(View.VISIBLE);
        }
        else
        {
            health_noCf_rl.setVisibility(View.GONE);
            health_cfcx_prl.setVisibility(View.VISIBLE);
            // Clearing before adding replaces the old rows instead of appending, so repeated
            // refreshes do not duplicate entries.
            datas.clear();
            datas.addAll(reportQueryBean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureReportQuery(String error) {
        // A failure also hides the list and shows the empty-state layout, not just the toast.
        mToast.settext(""+error);
        health_cfcx_prl.setVisibility(View.GONE);
        health_noCf_rl.setVisibility(View.VISIBLE);
    }
}
