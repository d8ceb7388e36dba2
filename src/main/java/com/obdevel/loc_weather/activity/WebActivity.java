package com.obdevel.loc_weather.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obdevel.loc_weather.BaseActivity;
import com.obdevel.loc_weather.R;

/**
 * Shows the page at the extra "url" under the extra "title".
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) getView(R.id.action_title)).setText(getIntent().getStringExtra("title"));
        getView(R.id.action_return).setOnClickListener(v -> finish());
        WebView webView = (WebView) getView(R.id.webview);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
