/*
 * Declares the two sides of the sign-up screen: the callbacks the presenter invokes with server
 * results, and the calls the activity makes. `Frist` has to come first because it prepares the
 * service that the other presenter calls use.
 */
package sellebex.sellebex.activity.mepage.registered;

import sellebex.sellebex.entity.LoginEntity;
import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

public class RegisteredContract {

    interface View extends BaseView {
        void returnPermisson(String json);

        void countDown(String message);

        void registeredOnNext(LoginEntity.EntityBean.UserBean user);
    }

    interface Presenter extends BasePresenter<RegisteredContract.View> {
        void Frist();

        void getPermission();

        void sendValidation(String phone);

        /**
         * The activity passes the password confirmation as `newPassword`.
         */
        void Registered(
                String userName,
                String mobile,
                String email,
                String password,
                String newPassword,
                String mobileCode);


    }
}
