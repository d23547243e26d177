/*
 * Robolectric tests for the public account screen and its claim record list. The snapshot endpoint
 * is stubbed with a chosen income, and the activity is launched and awaited until the insured
 * count appears. The tests then check how income is split into digit tiles and which unit label
 * goes with it, the member counts shown in the dialog, and navigation to the records screen. The
 * records test checks the paging fields of the request and how insured names are masked in the
 * rows.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PublicAccountTest {
    private static final String SNAPSHOT = "aiservice/account/publicAccount/all/snapshot";
    private static final String RECORDS = "aiservice/claim/search/all";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Income is spliced in as a raw JSON number. Waiting until the insured count shows "200"
     * ensures the snapshot reply has been applied before the tiles are read.
     */
    private PublicAccountActivity account(String income) throws Exception {
        backend.reply(SNAPSHOT, "{\"code\":\"100000\",\"data\":{\"publicAccountAllSnapshotBO\":{\"publicAccountSum\":{"
                + "\"effectiveInsuranceNum\":200,\"effectiveInComeAmount\":" + income + ",\"ajustmentPublicAccountAmount\":500,"
                + "\"outpatientMembers\":3,\"inpatientMembers\":2,\"outpatientAndAccidentMembers\":1,"
                + "\"inpatientMembersAndAccidentMembers\":0,\"balanceAmount\":3000}}}}");
        PublicAccountActivity activity = Robolectric.buildActivity(PublicAccountActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.tb_r_size).equals("200"));
        return activity;
    }

    /**
     * Joins the text of every child of the digit container, giving the income as it is displayed
     * tile by tile.
     */
    private static String tiles(PublicAccountActivity activity) {
        LinearLayout digits = activity.findViewById(R.id.gg_sz_lv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < digits.getChildCount(); i++) {
            shown.append(((TextView) digits.getChildAt(i)).getText());
        }
        return shown.toString();
    }

    @Test
    public void showsTheAccountAndItsClaimCounts() throws Exception {
        // 12345 is at least ten thousand, so it is shown in 万元 with two decimals: 12345 / 10000 =
        // 1.2345, shown as "1.23".
        PublicAccountActivity activity = account("12345");
        assertEquals("1.23", tiles(activity));
        assertEquals("累计有效金额（万元）", text(activity.getWindow().getDecorView(), R.id.gg_yx_price));

        activity.findViewById(R.id.gg_ljlprs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The total "5人" matches outpatientMembers 3 plus inpatientMembers 2; the two accident
        // counts do not appear in it.
        assertEquals("5人", text(dialog.getWindow().getDecorView(), R.id.gg_renshu));
        assertEquals("3人", text(dialog.getWindow().getDecorView(), R.id.gg_menzhen));
        assertEquals("2人", text(dialog.getWindow().getDecorView(), R.id.gg_zhuyuan));

        activity.findViewById(R.id.gg_lipeijilu).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicAccountRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void incomeUnderTenThousandShowsYuan() throws Exception {
        // Below ten thousand the income stays in 元 with one decimal: 8000 gives "8000.0".
        PublicAccountActivity activity = account("8000");
        assertEquals("8000.0", tiles(activity));
        assertEquals("累计有效金额（元）", text(activity.getWindow().getDecorView(), R.id.gg_yx_price));
    }

    @Test
    public void recordsListClaimsWithMaskedNames() throws Exception {
        // claimTime is sent as a quoted millisecond stamp for 2020-03-01.
        long time = TestBackend.day(2020, 3, 1);
        backend.reply(RECORDS, "{\"code\":\"100000\",\"data\":{\"resultData\":{\"list\":["
                + "{\"claimTime\":\"" + time + "\",\"insuredName\":\"张三丰\",\"amount\":500},"
                + "{\"claimTime\":\"" + time + "\",\"insuredName\":\"李\",\"amount\":80.5},"
                + "{\"claimTime\":\"" + time + "\",\"amount\":20}]}}}");
        PublicAccountRecordActivity activity = Robolectric.buildActivity(PublicAccountRecordActivity.class).setup().get();
        TestBackend.settle();
        // After the backend settles, the main looper is advanced by one second so delayed UI work
        // has run before the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(backend.last(RECORDS).body);
        // The first load requests page 1 with a page size of 10.
        assertEquals(1, body.getInt("currentPage"));
        assertEquals(10, body.getInt("pageSize"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.gg_jilu)).getRefreshableView();
        // Three records give four adapter items, because the records start at position 1.
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(1, null, list);
        // A three-character name has its middle character masked ("张三丰" becomes "张*丰"), and the
        // time is formatted as yyyy-MM-dd.
        assertEquals("张*丰 小朋友理赔", text(first, R.id.gg_jilu_name));
        assertEquals("2020-03-01", text(first, R.id.gg_jilu_time));
        assertEquals("500", text(first, R.id.gg_jilu_price));
        // A one-character name is shown unmasked, and a record with no insuredName gives an empty
        // name before " 小朋友理赔".
        assertEquals("李 小朋友理赔", text(list.getAdapter().getView(2, null, list), R.id.gg_jilu_name));
        assertEquals(" 小朋友理赔", text(list.getAdapter().getView(3, null, list), R.id.gg_jilu_name));
    }
}
