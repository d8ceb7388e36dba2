/*
 * Builds a title-less dialog from the dialog_purview layout, made only through createDialog; one
 * click listener then serves both its close and go-to-settings buttons, so the listener must tell
 * them apart by view id.
 */
package com.obdevel.loc_weather.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.obdevel.loc_weather.R;

/**
 * Says that the shortcut permission is off; close_dlg and go_setting go to one listener.
 */
public class PurviewDialog extends Dialog {

    private PurviewDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_purview);
    }

    public static PurviewDialog createDialog(Context context) {
        return new PurviewDialog(context);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        findViewById(R.id.close_dlg).setOnClickListener(listener);
        findViewById(R.id.go_setting).setOnClickListener(listener);
    }
}
