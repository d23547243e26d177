/*
 * Tests a user's home-page post list, opened with customerId c2, a display name, an empty avatar
 * and postType 1. The adapter holds one extra item ahead of the posts, so one post gives a count
 * of 2 and the first post sits at position 1. page(0) builds an empty page and page(n) one post
 * numbered n. Tests queue these before each pull or activity result to check paging. Returning
 * from a detail with refresh true makes the screen reload page 1 and replace the list instead of
 * extending it.
 */
package com.bralario.aihealth.activity.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.AbleDetailsActivity;
import com.bralario.aihealth.activity.AbleHomePageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** A user's home page in the able circle: his posts, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class AbleHomePageActivityTest {
    /**
     * Shared by the later tests; the first test spells the same path out inline.
     */
    private static final String LIST = "able/post/ibang/list";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void usersPostsAreListedAndOpenTheirDetail() throws Exception {
        backend.reply("able/post/ibang/list", "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":[{\"postId\":7,\"postType\":1,"
                + "\"customerId\":\"c2\",\"content\":\"孩子发烧怎么办\",\"createTime\":\"1500000000000\",\"originalPostBo\":null}]}}}");
        AbleHomePageActivity a = Robolectric.buildActivity(AbleHomePageActivity.class, new Intent().putExtra("customerId", "c2")
                .putExtra("customerName", "小明妈妈").putExtra("avatar", "").putExtra("postType", 1)).setup().get();
        ListView l = a.findViewById(R.id.person_postcard_listview);
        // Count 2 is the leading item plus one post.
        TestBackend.await(() -> l.getAdapter().getCount() == 2);
        // The title comes from the customerName extra.
        assertEquals("小明妈妈", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        JSONObject asked = new JSONObject(backend.last("able/post/ibang/list").body);
        assertEquals("c2", asked.getString("customerId"));
        // The request echoes the customerId and postType extras and starts at page 1.
        assertEquals(1, asked.getInt("postType"));
        assertEquals(1, asked.getInt("currentPage"));
        // Position 1 is the post; position 0 is the leading item.
        View row = l.getAdapter().getView(1, null, l);
        assertEquals("孩子发烧怎么办", ((TextView) row.findViewById(R.id.card_content_tv)).getText().toString());
        row.performClick();
        // The detail is started for a result, which is how the deletion tests later feed a refresh
        // back.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AbleDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("postId", 0));
    }

    private static String page(int postId) {
        // postId 0 produces an empty list; any other id yields one post whose content ends with
        // that number.
        return "{\"code\":\"100000\",\"data\":{\"pageData\":{\"list\":[" + (postId == 0 ? "" : "{\"postId\":" + postId
                + ",\"postType\":1,\"customerId\":\"c2\",\"content\":\"帖子" + postId + "\",\"createTime\":\"1500000000000\"}") + "]}}}";
    }

    /**
     * Waits for the first page before returning, so a reply the caller queues next is not consumed
     * by the initial load.
     */
    private static AbleHomePageActivity open() throws Exception {
        AbleHomePageActivity a = Robolectric.buildActivity(AbleHomePageActivity.class, new Intent().putExtra("customerId", "c2")
                .putExtra("customerName", "小明妈妈").putExtra("avatar", "").putExtra("postType", 1)).setup().get();
        ListView l = a.findViewById(R.id.person_postcard_listview);
        TestBackend.await(() -> l.getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void loadMorePastTheLastPageAsksForThatPageAgainNextTime() throws Exception {
        backend.reply(LIST, page(7));
        AbleHomePageActivity a = open();
        // The empty page must not advance paging: the next pull asks for page 2 again and appends
        // post 8, giving 3 items.
        backend.reply(LIST, page(0));
        ListGestures.pullUp(a);
        backend.reply(LIST, page(8));
        ListGestures.pullUp(a);
        ListView l = a.findViewById(R.id.person_postcard_listview);
        TestBackend.await(() -> l.getAdapter().getCount() == 3);
        assertEquals(2, new JSONObject(backend.last(LIST).body).getInt("currentPage"));
    }

    @Test
    public void failedLoadMoreIsShownAndThatPageIsAskedForAgain() throws Exception {
        backend.reply(LIST, page(7));
        AbleHomePageActivity a = open();
        // A failed page is shown as a toast and likewise leaves the page counter unchanged for the
        // retry.
        backend.reply(LIST, "{\"code\":\"999999\",\"message\":\"系统繁忙\"}");
        ListGestures.pullUp(a);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        backend.reply(LIST, page(8));
        ListGestures.pullUp(a);
        ListView l = a.findViewById(R.id.person_postcard_listview);
        TestBackend.await(() -> l.getAdapter().getCount() == 3);
        assertEquals(2, new JSONObject(backend.last(LIST).body).getInt("currentPage"));
    }

    @Test
    public void deletingAPostAfterLoadMoreReloadsTheFirstPage() throws Exception {
        backend.reply(LIST, page(7));
        AbleHomePageActivity a = open();
        // No reply is queued after page(8), so the page-1 reload after the result gets page(8)
        // too. The list drops from 3 items to 2 with post 8 first, proving the old rows were
        // replaced.
        backend.reply(LIST, page(8));
        ListGestures.pullUp(a);
        ListView l = a.findViewById(R.id.person_postcard_listview);
        TestBackend.await(() -> l.getAdapter().getCount() == 3);
        l.getAdapter().getView(1, null, l).performClick();
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        // The result carries refresh true, which triggers the reload from page 1.
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        TestBackend.await(() -> l.getAdapter().getCount() == 2);
        assertEquals(1, new JSONObject(backend.last(LIST).body).getInt("currentPage"));
        assertEquals("帖子8", ((TextView) l.getAdapter().getView(1, null, l).findViewById(R.id.card_content_tv)).getText().toString());
    }

    @Test
    public void deletingTheOnlyPostEmptiesTheList() throws Exception {
        backend.reply(LIST, page(7));
        AbleHomePageActivity a = open();
        ListView l = a.findViewById(R.id.person_postcard_listview);
        l.getAdapter().getView(1, null, l).performClick();
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        // The reload returns an empty page, leaving only the leading item.
        backend.reply(LIST, page(0));
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        TestBackend.await(() -> l.getAdapter().getCount() == 1);
    }
}
