/*
 * Offers four home-screen widgets and asks the launcher to pin the one the user picks. Each tap
 * first calls ShortcutPermission.check. A result of 0 opens a confirm dialog for that widget, 4
 * opens a guide dialog, and any other value opens a dialog that leads to the permission settings
 * page. Confirming calls autoCreateView, which on Android 8.0+ asks AppWidgetManager to pin the
 * widget with a broadcast callback. MyReceiver is registered in onCreate and unregistered in
 * onDestroy; it catches that broadcast and shows a toast, with isPinRequested shared between the
 * request and the receiver.
 */
package com.obdevel.loc_weather.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;

import com.obdevel.loc_weather.BaseActivity;
import com.obdevel.loc_weather.R;
import com.obdevel.loc_weather.gromore.MyLog;
import com.obdevel.loc_weather.setting.PermissionPageManagement;
import com.obdevel.loc_weather.setting.ShortcutPermission;
import com.obdevel.loc_weather.util.MyUtil;
import com.obdevel.loc_weather.view.GuideDialogFragment;
import com.obdevel.loc_weather.view.PurviewDialog;
import com.obdevel.loc_weather.view.ShortDialog;
import com.obdevel.loc_weather.widget.WidgetAlipay;
import com.obdevel.loc_weather.widget.WidgetClockOne;
import com.obdevel.loc_weather.widget.WidgetClockTwo;
import com.obdevel.loc_weather.widget.WidgetWechat;

public class WidgetsActivity extends BaseActivity implements View.OnClickListener {

