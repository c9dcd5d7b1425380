/*
 * Shows url in a WebView under the base title bar. newInstance puts url and status in the
 * arguments, and initArguments reads them back. onContentViewInflated swaps the content stub for a
 * WebView made in code, and loadData, which needs that view, sets it up and loads the page. status
 * is the title at first, is then replaced by the page's own title, and on destroy decides whether
 * PayPalEvent is posted.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.event.PayPalEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Web page under the title bar; the WebView is made in code in place of the content stub. A page
 * opened with a payment tag ("下单", "盲盒") posts PayPalEvent when it closes, so the opener checks
 * the order.
 */
public class WebFragment extends BaseTitleFragment {

    private String url;
    private String status;
    private WebView webView;

    public static WebFragment newInstance(String url, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("status", status);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // Without arguments both fields stay null.
        if (ObjectUtils.isNotEmpty(arguments)) {
            url = arguments.getString("url");
            status = arguments.getString("status");
        }
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void onContentViewInflated(View contentView) {
        // Replaces the stub the way ViewStub.inflate would, keeping its layout params.
        ViewStub stub = contentView.findViewById(R.id.layout_content);
        ViewGroup parent = (ViewGroup) stub.getParent();
        webView = new WebView(activity);
        // Same index as the stub, so the WebView keeps its place among its siblings.
        parent.addView(webView, parent.indexOfChild(stub), stub.getLayoutParams());
        parent.removeView(stub);
    }

    @Override
    public void loadData() {
        super.loadData();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening in this WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        // Set before loading, so the bar shows status until onReceivedTitle arrives.
        setTitle(status);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Posted before super.onDestroy, with status as the event's tag.
        if ("下单".equals(status) || "盲盒".equals(status)) {
            EventBus.getDefault().post(new PayPalEvent(status));
        }
        super.onDestroy();
    }
}
