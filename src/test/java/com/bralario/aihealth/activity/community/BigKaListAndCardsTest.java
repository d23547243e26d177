/*
 * Covers several community screens with canned backend replies. These are the giants list with its
 * help, detail and follow actions and its empty view, and the what-is-big-ka page, whose continue
 * button depends on isgiant. Also covered are the user-dynamics list with its join flow through
 * saved child info, the disease card, and the able-circle tip list with its paging rules. setUp
 * clears the config preferences, then writes userId u1, channelUserKey k1 and isgiant false. rows
 * subtracts header and footer views so assertions count only data rows.
 */
package com.bralario.aihealth.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.AbleCircleTipActivity;
import com.bralario.aihealth.activity.AbleDetailsActivity;
import com.bralario.aihealth.activity.BasicHealthInformationActivity;
import com.bralario.aihealth.activity.BigkaDetailActivity;
import com.bralario.aihealth.activity.CreateBigkaActivity;
import com.bralario.aihealth.activity.DiseaseCardActivity;
import com.bralario.aihealth.activity.GroupQueryActivity;
import com.bralario.aihealth.activity.HealthBigKaActivity;
import com.bralario.aihealth.activity.SeekHelpFromGiantActivity;
import com.bralario.aihealth.activity.UserDinamicsActivity;
import com.bralario.aihealth.activity.WhatIsBigKaActivity;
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

