/*
 * Robolectric runner that walks the first launch path and prints each screen's visible text. It
 * shows the privacy dialog, taps agree and drains delayed main-thread work. It then builds
 * whatever activity the welcome screen started and prints that screen too. It asserts nothing, so
 * it fails only on an exception, such as a null intent when no activity was started.
 */
package com.obdevel.loc_weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevel.loc_weather.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the device would: the launcher WelcomeActivity, and prints what the screen
 * shows. Run it with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static void print(String screen, View view) {
        System.out.println("== " + screen);
        printTexts(view);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped with its whole
     * subtree. A TextView with text is printed, an empty one is passed over, and a group recurses
     * into its children in order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws ClassNotFoundException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        print("privacy dialog", dialog);

        System.out.println("-> tap 同意");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Advances the main looper clock by up to five seconds, so delayed posts after the tap,
        // such as the move to the next screen, get to run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The started intent's component names the next class, so that activity is built from the
        // name with the same intent; Class.forName throws if the class cannot be loaded.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print("main screen reached: " + main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }
}
