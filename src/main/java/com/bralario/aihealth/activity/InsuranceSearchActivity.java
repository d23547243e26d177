/*
 * Searches group insurance policies by the insured person's name, document type and document
 * number. Pressing search runs the input checks in order; only when all pass does ResultPresenter
 * post configParams to the search endpoint. executeResult parses groupContractList and opens
 * MyPolicyActivity with the list, or reports that nothing was found. idType is shared state: the
 * picker listener sets it and configParams sends it, along with the user id read from the "config"
 * preferences.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.javabean.Baodan;
import com.bralario.aihealth.parser.BaodanParser;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceSearchActivity extends BaseActivity implements ResultView{
    private TextView top_title;
    private ImageView back_btn;
    private EditText beibaoname_edit;//姓名
    private EditText beibaoidcard_edit;//证件号
    private Button searchbtn;//查询
    private TextView beibao_cardtype_tv;//证件类型


    OptionsPopupWindow cardtypePopwindow;//证件类型PopupWindow

    private ResultPresenter presenter;

    /**
     * Picker position i is shown as AppConfig.cardtypeStr[i] and sent as AppConfig.cardtype[i], so
     * both arrays must share the same order; the default is the first type.
     */
    private String idType = AppConfig.cardtype[0];
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ResultPresenterImpl(this);
        // The preferences are read only in configParams, for the stored userId.
        sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);

        setContentView(R.layout.query_insurance_layout);
        initView();
    }

    private void initView() {
        top_title = (TextView)findViewById(R.id.top_title);
        back_btn = (ImageView)findViewById(R.id.back_btn);
        beibao_cardtype_tv = (TextView)findViewById(R.id.beibao_cardtype_tv);
        searchbtn = (Button)findViewById(R.id.searchbtn);
        beibaoname_edit = (EditText)findViewById(R.id.beibaoname_edit);
        beibaoidcard_edit = (EditText)findViewById(R.id.beibaoidcard_edit);

        top_title.setText("保单查询");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsuranceSearchActivity.this.finish();
            }
        });

        //查询
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order (empty name, invalid name, empty number, invalid number),
                // and the first failure shows its toast and stops the search.
                if (beibaoname_edit.getText().toString().length()==0){
                    Toast.makeText(InsuranceSearchActivity.this,"请输入被保险人姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isValidName(beibaoname_edit.getText().toString())){
                    Toast.makeText(InsuranceSearchActivity.this,"请输入正确的姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (beibaoidcard_edit.getText().toString().length() == 0){
                    Toast.makeText(InsuranceSearchActivity.this, "请输入证件号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The number is checked by IDCardValidate whatever type is selected. A non-empty
                // return rejects it; if the call throws, errorInfo stays empty and the search goes
                // ahead.
                String code = beibaoidcard_edit.getText().toString();
                String errorInfo = "";
                try {
                    errorInfo = StringUtil.IDCardValidate(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!"".equals(errorInfo)){
                    Toast.makeText(InsuranceSearchActivity.this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 0 is the request id; the reply comes back through executeResult.
                presenter.getResult(0,UrlConfig.AIServiceUrl + "groupcontract/insuredPerson/search",configParams());
            }
        });

        beibao_cardtype_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the type picker anchored to the bottom of the screen.
                cardtypePopwindow.showAtLocation(beibao_cardtype_tv, Gravity.BOTTOM, 0, 0);
            }
        });
        // Created after its click listener is attached; the listener reads the field only on a
        // click, after onCreate has set it.
        cardtypePopwindow = new OptionsPopupWindow(this);
        initData();
    }

    private void initData(){
        final ArrayList<String> cardArray = new ArrayList<String>();
        // Copies the display labels into the list the picker requires.
        for (int i=0 ;i<AppConfig.cardtypeStr.length;i++){
            cardArray.add(AppConfig.cardtypeStr[i]);
        }

        cardtypePopwindow.setPicker(cardArray);
        cardtypePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                beibao_cardtype_tv.setText(cardArray.get(options1));
                // Only the first-level position is used; the other two are ignored.
                idType= AppConfig.cardtype[options1];
            }
        });
    }

    JSONObject configParams(){
        JSONObject object = new JSONObject();
        try {
            object.put("name",beibaoname_edit.getText().toString());
            object.put("idType",idType);
            object.put("idNumber",beibaoidcard_edit.getText().toString());
            // customerId falls back to an empty string when no userId is stored.
            object.put("customerId",sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void executeResult(JSONObject jsonObject, int start) {
        try {
            // A non-empty list is parsed into Baodan objects and passed as a parcelable list
            // extra. An empty list shows a toast naming the entered person. A missing list key is
            // only logged.
            if (jsonObject.getJSONArray("groupContractList").length()>0){
                BaodanParser parser = new BaodanParser();
                ArrayList<Baodan> baodans = parser.parseArray(jsonObject.getJSONArray("groupContractList"));
                Intent intent = new Intent(this,MyPolicyActivity.class);
                intent.putParcelableArrayListExtra("baodanlist",baodans);
                startActivity(intent);
            }else {
                Toast.makeText(this,"暂无"+beibaoname_edit.getText().toString()+"相关保单",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadFailMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        // Shows the message, then hands over to MyApplication.relogin.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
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
}
