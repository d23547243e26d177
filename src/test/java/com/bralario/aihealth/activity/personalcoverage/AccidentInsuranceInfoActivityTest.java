/*
 * Robolectric tests for the accident insurance form. Entering an applicant ID number sends a price
 * trial whose body carries sex, birthday and amount, and the main amount stepper stops at a cap
 * that depends on the applicant's age. Choosing an occupation may bring up a refusal dialog, and
 * which occupations are refused depends on the chosen relation. setUp registers a canned trial
 * reply on the shared test backend and then builds a fully set-up activity. Tests call setUp again
 * partway through to get a fresh screen. Pickers are driven through reflection.
 */
package com.bralario.aihealth.activity.personalcoverage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccidentInsuranceInfoActivityTest {
    private static final String TRIAL = "aiservice/getWechatTrialData";
    private BackendServer backend;
    private AccidentInsuranceInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The reply is registered before the activity is built, so any trial sent while the screen
        // is created already has an answer.
        backend.reply(TRIAL, "{\"code\":100000,\"data\":\"88.0\"}");
        activity = Robolectric.buildActivity(AccidentInsuranceInfoActivity.class).setup().get();
    }

    /** Chooses an entry in one of the screen's pickers, as its confirm button does. */
    private void pick(String popup, int index) throws Exception {
        Field f = AccidentInsuranceInfoActivity.class.getDeclaredField(popup);
        f.setAccessible(true);
        // The picker's private listener is called with (index, 0, 0), so only the first column is
        // chosen.
        Field l = OptionsPopupWindow.class.getDeclaredField("optionsSelectListener");
        l.setAccessible(true);
        ((OptionsPopupWindow.OnOptionsSelectListener) l.get(f.get(activity))).onOptionsSelect(index, 0, 0);
    }

    /** An 18-digit ID number of a man of Beijing born on the given yyyyMMdd. */
    static String idNumber(String birth) {
        // Worked example for birth 19900101: the 17 digits 11010119900101123 times the weights sum
        // to 126. 126 % 11 is 5, and position 5 of the table is '7', so the result is
        // 110101199001011237.
        String ai = "110101" + birth + "123";
        int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (ai.charAt(i) - '0') * wi[i];
        }
        // The remainder 0..10 indexes the 11-character table, so the result is always 18
        // characters.
        return ai + "10X98765432".charAt(sum % 11);
    }

    private void enterApplicantId(String id) throws Exception {
        EditText edit = activity.findViewById(R.id.applicant_idcard_edit);
        // The count is taken before typing, so the wait below ends only on a request sent after
        // the blur.
        int before = backend.requests().size();
        edit.setText(id);
        // Calling the focus listener with false acts as leaving the field, which is what sends the
        // trial here.
        edit.getOnFocusChangeListener().onFocusChange(edit, false);
        TestBackend.await(() -> backend.requests().size() > before);
    }

    private String addUntilCapped() {
        String last = "";
        // Stops as soon as the cap toast appears, or after 12 clicks. The returned text is the
        // counter read after the click that raised the toast.
        for (int i = 0; i < 12 && !"已经达到最高主险保额".equals(ShadowToast.getTextOfLatestToast()); i++) {
            activity.findViewById(R.id.main_add_btn).performClick();
            last = ((TextView) activity.findViewById(R.id.main_num_edit)).getText().toString();
        }
        return last;
    }

    private boolean refused() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Matches only a dialog that is still showing and carries this exact refusal text.
        return dialog != null && dialog.isShowing() && "对不起,您的职业不在我们的承包范围内".equals(
                ((TextView) dialog.findViewById(R.id.vertial_SingleMessage)).getText().toString());
    }

    @Test
    public void applicantIdIsPricedAndCapsTheMainAmountByAge() throws Exception {
        enterApplicantId(idNumber("19900101"));
        JSONObject body = new JSONObject(backend.last(TRIAL).body);
        assertEquals("1", body.getString("sex"));
        assertEquals("1990-01-01", body.getString("birthday"));
        assertEquals("100000", body.getString("amount"));
        assertEquals("100", addUntilCapped());

        // Clears the earlier cap toast, because otherwise addUntilCapped's loop would see it and
        // stop before the first click.
        ShadowToast.reset();
        setUp();
        enterApplicantId(idNumber("20180101"));
        assertEquals("20", addUntilCapped());
    }

    @Test
    public void refusedOccupationsDependOnTheRelation() throws Exception {
        // With the default relation, the insured section stays hidden and the applicant's
        // occupation is checked as the insured's.
        assertEquals(View.GONE, activity.findViewById(R.id.insured_linearLayout).getVisibility());
        pick("applicantWorkPopwindow", 4);
        assertTrue(refused());
        ShadowDialog.getLatestDialog().findViewById(R.id.vertial_SinglePositive).performClick();
        // Confirming the refusal closes the whole form.
        assertTrue(activity.isFinishing());

        setUp();
        // Drops the earlier dialog so that refused() reads only dialogs raised from here on.
        ShadowDialog.reset();
        pick("relationPopwindow", 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.insured_linearLayout).getVisibility());
        // With relation index 1, applicant occupation index 4 is accepted, while the same index
        // for the insured, or index 5 for the applicant, is refused.
        pick("applicantWorkPopwindow", 4);
        assertFalse(refused());
        assertEquals("五类职业", ((TextView) activity.findViewById(R.id.applicant_work_edit)).getText().toString());
        pick("insuredWorkPopwindow", 4);
        assertTrue(refused());
        ShadowDialog.reset();
        pick("applicantWorkPopwindow", 5);
        assertTrue(refused());
    }
}
