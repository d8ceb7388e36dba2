package com.obdevel.loc_weather.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class ShortcutPermission {

    private static final String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    /** Makers whose system keeps its own switch for shortcuts, whose state an app cannot read. */
    private static final String[] OWN_SWITCH_MAKERS = {"xiaomi", "huawei", "honor", "oppo", "vivo", "meizu"};

    /**
     * 0 when the app may add shortcuts, 4 when this maker's own switch decides, -1 when denied.
     */
    public static int check(Context context) {
        if (context.checkCallingOrSelfPermission(INSTALL_SHORTCUT) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String ownSwitch : OWN_SWITCH_MAKERS) {
            if (maker.contains(ownSwitch)) {
                return 4;
            }
        }
        return -1;
    }
}
