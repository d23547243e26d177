/*
 * Shows the detail of one health item as a set of swipeable pages with an indicator dot for each
 * page. onCreate reads the item id, type id and consultation flag from the intent, builds the
 * pager and progress dialog in initView, then initData asks the presenter for the item detail. The
 * presenter answers through onGetItemDetailSuccess, which parses the JSON with Gson, inflates one
 * view per section, picks pages into vp_data by type and per-page counters, adds the dots and
 * closes the dialog a second later; onGetItemDetailFailure closes it at once. The type id also
 * sets the title and splits the flow between record pages and service pages (types 5 and 6).
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.BasicHealt_jilu_zjpic_adapter;
import com.bralario.aihealth.adapter.BasicHealth_JIlu_Adapter;
import com.bralario.aihealth.adapter.Basic_jilu_vp_Adapter;
import com.bralario.aihealth.adapter.MyClaimDetailUploadAdapter;
import com.bralario.aihealth.adapter.MyInterrogationDetailAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.customview.BasichealthView;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.BasicHealthDetail;
import com.bralario.aihealth.presenter.basichealthItemDetail.BasicHealthItemDetailPresenter;
import com.bralario.aihealth.presenter.basichealthItemDetail.BasicHealthItemDetailPresenterImpl;
import com.bralario.aihealth.utils.BasicHealthDetailDialog;
import com.bralario.aihealth.viewInterface.basichealthitemdetail.BasicHealthItemDetailView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康项目的详情页面
 */
public class BasicHealthItemDetailActivity extends BaseActivity implements BasicHealthItemDetailView,View.OnClickListener {
    private ImageView back_btn;
    private TextView top_title;
    private ViewPager viewPager;
    /**
     * Pages shown by the pager, in display order; filled by onGetItemDetailSuccess after it clears
     * the list.
     */
    private List<View> vp_data;
    private Basic_jilu_vp_Adapter adapter;
    /**
     * Grid adapters for the photo pages; each is created only when its URL list is non-empty, and
     * the touch listeners read them back at click time.
     */
    private BasicHealth_JIlu_Adapter adapter_dzzp;
    private BasicHealt_jilu_zjpic_adapter adapter_zjzp;
    private RecyclerView bhd_jilu_dazl;
    private MyClaimDetailUploadAdapter adapter_dazl;
    private MyInterrogationDetailAdapter midadapter;
    /**
     * URLs from the attachment list, feeding page 06's grid and the picker or preview opened from
     * it.
     */
    private ArrayList<String> dzzp_data = new ArrayList<>();
    /**
     * URLs from the appended attachment list, feeding page 07's grid.
     */
    private ArrayList<String> zjzp_data = new ArrayList<>();
    /**
     * Both attachment lists joined, attachment URLs first, for the combined photo page.
     */
    private ArrayList<String> dazl_data = new ArrayList<>();
    /**
     * Picture URLs of the consultation on page 15.
     */
    private ArrayList<String> picDatas = new ArrayList<>();
    /**
     * Pixel offset that SpaceItemDecoration puts on the left and bottom of every cell in each
     * 3-column photo grid.
     */
    private int spacingInPixels = 40;
    private LayoutInflater inflater;
    /**
     * Holds the tag of the dot now highlighted; onPageSelected reads it to unhighlight that dot,
     * then stores the new position.
     */
    private int oldPositiion = 0;//小底点，用以更新小底点的状态
    private LinearLayout bhd_item_ll;
    /**
     * Item id from the intent extra "ehrId", 0 when the extra is absent; initData sends it under
     * the key "ehiId".
     */
    private int ehrId;
    private BasichealthView bhd_jilu_View;//费用占比的View
    private TextView bhd_jilu_ckjkjl;//查看健康记录
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    /**
     * Shown at the end of initView; closed by mHandler one second after a successful load, or at
     * once on failure.
     */
    private BasicHealthDetailDialog dialog_progress;
    /**
     * Types 1 to 4 build record pages, 5 and 6 build service pages; any other value runs the
     * record sections but adds no page.
     */
    private int CreattypeId;//接收创建的分类
    /**
     * Only consulted for type 4, where true limits the pager to the combined photo page.
     */
    private boolean diagnosisFlag;//是否是问诊详情
    /**
     * Created on the main thread as a field, so its messages run on the UI thread; message 1 is
     * the delayed dismissal posted at the end of onGetItemDetailSuccess.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The check keeps a dialog that is no longer showing from being dismissed
                    // again.
                    if (dialog_progress.isshowing()) {
                        dialog_progress.dismissDialog();
                    }
                    break;
            }
        }
    };

    /**
     * The order of steps matters: CreattypeId must be read before initView picks the title from
     * it, and inflater, vp_data and the dialog must exist before initView wraps vp_data in the
     * pager adapter and before the detail request can call back into onGetItemDetailSuccess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_health_item_detail);
        // Falls back to 0 when the caller passes no id.
        ehrId = getIntent().getIntExtra("ehrId", 0);
        imageloader = MyApplication.getImageLoader();
        // Shared display options for every photo grid: the launcher icon while loading, memory and
        // disk caching, and RGB_565 bitmaps, which use 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        CreattypeId = getIntent().getIntExtra("CreattypeId",0);
        diagnosisFlag = getIntent().getBooleanExtra("diagnosisFlag",false);
        dialog_progress = new BasicHealthDetailDialog(this);
        inflater = LayoutInflater.from(this);
        vp_data = new ArrayList<>();
        // initView runs first because it creates the pager adapter and shows the dialog that the
        // answer to initData's request relies on.
        initView();
        initData();
        // Client for the App Indexing calls made in onStart and onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * 请求详情数据
     */
    private void initData() {
        // The activity is passed as BasicHealthItemDetailView, so the answer comes back through
        // onGetItemDetailSuccess or onGetItemDetailFailure.
        BasicHealthItemDetailPresenter basicHealthItemDetailPresenter = new BasicHealthItemDetailPresenterImpl(this, this);
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body holds one field; an id of 12 is sent as {"ehiId":12}.
            jsonObject.put("ehiId", ehrId);
            basicHealthItemDetailPresenter.GetItemDetailData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取控件
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        bhd_item_ll = (LinearLayout) findViewById(R.id.bhd_item_ll);
        // Types 5 and 6 get the health service title; every other value, 0 included, gets the
        // health record title.
        if(CreattypeId == 5 || CreattypeId == 6){
            top_title.setText("健康服务");
        }else{
            top_title.setText("查看健康记录");
        }
        viewPager = (ViewPager) findViewById(R.id.basichealth_detail_vp);
        // The adapter starts on the empty vp_data; pages are added later and announced with
        // notifyDataSetChanged.
        adapter = new Basic_jilu_vp_Adapter(vp_data);
        viewPager.setAdapter(adapter);//适配器设置完毕
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//小底点的状态更新
                // Each dot carries its page index as an Integer tag, and findViewWithTag compares
                // with equals, so the autoboxed position finds the dot of that page.
                ImageView point_bg = (ImageView) bhd_item_ll.findViewWithTag(position);
                point_bg.setBackgroundResource(R.drawable.bhd_item_point_bg_select);
                // Turns the previously selected dot back to the unselected look, then remembers
                // the new position for the next change.
                ImageView ImageView_old = (ImageView) bhd_item_ll.findViewWithTag(oldPositiion);
                ImageView_old.setBackgroundResource(R.drawable.bhd_item_point_bg_unselect);
                oldPositiion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The dialog covers the wait for the detail request.
        if (dialog_progress != null) {//加载框
            dialog_progress.showDialog();
        }
    }