    final String INSTALL_SHORTCUT_PERMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";
    /**
     * Action of the pin callback broadcast. The same string builds the PendingIntent in
     * autoCreateView and the receiver's IntentFilter, so the two must stay equal.
     */
    final String INSTALL_ACTION = "SHORT_INSTALL_ACTION";
    ShortcutInfoCompat pinShortcutInfo = null;
    String shortID = "new_short_id";
    /**
     * Created and registered in onCreate. onDestroy unregisters it only if it is non-null.
     */
    MyReceiver myReceiver = null;
    /**
     * Set to true when a pin is requested and cleared when the callback broadcast arrives, so each
     * toast matches one request.
     */
    private boolean isPinRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_cut);
        initView();
        // 广播接收注册
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter(INSTALL_ACTION);
        // Stays registered for the activity's whole lifetime, which covers the time the launcher's
        // pin prompt is open.
        registerReceiver(myReceiver, intentFilter);
        LinearLayout bLay = findViewById(R.id.city_manage_background);
        MyUtil.setBackgroundBlur(bLay, this);
    }

    private void initView() {
        ImageView iv = findViewById(R.id.action_return);
        TextView tv = findViewById(R.id.action_title);
        tv.setText("桌面组件");
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getView(R.id.add_clock).setOnClickListener(this);
        getView(R.id.add_black).setOnClickListener(this);
        getView(R.id.add_wechat).setOnClickListener(this);
        getView(R.id.add_alipay).setOnClickListener(this);
        // Opens the same help page, with the same extras, that autoCreateView uses when the
        // launcher cannot pin widgets.
        getView(R.id.title_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WidgetsActivity.this, WebActivity.class);
                intent.putExtra("url", "http://www.weather-app.example/Web/Index/explain");
                intent.putExtra("mode", 2);
                intent.putExtra("title", "如何添加组件");
                startActivity(intent);
            }
        });
    }


    private void showGuideDialog() {
        // Logs maker and model to help match the guide to the device.
        MyLog.showLogDebug("制造商: " + Build.MANUFACTURER + ",型号: " + Build.MODEL);
        GuideDialogFragment dialogFragment = new GuideDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "guide_dialog");
    }

    @Override
    public void onClick(View view) {
        // The permission result is checked before the tapped view's id. Without the expected
        // result, every button shows the same guide or permission dialog.
        int shortcutPermission = ShortcutPermission.check(this);
        if (shortcutPermission == 0) {
            switch (view.getId()) {
                // Each case shows a ShortDialog with the widget's name, preview image and grid
                // size label. Any click other than cancel_action counts as confirm and pins that
                // case's widget provider class; for example, add_black pins WidgetClockTwo.
                case R.id.add_black: {
                    final ShortDialog dialog = ShortDialog.createDialog(this);
                    dialog.show();
                    dialog.setTitleImg("黑色半透明", R.mipmap.img_short2, "4 x 1");
                    dialog.setOnShareClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.cancel_action) {
                                dialog.dismiss();
                            } else {
                                autoCreateView(WidgetsActivity.this, WidgetClockTwo.class);
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                }
                case R.id.add_alipay: {
                    final ShortDialog dialog = ShortDialog.createDialog(this);
                    dialog.show();
                    dialog.setTitleImg("支付宝扫一扫", R.mipmap.img_short4, "2 x 1");
                    dialog.setOnShareClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.cancel_action) {
                                dialog.dismiss();
                            } else {
                                autoCreateView(WidgetsActivity.this, WidgetAlipay.class);
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                }
                case R.id.add_clock: {
                    final ShortDialog dialog = ShortDialog.createDialog(this);
                    dialog.show();
                    dialog.setTitleImg("简约时钟", R.mipmap.img_short1, "4 x 1");
                    dialog.setOnShareClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.cancel_action) {
                                dialog.dismiss();
                            } else {
                                autoCreateView(WidgetsActivity.this, WidgetClockOne.class);
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                }
                case R.id.add_wechat: {
                    final ShortDialog dialog = ShortDialog.createDialog(this);
                    dialog.show();
                    dialog.setTitleImg("微信扫一扫", R.mipmap.img_short3, "2 x 1");
                    dialog.setOnShareClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.cancel_action) {
                                dialog.dismiss();
                            } else {
                                autoCreateView(WidgetsActivity.this, WidgetWechat.class);
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                }
            }
        } else if (shortcutPermission == 4) {
            showGuideDialog();
        } else {
            showPurviewDialog();
        }
    }

    private void showPurviewDialog() {
        final PurviewDialog dialog = PurviewDialog.createDialog(this);
        dialog.show();
        dialog.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close_dlg only dismisses. Any other button in the dialog opens the settings page
                // through PermissionPageManagement and then dismisses.
                if (v.getId() == R.id.close_dlg) {
                    dialog.dismiss();
                } else {
                    PermissionPageManagement.goToSetting(WidgetsActivity.this);
                    dialog.dismiss();
                }
            }
        });
    }

    private void autoCreateView(Context context, Class<?> cls) {
        isPinRequested = true;
        // Below Android 6.0 the method returns here. On 6.0 and 7.x it gets the manager and then
        // does nothing more, because the pin branch needs 8.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // 以下实现动态添加Request Widget
        AppWidgetManager mAppWidgetManager = context.getSystemService(AppWidgetManager.class);
        ComponentName provider = new ComponentName(this, cls);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                // 该方法会在桌面生成一个widget添加快捷方式
                Intent intent = new Intent(INSTALL_ACTION);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // request. The launcher sends it only after the user accepts the pin, and the
                // broadcast then reaches MyReceiver.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Passing null extras means no configuration bundle goes to the widget provider.
                mAppWidgetManager.requestPinAppWidget(provider, null, successCallback);
            } else {

                // Launchers without pin support get the how-to page instead.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://www.weather-app.example/Web/Index/explain");
                intent.putExtra("mode", 2);
                intent.putExtra("title", "如何添加组件");
                startActivity(intent);
            }
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.showLogDebug("MyReceiver widget=========================");
            // Matches the action set on the PendingIntent. The isPinRequested check ignores
            // broadcasts that arrive when no request is pending, so the confirmation toast appears
            // once per request.
            if (intent != null && intent.getAction().equals(INSTALL_ACTION)) {
                if (isPinRequested) {
                    MyLog.showImageToast(context, "已将小组件添加到桌面");
                    isPinRequested = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Leaving the receiver registered past
        // destruction would leak it.
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }
}
