/*
 * Stand-in for the ad SDK's splash ad (an ad service, not rebuilt here): a blank placeholder of
 * the requested size with the word 跳过 (skip); it reports its show when it is attached to a
 * window and its close when the skip word is tapped.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** closeType of a tap on the skip word. */
    public static final int CLOSE_TYPE_SKIP = 1;

    private final FrameLayout splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot adSlot) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.LTGRAY);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight()));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.BLACK);
        skip.setPadding(24, 24, 24, 24);
        skip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_TYPE_SKIP);
            }
        });
        splashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationSplashManager getMediationManager() {
        return new MediationSplashManager(this);
    }

    /** Drops the listener and takes the view off the screen. */
    public void release() {
        listener = null;
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
