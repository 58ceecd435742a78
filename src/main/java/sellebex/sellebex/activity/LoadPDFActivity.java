/*
 * Shows either a PDF or an HTML string passed in the Intent, in a single WebView. For type PDF the
 * PDFURL extra is a server-relative path that is appended to MAIN_URL and passed to a viewer page
 * on the same server; for type TXT the extra itself is the HTML body. Any other type leaves the
 * view empty.
 */
package sellebex.sellebex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import sellebex.sellebex.R;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.MyWebViewClient;

public class LoadPDFActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webview;
    ProgressDialog progressDialog;
    private Unbinder unbinder;
    String stringExtra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_pdf);
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        stringExtra = intent.getStringExtra("PDFURL");
        WebSettings webSettings = webview.getSettings();
        // JavaScript is on only for type PDF, where the viewer page is loaded; TXT content is
        // shown with scripts off.
        webSettings.setJavaScriptEnabled(TextUtils.equals(type, "PDF"));
        webview.setWebViewClient(new MyWebViewClient(webview));
        if (TextUtils.equals(type, "PDF")) {
            webview.loadUrl(Constants.MAIN_URL + "/static/inxweb/generic/web/viewer.html?file=" + Constants.MAIN_URL + stringExtra);
        } else if (TextUtils.equals(type, "TXT")) {
            // MAIN_URL as base lets relative links and images in the HTML resolve against the
            // server.
            webview.loadDataWithBaseURL(Constants.MAIN_URL, stringExtra, "text/html", "utf-8", null);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
