/*
 * Drives the giant screens under Robolectric against a stubbed backend. Each test queues canned
 * replies with backend.reply, opens an activity with the extras its caller would pass, clicks
 * views, and waits with TestBackend.await for the reply to reach the UI. It then parses the
 * captured request body from backend.last to check what was sent. The preferences written in setUp
 * supply the user id that later shows up as customerId in the requests. The detail helper is
 * shared by the three card tests and returns only once the stubbed card is on screen.
 */
package com.bralario.aihealth.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.BigKaAnswerActivity;
import com.bralario.aihealth.activity.BigkaDetailActivity;
import com.bralario.aihealth.activity.CreateBigkaActivity;
import com.bralario.aihealth.activity.HeartAnswerActivity;
import com.bralario.aihealth.activity.SeekHelpFromGiantActivity;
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

/** Big-ka (giant) jobs: applying to be one, a giant's card and following, his answers, asking him for help, answering. */
@RunWith(RobolectricTestRunner.class)
public class BigKaScreensTest {
    /**
     * Reply used where a test needs the call to succeed but reads nothing back; it carries the
     * same code as the other stubbed replies, with empty data.
     */
    private static final String OK = "{\"code\":\"100000\",\"data\":{}}";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The "config" preferences are where the screens read the user; isgiant starts false so
        // the apply test can wait for it to flip to true.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putString("nickName", "小明妈妈").putBoolean("isgiant", false).commit();
    }

    @Test
    public void applyingAsBigKaSendsTheFormAndMarksTheUserAGiant() throws Exception {
        CreateBigkaActivity a = Robolectric.buildActivity(CreateBigkaActivity.class,
                new Intent().putExtra("from", "WhatIsBigKaActivity")).setup().get();
        // With all three fields empty, the first submit must stop at the toast, and no request
        // should go out before the reply is queued below.
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("请完善信息！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.medical_edit)).setText("市儿童医院");
        ((EditText) a.findViewById(R.id.department_edit)).setText("儿科");
        ((EditText) a.findViewById(R.id.special_edit)).setText("小儿发热");
        // Queued before the second click so the request finds its reply; the reply's flag true is
        // the success path that sets isgiant.
        backend.reply("able/giant/createOrUpdate", "{\"code\":\"100000\",\"data\":{\"flag\":true,\"message\":\"申请成功\"}}");
        a.findViewById(R.id.submit_btn).performClick();
        // The request is asynchronous, so the test polls the preference rather than asserting
        // right after the click.
        TestBackend.await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("isgiant", false));
        JSONObject sent = new JSONObject(backend.last("able/giant/createOrUpdate").body);
        assertEquals("u1", sent.getString("customerId"));
        assertEquals("市儿童医院", sent.getString("affiliation"));
        assertEquals("儿科", sent.getString("officeName"));
        assertEquals("小儿发热", sent.getString("skill"));
        // Confirming the success dialog is what finishes the activity; without this click,
        // isFinishing would stay false.
        ShadowDialog.getLatestDialog().findViewById(R.id.vertial_SinglePositive).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Stubs the card for giant g9 with the given isFollow flag ("Y" or "N"), opens the card, and
     * blocks until the stubbed name is shown, so the card data has been bound.
     */
    private BigkaDetailActivity detail(Intent intent, String isFollow) throws Exception {
        backend.reply("able/giant/id", "{\"code\":\"100000\",\"data\":{\"applicantName\":\"王医生\",\"applicantGender\":\"1\","
                + "\"groupName\":\"一年级\",\"cityName\":\"上海\",\"schoolName\":\"实验小学\",\"helpNumbers\":5,"
                + "\"isFollow\":\"" + isFollow + "\"}}");
        BigkaDetailActivity a = Robolectric.buildActivity(BigkaDetailActivity.class,
                intent.putExtra("customerBigKaId", "g9")).setup().get();
        TestBackend.await(() -> "王医生".equals(((TextView) a.findViewById(R.id.username_tv)).getText().toString()));
        return a;
    }

    @Test
    public void giantCardIsShownAndFollowToggles() throws Exception {
        BigkaDetailActivity a = detail(new Intent(), "N");
        JSONObject asked = new JSONObject(backend.last("able/giant/id").body);
        assertEquals("g9", asked.getString("giantCustomerId"));
        // The detail request carries both the viewed giant and the current user from setUp, since
        // the follow state is per user.
        assertEquals("u1", asked.getString("customerId"));
        assertEquals("5", ((TextView) a.findViewById(R.id.help_number_tv)).getText().toString());
        a.findViewById(R.id.imchat_btn).performClick();
        // With isFollow "N", chat is refused with a toast rather than opening a screen.
        assertEquals("请先关注大咖，关注后可以和大咖聊天", ShadowToast.getTextOfLatestToast());
        Button care = a.findViewById(R.id.care_btn);
        backend.reply("able/giant/followOrCancel", "{\"code\":\"100000\",\"data\":{\"code\":\"100000\",\"message\":\"关注成功\"}}");
        care.performClick();
        // The button text changes only after the followOrCancel reply arrives, so the test waits
        // for "已关注" before reading the request.
        TestBackend.await(() -> "已关注".equals(care.getText().toString()));
        JSONObject follow = new JSONObject(backend.last("able/giant/followOrCancel").body);
        assertEquals("Y", follow.getString("followOrCancel"));
        // The key is spelled "gaintCustomerId" in this request, unlike "giantCustomerId" in the
        // detail request; the assertion pins that exact key.
        assertEquals("g9", follow.getString("gaintCustomerId"));
    }

    @Test
    public void seekHelpFromTheCardCarriesTheGiantAndHisGroup() throws Exception {
        // roleId "1" is what adds the role word to the group label checked below.
        BigkaDetailActivity a = detail(new Intent().putExtra("roleId", "1"), "Y");
        a.findViewById(R.id.help_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SeekHelpFromGiantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g9", next.getStringExtra("customerBigKaId"));
        // Worked case: group "一年级" from the stub plus roleId "1" gives "群： 一年级  医生粑粑"; without
        // roleId the next test gets "群： 一年级  粑粑".
        assertEquals("群： 一年级  医生粑粑", next.getStringExtra("groupName"));
    }

    @Test
    public void seekHelpFromACardOpenedFromTheCircleHasNoRoleLabel() throws Exception {
        // The circle's rows open the card with the giant's id alone (AbleCircleListActivity).
        BigkaDetailActivity a = detail(new Intent(), "Y");
        a.findViewById(R.id.help_btn).performClick();
        assertEquals("群： 一年级  粑粑", shadowOf(a).getNextStartedActivity().getStringExtra("groupName"));
    }

    @Test
    public void giantAnswersAreListedAndThumbsUpReloadsThem() throws Exception {
        String list = "able/giant/answer/list";
        backend.reply(list, "{\"code\":\"100000\",\"data\":{\"giantAnswerPostBo\":[{\"postId\":11,\"displayName\":\"王医生\","
                + "\"content\":\"多喝水\",\"createTime\":1500000000000,\"likeCount\":2,\"likeFlag\":\"N\","
                + "\"originalPostBo\":{\"originalPostDisplayName\":\"小明妈妈\",\"originalPostContent\":\"孩子咳嗽\"}}]}}");
        BigKaAnswerActivity a = Robolectric.buildActivity(BigKaAnswerActivity.class,
                new Intent().putExtra("giantCustomerId", "g9")).setup().get();
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.bhr_lv)).getRefreshableView();
        // The pull-to-refresh list counts its header and footer views in the adapter, so a count
        // above their sum means at least one answer row is bound.
        TestBackend.await(() -> l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount());
        assertEquals("g9", new JSONObject(backend.last(list).body).getString("giantId"));
        // A fresh row is built from the adapter at the first data position; its click listeners
        // belong to the adapter, so clicking the row's views acts like a click in the list.
        android.view.View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        assertEquals("多喝水", ((TextView) row.findViewById(R.id.card_content)).getText().toString());
        backend.reply("able/post/likeOrUnlike", OK);
        // Count taken before the click: the like request plus the list reload it triggers make two
        // more requests.
        int asked = backend.requests().size();
        row.findViewById(R.id.thumbs_iv).performClick();
        TestBackend.await(() -> backend.requests().size() >= asked + 2);
        // Lets the reload finish before the like body is read, so no work is still running when
        // the test ends.
        TestBackend.settle();
        JSONObject like = new JSONObject(backend.last("able/post/likeOrUnlike").body);
        assertEquals("Y", like.getString("likeOrUnlike"));
        // getString converts a numeric postId to text, so "11" matches whether the body holds a
        // number or a string.
        assertEquals("11", like.getString("postId"));
    }

    @Test
    public void helpRequestToAGiantIsPosted() throws Exception {
        backend.reply("able/customer/displayName/single", "{\"code\":\"100000\",\"data\":{\"customerAvatar\":\"\",\"displayName\":\"小明妈妈\"}}");
        SeekHelpFromGiantActivity a = Robolectric.buildActivity(SeekHelpFromGiantActivity.class,
                new Intent().putExtra("customerBigKaId", "g9").putExtra("applicantName", "王医生")).setup().get();
        // The screen loads the user's display name first; waiting for it keeps that request from
        // racing the submit below.
        TestBackend.await(() -> "小明妈妈".equals(((TextView) a.findViewById(R.id.customer_name_tv)).getText().toString()));
        a.findViewById(R.id.right_text).performClick();
        assertEquals("请输入病情描述", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.content_edit)).setText("孩子咳嗽三天");
        backend.reply("able/giant/seekHelpFromGiant", OK);
        a.findViewById(R.id.right_text).performClick();
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last("able/giant/seekHelpFromGiant").body);
        assertEquals("g9", sent.getString("giantCustomerId"));
        assertEquals("孩子咳嗽三天", sent.getString("content"));
        // With no pictures chosen, pictureUrls is sent as an empty string.
        assertEquals("", sent.getString("pictureUrls"));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heartAnswerShowsTheQuestionAndSolvesIt() throws Exception {
        backend.reply("able/post/detail", "{\"code\":\"100000\",\"data\":{\"postListBo\":{\"postId\":7,\"postType\":1,"
                + "\"customerId\":\"c2\",\"displayName\":\"小明妈妈\",\"content\":\"孩子咳嗽三天\",\"createTime\":\"1500000000000\","
                + "\"postPictureUrl\":[]}}}");
        HeartAnswerActivity a = Robolectric.buildActivity(HeartAnswerActivity.class,
                new Intent().putExtra("postId", 7).putExtra("applicantCustomerId", "c2")).setup().get();
        TestBackend.await(() -> "孩子咳嗽三天".equals(((TextView) a.findViewById(R.id.card_quest_content)).getText().toString()));
        // The detail request uses the asker's id from the applicantCustomerId extra, not the user
        // from setUp.
        assertEquals("c2", new JSONObject(backend.last("able/post/detail").body).getString("customerId"));
        a.findViewById(R.id.right_text).performClick();
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.heart_answer_edit)).setText("多喝温水");
        backend.reply("able/post/question/solve", OK);
        a.findViewById(R.id.right_text).performClick();
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last("able/post/question/solve").body);
        // postId came in as an int extra and is read back with getInt, so it stays numeric in the
        // solve request.
        assertEquals(7, sent.getInt("postId"));
        assertEquals("u1", sent.getString("customerId"));
        assertEquals("多喝温水", sent.getString("content"));
    }
}
