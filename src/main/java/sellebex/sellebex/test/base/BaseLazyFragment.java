/*
 * Base class for pager pages that wait to load until they are seen. Subclasses supply a layout,
 * set up views in initView, and fetch data in lazyLoad. lazyLoad is called from onActivityCreated
 * if the page is already visible, and from setUserVisibleHint when it becomes visible later.
 * isViewCreated keeps the second path from running before views exist.
 */
package sellebex.sellebex.test.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ViewPager里的懒加载页面：页面可见并且view已经创建时调用lazyLoad()，每次变为可见都会调用
 */
public abstract class BaseLazyFragment extends Fragment {

    private Unbinder unbinder;
    private boolean isViewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Views are bound before initView so subclasses can use the bound fields there; the binder
        // is kept so onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView; without the flag, lazyLoad would
        // touch views that do not exist yet.
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared so a later visible hint does not load into views that are being
        // released.
        isViewCreated = false;
        unbinder.unbind();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void lazyLoad();
}
