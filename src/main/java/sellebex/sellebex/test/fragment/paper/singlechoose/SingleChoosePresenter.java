/*
 * Loads a question's analysis and saves the user's note through a Retrofit service. It passes the
 * raw analysis JSON and the server's note message back to the attached view. frist must run first
 * to create the service, since both requests dereference it. Each request keeps its subscription
 * so that detachView can cancel one still running after the view goes away.
 */
package sellebex.sellebex.test.fragment.paper.singlechoose;

import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.LogUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class SingleChoosePresenter extends BasePresenterImpl<SingleChooseContract.View> implements SingleChooseContract.Presenter {
    /**
     * Null until frist runs.
     */
    private SingleChooseInterface singleChooseInterface;
    private Subscription getAnalysisSubscription;
    private Subscription addNoteSubscription;

    @Override
    public void frist() {
        singleChooseInterface = RetrofitManager.getInstace().create(SingleChooseInterface.class);
    }

    @Override
    public void getAnalysis(String qstId, String qstUserAnswer) {
        // The request goes through the base observe helper before subscribing. A new analysis
        // request replaces the stored subscription, so only the newest one is cancelled on detach.
        getAnalysisSubscription = observe(singleChooseInterface.getAnalysis(qstId, Constants.ID, qstUserAnswer,
                Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the view gets no callback.
                        LogUtil.e("获取解析数据onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read as a string once and handed over unparsed. Errors
                            // from reading the body or from the view are printed and swallowed.
                            mView.getAnalysisData(responseBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addNote(String noteContent, String qstId) {
        addNoteSubscription = observe(singleChooseInterface.addNote(qstId, Constants.ID, noteContent,
                Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("提交笔记onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Parses the body as a JSON object and passes on its "message" field. A
                        // body without that field throws, and the error is only printed.
                        try {
                            // The server's message is shown whether saving worked or not.
                            mView.addNote(new JSONObject(responseBody.string()).getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The checks skip subscriptions that were never made or have already ended.
        if (getAnalysisSubscription != null && !getAnalysisSubscription.isUnsubscribed()) {
            getAnalysisSubscription.unsubscribe();
        }
        if (addNoteSubscription != null && !addNoteSubscription.isUnsubscribed()) {
            addNoteSubscription.unsubscribe();
        }
    }

    /**
     * Both endpoints send every argument as a query parameter on a POST. The user id comes from
     * Constants.ID.
     */
    private interface SingleChooseInterface {
        /**
         * 获取题目解析
         */
        @POST("/webapp/exam/queryQuestionAnalysis")
        Observable<ResponseBody> getAnalysis(@Query("qstId") String qstId, @Query("userId") int userId, @Query("qstUserAnswer") String qstUserAnswer,
                                             @Query("token") String token, @Query("tokenTime") String tokenTime);

        /**
         * 新增、修改考试笔记
         */
        @POST("/webapp/exam/addOrUpdNote")
        Observable<ResponseBody> addNote(@Query("qstId") String qstId, @Query("userId") int userId, @Query("noteContent") String noteContent,
                                         @Query("token") String token, @Query("tokenTime") String tokenTime);
    }
}
