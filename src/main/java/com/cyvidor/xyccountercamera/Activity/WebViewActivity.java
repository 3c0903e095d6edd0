/*
 * Displays one web page whose title and address come from the "title" and "url" intent extras, as
 * sent by the main screen's agreement and privacy entries. A loading dialog is shown before the
 * first load and hidden in onPageFinished. Links tapped inside the page open in this same WebView,
 * and the title bar's back button finishes the activity.
 */
package com.cyvidor.xyccountercamera.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xyccountercamera.R;

public class WebViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();

        String title = getIntent().getStringExtra("title");
        // Both extras are read once here; getStringExtra gives null when the caller did not set
        // them.
        mUrl = getIntent().getStringExtra("url");


        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });




        // The dialog stays up until onPageFinished calls LoadingDialog.hidden.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的界面显示
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to an external browser.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }
        });

        mWebView.loadUrl(mUrl);

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
