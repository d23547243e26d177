/*
 * Shows a paged feed of subscription updates and lets a logged-in user bind their child's city,
 * area, school, grade and class before moving on to group selection. Feed pages come from
 * UserDinamicsPresenterImpl and return to OnGetUserDinamicsDataSuccess or
 * OnGetUserDinamicsDataFailure, where the shared type and currentPage fields decide whether rows
 * are replaced, appended or rolled back. Child info is fetched (index 2) and saved (index 1)
 * through ResultPresenter, and both answers land in executeResult. Fetching the info also loads
 * the city/area/school tree, whose callback fills the three option popups and preselects any saved
 * choices. Login state is read from the "userId" entry in the "config" preferences, where an empty
 * string means logged out.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.UserDinamicsAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.BabyInfoDialog;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.javabean.AreaData;
import com.bralario.aihealth.javabean.CityData;
import com.bralario.aihealth.javabean.SchoolData;
import com.bralario.aihealth.javabean.UserDinamics;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenter;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.userdinamics.UserDinamicsPresenterImpl;
import com.bralario.aihealth.utils.CreateData;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.cityareaschool.CityAreaSchoolView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bralario.aihealth.viewInterface.userdinamics.UserDinamicsView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//订阅动态界面
public class UserDinamicsActivity extends BaseActivity implements ResultView, CityAreaSchoolView,View.OnClickListener, UserDinamicsView {
    private ImageView back, share;
    private Button ud_join_btn;
    private PullToRefreshListView listView;
    private UserDinamicsAdapter adapter;
    private ILoadingLayout startLabels, endLabels;

    /**
     * Read only by the success and failure callbacks: 0 makes a successful page replace the list,
     * 1 makes it append and lets a failure undo the page step.
     */
    private int type = 0; //0表示第一次加载，1表示上拉加载
    /**
     * Page number sent to the server, starting at 1; it is raised before a pull-up request and
     * lowered again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Shared with the adapter in initView; it is only cleared and added to, never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<UserDinamics.ListData> datainfo = new ArrayList<UserDinamics.ListData>();

    private CityAreaSchoolPresenter CASpresenter; //地区学校选择
    /**
     * Holds the full tree from the last city/area/school load, so picker positions can be mapped
     * back to CityData and AreaData objects.
     */
    private List<CityData> citydataList = null;
    private CityData selectCity = null; //选择的城市
    private AreaData selectAreaData = null;
    private SchoolData selectSchool = null;
    /**
     * Grade and class are stored as 1-based positions in the class picker, kept as strings; an
     * empty string means not chosen yet, which the save check relies on.
     */
    private String selectGradeCode = "";
    private String selectClassCode = "";
    /**
     * Ids from the saved child info, compared against node ids when the tree and the school list
     * are built, so earlier choices come back preselected.
     */
    private String cityId="",areaId="",schoolId="",gradeId="",classId="";
    /**
     * Reused across calls: changeSchoolData clears and refills this same list each time.
     */
    private ArrayList<String> schoolArray = new ArrayList<>();
    ArrayList<String> gradeArray = new ArrayList<>();
    ArrayList<ArrayList<String>> classArray = new ArrayList<>();
    OptionsPopupWindow cityareaPopWindow,schoolPopWindow,classPopWindow;

    private BabyInfoDialog babyInfoDialog;
    private ResultPresenter resultPresenter;

    private SharedPreferences sp;
    private ToastUtils mtoast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog, popups and resultPresenter are created before initData, because initData can
        // start the child-info request whose answer writes into the dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dinamics);
        mtoast=new ToastUtils(this);
        sp=getSharedPreferences("config", Context.MODE_PRIVATE);

        babyInfoDialog=new BabyInfoDialog(this);
        cityareaPopWindow=new OptionsPopupWindow(this);
        schoolPopWindow=new OptionsPopupWindow(this);
        classPopWindow=new OptionsPopupWindow(this);
        resultPresenter=new ResultPresenterImpl(this);
        initView();

        initData();
    }


    /**
     * Requests the first page of 3 items with an empty groupId, and, if a user is logged in, also
     * asks for their saved child info under index 2.
     */
    private void initData() {
        UserDinamicsPresenterImpl userDinamicsPresenter = new UserDinamicsPresenterImpl(this,this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId",sp.getString("userId",""));
            jsonObject.put("groupId", "");
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userDinamicsPresenter.GetUserDinamicsData(jsonObject);

        if (!sp.getString("userId","").equals("")){ //如果已经登陆
            JSONObject object=new JSONObject();
            try {
                object.put("customerId",sp.getString("userId",""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultPresenter.getResult(2, UrlConfig.AIServiceUrl+"customer/kidinfo/get",object); //检查用户是否绑定孩子信息
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.ud_back);
        share = (ImageView) findViewById(R.id.ud_share);
        back.setOnClickListener(this);
        share.setOnClickListener(this);

        ud_join_btn=(Button)findViewById(R.id.ud_join_btn);
        ud_join_btn.setOnClickListener(this);

        //列表加载
        listView = (PullToRefreshListView) findViewById(R.id.ud_lv);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1 and marks the reply as a replace.
                type = 0;
                currentPage = 1;
                UserDinamicsPresenterImpl userDinamicsPresenter = new UserDinamicsPresenterImpl(UserDinamicsActivity.this,UserDinamicsActivity.this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("customerId", sp.getString("userId", ""));
                    jsonObject.put("groupId", "");
                    jsonObject.put("currentPage", currentPage);
                    jsonObject.put("pageSize", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userDinamicsPresenter.GetUserDinamicsData(jsonObject);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("BBBBBUSER","上拉");
                // The page is stepped before the request: with pages 1 and 2 shown, currentPage
                // goes from 2 to 3; if that call fails it drops back to 2 so the next pull asks
                // for page 3 again.
                type = 1;
                currentPage++;
                UserDinamicsPresenterImpl userDinamicsPresenter = new UserDinamicsPresenterImpl(UserDinamicsActivity.this,UserDinamicsActivity.this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("customerId", sp.getString("userId", ""));
                    jsonObject.put("groupId", "");
                    jsonObject.put("currentPage", currentPage);
                    jsonObject.put("pageSize", 3);
                    Log.d("BBBBBUSER","currentPage:"+currentPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userDinamicsPresenter.GetUserDinamicsData(jsonObject);
            }
        });
        // The adapter gets datainfo itself, so later edits to that list show up after
        // notifyDataSetChanged.
        adapter = new UserDinamicsAdapter(this, datainfo);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ud_back:
                finish();
                break;

            case R.id.ud_join_btn:
                // When logged in, the dialog is shown and its confirm button and three selector
                // rows are given listeners each time the join button is pressed.
                if (!sp.getString("userId","").equals("")){ //如果已经登陆
                    babyInfoDialog.show();
                    babyInfoDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving needs an area, a school, a grade and a class; otherwise the
                            // user is asked to complete the child info and nothing is sent.
                            if(selectAreaData!=null&&selectSchool!=null&&!selectGradeCode.equals("")&&!selectClassCode.equals("")){
                                resultPresenter.getResult(1, UrlConfig.AIServiceUrl+"customer/kidinfo/addOrUpdate",configParams()); //保存用户孩子信息
                            }else{
                                mtoast.settext("请完善孩子信息");
                            }

                        }
                    });

                    babyInfoDialog.setAreaSelectLayout(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // All three pickers are shown at the bottom of the screen, anchored to
                            // the dialog's confirm button.
                            cityareaPopWindow.showAtLocation(babyInfoDialog.getSureBtn(), Gravity.BOTTOM,0,0);
                        }
                    });
                    babyInfoDialog.setSchoolSelectLayout(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Schools depend on the area, so the school picker is refused until an
                            // area is set.
                            if(selectAreaData==null){
                                mtoast.settext("请先选择孩子所在地区");
                            }else{
                                schoolPopWindow.showAtLocation(babyInfoDialog.getSureBtn(), Gravity.BOTTOM,0,0);
                            }
                        }
                    });
                    babyInfoDialog.setGradeSelectLayout(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The grade/class picker is opened only after both area and school are
                            // set, checked in that order so the first missing step is the one
                            // reported.
                            if(selectAreaData==null){
                                mtoast.settext("请先选择孩子所在地区");
                            }else if(selectSchool==null){
                                mtoast.settext("请先选择孩子所在学校");
                            }else{
                                classPopWindow.showAtLocation(babyInfoDialog.getSureBtn(), Gravity.BOTTOM,0,0);
                            }

                        }
                    });

                }else{
                    // Not logged in: opens the login screen; onActivityResult then checks login
                    // state again.
                    startActivityForResult(new Intent(UserDinamicsActivity.this, LoginActivity.class),0);
                }
                break;
        }
    }

    /**
     * Builds the save request body from the current selections, with node ids turned into strings
     * and grade/class as the 1-based codes chosen in the class picker.
     */
    private JSONObject configParams(){
        JSONObject object=new JSONObject();
        try {
            object.put("customerId",sp.getString("userId",""));
            object.put("cityId",String.valueOf(selectCity.getNodeId()));
            object.put("areaId",String.valueOf(selectAreaData.getNodeId()));
            object.put("schoolId",String.valueOf(selectSchool.getNodeId()));
            object.put("classCode",selectClassCode);
            object.put("gradeCode",selectGradeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored; a non-empty stored userId alone decides whether to
        // fetch the child info again after returning from another screen.
        if (!sp.getString("userId", "").equals("")) { //如果已经登陆
            JSONObject object = new JSONObject();
            try {
                object.put("customerId", sp.getString("userId", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultPresenter.getResult(2, UrlConfig.AIServiceUrl + "customer/kidinfo/get", object); //检查用户是否绑定孩子信息
        }
    }


    @Override
    public void OnGetUserDinamicsDataSuccess(String data) {
        Log.d("BBBBBUSER",data);
        // The refresh indicator is stopped before parsing, so it stops whatever the reply holds.
        listView.onRefreshComplete();
        UserDinamics userDinamics = new Gson().fromJson(data, UserDinamics.class);
        // If the list or its holder is missing, datainfo is left as it was and only the adapter
        // refresh runs.
        if (userDinamics.getData().getTrackInfoList() != null) {
            if (userDinamics.getData().getTrackInfoList().getList() != null) {
                if (type == 0) {
                    datainfo.clear();
                    datainfo.addAll(userDinamics.getData().getTrackInfoList().getList());
                } else if (type == 1) {
                    // On pull-up, an empty page shows a no-more-data toast and leaves the rows
                    // unchanged.
                    if (userDinamics.getData().getTrackInfoList().getList().size() == 0) {
                        mtoast.settext("没有更多数据");
                    } else {
                        datainfo.addAll(userDinamics.getData().getTrackInfoList().getList());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnGetUserDinamicsDataFailure(String error) {
        Log.d("BBBBBUSER",error);
        // Only a pull-up undoes its page step; a failed pull-down stays on page 1.
        if (type == 1) {
            currentPage--;
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccessGetCASData(List<CityData> cityData) {
        // Builds a copy of the tree and two parallel label lists: cityS at position i and areaS at
        // position i describe the same city, so picker positions (i, j) map to
        // citydataList.get(i).getAreaList().get(j).
        citydataList = new ArrayList<>();
        citydataList.addAll(cityData);

        ArrayList<String> cityS = new ArrayList<>();    //选择城市
        ArrayList<ArrayList<String>> areaS = new ArrayList<>();  //选择地区
        for (int i = 0; i < citydataList.size(); i++) {
            // Matches the saved cityId against each city; when none matches, selectCity keeps its
            // earlier value.
            if(String.valueOf(citydataList.get(i).getNodeId()).equals(cityId)){
                selectCity=citydataList.get(i);
            }
            cityS.add(citydataList.get(i).getName());
            ArrayList<String> areaS2 = new ArrayList<String>();
            for (int j = 0; j < citydataList.get(i).getAreaList().size(); j++) {
                // When an area matches the saved areaId, it becomes the selection, the school list
                // is rebuilt (which can also preselect the saved school) and the grade/class
                // picker is filled.
                if(String.valueOf(citydataList.get(i).getAreaList().get(j).getNodeId()).equals(areaId)){
                    selectAreaData=citydataList.get(i).getAreaList().get(j);
                    if (selectAreaData.getSchoolList() != null) {
                        changeSchoolData();
                    }
                    changeClassData();
                }
                areaS2.add(citydataList.get(i).getAreaList().get(j).getName());
            }
            areaS.add(areaS2);
        }

        cityareaPopWindow.setPicker(cityS, areaS, true);
        cityareaPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A new area choice clears school, grade and class, because they belong to the
                // previous area; with no school list, the school picker gets an empty list.
                selectCity = citydataList.get(options1);
                selectAreaData = selectCity.getAreaList().get(option2);
                babyInfoDialog.setAreaName(selectCity.getName() + selectAreaData.getName());
                if (selectAreaData.getSchoolList() != null) {
                    changeSchoolData();
                } else {
                    schoolPopWindow.setPicker(new ArrayList<String>());
                }
                selectSchool = null;
                selectGradeCode = "";
                selectClassCode = "";
                babyInfoDialog.setSchoolName("请选择学校");
                babyInfoDialog.setGradeClassName("请选择班级");
            }
        });
    }

    @Override
    public void onFailureGetCASData(String data, Exception e) {
        mtoast.settext(data);
    }

    /**
     * Fills the school picker from the selected area, in list order, and marks the school whose
     * node id equals the saved schoolId.
     */
    private void changeSchoolData() {
        schoolArray.clear();
        for (int i = 0; i < selectAreaData.getSchoolList().size(); i++) {
            if(String.valueOf(selectAreaData.getSchoolList().get(i).getNodeId()).equals(schoolId)){
                selectSchool=selectAreaData.getSchoolList().get(i);
            }
            schoolArray.add(selectAreaData.getSchoolList().get(i).getName());
        }
        schoolPopWindow.setPicker(schoolArray);
        schoolPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (selectAreaData.getSchoolList() != null) {
                    selectSchool = selectAreaData.getSchoolList().get(options1);
                    babyInfoDialog.setSchoolName(selectSchool.getName());

                    changeClassData();
                }
                selectGradeCode = "";
                selectClassCode = "";
                babyInfoDialog.setGradeClassName("请选择班级");
            }
        });
    }

    /**
     * Builds a two-level picker from CreateData: one grade list, with one class list per grade, so
     * classArray.get(g).get(c) is class c of grade g.
     */
    private void changeClassData() {
        gradeArray.clear();
        classArray.clear();

        gradeArray = new CreateData().createGradeArray();
        for (int i = 0; i < gradeArray.size(); i++) {
            classArray.add(new CreateData().createClassArray());
        }

        classPopWindow.setPicker(gradeArray, classArray, true);
        classPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Positions become 1-based codes: the third grade and first class give gradeCode
                // "3" and classCode "1"; the label joins the grade name and the class name.
                selectGradeCode = String.valueOf(options1 + 1);
                selectClassCode = String.valueOf(option2 + 1);
                babyInfoDialog.setGradeClassName(gradeArray.get(options1) + classArray.get(options1).get(option2));
            }
        });
    }

    @Override
    public void executeResult(JSONObject resulJson, int index) {
        // Index 1 answers the save request: the next screen gets type 2 and a JSON string that
        // combines the local area, school and codes with the gradeId and classId returned by the
        // server.
        if(index==1){   //保存孩子信息返回
            Intent intent=new Intent(this,GroupQueryActivity.class);
            intent.putExtra("type",2);
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("area",selectAreaData.getNodeId());
                jsonObject.put("school",selectSchool.getNodeId());
                jsonObject.put("gradecode",selectGradeCode);
                jsonObject.put("classcode",selectClassCode);

                jsonObject.put("grade",resulJson.getString("gradeId"));
                jsonObject.put("groupclass",resulJson.getString("classId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("jsondata",jsonObject.toString());

            // The flag extra is passed on only when this activity received one.
            if (getIntent().hasExtra("flag")){
                intent.putExtra("flag",getIntent().getBooleanExtra("flag",false));
            }

            // Product details are read from preferences, where the month count is stored under
            // "peoridmonth" and is sent on as "periodInMonth".
            intent.putExtra("productId",sp.getString("productid",""));
            intent.putExtra("price",sp.getString("price",""));
            intent.putExtra("periodInMonth",sp.getString("peoridmonth",""));
            startActivity(intent);

        }else if(index==2){ //查询孩子信息返回
            // Index 2 answers the child-info query: the tree load starts even when no info came
            // back, so the area picker is filled in either case.
            CASpresenter = new CityAreaSchoolPresenterImpl(this,this);
            CASpresenter.getCityAreaSchoolData(new JSONObject());

            if(resulJson==null){
                return;
            }
            // getString throws on a missing key, so the fields after the first missing one are
            // left unchanged and the error is only printed.
            try {
                cityId=resulJson.getString("cityId");
                areaId=resulJson.getString("areaId");
                schoolId=resulJson.getString("schoolId");
                selectGradeCode=resulJson.getString("gradeCode");
                selectClassCode=resulJson.getString("classCode");

                gradeId=resulJson.getString("gradeId");
                classId=resulJson.getString("classId");

                // Dialog labels are built from the names joined together, city plus area and grade
                // plus class, matching how the pickers label a fresh choice.
                babyInfoDialog.setAreaName(resulJson.getString("cityName") + resulJson.getString("areaName"));
                babyInfoDialog.setSchoolName(resulJson.getString("schoolName"));
                babyInfoDialog.setGradeClassName(resulJson.getString("gradeName")+resulJson.getString("className"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void showLoadFailMsg(String erroStr) {
        mtoast.settext(erroStr);
    }

    @Override
    public void onLoginFailure(String errorStr) {
        // A login failure reported by any presenter is handed to MyApplication.relogin with this
        // activity.
        MyApplication.relogin(this);
    }
}
