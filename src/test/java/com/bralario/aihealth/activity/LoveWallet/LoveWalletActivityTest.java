/*
 * Tests LoveWalletActivity and LoveWalletCardDetailActivity. setUp stores the user id, queues a
 * wallet reply with two valid and two invalid cards, builds the wallet and waits until the usable
 * list shows two rows. Both tabs share the one ListView, canuse_lv, whose contents change when a
 * tab label is tapped. Tapping a valid row starts the detail screen, which the test builds from
 * that same intent.
 */
package com.bralario.aihealth.activity.LoveWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoveWalletActivityTest {
    private static final String WALLET = "card/rightCard/wallet";
    private BackendServer backend;
    private LoveWalletActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
        // One date range is shared by card C1 and both invalid cards. The list renders these day
        // values as dates, for example 2020.01.01-2020.12.31.
        String times = ",\"startTime\":" + TestBackend.day(2020, 1, 1) + ",\"endTime\":" + TestBackend.day(2020, 12, 31);
        backend.reply(WALLET, "{\"code\":\"100000\",\"data\":{\"validList\":["
                + "{\"cardName\":\"体检卡\",\"cardNo\":\"C1\",\"cover\":\"AAAA\",\"qrcode\":\"AAAA\",\"usage\":\"到店出示\"" + times
                + ",\"rights\":[{\"rightName\":\"免费体检\"},{\"rightName\":\"牙科检查\"}]},{\"cardName\":\"洗牙卡\",\"cardNo\":\"C3\","
                + "\"cover\":\"AAAA\",\"startTime\":" + TestBackend.day(2021, 1, 1) + ",\"endTime\":" + TestBackend.day(2021, 12, 31) + ",\"rights\":[]}],"
                + "\"invalidList\":[{\"cardName\":\"旧卡\",\"cardNo\":\"C0\"" + times + ",\"rights\":[]},"
                + "{\"cardName\":\"过期卡\",\"cardNo\":\"C2\"" + times + ",\"rights\":[]}]}}");
        activity = Robolectric.buildActivity(LoveWalletActivity.class).setup().get();
        list = activity.findViewById(R.id.canuse_lv);
        // The wallet reply is applied asynchronously, so setUp waits for the two valid rows.
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsUsableCardsAndOpensTheCardDetail() throws Exception {
        assertEquals("u1", new JSONObject(backend.last(WALLET).body).getString("userId"));
        // Each tab label embeds the size of its list: two valid and two invalid cards here.
        assertEquals("可使用（2）", text(activity.getWindow().getDecorView(), R.id.love_canuse_tv));
        assertEquals("已失效（2）", text(activity.getWindow().getDecorView(), R.id.love_nocanuse_tv));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("体检卡", text(row, R.id.card_name_tv));
        assertEquals("2020.01.01-2020.12.31", text(row, R.id.card_times_tv));
        // The second row shows its own 2021 range, so dates are taken per card.
        assertEquals("2021.01.01-2021.12.31", text(list.getAdapter().getView(1, null, list), R.id.card_times_tv));

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoveWalletCardDetailActivity.class.getName(), started.getComponent().getClassName());
        // Building the detail from the very intent the wallet started checks that this intent is
        // enough to render card C1.
        LoveWalletCardDetailActivity detail = Robolectric.buildActivity(LoveWalletCardDetailActivity.class, started)
                .setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("体检卡", text(root, R.id.cardName_tv));
        assertEquals("卡号：C1", text(root, R.id.cardNo_tv));
        assertEquals("有效期：2020.01.01-2020.12.31", text(root, R.id.times_tv));
        assertEquals("使用说明：到店出示", text(root, R.id.usage_tv));
        // Rights follow a heading and newline, one per line, each with a "· " bullet, in reply
        // order.
        assertEquals("权益：\n· 免费体检\n· 牙科检查", text(root, R.id.rights_tv));
    }

    @Test
    public void expiredTabListsInvalidCardsThatDoNotOpen() throws Exception {
        activity.findViewById(R.id.love_nocanuse_tv).performClick();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("旧卡", text(row, R.id.card_name_tv));
        // performClick returns false because invalid rows have no click listener, so nothing is
        // started.
        assertFalse(row.performClick());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Switching back shows the two valid cards again.
        activity.findViewById(R.id.love_canuse_tv).performClick();
        assertEquals(2, list.getAdapter().getCount());
    }
}
