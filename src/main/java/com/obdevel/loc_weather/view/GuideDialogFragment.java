/*
 * Shows a single-button dialog telling the user where to switch on desktop shortcuts for this app;
 * as a DialogFragment, it is rebuilt after a configuration change.
 */
package com.obdevel.loc_weather.view;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obdevel.loc_weather.R;

/**
 * Tells where this maker keeps the switch for desktop shortcuts.
 */
public class GuideDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button has no listener, so it just closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle("开启桌面快捷方式")
                .setMessage("此手机（" + Build.MANUFACTURER + "）由系统管理桌面快捷方式：请到 设置 → 应用管理 → "
                        + getString(R.string.app_name) + " → 权限管理，打开“桌面快捷方式”后再添加组件。")
                .setPositiveButton("知道了", null)
                .create();
    }
}
