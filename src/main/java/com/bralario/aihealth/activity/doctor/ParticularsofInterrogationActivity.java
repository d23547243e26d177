/*
 * Shows the details of one consultation and lets the viewer save the whole screen as an image.
 * onCreate reads isUser; initView then uses isUser and the diagnosiRecord extra to decide whether
 * the basic-info block shows and which title to use. initData asks VisitPresenterImpl for the
 * visitId extra. executeVisit fills the screen and stores medicalCardId, questInfo, customerId and
 * isEvaluate, which onClick later passes to the medical-card, chat and evaluation screens. The
 * download button draws the scroll view into a bitmap with convertViewToBitmap and writes it as a
 * JPEG through saveImageToLocal.
 */
package com.bralario.aihealth.activity.doctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.DiseaseCardActivity;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.javabean.Consulation;
import com.bralario.aihealth.javabean.Consulationdetail;
import com.bralario.aihealth.javabean.RecentVisit;
import com.bralario.aihealth.presenter.visit.VisitPresenter;
import com.bralario.aihealth.presenter.visit.VisitPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.visit.VisitView;
import com.tencent.TIMConversationType;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊详情
 */

public class ParticularsofInterrogationActivity extends BaseActivity implements View.OnClickListener, VisitView {
    private RelativeLayout jbxx_rl;//基本信息
    private Button ckgtjl_btn;//查看沟通记录
    private Button ckpj_btn;//查看评价
    private TextView hzxxjbl_tv;//患者信息及并列
    private Button ckblk_btn;//查看病历卡
    private TextView hzxxjbl02_tv;//患者信息及并列
    private TextView cbzdyj_tv;//初步诊断意见
    private TextView clyj_con_tv;//处理意见
    private TextView yyjy_con_tv;//用药建议
    private TextView wz_time;//问诊时间
    private TextView wz_long;//问诊时长
    private TextView fpjz;//是否分配家庭
    private TextView zzz;//是否转诊至
    private LinearLayout yyyjy_lv;//用药意见
    private ImageView back;
    private ImageView download;
    private ScrollView wzxq_sv;
    private VisitPresenter presenter;
    private ToastUtils mToast;

    private RelativeLayout hzxxjbl_rl;
    private RelativeLayout cbzd_rl;
    private RelativeLayout clyj_rl;
    private RelativeLayout yyjy_rl;

