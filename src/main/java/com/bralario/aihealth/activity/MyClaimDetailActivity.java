/*
 * Shows one insurance claim, fetched by the registerId extra, and lets the user review the claim's
 * document images and add more before resubmitting it. onCreate binds the views and asks the
 * detail presenter for the claim; getLiPeiDetailList fills the labels, parses each attachment
 * category into its server URL list and builds one grid cell per category, adding empty cells for
 * required categories while the claim is pending. Tapping a cell opens the upload screen with that
 * category's URLs; its reply flows through onActivityResult into the picked-image lists, the
 * pending upload arrays and the replace flags, and then the grid is rebuilt in the shunxu order.
 * The resubmit button checks the required categories, packs the pending arrays with getUrls and
 * posts them, while the other buttons open the progress, invoice and identity screens or a cancel
 * dialog. Categories are keyed by the indexes 1 to 17 that gettype defines, and the per-category
 * switches use that same numbering.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyLipeiShenQingAdapter_01;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.LiPeiDetail;
import com.bralario.aihealth.javabean.LiPeiDetailData;
import com.bralario.aihealth.javabean.LiPeiDetailDataList;
import com.bralario.aihealth.javabean.LiPeiDetailDataList_toubao;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.LiPeiDetail.LiPeiDetailPresenter;
import com.bralario.aihealth.presenter.LiPeiDetail.LiPeiDetailPresenterImpel;
import com.bralario.aihealth.presenter.Upload.Upload_LiPeiPresenter;
import com.bralario.aihealth.presenter.Upload.Upload_LiPeiPresenterImpel;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.LiPeiDetail.LiPeiDetailView;
import com.bralario.aihealth.viewInterface.Upload.Upload_LiPeiView;
import com.google.gson.Gson;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: getLiPeiDetailList receives the claim detail, getTiJiaoData
 * receives the resubmit reply and onFailure handles a failed request. Per-category state lives in
 * parallel fields named after the categories, most kinds with seventeen fields, and all of them
 * are reached through the same 1 to 17 switch numbering.
 */
public class MyClaimDetailActivity extends BaseActivity implements View.OnClickListener,LiPeiDetailView,Upload_LiPeiView {
    private ImageView back_claim;
    private Button fapiao_to_righr_claim;
    private Dialog_progress dialog_progress;
    private Button reUpload_claim;
    private LinearLayout ll_progress;
    private TextView peianhao_claim,lipeistate_claim;
    private TextView createtimedetail_claim,baodanhao_claim;
    /**
     * Category index of the last reply from the upload screen, set in onActivityResult; a position
     * of 21 from that screen is stored here as 17.
     */
    int type;
    /**
     * Claim number, creation time and contract number from the detail reply, passed on to the
     * progress and invoice screens. They start as empty strings, so the extras are non-null if a
     * button is tapped before the reply arrives.
     */
    private String peianHao = "";
    private String creatTime = "";
    private String baodanHao = "";
    /**
     * Derived labels: chuxianleiXing becomes 疾病 or 意外, zhenliaoType is the server's type name, and
     * isDiSan becomes 是 or 否. The resubmit checks in onClick call equals on them, and the empty
     * defaults keep those calls working before getLiPeiDetailList has run.
     */
    private String chuxianleiXing = "";
    private String zhenliaoType = "";
    private String isDiSan = "";
    private TextView yiclaimprice_claim,markedwords;
    private TextView chuxiantype_claim,chuxianyuanyin_claim;
    private TextView zhenliaotype_claim;
    private TextView isdisanfang_claim;
    private TextView fankui_claim;
    private TextView lipei_toubaoren_tv,lipei_beibaoren_tv;
    private GridView upload_claim;
    private ToastUtils mtoast;
    private LiPeiDetailPresenter liPeiDetailPresenter;
    /**
     * Claim key from the launching intent. It is sent with the detail request, the resubmit and
     * the cancel call, and it goes to most of the screens this one opens.
     */
    private String registerId;
    /**
     * Launch mode extra; the code tests for "0" and "1". Mode "1" shows the return button and
     * sizes the grid by attachment count. Mode "0" allows cancelling and adds placeholder cells
     * while the claim is pending. initView calls equals on this value, so the extra must be
     * present.
     */
    private String tiaozhuantype;
    /**
     * Status name from the server, such as 待核验 or 待补充. It drives the cancel link, the invoice
     * link, the grid height and the placeholder cells, and it is passed to the upload and invoice
     * screens.
     */
    private String zhuantai = "";
    /**
     * Attachment lists for the grid, the applicant and the insured person. The empty initial lists
     * are replaced by the lists that the detail reply carries.
     */
    private List<LiPeiDetailDataList> urlDatas = new ArrayList<>();
    private List<LiPeiDetailDataList_toubao> urlDatas_toubao = new ArrayList<>();
    private List<LiPeiDetailDataList_toubao> urlDatas_beibao = new ArrayList<>();
    private Button lipei_toubaoren_claim,lipei_beibaoren_claim,restartupload_01;
    /**
     * Screen width in pixels, read once in onCreate; each grid row is taken as width / 3 tall when
     * the grid height is set.
     */
    private int width;
    /**
     * Becomes true only when the status is 待核验 or 待补充 and the mode is "0"; it goes to the upload
     * screen with every cell tap.
     */
    private boolean isCanReUpload = false;
    /**
     * Server type ids per category, copied from each attachment entry that has a URL. A category
     * shown only as a placeholder keeps a null id, and onActivityResult takes that as the cue to
     * fetch the detail again.
     */
    private String sfz_typeId,hkb_typeId,ybk_typeId,mz_typeId,fymx_typeId,cf_typeId,mzbl_typeId,jcbg_typeId,yw_typeId,lp_typeId;
    private String zyfp_typeId,zyfy_typeId,jsmx_typeId,zybl_typeId,cyxj_typeId,other_typeId,zdzms_typeId;
    /**
     * This Handler is built while the activity is constructed on the main thread, so it is bound
     * to the main looper. The cancel callback posts message 0 here, and the new screen is
     * therefore started on the main thread whichever thread ran the callback.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only case handled. It reopens this claim in mode "0" with request
            // code 1, so the new screen loads the claim from the server again. This instance stays
            // open under it.
            if (msg.what == 0) {
                Intent intent = new Intent(MyClaimDetailActivity.this, MyClaimDetailActivity.class);
                intent.putExtra("registerId",registerId);
                intent.putExtra("tiaozhuantype","0");
                MyClaimDetailActivity.this.startActivityForResult(intent,1);
            }
        }
    };
    /**
     * Label of the grid cell that was tapped last, taken from the cell's type text.
     */
    private String currentClickTypt = "";
    private TextView istrueInfo;
    private TextView quxiaolipei;

    /**
     * Reads the intent extras before initView, because initView already branches on tiaozhuantype.
     * The progress dialog and the toast helper are also built before any request, so the callbacks
     * can use them. initData then starts the detail request, and its answer arrives in
     * getLiPeiDetailList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_claim_detail_01);
        Intent intent = getIntent();
        registerId = intent.getStringExtra("registerId");
        tiaozhuantype = intent.getStringExtra("tiaozhuantype");
        // The width comes from the default display of the window manager; only width / 3 is used
        // later, as the height of one grid row.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        dialog_progress = new Dialog_progress(this);
        mtoast = new ToastUtils(this);
        initView();
        initData();

    }

    /**
     * Makes a new detail presenter on each call and sends it a JSON object holding the registerId.
     * It runs once from onCreate and again from onActivityResult when a returned category still
     * has no type id; in both cases the reply comes back through getLiPeiDetailList.
     */
    private void initData() {
        liPeiDetailPresenter = new LiPeiDetailPresenterImpel(MyClaimDetailActivity.this);
        Map<String,String> map = new HashMap<>();
        map.put("registerId",registerId);
        // The map has a single entry, so the request body is an object with the one key
        // registerId.
        JSONObject jsonObject = new JSONObject(map);
        liPeiDetailPresenter.getLiPeiDedailList(jsonObject);
    }

