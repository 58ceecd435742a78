/*
 * Gives activities one shared superclass that is itself the listener for clicks, list items and
 * pager pages, with empty defaults everywhere except the back-button id. Subclasses override only
 * the hooks and callbacks they need.
 */
package sellebex.sellebex.Base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import sellebex.sellebex.R;

/**
 * 旧版Activity基类：onCreate 中调用 initData() 和 bindListeners()，返回按钮关闭页面
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks run right after super.onCreate, so a layout that a subclass sets after its
        // own super call is not yet present when they run.
        initData();
        bindListeners();
    }

    public void initData() {
    }

    public void bindListeners() {
    }

    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick must call super to keep the back button working.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
