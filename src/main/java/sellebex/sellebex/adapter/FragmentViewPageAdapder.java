/*
 * Gives a ViewPager its fragments by position from a list, with optional page titles from a second
 * list that runs alongside it. Both lists are kept as the references passed in.
 */
package sellebex.sellebex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPageAdapder extends FragmentPagerAdapter {
    private List<Fragment> arrayViewPageFragment;

    List<String> titles;
    /**
     * 关联ViewPage页面
     *
     * @return 页面显示的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives "" for every page. Otherwise the list needs an entry for each
        // position or get throws.
        return titles!=null?titles.get(position):"";
    }

    public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> arrayViewPageFragment,List<String> titles) {
        super(fm);
        this.arrayViewPageFragment = arrayViewPageFragment;
        this.titles=titles;

    }

    @Override
    public Fragment getItem(int position) {
        return arrayViewPageFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is never asked for one.
        return arrayViewPageFragment==null?0:arrayViewPageFragment.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Defers entirely to FragmentPagerAdapter, which reuses a fragment already added for this
        // position.
        return super.instantiateItem(container, position);
    }

}
