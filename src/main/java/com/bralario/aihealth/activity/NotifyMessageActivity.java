/*
 * Shows the signed-in user's notification messages by combining rows cached in the local SQLite
 * "message" table with a list fetched through the presenter. onCreate reads the user id from the
 * "config" preferences, loads that user's cached rows into dataList, then requests fresh messages.
 * The presenter answers through executeMessageList, which appends the new messages, attaches the
 * adapter and writes them to the table. The adapter holds the same dataList object, so list
 * changes appear after notifyDataSetChanged.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.NotifyMessage;
import com.bralario.aihealth.presenter.message.MessagePresenter;
import com.bralario.aihealth.presenter.message.MessagePresenterImpl;
import com.bralario.aihealth.provider.MessageManager;
import com.bralario.aihealth.provider.MessageSQLiteOpenHelper;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.message.MessageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyMessageActivity extends BaseActivity implements MessageView {


    private ImageView back_btn;
    private TextView top_title;
    private ListView messagelistView;

    private LinearLayout nomessage_layout;
    /**
     * Shared by reference with the adapter; cached rows come first and fetched rows are appended
     * after them.
     */
    private List<NotifyMessage> dataList = new ArrayList<NotifyMessage>();

    private MMessageAdapter adapter;
    private SharedPreferences sp;
    private MessagePresenter presenter;

    private MessageManager manager;
    private MessageSQLiteOpenHelper messageHelper;
    private SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        presenter = new MessagePresenterImpl(this);
        manager = new MessageManager();
        // Opens or creates MessageData.db at schema version 1; the writable handle is kept in db
        // for the startup query.
        messageHelper = new MessageSQLiteOpenHelper(this, "MessageData.db", null, 1);
        db = messageHelper.getWritableDatabase();
        setContentView(R.layout.message_layout);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("我的消息");
        messagelistView = (ListView) findViewById(R.id.message_listView);

        nomessage_layout = (LinearLayout) findViewById(R.id.nomessage_layout);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built here but is bound to the ListView only in executeMessageList, so
        // rows reach the list only once that callback runs with a non-empty result.
        adapter = new MMessageAdapter(NotifyMessageActivity.this, dataList);
        // Cached rows are read only when the table exists, filtered so that customerId equals the
        // stored userId.
        if (messageHelper.tabIsExist("message")) {
            Cursor cursor = db.query("message", null, "customerId" + "=?", new String[]{sp.getString("userId", "")}, null, null, null, null);
            while (cursor.moveToNext()) {
                // MessageManager maps each cursor row to a NotifyMessage, and rows are appended in
                // cursor order.
                NotifyMessage message = manager.convertData(cursor);
                dataList.add(message);
            }
            cursor.close();
        }

        // The fetch runs after the cache load, so server results land after the cached entries in
        // dataList.
        presenter.getNotifyMessageList(configParams());

    }

    /**
     * Builds the request body {"customerId": userId}; a JSONException is only printed and the
     * object is still returned.
     */
    JSONObject configParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Presenter callback with the fetched messages, and does nothing when the message table is
     * missing. If dataList is non-empty after the append, it refreshes and attaches the adapter,
     * inserts each fetched message as a row and shows the list; otherwise it shows the empty-state
     * layout. Example: 3 cached plus 2 fetched shows 5 rows and makes 2 inserts.
     */
    @Override
    public void executeMessageList(List<NotifyMessage> list) {
        SQLiteDatabase db = messageHelper.getWritableDatabase();
        if (messageHelper.tabIsExist("message")) {
            dataList.addAll(list);
            if (dataList.size() > 0) {
                adapter.notifyDataSetChanged();
                messagelistView.setAdapter(adapter);
                // Only the newly fetched items are inserted. With 3 cached and 0 fetched, this
                // loop is skipped but the 3 rows are still shown.
                for (int index = 0; index < list.size(); index++) {
                    db.insert("message", null, manager.insertData(list.get(index)));
                }
                nomessage_layout.setVisibility(View.GONE);
                messagelistView.setVisibility(View.VISIBLE);
            } else {
                nomessage_layout.setVisibility(View.VISIBLE);
                messagelistView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders each NotifyMessage as its content text plus a formatted notice time.
     */
    public class MMessageAdapter extends BaseAdapter {

        private Context mContext;
        private List<NotifyMessage> messageList;

        public MMessageAdapter(Context context, List<NotifyMessage> messageList) {
            this.mContext = context;
            this.messageList = messageList;

        }

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int i) {
            return messageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            NotifyMessage message = messageList.get(i);
            // A row is inflated only when no recycled view is offered; recycled views reuse the
            // ViewHolder kept in their tag and avoid repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item, null);
                holder = new ViewHolder();
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.notice_time_tv = (TextView) convertView.findViewById(R.id.notice_time_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.content_tv.setText(message.getContent());
            // The notice time is a timestamp that StringUtil.stampToDate turns into display text.
            holder.notice_time_tv.setText(StringUtil.stampToDate(message.getNoticetime()));
            return convertView;
        }

        private class ViewHolder {
            TextView content_tv;
            TextView notice_time_tv;

        }
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHelper.close();
    }


    @Override
    public void onLoginFailure(String message) {
        // Shows the server's message, then hands control to MyApplication.relogin.
        Toast.makeText(NotifyMessageActivity.this, message, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(NotifyMessageActivity.this);
    }

    @Override
    public void showFailMsg() {

    }
}
