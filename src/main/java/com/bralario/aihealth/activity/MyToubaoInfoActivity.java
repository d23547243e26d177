/*
 * Shows a read-only insurance application (applicant, insured person, school and class) for one
 * group and applicant. onCreate binds the views, then requests the proposal info with tag 2, using
 * the groupId and applicantId extras of the launching intent. executeResult copies the reply's
 * fields into the text views in a fixed order. A login failure sends the user to log in again, and
 * resume and pause report page views to Umeng analytics.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyToubaoInfoActivity extends BaseActivity implements ResultView {
    /**
     * Display-only text views, filled only by executeResult.
     */
    private TextView toubaoname_edit,toubao_idcard_edit,phone_edit,beibaoname_edit,beibaoidcard_edit,yibao_idcard_edit,top_title,
            school_name_tv,shuishou_tv,class_name_tv,cardtype_tv,toubao_sex_tv,relation_tv,beibao_cardtype_tv,beibao_sex_tv,toubaoren_card_vaildtime,beibaoren_card_vaildtime;
    private ResultPresenter presenter;
    private ImageView back_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ResultPresenterImpl(this);
        setContentView(R.layout.mytoubao_info);
        initView();
        // Views must be bound first, since the reply fills them.
        presenter.getResult(2, UrlConfig.AIServiceUrl+"insurance/proposalInfo", configParams());
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        toubaoname_edit = (TextView) findViewById(R.id.toubaoname_edit);
        toubao_idcard_edit = (TextView) findViewById(R.id.toubao_idcard_edit);
        phone_edit = (TextView) findViewById(R.id.phone_edit);
        beibaoname_edit = (TextView) findViewById(R.id.beibaoname_edit);
        beibaoidcard_edit = (TextView) findViewById(R.id.beibaoidcard_edit);
        yibao_idcard_edit = (TextView) findViewById(R.id.yibao_idcard_edit);
        top_title = (TextView) findViewById(R.id.top_title);
        school_name_tv = (TextView) findViewById(R.id.school_name_tv);
        shuishou_tv = (TextView) findViewById(R.id.shuishou_tv);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        cardtype_tv = (TextView) findViewById(R.id.cardtype_tv);
        toubao_sex_tv = (TextView) findViewById(R.id.toubao_sex_tv);
        relation_tv = (TextView) findViewById(R.id.relation_tv);
        beibao_cardtype_tv = (TextView) findViewById(R.id.beibao_cardtype_tv);
        beibao_sex_tv = (TextView) findViewById(R.id.beibao_sex_tv);
        toubaoren_card_vaildtime = (TextView) findViewById(R.id.toubaoren_card_vaildtime);
        beibaoren_card_vaildtime = (TextView) findViewById(R.id.beibaoren_card_vaildtime);
        top_title.setText(getResources().getString(R.string.group_info));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private JSONObject configParams() {
        JSONObject object = new JSONObject();
        try {
            // A missing extra gives a null value, and org.json's put with a null value removes the
            // key, so the request then lacks that field.
            object.put("groupId", getIntent().getStringExtra("groupId"));
            object.put("applicantId", getIntent().getStringExtra("applicantId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void executeResult(JSONObject result, int callBackTag) {
        // callBackTag is not checked, since this screen sends only the one request. Fields are set
        // in order and the first missing key throws, so every later view keeps its layout text;
        // for example, a reply without "school" leaves the whole screen unfilled.
        try {
            school_name_tv.setText(result.getString("school"));
            // Grade and class are joined with no separator.
            class_name_tv.setText(result.getString("grade") + result.getString("clazz"));
            toubaoname_edit.setText(result.getString("applicantName"));
            cardtype_tv.setText(result.getString("applicantIdType"));
            // A JSON null validity flag leaves the applicant's validity text unset. Y means a
            // permanent ID; any other value shows the deadline converted by
            // StringUtil.stampToDate.
            if(!result.get("applicantIsLongTime").equals(null)){
                if(result.getString("applicantIsLongTime").equals("Y")){
                    toubaoren_card_vaildtime.setText("长期有效");
                }else{
                    toubaoren_card_vaildtime.setText("截至"+ StringUtil.stampToDate(result.getString("applicantDeadLine")));
                }
            }
            toubao_idcard_edit.setText(result.getString("applicantIdNumber"));
            toubao_sex_tv.setText(result.getString("applicantGender"));
            phone_edit.setText(result.getString("applicantMobile"));
            beibaoname_edit.setText(result.getString("insuredPersonName"));
            beibao_cardtype_tv.setText(result.getString("insuredPersonIdType"));
            beibaoidcard_edit.setText(result.getString("insuredPersonIdNumber"));
            beibao_sex_tv.setText(result.getString("insuredPersonGender"));
            // Unlike the applicant's, the insured person's validity is judged by the deadline
            // itself: a JSON null deadline counts as permanent.
            if(result.get("insuredPersonDeadLine").equals(null)){
                beibaoren_card_vaildtime.setText("长期有效");
            }else{
                beibaoren_card_vaildtime.setText("截至"+StringUtil.stampToDate(result.getString("insuredPersonDeadLine")));
            }
            // The tax type is optional and is shown only when it is not JSON null.
            if(!result.get("applicantIdTaxType").equals(null)){
                shuishou_tv.setText(result.getString("applicantIdTaxType"));
            }
            yibao_idcard_edit.setText(result.getString("insuredPersonSocialNumber"));
            relation_tv.setText(result.getString("relationToInsured"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onLoginFailure(String msg) {
        // Shows the server message before handing over to MyApplication.relogin.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same local class name so Umeng can pair them.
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
    public void showLoadFailMsg(String msg) {

    }
}
