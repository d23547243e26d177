/*
 * Covers the screen for asking a doctor for a health report: loading the doctor and applicant,
 * checking content length, picking a picture, uploading it, and posting the request. setUp clears
 * the preferences and queues the three replies the screen requests on opening. The open helper
 * returns only after those have been applied. One test walks the full submit, through the picker
 * result and the upload, to the applications screen. The other shows that a count of zero turns
 * the submit into a dialog offering membership.
 */
package com.bralario.aihealth.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.CreateBodyReportActivity;
import com.bralario.aihealth.activity.MyApplyActivity;
import com.bralario.aihealth.activity.vipcenter.HealthServiceVipActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Asking a doctor for a full health report: the form, its pictures and the remaining-count gate. */
@RunWith(RobolectricTestRunner.class)
public class CreateBodyReportTest {
    /**
     * Path of the report request; both tests read it through backend.last.
     */
    private static final String CREATE = "ehr/bodyReport/create";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // clear() drops values other tests left in the shared preferences before this class's user
        // and key are written.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear()
                .putString("userId", "u1").putString("channelUserKey", "k1").commit();
        backend.reply("ehr/doctor/detail", "{\"code\":\"100000\",\"data\":{\"name\":\"王医生\",\"hospitalName\":\"市一院\","
                + "\"officeName\":\"儿科\",\"titleName\":\"主任医师\"}}");
        // A count is also available from this stub; the tests still pass their own count through
        // the intent in open.
        backend.reply("ehr/ehr/myService", "{\"code\":\"100000\",\"data\":{\"healthReportTimes\":2}}");
        backend.reply("aiservice/applicant/customerId", "{\"code\":\"100000\",\"data\":{\"applicantName\":\"李四\","
                + "\"applicantMobile\":\"13800138000\"}}");
    }

    /**
     * times goes in as the healthReportTimes extra; 2 lets a submit through, 0 brings up the
     * membership dialog instead.
     */
    private static CreateBodyReportActivity open(int times) throws Exception {
        Intent intent = new Intent().putExtra("doctorId", "3").putExtra("healthReportTimes", times);
        CreateBodyReportActivity a = Robolectric.buildActivity(CreateBodyReportActivity.class, intent).setup().get();
        // The applicant name is filled from the applicant reply, so its appearance shows the
        // screen has applied that reply.
        TestBackend.await(() -> "李四".equals(((EditText) a.findViewById(R.id.person_name_ed)).getText().toString()));
        // Lets the other opening requests finish so later backend.last reads are not racing them.
        TestBackend.settle();
        return a;
    }

    @Test
    public void reportRequestUploadsThePicturesAndOpensMyApplications() throws Exception {
        CreateBodyReportActivity a = open(2);
        assertEquals("3", new JSONObject(backend.last("ehr/doctor/detail").body).getString("doctorId"));
        assertEquals("王医生", ((TextView) a.findViewById(R.id.doctor_name_tv)).getText().toString());
        assertEquals("13800138000", ((EditText) a.findViewById(R.id.phone_ed)).getText().toString());
        ((EditText) a.findViewById(R.id.content_edit)).setText("体检报告");
        a.findViewById(R.id.commit_btn).performClick();
        // "体检报告" has 4 characters, under the 10-character minimum, so submit only toasts.
        assertEquals("咨询的内容最少10个字", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = a.findViewById(R.id.heart_answer_photo_recycler);
        // Child 0 of the photo list is the add tile while no picture is chosen.
        View add = photos.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
        // A down and an up at the tile's center make a tap the RecyclerView's item touch handling
        // sees; performClick on the child alone would not pass through that handling.
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent picker = shadowOf(a).getNextStartedActivity();
        File file = File.createTempFile("report", ".jpg");
        // The file needs real bytes on disk because the submit uploads it.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        // Hands the picked path back as the picker's result under the SELECTED_PHOTOS key, as the
        // picker would.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

        // Credentials for the upload, requested before the report itself is posted.
        backend.reply("aiservice/txcos/preupload", "{\"data\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\",\"expiredTime\":1}}");
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":{}}");
        ((EditText) a.findViewById(R.id.content_edit)).setText("最近体检血脂偏高，想请医生解读");
        a.findViewById(R.id.commit_btn).performClick();
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(CREATE).body);
        assertEquals("u1", sent.getString("customerId"));
        assertEquals("3", sent.getString("doctorId"));
        assertEquals("最近体检血脂偏高，想请医生解读", sent.getString("content"));
        assertEquals("李四", sent.getString("contract"));
        assertEquals("13800138000", sent.getString("mobile"));
        // The url is set from the uploaded picture's location; the test checks only that it
        // contains "/EHR/".
        assertTrue(sent.getString("url").contains("/EHR/"));
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        // After success the screen opens the user's application list.
        assertEquals(MyApplyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoReportsLeftSubmitOffersMembershipInstead() throws Exception {
        CreateBodyReportActivity a = open(0);
        ((EditText) a.findViewById(R.id.content_edit)).setText("最近体检血脂偏高，想请医生解读");
        // The request captured before submit, possibly null; assertSame afterwards shows no new
        // create request was sent.
        Object before = backend.last(CREATE);
        a.findViewById(R.id.commit_btn).performClick();
        // The negative button of the no-reports dialog is the one that opens membership.
        ShadowDialog.getLatestDialog().findViewById(R.id.vertial_negative).performClick();
        TestBackend.settle();
        assertSame(before, backend.last(CREATE));
        ShadowActivity.IntentForResult vip = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(HealthServiceVipActivity.class.getName(), vip.intent.getComponent().getClassName());
        // The request code is pinned so the result from the membership screen comes back to this
        // one.
        assertEquals(1019, vip.requestCode);
    }
}
