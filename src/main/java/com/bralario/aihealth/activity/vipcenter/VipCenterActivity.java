/*
 * Runs the member center screen: it asks a presenter for the member-group data of the stored user,
 * then splits the returned groups into opened and unopened grids. It also shows or hides the badge
 * icons and privilege grid, and writes the opened categories and the latest end time back into the
 * "config" preferences. Dialogs, adapters and the float view all receive one shared Handler, and
 * send it numbered messages either to show a dialog or to start a verification. A verification
 * message first copies phone, code, exp and token into fields, then calls one of three presenters;
 * each success callback reloads the screen through initData. Two helpers place a shared text popup
 * beside a tapped icon.
 */
package com.bralario.aihealth.activity.vipcenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.OnlineActivity;
import com.bralario.aihealth.activity.cloudtrading.CloudTradingOrdersActivity;
import com.bralario.aihealth.adapter.VipCenterOpenAdapter;
import com.bralario.aihealth.adapter.VipGridViewAdapter;
import com.bralario.aihealth.adapter.VipTQAdapter;
import com.bralario.aihealth.customview.CheckVipDialog;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.ExperienceVipDialog;
import com.bralario.aihealth.customview.InsuranceVipDialog;
import com.bralario.aihealth.customview.VipPrivilegeDialog;
import com.bralario.aihealth.customview.VipTQFloatView;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.javabean.VipCenterDataBean;
import com.bralario.aihealth.presenter.buyviprecord.BandingMemberPresenter;
import com.bralario.aihealth.presenter.buyviprecord.BandingMemberPresenterImpl;
import com.bralario.aihealth.presenter.buyviprecord.ExperienceVipPresenter;
import com.bralario.aihealth.presenter.buyviprecord.ExperienceVipPresenterImpl;
import com.bralario.aihealth.presenter.buyviprecord.InsuranceVipPresenter;
import com.bralario.aihealth.presenter.buyviprecord.InsuranceVipPresenterImpl;
import com.bralario.aihealth.presenter.buyviprecord.VipCenterPresenter;
import com.bralario.aihealth.presenter.buyviprecord.VipCenterPresenterImpl;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenter;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.buyviprecord.BandingMemberView;
import com.bralario.aihealth.viewInterface.buyviprecord.ExperienceVipView;
import com.bralario.aihealth.viewInterface.buyviprecord.InsuranceVipView;
import com.bralario.aihealth.viewInterface.buyviprecord.VipCenterView;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each presenter is built with this activity as both of its arguments, and the matching onSuccess
 * and onFailure methods below handle its results on this screen.
 */
