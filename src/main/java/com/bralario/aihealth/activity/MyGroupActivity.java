/*
 * Lists the user's groups through GroupPresenterImpl, which answers through addGroupList.
 * queryGroups builds the request from the stored userId. It runs at creation and again whenever a
 * detail screen finishes with result code 1009. addGroupList replaces the groups field and
 * rebuilds the adapter. A row tap opens GroupDetailActivity for the group at that position and
 * waits for its result; a login failure goes to MyApplication.relogin.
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
import com.bralario.aihealth.javabean.Group;
import com.bralario.aihealth.presenter.group.GroupPresenter;
import com.bralario.aihealth.presenter.group.GroupPresenterImpl;
import com.bralario.aihealth.viewInterface.group.GroupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的组队: the groups the user belongs to; a row opens the group's detail, which reports 1009
 * after a rename, and the list is then loaded again.
 */
public class MyGroupActivity extends BaseActivity implements GroupView {
    private ListView listView;
    private TextView empty_tv;
    /**
     * Kept in step with the rows: each group adds exactly one row, so a tap's position indexes
     * here.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * Created once in onCreate and reused by every queryGroups call, including reloads.
     */
    private GroupPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list_layout);
        ((TextView) findViewById(R.id.top_title)).setText("我的组队");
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
                Group group = groups.get(position);
                Intent intent = new Intent(MyGroupActivity.this, GroupDetailActivity.class);
                intent.putExtra("groupId", group.getGroupId());
                intent.putExtra("groupname", group.getGroupName());
                intent.putExtra("applicantId", group.getApplicantionId());
                intent.putExtra("insuredId", group.getInsureId());
                // The invite code is sent under two keys, invitationCode and invitecode, both
                // carrying the same value.
                intent.putExtra("invitationCode", group.getInviteCode());
                intent.putExtra("invitecode", group.getInviteCode());
                // The request code is not checked on return; only a result code of 1009 triggers a
                // reload.
                startActivityForResult(intent, 1009);
            }
        });
        presenter = new GroupPresenterImpl(this);
        queryGroups();
    }

    private void queryGroups() {
        JSONObject params = new JSONObject();
        try {
            // A missing userId falls back to an empty string, which is still sent.
            params.put("customerId", getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.queryGroupList(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not examined, so any child that finishes with result 1009 reloads the
        // list; data may be null and is not read.
        if (resultCode == 1009) {
            queryGroups();
        }
    }

    @Override
    public void addGroupList(List<Group> list) {
        // Replacing the field means taps after a reload follow the refreshed order.
        groups = list;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Group group : list) {
            Map<String, String> row = new HashMap<>();
            row.put("title", group.getGroupName());
            // For a group with invite code X7 the row reads 邀请码：X7; a null code reads 邀请码：null.
            row.put("desc", "邀请码：" + group.getInviteCode());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.screen_list_item_layout,
                new String[]{"title", "desc"}, new int[]{R.id.item_title_tv, R.id.item_desc_tv}));
        // Toggled on every load, so a reload that comes back empty shows the empty text again.
        empty_tv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void executeGroup(Group group, int componentResult) {
    }

    @Override
    public void showFailMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The message is queued before relogin is started.
        MyApplication.relogin(this);
    }
}
