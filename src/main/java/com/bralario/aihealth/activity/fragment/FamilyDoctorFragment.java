/*
 * Shows the signed-in user's family doctor card and routes taps to booking, chat, doctor change,
 * interview history and expert detail screens. onCreateView reads the user id from the "config"
 * preferences and the doctor id and first-selection flag from the host activity's intent, then
 * asks the presenter for page 1 of the doctor detail. The presenter answers through executeDoctor,
 * which fills the card and derives hasInterView and isFinish from the appointment list. Those
 * flags and the loaded myDoctorData then gate the click handlers. Every activity result triggers a
 * fresh load. A "doctorIsEnable" extra of "N" on the host intent makes onResume, chat and
 * face-chat show a dialog that sends the user to pick a new doctor.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AppointMentActivity;
import com.bralario.aihealth.activity.ExpertDetailActivity;
import com.bralario.aihealth.activity.InterViewHistoryActivity;
import com.bralario.aihealth.activity.OnlineActivity;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.NotifyDialog;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.customview.VerticalSingleDialog;
import com.bralario.aihealth.javabean.FamilyDoctor;
import com.bralario.aihealth.javabean.MyDoctorData;
import com.bralario.aihealth.presenter.doctor.FamilyDoctorPresenter;
import com.bralario.aihealth.presenter.doctor.FamilyDoctorPresenterImpl;
import com.bralario.aihealth.viewInterface.doctor.FamilyDoctorView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类：我的家庭医生
 */
public class FamilyDoctorFragment extends Fragment implements FamilyDoctorView, View.OnClickListener {
    private ImageView back_btn;
    private TextView facechat_tv;
    private CircleImageView doctor_avatar_iv;
    private TextView doctor_name_tv;
    private TextView office_tv;
    private TextView change_doctor_tv;
    private TextView professional_tv;
    private Button chat_btn;
    private Button facechat_btn;
    /**
     * Welcome dialog for a first doctor selection; built anew in each executeDoctor call that
     * needs it.
     */
    private VerticalPositiveDialog positiveDialog;

    private SharedPreferences sp;
    private FamilyDoctorPresenter presenter;
    /**
     * Sent as "pageSize" with every detail request; only page 1 is ever requested here.
     */
    private int pageSize = 10;
    private MyDoctorData myDoctorData;
    /**
     * Replaced in onCreateView by the host intent's "doctorId" extra, which is null if that extra
     * is absent; passed on to OnlineActivity and, parsed as an Integer, to AppointMentActivity
     * from the welcome dialog.
     */
    private String doctorId = "0";
    /**
     * Set by executeDoctor when the first decisive appointment has status 1; makes face-chat show
     * a "change the time" toast instead of booking.
     */
    private boolean hasInterView = false;//是否有预约过面谈
    /**
     * Set by executeDoctor when the first decisive appointment has status 2; blocks booking and
     * suppresses the welcome dialog.
     */
    private boolean isFinish = false;//该服务周期是否已面谈
    private TextView facechat_dialog_tv;
    private VerticalSingleDialog facechat_dialog;
    private NotifyDialog dialog;
    /**
     * executeDoctor only updates the card while this is false, and nothing in this class sets it
     * true.
     */
    private boolean doctorDetail = false;
    /**
     * Copied from the host intent; cleared only when the user picks "去预约" in the welcome dialog,
     * so "知道了" leaves it true and the dialog reappears after the next reload.
     */
    private boolean isFirstSelect = false;//是否首次选择医生