public class VipCenterActivity extends BaseActivity implements View.OnClickListener, VipCenterView, BandingMemberView, InsuranceVipView, ExperienceVipView, HealthArchView{
    //会员中心
    private ImageView vip_back;
    private TextView vip_record_list;
    private CircularImage vip_head_iv;
    private TextView vip_name_tv;
    private LinearLayout vip_group_ll;
    private LinearLayout show_vip_ll;
    private ImageView health_vip, company_vip, Insurance_vip, experience_vip;
    private Button kthy_btn;
    private GridView vipOpen_gv, vipUnopen_gv;
    private VipCenterOpenAdapter openAdapter, unopenAdapter;
    private LinearLayout open_ll, unopen_ll;
    //会员特权
    private TextView vip_hytq_title, tequanxiangqing;
    private VipPrivilegeDialog vipPrivilegeDialog;
    private VipTQFloatView tqFloatView;
    //自己的pop
    private TextView popCon;
    //赋值公用
    private View popView;
    private PopupWindow popupWindow;
    private CheckVipDialog dialog;
    private ToastUtils mToast;
    private SharedPreferences sp;
    //VipCenterPresenter 会员中心数据
    private VipCenterPresenter presenter;
    //验证会员
    private BandingMemberPresenter bandingPresenter;
    private ExperienceVipDialog experienceVipDialog;
    private ExperienceVipPresenter experienceVipPresenter;
    private InsuranceVipPresenter insuranceVipPresenter;
    private InsuranceVipDialog insuranceVipDialog;
    private VipTQAdapter tqAdapter;
    private GridView vip_gv, vip_tq_gridview;
    private long deadlineTime = 0;
    /**
     * Shared message hub: it is handed to the dialogs, both open and unopen adapters and the float
     * view, so their actions arrive here as message codes 0 to 6. A Handler built without a Looper
     * binds to the thread that constructs the activity, so these cases run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data;
            switch (msg.what) {
                // The four bundle values must be copied into the fields before BandMember runs,
                // because configParams2 reads the fields and not the message.
                case 0:
                    //验证会员
                    data = msg.getData();
                    number = data.getString("number");
                    checkNumber = data.getString("checkNumber");
                    exp = data.getString("exp");
                    token = data.getString("token");
                    BandMember();
                    break;
                case 1:
                    //弹出验证手机号码dialog
                    dialog.show();
                    break;
                case 2:
                    insuranceVipDialog.show();
                    break;
                case 3:
                    //发起保险会员验证
                    data = msg.getData();
                    number = data.getString("number");
                    checkNumber = data.getString("checkNumber");
                    exp = data.getString("exp");
                    token = data.getString("token");
                    InsuranceMember();
                    break;
                case 4:
                    //体验会员验证
                    data = msg.getData();
                    number = data.getString("number");
                    checkNumber = data.getString("checkNumber");
                    exp = data.getString("exp");
                    token = data.getString("token");
                    ExperienceMember();
                    break;
                case 5:
                    experienceVipDialog.show();
                    break;
                case 6:
                    // Showing an already visible dialog is skipped; the early return has the same
                    // effect as the break.
                    if (experienceVipDialog.isShowing()) {
                        return;
                    } else {
                        experienceVipDialog.show();
                    }
                    break;
            }
        }
    };
    /**
     * Form values shared between the Handler and configParams2; they start empty and each
     * verification message overwrites all four.
     */
    private String number = "";
    private String checkNumber = "";
    private String exp = "";
    private String token = "";
    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleResponse> vipData = new ArrayList<VipCenterDataBean.MemberGroupRightSimpleResponse>();
    private ArrayList<VipCenterDataBean.MemberGroupInfoResponse> vipgridviewData = new ArrayList<VipCenterDataBean.MemberGroupInfoResponse>();
    private VipGridViewAdapter adapter;
    private String isBanding = "N";
    /**
     * The adapter built in initView holds this exact list instance, so it is cleared and refilled
     * on every load rather than reassigned.
     */
    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> tqGridViewData = new ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse>();
    /**
     * Separate copy of the same privilege list, passed whole to the detail screen by the
     * tequanxiangqing click.
     */
    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> allData = new ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse>();
    /**
     * Set to true in the data callback whenever an opened group is seen; it picks the header
     * styling branch after the loop.
     */
    private boolean ishaveVip = false;
    /**
     * Backing lists of the two VipCenterOpenAdapter instances; they are cleared and refilled per
     * load so the adapters keep seeing the same objects.
     */
    private ArrayList<VipCenterDataBean.MemberGroupInfoResponse> opendata = new ArrayList<VipCenterDataBean.MemberGroupInfoResponse>();
    private ArrayList<VipCenterDataBean.MemberGroupInfoResponse> unopendata = new ArrayList<VipCenterDataBean.MemberGroupInfoResponse>();
    /**
     * Page name passed to the analytics agent; onResume and onPause use it as a matching start and
     * end pair.
     */
    private static final String category = "member_center";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        // Preferences must be loaded before initView, because initView reads the avatar URLs from
        // them.
        sp = this.getSharedPreferences("config", this.MODE_PRIVATE);
        mToast = new ToastUtils(this);
        initView();
        initData();
    }

    /**
     * Called on create, on a new intent, on result code 1 and after every successful verification.
     * Each call builds a fresh presenter and float view and sends a new data request for the
     * stored user id.
     */
    private void initData() {
        presenter = new VipCenterPresenterImpl(this, this);
        presenter.GetVipCenterData(configParams());
        tqFloatView = new VipTQFloatView(this, mHandler);
    }

    // 验证会员
    public void BandMember() {
        bandingPresenter = new BandingMemberPresenterImpl(this, this);
        bandingPresenter.GetBandingMemberData(configParams2());
    }

    /**
     * Insurance verification, started only from Handler message 3 after the fields are set.
     */
    public void InsuranceMember() {
        insuranceVipPresenter = new InsuranceVipPresenterImpl(this, this);
        insuranceVipPresenter.GetInsuranceVip(configParams2());
    }

    //体验会员
    public void ExperienceMember() {
        // Experience claim, started from Handler message 4; on success the float view is hidden as
        // well.
        experienceVipPresenter = new ExperienceVipPresenterImpl(this, this);
        experienceVipPresenter.GetExperienceVipData(configParams2());
    }

    private void initView() {
        vip_back = (ImageView) findViewById(R.id.vip_back);
        vip_back.setOnClickListener(this);
        vip_record_list = (TextView) findViewById(R.id.vip_record_list);
        vip_record_list.setOnClickListener(this);
        vip_head_iv = (CircularImage) findViewById(R.id.vip_head_iv);
        // Avatar source order: targetUrl first, then avatarUrl, then the bundled default head
        // image when both are empty.
        if (!sp.getString("targetUrl", "").equals("")) {
            ImageLoader.getInstance().displayImage(sp.getString("targetUrl", ""), vip_head_iv);
        } else {
            if (!sp.getString("avatarUrl", "").equals("")) {
                ImageLoader.getInstance().displayImage(sp.getString("avatarUrl", ""), vip_head_iv);
            } else {
                vip_head_iv.setImageResource(R.drawable.man_userhead);
            }
        }
        vip_name_tv = (TextView) findViewById(R.id.vip_name_tv);
        vip_group_ll = (LinearLayout) findViewById(R.id.vip_group_ll);
        show_vip_ll = (LinearLayout) findViewById(R.id.show_vip_ll);
        health_vip = (ImageView) findViewById(R.id.health_vip);
        company_vip = (ImageView) findViewById(R.id.company_vip);
        experience_vip = (ImageView) findViewById(R.id.experience_vip);
        kthy_btn = (Button) findViewById(R.id.kthy_btn);
        kthy_btn.setOnClickListener(VipCenterActivity.this);
        Insurance_vip = (ImageView) findViewById(R.id.Insurance_vip);
        vipOpen_gv = (GridView) findViewById(R.id.vipOpen_gv);
        vipUnopen_gv = (GridView) findViewById(R.id.vipUnopen_gv);
        // Both grids use the same adapter class and Handler but different lists, so one load can
        // fill both from a single response.
        openAdapter = new VipCenterOpenAdapter(this, opendata, mHandler);
        unopenAdapter = new VipCenterOpenAdapter(this, unopendata, mHandler);
        vipOpen_gv.setAdapter(openAdapter);
        vipUnopen_gv.setAdapter(unopenAdapter);
        open_ll = (LinearLayout) findViewById(R.id.open_ll);
        unopen_ll = (LinearLayout) findViewById(R.id.unopen_ll);
        // These dialogs are given mHandler so that their confirm actions come back as messages 3
        // and 4 and start the matching presenter.
        insuranceVipDialog = new InsuranceVipDialog(this, mHandler);
        experienceVipDialog = new ExperienceVipDialog(this, mHandler);
        tequanxiangqing = (TextView) findViewById(R.id.tequanxiangqing);
        tequanxiangqing.setOnClickListener(this);
        vip_hytq_title = (TextView) findViewById(R.id.vip_hytq_title);
        vipPrivilegeDialog = new VipPrivilegeDialog(this);
        vip_tq_gridview = (GridView) findViewById(R.id.vip_tq_gridview);
        tqAdapter = new VipTQAdapter(this, tqGridViewData);
        vip_tq_gridview.setAdapter(tqAdapter);
        dialog = new CheckVipDialog(VipCenterActivity.this, mHandler);
        getLayoutInflater();
        // popView is inflated once and reused by both popup helpers; only the text, padding and
        // background of popCon change per call.
        popView = LayoutInflater.from(this).inflate(R.layout.vipcenter_popview, null);
        popCon = (TextView) popView.findViewById(R.id.vippop_con);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setFocusable(true);//让popupwindow获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景，点击外部时可关闭
        popupWindow.setOutsideTouchable(true);//点击外部关闭popupwindow
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.vip_back:
                // Result code 1 is the same value this screen's own onActivityResult treats as
                // "reload", so the caller can refresh on it.
                setResult(1, new Intent());
                finish();
                break;
            case R.id.vip_record_list:
                //交易记录
                startActivity(new Intent(VipCenterActivity.this, CloudTradingOrdersActivity.class));
                break;
            case R.id.tequanxiangqing:
                intent = new Intent(VipCenterActivity.this, PrivilegeDetailActivity.class);
                intent.putParcelableArrayListExtra("TQLIST", allData);
                startActivity(intent);
                break;
            case R.id.kthy_btn:
                // Started with request code 1; onActivityResult reloads the data when that screen
                // returns result code 1.
                intent = new Intent(VipCenterActivity.this, HealthServiceVipActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.companyvip_yzhy:
                // Same dialog that Handler message 1 shows.
                dialog.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 1 and finishes, and the event is still passed on to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1, new Intent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; the request code 0 used for OnlineActivity falls through
        // without action.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    initData();
                }
                break;
        }
    }

    /**
     * 调用poppupwindow
     */
    public void setpopWindow(ImageView iv, String con) {
        popView.measure(0, 0);
        int measuredH = -popView.getMeasuredHeight();

        iv.measure(0, 0);
        int measuredH1 = -iv.getMeasuredHeight();
        int uW1 = -iv.getMeasuredWidth();
        popCon.setBackgroundResource(R.drawable.vip_pop_bg);
        popCon.setPadding(50, 20, 20, 20);
        popCon.setText(con);
        int[] location = new int[2];
        iv.getLocationOnScreen(location);

        popupWindow.showAtLocation(iv, Gravity.NO_GRAVITY, location[0] - uW1, location[1] + measuredH / 2 - measuredH1 / 2);
    }

    /**
     * Mirror of setpopWindow: x = left - popupWidth puts the popup's right edge on the icon's left
     * edge, with the same vertical centring. For example, an icon at x 300 with a 200-wide popup
     * gives x 100.
     */
    public void setpopWindowleft(ImageView iv, String con) {
        popView.measure(0, 0);
        int measuredH = -popView.getMeasuredHeight();
        int uW = -popView.getMeasuredWidth();
        iv.measure(0, 0);
        int measuredH1 = -iv.getMeasuredHeight();
        int uW1 = -iv.getMeasuredWidth();
        popCon.setBackgroundResource(R.drawable.vip_pop_bg_left);
        popCon.setPadding(30, 20, 30, 20);
        popCon.setText(con);
        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        popupWindow.showAtLocation(iv, Gravity.NO_GRAVITY, location[0] + uW, location[1] + measuredH / 2 - measuredH1 / 2);
    }

    /**
     * Request body for the data load; customerId is an empty string when no userId is stored.
     */
    private JSONObject configParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onSuccessGetVipCenterData(String result) {
        Log.d("vipcenter会员中心数据", result);
        Gson gson = new Gson();
        VipCenterDataBean vipCenterbean = gson.fromJson(result, VipCenterDataBean.class);
        if (vipCenterbean.getData().getName() != null && !vipCenterbean.getData().getName().equals("")) {
            vip_name_tv.setText(vipCenterbean.getData().getName() + "");
        } else {
            if (sp.getString("nickName", "") != null && !sp.getString("nickName", "").equals("")) {
                vip_name_tv.setText(sp.getString("nickName", ""));
            } else {
                vip_name_tv.setText(sp.getString("phone", ""));
            }
        }
        // categoryArray is removed and committed before the loop, so the loop rebuilds it from
        // scratch for this response.
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("categoryArray");
        edit.commit();
        opendata.clear();
        unopendata.clear();
        // Category ids other than the four in the switches add the group to a list but leave every
        // badge icon unchanged.
        for (int i = 0; i < vipCenterbean.getData().getMemberGroupInfoResponseList().size(); i++) {
            //判断会员是否开启
            if (vipCenterbean.getData().getMemberGroupInfoResponseList().get(i).getIsOpen().equals("Y")) {
                //状态值为Y 为开启
                opendata.add(vipCenterbean.getData().getMemberGroupInfoResponseList().get(i));
                //判断什么会员，类型 2：保险会员；3：健康会员；4：企业会员；7：体验会员
                switch (vipCenterbean.getData().getMemberGroupInfoResponseList().get(i).getCategoryId()) {
                    case 2:
                        //保险会员
                        Insurance_vip.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        health_vip.setVisibility(View.VISIBLE);
                        //健康会员
                        break;
                    case 4:
                        company_vip.setVisibility(View.VISIBLE);
                        //企业会员
                        break;
                    case 7:
                        experience_vip.setVisibility(View.VISIBLE);
                        //体验会员
                        break;
                }
                ishaveVip = true;
                try {
                    // The array is read back from preferences on each pass, and each pass commits,
                    // so entries accumulate. Two opened groups give first one entry, then two.
                    // Each entry is stored as the string form of a JSON object, not a nested
                    // object.
                    JSONArray array = new JSONArray(sp.getString("categoryArray", "[]"));
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("categoryId", vipCenterbean.getData().getMemberGroupInfoResponseList().get(i).getCategoryId());
                    jsobj.put("name", vipCenterbean.getData().getMemberGroupInfoResponseList().get(i).getCategoryId());
                    jsobj.put("isOpen", "Y");
                    array.put(array.length(), jsobj.toString());
                    edit.putString("categoryArray", array.toString());
                    edit.putString("isOpenMember", "Y");
                    // deadLine keeps the largest end time seen. The key is not cleared by the
                    // remove above, so it keeps the maximum across loads too. For example, with a
                    // stored 0 and end times 1000 then 500, 1000 is kept.
                    if (sp.getLong("deadLine", 0) < Long.valueOf(vipCenterbean.getData().getMemberGroupInfoResponseList().get(i).getEndTime())) {
                        edit.putLong("deadLine", Long.valueOf(vipCenterbean.getData().getMemberGroupInfoResponseList().get(i).getEndTime()));
                    }
                    edit.putString("isOpenMember", "Y");
                    edit.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                //状态值为N 为未开启
                unopendata.add(vipCenterbean.getData().getMemberGroupInfoResponseList().get(i));
                //判断什么会员，类型 2：保险会员；3：健康会员；4：企业会员；7：体验会员
                switch (vipCenterbean.getData().getMemberGroupInfoResponseList().get(i).getCategoryId()) {
                    case 2:
                        //保险会员
                        Insurance_vip.setVisibility(View.GONE);
                        break;
                    case 3:
                        health_vip.setVisibility(View.GONE);
                        //健康会员
                        break;
                    case 4:
                        company_vip.setVisibility(View.GONE);
                        //企业会员
                        break;
                    case 7:
                        experience_vip.setVisibility(View.GONE);
                        //体验会员
                        break;
                }
            }
        }
        //判断不同状态下的显示
        if (vipCenterbean.getData().getMemberGroupInfoResponseList().size() == 0) {
            //处理未开通过状态
            vip_group_ll.setVisibility(View.GONE);
            kthy_btn.setVisibility(View.VISIBLE);
        } else {
            if (ishaveVip) {
                //存在已开通的会员
                vip_group_ll.setVisibility(View.VISIBLE);
                kthy_btn.setVisibility(View.GONE);
                vip_hytq_title.setTextColor(getResources().getColor(R.color.huiyuantequan));
                Drawable drawablebanq = getResources().getDrawable(R.drawable.vipcenter_left_icon);
                vip_hytq_title.setCompoundDrawablesWithIntrinsicBounds(drawablebanq, null, null, null);
            } else {
                vip_group_ll.setVisibility(View.GONE);
                vip_hytq_title.setTextColor(getResources().getColor(R.color.text_color_3));
                Drawable drawablebanq = getResources().getDrawable(R.drawable.vipcenter_unopenleft_icon);
                vip_hytq_title.setCompoundDrawablesWithIntrinsicBounds(drawablebanq, null, null, null);
            }
        }
        // Grid heights are only forced when there are more than two items; setVipGridViewHeight
        // assumes two items per row.
        if (opendata.size() == 0) {
            open_ll.setVisibility(View.GONE);
        } else {
            open_ll.setVisibility(View.VISIBLE);
            if (opendata.size() > 2) {
                setVipGridViewHeight(vipOpen_gv);
            }
            openAdapter.notifyDataSetChanged();
        }
        if (unopendata.size() == 0) {
            unopen_ll.setVisibility(View.GONE);
        } else {
            unopen_ll.setVisibility(View.VISIBLE);
            if (unopendata.size() > 2) {
                setVipGridViewHeight(vipUnopen_gv);
            }
            unopenAdapter.notifyDataSetChanged();
        }
        //设置tegridview数据
        tqGridViewData.clear();
        tqGridViewData.addAll(vipCenterbean.getData().getMemberGroupRightSimpleListResponse());
        // Measured once the grid is laid out: getNumColumns is -1 until its first layout.
        vip_tq_gridview.post(new Runnable() {
            @Override
            public void run() {
                setGridViewHeight(vip_tq_gridview);
            }
        });
        tqAdapter.notifyDataSetChanged();
        allData.clear();
        allData.addAll(vipCenterbean.getData().getMemberGroupRightSimpleListResponse());
    }

    @Override
    public void onFailureGetVipCenterData(String result) {
        Log.d("vipcenter会员中心数据", result);
    }

    @Override
    public void onSuccessBandMember(String result) {
        Log.d("验证会员成功", result);
        mToast.settext("验证成功");
        dialog.dismiss();
        initData();
    }

    @Override
    public void onFailureBandMember(String result) {
        Log.d("验证会员失败", result);
        mToast.settext("" + result);
        dialog.dismiss();
    }

    /**
     * Sets the height to the sum of one measured item per row plus 50 per row, stepping by 2 for
     * two columns. For example, 5 items visit i = 0, 2 and 4, so with items 100 high the height is
     * 3 × 150 = 450.
     */
    public void setVipGridViewHeight(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += 2) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight() + 50; // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Same row sum as setVipGridViewHeight, but stepping by the grid's own column count. For
     * example, 3 columns and 7 items visit i = 0, 3 and 6, giving three rows.
     */
    public void setGridViewHeight(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int row = gridView.getNumColumns();// 获取总列数
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += row) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight() + 50; // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    @Override
    public void onSuccessGetInsurancevip(String result) {
        Log.d("验证会员成功", result);
        mToast.settext("验证成功");
        insuranceVipDialog.dismiss();
        initData();
    }

    @Override
    public void onFailureGetInsurancevip(String result) {
        mToast.settext("" + result);
        insuranceVipDialog.dismiss();
    }

    @Override
    public void onSuccessGetExperiencevip(String result) {
        Log.d("验证会员成功", result);
        mToast.settext("领取成功");
        experienceVipDialog.dismiss();
        tqFloatView.hide();
        initData();
    }

    @Override
    public void onFailureGetExperiencevip(String result) {
        mToast.settext("" + result);
        experienceVipDialog.dismiss();
    }

    @Override
    public void onLoginFailure(String result) {

    }

    /**
     * Shared body for the bind, insurance and experience requests. It pairs the stored userId with
     * the four fields that the Handler set last.
     */
    private JSONObject configParams2() {
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId", ""));
            object.put("phoneNumber", number);
            object.put("verifyCode", checkNumber);
            object.put("exp", exp);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void showFailMsg(String result) {
    }

    private HealthArch healthArchData;
    private HealthArchPresenter healthpresenter;
    @Override
    public void executeHealthArchInfo(HealthArch healthArchData) {
        this.healthArchData = healthArchData;
        Intent i = new Intent(this, OnlineActivity.class);
        i.putExtra("doctorId", String.valueOf(this.healthArchData.getDoctorId()));
        i.putExtra("doctorTab", "Y");
        i.putExtra("isHaveDoctor", this.healthArchData.getIsHaveDoctor());
        i.putExtra("doctorIsEnable", this.healthArchData.getDoctorIsEnable());
        i.putExtra("familyId", this.healthArchData.getFamilyId());
        startActivityForResult(i, 0);

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(category);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(category);
        MobclickAgent.onPause(this);
    }
}
