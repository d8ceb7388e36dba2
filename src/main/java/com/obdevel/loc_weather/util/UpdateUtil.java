package com.obdevel.loc_weather.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.obdevel.loc_weather.R;
import com.obdevel.loc_weather.gromore.MyLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks the update server for a newer version (run it on a background thread). The handler gets
 * what 55 when the server's version is newer than the installed one, 0 otherwise.
 */
public class UpdateUtil implements Runnable {

    private static final String VERSION_URL = "http://www.appvendor.example/loc_w_version.json";

    /** The server's version file. */
    static class VersionInfo {
        int versionCode;
        String versionName;
        String content;
        String url;
    }

    private final Activity activity;
    private final Handler handler;
    private VersionInfo versionInfo;

    public UpdateUtil(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        int what = 0;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(VERSION_URL).build()).execute()) {
            versionInfo = new Gson().fromJson(response.body().string(), VersionInfo.class);
            int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (response.isSuccessful() && versionInfo != null && versionInfo.versionCode > installed) {
                what = 55;
            }
        } catch (Exception e) {
            MyLog.showLogDebug("update check failed: " + e);
        }
        handler.sendEmptyMessage(what);
    }

    /**
     * The new version and its notes; the button downloads it.
     */
    public void showUpdataDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + versionInfo.versionName)
                .setMessage(versionInfo.content)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> downLoadApk())
                .show();
    }

    /**
     * Hands the APK to the system's DownloadManager; without the storage permission it asks for it
     * first, with request code 8, and the activity calls this again once it is granted.
     */
    public void downLoadApk() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionInfo.url));
        request.setTitle(activity.getString(R.string.app_name) + " v" + versionInfo.versionName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
