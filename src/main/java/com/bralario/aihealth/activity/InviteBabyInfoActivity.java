/*
 * Lets the user confirm or change a child's city and area, school, grade and class when joining a
 * group through an invitation, starting from names and IDs passed in the launching intent. On
 * creation it asks a presenter for the city/area/school tree, and the success callback fills
 * cascading option pickers, preselecting any entries whose IDs match the incoming ones. School and
 * class rows only open once the level above is chosen. Submitting posts the child info with the
 * invite code, and the reply decides whether to go straight to group creation or first show a
 * dialog offering to create or search for a group. A child screen that returns a close flag on
 * request 1000 also closes this screen with the same result.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.ChangeInfodialog;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.javabean.AreaData;
import com.bralario.aihealth.javabean.CityData;
import com.bralario.aihealth.javabean.SchoolData;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenter;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.CreateData;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.cityareaschool.CityAreaSchoolView;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteBabyInfoActivity extends BaseActivity implements ResultView,View.OnClickListener,CityAreaSchoolView{
    private ImageView back_btn;
    private Button babyinfo_btn;
    private TextView top_title;
    private TextView area_tv;
    private TextView school_tv;
    private TextView grade_tv;
    private FrameLayout area_layout;
    private FrameLayout school_layout;
    private FrameLayout grade_layyout;
    private ToastUtils mtoast;
    private ResultPresenter resultPresenter;
    private SharedPreferences sp;
    private CityAreaSchoolPresenter presenter;
    private List<CityData> citydataList = null;
    private ChangeInfodialog infodialog;
    OptionsPopupWindow cityareaPopWindow;//城市、地区弹出窗
    OptionsPopupWindow schoolPopWindow;//学校弹出窗
    OptionsPopupWindow classPopWindow;//年级、班级弹出窗
    /**
     * Current selections; null until matched against the intent IDs in the data callback or picked
     * by the user, and the click checks in onClick test them before any use.
     */
    private CityData selectCity = null;
    private AreaData selectAreaData = null;
    private SchoolData selectSchool = null;
    /**
     * Grade and class codes are one-based picker positions as strings, seeded from the intent; an
     * empty string means nothing is selected yet.
     */
    private String selectGradeCode = "";
    private String selectClassCode = "";
    /**
     * IDs of the child's known location from the launching intent, used to preselect picker
     * entries and compared against the submit reply in executeResult.
     */
    String cityId ="";
    String areaId = "";
    String schoolId = "";
    String gradeId = "";
    String classId = "";
    /**
     * Filled from the server reply in executeResult, not from the intent.
     */
    String selectGradeId = "";
    /**
     * Display lists backing the school and grade/class pickers; classArray holds one class list
     * per grade at the same index.
     */
    private ArrayList<String> schoolArray = new ArrayList<String>();
    ArrayList<String> gradeArray = new ArrayList<String>();
    ArrayList<ArrayList<String>> classArray = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityId = getIntent().getStringExtra("cityId");
        areaId = getIntent().getStringExtra("areaId");
        schoolId = getIntent().getStringExtra("schoolId");
        classId = getIntent().getStringExtra("classId");
        gradeId = getIntent().getStringExtra("gradeId");
        selectGradeCode = getIntent().getStringExtra("gradeCode");
        selectClassCode = getIntent().getStringExtra("classCode");
        // The layout must be set before initView, because findViewById only finds views after
        // setContentView.
        setContentView(R.layout.activity_invite_baby_info);
        mtoast = new ToastUtils(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        initView();
        initData();

    }
    private void initData(){
        // Pickers are created before the data request, because onSuccessGetCASData and the helpers
        // it calls configure them.
        cityareaPopWindow = new OptionsPopupWindow(this);
        schoolPopWindow = new OptionsPopupWindow(this);
        classPopWindow = new OptionsPopupWindow(this);
        resultPresenter = new ResultPresenterImpl(this);
        presenter = new CityAreaSchoolPresenterImpl(this,this);
        // An empty JSON object is sent as the request; the tree arrives in onSuccessGetCASData,
        // and failures go to onFailureGetCASData.
        presenter.getCityAreaSchoolData(new JSONObject());
    }
    private void initView(){
        back_btn = (ImageView) this.findViewById(R.id.back_btn);
        top_title = (TextView) this.findViewById(R.id.top_title);
        top_title.setText("我想加群");
        area_tv = (TextView) this.findViewById(R.id.area_tv);
        school_tv = (TextView) this.findViewById(R.id.school_name_tv);
        grade_tv = (TextView) this.findViewById(R.id.gradeclass_name_tv);
        area_layout = (FrameLayout) this.findViewById(R.id.area_framelayout);
        school_layout = (FrameLayout) this.findViewById(R.id.school_framelayout);
        grade_layyout = (FrameLayout) this.findViewById(R.id.gradeclass_framelayout);
        babyinfo_btn = (Button) findViewById(R.id.babyinfo_btn);
        area_tv.setText(getIntent().getStringExtra("cityName") + getIntent().getStringExtra("areaName"));
        school_tv.setText(getIntent().getStringExtra("schoolName"));
        grade_tv.setText(getIntent().getStringExtra("gradeName") + getIntent().getStringExtra("className"));
        back_btn.setOnClickListener(this);
        area_layout.setOnClickListener(this);
        school_layout.setOnClickListener(this);
        grade_layyout.setOnClickListener(this);
        babyinfo_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.area_framelayout:
                // All pickers are anchored to the submit button and shown at the bottom of the
                // window.
                cityareaPopWindow.showAtLocation(babyinfo_btn, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.school_framelayout:
                // The school picker only has entries after changeSchoolData has run for an area,
                // so an area is required first.
                if(selectAreaData == null){
                    mtoast.settext("请先选择孩子所在地区");
                } else {
                    schoolPopWindow.showAtLocation(babyinfo_btn, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.gradeclass_framelayout:
                if(selectAreaData == null){
                    mtoast.settext("请先选择孩子所在地区");
                } else {
                    if(selectSchool == null){
                        mtoast.settext("请先选择孩子所在学校");
                    } else {
                        classPopWindow.showAtLocation(babyinfo_btn, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.babyinfo_btn:
                // Area, school and both codes must be set; they can come from the pickers or from
                // matched intent values.
                if(selectAreaData == null || selectSchool == null || selectGradeCode.equals("") || selectClassCode.equals("")){
                    mtoast.settext("请完善孩子信息");
                } else {
                    // Action 1 tags the request; the reply comes back through executeResult.
                    resultPresenter.getResult(1, UrlConfig.AIServiceUrl + "customer/kidinfo/addOrUpdate",configParams());

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessGetCASData(List<CityData> citydata) {
        this.citydataList = new ArrayList<>();
        citydataList.addAll(citydata);
        ArrayList<String> citylist = new ArrayList<>();
        ArrayList<ArrayList<String>> arealist = new ArrayList<>();
        for(int i = 0; i < citydataList.size(); i++){
            if(String.valueOf(citydataList.get(i).getNodeId()).equals(cityId)){
                selectCity = citydataList.get(i);
            }
            citylist.add(citydataList.get(i).getName());
            ArrayList<String> arealist_1 = new ArrayList<>();
            for(int j = 0; j < citydataList.get(i).getAreaList().size(); j ++){
                if(String.valueOf(citydataList.get(i).getAreaList().get(j).getNodeId()).equals(areaId)){
                    selectAreaData = citydataList.get(i).getAreaList().get(j);
                    if (selectAreaData.getSchoolList() != null) {
                        changeSchoolData();
                    }
                    // The grade/class picker is built when the incoming area matches, so the class
                    // row works on the prefilled path even if the area has no school list.
                    changeClassData();
                }
                arealist_1.add(citydataList.get(i).getAreaList().get(j).getName());
            }
            arealist.add(arealist_1);
        }
        cityareaPopWindow.setPicker(citylist,arealist,true);
        cityareaPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Picker indexes follow the order in which citylist and arealist were built above.
                selectCity = citydataList.get(options1);
                selectAreaData = selectCity.getAreaList().get(option2);
                area_tv.setText(selectCity.getName() + selectAreaData.getName());
                if(selectAreaData.getSchoolList() != null){
                    changeSchoolData();
                }
                // School, grade and class belonged to the previous area, so they are cleared and
                // their labels reset.
                selectSchool = null;
                selectGradeCode = "";
                selectClassCode="";
                school_tv.setText("请选择学校");
                grade_tv.setText("请选择班级");
            }
        });
    }

    @Override
    public void showLoadFailMsg(String error) {

    }

    @Override
    public void onFailureGetCASData(String message, Exception e) {

    }

    /**
     * Builds the submit body from the current selections, turning node IDs into strings and adding
     * the stored user ID and the invite code from the intent. A JSONException is only logged, so
     * the object may come back with fewer keys.
     */
    private JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", sp.getString("userId",""));
            jsonObject.put("cityId",String.valueOf(selectCity.getNodeId()));
            jsonObject.put("areaId", String.valueOf(selectAreaData.getNodeId()));
            jsonObject.put("schoolId", String.valueOf(selectSchool.getNodeId()));
            jsonObject.put("classCode", selectClassCode);
            jsonObject.put("gradeCode", selectGradeCode);
            jsonObject.put("invitationCode",getIntent().getStringExtra("invitecode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Rebuilds the school name list for the selected area and preselects the school whose ID
     * matches the incoming schoolId. The picker's listener is replaced on each call, so it always
     * reads the current selectAreaData.
     */
    private void changeSchoolData(){
        schoolArray.clear();
        for(int i = 0; i < selectAreaData.getSchoolList().size(); i ++){
            if(String.valueOf(selectAreaData.getSchoolList().get(i).getNodeId()).equals(schoolId)){
                selectSchool = selectAreaData.getSchoolList().get(i);
            }
            schoolArray.add(selectAreaData.getSchoolList().get(i).getName());
        }
        schoolPopWindow.setPicker(schoolArray);
        schoolPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if(selectAreaData.getSchoolList() == null){
                    return;
                }
                // options1 indexes the school list in the same order as schoolArray.
                selectSchool = selectAreaData.getSchoolList().get(options1);
                school_tv.setText(selectSchool.getName());
                // A new school resets grade and class, so the picker is rebuilt and both codes are
                // cleared.
                changeClassData();
                selectGradeCode = "";
                selectClassCode="";
                grade_tv.setText("请选择班级");
            }
        });
    }

    /**
     * Grade and class names come from CreateData, and the same class list is added once per grade,
     * so every grade offers the same classes.
     */
    private void changeClassData(){
        gradeArray.clear();
        classArray.clear();
        classArray.clear();
        CreateData createData = new CreateData();
        gradeArray = createData.createGradeArray();
        for(int i = 0; i <gradeArray.size(); i ++){
            CreateData createClassData = new CreateData();
            ArrayList<String> arry = createClassData.createClassArray();
            classArray.add(arry);
        }
        classPopWindow.setPicker(gradeArray,classArray,true);
        classPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Codes are picker positions plus one; for example the third grade and first class
                // (options1 = 2, option2 = 0) give gradeCode "3" and classCode "1".
                selectGradeCode = String.valueOf(options1 + 1);
                selectClassCode = String.valueOf(option2 + 1);
                grade_tv.setText(gradeArray.get(options1) + classArray.get(options1).get(option2));
            }
        });
    }
    @Override
    public void executeResult(JSONObject result , int action){
        JSONObject infoObject = null;
        String inviter = "";
        String groupId = "";
        String inviterId = "";
        try {
            infoObject = result.getJSONObject("invitationCodeResponse");
            selectGradeId = result.getString("gradeId");
            classId = result.getString("classId");
            inviter = infoObject.getString("inviter");
            groupId = infoObject.getString("groupId");
            inviterId = infoObject.getString("inviterId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When city, area and school still equal the incoming IDs and the server's grade ID equals
        // the incoming grade ID, the join screen opens directly with the group, inviter and invite
        // code (request 1001). Otherwise a dialog shows the inviter text and lets the user choose
        // between creating a group and searching for one.
        if(cityId.equals(String.valueOf(selectCity.getNodeId())) && areaId.equals(String.valueOf(selectAreaData.getNodeId())) && schoolId.equals(String.valueOf(selectSchool.getNodeId())) && gradeId.equals(selectGradeId)){
            Intent intent = new Intent(this, CreateGroupOneActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("area", selectAreaData.getNodeId());
                jsonObject.put("school", selectSchool.getNodeId());
                jsonObject.put("gradecode", selectGradeCode);
                jsonObject.put("classcode", selectClassCode);
                jsonObject.put("grade", gradeId);
                jsonObject.put("groupclass", classId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Product, price and period are read from the "config" preferences under the keys as
            // spelled here, with empty strings as defaults.
            intent.putExtra("productId", sp.getString("productid", ""));
            intent.putExtra("price", sp.getString("price", ""));
            intent.putExtra("periodInMonth", sp.getString("peoridmonth", ""));
            intent.putExtra("groupId", groupId);
            intent.putExtra("inviterId", inviterId);
            intent.putExtra("jsondata", jsonObject.toString());
            // The action extra matches the request code, so the next screen can tell which path
            // opened it.
            intent.putExtra("action",1001);
            intent.putExtra("invitecode",getIntent().getStringExtra("invitecode"));
            startActivityForResult(intent, 1001);
        } else {
            // Both dialog choices start their screen with request 1000, which is the only request
            // code onActivityResult acts on; the positive button opens group creation with action
            // 1000, and the negative one opens the group search with type 2.
            infodialog = new ChangeInfodialog(this);
            infodialog.setMessage(inviter);
            infodialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(InviteBabyInfoActivity.this, CreateGroupOneActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("area", selectAreaData.getNodeId());
                        jsonObject.put("school", selectSchool.getNodeId());
                        jsonObject.put("gradecode", selectGradeCode);
                        jsonObject.put("classCode", selectClassCode);
                        jsonObject.put("grade", selectGradeId);
                        jsonObject.put("groupclass", classId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("productId", sp.getString("productid", ""));
                    intent.putExtra("price", sp.getString("price", ""));
                    intent.putExtra("periodInMonth", sp.getString("peoridmonth", ""));
                    intent.putExtra("jsondata", jsonObject.toString());
                    intent.putExtra("action",1000);
                    startActivityForResult(intent, 1000);
                    dialog.dismiss();
                }
            });
            infodialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(InviteBabyInfoActivity.this, GroupQueryActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("area", selectAreaData.getNodeId());
                        jsonObject.put("school", selectSchool.getNodeId());
                        jsonObject.put("gradecode", selectGradeCode);
                        jsonObject.put("classcode", selectClassCode);
                        jsonObject.put("grade", selectGradeId);
                        jsonObject.put("groupclass", classId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("productId", sp.getString("productid", ""));
                    intent.putExtra("price", sp.getString("price", ""));
                    intent.putExtra("periodInMonth", sp.getString("peoridmonth", ""));
                    intent.putExtra("jsondata", jsonObject.toString());
                    intent.putExtra("type",2);
                    startActivityForResult(intent,1000);

                    dialog.dismiss();
                }
            });
            infodialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:
                if(data != null){
                    boolean isClose = data.getBooleanExtra("close",false);
                    if(isClose){
                        setResult(resultCode,data);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginFailure(String message) {
        // A login failure from a presenter sends the user through the application's relogin flow.
        MyApplication.relogin(this);
    }
}
