/*
 * Shows the user's service entry screen. On creation it sends two requests keyed by the stored
 * user id: one for the family health archive, and one, tagged 38, for the service summary whose
 * remaining report count fills the counter text. The archive reply is cached, along with whether
 * any family member exists and a chosen policy code. The three entry rows read that cache when
 * tapped. Until the archive reply arrives every row tap is ignored, so the click handling depends
 * on executeHealthArchInfo having run first.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.vipcenter.VipCenterActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenter;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;
import com.bralario.aihealth.viewInterface.result.ResultView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyServiceActivity extends BaseActivity implements HealthArchView, View.OnClickListener, ResultView {
    /**
     * 返回
     */
    private ImageView back_btn;
    /**
     * 标题
     */
    private TextView top_title;
    /**
     * 服务入口布局
     */
    private RelativeLayout jiedu_relativelayout,ask_relativelayout,healthrecord_relativelayout;
    /**
     *剩余体检次数
     */
    private TextView tijian_count;
    /**
     * 配置SharedPreferences文件
     */
    private SharedPreferences sp;
    /**
     * 等待界面
     */
    private WaitDialog waitDialog;
    /**
     * 相应presenter
     */
    private HealthArchPresenter presenter;
    /**
     * 是否有家庭成员
     */
    private boolean hasFamiler = false;
    /**
     * 健康档案
     */
    private VerticalDialog dialog;
    /**
     * Archive from the last successful query; it stays null until the first reply, which is what
     * the click guards test.
     */
    private HealthArch healthArchData;
    /**
     * Copied from the archive reply; only the report-reading row uses it, and passes it on as a
     * string.
     */
    private int doctorId;
    private String expertName;
    /**
     * Built once in onCreate and reused each time the add-member prompt is confirmed, so its
     * extras are overwritten on each use.
     */
    private Intent addFamilerIntent;
    /**
     * Dialog for the no-readings-left case; its button handlers dismiss through this field rather
     * than through the dialog argument of the callback.
     */
    private VerticalDialog verticalDialogdialog;
    /**
     * Starts empty and stays empty when the archive has no members; otherwise
     * executeHealthArchInfo sets it, and it is forwarded to the add-member and record screens.
     */
    private String policyCode="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id read from this file is the only request parameter sent by this screen.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        waitDialog = new WaitDialog(this,"加载中");
        presenter = new HealthArchPresenterImpl(this);
        // mPresenter must exist before the tag 38 request below is sent.
        mPresenter = new ResultPresenterImpl(this);
        setContentView(R.layout.myservice_layout);

        tijian_count = (TextView) findViewById(R.id.tijian_count);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        jiedu_relativelayout = (RelativeLayout) findViewById(R.id.jiedu_relativelayout);
        ask_relativelayout = (RelativeLayout) findViewById(R.id.ask_relativelayout);
        healthrecord_relativelayout = (RelativeLayout) findViewById(R.id.healthrecord_relativelayout);
        addFamilerIntent = new Intent(this, AddFamilerActivity.class);
        top_title.setText("我的服务");

        // Shown before both requests; it is dismissed when the archive reply arrives or in
        // showFailMsg.
        waitDialog.showDialog();
        presenter.queryHealthArchInfo(configParams());//获取家庭成员信息
        // Tag 38 lets executeResult tell this reply apart; configParams builds a fresh parameter
        // object for each call.
        mPresenter.getResult(38,UrlConfig.AIServiceUrl_ehr+"ehr/myService",configParams());
        ask_relativelayout.setOnClickListener(this);
        healthrecord_relativelayout.setOnClickListener(this);
        jiedu_relativelayout.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }
    /**
     * 配置获取健康档案信息的参数
     * @return
     */
    private JSONObject configParams() {
        // A missing userId yields an empty customerId rather than no key; a JSONException is only
        // printed, and the object is returned with whatever was put.
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * 获取回的数据成功
     */
    @Override
    public void executeHealthArchInfo(HealthArch healthArchData) {
        waitDialog.dismissDialog();
        this.healthArchData = healthArchData;
        doctorId = this.healthArchData.getDoctorId();
        expertName = this.healthArchData.getDoctorName();
        // A null or empty member list both mean no family member, which later makes the record row
        // open the add-member prompt instead.
        if(healthArchData.getMemberArrayList() == null){
            hasFamiler = false;
        } else if(healthArchData.getMemberArrayList().size() == 0){
            hasFamiler = false;
        }else{
            hasFamiler = true;
            // Picks the first member with a non-empty policy code; if none has one, the assignment
            // after the test leaves the last member's code. For codes "", "P1", "P2" the loop
            // stops at "P1"; for "", "" it ends with "".
            for(int i =0;i<healthArchData.getMemberArrayList().size();i++){
                if(healthArchData.getMemberArrayList().get(i).getPolicyCode().length()>=1){
                    policyCode=healthArchData.getMemberArrayList().get(i).getPolicyCode();
                    break;
                }
                policyCode=healthArchData.getMemberArrayList().get(i).getPolicyCode();
            }
        }
    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    @Override
    public void showFailMsg(String result) {
        // Hides the waiting dialog and shows the failure message; the cached archive stays as it
        // was.
        waitDialog.dismissDialog();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1012) {
            waitDialog.showDialog();
            presenter.queryHealthArchInfo(configParams());//获取家庭成员信息
        }
    }
    ResultPresenter mPresenter;
    @Override
    public void executeResult(JSONObject result, int callBackTag) {
        try {
            // Any other tag is ignored.
            switch (callBackTag) {
                case 38:
                    // In org.json, JSONObject.NULL.equals(null) is true, so a JSON null count is
                    // skipped and the text is left unchanged; a missing key throws and is only
                    // printed.
                    if(!result.get("healthReportTimes").equals(null)){
                        // A count of zero or more shows as 剩余N次, for example 3 gives 剩余3次; a
                        // negative count clears the text.
                        if(result.getInt("healthReportTimes")>=0){
                            tijian_count.setText("剩余"+result.getInt("healthReportTimes")+"次");
                        }else if(result.getInt("healthReportTimes")==0){
                            tijian_count.setText("剩余0次");
                        }else if(result.getInt("healthReportTimes")<0){
                            tijian_count.setText("");
                        }
                    }
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.healthrecord_relativelayout:
                // Taps before the archive reply arrives do nothing.
                if(healthArchData == null)
                return;
                // Without members the user is asked to add one first; confirming opens
                // AddFamilerActivity with request code 1012, the family code and the chosen policy
                // code.
                if(!hasFamiler){
                    dialog = new VerticalDialog(MyServiceActivity.this);
                    dialog.setTitle("提示", getResources().getColor(R.color.text_color_3),View.VISIBLE);
                    dialog.setMessage("请先完善本人或家人信息，再添加健康档案",View.VISIBLE);
                    dialog.setPositiveButton("确定",getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addFamilerIntent.putExtra("familycode",healthArchData.getFamilyCode());
                            addFamilerIntent.putExtra("policyCode",policyCode);
                            addFamilerIntent.putExtra("type", 1);
                            addFamilerIntent.putExtra("createTypeId", 1);
                            startActivityForResult(addFamilerIntent, 1012);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消",getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // With members, the record screen gets the full member list and the archive's
                // family, doctor and policy details, using request code 1014.
                Intent intent = new Intent(MyServiceActivity.this, BasicHealthRecords.class);
                //将familymember传递过去
                intent.putParcelableArrayListExtra("familymember", healthArchData.getMemberArrayList());
                //将familycode传递过去
                intent.putExtra("familycode", healthArchData.getFamilyCode());
                intent.putExtra("doctorId", healthArchData.getDoctorId());
                intent.putExtra("expertName", healthArchData.getDoctorName());
                intent.putExtra("isadd", false);
                intent.putExtra("policyCode",policyCode);
                intent.putExtra("isHaveDoctor",healthArchData.getIsHaveDoctor());
                intent.putExtra("familyId",healthArchData.getFamilyId());
                intent.putExtra("doctorIsEnable",healthArchData.getDoctorIsEnable());
                startActivityForResult(intent, 1014);
                break;
            case R.id.jiedu_relativelayout:
                if(healthArchData == null)
                return;
                // This gate uses the archive's report count, not the tag 38 count shown on screen;
                // any non-zero value opens report creation.
                if(healthArchData.getHealthReportTimes()!=0){
                    Intent intent2=new Intent(this,CreateBodyReportActivity.class);
                    intent2.putExtra("healthReportTimes",healthArchData.getHealthReportTimes());
                    intent2.putExtra("doctorId",doctorId+"");
                    startActivity(intent2);
                }else{
                    verticalDialogdialog=new VerticalDialog(MyServiceActivity.this);
                    verticalDialogdialog.setTitle("温馨提醒", Color.BLACK, View.VISIBLE);
                    verticalDialogdialog.setMessage("您的体验次数已用完，成为会员或购买爱心保险可获得免费解读服务", View.VISIBLE);
                    // The button set as positive is labelled 取消 and only closes the dialog; the
                    // one set as negative, labelled 确定, closes it and opens the VIP centre with
                    // request code 1002.
                    verticalDialogdialog.setPositiveButton("取消", Color.BLACK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface confirmdialog, int which) {
                            verticalDialogdialog.dismiss();
                        }
                    });
                    verticalDialogdialog.setNegativeButton("确定", Color.BLACK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                            Intent intent3 = new Intent(MyServiceActivity.this, VipCenterActivity.class);
                            startActivityForResult(intent3, 1002);
                        }
                    });
                    verticalDialogdialog.show();
                }
                break;
            case R.id.ask_relativelayout:
                if(healthArchData == null)
                return;
                // A family id of 0 is treated as having no health archive yet, so the user is only
                // told to create one.
                if(healthArchData.getFamilyId()==0){
                    Toast.makeText(this,"为了更好地为您服务，请您先建立健康档案",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent4 = new Intent(this, OnlineActivity.class);
                    // The doctor id is sent as a string, unlike the integer extra the record
                    // screen receives.
                    intent4.putExtra("doctorTab", "N");
                    intent4.putExtra("doctorId", String.valueOf(healthArchData.getDoctorId()));
                    startActivity(intent4);
                }

                break;
        }
    }
}
