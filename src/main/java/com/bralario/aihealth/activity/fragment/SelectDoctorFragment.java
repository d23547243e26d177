/*
 * Shows the signed-in user a swipeable pager of family doctors and lets them sign with one, either
 * as a first choice or as a change of doctor. onCreateView reads the host intent extras and takes
 * one of two paths: if there is no health record it asks the user to create one; otherwise it sets
 * up the pager and asks the presenter for the doctor list. The presenter reports back through
 * executeDoctorList or onFailure. executeDoctorList builds one page view per doctor into
 * doctorViewList, which DoctorPageAdapter displays, and wires the select button to post a
 * familyDoctor/select request for the doctor at currentSelectedPosition. onActivityResult repeats
 * the pager setup once the record-creation screen returns with a "close" extra.
 */
package com.bralario.aihealth.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AddFamilerActivity;
import com.bralario.aihealth.activity.ExpertDetailActivity;
import com.bralario.aihealth.activity.OnlineActivity;
import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.HaveDoctorDialog;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.FamilyDoctor;
import com.bralario.aihealth.javabean.MyDoctorData;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.doctor.FamilyDoctorPresenter;
import com.bralario.aihealth.presenter.doctor.FamilyDoctorPresenterImpl;
import com.bralario.aihealth.viewInterface.doctor.FamilyDoctorView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择医生fragment
 */

public class SelectDoctorFragment extends Fragment implements View.OnClickListener, FamilyDoctorView {
    /**
     * Pager whose pages are the per-doctor views built in executeDoctorList.
     */
    private ViewPager familydoctor_pager;
    /**
     * The adapter holds this same list object, so views appended in executeDoctorList appear in
     * the pager once the adapter's count is updated.
     */
    private ArrayList<View> doctorViewList = new ArrayList<View>();
    /**
     * Replaced with a new adapter over doctorViewList each time the pager is set up, in
     * onCreateView and again in onActivityResult.
     */
    private DoctorPageAdapter doctorPageAdapter;
    /**
     * Intro area shown before a first selection; tapping makesure_btn hides it and shows
     * doctor_select_start.
     */
    private LinearLayout doctor_select_layout;
    /**
     * Selection area, shown at once in change mode or after the intro is confirmed.
     */
    private LinearLayout doctor_select_start;
    private TextView what_familydoctor;
    private TextView what_familydoctor_tv;
    private Button makesure_btn;
    /**
     * Container for the pager; made visible only on the paths where a family record exists.
     */
    private RelativeLayout select_doctor_relativelayout;
    //选择
    private Button selectdoctor_btn;
    /**
     * Replaced by the presenter's list in executeDoctorList; indexed by currentSelectedPosition,
     * so index i matches pager page i built from the same list.
     */
    private List<FamilyDoctor> familyDoctorList = new ArrayList<FamilyDoctor>();
    /**
     * Receives getDoctorList requests and answers through this fragment's FamilyDoctorView
     * callbacks.
     */
    private FamilyDoctorPresenter presenter;
    /**
     * Loading dialog; shown before the list request and dismissed in executeDoctorList, onFailure
     * and onLoginFailure.
     */
    private WaitDialog waitdialog;
    /**
     * The "config" preferences; its "userId" value is sent as customerId in every request body.
     */
    private SharedPreferences sp;
    //当前选中的item
    private int currentSelectedPosition = 0;
    private HaveDoctorDialog dialog;
    //更换医生确认dialog
    private VerticalPositiveDialog positiveDialog;
    //未建档的dialog
    private VerticalPositiveDialog familydialog;
    /**
     * Taken from the host intent, defaulting to 0; a value above 0 sets haveFamily.
     */
    private int familyId;
    private boolean haveFamily = false;
    //第一次选择签约医生还是更换签约医生
    private boolean changeDoctor = false;

