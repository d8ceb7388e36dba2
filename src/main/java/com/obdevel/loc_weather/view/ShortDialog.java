/*
 * Builds a title-less dialog from the dialog_short layout that previews one item. setTitleImg
 * fills the title, the image and the size text. setOnShareClickListener sends both the cancel and
 * ok buttons to one listener, which has to branch on the clicked view's id.
 */
package com.obdevel.loc_weather.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevel.loc_weather.R;

/**
 * Shows a widget's title, preview and size; cancel_action and ok_action go to one listener.
 */
public class ShortDialog extends Dialog {

    private ShortDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_short);
    }

    public static ShortDialog createDialog(Context context) {
        return new ShortDialog(context);
    }

    /**
     * The views exist once the constructor's setContentView has run, so this can be called before
     * show; imageId must be a drawable resource id.
     */
    public void setTitleImg(String title, int imageId, String size) {
        ((TextView) findViewById(R.id.short_title)).setText(title);
        ((ImageView) findViewById(R.id.short_img)).setImageResource(imageId);
        ((TextView) findViewById(R.id.short_size)).setText(size);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        findViewById(R.id.cancel_action).setOnClickListener(listener);
        findViewById(R.id.ok_action).setOnClickListener(listener);
    }
}
