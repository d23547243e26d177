/*
 * Shows the current user's assigned doctor and lets them view or fill in a medical card.
 * onCreateView reads doctorId, expertName, policyCode and visitDesc from the host activity's
 * intent, then asks DoctorPresenter for the doctor's details; the answer comes back through
 * executeDoctor, onFailure or onLoginFailure. Tapping the write card checks for a usable
 * policyCode. If there is none, a dialog offers to open a product page built from saved
 * preferences. If there is one, a server check picks between a picture-and-text form, a one-to-one
 * chat or a message. When that chat returns with a close flag, the host activity is finished as
 * well.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.DiseaseCardActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.PictureWordActivity;
import com.bralario.aihealth.activity.PolicyProductDetailActivity;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.Doctor;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.doctor.DoctorPresenter;
import com.bralario.aihealth.presenter.doctor.DoctorPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.doctor.DoctorView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoctorFragment extends Fragment implements View.OnClickListener, DoctorView {
    private TextView current_time,servicetime_tv;
    private RelativeLayout write_card,look_card,layout_three,layout_four;
    private CircularImage image_first,image_second,image_third,image_four;
    private SharedPreferences sp;
    private DoctorPresenter presenter;
    /**
     * Both values come from the host activity's intent extras, so they are null when the activity
     * was started without them.
     */
    private String doctorId,expertName;
    private String questInfo;
    private String questionId;
    /**
     * A policy code counts as usable only when it is non-null, non-empty and not the literal text
     * "null".
     */
    private String policyCode;
    /**
     * Kept as a field so the button listeners can dismiss it and onDestroy can cancel it.
     */
    private VerticalDialog verticalDialogdialog;
    private ToastUtils mToast;

    /**
     * Puts param1 into the arguments bundle under the key "tab".
     */
    public static MyDoctorFragment newInstance(String param1) {
        MyDoctorFragment fragment = new MyDoctorFragment();
        Bundle args = new Bundle();
        args.putString("tab", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_doctor,container,false);
        current_time = view.findViewById(R.id.my_doctor_time_tv);
        servicetime_tv = view.findViewById(R.id.servicetime_tv);
        write_card = view.findViewById(R.id.my_doctor_write);
        look_card = view.findViewById(R.id.my_doctor_look);
        layout_three = view.findViewById(R.id.my_doctor_three);
        layout_four = view.findViewById(R.id.my_doctor_four);

        image_first = view.findViewById(R.id.image_first);
        image_second = view.findViewById(R.id.image_second);
        image_third = view.findViewById(R.id.image_third);
        image_four = view.findViewById(R.id.image_four);

        mToast = new ToastUtils(getActivity());
        // The "config" preferences supply userId, the product extras and the image URLs used
        // further down.
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        getArguments();
        // These reads go to the host activity's intent, not to this fragment's arguments, so every
        // activity hosting this fragment must pass these extras itself.
        doctorId = getActivity().getIntent().getStringExtra("doctorId");
        expertName = getActivity().getIntent().getStringExtra("expertName");
        policyCode = getActivity().getIntent().getStringExtra("policyCode");
        presenter = new DoctorPresenterImpl(this);
        // The request goes out before the listeners are attached; its answer is delivered later
        // through the DoctorView callbacks.
        presenter.getDoctorDetail(configParams());
        initSet();
        initListener();
        return view;
    }

    /**
     * Builds {"doctorId": doctorId}; a null doctorId goes into the request unchanged.
     */
    private JSONObject configParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void initSet() {
        // The pattern gives a two-digit year and has two spaces between the date and the time; the
        // clock is read only once, when the view is created.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yy-MM-dd  HH:mm");
        String time = timeStampFormat.format(new Date(System.currentTimeMillis()));
        current_time.setText(time);
        // The service-time line appears only when visitDesc is present and non-empty; otherwise it
        // is removed from the layout.
        if (getActivity().getIntent().hasExtra("visitDesc") && !getActivity().getIntent().getStringExtra("visitDesc").equals("")) {
            servicetime_tv.setText(getActivity().getIntent().getStringExtra("visitDesc"));
        }else{
            servicetime_tv.setVisibility(View.GONE);
        }
    }

    private void initListener(){
        write_card.setOnClickListener(this);
        look_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Passes questionId and questInfo exactly as they are held in the fields.
            case R.id.my_doctor_look://查看病历卡
                Intent cardintent = new Intent(getActivity(), DiseaseCardActivity.class);
                cardintent.putExtra("questionId",questionId);
                cardintent.putExtra("questInfo",questInfo);
                startActivity(cardintent);
                break;
            case R.id.my_doctor_write://填写病历卡
                // Only a usable policy code leads on to the server check; any other value shows
                // the dialog below.
                if (policyCode != null && !TextUtils.isEmpty(policyCode) && !policyCode.equals("null")){
                    isEditMedicalCard();
                }else{
                    verticalDialogdialog = new VerticalDialog(getActivity());
                    verticalDialogdialog.setTitle("温馨提醒",Color.BLACK,0);
                    verticalDialogdialog.setMessage("非常抱歉，您尚未投保。只有投保用户才能使用该服务哦！",0);
                    verticalDialogdialog.setNegativeButton("取消", Color.BLACK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                        }
                    });
                    // Confirming opens the product detail page; the extras are copied from saved
                    // preferences, and a missing key sends an empty string.
                    verticalDialogdialog.setPositiveButton("确定", Color.BLACK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                            Intent applyIntent = new Intent(getActivity(), PolicyProductDetailActivity.class);
                            // The preference keys "productid" and "peoridmonth" are read as they
                            // are spelled and passed on as productId and periodInMonth.
                            applyIntent.putExtra("productId", sp.getString("productid", ""));
                            applyIntent.putExtra("price", sp.getString("price", ""));
                            applyIntent.putExtra("periodInMonth", sp.getString("peoridmonth", ""));
                            startActivity(applyIntent);
                        }
                    });
                    verticalDialogdialog.show();
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1018 == requestCode && data != null){
            if (data.hasExtra("close") && data.getBooleanExtra("close",false)){
                Intent intent = new Intent();
                intent.putExtra("close", true);
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void executeDoctor(Doctor doctorData) {
        // The doctor's avatar goes into three of the four image views. The third view shows the
        // user's own image instead: targetUrl if it is saved, otherwise avatarUrl, and if neither
        // is saved it keeps its layout default.
        if (doctorData.getAvatar() != null && !TextUtils.isEmpty(doctorData.getAvatar())){
            ImageLoader.getInstance().displayImage(doctorData.getAvatar(), image_first);
            ImageLoader.getInstance().displayImage(doctorData.getAvatar(), image_second);
            ImageLoader.getInstance().displayImage(doctorData.getAvatar(), image_four);
        }
        if (!sp.getString("targetUrl","").equals("")){
            ImageLoader.getInstance().displayImage(sp.getString("targetUrl",""), image_third);
        }else if (!sp.getString("avatarUrl","").equals("")){
            ImageLoader.getInstance().displayImage(sp.getString("avatarUrl",""), image_third);
        }
    }

    @Override
    public void executeDoctorList(List<Doctor> doctor) {

    }

    @Override
    public void onFailure(String errorMsg) {
        mToast.settext(errorMsg);
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        mToast.settext(errorMsg);
        // The message is shown before relogin is called on the host activity.
        MyApplication.relogin(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that is still open so it does not outlive the fragment, and clears the
        // field.
        if (verticalDialogdialog != null){
            verticalDialogdialog.cancel();
            verticalDialogdialog = null;
        }
    }

    /**
     * Request code for the picture-and-text form; onActivityResult acts only on code 1018, so
     * results from this launch change nothing here.
     */
    private static final int REQUEST_ONLINE = 0;
    /**
     * 判断是否可以填写病历卡
     */
    private void isEditMedicalCard() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", sp.getString("userId",""));
            // doctorId is sent as an integer here, unlike the string sent for the detail request,
            // so it has to parse as an int.
            jsonObject.put("doctorId", Integer.valueOf(doctorId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 100000 counts as success; any other code shows the server's
                    // message. On success, data 1 opens the form with payMethod "1", data 2 opens
                    // a one-to-one chat with the doctor under request code 1018, and data 3 shows
                    // the message. Any other data value does nothing.
                    if (jsonObject.getInt("code") == 100000){
                        if (jsonObject.getInt("data") == 1){
                            Intent intent = new Intent(getActivity(), PictureWordActivity.class);
                            intent.putExtra("doctorId", doctorId);
                            intent.putExtra("expertName", expertName);
                            intent.putExtra("payMethod", "1");
                            startActivityForResult(intent, REQUEST_ONLINE);
                        }else if (jsonObject.getInt("data") == 2){
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("identify", doctorId);
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivityForResult(intent, 1018);
                        }else if (jsonObject.getInt("data") == 3){
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(InputStream json) {

            }

            @Override
            public void onSuccess(byte[] result) {

            }

            // Network failures show a short message here.
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        };
        // Posts the customer and doctor ids to the "medicalcard/input/can" path under
        // AIServiceUrl_ehr.
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "medicalcard/input/can", jsonObject, callback);
    }
}
