/*
 * Robolectric tests of AbleDetailsActivity against the BackendServer from TestBackend. Each test
 * queues canned replies by path, opens the activity for post 7, acts on its views, and then checks
 * both the screen and the JSON bodies the activity sent. Replies are set before the action that
 * triggers their request, and TestBackend.await delivers them on the main looper before the checks
 * run.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

/** A post of the able circle: its detail, thumbs up and comments (with @客服). */
@RunWith(RobolectricTestRunner.class)
public class AbleDetailsActivityTest {
    private static final String DETAIL = "able/post/detail";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // get waits for requests from earlier tests, drops their pending replies and clears the
        // recorded requests, so last() only sees this test's calls.
        backend = TestBackend.get();
        // The activity reads userId "u1" from the "config" preferences; the like request later
        // sends it as customerId.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
    }

    /**
     * Builds a detail reply for post 7 with the given like count, liked flag and comment array
     * text; code "100000" is the value the activity accepts as success.
     */
    private static String detail(int likes, boolean liked, String comments) {
        return "{\"code\":\"100000\",\"data\":{\"postListBo\":{\"postId\":7,\"postType\":3,\"customerId\":\"c2\","
                + "\"content\":\"孩子发烧怎么办\",\"createTime\":\"1500000000000\",\"likeCount\":" + likes
                + ",\"likeFlag\":" + liked + ",\"comment\":[" + comments + "]}}}";
    }

    private AbleDetailsActivity open() throws Exception {
        // The reply must be queued before the activity is built, because setup() sends the detail
        // request.
        backend.reply(DETAIL, detail(3, false, ""));
        AbleDetailsActivity a = Robolectric.buildActivity(AbleDetailsActivity.class,
                new Intent().putExtra("postId", 7)).setup().get();
        // Waiting for the post text, and not only for the request, ensures the reply has been
        // drawn before the first assertions.
        TestBackend.await(() -> "孩子发烧怎么办".equals(((TextView) a.findViewById(R.id.card_content)).getText().toString()));
        return a;
    }

    @Test
    public void thumbsUpIsSentAndTheCountRefreshed() throws Exception {
        AbleDetailsActivity a = open();
        assertEquals("3", ((TextView) a.findViewById(R.id.thumbs_count_tv)).getText().toString());
        // The detail request carries the postId from the intent as a JSON body.
        assertEquals(7, new JSONObject(backend.last(DETAIL).body).getInt("postId"));
        // Both replies are queued before the click, because the like request is followed by a
        // fresh detail request whose count of 4 is then shown.
        backend.reply("able/post/likeOrUnlike", "{\"code\":\"100000\",\"data\":{}}");
        backend.reply(DETAIL, detail(4, true, ""));
        a.findViewById(R.id.thumbs_iv).performClick();
        TestBackend.await(() -> "4".equals(((TextView) a.findViewById(R.id.thumbs_count_tv)).getText().toString()));
        JSONObject like = new JSONObject(backend.last("able/post/likeOrUnlike").body);
        // The post was not liked, so the click sends "Y".
        assertEquals("Y", like.getString("likeOrUnlike"));
        assertEquals("u1", like.getString("customerId"));
    }

    @Test
    public void commentToTheServiceDeskIsSentWithoutTheMention() throws Exception {
        AbleDetailsActivity a = open();
        a.findViewById(R.id.send_comment_iv).performClick();
        // Sending with an empty box shows a toast and sends nothing.
        a.findViewById(R.id.send_comment_btn).performClick();
        assertEquals("请输入要评论的内容", ShadowToast.getTextOfLatestToast());
        EditText edit = a.findViewById(R.id.comment_edit);
        // Once @客服 is chosen, an empty box gives a different toast.
        a.findViewById(R.id.at_kefu_tv).performClick();
        a.findViewById(R.id.send_comment_btn).performClick();
        assertEquals("请输入要@客服的内容", ShadowToast.getTextOfLatestToast());
        edit.append("孩子能吃退烧药吗");
        backend.reply("able/post/comment", "{\"code\":\"100000\",\"data\":{}}");
        backend.reply(DETAIL, detail(3, false, "{\"content\":\"孩子能吃退烧药吗\",\"displayName\":\"小明妈妈\",\"isAtKefu\":\"Y\"}"));
        // The comment is sent, and then the detail is fetched again with one comment that has
        // isAtKefu "Y".
        a.findViewById(R.id.send_comment_btn).performClick();
        View comments = a.findViewById(R.id.comment_list_layout);
        // The comment list becomes visible only once the refreshed detail contains a comment.
        TestBackend.await(() -> comments.getVisibility() == View.VISIBLE);
        JSONObject sent = new JSONObject(backend.last("able/post/comment").body);
        // The content is exactly the typed text, without any mention text, and the @客服 choice
        // travels separately as isAtKefu "Y".
        assertEquals("孩子能吃退烧药吗", sent.getString("commentContent"));
        assertEquals("Y", sent.getString("isAtKefu"));
        assertEquals(7, sent.getInt("postId"));
        // The box is cleared after a successful send.
        assertEquals("", edit.getText().toString());
    }
}
