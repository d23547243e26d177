/*
 * Lists the user's group accounts. onCreate wires the views and asks AccountPresenterImpl for the
 * list belonging to the stored userId; the presenter answers through the AccountView methods.
 * executeAccountList replaces the accounts field and rebuilds the adapter. A row tap reads that
 * same field by position to open AccountDetailActivity with the account's group id, name and code.
 * A login failure shows the message and hands off to MyApplication.relogin.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.Account;
import com.bralario.aihealth.presenter.account.AccountPresenterImpl;
import com.bralario.aihealth.viewInterface.account.AccountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户: the user's group accounts with their balances; a row opens that account's details.
 */
public class MyAccountActivity extends BaseActivity implements AccountView {
    private ListView listView;
    private TextView empty_tv;
    /**
     * Holds the last list the presenter delivered. Row positions index into it, so it has to stay
     * in the same order as the adapter rows.
     */
    private List<Account> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list_layout);
        ((TextView) findViewById(R.id.top_title)).setText("我的账户");
        listView = (ListView) findViewById(R.id.screen_list);
        empty_tv = (TextView) findViewById(R.id.screen_empty_tv);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto the list because executeAccountList builds exactly
                // one row per account.
                Account account = accounts.get(position);
                Intent intent = new Intent(MyAccountActivity.this, AccountDetailActivity.class);
                intent.putExtra("groupId", account.getGroupId());
                intent.putExtra("groupname", account.getGroupName());
                intent.putExtra("code", account.getCode());
                startActivity(intent);
            }
        });
        JSONObject params = new JSONObject();
        try {
            // A missing userId falls back to an empty string, which is still sent.
            params.put("customerId", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes out once per onCreate, and the list stays empty until
        // executeAccountList is called.
        new AccountPresenterImpl(this).getAccountList(params);
    }

    @Override
    public void executeAccountList(List<Account> list) {
        // The presenter's list is kept by reference, so a tap looks up the same objects that were
        // rendered.
        accounts = list;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Account account : list) {
            Map<String, String> row = new HashMap<>();
            row.put("title", account.getGroupName());
            // A balance of 12.5 shows as 账户余额：12.5元; the amount is concatenated exactly as
            // getCurrentAmount returns it.
            row.put("desc", "账户余额：" + account.getCurrentAmount() + "元");
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.screen_list_item_layout,
                new String[]{"title", "desc"}, new int[]{R.id.item_title_tv, R.id.item_desc_tv}));
        // An empty list shows the empty-state text beneath an empty list view.
        empty_tv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void executeAccount(Account account) {
    }

    @Override
    public void onFailure(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
        // The message is queued before relogin is started with this activity.
        MyApplication.relogin(this);
    }
}
