/*
 * Checks that the insurance channel page loads UrlConfig.bxpd. It also checks that the JavaScript
 * bridge registered as "native" routes each product name to its form only for a signed-in user.
 * One activity is used throughout: before the config preferences hold a user id and channelUserKey
 * a product opens login, and afterwards each of the three product names opens its own screen.
 */
package com.bralario.aihealth.activity.personalcomprehensivepay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.personalcoverage.InpatientInsuranceInfoActivity;
import com.bralario.aihealth.activity.personalcoverage.PriceTrialAccidentActivity;
import com.bralario.aihealth.activity.personalcoverage.PriceTrialCoverageActivity;
import com.bralario.aihealth.common.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsuranceChannelActivityTest {

    /** Asks the channel page's JS bridge for a product and returns the screen it opens. */
    private static String open(InsuranceChannelActivity a, String product) {
        // Calls calculateForJS directly on the registered bridge object, as page script would,
        // always with "30" as the first argument.
        WebView web = a.findViewById(R.id.insurance_wb);
        ((InsuranceChannelActivity.JsInterface) shadowOf(web).getJavascriptInterface("native"))
                .calculateForJS("30", product);
        // Reads the next started intent from the queue. If a call started nothing, the null intent
        // throws a NullPointerException here.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void productsOpenTheirFormsOnlyWhenSignedIn() {
        InsuranceChannelActivity a = Robolectric.buildActivity(InsuranceChannelActivity.class).setup().get();
        assertEquals(UrlConfig.bxpd, shadowOf((WebView) a.findViewById(R.id.insurance_wb)).getLastLoadedUrl());
        assertEquals(LoginActivity.class.getName(), open(a, "爱心意外险"));

        RuntimeEnvironment.application.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "U1").putString("channelUserKey", "K1").commit();
        assertEquals(InpatientInsuranceInfoActivity.class.getName(), open(a, "爱心住院险"));
        assertEquals(PriceTrialAccidentActivity.class.getName(), open(a, "爱心意外险"));
        assertEquals(PriceTrialCoverageActivity.class.getName(), open(a, "爱心个人综合保障计划"));
    }
}
