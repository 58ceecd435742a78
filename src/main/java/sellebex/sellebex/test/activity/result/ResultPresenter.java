/*
 * Fetches an exam paper report over Retrofit and RxJava for the result view. frist creates the
 * service interface. Each getNetData call sends a GET with the paper record id, the user id, the
 * token and the token time. A successful response goes to the view's showData, which may call
 * getNetData again to poll. An error or an unsuccessful response only closes the dialog, which
 * ends the polling. detachView unsubscribes the latest request so that no response reaches a
 * detached view.
 */
package sellebex.sellebex.test.activity.result;

import android.util.Log;

import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.test.entity.AnswerEntity;
import sellebex.sellebex.utils.Constants;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ResultPresenter extends BasePresenterImpl<ResultContract.View> implements ResultContract.Presenter {
    private Subscription getNetDataSubscription;
    private ResultInterface resultInterface;

    @Override
    public void frist() {
        resultInterface = RetrofitManager.getInstace().create(ResultInterface.class);
    }

    @Override
    public void getNetData(String mPaperId) {
        // Each call replaces the stored subscription, so detachView can cancel only the most
        // recent request.
        getNetDataSubscription = observe(resultInterface.getNetData(mPaperId, Constants.ID,
                Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<AnswerEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and close the dialog without retrying.
                        mView.exitProgressDialog();
                        Log.e("tag-------------", e.toString());
                    }

                    @Override
                    public void onNext(AnswerEntity result) {
                        // An unsuccessful response closes the dialog, and no further request is
                        // scheduled.
                        if (result.isSuccess()) {
                            mView.showData(result);
                        } else {
                            mView.exitProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null check covers a detach before any request was made.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
    }

    private interface ResultInterface {
        /**
         * The leading slash makes Retrofit resolve this path from the host root of the base URL,
         * dropping any path the base URL has.
         */
        @GET("/webapp/exam/paperReport")
        Observable<AnswerEntity> getNetData(@Query("paperRecordId") String mPaperId,
                                            @Query("userId") int userId,
                                            @Query("token") String token,
                                            @Query("tokenTime") String tokenTime);
    }
}
