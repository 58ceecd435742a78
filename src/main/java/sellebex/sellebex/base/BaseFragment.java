/*
 * Splits the fragment lifecycle into hooks. onAttach stores the context before onCreateView runs,
 * so initView can already use mContext. The LayoutInflater and container passed to onCreateView
 * are not used.
 */
package sellebex.sellebex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: the page builds its view in initView(), then initData() and addOnClick() run
 * once the activity exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is non-null from view creation onward.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before addOnClick, so listeners are attached after any data setup.
        initData();
        addOnClick();
    }

    public abstract View initView();

    /**
     * No-op by default; subclasses override it only when they load data.
     */
    public void initData() {
    }

    public abstract void addOnClick();
}
