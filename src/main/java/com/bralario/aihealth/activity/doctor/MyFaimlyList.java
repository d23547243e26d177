/*
 * Lists a doctor's families page by page through a presenter. initData parses the doctorId string
 * extra and sends it with currentPage and pageSize as JSON; the presenter answers with
 * OnGetMyFaimlyListViewSuccess or OnGetMyFaimlyListViewFailure. onRefresh and onLoadMore set
 * currentPage, pageBeforeRefresh and isRefresh before calling initData. The callbacks then read
 * those fields to clear the list, append to it, or undo the page change. The row list is given to
 * the adapter and changed in place, followed by notifyDataSetChanged.
 */
package com.bralario.aihealth.activity.doctor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.MyFamilyListAdapter;
import com.bralario.aihealth.javabean.MyFamilyList;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.myfamilylist.MyFamilyListpresenter;
import com.bralario.aihealth.presenter.myfamilylist.MyFamilyListpresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.myfaimlylist.MyFaimlyListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFaimlyList extends BaseActivity implements View.OnClickListener,PullAndRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener,MyFaimlyListView{
    private ImageView back_btn;
    private TextView top_title;
    private PullAndRefreshLayout myfaimly_prl;
    private PullableListView myfaimly_lv;
    private MyFamilyListAdapter adapter;
    /**
     * Rows of every page fetched so far; a refresh clears it in the success callback before page 1
     * is added.
     */
    private List<MyFamilyList.DoctorFamilyResponse> datas=new ArrayList<>();
    private MyFamilyListpresenter presenter;
    /**
     * currentPage is the 1-based page asked for next; pageBeforeRefresh keeps the page in effect
     * when a refresh started, so a failed refresh can go back to it.
     */
    private int currentPage=1;
    private int pageBeforeRefresh=1;
    private int pageSize=20;
    /**
     * Set by onRefresh and cleared by whichever callback answers next.
     */
    private boolean isRefresh=false;
    /**
     * Set on load-more but never read; appending happens whatever its value.
     */
    private boolean isloadmore=false;
    private ToastUtils mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_faimly_list);
        mToast=new ToastUtils(this);
        initView();
        initData();
    }

    private void initData() {

        // A fresh presenter is created for each request.
        presenter=new MyFamilyListpresenterImpl(this,this);
        JSONObject jsonObject=new JSONObject();
        try {
            // The doctor id is parsed from the extra on every request; parseInt throws
            // NumberFormatException when the extra is missing or not numeric.
            jsonObject.put("doctorId",Integer.parseInt(getIntent().getStringExtra("doctorId")));
            jsonObject.put("currentPage",currentPage);
            jsonObject.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.OnGetMyFamilyListData(jsonObject);
    }

    private void initView() {
        back_btn=(ImageView)findViewById(R.id.back_btn);
        top_title=(TextView)findViewById(R.id.top_title);
        back_btn.setOnClickListener(this);
        top_title.setText("我的家庭");
        myfaimly_prl=(PullAndRefreshLayout)findViewById(R.id.myfaimly_prl);
        myfaimly_lv=(PullableListView)findViewById(R.id.myfaimly_lv);
        myfaimly_prl.setOnRefreshListener(this);
        myfaimly_lv.setOnItemClickListener(this);
        // The adapter also receives the doctor id, parsed separately from the same extra.
        adapter=new MyFamilyListAdapter(this,datas,Integer.parseInt(getIntent().getStringExtra("doctorId")));
        myfaimly_lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        // The pull indicator closes immediately, before any response comes back.
        myfaimly_prl.refreshFinish(0);
        isRefresh=true;
        // Example: with page 2 loaded, a refresh saves 2 and asks for page 1; on failure
        // currentPage returns to 2, so the next load-more asks for page 3.
        pageBeforeRefresh=currentPage;
        currentPage=1;
        initData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        myfaimly_prl.refreshFinish(0);
        isloadmore=true;
        // Page moves forward here; a failed request steps it back so the next load-more retries
        // that page.
        currentPage++;
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void OnGetMyFaimlyListViewSuccess(String MyFaimlyList) {
        Log.d("MyFaimlyListView",MyFaimlyList);
        Gson gson=new Gson();
        MyFamilyList myFamilyList=gson.fromJson(MyFaimlyList,MyFamilyList.class);
        // On a refresh the list is cleared once, and the flag is reset so that later pages append.
        if(isRefresh){
            datas.clear();
            isRefresh=false;
        }
        datas.addAll(myFamilyList.getData().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnGetMyFaimlyListViewFailure(String MyFaimlyList) {
        // The toast text is fixed, whatever message the presenter passes in.
        mToast.settext("获取数据失败，请检查您的网络");
        // Rolls back the page change of the request that failed; page 1 is never decremented.
        if(isRefresh){
            isRefresh=false;
            currentPage=pageBeforeRefresh;
        }else if(currentPage>1){
            currentPage--;
        }
    }
}
