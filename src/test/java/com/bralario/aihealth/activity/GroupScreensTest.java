/*
 * Robolectric tests that drive the group screens and the rights-card screens against a local
 * backend. Each test sets the JSON the backend returns for an endpoint path, then starts an
 * activity with a prepared Intent. It waits until the asynchronous reply shows in the views, then
 * checks the request body the screen sent and the next activity it started. setUp stores user id
 * "u1" in the "config" preferences, and the customerId and userId assertions expect to find that
 * value in the requests. A reply has to be registered before the step that triggers its call,
 * because the request goes out during activity setup or on a click.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Group search, detail, dynamics, joining a group with a bank card, and the rights cards. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * Class choice passed as the "jsondata" extra. The school is the number 12 here, and the
     * search request is expected to carry it back as the string "12" in schoolId.
     */
    private static final String CLASS_DATA = "{\"area\":\"1\",\"school\":12,\"grade\":3,\"groupclass\":4}";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The shared backend is fetched again before each test. Replies registered here and later
        // calls to last() both refer to this one instance.
        backend = TestBackend.get();
        // commit() rather than apply() writes the user id at once, so an activity built right
        // after setUp already reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
    }

    /**
     * setup() takes the activity through create, start and resume, so any load the screen starts
     * on opening has already been sent when this returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Asks the adapter for the row directly, with no recycled view. This builds the row even
     * though the ListView itself was never measured or laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Fails with ClassCastException if the id does not belong to a TextView or one of its
     * subclasses.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void groupQueryListsTheClassGroupsAndJoinsOne() throws Exception {
        // One joinable group. Its pipe-separated members and memberCount 3 drive the description
        // text, and statusId 2 drives the status text asserted below.
        backend.reply("aiservice/group/class/search", "{\"code\":\"100000\",\"data\":{\"contractTotalAmount\":8,"
                + "\"containJoin\":true,\"groupList\":[{\"groupId\":\"g1\",\"canAdd\":true,\"statusId\":2,"
                + "\"schoolName\":\"实验小学\",\"gradeName\":\"三年级\",\"members\":\"小明|小红|小刚\",\"memberCount\":3,"
                + "\"createTime\":\"1500000000000\"}]}}");
        GroupQueryActivity a = open(GroupQueryActivity.class, new Intent().putExtra("jsondata", CLASS_DATA)
                .putExtra("productId", "5").putExtra("price", "30"));
        ListView list = a.findViewById(R.id.grouplistView);
        // The adapter can still be null while the search is in flight, so the condition checks for
        // null before it counts rows.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("12", new JSONObject(backend.last("aiservice/group/class/search").body).getString("schoolId"));
        View row = row(list, 0);
        assertEquals("实验小学三年级", text(row, R.id.groupname_tv));
        // The expected text uses only the first two names, joined by a comma, plus the memberCount
        // of 3.
        assertEquals("小明,小红等3位同学已加入本群", text(row, R.id.group_des_tv));
        assertEquals("已承保", text(row, R.id.status_tv));
        // Tapping join should open the group-creation flow with action 1001 and the chosen
        // groupId. The empty-list test below expects action 1000 instead.
        row.findViewById(R.id.join_group_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateGroupOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("action", 0));
        assertEquals("g1", next.getStringExtra("groupId"));
    }

    @Test
    public void groupQueryWithNoGroupsOffersToCreateOne() throws Exception {
        backend.reply("aiservice/group/class/search", "{\"code\":\"100000\",\"data\":{\"contractTotalAmount\":8,"
                + "\"containJoin\":false,\"groupList\":[]}}");
        GroupQueryActivity a = open(GroupQueryActivity.class, new Intent().putExtra("jsondata", CLASS_DATA));
        // With an empty groupList the screen shows nogroup_layout, and the test waits on that view
        // instead of on an adapter.
        TestBackend.await(() -> a.findViewById(R.id.nogroup_layout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.nodata_creategroup_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateGroupOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("action", 0));
    }

    @Test
    public void groupDetailShowsTheGroupAndItsMembers() throws Exception {
        // A single member with statusId 2. The chengbaostatus assertion below is checked against
        // this reply.
        backend.reply("aiservice/group/id", "{\"code\":\"100000\",\"data\":{\"groupId\":\"g1\",\"groupName\":\"三年级四班\","
                + "\"createTime\":\"1500000000000\",\"policyCode\":\"P88\",\"isBatchPay\":\"N\",\"members\":[{\"applicantCaller\":\"小明妈妈\","
                + "\"applicantId\":\"22\",\"weixinAvatar\":\"\",\"statusId\":2,\"self\":false,\"customerId\":\"c2\"}]}}");
        GroupDetailActivity a = open(GroupDetailActivity.class, new Intent().putExtra("groupId", "g1")
                .putExtra("applicantId", "a1").putExtra("groupname", "群"));
        // The intent's "groupname" extra differs from the reply's groupName. Waiting for the
        // reply's value shows that the detail response has been applied to the view.
        TestBackend.await(() -> "三年级四班".equals(text(a.getWindow().getDecorView(), R.id.groupname_tv)));
        assertEquals("g1", new JSONObject(backend.last("aiservice/group/id").body).getString("groupId"));
        assertTrue(text(a.getWindow().getDecorView(), R.id.policycode_tv).contains("P88"));
        ListView members = a.findViewById(R.id.member_listView);
        assertEquals(1, members.getAdapter().getCount());
        assertFalse(a.findViewById(R.id.chengbaostatus).isEnabled());
    }

    @Test
    public void groupDynamicsListsMyGroupsOrSaysNothingHappened() throws Exception {
        // One group in the list. Tapping its row should hand that group's id on to the child track
        // screen.
        backend.reply("aiservice/group/customerIdList", "{\"code\":\"100000\",\"data\":{\"groupList\":["
                + "{\"groupId\":\"g1\",\"groupName\":\"三年级四班\"}]}}");
        GroupDynamicActivity a = open(GroupDynamicActivity.class, new Intent());
        ListView list = a.findViewById(R.id.listview);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("u1", new JSONObject(backend.last("aiservice/group/customerIdList").body).getString("customerId"));
        View row = row(list, 0);
        assertEquals("三年级四班", text(row, R.id.group_name_tv));
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupDynamicChildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("groupId"));

        // Replaces the reply for the same path, then opens a second instance, which should show
        // the empty-state text.
        backend.reply("aiservice/group/customerIdList", "{\"code\":\"100000\",\"data\":{\"groupList\":[]}}");
        GroupDynamicActivity empty = open(GroupDynamicActivity.class, new Intent());
        TestBackend.await(() -> empty.findViewById(R.id.no_message_layout).getVisibility() == View.VISIBLE);
        assertEquals("这里什么也没有发生哦！", text(empty.getWindow().getDecorView(), R.id.nodata_tv));
    }

    /**
     * Applicant data for joining. The test expects inviterId and idNumber to reappear in the
     * group/add request as inviterId and insuredIdNumber.
     */
    private static final String JOIN_DATA = "{\"applicantId\":\"a1\",\"insuredId\":\"i9\",\"toubaoName\":\"张三\","
            + "\"idcard\":\"110101198001011232\",\"price\":\"30\",\"mobile\":\"13800138000\",\"periodInMonth\":\"12\","
            + "\"unionId\":\"un1\",\"phone\":\"13800138000\",\"idNumber\":\"110101201506011240\",\"inviterId\":\"c5\"}";

    /**
     * Sets up the joining screen with a bank list and a bank lookup whose bankId 3 matches that
     * list. It then types a card number and fires the field's focus listener with hasFocus false,
     * as when the user leaves the field. The wait lasts until the lookup's bank name fills
     * bankname_edit.
     */
    private GroupFinishActivity openJoin() throws Exception {
        backend.reply("aiservice/bank/bankAll", "{\"code\":\"100000\",\"data\":{\"bankCardList\":[{\"bankId\":3,\"name\":\"工商银行\"}]}}");
        backend.reply("aiservice/bank/getBankInfo", "{\"code\":\"100000\",\"data\":{\"flag\":true,\"bankId\":\"3\",\"bankName\":\"工商银行\"}}");
        GroupFinishActivity a = open(GroupFinishActivity.class, new Intent().putExtra("jsondata", JOIN_DATA)
                .putExtra("groupId", "g1").putExtra("invitecode", "INV1").putExtra("action", 1001));
        EditText card = a.findViewById(R.id.bank_idcard_edit);
        card.setText("6222020000000000");
        card.getOnFocusChangeListener().onFocusChange(card, false);
        EditText bank = a.findViewById(R.id.bankname_edit);
        TestBackend.await(() -> "工商银行".equals(bank.getText().toString()));
        return a;
    }

    @Test
    public void joiningAGroupBindsTheCardAndJoins() throws Exception {
        GroupFinishActivity a = openJoin();
        assertEquals("6222020000000000", new JSONObject(backend.last("aiservice/bank/getBankInfo").body).getString("bankCard"));
        backend.reply("aiservice/bank/authentication", "{\"code\":\"100000\",\"data\":{\"responseCode\":\"0000\","
                + "\"verifyCodeModel\":{\"exp\":\"e1\",\"token\":\"t1\"}}}");
        a.findViewById(R.id.sendcode_btn).performClick();
        // messageTimer is expected to be set only once the authentication reply succeeds with
        // responseCode "0000". Its token "t1" must later show up in the card-binding request.
        TestBackend.await(() -> a.messageTimer != null);
        assertEquals("a1", new JSONObject(backend.last("aiservice/bank/authentication").body).getString("applicantId"));
        ((EditText) a.findViewById(R.id.code_edit)).setText("1234");
        ((CheckBox) a.findViewById(R.id.agree_box)).setChecked(true);
        // Both replies are registered before the click because the bind call and the join call are
        // expected to run one after the other from that single tap.
        backend.reply("aiservice/bank/authenticationAndBankCardAdd", "{\"code\":\"100000\",\"data\":{\"applicantId\":\"a1\"}}");
        backend.reply("aiservice/group/add", "{\"code\":\"100000\",\"data\":{\"groupId\":\"g1\"}}");
        a.findViewById(R.id.nextbtn).performClick();
        // peek leaves the started intent in the queue, so getNextStartedActivity below can still
        // read it.
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Stops the code countdown, which would otherwise keep running after the test ends.
        a.messageTimer.cancel();

        JSONObject bind = new JSONObject(backend.last("aiservice/bank/authenticationAndBankCardAdd").body);
        assertEquals(3, bind.getInt("bankId"));
        assertEquals("t1", bind.getString("token"));
        JSONObject join = new JSONObject(backend.last("aiservice/group/add").body);
        assertEquals("g1", join.getString("groupId"));
        assertEquals("c5", join.getString("inviterId"));
        assertEquals("110101201506011240", join.getString("insuredIdNumber"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HebaoResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INV1", next.getStringExtra("invitecode"));
    }

    @Test
    public void joiningRefusesACardOfAnotherBankOrAFailedCode() throws Exception {
        GroupFinishActivity a = openJoin();
        ((EditText) a.findViewById(R.id.bankname_edit)).setText("建设银行");
        // The request count taken before the click shows that a bank name that no longer matches
        // the card is refused locally, with a toast and no request.
        int before = backend.requests().size();
        a.findViewById(R.id.sendcode_btn).performClick();
        assertEquals("请确保选择的银行和卡号保持一致", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());

        ((EditText) a.findViewById(R.id.bankname_edit)).setText("工商银行");
        // Any responseCode other than "0000" is expected to surface responseMsg as a toast, keep
        // the send button enabled and leave messageTimer null.
        backend.reply("aiservice/bank/authentication", "{\"code\":\"100000\",\"data\":{\"responseCode\":\"1001\","
                + "\"responseMsg\":\"预留手机号不符\"}}");
        a.findViewById(R.id.sendcode_btn).performClick();
        TestBackend.await(() -> "预留手机号不符".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.sendcode_btn).isEnabled());
        assertNull(a.messageTimer);
    }

    @Test
    public void selectRightPicksAnOfficeServiceAndBooksIt() throws Exception {
        // One office with one free item. Expanding the office should add that item as a second
        // row.
        backend.reply("card/rightCard/free/list", "{\"code\":\"100000\",\"data\":[{\"hisOfficeId\":\"o1\","
                + "\"hisOfficeName\":\"儿科\",\"icon\":\"\",\"frees\":[{\"items\":\"视力检查\",\"itemsCode\":\"i1\"}]}]}");
        SelectRightActivity a = open(SelectRightActivity.class, new Intent());
        // Clicked before anything is selected, and possibly before the list has loaded, so only
        // the prompt toast is expected.
        a.findViewById(R.id.nextbtn).performClick();
        assertEquals("请选择您需要的医疗服务", ShadowToast.getTextOfLatestToast());
        RecyclerView list = a.findViewById(R.id.recycle_view);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("u1", new JSONObject(backend.last("card/rightCard/free/list").body).getString("userId"));
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would return null without this step.
        layout(list);
        // Tapping the office row expands it, and the item count goes from 1 to 2. The second
        // layout pass then creates a view for the new row.
        list.getChildAt(0).performClick();
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The item's name is shown with its 1-based position in front.
        assertEquals("1.视力检查", text(list.getChildAt(1), R.id.rightName_tv));
        list.getChildAt(1).performClick();
        a.findViewById(R.id.nextbtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReservationVisitTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("officeId"));
        assertEquals("视力检查", next.getStringExtra("items"));
    }

    /**
     * Measures and lays out the view at an exact 1080 by 1920 size, which is enough room for both
     * rows to be created.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Opens the card form and fills in a name and an ID number, enough for the form check to pass.
     */
    private AixinServiceCreateActivity fillRightCard() {
        AixinServiceCreateActivity a = open(AixinServiceCreateActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.applicantname_edit)).setText("张三");
        ((EditText) a.findViewById(R.id.applicant_cardnumber_edit)).setText("110101198001011232");
        return a;
    }

    @Test
    public void rightCardIsClaimedWithTheIdOfTheInsured() throws Exception {
        // A successful claim reply. Its cardName should be handed on to the success screen.
        backend.reply("card/rightCard/get", "{\"code\":\"100000\",\"data\":{\"flag\":\"B\",\"cardName\":\"爱心卡\","
                + "\"startTime\":\"1500000000000\",\"endTime\":\"1530000000000\"}}");
        AixinServiceCreateActivity a = fillRightCard();
        a.findViewById(R.id.submit_btn).performClick();
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        JSONObject sent = new JSONObject(backend.last("card/rightCard/get").body);
        assertEquals("u1", sent.getString("userId"));
        // The ID type is expected as the string "1" alongside the ID number that was typed in.
        assertEquals("1", sent.getString("idType"));
        assertEquals("110101198001011232", sent.getString("idNo"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GetRightCardSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("爱心卡", next.getStringExtra("cardName"));
    }

    @Test
    public void rightCardChecksTheFormAndShowsARefusal() throws Exception {
        AixinServiceCreateActivity a = open(AixinServiceCreateActivity.class, new Intent());
        // With the form left empty, the name check fails first, so a toast appears and no request
        // is sent.
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写投保人或被保人姓名", ShadowToast.getTextOfLatestToast());
        // A code other than "100000" is expected to show a dialog with the server message and to
        // leave the screen where it is.
        backend.reply("card/rightCard/get", "{\"code\":\"card-1\",\"message\":\"未查询到保单\"}");
        AixinServiceCreateActivity b = fillRightCard();
        b.findViewById(R.id.submit_btn).performClick();
        TestBackend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
