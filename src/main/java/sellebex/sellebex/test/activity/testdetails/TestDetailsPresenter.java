/*
 * Loads one test paper's details over HTTP and passes them to the attached view. frist must run
 * before getNetData, because it creates the Retrofit service that getNetData uses. getNetData
 * shows a progress dialog, requests the paper by id with credentials from Constants, shows each
 * result, and hides the dialog on completion or on error. detachView cancels a request that is
 * still pending.
 */
package sellebex.sellebex.test.activity.testdetails;

import android.util.Log;

import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.test.entity.TestDetailsEntity;
import sellebex.sellebex.utils.Constants;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TestDetailsPresenter extends BasePresenterImpl<TestDetailsContract.View> implements TestDetailsContract.Presenter {
    /**
     * Each getNetData call overwrites this field, so detachView can cancel only the most recent
     * request.
     */
    private Subscription getNetDataSubscription;
    private TestDetailsInterface testDetailsInterface;
    @Override
    public void frist() {
        testDetailsInterface = RetrofitManager.getInstace().create(TestDetailsInterface.class);

    }

    @Override
    public void getNetData(int id) {
        mView.showProgressDialog();
        getNetDataSubscription = observe(testDetailsInterface.getNetData(String.valueOf(id), Constants.ID,
                Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<TestDetailsEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
                // Errors are only logged, and the view receives no data. String.valueOf turns a
                // null message into the text "null" instead of failing.
                Log.e("tag",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(TestDetailsEntity testDetailsEntity) {
                mView.showData(testDetailsEntity);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The check skips cancelling when no request was ever started or the last one has already
        // finished.
        if(getNetDataSubscription!=null&&!getNetDataSubscription.isUnsubscribed()){
            getNetDataSubscription.unsubscribe();
        }
    }

    private interface TestDetailsInterface{
        /**
         * The paper id is sent as a string, while the user id stays an int query parameter.
         */
        @GET("/webapp/exam/info")
        Observable<TestDetailsEntity> getNetData(@Query("paperId")String paperId,
                                                 @Query("userId")int userId, @Query("token")String token,
                                                 @Query("tokenTime")String tokenTime);

    }
}
