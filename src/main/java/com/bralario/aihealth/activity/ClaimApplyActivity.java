/*
 * Collects the document images for an insurance claim and submits them. The claim's cause, claim
 * type and third-party flag arrive as intent extras. They decide which upload categories appear as
 * cells in the grid and which categories must be filled before submission. Tapping a cell opens
 * ClaimApplyUpload for that category, and its result is merged into three parallel stores keyed by
 * a numeric type code: display paths, upload paths and per-category JSON arrays. On submit, the
 * upload arrays are packed into a JSON request for the presenter, which reports back through
 * getTiJiaoData or onFailure.
 */
package com.bralario.aihealth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyLipeiShenQingAdapter_01;
import com.bralario.aihealth.presenter.Upload.Upload_LiPeiPresenter;
import com.bralario.aihealth.presenter.Upload.Upload_LiPeiPresenterImpel;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.Upload.Upload_LiPeiView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimApplyActivity extends BaseActivity implements View.OnClickListener ,Upload_LiPeiView{
    //界面的参数
    private ImageView back_upload;
    /**
     * Submit button; its click runs the required-category checks and then sends the request.
     */
    private Button tijiao;
    private TextView top_title;
    private TextView chuxiantype;
    private TextView lipeitype;
    private TextView isdisanfang;
    private GridView gv_list;

    //适配器
    private MyLipeiShenQingAdapter_01 adapter;
    /**
     * Cell views currently shown by the grid. addDatas appends to this list and the adapter is
     * built over it, so it is cleared and refilled before each new adapter is created.
     */
    private ArrayList<View> datas = new ArrayList<>();
    private ToastUtils mtoast;
    //状态的参数
    private int nettype=0;
    //view组件的参数
    private TextView view_type;
    private Button btn_view;
    private TextView msg_view;
    /**
     * Label view of the most recently tapped cell; its text picks the category passed to the
     * upload screen.
     */
    private TextView msg;
    //网络链接状态
    private ConnectionChangeReceiver myReceiver;
    //接受申请理赔的参数
    private String chuxian;
    private String contractId;
    private String lipei;
    private String disanfang;
    private String applicantId;
    private String insuredId;
    //Dialog参数
    private Dialog_progress dialog_progress;
    //布尔类型的参数
    private boolean isSuccess_01=false;
    private boolean isSuccess_02=false;
    private boolean isSuccess_03=false;
    private boolean isSuccess_04=false;
    private boolean isSuccess_05=false;
    private boolean isSuccess_06=false;
    private boolean isSuccess_07=false;
    private boolean isSuccess_08=false;
    private boolean isSuccess_09=false;
    private boolean isSuccess_10=false;
    private boolean isSuccess_11=false;
    private boolean isSuccess_12=false;
    private boolean isSuccess_13=false;
    //存储图片的ArrayList
    private ArrayList<String> menzhenfapiao = new ArrayList<>();
    private ArrayList<String> feiyong = new ArrayList<>();
    private ArrayList<String> chufang  = new ArrayList<>();
    private ArrayList<String> menzhenbingli   = new ArrayList<>();
    private ArrayList<String> jianchabaogao    = new ArrayList<>();
    private ArrayList<String> yiwai     = new ArrayList<>();
    private ArrayList<String> lipeifengedan      = new ArrayList<>();
    private ArrayList<String> zhuyuanfapiao       = new ArrayList<>();
    private ArrayList<String> zhuyuanfeiyong        = new ArrayList<>();
    private ArrayList<String> jiesuan         = new ArrayList<>();
    private ArrayList<String> zhuyuanbingli          = new ArrayList<>();
    private ArrayList<String> chuyuanxiaojie         = new ArrayList<>();
    private ArrayList<String> zhenduanzhengming      = new ArrayList<>();
    //存储需要显示的数据
    private ArrayList<String> bd_menzhenfapiao = new ArrayList<>();
    private ArrayList<String> bd_feiyong = new ArrayList<>();
    private ArrayList<String> bd_chufang  = new ArrayList<>();
    private ArrayList<String> bd_menzhenbingli   = new ArrayList<>();
    private ArrayList<String> bd_jianchabaogao    = new ArrayList<>();
    private ArrayList<String> bd_yiwai     = new ArrayList<>();
    private ArrayList<String> bd_lipeifengedan      = new ArrayList<>();
    private ArrayList<String> bd_zhuyuanfapiao       = new ArrayList<>();
    private ArrayList<String> bd_zhuyuanfeiyong        = new ArrayList<>();
    private ArrayList<String> bd_jiesuan         = new ArrayList<>();
    private ArrayList<String> bd_zhuyuanbingli          = new ArrayList<>();
    private ArrayList<String> bd_chuyuanxiaojie         = new ArrayList<>();
    private ArrayList<String> bd_zhenduanzhengming      = new ArrayList<>();
    /**
     * JSON copies of the upload lists, rebuilt whole each time their category receives a result.
     * They stay null until then, and getUrls skips null or empty arrays.
     */
    private JSONArray jA_menzhen;
    private JSONArray jA_feiyong;
    private JSONArray jA_chufang;
    private JSONArray jA_menzhenbingli;
    private JSONArray jA_jianchabaogao;
    private JSONArray jA_yiwai;
    private JSONArray jA_lipei;
    private JSONArray jA_zhuyuan;
    private JSONArray jA_zhuyuanfeiyong;
    private JSONArray jA_jiesuan;
    private JSONArray jA_zhuyuanbingli;
    private JSONArray jA_chuyuanxiaojie;
    private JSONArray jA_zhenduanzhengming;
    /**
     * Type code of the last upload result, taken from the returned extras.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_pei_shen_qing_01);
        //接受参数
        chuxian = getIntent().getStringExtra("chuxianyuanyin");
        lipei = getIntent().getStringExtra("lipeiType");
        disanfang = getIntent().getStringExtra("isDiSanfang");
        contractId = getIntent().getStringExtra("contractId");
        applicantId = getIntent().getStringExtra("applicantId");
        insuredId = getIntent().getStringExtra("insuredId");
        mtoast = new ToastUtils(this);
        dialog_progress= new Dialog_progress(this);
        //注册组件
        registerReceiver();
        initView();
        initData();
    }
    /**
     * Fills the header texts and builds the first set of grid cells. The cells depend on lipei,
     * chuxian and disanfang, so those must be read before this runs.
     */
    private void initData() {
        chuxiantype.setText("出险原因："+chuxian);
        lipeitype.setText("理赔类型："+lipei);
        isdisanfang.setText("第三方已报销："+disanfang);
        //初始化数据
        if(datas.size()!=0){
            datas.clear();
        }
        // On first display every flag is false, so every cell is created without a count.
        addDatas();
        adapter = new MyLipeiShenQingAdapter_01(this,datas);
        gv_list.setAdapter(adapter);
    }
    private void initView() {
        back_upload = (ImageView) findViewById(R.id.back_btn);
        back_upload.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("上传理赔资料");
        tijiao = (Button) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);
        //注册组件
        chuxiantype = (TextView) findViewById(R.id.chuxiantype);
        lipeitype = (TextView) findViewById(R.id.lipeitype);
        isdisanfang = (TextView) findViewById(R.id.isdisanfang);
        gv_list = (GridView) findViewById(R.id.gv_list);
        // The label text of the tapped cell is what identifies the category. The position passed
        // on is only the cell's index in the grid.
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                msg = (TextView) view.findViewById(R.id.view_type);
                Intent it = new Intent(ClaimApplyActivity.this,ClaimApplyUpload.class);
                it.putExtra("currentPosition",position);
                // The label is passed as a CharSequence, and the display paths already gathered
                // for it are passed too, so the upload screen can show earlier picks.
                it.putExtra("currentTypt",msg.getText());
                it.putStringArrayListExtra("bd_data",getParamString(msg.getText()+""));
                // Request code 4 is the one onActivityResult checks, together with result code 4,
                // before merging returned paths.
                startActivityForResult(it,4);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            // Checks run in a fixed order, and the first empty required category shows a toast and
            // stops. For an outpatient claim only the invoice and the outpatient record are
            // required; the other outpatient categories are optional.
            case R.id.tijiao:
                if (lipei.equals("指定门诊")){
                    if(menzhenfapiao.size()==0){
                        mtoast.settext("门诊发票上传未完成");
                        return;
                    }
                    if(menzhenbingli.size()==0){
                        mtoast.settext("门诊病历上传未完成");
                        return;
                    }
                }else if(lipei.equals("住院")){
                    if(zhuyuanfapiao.size()==0){
                        mtoast.settext("住院发票上传未完成");
                        return;
                    }
                    if(zhuyuanfeiyong.size()==0){
                        mtoast.settext("住院费用上传未完成");
                        return;
                    }
                    if(jiesuan.size()==0){
                        mtoast.settext("结算明细表上传未完成");
                        return;
                    }
                    if(zhuyuanbingli.size()==0){
                        mtoast.settext("住院病历上传未完成");
                        return;
                    }
                    if(chuyuanxiaojie.size()==0){
                        mtoast.settext("出院小结上传未完成");
                        return;
                    }
                }
                // The accident certificate is required only when the cause is 意外. This matches
                // addDatas, which adds that cell only in the same case.
                if (chuxian.equals("意外")){
                    if(yiwai.size()==0){
                        mtoast.settext("意外事故证明上传未完成");
                        return;
                    }
                }
                // The split sheet is required only when the third party has already paid (是),
                // again matching the cell added in addDatas.
                if (disanfang.equals("是")){
                    if(lipeifengedan.size()==0){
                        mtoast.settext("理赔分割单上传未完成");
                        return;
                    }
                }
                // Upload_LiPeiPresenterImpel receives this activity, which is passed as the view
                // that getTiJiaoData and onFailure are called back on.
                Upload_LiPeiPresenter presenter = new Upload_LiPeiPresenterImpel(this);
                HashMap<String,String> map = new HashMap<>();
                map.put("firstUpload","true");
                map.put("contractId",contractId);
                map.put("applicantId",applicantId);
                map.put("insuredId",insuredId);
                // Only the listed strings map to codes; any other cause, type or third-party value
                // leaves its key out of the request. For example, 疾病 + 住院 + 否 gives reasonId 2,
                // typeId 2, isThirdpartyClaim N.
                if (chuxian.equals("意外")){
                    map.put("reasonId","1");
                }else if(chuxian.equals("疾病")){
                    map.put("reasonId","2");
                }
                if (lipei.equals("指定门诊")){
                    map.put("typeId","1");
                }else if(lipei.equals("住院")){
                    map.put("typeId","2");
                }
                if (disanfang.equals("是")){
                    map.put("isThirdpartyClaim","Y");
                }else if(disanfang.equals("否")){
                    map.put("isThirdpartyClaim","N");
                }
                // getUrls returns a string, so the map holds it as text. The final JSON carries
                // urls as an escaped string, not as a nested object, for example
                // "urls":"{\"1\":[\"a\"]}".
                map.put("urls",getUrls());
                // Every map value is a String, so the JSONObject built from the map has only
                // string fields.
                JSONObject jsonObject = new JSONObject(map);
                presenter.getTiJiaoData(jsonObject);
                // The progress dialog is dismissed when the submit response or failure arrives, or
                // by the network receiver when connectivity is lost.
                dialog_progress.showDialog();
                Log.d("BBBBBB",jsonObject+"");
                break;
        }
    }
    /**
     * Handles two kinds of child result. Code 4 after request 4 merges the paths chosen for one
     * category and redraws the grid. Code 1 with result "1" passes the same result to this
     * screen's caller and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent must be non-null with extras, since getExtras is read without a
        // check.
        if(requestCode==4&&resultCode==4){
            // The returned currentPosition is used as a type code, not as a grid index. Only 1 to
            // 12 and 21 match cases in the three handlers below, and any other value changes
            // nothing.
            type = data.getExtras().getInt("currentPosition");
            // "datas" feeds the display lists and "returnDatas" feeds the upload lists. Both
            // extras must be non-null lists, because addAll is called on them directly.
            getList(data.getExtras().getStringArrayList("datas"),type);
            getUploadList(data.getExtras().getStringArrayList("returnDatas"),type);
            // The flag is set only after the lists are merged, so the count that addDatas shows
            // already includes the new paths.
            getboolean(type);
            // Every cell is rebuilt rather than only the changed one. addDatas reads each flag and
            // list size again, so all counts come out current.
            datas.clear();
            addDatas();
            // The adapter is always set in initData before any result can arrive, so this branch
            // replaces it with one over the refilled list.
            if(adapter!=null) {
                adapter=null;
                adapter = new MyLipeiShenQingAdapter_01(this,datas);
                gv_list.setAdapter(adapter);
            }
        }
        // This check ignores requestCode. Any child finishing with code 1 and a "result" extra of
        // "1" closes this screen, and the Intent must be non-null here too.
        if(resultCode==1){
            String str_01 = data.getExtras().getString("result");
            if(str_01!=null&&str_01.equals("1")){
                Intent it = new Intent();
                it.putExtra("result","1");
                setResult(1,it);
                Log.d("YYYY","申请理赔2列表返回");
                finish();
            }
        }
    }
    //UPload界面返回值
    public void getList(ArrayList<String> list,int type){
        // Appends to the display list of the given type code. Repeat results add to earlier ones:
        // two paths, then one more, leave three in the list.
        switch (type){
            case 1:
                bd_menzhenfapiao.addAll(list);
                break;
            case 2:
                bd_feiyong.addAll(list);
                break;
            case 3:
                bd_chufang.addAll(list);
                break;
            case 4:
                bd_menzhenbingli.addAll(list);
                break;
            case 5:
                bd_jianchabaogao.addAll(list);
                break;
            // Type code 21 is the diagnosis certificate. It pairs with flag 13 and with key "13"
            // in getUrls.
            case 21:
                bd_zhenduanzhengming.addAll(list);
                break;
            case 6:
                bd_yiwai.addAll(list);
                break;
            case 7:
                bd_lipeifengedan.addAll(list);
                break;
            case 8:
                bd_zhuyuanfapiao.addAll(list);
                break;
            case 9:
                bd_zhuyuanfeiyong.addAll(list);
                break;
            case 10:
                bd_jiesuan.addAll(list);
                break;
            case 11:
                bd_zhuyuanbingli.addAll(list);
                break;
            case 12:
                bd_chuyuanxiaojie.addAll(list);
                break;
        }
    }
    /**
     * Marks a type code as received so addDatas draws its cell as uploaded. A flag is never
     * cleared while the screen is open.
     */
    public void getboolean(int type){
        switch (type){
            case 1:
                isSuccess_01 = true;
                break;
            case 2:
                isSuccess_02 = true;
                break;
            case 3:
                isSuccess_03 = true;
                break;
            case 4:
                isSuccess_04 = true;
                break;
            case 5:
                isSuccess_05 = true;
                break;
            // Code 21 sets flag 13, not a flag named after 21.
            case 21:
                isSuccess_13 = true;
                break;
            case 6:
                isSuccess_06 = true;
                break;
            case 7:
                isSuccess_07 = true;
                break;
            case 8:
                isSuccess_08 = true;
                break;
            case 9:
                isSuccess_09 = true;
                break;
            case 10:
                isSuccess_10 = true;
                break;
            case 11:
                isSuccess_11 = true;
                break;
            case 12:
                isSuccess_12 = true;
                break;
        }
    }
    /**
     * Appends to the upload list of the given type code, then rebuilds that category's JSON array
     * from the whole list. For example, earlier [a] plus new [b, c] gives the array ["a","b","c"].
     */
    public void getUploadList(ArrayList<String> list,int type){
        switch (type){
            case 1:
                menzhenfapiao.addAll(list);
                // A new array is built each time instead of appending the new items, so its
                // contents always equal the list's current contents.
                jA_menzhen = new JSONArray();
                for (int i=0;i<menzhenfapiao.size();i++){
                    try {
                        // put(index, value) on JSONArray can throw JSONException. Here it is
                        // caught per item, and the loop goes on with the next path.
                        jA_menzhen.put (i,menzhenfapiao.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_menzhen+"");
                break;
            case 2:
                feiyong.addAll(list);
                jA_feiyong = new JSONArray();
                for (int i=0;i<feiyong.size();i++){
                    try {
                        jA_feiyong.put (i,feiyong.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_feiyong+"");
                break;
            case 3:
                chufang.addAll(list);
                jA_chufang = new JSONArray();
                for (int i=0;i<chufang.size();i++){
                    try {
                        jA_chufang.put (i,chufang.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_chufang+"");
                break;
            case 4:
                menzhenbingli.addAll(list);
                jA_menzhenbingli = new JSONArray();
                for (int i=0;i<menzhenbingli.size();i++){
                    try {
                        jA_menzhenbingli.put (i,menzhenbingli.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_menzhenbingli+"");
                break;
            case 5:
                jianchabaogao.addAll(list);
                jA_jianchabaogao = new JSONArray();
                for (int i=0;i<jianchabaogao.size();i++){
                    try {
                        jA_jianchabaogao.put (i,jianchabaogao.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_jianchabaogao+"");
                break;
            case 21:
                zhenduanzhengming.addAll(list);
                jA_zhenduanzhengming = new JSONArray();
                for (int i=0;i<zhenduanzhengming.size();i++){
                    try {
                        jA_zhenduanzhengming.put (i,zhenduanzhengming.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zhenduanzhengming+"");
                break;
            case 6:
                yiwai.addAll(list);
                jA_yiwai = new JSONArray();
                for (int i=0;i<yiwai.size();i++){
                    try {
                        jA_yiwai.put (i,yiwai.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_yiwai+"");
                break;
            case 7:
                lipeifengedan.addAll(list);
                jA_lipei = new JSONArray();
                for (int i=0;i<lipeifengedan.size();i++){
                    try {
                        jA_lipei.put (i,lipeifengedan.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_lipei+"");
                break;
            case 8:
                zhuyuanfapiao.addAll(list);
                jA_zhuyuan = new JSONArray();
                for (int i=0;i<zhuyuanfapiao.size();i++){
                    try {
                        jA_zhuyuan.put (i,zhuyuanfapiao.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zhuyuan+"");

                break;
            case 9:
                zhuyuanfeiyong.addAll(list);
                jA_zhuyuanfeiyong = new JSONArray();
                for (int i=0;i<zhuyuanfeiyong.size();i++){
                    try {
                        jA_zhuyuanfeiyong.put (i,zhuyuanfeiyong.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zhuyuanfeiyong+"");
                break;
            case 10:
                jiesuan.addAll(list);
                jA_jiesuan = new JSONArray();
                for (int i=0;i<jiesuan.size();i++){
                    try {
                        jA_jiesuan.put (i,jiesuan.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_jiesuan+"");
                break;
            case 11:
                zhuyuanbingli.addAll(list);
                jA_zhuyuanbingli = new JSONArray();
                for (int i=0;i<zhuyuanbingli.size();i++){
                    try {
                        jA_zhuyuanbingli.put (i,zhuyuanbingli.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zhuyuanbingli+"");
                break;
            case 12:
                chuyuanxiaojie.addAll(list);
                jA_chuyuanxiaojie = new JSONArray();
                for (int i=0;i<chuyuanxiaojie.size();i++){
                    try {
                        jA_chuyuanxiaojie.put (i,chuyuanxiaojie.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_chuyuanxiaojie+"");
                break;
        }
    }
    //添加数据
    public void addDatas() {
        // Cells are built in the order the grid shows them: first the claim-type categories, then
        // the accident cell if the cause is 意外, then the split-sheet cell if disanfang is 是. A
        // lipei that is neither value adds no claim-type cells.
        if(lipei.equals("指定门诊")){
            // i runs from 1 to 6, one cell per outpatient category. Its value picks the label,
            // flag and count, so the order of the cases sets the order of the cells.
            for(int i=1;i<7;i++) {
                View myView = View.inflate(this, R.layout.activity_lipei_view_01, null);
                view_type = (TextView) myView.findViewById(R.id.view_type);
                btn_view = (Button) myView.findViewById(R.id.view_btn);
                msg_view = (TextView) myView.findViewById(R.id.view_count);
                // The shared fields view_type, btn_view and msg_view are overwritten for each
                // inflated cell. They only point at the last cell built.
                switch (i){
                    case 1:
                        if (isSuccess_01) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + menzhenfapiao.size());
                        }
                        view_type.setText("门诊发票");
                        datas.add(myView);
                        break;
                    case 2:
                        if (isSuccess_02) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + feiyong.size());
                        }
                        view_type.setText("费用明细单");
                        datas.add(myView);
                        break;
                    case 3:
                        if (isSuccess_03) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + chufang.size());
                        }
                        view_type.setText("处方");
                        datas.add(myView);
                        break;
                    case 4:
                        if (isSuccess_04) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + menzhenbingli.size());
                        }
                        view_type.setText("门诊病历");
                        datas.add(myView);
                        break;
                    case 5:
                        if (isSuccess_05) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + jianchabaogao.size());
                        }
                        view_type.setText("报告");
                        datas.add(myView);
                        break;
                    // The sixth outpatient cell is the diagnosis certificate. It reads flag 13 and
                    // the zhenduanzhengming list, which type code 21 fills.
                    case 6:
                        if (isSuccess_13) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + zhenduanzhengming.size());
                        }
                        view_type.setText("诊断证明");
                        datas.add(myView);
                        break;
                }
            }
        }else if(lipei.equals("住院")){
            // i runs from 8 to 12 for the five hospital categories. Type codes 6 and 7 fall
            // outside both loops and get their own cells below.
            for(int i=8;i<13;i++) {
                View myView = View.inflate(this, R.layout.activity_lipei_view_01, null);
                view_type = (TextView) myView.findViewById(R.id.view_type);
                btn_view = (Button) myView.findViewById(R.id.view_btn);
                msg_view = (TextView) myView.findViewById(R.id.view_count);
                switch (i){
                    case 8:
                        if (isSuccess_08) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + zhuyuanfapiao.size());
                        }
                        view_type.setText("住院发票");
                        datas.add(myView);
                        break;
                    case 9:
                        if (isSuccess_09) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + zhuyuanfeiyong.size());
                        }
                        view_type.setText("费用明细");
                        datas.add(myView);
                        break;
                    case 10:
                        if (isSuccess_10) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + jiesuan.size());
                        }
                        view_type.setText("结算明细");
                        datas.add(myView);
                        break;
                    case 11:
                        if (isSuccess_11) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + zhuyuanbingli.size());
                        }
                        view_type.setText("住院病历");
                        datas.add(myView);
                        break;
                    case 12:
                        if (isSuccess_12) {
                            btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                            msg_view.setVisibility(View.VISIBLE);
                            msg_view.setText("" + chuyuanxiaojie.size());
                        }
                        view_type.setText("出院小结");
                        datas.add(myView);
                        break;
                }
            }
        }
        // The accident cell reads flag 06 and the yiwai list (type code 6).
        if(chuxian.equals("意外")) {
            View myView = View.inflate(this, R.layout.activity_lipei_view_01, null);
            view_type = (TextView) myView.findViewById(R.id.view_type);
            btn_view = (Button) myView.findViewById(R.id.view_btn);
            msg_view = (TextView) myView.findViewById(R.id.view_count);
            if(isSuccess_06) {
                btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                msg_view.setVisibility(View.VISIBLE);
                msg_view.setText("" + yiwai.size());
            }
            view_type.setText("意外证明");
            datas.add(myView);
        }
        // The split-sheet cell reads flag 07 and the lipeifengedan list (type code 7).
        if(disanfang.equals("是")) {
            View myView = View.inflate(this, R.layout.activity_lipei_view_01, null);
            view_type  = (TextView) myView.findViewById(R.id.view_type);
            btn_view = (Button) myView.findViewById(R.id.view_btn);
            msg_view = (TextView) myView.findViewById(R.id.view_count);
            if(isSuccess_07) {
                btn_view.setBackgroundResource(R.drawable.lipei_upload_01);
                msg_view.setVisibility(View.VISIBLE);
                msg_view.setText("" + lipeifengedan.size());
            }
            view_type.setText("分割单");
            datas.add(myView);
        }
    }
    //获取相应的Param做处理
    public  ArrayList<String> getParamString(String str){
        // Returns a new list, so the caller gets a copy of the display paths. A label with no
        // match returns an empty list.
        ArrayList<String> mdatas = new ArrayList<>();
        // The labels compared here must equal the ones set in addDatas; a label that differs by
        // even one character falls through to the empty result. 费用明细单 (outpatient) and 费用明细
        // (hospital) are separate labels for separate lists.
        if(str.equals("门诊发票")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_menzhenfapiao);
        }else if(str.equals("费用明细单")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_feiyong);
        }else if(str.equals("处方")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_chufang);
        }else if(str.equals("门诊病历")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_menzhenbingli);
        }else if(str.equals("报告")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_jianchabaogao);
        }else if(str.equals("住院发票")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_zhuyuanfapiao);
        }else if(str.equals("费用明细")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_zhuyuanfeiyong);
        }else if(str.equals("结算明细")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_jiesuan);
        }else if(str.equals("住院病历")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_zhuyuanbingli);
        }else if(str.equals("出院小结")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_chuyuanxiaojie);
        }else if(str.equals("意外证明")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_yiwai);
        }else if(str.equals("分割单")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_lipeifengedan);
        }else if(str.equals("诊断证明")){
            if(mdatas.size()!=0){mdatas.clear();}
            mdatas.addAll(bd_zhenduanzhengming);
        }
        return  mdatas;
    }
    /**
     * Parses the presenter's reply. Only code "100000" with a data.registerId counts as success;
     * any other code or a parse error goes to onFailure with the same message.
     */
    @Override
    public void getTiJiaoData(String data) {
        Log.d("BBBBBB","提交成功返回数据"+data);
        try {
            JSONObject jo = new JSONObject(data);
            if (jo.getString("code").equals("100000")) {
                JSONObject j = jo.getJSONObject("data");
                // getString throws JSONException when the key is absent, and the catch below turns
                // that into a failure.
                String registerId = j.getString("registerId");
                if (registerId == null) {
                    Log.d("BBBBB", "提交成功后返回的registerId为Null");
                    return;
                } else {
                    dialog_progress.dismissDialog();
                    // The detail screen is opened with request code 1. A result of code 1 with
                    // "result" equal to "1" makes onActivityResult close this screen as well.
                    Intent it = new Intent(ClaimApplyActivity.this,MyClaimDetailActivity.class);
                    it.putExtra("registerId",registerId);
                    it.putExtra("tiaozhuantype","1");
                    startActivityForResult(it,1);
                }
            } else {
                // Any non-success code goes through onFailure, so the dialog is dismissed and the
                // toast appears just as for a network failure.
                Log.d("BBBBB", "提交借口返回异常" + data);
                onFailure("提交失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure("提交失败");
        }

    }
    /**
     * Shared failure path, used by the presenter and by getTiJiaoData. It closes the progress
     * dialog before showing the error text.
     */
    @Override
    public void onFailure(String error) {
        Log.d("BBBBBB","提交失败返回数据"+error);
        dialog_progress.dismissDialog();
        mtoast.settext(error);
    }
    /**
     * Builds the urls payload: one key per category that has at least one path, valued with that
     * category's array. For example, two outpatient invoices and one accident certificate give
     * {"1":["a","b"],"6":["c"]}. With nothing uploaded the result is "{}".
     */
    public String getUrls() {
        JSONObject mJsonObject = new JSONObject();
        // The loop index is the JSON key. Keys 1 to 12 match type codes 1 to 12, and key 13
        // carries the type-21 array.
        for(int i=1;i<14;i++) {
            try {
                if(i==1) {
                    if(jA_menzhen!=null&&jA_menzhen.length()!=0) {
                        mJsonObject.put("1", jA_menzhen);
                    }
                }else if(i==2){
                    if(jA_feiyong!=null&&jA_feiyong.length()!=0) {
                        mJsonObject.put("2", jA_feiyong);
                    }
                }else if(i==3){
                    if(jA_chufang!=null&&jA_chufang.length()!=0) {
                        mJsonObject.put("3", jA_chufang);
                    }
                }else if(i==4){
                    if(jA_menzhenbingli!=null&&jA_menzhenbingli.length()!=0) {
                        mJsonObject.put("4", jA_menzhenbingli);
                    }
                }else if(i==5){
                    if(jA_jianchabaogao!=null&&jA_jianchabaogao.length()!=0) {
                        mJsonObject.put("5", jA_jianchabaogao);
                    }
                }else if(i==6){
                    if(jA_yiwai!=null&&jA_yiwai.length()!=0) {
                        mJsonObject.put("6", jA_yiwai);
                    }
                }else if(i==7){
                    if(jA_lipei!=null&&jA_lipei.length()!=0) {
                        mJsonObject.put("7", jA_lipei);
                    }
                }else if(i==8){
                    if(jA_zhuyuan!=null&&jA_zhuyuan.length()!=0) {
                        mJsonObject.put("8", jA_zhuyuan);
                    }
                }else if(i==9){
                    if(jA_zhuyuanfeiyong!=null&&jA_zhuyuanfeiyong.length()!=0) {
                        mJsonObject.put("9", jA_zhuyuanfeiyong);
                    }
                }else if(i==10){
                    if(jA_jiesuan!=null&&jA_jiesuan.length()!=0) {
                        mJsonObject.put("10", jA_jiesuan);
                    }
                }else if(i==11){
                    if(jA_zhuyuanbingli!=null&&jA_zhuyuanbingli.length()!=0) {
                        mJsonObject.put("11", jA_zhuyuanbingli);
                    }
                }else if(i==12){
                    if(jA_chuyuanxiaojie!=null&&jA_chuyuanxiaojie.length()!=0) {
                        mJsonObject.put("12", jA_chuyuanxiaojie);
                    }
                }else if(i==13){
                    // The diagnosis array, filled by type code 21, is sent under key 13.
                    if(jA_zhenduanzhengming!=null&&jA_zhenduanzhengming.length()!=0) {
                        mJsonObject.put("13", jA_zhenduanzhengming);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSONException stops the loop, so the keys after the failing one are left out
                // and the object built so far is returned.
                break;
            }
        }
        // Returned as text; the caller places this string in the request map.
        return  mJsonObject.toString();
    }

    /////////////网络连接相关方法-注册广播方法-启动监听网络切换的方法/////////////
    private void registerReceiver() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        //实例化广播监听
        myReceiver = new ConnectionChangeReceiver();
        //注册广播
        registerReceiver(myReceiver, intentFilter);
    }
    /**
     * Unregisters the receiver that onCreate registered. Because the two calls are paired, the
     * receiver is registered exactly once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }
    /**
     * Reacts to connectivity broadcasts. It closes the progress dialog when neither mobile nor
     * wifi is connected, and it records which network is in use.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // TYPE_MOBILE and TYPE_WIFI are queried separately, and the offline branch is taken
            // only when both are disconnected.
            NetworkInfo mNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo mWifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A device without mobile data counts as not connected on it; the wifi value is
            // dereferenced without a null check, so the wifi type must be available.
            if ((mNetworkInfo == null || !mNetworkInfo.isConnected()) && !mWifiInfo.isConnected()) {
                // Dismissing here means a submit in progress no longer blocks the screen once the
                // connection is gone.
                if (dialog_progress.isshowing()){
                    dialog_progress.dismissDialog();
                }
                mtoast.settext("网络不可用，请检查网络");
            } else {//网络可用
                //移动网络时提示在wifi下上传
                if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                    // Mobile is checked first, so a device with both mobile and wifi connected
                    // gets nettype 0 and the wifi hint.
                    nettype=0;
                    mtoast.settext("建议wifi环境下上传");
                }else if(mWifiInfo.isConnected()){
                    // Wifi alone sets nettype 1 and shows no toast.
                    nettype=1;
                }else{
                   nettype=0;
                }
            }
        }
    }
}
