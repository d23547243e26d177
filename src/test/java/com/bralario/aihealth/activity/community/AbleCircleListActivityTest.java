/*
 * Drives the able-circle feed against canned replies for the post-list endpoint and its side calls
 * for like, comment, delete, giant help list and unread tip. open queues a one-post page for post
 * 7 and waits until exactly one data row follows the header views. row reads that first data row.
 * The isgiant preference, false in setUp, decides whether the help header and unread tip are
 * requested. The load-more tests pin the paging rule: an empty or failed page does not advance
 * currentPage, so the next pull asks for page 2 again.
 */
package com.bralario.aihealth.activity.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.AbleCircleListActivity;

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

/** The able-circle feed: the page it asks for, thumbs up, comments, deleting one's own post, the giant header. */
@RunWith(RobolectricTestRunner.class)
public class AbleCircleListActivityTest {
    private static final String LIST = "able/ableHealth/post/list";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The same stub server is fetched for every test; each test queues its own replies before
        // acting.
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putBoolean("isgiant", false).commit();
    }

    /**
     * One post, id 7 by customer c2, with deleteFlag Y so a delete control is offered. likeFlag
     * and likeCount vary so a reload after a like can be told from the first page.
     */
    private static String page(String likeFlag, int likes) {
        return "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":[{\"postId\":7,\"postType\":1,\"customerId\":\"c2\","
                + "\"displayName\":\"小明妈妈\",\"content\":\"孩子发烧怎么办\",\"createTime\":\"1500000000000\","
                + "\"likeCount\":" + likes + ",\"likeFlag\":\"" + likeFlag + "\",\"deleteFlag\":\"Y\",\"isGiant\":\"N\",\"originalPostBo\":null}]}}}";
    }

    private AbleCircleListActivity open() throws Exception {
        backend.reply(LIST, page("N", 3));
        AbleCircleListActivity a = Robolectric.buildActivity(AbleCircleListActivity.class).setup().get();
        // Header views count as adapter items, so they are subtracted to count posts only.
        TestBackend.await(() -> list(a).getAdapter().getCount() - list(a).getHeaderViewsCount() == 1);
        return a;
    }

    private static ListView list(AbleCircleListActivity a) {
        return a.findViewById(R.id.ibaby_listView);
    }

    private static View row(AbleCircleListActivity a) {
        ListView l = list(a);
        // Position getHeaderViewsCount() is the first post after any header.
        return l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
    }

    @Test
    public void firstPageIsShownAndThumbsUpReloadsIt() throws Exception {
        AbleCircleListActivity a = open();
        JSONObject asked = new JSONObject(backend.last(LIST).body);
        // The list request sends the stored user id as customerId and asks for page 1.
        assertEquals("u1", asked.getString("customerId"));
        assertEquals(1, asked.getInt("currentPage"));
        assertEquals("孩子发烧怎么办", ((TextView) row(a).findViewById(R.id.card_content)).getText().toString());
        // Both replies are queued before the click: the like call, then a list reload with
        // likeCount 4, which is what the await watches for.
        backend.reply("able/post/likeOrUnlike", "{\"code\":\"100000\",\"data\":{}}");
        backend.reply(LIST, page("Y", 4));
        row(a).findViewById(R.id.thumbs_iv).performClick();
        TestBackend.await(() -> "4".equals(((TextView) row(a).findViewById(R.id.thumbs_count_tv)).getText().toString()));
        JSONObject like = new JSONObject(backend.last("able/post/likeOrUnlike").body);
        // likeFlag was N, so the click sends Y; postId goes out as a string here.
        assertEquals("Y", like.getString("likeOrUnlike"));
        assertEquals("7", like.getString("postId"));
    }

    @Test
    public void commentOnARowIsSentToThatPost() throws Exception {
        AbleCircleListActivity a = open();
        row(a).findViewById(R.id.send_comment_iv).performClick();
        // Tapping the comment icon on a row opens the shared comment layout at the bottom of the
        // screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.comment_layout).getVisibility());
        // Tapping this tag is what makes isAtKefu Y in the sent comment.
        a.findViewById(R.id.at_kefu_tv).performClick();
        ((EditText) a.findViewById(R.id.comment_edit)).append("能吃退烧药吗");
        backend.reply("able/post/comment", "{\"code\":\"100000\",\"data\":{}}");
        a.findViewById(R.id.send_comment_btn).performClick();
        TestBackend.await(() -> backend.last("able/post/comment") != null);
        JSONObject sent = new JSONObject(backend.last("able/post/comment").body);
        // The comment is bound to the row that opened it, post 7; postId is a number here, unlike
        // in the like and delete calls.
        assertEquals(7, sent.getInt("postId"));
        assertEquals("能吃退烧药吗", sent.getString("commentContent"));
        assertEquals("Y", sent.getString("isAtKefu"));
        // A successful comment hides the input layout again.
        assertEquals(View.GONE, a.findViewById(R.id.comment_layout).getVisibility());
    }

    @Test
    public void confirmedDeleteRemovesTheRow() throws Exception {
        AbleCircleListActivity a = open();
        row(a).findViewById(R.id.delete_post).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        backend.reply("able/post/delete", "{\"code\":\"100000\",\"data\":{}}");
        // In this dialog the button with id vertial_negative confirms the deletion.
        d.findViewById(R.id.vertial_negative).performClick();
        // With the only post deleted, the adapter holds just the header items.
        TestBackend.await(() -> list(a).getAdapter().getCount() == list(a).getHeaderViewsCount());
        assertEquals("7", new JSONObject(backend.last("able/post/delete").body).getString("postId"));
    }

    @Test
    public void giantGetsTheHelpHeaderAndUnreadTipBeforeTheList() throws Exception {
        // Set before open so the activity reads isgiant true during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("isgiant", true).commit();
        backend.reply("able/ableHealth/help/list", "{\"code\":\"100000\",\"data\":{\"postCustomer\":"
                + "[{\"customerAvatar\":\"\"},{\"customerAvatar\":\"\"}]}}");
        // code is a JSON number here rather than a string, and data 2 is the unread count shown in
        // the tip.
        backend.reply("able/ableHealth/kefu/tip", "{\"code\":100000,\"data\":2}");
        AbleCircleListActivity a = open();
        assertEquals("u1", new JSONObject(backend.last("able/ableHealth/help/list").body).getString("giantCustomerId"));
        ListView l = list(a);
        // The giant header is the single header view; user_count_tv shows the number of
        // postCustomer entries, 2.
        assertEquals(1, l.getHeaderViewsCount());
        assertEquals("2", ((TextView) a.findViewById(R.id.user_count_tv)).getText().toString());
        TextView unread = a.findViewById(R.id.unread_btn);
        assertEquals("您有2条新消息", unread.getText().toString());
        unread.performClick();
        // The unread tip opens its screen for a result, so the for-result queue is read.
        assertEquals("com.bralario.aihealth.activity.AbleCircleTipActivity",
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void emptyFirstPageShowsTheNoDataLayout() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":[]}}}");
        AbleCircleListActivity a = Robolectric.buildActivity(AbleCircleListActivity.class).setup().get();
        // An empty first page hides bodyLayout and shows the no-data layout.
        TestBackend.await(() -> a.findViewById(R.id.nohave_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.bodyLayout).getVisibility());
    }

    @Test
    public void loadMorePastTheLastPageAsksForThatPageAgainNextTime() throws Exception {
        AbleCircleListActivity a = open();
        // The first pull gets an empty page; the second gets post 7 again, giving two rows, and
        // its request still asks for page 2.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":[]}}}");
        ListGestures.pullUp(a);
        backend.reply(LIST, page("N", 3));
        ListGestures.pullUp(a);
        TestBackend.await(() -> list(a).getAdapter().getCount() - list(a).getHeaderViewsCount() == 2);
        assertEquals(2, new JSONObject(backend.last(LIST).body).getInt("currentPage"));
    }

    @Test
    public void failedLoadMoreIsShownAndThatPageIsAskedForAgain() throws Exception {
        AbleCircleListActivity a = open();
        // A non-success code shows its message as a toast, checked straight after the pull with no
        // await.
        backend.reply(LIST, "{\"code\":\"999999\",\"message\":\"系统繁忙\"}");
        ListGestures.pullUp(a);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        backend.reply(LIST, page("N", 3));
        ListGestures.pullUp(a);
        TestBackend.await(() -> list(a).getAdapter().getCount() - list(a).getHeaderViewsCount() == 2);
        assertEquals(2, new JSONObject(backend.last(LIST).body).getInt("currentPage"));
    }
}
