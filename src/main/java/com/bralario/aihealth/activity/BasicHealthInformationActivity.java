/*
 * Shows one family member's basic health record. onCreate reads the memberId extra, binds the
 * views, and asks FamilyMemberPresenterImpl for that member's detail. The presenter reports back
 * through executeFamilyMember, onFailure or onLoginFailure on this view. The callback reads two
 * JSON objects from the member, the anamnesis record and the personal habit record. It shows a
 * labelled line for each non-empty value and reveals the section that holds it, and when nothing
 * can be shown the scroll view is swapped for the no-data layout.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenterImpl;
import com.bralario.aihealth.viewInterface.member.FamilyMemberView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHealthInformationActivity extends BaseActivity implements View.OnClickListener,FamilyMemberView{

    private ImageView back_upload_01;
    private TextView bhi_jzbs;
    private TextView bhi_gms;
    private TextView bhi_xbs;
    private TextView bhi_jws;
    private TextView bhi_xys;
    private TextView bhi_yjs;
    private TextView bhi_ysxg;
    private TextView bhi_ydxg;
    private FamilyMemberPresenterImpl presenter;
    private String memberId;
    private TextView top_title;
    /**
     * Starts false and is only ever set to true, by any field that gets displayed; after all eight
     * checks a false value switches the screen to the no-data layout.
     */
    private boolean isNullShow=false;
    private LinearLayout bhi_ll_top;
    private LinearLayout bhi_ll_bottom;
    private LinearLayout bhi_noData;
    private ScrollView bhi_sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_health_information);
        // If the extra is missing this is null, and JSONObject.put with a null value removes the
        // key, so the request then carries no memberId at all.
        memberId = getIntent().getStringExtra("memberId");
        // Views are bound before the request is sent so that the presenter callback finds every
        // field already assigned.
        initView();
        initData();
    }

    private void initData() {
        // The presenter is given this activity as its FamilyMemberView, and all results come back
        // through the callbacks below.
        presenter = new FamilyMemberPresenterImpl(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getFamilyMemberDetail(jsonObject);
    }

    private void initView() {
        back_upload_01 = (ImageView) findViewById(R.id.back_btn);
        bhi_jzbs = (TextView) findViewById(R.id.bhi_jzbs);
        bhi_gms = (TextView) findViewById(R.id.bhi_gms);
        bhi_xbs = (TextView) findViewById(R.id.bhi_xbs);
        bhi_jws = (TextView) findViewById(R.id.bhi_jws);
        bhi_xys = (TextView) findViewById(R.id.bhi_xys);
        bhi_yjs = (TextView) findViewById(R.id.bhi_yjs);
        bhi_ysxg = (TextView) findViewById(R.id.bhi_ysxg);
        bhi_ydxg = (TextView) findViewById(R.id.bhi_ydxg);
        bhi_ll_top = (LinearLayout) findViewById(R.id.bhi_ll_top);
        bhi_ll_bottom = (LinearLayout) findViewById(R.id.bhi_ll_bottom);
        back_upload_01.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("基础健康信息");
        bhi_noData = (LinearLayout) findViewById(R.id.bhi_noData);
        bhi_sv = (ScrollView) findViewById(R.id.bhi_sv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void executeFamilyMember(FamilyMember familyMember) {
        Log.d("基础健康信息界面",familyMember.toString());
        if(familyMember!=null){
            // If either JSON object is missing, no section can be filled, so the whole scroll view
            // is replaced by the no-data layout without checking any field.
            if(familyMember.getEhrAnamnesis()==null||familyMember.getEhrPersonHabit()==null){
                bhi_sv.setVisibility(View.GONE);
                bhi_noData.setVisibility(View.VISIBLE);
            }else{
            // optString reads an absent key as an empty string, so a missing key only hides its
            // own field; getString reads the text once the value is known to be present.
            try {
                // A field is shown only when its text is neither empty nor the literal null, which
                // is how a JSON null reads back through optString; for example, a
                // familyMecidalHistory of null hides bhi_jzbs.
                if(familyMember.getEhrAnamnesis().optString("familyMecidalHistory")!=null&&
                        !familyMember.getEhrAnamnesis().optString("familyMecidalHistory").equals("")&&
                        !familyMember.getEhrAnamnesis().optString("familyMecidalHistory").equals("null")
                        ){
                    bhi_jzbs.setVisibility(View.VISIBLE);
                    bhi_jzbs.setText("家族病史："+familyMember.getEhrAnamnesis().getString("familyMecidalHistory"));
                    // Anamnesis fields reveal the top section; it is only ever made visible here,
                    // so its hidden state comes from the layout.
                    bhi_ll_top.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_jzbs.setVisibility(View.GONE);
                }
                if(familyMember.getEhrAnamnesis().optString("allergicHistory")!=null&&
                        !familyMember.getEhrAnamnesis().optString("allergicHistory").equals("")&&
                        !familyMember.getEhrAnamnesis().optString("allergicHistory").equals("null")
                       ){
                    bhi_gms.setVisibility(View.VISIBLE);
                    bhi_gms.setText("过敏史："+familyMember.getEhrAnamnesis().getString("allergicHistory"));
                    bhi_ll_top.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_gms.setVisibility(View.GONE);
                }
                if(familyMember.getEhrAnamnesis().optString("presentDisease")!=null&&
                        !familyMember.getEhrAnamnesis().optString("presentDisease").equals("")&&
                        !familyMember.getEhrAnamnesis().optString("presentDisease").equals("null")){
                    bhi_xbs.setVisibility(View.VISIBLE);
                    bhi_xbs.setText("现病史："+familyMember.getEhrAnamnesis().getString("presentDisease"));
                    bhi_ll_top.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_xbs.setVisibility(View.GONE);
                }
                if(familyMember.getEhrAnamnesis().optString("anamnesis")!=null&&
                        (!familyMember.getEhrAnamnesis().optString("anamnesis").equals("")&
                        !familyMember.getEhrAnamnesis().optString("anamnesis").equals("null"))){
                    bhi_jws.setVisibility(View.VISIBLE);
                    bhi_jws.setText("既往史："+familyMember.getEhrAnamnesis().getString("anamnesis"));
                    bhi_ll_top.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_jws.setVisibility(View.GONE);
                    bhi_jws.setText("既往史："+"暂无该项数据");
                }
                // Habit fields fill the bottom section in the same way the anamnesis fields fill
                // the top one, and also mark isNullShow.
                if(familyMember.getEhrPersonHabit().optString("smokingHistory")!=null&&
                        !familyMember.getEhrPersonHabit().optString("smokingHistory").equals("")&&
                        !familyMember.getEhrPersonHabit().optString("smokingHistory").equals("null")){
                    bhi_xys.setVisibility(View.VISIBLE);
                    bhi_xys.setText("吸烟史："+familyMember.getEhrPersonHabit().getString("smokingHistory"));
                    bhi_ll_bottom.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_xys.setVisibility(View.GONE);
                }
                if(familyMember.getEhrPersonHabit().optString("alcoholIntakeHistory")!=null&&
                        !familyMember.getEhrPersonHabit().optString("alcoholIntakeHistory").equals("")&&
                        !familyMember.getEhrPersonHabit().optString("alcoholIntakeHistory").equals("null")){
                    bhi_yjs.setVisibility(View.VISIBLE);
                    bhi_yjs.setText("饮酒史："+familyMember.getEhrPersonHabit().getString("alcoholIntakeHistory"));
                    bhi_ll_bottom.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_yjs.setVisibility(View.GONE);
                }
                if(familyMember.getEhrPersonHabit().optString("eatingHabits")!=null&&
                        !familyMember.getEhrPersonHabit().optString("eatingHabits").equals("")&&
                        !familyMember.getEhrPersonHabit().optString("eatingHabits").equals("null")){
                    bhi_ysxg.setVisibility(View.VISIBLE);
                    bhi_ysxg.setText("饮食习惯："+familyMember.getEhrPersonHabit().getString("eatingHabits"));
                    bhi_ll_bottom.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_ysxg.setVisibility(View.GONE);
                }
                if(familyMember.getEhrPersonHabit().optString("sportHabits")!=null&&
                        !familyMember.getEhrPersonHabit().optString("sportHabits").equals("")&&
                        !familyMember.getEhrPersonHabit().optString("sportHabits").equals("null")){
                    bhi_ydxg.setVisibility(View.VISIBLE);
                    bhi_ydxg.setText("运动习惯："+familyMember.getEhrPersonHabit().getString("sportHabits"));
                    bhi_ll_bottom.setVisibility(View.VISIBLE);
                    isNullShow = true;
                }else{
                    bhi_ydxg.setVisibility(View.GONE);
                }
                // Reached only when all eight checks ran without an exception; if none of them
                // displayed anything, the no-data layout replaces the scroll view.
                if(isNullShow==false){
                    bhi_sv.setVisibility(View.GONE);
                    bhi_noData.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }}
        }
    }

    @Override
    public void onFailure(String msg) {
        Log.d("基础健康信息界面",msg);
    }

    @Override
    public void onLoginFailure(String msg) {
        MyApplication.relogin(this);
    }


    /**
     * This screen only requests one member's detail, so the list callback has nothing to do.
     */
    @Override
    public void executeFamilyMemberList(List<FamilyMember> familyMembers) {

    }
}
