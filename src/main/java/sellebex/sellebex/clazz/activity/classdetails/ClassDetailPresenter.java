/*
 * Loads one class's details over HTTP and passes them to the attached view. first must run before
 * getNetData, because it creates the Retrofit service that getNetData calls. getNetData shows a
 * progress dialog and hides it on both completion and error. detachView cancels a request that is
 * still pending.
 */
package sellebex.sellebex.clazz.activity.classdetails;

import android.util.Log;

import sellebex.sellebex.clazz.entity.ClassDetailEntity;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Constants;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ClassDetailPresenter extends BasePresenterImpl<ClassDetailContract.View> implements ClassDetailContract.Persenter {

    private ClassDetailInterface classDetailInterface;
    private Subscription subscriptionGetNetData;

    @Override
    public void first() {
        classDetailInterface = RetrofitManager.getInstace().create(ClassDetailInterface.class);
    }

    @Override
    public void getNetData(int id) {
        Log.i("TAG", ":课程id：" + id + ":" + Constants.ID);

        mView.showProgressDialog();
        // Only the latest subscription is kept: calling this twice replaces the earlier reference,
        // so detachView can cancel only the newer request.
        subscriptionGetNetData = observe(classDetailInterface.getNetData(id, Constants.ID)).subscribe(new Observer<ClassDetailEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The failure is only logged and the dialog is closed, so the view gets no data
                // and no error message.
                Log.e("TAG", "onError: 班级详情 " + e.toString());
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ClassDetailEntity classDetailEntity) {
                mView.showData(classDetailEntity);
            }
        });

    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscriptionGetNetData != null && !subscriptionGetNetData.isUnsubscribed()) {
            subscriptionGetNetData.unsubscribe();
        }
    }


    private interface ClassDetailInterface {
        /**
         * For example, getNetData(12, 5) requests /webapp/front/classinfo?classId=12&userId=5 and
         * parses the body into a ClassDetailEntity.
         */
        @GET("/webapp/front/classinfo")
        Observable<ClassDetailEntity> getNetData(@Query("classId") int id, @Query("userId") int userId);
    }
}
