/*
 * Covers the health-video screens under Robolectric: the live list, with an "all" page plus one
 * page per tag, the replay list, a video's detail screen and the play screen. setUp signs a user
 * in through the config preferences and answers the tag and list paths with one tag and one video.
 * Each list screen therefore builds two pages, and the "all" page shows that video. What a tap
 * does depends on network state and sign-in. A connectivity broadcast followed by settle() must be
 * sent before a tap can play, and without channelUserKey the tap opens login instead.
 */
package com.bralario.aihealth.activity.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.livechat.linkmic.TCLinkMicLivePlayActivity;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveInfo;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Health videos: the live list by tag, the replay list, a video's details and the play screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {
    private static final String TAGS = "aiservice/live/tag/list";
    private static final String LIST = "aiservice/live/list";
    private static final String DETAIL = "aiservice/live/video/detail";
    /**
     * One video record, used as the item in the list reply and, through Gson, as the TCLiveInfo
     * handed to the detail screen. Its nickname joins name and title with '|'.
     */
    private static final String VIDEO = "{\"userid\":\"d9\",\"groupid\":\"g9\",\"fileid\":\"f9\",\"title\":\"高血压防治\","
            + "\"playurl\":\"rtmp://play/f9\",\"hls_play_url\":\"http://play/f9.m3u8\",\"type\":1,\"likecount\":5,"
            + "\"viewercount\":12,\"timestamp\":1500000000,\"userinfo\":{\"nickname\":\"张医生|主任医师\",\"headpic\":\"h.png\","
            + "\"frontcover\":\"c.png\",\"location\":\"上海\"}}";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // clear() runs first so no key from an earlier test survives. The user id together with
        // channelUserKey is what the list screens treat as signed in.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "u5").putString("channelUserKey", "k5").commit();
        // These codes are JSON numbers, not the quoted strings used by the other replies.
        backend.reply(TAGS, "{\"code\":100000,\"data\":{\"tags\":[{\"tagid\":\"7\",\"name\":\"心血管\"}]}}");
        backend.reply(LIST, "{\"code\":100000,\"data\":{\"list\":[" + VIDEO + "]}}");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The grid of the "all" page, once its first page has arrived. */
    private static GridView firstPageGrid(FragmentActivity a) throws Exception {
        ViewPager pager = a.findViewById(R.id.vp_area);
        // Two pages are expected: the fixed "全部" page first, then one page per tag in the tag
        // reply.
        TestBackend.await(() -> pager.getAdapter().getCount() == 2);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("心血管", pager.getAdapter().getPageTitle(1));
        // The "all" page is the fragment whose ARG_CATEGORY_NAME argument is "0", which is also
        // the tagId its list request sends.
        Fragment page = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "0".equals(f.getArguments().getString("ARG_CATEGORY_NAME"))).findFirst().get();
        // Each page loads its list asynchronously, so the test waits until the grid adapter holds
        // the one video.
        TestBackend.await(() -> ((GridView) page.getView().findViewById(R.id.live_list)).getAdapter().getCount() == 1);
        return page.getView().findViewById(R.id.live_list);
    }

    private static void tap(GridView grid) {
        // Clicks position 0 through the grid's item-click path, passing a freshly built item view
        // and id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    @Test
    public void liveListShowsTagsAndPlaysATappedVideo() throws Exception {
        ExpertLiveBroadcast a = open(ExpertLiveBroadcast.class, new Intent());
        GridView grid = firstPageGrid(a);
        JSONObject sent = new JSONObject(backend.last(LIST).body);
        // The live list asks for type 3, the "all" tag id "0" and page 1; the replay list below
        // asks for type 2.
        assertEquals(3, sent.getInt("type"));
        assertEquals("0", sent.getString("tagId"));
        assertEquals(1, sent.getInt("currentPage"));
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("高血压防治", ((TextView) item.findViewById(R.id.live_title_tv)).getText().toString());
        // Announces a connectivity change so the screen checks the network again before the tap;
        // settle() lets the receiver run.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.settle();
        tap(grid);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(TCLinkMicLivePlayActivity.class.getName(), play.getComponent().getClassName());
        // The play intent gets the HLS URL rather than the RTMP playurl, the whole nickname
        // unsplit, and the viewer count as a string.
        assertEquals("http://play/f9.m3u8", play.getStringExtra("play_url"));
        assertEquals("张医生|主任医师", play.getStringExtra("pusher_name"));
        assertEquals("12", play.getStringExtra("member_count"));
        assertEquals("f9", play.getStringExtra("file_id"));
    }

    @Test
    public void liveListWithoutNetworkOrSignInDoesNotPlay() throws Exception {
        ExpertLiveBroadcast a = open(ExpertLiveBroadcast.class, new Intent());
        GridView grid = firstPageGrid(a);
        // Without the connectivity broadcast, the tap only toasts that there is no network
        // connection.
        tap(grid);
        assertEquals("当前没有网络连接！", ShadowToast.getTextOfLatestToast());
        // Removing channelUserKey leaves a user id but no key. Once the network is seen, the tap
        // opens login instead of playing.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .remove("channelUserKey").commit();
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.settle();
        tap(grid);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedTagListShowsTheMessage() throws Exception {
        // Overrides setUp's tag reply with a failure, whose message must appear as a toast.
        backend.reply(TAGS, "{\"code\":400001,\"message\":\"标签获取失败\"}");
        open(ExpertLiveBroadcast.class, new Intent());
        TestBackend.await(() -> "标签获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replayListOpensTheVideosDetails() throws Exception {
        ToReviewActivity a = open(ToReviewActivity.class, new Intent());
        GridView grid = firstPageGrid(a);
        // The replay screen uses the same list path with type 2, and a tap opens the details
        // instead of playing.
        assertEquals(2, new JSONObject(backend.last(LIST).body).getInt("type"));
        tap(grid);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The whole TCLiveInfo travels as a parcelable, and the cover is also passed as its own
        // extra.
        assertEquals("f9", ((TCLiveInfo) next.getParcelableExtra("TCLiveInfo")).fileid);
        assertEquals("c.png", next.getStringExtra("frontcover"));
    }

    @Test
    public void videoDetailShowsTheHostAndPlaysTheVideo() throws Exception {
        // The detail nickname has four '|' parts and must be shown as two lines, each with two
        // parts joined by three spaces. A null tagname must be shown as 暂无.
        backend.reply(DETAIL, "{\"code\":100000,\"data\":{\"videoinfo\":{\"title\":\"高血压防治\","
                + "\"nickname\":\"张医生|主任医师|第一医院|心内科\",\"tagname\":null,\"desc\":\"讲座\"}}}");
        // The parcelable is built from the same VIDEO JSON so the detail request can carry its
        // fileid and userid.
        TCLiveInfo info = new Gson().fromJson(VIDEO, TCLiveInfo.class);
        VideoInfoDetailActivity a = open(VideoInfoDetailActivity.class, new Intent().putExtra("TCLiveInfo", info)
                .putExtra("nickname", "张医生|主任医师").putExtra("headpic", "h.png").putExtra("frontcover", "c.png"));
        TestBackend.await(() -> "高血压防治".equals(text(a, R.id.info_title)));
        JSONObject sent = new JSONObject(backend.last(DETAIL).body);
        assertEquals("f9", sent.getString("fileId"));
        // userId is the video's userid d9, not the signed-in user u5.
        assertEquals("d9", sent.getString("userId"));
        assertEquals("张医生   主任医师\n第一医院   心内科", text(a, R.id.info_introduce));
        assertEquals("暂无", text(a, R.id.info_Label));
        assertEquals("讲座", text(a, R.id.info_detail));
        a.findViewById(R.id.video_play).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(TCLinkMicLivePlayActivity.class.getName(), play.getComponent().getClassName());
        // From the detail screen only the first '|' part is passed as pusher_name; the list screen
        // passes the whole nickname.
        assertEquals("张医生", play.getStringExtra("pusher_name"));
        assertEquals("http://play/f9.m3u8", play.getStringExtra("play_url"));
        assertEquals("c.png", play.getStringExtra("cover_pic"));
    }

    @Test
    public void playScreenShowsTheBroadcastAndCloses() throws Exception {
        // With play_type 1, the member line must show "回放" and the viewer count.
        TCLinkMicLivePlayActivity a = open(TCLinkMicLivePlayActivity.class, new Intent().putExtra("pusher_name", "张医生|主任医师")
                .putExtra("member_count", "12").putExtra("heart_count", "5").putExtra("room_title", "高血压防治")
                .putExtra("play_type", 1));
        // The name shows only the part before the first '|'.
        assertEquals("张医生", text(a, R.id.play_name_tv));
        assertEquals("回放  12人观看", text(a, R.id.play_member_tv));
        assertEquals("高血压防治", text(a, R.id.play_title_tv));
        a.findViewById(R.id.play_close_btn).performClick();
        assertTrue(a.isFinishing());
    }
}
