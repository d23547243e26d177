/*
 * Lists one visit's prescriptions in the shared list layout. onCreate builds the query from
 * namespace and serialNo and hands it to the presenter. The success callback refills the list
 * handed to the adapter from the reply's data array, then shows or hides the empty label. The list
 * is cleared and refilled in place before notifyDataSetChanged, rather than being replaced with a
 * new one.
 */
package com.bralario.aihealth.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.PrescriptionQueryAdapter;
import com.bralario.aihealth.javabean.PrescriptionQueryBean;
import com.bralario.aihealth.presenter.medicalrecords.PrescriptionQueryPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.medicalrecords.PrescriptionQueryView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方查询: the prescriptions of one visit (namespace and serialNo extras), like the report query;
 * a row opens the prescription's details.
 */
public class PrescriptionQueryActivity extends BaseActivity implements PrescriptionQueryView {
    /**
     * The list given to the adapter in onCreate. onSuccessPrescriptionQuery clears and refills
     * this same object.
     */
    private ArrayList<PrescriptionQueryBean.HisPrescriptionResponse> datas = new ArrayList<>();
    private PrescriptionQueryAdapter adapter;
    private TextView empty_tv;
    private ToastUtils mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list_layout);
        mToast = new ToastUtils(this);
        ((TextView) findViewById(R.id.top_title)).setText("处方查询");
        empty_tv = (TextView) findViewById(R.id.screen_empty_tv);
        empty_tv.setText("暂无处方");
        adapter = new PrescriptionQueryAdapter(this, datas);
        ((ListView) findViewById(R.id.screen_list)).setAdapter(adapter);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        JSONObject object = new JSONObject();
        try {
            object.put("namespace", getIntent().getStringExtra("namespace"));
            object.put("serialNo", getIntent().getStringExtra("serialNo"));
            // type defaults to 0, so customerId is included unless a nonzero type was passed.
            if (getIntent().getIntExtra("type", 0) == 0) {
                object.put("customerId", getIntent().getStringExtra("customerId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PrescriptionQueryPresenterImpl(this, this).GetPrescriptionQuery(object);
    }

    @Override
    public void onSuccessPrescriptionQuery(String data) {
        // Cleared first, so a repeated callback does not append the same rows twice.
        datas.clear();
        try {
            JSONArray array = new JSONObject(data).optJSONArray("data");
            // A missing or non-array data field gives null and an empty list. An element that is
            // not an object throws JSONException, which ends the loop and keeps the rows parsed so
            // far.
            for (int i = 0; array != null && i < array.length(); i++) {
                datas.add(new Gson().fromJson(array.getJSONObject(i).toString(), PrescriptionQueryBean.HisPrescriptionResponse.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // The empty label shows only when nothing was parsed, which includes an empty array or an
        // unparsable reply.
        empty_tv.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailurePrescriptionQuery(String msg) {
        mToast.settext("" + msg);
        // Rows already shown stay, and the empty label is shown as well.
        empty_tv.setVisibility(View.VISIBLE);
    }
}
