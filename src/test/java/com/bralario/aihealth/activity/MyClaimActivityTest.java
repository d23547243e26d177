/*
 * Tests MyClaimActivity under Robolectric against the stub backend from TestBackend. Each test
 * stores a user in the "config" preferences, queues a canned reply for the claim-list path, builds
 * the activity, and then polls until the adapter fills before it inspects bound rows, dialogs or
 * started intents. Replies are queued before open(), so they are in place for any request the
 * activity sends during setup. The backend records every request, so tests count requests before
 * an action to tell whether that action sent anything.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyClaimActivityTest {
    /**
     * The same path key registers the canned reply and looks up the last request sent to it.
     */
    private static final String LIST = "aiservice/register/customerid";
    /**
     * Two claims in rising createTime order. R1 is pending with case code P1, and R2 is filed with
     * an empty code. The first test expects R2 in row 0, so the list puts the later claim first,
     * and R2's empty code is what hides its case-number line.
     */
    private static final String ROWS = "{\"code\":\"100000\",\"data\":{\"list\":["
            + "{\"registerId\":\"R1\",\"code\":\"P1\",\"contractCode\":\"B1\",\"insuredPersonName\":\"张宝\",\"createTime\":\"1500000000000\",\"statusId\":\"1\",\"statusName\":\"待核验\"},"
            + "{\"registerId\":\"R2\",\"code\":\"\",\"contractCode\":\"B2\",\"insuredPersonName\":\"李宝\",\"createTime\":\"1600000000000\",\"statusId\":\"3\",\"statusName\":\"已立案\"}]}}";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * commit() writes synchronously, so the activity sees userId U7 and channelUserKey K7 as soon
     * as it reads them.
     */
    private void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "U7").putString("channelUserKey", "K7").commit();
    }

    /**
     * setup() takes the activity through create, start and resume, so views exist and the first
     * load has been started by the time it returns.
     */
    private MyClaimActivity open() {
        return Robolectric.buildActivity(MyClaimActivity.class).setup().get();
    }

    /**
     * PullToRefreshListView wraps a plain ListView, and the adapter and header count belong to
     * that inner view.
     */
    private ListView list(MyClaimActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lipeijilu)).getRefreshableView();
    }

    /** The claim row at a position (after the header), bound as the list binds it. */
    private View row(MyClaimActivity activity, int position) {
        ListView list = list(activity);
        ListAdapter adapter = list.getAdapter();
        // Header views come before the claims in adapter order. With one header, claim 0 is
        // adapter index 1. A null convertView forces a fresh bind.
        return adapter.getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void myClaimsListsNewestFirstAndOpensTheDetail() throws Exception {
        signIn();
        backend.reply(LIST, ROWS);
        MyClaimActivity activity = open();
        // The list loads asynchronously, so assertions wait until both claims are in the adapter.
        TestBackend.await(() -> activity.myLiPeiJiLuAdapter.getCount() == 2);
        // The stored userId is sent as customerId in the list request body.
        assertEquals("U7", new JSONObject(backend.last(LIST).body).getString("customerId"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Rl_lipeijilu).getVisibility());
        View newest = row(activity, 0);
        assertEquals("已立案", ((TextView) newest.findViewById(R.id.state)).getText().toString());
        // The row for R2 has an empty code, so its case-number container is GONE rather than
        // showing a bare prefix.
        assertEquals(View.GONE, newest.findViewById(R.id.peianhao).getVisibility());
        assertEquals("赔 案 号 ：P1", ((TextView) row(activity, 1).findViewById(R.id.peianhao_01)).getText().toString());
        // Clicking the row opens the detail for R2 in mode "0", the same mode the detail tests use
        // for a claim opened from this list.
        newest.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyClaimDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R2", detail.getStringExtra("registerId"));
        assertEquals("0", detail.getStringExtra("tiaozhuantype"));
    }

    @Test
    public void cancellingAPendingClaimPostsItsIdAndReloads() throws Exception {
        signIn();
        backend.reply(LIST, ROWS);
        backend.reply("aiservice/register/cancel", "{\"code\":\"100000\"}");
        MyClaimActivity activity = open();
        TestBackend.await(() -> activity.myLiPeiJiLuAdapter.getCount() == 2);
        // The request count is taken after the first load, so only requests caused by the cancel
        // are looked at later.
        int before = backend.requests().size();
        // Row 1 is R1, the pending claim. Its cancel button opens a confirm dialog, and the
        // positive button sends the cancel.
        row(activity, 1).findViewById(R.id.quxiao_01).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.vertial_positive).performClick();
        // A fresh list request after the count taken above shows that the list reloads once the
        // cancel succeeds.
        TestBackend.await(() -> backend.requests().subList(before, backend.requests().size()).stream()
                .anyMatch(r -> r.path.equals(LIST)));
        assertEquals("R1", new JSONObject(backend.last("aiservice/register/cancel").body).getString("registerId"));
    }

    @Test
    public void withoutSignInNothingLoadsAndApplyAsksToSignIn() throws Exception {
        // This test never calls signIn, so no user is stored when the activity opens.
        int before = backend.requests().size();
        MyClaimActivity activity = open();
        activity.findViewById(R.id.shenqinglipei).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An unchanged request count shows that nothing is loaded without a user.
        assertEquals(before, backend.requests().size());
        // After signing in, the same button leads to policy selection, so the sign-in check runs
        // at click time and not at creation.
        signIn();
        activity.findViewById(R.id.shenqinglipei).performClick();
        assertEquals(MyPolicyListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void busyAndUnknownCodesAreReported() throws Exception {
        signIn();
        // Code 100001 shows "网络忙请稍后". The second activity gets 300000, an unhandled code, which
        // shows "数据异常", leaves the adapter empty and starts nothing.
        backend.reply(LIST, "{\"code\":\"100001\"}");
        open();
        TestBackend.await(() -> "网络忙请稍后".equals(ShadowToast.getTextOfLatestToast()));
        backend.reply(LIST, "{\"code\":\"300000\"}");
        MyClaimActivity other = open();
        TestBackend.await(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, other.myLiPeiJiLuAdapter.getCount());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