    /**
     * Called from the catch of each section in onGetItemDetailSuccess so that one failing section
     * leaves the others intact; an InvocationTargetException is unwrapped to its target, and the
     * stack trace is printed in every case.
     */
    private void handleException(Exception e) {
        if (e instanceof InvocationTargetException) {
            InvocationTargetException ite = (InvocationTargetException) e;
            Throwable throwable = ite.getTargetException();
            if (throwable != null){
                throwable.getMessage();
            }
        } else {
            e.getMessage();
        }
        e.printStackTrace();
    }

    /**
     * Builds every page from the JSON reply. Each section sits in its own try, so a parse or null
     * error loses only the rest of that section; sections count their non-empty fields into the
     * view_XXSize fields and set the matching view_XX_isShow flag when the count is above zero.
     * The type then decides which pages enter vp_data and in what order; the dots and the delayed
     * dialog dismissal follow.
     */
    @Override
    public void onGetItemDetailSuccess(String result) {
        Log.d("BBBBBItemDetail", result);
        vp_data.clear();//不然不停的获取数据会重复添加页面
        // Declared final because the click listeners below capture it and read the data when
        // tapped.
        final BasicHealthDetail basicHealthDetail = new Gson().fromJson(result, BasicHealthDetail.class);
        Log.d("BBBBBItemDetail解析", basicHealthDetail.getData().toString());
        // Every page view starts null; a page whose inflate throws stays null.
        View jilu_01 = null;
        View jilu_02 = null;
        View jilu_03 = null;
        View jilu_04 = null;
        View jilu_05 = null;
        View jilu_06 = null;
        RecyclerView bhd_jilu_dzzp = null;
        RecyclerView bhd_jilu_zjzp = null;
        View jilu_07 = null;//附加照片item
        View jilu_dazl = null;//电子照片和附加照片一起显示
        View jilu_11 = null;
        View jilu_12 = null;
        View jilu_13 = null;
        View jilu_14 = null;
        View jilu_15 = null;
        // Any type other than 5 and 6 runs the record sections, though only types 1 to 4 add pages
        // from them.
        if (CreattypeId != 5 && CreattypeId != 6) {//健康记录类的分类
        //住院病历摘要
            try {
                // Page 01: each field with a value adds one to view_01Size; fields without one
                // show "无".
                jilu_01 = inflater.inflate(R.layout.basichealth_detail_jilu_01, null);
                TextView bhd_jilu_time = (TextView) jilu_01.findViewById(R.id.bhd_jilu_time);
                TextView bhd_jilu_zltype = (TextView) jilu_01.findViewById(R.id.bhd_jilu_zltype);
                TextView bhd_jilu_zlcontent = (TextView) jilu_01.findViewById(R.id.bhd_jilu_zlcontent);
                TextView bhd_jilu_yszd = (TextView) jilu_01.findViewById(R.id.bhd_jilu_yszd);
                TextView bhd_jilu_zlbing = (TextView) jilu_01.findViewById(R.id.bhd_jilu_zlbing);
                TextView bhd_jilu_zlFirst = (TextView) jilu_01.findViewById(R.id.bhd_jilu_zlFirst);
                //看病时间
                if(basicHealthDetail.getData().getVisitingTime()!= null && !basicHealthDetail.getData().getVisitingTime().equals("")){
                    // visitingTime is a millisecond timestamp held as a string; a non-numeric
                    // value makes parseLong throw, which skips the rest of page 01 through the
                    // catch.
                    String time = getTime(Long.parseLong(basicHealthDetail.getData().getVisitingTime()));
                    bhd_jilu_time.setText(""+time);
                    view_01Size++;
                }else{
                    bhd_jilu_time.setText("无");
                }
                //看病就医类型
                switch (basicHealthDetail.getData().getMedicalTypeId()){
                    // Medical type ids 0 to 4 map to a label; any other id leaves the text from
                    // the layout.
                    case 0:
                        bhd_jilu_zltype.setText("无");
                        break;
                    case 1:
                        bhd_jilu_zltype.setText("门诊");
                        break;
                    case 2:
                        bhd_jilu_zltype.setText("住院");
                        break;
                    case 3:
                        bhd_jilu_zltype.setText("急诊");
                        break;
                    case 4:
                        bhd_jilu_zltype.setText("体检");
                        break;
                }
                //就诊内容，hospitalName+officeName+doctorName
                String content = "";
                // Builds hospital/office/doctor from whichever parts are present: "H", "O" and "D"
                // give "H/O/D", while only the office "O" gives "/O".
                if(basicHealthDetail.getData().getHospitalName()!= null && basicHealthDetail.getData().getHospitalName()!= ""){
                    content = content+basicHealthDetail.getData().getHospitalName();
                }
                if(basicHealthDetail.getData().getOfficeName()!= null && basicHealthDetail.getData().getOfficeName()!= ""){
                    content = content+"/"+basicHealthDetail.getData().getOfficeName();
                }
                if(basicHealthDetail.getData().getDoctorName()!= null && basicHealthDetail.getData().getDoctorName()!= ""){
                    content = content+"/"+basicHealthDetail.getData().getDoctorName();
                }
                // content still refers to the initial empty literal only when nothing was
                // appended, because each concatenation makes a new string, so any appended text
                // takes the first branch.
                if(content!= null && content!= ""){
                    bhd_jilu_zlcontent.setText(content);
                    view_01Size++;
                }else{
                    bhd_jilu_zlcontent.setText("无");
                }
                //治疗病症 diagnosisName
                if(basicHealthDetail.getData().getDiagnosisName()!= null&&!basicHealthDetail.getData().getDiagnosisName().equals("")){
                    bhd_jilu_zlbing.setText(basicHealthDetail.getData().getDiagnosisName()+"");
                    view_01Size++;
                }else{
                    bhd_jilu_zlbing.setText("无");
                }
                //初复诊 isFirstTime
                if(basicHealthDetail.getData().getIsFirstTime()!= null&&basicHealthDetail.getData().getIsFirstTime()!= ""){
                    // "Y" gives the first visit label and any other non-empty value the return
                    // visit label; with no value the line is hidden instead of showing "无".
                    if(basicHealthDetail.getData().getIsFirstTime().equals("Y")){
                        bhd_jilu_zlFirst.setText("首诊");
                    }else{
                        bhd_jilu_zlFirst.setText("复诊");
                    }
                    view_01Size++;
                }else{
                    bhd_jilu_zlFirst.setVisibility(View.GONE);
                }
                //主要诊断 PrincipalStatement
                if(basicHealthDetail.getData().getPrincipalStatement()!= null && basicHealthDetail.getData().getPrincipalStatement()!= ""){
                    bhd_jilu_yszd.setText(""+basicHealthDetail.getData().getPrincipalStatement());
                    view_01Size++;
                }else{
                    bhd_jilu_yszd.setText("无");
                }
                // The page is shown when at least one of its five fields was counted.
                if(view_01Size!=0){
                    view_01_isShow = true;
                }
            } catch (Exception e) {
                handleException(e);
            }
        //既往史、现病史、过敏史
            try {
                jilu_02 = inflater.inflate(R.layout.basichealth_detail_jilu_02, null);
                // Page 02 is filled only when at least one of the three histories is non-null;
                // otherwise this call counts nothing for it.
                if(basicHealthDetail.getData().getAnamnesis()!= null
                        || basicHealthDetail.getData().getPresentDisease()!= null
                        || basicHealthDetail.getData().getAllergyDisease()!= null
                        ){
                    TextView bhd_jilu_jws = (TextView) jilu_02.findViewById(R.id.bhd_jilu_jws);
                    TextView bhd_jilu_xbs = (TextView) jilu_02.findViewById(R.id.bhd_jilu_xbs);
                    TextView bhd_jilu_gms = (TextView) jilu_02.findViewById(R.id.bhd_jilu_gms);
                    //既往史 Anamnesis
                    if(basicHealthDetail.getData().getAnamnesis()!= null && basicHealthDetail.getData().getAnamnesis()!= ""){
                        bhd_jilu_jws.setText(""+basicHealthDetail.getData().getAnamnesis());
                        view_02Size++;
                    }else{
                        bhd_jilu_jws.setText("无");
                    }
                    //现病史 PresentDisease
                    if(basicHealthDetail.getData().getPresentDisease()!= null && basicHealthDetail.getData().getPresentDisease()!= ""){
                        bhd_jilu_xbs.setText(""+basicHealthDetail.getData().getPresentDisease());
                        view_02Size++;
                    }else{
                        bhd_jilu_xbs.setText("无");
                    }
                    //过敏史 AllergyDisease
                    if(basicHealthDetail.getData().getAllergyDisease()!= null && basicHealthDetail.getData().getAllergyDisease()!= ""){
                        bhd_jilu_gms.setText(""+basicHealthDetail.getData().getAllergyDisease());
                        view_02Size++;
                    }else{
                        bhd_jilu_gms.setText("无");
                    }
                    if(view_02Size!=0){
                        view_02_isShow = true;
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        //检验检查记录 //体检报告
            try {
                jilu_03 = inflater.inflate(R.layout.basichealth_detail_jilu_03, null);
                // Page 03 follows the same rule with two fields, the examination result and the
                // accessory examination result.
                if(basicHealthDetail.getData().getExamination()!= null
                        || basicHealthDetail.getData().getAccessoryExamination()!= null
                        ){
                    TextView bhd_jilu_tjjg = (TextView) jilu_03.findViewById(R.id.bhd_jilu_tjjg);
                    TextView bhd_jilu_fzjcjg = (TextView) jilu_03.findViewById(R.id.bhd_jilu_fzjcjg);
                    //体检结果
                    if(basicHealthDetail.getData().getExamination()!= null && basicHealthDetail.getData().getExamination()!= ""){
                        bhd_jilu_tjjg.setText(""+basicHealthDetail.getData().getExamination());
                        view_03Size++;
                    }else{
                        bhd_jilu_tjjg.setText("无");
                    }
                    //辅助检查结果
                    if(basicHealthDetail.getData().getAccessoryExamination()!= null && basicHealthDetail.getData().getAccessoryExamination()!= ""){
                        bhd_jilu_fzjcjg.setText(""+basicHealthDetail.getData().getAccessoryExamination());
                        view_03Size++;
                    }else{
                        bhd_jilu_fzjcjg.setText("无");
                    }
                    if(view_03Size!=0){
                        view_03_isShow = true;
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        //患者诊疗记录
            try {
                // Page 04: the diagnosis, advice and hospital lines count toward view_04Size, the
                // doctor line does not.
                jilu_04 = inflater.inflate(R.layout.basichealth_detail_jilu_04, null);
                TextView bhd_jilu_cbzd = (TextView) jilu_04.findViewById(R.id.bhd_jilu_cbzd);
                TextView bhd_jilu_zlyj = (TextView) jilu_04.findViewById(R.id.bhd_jilu_zlyj);
                TextView bhd_jilu_ysname = (TextView) jilu_04.findViewById(R.id.bhd_jilu_ysname);
                TextView bhd_jilu_yyname = (TextView) jilu_04.findViewById(R.id.bhd_jilu_yyname);
                //初步诊断
                if(basicHealthDetail.getData().getTentativeDiagnosisi()!= null && basicHealthDetail.getData().getTentativeDiagnosisi()!= ""){
                    bhd_jilu_cbzd.setText(""+basicHealthDetail.getData().getTentativeDiagnosisi());
                    view_04Size++;
                }else{
                    bhd_jilu_cbzd.setText("无");
                }
                //治疗意见
                if(basicHealthDetail.getData().getTreatmentAdvise()!= null && basicHealthDetail.getData().getTreatmentAdvise()!= ""){
                    bhd_jilu_zlyj.setText(""+basicHealthDetail.getData().getTreatmentAdvise());
                    view_04Size++;
                }else{
                    bhd_jilu_zlyj.setText("无");
                }
                //负责医师 doctorName/officeName
                String yishi = "";
                // Doctor "D" and office "O" give "D/O", a doctor alone gives "D/", an office alone
                // gives "O"; with neither the line is left empty instead of "无".
                if(basicHealthDetail.getData().getDoctorName()!= null && basicHealthDetail.getData().getDoctorName()!= ""){
                    yishi = basicHealthDetail.getData().getDoctorName()+"/";
                }
                if(basicHealthDetail.getData().getOfficeName()!= null && basicHealthDetail.getData().getOfficeName()!= ""){
                    yishi = yishi + basicHealthDetail.getData().getOfficeName();
                }
                bhd_jilu_ysname.setText(""+yishi);
                //诊疗医院
                if(basicHealthDetail.getData().getHospitalName()!= null && basicHealthDetail.getData().getHospitalName()!= ""){
                    bhd_jilu_yyname.setText(""+basicHealthDetail.getData().getHospitalName());
                    view_04Size++;
                }else{
                    bhd_jilu_yyname.setText("无");
                }
                if(view_04Size!=0){
                    view_04_isShow = true;
                }
            } catch (Exception e) {
                handleException(e);
            }
        //报告费用
            try {
                // Page 05 is inflated before any amount is parsed, so it still enters the pager
                // for types 1 to 4 when a parse below throws.
                jilu_05 = inflater.inflate(R.layout.basichealth_detail_jilu_05, null);
                TextView bhd_jilu_zgzc = (TextView) jilu_05.findViewById(R.id.bhd_jilu_zgzc);
                TextView bhd_jilu_zcxq = (TextView) jilu_05.findViewById(R.id.bhd_jilu_zcxq);
                bhd_jilu_View = (BasichealthView) jilu_05.findViewById(R.id.bhd_jilu_View);
                //总额 = 自付 + 理赔 + 第三方支付
                price_zje = Math.abs(Float.parseFloat(basicHealthDetail.getData().getSelfPaymentAmount().toString())) +
                        Float.parseFloat(basicHealthDetail.getData().getClaimAmount().toString()) + Float.parseFloat(basicHealthDetail.getData().getThirdpartyAmount().toString());
                // The total above adds the self-paid amount made non-negative to the claim and
                // third-party amounts as they are: self -20, claim 50 and third party 10 give a
                // total of 80 and price_zifu 20. A null amount throws on toString, and the catch
                // then skips setPrice and the total text.
                price_zifu = Math.abs(Float.parseFloat(basicHealthDetail.getData().getSelfPaymentAmount().toString()));
                price_lipei = Float.parseFloat(basicHealthDetail.getData().getClaimAmount().toString());
                price_other = Float.parseFloat(basicHealthDetail.getData().getThirdpartyAmount().toString());
                // The chart gets the total first, then the self-paid, claim and third-party parts.
                bhd_jilu_View.setPrice(price_zje, price_zifu, price_lipei, price_other);
                Log.d("BBBBB", "01 " + basicHealthDetail.getData().getAmount() + "02  " + basicHealthDetail.getData().getSelfPaymentAmount() + "03 " + basicHealthDetail.getData().getClaimAmount() + "04 " + basicHealthDetail.getData().getThirdpartyAmount());
                // Shows the float as Java prints it, so a total of 80 appears as "80.0".
                bhd_jilu_zgzc.setText("" + price_zje);//总花销
                //查看支出详情，跳转
                bhd_jilu_zcxq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The invoice list is read when the link is tapped, from the detail
                        // captured by this listener.
                        ArrayList<BasicHealthDetail.DetailData.invoiceDetailListData> invoiceDetailListDatas = basicHealthDetail.getData().getInvoiceDetailList();
                        Intent intent = new Intent(BasicHealthItemDetailActivity.this, BasicHealthExpenditureDetailsActivity.class);
                        // The expenditure page reads the invoice list from the extra "zcmx".
                        intent.putExtra("zcmx", invoiceDetailListDatas);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                handleException(e);
            }
        //电子照片
            int dzzpSizes = 0;
            // dzzpSizes is declared outside this try so the page selection below can test it; it
            // stays 0 when the list is null or the section throws, and page 06 is then left out.
            try {
                jilu_06 = inflater.inflate(R.layout.basichealth_detail_jilu_06, null);
                bhd_jilu_dzzp = (RecyclerView) jilu_06.findViewById(R.id.bhd_jilu_dzzp);//电子照片
                // Three columns, matching the three-per-row layout that SpaceItemDecoration
                // spaces.
                bhd_jilu_dzzp.setLayoutManager(new GridLayoutManager(this, 3));//3列
                bhd_jilu_dzzp.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
                // Cleared so a repeated successful load does not append the same URLs a second
                // time.
                dzzp_data.clear();
                dzzpSizes = basicHealthDetail.getData().getAttachmentListResponseList().size();//用于判断体检报告是否有电子照片
                if (dzzpSizes != 0) {
                    for (int i = 0; i < basicHealthDetail.getData().getAttachmentListResponseList().size(); i++) {
                        dzzp_data.add(basicHealthDetail.getData().getAttachmentListResponseList().get(i).getUrl());//获取url集合
                    }
                    adapter_dzzp = new BasicHealth_JIlu_Adapter(this, dzzp_data,imageloader,options);//放入上下文和数据
                    // setMax receives the number of URLs just collected.
                    adapter_dzzp.setMax(dzzp_data.size());
                    bhd_jilu_dzzp.setAdapter(adapter_dzzp);
                    // A cell for which the adapter reports view type 1 opens PhotoPicker with up
                    // to 9 photos, the camera on, preview off and the current URLs preselected;
                    // any other cell opens PhotoPreview at the tapped index with deleting turned
                    // off.
                    bhd_jilu_dzzp.addOnItemTouchListener(new RecyclerItemClickListener(
                            this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (adapter_dzzp.getItemViewType(position) == 1) {
                                PhotoPicker.builder()
                                        .setPhotoCount(9)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(dzzp_data)
                                        .start(BasicHealthItemDetailActivity.this);
                            } else {
                                PhotoPreview.builder()
                                        .setPhotos(dzzp_data)
                                        .setCurrentItem(position)
                                        .setDownSize(dzzp_data.size())
                                        .setShowDeleteButton(false)
                                        .start(BasicHealthItemDetailActivity.this);
                            }
                        }
                    }));
                }
            } catch (Exception e) {
                handleException(e);
            }
            //这个用来判断：这个分类的图片长度
            int zjzpSizes = 0;
        //住院病历摘要
            try {
                // Page 07 is built like page 06 but from the appended attachment list, and enters
                // the pager only when zjzpSizes is above 0.
                jilu_07 = inflater.inflate(R.layout.basichealth_detail_jilu_07, null);
                bhd_jilu_zjzp = (RecyclerView) jilu_07.findViewById(R.id.bhd_jilu_zjzp);//住院病历摘要
                bhd_jilu_zjzp.setLayoutManager(new GridLayoutManager(this, 3));//3列
                bhd_jilu_zjzp.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
                zjzp_data.clear();
                zjzpSizes = basicHealthDetail.getData().getAttachmentAppendListResponseList().size();
                if (zjzpSizes != 0) {
                    for (int i = 0; i < basicHealthDetail.getData().getAttachmentAppendListResponseList().size(); i++) {
                        zjzp_data.add(basicHealthDetail.getData().getAttachmentAppendListResponseList().get(i).getUrl());
                    }
                    adapter_zjzp = new BasicHealt_jilu_zjpic_adapter(this, zjzp_data,imageloader,options);//放入上下文和数据
                    // zjzpSizes equals the list size read just before, which is also the number of
                    // URLs collected.
                    adapter_zjzp.setMax(zjzpSizes);
                    bhd_jilu_zjzp.setAdapter(adapter_zjzp);
                    // Same picker and preview rule as on page 06, driven by adapter_zjzp and
                    // zjzp_data.
                    bhd_jilu_zjzp.addOnItemTouchListener(new RecyclerItemClickListener(
                            this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (adapter_zjzp.getItemViewType(position) == 1) {
                                PhotoPicker.builder()
                                        .setPhotoCount(9)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(zjzp_data)
                                        .start(BasicHealthItemDetailActivity.this);
                            } else {
                                PhotoPreview.builder()
                                        .setPhotos(zjzp_data)
                                        .setCurrentItem(position)
                                        .setDownSize(zjzp_data.size())
                                        .setShowDeleteButton(false)
                                        .start(BasicHealthItemDetailActivity.this);
                            }
                        }
                    }));
                }
            } catch (Exception e) {
                handleException(e);
            }
        //电子照片和附加照片一起显示
            try {
                // The combined page reuses layout 06 and its RecyclerView id. With 2 attachment
                // URLs and 3 appended ones it holds 5 cells, indices 0 and 1 from the first list.
                // It enters the pager only for type 4 with diagnosisFlag set.
                jilu_dazl = inflater.inflate(R.layout.basichealth_detail_jilu_06, null);
                bhd_jilu_dazl = (RecyclerView) jilu_dazl.findViewById(R.id.bhd_jilu_dzzp);
                bhd_jilu_dazl.setLayoutManager(new GridLayoutManager(this, 3));//3列
                bhd_jilu_dazl.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
                dazl_data.clear();
                //电子照片
                int dzzp = basicHealthDetail.getData().getAttachmentListResponseList().size();
                //附加照片
                int zyjkbg = basicHealthDetail.getData().getAttachmentAppendListResponseList().size();
                // When both lists are empty no adapter is set and the grid stays empty.
                if (dzzp+zyjkbg != 0) {
                    //电子照片
                    if(dzzp != 0){
                        for (int i = 0; i < basicHealthDetail.getData().getAttachmentListResponseList().size(); i++) {
                            dazl_data.add(basicHealthDetail.getData().getAttachmentListResponseList().get(i).getUrl());
                        }
                    }
                    //附加照片
                    if(zyjkbg != 0){
                        for (int i = 0; i < basicHealthDetail.getData().getAttachmentAppendListResponseList().size(); i++) {
                            dazl_data.add(basicHealthDetail.getData().getAttachmentAppendListResponseList().get(i).getUrl());
                        }
                    }
                    adapter_dazl = new MyClaimDetailUploadAdapter(this, dazl_data, imageloader,options);//放入上下文和数据
                    adapter_dazl.setMax(dazl_data.size());
                    bhd_jilu_dazl.setAdapter(adapter_dazl);
                    // Same picker and preview rule as on page 06, driven by adapter_dazl and
                    // dazl_data.
                    bhd_jilu_dazl.addOnItemTouchListener(new RecyclerItemClickListener(
                            this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (adapter_dazl.getItemViewType(position) == 1) {
                                PhotoPicker.builder()
                                        .setPhotoCount(9)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(dazl_data)
                                        .start(BasicHealthItemDetailActivity.this);
                            } else {
                                PhotoPreview.builder()
                                        .setPhotos(dazl_data)
                                        .setCurrentItem(position)
                                        .setDownSize(dazl_data.size())
                                        .setShowDeleteButton(false)
                                        .start(BasicHealthItemDetailActivity.this);
                            }
                        }
                    }));
                }
            } catch (Exception e) {
                handleException(e);
            }
            // Types 1, 2 and 3 produce the same order, and type 4 does too unless diagnosisFlag is
            // set: pages 01 to 04 when their flags are set, page 05 always, then pages 06 and 07
            // when their lists had URLs.
            switch (CreattypeId) {
                case 1:
                    if (view_01_isShow) {
                        vp_data.add(jilu_01);
                    }
                    if (view_02_isShow) {
                        vp_data.add(jilu_02);
                    }
                    if (view_03_isShow) {//检验检查结果
                        vp_data.add(jilu_03);
                    }
                    if (view_04_isShow) {//患者诊疗记录
                        vp_data.add(jilu_04);
                    }
                    vp_data.add(jilu_05);//每个文件都有费用明细
                    if (dzzpSizes != 0) {
                        vp_data.add(jilu_06);//电子拍照
                    }
                    if (zjzpSizes != 0) {
                        vp_data.add(jilu_07);//住院病历摘要照片
                    }
                    break;
                case 2:
                    if (view_01_isShow) {
                        vp_data.add(jilu_01);
                    }
                    if (view_02_isShow) {
                        vp_data.add(jilu_02);
                    }
                    if (view_03_isShow) {
                        vp_data.add(jilu_03);
                    }
                    if (view_04_isShow) {
                        vp_data.add(jilu_04);
                    }
                    vp_data.add(jilu_05);
                    if (dzzpSizes != 0) {
                        vp_data.add(jilu_06);//电子拍照
                    }
                    if (zjzpSizes != 0) {
                        vp_data.add(jilu_07);//住院病历摘要照片
                    }
                    break;
                case 3:
                    if (view_01_isShow) {
                        vp_data.add(jilu_01);
                    }
                    if (view_02_isShow) {
                        vp_data.add(jilu_02);
                    }
                    if (view_03_isShow) {
                        vp_data.add(jilu_03);
                    }
                    if (view_04_isShow) {
                        vp_data.add(jilu_04);
                    }
                    vp_data.add(jilu_05);//每个文件都有费用明细
                    if (dzzpSizes != 0) {
                        vp_data.add(jilu_06);//电子拍照
                    }
                    if (zjzpSizes != 0) {
                        vp_data.add(jilu_07);//住院病历摘要照片
                    }
                    break;
                case 4:
                    //根据是否是问诊的详情页面
                    if(diagnosisFlag){
                        //问诊详情只显示全部照片
                        vp_data.add(jilu_dazl);
                    }else{
                        // Without the consultation flag, type 4 follows the same order as types 1
                        // to 3.
                        if (view_01_isShow) {
                            vp_data.add(jilu_01);
                        }
                        if (view_02_isShow) {
                            vp_data.add(jilu_02);
                        }
                        if (view_03_isShow) {
                            vp_data.add(jilu_03);
                        }
                        if (view_04_isShow) {
                            vp_data.add(jilu_04);
                        }
                        vp_data.add(jilu_05);//每个文件都有费用明细
                        if (dzzpSizes != 0) {
                            vp_data.add(jilu_06);//电子拍照
                        }
                        if (zjzpSizes != 0) {
                            vp_data.add(jilu_07);//住院病历摘要照片
                        }
                    }
                    break;
            }
        }//健康服务类的数据解析
        // Service types read pages 11 to 14 from healthServiceResponse and page 15 from
        // questionServiceResponse; type 5 never shows page 15.
        if(CreattypeId == 5 || CreattypeId == 6){
        //恢复提醒
            try {
                // Page 11: when healthServiceResponse is null nothing is counted and the page is
                // not shown, though its disclaimer link still gets a listener.
                jilu_11 = inflater.inflate(R.layout.basichealth_detail_jilu_11, null);
                TextView bhd_jk_bqhfjfctx = (TextView) jilu_11.findViewById(R.id.bhd_jk_bqhfjfctx);
                TextView bhd_jk_mzsm = (TextView) jilu_11.findViewById(R.id.bhd_jk_mzsm);
                BasicHealthDetail.DetailData.healthServiceResponseData healthServiceData = basicHealthDetail.getData().getHealthServiceResponse();
                // Each service page tests healthServiceResponse for null before reading its one
                // text field.
                if(healthServiceData != null){
                    //恢复提醒 recoveryReminder
                    if(basicHealthDetail.getData().getHealthServiceResponse().getRecoveryReminder()!= null && basicHealthDetail.getData().getHealthServiceResponse().getRecoveryReminder()!= ""){
                        bhd_jk_bqhfjfctx.setText("" + basicHealthDetail.getData().getHealthServiceResponse().getRecoveryReminder());
                        view_11Size++;
                    }else{
                        bhd_jk_bqhfjfctx.setText("无");
                    }
                }
                // Every service page has its own disclaimer link, and each opens the same
                // disclaimer text through openMzzm.
                bhd_jk_mzsm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转 页面
                        openMzzm(basicHealthDetail.getData().getDisclaimer());
                    }
                });
                if(view_11Size!=0){
                    view_11_isShow = true;
                }
            } catch (Exception e) {
                handleException(e);
            }
        //复诊建议
            try {
                // Page 12 shows the doctor's advice under the same rule as page 11.
                jilu_12 = inflater.inflate(R.layout.basichealth_detail_jilu_12, null);
                TextView bhd_jk_yszd = (TextView) jilu_12.findViewById(R.id.bhd_jk_yszd);
                TextView bhd_jk_mzsm = (TextView) jilu_12.findViewById(R.id.bhd_jk_mzsm);
                BasicHealthDetail.DetailData.healthServiceResponseData healthServiceData = basicHealthDetail.getData().getHealthServiceResponse();
                if(healthServiceData != null){
                    //doctorAdvice
                    if(basicHealthDetail.getData().getHealthServiceResponse().getDoctorAdvice()!= null && basicHealthDetail.getData().getHealthServiceResponse().getDoctorAdvice()!= ""){
                        bhd_jk_yszd.setText("" + basicHealthDetail.getData().getHealthServiceResponse().getDoctorAdvice());
                        view_12Size++;
                    }else{
                        bhd_jk_yszd.setText("无");
                    }
                 }
                bhd_jk_mzsm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转 页面
                        openMzzm(basicHealthDetail.getData().getDisclaimer());
                    }
                });
                if(view_12Size!=0){
                    view_12_isShow = true;
                }
            } catch (Exception e) {
                handleException(e);
            }
