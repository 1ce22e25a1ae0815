/*
 * Loads the web address passed in the fragment arguments under "WEB_URL" into a WebView with
 * JavaScript turned on, and replaces the bar title with the "TITLE" argument when one is given.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;

public class FragmentWebView extends BaseFragment {


    @Override
    protected String getTitle() {
        return getString(R.string.documents);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init(Bundle state) {

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // Both arguments default to empty when absent.
        String url = mArgs.getString("WEB_URL", "");
        Log.e(TAG, "url:" + url);
        webView.loadUrl(url);

        String title = mArgs.getString("TITLE", "");
        // An empty title keeps the "documents" title that getTitle supplies.
        if (!title.isEmpty()) {
            setBarTitle(title);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }
}
