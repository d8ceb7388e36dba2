package com.obdevel.loc_weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container a feed ad is loaded into (BaseActivity.ShowUnionFeedAd).
 */
public class ADLinearLayout extends LinearLayout {

    public ADLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
