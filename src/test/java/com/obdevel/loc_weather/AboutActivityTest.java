/*
 * Robolectric tests of the about screen. They check the version text and the header size, and
 * drive the version-check dialog to both of its outcomes. They follow the download through a
 * storage permission request, open the policy page in the web screen, and check that feedback
 * falls back to copying an address. Network answers come from the stub server that
 * TestSupport.serve starts once and installs as the HTTP proxy, so the version check reads canned
 * data.
 */
package com.obdevel.loc_weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdevel.loc_weather.activity.AboutActivity;
import com.obdevel.loc_weather.activity.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs once before the tests so the screen's plain-HTTP requests reach the stub server
        // instead of the network.
        TestSupport.serve();
    }

    /**
     * The version check answers off the main thread, so TestSupport.until polls for the dialog
     * before it is read. It idles the main looper up to 200 times with a 25 ms sleep between
     * checks, about five seconds in all.
     */
    private static AlertDialog tapVersion(AboutActivity activity) throws InterruptedException {
        activity.findViewById(R.id.item_version).performClick();
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsTheVersionDownloadsANewerOneAndOpensThePolicyPage() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.version_txt)).getText().toString());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The header height is two thirds of the screen width with integer division: a width of
        // 320 gives 213.
        assertEquals(width * 2 / 3, activity.findViewById(R.id.head_layout).getLayoutParams().height);

        AlertDialog update = tapVersion(activity);
        assertEquals("发现新版本 v1.1", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the positive button's handler issue its permission request
        // before that request is inspected.
        shadowOf(getMainLooper()).idle();
        // The permission result below is delivered with this same request code, 8.
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Granting on the shadow application makes later permission checks pass. Robolectric does
        // not deliver a permission result by itself, so onRequestPermissionsResult is called
        // directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one enqueued request shows that the grant started a single download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://www.appvendor.example/loc_w.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        activity.findViewById(R.id.item_private).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.action_title)).getText().toString());
        assertEquals("http://www.appvendor.example/loc_w_privacy.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theSameVersionIsReportedAsTheLatest() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Raising the installed versionCode to 2 before the tap sends the check down the
        // already-latest branch, which the message asserted below confirms.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;

        AlertDialog latest = tapVersion(activity);
        assertEquals("当前为最新版本!", shadowOf(latest).getMessage().toString());
    }

    @Test
    public void feedbackWithoutAnEmailAppCopiesTheAddress() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View feedback = activity.findViewById(R.id.item_email);
        assertEquals(View.VISIBLE, feedback.getVisibility());

        feedback.performClick();
        // With no email app resolvable under Robolectric, the feedback tap shows a dialog. Its
        // positive button copies the address to the clipboard and shows a confirmation toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("feedback@appvendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
