/*
 * Runs the pass-through screen's network calls: first() builds the request interface, then
 * getNetData loads a paper's levels, submitExam posts the form fields of a record, and
 * sendCollention or sendNoCollection toggle a question's favourite state. Each request runs on the
 * io thread through observe and reports back on the main thread via mView. The latest subscription
 * of each kind is kept so detachView can cancel it.
 */
package sellebex.sellebex.test.activity.passthrough;

import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.test.entity.PassThroughEntity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.LogUtil;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Loads the levels of a pass-through paper, submits the record after every dialog choice, and adds
 * or removes a question from the favourites.
 */
public class PassThroughPresenter extends BasePresenterImpl<PassThroughContract.View> implements PassThroughContract.Presenter {
    /**
     * Stays null until first() runs; every request method reads it.
     */
    private PassThroughInterface passThroughInterface;
    private Subscription getNetDataSubscription;
    private Subscription submitExamSubscription;
    private Subscription collectionSubscription;

    @Override
    public void first() {
        passThroughInterface = RetrofitManager.getInstace().create(PassThroughInterface.class);
    }

    @Override
    public void getNetData(int id) {
        // The user id, token and token time are read from Constants at the moment of the call, so
        // each request carries the current token.
        getNetDataSubscription = observe(passThroughInterface.getNetData(id, Constants.ID, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<PassThroughEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view gets no callback and shows no error.
                        LogUtil.e("获取闯关数据onError " + e);
                    }

                    @Override
                    public void onNext(PassThroughEntity passThroughEntity) {
                        mView.parseData(passThroughEntity);
                    }
                });
    }

    @Override
    public void submitExam(Map<String, String> subMap, int optype, final String dialogType) {
        // Shown before the request; only onError closes it here, so on success closing is left to
        // submitExitPager.
        mView.showProgressDialog();
        submitExamSubscription = observe(passThroughInterface.submitExam(subMap))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                        LogUtil.e("提交闯关记录onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // dialogType is final so the inner observer can hand it back unchanged
                            // together with the server's raw body.
                            mView.submitExitPager(responseBody.string(), dialogType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void sendCollention(int qstId) {
        collection(passThroughInterface.addCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime()), true);
    }

    @Override
    public void sendNoCollection(int qstId) {
        collection(passThroughInterface.cancelCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime()), false);
    }

    /**
     * 收藏、取消收藏成功后告诉界面
     */
    private void collection(Observable<ResponseBody> request, final boolean collected) {
        // Adding and cancelling store into the same field, so a newer toggle replaces the handle
        // of an earlier one.
        collectionSubscription = observe(request)
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("闯关收藏onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The view changes only when the JSON body has success true;
                            // {"success":false} leaves it as it was, and a body without that key
                            // or not JSON throws a JSONException that is printed.
                            if (new JSONObject(responseBody.string()).getBoolean("success")) {
                                mView.showCollectionText(collected);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // mView is cleared first; unsubscribing then keeps results still in flight from reaching
        // it.
        super.detachView();
        // Each handle is skipped when no request of that kind was made or it has already finished.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
        if (submitExamSubscription != null && !submitExamSubscription.isUnsubscribed()) {
            submitExamSubscription.unsubscribe();
        }
        if (collectionSubscription != null && !collectionSubscription.isUnsubscribed()) {
            collectionSubscription.unsubscribe();
        }
    }

    private interface PassThroughInterface {
        /**
         * 闯关的关卡和题目
         */
        @POST("/webapp/exam/passThrough")
        Observable<PassThroughEntity> getNetData(@Query("paperId") int paperId, @Query("userId") int userId,
                                                 @Query("token") String token, @Query("tokenTime") String tokenTime);

        /**
         * 提交闯关记录
         */
        @FormUrlEncoded
        @POST("/webapp/exam/addPaperRecord")
        Observable<ResponseBody> submitExam(@FieldMap Map<String, String> subMap);

        @POST("/webapp/exam/toFavorite")
        Observable<ResponseBody> addCollection(@Query("qstId") int qstId, @Query("userId") int userId,
                                               @Query("token") String token, @Query("tokenTime") String tokenTime);

        @POST("/webapp/exam/notFavorite")
        Observable<ResponseBody> cancelCollection(@Query("qstId") int qstId, @Query("userId") int userId,
                                                  @Query("token") String token, @Query("tokenTime") String tokenTime);
    }
}
