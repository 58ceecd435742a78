/*
 * Contract for presenters that attach to and detach from a BaseView.
 */
package sellebex.sellebex.mvp;

public interface BasePresenter<V extends BaseView > {

    void attachView(V mView);

    void detachView();
}
