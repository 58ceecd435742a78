/*
 * Supplies a fixed list of answer-page fragments to a ViewPager: the pager calls getItem for a
 * position only when it needs a fragment it has not kept, and getCount limits positions to the
 * list size.
 */
package sellebex.sellebex.test.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 做题页面的ViewPager适配器。用FragmentStatePagerAdapter：换一套题（闯关的下一关）时不会把上一套的页面按tag接回来
 */
public class AnswerPagerAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> pagerList;

    public AnswerPagerAdapter(FragmentManager fm, List<? extends Fragment> pagerList) {
        super(fm);
        // The caller's list is stored as passed, so later changes to it show up here once the
        // pager is told through notifyDataSetChanged.
        this.pagerList = pagerList;
    }

    @Override
    public Fragment getItem(int position) {
        return pagerList.get(position);
    }

    @Override
    public int getCount() {
        return pagerList.size();
    }
}