    /**
     * Stores msg in the arguments bundle under "tab"; the framework keeps the arguments when it
     * recreates the fragment.
     */
    public static SelectDoctorFragment newInstance(String msg) {
        SelectDoctorFragment fragment = new SelectDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads changeDoctor and familyId from the host intent, inflates the layout, and then either
     * shows the create-record dialog or sets up the pager and starts the list request.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // MODE_PRIVATE is the Context constant, reached here through the activity instance.
        sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        waitdialog = new WaitDialog(getActivity(), "加载中");
        // changeDoctor stays false when the extra is absent, which means a first-time selection.
        if(getActivity().getIntent().hasExtra("changeDoctor")){
            changeDoctor = getActivity().getIntent().getBooleanExtra("changeDoctor",false);
        }
        // A missing extra yields 0, which the check below treats as having no record.
        familyId = getActivity().getIntent().getIntExtra("familyId",0);
        if(familyId>0){
            haveFamily = true;
        }
        presenter = new FamilyDoctorPresenterImpl(this);
        View convertView = inflater.inflate(R.layout.select_familydoctor_tablayout, container, false);
        what_familydoctor = (TextView) convertView.findViewById(R.id.what_familydoctor);
        select_doctor_relativelayout = (RelativeLayout) convertView.findViewById(R.id.select_doctor_relativelayout);
        doctor_select_layout = (LinearLayout) convertView.findViewById(R.id.doctor_select_layout);
        doctor_select_start = (LinearLayout) convertView.findViewById(R.id.doctor_select_start);
        makesure_btn = (Button) convertView.findViewById(R.id.makesure_btn);
        what_familydoctor_tv = (TextView) convertView.findViewById(R.id.what_familydoctor_tv);
        selectdoctor_btn = (Button) convertView.findViewById(R.id.selectdoctor_btn);
        familydoctor_pager = (ViewPager) convertView.findViewById(R.id.familydoctor_pager);
        what_familydoctor.setOnClickListener(this);
        // In change mode the intro is skipped; otherwise the intro is shown and its confirm button
        // and info link get listeners.
        if (changeDoctor) {
            doctor_select_layout.setVisibility(View.GONE);
            doctor_select_start.setVisibility(View.VISIBLE);
        } else {
            doctor_select_layout.setVisibility(View.VISIBLE);
            makesure_btn.setOnClickListener(this);
            what_familydoctor_tv.setOnClickListener(this);
            doctor_select_start.setVisibility(View.GONE);
        }
        // Reads the extra again instead of using familyId. Only exactly 0 shows the dialog; a
        // negative id goes to the pager branch even though haveFamily stays false.
        if (getActivity().getIntent().getIntExtra("familyId", 0) == 0) {
            familydialog = new VerticalPositiveDialog(getActivity());
            familydialog.setTitle("温馨提示");
            familydialog.setMessage("为了更好地为您服务，请您先建立健康档案");
            // The "再想想" button dismisses the dialog and finishes the host activity with RESULT_OK
            // and no result intent.
            familydialog.setPositiveButton("再想想", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    familydialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("close",true);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            });
            // The "确定" button opens AddFamilerActivity with request code 1012; onActivityResult
            // handles its return.
            familydialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    familydialog.dismiss();
                    Intent intent = new Intent(getActivity(), AddFamilerActivity.class);
                    intent.putExtra("createTypeId", 1);
                    intent.putExtra("type", 1);
                    intent.putExtra("familycount", 0);
                    startActivityForResult(intent, 1012);
                }
            });
            // The pager is not set up on this path, so no list request is made until
            // onActivityResult runs.
            familydialog.show();
        } else {
            //有档案展示
            select_doctor_relativelayout.setVisibility(View.VISIBLE);
            // The list is still empty here, and the adapter reports a count of 0 until
            // executeDoctorList calls setCount.
            doctorPageAdapter = new DoctorPageAdapter(doctorViewList);
            familydoctor_pager.setAdapter(doctorPageAdapter);

            // Keeps the select button in step with the doctor on the page the user swipes to.
            familydoctor_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                   /*判断已签约在滑动的过程中不可点击*/
                    currentSelectedPosition = position;
                    // Button state comes from isSelected, then canSelect: "Y" gives disabled
                    // "已选择"; "N" with canSelect "N" gives disabled "已约满"; "N" with "Y" gives
                    // enabled "选择". Any other value leaves the button as it was.
                    if (familyDoctorList.get(currentSelectedPosition).getIsSelected().equals("Y")) {
                        selectdoctor_btn.setEnabled(false);
                        selectdoctor_btn.setText("已选择");
                        selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_corner_has_selected));
                    } else if (familyDoctorList.get(currentSelectedPosition).getIsSelected().equals("N")) {
                        if (familyDoctorList.get(position).getCanSelect().equals("N")) {
                            //判断可签约
                            selectdoctor_btn.setEnabled(false);
                            selectdoctor_btn.setText("已约满 ");
                            selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_corner_unenable_selected));
                        } else if (familyDoctorList.get(currentSelectedPosition).getCanSelect().equals("Y")) {
                            selectdoctor_btn.setEnabled(true);
                            selectdoctor_btn.setText("选择");
                            selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.button_style_corner));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            select_doctor_relativelayout.setVisibility(View.VISIBLE);
            // If the wait dialog is already up, no second list request is sent.
            if (!waitdialog.isshowing()) {
                waitdialog.showDialog();
                presenter.getDoctorList(configParams());
            }
        }
        return convertView;
    }

    //医生列表传递参数
    private JSONObject configParams() {
        // Request body for the list, {"customerId": userId}; the id is an empty string when none
        // is stored.
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    //选择传递参数
    private JSONObject configSelectParams(int doctorId) {
        // Same body as configParams plus the chosen doctorId; used by every select request below.
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId", ""));
            object.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onClick(View v) {
        // makesure_btn swaps the intro for the selection area; both "what is a family doctor"
        // views open the same web page.
        switch (v.getId()) {
            case R.id.makesure_btn:
                doctor_select_layout.setVisibility(View.GONE);
                doctor_select_start.setVisibility(View.VISIBLE);
                break;
            case R.id.what_familydoctor:
            case R.id.what_familydoctor_tv:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", UrlConfig.familyDoctorUrl);
                intent.putExtra("title", "家庭医生服务");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void executeDoctorList(List<FamilyDoctor> datalist) {
        // Presenter callback with the fetched doctors; builds the pages, sets the initial button
        // state and wires the select action.
        if (waitdialog.isshowing()) {
            waitdialog.dismissDialog();
        }
        // Later callbacks read familyDoctorList, while the item click listeners below capture
        // datalist.
        familyDoctorList = datalist;
        // One page per doctor in list order, so page i shows doctor i.
        for (int i = 0; i < datalist.size(); i++) {
            // Inflated with no parent; the adapter attaches it to the pager in instantiateItem.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.familydoctor_select_item, null);
            CircleImageView circleImageView = (CircleImageView) convertView.findViewById(R.id.expert_avatar);
            TextView familydoctor_name_tv = (TextView) convertView.findViewById(R.id.familydoctor_name_tv);
            TextView familydoctor_title_tv = (TextView) convertView.findViewById(R.id.familydoctor_title_tv);
            TextView familydoctor_hospital_tv = (TextView) convertView.findViewById(R.id.familydoctor_hospital_tv);
            TextView familydoctor_office_tv = (TextView) convertView.findViewById(R.id.familydoctor_office_tv);
            TextView expert_professional_tv = (TextView) convertView.findViewById(R.id.familydoctor_professional_tv);
            TextView online_time_tv = (TextView) convertView.findViewById(R.id.online_time_tv);
            LinearLayout online_linear = (LinearLayout) convertView.findViewById(R.id.online_linearlayout);

            ImageLoader.getInstance().displayImage(datalist.get(i).getAvatar(), circleImageView);
            familydoctor_name_tv.setText(datalist.get(i).getName());
            familydoctor_title_tv.setText(datalist.get(i).getTitleName());
            familydoctor_hospital_tv.setText(datalist.get(i).getHospitalName());
            familydoctor_office_tv.setText(datalist.get(i).getOfficeName());
            expert_professional_tv.setText(datalist.get(i).getProfessional());
            // When visitDesc is null or empty, the online-time row is hidden with INVISIBLE, so it
            // keeps its space in the layout.
            if (datalist.get(i).getVisitDesc() != null && !datalist.get(i).getVisitDesc().equals("")) {
                online_time_tv.setText("在线时间：" + datalist.get(i).getVisitDesc());
            } else {
                online_linear.setVisibility(View.INVISIBLE);
            }
            // Final copy of i so the anonymous listener below can read it.
            final int m = i;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击条目跳转详情
                    if (datalist.get(m).getIsSelected().equals("N")) {
                        Intent intent = new Intent(getActivity(), ExpertDetailActivity.class);
                        intent.putExtra("expertId", datalist.get(m).getDoctorId());
                        intent.putExtra("isOnline", "N");
                        intent.putExtra("onlineEnable", false);
                        startActivityForResult(intent, 1021);

                    }

                }
            });
            doctorViewList.add(convertView);
        }
        //设置预加载页面的个数

        familydoctor_pager.setOffscreenPageLimit(doctorViewList.size());
        //设置页面之间的间距
        familydoctor_pager.setPageMargin(40);
        //显示适配器的数量
        doctorPageAdapter.setCount(doctorViewList.size());
        doctorPageAdapter.notifyDataSetChanged();
        //设置viewpager滑动动画
        familydoctor_pager.setPageTransformer(false, new ScaleTransformer());
        // With no doctors the button keeps its layout state and gets no click listener.
        if (familyDoctorList.isEmpty()) {
            return;
        }
        // onPageSelected does not fire for the page shown first, so the button is set here from
        // doctor 0 using the same Y/N rules.
        if (familyDoctorList.get(0).getIsSelected().equals("Y")) {
            selectdoctor_btn.setEnabled(false);
            selectdoctor_btn.setText("已选择");
            selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_corner_has_selected));
        } else if (familyDoctorList.get(0).getIsSelected().equals("N")) {
            if (familyDoctorList.get(0).getCanSelect().equals("N")) {
                //判断可签约
                selectdoctor_btn.setEnabled(false);
                selectdoctor_btn.setText("已约满 ");
                selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_corner_unenable_selected));
            } else if (familyDoctorList.get(0).getCanSelect().equals("Y")) {
                selectdoctor_btn.setEnabled(true);
                selectdoctor_btn.setText("选择");
                selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.button_style_corner));
            }
        }
        selectdoctor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the host intent says the previous doctor is unavailable (doctorIsEnable "N"
                // and doctorId not "0"), the select request is posted at once, with no
                // confirmation, and success opens OnlineActivity with isFirstSelect false.
                if (getActivity().getIntent().hasExtra("doctorIsEnable") && getActivity().getIntent().getStringExtra("doctorIsEnable").equals("N") && !getActivity().getIntent().getStringExtra("doctorId").equals("0")) {
                    //原签约医生不可用
                    OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Skips handling when the fragment is no longer attached by the time
                            // the response arrives.
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(result);
                                ResultParser resultParser = new ResultParser();
                                // The response code is parsed as an integer; 100000 is the only
                                // value handled as success, and any other value shows a retry
                                // toast.
                                int code = Integer.parseInt(resultParser.parse(json).getCode());
                                if (code == 100000) {
                                    //跳转到在线页面
                                    Intent intent = new Intent(getActivity(), OnlineActivity.class);
                                    intent.putExtra("doctorId", String.valueOf(familyDoctorList.get(currentSelectedPosition).getDoctorId()));
                                    intent.putExtra("doctorTab","Y");
                                    intent.putExtra("isFirstSelect",false);
                                    intent.putExtra("familyId",getActivity().getIntent().getIntExtra("familyId",0));
                                    startActivityForResult(intent, 0);
                                    // The host activity is finished right after OnlineActivity
                                    // starts, so this screen leaves the back stack.
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(getActivity(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(byte[] result) {

                        }

                        @Override
                        public void onSuccess(InputStream result) {

                        }

                        @Override
                        public void onFailure(Exception e) {

                        }
                    };
                    // Posts the select request for the doctor on the current page;
                    // currentSelectedPosition is 0 until the user swipes.
                    OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "familyDoctor/select", configSelectParams(familyDoctorList.get(currentSelectedPosition).getDoctorId()), callback);
                } else {
                    // In change mode a confirmation dialog comes first, and the request is sent
                    // only from its "确定" button.
                    if(changeDoctor){
                        positiveDialog = new VerticalPositiveDialog(getActivity());
                        positiveDialog.setTitle("温馨提示");
                        positiveDialog.setMessage("新的家庭医生可能对您的健康状态还不太了解，晴川医护建议您谨慎更改。");
                        positiveDialog.setPositiveButton("再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "再想想" only closes the dialog; nothing is sent.
                                positiveDialog.dismiss();
                            }
                        });
                        positiveDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                positiveDialog.dismiss();
                                OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        try {
                                            JSONObject json = new JSONObject(result);
                                            ResultParser resultParser = new ResultParser();
                                            int code = Integer.parseInt(resultParser.parse(json).getCode());
                                            if (code == 100000) {
                                                //成功
                                                if(changeDoctor){
                                                    //若更改签约医生
                                                    Intent intent = new Intent();
                                                    // On success the host gets RESULT_OK with close=true
                                                    // and is finished.
                                                    intent.putExtra("close", true);
                                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                                    getActivity().finish();
                                                }else {
                                                    //第一次签约,跳转到在线页面
                                                    Intent intent = new Intent(getActivity(), OnlineActivity.class);
                                                    // Same OnlineActivity launch as the first-selection
                                                    // path, with isFirstSelect true.
                                                    intent.putExtra("doctorId", String.valueOf(familyDoctorList.get(currentSelectedPosition).getDoctorId()));
                                                    intent.putExtra("doctorTab","Y");
                                                    intent.putExtra("isFirstSelect",true);
                                                    startActivityForResult(intent, 0);
                                                    getActivity().finish();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onSuccess(byte[] result) {

                                    }

                                    @Override
                                    public void onSuccess(InputStream result) {

                                    }

                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                };
                                // Same select request as the other branches, built for the page
                                // current when "确定" is tapped.
                                OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "familyDoctor/select", configSelectParams(familyDoctorList.get(currentSelectedPosition).getDoctorId()), resultCallback);

                            }
                        });
                        positiveDialog.show();
                    }else{
                        // A first selection posts the request at once, without a confirmation
                        // dialog.
                        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
                            @Override
                            public void onSuccess(String result) {
                                if (getActivity() == null) {
                                    return;
                                }
                                try {
                                    JSONObject json = new JSONObject(result);
                                    ResultParser resultParser = new ResultParser();
                                    int code = Integer.parseInt(resultParser.parse(json).getCode());
                                    if (code == 100000) {
                                        //成功
                                        if(changeDoctor){
                                            //若更改签约医生
                                            Intent intent = new Intent();
                                            // Inside this branch changeDoctor is false, so a
                                            // success takes the OnlineActivity path below.
                                            intent.putExtra("close", true);
                                            getActivity().setResult(Activity.RESULT_OK, intent);
                                            getActivity().finish();
                                        }else {
                                            //第一次签约,跳转到在线页面
                                            Intent intent = new Intent(getActivity(), OnlineActivity.class);
                                            // The doctor id is sent to OnlineActivity as a String,
                                            // though configSelectParams sends it as an int.
                                            intent.putExtra("doctorId", String.valueOf(familyDoctorList.get(currentSelectedPosition).getDoctorId()));
                                            intent.putExtra("doctorTab","Y");
                                            intent.putExtra("isFirstSelect",true);
                                            startActivityForResult(intent, 0);
                                            getActivity().finish();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(byte[] result) {

                            }

                            @Override
                            public void onSuccess(InputStream result) {

                            }

                            @Override
                            public void onFailure(Exception e) {

                            }
                        };
                        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "familyDoctor/select", configSelectParams(familyDoctorList.get(currentSelectedPosition).getDoctorId()), callback);
                    }

                }
            }
        });

    }

    @Override
    public void executeDoctor(MyDoctorData myDoctorData) {

    }

    @Override
    public void onFailure(String msg) {
        // Presenter error: closes the loading dialog and shows the presenter's message.
        if (waitdialog.isshowing()) {
            waitdialog.dismissDialog();
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        // Login failure only closes the loading dialog; no message is shown here.
        if (waitdialog.isshowing()) {
            waitdialog.dismissDialog();
        }
    }

    /**
     * Pager adapter over views built in advance. Its count is Size, set apart from the list, so
     * Size must not exceed data.size() or instantiateItem will index past the end.
     */
    public class DoctorPageAdapter extends PagerAdapter {
        private ArrayList<View> data;

        private int Size = 0;

        public DoctorPageAdapter(ArrayList<View> data) {
            super();
            this.data = data;
        }

        @Override
        public int getCount() {
            // Stays 0 until setCount is called, so the pager shows nothing before the list
            // arrives.
            return Size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so a match is reference identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container,
                                      int position) {
            // Adds the prebuilt view itself; ViewGroup.addView throws if that view already has a
            // parent, so each view must have been removed before it is added again.
            container.addView(data.get(position));
            return data.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 释放view
            container.removeView((View) object);
        }

        /**
         * Must be followed by notifyDataSetChanged for the pager to pick up the new count.
         */
        public void setCount(int Size) {
            this.Size = Size;
        }

    }

    /**
     * Gives the pager a depth effect: the centred page is full size and opaque, and side pages
     * shrink and fade.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            //设置缩放系数
            if (position < -1 || position > 1) {
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]
                // scaleFactor only drives alpha; it is clamped at 0.9, so at position 0.5 it is
                // 0.9, not 0.5.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                if (position < 0) {
                    // For negative positions this equals 1 - 0.3*|position|, the same as the
                    // positive branch, so the scale is symmetric: position 0 gives 1.0, ±0.5 gives
                    // 0.85 and ±1 gives 0.7.
                    float scale = 1 + 0.3f * position;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    float scale = 1 - 0.3f * position;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }

                // Alpha goes linearly from 1 at position 0 to 0.5 at |position| 0.1 and stays 0.5
                // beyond. Example: position 0.05 gives scaleFactor 0.95 and alpha 0.5 + 0.5*0.5 =
                // 0.75.
                page.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            }
        }
    }

    /**
     * Handles only the return from AddFamilerActivity (code 1012) when it carries a "close" extra;
     * every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1012 && data != null && data.hasExtra("close")) {
            // Marks the record as present and repeats the pager setup that onCreateView skips when
            // there is no record.
            haveFamily = true;
            //有档案展示
            select_doctor_relativelayout.setVisibility(View.VISIBLE);
            // The new adapter shares the same doctorViewList, so pages from any earlier load stay
            // in that list.
            doctorPageAdapter = new DoctorPageAdapter(doctorViewList);
            familydoctor_pager.setAdapter(doctorPageAdapter);

            // Same button-state rules as the listener set in onCreateView.
            familydoctor_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                   /*判断已签约在滑动的过程中不可点击*/
                    currentSelectedPosition = position;
                    if (familyDoctorList.get(currentSelectedPosition).getIsSelected().equals("Y")) {
                        selectdoctor_btn.setEnabled(false);
                        selectdoctor_btn.setText("已选择");
                        selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_corner_has_selected));
                    } else if (familyDoctorList.get(currentSelectedPosition).getIsSelected().equals("N")) {
                        if (familyDoctorList.get(position).getCanSelect().equals("N")) {
                            //判断可签约
                            selectdoctor_btn.setEnabled(false);
                            selectdoctor_btn.setText("已约满 ");
                            selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_corner_unenable_selected));
                        } else if (familyDoctorList.get(currentSelectedPosition).getCanSelect().equals("Y")) {
                            selectdoctor_btn.setEnabled(true);
                            selectdoctor_btn.setText("选择");
                            selectdoctor_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.button_style_corner));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            select_doctor_relativelayout.setVisibility(View.VISIBLE);
            // Sends the list request unless one is already shown as loading; the response goes to
            // executeDoctorList, which appends the new pages.
            if (!waitdialog.isshowing()) {
                waitdialog.showDialog();
                presenter.getDoctorList(configParams());
            }
        }
    }
}
