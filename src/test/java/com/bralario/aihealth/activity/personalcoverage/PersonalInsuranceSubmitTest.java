/*
 * End-to-end tests of the personal insurance forms. fill drives every field, through reflection on
 * the pickers and by typing into text fields, and sends a verification code. submit clicks insure
 * and returns the screen that gets started. The tests check the code check, the age-gap rule and
 * the extras handed to InsuranceHealthNotifyActivity. They then drive that screen's agree and
 * disagree paths, and the ID-photo reading flow. setUp registers replies for the trial, code-send
 * and code-check paths. Forms are built through form(), which keeps their controllers so that
 * tearDown destroys them.
 */
package com.bralario.aihealth.activity.personalcoverage;

import static com.bralario.aihealth.activity.personalcoverage.AccidentInsuranceInfoActivityTest.idNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.personalcomprehensivepay.PersonalComprehensivePayActivity;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.TimePopupWindow;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInsuranceSubmitTest {
    private static final String SEND = "aiservice/verifycode/sendVerifyCode";
    private static final String CHECK = "aiservice/verifycode/validateVerifyCode";
    private static final String CREATE = "aiservice/personal/proposalInfo/create";
    private static final String BLACKLIST = "aiservice/personalBlacklist/blacklist";
    private BackendServer backend;
    /**
     * Controllers of every form built through form(), kept so that tearDown can destroy them.
     */
    private final List<ActivityController<?>> forms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        backend.reply("aiservice/getWechatTrialData", "{\"code\":100000,\"data\":\"88.0\"}");
        // The exp and token from this reply are expected back in the code-check body, so the form
        // holds them between sending the code and submitting.
        backend.reply(SEND, "{\"code\":\"100000\",\"data\":{\"exp\":\"E1\",\"token\":\"T1\"}}");
        backend.reply(CHECK, "{\"code\":\"100000\",\"data\":true}");
    }

    /** Closing the forms stops their code countdowns, whose timers would otherwise tick into later tests. */
    @After
    public void tearDown() {
        forms.forEach(ActivityController::destroy);
    }

    private <T extends Activity> T form(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible before the
        // controller is kept.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        forms.add(controller);
        return controller.get();
    }

    /**
     * getDeclaredField on the runtime class finds only fields declared there, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Missing column indexes default to 0. At least one index must be given, or index[0] throws.
     */
    private static void option(Activity a, String popup, int... index) throws Exception {
        Field l = OptionsPopupWindow.class.getDeclaredField("optionsSelectListener");
        l.setAccessible(true);
        ((OptionsPopupWindow.OnOptionsSelectListener) l.get(field(a, popup)))
                .onOptionsSelect(index[0], index.length > 1 ? index[1] : 0, index.length > 2 ? index[2] : 0);
    }

    /**
     * Chooses the long-term validity option; after this, the first test expects
     * applicantIsLongTime to be Y.
     */
    private static void longTerm(Activity a, String popup) throws Exception {
        Field l = TimePopupWindow.class.getDeclaredField("timeSelectListener");
        l.setAccessible(true);
        ((TimePopupWindow.OnTimeSelectListener) l.get(field(a, popup))).onTimeValidLongTime();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Fills the applicant part of a form, and the insured part when the relation is not 本人. */
    private void fill(Activity a, int relation, String applicantBirth, String insuredBirth) throws Exception {
        option(a, "relationPopwindow", relation);
        text(a, R.id.applicant_name_edit, "张三");
        longTerm(a, "validTimepopupWindow");
        text(a, R.id.applicant_idcard_edit, idNumber(applicantBirth));
        text(a, R.id.email_edit, "zs@example.com");
        // City-area columns 0, 1, 1 appear in the submitted json as applicantDistrict 440305; the
        // insured's 0, 0, 0 gives 440104.
        option(a, "applicantCityAreaPopwindow", 0, 1, 1);
        text(a, R.id.applicant_detail_address_edit, "深南大道一号院");
        option(a, "applicantWorkPopwindow", 0);
        if (relation != 0) {
            text(a, R.id.insured_name_edit, "张小");
            text(a, R.id.insured_idcard_edit, idNumber(insuredBirth));
            option(a, "insuredCityAreaPopwindow", 0, 0, 0);
            longTerm(a, "insuredValidTimePopupWindow");
            text(a, R.id.insured_detail_address_edit, "环市东路二号院");
            option(a, "insuredWorkPopwindow", 0);
        }
        ((CheckBox) a.findViewById(R.id.agree_box)).setChecked(true);
        text(a, R.id.phone_edit, "13800138000");
        // The code is sent before it is typed, and settle() lets the send reply with its exp and
        // token arrive first.
        a.findViewById(R.id.sendcode_btn).performClick();
        TestBackend.settle();
        text(a, R.id.code_edit, "1234");
    }

    /** Submits a filled form and returns the screen it opens (null when it opens none). */
    private Intent submit(Activity a) throws Exception {
        a.findViewById(R.id.insure_btn).performClick();
        TestBackend.settle();
        // Returns null when the click started no screen, which the age-gap test relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void accidentFormChecksTheCodeAndOpensTheHealthNotice() throws Exception {
        AccidentInsuranceInfoActivity a = form(AccidentInsuranceInfoActivity.class);
        fill(a, 0, "19900101", null);
        Intent next = submit(a);

        JSONObject check = new JSONObject(backend.last(CHECK).body);
        assertEquals("13800138000", check.getString("mobilePhone"));
        assertEquals("1234", check.getString("verifyCode"));
        assertEquals("E1", check.getString("exp"));
        assertEquals("T1", check.getString("token"));
        assertEquals(InsuranceHealthNotifyActivity.class.getName(), next.getComponent().getClassName());
        // The accident form hands over policyId 4000 and the applicant's ID number when the
        // applicant is the insured.
        assertEquals("4000", next.getStringExtra("policyId"));
        assertEquals(idNumber("19900101"), next.getStringExtra("idNumber"));
        JSONObject json = new JSONObject(next.getStringExtra("json"));
        assertEquals("440305", json.getString("applicantDistrict"));
        assertEquals("Y", json.getString("applicantIsLongTime"));
        assertEquals("1", json.getString("applicantJob"));
        // Relation index 0 is sent as relationToInsured 1, and index 1 as 2.
        assertEquals("1", json.getString("relationToInsured"));
        assertEquals("13800138000", json.getString("applicantMobile"));
        assertEquals(100000, json.getInt("mainAmout"));
        // A self-insured form carries no insured ID number.
        assertFalse(json.has("insuredIdNumber"));
    }

    @Test
    public void parentMustBeEighteenYearsOlderThanTheInsured() throws Exception {
        AccidentInsuranceInfoActivity a = form(AccidentInsuranceInfoActivity.class);
        // Births in 1980 and 1990 give a 10-year gap, below 18, so submit is refused with a toast
        // and starts nothing.
        fill(a, 1, "19800101", "19900101");
        int before = backend.requests().size();
        assertNull(submit(a));
        assertEquals("投保人与被保人年龄差必须大于等于18岁", ShadowToast.getTextOfLatestToast());
        // skip(before) limits the search to requests made by this submit, which must not include a
        // code check.
        assertTrue(backend.requests().stream().skip(before).noneMatch(r -> r.path.equals(CHECK)));

        // A 2000 birth gives a 20-year gap, which passes, and the idNumber extra is then the
        // insured's.
        text(a, R.id.insured_idcard_edit, idNumber("20000101"));
        Intent next = submit(a);
        JSONObject json = new JSONObject(next.getStringExtra("json"));
        assertEquals(idNumber("20000101"), next.getStringExtra("idNumber"));
        assertEquals("2", json.getString("relationToInsured"));
        assertEquals("440104", json.getString("insuredDistrict"));
    }

    @Test
    public void inpatientAndCoverageFormsOpenTheHealthNoticeOfTheirProducts() throws Exception {
        InpatientInsuranceInfoActivity in = form(InpatientInsuranceInfoActivity.class);
        fill(in, 0, "19900101", null);
        // Plan index 2 is sent as planCode C; the inpatient form uses policyId 3000, and the
        // coverage form joins both as 3000|4000.
        option(in, "planPopwindow", 2);
        Intent next = submit(in);
        assertEquals("3000", next.getStringExtra("policyId"));
        assertEquals("C", new JSONObject(next.getStringExtra("json")).getString("planCode"));

        CoverageInsuranceActivity cover = form(CoverageInsuranceActivity.class);
        fill(cover, 0, "19900101", null);
        option(cover, "planPopwindow", 2);
        next = submit(cover);
        assertEquals(InsuranceHealthNotifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3000|4000", next.getStringExtra("policyId"));
        assertEquals("440305", new JSONObject(next.getStringExtra("json")).getString("applicantDistrict"));
    }

    private InsuranceHealthNotifyActivity notice(String policyId) {
        // Builds the notice screen directly with the four extras the forms pass to it.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/notify").putExtra("policyId", policyId)
                .putExtra("idNumber", "110101199001011234").putExtra("json", "{\"applicantName\":\"张三\"}");
        return Robolectric.buildActivity(InsuranceHealthNotifyActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingCreatesTheProposalAndOpensPayment() throws Exception {
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":{\"memberId\":\"M7\"}}");
        InsuranceHealthNotifyActivity n = notice("3000");
        // A height of 260 is outside 0..250, so agree only shows a toast and sends no create
        // request.
        text(n, R.id.height_edit, "260");
        text(n, R.id.weight_edit, "60");
        n.findViewById(R.id.agreebtn).performClick();
        assertEquals("身高必须在0到250cm之间", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(CREATE));

        text(n, R.id.height_edit, "170");
        n.findViewById(R.id.agreebtn).performClick();
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last(CREATE).body);
        assertEquals("张三", body.getString("applicantName"));
        assertEquals("170", body.getString("height"));
        assertEquals("60", body.getString("weight"));
        // Payment opens with the memberId from the create reply and is marked as a first order.
        Intent pay = shadowOf(n).getNextStartedActivity();
        assertEquals(PersonalComprehensivePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("M7", pay.getStringExtra("personalMemberId"));
        assertTrue(pay.getBooleanExtra("isFirstOrder", false));
    }

    @Test
    public void disagreeingBlacklistsAndClosesTheForm() throws Exception {
        backend.reply(BLACKLIST, "{\"code\":\"100000\",\"data\":{}}");
        InsuranceHealthNotifyActivity n = notice("4000");
        n.findViewById(R.id.noagreebtn).performClick();
        // Disagree opens a confirm dialog, and its positive button sends the blacklist request
        // with the ID number and policyId from the intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.positivebtn).performClick();
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last(BLACKLIST).body);
        assertEquals("110101199001011234", body.getString("idNumber"));
        assertEquals("4000", body.getString("policyId"));
        assertTrue(n.isFinishing());
        Intent result = shadowOf(n).getResultIntent();
        // The result carries agree = false; the default of true makes the assertion fail if the
        // extra is missing.
        assertFalse(result.getBooleanExtra("agree", true));

        AccidentInsuranceInfoActivity a = Robolectric.buildActivity(AccidentInsuranceInfoActivity.class).setup().get();
        // onActivityResult is called through reflection. Request code 43 with this result closes
        // the form.
        Method back = AccidentInsuranceInfoActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        back.setAccessible(true);
        back.invoke(a, 43, Activity.RESULT_OK, result);
        assertTrue(a.isFinishing());
    }

    @Test
    public void idCardPhotoIsReadAndFillsTheApplicant() throws Exception {
        // Credentials for the upload step, followed by the reply whose name, ID number and address
        // the form is expected to show.
        backend.reply("aiservice/txcos/preupload", "{\"data\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\",\"expiredTime\":1}}");
        backend.reply("aiservice/file/file/upload", "{\"code\":\"100000\",\"data\":{\"username\":\"李四\","
                + "\"idNumber\":\"" + idNumber("19850101") + "\",\"address\":\"广州市天河区体育西路一号\"}}");
        AccidentInsuranceInfoActivity form = Robolectric.buildActivity(AccidentInsuranceInfoActivity.class).setup().get();
        form.findViewById(R.id.take_idcardPhoto_iv).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        IdcardOCRActivity ocr = Robolectric.buildActivity(IdcardOCRActivity.class, open).setup().get();
        // A four-byte file on disk is handed to the reading screen as the chosen photo through the
        // SELECTED_PHOTOS extra.
        File file = File.createTempFile("idcard", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        ocr.findViewById(R.id.takephoto_face_iv).performClick();
        Intent picker = shadowOf(ocr).getNextStartedActivity();
        shadowOf(ocr).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(file.getPath()))));
        TestBackend.await(() -> backend.last("aiservice/file/file/upload") != null);
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last("aiservice/file/file/upload").body);
        // The upload body names the file under an IDENTITY path and uses type 2.
        assertTrue(body.getString("fileUrl").endsWith("IDENTITY/" + file.getName()));
        assertEquals("2", body.getString("type"));

        ocr.findViewById(R.id.submit_btn).performClick();
        // Result code 1 passes the reading screen's result back, and the form fills in the
        // applicant's ID, name and address.
        shadowOf(form).receiveResult(open, 1, shadowOf(ocr).getResultIntent());
        assertEquals(idNumber("19850101"), ((TextView) form.findViewById(R.id.applicant_idcard_edit)).getText().toString());
        assertEquals("李四", ((TextView) form.findViewById(R.id.applicant_name_edit)).getText().toString());
        assertEquals("广州市天河区体育西路一号", ((TextView) form.findViewById(R.id.applicant_detail_address_edit)).getText().toString());
    }
}
