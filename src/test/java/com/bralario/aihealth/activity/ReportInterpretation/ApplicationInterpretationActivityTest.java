/*
 * setUp stores user id u9, stubs a successful create reply and opens the screen with doctor d5.
 * fill enters the three text fields and taps commit, so each call is a full submit attempt. One
 * test picks a picture through the picker result and checks the create body and the screen that
 * follows. Another steps through each rejected field and checks that the request count does not
 * change. The last test reads the labels beside the fields and the phone field's input type.
 */
package com.bralario.aihealth.activity.ReportInterpretation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.MyApplyActivity;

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
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Applying for a report interpretation: the checks, the pictures uploaded, the request and the next screen. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationInterpretationActivityTest {
    /**
     * Backend path for the interpretation request; the body must carry the uploaded picture's
     * address.
     */
    private static final String CREATE = "ehr/bodyReport/create";
    private BackendServer backend;
    private ApplicationInterpretationActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u9").commit();
        backend.reply(CREATE, "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{}}");
        // The doctorId extra d5 must be copied into the create body.
        activity = Robolectric.buildActivity(ApplicationInterpretationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationInterpretationActivity.class)
                        .putExtra("doctorId", "d5").putExtra("doctorName", "李医生")).setup().get();
    }

    /**
     * Overwrites all three fields on each call, so every check in the validation test starts from
     * a complete new form.
     */
    private void fill(String content, String name, String phone) {
        ((EditText) activity.findViewById(R.id.report_message_et)).setText(content);
        ((EditText) activity.findViewById(R.id.report_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.report_number_et)).setText(phone);
        activity.findViewById(R.id.commit_btn).performClick();
    }

    @Test
    public void applyWithAPictureUploadsItAndSendsItsAddress() throws Exception {
        // A three-byte temporary jpg; the test only needs the uploaded address to end with this
        // file's name.
        File picture = File.createTempFile("report", ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getAbsolutePath());
        RecyclerView pictures = activity.findViewById(R.id.application_pic_rv);
        // Tapping the item at position 0 starts the photo picker.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picked paths come back under SELECTED_PHOTOS, just as a picker result would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // After one picture is added, the adapter holds two items.
        assertEquals(2, pictures.getAdapter().getItemCount());
        fill("最近体检报告血脂偏高，请医生解读", "张三", "13800138000");
        // Waits for a create request that carries this phone number, because the request goes out
        // only after the picture is handled.
        TestBackend.await(() -> backend.last(CREATE) != null && backend.last(CREATE).body.contains("13800138000"));
        JSONObject body = new JSONObject(backend.last(CREATE).body);
        assertEquals("u9", body.getString("customerId"));
        assertEquals("d5", body.getString("doctorId"));
        // The contact name is sent in the field named contract.
        assertEquals("张三", body.getString("contract"));
        // The url is given as the failure message, so a wrong address shows up in the test output.
        assertTrue(body.getString("url"), body.getString("url").endsWith(picture.getName()));
        TestBackend.await(() -> activity.isFinishing());
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        // After success the screen closes and opens the user's application list.
        assertEquals(MyApplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formChecksComeBeforeAnyRequest() {
        // Baseline request count; none of the four rejected submits below may add a request.
        int before = backend.requests().size();
        // 太短 has two characters, under the 10-character minimum shown in the toast.
        fill("太短", "张三", "13800138000");
        assertEquals("咨询的内容最少10个字", ShadowToast.getTextOfLatestToast());
        fill("最近体检报告血脂偏高，请医生解读", "", "13800138000");
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        fill("最近体检报告血脂偏高，请医生解读", "张三", "");
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
        // A five-digit number is present but fails the phone format check, so the toast differs
        // from the empty-phone case.
        fill("最近体检报告血脂偏高，请医生解读", "张三", "12345");
        assertEquals("请输入正确的联系人电话", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void theFieldsAreLabelledAsTheContactAndHisPhone() {
        EditText name = activity.findViewById(R.id.report_name_et);
        EditText phone = activity.findViewById(R.id.report_number_et);
        // Each field's label is the first child of the field's parent layout.
        assertEquals("联系人", ((TextView) ((ViewGroup) name.getParent()).getChildAt(0)).getText().toString());
        assertEquals("联系人电话", ((TextView) ((ViewGroup) phone.getParent()).getChildAt(0)).getText().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, phone.getInputType());
    }
}
