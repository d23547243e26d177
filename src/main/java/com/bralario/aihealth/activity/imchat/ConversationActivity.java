package com.bralario.aihealth.activity.imchat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.model.imchat.MessageFactory;
import com.bralario.aihealth.model.imchat.NomalConversation;
import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息: the doctor's chats, each with its last message and unread count; a row opens the chat.
 * The list is read again whenever the screen comes back.
 */
public class ConversationActivity extends BaseActivity implements ConversationView {
    private final List<NomalConversation> conversations = new ArrayList<>();
    private ConversationPresenter presenter;
    private ListView listView;
    private TextView empty_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list_layout);
        ((TextView) findViewById(R.id.top_title)).setText("消息");
        empty_tv = (TextView) findViewById(R.id.screen_empty_tv);
        empty_tv.setText("暂无消息");
        listView = (ListView) findViewById(R.id.screen_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                conversations.get(position).navToDetail(ConversationActivity.this);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new ConversationPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getConversation();
    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        conversations.clear();
        for (TIMConversation conversation : conversationList) {
            final NomalConversation item = new NomalConversation(conversation);
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    if (!messages.isEmpty()) {
                        item.setLastImMessage(MessageFactory.getMessage(messages.get(0)));
                    }
                }
            });
            conversations.add(item);
        }
        refresh();
    }

    @Override
    public void updateMessage(TIMMessage message) {
        presenter.getConversation();
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
    }

    @Override
    public void updateFriendshipMessage() {
        refresh();
    }

    @Override
    public void removeConversation(String identify) {
        presenter.getConversation();
    }

    @Override
    public void refresh() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (NomalConversation conversation : conversations) {
            Map<String, String> row = new HashMap<>();
            long unread = conversation.getUnreadNum();
            row.put("title", conversation.getName() + (unread > 0 ? "  (" + unread + ")" : ""));
            row.put("desc", conversation.getLastMessageSummary());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.screen_list_item_layout,
                new String[]{"title", "desc"}, new int[]{R.id.item_title_tv, R.id.item_desc_tv}));
        empty_tv.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
