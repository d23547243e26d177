/*
 * Collects the bank account for a group policy purchase, after showing the policyholder data
 * passed in the "jsondata" extra. onCreate builds both presenters, fills the screen and asks for
 * the bank list, which arrives in executeBank and feeds the bank picker. The card field regroups
 * itself into blocks of four digits. Leaving that field, or opening the picker, sends the unspaced
 * number to bank/getBankInfo as request type 17, and executeResult stores the matched bank in
 * inputBank. The next button goes on only when that matched bank agrees with the chosen bank name,
 * then forwards everything to GroupTwoStepActivity.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenter;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.bankcard.BankcardView;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupOneStepActivity extends BaseActivity implements BankcardView,ResultView,View.OnClickListener{
    private TextView toubaoname_tv, toubao_idcardtype_tv, toubao_idcard_tv, baofei_tv, baoxian_time_tv;
    private EditText bankname_edit, bank_idcard_edit;
    private BankcardPresenter bankPresenter;
    private Button nextbtn;
    private TextView top_title;
    private ImageView back_btn;
    String jsondata = "";
    private ResultPresenter resultPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsondata = getIntent().getStringExtra("jsondata");
        bankPresenter = new BankcardPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        setContentView(R.layout.creategroup_one);
        initView();
        // Sent with an empty JSON body. The list comes back through executeBank, which fills the
        // picker created in initView, so initView must run before this call.
        bankPresenter.getBankList(new JSONObject());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        nextbtn = (Button) findViewById(R.id.nextbtn);
        top_title = (TextView) findViewById(R.id.top_title);
        toubaoname_tv = (TextView) findViewById(R.id.toubaoname_tv);
        toubao_idcardtype_tv = (TextView) findViewById(R.id.toubao_idcardtype_tv);
        toubao_idcard_tv = (TextView) findViewById(R.id.toubao_idcard_tv);
        baofei_tv = (TextView) findViewById(R.id.baofei_tv);
        baoxian_time_tv = (TextView) findViewById(R.id.baoxian_time_tv);
        bankname_edit = (EditText) findViewById(R.id.bankname_edit);
        bank_idcard_edit = (EditText) findViewById(R.id.bank_idcard_edit);
        top_title.setText(getResources().getString(R.string.top_vaildBankcard));
        // A missing key throws a JSONException that is only printed, so the fields after the
        // failing one keep their layout defaults.
        try {
            JSONObject js_object = new JSONObject(jsondata);
            toubaoname_tv.setText(js_object.getString("toubaoName"));
            // The ID type label is always the first entry of AppConfig.cardtypeStr and is never
            // read from the JSON.
            toubao_idcardtype_tv.setText(AppConfig.cardtypeStr[0]);
            toubao_idcard_tv.setText(js_object.getString("idcard"));
            baofei_tv.setText(js_object.getString("price") + "元");
            baoxian_time_tv.setText("保单生效起内" + js_object.getString("periodInMonth") + "月有效");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        back_btn.setOnClickListener(this);
        nextbtn.setOnClickListener(this);
        bankname_edit.setOnClickListener(this);
        // Created before the list request can return, so clicking the bank field never finds a
        // null window; executeBank only fills it.
        bankPopwindow = new OptionsPopupWindow(this);
        bank_idcard_edit.addTextChangedListener(new TextWatcher() {
            // Cursor position captured from the user's own edit. afterTextChanged adjusts it for
            // the spaces it inserts or removes, then applies it.
            int index;// 光标所在位置
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterStr = s.toString();
                // changeIndex is false while afterTextChanged rewrites the text itself, so the
                // nested callbacks fired by setText do not overwrite the cursor taken from the
                // user's edit.
                if (changeIndex) {
                    this.index = bank_idcard_edit.getSelectionStart();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Ends the recursion: once a setText leaves the text equal to what was there
                // before, nothing is reformatted and changeIndex is re-armed for the next user
                // edit. An empty field is left alone.
                if ("".equals(s.toString()) || s.toString() == null || beforeStr.equals(afterStr)) {
                    changeIndex = true;
                    return;
                }
                changeIndex = false;
                inputBank = null;
                // Spaces are stripped and put back after every fourth character except at the end,
                // so every full group takes five characters. For example "123456789" becomes "1234
                // 5678 9" and "12345678" becomes "1234 5678".
                char[] cars = s.toString().replace(" ", "").toCharArray();
                changeStr = "";
                for (int i = 0; i < cars.length; i++) {
                    changeStr += cars[i] + ((i + 1) % 4 == 0 && (i + 1) != cars.length ? " " : "");
                }
                // On insertion the cursor is pushed past any space added before it. Typing "5"
                // after "1234" gives afterStr "12345", index 5 and changeStr "1234 5" of length 6,
                // so index becomes 5 + (6 - 5) = 6, the end of the text. A cursor at a multiple of
                // five with more text after it then moves one further right.
                if (afterStr.length() > beforeStr.length()) {
                    //粘贴上
                    if (changeStr.length() == index + 1) {
                        index = index + (changeStr.length() - afterStr.length());
                    }
                    if (index % 5 == 0 && changeStr.length() > index + 1) {
                        index++;
                    }
                } else if (afterStr.length() < beforeStr.length()) {//删除字符
                    //删除

                    if ((index + 1) % 5 == 0 && index > 0 && changeStr.length() > index + 1) {
                        //还是原位置
                    } else {
                        //删除后面的
                        index = index + (changeStr.length() - afterStr.length());
                        // Reached on deletion unless the cursor sits just before a space (index 4,
                        // 9, ...) with text after it, where it stays put. Here it is shifted by
                        // the length change from reformatting, then moved one more when afterStr
                        // is a multiple of five long and text follows.
                        if ((afterStr.length()) % 5 == 0 && changeStr.length() > index + 1) {
                            //跳到下一个空格后
                            index++;
                        }
                    }

                }
                // setText re-enters this watcher with changeIndex false. The nested pass applies
                // the same grouping, and the chain stops at the first setText that leaves the text
                // unchanged; the outer setSelection then applies this pass's index.
                bank_idcard_edit.setText(changeStr);
                bank_idcard_edit.setSelection(index);
            }
        });
        bank_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus looks up the bank for the typed number; the reply reaches
                // executeResult as type 17.
                if(!hasFocus){
                    resultPresenter.getResult(17, UrlConfig.AIServiceUrl + "bank/getBankInfo",configParams());
                }
            }
        });
    }
    /**
     * Builds the lookup body {"bankCard": number} with the display spaces removed, so "1234 5678
     * 9" is sent as "123456789".
     */
    JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankCard",bank_idcard_edit.getText().toString().replaceAll(" ",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private OptionsPopupWindow bankPopwindow;
    /**
     * Bank names in server order, so a picker index maps straight to a position here; executeBank
     * appends to this list and never clears it.
     */
    ArrayList<String> bankArray=new ArrayList<String>();
    /**
     * Set only by a successful type-17 lookup and cleared whenever the card number is edited. A
     * later lookup with flag false leaves the value in place, and the next button's name check
     * compares it with the chosen bank.
     */
    private Bank inputBank=null;
    @Override
    public void executeBank(List<Bank> banklist) {
        for (int n=0;n<banklist.size();n++){
            bankArray.add(banklist.get(n).getName());
        }
        bankPopwindow.setPicker(bankArray);
        bankPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                bankname_edit.setText(bankArray.get(options1));
            }
        });
    }

    @Override
    public void executeBankcard(Bankcard card, int action) {

    }

    @Override
    public void executeBankcard(List<Bankcard> carlist) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showFailMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String message) {

    }

    @Override
    public void executeResult(JSONObject resultJson, int type) {
        try {
            // Only type 17 is handled, and a flag of false changes nothing.
            if (type == 17) {
                if (resultJson.getBoolean("flag")) {
                    inputBank=new Bank();
                    bankname_edit.setText(resultJson.getString("bankName"));
                    // bankId arrives as a string and is parsed to an int for the Bank object.
                    inputBank.setBankId(Integer.parseInt(resultJson.getString("bankId")));
                    inputBank.setName(resultJson.getString("bankName"));
                    // Moves the picker to the looked-up bank by name, so reopening it starts on
                    // that bank. A name missing from bankArray leaves the selection as it was.
                    for (int i=0;i<bankArray.size();i++){
                        if(bankArray.get(i).equals(inputBank.getName())){
                            bankPopwindow.setSelectOptions(i);
                            break;
                        }
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadFailMsg(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextbtn:
                if (bankname_edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length includes display spaces, so ten digits ("1234 5678 90", twelve
                // characters) already pass.
                if (bank_idcard_edit.getText().toString().length()<12){
                    Toast.makeText(this,"请输入银行卡号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Requires a successful lookup whose bank name still equals the chosen one.
                // Picking a different bank from the list after a lookup produces the mismatch
                // message.
                if(inputBank==null){
                    Toast.makeText(GroupOneStepActivity.this,"暂不支持该银行卡，请从列表选择支持的银行！",Toast.LENGTH_SHORT).show();
                    return;
                }else if(!inputBank.getName().equals(bankname_edit.getText().toString())){
                    Toast.makeText(GroupOneStepActivity.this,"银行卡号和选择银行不一致",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(GroupOneStepActivity.this, GroupTwoStepActivity.class);
                intent.putExtra("invitecode", getIntent().getStringExtra("invitecode"));
                intent.putExtra("jsondata", jsondata);
                // The incoming "action" extra (default 0) is forwarded and also used as the
                // request code, which onActivityResult matches against 1000 and 1001.
                intent.putExtra("action",getIntent().getIntExtra("action",0));
                intent.putExtra("bankId",inputBank.getBankId());
                intent.putExtra("bankCardCode",bank_idcard_edit.getText().toString().replaceAll(" ",""));
                startActivityForResult(intent,getIntent().getIntExtra("action",0));
                break;
            case R.id.bankname_edit:
                bankPopwindow.showAtLocation(bankname_edit, Gravity.BOTTOM, 0, 0);
                // Opening the picker repeats the lookup for the current card number, so a number
                // whose field never lost focus still gets matched.
                resultPresenter.getResult(17, UrlConfig.AIServiceUrl + "bank/getBankInfo",configParams());
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the next step returns "close" true under request code 1000 or 1001, its result is
        // passed upward and this screen closes too, unwinding the flow.
        if (requestCode==1001||requestCode==1000) {
            if (data!=null&&data.getBooleanExtra("close",false)){
                setResult(resultCode, data);
                finish();
            }
        }
    }

    /**
     * State shared with the card-number TextWatcher: the text before and after the latest change,
     * whether to capture the cursor, and the formatted result.
     */
    String afterStr="",beforeStr="";
    boolean changeIndex=true;
    String changeStr="";
}
