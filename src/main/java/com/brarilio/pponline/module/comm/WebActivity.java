/*
 * startAction packs the title and URL into extras that initView reads. initView sets up the
 * WebView and its two clients before the first load, so the spinner and title callbacks are in
 * place when the page begins. onBackPressed and onDestroy act on the same WebView.
 */
package com.brarilio.pponline.module.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * A web page with a title bar: loads the URL it is started with in its WebView, spins the progress
 * view while a page loads, and goes back through the page history before it closes.
 */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_WEB_TITLE = "EXTRA_WEB_TITLE";
    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";

    ImageView mIvBack;
    TextView mTvTitle;
    WebView mWebView;
    CircleProgressView mCircleProgress;

    @Override
    public int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void initPresenter() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        String url = getIntent().getStringExtra(EXTRA_WEB_URL);
        // A missing title becomes empty text, which lets the page's own title replace it later.
        mTvTitle.setText(title == null ? "" : title);
        mIvBack.setOnClickListener(v -> onBackPressed());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms it
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires for every navigation, including links followed inside the page, so the
                // spinner restarts for each page.
                mCircleProgress.spin();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mCircleProgress.stopSpinning();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The title handed over wins; a page's own title fills in only when none was given.
                if (TextUtils.isEmpty(mTvTitle.getText()) && pageTitle != null) {
                    mTvTitle.setText(pageTitle);
                }
            }
        });
        // Without a URL nothing is loaded; the spinner is stopped and the page stays blank.
        if (TextUtils.isEmpty(url)) {
            mCircleProgress.stopSpinning();
            return;
        }
        mCircleProgress.spin();
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is held in a local before super.onDestroy, so it can still be stopped and
        // destroyed even if the field is cleared during that call.
        WebView webView = mWebView;
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    public static void startAction(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_WEB_TITLE, title);
        intent.putExtra(EXTRA_WEB_URL, url);
        // A non-Activity context, such as the application, has no task to start into, so Android
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
