/*
 * Displays expenditure detail rows handed over as a serializable list under "zcmx". They are shown
 * in a ListView through BasicHealth_zcmx_Adapter, and a back button finishes the screen.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.BasicHealth_zcmx_Adapter;
import com.bralario.aihealth.javabean.BasicHealthDetail;

import java.util.ArrayList;

public class BasicHealthExpenditureDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Button bhd_jk_zcxq_back;
    private ListView bhd_zcmx_lv;
    private BasicHealth_zcmx_Adapter adapter;
    private ArrayList<BasicHealthDetail.DetailData.invoiceDetailListData> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_zcxq);
        // The cast assumes the extra is an ArrayList of these rows, and any other type throws
        // ClassCastException here. An absent extra replaces the empty default list with null,
        // which then goes to the adapter.
        datas = (ArrayList<BasicHealthDetail.DetailData.invoiceDetailListData>) getIntent().getSerializableExtra("zcmx");
        // initView must run first, because initData sets the adapter on the list view that it
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        adapter = new BasicHealth_zcmx_Adapter(this,datas);
        bhd_zcmx_lv.setAdapter(adapter);
    }

    private void initView() {
        bhd_jk_zcxq_back = (Button) findViewById(R.id.bhd_jk_zcxq_back);
        bhd_jk_zcxq_back.setOnClickListener(this);
        bhd_zcmx_lv = (ListView) findViewById(R.id.bhd_zcmx_lv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bhd_jk_zcxq_back:
                finish();
                break;
        }
    }
}
