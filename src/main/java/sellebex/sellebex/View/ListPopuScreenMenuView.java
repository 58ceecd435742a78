/*
 * Builds a horizontal bar of equal-width titles, one per adapter column, each starting with its
 * column's first title. Tapping a title opens a full-width drop-down under the bar that lists the
 * column's titles on a translucent black or white panel, as isOverlay chooses. Picking a row
 * closes it, shows that row's text in the title and reports the column and row to the adapter.
 * setAdapter must run before any tap, since showColumn reads the adapter field.
 */
package sellebex.sellebex.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import sellebex.sellebex.Adapter.ScreenMenuAdapter;

/**
 * 列表上方的筛选栏：每列一个标题，点击后在栏下方弹出该列的选项（浮层列为黑色半透明），
 * 选中后标题换成所选项，再由 ScreenMenuAdapter 回调
 */
public class ListPopuScreenMenuView extends LinearLayout {

    private ScreenMenuAdapter adapter;

    public ListPopuScreenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ScreenMenuAdapter adapter) {
        this.adapter = adapter;
        // Clears earlier titles so that child index stays equal to column index when setAdapter is
        // called again.
        removeAllViews();
        for (int column = 0; column < adapter.getColumnCount(); column++) {
            TextView title = new TextView(getContext());
            // Each column's title list must be non-empty, or get(0) throws.
            title.setText(adapter.getTitles(column).get(0));
            title.setGravity(Gravity.CENTER);
            title.setTextColor(0xFF333333);
            final int shownColumn = column;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showColumn(shownColumn);
                }
            });
            // Width 0 with weight 1 splits the bar equally, so three columns each get a third.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void showColumn(final int column) {
        boolean overlay = adapter.isOverlay(column);
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(VERTICAL);
        items.setBackgroundColor(overlay ? 0xCC000000 : Color.WHITE);
        final PopupWindow popup = new PopupWindow(items, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        final List<String> titles = adapter.getTitles(column);
        // 44 dp in pixels: at density 2, rows are 88 px high and text is padded 29 px from the
        // left.
        int rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(rowHeight / 3, 0, 0, 0);
            item.setTextColor(overlay ? Color.WHITE : 0xFF333333);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    ((TextView) getChildAt(column)).setText(titles.get(index));
                    adapter.select(column, index);
                }
            });
            items.addView(item, LayoutParams.MATCH_PARENT, rowHeight);
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(this);
    }
}
