/*
 * Tests the feedback form. submit fills the contact and opinion fields and clicks submit. A valid
 * submit is checked by its posted body, the success toast and the screen closing, and a refused
 * one by its toast with no new request recorded.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private static final String CREATE = "aiservice/feedback/create";

    private BackendServer backend;
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putString("channelUserKey", "k1").commit();
        activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
    }

    private void submit(String contact, String opinion) {
        ((EditText) activity.findViewById(R.id.contact_edit)).setText(contact);
        ((EditText) activity.findViewById(R.id.feed_content_edit)).setText(opinion);
        activity.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void submitPostsTheOpinionAndCloses() throws Exception {
        // Queued before submitting, so the create request gets a success code.
        backend.reply(CREATE, "{\"code\":\"100000\",\"message\":\"ok\"}");
        submit("me@example.com", "希望增加夜间模式");
        // The screen finishes only after the reply is handled, so waiting on isFinishing also
        // waits for the request.
        TestBackend.await(() -> activity.isFinishing());

        JSONObject body = new JSONObject(backend.last(CREATE).body);
        assertEquals("u1", body.getString("customerId"));
        assertEquals("me@example.com", body.getString("contact"));
        assertEquals("希望增加夜间模式", body.getString("opinion"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badContactOrEmptyOpinionIsRefused() {
        // The last recorded create request is kept, so assertSame below proves the refused submits
        // sent nothing new.
        BackendServer.Request before = backend.last(CREATE);
        submit("abc", "内容");
        assertEquals("请输入有效的手机号或者邮箱", ShadowToast.getTextOfLatestToast());
        // A valid phone number passes the contact check, so this toast comes from the empty
        // opinion.
        submit("13800000000", "");
        assertEquals("请填写您的反馈信息", ShadowToast.getTextOfLatestToast());
        assertSame(before, backend.last(CREATE));
    }
}
