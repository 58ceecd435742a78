package sellebex.sellebex.test.extract;

import android.content.Context;

import sellebex.sellebex.Interface.TestFragmentDialog;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.LogUtil;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考试页面共用的请求：试题收藏、取消收藏，结果交给实现了TestFragmentDialog.TestCollection的页面
 */
public class TestExtractClass {

    private final TestExtractInterface testExtractInterface = RetrofitManager.getInstace().create(TestExtractInterface.class);

    /**
     * 收藏试题，from是调用的页面
     */
    public void addCollection(String qstId, final Context context, final String from) {
        testExtractInterface.addCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(from + "收藏试题onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            ((TestFragmentDialog.TestCollection) context).AddCollection(responseBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 取消收藏试题，from是调用的页面
     */
    public void cancelCollection(String qstId, final Context context, final String from) {
        testExtractInterface.cancelCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(from + "取消收藏试题onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            ((TestFragmentDialog.TestCollection) context).CancelCollection(responseBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private interface TestExtractInterface {
        @POST("/webapp/exam/toFavorite")
        Observable<ResponseBody> addCollection(@Query("qstId") String qstId, @Query("userId") int userId,
                                               @Query("token") String token, @Query("tokenTime") String tokenTime);

        @POST("/webapp/exam/notFavorite")
        Observable<ResponseBody> cancelCollection(@Query("qstId") String qstId, @Query("userId") int userId,
                                                  @Query("token") String token, @Query("tokenTime") String tokenTime);
    }
}
