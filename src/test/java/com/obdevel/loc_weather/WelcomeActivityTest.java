/*
 * Robolectric tests of the launcher screen's three paths: a first launch that agrees to the
 * privacy dialog, a first launch that cancels it, and a later launch with consent given and ads
 * on. Each path is judged by the stored consent flag, whether the activity is finishing, and how
 * many main screens were started, counted by draining the started-activity queue.
 */
package com.obdevel.loc_weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obdevel.loc_weather.activity.WeatherActivity;
import com.obdevel.loc_weather.activity.WelcomeActivity;
import com.obdevel.loc_weather.util.SettingData;
import com.obdevel.loc_weather.view.PrivateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Pops every intent the activity started and asserts that each one targets WeatherActivity, so
     * the count also catches a main screen started twice. The queue ends up empty, so a second
     * call sees only later starts.
     */
    private static int mainScreensStarted(WelcomeActivity activity) {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
            count++;
        }
        return count;
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensTheMainScreenOnce() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivateDialog && dialog.isShowing());

        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling up to five seconds lets delayed work after the tap run, so a start that was
        // scheduled with a delay is counted too.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(SettingData.getIsAgreePrivate(activity));
        assertFalse(dialog.isShowing());
        assertEquals(1, mainScreensStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchCancelStoresNothingAndAsksAgainNextTime() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(activity.isFinishing());
        assertFalse(SettingData.getIsAgreePrivate(activity));
        assertEquals(0, mainScreensStarted(activity));

        // A fresh launch after cancelling shows the privacy dialog again, since no consent was
        // stored.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivateDialog);
    }

    @Test
    public void laterLaunchWithAdsShowsTheSplashAdAndItsCloseOpensTheMainScreenOnce() {
        // Consent and the ads-on state are both stored before the activity is built.
        SettingData.setIsAgreePrivate(RuntimeEnvironment.getApplication(), true);
        TestSupport.adsOn(RuntimeEnvironment.getApplication());
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The ad takes 87% of the screen height, truncated to int: 1920 pixels gives 1670.
        assertEquals((int) (height * 0.87), ad.getLayoutParams().height);
        // The home view stays invisible while the ad shows, and no main screen has been started
        // yet.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.welcome_home).getVisibility());
        assertEquals(0, mainScreensStarted(activity));

        // the stand-in's skip word closes the ad
        ((ViewGroup) ad).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, mainScreensStarted(activity));
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // Destroying the activity detaches the ad view from its container.
        assertNull(ad.getParent());
    }
}
