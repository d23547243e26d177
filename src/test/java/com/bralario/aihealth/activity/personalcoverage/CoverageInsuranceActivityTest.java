/*
 * Robolectric test of the coverage form's plan picker. Plan indexes 0 and 1 are refused with a
 * toast unless the ID number in the applicant field gives the age range the toast names, and a
 * refused pick sends no trial. An accepted pick sends a trial whose body carries the plan type and
 * the birthday taken from the ID number. trials() counts the requests made to the trial path, so
 * the test can tell whether a pick sent one.
 */
package com.bralario.aihealth.activity.personalcoverage;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.customview.OptionsPopupWindow;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CoverageInsuranceActivityTest {
    private static final String TRIAL = "aiservice/getWechatTrialData";
    private BackendServer backend;
    private CoverageInsuranceActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The reply is registered before the activity is built, so trials sent during creation are
        // answered.
        backend.reply(TRIAL, "{\"code\":100000,\"data\":\"300.0\"}");
        activity = Robolectric.buildActivity(CoverageInsuranceActivity.class).setup().get();
    }

    private void pickPlan(int index) throws Exception {
        Field f = CoverageInsuranceActivity.class.getDeclaredField("planPopwindow");
        f.setAccessible(true);
        Field l = OptionsPopupWindow.class.getDeclaredField("optionsSelectListener");
        l.setAccessible(true);
        ((OptionsPopupWindow.OnOptionsSelectListener) l.get(f.get(activity))).onOptionsSelect(index, 0, 0);
    }

    private int trials() {
        // Counts every recorded request to the trial path, including those sent during setup; the
        // test therefore compares against a baseline and not against zero.
        return (int) backend.requests().stream().filter(r -> r.path.equals(TRIAL)).count();
    }

    @Test
    public void plansAAndBAreOnlyForSixToSeventeen() throws Exception {
        ((EditText) activity.findViewById(R.id.applicant_idcard_edit))
                .setText(AccidentInsuranceInfoActivityTest.idNumber("19900101"));
        int before = trials();
        // Index 1 with a 1990 birth is refused before any request, so the count stays at the
        // baseline.
        pickPlan(1);
        assertEquals("计划A和计划B只针对6-17周岁的被保人", ShadowToast.getTextOfLatestToast());
        assertEquals(before, trials());

        // Index 2 is accepted for the same applicant and is sent as type C.
        pickPlan(2);
        TestBackend.await(() -> trials() > before);
        JSONObject body = new JSONObject(backend.last(TRIAL).body);
        assertEquals("C", body.getString("type"));
        assertEquals("1990-01-01", body.getString("birthday"));

        ((EditText) activity.findViewById(R.id.applicant_idcard_edit))
                .setText(AccidentInsuranceInfoActivityTest.idNumber("20140101"));
        pickPlan(0);
        // before + 1 because the plan C pick already added one trial; this waits for the plan A
        // trial that follows it.
        TestBackend.await(() -> trials() > before + 1);
        assertEquals("A", new JSONObject(backend.last(TRIAL).body).getString("type"));
    }
}