/** The giants list, what-is-big-ka, user dynamics, the disease card and the able-circle tips. */
@RunWith(RobolectricTestRunner.class)
public class BigKaListAndCardsTest {
    /**
     * Endpoint of the giants list.
     */
    private static final String LIST = "able/giant/list";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // clear() drops every key an earlier test left in config, such as isgiant, which one test
        // sets true partway through.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear()
                .putString("userId", "u1").putString("channelUserKey", "k1").putBoolean("isgiant", false).commit();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        // Consumes the next started intent, so each call sees the activity started after the one
        // read before.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static int rows(ListView l) {
        // Header and footer views are adapter items too; with one header, no footer and a count of
        // 3, this gives 2 rows.
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    @Test
    public void giantsAreListedAndARowAsksForHelpOrFollows() throws Exception {
        // Two giants: g2 is someone else, u1 is the logged-in user, whose row must hide the follow
        // button.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":["
                + "{\"customerId\":\"g2\",\"applicantName\":\"王医生\",\"isFollow\":\"0\",\"skill\":\"小儿发热\"},"
                + "{\"customerId\":\"u1\",\"applicantName\":\"我\",\"isFollow\":\"0\",\"skill\":\"营养\"}]}}}");
        HealthBigKaActivity a = Robolectric.buildActivity(HealthBigKaActivity.class).setup().get();
        // The pull-to-refresh widget wraps the ListView, so the adapter is read from its
        // refreshable view.
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.bhr_lv)).getRefreshableView();
        TestBackend.await(() -> rows(l) == 2);
        JSONObject asked = new JSONObject(backend.last(LIST).body);
        assertEquals("u1", asked.getString("customerId"));
        assertEquals(1, asked.getInt("currentPage"));
        // The giants list asks for 6 per page and sends an empty schoolId.
        assertEquals(6, asked.getInt("pageSize"));
        assertEquals("", asked.getString("schoolId"));
        // headerLv_ll is shown once giants are present.
        assertEquals(View.VISIBLE, a.findViewById(R.id.headerLv_ll).getVisibility());

        View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        assertEquals("王医生", text(row, R.id.applicantName_tv));
        // The skill is shown after a fixed prefix.
        assertEquals("擅长： 小儿发热", text(row, R.id.groupName_tv));
        // isFollow 0 shows the follow label.
        assertEquals("+关注", text(row, R.id.care_btn));
        View own = l.getAdapter().getView(l.getHeaderViewsCount() + 1, null, l);
        assertEquals(View.GONE, own.findViewById(R.id.care_btn).getVisibility());

        // The help button starts the seek-help screen for that giant; clicking the row itself
        // opens the giant's detail.
        row.findViewById(R.id.help_btn).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(SeekHelpFromGiantActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("g2", help.getStringExtra("customerBigKaId"));
        row.performClick();
        assertEquals(BigkaDetailActivity.class.getName(), started(a));

        backend.reply("able/giant/followOrCancel", "{\"code\":\"100000\",\"data\":{\"message\":\"关注成功\"}}");
        // The follow click must produce two requests, so the await counts requests rather than
        // looking for one path.
        int before = backend.requests().size();
        row.findViewById(R.id.care_btn).performClick();
        TestBackend.await(() -> backend.requests().size() >= before + 2);
        // settle lets the remaining reply be handled before the toast is read.
        TestBackend.settle();
        JSONObject follow = new JSONObject(backend.last("able/giant/followOrCancel").body);
        assertEquals("1", follow.getString("followOrCancel"));
        // followOrCancel is 1 for a giant shown as not followed, and the giant's id goes out under
        // gaintCustomerId; the reply's message becomes the toast.
        assertEquals("g2", follow.getString("gaintCustomerId"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noGiantsShowsTheEmptyViewAndJoiningExplainsBigKa() throws Exception {
        // data holds no pageData at all, which must still lead to the empty view.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{}}");
        HealthBigKaActivity a = Robolectric.buildActivity(HealthBigKaActivity.class).setup().get();
        View empty = a.findViewById(R.id.no_message_layout);
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("很遗憾，没能找到身边的医生", text(empty, R.id.nodata_tv));
        // The empty view replaces the list rather than sitting beside it.
        assertEquals(View.GONE, a.findViewById(R.id.bhr_lv).getVisibility());
        empty.findViewById(R.id.join_bigka_tv).performClick();
        assertEquals(WhatIsBigKaActivity.class.getName(), started(a));
    }

    @Test
    public void whatIsBigKaLeadsToTheApplicationOrTheGiantsOwnCard() throws Exception {
        WhatIsBigKaActivity a = Robolectric.buildActivity(WhatIsBigKaActivity.class).setup().get();
        // For a non-giant, continue opens the application with from set to this screen's name and
        // finishes this page.
        a.findViewById(R.id.continue_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateBigkaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WhatIsBigKaActivity", next.getStringExtra("from"));
        assertTrue(a.isFinishing());

        // With isgiant flipped, a second instance opens the giant's own detail card, keyed by his
        // user id.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("isgiant", true).commit();
        WhatIsBigKaActivity g = Robolectric.buildActivity(WhatIsBigKaActivity.class).setup().get();
        g.findViewById(R.id.continue_btn).performClick();
        Intent card = shadowOf(g).getNextStartedActivity();
        assertEquals(BigkaDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("u1", card.getStringExtra("customerBigKaId"));
    }

    @Test
    public void dynamicsAreListedAndJoiningWithTheSavedChildOpensTheGroupQuery() throws Exception {
        // Three replies are queued up front: the dynamics list, the child's saved school info and
        // the city, area and school tree.
        backend.reply("able/track/list", "{\"code\":\"100000\",\"data\":{\"trackInfoList\":{\"list\":[{\"customerId\":\"c3\","
                + "\"displayName\":\"小红妈妈\",\"content\":\"加入了互助团\",\"schoolName\":\"实验小学\",\"gradeName\":\"二年级\"}]}}}");
        backend.reply("aiservice/customer/kidinfo/get", "{\"code\":\"100000\",\"data\":{\"cityId\":\"1\",\"areaId\":\"11\","
                + "\"schoolId\":\"111\",\"gradeCode\":\"2\",\"classCode\":\"3\",\"gradeId\":\"G2\",\"classId\":\"C3\",\"cityName\":\"上海\","
                + "\"areaName\":\"浦东\",\"schoolName\":\"实验小学\",\"gradeName\":\"二年级\",\"className\":\"3班\"}}");
        backend.reply("aiservice/customer/kidinfo/select", "{\"code\":\"100000\",\"data\":[{\"id\":1,\"name\":\"上海\",\"nodes\":"
                + "[{\"id\":11,\"name\":\"浦东\",\"nodes\":[{\"id\":111,\"name\":\"实验小学\"}]}]}]}");
        UserDinamicsActivity a = Robolectric.buildActivity(UserDinamicsActivity.class).setup().get();
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.ud_lv)).getRefreshableView();
        // Waits for both the row and the tree request, then settles so every reply is applied
        // before the dialog is used.
        TestBackend.await(() -> rows(l) == 1 && backend.last("aiservice/customer/kidinfo/select") != null);
        TestBackend.settle();
        // Dynamics are fetched 3 per page.
        assertEquals(3, new JSONObject(backend.last("able/track/list").body).getInt("pageSize"));
        View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        assertEquals("加入了互助团", text(row, R.id.ud_con));
        // School and grade names are joined with two spaces.
        assertEquals("实验小学  二年级", text(row, R.id.qunname));

        a.findViewById(R.id.ud_join_btn).performClick();
        // The addOrUpdate reply is queued after the dialog opens but before its button is pressed,
        // which is when the save is sent.
        backend.reply("aiservice/customer/kidinfo/addOrUpdate", "{\"code\":\"100000\",\"data\":{\"gradeId\":\"G2\",\"classId\":\"C3\"}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.babyinfo_btn).performClick();
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        JSONObject saved = new JSONObject(backend.last("aiservice/customer/kidinfo/addOrUpdate").body);
        // The saved record carries the school id and grade code from the kidinfo/get reply.
        assertEquals("111", saved.getString("schoolId"));
        assertEquals("2", saved.getString("gradeCode"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupQueryActivity.class.getName(), next.getComponent().getClassName());
        // type is 2, and jsondata holds school as the number 111 and groupclass as the class id C3
        // from the saved info.
        assertEquals(2, next.getIntExtra("type", 0));
        JSONObject query = new JSONObject(next.getStringExtra("jsondata"));
        assertEquals(111, query.getInt("school"));
        assertEquals("C3", query.getString("groupclass"));
    }

    @Test
    public void diseaseCardShowsTheCaseAndOpensTheMembersRecord() throws Exception {
        // An empty mobile leads to the no-phone text, and tentativeDiagnosis Y selects the
        // first-visit label.
        backend.reply("ehr/medicalcard/detail", "{\"code\":\"100000\",\"data\":{\"familyMemberId\":\"m4\",\"mobile\":\"\","
                + "\"diseaseName\":\"支气管炎\",\"content\":\"咳嗽三天\",\"tentativeDiagnosis\":\"Y\","
                + "\"pictureUrl\":[{\"pictureUrl\":\"http://127.0.0.1/1.jpg\"}]}}");
        // questInfo is a JSON string whose name, gender and age appear on the card joined by
        // single spaces.
        Intent intent = new Intent().putExtra("questionId", "M5")
                .putExtra("questInfo", "{\"name\":\"张小明\",\"gender\":\"男\",\"age\":\"6岁\"}");
        DiseaseCardActivity a = Robolectric.buildActivity(DiseaseCardActivity.class, intent).setup().get();
        TestBackend.await(() -> "支气管炎".equals(text(a.getWindow().getDecorView(), R.id.disease_name_content)));
        // The questionId extra is sent as medicalCardId.
        assertEquals("M5", new JSONObject(backend.last("ehr/medicalcard/detail").body).getString("medicalCardId"));
        View v = a.getWindow().getDecorView();
        assertEquals("张小明 男 6岁", text(v, R.id.quest_person_content));
        assertEquals("暂无手机号", text(v, R.id.quest_person_phone));
        assertEquals("初诊:", text(v, R.id.look_doctor_tv));
        assertEquals("咳嗽三天", text(v, R.id.disease_describe_content));
        // One picture URL gives one item in the picture recycler.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.quest_picture_recycler)).getAdapter().getItemCount());
        a.findViewById(R.id.look_doctor_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BasicHealthInformationActivity.class.getName(), next.getComponent().getClassName());
        // The doctor row opens the member's basic health record, keyed by familyMemberId from the
        // reply.
        assertEquals("m4", next.getStringExtra("memberId"));
    }

    @Test
    public void ableCircleTipsAreListedAndOpenTheirPost() throws Exception {
        // deleteFlag N: the tip row must hide the delete control.
        backend.reply("able/ableHealth/kefu/list", "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":[{\"postId\":9,"
                + "\"postType\":1,\"customerId\":\"c2\",\"displayName\":\"小明妈妈\",\"content\":\"客服回复了你\","
                + "\"createTime\":\"1500000000000\",\"likeCount\":0,\"likeFlag\":\"N\",\"deleteFlag\":\"N\",\"isGiant\":\"N\","
                + "\"originalPostBo\":null}]}}}");
        AbleCircleTipActivity a = Robolectric.buildActivity(AbleCircleTipActivity.class).setup().get();
        ListView l = a.findViewById(R.id.ibaby_listView);
        TestBackend.await(() -> rows(l) == 1);
        JSONObject asked = new JSONObject(backend.last("able/ableHealth/kefu/list").body);
        // The tip list sends the stored user id and asks for page 1.
        assertEquals("u1", asked.getString("customerId"));
        assertEquals(1, asked.getInt("currentPage"));
        View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        assertEquals("客服回复了你", text(row, R.id.card_content));
        assertEquals(View.GONE, row.findViewById(R.id.delete_post).getVisibility());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AbleDetailsActivity.class.getName(), next.getComponent().getClassName());
        // A tip opens the post detail with its numeric postId.
        assertEquals(9, next.getIntExtra("postId", 0));
    }

    private static String tip(int postId) {
        // postId 0 gives an empty page; any other id gives one tip with that id.
        return "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":[" + (postId == 0 ? "" : "{\"postId\":" + postId
                + ",\"postType\":1,\"customerId\":\"c2\",\"content\":\"客服回复了你\",\"createTime\":\"1500000000000\","
                + "\"likeCount\":0,\"likeFlag\":\"N\",\"deleteFlag\":\"N\",\"isGiant\":\"N\",\"originalPostBo\":null}") + "]}}}";
    }

    @Test
    public void ableCircleTipsLoadMorePastTheLastPageAsksForThatPageAgainNextTime() throws Exception {
        backend.reply("able/ableHealth/kefu/list", tip(9));
        AbleCircleTipActivity a = Robolectric.buildActivity(AbleCircleTipActivity.class).setup().get();
        ListView l = a.findViewById(R.id.ibaby_listView);
        TestBackend.await(() -> rows(l) == 1);
        // Empty second page, then post 10: the list grows to two rows and the request still asks
        // for page 2.
        backend.reply("able/ableHealth/kefu/list", tip(0));
        ListGestures.pullUp(a);
        backend.reply("able/ableHealth/kefu/list", tip(10));
        ListGestures.pullUp(a);
        TestBackend.await(() -> rows(l) == 2);
        assertEquals(2, new JSONObject(backend.last("able/ableHealth/kefu/list").body).getInt("currentPage"));
    }

    @Test
    public void ableCircleTipsFailedLoadMoreIsShownAndThatPageIsAskedForAgain() throws Exception {
        backend.reply("able/ableHealth/kefu/list", tip(9));
        AbleCircleTipActivity a = Robolectric.buildActivity(AbleCircleTipActivity.class).setup().get();
        ListView l = a.findViewById(R.id.ibaby_listView);
        TestBackend.await(() -> rows(l) == 1);
        // A failed page is shown as a toast, and the retry still asks for page 2.
        backend.reply("able/ableHealth/kefu/list", "{\"code\":\"999999\",\"message\":\"系统繁忙\"}");
        ListGestures.pullUp(a);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        backend.reply("able/ableHealth/kefu/list", tip(10));
        ListGestures.pullUp(a);
        TestBackend.await(() -> rows(l) == 2);
        assertEquals(2, new JSONObject(backend.last("able/ableHealth/kefu/list").body).getInt("currentPage"));
    }
}
