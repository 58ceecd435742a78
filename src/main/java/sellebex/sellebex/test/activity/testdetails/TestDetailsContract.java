/*
 * Declares the test details screen's presenter and view roles: the presenter must be set up with
 * frist before getNetData, and the view shows progress and the loaded entity.
 */
package sellebex.sellebex.test.activity.testdetails;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.test.entity.TestDetailsEntity;

public class TestDetailsContract {
    interface Presenter extends BasePresenter<View> {
        public void frist();
        public void getNetData(int id);
    }
    interface View extends BaseView {
        public void showProgressDialog();
        public void exitProgressDialog();
        public void showData(TestDetailsEntity entity);
    }
}
