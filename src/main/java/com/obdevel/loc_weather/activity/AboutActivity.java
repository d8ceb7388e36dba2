/*
 * Shows the About screen: a header two thirds as tall as the screen is wide, the app version, and
 * rows that check for updates, email feedback, and open the privacy policy and user agreement in
 * WebActivity. A tap on the version row builds an UpdateUtil, runs it on a new thread and hands it
 * a Handler whose callback picks the dialog to show. The updateUtil field links that check to
 * onRequestPermissionsResult, which can start a download only after a check has created it.
 */
package com.obdevel.loc_weather.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevel.loc_weather.BaseActivity;
import com.obdevel.loc_weather.R;
import com.obdevel.loc_weather.gromore.MyLog;
import com.obdevel.loc_weather.util.AdUtil;
import com.obdevel.loc_weather.util.CopyUtil;
import com.obdevel.loc_weather.util.MyUtil;
import com.obdevel.loc_weather.util.UpdateUtil;

public class AboutActivity extends BaseActivity {

    UpdateUtil updateUtil = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();

        LinearLayout background = findViewById(R.id.city_manage_background);
        MyUtil.setBackgroundBlur(background, this);
    }

    private void initView() {
        ImageView back = findViewById(R.id.action_return);
        TextView title = findViewById(R.id.action_title);
        title.setText("关于我们");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout head_img_layout = findViewById(R.id.head_layout);
        ViewGroup.LayoutParams linearParams = head_img_layout.getLayoutParams();
        // Integer math truncates, so a 1080 px wide display gives a header 720 px tall.
        linearParams.height = getWindowManager().getDefaultDisplay().getWidth() * 2 /3;
        head_img_layout.setLayoutParams(linearParams);

        ((TextView)getView(R.id.version_txt)).setText("v"+getVersion());
        getView(R.id.item_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               updateApk();
            }
        });

        // The email row is shown and made clickable only when AdUtil.isShowAdview returns false.
        // Otherwise it keeps the layout's visibility and gets no listener.
        if(!AdUtil.isShowAdview(this)){
            getView(R.id.item_email).setVisibility(View.VISIBLE);
            getView(R.id.item_email).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactUs();
                }
            });
        }
        getView(R.id.item_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Mode 2 and the title are passed as extras; what mode 2 means is up to
                    // WebActivity.
                    Intent intent = new Intent(AboutActivity.this,WebActivity.class);
                    intent.putExtra("url","http://www.appvendor.example/loc_w_privacy.html");
                    intent.putExtra("mode", 2);
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
            }
        });
        getView(R.id.item_agreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(AboutActivity.this,WebActivity.class);
                    intent.putExtra("url","http://www.appvendor.example/loc_w_agreement.html");
                    intent.putExtra("mode", 2);
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
            }
        });

    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the match to email apps. The recipient goes in
     * EXTRA_EMAIL, and the subject is the app name followed by a feedback label.
     */
    public void contactUs(){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@appvendor.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "反馈：");

        //判断当前手机是否安装了邮箱类应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            // With no email app installed, a dialog shows the address instead, and its positive
            // button copies the address to the clipboard.
            new AlertDialog.Builder(this)
                    .setTitle("意见反馈")
                    .setMessage("请发送邮件到feedback@appvendor.example，联系我们")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("复制地址", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The clip label is an empty string; only the address is copied.
                            CopyUtil.copy(AboutActivity.this, "", "feedback@appvendor.example");
                            MyLog.showToast("复制成功");
                        }
                    })
                    .show();
        }

    }

    /**
     * Each tap replaces updateUtil with a new instance. The Handler is built here on the UI thread
     * without an explicit Looper, so its callback runs on the UI thread even though UpdateUtil
     * runs on the worker thread.
     */
    private void updateApk() {
        updateUtil = new UpdateUtil(this, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A message with what 55 shows UpdateUtil's own update dialog. Any other value
                // shows an "already latest version" dialog with the current version.
                if (msg.what == 55) {
                    updateUtil.showUpdataDialog();
                } else {
                    // Any exception from building or showing this dialog is printed and swallowed,
                    // so a failed dialog does not crash the callback.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                         builder.setTitle("版本 v" + getVersion())
                                .setMessage("当前为最新版本!")
                                .setPositiveButton("确定", null)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        }));
        new Thread(updateUtil).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 8, the download starts only if the first permission was granted. It is
        // skipped when no update check has run in this activity, because updateUtil is then still
        // null.
        switch (requestCode) {
            case 8: //下载更新时
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (updateUtil != null) {
                        updateUtil.downLoadApk();
                    }
                }
                break;
        }
    }

}
