/*
 * One Robolectric test opens the information tab from MainActivity's popup menu, checks the
 * article list, and taps an article to check the Intent that opens the document viewer.
 */
package sellebex.sellebex.fragment.main.infomation;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.LoadPDFActivity;
import sellebex.sellebex.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The information tab as the main screen's menu opens it: the articles, newest first; a tapped
 * article opens as HTML in the document viewer.
 */
public class InfomationFragmentTest extends AppTest {

    @Test
    public void articlesAreListedAndOpenAsHtml() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu button opens a PopupWindow, and the latest popup holds the info entry.
        main.findViewById(R.id.Rl_main_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_popup_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_infomation);
        // The adapter is set only when the article response arrives, so the wait checks both that
        // it exists and that it has all three rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_info_title);
        // Row 0 holds the newest article.
        assertEquals("英语口语直播课每周三晚上更新", title.getText().toString());

        list.performItemClick(null, 2, 2);
        // A one-element array lets the lambda store the Intent, since a lambda can only capture an
        // effectively final local.
        Intent[] article = new Intent[1];
        waitFor(() -> (article[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoadPDFActivity.class.getName(), article[0].getComponent().getClassName());
        assertEquals("TXT", article[0].getStringExtra("type"));
        // "TXT" tells the viewer that PDFURL carries the article's HTML body itself rather than an
        // address.
        assertEquals("<h3>暑期课程开课通知</h3><p>Java 周末班六月开课，Python 入门班七月开课，欢迎报名。</p>", article[0].getStringExtra("PDFURL"));
    }
}
