/*
 * Drives the diagnostic record form: the patient header drawn from the baseinfo extra, drug rows
 * added through an inline form and checked before they join the list, and the send request whose
 * body holds flat keys such as list[0].drugName for each row. open() builds the screen from the
 * visit's extras; drug() runs the add-row steps in the order the form needs, ending with the done
 * button. On success the screen finishes with RESULT_OK and returns the first diagnosis, while a
 * missing complaint or a refused reply keeps it open.
 */
package com.bralario.aihealth.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** The doctor fills in the diagnostic record of a visit, with drug rows, and sends it. */
@RunWith(RobolectricTestRunner.class)
public class FillInTheDiagnosticRecordActivityTest {
    private static final String INPUT = "doctorehr/visit/diagnostic/input";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    private FillInTheDiagnosticRecordActivity open(String complaint) {
        // visitId goes in as an int and medicalCardId as a string; both are read back from the
        // body with getInt, which accepts either form.
        return Robolectric.buildActivity(FillInTheDiagnosticRecordActivity.class, new Intent()
                .putExtra("visitId", 9).putExtra("medicalCardId", "3").putExtra("diseaseDesc", complaint)
                .putExtra("baseinfo", "{\"name\":\"李四\",\"gender\":\"男\",\"age\":\"30岁\"}")).setup().get();
    }

    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Opens the row form, fills every field but the daily count, presses jia_tv once and confirms
     * with the done button. The tests expect a daily count of 2 after that one press, so a row
     * added here sends dailyCount 2.
     */
    private static void drug(Activity a, String name, String days) {
        a.findViewById(R.id.btn_addItem).performClick();
        fill(a, R.id.ypm_et, name);
        fill(a, R.id.yf_et, "口服");
        fill(a, R.id.mcyyjl_et, "1片");
        fill(a, R.id.yyts_et, days);
        fill(a, R.id.qtyz_et, "饭后");
        a.findViewById(R.id.jia_tv).performClick();
        a.findViewById(R.id.wancheng_btn).performClick();
    }

    @Test
    public void theRecordGoesOutWithItsDrugsAndReturnsTheDiagnosis() throws Exception {
        backend.reply(INPUT, "{\"code\":\"100000\"}");
        FillInTheDiagnosticRecordActivity a = open("头疼三天");
        // Name, gender and age from baseinfo, joined by two spaces.
        assertEquals("李四  男  30岁", ((TextView) a.findViewById(R.id.hzxxjbl_tv)).getText().toString());
        drug(a, "布洛芬", "3");
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.additem_ll);
        assertEquals(1, rows.getChildCount());
        // The row summary reads the dose, the daily count 2 and the 3 days typed in drug().
        assertEquals("一次1片,每天2次，用药3天", ((TextView) rows.getChildAt(0).findViewById(R.id.cishu)).getText().toString());
        fill(a, R.id.cbzdyj_tv, "偏头痛");
        fill(a, R.id.clyj_con_tv, "休息");
        a.findViewById(R.id.senddata).performClick();

        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(INPUT).body);
        assertEquals(3, sent.getInt("medicalCardId"));
        assertEquals(9, sent.getInt("visitId"));
        assertEquals("头疼三天", sent.getString("patientContent"));
        assertEquals("偏头痛", sent.getString("firstDiagnosis"));
        // Rows go out as indexed keys; the first row's drugName, dailyCount and dayCount sit under
        // list[0].
        assertEquals("布洛芬", sent.getString("list[0].drugName"));
        assertEquals(2, sent.getInt("list[0].dailyCount"));
        assertEquals(3, sent.getInt("list[0].dayCount"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("偏头痛", shadowOf(a).getResultIntent().getStringExtra("firstDiagnosis"));
    }

    @Test
    public void aDrugRowNeedsItsFieldsAndAtLeastOneDay() {
        FillInTheDiagnosticRecordActivity a = open("头疼");
        // Confirming an empty form is refused on the drug name first; then drug() with 0 days is
        // refused on the day count, so neither attempt adds a row.
        a.findViewById(R.id.btn_addItem).performClick();
        a.findViewById(R.id.wancheng_btn).performClick();
        assertEquals("请填写药品名", ShadowToast.getTextOfLatestToast());
        drug(a, "布洛芬", "0");
        assertEquals("用药天数不能小于1天", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.additem_ll)).getChildCount());
    }

    @Test
    public void aDrugRowWithItsDailyCountClearedIsRefusedAndKeepsWhatWasTyped() {
        FillInTheDiagnosticRecordActivity a = open("头疼");
        a.findViewById(R.id.btn_addItem).performClick();
        fill(a, R.id.ypm_et, "布洛芬");
        fill(a, R.id.yf_et, "口服");
        // Clearing the daily count, which drug() never touches, is refused, and the typed fields
        // stay in the form rather than being cleared.
        fill(a, R.id.count_et, "");
        fill(a, R.id.mcyyjl_et, "1片");
        fill(a, R.id.yyts_et, "3");
        a.findViewById(R.id.wancheng_btn).performClick();
        assertEquals("请填写每天次数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.additem_ll)).getChildCount());
        assertEquals("布洛芬", ((EditText) a.findViewById(R.id.ypm_et)).getText().toString());
    }

    @Test
    public void aRemovedDrugIsNotSent() throws Exception {
        backend.reply(INPUT, "{\"code\":\"100000\"}");
        FillInTheDiagnosticRecordActivity a = open("头疼");
        drug(a, "布洛芬", "3");
        drug(a, "维生素C", "5");
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.additem_ll);
        // Removing the first row leaves the second, which is re-indexed and sent as list[0], with
        // no list[1].
        rows.getChildAt(0).findViewById(R.id.jian_btn).performClick();
        assertEquals(1, rows.getChildCount());
        a.findViewById(R.id.senddata).performClick();
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(INPUT).body);
        assertEquals("维生素C", sent.getString("list[0].drugName"));
        assertFalse(sent.has("list[1].drugName"));
    }

    @Test
    public void withoutAComplaintNothingIsSentAndARefusalIsShown() throws Exception {
        FillInTheDiagnosticRecordActivity empty = open("");
        int before = backend.requests().size();
        // With an empty complaint the refusal toast shows at once; settling before counting lets
        // any stray request arrive, and the count must still be unchanged.
        empty.findViewById(R.id.senddata).performClick();
        assertEquals("请填写患者主诉", ShadowToast.getTextOfLatestToast());
        TestBackend.settle();
        assertEquals(before, backend.requests().size());

        // A reply with a non-success code shows its message and leaves the screen open.
        backend.reply(INPUT, "{\"code\":\"400001\",\"message\":\"就诊已结束\"}");
        FillInTheDiagnosticRecordActivity refused = open("头疼");
        refused.findViewById(R.id.senddata).performClick();
        TestBackend.await(() -> "就诊已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }
}
