/*
 * Shows the help questions the user has posted. onCreate binds a MyHelpAdapter to beanList and
 * asks FindHelpPresenterImpl for the first page. showMyHelpInfo then refills that same list in
 * place and refreshes the view. Failures toast the message, and a login failure also starts
 * relogin.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyHelpAdapter;
import com.bralario.aihealth.javabean.BigKaQuestionBean;
import com.bralario.aihealth.javabean.MyHelpBean;
import com.bralario.aihealth.presenter.FromHelp.FindHelpPresenterImpl;
import com.bralario.aihealth.viewInterface.FromHelp.FindHelpView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的求助: the help questions the user posted in the able circle.
 */
public class MyHelpActivity extends BaseActivity implements FindHelpView {
    /**
     * The adapter holds this same list object. It must be changed in place and never reassigned,
     * or the adapter would keep showing the old contents.
     */
    private List<MyHelpBean> beanList = new ArrayList<>();
    private MyHelpAdapter adapter;
    private TextView empty_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list_layout);
        ((TextView) findViewById(R.id.top_title)).setText("我的求助");
        empty_tv = (TextView) findViewById(R.id.screen_empty_tv);
        // The empty-state wording is set before loading; whether it shows is decided only when
        // data arrives.
        empty_tv.setText("暂无求助");
        adapter = new MyHelpAdapter(this, beanList);
        ((ListView) findViewById(R.id.screen_list)).setAdapter(adapter);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
            // A single request: page 1 with up to 100 entries. Posts beyond the first 100 are not
            // fetched.
            params.put("currentPage", 1);
            params.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new FindHelpPresenterImpl(this).myHelpList(params);
    }

    @Override
    public void showMyHelpInfo(List<MyHelpBean> data) {
        // clear followed by addAll keeps the adapter's reference valid. notifyDataSetChanged has
        // to follow for the ListView to redraw.
        beanList.clear();
        beanList.addAll(data);
        adapter.notifyDataSetChanged();
        empty_tv.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showQuestInfo(List<BigKaQuestionBean> data) {
    }

    @Override
    public void onLoginFailure(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
        // The message is queued before relogin is started.
        MyApplication.relogin(this);
    }

    @Override
    public void showLoadFailMsg(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }
}
