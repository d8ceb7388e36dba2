/*
 * Gates entry to the app behind a privacy-consent dialog, may show a full-screen splash ad, then
 * opens WeatherActivity and finishes. Without consent, the dialog's OK stores consent, initialises
 * the SDKs and moves on at once, while cancel just finishes. With consent, onCreate either hands
 * myHandler to TTAdManagerHolder.init, and the handler's messages choose between loading the ad
 * and a delayed jump, or jumps after 800 ms. Every exit path goes through jump(). Its isFinish
 * flag lets only the first call start the next screen, so ad callbacks, timers and onResume can
 * each call it without launching WeatherActivity twice.
 */
package com.obdevel.loc_weather.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.obdevel.loc_weather.AppApplication;
import com.obdevel.loc_weather.R;
import com.obdevel.loc_weather.gromore.MyLog;
import com.obdevel.loc_weather.gromore.TTAdManagerHolder;
import com.obdevel.loc_weather.gromore.UIUtils;
import com.obdevel.loc_weather.util.AdUtil;
import com.obdevel.loc_weather.util.SettingData;
import com.obdevel.loc_weather.view.PrivateDialog;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Set by the first jump() call. Later calls see it and do nothing, so WeatherActivity is
     * started once.
     */
    public boolean isFinish = false;
    /**
     * Becomes true once the activity has been stopped, for example when an ad click opens another
     * screen. onResume then skips the rest of the splash and moves on.
     */
    public boolean mForceGoMain = false;
    public static final String IS_AGREE = "is_Agree";
    final String TAG = "ad_demo";
    private ViewGroup mSplashContainer;
    /**
     * onCreate passes this handler to TTAdManagerHolder.init. what == 1 starts the splash ad
     * request, and any other value falls back to the 800 ms jump.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            MyLog.showLogDebug("what=" + msg.what);
            if (msg.what == 1) {
                loadAndShowSplashAd();
            } else {
                delayedJump(800);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * 隐藏状态栏
         * */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.activity_splash);
        SettingData.setLocationMode(this, 1);
        mSplashContainer = findViewById(R.id.splash_container);
        findViewById(R.id.welcome_home).setVisibility(View.VISIBLE);
        // 初始化日期数据
        AdUtil.getInitDate(this);
        // initMySDK runs only after consent, either here or in the dialog's OK handler.
        if (SettingData.getIsAgreePrivate(this)) {
            // 已同意隐私协议，初始化SDK
            AppApplication.getInstance().initMySDK();
            if (AdUtil.isShowAdview(this)) {
                // 是否显示广告
                TTAdManagerHolder.init(myHandler);
            } else {
                // 延迟
                delayedJump(800);
            }
        } else {
            // Without consent no ad is requested, because the dialog's OK goes straight to jump().
            showPrivateDialog();
            // 设置当前版本
            AdUtil.setCurrentVer(this);
        }
    }

    /**
     * Posts jump() after t milliseconds on a new Handler bound to the main thread's looper, since
     * it is called from onCreate or the main-thread handler. With 800 the welcome image stays
     * visible briefly before leaving.
     */
    private void delayedJump(final int t) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                jump();
            }
        }, t);
    }

    @Override
    protected void onStop() {
        mForceGoMain = true;
        super.onStop();
    }

    @Override
    public void onResume() {
        // Checked only when consent is stored, so resuming while the privacy dialog is still open
        // does not skip past it.
        if (SettingData.getIsAgreePrivate(this)) {
            if (mForceGoMain) {
                jump();
            }
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming Back keeps the user from leaving the splash flow midway. Other keys get
            // the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jump() {
        // Shows the welcome image again first, so it covers the ad container while the next screen
        // starts.
        findViewById(R.id.welcome_home).setVisibility(View.VISIBLE);
        if (!isFinish) {
            isFinish = true;
            // Clears the container, detaching any ad view before the activity finishes.
            if (mSplashContainer != null) {
                mSplashContainer.removeAllViews();
            }
            Intent intent = new Intent(this, WeatherActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void showPrivateDialog() {
        final PrivateDialog dialog = new PrivateDialog(this);
        dialog.show();
        // Consent is saved before initMySDK, so the next launch takes the consented path in
        // onCreate.
        dialog.setOkOnClickListener(view -> {
            SettingData.setIsAgreePrivate(this, true);
            // 初始化
            AppApplication.getInstance().initMySDK();
            dialog.dismiss();
            jump();
        });
        dialog.setCancelOnClickListener(view -> {
            dialog.dismiss();
            // Declining finishes this screen without ever reaching WeatherActivity.
            finish();
        });
    }

    private CSJSplashAd mCsjSplashAd;

    private void loadAndShowSplashAd() {
        int i_w = UIUtils.getScreenWidthInPx(this);// 获取屏幕的宽度
        int i_h = UIUtils.getScreenHeightInPx(this);// 获取屏幕的高度
        MyLog.showLogDebug("屏幕  w=" + i_w + ",h=" + i_h);
        //广告ID
        String adUnitId = "YOUR_AD_UNIT_ID";
        String ADApp_id = "YOUR_APP_ID";
        String ADCode_Id = "YOUR_CODE_ID";
        String ADMediation_id = "";
        MediationSplashRequestInfo mediationSplashRequestInfo = new MediationSplashRequestInfo("pangle", adUnitId, ADApp_id, ADMediation_id) {
        };
        // Requests the ad image at 87% of screen height, truncated to int. For example, 2400 px
        // becomes 2088.
        i_h = (int) (i_h * 0.87);
        // 创建一个TTAdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADCode_Id) // 广告ID
                .setImageAcceptedSize(i_w, i_h)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(mediationSplashRequestInfo)
                        .build())
                .setAdCount(1) //请求1条广告
                .build();
        // 拿到一个广告请求对象
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // The listener field passed to loadSplashAd stays null until initListeners runs, so this
        // order matters. 3000 is the load timeout in milliseconds.
        initListeners();
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3000);
    }

    // 加载开屏广告的监听器
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    // 显示开屏广告的监听器
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private void initListeners() {
        // Load failures and render failures both jump straight on, so a missing ad never blocks
        // entry. Only a render success puts the ad on screen.
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            /**
             * 渲染成功后会回调该方法
             * @param ad
             */
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                MyLog.showLogDebug("splash render success");
                // 获取数据成功，隐藏底图
                findViewById(R.id.welcome_home).setVisibility(View.INVISIBLE);
                // Keeps the ad so that onDestroy can release its mediation resources.
                mCsjSplashAd = ad;
                //先加广告监听，用于监听事件回调
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = ad.getSplashView();
                //先移除之前的父控件
                UIUtils.removeFromParent(splashView);
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(splashView);
            }

            /**
             * 开屏广告加载成功
             * @param ad
             */
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                MyLog.showLogDebug("splash load success");
            }

            /**
             * 加载开屏广告时出现异常会回调这里
             * @param error
             */
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                MyLog.showLogDebug("splash load fail111, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                jump();
            }

            /**
             * 开屏广告渲染失败
             * @param ad
             */
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                MyLog.showLogDebug("splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                jump();
            }
        };

        //开屏广告的交互事件监听器
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            /**
             * 开屏广告展示
             * @param ad
             */
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                MyLog.showLogDebug("splash show");
            }

            /**
             * 开屏广告点击
             * @param ad
             */
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                MyLog.showLogDebug("splash click");
            }

            /**
             * 开屏广告关闭
             * @param ad
             */
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                MyLog.showLogDebug("splash close");
                // Whatever closeType is, closing the ad ends the splash and moves on to the main
                // screen.
                jump();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCsjSplashAd is set only on a render success. If the ad never rendered, there is nothing
        // to release.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }
}
