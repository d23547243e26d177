/*
 * Checks the family member detail screen built from a parsed member reply. start parses the JSON
 * with FamilyMemberParser, puts the member and any present habit and anamnesis records into the
 * intent, and builds the activity. The pager has a basic page plus one page per record, and the
 * dot indicator's child count matches that page count. Habit and history fields sit on later
 * pages, so showPage moves the pager and drains the main looper before those views are read.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.parser.FamilyMemberParser;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FamilerDetailActivityTest {
    private static final LocalDate BIRTHDAY = LocalDate.of(1990, 5, 20);

    /** The intent FamilyMemberListActivity.executeFamilyMember builds from a member detail reply. */
    private static FamilerDetailActivity start(String detail) throws Exception {
        FamilyMember member = new FamilyMemberParser().parse(new JSONObject(detail));
        Intent intent = new Intent().putExtra("member", member);
        if (member.getEhrPersonHabit() != null) {
            intent.putExtra("habit", member.getEhrPersonHabit().toString());
        }
        if (member.getEhrAnamnesis() != null) {
            intent.putExtra("ehrAnamnesis", member.getEhrAnamnesis().toString());
        }
        return Robolectric.buildActivity(FamilerDetailActivity.class, intent).setup().get();
    }

    private static String member(String records) {
        // Noon in the system default zone keeps the epoch millis on the same local day when
        // converted back with the default zone.
        long birthday = BIRTHDAY.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // records is spliced in just before the closing brace, so callers pass it with a leading
        // comma.
        return "{\"id\":5,\"name\":\"张三\",\"gender\":\"1\",\"avatar\":null,\"birthday\":" + birthday
                + ",\"bloodType\":2,\"mobile\":\"13800000000\",\"height\":\"175\",\"weight\":\"70\","
                + "\"idNumber\":\"110101199005200011\"" + records + "}";
    }

    private static String text(FamilerDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void showPage(FamilerDetailActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        // Running queued main-looper work lets the pager create the selected page's views before
        // findViewById looks for them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheMembersBasicsHabitsAndHistory() throws Exception {
        FamilerDetailActivity activity = start(member(",\"ehrPersonHabit\":{\"smokingHistory\":\"十年\","
                + "\"alcoholIntakeHistory\":null,\"eatingHabits\":\"清淡\",\"sportHabits\":\"跑步\"},"
                + "\"ehrAnamnesis\":{\"anamnesis\":\"阑尾炎\",\"presentDisease\":null,\"familyMecidalHistory\":\"高血压\"}"));
        // With both records present there are three pages and three dots.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.dotLayout)).getChildCount());
        // gender 1 is expected as the male label, and bloodType 2 as type B below.
        assertEquals("男", text(activity, R.id.gender_edit));
        // The expected age is computed against today's date, so the assertion keeps holding as
        // years pass.
        assertEquals(String.valueOf(Period.between(BIRTHDAY, LocalDate.now()).getYears()), text(activity, R.id.age_edit));
        assertEquals("B型", text(activity, R.id.blood_edit));
        assertEquals("13800000000", text(activity, R.id.phone_edit));
        assertEquals("175", text(activity, R.id.height_edit));
        assertEquals("70", text(activity, R.id.weight_edit));
        assertEquals("110101199005200011", text(activity, R.id.IDNumber_edit));

        showPage(activity, 1);
        assertEquals("吸烟史：十年", text(activity, R.id.xiyan_tv));
        // A null history still shows its label, with the none text as the value.
        assertEquals("饮酒史：无", text(activity, R.id.yinjiu_tv));
        assertEquals("运动习惯：跑步", text(activity, R.id.yundong_custom_tv));
        showPage(activity, 2);
        assertEquals("阑尾炎", text(activity, R.id.jiwang_tv));
        // A null presentDisease shows the none text. The history fields carry no label prefix.
        assertEquals("无", text(activity, R.id.xianbing_tv));
        assertEquals("高血压", text(activity, R.id.guomie_tv));
    }

    @Test
    public void withoutRecordsOnlyTheBasicPageShows() throws Exception {
        // Null records put no extras for them into the intent, so only the basic page and its
        // single dot remain.
        FamilerDetailActivity activity = start(member(",\"ehrPersonHabit\":null,\"ehrAnamnesis\":null"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.dotLayout)).getChildCount());
        assertEquals("男", text(activity, R.id.gender_edit));
    }
}