    /**
     * Stores the query string under the "tab" argument key; onCreateView reads the host activity's
     * intent, not these arguments.
     */
    public static FamilyDoctorFragment newInstance(String query) {
        FamilyDoctorFragment familyDoctorFragment = new FamilyDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", query);
        familyDoctorFragment.setArguments(bundle);
        return familyDoctorFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before loadInterViewList runs, since the request body reads "userId" from
        // these preferences.
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        doctorId = getActivity().getIntent().getStringExtra("doctorId");
        isFirstSelect = getActivity().getIntent().getBooleanExtra("isFirstSelect", false);
        // The presenter receives this fragment as its view, so results come back through
        // executeDoctor and the empty callbacks below.
        presenter = new FamilyDoctorPresenterImpl(this);
        facechat_dialog = new VerticalSingleDialog(getActivity());
        View view = inflater.inflate(R.layout.familydoctor_layout, container, false);
        back_btn = (ImageView) view.findViewById(R.id.back_btn);
        facechat_tv = (TextView) view.findViewById(R.id.facechat_tv);
        doctor_avatar_iv = (CircleImageView) view.findViewById(R.id.doctor_avatar_iv);
        doctor_name_tv = (TextView) view.findViewById(R.id.doctor_name_tv);
        office_tv = (TextView) view.findViewById(R.id.office_tv);
        change_doctor_tv = (TextView) view.findViewById(R.id.change_doctor_tv);
        professional_tv = (TextView) view.findViewById(R.id.professional_tv);
        chat_btn = (Button) view.findViewById(R.id.chat_btn);
        facechat_btn = (Button) view.findViewById(R.id.facechat_btn);
        facechat_dialog_tv = (TextView) view.findViewById(R.id.facechat_dialog_tv);
        doctor_avatar_iv.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        facechat_tv.setOnClickListener(this);
        change_doctor_tv.setOnClickListener(this);
        chat_btn.setOnClickListener(this);
        facechat_btn.setOnClickListener(this);
        facechat_dialog_tv.setOnClickListener(this);
        // Starts the first load while the view is being created; the card stays unfilled and
        // myDoctorData stays null until executeDoctor is called.
        loadInterViewList(1);
        return view;
    }

