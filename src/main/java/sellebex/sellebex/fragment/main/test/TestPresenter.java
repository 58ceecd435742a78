/*
 * Loads exam home data through Retrofit and handles choosing a subject. Frist must be called first
 * because it creates testInterface, which both fetch methods use. Each fetch is wrapped with
 * observe and forwards a TestFragmnetEntity to the view's testInfoResoponse or
 * testListInfoResponse, or the error message to onError. TestDialog keeps the context and shows
 * the picker with this presenter as the callback. The chosen id is saved to preferences and then
 * passed to the view, and detachView cancels both held subscriptions.
 */
package sellebex.sellebex.fragment.main.test;

import android.content.Context;

import sellebex.sellebex.Interface.TestFragmentDialog;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.test.entity.TestFragmnetEntity;
import sellebex.sellebex.test.extract.TestExtractClass;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 考试首页：专业和热门、最新考试，考试资讯，切换分类（选中的专业存入subjectid）
 */
public class TestPresenter extends BasePresenterImpl<TestContract.View> implements TestContract.Presenter, TestFragmentDialog.TestDailogCallBack {
    private TestInterface testInterface;
    private Subscription testInfoSubscription;
    private Subscription testListInfoSubscription;
    /**
     * The context from the last TestDialog call. TestDialogCallBack writes preferences with it, so
     * TestDialog must run before the callback fires.
     */
    private Context context;

    @Override
    public void Frist() {
        // Until this runs, testInterface is null and both fetch methods throw
        // NullPointerException.
        testInterface = RetrofitManager.getInstace().create(TestInterface.class);
    }

    @Override
    public void getNetTestInfo(String subJectID, Context context) {
        // The subscription is stored so detachView can cancel it. A second call replaces the
        // field, so only the latest subscription is held.
        testInfoSubscription = observe(testInterface.getNetTestInfo(subJectID, Constants.ID, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<TestFragmnetEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null" rather than
                        // passing null to the view.
                        mView.onError(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(TestFragmnetEntity testFragmnetEntity) {
                        mView.testInfoResoponse(testFragmnetEntity);
                    }
                });
    }

    @Override
    public void getNetTestListInfo(String subjectid, Context context) {
        // Apart from the subject, the query is fixed: page 1, page size 10 and orderby 4.
        testListInfoSubscription = observe(testInterface.getNetTestListInfo(subjectid, "1", "10", "4", Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<TestFragmnetEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(TestFragmnetEntity testFragmnetEntity) {
                        mView.testListInfoResponse(testFragmnetEntity);
                    }
                });
    }

    @Override
    public void TestDialog(Context context, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList) {
        this.context = context;
        new TestExtractClass().TestDialog(context, examSubjectList, this);
    }

    /**
     * 选中了专业：存下来，之后重新加载时不再弹出对话框
     */
    @Override
    public void TestDialogCallBack(int subjectId) {
        // The id is stored as text under subjectid and both flags are set to true. This happens
        // before the view is notified, so the view's handler can already read the new values.
        SPCacheUtils.putString(context, "subjectid", String.valueOf(subjectId));
        SPCacheUtils.putBoolean(context, "test_qiehuan", true);
        SPCacheUtils.putBoolean(context, "test_qiehuan_no_one", true);
        mView.testDialogCallBack(subjectId);
    }

    /**
     * 考试首页只用到选中专业的回调
     */
    @Override
    public void NetTestInfo(String examSubjectId) {
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null check covers a detach before any fetch has started, and isUnsubscribed skips
        // subscriptions that are already finished or cancelled.
        if (testInfoSubscription != null && !testInfoSubscription.isUnsubscribed()) {
            testInfoSubscription.unsubscribe();
        }
        if (testListInfoSubscription != null && !testListInfoSubscription.isUnsubscribed()) {
            testListInfoSubscription.unsubscribe();
        }
    }

    /**
     * Both paths start with a slash, so Retrofit resolves them against the host of
     * RetrofitManager's base URL and replaces any path that base URL has. userId is sent as a
     * number and the other query values as given.
     */
    private interface TestInterface {
        @GET("/webapp/exam/index")
        Observable<TestFragmnetEntity> getNetTestInfo(@Query("subjectId") String subjectId, @Query("userId") int userId,
                                                      @Query("token") String token, @Query("tokenTime") String tokenTime);

        @GET("/webapp/exam/informationList")
        Observable<TestFragmnetEntity> getNetTestListInfo(@Query("subjectId") String subjectId, @Query("currentPage") String currentPage,
                                                          @Query("pageSize") String pageSize, @Query("orderby") String orderby,
                                                          @Query("token") String token, @Query("tokenTime") String tokenTime);
    }
}
