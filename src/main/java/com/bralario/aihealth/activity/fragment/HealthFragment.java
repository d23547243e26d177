/*
 * Shows the user's health-archive entry screen and sends each tap to the right next screen based
 * on the archive loaded for the stored user id. At creation the fragment asks the presenter for
 * the archive, and the result comes back through executeHealthArchInfo, which caches it and
 * records whether any family member exists. Every click is ignored until that data has arrived.
 * Without family members, the user is steered to the add-family screen, either directly or through
 * a confirm dialog. Request codes 1012, 1013 and 1014 tie the screens it launches to
 * onActivityResult, which forwards to the member list or re-queries the archive.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AddFamilerActivity;
import com.bralario.aihealth.activity.BasicHealthAddActivity;
import com.bralario.aihealth.activity.BasicHealthRecords;
import com.bralario.aihealth.activity.FamilyMemberListActivity;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenter;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenterImpl;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthFragment extends Fragment implements View.OnClickListener, HealthArchView {
    /**
     * Holds the "config" preferences whose userId value is sent as customerId.
     */
    private SharedPreferences sp;
    private FrameLayout basic_health_layout;
    private LinearLayout familer_layout;
    private Button healthrecord_add_btn, famlier_add_btn;
    private HealthArchPresenter presenter;
    /**
     * Stays null until the presenter first delivers data, and every click branch returns early
     * while it is null.
     */
    private HealthArch healthArchData;
    /**
     * One intent is reused for every add-family launch, and its familycode extra is overwritten
     * just before each start.
     */
    private Intent addFamilerIntent;
    /**
     * Set only in executeHealthArchInfo: it is true when the member list is non-null and
     * non-empty.
     */
    private boolean hasFamiler = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter and sp must both exist before configParams and queryHealthArchInfo run
        // below.
        presenter = new HealthArchPresenterImpl(this);
        sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        View view = inflater.inflate(R.layout.health_layout, container,false);
        basic_health_layout = (FrameLayout) view.findViewById(R.id.basic_health_layout);
        familer_layout = (LinearLayout) view.findViewById(R.id.familer_layout);
        healthrecord_add_btn = (Button) view.findViewById(R.id.healthrecord_add_btn);
        famlier_add_btn = (Button) view.findViewById(R.id.familer_add_btn);
        familer_layout.setOnClickListener(this);
        healthrecord_add_btn.setOnClickListener(this);
        basic_health_layout.setOnClickListener(this);
        famlier_add_btn.setOnClickListener(this);
        // The archive result reaches the fragment through executeHealthArchInfo, not as a return
        // value.
        presenter.queryHealthArchInfo(configParams());
        addFamilerIntent = new Intent(getActivity(), AddFamilerActivity.class);
        return view;
    }

    /**
     * A new VerticalDialog is built and assigned here each time a prompt is shown.
     */
    private VerticalDialog dialog;


    /**
     * Builds {"customerId": userId}, using an empty string when no userId is stored; a
     * JSONException is only printed, and the object is returned as far as it was built.
     */
    private JSONObject configParams() {
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basic_health_layout:
                //基础档案
                if (healthArchData == null) {
                    return;
                } else if (!hasFamiler) {
                    dialog = new VerticalDialog(getActivity());
                    dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                    dialog.setMessage("请先添加家人,再添加健康档案", 0);
                    dialog.setPositiveButton("确定", getResources().getColor(R.color.text_color_3), new DialogInterface
                        .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addFamilerIntent.putExtra("familycode", healthArchData.getFamilyCode());
                            startActivityForResult(addFamilerIntent, 1012);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", getResources().getColor(R.color.text_color_3), new DialogInterface
                        .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // With members present, the records screen gets the member list, family code,
                    // family id, doctor id, doctor flag and isadd false; returning with 1014
                    // re-queries the archive.
                    Intent intent = new Intent(getActivity(), BasicHealthRecords.class);
                    intent.putParcelableArrayListExtra("familymember", healthArchData.getMemberArrayList());
                    intent.putExtra("familycode", healthArchData.getFamilyCode());
                    intent.putExtra("familyId", healthArchData.getFamilyId());
                    intent.putExtra("doctorId", healthArchData.getDoctorId());
                    intent.putExtra("isadd", false);
                    intent.putExtra("isHaveDoctor", healthArchData.getIsHaveDoctor());
                    intent.putExtra("familyId", healthArchData.getFamilyId());
                    startActivityForResult(intent, 1014);
                }
                break;
            case R.id.familer_layout:
                //家人列表
                if (healthArchData == null) {
                    return;
                } else if (!hasFamiler) {
                    addFamilerIntent.putExtra("familycode", healthArchData.getFamilyCode());
                    startActivityForResult(addFamilerIntent, 1012);
                } else {
                    Intent i = new Intent(getActivity(), FamilyMemberListActivity.class);
                    i.putExtra("familycode", healthArchData.getFamilyCode());
                    // Returning from the member list with 1013 triggers a fresh archive query.
                    startActivityForResult(i, 1013);
                }
                break;
            case R.id.familer_add_btn:
                //添加家人
                if (healthArchData == null) {
                    return;
                } else {
                    addFamilerIntent.putExtra("familycode", healthArchData.getFamilyCode());
                    startActivityForResult(addFamilerIntent, 1012);
                }
                break;
            case R.id.healthrecord_add_btn:
                if (healthArchData == null) {
                    return;
                } else if (!hasFamiler) {
                    dialog = new VerticalDialog(getActivity());
                    dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                    dialog.setMessage("请先添加家人,再添加健康档案", 0);
                    dialog.setPositiveButton("确定", getResources().getColor(R.color.text_color_3), new DialogInterface
                        .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addFamilerIntent.putExtra("familycode", healthArchData.getFamilyCode());
                            startActivityForResult(addFamilerIntent, 1012);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", getResources().getColor(R.color.text_color_3), new DialogInterface
                        .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // The add screen gets the member list, the family code and type 0, and its
                    // 1014 return re-queries the archive.
                    Intent intent = new Intent(getActivity(), BasicHealthAddActivity.class);
                    intent.putParcelableArrayListExtra("familymember", healthArchData.getMemberArrayList());
                    intent.putExtra("familycode", healthArchData.getFamilyCode());
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 1014);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Both failure callbacks do nothing, so healthArchData keeps its previous value, or stays null
     * and clicks remain ignored.
     */
    @Override
    public void showFailMsg(String msg) {
    }

    @Override
    public void onLoginFailure(String msg) {
    }

    @Override
    public void executeHealthArchInfo(HealthArch healthArchData) {
        this.healthArchData = healthArchData;
        if (this.healthArchData.getMemberArrayList() == null || this.healthArchData.getMemberArrayList().size() == 0) {
            hasFamiler = false;
        } else {
            hasFamiler = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an add-family return that carries close=true moves on to the member list; that
        // list's 1013 return then reloads the archive.
        if (requestCode == 1012 && data != null && data.getBooleanExtra("close", false)) {
            Intent intent = new Intent(getActivity(), FamilyMemberListActivity.class);
            intent.putExtra("familycode", healthArchData.getFamilyCode());
            startActivityForResult(intent, 1013);
        } else if (requestCode == 1013 || requestCode == 1014) {
            presenter.queryHealthArchInfo(configParams());
        }
    }
}
