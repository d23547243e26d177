/*
 * Drives the health-record screens under Robolectric against a stubbed backend: each test queues a
 * reply for a request path, starts the activity with the extras it reads, waits for the
 * asynchronous reply to reach the views, then checks the request body sent and what the screen
 * shows or starts next. setUp stores a user id in the "config" preferences before any activity
 * starts, and the list test expects that id back as customerId. The tests cover the record list, a
 * row's menu, the empty-list reload, the record detail, the report's copy-link toast and the basic
 * health form.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.utils.BasicMap;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Health records: a member's record list, a record's detail, and the basic health form. */
@RunWith(RobolectricTestRunner.class)
public class BasicHealthRecordsTest {
    /**
     * Path of the record-list request; the same key is used to stub its reply and to look up the
     * request that was sent.
     */
    private static final String LIST = "ehr/ehr/ehi/list";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // commit writes synchronously, so the id is in place before any test starts an activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u9").commit();
    }

    /**
     * setup() runs create, start, resume and visible, so the views exist and any loading begun in
     * those callbacks is under way before the test touches them.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the list for a single family member with id 21; the list test expects 21 back as
     * familyMemberId and the member's name in the header.
     */
    private BasicHealthRecords openRecords() {
        FamilyMember member = new FamilyMember();
        member.setMemberId(21);
        member.setName("王芳");
        member.setGender("2");
        ArrayList<FamilyMember> members = new ArrayList<>();
        members.add(member);
        return start(BasicHealthRecords.class, new Intent(RuntimeEnvironment.getApplication(), BasicHealthRecords.class)
                .putParcelableArrayListExtra("familymember", members).putExtra("isadd", false));
    }

    @Test
    public void recordListLoadsTheMembersRecordsAndOpensOne() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"ehrHealthItemListBO\":{\"list\":["
                + "{\"id\":55,\"createTypeId\":1,\"diagnosisName\":\"感冒\",\"hospitalName\":\"第一医院\",\"medicalTypeId\":\"1\"}]}}}");
        BasicHealthRecords activity = openRecords();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.bhr_lv)).getRefreshableView();
        // The inner list's adapter counts header and footer views, so a non-zero count alone does
        // not mean a record has arrived; the wait needs more rows than those two counts together.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount());
        JSONObject body = new JSONObject(backend.last(LIST).body);
        assertEquals(21, body.getInt("familyMemberId"));
        assertEquals("u9", body.getString("customerId"));
        assertEquals("王芳", text(activity, R.id.bha_user_name));
        // The first data row comes after the header views, so its adapter position equals the
        // header count.
        int row = list.getHeaderViewsCount();
        View view = list.getAdapter().getView(row, null, list);
        assertEquals("感冒", ((TextView) view.findViewById(R.id.basichealth_name)).getText().toString());
        // The click starts the detail screen with the record's id 55 and createTypeId 1 from the
        // stubbed reply, under the extras ehrId and CreattypeId.
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicHealthItemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(55, next.getIntExtra("ehrId", 0));
        assertEquals(1, next.getIntExtra("CreattypeId", 0));
    }

    @Test
    public void aRecordsMenuOffersNoModifyItCannotDo() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"ehrHealthItemListBO\":{\"list\":["
                + "{\"id\":55,\"createTypeId\":1,\"diagnosisName\":\"感冒\",\"canDeleteFlag\":true}]}}}");
        BasicHealthRecords activity = openRecords();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.bhr_lv)).getRefreshableView();
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount());
        // The row's button opens a menu dialog; with canDeleteFlag true and no other flag in the
        // reply, delete is shown and modify is hidden.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.basichealth_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.basichealth_dialog_delect).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.basichealth_dialog_xiugai).getVisibility());
    }

    @Test
    public void emptyListOffersReloadAndReloadAsksAgain() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"ehrHealthItemListBO\":{\"list\":[]}}}");
        BasicHealthRecords activity = openRecords();
        View reload = activity.findViewById(R.id.bhd_cxjz_ll);
        TestBackend.await(() -> reload.getVisibility() == View.VISIBLE);
        // An empty list also toasts that there is no more data.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // Counting requests before the click lets the wait spot the new one, and get(before) is
        // exactly the first request sent after it, which must be the list path again.
        int before = backend.requests().size();
        reload.performClick();
        TestBackend.await(() -> backend.requests().size() > before);
        assertEquals(LIST, backend.requests().get(before).path);
    }

    @Test
    public void recordDetailAsksForTheRecordAndShowsIt() throws Exception {
        backend.reply("ehr/ehi/detail", "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"medicalTypeId\":1,"
                + "\"hospitalName\":\"第一医院\",\"officeName\":\"内科\",\"doctorName\":\"李医生\",\"diagnosisName\":\"感冒\",\"selfPaymentAmount\":50,\"claimAmount\":100,\"thirdpartyAmount\":0,\"attachmentListResponseList\":[],\"attachmentAppendListResponseList\":[]}}");
        BasicHealthItemDetailActivity activity = start(BasicHealthItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BasicHealthItemDetailActivity.class)
                        .putExtra("ehrId", 55).putExtra("CreattypeId", 1));
        // The content view existing is taken as the sign that the detail reply has been shown.
        TestBackend.await(() -> activity.findViewById(R.id.bhd_jilu_zlcontent) != null);
        assertEquals(55, new JSONObject(backend.last("ehr/ehi/detail").body).getInt("ehiId"));
        // medicalTypeId 1 is shown as the outpatient label, and the content line joins hospital,
        // office and doctor with slashes.
        assertEquals("门诊", text(activity, R.id.bhd_jilu_zltype));
        assertEquals("第一医院/内科/李医生", text(activity, R.id.bhd_jilu_zlcontent));
    }

    @Test
    public void reportCopyLinkToastStopsOnceItsTimeIsUp() {
        PDFWebViewActivity activity = start(PDFWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PDFWebViewActivity.class).putExtra("url", "about:blank")
                        .putExtra("title", "体检报告").putExtra("shareUrl", "http://127.0.0.1/r.pdf"));
        activity.findViewById(R.id.sharebtn).performClick();
        // Item 1 of the share dialog copies the link; idling the main looper for 11 seconds runs
        // every task due in that span, including the copy-success toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("链接复制成功，请到浏览器下载查看", ShadowToast.getTextOfLatestToast());
        // Recording the count and idling five more seconds checks that nothing keeps posting
        // toasts once that span is over.
        int shown = ShadowToast.shownToastCount();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void basicHealthFormEditsAndReturnsTheValues() throws Exception {
        HashMap<String, String> values = new HashMap<>();
        values.put("allergicHistory", "青霉素");
        BasicMap map = new BasicMap();
        // The form gets its starting values as a serializable BasicMap under basicMap; the
        // allergicHistory entry pre-fills the allergy line.
        map.setMap(values);
        BasicHealthActivity activity = start(BasicHealthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BasicHealthActivity.class).putExtra("basicMap", map));
        assertEquals("青霉素", text(activity, R.id.guo_min_content));
        activity.findViewById(R.id.family_disease_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty field is refused with a prompt toast and leaves the dialog
        // open, so the same dialog is filled in and confirmed again.
        dialog.findViewById(R.id.sure_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.content_et)).setText("高血压");
        dialog.findViewById(R.id.sure_btn).performClick();
        assertEquals("高血压", text(activity, R.id.family_disease_content));
        // The top-right button finishes the screen and returns the edited map, keyed by field
        // name, with the new family-history value under familyMecidalHistory next to the untouched
        // allergy value.
        activity.findViewById(R.id.top_right).performClick();
        assertTrue(activity.isFinishing());
        BasicMap back = (BasicMap) shadowOf(activity).getResultIntent().getSerializableExtra("basicMap");
        assertEquals("高血压", back.getMap().get("familyMecidalHistory"));
        assertEquals("青霉素", back.getMap().get("allergicHistory"));
    }
}
