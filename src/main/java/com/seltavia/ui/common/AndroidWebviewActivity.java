package com.seltavia.ui.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one page, such as the user agreement or the privacy policy, in the system WebView. The
 * address comes in the "value" extra, as JumpRouter puts it.
 */
public class AndroidWebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("value");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
