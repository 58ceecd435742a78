/*
 * Makes link taps load inside the app, in the WebView given at construction.
 */
package sellebex.sellebex.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在当前WebView中打开
 */
public class MyWebViewClient extends WebViewClient {

    private WebView webView;

    public MyWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        // Returning true tells the WebView the load has been handled here, so the system does not
        // open the URL elsewhere.
        return true;
    }
}
