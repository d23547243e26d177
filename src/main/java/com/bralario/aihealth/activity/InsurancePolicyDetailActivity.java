/*
 * Shows one group insurance policy and starts the follow-up actions on it. onCreate builds both
 * presenters and the views, then asks BaodanDetailPresenter for the policy using ids from the
 * launching Intent. The presenter answers through showBaodanDetail, which fills the views, keeps
 * the policy in selectBaodan and switches between the active-policy layout and the surrendered
 * layout. Clicks open other screens with the same Intent ids, post an invoice request directly, or
 * ask ResultPresenter whether surrender is allowed, which executeResult decides. When the
 * surrender screen returns result 1008, the detail is reloaded and 1008 is handed on to this
 * screen's own caller.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.ArithDialog;
import com.bralario.aihealth.javabean.Baodan;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.baodan.BaodanDetailPresenter;
import com.bralario.aihealth.presenter.baodan.BaodanDetailPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.baodan.BaodanDetailView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InsurancePolicyDetailActivity extends BaseActivity implements BaodanDetailView,View.OnClickListener,ResultView {
    private ImageView back_btn;
    private TextView top_title;
    private TextView groupname_tv;//团体名称
    private TextView policycode_tv;//保单号
    private TextView toubao_name_tv;//投保人姓名
    private TextView beibao_name_tv;//被保险人姓名
    private TextView schoolname_tv;//学校名称
    private TextView grade_tv;//年纪班级
    private TextView price_tv;//保费
    /**
     * Holds an empty Baodan until showBaodanDetail replaces it with the loaded policy; the click
     * handlers and executeResult read contract code, group name and ids from it.
     */
    private Baodan selectBaodan = new Baodan();
    private TextView starttime_tv;//开始时间
    private TextView endtime_tv;//结束时间
    private TextView elect_policy;//电子保单
    private TextView elect_note;//电子发票
    private TextView claim_know;//理赔须知
    private TextView exit_insurance;//退保
    private TextView total_amount;//退保金额
    private TextView baoquan_edit;//保全
    private Button method_btn;
    private ImageView contract_iv;

    private TextView status_tv;

    private LinearLayout baodan_layout,tuibao_layout;

    /**
     * Reset at the start of each quit check. It is false when the latest check refused quitting,
     * and reason then holds the message shown instead of opening TuibaoActivity.
     */
    private boolean canQuit = true;
    private String reason = "";

    BaodanDetailPresenter presenter;
    ResultPresenter resultPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters take this activity as their view, so their results come back through
        // showBaodanDetail, executeResult and the other interface callbacks below.
        presenter = new BaodanDetailPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        setContentView(R.layout.baodan_detail_layout);
        initView();
        // Must run after initView, because showBaodanDetail writes into the views that initView
        // looks up.
        presenter.getBaodanDetail(configParams());
    }

    private void initView() {
        back_btn = (ImageView)findViewById(R.id.back_btn);
        top_title = (TextView)findViewById(R.id.top_title);
        groupname_tv = (TextView)findViewById(R.id.groupname_tv);
        policycode_tv = (TextView)findViewById(R.id.policycode_tv);
        status_tv = (TextView)findViewById(R.id.status_tv);
        toubao_name_tv = (TextView)findViewById(R.id.toubao_name_tv);
        beibao_name_tv = (TextView)findViewById(R.id.beibao_name_tv);
        schoolname_tv = (TextView)findViewById(R.id.school_name_tv);
        grade_tv = (TextView)findViewById(R.id.grade_tv);
        price_tv = (TextView)findViewById(R.id.price_tv);
        starttime_tv = (TextView)findViewById(R.id.starttime_tv);
        endtime_tv = (TextView)findViewById(R.id.endtime_tv);
        elect_policy = (TextView)findViewById(R.id.elect_policy);
        elect_note = (TextView)findViewById(R.id.elect_note);
        claim_know = (TextView)findViewById(R.id.claim_know);
        exit_insurance = (TextView)findViewById(R.id.exit_insurance);
        baoquan_edit = (TextView)findViewById(R.id.baoquan_edit);
        method_btn = (Button)findViewById(R.id.method_btn);
        baodan_layout = (LinearLayout)findViewById(R.id.baodan_layout);
        tuibao_layout = (LinearLayout)findViewById(R.id.tuibao_layout);
        total_amount = (TextView)findViewById(R.id.total_amount);
        contract_iv = (ImageView)findViewById(R.id.contract_iv);

        top_title.setText("保单详情");
        back_btn.setOnClickListener(this);
        elect_policy.setOnClickListener(this);
        elect_note.setOnClickListener(this);
        claim_know.setOnClickListener(this);
        exit_insurance.setOnClickListener(this);
        baoquan_edit.setOnClickListener(this);
        method_btn.setOnClickListener(this);

        // Sets a first layout from the Intent before any data arrives: "Y" hides the policy
        // actions, and any other value or a missing extra hides the surrender section.
        // showBaodanDetail later sets both visibilities again from the loaded policy.
        if (getIntent().hasExtra("isQuitFlag")) {
            if(getIntent().getStringExtra("isQuitFlag").equals("Y")){
                baodan_layout.setVisibility(View.GONE);
            }else {
                tuibao_layout.setVisibility(View.GONE);
            }
        } else {
            tuibao_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Request body for the detail query: groupContractId is added only when a contractId extra
     * exists, while applicantId and insuredId are always put.
     */
    JSONObject configParams(){
        JSONObject object = new JSONObject();
        try {
            if (getIntent().hasExtra("contractId")){
                object.put("groupContractId",getIntent().getStringExtra("contractId"));
            }
            object.put("applicantId",getIntent().getStringExtra("applicantId"));
            object.put("insuredId",getIntent().getStringExtra("insuredId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Body for the surrender check; unlike configParams, it sends the contract id under the key
     * contractId.
     */
    JSONObject configCanQuitParams(){
        JSONObject object = new JSONObject();
        try {
            object.put("contractId",getIntent().getStringExtra("contractId"));
            object.put("applicantId",getIntent().getStringExtra("applicantId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Body for the invoice request, built from the same three Intent ids.
     */
    JSONObject configelectNoteParams(){
        JSONObject object = new JSONObject();
        try {
            object.put("contractId",getIntent().getStringExtra("contractId"));
            object.put("insuredId",getIntent().getStringExtra("insuredId"));
            object.put("applicantId",getIntent().getStringExtra("applicantId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Load failures are ignored here, so the screen keeps whatever it last showed.
     */
    @Override
    public void showLoadFailMsg() {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    @Override
    public void showBaodanDetail(Baodan baodan) {
        this.selectBaodan = baodan;
        groupname_tv.setText(baodan.getGroupName());
        // The contract code is formatted into the R.string.policycode template string.
        String code = String.format(getResources().getString(R.string.policycode),String.valueOf(baodan.getContractCode()));
        policycode_tv.setText(code);
        toubao_name_tv.setText(baodan.getApplicantName());
        beibao_name_tv.setText(baodan.getInsuredName());
        schoolname_tv.setText(baodan.getSchool());
        // Grade and class are joined with no separator.
        grade_tv.setText(baodan.getGrade()+baodan.getGroupclass());
        price_tv.setText(baodan.getPrice());
        // invalidDate must be a numeric millisecond string. One day (86,400,000 ms) is subtracted
        // and the result is labelled 24时, so a policy invalid from midnight on the 10th shows as
        // ending on the 9th at 24时.
        long time = Long.parseLong(baodan.getInvalidDate())-86400000;
        starttime_tv.setText(StringUtil.stampToDate(baodan.getValidDate())+"    0时");
        endtime_tv.setText(StringUtil.stampToDate(String.valueOf(time))+"    24时");
        // The remark field is used as the image URL for the contract picture.
        Picasso.with(this).load(baodan.getRemark()).into(contract_iv);
        // The surrender amount is filled in only for policies whose quit flag is "Y".
        if (selectBaodan.isQuitFlag().equals("Y")){
            total_amount.setText(baodan.getAmount()+"元");
        }
        // For a policy that is not surrendered, status 1 and 2 each set a label. Status 2 also
        // hides the four action links. Any other status leaves status_tv and the links as they
        // were.
        if(selectBaodan.isQuitFlag().equals("Y")){
            status_tv.setText("已退保");
            baodan_layout.setVisibility(View.GONE);
            tuibao_layout.setVisibility(View.VISIBLE);
        }else {
            baodan_layout.setVisibility(View.VISIBLE);
            tuibao_layout.setVisibility(View.GONE);

            if (selectBaodan.getStatus()==1){
                status_tv.setText("已承保");
            }else if (selectBaodan.getStatus()==2){
                elect_policy.setVisibility(View.GONE);
                elect_note.setVisibility(View.GONE);
                exit_insurance.setVisibility(View.GONE);
                baoquan_edit.setVisibility(View.GONE);
                status_tv.setText("已结束");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking; every start here is paired with the end in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.backbtn:
                this.finish();
                break;
            case R.id.elect_policy:
                // The contract screen gets the three ids from the Intent and the code and group
                // name from the loaded policy.
                Intent intent = new Intent(this,InsuranceContractActivity.class);
                intent.putExtra("contractId",getIntent().getStringExtra("contractId"));
                intent.putExtra("insuredId",getIntent().getStringExtra("insuredId"));
                intent.putExtra("applicantId",getIntent().getStringExtra("applicantId"));
                intent.putExtra("contractCode",selectBaodan.getContractCode());
                intent.putExtra("groupname", selectBaodan.getGroupName());
                startActivity(intent);
                break;
            case R.id.elect_note:
                // The invoice request bypasses the presenters and handles its reply inline.
                OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The code arrives as a string and is parsed. Only 100000 counts as
                            // success, and then the data field is opened as a URI with
                            // ACTION_VIEW. Any other code shows the server message, and a JSON
                            // error is only logged.
                            if (Integer.valueOf(object.getString("code")).equals(100000)) {
                                Intent intent1 = new Intent();
                                intent1.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(object.getString("data"));
                                intent1.setData(content_url);
                                startActivity(intent1);
                            }else {
                                Toast.makeText(InsurancePolicyDetailActivity.this,object.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onSuccess(InputStream inputStream) {

                    }

                    @Override
                    public void onSuccess(byte[] response) {

                    }

                };
                OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "groupcontract/invoice",configelectNoteParams(),callback);
                break;
            case R.id.claim_know:
                Intent intentW = new Intent(this,WebViewActivity.class);
                intentW.putExtra("title","理赔须知");
                intentW.putExtra("url","http://www.health-app.example/app/claims.html");
                startActivity(intentW);
                break;
            case R.id.exit_insurance:
                // The answer arrives in executeResult; 0 is passed as the request id.
                resultPresenter.getResult(0,UrlConfig.AIServiceUrl + "groupcontract/quit/query",configCanQuitParams());
                break;
            case R.id.baoquan_edit:
                Intent intent2 = new Intent(this,InsuranceChangeActivity.class);
                intent2.putExtra("contractId",getIntent().getStringExtra("contractId"));
                intent2.putExtra("insuredId",getIntent().getStringExtra("insuredId"));
                intent2.putExtra("applicantId",getIntent().getStringExtra("applicantId"));
                startActivity(intent2);
                break;
            case R.id.method_btn:
                // The dialog's positive button only dismisses it.
                final ArithDialog dialog = new ArithDialog(this);
                dialog.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确定按钮返回
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;
        }
    }

    /**
     * Resets the decision, then checks claiming, contractValid and endorsing in that order. Each
     * failing check overwrites reason, so the last one wins: claiming true with endorsing true
     * shows the endorsing message. If a field is missing or not a boolean, quitting is refused
     * with whatever reason was set before the error, which may be empty.
     */
    @Override
    public void executeResult(JSONObject jsonObject, int start) {
        canQuit = true;
        reason = "";
        try {
            if (jsonObject.getBoolean("claiming")){
                canQuit = false;
                reason = "正在理赔,不能退保";
            }
            if(!jsonObject.getBoolean("contractValid")){
                canQuit = false;
                reason = "保单未生效，不能退保";
            }
            if(jsonObject.getBoolean("endorsing")){
                canQuit = false;
                reason = "正在保全中，不能退保";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            canQuit = false;
        }

        if(canQuit){
            // The surrender screen receives groupId and applicantId from the loaded policy, not
            // from the Intent, and is started with request code 1008.
            Intent intent1 = new Intent(this, TuibaoActivity.class);
            intent1.putExtra("groupId", selectBaodan.getGroupId());
            intent1.putExtra("applicantId", selectBaodan.getApplicantId());
            startActivityForResult(intent1, 1008);
        }else {
            Toast.makeText(this,reason,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    /**
     * Progress callbacks do nothing on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
    /**
     * Only the result code is checked, not the request code. On 1008 this screen returns 1008 to
     * its own caller and reloads the detail so the status and layouts show the surrender.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1008){
            setResult(1008);
            presenter.getBaodanDetail(configParams());
        }
    }
}
