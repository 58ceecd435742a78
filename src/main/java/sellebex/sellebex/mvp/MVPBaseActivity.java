package sellebex.sellebex.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;


import butterknife.ButterKnife;

import sellebex.sellebex.utils.Utils;

/**
 * Activity base of the MVP screens: sets the layout, binds the views, creates the presenter named
 * by the second type argument and attaches this view to it, then calls initData().
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = MVPBaseFragment.createPresenter(getClass());
        mPresenter.attachView((V) this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected void hideSoftInput() {
        Utils.hideSoftInput(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initData();
}