    private TextView top_title;
    /**
     * Filled in by executeVisit; until it runs these keep their defaults, so the medical-card and
     * chat buttons pass empty strings and the evaluation button only shows its toast.
     */
    private String medicalCardId = "";
    private String questInfo = "";
    private String customerId = "";
    private String doctorId = "";
    private boolean isUser = false;
    private String isEvaluate = "N";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particularsof_interrogation);
        mToast = new ToastUtils(this);
        // Read before initView, which uses it to choose the basic-info visibility.
        isUser = getIntent().getBooleanExtra("isUser", false);
        initView();
        initData();
    }

    //请求数据
    private void initData() {
        // The presenter takes only this view; results come back through executeVisit or
        // onVisitFailure.
        presenter = new VisitPresenterImpl(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing visitId extra is sent as 0.
            jsonObject.put("visitId", getIntent().getIntExtra("visitId", 0));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        presenter.queryVisitDetail(jsonObject);
        //请求接口
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        /**
         * 判断是否有问诊身份
         * isUser 是否用户的状态
         * diagnosiRecord 诊断记录
         */
        jbxx_rl = (RelativeLayout) findViewById(R.id.jbxx_rl);
        // With the extra present, the block is hidden when isUser is true or the extra is true;
        // without the extra, it is hidden only for a user. Example: isUser false and
        // diagnosiRecord false shows the block.
        if (getIntent().hasExtra("diagnosiRecord")) {
            if (isUser || getIntent().getBooleanExtra("diagnosiRecord", true))
                jbxx_rl.setVisibility(View.GONE);
            else
                jbxx_rl.setVisibility(View.VISIBLE);
        } else {
            if (isUser)
                jbxx_rl.setVisibility(View.GONE);
            else {
                jbxx_rl.setVisibility(View.VISIBLE);
            }
        }

        top_title = (TextView) findViewById(R.id.top_title);

        // The title reads 诊断记录 only when diagnosiRecord is present and true; every other case uses
        // 咨询详情.
        if (getIntent().hasExtra("diagnosiRecord")) {
            if (getIntent().getBooleanExtra("diagnosiRecord", true))
                top_title.setText("诊断记录");
            else
                top_title.setText("咨询详情");
        } else {
            top_title.setText("咨询详情");
        }
        wzxq_sv = (ScrollView) findViewById(R.id.wzxq_sv);
        back = (ImageView) findViewById(R.id.back_btn);
        download = (ImageView) findViewById(R.id.download);
        back.setOnClickListener(this);
        download.setOnClickListener(this);
        wz_time = (TextView) findViewById(R.id.wz_time);
        wz_long = (TextView) findViewById(R.id.wz_long);
        fpjz = (TextView) findViewById(R.id.fpjz);
        zzz = (TextView) findViewById(R.id.zzz);
        ckgtjl_btn = (Button) findViewById(R.id.ckgtjl_btn);
        ckpj_btn = (Button) findViewById(R.id.ckpj_btn);
        ckgtjl_btn.setOnClickListener(this);
        ckpj_btn.setOnClickListener(this);
        hzxxjbl_tv = (TextView) findViewById(R.id.hzxxjbl_tv);
        ckblk_btn = (Button) findViewById(R.id.ckblk_btn);
        ckblk_btn.setOnClickListener(this);
        hzxxjbl02_tv = (TextView) findViewById(R.id.hzxxjbl02_tv);
        cbzdyj_tv = (TextView) findViewById(R.id.cbzdyj_tv);
        clyj_con_tv = (TextView) findViewById(R.id.clyj_con_tv);
        yyyjy_lv = (LinearLayout) findViewById(R.id.yyyjy_lv);

        hzxxjbl_rl = (RelativeLayout) findViewById(R.id.hzxxjbl_rl);
        cbzd_rl = (RelativeLayout) findViewById(R.id.cbzd_rl);
        clyj_rl = (RelativeLayout) findViewById(R.id.clyj_rl);
        yyjy_rl = (RelativeLayout) findViewById(R.id.yyjy_rl);
        yyjy_con_tv = (TextView) findViewById(R.id.yyjy_con_tv);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.download:
                // Captures the full scroll content rather than only the visible part, then writes
                // it to storage.
                Bitmap bitmap = convertViewToBitmap(wzxq_sv);
                saveImageToLocal(bitmap);
                break;
            case R.id.ckblk_btn:
                Intent intent = new Intent(this, DiseaseCardActivity.class);
                // Both values come from executeVisit; questInfo is the patient JSON built there.
                intent.putExtra("questionId", medicalCardId);
                intent.putExtra("questInfo", questInfo);
                startActivity(intent);
                break;
            case R.id.ckgtjl_btn:
                Intent ckgtjlintent = new Intent(this, ChatActivity.class);
                // Opens a one-to-one conversation with the customer, with canChat false.
                ckgtjlintent.putExtra("identify", customerId);
                ckgtjlintent.putExtra("type", TIMConversationType.C2C);
                ckgtjlintent.putExtra("canChat", false);
                startActivity(ckgtjlintent);
                break;

            case R.id.ckpj_btn:
                //查看评价
                if (isEvaluate.equals("Y")) {
                    Intent ckpjintent = new Intent(this, EvaluationDetailsActivity.class);
                    ckpjintent.putExtra("visitId", getIntent().getIntExtra("visitId", 0));
                    startActivity(ckpjintent);
                } else {
                    mToast.settext("用户暂未评价");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 保存图片到本地
     */
    public void saveImageToLocal(Bitmap bmp) {
        // A null bitmap shows the failure toast; unmounted storage saves nothing and shows no
        // toast.
        if (bmp != null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The image goes into the root of external storage, named by the current time in
                // milliseconds plus .jpg.
                String storePath = Environment.getExternalStorageDirectory().toString();
                File appDir = new File(storePath);//创建要保存图片的存储卡文件夹

                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";//动态起图片名称
                File file = new File(appDir, fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting; the stream is flushed and closed
                    // before the success toast.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    mToast.settext("图片已保存!");
                    try {
                        //android 照片更新
                        MediaStore.Images.Media.insertImage(this.getContentResolver(),
                                file.getAbsolutePath(), fileName, null);
                    } catch (Exception e) {
                        mToast.settext("将图片更新到系统图库出现异常!!");
                        e.printStackTrace();
                    }
                    // 更新图库
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    mToast.settext("保存图片出现异常!!");
                    e.printStackTrace();
                }
            }
        } else {
            mToast.settext("保存失败!");
        }
    }

    /**
     * 截图scrollview截取长图
     */
    public Bitmap convertViewToBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
// 获取高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
// 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * 将时间戳转换为时间
     * 问诊时间
     */
    public String getTime(Long time) {
        // time is epoch milliseconds; wrapping it in a Date and reading it back returns the same
        // value. The format uses the device's default time zone.
        Long times = new Date(time).getTime();
        System.out.println(times);
        Date date = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println(sdf.format(date));

        return sdf.format(date).toString();
    }

    /**
     * 问诊时长
     */
    public String getTimeLong(long vaule) {
        String yxsc = "";
        Long times = null;

        // Treats the value as seconds and drops the leftover seconds. Example: 3725 gives 1 hour,
        // then (3725 - 3600) / 60 = 2 minutes, so the text is 1小时2分.
        times = vaule / 3600;
        String hour = times + "小时";

        times = (vaule - times * 3600) / 60;
        String mi = times + "分";


        yxsc = hour + mi;


        return yxsc;
    }

    @Override
    public void executeVisit(Consulationdetail consulationdetail) {
        // Kept as strings for the intents built in onClick.
        medicalCardId = consulationdetail.getMedicalCardId() + "";
        JSONObject patientInfo = new JSONObject();
        try {
            patientInfo.put("name", consulationdetail.getMemberName());
            // questInfo is a JSON string of name, gender (1 → 男, any other value → 女) and age with
            // 岁 appended, handed to the medical-card screen.
            patientInfo.put("gender", consulationdetail.getMemberSex() == 1 ? "男" : "女");
            patientInfo.put("age", consulationdetail.getMemberAge() + "岁");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        questInfo = patientInfo.toString();
        customerId = consulationdetail.getCustomerId();
        doctorId = consulationdetail.getDoctorId() + "";
        isEvaluate = consulationdetail.getIsEvaluate();//是否评价
        //问诊时间
        wz_time.setText("咨询时间：" + getTime(Long.parseLong(consulationdetail.getCreateTime())));
        //问诊时长
        wz_long.setText("咨询时长：" + getTimeLong(consulationdetail.getTimeLength()));
        String fpjzString = "";
        // A payMethod of "1" is shown as 是 for family assignment; every other value shows 否.
        if (consulationdetail.getPayMethod().equals("1")) {
            fpjzString = "是";
        } else {
            fpjzString = "否";
        }
        fpjz.setText("分配家庭：" + fpjzString);
        // Each optional section is shown only when its text is non-null and non-empty; otherwise
        // its whole row is hidden.
        if (consulationdetail.getReferralTo() != null && !consulationdetail.getReferralTo().equals("")) {
            zzz.setText("转诊至：" + consulationdetail.getReferralTo());
        } else {
            zzz.setVisibility(View.GONE);
        }
        String sexString = "男";
        if (consulationdetail.getMemberSex() != 1) {
            sexString = "女";
        }
        // The visible patient line uses the same 1 → 男 rule as questInfo.
        hzxxjbl_tv.setText(consulationdetail.getMemberName() + "   " + sexString + "   " + consulationdetail.getMemberAge() + "岁");
        if (consulationdetail.getPatientContent() != null && !consulationdetail.getPatientContent().equals("")) {
            hzxxjbl_rl.setVisibility(View.VISIBLE);
            hzxxjbl02_tv.setText(consulationdetail.getPatientContent() + "");//患者信息及病历
        } else {
            hzxxjbl_rl.setVisibility(View.GONE);
        }
        if (consulationdetail.getFirstDiagnosis() != null && !consulationdetail.getFirstDiagnosis().equals("")) {
            cbzd_rl.setVisibility(View.VISIBLE);
            cbzdyj_tv.setText(consulationdetail.getFirstDiagnosis() + "");//初步诊断意见
        } else {
            cbzd_rl.setVisibility(View.GONE);
        }
        if (consulationdetail.getDealOpinion() != null && !consulationdetail.getDealOpinion().equals("")) {
            clyj_con_tv.setText(consulationdetail.getDealOpinion() + "");//处理意见
            clyj_rl.setVisibility(View.VISIBLE);
        } else {
            clyj_rl.setVisibility(View.GONE);
        }


        // With no drugs, the medication section keeps its fallback text view; otherwise the
        // fallback is hidden and one inflated row per drug is added.
        if (consulationdetail.getList().size() == 0) {
            yyjy_rl.setVisibility(View.VISIBLE);
            yyjy_con_tv.setVisibility(View.VISIBLE);
        } else {
            yyjy_con_tv.setVisibility(View.GONE);
            yyjy_rl.setVisibility(View.VISIBLE);
            for (int i = 0; i < consulationdetail.getList().size(); i++) {
                //药品 用药意见
                View view = this.getLayoutInflater().inflate(R.layout.activity_doctor_wzxq_item, null);
                TextView yaoName_TV = (TextView) view.findViewById(R.id.yaoName);
                TextView yaoYongliang_TV = (TextView) view.findViewById(R.id.yaoYongliang);
                TextView yongyaoyijian_TV = (TextView) view.findViewById(R.id.doctor_advice_tv);
                View line = (View) view.findViewById(R.id.line);
                // The last row's divider is INVISIBLE, so it keeps its space but is not drawn.
                if (i == consulationdetail.getList().size() - 1) {
                    line.setVisibility(View.INVISIBLE);
                }
                yaoName_TV.setText(consulationdetail.getList().get(i).getDrugName() + "");
                // Example: dailyCount 3 and dayCount 7 end the line with 每天3次, 用药7天, after the
                // usage and the dose per time.
                yaoYongliang_TV.setText(consulationdetail.getList().get(i).getUsages() + ", 一次" + consulationdetail.getList().get(i).getDose() + ", 每天" + consulationdetail.getList().get(i).getDailyCount() + "次, 用药" + consulationdetail.getList().get(i).getDayCount() + "天");
                yongyaoyijian_TV.setText(consulationdetail.getList().get(i).getDoctorAdvice());
                yyyjy_lv.addView(view);
            }
        }
    }

    @Override
    public void onVisitFailure(String visitFailure) {
        mToast.settext(visitFailure + "");
        // On failure two empty item rows are added, the second with its divider hidden, following
        // the same last-row rule as executeVisit.
        for (int i = 0; i < 2; i++) {
            View view = this.getLayoutInflater().inflate(R.layout.activity_doctor_wzxq_item, null);
            View line = (View) view.findViewById(R.id.line);
            if (i == 1) {
                line.setVisibility(View.INVISIBLE);
            }
            yyyjy_lv.addView(view);
        }
    }

    @Override
    public void onRelogin(String relogin) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void executeVisitList(List<Consulation> consulationList) {

    }

    @Override
    public void executeVisitRecent(RecentVisit recentVisit) {

    }
}
