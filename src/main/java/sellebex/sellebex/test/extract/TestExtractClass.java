/*
 * Wraps exam-page requests made with Retrofit and RxJava: favoriting and unfavoriting a question,
 * and fetching a news article. Each request runs on the io scheduler and delivers on the main
 * thread. Favorite results go as raw response text to the calling Context cast to
 * TestFragmentDialog.TestCollection; the article opens in LoadPDFActivity. The class also builds
 * the category dialog, which lists subject names in order and passes the tapped subject's id to
 * the callback. Errors are only logged with the caller's from label, so a failed request gives the
 * page no callback.
 */
package sellebex.sellebex.test.extract;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import sellebex.sellebex.Interface.TestFragmentDialog;
import sellebex.sellebex.activity.LoadPDFActivity;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.test.entity.TestFragmnetEntity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.LogUtil;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考试页面共用的请求：试题收藏、取消收藏，结果交给实现了TestFragmentDialog.TestCollection的页面；
 * 切换分类的对话框；打开考试资讯
 */
public class TestExtractClass implements TestFragmentDialog.TestDialogDisPlay {

    /**
     * Each instance creates one service proxy from the shared RetrofitManager; the interface is
     * private, so only this class makes these calls.
     */
    private final TestExtractInterface testExtractInterface = RetrofitManager.getInstace().create(TestExtractInterface.class);

    /**
     * 收藏试题，from是调用的页面
     */
    public void addCollection(String qstId, final Context context, final String from) {
        // Sends the question id with the current user id, token, and time taken from Constants on
        // each call.
        testExtractInterface.addCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures end here, and the page is not notified.
                        LogUtil.e(from + "收藏试题onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // context must implement TestCollection. Otherwise the cast throws, the
                        // exception is caught below and only printed, and the page gets no result.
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
        // Same flow as addCollection, except the text goes to CancelCollection.
        testExtractInterface.cancelCollection(qstId, Constants.ID, Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, so the page keeps its current favorite state.
                        LogUtil.e(from + "取消收藏试题onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Same cast rule as in addCollection: a context without TestCollection
                        // gets no result.
                        try {
                            ((TestFragmentDialog.TestCollection) context).CancelCollection(responseBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 切换分类：列出专业，选中的专业id交给callBack
     */
    @Override
    public void TestDialog(Context context, final List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> subjects,
                           final TestFragmentDialog.TestDailogCallBack callBack) {
        // Names are copied in list order, so the index the dialog reports in which is also the
        // index into subjects.
        String[] subjectNames = new String[subjects.size()];
        for (int i = 0; i < subjectNames.length; i++) {
            subjectNames[i] = subjects.get(i).getSubjectName();
        }
        new AlertDialog.Builder(context)
                .setTitle("切换分类")
                .setItems(subjectNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping the third name gives which 2, which passes subjects.get(2)'s
                        // subject id.
                        callBack.TestDialogCallBack(subjects.get(which).getSubjectId());
                    }
                })
                .show();
    }

    /**
     * 获取资讯详情，用LoadPDFActivity把正文作为HTML显示
     */
    public void openInformation(int id, final Context context) {
        // Sends only the article id with the token and time; unlike the favorite calls, no user id
        // is included.
        testExtractInterface.informationDetail(id, Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("资讯详情onError " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is parsed as JSON; only a true success flag opens the
                            // screen, and a false one does nothing visible.
                            JSONObject result = new JSONObject(responseBody.string());
                            if (result.getBoolean("success")) {
                                Intent intent = new Intent(context, LoadPDFActivity.class);
                                // The PDFURL extra carries the article content itself, paired with
                                // type TXT.
                                intent.putExtra("PDFURL", result.getJSONObject("entity").getString("content"));
                                intent.putExtra("type", "TXT");
                                // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity
                                // for startActivity to work on the platform.
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Malformed JSON, or a missing entity or content key, ends here and is
                            // only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each method posts with all of its parameters as query strings, so the request body is empty.
     */
    private interface TestExtractInterface {
        @POST("/webapp/exam/toFavorite")
        Observable<ResponseBody> addCollection(@Query("qstId") String qstId, @Query("userId") int userId,
                                               @Query("token") String token, @Query("tokenTime") String tokenTime);

        @POST("/webapp/exam/notFavorite")
        Observable<ResponseBody> cancelCollection(@Query("qstId") String qstId, @Query("userId") int userId,
                                                  @Query("token") String token, @Query("tokenTime") String tokenTime);

        @POST("/webapp/exam/informationDetail")
        Observable<ResponseBody> informationDetail(@Query("id") int id, @Query("token") String token,
                                                   @Query("tokenTime") String tokenTime);
    }
}
