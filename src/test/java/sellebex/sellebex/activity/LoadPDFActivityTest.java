/*
 * Builds the document viewer with a type and a PDFURL extra, then reads back what its WebView was
 * told to load. For PDF, the last loaded URL is the server's viewer page with MAIN_URL plus the
 * given path as its file parameter, and JavaScript is on. For TXT, the extra is handed over as
 * HTML data with MAIN_URL as the base URL, and JavaScript stays off.
 */
package sellebex.sellebex.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The document viewer, started with the extras a lesson's play lookup passes (PDFURL, type).
 */
public class LoadPDFActivityTest extends AppTest {

    /**
     * Each call builds and sets up a new activity, so the two tests share no WebView.
     */
    private WebView open(String type, String pdfUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadPDFActivity.class)
                .putExtra("type", type).putExtra("PDFURL", pdfUrl);
        return Robolectric.buildActivity(LoadPDFActivity.class, intent).setup().get().findViewById(R.id.webview);
    }

    @Test
    public void aPdfOpensInTheServersViewerPage() {
        WebView webView = open("PDF", "/upload/kpoint/notes.pdf");
        String url = shadowOf(webView).getLastLoadedUrl();
        // Worked example: the path /upload/kpoint/notes.pdf gives MAIN_URL +
        // "/static/inxweb/generic/web/viewer.html?file=" + MAIN_URL + "/upload/kpoint/notes.pdf",
        // with the path appended as it is.
        assertEquals(Constants.MAIN_URL + "/static/inxweb/generic/web/viewer.html?file="
                + Constants.MAIN_URL + "/upload/kpoint/notes.pdf", url);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aTextIsShownAsHtml() {
        // For TXT, the PDFURL extra carries the markup itself rather than a path.
        WebView webView = open("TXT", "<p>第一讲 讲义</p>");
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals(Constants.MAIN_URL, loaded.baseUrl);
        assertEquals("<p>第一讲 讲义</p>", loaded.data);
        assertEquals("text/html", loaded.mimeType);
        assertFalse(webView.getSettings().getJavaScriptEnabled());
    }
}
