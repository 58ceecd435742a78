/*
 * Shows one page of a comprehensive question in the exam pager: the shared stem at the top and a
 * single sub-question, chosen by zhquestionnumber, in a child SingleChooseFragment. initData
 * copies the page's arguments into the base fragment's position, numbering and favourite fields,
 * registers with EventBus, and adds the child only if the child fragment manager has none yet.
 * While this page is the visible one, collection messages update the favourite state on both the
 * stem bean and the base field.
 */
package sellebex.sellebex.test.fragment.paper.comprehensive;

import android.os.Bundle;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.fragment.paper.PagePresenter;
import sellebex.sellebex.test.fragment.paper.singlechoose.SingleChooseFragment;
import sellebex.sellebex.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 综合题的一页：上面是题干，下面是其中一道小题（SingleChooseFragment，testtype“综合题”）。
 * 收藏的是整道综合题，所以qstId、favoritesId取自题干
 */
public class ComprehensiveFragment extends MVPBaseFragment<BaseView, PagePresenter> {

    private QuestionBean qstMiddleListBean;
    /**
     * Starts true so that messages arriving before any visibility hint are still handled.
     * setUserVisibleHint keeps it current afterwards.
     */
    private boolean isVisibleToUser = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comprehensive;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        // This page stores questionnumber one higher than the bundle value, while the child
        // receives the raw bundle value. For example, a bundle value of 0 gives 1 here and 0 in
        // the child.
        questionnumber = bundle.getInt("questionnumber") + 1;
        questionsort = bundle.getInt("questionsort");
        int zhquestionnumber = bundle.getInt("zhquestionnumber");
        qstMiddleListBean = (QuestionBean) bundle.getSerializable("QstMiddleListBean");
        qstId = qstMiddleListBean.getQstId();
        favoritesId = qstMiddleListBean.getFavoritesId();
        ((TextView) getView().findViewById(R.id.tv_stem)).setText(qstMiddleListBean.getQstContentApp());

        // The child survives in the child fragment manager's saved state, so it is added once.
        if (getChildFragmentManager().findFragmentById(R.id.fl_sub_question) == null) {
            QuestionBean subQuestion = qstMiddleListBean.getQueryQuestionList().get(zhquestionnumber);
            subQuestion.setSort(position);
            SingleChooseFragment singleChooseFragment = new SingleChooseFragment();
            Bundle childBundle = new Bundle();
            childBundle.putInt("position", position);
            childBundle.putInt("questionnumber", bundle.getInt("questionnumber"));
            childBundle.putInt("questionsort", questionsort);
            childBundle.putInt("zhquestionnumber", zhquestionnumber);
            childBundle.putBoolean("isAllowShowParse", bundle.getBoolean("isAllowShowParse", false));
            childBundle.putString("testtype", "综合题");
            childBundle.putSerializable("QstMiddleListBean", subQuestion);
            singleChooseFragment.setArguments(childBundle);
            getChildFragmentManager().beginTransaction().add(R.id.fl_sub_question, singleChooseFragment).commit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 收藏、取消收藏后更新当前页的收藏状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(MessageEvent message) {
        // Pages kept alive off screen are still registered, so this check limits the update to the
        // visible page. Without it, hidden pages would change their own favourite state as well.
        if (!isVisibleToUser) {
            return;
        }
        // Any message other than the two collection ones leaves the state unchanged.
        if ("addCollection".equals(message.message)) {
            qstMiddleListBean.setFavoritesId(1);
            favoritesId = 1;
        } else if ("cancelCollection".equals(message.message)) {
            qstMiddleListBean.setFavoritesId(-1);
            favoritesId = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
