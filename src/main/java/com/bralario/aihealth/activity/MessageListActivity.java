/*
 * Shows the messages of one category in a list, built from a JSON array string passed in the
 * launching intent. onCreate parses that string into NotifyMessage items, then either binds them
 * through the inner MessageAdapter and asks the server to mark the category as looked at, or shows
 * an empty-state panel instead of the list. The category number from the intent is kept in an
 * activity field that the adapter reads for every row to choose the row icon, so it has to be set
 * before any row is drawn. The back button returns RESULT_OK, which the launching screen uses to
 * reload its counts.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.BaseListView;
import com.bralario.aihealth.javabean.NotifyMessage;
import com.bralario.aihealth.parser.NotifyMessageParser;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements ResultView {

    /**
     * Sends the mark-as-looked request; its reply comes back through executeResult, which does
     * nothing with it.
     */
    private ResultPresenter resultPresenter;

    private BaseListView message_listView;

    private View no_message_layout;
    private TextView nodata_tv;

    private ImageView back_btn;
    private TextView top_title;

    private JSONArray messageArray;

    /**
     * Starts as an empty list so that a failed parse still leaves a non-null, empty list and
     * onCreate takes the empty-state branch.
     */
    private List<NotifyMessage> messageList = new ArrayList<>();

    private MessageAdapter adapter;

    /**
     * Falls back to 0 when the extra is missing; no icon case in getView matches 0, so the row
     * icon then stays as the layout defines it.
     */
    private int appMessageType; //1.爱小心 2.群小秘书 3.理赔小助理 4.支付小精灵 5.健康小天使

    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter = new ResultPresenterImpl(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // The layout has to be set before initView, because initView looks up every view by id in
        // it.
        setContentView(R.layout.message_list_layout);

        initView();
        try {
            // When the caller has no data it sends an empty extra, which cannot be parsed as a
            // JSON array; the exception is caught, messageList keeps its empty value and the empty
            // panel is shown.
            messageArray = new JSONArray(getIntent().getStringExtra("messagelist"));
            messageList = new NotifyMessageParser().parseArray(messageArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Read after parsing but still before the adapter is attached, so every getView call sees
        // the final type.
        appMessageType = getIntent().getIntExtra("appMessageType",0);

        if (null != messageList && messageList.size() > 0) {
            adapter = new MessageAdapter(this, messageList);
            message_listView.setAdapter(adapter);
            // Request flag 4 with the category type and user id; it is only sent when there is at
            // least one message to mark.
            resultPresenter.getResult(4, UrlConfig.AIServiceUrl + "app/message/updateLooked", configParams());
        } else {
            no_message_layout.setVisibility(View.VISIBLE);
            nodata_tv.setText("暂无消息");
            message_listView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(getIntent().getStringExtra("title"));
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reloads on the request code alone, so finishing through the system
                // back key also triggers its refresh.
                setResult(RESULT_OK);
                finish();
            }
        });
        message_listView = (BaseListView) this.findViewById(R.id.message_listView);
        no_message_layout = this.findViewById(R.id.no_message_layout);
        // Looked up inside the empty panel rather than the whole window, since the text view
        // belongs to that included layout.
        nodata_tv = (TextView) no_message_layout.findViewById(R.id.nodata_tv);
    }

    private JSONObject configParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("messageTypeId", appMessageType);
            // User id comes from the "config" preferences; when none is stored an empty id is
            // sent.
            json.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void executeResult(JSONObject obj, int flag) {
    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    /**
     * Plain list adapter over the parsed messages; it holds the same list reference that onCreate
     * built and reads the outer activity's appMessageType when binding rows.
     */
    public class MessageAdapter extends BaseAdapter {
        private Context mContext;
        private List<NotifyMessage> messageList;

        public MessageAdapter(Context context, List<NotifyMessage> messageList) {
            mContext = context;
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
            // Uses the message's own id, so list item ids follow the server ids rather than
            // positions.
            return messageList.get(i).getId();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            NotifyMessage messageItem = messageList.get(position);

            ViewHolder holder = null;

            if (view == null) {
                // A new row is inflated only when the list has no recycled view to hand back; its
                // child views are found once and cached in a ViewHolder.
                view = LayoutInflater.from(mContext).inflate(R.layout.message_list_item_layout, null);
                holder = new ViewHolder();

                holder.content_tv = (TextView) view.findViewById(R.id.message_content_tv);
                holder.notice_time_tv = (TextView) view.findViewById(R.id.message_time_tv);
                holder.message_type_iv = (ImageView) view.findViewById(R.id.message_type_iv);

                // Storing the holder on the view lets a recycled row skip the findViewById calls.
                view.setTag(holder);

            } else {

                holder = (ViewHolder) view.getTag();

            }

            holder.content_tv.setText(messageItem.getContent());
            // Notice time is a timestamp turned into text including hours, minutes and seconds.
            holder.notice_time_tv.setText(StringUtil.stampToDateHMS(messageItem.getNoticetime()));

            // Icon is picked by the category type, the same for every row of this screen; types 1
            // to 5 map to the five category drawables.
            switch (appMessageType) {
                case 1:
                    holder.message_type_iv.setImageResource(R.drawable.lovecare_icon);
                    break;
                case 2:
                    holder.message_type_iv.setImageResource(R.drawable.groupsecret_icon);
                    break;
                case 3:
                    holder.message_type_iv.setImageResource(R.drawable.calimassitant_icon);
                    break;
                case 4:
                    holder.message_type_iv.setImageResource(R.drawable.payelf_icon);
                    break;
                case 5:
                    holder.message_type_iv.setImageResource(R.drawable.healthangel_icon);
                    break;
            }

            return view;
        }

        private class ViewHolder {
            TextView notice_time_tv;
            TextView content_tv;
            ImageView message_type_iv;
        }
    }

}
