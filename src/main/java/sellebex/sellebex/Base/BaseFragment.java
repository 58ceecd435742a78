/*
 * Fixes a fragment's set-up order. onCreateView asks three view factories in turn and returns the
 * first non-null view. Once the host activity exists, onActivityCreated runs the data, listener
 * and after-view hooks in a fixed order. Hide, visible-hint and view-teardown callbacks each
 * forward to a hook of their own, and every hook is empty here.
 */
package sellebex.sellebex.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 旧版Fragment基类：视图由 createView()/onCreateView()/initView() 之一给出，
 * 界面创建后依次调用 initData()、loadData()、各个监听设置和 afterViews()
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Both fields hold the same attached Context. onAttach runs before onCreateView, so they are
     * set by the time any factory or hook below runs.
     */
    protected Context context;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView();
        // If all three factories return null, null is returned and the fragment has no UI.
        if (view == null) {
            view = onCreateView();
        }
        if (view == null) {
            view = initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view above has been created, so these hooks can find their views.
        initData();
        loadData();
        initListener();
        initListeners();
        setListeners();
        afterViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only the hide transition is forwarded; showing the fragment again calls no hook.
            onFragmentHidden();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs on every switch to visible, so onLazyLoad can run more than once, and it can
            // run before the view has been created.
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    public View createView() {
        return null;
    }

    public View onCreateView() {
        return null;
    }

    public View initView() {
        return null;
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void afterViews() {
    }

    public void onLazyLoad() {
    }

    public void onFragmentHidden() {
    }

    public void releaseResources() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
