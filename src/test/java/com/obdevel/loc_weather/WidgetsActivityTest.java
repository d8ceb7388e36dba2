/*
 * Robolectric tests of the widget-adding screen. Each test sets whether the launcher supports
 * pinned widgets and whether the application holds the shortcut permission, opens the activity
 * through open, and taps an add button. It then checks what follows: the confirm dialog, the
 * pinned widget ids, the toasts, the started intents or the guide fragment. Some results are read
 * only after idling the main looper, because they run later on it.
 */
package com.obdevel.loc_weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevel.loc_weather.activity.WebActivity;
import com.obdevel.loc_weather.activity.WidgetsActivity;
import com.obdevel.loc_weather.view.PurviewDialog;
import com.obdevel.loc_weather.widget.WidgetClockTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetsActivityTest {

    /**
     * Sets the launcher's pin support on the application's AppWidgetManager shadow before the
     * activity is built, so the activity sees that value from its first lifecycle step; setup
     * drives the activity through create, start and resume.
     */
    private static WidgetsActivity open(boolean launcherPins) {
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setRequestPinAppWidgetSupported(launcherPins);
        return Robolectric.buildActivity(WidgetsActivity.class).setup().get();
    }

    @Test
    public void confirmingAWidgetPinsItsProviderAndToastsOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        WidgetsActivity activity = open(true);

        // Tapping the black widget's button opens a confirm dialog with its title, its 4 x 1 size
        // and its preview; the preview check compares the resource id the drawable was created
        // from.
        activity.findViewById(R.id.add_black).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("黑色半透明", ((TextView) dialog.findViewById(R.id.short_title)).getText().toString());
        assertEquals("4 x 1", ((TextView) dialog.findViewById(R.id.short_size)).getText().toString());
        ImageView preview = dialog.findViewById(R.id.short_img);
        assertEquals(R.mipmap.img_short2, shadowOf(preview.getDrawable()).getCreatedFromResId());

        dialog.findViewById(R.id.ok_action).performClick();
        // Runs the work that the confirm tap queued on the main looper, so the dialog's state, the
        // widget ids and the toast are final before they are checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // One id registered for the WidgetClockTwo provider shows that confirming led to exactly
        // one widget of that provider.
        assertEquals(1, AppWidgetManager.getInstance(activity)
                .getAppWidgetIds(new ComponentName(activity, WidgetClockTwo.class)).length);
        assertEquals(1, ShadowToast.shownToastCount());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("已将小组件添加到桌面", toast.getText().toString());

        // A later SHORT_INSTALL_ACTION broadcast must not show a second toast: the count stays at
        // 1 even after idling.
        activity.sendBroadcast(new Intent("SHORT_INSTALL_ACTION"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutPinningOrPermissionItOpensHelpSettingsOrTheGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        // With pinning unsupported but the permission granted, confirming the WeChat widget starts
        // WebActivity with the help title instead of pinning.
        WidgetsActivity activity = open(false);
        activity.findViewById(R.id.add_wechat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_action).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("如何添加组件", help.getStringExtra("title"));

        // Once the permission is denied, the clock button shows PurviewDialog, whose settings
        // button opens this app's details screen through its package URI.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        activity.findViewById(R.id.add_clock).performClick();
        Dialog purview = ShadowDialog.getLatestDialog();
        assertEquals(PurviewDialog.class, purview.getClass());
        purview.findViewById(R.id.go_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.obdevel.loc_weather", settings.getDataString());

        // With the manufacturer set to Xiaomi, the Alipay button leads to a fragment tagged
        // guide_dialog, which is found only after idling lets the fragment transaction run.
        ShadowBuild.setManufacturer("Xiaomi");
        activity.findViewById(R.id.add_alipay).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("guide_dialog"));
    }
}
