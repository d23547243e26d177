/*
 * Shows a paged list of people for the doctorId passed in the intent, filterable by name, loaded
 * through a presenter that reports back through onSuccessGetSelectReferralPerson or
 * onFailureGetSelectReferralPerson. Each request is built in initData from the current doctorName,
 * currentPage and pageSize. Search, cancel and pull-to-refresh reset to page 1 and set
 * isonRefresh, so the next success replaces the list. Load-more increments the page so results are
 * appended. The adapter holds the same dataList instance, so the list is changed in place and then
 * notifyDataSetChanged redraws it.
 */
package com.bralario.aihealth.activity.doctor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.adapter.SelectReferralPersonAdapter;
import com.bralario.aihealth.javabean.SelectReferralRerson;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.selectreferraperson.SelectReferralPersonPresenter;
import com.bralario.aihealth.presenter.selectreferraperson.SelectReferralPersonPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.selectreferralperson.SelectReferralPersonView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将病历转诊给某个人Activity
 */
public class SelectReferralPersonActivity extends BaseActivity implements View.OnClickListener, SelectReferralPersonView, PullAndRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private TextView quxiao;
    private ImageView back_btn;
    private ImageView select;
    private PullAndRefreshLayout Select_prl;
    private PullableListView Select_lv;
    private RelativeLayout rl_item, ll;
    private EditText search_con_et;
    private SelectReferralPersonAdapter adapter;
    /**
     * This instance is handed to the adapter in initView, so it must only be cleared or appended
     * to, never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<SelectReferralRerson.EhrDoctorIndexResponse> dataList = new ArrayList<>();
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private SelectReferralPersonPresenter presenter;
    private ToastUtils mToast;
    //分页当前页，每页条数
    private int currentPage = 1, pageSize = 20;
    /**
     * Set before a request whose result should replace the list rather than extend it; onSuccess
     * clears dataList once and resets the flag.
     */
    private boolean isonRefresh = false;
    //获取的名字
    private String doctorName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_referral_person);
        mToast = new ToastUtils(this);
        imageloader = MyApplication.getImageLoader();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for list
        // images; the launcher icon shows while each image loads.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // initView creates the adapter and the refresh layout that the success callback uses, so
        // it must run before the first request in initData.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initData() {
        // A new presenter is built on every request, replacing the previous one.
        presenter = new SelectReferralPersonPresenterImpl(this, this);
        JSONObject object = new JSONObject();
        try {
            // The doctorId extra is read on every request and defaults to 0 when absent.
            object.put("doctorId", getIntent().getIntExtra("doctorId", 0));
            object.put("doctorName", doctorName);
            object.put("currentPage", currentPage);
            object.put("pageSize", pageSize);


        } catch (JSONException e) {
            // If a put fails, the request is still sent with the fields added so far.
            e.printStackTrace();
        }
        Log.d("SelectReferralPerson", object.toString());
        presenter.onGetSelectReferralPerson(object);
    }

    private void initView() {
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        ll = (RelativeLayout) findViewById(R.id.ll);
        quxiao = (TextView) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        select = (ImageView) findViewById(R.id.select);
        select.setOnClickListener(this);
        Select_prl = (PullAndRefreshLayout) findViewById(R.id.Select_prl);
        Select_lv = (PullableListView) findViewById(R.id.Select_lv);
        adapter = new SelectReferralPersonAdapter(this, dataList, imageloader, options);
        Select_lv.setAdapter(adapter);
        Select_prl.setOnRefreshListener(this);
        Select_lv.setOnScrollListener(this);
        search_con_et = (EditText) findViewById(R.id.search_con_et);
        search_con_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning true consumes it,
                // and other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doctorName = search_con_et.getText().toString();
                    currentPage = 1;
                    isonRefresh = true;
                    initData();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.quxiao:
                // Restores the row hidden by the select button, hides the search bar, drops the
                // name filter and reloads from page 1.
                rl_item.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                isonRefresh = true;
                currentPage = 1;
                doctorName = "";
                initData();
                break;
            case R.id.select:
                // Only swaps which bar is visible; no request is made until the search action
                // fires.
                rl_item.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessGetSelectReferralPerson(String data) {
        Log.d("SelectReferralPerson", data);
        // Ends the pull or load indicator first, so it stops even if parsing below throws.
        Select_prl.refreshFinish(0);
        SelectReferralRerson selectReferralRerson = new Gson().fromJson(data, SelectReferralRerson.class);
        // Example: page 1 gives 20 rows; load-more requests page 2 and appends, giving 40; a
        // refresh then clears and leaves only the new page 1.
        if (isonRefresh) {
            dataList.clear();
            isonRefresh = false;
        }
        dataList.addAll(selectReferralRerson.getData().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureGetSelectReferralPerson(String message) {
        Select_prl.refreshFinish(0);
        // Undoes a load-more increment: if the step from page 2 to 3 fails, currentPage returns to
        // 2 and the next load-more asks for 3 again. On a failed refresh, isonRefresh stays true,
        // so the next success still clears the list.
        if (!isonRefresh && currentPage > 1) {
            currentPage--;
        }

    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        isonRefresh = true;
        currentPage = 1;
        // Clears the filter even though the search box text is left as it is.
        doctorName = "";
        initData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        isonRefresh = false;
        // The page is raised before the request; onFailure lowers it again if the request fails.
        currentPage++;
        initData();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
