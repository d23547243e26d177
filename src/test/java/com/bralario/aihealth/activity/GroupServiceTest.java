/*
 * Robolectric tests for a group's post track, the member's group list, the insurance menu and the
 * health service entry screen. Each test sets the backend reply for a path, opens the activity and
 * checks the request body together with the resulting views or started activities. setUp clears
 * the "config" preferences, so nothing carries over from other tests, and stores user id "u7",
 * which the tests expect to find as customerId in the requests. Paging and empty states are
 * exercised with a synthetic pull-up gesture and with empty lists.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.personalcomprehensivepay.PersonalMyOrderActivity;
import com.bralario.aihealth.activity.vipcenter.VipCenterActivity;
import com.bralario.aihealth.javabean.FamilyMember;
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

/** A group's track, the member's groups, the insurance menu and the service entry screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupServiceTest {
    /**
     * Backend paths used by more than one test, so each reply and each lookup of a sent body uses
     * the same string.
     */
    private static final String TRACK = "able/track/list";
    private static final String GROUPS = "able/post/ibang/group/list";
    private static final String OVERVIEW = "ehr/ehr/overview";
    private static final String SERVICE = "ehr/ehr/myService";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // clear() drops keys left by any earlier test before the user id is written.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "u7").commit();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Removes the next started intent from the queue and returns its class name. It throws
     * NullPointerException if nothing was started.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Wraps comma-separated post objects in the nested trackInfoList.list shape. An empty string
     * gives an empty page.
     */
    private static String track(String content) {
        return "{\"code\":\"100000\",\"data\":{\"trackInfoList\":{\"list\":[" + content + "]}}}";
    }

    /**
     * All three events share one timestamp. The finger goes down at y 600 and moves up to y 100, a
     * 500-pixel upward drag, which is expected to trigger the list's load-more.
     */
    private static void pullUp(PullToRefreshListView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void groupTrackLoadsTheGroupsPostsAndPagesOn() throws Exception {
        backend.reply(TRACK, track("{\"groupId\":\"g1\",\"displayName\":\"李四\",\"postCreateTime\":\"1500000000000\","
                + "\"content\":\"今天跑步五公里\",\"isGiant\":\"N\",\"postId\":\"p1\"}"));
        GroupDynamicChildActivity a = open(GroupDynamicChildActivity.class, new Intent().putExtra("groupId", "g1"));
        PullToRefreshListView view = a.findViewById(R.id.bhr_lv);
        ListView list = view.getRefreshableView();
        // The refreshable list's adapter also counts header and footer views, so these are
        // subtracted to get the number of posts.
        TestBackend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        JSONObject sent = new JSONObject(backend.last(TRACK).body);
        assertEquals("u7", sent.getString("customerId"));
        assertEquals("g1", sent.getString("groupId"));
        // The first load asks for page 1 with 10 items per page.
        assertEquals(1, sent.getInt("currentPage"));
        assertEquals(10, sent.getInt("pageSize"));
        // Post rows start after the header views, so the first post sits at the header count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("今天跑步五公里", text(row, R.id.content_tv));
        // An empty second page should produce the no-more-data toast. The list itself should stay
        // visible.
        backend.reply(TRACK, track(""));
        pullUp(view);
        TestBackend.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, new JSONObject(backend.last(TRACK).body).getInt("currentPage"));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void groupTrackWithoutPostsSaysSo() throws Exception {
        // Data without trackInfoList is treated as no posts, so the placeholder shows and the list
        // is hidden.
        backend.reply(TRACK, "{\"code\":\"100000\",\"data\":{}}");
        GroupDynamicChildActivity a = open(GroupDynamicChildActivity.class, new Intent().putExtra("groupId", "g1"));
        View empty = a.findViewById(R.id.no_message_layout);
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(empty, R.id.nodata_tv));
        assertEquals(View.GONE, a.findViewById(R.id.bhr_lv).getVisibility());
    }

    @Test
    public void myGroupsListEachGroupUnderItsName() throws Exception {
        // Two groups with 2 and 1 members give 5 rows: each group is a name row followed by its
        // member rows. The group names are at positions 0 and 3.
        backend.reply(GROUPS, "{\"code\":\"100000\",\"data\":{\"sameGroupPostBoList\":["
                + "{\"groupName\":\"跑步团\",\"memberPostBoList\":[{\"customerId\":\"c1\",\"displayName\":\"甲\",\"content\":\"打卡\"},"
                + "{\"customerId\":\"c2\",\"displayName\":\"乙\",\"content\":\"打卡\"}]},"
                + "{\"groupName\":\"减重团\",\"memberPostBoList\":[{\"customerId\":\"c3\",\"displayName\":\"丙\",\"content\":\"打卡\"}]}]}}");
        IGroupActivity a = open(IGroupActivity.class, new Intent());
        ListView list = a.findViewById(R.id.listview);
        TestBackend.await(() -> list.getAdapter().getCount() == 5);
        assertEquals("u7", new JSONObject(backend.last(GROUPS).body).getString("customerId"));
        assertEquals("跑步团", text(list.getAdapter().getView(0, null, list), R.id.group_name));
        assertEquals("减重团", text(list.getAdapter().getView(3, null, list), R.id.group_name));
        assertEquals(View.GONE, a.findViewById(R.id.no_message_layout).getVisibility());
    }

    @Test
    public void myGroupsEmptyShowsThePlaceholderWhichAsksAgain() throws Exception {
        // An empty list should show the placeholder and a toast. Tapping the placeholder should
        // send the same group request again.
        backend.reply(GROUPS, "{\"code\":\"100000\",\"data\":{\"sameGroupPostBoList\":[]}}");
        IGroupActivity a = open(IGroupActivity.class, new Intent());
        View empty = a.findViewById(R.id.no_message_layout);
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("这里什么也没有发生哦！", text(empty, R.id.nodata_tv));
        assertEquals("暂无新数据", ShadowToast.getTextOfLatestToast());
        int before = backend.requests().size();
        empty.performClick();
        TestBackend.await(() -> backend.requests().size() > before);
        // The request at the old count is the first one sent after the tap.
        assertEquals(GROUPS, backend.requests().get(before).path);
    }

    @Test
    public void groupPostsAreAskedOfThePostList() throws Exception {
        IGroupActivity a = open(IGroupActivity.class, new Intent());
        // Calls the presenter directly, without going through the UI, to check which path the
        // child-data request uses and that the groupId is passed on.
        a.iGroupPresenter.GetChildData(new JSONObject().put("groupId", "g1"));
        TestBackend.settle();
        assertEquals("g1", new JSONObject(backend.last("able/post/ibang/list").body).getString("groupId"));
    }

    @Test
    public void insuranceMenuOpensEachScreen() throws Exception {
        // Each menu row should start its own screen. started() takes one intent from the queue
        // each time, so every check sees only the latest click.
        MyTxbActivity a = open(MyTxbActivity.class, new Intent());
        assertEquals("我的保险", text(a.getWindow().getDecorView(), R.id.top_title));
        a.findViewById(R.id.group_layout).performClick();
        assertEquals(MyGroupActivity.class.getName(), started(a));
        a.findViewById(R.id.account_layout).performClick();
        assertEquals(MyAccountActivity.class.getName(), started(a));
        a.findViewById(R.id.lipei_layout).performClick();
        assertEquals(MyClaimActivity.class.getName(), started(a));
        a.findViewById(R.id.baodan_layout).performClick();
        assertEquals(MyPolicyActivity.class.getName(), started(a));
        a.findViewById(R.id.dingdan_layout).performClick();
        assertEquals(PersonalMyOrderActivity.class.getName(), started(a));
    }

    /** The service screen once the archive (members given as JSON) and the report count have arrived. */
    private MyServiceActivity openService(String members, int familyId) throws Exception {
        // The overview reply is built from the given members and familyId. Its healthReportTimes
        // is 0, while the myService reply below reports 3.
        backend.reply(OVERVIEW, "{\"code\":\"100000\",\"data\":{\"familyId\":" + familyId + ",\"familyCode\":\"F8\","
                + "\"doctorId\":31,\"doctorName\":\"王医生\",\"healthReportTimes\":0,\"isHaveDoctor\":\"Y\","
                + "\"doctorIsEnable\":\"Y\",\"familyMembersList\":" + members + "}}");
        backend.reply(SERVICE, "{\"code\":\"100000\",\"data\":{\"healthReportTimes\":3}}");
        MyServiceActivity a = open(MyServiceActivity.class, new Intent());
        // Both calls go out when the screen opens. The test waits until both have been received,
        // then lets their replies be handled.
        TestBackend.await(() -> backend.last(OVERVIEW) != null && backend.last(SERVICE) != null);
        TestBackend.settle();
        return a;
    }

    @Test
    public void serviceScreenOpensRecordsConsultingAndOffersMembershipWhenNoReadingsLeft() throws Exception {
        // The first member has an empty policyCode and the second has "P6". The records screen is
        // expected to receive "P6".
        MyServiceActivity a = openService("[{\"id\":5,\"name\":\"王芳\",\"policyCode\":\"\"},"
                + "{\"id\":6,\"name\":\"王强\",\"policyCode\":\"P6\"}]", 8);
        assertEquals("u7", new JSONObject(backend.last(OVERVIEW).body).getString("customerId"));
        assertEquals("u7", new JSONObject(backend.last(SERVICE).body).getString("customerId"));
        // The remaining count shown comes from the myService reply (3), not from the overview's 0.
        assertEquals("剩余3次", text(a.getWindow().getDecorView(), R.id.tijian_count));
        a.findViewById(R.id.healthrecord_relativelayout).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(BasicHealthRecords.class.getName(), records.getComponent().getClassName());
        assertEquals(2, records.<FamilyMember>getParcelableArrayListExtra("familymember").size());
        assertEquals("P6", records.getStringExtra("policyCode"));
        assertEquals(8, records.getIntExtra("familyId", 0));
        a.findViewById(R.id.ask_relativelayout).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), ask.getComponent().getClassName());
        // doctorId arrives as the number 31 and is expected to be passed on as the string "31".
        assertEquals("31", ask.getStringExtra("doctorId"));
        // Opening the report-reading entry shows a dialog, and its negative button is expected to
        // lead to the membership centre.
        a.findViewById(R.id.jiedu_relativelayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vertial_negative).performClick();
        assertEquals(VipCenterActivity.class.getName(), started(a));
    }

    @Test
    public void serviceScreenWithoutMembersAsksToAddOneFirst() throws Exception {
        // With no members and familyId 0, consulting is refused with a toast, and the records
        // entry offers to add a member first.
        MyServiceActivity a = openService("[]", 0);
        a.findViewById(R.id.ask_relativelayout).performClick();
        assertEquals("为了更好地为您服务，请您先建立健康档案", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.healthrecord_relativelayout).performClick();
        // The positive button should open the add-member screen with the family code from the
        // overview and type 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.vertial_positive).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddFamilerActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("F8", add.getStringExtra("familycode"));
        assertEquals(1, add.getIntExtra("type", 0));
    }
}