    /**
     * Builds the request body {customerId, currentPage: i, pageSize: 10}; a missing userId is sent
     * as "". A JSONException is only logged and the possibly partial object is still sent.
     */
    private void loadInterViewList(int i) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", sp.getString("userId", ""));
            jsonObject.put("currentPage", i);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getDoctorDetail(jsonObject);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause so the "family_doctor" page is
        // timed between them.
        MobclickAgent.onPageStart("family_doctor");
        MobclickAgent.onResume(getActivity());
        //onResume里判断一下医生是否可用
        if (getActivity().getIntent().hasExtra("doctorIsEnable") && getActivity().getIntent().getStringExtra("doctorIsEnable").equals("N")) {
            dialog = new NotifyDialog(getActivity());
            dialog.setSingleTitle("提示");
            dialog.setSingleMessage("非常抱歉，您的家庭医生因故无法继续为您提供服务。请您重新选择家庭医生。");
            dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(), OnlineActivity.class);
                    intent.putExtra("changeDoctor", true);
                    intent.putExtra("doctorIsEnable", "N");
                    intent.putExtra("doctorId",doctorId);
                    intent.putExtra("familyId", 1);
                    // The host activity is finished right after starting OnlineActivity, so the
                    // user cannot return to the disabled doctor's card.
                    startActivityForResult(intent, 1021);
                    getActivity().finish();
                    dialog.dismiss();
                }
            });
            // Back on this dialog also finishes the host activity; returning true consumes the key
            // so the default dismissal does not run as well.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        dialog.dismiss();
                        getActivity().finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("family_doctor");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void executeDoctor(MyDoctorData myDoctorData) {
        // Stored before rendering so the click handlers can use the doctor id and online state
        // once any load has completed.
        this.myDoctorData = myDoctorData;
        if (!doctorDetail) {
            doctor_name_tv.setText(this.myDoctorData.getName());
            office_tv.setText(this.myDoctorData.getOfficeName());
            // An empty avatar URL falls back to a bundled drawable instead of asking ImageLoader
            // for "".
            if (!this.myDoctorData.getAvatar().equals("")) {
                ImageLoader.getInstance().displayImage(this.myDoctorData.getAvatar(), doctor_avatar_iv);
            } else {
                doctor_avatar_iv.setImageResource(R.drawable.pingjia_icon);
            }
            professional_tv.setText(this.myDoctorData.getProfessional());
            // Cleared first so a reload that no longer contains a booked or finished appointment
            // re-enables booking.
            hasInterView = false;
            isFinish = false;
            if (myDoctorData.getList().size() > 0) {
                // Both flags are cleared before the scan; the first record with status 1 or 2 sets
                // its flag and stops the scan. With an empty list both flags stay false.
                for (int i = 0; i < myDoctorData.getList().size(); i++) {
                    //1：已预约   2：已完成
                    if (myDoctorData.getList().get(i).getAppointStatus() == 1) {
                        hasInterView = true;
                        break;
                    } else if (myDoctorData.getList().get(i).getAppointStatus() == 2) {
                        isFinish = true;
                        break;
                    } else {
                        hasInterView = false;
                        isFinish = false;
                    }
                }
            }
            // Only the look changes; the button stays clickable and onClick answers with a toast
            // when either flag is set.
            if (isFinish || hasInterView) {
                facechat_btn.setBackgroundResource(R.drawable.facechat_unenabled_btn);
                facechat_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                facechat_btn.setBackgroundResource(R.drawable.blue_white_corner);
                facechat_btn.setTextColor(getActivity().getResources().getColor(R.color.text_color_27));
            }
            // Only isFinish is checked, so a user with a booked but unfinished interview still
            // sees the welcome dialog.
            if(isFirstSelect&&!isFinish){
                positiveDialog = new VerticalPositiveDialog(getActivity());
                positiveDialog.setTitle("温馨提示");
                positiveDialog.setMessage("欢迎您选择爱心家庭医生服务，请选择合适的时间进行面谈，以便医生全面了解您的健康状况，为您的健康保驾护航。");
                positiveDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveDialog.dismiss();
                    }
                });
                positiveDialog.setNegativeButton("去预约", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveDialog.dismiss();
                        isFirstSelect = false;
                        Intent intent = new Intent(getActivity(), AppointMentActivity.class);
                        // Uses doctorId from the host intent, while the face-chat button passes
                        // myDoctorData.getDoctorId(); result code 1022 leads to a reload.
                        intent.putExtra("doctorId", Integer.valueOf(doctorId));
                        startActivityForResult(intent, 1022);
                    }
                });
                positiveDialog.show();
            }
        }
    }

    /**
     * The doctor-list callback has no effect on this screen.
     */
    @Override
    public void executeDoctorList(List<FamilyDoctor> list) {

    }

    /**
     * Load failures leave the card as it was and show nothing.
     */
    @Override
    public void onFailure(String msg) {

    }

    /**
     * Login failures are also ignored here.
     */
    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A "close" result from the doctor change or expert detail screens (request 1021) reloads
        // the card.
        if (requestCode == 1021 && data != null) {
            if (data.hasExtra("close") && data.getBooleanExtra("close", false)) {
                loadInterViewList(1);
            }
        }
        // The else branch reloads too, so every result reloads at least once; a 1021 result with
        // "close" true sends the request twice.
        if (requestCode == 1022 && data != null && data.hasExtra("refresh") && data.getBooleanExtra("refresh", false)) {
            loadInterViewList(1);
        } else {
            loadInterViewList(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the host activity, not just this fragment.
            case R.id.back_btn:  //返回
                getActivity().finish();
                break;

            case R.id.doctor_avatar_iv:
            {
                Intent intent = new Intent(getActivity(), ExpertDetailActivity.class);
                intent.putExtra("isFamilyDoctor", true);
                // myDoctorData is only set once executeDoctor has run; taps before the first
                // load completes are ignored here, in facechat_btn and in chat_btn.
                if (myDoctorData == null) break;
                intent.putExtra("expertId", myDoctorData.getDoctorId());
                intent.putExtra("isOnline", myDoctorData.getIsOnline());
                // familyId is forwarded from the host intent, defaulting to 0 when absent.
                intent.putExtra("familyId", getActivity().getIntent().getIntExtra("familyId", 0));
                // Uses request 1021 so a "close" result from the detail screen refreshes the card.
                startActivityForResult(intent, 1021);
            }
                break;
            case R.id.facechat_btn:
            {
                //判断一下医生是否可用
                if (getActivity().getIntent().hasExtra("doctorIsEnable") && getActivity().getIntent().getStringExtra("doctorIsEnable").equals("N")) {
                    dialog = new NotifyDialog(getActivity());
                    dialog.setSingleTitle("提示");
                    dialog.setSingleMessage("非常抱歉，您的家庭医生因故无法继续为您提供服务。请您重新选择家庭医生。");
                    dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), OnlineActivity.class);
                            intent.putExtra("changeDoctor", true);
                            intent.putExtra("doctorIsEnable", "N");
                            intent.putExtra("doctorId",doctorId);
                            intent.putExtra("familyId", 1);
                            startActivityForResult(intent, 1021);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                }
                // isFinish is tested first; the scan in executeDoctor sets at most one of the two
                // flags, so the order only matters if that changes.
                if (isFinish) {
                    Toast.makeText(getActivity(), "对不起，家庭医生面谈只能预约一次。", Toast.LENGTH_SHORT).show();
                } else if (hasInterView) {
                    Toast.makeText(getActivity(), "您已经预约过面谈了，请在面谈记录中点击“更改时间”，以更改面谈时间。", Toast.LENGTH_SHORT).show();
                } else {
                    if (myDoctorData == null) break;
                    Intent intent = new Intent(getActivity(), AppointMentActivity.class);
                    // Booking uses the loaded doctor's id; on return (1022) the card reloads and
                    // the flags are recomputed.
                    intent.putExtra("doctorId", myDoctorData.getDoctorId());
                    startActivityForResult(intent, 1022);
                }
            }
                break;
            case R.id.change_doctor_tv:
            {
                // Started without a doctorIsEnable extra, unlike the disabled-doctor dialogs;
                // familyId is fixed at 1.
                Intent intent = new Intent(getActivity(), OnlineActivity.class);
                intent.putExtra("changeDoctor", true);
                intent.putExtra("familyId", 1);
                startActivityForResult(intent, 1021);
            }
                break;
            case R.id.facechat_tv:
                // Request code 0 is not matched in onActivityResult, but it still falls into the
                // reload branch.
                startActivityForResult(new Intent(getActivity(), InterViewHistoryActivity.class), 0);
                break;
            case R.id.chat_btn:
                //判断一下医生是否可用
                if (getActivity().getIntent().hasExtra("doctorIsEnable") && getActivity().getIntent().getStringExtra("doctorIsEnable").equals("N")) {
                    dialog = new NotifyDialog(getActivity());
                    dialog.setSingleTitle("提示");
                    dialog.setSingleMessage("非常抱歉，您的家庭医生因故无法继续为您提供服务。请您重新选择家庭医生。");
                    dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), OnlineActivity.class);
                            intent.putExtra("changeDoctor", true);
                            intent.putExtra("doctorId",doctorId);
                            intent.putExtra("doctorIsEnable", "N");
                            intent.putExtra("familyId", 1);
                            startActivityForResult(intent, 1021);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                }
                if (myDoctorData == null) break;
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The chat peer is identified by the doctor id as a string, in a one-to-one (C2C)
                // conversation.
                intent.putExtra("identify", String.valueOf(myDoctorData.getDoctorId()));
                intent.putExtra("type", TIMConversationType.C2C);
                intent.putExtra("isFamilyDoctor", true);
                // On return from chat (1018) onActivityResult still reloads the card.
                startActivityForResult(intent, 1018);
                break;
            case R.id.facechat_dialog_tv:
                // Reuses the single dialog built in onCreateView, setting its title, message and
                // button again on each tap.
                facechat_dialog.setSingleTitle("面谈说明", getResources().getColor(R.color.text_color_16), 0);
                facechat_dialog.setSingleMessage(getResources().getString(R.string.facechat_hint), 0);
                facechat_dialog.setPositiveSingleButton("我知道了", getActivity().getResources().getColor(R.color.text_color_27), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                facechat_dialog.show();
                break;
        }
    }
}
