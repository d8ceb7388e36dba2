package com.obdevel.loc_weather.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.obdevel.loc_weather.R;

/**
 * Asks for consent to the privacy policy and the user agreement; it closes only through its
 * buttons.
 */
public class PrivateDialog extends Dialog {

    public PrivateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_private);
        setCancelable(false);
    }

    public void setOkOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }
}
