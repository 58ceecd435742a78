/*
 * Defines the calls between the result screen and its presenter: the presenter fetches the report,
 * and the view shows it and controls the loading dialog.
 */
package sellebex.sellebex.test.activity.result;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.test.entity.AnswerEntity;

public class ResultContract {
    interface View extends BaseView {
        void showData(AnswerEntity result);

        void showProgressDialog();

        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Must be called before getNetData, because it prepares what the request needs.
         */
        void frist();

        void getNetData(String mPaperId);
    }
}
