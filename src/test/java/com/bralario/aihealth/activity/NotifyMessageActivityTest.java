/*
 * Robolectric tests for the notification message screen. Each test may seed the local "message"
 * SQLite table and stubs the message endpoint on the shared test backend. It then launches the
 * activity and waits for the asynchronous fetch to reach the UI. The checks cover which cached
 * rows are shown, that fetched rows follow them in the list and are written back to the database,
 * and that the empty-state layout replaces the list when nothing is cached or fetched.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.javabean.NotifyMessage;
import com.bralario.aihealth.provider.MessageSQLiteOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NotifyMessageActivityTest {
    private static final String PATH = "aiservice/app/message";
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        context = RuntimeEnvironment.getApplication();
        // The user id is written with commit() so it is already stored when the activity starts.
        // The first test expects it both as the customerId query parameter and as the filter on
        // cached rows.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("userId", "u1").commit();
    }

    /**
     * Each call opens a fresh helper on "MessageData.db" at version 1. The same file is used to
     * seed rows before launch and to read them back afterwards.
     */
    private SQLiteDatabase db() {
        return new MessageSQLiteOpenHelper(context, "MessageData.db", null, 1).getWritableDatabase();
    }

    /**
     * Inserts one cached message with a fixed notice time. The column order matters later: the
     * verifying query reads the id at index 0 and the content at index 2.
     */
    private void cache(int id, String customerId, String content) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("customerId", customerId);
        values.put("content", content);
        values.put("noticeTime", "1500000000000");
        db().insert("message", null, values);
    }


    @Test
    public void showsCachedMessagesOfTheUserThenStoresFetchedOnes() throws Exception {
        // The row for "u2" shows that the screen filters by user. Two items are expected: this
        // cached u1 row and the fetched id 7, while the u2 row is left out.
        cache(1, "u1", "旧消息");
        cache(2, "u2", "别人的消息");
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"appNoticeLogList\":[{\"id\":7,\"customerId\":\"u1\","
                + "\"content\":\"新消息\",\"noticeTime\":1500000000000}]}}");
        NotifyMessageActivity activity = Robolectric.buildActivity(NotifyMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.message_listView);
        // The fetch is asynchronous, so the test waits until an adapter is attached before
        // asserting.
        TestBackend.await(() -> list.getAdapter() != null);

        assertTrue(backend.last(PATH).query.contains("customerId=u1"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("旧消息", ((NotifyMessage) list.getAdapter().getItem(0)).getContent());
        assertEquals("新消息", ((NotifyMessage) list.getAdapter().getItem(1)).getContent());
        assertEquals(View.GONE, activity.findViewById(R.id.nomessage_layout).getVisibility());
        // Ordering by id puts the fetched row (id 7) after the cached row (id 1), so moveToLast
        // lands on the newly stored message.
        Cursor cursor = db().query("message", null, "customerId=?", new String[]{"u1"}, null, null, "id");
        assertEquals(2, cursor.getCount());
        cursor.moveToLast();
        assertEquals(7, cursor.getInt(0));
        assertEquals("新消息", cursor.getString(2));
        cursor.close();
    }

    @Test
    public void noCachedAndNoFetchedMessagesShowsTheEmptyState() throws Exception {
        // An empty appNoticeLogList with no cached rows drives the screen into its empty state.
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"appNoticeLogList\":[]}}");
        NotifyMessageActivity activity = Robolectric.buildActivity(NotifyMessageActivity.class).setup().get();
        View empty = activity.findViewById(R.id.nomessage_layout);
        // Waiting on the empty layout becoming visible ensures the fetch finished before the list
        // visibility is checked.
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.message_listView).getVisibility());
    }
}
