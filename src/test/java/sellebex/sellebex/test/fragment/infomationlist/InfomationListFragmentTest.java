/*
 * Tests the exam information list fragment, hosted in a bare FragmentActivity. It waits for three
 * articles to load, checks the title and the first row's name and time, then clicks the second
 * row. The click must start LoadPDFActivity with type "TXT", and the PDFURL extra holds the
 * article's HTML itself rather than a link.
 */
package sellebex.sellebex.test.fragment.infomationlist;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.LoadPDFActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam information list as the exam tab's "全部" opens it, in a plain host: the
 * articles newest first, one opening as HTML in the document viewer.
 */
public class InfomationListFragmentTest extends AppTest {

    @Test
    public void anArticleOpensAsHtml() throws Exception {
        loginAs(1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before findViewById below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InfomationListFragment()).commitNow();
        ListView list = host.findViewById(R.id.lv_test_list);
        waitFor(() -> list.getCount() == 3);
        assertEquals("考试资讯", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("期末数学复习要点", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("2024-06-10 08:00:00", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        // peek leaves the intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadPDFActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("TXT", article.getStringExtra("type"));
        assertEquals("<h3>语文阅读理解答题技巧</h3><p>先读题目再读文章，答案尽量用原文中的词语。</p>", article.getStringExtra("PDFURL"));
    }
}
