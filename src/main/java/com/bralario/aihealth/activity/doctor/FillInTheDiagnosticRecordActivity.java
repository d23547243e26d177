/*
 * Collects a doctor's diagnostic record for one visit and submits it through the presenter: the
 * patient's complaint, a preliminary diagnosis, a handling opinion and any number of drug rows.
 * Drug rows are typed into a fill form. SaveInfo checks that form, inflates a row view tagged with
 * a running integer, and stores the row's JSON in data under the same integer, so deleting a row
 * removes both. SaveData flattens data into indexed "list[i].field" keys next to the top-level
 * fields and sends them. On success the activity hands the diagnosis text back to its caller and
 * finishes; on failure it shows the error message.
 */
package com.bralario.aihealth.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.DiseaseCardActivity;
import com.bralario.aihealth.presenter.diagnosticrecord.DiagnosticRecordPresenter;
import com.bralario.aihealth.presenter.diagnosticrecord.DiagnosticRecordPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.diagnosticrecord.DiagnosticRecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写诊断记录
 */
public class FillInTheDiagnosticRecordActivity extends BaseActivity implements View.OnClickListener, DiagnosticRecordView {
    private ImageView back_btn;
    private RelativeLayout fill_rl;
    private EditText ypm_et, yf_et, count_et, mcyyjl_et, yyts_et, qtyz_et;
    private LinearLayout additem_ll;
    private TextView jian_btn, jia_btn;
    private TextView jian_tv, jia_tv, wxyy_tv, senddata;
    private RelativeLayout wxyy_con_rl;
    private Button btn_addItem;
    private Button wancheng_btn;
    private TextView wxyy_con_tv;
    private EditText hzxxjbl02_tv;
    private TextView hzxxjbl_tv;
    private EditText cbzdyj_tv;
    private EditText clyj_con_tv;
    private Button ckblk_btn;
    /**
     * Next key for a drug row. The row view's tag and its key in data share this value, and it
     * only increases, so keys stay unique after rows are deleted.
     */
    private int tag = 1;
    /**
     * Drug rows keyed by tag. HashMap iteration order is not specified, so the order SaveData
     * sends rows in need not match their order on screen.
     */
    private Map<Integer, JSONObject> data = new HashMap<Integer, JSONObject>();
    /**
     * Daily count stepped by the +/- controls and written into count_et; the controls keep it
     * between 1 and 100.
     */
    private int cishuCount = 1;
    private ToastUtils mToast;
    private DiagnosticRecordPresenter presenter;
    private String medicalCardId = "";
    private String patientContent = "";
    private String firstDiagnosis = "";
    private String dealOpinion = "";
    /**
     * Is 0 when the launching Intent carries no visitId.
     */
    private int visitId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_the_diagnostic_record);
        mToast = new ToastUtils(this);
        medicalCardId = getIntent().getStringExtra("medicalCardId");
        visitId = getIntent().getIntExtra("visitId", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void SaveData() {
        // The presenter is created here on each save rather than in onCreate, so it exists only
        // once a save is attempted.
        presenter = new DiagnosticRecordPresenterImpl(FillInTheDiagnosticRecordActivity.this, this);
        JSONObject jsonbj = new JSONObject();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i : data.keySet()) {
            list.add(data.get(i));
        }
        // Flattens the rows into indexed keys. For example, two rows give list[0].drugName through
        // list[0].doctorAdvice, then list[1].drugName through list[1].doctorAdvice.
        for (int i = 0; i < list.size(); i++) {
            JSONObject jo = list.get(i);
            try {
                jsonbj.put("list[" + i + "].drugName", jo.getString("drugname"));
                jsonbj.put("list[" + i + "].usages", jo.getString("usages"));
                // SaveInfo stores the counts as strings and getInt converts them. Non-numeric text
                // throws JSONException, which skips the rest of this row's fields but not later
                // rows.
                jsonbj.put("list[" + i + "].dailyCount", jo.getInt("dailyCount"));
                jsonbj.put("list[" + i + "].dose", jo.getString("dose"));
                jsonbj.put("list[" + i + "].dayCount", jo.getInt("dayCount"));
                jsonbj.put("list[" + i + "].doctorAdvice", jo.getString("doctorAdvice"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // medicalCardId must hold numeric text, since it is sent as an Integer.
            jsonbj.put("medicalCardId", Integer.valueOf(medicalCardId));
            jsonbj.put("patientContent", hzxxjbl02_tv.getText().toString());
            jsonbj.put("firstDiagnosis", cbzdyj_tv.getText().toString());
            jsonbj.put("dealOpinion", clyj_con_tv.getText().toString());
            jsonbj.put("visitId", visitId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("param", jsonbj.toString());
        // The request body is built and logged before this check, but an empty complaint only
        // shows a toast and nothing is sent.
        if (hzxxjbl02_tv.getText().toString().equals("") || hzxxjbl02_tv.getText().toString() == null) {
            mToast.settext("请填写患者主诉");
        } else {
            // The reply arrives in onSuccessGetDiagnosticRecord or onFailureGetDiagnosticRecord.
            presenter.GetDiagnosticRecordData(jsonbj);
        }
    }

    private void initView() {
        wancheng_btn = (Button) this.findViewById(R.id.wancheng_btn);
        wancheng_btn.setOnClickListener(this);
        jian_btn = (TextView) this.findViewById(R.id.jian_btn);
        jia_btn = (TextView) this.findViewById(R.id.jia_btn);
        jian_btn.setOnClickListener(this);
        jia_btn.setOnClickListener(this);
        fill_rl = (RelativeLayout) this.findViewById(R.id.fill_rl);
        ypm_et = (EditText) this.findViewById(R.id.ypm_et);
        yf_et = (EditText) this.findViewById(R.id.yf_et);
        jian_tv = (TextView) this.findViewById(R.id.jian_tv);
        jian_tv.setOnClickListener(this);
        count_et = (EditText) this.findViewById(R.id.count_et);
        jia_tv = (TextView) this.findViewById(R.id.jia_tv);
        jia_tv.setOnClickListener(this);
        mcyyjl_et = (EditText) this.findViewById(R.id.mcyyjl_et);
        yyts_et = (EditText) this.findViewById(R.id.yyts_et);
        qtyz_et = (EditText) this.findViewById(R.id.qtyz_et);
        additem_ll = (LinearLayout) this.findViewById(R.id.additem_ll);
        wxyy_con_rl = (RelativeLayout) this.findViewById(R.id.wxyy_con_rl);
        wxyy_con_tv = (TextView) this.findViewById(R.id.wxyy_con_tv);
        btn_addItem = (Button) this.findViewById(R.id.btn_addItem);
        btn_addItem.setOnClickListener(this);
        wxyy_tv = (TextView) this.findViewById(R.id.wxyy_tv);
        wxyy_tv.setOnClickListener(this);
        hzxxjbl02_tv = (EditText) this.findViewById(R.id.hzxxjbl02_tv);
        // Pre-fills the complaint from diseaseDesc and puts the cursor at the end of that text.
        if (getIntent().hasExtra("diseaseDesc")) {
            hzxxjbl02_tv.setText(getIntent().getStringExtra("diseaseDesc"));
            hzxxjbl02_tv.setSelection(getIntent().getStringExtra("diseaseDesc").length());
        }
        cbzdyj_tv = (EditText) this.findViewById(R.id.cbzdyj_tv);
        clyj_con_tv = (EditText) this.findViewById(R.id.clyj_con_tv);
        hzxxjbl_tv = (TextView) this.findViewById(R.id.hzxxjbl_tv);

        try {
            // Builds the header as name, gender and age, each separated by two spaces. A missing
            // key throws JSONException, which leaves the header text as the layout set it.
            JSONObject object = new JSONObject(getIntent().getStringExtra("baseinfo"));
            StringBuffer sb = new StringBuffer();
            sb.append(object.getString("name")).append("  ");
            sb.append(object.getString("gender")).append("  ");
            sb.append(object.getString("age"));
            hzxxjbl_tv.setText(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ckblk_btn = (Button) this.findViewById(R.id.ckblk_btn);
        ckblk_btn.setOnClickListener(this);
        senddata = (TextView) this.findViewById(R.id.senddata);
        back_btn = (ImageView) this.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        senddata.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.wxyy_tv:
                wxyy_con_tv.setText("无需用药");
                break;
            case R.id.btn_addItem:
                //点+号
                wxyy_tv.setVisibility(View.GONE);
                wxyy_con_rl.setVisibility(View.GONE);
                fill_rl.setVisibility(View.VISIBLE);
                break;
            // Increments only while the count is 99 or less, so the largest value shown is 100.
            case R.id.jia_tv:
                //点+号
                if (cishuCount <= 99) {
                    cishuCount = cishuCount + 1;
                    count_et.setText("" + cishuCount);
                }
                break;
            case R.id.jian_tv:
                //点-号
                if (cishuCount == 1) {
                    return;
                } else {
                    cishuCount = cishuCount - 1;
                    count_et.setText("" + cishuCount);
                }
                break;
            // Saves the row but leaves the form open for the next drug (mode 2).
            case R.id.jia_btn:
                //完成按钮1 和加号按钮2一起用的
                SaveInfo(2);
                break;
            case R.id.jian_btn:
                //减号按钮
                if (additem_ll.getChildCount() == 0) {
                    wxyy_tv.setVisibility(View.VISIBLE);
                    wxyy_con_tv.setText("点击“+”添加用药");
                    wxyy_con_rl.setVisibility(View.VISIBLE);
                }
                fill_rl.setVisibility(View.GONE);
                ypm_et.setText("");
                yf_et.setText("");
                count_et.setText("1");
                mcyyjl_et.setText("");
                yyts_et.setText("");
                qtyz_et.setText("");
                break;
            case R.id.wancheng_btn:
                //完成按钮1
                SaveInfo(1);
                break;
            case R.id.ckblk_btn:
                //点击查病例
                Intent intent = new Intent(this, DiseaseCardActivity.class);
                intent.putExtra("questionId", medicalCardId);
                intent.putExtra("questInfo", getIntent().getStringExtra("baseinfo"));
                startActivity(intent);
                break;
            case R.id.senddata:
                //点击保存 发送诊断记录
                SaveData();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the fill form, adds one drug row view plus its data entry, then clears the form. mode
     * 1 hides the form and mode 2 leaves it open. An emptied daily count is refused like the other
     * fields, so the row is not sent without it.
     */
    public void SaveInfo(int mode) {
        String drugname = ypm_et.getText().toString();
        String usages = yf_et.getText().toString();
        String dailyCount = count_et.getText().toString();
        String dose = mcyyjl_et.getText().toString();
        String dayCount = yyts_et.getText().toString();
        String doctorAdvice = qtyz_et.getText().toString();
        if (drugname == null || drugname.equals("")) {
            mToast.settext("请填写药品名");
            return;
        }
        if (usages == null || usages.equals("")) {
            mToast.settext("请填写用法");
            return;
        }
        if (dailyCount == null || dailyCount.equals("")) {
            mToast.settext("请填写每天次数");
            return;
        }
        if (dose == null | dose.equals("")) {
            mToast.settext("请填写每次用药剂量");
            return;
        }

        if (dayCount == null || dayCount.equals("")) {
            mToast.settext("请填写用药天数");
            return;
        }
        // dayCount must parse as an integer of at least 1; for example, "0" is refused with a
        // toast and no row is added.
        if (Integer.parseInt(dayCount) < 1) {
            mToast.settext("用药天数不能小于1天");
            return;
        }

        // Values stay as strings here; SaveData converts dailyCount and dayCount to numbers when
        // it sends them.
        JSONObject object = new JSONObject();
        try {
            object.put("drugname", drugname);
            object.put("usages", usages);
            object.put("dailyCount", dailyCount);
            object.put("dose", dose);
            object.put("dayCount", dayCount);
            object.put("doctorAdvice", doctorAdvice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        View inf = getLayoutInflater().inflate(R.layout.yyjy_item, null);
        TextView yaopinName = (TextView) inf.findViewById(R.id.yaopinName);
        TextView yongfa = (TextView) inf.findViewById(R.id.yongfa);
        TextView cishu = (TextView) inf.findViewById(R.id.cishu);
        TextView qitayizhu = (TextView) inf.findViewById(R.id.qitayizhu);
        // These ids are looked up inside the row view, not the activity, so they get their own
        // listeners below and never reach onClick.
        TextView jia = (TextView) inf.findViewById(R.id.jia_btn);
        TextView jian = (TextView) inf.findViewById(R.id.jian_btn);

        // A row's + button just reopens the fill form.
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fill_rl.setVisibility(View.VISIBLE);
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting the last row resets to the "no medication" state and empties data.
                // Otherwise the row root is two parents above the tapped button, and its tag is
                // the Integer key to remove from data.
                if (additem_ll.getChildCount() <= 1) {
                    additem_ll.removeAllViews();
                    additem_ll.setVisibility(View.GONE);
                    wxyy_tv.setVisibility(View.VISIBLE);
                    wxyy_con_rl.setVisibility(View.VISIBLE);
                    fill_rl.setVisibility(View.GONE);
                    data.clear();
                } else {
                    View parent = (View) v.getParent().getParent();
                    additem_ll.removeView(parent);
                    data.remove(parent.getTag());
                }
                Log.d("ChildCount", data.size() + "  " + data.toString());
            }
        });

        yaopinName.setText("" + drugname);
        yongfa.setText("" + usages);
        // Example: dose "1片", dailyCount "3" and dayCount "5" give "一次1片,每天3次，用药5天".
        cishu.setText("一次" + dose + ",每天" + dailyCount + "次，" + "用药" + dayCount + "天");
        qitayizhu.setText("" + doctorAdvice);
        // The view tag and the data key must be the same value, because the delete handler removes
        // the data entry using the view's tag.
        inf.setTag(tag);
        additem_ll.addView(inf);
        data.put(tag, object);
        tag++;
        additem_ll.setVisibility(View.VISIBLE);
        // Mode 1 hides the form; mode 2 keeps it shown for another entry.
        if (mode == 1) {
            //说明点击的是完成按钮1
            fill_rl.setVisibility(View.GONE);
        }
        // Resets the form after each saved row. The daily count field goes back to "1".
        ypm_et.setText("");
        yf_et.setText("");
        count_et.setText("1");
        mcyyjl_et.setText("");
        yyts_et.setText("");
        qtyz_et.setText("");

    }

    /**
     * Hands the preliminary diagnosis text back as firstDiagnosis with RESULT_OK; the response
     * body itself is not read.
     */
    @Override
    public void onSuccessGetDiagnosticRecord(String response) {
        Intent intent = new Intent();
        intent.putExtra("firstDiagnosis", cbzdyj_tv.getText().toString());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onFailureGetDiagnosticRecord(String errMsg) {
        mToast.settext(errMsg);
    }
}
