/*
 * Uses a WebView as the whole content and loads the address in the url extra after URL-decoding
 * it.
 */
package com.ixtalor.qingkcloud.mvc.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.helper.PrintLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Shows the web page of the url extra, which is URL-encoded as utf-8. */
public class CommonWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setFitsSystemWindows(true);
        setContentView(webView);
        try {
            webView.loadUrl(URLDecoder.decode(getIntent().getStringExtra("url"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            PrintLog.printError("CommonWebActivity", e.toString());
        }
    }
}
