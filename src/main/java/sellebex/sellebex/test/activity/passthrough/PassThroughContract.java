/*
 * Declares what the pass-through screen and its presenter offer each other: the presenter loads a
 * paper's levels, submits the record and adds or removes favourites, and every result comes back
 * through the View callbacks.
 */
package sellebex.sellebex.test.activity.passthrough;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.test.entity.PassThroughEntity;

import java.util.Map;

/**
 * MVP contract between PassThroughActivity and its presenter.
 */
public class PassThroughContract {
    interface View extends BaseView {
        //闯关数据，成功和失败都交给界面
        void parseData(PassThroughEntity passThroughEntity);

        //提交记录的返回，dialogType是点的哪个按钮
        void submitExitPager(String result, String dialogType);

        void showProgressDialog();

        void exitProgressDialog();

        //收藏、取消收藏成功
        void showCollectionText(boolean collected);

        //拼接提交的参数
        void mapSub(int type);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Must run before the other presenter methods; in PassThroughPresenter it creates the
         * request interface they all use.
         */
        void first();

        void getNetData(int id);

        void submitExam(Map<String, String> subMap, int optype, String dialogType);

        //收藏
        void sendCollention(int qstId);

        //取消收藏
        void sendNoCollection(int qstId);
    }
}
