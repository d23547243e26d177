/*
 * Drives the account detail screen under Robolectric against a stub backend that answers the
 * accountId path with canned JSON. Each test starts the activity with group and policy extras and
 * a stored userId, then checks the request body and the rendered views.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {
    /**
     * Key under which the stub backend stores the canned reply and records each request the screen
     * sends for the account detail.
     */
    private static final String PATH = "aiservice/account/accountId";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The screen reads the customer id from the "config" preferences, so it is written before
        // the activity is built; commit rather than apply makes it visible at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
    }

    private AccountDetailActivity start() {
        // Each extra surfaces in the assertions below: groupId in the request body, groupname in
        // the title view and code after the policy number label.
        Intent intent = new Intent().putExtra("groupId", "g1").putExtra("groupname", "一组").putExtra("code", "P1");
        return Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
    }

    private static String text(AccountDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndItsTradeNotes() throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"totalAmount\":500,\"limitAmount\":1000,"
                + "\"increaseList\":[{\"memberName\":\"张三\",\"amount\":100,\"occurDate\":1500000000000}],"
                + "\"claimList\":[{\"memberName\":\"李四\",\"amount\":50,\"occurDate\":1500000000000,\"registerId\":8}]}}");
        AccountDetailActivity activity = start();
        // The reply arrives asynchronously, so the test waits for a view to be filled before it
        // reads the recorded request or the other views.
        TestBackend.await(() -> text(activity, R.id.groupname_tv).equals("一组"));
        JSONObject body = new JSONObject(backend.last(PATH).body);
        assertEquals("u1", body.getString("customerId"));
        assertEquals("g1", body.getString("groupId"));
        // Shows how the amounts are formatted: totalAmount 500 and limitAmount 1000 are rendered
        // as doubles, giving "500.0元" and "上限1000.0元".
        assertEquals("500.0元(上限1000.0元)", text(activity, R.id.amount_number));
        assertEquals("保单号：P1", text(activity, R.id.policycode_tv));
        ListView notes = activity.findViewById(R.id.tradenote_listView);
        // The one increase entry and the one claim entry end up in the same list, so the adapter
        // holds two rows.
        assertEquals(2, notes.getAdapter().getCount());
    }

    @Test
    public void noNotesHidesTheList() throws Exception {
        // Neither increaseList nor claimList is present, which is the case that must hide the
        // notes list rather than show an empty one.
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"totalAmount\":0,\"limitAmount\":1000}}");
        AccountDetailActivity activity = start();
        View notes = activity.findViewById(R.id.tradenote_listView);
        TestBackend.await(() -> notes.getVisibility() == View.GONE);
    }
}
