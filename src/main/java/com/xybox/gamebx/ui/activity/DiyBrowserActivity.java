/*
 * Shows a web page under a title bar. newIntent puts the title and URL into extras, initData shows
 * the title and loads the URL, and the back icon finishes the page.
 */
package com.xybox.gamebx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.BaseActivity;

/**
 * 网页：标题和地址来自 newIntent
 */
@ContentView(R.layout.activity_diy_browser)
public class DiyBrowserActivity extends BaseActivity {
    @ViewInject(R.id.titleTv)
    public TextView titleView;
    @ViewInject(R.id.webWv)
    public WebView webView;

    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, DiyBrowserActivity.class).putExtra("title", title).putExtra("url", url);
    }

    @Override
    public void initData() {
        titleView.setText(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListeners() {
    }

    /**
     * Back finishes the whole page; it does not step through the WebView's history.
     */
    @Event(R.id.backIv)
    private void onBackClick(View v) {
        finish();
    }
}
