/*
 * Shows one group's detail screen: the group name (editable), policy code, a three-step timeline
 * of created, accepted and ended dates, and a member list with status labels, chat buttons and a
 * pay button. On create it asks the group presenter for the detail; executeGroup fills the
 * timeline, sorts members into status buckets and rebuilds the list through MemberAdapter. Name
 * edits go out through the result presenter with index 18, and a successful reply closes the
 * screen with result 1009. Back navigation through the toolbar or the back key first compares the
 * edited name with currentGroupName and asks whether to submit it. Child screens (pay, verify,
 * join) report back through onActivityResult, which either reloads the detail or closes this
 * screen too.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.BaodanMember;
import com.bralario.aihealth.javabean.Group;
import com.bralario.aihealth.presenter.baodanmember.MemberPresenter;
import com.bralario.aihealth.presenter.baodanmember.MemberPresenterImpl;
import com.bralario.aihealth.presenter.group.GroupPresenter;
import com.bralario.aihealth.presenter.group.GroupPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.baodanmember.MemberView;
import com.bralario.aihealth.viewInterface.group.GroupView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener, GroupView, ResultView, MemberView {
    /**
     * Rows the list shows, in display order. The adapter holds this same list instance, so it is
     * cleared and refilled in place and then notifyDataSetChanged is called rather than being
     * replaced.
     */
    private List<BaodanMember> dataList = new ArrayList<BaodanMember>();
    private EditText groupname_tv;
    private TextView policycode_tv;
    private Button createtime_btn;
    private Button chengbaotime_btn;
    private Button jieshutime_btn;
    private Button createstatus;
    private Button floatButton;
    private Button chengbaostatus;
    private Button overstatus;
    private Button number1;
    private Button number2;
    private Button number3;
    private ImageView back_btn;
    private ImageView group_iv;
    private BaodanMember member;
    private ListView memberlistView;
    private LinearLayout data_layout;
    private PopupWindow popupWindow;
    private MemberAdapter myAdapter;
    /**
     * Status buckets for members other than the current user, filled by executeGroup: memberlist
     * for status 1, memberlist1 for 2, memberlist2 for 3, memberlist4 for 5 and memberlist3 for 4.
     */
    private List<BaodanMember> memberlist = new ArrayList<BaodanMember>();
    private List<BaodanMember> memberlist1 = new ArrayList<BaodanMember>();
    private List<BaodanMember> memberlist2 = new ArrayList<BaodanMember>();
    private List<BaodanMember> memberlist4 = new ArrayList<BaodanMember>();
    /**
     * The current user's own row. selfMember holds it at status 4, and unselfMember holds it at
     * any of statuses 1, 2, 3 or 5. Either one is placed at the head of its part of the list.
     */
    private BaodanMember selfMember = null;
    private BaodanMember unselfMember = null;
    private List<BaodanMember> memberlist3 = new ArrayList<BaodanMember>();
    private Button join_same_btn;
    /**
     * Group name last confirmed by the server, from executeGroup or a successful rename. The back
     * paths compare the space-stripped edit text against it to decide whether to ask about unsaved
     * changes.
     */
    private String currentGroupName = "";
    private boolean isclose = false;
    /**
     * canAdd controls the join footer. isList is true only when the launching intent has no
     * "canAdd" extra, and it makes getView show names unmasked.
     */
    private boolean canAdd = false;
    private boolean isList = false;
    /**
     * Holds "Y" or "N" from the server. It picks the status-2 label in getView, and any other
     * value leaves that label as it was.
     */
    private String isBatchPay = "";

    private TextView top_title;
    private Group datadetail;
    private GroupPresenter presenter;
    private ResultPresenter resultPresenter;
    private MemberPresenter memberPresenter;
    private Handler myHandler;
    private SharedPreferences sp;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    /**
     * One intent reused for every verification launch. Each round sets its extras again on the
     * same object before startActivityForResult with request 1003.
     */
    private Intent valid_intent;
    private ImageView alter_groupname;
    private VerticalDialog dialog;
    private boolean isAlterName = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "config" preferences supply "userId", which getView compares with a member's
        // customer id to hide the chat button on the user's own row.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        presenter = new GroupPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        memberPresenter = new MemberPresenterImpl(this);
        myHandler = new Handler();
        setContentView(R.layout.groupdetail_layout);
        imageloader = MyApplication.getImageLoader();
        // Shared image options for avatars. The placeholder shows while loading, and RGB_565 uses
        // half the memory of ARGB_8888 per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.man_userhead)                       // 加载图片时显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 创建配置过得DisplayImageOption对象
        // initView must run after setContentView, because it looks up views by id from that
        // layout.
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        groupname_tv = (EditText) findViewById(R.id.groupname_tv);
        policycode_tv = (TextView) findViewById(R.id.policycode_tv);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        group_iv = (ImageView) findViewById(R.id.group_iv);
        alter_groupname = (ImageView) findViewById(R.id.alter_groupname);
        createtime_btn = (Button) findViewById(R.id.createtime_btn);
        chengbaotime_btn = (Button) findViewById(R.id.chengbaotime_btn);
        jieshutime_btn = (Button) findViewById(R.id.jieshutime_btn);
        createstatus = (Button) findViewById(R.id.createstatus);
        chengbaostatus = (Button) findViewById(R.id.chengbaostatus);
        overstatus = (Button) findViewById(R.id.overstatus);
        number1 = (Button) findViewById(R.id.number1);
        number2 = (Button) findViewById(R.id.number2);
        number3 = (Button) findViewById(R.id.number3);
        memberlistView = (ListView) findViewById(R.id.member_listView);
        join_same_btn = (Button) findViewById(R.id.join_same_btn);
        top_title.setText(getResources().getString(R.string.mygroup_title));
        // Starts with the name passed in by the caller. executeGroup later overwrites it with the
        // server's name.
        groupname_tv.setText(getIntent().getStringExtra("groupname"));
        // The adapter is bound to the list only later, in executeGroup, once data has arrived.
        myAdapter = new MemberAdapter(this, dataList);
        back_btn.setOnClickListener(this);
        group_iv.setOnClickListener(this);
        alter_groupname.setOnClickListener(this);
        valid_intent = new Intent(this, VerifyMemberActivity.class);
        // The first detail request. Its answer comes back asynchronously through executeGroup.
        presenter.queryGroupDetail(configGroupDetailParams());
        groupname_tv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and submits a rename, but only if the keyboard is
                // active and the text differs from the name passed in the intent. The listener
                // returns true so Enter is consumed and no newline is entered.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 获取输入法管理
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // 取消软键盘显示
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if(!getIntent().getStringExtra("groupname").equals(groupname_tv.getText().toString())){
                            // The rename request uses index 18. executeResult recognises that
                            // index and closes the screen with result 1009.
                            resultPresenter.getResult(18, UrlConfig.AIServiceUrl + "group/name/update", configParams());
                        }

                    }
                    return true;
                } else {
                    return false;
                }

            }
        });
        // With "canAdd" present, the screen is treated as an invite view (masked names, optional
        // join footer). Without it, the screen is treated as a plain list view with full names and
        // no footer.
        if (getIntent().hasExtra("canAdd")){
            isList = false;
            if (getIntent().getBooleanExtra("canAdd", false)){
                canAdd = true;
            }
        } else {
            isList = true;
            canAdd = false;
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Because && binds tighter than ||, request 18 (the pay screen) always triggers a reload.
        // Request 1003 (verification) reloads only when the returned data carries close=true.
        if (reqCode == 18 || reqCode == 1003 && data != null && data.getBooleanExtra("close", false)){
            presenter.queryGroupDetail(configGroupDetailParams());
        } else if (reqCode == 1001 && data != null && data.getBooleanExtra("close", false)){
            setResult(resultCode, data);
            finish();
        }

    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                //返回组队列表页面
                if (groupname_tv.getText().toString().replaceAll(" ", "").length() > 0){
                    if (!currentGroupName.equals(groupname_tv.getText().toString().replaceAll(" ", ""))) {
                        dialog = new VerticalDialog(this);
                        dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                        dialog.setMessage("是否提交编辑后的群名称？", 0);
                        // In this dialog the positive button is labelled as not submitting: it
                        // discards the edit and returns 1009 right away. The negative button sends
                        // the rename.
                        dialog.setPositiveButton("不提交", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                setResult(1009, intent);
                                finish();
                            }
                        });
                        dialog.setNegativeButton("提交", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (groupname_tv.getText().toString().replaceAll(" ", "").length() > 20 ||
                                        groupname_tv.getText().toString().replaceAll(" ", "").length() == 0){
                                    Toast.makeText(GroupDetailActivity.this, "请输入20字以内的群名称", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                isclose = true;
                                // After this call, the screen closes only when executeResult
                                // receives index 18. If the request fails, the dialog is gone and
                                // the screen stays open.
                                resultPresenter.getResult(18, UrlConfig.AIServiceUrl + "group/name/update", configParams());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent();
                        setResult(1009, intent);
                        finish();
                    }

                } else {
                    Toast.makeText(this, "群名称不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.alter_groupname:
                // Focus has to be enabled and requested before the cursor can be moved to the end
                // and the keyboard toggled open for editing.
                groupname_tv.setFocusable(true);
                groupname_tv.setFocusableInTouchMode(true);
                groupname_tv.requestFocus();
                groupname_tv.setSelection(groupname_tv.getText().length());
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.join_same_btn:
                // Opens the join flow with the invite code, raw JSON and group id from this
                // screen's intent. Request 1001 lets onActivityResult close this screen when that
                // flow finishes.
                Intent intent = new Intent(this, GroupFinishActivity.class);
                intent.putExtra("invitecode", getIntent().getStringExtra("invitecode"));
                intent.putExtra("jsondata", getIntent().getStringExtra("jsondata"));
                intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
                intent.putExtra("action", 1001);
                startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void executeGroup(Group data, int index) {
        datadetail = data;
        // Storing the server name here resets the unsaved-changes baseline. It must be set before
        // the edit text so the two match after a reload.
        currentGroupName = datadetail.getGroupName();
        groupname_tv.setText(datadetail.getGroupName());
        if (data.getPolicyCode() == null) {
            policycode_tv.setVisibility(View.GONE);
        } else {
            String s = String.format(getResources().getString(R.string.policycode), String.valueOf(data.getPolicyCode()));
            policycode_tv.setText(s);
            policycode_tv.setVisibility(View.VISIBLE);
        }
        isBatchPay = data.getIsBatchPay();
        createtime_btn.setText(StringUtil.stampToDate(data.getCreateTime()));
        createstatus.setEnabled(true);
        number1.setEnabled(true);
        if (data.getAcceptInsuranceTime() != null) {
            chengbaotime_btn.setText(StringUtil.stampToDate(data.getAcceptInsuranceTime()));
            chengbaostatus.setEnabled(true);
            number2.setEnabled(true);
            // Before the end time the final stage stays disabled. From the end time onward, the
            // final stage and its step number are enabled.
            if (new Date().getTime() < Long.parseLong(data.getEndTime())) {
                overstatus.setEnabled(false);
                number3.setEnabled(false);
            } else {
                overstatus.setEnabled(true);
                number3.setEnabled(true);
            }
            chengbaotime_btn.setText(StringUtil.stampToDate(data.getAcceptInsuranceTime()));
            // The end date shown is one day (86,400,000 ms) before the stored end time. For
            // example, an end stamp of 1,000,000,000 ms would display as 913,600,000 ms.
            long time = Long.parseLong(data.getEndTime()) - (24 * 60 * 60 * 1000);
            jieshutime_btn.setText(StringUtil.stampToDate(String.valueOf(time)));
        } else {
            chengbaostatus.setEnabled(false);
            number2.setEnabled(false);
            overstatus.setEnabled(false);
            number3.setEnabled(false);
        }
        // All buckets are cleared so that a reload, such as after paying or verifying, rebuilds
        // the list without duplicates.
        dataList.clear();
        memberlist.clear();
        memberlist1.clear();
        memberlist2.clear();
        memberlist4.clear();
        memberlist3.clear();
        selfMember = null;
        unselfMember = null;
        for (int i = 0; i < data.getMemberList().size(); i++) {
            BaodanMember basemember = data.getMemberList().get(i);
            // The group id is copied onto each member because the pay button later reads it from
            // the member, not from the group.
            basemember.setGroupId(data.getGroupId());
            int status = basemember.getStatusId();
            if (status == 1) {
                if (basemember.isSelf()) {
                    unselfMember = basemember;
                } else {
                     memberlist.add(basemember);
                }
            } else if (status == 2) {
                if (basemember.isSelf()) {
                    unselfMember = basemember;
                } else {
                    memberlist1.add(basemember);
                }
            } else if (status == 3) {
                if (basemember.isSelf()) {
                    unselfMember = basemember;
                } else {
                    memberlist2.add(basemember);
                }
            } else if (status == 5) {
                if (basemember.isSelf()) {
                    unselfMember = basemember;
                } else {
                    memberlist4.add(basemember);
                }
            } else if (status == 4){
                if (basemember.isSelf()) {
                    selfMember = basemember;
                } else {
                    memberlist3.add(basemember);
                }
            }
        }
        // Final order is: own non-final row, then others with status 1, 2, 3 and 5, then own
        // status-4 row, then others with status 4. getView's header logic relies on this order to
        // draw one header before the first row and another before the first status-4 row.
        if (unselfMember != null) {
            dataList.add(unselfMember);
        }
        dataList.addAll(memberlist);
        dataList.addAll(memberlist1);
        dataList.addAll(memberlist2);
        dataList.addAll(memberlist4);
        if (selfMember != null) {
            dataList.add(selfMember);
        }
        dataList.addAll(memberlist3);
        myAdapter.notifyDataSetChanged();
        //可添加同行时在列表底部加入按钮（只加一次）
        if (canAdd && memberlistView.getFooterViewsCount() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.footer_layout, null);
            join_same_btn = (Button) view.findViewById(R.id.join_same_btn);
            join_same_btn.setOnClickListener(this);
            memberlistView.addFooterView(view);
        }
        // The footer is added before setAdapter because ListView on older platform levels does not
        // accept footers after an adapter is set.
        memberlistView.setAdapter(myAdapter);
        // Renaming is hidden while the user's own row is still at status 1.
        if (unselfMember != null && unselfMember.getStatusId() == 1){
            alter_groupname.setVisibility(View.GONE);
        } else {
            alter_groupname.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置参数
     */
    private JSONObject configParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", getIntent().getStringExtra("groupId"));
            jsonObject.put("applicantId", getIntent().getStringExtra("applicantId"));
            jsonObject.put("groupName", groupname_tv.getText().toString().replaceAll(" ", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 邀请码参数
     */
    private JSONObject configInviteCodeParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("invitationCode", getIntent().getStringExtra("invitationCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查询组队数据
     */
    private JSONObject configGroupDetailParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", getIntent().getStringExtra("groupId"));
            jsonObject.put("applicantId", getIntent().getStringExtra("applicantId"));
            jsonObject.put("insuredId", getIntent().getStringExtra("insuredId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 审核成员参数
     */
    private JSONObject configVerifyParams(String applicantId, String isApproved) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", getIntent().getStringExtra("groupId"));
            jsonObject.put("applicantId", applicantId);
            jsonObject.put("approvedBy", getIntent().getStringExtra("applicantId"));
            jsonObject.put("isApproved", isApproved);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Renders each member row from the shared list. Rows are recycled through ViewHolder tags, so
     * every visibility and listener set here must be set on every path to avoid stale state from a
     * reused row.
     */
    public class MemberAdapter extends BaseAdapter {
        private Context mContext;
        private List<BaodanMember> dataList;

        public MemberAdapter(Context mContext, List<BaodanMember> dataList) {
            this.mContext = mContext;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from parsing the applicant id as a long, so the applicant id must be a
            // numeric string.
            return Long.parseLong(dataList.get(position).getApplicantId());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BaodanMember item = dataList.get(position);
            final ViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item, null);
                    holder = new ViewHolder();
                    holder.membername_tv = (TextView) convertView.findViewById(R.id.membername_tv);
                    holder.status_tv = (TextView) convertView.findViewById(R.id.currentstatus_tv);
                    holder.imchat_btn = (Button) convertView.findViewById(R.id.imchat_btn);
                    holder.paybtn = (Button) convertView.findViewById(R.id.paybtn);
                    holder.pay_layout = (LinearLayout) convertView.findViewById(R.id.pay_layout);
                    holder.group_by_type = convertView.findViewById(R.id.group_by_type);
                    holder.head_iv = (CircularImage) convertView.findViewById(R.id.member_iv);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            if (!isList) {
                // Masks the second character, so a caller of N characters keeps length N with one
                // star. Same-class members get the first N-3 characters coloured red: for 7
                // characters, characters 0 to 3 are red and the last three keep the default
                // colour.
                StringBuffer membername = new StringBuffer(item.getApplicantCaller());
                membername.replace(1, 2, "*");
                if (item.isSameClass()) {
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(membername);
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, membername.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.membername_tv.setText(spanBuilder);
                } else {
                    holder.membername_tv.setText(membername);
                }
            } else {
                holder.membername_tv.setText(item.getApplicantCaller());
            }
                int status = item.getStatusId();
                int status1;
                // The row above (status 0 for the first row) decides the group header. The header
                // appears only where the previous row is status 0 or 4, or where this row is the
                // first status 4. Statuses 1, 2, 3 and 5 share one section.
                if (position - 1 >= 0) {
                    status1 = dataList.get(position - 1).getStatusId();
                } else {
                    status1 = 0;
                }

                if (status == status1) {
                    holder.group_by_type.setVisibility(View.GONE);
                } else if (status == 1 && (status1 == 2 || status1 == 3 || status1 == 5)) {
                    holder.group_by_type.setVisibility(View.GONE);
                } else if (status == 1 && (status1 == 0 || status1 == 4)) {
                    holder.group_by_type.setVisibility(View.VISIBLE);
                } else if (status == 2 && (status1 == 1 || status1 == 3 || status1 == 5)) {
                    holder.group_by_type.setVisibility(View.GONE);
                } else if (status == 2 && (status1 == 0 || status1 == 4)) {
                    holder.group_by_type.setVisibility(View.VISIBLE);
                } else if (status == 3 && (status1 == 1 || status1 == 2 || status1 == 5)) {
                    holder.group_by_type.setVisibility(View.GONE);
                } else if (status == 3 && (status1 == 0 || status1 == 4)) {
                    holder.group_by_type.setVisibility(View.VISIBLE);
                } else if (status == 5 && (status1 == 1 || status1 == 2 || status1 == 3)) {
                    holder.group_by_type.setVisibility(View.GONE);
                } else if (status == 5 && (status1 == 0 || status1 == 4)) {
                    holder.group_by_type.setVisibility(View.VISIBLE);
                } else if (status == 4) {
                    holder.group_by_type.setVisibility(View.VISIBLE);
                }

                // With no avatar URL, the caller text picks a built-in male or female head image.
                // Any other text falls back to the male image.
                if (item.getWeixinAvatar().equals("")) {
                    if (item.getApplicantCaller().indexOf("的爸爸") != -1) {
                        holder.head_iv.setImageResource(R.drawable.man_userhead);
                    } else if (item.getApplicantCaller().indexOf("的妈妈") != -1){
                        holder.head_iv.setImageResource(R.drawable.woman_userhead);
                    } else {
                        holder.head_iv.setImageResource(R.drawable.man_userhead);
                    }
                } else {
                    imageloader.displayImage(item.getWeixinAvatar(), holder.head_iv, options);
                }
                // The chat button is hidden only when the row is flagged as self and its customer
                // id matches the stored "userId". Every other row opens a one-to-one chat with
                // that customer.
                if (item.isSelf() && item.getCustomerId().equals(sp.getString("userId", ""))){
                    holder.imchat_btn.setVisibility(View.GONE);
                } else {
                    holder.imchat_btn.setVisibility(View.VISIBLE);
                    holder.imchat_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatActivity.navToChat(GroupDetailActivity.this, item.getCustomerId(), TIMConversationType.C2C);
                        }
                    });
                }
                switch (item.getStatusId()) {
                    case 1:
                        holder.status_tv.setTextColor(getResources().getColor(R.color.text_color_7));
                        // All three branches hide the pay area. Only the label changes: pending
                        // review when this member can approve, otherwise waiting for others.
                        if (item.isSelf() && item.isCanApprove()) {
                            holder.status_tv.setText("待审核");
                            holder.pay_layout.setVisibility(View.GONE);
                        } else if (!item.isSelf() && item.isCanApprove()) {
                            holder.status_tv.setText("待审核");
                            holder.pay_layout.setVisibility(View.GONE);
                        } else {
                            holder.status_tv.setText("待其他人审核");
                            holder.pay_layout.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (isBatchPay.equals("Y")) {
                            holder.status_tv.setText("待付款");
                        } else if (isBatchPay.equals("N")) {
                            holder.status_tv.setText("等待扣款");
                        }
                        holder.status_tv.setTextColor(getResources().getColor(R.color.text_color_7));
                        // Only the user's own row with permission to pay shows the pay button.
                        // Request 18 makes onActivityResult reload the detail on return.
                        if (item.isSelf() && item.isCanPay()) {
                            holder.pay_layout.setVisibility(View.VISIBLE);
                            holder.paybtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, PayInfoActivity.class);
                                    intent.putExtra("applicantId", item.getApplicantId());
                                    intent.putExtra("insuredId", item.getInsuredId());
                                    intent.putExtra("groupId", item.getGroupId());
                                    intent.putExtra("price", item.getPrice());
                                    intent.putExtra("time", item.getPeriodInMonth());
                                    startActivityForResult(intent, 18);
                                }
                            });
                        } else {
                            holder.pay_layout.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        holder.status_tv.setText("待承保");
                        holder.status_tv.setTextColor(getResources().getColor(R.color.text_color_7));
                        holder.pay_layout.setVisibility(View.GONE);
                        break;
                    case 4:
                        holder.status_tv.setText("已承保");
                        holder.status_tv.setTextColor(getResources().getColor(R.color.text_color_2));
                        holder.pay_layout.setVisibility(View.GONE);
                        break;
                    case 5:
                        holder.status_tv.setText("处理中");
                        holder.status_tv.setTextColor(getResources().getColor(R.color.text_color_7));
                        holder.pay_layout.setVisibility(View.GONE);
                        break;
                }
            return convertView;
        }
    }

    private class ViewHolder {
        TextView membername_tv;
        TextView status_tv;
        CircularImage head_iv;
        Button imchat_btn;
        LinearLayout pay_layout;
        Button paybtn;
        View group_by_type;
    }

    @Override
    public void executeResult(JSONObject data, int index) {
        // Index 9 and index 8 mark the verification intent as rejected or agreed. Both then fetch
        // the member by invitation code, and executeMember launches the verify screen.
        if (index == 9) {
            valid_intent.putExtra("isAgree", false);
            memberPresenter.getMemberDetail(configInviteCodeParams());
        } else if (index == 8) {
            valid_intent.putExtra("isAgree", true);
            memberPresenter.getMemberDetail(configInviteCodeParams());
        } else if (index == 18) {
            try {
                // Index 18 is the rename reply. The server's name becomes the baseline, and the
                // screen closes with 1009 so the caller can refresh. A reply without "groupName"
                // throws inside the try, the exception is printed, and the screen stays open.
                currentGroupName = data.getString("groupName");
                isclose = true;
                //返回组队列表页面

                Intent intent = new Intent();
                setResult(1009, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void executeMember(final BaodanMember data, int index) {
        // Called after getMemberDetail. It fills the reused verification intent with the inviter,
        // invitation code, grade and member name. The verify screen returns through request 1003.
        valid_intent.putExtra("currentCustomer", data.getInviter());
        valid_intent.putExtra("inviteCode", getIntent().getStringExtra("invitationCode"));
        valid_intent.putExtra("grade", data.getGradeName());
        valid_intent.putExtra("membername", data.getApplicantCaller());
        startActivityForResult(valid_intent, 1003);
    }

    @Override
    public void showFailMsg(String errorMsg) {

    }

    @Override
    public void showLoadFailMsg(String errorMsg) {

    }

    @Override
    public void addGroupList(List<Group> data) {

    }

    @Override
    public void showLoadMemberFail(String errorMsg) {

    }

    @Override
    public void onLoginFailure(String errorMsg) {
        // On a login failure the message is shown and MyApplication.relogin is handed this
        // activity.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the toolbar back path: an empty name only shows a toast, an unchanged name
        // returns 1009, and a changed name opens the submit dialog. The method returns true, so
        // the system's default back handling never runs from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (groupname_tv.getText().toString().replaceAll(" ", "").equals("")){
                Toast.makeText(this, "群名称不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (!currentGroupName.equals(groupname_tv.getText().toString().replaceAll(" ", ""))) {
                    dialog = new VerticalDialog(this);
                    dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                    dialog.setMessage("是否提交编辑后的群名称？", 0);
                    dialog.setPositiveButton("不提交", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            setResult(1009, intent);
                            finish();
                        }
                    });
                    dialog.setNegativeButton("提交", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (groupname_tv.getText().toString().replaceAll(" ", "").length() > 20 ||
                                    groupname_tv.getText().toString().replaceAll(" ", "").length() == 0){
                                Toast.makeText(GroupDetailActivity.this, "请输入20字以内的群名称", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            isclose = true;
                            resultPresenter.getResult(18, UrlConfig.AIServiceUrl + "group/name/update", configParams());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent();
                    setResult(1009, intent);
                    finish();
                }

            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
