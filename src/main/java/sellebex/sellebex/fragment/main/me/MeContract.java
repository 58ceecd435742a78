/*
 * Pairs a view that receives a raw JSON message response and a UserAcountEntity with a presenter
 * that exposes one setup call and two fetch calls.
 */
package sellebex.sellebex.fragment.main.me;

import sellebex.sellebex.entity.UserAcountEntity;
import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

public class MeContract {
    interface View extends BaseView {
        void messageResponse(String json);

        void hideResponse(UserAcountEntity userAcountEntity);
    }

    interface Presenter extends BasePresenter<View> {
        void Frist();

        void getnetMessage();

        void getNetHide();
    }
}