    private TextView applicationInfo;
    /**
     * Binds the views and routes the button clicks to onClick; the grid gets its own item
     * listener. The grid cells themselves are built later, once the detail reply arrives.
     */
    private void initView() {
        applicationInfo = (TextView) findViewById(R.id.applicationInfo);
        istrueInfo = (TextView) findViewById(R.id.istrueInfo);
        markedwords = (TextView) findViewById(R.id.markedwords);
        lipei_chus_claim = (Button) findViewById(R.id.lipei_chus_claim);
        lipei_chus_tv = (TextView) findViewById(R.id.lipei_chus_tv);
        lipei_chus_claim.setOnClickListener(this);
        lipei_detail_beibaoren = (TextView) findViewById(R.id.lipei_detail_beibaoren);
        sv_Claim_detail = (ScrollView) findViewById(R.id.sv_Claim_detail);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress_claim);
        ll_progress.setOnClickListener(this);
        chuxianyuanyin_claim = (TextView) findViewById(R.id.chuxianyuanyin_claim);
        lipeitype_claim = (TextView) findViewById(R.id.lipeitype_claim);
        lipei_toubaoren_claim = (Button) findViewById(R.id.lipei_toubaoren_claim);
        lipei_beibaoren_claim = (Button) findViewById(R.id.lipei_beibaoren_claim);
        reUpload_claim = (Button) findViewById(R.id.reUpload_claim);
        reUpload_claim.setOnClickListener(this);
        lipei_toubaoren_claim.setOnClickListener(this);
        lipei_beibaoren_claim.setOnClickListener(this);
        lipei_toubaoren_tv = (TextView) findViewById(R.id.lipei_toubaoren_tv);
        lipei_beibaoren_tv = (TextView) findViewById(R.id.lipei_beibaoren_tv);
        yiclaimprice_claim = (TextView) findViewById(R.id.yiclaimprice_claim);
        fankui_claim = (TextView) findViewById(R.id.fankui_claim);
        fapiaoxiangqing_detail_claim = (TextView) findViewById(R.id.fapiaoxiangqing_detail_claim);
        fapiaoxiangqing_detail_claim.setOnClickListener(this);
        chuxiantype_claim = (TextView) findViewById(R.id.chuxiantype_claim);
        zhenliaotype_claim = (TextView) findViewById(R.id.zhenliaotype_claim);
        isdisanfang_claim = (TextView) findViewById(R.id.isdisanfang_claim);
        back_claim = (ImageView) findViewById(R.id.back_claim);
        back_claim.setOnClickListener(this);
        restartupload_01 = (Button) findViewById(R.id.restartupload_01);
        restartupload_01.setOnClickListener(this);
        // Mode "1" replaces the top back icon with a bottom button labelled 返回, which onClick
        // handles under restartupload_01, and it shows the hint text.
        if(tiaozhuantype.equals("1")){
            restartupload_01.setVisibility(View.VISIBLE);
            restartupload_01.setText("返回");
            back_claim.setVisibility(View.GONE);
            markedwords.setVisibility(View.VISIBLE);
        }
        // The cancel link keeps the visibility the layout gives it until getLiPeiDetailList shows
        // it for a pending claim in mode "0".
        quxiaolipei = (TextView) findViewById(R.id.quxiaolipei);
        quxiaolipei.setOnClickListener(this);
        peianhao_claim = (TextView) findViewById(R.id.peianhao_claim);
        createtimedetail_claim = (TextView) findViewById(R.id.createtimedetail_claim);
        lipeistate_claim = (TextView) findViewById(R.id.lipeistate_claim);
        baodanhao_claim = (TextView) findViewById(R.id.baodanhao_claim);
        upload_claim = (GridView) findViewById(R.id.upload_claim);
        upload_claim.setFocusable(false);
        // Each tap is resolved through the cell's label text, not its position. The label feeds
        // gettype for the per-category flags and chooses the URL list. The labels set in
        // tianjiaView and getLiPeiDetailList must therefore match the strings in gettype and
        // getParamString exactly.
        upload_claim.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView view_type = (TextView) view.findViewById(R.id.view_type);
                Intent intent = new Intent(MyClaimDetailActivity.this,MyCliamDetailUpload.class);
                currentClickTypt = view_type.getText().toString()+"";
                intent.putExtra("currentTypt",view_type.getText());
                intent.putExtra("isCanReUpload",isCanReUpload);
                intent.putExtra("zhuangtai",zhuantai);
                intent.putExtra("registerId",registerId);
                intent.putExtra("zhenliaotype",zhenliaoType);
                intent.putExtra("chuxianyuanyin",chuxianleiXing);
                intent.putExtra("isdisan",isDiSan);
                // isSuccessUpload is the category's isSuccess flag. For example the label 处方 gives
                // gettype 3 and so isSuccess_03. An unknown label gives index 0, and getboolean
                // returns false for it.
                intent.putExtra("isSuccessUpload",getboolean(gettype(""+view_type.getText())));
                // The type id is null for an unknown label or for a category that had no server
                // entry; when such a category comes back, onActivityResult fetches the detail
                // again.
                intent.putExtra("typeId",getTypeId(gettype(""+view_type.getText())));
                // If the category was replaced on an earlier visit, the upload screen gets the
                // locally picked bd_* list. Otherwise it gets the URLs that the server listed for
                // that category.
                if(getisReplace(gettype(""+view_type.getText()))){
                    intent.putStringArrayListExtra("bd_data",getParamString_upload(""+view_type.getText()));
                } else {
                    intent.putStringArrayListExtra("bd_data",getParamString(""+view_type.getText()));
                }
                // Request code 5 is the one onActivityResult checks, together with result code 5,
                // before it reads the upload screen's extras.
                MyClaimDetailActivity.this.startActivityForResult(intent,5);
            }
        });
    }

    /**
     * Maps a category label to its index 1 to 17 (the order of getboolean, getisReplace and
     * getTypeId); an unknown label gives 0.
     */
    public int gettype(String currentTypt) {
        String[] types = {"门诊发票", "费用明细", "处方", "门诊病历", "检查报告", "意外证明", "理赔分割单", "住院发票",
                "住院费用", "结算明细", "住院病历", "出院小结", "身份证", "户口本", "医保卡", "其他", "诊断证明"};
        // indexOf counts from 0 and gives -1 when the label is absent, so adding 1 turns 门诊发票 into
        // 1, 诊断证明 into 17 and an unknown label into 0.
        return java.util.Arrays.asList(types).indexOf(currentTypt) + 1;
    }

    /**
     * Returns the isSuccess flag for the index. Indexes outside 1 to 17 match no case and return
     * false. The flags themselves are raised only in tianjiaView.
     */
    public boolean getboolean(int type){
        boolean isSuccessUpload = false;
        switch (type){
            case 1:
                isSuccessUpload = isSuccess_01;
                break;
            case 2:
                isSuccessUpload = isSuccess_02;
                break;
            case 3:
                isSuccessUpload = isSuccess_03;
                break;
            case 4:
                isSuccessUpload = isSuccess_04;
                break;
            case 5:
                isSuccessUpload = isSuccess_05;
                break;
            case 6:
                isSuccessUpload = isSuccess_06;
                break;
            case 7:
                isSuccessUpload = isSuccess_07;
                break;
            case 8:
                isSuccessUpload = isSuccess_08;
                break;
            case 9:
                isSuccessUpload = isSuccess_09;
                break;
            case 10:
                isSuccessUpload = isSuccess_10;
                break;
            case 11:
                isSuccessUpload = isSuccess_11;
                break;
            case 12:
                isSuccessUpload = isSuccess_12;
                break;
            case 13:
                isSuccessUpload = isSuccess_13;
                break;
            case 14:
                isSuccessUpload = isSuccess_14;
                break;
            case 15:
                isSuccessUpload = isSuccess_15;
                break;
            case 16:
                isSuccessUpload = isSuccess_16;
                break;
            case 17:
                isSuccessUpload = isSuccess_17;
                break;
        }
        return isSuccessUpload;
    }

    private TextView lipei_detail_beibaoren;
    private ScrollView sv_Claim_detail;
    private TextView lipeitype_claim;
    private TextView lipei_chus_tv;
    private Button lipei_chus_claim;
    private VerticalDialog dialog;

    /**
     * One handler for every button on the screen, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Returns result code 1 with result "1". A MyClaimDetailActivity that started this one
            // reads that pair in onActivityResult and finishes too, so a stack of detail screens
            // closes together.
            case R.id.back_claim:
                Intent intent = new Intent();
                intent.putExtra("result","1");
                setResult(1,intent);
                finish();
                break;
            // Opens the progress screen with the claim key and the two numbers from the detail
            // reply; before that reply the numbers are empty strings.
            case R.id.ll_progress_claim:
                Intent intent1 = new Intent(this,ClaimsProgressActivity.class);
                intent1.putExtra("registerId",registerId);
                intent1.putExtra("peianhao",peianHao);
                intent1.putExtra("baodanhao",baodanHao);
                startActivity(intent1);
                break;
            // Resubmit. The checks run in a fixed order and stop at the first failure: the
            // treatment-type documents first, then the claim split sheet for third-party claims,
            // then the accident proof for accident claims. For an outpatient accident claim that
            // is also third-party, the order is 门诊发票, 门诊病历, 理赔分割单, 意外证明.
            case R.id.reUpload_claim:
                // Each isNull flag starts false and is set only by getUploadList after the upload
                // screen returns for that category, so a required category the user never opened
                // does not stop the submit here.
                if(zhenliaoType.equals("门诊")){
                    if(isNull_mzfp){
                        mtoast.settext("门诊发票不能为空");
                        isHaveUpload = false;
                        return;
                    } else if(isNull_mzbl){
                        mtoast.settext("门诊病历不能为空");
                        isHaveUpload = false;
                        return;
                    }
                }else if(zhenliaoType.equals("住院")) {
                    if(isNull_zyfp){
                        mtoast.settext("住院发票不能为空");
                        isHaveUpload = false;
                        return;
                    } else if(isNull_zybl){
                        mtoast.settext("住院病历不能为空");
                        isHaveUpload = false;
                        return;
                    } else if(isNull_zyfy) {
                        mtoast.settext("住院费用不能为空");
                        isHaveUpload = false;
                        return;
                    } else if(isNull_jsmx){
                        mtoast.settext("结算明细不能为空");
                        isHaveUpload = false;
                        return;
                    }else if(isNull_cyxj){
                        mtoast.settext("出院小结不能为空");
                        isHaveUpload = false;
                        return;
                    }

                }

                if(isDiSan.equals("是")){
                    if(isNull_lp){
                        mtoast.settext("理赔分割单不能为空");
                        isHaveUpload = false;
                        return;
                    }
                }

                if(chuxianleiXing.equals("意外")){
                    if(isNull_yw){
                        mtoast.settext("意外证明不能为空不能为空");
                        isHaveUpload = false;
                        return;
                    }
                }
                // A new upload presenter is made for each submit; its reply arrives in
                // getTiJiaoData or in onFailure.
                Upload_LiPeiPresenter  upload_liPeiPresenter = new Upload_LiPeiPresenterImpel(this);
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("firstUpload","false");
                map.put("registerId",registerId);
                // urls holds only the jA_* arrays that getUploadList filled on this screen, keyed
                // by category index. getUrls rebuilds the JSON text on each of its three calls
                // here, and all three give the same result.
                map.put("urls",getUrls());
                Log.d("BBBBBBBBB",getUrls());
                // An empty result is "{}", 2 characters long, while the smallest possible entry,
                // {"1":[""]}, already has 10. The test below 5 therefore fires exactly when no
                // category has pending images.
                if(getUrls().length()<5){
                    mtoast.settext("没有选择要提交的图片");
                    return;
                }
                upload_liPeiPresenter.getTiJiaoData(new JSONObject(map));

                break;
            case R.id.lipei_toubaoren_claim:
                // The applicant button needs exactly two stored images, taken from applicant
                // attachments with type id 1 or 2. With any other count it only shows a toast.
                if(toubaoren.size()!=2){
                    mtoast.settext("监护人信息不全");
                    return;
                }
                Intent intent2 = new Intent(this,ApplyClaimUpload.class);
                intent2.putExtra("type","1");
                intent2.putExtra("isSuccess",true);
                intent2.putExtra("clicktype","1");
                intent2.putStringArrayListExtra("bd_data",toubaoren);
                startActivity(intent2);
                break;
            case R.id.lipei_beibaoren_claim:
                // The insured person button follows the same rule: exactly two images, from
                // insured attachments with type id 3 or 4.
                if(beibaoren.size()!=2){
                    mtoast.settext("被保人信息不全");
                    return;
                }
                Intent intent3 = new Intent(this,ApplyClaimUpload.class);
                intent3.putExtra("type","2");
                intent3.putExtra("isSuccess",true);
                intent3.putExtra("clicktype","1");
                // selector_type is read from the first stored URL. Text containing IDENTITY gives
                // 0, HOUSEHOLD_CARD gives 1 and anything else falls back to 0. The test is a
                // substring check on the URL string itself.
                if(beibaoren.get(0).contains("IDENTITY")){
                    intent3.putExtra("selector_type",0);
                } else if(beibaoren.get(0).contains("HOUSEHOLD_CARD")) {
                    intent3.putExtra("selector_type",1);
                } else {
                    intent3.putExtra("selector_type",0);
                }
                intent3.putStringArrayListExtra("bd_data",beibaoren);
                startActivity(intent3);
                break;
            case R.id.lipei_chus_claim:
                // The birth certificate button needs exactly one image, from applicant attachments
                // with type id 6.
                if(chusheng.size()!=1){
                    mtoast.settext("出生证明信息不全");
                    return;
                }
                Intent intent4 = new Intent(this,ApplyClaimUpload.class);
                intent4.putExtra("type","3");
                intent4.putExtra("isSuccess",true);
                intent4.putExtra("clicktype","1");
                intent4.putStringArrayListExtra("bd_data",chusheng);
                startActivity(intent4);
                break;
            // The invoice link is visible only for the statuses that getLiPeiDetailList selects.
            // It forwards the derived labels exactly as this screen shows them.
            case R.id.fapiaoxiangqing_detail_claim:
                Intent intent5 = new Intent(this,MyClaimInvoiceDetailActivity.class);
                intent5.putExtra("registerId",registerId);
                intent5.putExtra("peianhao",peianHao);
                intent5.putExtra("creattime",creatTime);
                intent5.putExtra("baodanhao",baodanHao);
                intent5.putExtra("zhuangtai",zhuantai);
                intent5.putExtra("chuxianleixing",chuxianleiXing);
                intent5.putExtra("zhenliaoleixing",zhenliaoType);
                intent5.putExtra("isdisanfang",isDiSan);
                startActivity(intent5);
                break;
            // Cancelling needs a confirmation in a VerticalDialog first; only its confirm button
            // sends the request.
            case R.id.quxiaolipei:
                dialog = new VerticalDialog(this);
                //设置标题
                dialog.setTitle("取消理赔", getResources().getColor(R.color.text_color_3), 0);
                //设置内容
                dialog.setMessage("您真的要取消本次理赔吗？", 0);
                dialog.setPositiveButton("确定", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts an object with the registerId to the cancel path under the service
                        // base URL. Any reply delivered through the String callback counts as
                        // success, and its body is not read.
                        String url = UrlConfig.AIServiceUrl + "register/cancel";
                        Map<String, String> params=new HashMap<>();
                        params.put("registerId",registerId);
                        OkHttpNetTask.post(true, url, new JSONObject(params), new OkHttpNetTask.ResultCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The reopen goes through mHandler instead of starting here, so
                                // the new screen is launched on the main thread.
                                mHandler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onSuccess(InputStream inputStream) {

                            }

                            @Override
                            public void onSuccess(byte[] bytes) {

                            }

                            // A failure only shows a toast; this claim screen stays as it was.
                            @Override
                            public void onFailure(Exception e) {
                                mtoast.settext("理赔取消失败");
                            }
                        });
                        // The dialog closes right after the request is sent, without waiting for
                        // the reply; the callbacks above handle the reply.
                        dialog.dismiss();
                    }
                });
                // Declining only closes the dialog, and nothing is sent.
                dialog.setNegativeButton("取消", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.restartupload_01:
                // This button is made visible only in mode "1"; in any other mode the tap does
                // nothing. It returns result 1 the same way the back icon does.
                if (tiaozhuantype.equals("1")){
                    Intent intent7 = new Intent();
                    intent7.putExtra("result", "1");
                    setResult(1, intent7);
                    finish();
                }
                break;
        }
    }

    /**
     * Per-category replace flags, written only by setisReplace from the upload screen's isreplace
     * extra. When a flag is set, the cell count and the list sent back to the upload screen come
     * from the locally picked bd_* list instead of the server URLs.
     */
    private boolean isreplace_mzfp = false;
    private boolean isreplace_fymx = false;
    private boolean isreplace_cf = false;
    private boolean isreplace_mzbl = false;
    private boolean isreplace_jcbg = false;
    private boolean isreplace_yw = false;
    private boolean isreplace_lp = false;
    private boolean isreplace_zyfp = false;
    private boolean isreplace_zyfy = false;
    private boolean isreplace_jsmx = false;
    private boolean isreplace_zybl = false;
    private boolean isreplace_cyxj = false;
    private boolean isreplace_sfz = false;
    private boolean isreplace_hkb = false;
    private boolean isreplace_ybk = false;
    private boolean isreplace_other = false;
    private boolean isreplace_zdzms = false;
    /**
     * Holds the last isreplace extra until setisReplace stores it for the category.
     */
    private boolean isreplace = false;
    /**
     * Set when an upload reply arrives for a category with no type id. While it is true, detail
     * replies refresh the ids and URL lists but leave shunxu and dataView alone. Nothing in this
     * class sets it back to false, so every later reply behaves the same way.
     */
    private boolean istypeid = false;

    /**
     * Empty-list flags for the categories that the resubmit checks require: 1, 4, 6, 7, 8, 9, 10,
     * 11 and 12. getUploadList sets each one after merging new images, and onClick reads them.
     */
    private boolean isNull_mzfp = false,isNull_mzbl = false,isNull_yw = false,isNull_lp = false,isNull_zyfp = false;
    private boolean isNull_zyfy = false,isNull_jsmx = false,isNull_zybl = false,isNull_cyxj = false;

    /**
     * Whether a category has a cell. getLiPeiDetailList sets the flag for each server entry with a
     * URL and for each placeholder. tianjiaView skips any index whose flag is false, and the
     * placeholder code uses the flag so a category never gets a second cell.
     */
    private boolean isHaveData_mz = false, isHaveData_fy = false, isHaveData_cf = false, isHaveData_mzbl = false, isHaveData_jcbg = false;
    private boolean isHaveData_yw = false, isHaveData_lp = false, isHaveData_zyfp = false, isHaveData_zyfy = false, isHaveData_js = false;
    private boolean isHaveData_zybl = false, isHaveData_cyxj = false, isHaveData_sfz = false, isHaveData_hkb = false, isHaveData_ybk = false;
    private boolean isHaveData_other = false, isHaveData_zdzms = false;

    /**
     * Merges the images returned by the upload screen into the category's pending list and
     * rebuilds its JSON array from the whole list. The list is only appended to here, so repeated
     * visits add up: with [a] pending and [b, c] returned, both the list and the array become [a,
     * b, c]. Required categories also get their isNull flag updated. An index outside 1 to 17
     * changes nothing.
     */
    public void getUploadList(ArrayList<String> dataList, int type) {

        switch (type) {
            case 1:
                menzhenfapiao.addAll(dataList);
                // For a required category the flag mirrors whether the merged list is empty, so
                // coming back with nothing picked, before anything has been added, blocks the
                // resubmit.
                if(menzhenfapiao.size()==0){
                    isNull_mzfp = true;
                }else {
                    isNull_mzfp = false;
                }
                // A new array replaces the old one each time, so the array always holds the same
                // items in the same order as the list; getUrls reads these arrays.
                jA_menzhen = new JSONArray();
                for (int i = 0; i < menzhenfapiao.size(); i++) {
                    try {
                        // A JSONException is only logged, and the loop goes on with the next item.
                        jA_menzhen.put(i, menzhenfapiao.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_menzhen+"");
                break;
            case 2:
                // Fee details, prescriptions and inspection reports (2, 3 and 5) have no isNull
                // flag, so an empty list for them never blocks the resubmit.
                feiyong.addAll(dataList);
                jA_feiyong = new JSONArray();
                for (int i = 0; i < feiyong.size(); i++) {
                    try {
                        jA_feiyong.put(i, feiyong.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_feiyong+"");
                break;
            case 3:
                chufang.addAll(dataList);
                jA_chufang = new JSONArray();
                for (int i = 0; i < chufang.size(); i++) {
                    try {
                        jA_chufang.put(i, chufang.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_chufang+"");
                break;
            case 4:
                menzhenbingli.addAll(dataList);
                if(menzhenbingli.size()==0){
                    isNull_mzbl = true;
                }else {
                    isNull_mzbl = false;
                }
                jA_menzhenbingli = new JSONArray();
                for (int i = 0; i < menzhenbingli.size(); i++) {
                    try {
                        jA_menzhenbingli.put(i, menzhenbingli.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_menzhenbingli+"");
                break;
            case 5:
                jianchabaogao.addAll(dataList);
                jA_jianchabaogao = new JSONArray();
                for (int i = 0; i < jianchabaogao.size(); i++) {
                    try {
                        jA_jianchabaogao.put(i, jianchabaogao.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_jianchabaogao+"");
                break;
            case 6:
                // The accident proof flag is tracked for every claim, but onClick only reads it
                // when the claim is an accident.
                yiwai.addAll(dataList);
                if(yiwai.size()==0){
                    isNull_yw = true;
                }else {
                    isNull_yw = false;
                }
                jA_yiwai = new JSONArray();
                for (int i = 0; i < yiwai.size(); i++) {
                    try {
                        jA_yiwai.put(i, yiwai.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_yiwai+"");
                break;
            case 7:
                // Likewise, the claim split sheet flag is read only for third-party claims.
                lipeifengedan.addAll(dataList);
                if(lipeifengedan.size()==0){
                    isNull_lp = true;
                }else {
                    isNull_lp = false;
                }
                jA_lipei = new JSONArray();
                for (int i = 0; i < lipeifengedan.size(); i++) {
                    try {
                        jA_lipei.put(i, lipeifengedan.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_lipei+"");
                break;
            case 8:
                // Cases 8 to 12 feed the five inpatient checks in onClick.
                zhuyuanfapiao.addAll(dataList);
                if(zhuyuanfapiao.size()==0){
                    isNull_zyfp = true;
                }else {
                    isNull_zyfp = false;
                }
                jA_zhuyuan = new JSONArray();
                for (int i = 0; i < zhuyuanfapiao.size(); i++) {
                    try {
                        jA_zhuyuan.put(i, zhuyuanfapiao.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zhuyuan+"");
                break;
            case 9:
                zhuyuanfeiyong.addAll(dataList);
                if(zhuyuanfeiyong.size()==0){
                    isNull_zyfy = true;
                }else {
                    isNull_zyfy = false;
                }
                jA_zhuyuanfeiyong = new JSONArray();
                for (int i = 0; i < zhuyuanfeiyong.size(); i++) {
                    try {
                        jA_zhuyuanfeiyong.put(i, zhuyuanfeiyong.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zhuyuanfeiyong+"");
                break;
            case 10:
                jiesuan.addAll(dataList);
                if(jiesuan.size()==0){
                    isNull_jsmx = true;
                }else {
                    isNull_jsmx = false;
                }
                jA_jiesuan = new JSONArray();
                for (int i = 0; i < jiesuan.size(); i++) {
                    try {
                        jA_jiesuan.put(i, jiesuan.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_jiesuan+"");
                break;
            case 11:
                zhuyuanbingli.addAll(dataList);
                if(zhuyuanbingli.size()==0){
                    isNull_zybl = true;
                }else {
                    isNull_zybl = false;
                }
                jA_zhuyuanbingli = new JSONArray();
                for (int i = 0; i < zhuyuanbingli.size(); i++) {
                    try {
                        jA_zhuyuanbingli.put(i, zhuyuanbingli.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zhuyuanbingli+"");
                break;
            case 12:
                chuyuanxiaojie.addAll(dataList);
                if(chuyuanxiaojie.size()==0){
                    isNull_cyxj = true;
                }else {
                    isNull_cyxj = false;
                }
                jA_chuyuanxiaojie = new JSONArray();
                for (int i = 0; i < chuyuanxiaojie.size(); i++) {
                    try {
                        jA_chuyuanxiaojie.put(i, chuyuanxiaojie.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_chuyuanxiaojie+"");
                break;
            case 13:
                // Categories 13 to 17 have no isNull flag and are never required by the resubmit
                // checks.
                shenfenzheng.addAll(dataList);
                jA_shenfenzheng = new JSONArray();
                for (int i = 0; i < shenfenzheng.size(); i++) {
                    try {
                        jA_shenfenzheng.put(i, shenfenzheng.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_shenfenzheng+"");
                break;
            case 14:
                hukouben.addAll(dataList);
                jA_hukouben = new JSONArray();
                for (int i = 0; i < hukouben.size(); i++) {
                    try {
                        jA_hukouben.put(i, hukouben.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_hukouben+"");
                break;
            case 15:
                yibaoka.addAll(dataList);
                jA_yibaoka = new JSONArray();
                for (int i = 0; i < yibaoka.size(); i++) {
                    try {
                        jA_yibaoka.put(i, yibaoka.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_yibaoka+"");
                break;
            case 16:
                other.addAll(dataList);
                jA_other = new JSONArray();
                for (int i = 0; i < other.size(); i++) {
                    try {
                        jA_other.put(i, other.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_other+"");
                break;
            case 17:
                zdzms.addAll(dataList);
                jA_zdzms = new JSONArray();
                for (int i = 0; i < zdzms.size(); i++) {
                    try {
                        jA_zdzms.put(i, zdzms.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("BBBBBB",jA_zdzms+"");
                break;
        }

    }

    /**
     * Replaces a category's locally picked bd_* list with the upload screen's datas extra,
     * clearing it and then copying. Unlike getUploadList it does not accumulate, so the list
     * always equals the set returned last. An index outside 1 to 17 is ignored.
     */
    public void getList(ArrayList<String> dataList, int type) {

        switch (type) {
            case 1:
                // Clearing first means an empty datas extra empties the picked list. Outside
                // replace mode, tianjiaView then falls back to the server URL count for that cell.
                bd_menzhenfapiao.clear();
                bd_menzhenfapiao.addAll(dataList);
                break;
            case 2:
                bd_feiyong.clear();
                bd_feiyong.addAll(dataList);
                break;
            case 3:
                bd_chufang.clear();
                bd_chufang.addAll(dataList);
                break;
            case 4:
                bd_menzhenbingli.clear();
                bd_menzhenbingli.addAll(dataList);
                break;
            case 5:
                bd_jianchabaogao.clear();
                bd_jianchabaogao.addAll(dataList);
                break;
            case 6:
                bd_yiwai.clear();
                bd_yiwai.addAll(dataList);
                break;
            case 7:
                bd_lipeifengedan.clear();
                bd_lipeifengedan.addAll(dataList);
                break;
            case 8:
                bd_zhuyuanfapiao.clear();
                bd_zhuyuanfapiao.addAll(dataList);
                break;
            case 9:
                bd_zhuyuanfeiyong.clear();
                bd_zhuyuanfeiyong.addAll(dataList);
                break;
            case 10:
                bd_jiesuan.clear();
                bd_jiesuan.addAll(dataList);
                break;
            case 11:
                bd_zhuyuanbingli.clear();
                bd_zhuyuanbingli.addAll(dataList);
                break;
            case 12:
                bd_chuyuanxiaojie.clear();
                bd_chuyuanxiaojie.addAll(dataList);
                break;
            case 13:
                bd_shenfenzheng.clear();
                bd_shenfenzheng.addAll(dataList);
                break;
            case 14:
                bd_hukouben.clear();
                bd_hukouben.addAll(dataList);
                break;
            case 15:
                bd_yibaoka.clear();
                bd_yibaoka.addAll(dataList);
                break;
            case 16:
                bd_other.clear();
                bd_other.addAll(dataList);
                break;
            case 17:
                bd_zdzms.clear();
                bd_zdzms.addAll(dataList);
                break;
        }

    }

    private TextView fapiaoxiangqing_detail_claim;
    /**
     * Scratch references to the parts of the cell being built. tianjiaView and getLiPeiDetailList
     * overwrite them for every inflated cell, so after a build they point at the last cell.
     */
    private TextView view_type,view_count;
    private Button view_btn;
    /**
     * Grid adapter over dataView; it is created again rather than refreshed whenever the cells
     * change.
     */
    private MyLipeiShenQingAdapter_01 adapter;
    /**
     * Cell views in display order; the grid adapter is built over this list.
     */
    private ArrayList<View> dataView = new ArrayList<View>();
    /**
     * Server URL lists, one per category, filled by getSize from the attachment entries. They give
     * the fallback count in tianjiaView and the bd_data that getParamString sends when a category
     * is not replaced.
     */
    private ArrayList<String> sfz_urls = new ArrayList<String>();
    private ArrayList<String> hkb_urls = new ArrayList<String>();
    private ArrayList<String> mzfp_urls = new ArrayList<String>();
    private ArrayList<String> fymx_urls = new ArrayList<String>();
    private ArrayList<String> cf_urls = new ArrayList<String>();
    private ArrayList<String> mzbl_urls = new ArrayList<String>();
    private ArrayList<String> jcbg_urls = new ArrayList<String>();
    private ArrayList<String> yw_urls = new ArrayList<String>();
    private ArrayList<String> lpfg_urls = new ArrayList<String>();
    private ArrayList<String> zyfp_urls = new ArrayList<String>();
    private ArrayList<String> zyfymx_urls = new ArrayList<String>();
    private ArrayList<String> jsmx_urls = new ArrayList<String>();
    private ArrayList<String> zybl_urls = new ArrayList<String>();
    private ArrayList<String> cyxj_urls = new ArrayList<String>();
    private ArrayList<String> ybk_urls = new ArrayList<String>();
    private ArrayList<String> other_urls = new ArrayList<String>();
    private ArrayList<String> zdzms_urls = new ArrayList<String>();

    /**
     * Pending upload lists, one per category, fed by getUploadList from the returnDatas extra and
     * copied into the jA_* arrays for the resubmit.
     */
    private ArrayList<String> menzhenfapiao = new ArrayList<String>();
    private ArrayList<String> feiyong = new ArrayList<String>();
    private ArrayList<String> chufang = new ArrayList<String>();
    private ArrayList<String> menzhenbingli = new ArrayList<String>();
    private ArrayList<String> jianchabaogao = new ArrayList<String>();
    private ArrayList<String> yiwai = new ArrayList<String>();
    private ArrayList<String> lipeifengedan = new ArrayList<String>();
    private ArrayList<String> zhuyuanfapiao = new ArrayList<String>();
    private ArrayList<String> zhuyuanfeiyong = new ArrayList<String>();
    private ArrayList<String> jiesuan = new ArrayList<String>();
    private ArrayList<String> zhuyuanbingli = new ArrayList<String>();
    private ArrayList<String> chuyuanxiaojie = new ArrayList<String>();
    private ArrayList<String> shenfenzheng = new ArrayList<String>();
    private ArrayList<String> hukouben = new ArrayList<String>();
    private ArrayList<String> yibaoka = new ArrayList<String>();
    private ArrayList<String> other = new ArrayList<String>();
    private ArrayList<String> zdzms = new ArrayList<String>();

    /**
     * Locally picked bd_* lists, one per category, replaced by getList from the datas extra. They
     * supply the cell counts and the lists that getParamString_upload returns.
     */
    private ArrayList<String> bd_menzhenfapiao = new ArrayList<String>();
    private ArrayList<String> bd_feiyong = new ArrayList<String>();
    private ArrayList<String> bd_chufang = new ArrayList<String>();
    private ArrayList<String> bd_menzhenbingli = new ArrayList<String>();
    private ArrayList<String> bd_jianchabaogao = new ArrayList<String>();
    private ArrayList<String> bd_yiwai = new ArrayList<String>();
    private ArrayList<String> bd_lipeifengedan = new ArrayList<String>();
    private ArrayList<String> bd_zhuyuanfapiao = new ArrayList<String>();
    private ArrayList<String> bd_zhuyuanfeiyong = new ArrayList<String>();
    private ArrayList<String> bd_jiesuan = new ArrayList<String>();
    private ArrayList<String> bd_zhuyuanbingli = new ArrayList<String>();
    private ArrayList<String> bd_chuyuanxiaojie = new ArrayList<String>();
    private ArrayList<String> bd_shenfenzheng = new ArrayList<String>();
    private ArrayList<String> bd_hukouben = new ArrayList<String>();
    private ArrayList<String> bd_yibaoka = new ArrayList<String>();
    private ArrayList<String> bd_other = new ArrayList<String>();
    private ArrayList<String> bd_zdzms = new ArrayList<String>();

    /**
     * Per-category success flags, false by default. tianjiaView raises one when its category shows
     * a non-empty picked list without the replace flag; getboolean reads them for the upload
     * screen.
     */
    private boolean isSuccess_01 = false;
    private boolean isSuccess_02 = false;
    private boolean isSuccess_03 = false;
    private boolean isSuccess_04 = false;
    private boolean isSuccess_05 = false;
    private boolean isSuccess_06 = false;
    private boolean isSuccess_07 = false;
    private boolean isSuccess_08 = false;
    private boolean isSuccess_09 = false;
    private boolean isSuccess_10 = false;
    private boolean isSuccess_11 = false;
    private boolean isSuccess_12 = false;
    private boolean isSuccess_13 = false;
    private boolean isSuccess_14 = false;
    private boolean isSuccess_15 = false;
    private boolean isSuccess_16 = false;
    private boolean isSuccess_17 = false;

    /**
     * Image URLs for the applicant, insured person and birth certificate buttons, filled from the
     * person attachment lists in getLiPeiDetailList.
     */
    private ArrayList<String> toubaoren = new ArrayList<String>();
    private ArrayList<String> beibaoren = new ArrayList<String>();
    private ArrayList<String> chusheng = new ArrayList<String>();
    /**
     * Category indexes in the order their cells were first added; addDatas replays this order to
     * rebuild dataView. It is cleared only at the start of a detail reply, and only while istypeid
     * is false.
     */
    private ArrayList<Integer> shunxu = new ArrayList<Integer>();


    /**
     * Parses urls as a JSON array, fills the category's server URL list with the string form of
     * each element and returns the list size. For example ["a","b"] with type 13 fills sfz_urls
     * with a and b and returns 2. An unknown type still parses the string but returns 0.
     */
    public int getSize(String urls, int type) throws JSONException {

        // A string that is not a JSON array throws here, before any list is changed; callers catch
        // the exception.
        JSONArray jA = new JSONArray(urls);
        switch (type) {
            case 1:
                // Clearing first means a second entry with the same code overwrites the first
                // entry's URLs instead of adding to them.
                mzfp_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    mzfp_urls.add(jA.get(i).toString());
                }
                return mzfp_urls.size();

            case 2:
                fymx_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    fymx_urls.add(jA.get(i).toString());
                }
                return fymx_urls.size();

            case 3:
                cf_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    cf_urls.add(jA.get(i).toString());
                }
                return cf_urls.size();

            case 4:
                mzbl_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    mzbl_urls.add(jA.get(i).toString());
                }
                return mzbl_urls.size();

            case 5:
                jcbg_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    jcbg_urls.add(jA.get(i).toString());
                }
                return jcbg_urls.size();

            case 6:
                yw_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    yw_urls.add(jA.get(i).toString());
                }
                return yw_urls.size();

            case 7:
                lpfg_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    lpfg_urls.add(jA.get(i).toString());
                }
                return lpfg_urls.size();

            case 8:
                zyfp_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    zyfp_urls.add(jA.get(i).toString());
                }
                return zyfp_urls.size();

            case 9:
                zyfymx_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    zyfymx_urls.add(jA.get(i).toString());
                }
                return zyfymx_urls.size();

            case 10:
                jsmx_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    jsmx_urls.add(jA.get(i).toString());
                }
                return jsmx_urls.size();

            case 11:
                zybl_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    zybl_urls.add(jA.get(i).toString());
                }
                return zybl_urls.size();

            case 12:
                cyxj_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    cyxj_urls.add(jA.get(i).toString());
                }
                return cyxj_urls.size();

            case 13:
                sfz_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    sfz_urls.add(jA.get(i).toString());
                }
                return sfz_urls.size();

            case 14:
                hkb_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    hkb_urls.add(jA.get(i).toString());
                }
                return hkb_urls.size();

            case 15:
                ybk_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    ybk_urls.add(jA.get(i).toString());
                }
                return ybk_urls.size();

            case 16:
                other_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    other_urls.add(jA.get(i).toString());
                }
                return other_urls.size();

            case 17:
                zdzms_urls.clear();
                for (int i = 0; i < jA.length(); i++) {
                    zdzms_urls.add(jA.get(i).toString());
                }
                return zdzms_urls.size();
        }
        // Reached only for an index outside 1 to 17, after the string has already been parsed.
        return 0;
    }

    /**
     * Cleared when a resubmit check fails and set after a successful submit.
     */
    private boolean isHaveUpload = true;
    /**
     * Handles two replies. From the upload screen (request code 5, result code 5) it merges the
     * returned lists, stores the replace flag and rebuilds the grid. Any reply with result code 1
     * and result "1", whatever its request code, makes this screen pass the same result up and
     * finish. Both branches read data.getExtras(), so the reply must carry an intent with extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5&&resultCode==5) {
            // getBoolean and getInt give false and 0 when an extra is missing, and 0 matches no
            // case in the per-category switches.
            isreplace = data.getExtras().getBoolean("isreplace");
            type = data.getExtras().getInt("currentPosition");
            // The upload screen can report position 21; it is folded into 17 so it reaches the
            // last case of every switch here.
            if(type==21){
                type=17;
            }
            // A null type id means the category exists only as a placeholder, so the detail is
            // fetched again with istypeid set, and that reply updates the ids without adding
            // cells. The steps below run at once, before that reply arrives.
            if(getTypeId(type)==null){
                istypeid = true;
                initData();
            }
            // getList has to run before the grid is rebuilt, because tianjiaView counts from the
            // bd_* list it fills.
            getList(data.getExtras().getStringArrayList("datas"), type);
            // getUploadList updates the pending arrays and isNull flags that the resubmit button
            // reads.
            getUploadList(data.getExtras().getStringArrayList("returnDatas"), type);
            // The replace flag is stored before addDatas, so tianjiaView takes the right branch
            // for this category.
            setisReplace(type,isreplace);
            // dataView is emptied and then refilled from shunxu in the original order, so the
            // cells keep their positions.
            dataView.clear();
            addDatas();
            // The adapter is created again only if one already exists. When the detail reply hid
            // the grid because there were no attachments, no adapter was set and none is made
            // here.
            if(adapter!=null) {
                adapter = null;
                adapter = new MyLipeiShenQingAdapter_01(MyClaimDetailActivity.this, dataView);
                upload_claim.setAdapter(adapter);
            }
        }
        // Result code 1 with result "1" comes from a detail screen this one opened, through its
        // back icon, return button, back key or a further cascade; passing it on closes each
        // screen in turn.
        if (resultCode == 1) {
            String result = data.getExtras().getString("result");
            if(result!=null&&result!=null&&result.equals("1")){
                Log.d("YYYY","保单列表返回");
                Intent intent1 = new Intent();
                intent1.putExtra("result", "1");
                setResult(1, intent1);
                Log.d("YYYY","申请理赔1列表返回");
                finish();
            }
        }
    }
    /**
     * Returns the replace flag for the index. An index outside 1 to 17 gives false, so server URLs
     * are then sent to the upload screen.
     */
    public boolean getisReplace(int type){
        boolean isreplace = false;
        switch (type){
            case 1:
                isreplace = isreplace_mzfp;
                break;
            case 2:
                isreplace = isreplace_fymx;
                break;
            case 3:
                isreplace = isreplace_cf;
                break;
            case 4:
                isreplace = isreplace_mzbl;
                break;
            case 5:
                isreplace = isreplace_jcbg;
                break;
            case 6:
                isreplace = isreplace_yw;
                break;
            case 7:
                isreplace = isreplace_lp;
                break;
            case 8:
                isreplace = isreplace_zyfp;
                break;
            case 9:
                isreplace = isreplace_zyfy;
                break;
            case 10:
                isreplace = isreplace_jsmx;
                break;
            case 11:
                isreplace = isreplace_zybl;
                break;
            case 12:
                isreplace = isreplace_cyxj;
                break;
            case 13:
                isreplace = isreplace_sfz;
                break;
            case 14:
                isreplace = isreplace_hkb;
                break;
            case 15:
                isreplace = isreplace_ybk;
                break;
            case 16:
                isreplace = isreplace_other;
                break;
            case 17:
                isreplace = isreplace_zdzms;
                break;
        }
        return isreplace;
    }


    /**
     * Returns the server type id for the index. The result is null when that category had no entry
     * with a URL, or when the index is outside 1 to 17.
     */
    public String getTypeId(int type) {
        String typeId = null;
        switch (type) {
            case 1:
                typeId = mz_typeId;
                break;
            case 2:
                typeId = fymx_typeId;
                break;
            case 3:
                typeId = cf_typeId;
                break;
            case 4:
                typeId = mzbl_typeId;
                break;
            case 5:
                typeId = jcbg_typeId;
                break;
            case 6:
                typeId = yw_typeId;
                break;
            case 7:
                typeId = lp_typeId;
                break;
            case 8:
                typeId = zyfp_typeId;
                break;
            case 9:
                typeId = zyfy_typeId;
                break;
            case 10:
                typeId = jsmx_typeId;
                break;
            case 11:
                typeId = zybl_typeId;
                break;
            case 12:
                typeId = cyxj_typeId;
                break;
            case 13:
                typeId = sfz_typeId;
                break;
            case 14:
                typeId = hkb_typeId;
                break;
            case 15:
                typeId = ybk_typeId;
                break;
            case 16:
                typeId = other_typeId;
                break;
            case 17:
                typeId = zdzms_typeId;
                break;
        }
        return typeId;
    }

    /**
     * Rebuilds the cells by calling tianjiaView for each index in shunxu, and an index whose
     * isHaveData flag is false adds nothing. dataView must be cleared before this call, or the
     * cells would be duplicated.
     */
    private void addDatas() {
        for (int i = 0; i < shunxu.size(); i++) {
            tianjiaView(shunxu.get(i));
            Log.d("添加要展示视图",shunxu.get(i)+"SIZE"+shunxu.size());
        }
    }

    /**
     * Stores the replace flag for the index; any other index is ignored.
     */
    public void setisReplace(int type,boolean isreplace){
        switch (type) {
            case 1:
                isreplace_mzfp = isreplace;
                break;
            case 2:
                isreplace_fymx = isreplace;
                break;
            case 3:
                isreplace_cf = isreplace;
                break;
            case 4:
                isreplace_mzbl = isreplace;
                break;
            case 5:
                isreplace_jcbg = isreplace;
                break;
            case 6:
                isreplace_yw = isreplace;
                break;
            case 7:
                isreplace_lp = isreplace;
                break;
            case 8:
                isreplace_zyfp = isreplace;
                break;
            case 9:
                isreplace_zyfy = isreplace;
                break;
            case 10:
                isreplace_jsmx = isreplace;
                break;
            case 11:
                isreplace_zybl = isreplace;
                break;
            case 12:
                isreplace_cyxj = isreplace;
                break;
            case 13:
                isreplace_sfz = isreplace;
                break;
            case 14:
                isreplace_hkb = isreplace;
                break;
            case 15:
                isreplace_ybk = isreplace;
                break;
            case 16:
                isreplace_other= isreplace;
                break;
            case 17:
                isreplace_zdzms = isreplace;
                break;
        }
    }

        /**
         * Inflates one cell for the category index and adds it to the end of dataView, or returns
         * without adding when the category has no cell. With the replace flag set, a non-empty
         * picked list supplies the count. Without it, a non-empty picked list supplies the count
         * and raises the isSuccess flag; failing that, the server URL count is shown if there is
         * one. With neither list, the cell keeps the look it was inflated with. The label is set
         * last, and it is what the tap handler keys on.
         */
        public void tianjiaView(int type) {
            switch (type) {
                case 1:
                    if (!isHaveData_mz) {
                        return;
                    }
                    View views_mz = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_mz.findViewById(R.id.view_btn);
                    view_count = (TextView) views_mz.findViewById(R.id.view_count);
                    view_type = (TextView) views_mz.findViewById(R.id.view_type);
                    // Replace path: a non-empty picked list shows its size and the filled button.
                    // With an empty list only the count text is set, to 0, and its visibility
                    // stays as inflated.
                    if (isreplace_mzfp) {
                        if (bd_menzhenfapiao.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_menzhenfapiao.size() + "");
                            if (!isreplace_mzfp) {
                                isSuccess_01 = true;
                            }
                        } else{
                            view_count.setText(bd_menzhenfapiao.size() + "");
                            if (!isreplace_mzfp) {
                                isSuccess_01 = true;
                            }

                        }
                    } else {
                        // Non-replace path: picked images take priority over the server URLs for
                        // the count.
                        if (bd_menzhenfapiao.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_menzhenfapiao.size() + "");
                            // isreplace_mzfp is false on this path, so the flag becomes true; no
                            // later rebuild sets it back to false.
                            isSuccess_01 = isreplace_mzfp?false:true;
                        } else  if (mzfp_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(mzfp_urls.size() + "");
                        }
                    }
                    view_type.setText("门诊发票");
                    // Cells are added in call order, and addDatas takes that order from shunxu.
                    dataView.add(views_mz);
                    break;
                case 2:
                    if (!isHaveData_fy) {
                        return;
                    }
                    View views_fy = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_fy.findViewById(R.id.view_btn);
                    view_count = (TextView) views_fy.findViewById(R.id.view_count);
                    view_type = (TextView) views_fy.findViewById(R.id.view_type);
                    if (isreplace_fymx) {
                        if (bd_feiyong.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_feiyong.size() + "");
                            if (!isreplace_fymx) {
                                isSuccess_02 = true;
                            }
                        } else{
                            view_count.setText(bd_feiyong.size() + "");
                            if (!isreplace_fymx) {
                                isSuccess_02 = true;
                            }
                        }
                    } else {
                        if (bd_feiyong.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_feiyong.size() + "");
                            isSuccess_02 = isreplace_fymx?false:true;
                        } else  if (fymx_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(fymx_urls.size() + "");
                        }
                    }

                    view_type.setText("费用明细");
                    dataView.add(views_fy);
                    break;
                case 3:
                    if (!isHaveData_cf) {
                        return;
                    }
                    View views_cf = View.inflate(this,R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_cf.findViewById(R.id.view_btn);
                    view_count = (TextView) views_cf.findViewById(R.id.view_count);
                    view_type = (TextView) views_cf.findViewById(R.id.view_type);
                    if (isreplace_cf) {
                        if (bd_chufang.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_chufang.size() + "");
                            if (!isreplace_cf) {
                                isSuccess_03 = true;
                            }
                        } else {
                            view_count.setText(bd_chufang.size() + "");
                            if (!isreplace_cf) {
                                isSuccess_03 = true;
                            }
                        }
                    } else {
                        if (bd_chufang.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_chufang.size() + "");
                            isSuccess_03 = isreplace_cf?false:true;

                        } else  if (cf_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(cf_urls.size() + "");
                        }
                    }

                    view_type.setText("处方");
                    dataView.add(views_cf);
                    break;
                case 4:
                    if (!isHaveData_mzbl) {
                        return;
                    }
                    View views_mzbl = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_mzbl.findViewById(R.id.view_btn);
                    view_count = (TextView) views_mzbl.findViewById(R.id.view_count);
                    view_type = (TextView) views_mzbl.findViewById(R.id.view_type);
                    if (isreplace_mzbl) {
                        if (bd_menzhenbingli.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_menzhenbingli.size() + "");
                            if (!isreplace_mzbl) {
                                isSuccess_04 = true;
                            }
                        } else{
                            view_count.setText(bd_menzhenbingli.size() + "");
                            if (!isreplace_mzbl) {
                                isSuccess_04 = true;
                            }
                        }
                    } else {
                        if (bd_menzhenbingli.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_menzhenbingli.size() + "");
                            isSuccess_04 = isreplace_mzbl?false:true;
                        } else  if (mzbl_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(mzbl_urls.size() + "");
                        }
                    }

                    view_type.setText("门诊病历");
                    dataView.add(views_mzbl);
                    break;
                case 5:
                    if (!isHaveData_jcbg) {
                        return;
                    }
                    View views_jcbg = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_jcbg.findViewById(R.id.view_btn);
                    view_count = (TextView) views_jcbg.findViewById(R.id.view_count);
                    view_type = (TextView) views_jcbg.findViewById(R.id.view_type);
                    if (isreplace_jcbg) {
                        if (bd_jianchabaogao.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_jianchabaogao.size() + "");
                            if (!isreplace_jcbg) {
                                isSuccess_05 = true;
                            }
                        } else {
                            view_count.setText(bd_jianchabaogao.size() + "");
                            if (!isreplace_jcbg) {
                                isSuccess_05 = true;
                            }
                        }
                    } else {
                        if (bd_jianchabaogao.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_jianchabaogao.size() + "");
                            isSuccess_05 = isreplace_jcbg?false:true;
                        } else  if (jcbg_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(jcbg_urls.size() + "");
                        }
                    }

                    view_type.setText("检查报告");
                    dataView.add(views_jcbg);
                    break;
                case 6:
                    if (!isHaveData_yw) {
                        return;
                    }
                    View views_yw = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_yw.findViewById(R.id.view_btn);
                    view_count = (TextView) views_yw.findViewById(R.id.view_count);
                    view_type = (TextView) views_yw.findViewById(R.id.view_type);
                    if (isreplace_yw) {
                        if (bd_yiwai.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_yiwai.size() + "");
                            if (!isreplace_yw) {
                                isSuccess_06 = true;
                            }
                        } else{
                            view_count.setText(bd_yiwai.size() + "");
                            if (!isreplace_yw) {
                                isSuccess_06 = true;
                            }
                        }
                    } else {
                        if (bd_yiwai.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_yiwai.size() + "");
                            isSuccess_06 = isreplace_yw?false:true;
                        } else  if (yw_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(yw_urls.size() + "");
                        }
                    }

                    view_type.setText("意外证明");
                    dataView.add(views_yw);
                    break;
                case 7:
                    if (!isHaveData_lp) {
                        return;
                    }
                    View views_lp = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_lp.findViewById(R.id.view_btn);
                    view_count = (TextView) views_lp.findViewById(R.id.view_count);
                    view_type = (TextView) views_lp.findViewById(R.id.view_type);
                    if (isreplace_lp) {
                        if (bd_lipeifengedan.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_lipeifengedan.size() + "");
                            if (!isreplace_lp) {
                                isSuccess_07 = true;
                            }
                        } else  {
                            // As in cases 8, 9, 12, 13, 15, 16 and 17, an empty picked list here
                            // leaves the count text untouched.
                            if (!isreplace_lp) {
                                isSuccess_07 = true;
                            }
                        }
                    } else {
                        if (bd_lipeifengedan.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_lipeifengedan.size() + "");
                            isSuccess_07 = isreplace_lp?false:true;
                        } else  if (lpfg_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(lpfg_urls.size() + "");
                        }
                    }

                    view_type.setText("理赔分割单");
                    dataView.add(views_lp);
                    break;
                case 8:
                    if (!isHaveData_zyfp) {
                        return;
                    }
                    View views_zyfp = View.inflate(this,R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_zyfp.findViewById(R.id.view_btn);
                    // view_type is looked up before view_count here; both come from the same
                    // inflated cell, so the order has no effect.
                    view_type = (TextView) views_zyfp.findViewById(R.id.view_type);
                    view_count = (TextView) views_zyfp.findViewById(R.id.view_count);
                    if (isreplace_zyfp) {
                        if (bd_zhuyuanfapiao.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zhuyuanfapiao.size() + "");
                            if (!isreplace_zyfp) {
                                isSuccess_08 = true;
                            }
                        } else{
                            if (!isreplace_zyfp) {
                                isSuccess_08 = true;
                            }
                        }
                    } else {
                        if (bd_zhuyuanfapiao.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zhuyuanfapiao.size() + "");
                            isSuccess_08 = isreplace_zyfp?false:true;
                        } else  if (zyfp_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(zyfp_urls.size() + "");
                        }
                    }

                    view_type.setText("住院发票");
                    dataView.add(views_zyfp);
                    break;
                case 9:
                    if (!isHaveData_zyfy) {
                        return;
                    }
                    View views_zyfy = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_zyfy.findViewById(R.id.view_btn);
                    view_count = (TextView) views_zyfy.findViewById(R.id.view_count);
                    view_type = (TextView) views_zyfy.findViewById(R.id.view_type);
                    if (isreplace_zyfy) {
                        if (bd_zhuyuanfeiyong.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zhuyuanfeiyong.size() + "");
                            if (!isreplace_zyfy) {
                                isSuccess_09 = true;
                            }
                        } else {
                            if (!isreplace_zyfy) {
                                isSuccess_09 = true;
                            }
                        }
                    } else {
                        if (bd_zhuyuanfeiyong.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zhuyuanfeiyong.size() + "");
                            isSuccess_09 = isreplace_zyfy?false:true;
                        } else  if (zyfymx_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(zyfymx_urls.size() + "");
                        }
                    }
                    view_type.setText("住院费用");
                    dataView.add(views_zyfy);
                    break;
                case 10:
                    if (!isHaveData_js) {
                        return;
                    }
                    View views_js = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_js.findViewById(R.id.view_btn);
                    view_count = (TextView) views_js.findViewById(R.id.view_count);
                    view_type = (TextView) views_js.findViewById(R.id.view_type);
                    if (isreplace_jsmx) {
                        if (bd_jiesuan.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_jiesuan.size() + "");
                            if (!isreplace_jsmx) {
                                isSuccess_10 = true;
                            }
                        } else {
                            view_count.setText(bd_jiesuan.size() + "");
                            if (!isreplace_jsmx) {
                                isSuccess_10 = true;
                            }
                        }
                    } else {
                        if (bd_jiesuan.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_jiesuan.size() + "");
                            isSuccess_10 = isreplace_jsmx?false:true;
                        } else  if (jsmx_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(jsmx_urls.size() + "");
                        }
                    }

                    view_type.setText("结算明细");
                    dataView.add(views_js);
                    break;
                case 11:
                    if (!isHaveData_zybl) {
                        return;
                    }
                    View views_zybl = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_zybl.findViewById(R.id.view_btn);
                    view_count = (TextView) views_zybl.findViewById(R.id.view_count);
                    view_type = (TextView) views_zybl.findViewById(R.id.view_type);
                    if (isreplace_zybl) {
                        if (bd_zhuyuanbingli.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zhuyuanbingli.size() + "");
                            if (!isreplace_zybl) {
                                isSuccess_11 = true;
                            }
                        } else {
                            view_count.setText(bd_zhuyuanbingli.size() + "");
                            if (!isreplace_zybl) {
                                isSuccess_11 = true;
                            }
                        }
                    } else {
                        if (bd_zhuyuanbingli.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zhuyuanbingli.size() + "");
                            isSuccess_11 = isreplace_zybl?false:true;
                        } else  if (zybl_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(zybl_urls.size() + "");
                        }
                    }

                    view_type.setText("住院病历");
                    dataView.add(views_zybl);
                    break;
                case 12:
                    if (!isHaveData_cyxj) {
                        return;
                    }
                    View views_cyxj = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_cyxj.findViewById(R.id.view_btn);
                    view_count = (TextView) views_cyxj.findViewById(R.id.view_count);
                    view_type = (TextView) views_cyxj.findViewById(R.id.view_type);
                    if (isreplace_cyxj) {
                        if (bd_chuyuanxiaojie.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_chuyuanxiaojie.size() + "");
                            if (!isreplace_cyxj) {
                                isSuccess_12 = true;
                            }
                        } else{
                            if (!isreplace_cyxj) {
                                isSuccess_12 = true;
                            }
                        }
                    } else {
                        if (bd_chuyuanxiaojie.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_chuyuanxiaojie.size() + "");
                            isSuccess_12 = isreplace_cyxj?false:true;
                        } else  if (cyxj_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(cyxj_urls.size() + "");
                        }
                    }

                    view_type.setText("出院小结");
                    dataView.add(views_cyxj);
                    break;
                case 13:
                    // The identity card and household book cells (13 and 14) exist only when the
                    // server listed them, because the placeholder code never adds them.
                    if (!isHaveData_sfz) {
                        return;
                    }
                    View views_sfz = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_sfz.findViewById(R.id.view_btn);
                    view_count = (TextView) views_sfz.findViewById(R.id.view_count);
                    view_type = (TextView) views_sfz.findViewById(R.id.view_type);
                    if (isreplace_sfz) {
                        if (bd_shenfenzheng.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_shenfenzheng.size() + "");
                            if (!isreplace_sfz) {
                                isSuccess_13 = true;
                            }
                        } else{
                            if (!isreplace_sfz) {
                                isSuccess_13 = true;
                            }
                        }
                    } else {
                        if (bd_shenfenzheng.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_shenfenzheng.size() + "");
                            isSuccess_13 = isreplace_sfz?false:true;
                        } else  if (sfz_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(sfz_urls.size() + "");
                        }
                    }

                    view_type.setText("身份证");
                    dataView.add(views_sfz);
                    break;
                case 14:
                    if (!isHaveData_hkb) {
                        return;
                    }
                    View views_hkb = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_hkb.findViewById(R.id.view_btn);
                    view_count = (TextView) views_hkb.findViewById(R.id.view_count);
                    view_type = (TextView) views_hkb.findViewById(R.id.view_type);
                    if (isreplace_hkb) {
                        if (bd_hukouben.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_hukouben.size() + "");
                            if (!isreplace_hkb) {
                                isSuccess_14 = true;
                            }
                        } else {
                            view_count.setText(bd_hukouben.size() + "");
                            if (!isreplace_hkb) {
                                isSuccess_14 = true;
                            }
                        }
                    } else {
                        if (bd_hukouben.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_hukouben.size() + "");
                            isSuccess_14 = isreplace_hkb?false:true;
                        } else  if (hkb_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(hkb_urls.size() + "");
                        }
                    }

                    view_type.setText("户口本");
                    dataView.add(views_hkb);
                    break;
                case 15:
                    if (!isHaveData_ybk) {
                        return;
                    }
                    View views_ybk = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_ybk.findViewById(R.id.view_btn);
                    view_count = (TextView) views_ybk.findViewById(R.id.view_count);
                    view_type = (TextView) views_ybk.findViewById(R.id.view_type);
                    if (isreplace_ybk) {
                        if (bd_yibaoka.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_yibaoka.size() + "");
                            if (!isreplace_ybk) {
                                isSuccess_15 = true;
                            }
                        } else{
                            if (!isreplace_ybk) {
                                isSuccess_15 = true;
                            }
                        }
                    } else {
                        if (bd_yibaoka.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_yibaoka.size() + "");
                            isSuccess_15 = isreplace_ybk?false:true;
                        } else  if (ybk_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(ybk_urls.size() + "");
                        }
                    }
                    view_type.setText("医保卡");
                    dataView.add(views_ybk);
                    break;
                case 16:
                    // Categories 15 and 16 likewise come only from server entries.
                    if (!isHaveData_other) {
                        return;
                    }
                    View views_other = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_other.findViewById(R.id.view_btn);
                    view_count = (TextView) views_other.findViewById(R.id.view_count);
                    view_type = (TextView) views_other.findViewById(R.id.view_type);
                    if (isreplace_other) {
                        if (bd_other.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_other.size() + "");
                            if (!isreplace_other) {
                                isSuccess_16 = true;
                            }
                        } else{
                            if (!isreplace_other) {
                                isSuccess_16 = true;
                            }
                        }
                    } else {
                        if (bd_other.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_other.size() + "");
                            isSuccess_16 = isreplace_other?false:true;
                        } else  if (other_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(other_urls.size() + "");
                        }
                    }
                    view_type.setText("其他");
                    dataView.add(views_other);
                    break;
                case 17:
                    // Index 17 can come from a server entry or from the outpatient placeholder
                    // list, and an upload reply with position 21 also lands here.
                    if (!isHaveData_zdzms) {
                        return;
                    }
                    View views_zdzms = View.inflate(this, R.layout.activity_lipei_view_01, null);
                    view_btn = (Button) views_zdzms.findViewById(R.id.view_btn);
                    view_count = (TextView) views_zdzms.findViewById(R.id.view_count);
                    view_type = (TextView) views_zdzms.findViewById(R.id.view_type);
                    if (isreplace_zdzms) {
                        if (bd_zdzms.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zdzms.size() + "");
                            if (!isreplace_zdzms) {
                                isSuccess_17 = true;
                            }
                        } else {
                            if (!isreplace_zdzms) {
                                isSuccess_17 = true;
                            }
                        }

                    } else {
                        if (bd_zdzms.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(bd_zdzms.size() + "");
                            isSuccess_17 = isreplace_zdzms?false:true;
                        } else  if (zdzms_urls.size() != 0) {
                            view_count.setVisibility(View.VISIBLE);
                            view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                            view_count.setText(zdzms_urls.size() + "");
                        }
                    }

                    view_type.setText("诊断证明");
                    dataView.add(views_zdzms);
                    break;
            }

        }

    /**
     * Handles the detail reply. It parses the JSON with Gson and, only when the code is 100000,
     * fills the header labels and derived fields and collects the person attachment URLs. It then
     * sizes the grid, builds one cell per server category, adds placeholder cells for pending
     * claims in mode "0", and sets a new adapter over dataView. Any other code leaves the screen
     * unchanged. The method can run more than once; istypeid decides how a later run differs.
     */
    @Override
    public void getLiPeiDetailList(String result) {
        Log.d("BBBBB原始数据返回",result);
        LiPeiDetailData liPeiDetailData = new Gson().fromJson(result,LiPeiDetailData.class);
        LiPeiDetail liPeiDetail = liPeiDetailData.getData();
        // 100000 is the only code treated as success; on any other code nothing on screen changes.
        if(liPeiDetailData.getCode().equals("100000")){
            peianHao = liPeiDetail.getCode();
            // A missing claim number hides its label; peianHao then stays null and goes to the
            // progress and invoice screens as null.
            if(peianHao==null){
                peianhao_claim.setVisibility(View.GONE);
            }else {
                peianhao_claim.setText("赔 案 号 ："+liPeiDetail.getCode());
            }
            lipei_detail_beibaoren.setText("被 保 人 ："+liPeiDetail.getInsuredPersonName());
            // createTime must be a numeric string of epoch milliseconds, or Long.parseLong throws
            // NumberFormatException. getTime formats it in the device time zone, so 0 becomes
            // 1970-01-01 00:00:00 in UTC.
            creatTime =  getTime(Long.parseLong(liPeiDetail.getCreateTime()));
            createtimedetail_claim.setText("申请时间："+creatTime);
            baodanHao = liPeiDetail.getContractCode();
            baodanhao_claim.setText("保 单 号 ："+baodanHao);
            // Shows the claimed total and the limit as the server sent them, with 元 appended; no
            // arithmetic is done on them.
            yiclaimprice_claim.setText("已理赔金额："+liPeiDetail.getClaimTotalAmount()+"元(最高"+liPeiDetail.getClaimLimitAmount()+"元）");
            zhuantai = liPeiDetail.getStatusName();
            lipeistate_claim.setText(zhuantai);
            // Cancelling and the upload screen's resubmit permission are enabled only for the two
            // pending statuses, and only in mode "0".
            if((zhuantai.equals("待核验")&&tiaozhuantype.equals("0"))||(zhuantai.equals("待补充")&&tiaozhuantype.equals("0"))) {
                quxiaolipei.setVisibility(View.VISIBLE);
                isCanReUpload = true;
            }
            // Five statuses hide the invoice link and four show it; any other status keeps the
            // visibility the layout gives.
            if(zhuantai.equals("待核验")||zhuantai.equals("待补充")||zhuantai.equals("待收材料")||zhuantai.equals("已取消")||zhuantai.equals("不予受理")) {
                fapiaoxiangqing_detail_claim.setVisibility(View.GONE);
            } else if(zhuantai.equals("已立案")||zhuantai.equals("审核中")||zhuantai.equals("已支付")||zhuantai.equals("拒赔")) {
                fapiaoxiangqing_detail_claim.setVisibility(View.VISIBLE);
            }
            // Only the exact value N means illness. Every other value, Y included, is treated as
            // an accident, and the resubmit then requires 意外证明.
            if(liPeiDetail.getIsYw().equals("N")){
                chuxianleiXing = "疾病";
                chuxiantype_claim.setText("出险类型："+chuxianleiXing);
                chuxianyuanyin_claim.setText("出险原因："+chuxianleiXing);
            } else {
                chuxianleiXing = "意外";
                chuxiantype_claim.setText("出险类型：意外");
                chuxianyuanyin_claim.setText("出险原因："+chuxianleiXing);
            }
            zhenliaoType = liPeiDetail.getTypeName();
            zhenliaotype_claim.setText("诊疗类型："+zhenliaoType);
            lipeitype_claim.setText("理赔类型："+zhenliaoType);
            // Only Y marks the claim as third-party. That turns on the 理赔分割单 requirement and adds
            // the third grid row for pending claims.
            if(liPeiDetail.getIsThirdpartyClaim().equals("Y")) {
                isDiSan = "是";
                isdisanfang_claim.setText("是否第三方已报销："+isDiSan);
            } else {
                isDiSan = "否";
                isdisanfang_claim.setText("是否第三方已报销：否");
            }
            // A null or empty note shows placeholder text instead.
            if(liPeiDetail.getNote()==null||liPeiDetail.getNote().equals("")){
                fankui_claim.setText("暂无反馈信息");
            } else {
                fankui_claim.setText(liPeiDetail.getNote());
            }
            // These two labels are written only when a name is present; otherwise the layout text
            // stays.
            if(liPeiDetail.getApplicantName()!=null && !liPeiDetail.getApplicantName().equals(""))
                applicationInfo.setText("监护人:"+liPeiDetail.getApplicantName());
            if(liPeiDetail.getInsuredPersonName()!=null && !liPeiDetail.getInsuredPersonName().equals(""))
                istrueInfo.setText("被保人:"+liPeiDetail.getInsuredPersonName());
            // Applicant attachments: type ids 1 and 2 feed the applicant button and 6 the birth
            // certificate button, and other ids are ignored. The lists are cleared only when the
            // reply has entries, so an empty list keeps the URLs collected earlier.
            urlDatas_toubao = liPeiDetail.getApplicantAttachmentList();
            if(urlDatas_toubao .size()!=0){
                toubaoren.clear();
                chusheng.clear();
                for (int i = 0; i < urlDatas_toubao.size(); i++) {
                    if(urlDatas_toubao.get(i).getTypeId()==1){
                        toubaoren.add(urlDatas_toubao.get(i).getUrl());
                    } else if(urlDatas_toubao.get(i).getTypeId()==2) {
                        toubaoren.add(urlDatas_toubao.get(i).getUrl());
                    } else if(urlDatas_toubao.get(i).getTypeId()==6) {
                        chusheng.add(urlDatas_toubao.get(i).getUrl());
                    }
                }
                // The count badge and the filled button appear once at least one URL is collected,
                // but the button itself still demands exactly two.
                if(toubaoren.size()!=0){
                    lipei_toubaoren_tv.setVisibility(View.VISIBLE);
                    lipei_toubaoren_tv.setText(toubaoren.size()+"");
                    lipei_toubaoren_claim.setBackgroundResource(R.drawable.lipei_upload_01);
                }
                if(chusheng.size()!=0){
                    lipei_chus_tv.setVisibility(View.VISIBLE);
                    lipei_chus_tv.setText(chusheng.size()+"");
                    lipei_chus_claim.setBackgroundResource(R.drawable.lipei_upload_01);
                }

            }
            // Insured attachments: type ids 3 and 4 feed the insured button, and other ids are
            // ignored.
            urlDatas_beibao = liPeiDetail.getInsuredPersonAttachmentList();
            if(urlDatas_beibao .size()!=0) {
                beibaoren.clear();
                for (int i = 0; i < urlDatas_beibao.size(); i++) {
                    if(urlDatas_beibao.get(i).getTypeId()==3){
                        beibaoren.add(urlDatas_beibao.get(i).getUrl());
                    } else if(urlDatas_beibao.get(i).getTypeId()==4) {
                        beibaoren.add(urlDatas_beibao.get(i).getUrl());
                    }
                }
                if(beibaoren.size()!=0){
                    lipei_beibaoren_tv.setVisibility(View.VISIBLE);
                    lipei_beibaoren_tv.setText(beibaoren.size()+"");
                    lipei_beibaoren_claim.setBackgroundResource(R.drawable.lipei_upload_01);
                }
            }
            // Register attachments, one entry per category code, drive the grid below.
            urlDatas = liPeiDetail.getRegisterAttachmentList();
            // The grid height is set by hand, as rows of width / 3 plus 60 px; shang is the number
            // of full rows and yushu the leftover cells.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upload_claim.getLayoutParams();
            int yushu;
            int shang;
            if (zhuantai.equals("待核验") || zhuantai.equals("待补充")) {
                if (tiaozhuantype.equals("0")) {
                    // Pending in mode "0": the height ignores the real cell count and is two rows,
                    // or three for a third-party claim. With width 1080 a row is 360, so the
                    // height is 2*360+60 = 780, or 780+360 = 1140 with the extra row.
                    yushu = isDiSan.equals("是")?1 : 0;
                    shang = 2;
                } else if (tiaozhuantype.equals("1")){
                    // Mode "1" uses the attachment count: 7 entries give shang 2 and yushu 1, so
                    // with width 1080 the height is 2*360+360+60 = 1140.
                    yushu = urlDatas.size() % 3;
                    shang = urlDatas.size() / 3;
                } else {
                    // Any other mode leaves both values at 0, so neither branch below changes the
                    // height.
                    yushu = 0;
                    shang = 0;
                }
                // Fewer than three entries make shang 0, and then the layout height is left
                // unchanged.
                if (yushu == 0 && shang != 0) {
                    layoutParams.height = (shang * (width / 3)) + 60;
                } else if (yushu != 0 && shang != 0) {
                    layoutParams.height = (shang * (width / 3)) + (width / 3) + 60;
                }
                upload_claim.setLayoutParams(layoutParams);
            } else if(urlDatas.size()!=0){
                yushu = urlDatas.size() % 3;
                shang = urlDatas.size() / 3;
                if (yushu == 0 && shang != 0) {
                    layoutParams.height = (shang * (width / 3)) + 60;
                } else if (yushu != 0 && shang != 0) {
                    layoutParams.height = (shang * (width / 3)) + (width / 3) + 60;
                }
                upload_claim.setLayoutParams(layoutParams);
            } else {
                // No entries and not pending: the grid is hidden and the method returns here, so
                // no cells and no adapter are made.
                upload_claim.setVisibility(View.GONE);
                return;
            }
            // On a first run the order list starts again; on a run with istypeid set, the existing
            // order and cells are kept.
            if(!istypeid){
                if(shunxu.size()!=0){
                    shunxu.clear();
                }
            }
            if(urlDatas.size()==0) {
                Log.d("BBBBBurlDatas",urlDatas.size()+"");
            } else {
                for (int i = 0; i < urlDatas.size(); i++) {
                    // Each server code maps to one category index through getSize's second
                    // argument. An entry with a null URL is skipped and the parse goes on with the
                    // next entry.
                    if(urlDatas.get(i).getCode().equals("IDENTITY")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        // ID card and household book cells go into dataView and into shunxu, so a
                        // rebuild through addDatas keeps them.
                        isHaveData_sfz = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        // If the URL string is not a JSON array, getSize throws and the count text
                        // is left unset, but the type id, label and cell are still recorded.
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 13) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This id is what getTypeId returns; the upload screen receives it with
                        // each tap on this category.
                        sfz_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("身份证");
                        // With istypeid set, the view inflated above is dropped; only the flag,
                        // the URL list and the type id are refreshed.
                        if (!istypeid) {
                            shunxu.add(13);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("HOUSEHOLD_CARD")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_hkb = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 14) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hkb_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("户口本");
                        if (!istypeid) {
                            shunxu.add(14);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("OUTPATIENT_INVOICE")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_mz = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 1) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mz_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("门诊发票");
                        if (!istypeid) {
                            shunxu.add(1);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("OUTPATIENT_DETAIL")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_fy = true;
                        View views = View.inflate(this,R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 2) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fymx_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("费用明细");
                        if (!istypeid) {
                            shunxu.add(2);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("PRESCRIPTION")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_cf = true;
                        View views = View.inflate(this,R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 3) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cf_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("处方");
                        if (!istypeid) {
                            shunxu.add(3);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("OUTPATIENT_HISTORY")){
                        // Outpatient record entries are logged before the null check, so a null
                        // URL is logged as well.
                        Log.d("BBBBBBBBBB", "" + urlDatas.get(i).getUrl());
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_mzbl = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 4) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mzbl_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("门诊病历");
                        if (!istypeid) {
                            shunxu.add(4);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("INSPECT_REPORT")) {
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_jcbg = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 5) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jcbg_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("检查报告");
                        if (!istypeid) {
                            shunxu.add(5);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("ACCIDENT_PROOF")) {
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_yw = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 6) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        yw_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("意外证明");
                        if (!istypeid) {
                            shunxu.add(6);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("CLAIM_SHEET")) {
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_lp = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 7) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        lp_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("理赔分割单");
                        if (!istypeid) {
                            shunxu.add(7);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("INPATIENT_INVOICE")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_zyfp = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 8) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        zyfp_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("住院发票");
                        if (!istypeid) {
                            shunxu.add(8);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("INPATIENT_DETAIL")) {
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_zyfy = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 9) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        zyfy_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("住院费用");
                        if (!istypeid) {
                            shunxu.add(9);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("SETTLEMENT_SHEET")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_js = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 10) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsmx_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("结算明细");
                        if (!istypeid) {
                            shunxu.add(10);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("INPATIENT_HISTORY")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_zybl = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 11) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        zybl_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("住院病历");
                        if (!istypeid) {
                            shunxu.add(11);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("DISCHARGE_SUMMARY")) {
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_cyxj = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 12) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cyxj_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("出院小结");
                        if (!istypeid) {
                            shunxu.add(12);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("INSURANCE_CARD")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_ybk = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 15) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ybk_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("医保卡");
                        if (!istypeid) {
                            shunxu.add(15);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("OTHER")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_other = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 16) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        other_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("其他");
                        if (!istypeid) {
                            shunxu.add(16);
                            dataView.add(views);
                        }
                    } else if(urlDatas.get(i).getCode().equals("CERTIFICATE_OF_DIAG")){
                        if(urlDatas.get(i).getUrl()==null){
                            continue;
                        }
                        isHaveData_zdzms = true;
                        View views = View.inflate(this, R.layout.activity_lipei_view_01, null);
                        view_btn = (Button) views.findViewById(R.id.view_btn);
                        view_count = (TextView) views.findViewById(R.id.view_count);
                        view_count.setVisibility(View.VISIBLE);
                        view_btn.setBackgroundResource(R.drawable.lipei_upload_01);
                        view_type = (TextView) views.findViewById(R.id.view_type);
                        try {
                            view_count.setText(getSize(urlDatas.get(i).getUrl(), 17) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        zdzms_typeId = urlDatas.get(i).getTypeId();
                        view_type.setText("诊断证明");
                        if (!istypeid) {
                            shunxu.add(17);
                            dataView.add(views);
                        }
                    }
                }
            }
            // Pending outpatient claims in mode "0" get a placeholder cell for each category the
            // server did not list, in a fixed order: 费用明细, 处方, 检查报告, 门诊发票, 门诊病历, then 意外证明 for
            // accident claims, 理赔分割单 for third-party claims, and 诊断证明. A placeholder gets only a
            // label; its count visibility and button background stay as inflated.
            if(tiaozhuantype.equals("0")&&zhuantai.equals("待核验")&&zhenliaoType.equals("门诊")||
                    (tiaozhuantype.equals("0")&&zhuantai.equals("待补充")&&zhenliaoType.equals("门诊"))) {
                // The loop with a switch just runs the eight checks in order, with i choosing the
                // category.
                for (int i = 0; i < 8; i++) {
                    switch (i) {
                        case 0:
                            // Each check also sets the isHaveData flag, so tianjiaView rebuilds
                            // this cell later and a repeat reply does not add it twice.
                            if (!isHaveData_fy) {
                                isHaveData_fy = true;
                                View views_fy = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_fy.findViewById(R.id.view_btn);
                                view_count = (TextView) views_fy.findViewById(R.id.view_count);
                                view_type = (TextView) views_fy.findViewById(R.id.view_type);
                                view_type.setText("费用明细");
                                if (!istypeid) {
                                    shunxu.add(2);
                                    dataView.add(views_fy);
                                }
                            }
                            break;
                        case 1:
                            if (!isHaveData_cf) {
                                isHaveData_cf = true;
                                View views_cf = View.inflate(this,R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_cf.findViewById(R.id.view_btn);
                                view_count = (TextView) views_cf.findViewById(R.id.view_count);
                                view_type = (TextView) views_cf.findViewById(R.id.view_type);
                                view_type.setText("处方");
                                if (!istypeid) {
                                    shunxu.add(3);
                                    dataView.add(views_cf);
                                }
                            }
                            break;
                        case 2:
                            if (!isHaveData_jcbg) {
                                isHaveData_jcbg = true;
                                View views_jcbg = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_jcbg.findViewById(R.id.view_btn);
                                view_count = (TextView) views_jcbg.findViewById(R.id.view_count);
                                view_type = (TextView) views_jcbg.findViewById(R.id.view_type);
                                view_type.setText("检查报告");
                                if (!istypeid) {
                                    shunxu.add(5);
                                    dataView.add(views_jcbg);
                                }
                            }
                            break;
                        case 3:
                            if (!isHaveData_mz) {
                                isHaveData_mz = true;
                               View views_mz = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_mz.findViewById(R.id.view_btn);
                                view_count = (TextView) views_mz.findViewById(R.id.view_count);
                                view_type = (TextView) views_mz.findViewById(R.id.view_type);
                                view_type.setText("门诊发票");
                                if (!istypeid) {
                                    shunxu.add(1);
                                    dataView.add(views_mz);
                                }
                            }
                            break;
                        case 4:
                            if (!isHaveData_mzbl) {
                                isHaveData_mzbl = true;
                               View views_mzbl = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_mzbl.findViewById(R.id.view_btn);
                                view_count = (TextView) views_mzbl.findViewById(R.id.view_count);
                                view_type = (TextView) views_mzbl.findViewById(R.id.view_type);
                                view_type.setText("门诊病历");
                                if (!istypeid) {
                                    shunxu.add(4);
                                    dataView.add(views_mzbl);
                                }
                            }
                            break;
                        case 5:
                            // The accident proof is added only for accident claims, matching the
                            // resubmit check on 意外证明.
                            if (chuxianleiXing.equals("意外") && !isHaveData_yw) {
                                isHaveData_yw = true;
                                View views_yw = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_yw.findViewById(R.id.view_btn);
                                view_count = (TextView) views_yw.findViewById(R.id.view_count);
                                view_type = (TextView) views_yw.findViewById(R.id.view_type);
                                view_type.setText("意外证明");
                                if (!istypeid) {
                                    shunxu.add(6);
                                    dataView.add(views_yw);
                                }
                            }
                            break;
                        case 6:
                            // The claim split sheet is added only for third-party claims, matching
                            // its resubmit check.
                            if (isDiSan.equals("是") && !isHaveData_lp) {
                                isHaveData_lp = true;
                                View views_lp = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_lp.findViewById(R.id.view_btn);
                                view_count = (TextView) views_lp.findViewById(R.id.view_count);
                                view_type = (TextView) views_lp.findViewById(R.id.view_type);
                                view_type.setText("理赔分割单");
                                if (!istypeid) {
                                    shunxu.add(7);
                                    dataView.add(views_lp);
                                }
                            }
                            break;
                        case 7:
                            if (!isHaveData_zdzms) {
                                isHaveData_zdzms = true;
                                View views_zdzms = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_zdzms.findViewById(R.id.view_btn);
                                view_count = (TextView) views_zdzms.findViewById(R.id.view_count);
                                view_type = (TextView) views_zdzms.findViewById(R.id.view_type);
                                view_type.setText("诊断证明");
                                if (!istypeid) {
                                    shunxu.add(17);
                                    dataView.add(views_zdzms);
                                }
                            }
                            break;
                    }
                }
            }
            // Pending inpatient claims get the same treatment with seven checks: 住院发票, 住院费用, 结算明细,
            // 住院病历 and 出院小结, then 意外证明 and 理赔分割单 under the same conditions. No 诊断证明 placeholder is
            // added for inpatient claims.
            if(tiaozhuantype.equals("0")&&zhuantai.equals("待核验")&&zhenliaoType.equals("住院")||
                    (tiaozhuantype.equals("0")&&zhuantai.equals("待补充")&&zhenliaoType.equals("住院"))) {
                for (int i = 0; i < 7; i++) {
                    switch (i) {
                        case 0:
                            if (!isHaveData_zyfp) {
                                isHaveData_zyfp = true;
                                View views_zyfp = View.inflate(this,R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_zyfp.findViewById(R.id.view_btn);
                                view_count = (TextView) views_zyfp.findViewById(R.id.view_count);
                                view_type = (TextView) views_zyfp.findViewById(R.id.view_type);
                                view_type.setText("住院发票");
                                if (!istypeid) {
                                    shunxu.add(8);
                                    dataView.add(views_zyfp);
                                }
                            }
                            break;
                        case 1:
                            if (!isHaveData_zyfy) {
                                isHaveData_zyfy = true;
                                View views_zyfy = View.inflate(this,R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_zyfy.findViewById(R.id.view_btn);
                                view_count = (TextView) views_zyfy.findViewById(R.id.view_count);
                                view_type = (TextView) views_zyfy.findViewById(R.id.view_type);
                                view_type.setText("住院费用");
                                if (!istypeid) {
                                    shunxu.add(9);
                                    dataView.add(views_zyfy);
                                }
                            }
                            break;
                        case 2:
                            if (!isHaveData_js) {
                                isHaveData_js = true;
                                View views_js = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_js.findViewById(R.id.view_btn);
                                view_count = (TextView) views_js.findViewById(R.id.view_count);
                                view_type = (TextView) views_js.findViewById(R.id.view_type);
                                view_type.setText("结算明细");
                                if (!istypeid) {
                                    shunxu.add(10);
                                    dataView.add(views_js);
                                }
                            }
                            break;
                        case 3:
                            if (!isHaveData_zybl) {
                                isHaveData_zybl = true;
                                View views_zybl = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_zybl.findViewById(R.id.view_btn);
                                view_count = (TextView) views_zybl.findViewById(R.id.view_count);
                                view_type = (TextView) views_zybl.findViewById(R.id.view_type);
                                view_type.setText("住院病历");
                                if (!istypeid) {
                                    shunxu.add(11);
                                    dataView.add(views_zybl);
                                }
                            }
                            break;
                        case 4:
                            if (!isHaveData_cyxj) {
                                isHaveData_cyxj = true;
                                View views_cyxj = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_cyxj.findViewById(R.id.view_btn);
                                view_count = (TextView) views_cyxj.findViewById(R.id.view_count);
                                view_type = (TextView) views_cyxj.findViewById(R.id.view_type);
                                view_type.setText("出院小结");
                                if (!istypeid) {
                                    shunxu.add(12);
                                    dataView.add(views_cyxj);
                                }
                            }
                            break;
                        case 5:
                            if (chuxianleiXing.equals("意外") && !isHaveData_yw) {
                                isHaveData_yw = true;
                                View views_yw = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_yw.findViewById(R.id.view_btn);
                                view_count = (TextView) views_yw.findViewById(R.id.view_count);
                                view_type = (TextView) views_yw.findViewById(R.id.view_type);
                                view_type.setText("意外证明");
                                if (!istypeid) {
                                    shunxu.add(6);
                                    dataView.add(views_yw);
                                }
                            }
                            break;
                        case 6:
                            if (isDiSan.equals("是") && !isHaveData_lp) {
                                isHaveData_lp = true;
                                View views_lp = View.inflate(this, R.layout.activity_lipei_view_01, null);
                                view_btn = (Button) views_lp.findViewById(R.id.view_btn);
                                view_count = (TextView) views_lp.findViewById(R.id.view_count);
                                view_type = (TextView) views_lp.findViewById(R.id.view_type);
                                view_type.setText("理赔分割单");
                                if (!istypeid) {
                                    shunxu.add(7);
                                    dataView.add(views_lp);
                                }
                            }
                            break;
                    }
                }
            }
            // A new adapter is set on every successful reply that gets this far, over the dataView
            // built above or, once istypeid is set, the one that addDatas rebuilt.
            adapter = new MyLipeiShenQingAdapter_01(this, dataView);
            upload_claim.setAdapter(adapter) ;

        }
    }

    /**
     * Handles the resubmit reply. Code 100000 reopens the claim in mode "0" under the registerId
     * from the reply's data object and finishes this screen. Any other code dismisses the progress
     * dialog and shows a toast. Malformed JSON is only logged.
     */
    @Override
    public void getTiJiaoData(final String result) {
        Log.d("BBBB重新提交返回值",result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if(code.equals("100000")){
                dialog_progress.dismissDialog();
                isHaveUpload = true;
                JSONObject data = jsonObject.getJSONObject("data");
                // The new screen uses the registerId from the reply, not this screen's field.
                String registerId = data.getString("registerId");
                Intent intent = new Intent(this,MyClaimDetailActivity.class);
                intent.putExtra("registerId",registerId);
                intent.putExtra("tiaozhuantype","0");
                startActivityForResult(intent,1);
                // This screen finishes straight after starting its replacement, so the user lands
                // on the reloaded claim.
                this.finish();
            } else {
                dialog_progress.dismissDialog();
                mtoast.settext("补录提交失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a failed request from either presenter: it closes the progress dialog if it is
     * showing and logs the message, without a toast.
     */
    @Override
    public void onFailure(String result) {
        if(dialog_progress.isshowing()){
            dialog_progress.dismissDialog();
        }
        Log.d("BBBB重新提交返回值",result);
    }

    /**
     * Builds the resubmit payload: a JSON object whose keys are category indexes as strings and
     * whose values are the pending jA_* arrays. Null or empty arrays are skipped, so with only
     * 门诊发票 [a, b] and 处方 [c] pending, the result has just the keys "1" and "3". The loop covers
     * indexes 1 to 16.
     */
    public String getUrls() {

        JSONObject jsonObject = new JSONObject();
        for (int i = 1; i < 17; i++) {
            try {
                if (i == 1) {
                    if (jA_menzhen == null) {
                        continue;
                    } else if (jA_menzhen.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_menzhen);
                } else if (i == 2) {
                    if (jA_feiyong == null) {
                        continue;
                    } else if (jA_feiyong.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_feiyong);
                } else if (i == 3) {
                    if (jA_chufang == null) {
                        continue;
                    } else if (jA_chufang.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_chufang);
                } else if (i == 4) {
                    if (jA_menzhenbingli == null) {
                        continue;
                    } else if (jA_menzhenbingli.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_menzhenbingli);
                } else if (i == 5) {
                    if (jA_jianchabaogao == null) {
                        continue;
                    } else if (jA_jianchabaogao.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_jianchabaogao);
                } else if (i == 6) {
                    if (jA_yiwai == null) {
                        continue;
                    } else if (jA_yiwai.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_yiwai);
                } else if (i == 7) {
                    if (jA_lipei == null) {
                        continue;
                    } else if (jA_lipei.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_lipei);
                } else if (i == 8) {
                    if (jA_zhuyuan == null) {
                        continue;
                    } else if (jA_zhuyuan.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_zhuyuan);
                } else if (i == 9) {
                    if (jA_zhuyuanfeiyong == null) {
                        continue;
                    } else if (jA_zhuyuanfeiyong.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_zhuyuanfeiyong);
                } else if (i == 10) {
                    if (jA_jiesuan == null) {
                        continue;
                    } else if (jA_jiesuan.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_jiesuan);
                } else if (i == 11) {
                    if (jA_zhuyuanbingli == null) {
                        continue;
                    } else if (jA_zhuyuanbingli.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_zhuyuanbingli);
                } else if (i == 12) {
                    if (jA_chuyuanxiaojie == null) {
                        continue;
                    } else if (jA_chuyuanxiaojie.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_chuyuanxiaojie);
                } else if (i == 13) {
                    if (jA_shenfenzheng == null) {
                        continue;
                    } else if (jA_shenfenzheng.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_shenfenzheng);
                } else if (i == 14) {
                    if (jA_hukouben == null) {
                        continue;
                    } else if (jA_hukouben.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_hukouben);
                } else if (i == 15) {
                    if (jA_yibaoka == null) {
                        continue;
                    } else if (jA_yibaoka.length() == 0) {
                        continue;
                    }
                    jsonObject.put(i + "", jA_yibaoka);
                } else if (i == 16) {
                        if (jA_other == null) {
                            continue;
                        } else if (jA_other.length() == 0) {
                            continue;
                        }
                    jsonObject.put(i + "", jA_other);
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                    // A JSONException stops the loop and returns whatever was added before it.
                    break;
                }
            }
        return jsonObject.toString();
    }

    /**
     * Pending JSON arrays, null until getUploadList first runs for the category; getUrls skips any
     * that are null or empty.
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
    private JSONArray jA_shenfenzheng;
    private JSONArray jA_hukouben;
    private JSONArray jA_yibaoka;
    private JSONArray jA_other;
    private JSONArray jA_zdzms;

    /**
     * Returns a new list holding a copy of the category's locally picked bd_* list, chosen by
     * label; an unknown label gives an empty list. The tap handler uses it when the category's
     * replace flag is set.
     */
    public ArrayList<String> getParamString_upload(String currentTypt){
        ArrayList<String> datas = new ArrayList<String>();
        if(currentTypt.equals("门诊发票")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_menzhenfapiao);
        } else if(currentTypt.equals("费用明细")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_feiyong);
        } else if(currentTypt.equals("处方")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_chufang);
        } else if(currentTypt.equals("门诊病历")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_menzhenbingli);
        } else if(currentTypt.equals("检查报告")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_jianchabaogao);
        } else if(currentTypt.equals("住院发票")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_zhuyuanfapiao);
        } else if(currentTypt.equals("住院费用")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_zhuyuanfeiyong);
        } else if(currentTypt.equals("结算明细")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_jiesuan);
        } else if(currentTypt.equals("住院病历")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_zhuyuanbingli);
        } else if(currentTypt.equals("出院小结")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_chuyuanxiaojie);
        } else if(currentTypt.equals("意外证明")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_yiwai);
        } else if(currentTypt.equals("理赔分割单")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_lipeifengedan);
        } else if(currentTypt.equals("身份证")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_shenfenzheng);
        } else if(currentTypt.equals("户口本")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_hukouben);
        } else if(currentTypt.equals("医保卡")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_yibaoka);
        } else if(currentTypt.equals("其他")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_other);
        }else if(currentTypt.equals("诊断证明")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(bd_zdzms);
        }
        return datas;
    }

    /**
     * Does the same lookup over the server URL lists that getSize fills; the tap handler uses it
     * when the replace flag is not set.
     */
    public ArrayList<String> getParamString(String currentTypt){

        ArrayList<String> datas = new ArrayList<String>();
        if(currentTypt.equals("门诊发票")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(mzfp_urls);
        } else if(currentTypt.equals("费用明细")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(fymx_urls);
        } else if(currentTypt.equals("处方")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(cf_urls);
        } else if(currentTypt.equals("门诊病历")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(mzbl_urls);
        } else if(currentTypt.equals("检查报告")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(jcbg_urls);
        } else if(currentTypt.equals("住院发票")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(zyfp_urls);
        } else if(currentTypt.equals("住院费用")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(zyfymx_urls);
        } else if(currentTypt.equals("结算明细")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(jsmx_urls);
        } else if(currentTypt.equals("住院病历")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(zybl_urls);
        } else if(currentTypt.equals("出院小结")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(cyxj_urls);
        } else if(currentTypt.equals("意外证明")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(yw_urls);
        } else if(currentTypt.equals("理赔分割单")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(lpfg_urls);
        } else if(currentTypt.equals("身份证")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(sfz_urls);
        } else if(currentTypt.equals("户口本")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(hkb_urls);
        } else if(currentTypt.equals("医保卡")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(ybk_urls);
        } else if(currentTypt.equals("其他")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(other_urls);
        }else if(currentTypt.equals("诊断证明")){
            if(datas.size()!=0){
                datas.clear();
            }
            datas.addAll(zdzms_urls);
        }
        return datas;
    }


    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone and prints both
     * the value and the result to standard output. The Date round trip leaves atime unchanged.
     */
    public String getTime(long atime) {

        Long atime1 = new Date(atime).getTime();
        System.out.println(atime1);

        Date date = new Date(atime1);
        // A new formatter is made for each call; the pattern uses HH, so hours run from 00 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println(sdf.format(date));
        return sdf.format(date).toString();

    }
    /**
     * The back key is always reported as consumed; other keys get the default handling. Back in mode "0" or
     * "1" returns result 1 and closes the screen. In any other mode, back does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (tiaozhuantype.equals("1")) {
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                setResult(1, intent);
                finish();
                return true;
            }

            if (tiaozhuantype.equals("0")) {
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                setResult(1, intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onStart and onStop only call the base class; no work is attached to these lifecycle points
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
