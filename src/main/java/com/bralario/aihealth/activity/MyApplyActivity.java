/*
 * Lists the signed-in user's applications. onCreate reads the userId from the config preferences
 * and asks the presenter for the list with that customerId. The presenter answers through the
 * MyApplyView callbacks. On success the JSON is parsed with Gson into a fresh adapter. An empty
 * result shows a placeholder, and tapping the placeholder reloads the list.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyApplyAdapter;
import com.bralario.aihealth.javabean.MyApplyListBean;
import com.bralario.aihealth.presenter.MyApply.MyApplyPresenter;
import com.bralario.aihealth.presenter.MyApply.MyApplyPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.MyApply.MyApplyView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的申请列表
 */
public class MyApplyActivity extends BaseActivity implements View.OnClickListener, MyApplyView {

    private ListView listView;
    private SharedPreferences sp;
    private MyApplyAdapter adapter;
    private String customerid;
    /**
     * Created with this Activity as both context and view. Results come back through
     * GetMyApplyListDataSuccess and GetMyApplyListDataFailure.
     */
    MyApplyPresenter myApplyPresenter;
    private int pageSize;//返回条目
    private int currentPage = 1;//当前页号
    private int type = 0;
    private View no_message_layout;
    private TextView nodata_tv;
    private ImageView bhd_item_back;
    private List<MyApplyListBean.DataBean> datas = new ArrayList<>();
    private ToastUtils mToast;
    private boolean isClinic = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_list);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        customerid = sp.getString("userId", "");
        myApplyPresenter = new MyApplyPresenterImpl(this,this);
        mToast = new ToastUtils(this);
        // Passed to every adapter this screen builds, so the rows render in clinic mode when the
        // caller sets this extra.
        isClinic = getIntent().getBooleanExtra("isClinic",false);
        initView();
        initDtata();
    }

    /**
     * Resets the page counters to page 1 with size 10 before every request. It is used both for
     * the first load and for a placeholder tap.
     */
    private void initDtata() {
        type = 0;
        currentPage=1;
        pageSize = 10;
        myApplyPresenter.GetMyApplyListData(CreateParams());
    }

    /**
     * The request body carries only customerId, taken from the stored userId. It is an empty
     * string if no user is stored.
     */
    private JSONObject CreateParams(){
        JSONObject map = new JSONObject();
        try {
            map.put("customerId",customerid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    private void initView() {
        no_message_layout = findViewById(R.id.no_message_layout);
        no_message_layout.setOnClickListener(this);
        nodata_tv = (TextView) no_message_layout.findViewById(R.id.nodata_tv);
        bhd_item_back = (ImageView) findViewById(R.id.bhd_item_back);
        bhd_item_back.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.bhr_lv);
        // Starts with an empty list, so nothing shows until the first response arrives.
        adapter = new MyApplyAdapter(datas,this);
        listView.setAdapter(adapter);
        adapter.setIsClinic(isClinic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bhd_item_back:
                finish();
                break;
            case R.id.no_message_layout:
                initDtata();
                break;
        }
    }

    @Override
    public void GetMyApplyListDataSuccess(String data) {
        Log.d("BBBBB我的申请列表数据",""+data);
        // A new adapter is built because datas is replaced by the parsed list, which the old
        // adapter does not hold. If that list is null, the size check throws inside the try, the
        // exception is caught, and the visibility stays as it was.
        MyApplyListBean listBean = new Gson().fromJson(data, MyApplyListBean.class);
        datas = listBean.getData();
        adapter = new MyApplyAdapter(datas,this);
        listView.setAdapter(adapter);
        adapter.setIsClinic(isClinic);
        try {
            if (datas.size() == 0) {//数据为空
                listView.setVisibility(View.GONE);
                no_message_layout.setVisibility(View.VISIBLE);
                nodata_tv.setText("暂无解读记录！");
                mToast.settext("暂无新数据");
            } else {
                listView.setVisibility(View.VISIBLE);
                no_message_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void GetMyApplyListDataFailure(String data) {
        // Shows the presenter's failure text as a short toast. The list and placeholder are left
        // as they were.
        Toast.makeText(this,data,Toast.LENGTH_SHORT).show();
    }
}
