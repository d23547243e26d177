/*
 * Exercises the add and edit family-member form against stubbed add, modify and detail endpoints.
 * Tests fill the text fields, confirm choices in the two picker popups, tap the submit view and
 * then check the toasts, the JSON body recorded by the backend and the result handed back to the
 * caller. Validation order is pinned down by feeding one fault at a time, and edit mode is started
 * with isAlter so that the screen first loads the member and later sends a modify request. The
 * activity field is set by start and shared by the helper methods, so start must be called before
 * any of them.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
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

@RunWith(RobolectricTestRunner.class)
public class AddFamilerActivityTest {
    private static final String ADD = "ehr/ehr/familymember/add";
    private static final String MODIFY = "ehr/ehr/familymember/modify";
    private static final String DETAIL = "ehr/ehr/familymember/detail";
    private BackendServer backend;
    private AddFamilerActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
    }

    /**
     * Every test calls this first; pick, type and submitToast all read the activity it stores.
     */
    private void start(Intent intent) {
        activity = Robolectric.buildActivity(AddFamilerActivity.class, intent).setup().get();
    }

    /** Opens the picker through its row and confirms the first entry. */
    private void pick(int layoutId, PopupWindow popup) {
        // Tapping the row is what shows the popup; asserting that it is showing catches a row that
        // has lost its click handler before the confirm button is pressed.
        activity.findViewById(layoutId).performClick();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String submitToast() {
        // Clears earlier toasts so the value returned belongs to this tap only; validation toasts
        // appear synchronously, so no waiting is needed.
        ShadowToast.reset();
        activity.findViewById(R.id.sure_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addsMemberAndReturnsItsId() throws Exception {
        backend.reply(ADD, "{\"code\":\"100000\",\"data\":{\"memberId\":\"9\"}}");
        start(new Intent());
        assertEquals("添加家人", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        type(R.id.familername_edit, "张三");
        type(R.id.phone_edit, "13800138000");
        // Confirming without moving the wheel keeps the first entry: for sex that is 男, which is
        // sent as gender "1".
        pick(R.id.sex_layout, activity.sexPopWindow);
        // The first identity type is sent as idType "1"; with no number typed it is still
        // accepted, as the empty idNumber in the body below shows.
        pick(R.id.idcardtype_layout, activity.idcardTypePopwindow);
        assertEquals("男", ((TextView) activity.findViewById(R.id.sex_edit)).getText().toString());
        activity.findViewById(R.id.sure_tv).performClick();
        // The add reply is processed off the main thread, so the test waits for the screen to
        // finish before it reads the body and the result.
        TestBackend.await(() -> activity.isFinishing());

        JSONObject body = new JSONObject(backend.last(ADD).body);
        assertEquals("u1", body.getString("customerId"));
        assertEquals("张三", body.getString("name"));
        assertEquals("1", body.getString("gender"));
        assertEquals("1", body.getString("idType"));
        assertEquals("", body.getString("idNumber"));
        assertEquals("13800138000", body.getString("mobile"));
        // Fields the user never filled, such as blood type, are left out of the body altogether
        // rather than sent empty.
        assertFalse(body.has("bloodType"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The memberId comes from the add reply, not from the form, and is passed back to the
        // caller together with isvisit set to true.
        assertEquals("9", result.getStringExtra("memberId"));
        assertTrue(result.getBooleanExtra("isvisit", false));
    }

    @Test
    public void formRulesStopTheRequestWithTheirMessage() throws Exception {
        start(new Intent());
        // Snapshot of the request count, so the last assertion can prove that no refusal sent
        // anything.
        int before = backend.requests().size();
        assertEquals("请输入家人的姓名", submitToast());
        // A digit in the name passes the empty check but fails the name format check.
        type(R.id.familername_edit, "张3");
        assertEquals("请输入正确的姓名", submitToast());
        type(R.id.familername_edit, "张三");
        assertEquals("请选择性别", submitToast());
        pick(R.id.sex_layout, activity.sexPopWindow);
        type(R.id.phone_edit, "12345");
        assertEquals("请输入有效的手机号码", submitToast());
        // Clearing the phone lets the later checks run, which shows that an empty phone is allowed
        // and only a malformed one is refused.
        type(R.id.phone_edit, "");
        // Tapped before the height and weight fields are filled; the test relies on the form
        // accepting them after this.
        activity.findViewById(R.id.familerinfo_tv).performClick();
        // 301 is refused as an abnormal height, and 170 is then accepted so that the weight check
        // can be reached.
        type(R.id.height_edit, "301");
        assertEquals("您输入的身高数据异常，请重新输入", submitToast());
        type(R.id.height_edit, "170");
        // Zero counts as an abnormal weight.
        type(R.id.weight_edit, "0");
        assertEquals("您输入的体重数据异常，请重新输入", submitToast());
        type(R.id.weight_edit, "");
        assertEquals("请选择证件类型", submitToast());
        pick(R.id.idcardtype_layout, activity.idcardTypePopwindow);
        // With the first identity type chosen, an 18-character number is still checked and this
        // one is refused.
        type(R.id.idcard_edit, "110101199003071234");
        assertEquals("请输入正确的身份证号", submitToast());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void otherIdTypesNeedANumber() throws Exception {
        start(new Intent());
        type(R.id.familername_edit, "张三");
        pick(R.id.sex_layout, activity.sexPopWindow);
        // Moves the wheel to index 1 before it opens, so pick's confirm lands on the second type,
        // 护照, instead of the first.
        activity.idcardTypePopwindow.setSelectOptions(1);
        pick(R.id.idcardtype_layout, activity.idcardTypePopwindow);
        assertEquals("护照", ((TextView) activity.findViewById(R.id.idcardtype_edit)).getText().toString());
        int before = backend.requests().size();
        // Unlike the first type, which tolerated an empty number, this type refuses submission
        // until a number is entered.
        assertEquals("请输入证件号码", submitToast());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void serverRefusalIsShownAndTheScreenStays() throws Exception {
        // A non-success code with a message: the screen shows the message as a toast and stays
        // open, asserted after the toast appears.
        backend.reply(ADD, "{\"code\":\"400001\",\"message\":\"家人已存在\"}");
        start(new Intent());
        type(R.id.familername_edit, "张三");
        pick(R.id.sex_layout, activity.sexPopWindow);
        pick(R.id.idcardtype_layout, activity.idcardTypePopwindow);
        ShadowToast.reset();
        activity.findViewById(R.id.sure_tv).performClick();
        TestBackend.await(() -> "家人已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alterLoadsTheMemberAndSendsTheModify() throws Exception {
        // The detail reply drives the labels below: gender "2" shows as 女, relationshipId "3" as
        // 父亲 and idType "2" as 护照.
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"id\":5,\"memberName\":\"李四\",\"gender\":\"2\","
                + "\"relationshipId\":\"3\",\"familyId\":3,\"bloodType\":0,\"avatar\":\"\",\"mobile\":\"13900139000\","
                + "\"height\":\"160\",\"weight\":\"50\",\"idType\":\"2\",\"idNumber\":\"E123\",\"birthday\":null}}");
        backend.reply(MODIFY, "{\"code\":\"100000\",\"data\":{\"memberId\":\"5\"}}");
        // memberId is passed as an int extra, yet it appears as the string "5" in both the detail
        // and modify bodies.
        start(new Intent().putExtra("isAlter", true).putExtra("memberId", 5).putExtra("createTypeId", 1));
        TextView name = activity.findViewById(R.id.familername_edit);
        TestBackend.await(() -> "李四".equals(name.getText().toString()));
        assertEquals("5", new JSONObject(backend.last(DETAIL).body).getString("memberId"));
        assertEquals("修改家人信息", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex_edit)).getText().toString());
        assertEquals("父亲", ((TextView) activity.findViewById(R.id.relation_edit)).getText().toString());
        assertEquals("护照", ((TextView) activity.findViewById(R.id.idcardtype_edit)).getText().toString());

        // Submitted without edits, so the modify body should carry the loaded values back
        // unchanged.
        activity.findViewById(R.id.sure_tv).performClick();
        TestBackend.await(() -> activity.isFinishing());
        JSONObject body = new JSONObject(backend.last(MODIFY).body);
        assertEquals("5", body.getString("memberId"));
        // familyId comes from the detail reply; the modify body does not include customerId,
        // unlike the add body.
        assertEquals("3", body.getString("familyId"));
        assertEquals("2", body.getString("gender"));
        assertEquals("3", body.getString("relationshipId"));
        assertEquals("E123", body.getString("idNumber"));
        assertFalse(body.has("bloodType"));
        assertFalse(body.has("customerId"));
    }

    @Test
    public void backKeyClosesWithTheFamilyCount() {
        start(new Intent().putExtra("familycount", 3));
        // Called directly with a null event; the screen handles back by closing and returning
        // close=true with the familycount it was started with.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(activity.isFinishing());
        assertTrue(result.getBooleanExtra("close", false));
        assertEquals(3, result.getIntExtra("familycount", 0));
    }
}
