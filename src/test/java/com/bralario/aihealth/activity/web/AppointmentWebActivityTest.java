/*
 * Checks AppointmentWebActivity's booking page. The page is opened on the appointment URL, the
 * JavaScript object registered as native is called the way page script would call it, and the
 * WebView client's link handling is exercised. The map call runs on its own thread, as bridge
 * calls from a page do, and the main looper is then drained so the UI work it posts can show a
 * dialog.
 */
package com.bralario.aihealth.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.BottomSelectionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Booking an appointment: the booking page in AppointmentWebActivity and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentWebActivityTest {

    /**
     * The url extra is the page the activity loads; setup() completes the lifecycle so the WebView
     * and its bridge exist.
     */
    private static AppointmentWebActivity open() {
        return Robolectric.buildActivity(AppointmentWebActivity.class,
                new Intent().putExtra("url", UrlConfig.BASE + "/h5/appoint")).setup().get();
    }

    @Test
    public void thePagesMapCallOffersTheInstalledMapApp() throws Exception {
        AppointmentWebActivity a = open();
        // Installing a package named com.baidu.BaiduMap in the shadow package manager gives the
        // bridge an installed map app to offer.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(a.getPackageManager()).installPackage(baidu);
        AppointmentWebActivity.JsInterface js = (AppointmentWebActivity.JsInterface)
                shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("native");
        // The call is made off the main thread and joined; idling the main looper afterwards runs
        // whatever it posted before the dialog is checked.
        Thread bridge = new Thread(() -> js.DateMedicalForJS("{\"longitude\":116.4,\"latitude\":39.9,\"name\":\"协和医院\"}"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSelectionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLinkOnThePageOpensInIt() {
        WebView web = open().findViewById(R.id.webview);
        // Calling shouldOverrideUrlLoading directly for a same-site link must end with the WebView
        // itself loading that URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConfig.BASE + "/h5/appoint/doctor");
        assertEquals(UrlConfig.BASE + "/h5/appoint/doctor", shadowOf(web).getLastLoadedUrl());
    }
}
