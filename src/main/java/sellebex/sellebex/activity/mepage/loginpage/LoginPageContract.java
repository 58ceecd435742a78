/*
 * Pairs the login screen's View callbacks, which only drive the waiting dialog, with the Presenter
 * operations that the activity invokes.
 */
package sellebex.sellebex.activity.mepage.loginpage;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

public class LoginPageContract {
    interface View extends BaseView {
        void errorMessage(String message);

        void showProgressDialog();

        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void login(LoginPageActivity activity, String account, String password);

        /**
         * The QQ path: the presenter resolves a unionid from access_token and falls back to
         * platformDbUserId.
         */
        void onCompleteUnionid(LoginPageActivity loginPageActivity, String access_token, String platformDbUserName, String platformDbUserId, String platformDbUserIcon, String platformName);

        void Frist();
    }
}
