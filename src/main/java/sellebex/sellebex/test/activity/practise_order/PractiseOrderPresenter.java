/*
 * Runs the ordered-practice screen's requests: frist() builds the request interface,
 * getPractiseData fetches a page of questions, submitRecord records an answered question, and
 * refreshPractise resets a paper's practice. All subscriptions go into one CompositeSubscription,
 * so detachView cancels every pending request at once. Raw response strings go to the view, which
 * does the parsing.
 */
package sellebex.sellebex.test.activity.practise_order;

import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.LogUtil;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the practice questions ten a page, records each answered question, and clears the
 * user's practice of the paper for a redo.
 */
public class PractiseOrderPresenter extends BasePresenterImpl<PractiseOrderContract.View> implements PractiseOrderContract.Presenter {
    /**
     * Set by frist(); all three request methods need it first.
     */
    private PractiseOrderInterface practiseOrderInterface;
    /**
     * Once unsubscribed in detachView, a CompositeSubscription unsubscribes anything later added
     * to it at once, so this presenter does no more work after detach.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Only stored here; the view sets it and reads it back through setFromCard and isFromCard.
     */
    private boolean isFromCard = false; //是否是答题卡跳转时请求的数据

    @Override
    public void frist() {
        practiseOrderInterface = RetrofitManager.getInstace().create(PractiseOrderInterface.class);
    }

    @Override
    public void getPractiseData(String paperId, final int pageNo) {
        // Shown for every page; only onError closes it in this class, so success leaves closing to
        // the view's callbacks.
        mView.showProgressDialog();
        // Several pages may be on their way at once, so every request is kept until detachView.
        subscriptions.add(observe(practiseOrderInterface.getPractiseData(paperId, pageNo, 10, Constants.ID, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog closes on a network failure so the screen is not left
                        // blocked.
                        mView.exitProgressDialog();
                        LogUtil.e("获取顺序练习数据onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Page 1 replaces the list through parsePractiseData; any other page,
                            // such as 2, is appended through addQuestionBean.
                            if (pageNo == 1) {
                                mView.parsePractiseData(responseBody.string());
                            } else {
                                mView.addQuestionBean(responseBody.string());
                            }
                        } catch (Exception e) {
                            // string() may throw an IOException while reading the body; it is
                            // caught and printed.
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public boolean isFromCard() {
        return isFromCard;
    }

    @Override
    public void setFromCard(boolean isCard) {
        isFromCard = isCard;
    }

    @Override
    public void submitRecord(int epId, int qstId) {
        // The record is sent and forgotten: the response body is ignored and failures are only
        // logged.
        subscriptions.add(observe(practiseOrderInterface.submitRecord(epId, qstId, Constants.ID, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("提交做题记录onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }
                }));
    }

    @Override
    public void refreshPractise(int paperId) {
        subscriptions.add(observe(practiseOrderInterface.refreshPractise(paperId, Constants.ID, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("重新做题onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The server's raw answer goes to the view's refreshPractise.
                            mView.refreshPractise(responseBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels every page, record and reset request still pending.
        subscriptions.unsubscribe();
    }

    private interface PractiseOrderInterface {
        /**
         * 顺序练习，每页pageSize道题
         */
        @POST("/webapp/practiceQuestion/orderProblem")
        Observable<ResponseBody> getPractiseData(@Query("paperId") String paperId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize,
                                                 @Query("userId") int userId, @Query("token") String token, @Query("tokenTime") String tokenTime);

        /**
         * 记录做过的题
         */
        @POST("/webapp/orderProblom/submitRecord")
        Observable<ResponseBody> submitRecord(@Query("paperId") int paperId, @Query("qstId") int qstId,
                                              @Query("userId") int userId, @Query("token") String token, @Query("tokenTime") String tokenTime);

        /**
         * 清空做题记录，重新做题
         */
        @POST("/webapp/resetQuestion")
        Observable<ResponseBody> refreshPractise(@Query("paperId") int paperId,
                                                 @Query("userId") int userId, @Query("token") String token, @Query("tokenTime") String tokenTime);
    }
}
