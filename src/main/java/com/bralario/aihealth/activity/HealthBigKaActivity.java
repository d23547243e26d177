/*
 * Shows a paged, pull-to-refresh list of entries loaded through HealthBigKaListPresenter, which
 * can be filtered by a city, area and school chosen in a BabyInfoDialog. The dialog is backed by
 * three OptionsPopupWindow pickers. The city/area tree is requested in onCreate and arrives in
 * onSuccessGetCASData, which fills the city/area picker; picking an area fills the school picker
 * through changeSchoolData. The fields type, currentPage, cityId, areaId and schoolId are shared
 * by every reload path. Each path sets them and then calls setparamsPresenter, and the answer
 * lands in GetHealthBigKaListDataSuccess. There the response replaces datas when type is 0 or is
 * appended to it when type is 1.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.BigKaListAdapter;
import com.bralario.aihealth.customview.BabyInfoDialog;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.javabean.AreaData;
import com.bralario.aihealth.javabean.CityData;
import com.bralario.aihealth.javabean.HealthBigKaListGson;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.SchoolData;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenter;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenterImpl;
import com.bralario.aihealth.presenter.healthbigkalist.HealthBigKaListPresenter;
import com.bralario.aihealth.presenter.healthbigkalist.HealthBigKaListPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.HealthBigKaList.HealthBigKaListView;
import com.bralario.aihealth.viewInterface.cityareaschool.CityAreaSchoolView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthBigKaActivity extends BaseActivity implements HealthBigKaListView, CityAreaSchoolView, View.OnClickListener, ResultView {

    /**
     * Holds a reference to datas, so changing datas and then calling notifyDataSetChanged is how
     * the list is redrawn.
     */
    private BigKaListAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * type 0 means the next response replaces the list (fresh load) and 1 means it is appended
     * (load more); currentPage starts at 1 and each request asks for pageSize = 6 rows.
     */
    private int mPosition, currentPage = 1, pageSize = 6, type = 0;
    private ImageButton select_btn;
    private ListView headerLv;
    private LinearLayout headerLv_ll;
    /**
     * The current picker selections; onOptionsSelect of the area picker resets selectSchool to
     * null, so a school never outlives the area it came from.
     */
    private CityData selectCity = null;
    private AreaData selectAreaData = null;
    private SchoolData selectSchool = null;
    HealthBigKaListPresenter presenter;
    OptionsPopupWindow cityareaPopWindow;
    OptionsPopupWindow schoolPopWindow;
    OptionsPopupWindow classPopWindow;
    BabyInfoDialog babydialog;
    private String jsondata = "";
    private ToastUtils mtoast;
    private List<HealthBigKaListGson.list> datas = new ArrayList<HealthBigKaListGson.list>();
    private List<CityData> citydataList = null;
    private CityAreaSchoolPresenter CASpresenter;
    private ImageView bhd_item_back;
    private SharedPreferences sp;
    /**
     * Filter ids sent with every list request; they hold empty strings at startup and after every
     * reset.
     */
    private String customerid, cityId = "", areaId = "", schoolId = "";
    private TextView join_bigka_tv, join_bigka_tv1;
    private ArrayList<String> schoolArray = new ArrayList<String>();
    ArrayList<ArrayList<String>> classArray = new ArrayList<ArrayList<String>>();
    private View no_message_layout;
    private TextView nodata_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_bigka_list);
        // The static reference is set before the presenters are built because they receive it as
        // their context.
        mactivity = this;
        presenter = new HealthBigKaListPresenterImpl(mactivity, this);
        CASpresenter = new CityAreaSchoolPresenterImpl(this, mactivity);
        // Starts the city/area/school fetch with an empty JSON body; until onSuccessGetCASData
        // runs, the city/area picker has no items.
        CASpresenter.getCityAreaSchoolData(new JSONObject());
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // The user id from the "config" preferences becomes customerId in every list request, or
        // "" if it was never stored.
        customerid = sp.getString("userId", "");
        mtoast = new ToastUtils(mactivity);
        cityareaPopWindow = new OptionsPopupWindow(this);
        schoolPopWindow = new OptionsPopupWindow(this);
        classPopWindow = new OptionsPopupWindow(this);
        babydialog = new BabyInfoDialog(this);
        babydialog.setSureBtnText("确定");
        babydialog.setGradeLayoutGone();
        initView();
        initDtata();
    }

    //获取数据
    private void initDtata() {
        // The first load asks for page 1 with whatever ids are current, which are all empty at
        // this point.
        type = 0;
        currentPage = 1;
        setparamsPresenter(cityId, areaId, schoolId);
    }

    private void initView() {
        no_message_layout = this.findViewById(R.id.no_message_layout);
        join_bigka_tv1 = (TextView) no_message_layout.findViewById(R.id.join_bigka_tv);
        join_bigka_tv1.setOnClickListener(this);
        no_message_layout.setOnClickListener(this);
        nodata_tv = (TextView) no_message_layout.findViewById(R.id.nodata_tv);
        select_btn = (ImageButton) findViewById(R.id.select_btn);
        bhd_item_back = (ImageView) findViewById(R.id.bhd_item_back);
        bhd_item_back.setOnClickListener(this);
        select_btn.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.bhr_lv);
        // 给　ListView 添加　header
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating against listView without attaching resolves the header's layout params; the
        // header is then added to the inner ListView via addHeaderView.
        View header = getLayoutInflater().inflate(R.layout.header_bigka_list, listView, false);
        headerLv_ll = (LinearLayout) header.findViewById(R.id.headerLv_ll);
        join_bigka_tv = (TextView) header.findViewById(R.id.join_bigka_tv);
        join_bigka_tv.setOnClickListener(this);
        header.setLayoutParams(lp);
        headerLv = listView.getRefreshableView();
        headerLv.addHeaderView(header);

        // The join prompt in the header is shown unless the "isgiant" preference is true; the same
        // check runs again after every successful load.
        if (!Boolean.valueOf(sp.getBoolean("isgiant", false))) {
            //如果不是大咖才显示是否加入大咖
            headerLv_ll.setVisibility(View.VISIBLE);
        } else {
            headerLv_ll.setVisibility(View.GONE);
        }
        // BOTH enables pull-down (handled by onPullDownToRefresh) and pull-up (handled by
        // onPullUpToRefresh).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //上拉加载,下拉刷新时lab提示文字
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在加载中...");
        endLabels.setReleaseLabel("放开以加载");
        adapter = new BigKaListAdapter(datas, mactivity);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down drops every filter, so a refresh always asks for page 1 of the
                // unfiltered list.
                type = 0;
                currentPage = 1;
                cityId = "";
                areaId = "";
                schoolId = "";
                setparamsPresenter(cityId, areaId, schoolId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps the current filters and asks for the next page, e.g. after pages
                // 1 and 2 the next request carries currentPage 3.
                type = 1;
                currentPage++;
                setparamsPresenter(cityId, areaId, schoolId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
            }
        });
    }

    //设置参数并调用请求接口
    private void setparamsPresenter(String cityId, String areaid, String schoolid) {
        // currentPage and pageSize are read from the fields, so callers must set them before this
        // call.
        JSONObject jo = new JSONObject();
        try {
            jo.put("customerId", customerid);
            jo.put("cityId", cityId);
            jo.put("areaId", areaid);
            jo.put("schoolId", schoolid);
            jo.put("currentPage", currentPage);
            jo.put("pageSize", pageSize);
            // The request is sent only if every put succeeded; a JSONException skips it.
            presenter.GetHealthBigKaListData(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void GetHealthBigKaListDataSuccess(String json) {
        // Stops the pull indicator before the response is examined, whatever it contains.
        listView.onRefreshComplete();
        no_message_layout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        HealthBigKaListGson bkList = new Gson().fromJson(json, HealthBigKaListGson.class);
        // A null pageData or list counts as no data: a fresh load clears the list and shows the
        // empty view, while a load more only shows a toast and keeps the rows.
        if (bkList.getData().getPageData() == null || bkList.getData().getPageData().getList() == null) {
            if (type == 0) {
                datas.clear();
                no_message_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                nodata_tv.setText("很遗憾，没能找到身边的医生");
            } else if (type == 1) {
                mtoast.settext("没有更多数据");
            }
        } else {   //有数据时
            // A fresh load that returns an empty but non-null list clears the rows and leaves the
            // list visible without the empty view.
            if (type == 0) {
                datas.clear();
                datas.addAll(bkList.getData().getPageData().getList());
            } else if (type == 1) {
                // During load more, an empty page only shows a toast and keeps the rows already
                // there.
                if (bkList.getData().getPageData().getList().size() == 0) {
                    mtoast.settext("没有更多数据");
                } else {
                    datas.addAll(bkList.getData().getPageData().getList());
                }
            }
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
        if (!Boolean.valueOf(sp.getBoolean("isgiant", false))) {
            //如果不是大咖才显示是否加入大咖
            headerLv_ll.setVisibility(View.VISIBLE);
        } else {
            headerLv_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void GetHealthBigKaListDataFailure(String msg) {
        // A failure keeps the rows already loaded and shows the message; a failed load more
        // steps the page back so the next pull-up asks for the same page again.
        listView.onRefreshComplete();
        if (type == 1 && currentPage > 1) {
            currentPage--;
        }
        mtoast.settext(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bhd_item_back:
                finish();
                break;
            case R.id.select_btn:
                // All dialog listeners are registered again each time the filter button is tapped.
                babydialog.setAreaSelectLayout(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker pops up at the bottom, anchored to the dialog's confirm
                        // button.
                        cityareaPopWindow.showAtLocation(babydialog.getSureBtn(), Gravity.BOTTOM, 0, 0);
                    }
                });
                babydialog.setSchoolSelectLayout(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The school picker opens only after an area is chosen, and the grade
                        // picker below also needs a school.
                        if (selectAreaData == null) {
                            Toast.makeText(HealthBigKaActivity.this, "请先选择孩子所在地区", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        schoolPopWindow.showAtLocation(babydialog.getSureBtn(), Gravity.BOTTOM, 0, 0);
                    }
                });
                babydialog.setGradeSelectLayout(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectAreaData == null) {
                            Toast.makeText(HealthBigKaActivity.this, "请先选择孩子所在地区", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (selectSchool == null) {
                            Toast.makeText(HealthBigKaActivity.this, "请先选择孩子所在学校", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        classPopWindow.showAtLocation(babydialog.getSureBtn(), Gravity.BOTTOM, 0, 0);
                    }
                });
                babydialog.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cityId = "";
                        areaId = "";
                        schoolId = "";
                        try {
                            // The ids are read in order, and a null selection throws at that step.
                            // The catch keeps the ids already set and leaves the later ones "",
                            // e.g. with a city and area but no school, cityId and areaId are sent
                            // and schoolId is "".
                            cityId = String.valueOf(selectCity.getNodeId());
                            areaId = String.valueOf(selectAreaData.getNodeId());
                            schoolId = String.valueOf(selectSchool.getNodeId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The filtered result replaces the list from page 1.
                        type = 0;
                        currentPage = 1;
                        setparamsPresenter(cityId, areaId, schoolId);
                        babydialog.dismiss();
                    }
                });
                babydialog.show();
                break;
            // Tapping the empty view clears the filters and reloads page 1.
            case R.id.no_message_layout:
                type = 0;
                currentPage = 1;
                cityId = "";
                areaId = "";
                schoolId = "";
                setparamsPresenter(cityId, areaId, schoolId);
                break;
            case R.id.join_bigka_tv:
                Intent intent = new Intent(HealthBigKaActivity.this, WhatIsBigKaActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mactivity == this) {
            mactivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoadFailMsg(String msg) {
        mtoast.settext(msg);
    }

    @Override
    public void executeResult(JSONObject result, int requestCode) {
        // Only request code 33 is handled. Its message is shown, and page 1 is reloaded with the
        // current filters even when parsing the message fails.
        if (requestCode == 33) {
            try {
                ResultParser resultParser = new ResultParser();
                Result result1 = resultParser.parse(result);
                String resultmsg = result1.getMessage();
                mtoast.settext(resultmsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            type = 0;
            currentPage = 1;
            setparamsPresenter(cityId, areaId, schoolId);
        }
    }

    @Override
    public void onLoginFailure(String error) {
        mtoast.settext(error);
    }

    @Override
    public void onSuccessGetCASData(List<CityData> result) {
        // An empty result returns early and leaves the city/area picker without items.
        if (result.size() == 0) {
            return;
        }
        // Kept so that picker indexes can be mapped back to CityData objects in onOptionsSelect.
        citydataList = new ArrayList<CityData>();
        citydataList.addAll(result);
        // Builds a two-level picker whose indexes match citydataList, e.g. cities A (areas x, y)
        // and B (area z) give item1 = [A, B] and item21 = [[x, y], [z]].
        ArrayList<String> item1 = new ArrayList<String>();// 取城市名称
        ArrayList<ArrayList<String>> item21 = new ArrayList<ArrayList<String>>();// 取地区名称
        for (int i = 0; i < citydataList.size(); i++) {
            item1.add(citydataList.get(i).getName());
            ArrayList<String> item2 = new ArrayList<String>();
            for (int j = 0; j < citydataList.get(i).getAreaList().size(); j++) {
                item2.add(citydataList.get(i).getAreaList().get(j).getName());
            }
            item21.add(item2);
        }
        cityareaPopWindow.setPicker(item1, item21, true);
        cityareaPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes citydataList and option2 indexes that city's area list, the
                // same order used to build the picker.
                selectCity = citydataList.get(options1);
                selectAreaData = selectCity.getAreaList().get(option2);
                babydialog.setAreaName(selectCity.getName() + selectAreaData.getName());
                if (selectAreaData.getSchoolList() != null) {
                    changeSchoolData();
                } else {
                    // An area without a school list gets an empty school picker.
                    schoolPopWindow.setPicker(new ArrayList<String>());
                }
                selectSchool = null;
                babydialog.setSchoolName("请选择学校");
            }
        });
    }

    private void changeSchoolData() {
        // schoolArray is reused, so it is cleared first; its order matches the area's school list,
        // which lets options1 index both.
        schoolArray.clear();
        for (int i = 0; i < selectAreaData.getSchoolList().size(); i++) {
            schoolArray.add(selectAreaData.getSchoolList().get(i).getName());
        }
        schoolPopWindow.setPicker(schoolArray);
        schoolPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is resolved against the area selected at the time of the pick.
                if (selectAreaData.getSchoolList() != null) {
                    selectSchool = selectAreaData.getSchoolList().get(options1);
                    babydialog.setSchoolName(selectSchool.getName());
                }
            }
        });
    }

    @Override
    public void onFailureGetCASData(String msg, Exception e) {

    }

    /**
     * Set in onCreate and cleared in onDestroy, so it holds the most recently created live instance.
     */
    public static HealthBigKaActivity mactivity = null;
}
