/*
 * Tests the message screens. MessageSortActivity loads category summaries with the user id in the
 * query, shows counts and the latest content, and opens MessageListActivity for a category.
 * MessageListActivity shows the messages passed in its intent as a JSON string and reports them
 * looked. LOVE is one such JSON array, used both as the sort reply's love-care list and as the
 * list screen's extra.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageSortActivityTest {
    private static final String SORT = "aiservice/app/message/sortList";
    private static final String LOOKED = "aiservice/app/message/updateLooked";
    private static final String LOVE = "[{\"id\":1,\"content\":\"爱心提醒\",\"noticeTime\":1500000000000}]";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Stored before each build so both screens send it as customerId.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sortShowsEachCategoryAndOpensItsList() throws Exception {
        backend.reply(SORT, "{\"code\":\"100000\",\"data\":{\"appSortList\":[{\"loveCareMessageCount\":12,"
                + "\"loveCareMessageList\":" + LOVE + ",\"groupSecretMessageCount\":3,\"groupSecretMessageList\":"
                + "[{\"id\":2,\"content\":\"群消息\",\"noticeTime\":1500000000000}]}]}}");
        MessageSortActivity activity = Robolectric.buildActivity(MessageSortActivity.class).setup().get();
        // Waits on the content text, since the sort reply arrives asynchronously.
        TestBackend.await(() -> "爱心提醒".equals(text(activity, R.id.lovercare_content_tv)));
        // The sort request carries the user id in its query string, not its body.
        assertTrue(backend.last(SORT).query.contains("customerId=u1"));
        // A count of 12 is shown as "9+", while 3 is shown as it is.
        assertEquals("9+", text(activity, R.id.lovecare_count));
        assertEquals("3", text(activity, R.id.groupsecret_count));
        assertEquals("群消息", text(activity, R.id.groupsecret_content_tv));

        activity.findViewById(R.id.lovecare_relativelayout).performClick();
        // The category opens for a result, with its type, a title and its messages re-serialized
        // as a JSON string holding the one love-care message.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("appMessageType", 0));
        assertEquals("爱小心", started.intent.getStringExtra("title"));
        assertEquals(1, new JSONArray(started.intent.getStringExtra("messagelist")).length());
    }

    @Test
    public void listShowsTheMessagesAndMarksThemLooked() throws Exception {
        backend.reply(LOOKED, "{\"code\":\"100000\",\"data\":{}}");
        Intent intent = new Intent().putExtra("messagelist", LOVE).putExtra("appMessageType", 1).putExtra("title", "爱小心");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        // The list screen sends the looked request on its own at start, with messageTypeId equal
        // to the appMessageType extra.
        TestBackend.await(() -> backend.last(LOOKED) != null);
        JSONObject body = new JSONObject(backend.last(LOOKED).body);
        assertEquals(1, body.getInt("messageTypeId"));
        assertEquals("u1", body.getString("customerId"));
        assertEquals("爱小心", text(activity, R.id.top_title));
        ListView list = activity.findViewById(R.id.message_listView);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void emptyListSaysNoMessagesAndSendsNothing() throws Exception {
        int before = backend.requests().size();
        // An empty messagelist string shows the no-message layout, and the unchanged request count
        // below proves nothing is reported looked.
        Intent intent = new Intent().putExtra("messagelist", "").putExtra("appMessageType", 2);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message_layout).getVisibility());
        assertEquals("暂无消息", text(activity, R.id.nodata_tv));
        assertEquals(before, backend.requests().size());
    }
}
