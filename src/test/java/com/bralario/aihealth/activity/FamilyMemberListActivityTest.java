/*
 * Tests the family member list against a stubbed backend. setUp stores the user id and channel
 * key, queues a two-member list reply and an empty overview reply, builds the activity, and waits
 * until the adapter holds both rows. Tests then render rows straight from the adapter and click
 * inside them or on the add button. Before any action that reloads, they re-queue the list reply,
 * so the new row count shows the reload happened.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.health.MedicalRecordsActivity;
import com.bralario.aihealth.common.UrlConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberListActivityTest {
    private static final String LIST = "ehr/ehr/myfamily/list";
    private static final String DELETE = "ehr/ehr/familymember/delete";
    private static final String MEMBERS = "{\"code\":\"100000\",\"data\":{\"familyMembersList\":["
            + "{\"id\":5,\"name\":\"张三\",\"age\":30,\"gender\":\"男\",\"appointTimes\":2,\"avatar\":null,\"canDelete\":true},"
            + "{\"id\":6,\"name\":\"李四\",\"age\":null,\"gender\":\"女\",\"appointTimes\":0,\"avatar\":null,\"canDelete\":false}]}}";
    private BackendServer backend;
    private FamilyMemberListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putString("channelUserKey", "k1").commit();
        backend.reply(LIST, MEMBERS);
        backend.reply("ehr/ehr/overview", "{\"code\":\"100000\",\"data\":{}}");
        activity = Robolectric.buildActivity(FamilyMemberListActivity.class).setup().get();
        list = activity.findViewById(R.id.familer_lv_list);
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
    }

    private View row(int position) {
        // Passing a null convertView makes the adapter build a fresh row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersMembers() throws Exception {
        assertEquals("u1", new JSONObject(backend.last(LIST).body).getString("customerId"));
        View first = row(0);
        // The spacing between parts is part of the expected text. With a null age, the age part
        // and its spacing drop out, as the second row shows.
        assertEquals("张三     30岁       男", text(first, R.id.relation_des_tv));
        assertEquals("2次就诊", text(first, R.id.appoint_count_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.remove_btn).getVisibility());
        View second = row(1);
        assertEquals("李四       女", text(second, R.id.relation_des_tv));
        assertEquals(View.GONE, second.findViewById(R.id.remove_btn).getVisibility());
    }

    @Test
    public void deleteAsksFirstThenSendsAndReloads() throws Exception {
        backend.reply(DELETE, "{\"code\":\"100000\",\"data\":{\"deleteStatus\":true}}");
        // Queued before the click, so the reload after a successful delete returns only the
        // remaining member.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"familyMembersList\":[" 
                + "{\"id\":6,\"name\":\"李四\",\"gender\":\"女\",\"appointTimes\":0,\"canDelete\":false}]}}");
        row(0).findViewById(R.id.remove_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // vertial_negative is the dialog button that confirms the delete here. The count dropping
        // to one shows the list was reloaded.
        dialog.findViewById(R.id.vertial_negative).performClick();
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        // memberId is sent as a string even though the member id is a number.
        assertEquals("5", new JSONObject(backend.last(DELETE).body).getString("memberId"));
    }

    @Test
    public void addOpensTheClinicPageAndReloadsWhenItCloses() throws Exception {
        activity.findViewById(R.id.add_member_iv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MedicalRecordsActivity.class.getName(), started.intent.getComponent().getClassName());
        // The page is started for result under request code 1012, and the result below is
        // delivered against that started intent.
        assertEquals(1012, started.requestCode);
        assertEquals(UrlConfig.cloudclinic_adduser + "?token=k1&customerId=u1", started.intent.getStringExtra("url"));

        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"familyMembersList\":null}}");
        // A result with close true triggers the reload, and a null familyMembersList then empties
        // the list to zero rows.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("close", true));
        TestBackend.await(() -> list.getAdapter().getCount() == 0);
    }
}