//        疾病相关的科普
            try {
                // Page 13 shows the disease science text under the same rule as page 11.
                jilu_13 = inflater.inflate(R.layout.basichealth_detail_jilu_13, null);
                TextView bhd_jilu_jbxgkp = (TextView) jilu_13.findViewById(R.id.bhd_jilu_jbxgkp);
                TextView bhd_jk_mzsm = (TextView) jilu_13.findViewById(R.id.bhd_jk_mzsm);
                BasicHealthDetail.DetailData.healthServiceResponseData healthServiceData = basicHealthDetail.getData().getHealthServiceResponse();
                if(healthServiceData != null){
                    //diseaseRelatedScience
                    if(basicHealthDetail.getData().getHealthServiceResponse().getDiseaseRelatedScience()!= null && basicHealthDetail.getData().getHealthServiceResponse().getDiseaseRelatedScience()!= ""){
                        bhd_jilu_jbxgkp.setText("" + basicHealthDetail.getData().getHealthServiceResponse().getDiseaseRelatedScience());
                        view_13Size++;
                    }else{
                        bhd_jilu_jbxgkp.setText("无");
                    }
                }
                bhd_jk_mzsm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转 页面
                        openMzzm(basicHealthDetail.getData().getDisclaimer());
                    }
                });
                if(view_13Size!=0){
                    view_13_isShow = true;
                }
            } catch (Exception e) {
                handleException(e);
            }
