/*
 * Base for the app's screens: a shortcut for finding views, the installed version name, and a feed
 * ad loader. ShowUnionFeedAd builds a request sized to the screen width, and the SDK's callback
 * puts the first returned ad view into the given layout.
 */
package com.obdevel.loc_weather;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obdevel.loc_weather.gromore.MyLog;
import com.obdevel.loc_weather.gromore.UIUtils;
import com.obdevel.loc_weather.view.ADLinearLayout;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    public View getView(int id) {
        return findViewById(id);
    }

    /**
     * The versionName from the manifest.
     */
    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the lookup fails, so callers can show the
            // result directly.
            return "";
        }
    }

    /**
     * Loads one feed ad of the given slot and puts it into the layout, replacing what it held.
     */
    public void ShowUnionFeedAd(final ADLinearLayout adLayout, String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), 0)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(this).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.showLogDebug("feed ad error " + code + ": " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty or null result leaves the layout's current content in place; errors are
                // only logged.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                View adView = ads.get(0).getAdView();
                // A view that still has a parent cannot be added elsewhere, so it is detached
                // first.
                UIUtils.removeFromParent(adView);
                adLayout.removeAllViews();
                adLayout.addView(adView);
            }
        });
    }
}
