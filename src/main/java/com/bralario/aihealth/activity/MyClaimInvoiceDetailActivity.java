/*
 * Shows one claim's summary in a list header, filled from intent extras, and the invoice entries
 * below it, fetched through a FaPiaoPresenterImpel for the claim's registerId. The activity passes
 * itself to the presenter and gets results back through the LiPeiFaPiaoView callbacks
 * GetFaPiaoDate (raw JSON string) or onFailure. initView must run first, since initData and the
 * callbacks write into the header TextViews it looks up. Every text field falls back to a "暂无"
 * placeholder when its value is null or empty.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyLiPeiFaPiaoAdapter;
import com.bralario.aihealth.javabean.LiPeiFaPiao;
import com.bralario.aihealth.javabean.LiPeiFaPiaoData;
import com.bralario.aihealth.javabean.LiPeiFaPiaoDetail;
import com.bralario.aihealth.presenter.FaPiao.FaPiaoPresenter;
import com.bralario.aihealth.presenter.FaPiao.FaPiaoPresenterImpel;
import com.bralario.aihealth.utils.DataFormatUtils;
import com.bralario.aihealth.viewInterface.FaPiao.LiPeiFaPiaoView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @ Description 我的发票信息页面
 */

public class MyClaimInvoiceDetailActivity extends BaseActivity implements View.OnClickListener,LiPeiFaPiaoView {
    private ListView fapiao_lv;
    private ImageView back;
    private TextView peianhao, creattime, baodanhao, state, chuxianleixing, zhenliaoleixing, isdisan, fengedanTime, yibaoxiaojine;
    //初始化组件
    private TextView top_title;
    private View headView;
    private String peian, time, baodan, zhuangtai, chuxian, zhenliao, disanfang;
    /**
     * Starts empty so the first adapter can be set before data arrives; a successful response
     * replaces this reference with the server list.
     */
    private List<LiPeiFaPiao> fapiaoDetail = new ArrayList<LiPeiFaPiao>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_li_pei_fa_piao_detail);

        initView();

        initData();
    }

    //初始化数据
    private void initData() {
        peian = getIntent().getStringExtra("peianhao");
        time = getIntent().getStringExtra("creattime");
        baodan = getIntent().getStringExtra("baodanhao");
        zhuangtai = getIntent().getStringExtra("zhuangtai");
        chuxian=getIntent().getStringExtra("chuxianleixing");
        zhenliao = getIntent().getStringExtra("zhenliaoleixing");
        disanfang = getIntent().getStringExtra("isdisanfang");
        // Each field below follows the same rule: a non-null, non-empty extra is shown after its
        // label, anything else shows the placeholder.
        if(peian != null && !peian.equals("")){
            peianhao.setText("赔 案 号 ："+peian);
        }else{
            peianhao.setText("赔 案 号 ："+"暂无");
        }
        if(time != null && !time.equals("")){
            creattime.setText("申请日期："+time);
        }else{
            creattime.setText("申请日期："+"暂无");
        }
        if(baodan != null && !baodan.equals("")){
            baodanhao.setText("保 单 号 ："+baodan);
        }else{
            baodanhao.setText("保 单 号 ："+"暂无");
        }
        if(zhuangtai != null && !zhuangtai.equals("")){
            // The status is the one field shown without a label prefix.
            state.setText(""+zhuangtai);
        }else{
            state.setText("暂无");
        }
        if(chuxian != null && !chuxian.equals("")){
            chuxianleixing.setText("出险类型："+chuxian);
        }else{
            chuxianleixing.setText("出险类型："+"暂无");
        }
        if(zhenliao != null && !zhenliao.equals("")){
            zhenliaoleixing.setText("诊疗类型："+zhenliao);
        }else{
            zhenliaoleixing.setText("诊疗类型："+"暂无");
        }
        if(disanfang != null && !disanfang.equals("")){
            isdisan.setText("是否第三方已报销："+disanfang);
        }else{
            isdisan.setText("是否第三方已报销："+"暂无");
        }

        // The presenter is given this activity as its view; initData returns without waiting, and
        // the result is delivered to GetFaPiaoDate or onFailure.
        FaPiaoPresenter faPiaoPresenterImpel = new FaPiaoPresenterImpel(this);
        HashMap<String, String> params = new HashMap<>();
        // The registerId extra is read directly, unlike the header fields, which are kept in
        // fields.
        params.put("registerId",getIntent().getStringExtra("registerId"));

        faPiaoPresenterImpel.GetLiPeiFaPiaoData(new JSONObject(params));

    }


    //初始化视图
    private void initView() {
        fapiao_lv = (ListView) findViewById(R.id.fapiao_lv);
        // The header is added before setAdapter, which older Android releases require for ListView
        // headers.
        headView = LayoutInflater.from(this).inflate(R.layout.lipeifapiao_lv_head,fapiao_lv,false);
        fapiao_lv.addHeaderView(headView);
        fapiao_lv.setAdapter(new MyLiPeiFaPiaoAdapter(this,fapiaoDetail));
        // These TextViews belong to the header, so they are found through headView rather than the
        // activity layout.
        peianhao = (TextView) headView.findViewById(R.id.peianhao_fapiao);
        creattime = (TextView) headView.findViewById(R.id.createtimedetail_fapiao);
        baodanhao = (TextView) headView.findViewById(R.id.baodanhao_fapiao);
        state = (TextView) headView.findViewById(R.id.statedetail_fapiao);
        chuxianleixing = (TextView) headView.findViewById(R.id.chuxianleixing_fapiao);
        zhenliaoleixing = (TextView) headView.findViewById(R.id.zhenliaoleixing_fapiao);
        isdisan = (TextView) headView.findViewById(R.id.shifoudisanfang_fapiao);
        fengedanTime = (TextView) headView.findViewById(R.id.fengedanriqi_fapiao);
        yibaoxiaojine = (TextView)headView.findViewById(R.id.yibaoxiaojine_fapiao);
        //为组件赋值
        back = (ImageView) findViewById(R.id.back_btn);

        back.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("发票详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回按钮，销毁当前界面
            case R.id.back_btn:
                finish();
                break;
        }
    }


    @Override
    public void GetFaPiaoDate(String obj) {

        Log.d("BBBBB",obj);
        LiPeiFaPiaoDetail liPeiFaPiaoData = new Gson().fromJson(obj, LiPeiFaPiaoDetail.class);

        // Only code "100000" updates the screen; "100001" and any other code leave the header
        // fields and list as they were.
        if(liPeiFaPiaoData.getCode().equals("100000")){

            LiPeiFaPiaoData data = liPeiFaPiaoData.getData();

            if(data.getSplitSheetTime() !=null && !data.getSplitSheetTime().equals("")){
                // The split-sheet time comes as a decimal string, is parsed to a long and passed
                // to DataFormatUtils.getTime for display.
                fengedanTime.setText("分割单日期："+ DataFormatUtils.getTime(Long.parseLong(data.getSplitSheetTime())));
            }else{
                fengedanTime.setText("分割单日期："+"暂无");
            }
            if(data.getAmount() != null && !data.getAmount().equals("")){
                yibaoxiaojine.setText("已报销金额："+data.getAmount());
            }else{
                yibaoxiaojine.setText("已报销金额："+"暂无");
            }

            // Replacing the field reference does not reach the adapter created in initView, which
            // still holds the old empty list, so a new adapter is built on the returned list.
            fapiaoDetail = data.getRegisterInvoiceTypingBO();

            MyLiPeiFaPiaoAdapter myLiPeiFaPiaoAdapter = new MyLiPeiFaPiaoAdapter(this,fapiaoDetail);
            // Calling setAdapter again keeps the header added in initView, since headers belong to
            // the ListView.
            fapiao_lv.setAdapter(myLiPeiFaPiaoAdapter);

        }else if(liPeiFaPiaoData.getCode().equals("100001")){

        }
    }

    @Override
    public void onFailure(String e) {
        Log.d("BBBBB",e);
        // Failures are logged with the presenter's message and shown to the user only as a generic
        // toast.
        Toast.makeText(this,"网络请求失败",Toast.LENGTH_SHORT).show();
    }
}
