/*
 * Covers adding to a family member's health records: choosing the member and the way to add,
 * uploading pictures for a new record or appending them to an existing one, showing a member's
 * basic information and listing spending items. Each test builds the screen straight from an
 * Intent and, where a step opens another screen, reads the started Intent from the shadow and
 * feeds a result back with receiveResult. setUp clears the config preferences and stores only the
 * userId u9, which then appears as the customer id in the extras and bodies.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.javabean.BasicHealthDetail;
import com.bralario.aihealth.javabean.FamilyMember;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Adding to health records: choosing the member and the way, uploading pictures, basic information, spending detail. */
@RunWith(RobolectricTestRunner.class)
public class BasicHealthAddTest {
    private static final String ADD = "ehr/ehi/picture/add";
    private static final String APPEND = "ehr/ehi/picture/append";
    private static final String MEMBER = "ehr/ehr/familymember/detail";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "u9").commit();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a member as the previous screen would pass it; the customer id matches the stored
     * user and the avatar is left empty.
     */
    private static FamilyMember member(int id, String name, String gender) {
        FamilyMember m = new FamilyMember();
        m.setMemberId(id);
        m.setName(name);
        m.setGender(gender);
        m.setCustomerId("u9");
        m.setAvatar("");
        return m;
    }

    @Test
    public void addScreenFollowsTheChosenMemberIntoPictureEntryAndPassesTheResultUp() throws Exception {
        ArrayList<FamilyMember> members = new ArrayList<>();
        members.add(member(21, "王芳", "2"));
        members.add(member(22, "王强", "1"));
        BasicHealthAddActivity a = open(BasicHealthAddActivity.class,
                new Intent().putExtra("type", 0).putParcelableArrayListExtra("familymember", members));
        assertEquals("王芳", text(a, R.id.bha_user_name));
        ((ViewPager) a.findViewById(R.id.bhd_vp)).setCurrentItem(1);
        assertEquals("王强", text(a, R.id.bha_user_name));
        // With the second member on screen, the picture entry is opened for member 22 with
        // CurrentSelectPosition 1, and type 3 is passed on.
        a.findViewById(R.id.picture_write).performClick();
        Intent pic = shadowOf(a).getNextStartedActivity();
        assertEquals(BasicHealthAddPictureActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(3, pic.getIntExtra("type", 0));
        assertEquals(22, pic.getIntExtra("id", 0));
        assertEquals("u9", pic.getStringExtra("customerid"));
        assertEquals(1, pic.getIntExtra("CurrentSelectPosition", 0));
        // Result code 6 from the picture screen is passed up unchanged, with the same ehrId and
        // close=true, and the add screen finishes.
        shadowOf(a).receiveResult(pic, 6, new Intent().putExtra("ehrId", 9));
        assertTrue(a.isFinishing());
        assertEquals(6, shadowOf(a).getResultCode());
        assertEquals(9, shadowOf(a).getResultIntent().getIntExtra("ehrId", 0));
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("close", false));
    }

    /** Picks one local picture (as the picker answers) and submits it; returns once the register request has gone. */
    private void submitPicture(BasicHealthAddPictureActivity a, String path) throws Exception {
        File photo = File.createTempFile("bha", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // Starts a placeholder intent with the picker's request code so that the faked result
        // reaches the screen as a picker answer.
        a.startActivityForResult(new Intent("pick"), PhotoPicker.REQUEST_CODE);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        a.findViewById(R.id.bha_pic_upload).performClick();
        // Waits only for the request to be recorded; the storage upload happens before it, and the
        // callers check the reply handling themselves.
        TestBackend.await(() -> backend.last(path) != null);
    }

    @Test
    public void picturesAreUploadedAndAddedToTheMembersRecord() throws Exception {
        backend.reply(ADD, "{\"code\":\"100000\",\"data\":{}}");
        BasicHealthAddPictureActivity a = open(BasicHealthAddPictureActivity.class,
                new Intent().putExtra("type", 0).putExtra("customerid", "u9").putExtra("id", 21));
        // Tapping upload with no picture chosen is refused with a toast.
        a.findViewById(R.id.bha_pic_upload).performClick();
        assertEquals("请选择要上传的图片", ShadowToast.getTextOfLatestToast());
        submitPicture(a, ADD);
        JSONObject sent = new JSONObject(backend.last(ADD).body);
        assertEquals("u9", sent.getString("customerId"));
        // familyMemberId is the "id" extra and customerId the "customerid" extra.
        assertEquals(21, sent.getInt("familyMemberId"));
        String urls = sent.getString("urls");
        // The uploaded pictures' storage URLs are joined with a trailing comma after each one, so
        // a single picture still ends with ",".
        assertTrue(urls, urls.contains("/cos/") && urls.endsWith(","));
        TestBackend.await(a::isFinishing);
        assertEquals(6, shadowOf(a).getResultCode());
        // Result code 6 carries the member id 21 back as ehrId.
        assertEquals(21, shadowOf(a).getResultIntent().getIntExtra("ehrId", 0));
    }

    @Test
    public void picturesAppendedToARecordCloseOnlyWhenAccepted() throws Exception {
        backend.reply(APPEND, "{\"code\":\"400001\",\"message\":\"失败\"}");
        BasicHealthAddPictureActivity a = open(BasicHealthAddPictureActivity.class,
                new Intent().putExtra("type", 1).putExtra("ehiId", 55));
        submitPicture(a, APPEND);
        assertEquals(55, new JSONObject(backend.last(APPEND).body).getInt("ehiId"));
        // The refusal is processed asynchronously, so the test lets it settle before checking that
        // the screen stays open.
        TestBackend.settle();
        assertFalse(a.isFinishing());
        // Switching the stub to success and tapping again, with no new pick, is enough for the
        // screen to finish.
        backend.reply(APPEND, "{\"code\":\"100000\",\"data\":{}}");
        a.findViewById(R.id.bha_pic_upload).performClick();
        TestBackend.await(a::isFinishing);
    }

    @Test
    public void basicInformationShowsTheFilledItemsOnly() throws Exception {
        // Non-empty fields are familyMecidalHistory and smokingHistory; presentDisease is null and
        // the rest are empty strings.
        backend.reply(MEMBER, "{\"code\":\"100000\",\"data\":{\"id\":21,\"name\":\"王芳\","
                + "\"ehrAnamnesis\":{\"familyMecidalHistory\":\"高血压\",\"allergicHistory\":\"\",\"presentDisease\":null,\"anamnesis\":\"\"},"
                + "\"ehrPersonHabit\":{\"smokingHistory\":\"无\",\"alcoholIntakeHistory\":\"\",\"eatingHabits\":\"\",\"sportHabits\":\"\"}}}");
        BasicHealthInformationActivity a = open(BasicHealthInformationActivity.class, new Intent().putExtra("memberId", "21"));
        TestBackend.await(() -> a.findViewById(R.id.bhi_jzbs).getVisibility() == View.VISIBLE);
        assertEquals("21", new JSONObject(backend.last(MEMBER).body).getString("memberId"));
        // Each non-empty item is shown with its label in front and the others are hidden; null is
        // treated like an empty string.
        assertEquals("家族病史：高血压", text(a, R.id.bhi_jzbs));
        assertEquals("吸烟史：无", text(a, R.id.bhi_xys));
        assertEquals(View.GONE, a.findViewById(R.id.bhi_gms).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bhi_xbs).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bhi_yjs).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bhi_sv).getVisibility());
    }

    @Test
    public void basicInformationWithNothingFilledShowsNoData() throws Exception {
        backend.reply(MEMBER, "{\"code\":\"100000\",\"data\":{\"id\":21,\"name\":\"王芳\","
                + "\"ehrAnamnesis\":{\"familyMecidalHistory\":\"\",\"allergicHistory\":\"\",\"presentDisease\":\"\",\"anamnesis\":\"\"},"
                + "\"ehrPersonHabit\":{\"smokingHistory\":\"\",\"alcoholIntakeHistory\":\"\",\"eatingHabits\":\"\",\"sportHabits\":\"\"}}}");
        BasicHealthInformationActivity a = open(BasicHealthInformationActivity.class, new Intent().putExtra("memberId", "21"));
        // With every item empty the no-data view is shown and the scroll area holding the items is
        // hidden.
        TestBackend.await(() -> a.findViewById(R.id.bhi_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.bhi_sv).getVisibility());
    }

    @Test
    public void spendingDetailListsEachItem() throws Exception {
        ArrayList<BasicHealthDetail.DetailData.invoiceDetailListData> items = new ArrayList<>();
        // Builds an item through Gson in the same shape the detail reply uses.
        items.add(new Gson().fromJson("{\"item\":\"血常规\",\"numberUnit\":\"1次\",\"unitPrice\":30,\"amount\":30}",
                BasicHealthDetail.DetailData.invoiceDetailListData.class));
        // The ArrayList goes through the "zcmx" extra as a Serializable.
        BasicHealthExpenditureDetailsActivity a = open(BasicHealthExpenditureDetailsActivity.class, new Intent().putExtra("zcmx", items));
        ListView list = a.findViewById(R.id.bhd_zcmx_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("血常规", ((TextView) row.findViewById(R.id.zcmx_item_tv)).getText().toString());
        // unitPrice 30 is shown as "30元", with no decimal part.
        assertEquals("单价：30元", ((TextView) row.findViewById(R.id.zcmx_price_tv)).getText().toString());
        // The back view simply finishes the screen.
        a.findViewById(R.id.bhd_jk_zcxq_back).performClick();
        assertTrue(a.isFinishing());
    }
}