//        爱心建议
            try {
                // Page 14 shows the care advice under the same rule as page 11.
                jilu_14 = inflater.inflate(R.layout.basichealth_detail_jilu_14, null);
                TextView bhd_jk_axjy = (TextView) jilu_14.findViewById(R.id.bhd_jk_axjy);
                TextView bhd_jk_mzsm = (TextView) jilu_14.findViewById(R.id.bhd_jk_mzsm);
                BasicHealthDetail.DetailData.healthServiceResponseData healthServiceData = basicHealthDetail.getData().getHealthServiceResponse();
                if(healthServiceData != null){
                    //aixinAdvice
                    if(basicHealthDetail.getData().getHealthServiceResponse().getAixinAdvice()!= null && basicHealthDetail.getData().getHealthServiceResponse().getAixinAdvice()!= ""){
                        bhd_jk_axjy.setText("" + basicHealthDetail.getData().getHealthServiceResponse().getAixinAdvice());
                        view_14Size++;
                    }else{
                        bhd_jk_axjy.setText("无");
                    }
                }
                bhd_jk_mzsm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转 页面
                        openMzzm(basicHealthDetail.getData().getDisclaimer());
                    }
                });
                if(view_14Size!=0){
                    view_14_isShow = true;
                }
            } catch (Exception e) {
                handleException(e);
            }
        //健康问诊
            try {
                // Page 15 counts four fields into view_15Size: name, mobile, disease name and
                // description; the visit label, the base information link and the pictures do not
                // count.
                jilu_15 = inflater.inflate(R.layout.basichealth_detail_jilu_15, null);
                TextView bhr_wz_detail_wzr = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_wzr);//问诊人
                TextView bhr_wz_detail_wzrphone = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_wzrphone);//手机号
                final TextView cz = (TextView) jilu_15.findViewById(R.id.cz);
                RelativeLayout bhr_wz_detail_base = (RelativeLayout) jilu_15.findViewById(R.id.bhr_wz_detail_base);//基础信息
                TextView bhr_wz_detail_cz = (TextView) jilu_15.findViewById(R.id.bhr_my_inter_cz);//初复诊
                TextView bhr_wz_detail_jbmc = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_jbmc);
                TextView bhr_wz_detail_bqms = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_bqms);
                final RecyclerView bhr_wz_detail_pic = (RecyclerView) jilu_15.findViewById(R.id.bhr_wz_detail_pic);
                LinearLayout ll_wenzhen = (LinearLayout) jilu_15.findViewById(R.id.bhr_doctor_answer);
                CircularImage bhr_wz_detail_yshf_icon = (CircularImage) jilu_15.findViewById(R.id.bhr_wz_detail_yshf_icon);

                LinearLayout ll_bqfujfctx = (LinearLayout) jilu_15.findViewById(R.id.bhr_wz_detail_bqfujfctx_ly);
                TextView bhr_wz_detail_bqfujfctx = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_bqfujfctx);
                LinearLayout ll_yszd = (LinearLayout) jilu_15.findViewById(R.id.bhr_wz_detail_yszd_ly);
                TextView bhr_wz_detail_yszd = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_yszd);
                LinearLayout ll_jbxgkp = (LinearLayout) jilu_15.findViewById(R.id.bhr_wz_detail_jbxgkp_ly);
                TextView bhr_wz_detail_jbxgkp = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_jbxgkp);
                LinearLayout ll_axjy = (LinearLayout) jilu_15.findViewById(R.id.bhr_wz_detail_axjy_ly);
                TextView bhr_wz_detail_axjy = (TextView) jilu_15.findViewById(R.id.bhr_wz_detail_axjy);

                // With no questionServiceResponse nothing on page 15 is filled or counted, so the
                // page stays hidden.
                if(basicHealthDetail.getData().getQuestionServiceResponse() != null){
                    //问诊人 inquiryName
                    if(basicHealthDetail.getData().getQuestionServiceResponse().getInquiryName()!= null && !basicHealthDetail.getData().getQuestionServiceResponse().getInquiryName().equals("")){
                        bhr_wz_detail_wzr.setText("" + basicHealthDetail.getData().getQuestionServiceResponse().getInquiryName());
                        view_15Size++;
                    }else{
                        bhr_wz_detail_wzr.setText("无");
                    }
                    //手机 inquiryMobile
                    if(basicHealthDetail.getData().getQuestionServiceResponse().getInquiryMobile()!= null && !basicHealthDetail.getData().getQuestionServiceResponse().getInquiryMobile().equals("")){
                        bhr_wz_detail_wzrphone.setText("" + basicHealthDetail.getData().getQuestionServiceResponse().getInquiryMobile());
                        view_15Size++;
                    }else{
                        bhr_wz_detail_wzrphone.setText("无");
                    }
                    //复诊  tentativeDiagnosis  Y：初诊
                    if(basicHealthDetail.getData().getQuestionServiceResponse().tentativeDiagnosis !=null && !basicHealthDetail.getData().getQuestionServiceResponse().tentativeDiagnosis.equals("")){
                        // "N" gives the return visit label; another non-empty value leaves the
                        // layout text unchanged, and a null or empty value falls back to the first
                        // visit label.
                        if(basicHealthDetail.getData().getQuestionServiceResponse().tentativeDiagnosis.equals("Y")){
                            cz.setText("初诊：");
                        }else if(basicHealthDetail.getData().getQuestionServiceResponse().tentativeDiagnosis.equals("N")){
                            cz.setText("复诊：");
                        }
                    }else{
                        cz.setText("初诊：");
                    }
                    //基础信息
                    bhr_wz_detail_base.setOnClickListener(new View.OnClickListener() {
                        // Opens the base information page with the member id, read when the row is
                        // tapped.
                        @Override
                        public void onClick(View view) {
                            //跳转
                            Intent intent = new Intent(BasicHealthItemDetailActivity.this, BasicHealthInformationActivity.class);
                            intent.putExtra("memberId",basicHealthDetail.getData().getQuestionServiceResponse().getMemberId());
                            startActivity(intent);
                        }
                    });
                    //疾病名称 diseaseName
                    if(basicHealthDetail.getData().getQuestionServiceResponse().getDiseaseName()!= null && !basicHealthDetail.getData().getQuestionServiceResponse().getDiseaseName().equals("")){
                        bhr_wz_detail_jbmc.setText("" + basicHealthDetail.getData().getQuestionServiceResponse().getDiseaseName());
                        view_15Size++;
                    }else{
                        bhr_wz_detail_jbmc.setText("无");
                    }
                    //病情描述 content
                    if(basicHealthDetail.getData().getQuestionServiceResponse().getContent()!= null && !basicHealthDetail.getData().getQuestionServiceResponse().getContent().equals("")){
                        bhr_wz_detail_bqms.setText("" + basicHealthDetail.getData().getQuestionServiceResponse().getContent());
                        view_15Size++;
                    }else{
                        bhr_wz_detail_bqms.setText("无");
                    }
                    //照片数组
                    if(basicHealthDetail.getData().getQuestionServiceResponse().getPictureUrlList() != null && basicHealthDetail.getData().getQuestionServiceResponse().getPictureUrlList().size()!=0){
                        // picDatas is cleared only when new pictures arrive; with no pictures the
                        // grid is hidden instead.
                        if(picDatas.size()!=0){
                            picDatas.clear();
                        }
                        // Collects each picture entry's URL in list order.
                        for(int i=0;i<basicHealthDetail.getData().getQuestionServiceResponse().getPictureUrlList().size();i++){
                            picDatas.add(basicHealthDetail.getData().getQuestionServiceResponse().getPictureUrlList().get(i).getPictureUrl());
                        }
                    }else{
                        bhr_wz_detail_pic.setVisibility(View.GONE);
                    }

                    // The adapter is created and attached even when the grid was hidden above.
                    midadapter = new MyInterrogationDetailAdapter(this,picDatas,imageloader,options);//放入上下文和数据
                    //注意：设置GridLayoutManager
                    bhr_wz_detail_pic.setLayoutManager(new GridLayoutManager(this, 3));//3列
                    bhr_wz_detail_pic.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
                    bhr_wz_detail_pic.setAdapter(midadapter);
                    // setMax receives the number of picture URLs.
                    midadapter.setMax(picDatas.size());
                    bhr_wz_detail_pic.addOnItemTouchListener(new RecyclerItemClickListener(
                            BasicHealthItemDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Same split as the photo pages, but this picker keeps its default
                            // preview setting and the preview gets no setDownSize call.
                            if (midadapter.getItemViewType(position) == 1) {
                                PhotoPicker.builder()
                                        .setPhotoCount(9)
                                        .setShowCamera(true)
                                        .setSelected(picDatas)
                                        .start(BasicHealthItemDetailActivity.this);
                            } else {
                                PhotoPreview.builder()
                                        .setPhotos(picDatas)
                                        .setCurrentItem(position)
                                        .setShowDeleteButton(false)
                                        .start(BasicHealthItemDetailActivity.this);
                            }
                        }
                    }));
                    // Turns off nested scrolling so the picture grid does not scroll apart from
                    // the page around it.
                    bhr_wz_detail_pic.setNestedScrollingEnabled(false);
                }
            } catch (Exception e) {
                handleException(e);
            }
            // This check sits outside the try, so fields counted before an exception still make
            // page 15 visible.
            if(view_15Size!=0){
                view_15_isShow = true;
            }
            // Each page below is added only when its flag is set.
            switch (CreattypeId){
//        电话医生
                case 5:
                    // Type 5 shows pages 11 to 14 in that order.
                    if (view_11_isShow) {//恢复提醒
                        vp_data.add(jilu_11);
                    }
                    if (view_12_isShow) {//复诊建议
                        vp_data.add(jilu_12);
                    }
                    if (view_13_isShow) {//疾病相关的科普
                        vp_data.add(jilu_13);
                    }
                    if (view_14_isShow) {//爱心建议
                        vp_data.add(jilu_14);
                    }
	            break;
//        健康问诊
                case 6:
                    // Type 6 puts the consultation page first, then pages 11 to 14.
                    if (view_15_isShow) {//健康问诊
                        vp_data.add(jilu_15);
                    }
                    if (view_11_isShow) {//恢复提醒
                        vp_data.add(jilu_11);
                    }
                    if (view_12_isShow) {//复诊建议
                        vp_data.add(jilu_12);
                    }
                    if (view_13_isShow) {//疾病相关的科普
                        vp_data.add(jilu_13);
                    }
                    if (view_14_isShow) {//爱心建议
                        vp_data.add(jilu_14);
                    }
                    break;
            }

        }


        // One dot per page, 25 by 25 pixels with a 30 pixel right margin, tagged with its index so
        // onPageSelected can find it; the first dot starts selected and oldPositiion is reset to 0
        // to match.
        for (int i = 0; i < vp_data.size(); i++) {
            ImageView ImageView1 = new ImageView(this);
            LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(25, 25);//小底点的宽高设成25
            if (i == 0) {
                ImageView1.setBackgroundResource(R.drawable.bhd_item_point_bg_select);
                oldPositiion = 0;
            } else {
                ImageView1.setBackgroundResource(R.drawable.bhd_item_point_bg_unselect);
            }
            linearparams.rightMargin = 30;//右面留点空白
            ImageView1.setLayoutParams(linearparams);
            ImageView1.setTag(i);
            bhd_item_ll.addView(ImageView1, i);
        }

        // Keeps the dialog up one more second after the pages are built; mHandler handles message
        // 1 by dismissing it.
        mHandler.sendEmptyMessageDelayed(1, 1000);
        // Runs after every page is in vp_data, so the pager picks up the whole set in one update.
        adapter.notifyDataSetChanged();
    }
    /**
     * 免责声明
     * @param disclaimer
     */
    public void openMzzm(String disclaimer){
        // The disclaimer page reads its text from the extra "mzsm".
        Intent intent = new Intent(this, BasicHealthDisclaimerActivity.class);
        intent.putExtra("mzsm",disclaimer);
        startActivity(intent);
    }
    /**
     * 将毫秒时间戳格式化为 yyyy.MM.dd
     *
     * @param i
     *            毫秒时间戳
     * @return 格式化后的日期
     */
    public String getTime(long i) {
        // Formats with the default time zone of the device, so one timestamp can fall on different
        // days in different zones; the value must be milliseconds, and a seconds value would be
        // read a thousand times too small.
        Date date = new Date(i) ;   //这里时间戳要求是毫秒的
        System.out.println(date.getTime());
        Date d = new Date(date.getTime());
        // The pattern gives year, month and day joined by dots, such as 2-digit month and day
        // after a 4-digit year.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy.MM.dd");
        System.out.println(dd.format(d));
        return dd.format(d).toString();//格式化后的时间
    }

    /**
     * 错误提示
     */
    @Override
    public void onGetItemDetailFailure(String errorMsg) {
        // No page is built on failure; the message is logged and the dialog closed at once,
        // without the one-second delay of the success path.
        Log.d("BBBBBItemDetail", errorMsg);
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
        }
    }

    /**
     * Both the on-screen back button and the back key set result code 8 with an empty Intent
     * before finishing, so the caller sees the same code for either exit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                setResult(8,new Intent());
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {//activity 的返回键 keyCode
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key after the result is set; any other key goes
                // to the superclass.
                setResult(8,new Intent());
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives every cell of the 3-column photo grids an offset of space pixels on its left and
     * bottom; all grids here pass spacingInPixels, which is 40.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {//设置间距
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left and bottom get the same value; top and right keep whatever outRect already
            // holds.
            outRect.left = outRect.bottom = space;

            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.bottom = space;
            }
        }
    }
    //用来判断每一页是否显示
    private boolean view_01_isShow = false;
    /**
     * The counters and flags are fields rather than locals and are only ever increased or set true
     * in this class; a page is shown when its counter is above zero.
     */
    private int view_01Size = 0;
    private boolean view_02_isShow = false;
    private int view_02Size = 0;
    private boolean view_03_isShow = false;
    private int view_03Size = 0;
    private boolean view_04_isShow = false;
    private int view_04Size = 0;

    /**
     * Counters and flags for the service pages, 11 to 14 for the health service text and 15 for
     * the consultation.
     */
    private boolean view_11_isShow = false;
    private int view_11Size = 0;
    private boolean view_12_isShow = false;
    private int view_12Size = 0;
    private boolean view_13_isShow = false;
    private int view_13Size = 0;
    private boolean view_14_isShow = false;
    private int view_14Size = 0;
    private boolean view_15_isShow = false;
    private int view_15Size = 0;
    private GoogleApiClient client;
    /**
     * Set by page 05; price_zje is the sum of the other three, with the self-paid part made
     * non-negative.
     */
    float price_zje;
    float  price_zifu;
    float  price_lipei;
    float price_other;
    /**
     * Builds a new VIEW action on each call; onStart and onStop both call it, so start and end
     * report actions with the same name and object.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("BasicHealthItemDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the start call that uses it.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The end call is made before the client disconnects, while it can still reach the
        // service.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the in-memory images of the loader obtained in onCreate; its disk cache is left
        // as it is.
        imageloader.clearMemoryCache();//清理缓存
        Log.d("BBBBB缓存清理", "缓存清理啦！！");
    }

}
