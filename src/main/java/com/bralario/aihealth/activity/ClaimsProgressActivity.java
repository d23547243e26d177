/*
 * Shows the progress of one insurance claim. onCreate binds the views in init, then initData reads
 * the intent extras and asks a LiPeiProgressPresenterImpel to fetch data for the registerId; the
 * outcome comes back through GetonSuccess or GetonFailure. GetonSuccess parses the JSON reply into
 * a LipeiProgress bean, fills the summary lines, then reveals one timeline row for each stage
 * whose timestamp is present, formatting each timestamp through gettime. init must run before the
 * request starts, because the reply handler writes into the fields that init binds.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.LipeiProgress;
import com.bralario.aihealth.presenter.LiPeiProgress.LiPeiProgressPresenter;
import com.bralario.aihealth.presenter.LiPeiProgress.LiPeiProgressPresenterImpel;
import com.bralario.aihealth.utils.DataFormatUtils;
import com.bralario.aihealth.viewInterface.LiPeiProgress.LiPeiProgressView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理赔进度
 */

public class ClaimsProgressActivity extends BaseActivity implements LiPeiProgressView, View.OnClickListener {

    private ImageView back;
    private TextView time09, time11, tv_02, tv_08;
    private TextView guanbi, top_title;
    private TextView R_tv_shenqingtime, R_tv_dailiantime, R_tv_yiliantime, R_tv_shenhetime, R_tv_zhifutime, R_tv_shenhetongguotime, R_tv_yiquxiao, R_tv_jupei;
    /**
     * Timeline rows; GetonSuccess only ever switches these to VISIBLE, so a row whose stage has no
     * timestamp keeps the visibility set in the layout.
     */
    private RelativeLayout Rl_daibuchong, Rl_yishenqing, Rl_daishoucailiao, Rl_dailian, Rl_yilian, Rl_shenhezhong, Rl_shenhetongguo, Rl_jupei, Rl_yizhifu, Rl_yiquxiao;
    private TextView tv_peian, tv_baodan, tv_time, tv_chuxian, tv_liepei, tv_stata;
    private String peianhao;
    /**
     * Source of the policy-number line; the claim-number line is filled from the reply instead.
     */
    private String baodanhao;
    /**
     * The only value sent to the server; it selects the claim whose progress is requested.
     */
    private String registerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_pei_progress);
        // Order matters: initData starts the request whose reply writes into the views that init
        // binds.
        init();
        initData();
    }

    private void initData() {
        registerId = getIntent().getStringExtra("registerId");
        peianhao = getIntent().getStringExtra("peianhao");
        baodanhao = getIntent().getStringExtra("baodanhao");
        LiPeiProgressPresenter liPeiProgressPresenter = new LiPeiProgressPresenterImpel(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("registerId", registerId);
        // The map holds only registerId, so the request body is a single-key object such as
        // {"registerId":"123"}.
        JSONObject jsonObject = new JSONObject(params);/*转换成json传给服务器*/
        // This activity was handed to the presenter as its LiPeiProgressView, the interface that
        // declares GetonSuccess and GetonFailure.
        liPeiProgressPresenter.GetLiPeiData(jsonObject);
    }

    private void init() {
        Rl_daishoucailiao = (RelativeLayout) findViewById(R.id.Rl_daishoucailiao);
        time11 = (TextView) findViewById(R.id.time11);/*待受理*/
        back = (ImageView) findViewById(R.id.back_btn);
        // The back arrow closes the screen through onClick.
        back.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("理赔进度");
        /*不予  审核中  理赔成功   支付*/
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_08 = (TextView) findViewById(R.id.tv_08);
        time09 = (TextView) findViewById(R.id.time09);
        /*申请时间*/
        R_tv_shenqingtime = (TextView) findViewById(R.id.time01);
        // time01 to time08 hold the stage timestamps of the timeline rows; time09 and time11,
        // bound above, belong to the 待补充 and 待受理 rows.
        R_tv_dailiantime = (TextView) findViewById(R.id.time02);
        R_tv_yiliantime = (TextView) findViewById(R.id.time03);
        R_tv_shenhetime = (TextView) findViewById(R.id.time04);
        R_tv_shenhetongguotime = (TextView) findViewById(R.id.time05);
        R_tv_zhifutime = (TextView) findViewById(R.id.time06);
        R_tv_yiquxiao = (TextView) findViewById(R.id.time07);
        R_tv_jupei = (TextView) findViewById(R.id.time08);
        Rl_daibuchong = (RelativeLayout) findViewById(R.id.Rl_daibuchong);
        Rl_yishenqing = (RelativeLayout) findViewById(R.id.Rl_yishenqing);
        Rl_dailian = (RelativeLayout) findViewById(R.id.Rl_dailian);
        Rl_yilian = (RelativeLayout) findViewById(R.id.Rl_yilian);
        Rl_shenhezhong = (RelativeLayout) findViewById(R.id.Rl_shenhezhong);
        Rl_shenhetongguo = (RelativeLayout) findViewById(R.id.Rl_shenhetongguo);
        Rl_yizhifu = (RelativeLayout) findViewById(R.id.Rl_yizhifu);
        Rl_yiquxiao = (RelativeLayout) findViewById(R.id.Rl_yiquxiao);/*已取消*/
        Rl_jupei = (RelativeLayout) findViewById(R.id.Rl_jupei);

        /*保单信息*/
        tv_peian = (TextView) findViewById(R.id.tv_peian);
        tv_baodan = (TextView) findViewById(R.id.tv_baodan);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_chuxian = (TextView) findViewById(R.id.tv_chuxians);
        tv_liepei = (TextView) findViewById(R.id.tv_lipei);
        tv_stata = (TextView) findViewById(R.id.tv_statuString);
    }

    /*理赔详情进度*/
    @Override
    public void GetonSuccess(String pr_data) {
        Log.d("CCCC", pr_data);
        try {
            // A malformed reply, or a missing code or data key, throws JSONException, which is
            // caught at the end and only printed, leaving the views unchanged.
            JSONObject jsonObject = new JSONObject(pr_data);
            String code = jsonObject.getString("code");
            // Any code other than 100000 ends handling silently, so nothing on screen changes.
            if (!code.equals("100000")) {
                return;
            }
            /*返回的数据*/
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null) {
                return;
            }
            // Gson maps the data object onto LipeiProgress; fields absent from the reply stay
            // null, and the null checks below rely on that.
            LipeiProgress lipeiProgress = new Gson().fromJson(data.toString(), LipeiProgress.class);
            String code1 = lipeiProgress.getCode();
            // The claim number comes from the bean's own code field, not the outer response code;
            // a null or empty value shows 暂无.
            if (code1 != null && !code1.isEmpty()) {
                tv_peian.setText("赔  案  号：" + lipeiProgress.getCode());
            } else {
                tv_peian.setText("赔  案  号：暂无");
            }
            // The policy number comes from the intent extra, not from the reply.
            if (baodanhao != null && !baodanhao.isEmpty()) {
                tv_baodan.setText("保  单  号：" + baodanhao);
            } else {
                tv_baodan.setText("保  单  号：暂无");
            }
            String createTime = lipeiProgress.getCreateTime();
            // Empty strings are filtered here too, because gettime would hand them to
            // Long.parseLong.
            if (createTime != null && !createTime.equals("")) {
                tv_time.setText("申请时间：" + gettime(lipeiProgress.getCreateTime()));
            } else {
                tv_time.setText("申请时间：暂无");
            }
            tv_chuxian.setText("出险类型：" + lipeiProgress.getReasonDesc());
            tv_liepei.setText("理赔类型：" + lipeiProgress.getTypeDesc());
            String name = lipeiProgress.getStatusName();
            // Any status containing 待补录 is shown to the user as 审核中; every other status name is
            // shown as it is.
            if (name.contains("待补录") || name.equals("待补录")) {
                tv_stata.setText("审核中");
            } else {
                tv_stata.setText(name + "");
            }

            String statusName = lipeiProgress.getStatusName();
            // The loop visits the ten stages once each, in a fixed order, and each case reveals
            // its row only when that stage's timestamp is non-null. For example, a reply with only
            // createTime and auditingTime set reveals Rl_yishenqing and Rl_shenhezhong and nothing
            // else.
            for (int i = 0; i < 10; i++) {
                switch (i) {
                    case 0: /*已申请*/
                        if (lipeiProgress.getCreateTime() != null) {
                            Rl_yishenqing.setVisibility(View.VISIBLE);
                            R_tv_shenqingtime.setText(gettime(lipeiProgress.getCreateTime()) + "");
                        }
                        break;
                    case 1: /*待补充*/
                        if (lipeiProgress.getCheckReturnTime() != null) {
                            Rl_daibuchong.setVisibility(View.VISIBLE);
                            time09.setText(gettime(lipeiProgress.getCheckReturnTime()) + "");
                        }
                        break;
                    case 2: /*已取消*/
                        if (lipeiProgress.getCancelTime() != null) {
                            Rl_yiquxiao.setVisibility(View.VISIBLE);
                            R_tv_yiquxiao.setText(gettime(lipeiProgress.getCancelTime()) + "");
                        }
                        break;
                    case 3: /*待受理*/
                        if (lipeiProgress.getCheckCompleteTime() != null) {
                            Rl_daishoucailiao.setVisibility(View.VISIBLE);
                            time11.setText(gettime(lipeiProgress.getCheckCompleteTime()) + "");
                        }
                        break;
                    case 4: /*不予受理*/
                        if (lipeiProgress.getUnAcceptanceTime() != null) {

                            // The Rl_dailian row and its time02 label serve the 不予受理 stage, with
                            // tv_02 relabelled to show that name.
                            tv_02.setText("不予受理");
                            Rl_dailian.setVisibility(View.VISIBLE);
                            R_tv_dailiantime.setText(gettime(lipeiProgress.getUnAcceptanceTime()) + "");
                        }
                        break;
                    case 5:/*已理赔*/
                        if (lipeiProgress.getTypingCompleteTime() != null) {
                            Rl_yilian.setVisibility(View.VISIBLE);
                            R_tv_yiliantime.setText(gettime(lipeiProgress.getTypingCompleteTime()) + "");
                        }
                        break;
                    case 6: /*审核中*/
                        if (lipeiProgress.getAuditingTime() != null) {
                            Rl_shenhezhong.setVisibility(View.VISIBLE);
                            R_tv_shenhetime.setText(gettime(lipeiProgress.getAuditingTime()) + "");
                        }
                        break;

                    case 7:/*审核通过*/
                        if (lipeiProgress.getApproveTime() != null) {
                            Rl_shenhetongguo.setVisibility(View.VISIBLE);
                            R_tv_shenhetongguotime.setText(gettime(lipeiProgress.getApproveTime()) + "");
                        }
                        break;

                    case 8:/*拒赔*/
                        if (lipeiProgress.getRefuseClaimTime() != null) {
                            Rl_jupei.setVisibility(View.VISIBLE);
                            R_tv_jupei.setText(gettime(lipeiProgress.getRefuseClaimTime()) + "");
                        }
                        break;
                    case 9://已支付
                        if (lipeiProgress.getRefundCompleteTime() != null) {
                            // The paid row needs both a refund completion time and a status name
                            // exactly equal to 已支付.
                            if (statusName.equals("已支付")) {
                                Rl_yizhifu.setVisibility(View.VISIBLE);
                                R_tv_zhifutime.setText(gettime(lipeiProgress.getRefundCompleteTime()) + "");
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*时间*/
    public String gettime(String time) {
        // Null maps to an empty string. Any other value must parse as a long, or Long.parseLong
        // throws NumberFormatException, which is not caught here. The parsed number is then
        // formatted by DataFormatUtils.getTime.
        if (time == null) {
            return "";
        }
        return DataFormatUtils.getTime(Long.parseLong(time));
    }

    @Override
    public void GetonFailure(String msg) {
        // Failures are only logged; the screen keeps its layout defaults.
        Log.d("CCCC", msg);
    }

    @Override
    public void onClick(View v) {
        // Both ids close the screen with finish.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }

    }
}
