/*
 * Enables JavaScript with a default WebViewClient so links stay inside the view, then loads a
 * non-null URL and runs the callback.
 */
package com.fennemex.goooApp.helper.extensions

import android.webkit.WebView
import android.webkit.WebViewClient

fun openWebView(url: String?, myWebView: WebView, callbackOpenUrl: () -> Unit) {
    myWebView.webViewClient = WebViewClient()
    myWebView.settings.javaScriptEnabled = true

    if(url != null) {
        myWebView.loadUrl(url)
        callbackOpenUrl()
    }
}
