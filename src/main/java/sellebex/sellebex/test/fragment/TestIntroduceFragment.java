/*
 * Shows a paper's introduction text and a list of recommended papers. initView inflates and binds
 * the layout and reads the "queryPaper" text and the "recommendPaperList" list from the arguments.
 * initData then sets the text and hands the list to a TestRecommendedAdapter, so it must run after
 * initView.
 */
package sellebex.sellebex.test.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import sellebex.sellebex.R;
import sellebex.sellebex.base.BaseFragment;
import sellebex.sellebex.test.adapter.TestRecommendedAdapter;
import sellebex.sellebex.test.entity.TestDetailsEntity;
import sellebex.sellebex.view.NoScrollListView;

import java.util.List;

public class TestIntroduceFragment extends BaseFragment {


    @BindView(R.id.tv_introduce_test)
    TextView tvIntroduceTest;
    @BindView(R.id.lv_recommend_test)
    NoScrollListView lvRecommendTest;
    Unbinder unbinder;
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;
    private String queryPaper;

    @Override
    public View initView() {
            View view = View.inflate(mContext, R.layout.test_introduce_fragment, null);
            unbinder = ButterKnife.bind(this, view);
            Bundle arguments = getArguments();
            queryPaper= arguments.getString("queryPaper");
            // Unchecked cast of the argument. The list is passed to the adapter as it is,
            // including null if the argument is absent.
            recommendPaperList = (List<TestDetailsEntity.EntityBean.RecommendPaperListBean>) arguments.getSerializable("recommendPaperList");
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        tvIntroduceTest.setText(queryPaper);
        TestRecommendedAdapter adapter = new TestRecommendedAdapter(mContext,recommendPaperList);
        lvRecommendTest.setAdapter(adapter);
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound after the base class has torn them down.
        unbinder.unbind();
    }

}
