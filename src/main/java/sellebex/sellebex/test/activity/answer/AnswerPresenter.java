/*
 * Handles the exam web service for the answer screen through Retrofit and RxJava: it loads a
 * paper's questions, submits the user's answers, and adds or removes a question from favourites.
 * first creates the service interface and must run before any request. dataPaperMiddleList stores
 * the paper's sections, and submitExamPaper flattens them through mapSub into a form map with
 * indexed record keys. Each request keeps its Subscription so detachView can cancel pending calls.
 * Results return through mView, and both favourite calls also post a refresh_collection event on
 * EventBus.
 */
package sellebex.sellebex.test.activity.answer;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.test.activity.result.ResultActivity;
import sellebex.sellebex.test.entity.AnswerEntity;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.LogUtil;
import sellebex.sellebex.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class AnswerPresenter extends BasePresenterImpl<AnswerContract.View> implements AnswerContract.Presenter {
    /**
     * Stays null until first is called, so every request method depends on that call having
     * happened.
     */
    AnswerInterface answerInterface;
    private Subscription getNetDataSubscription;
    private Subscription submitExamPaperSubscription;
    private Subscription cancelCollectionSubscription;
    private Subscription addCollectionSubscription;

    /**
     * subMap lives across submissions: mapSub only adds or overwrites keys and nothing here clears
     * it, so a key written by an earlier submission stays unless the same key is written again.
     */
    private volatile HashMap<String, String> subMap = new HashMap<>();
    /**
     * Running record index across all sections of one submission; both submit callbacks reset it
     * to 0 so the next submission starts again at record[0].
     */
    private int position = 0;
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;

    /**
     * Set by submitExamPaper just before mapSub reads them, so they always reflect the most recent
     * submission call.
     */
    private int epId = 0;
    private int id = 0;
    private int testTime = 0;
    private int subjectId = 0;

    @Override
    public void first() {
        answerInterface = RetrofitManager.getInstace().create(AnswerInterface.class);
    }

    @Override
    public void getNetData(AnswerActivity activity, String paper) {
        // These values go out as URL query parameters, because the matching service method takes a
        // QueryMap.
        HashMap<String, String> params = new HashMap<>();
        params.put(
            "token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("paperId", String.valueOf(paper));
        params.put("userId", String.valueOf(Constants.ID));
        getNetDataSubscription =  observe(answerInterface.getNetData(params))
                .subscribe(new Observer<AnswerEntity>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("联网获取试卷做题数据失败=="+e);
                    }
                    @Override
                    public void onNext(AnswerEntity answerEntity) {
                        // Only a response reporting success reaches the view; an unsuccessful body
                        // is dropped and a transport error is only logged, so the view gets no
                        // callback in either case.
                        if (answerEntity.isSuccess()) {
                            mView.parseData(answerEntity);
                        }
                    }
                });

    }

    @Override
    public void dataPaperMiddleList(List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList) {
        this.paperMiddleList = paperMiddleList;
    }

    @Override
    public void submitExamPaper(AnswerActivity activity, int optype, int subjectId, int testTime, int epId, int id) {
        // The fields must be stored before mapSub runs, because mapSub writes them into the fixed
        // paperRecord entries.
        this.subjectId = subjectId;
        this.testTime = testTime;
        this.epId = epId;
        this.id = id;

        // mapSub fills subMap synchronously, so the map is complete before the request is created
        // from it.
        mapSub(optype);

        submitExamPaperSubscription = observe(answerInterface.submitExamPaper(subMap))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                        Log.e("TAG","AnswerPresenter提交试卷网络请求失败:"+e.getMessage()
                                +"=getLocalizedMessage="+e.getLocalizedMessage()+"=getCause="+e.getCause());
                        // position is reset on failure as well, so a retry numbers its records
                        // from 0 again.
                        position = 0;
                        mView.onError(e.getLocalizedMessage());
                    }
                    @Override
                    public void onNext(Object o) {
                        position = 0;
                        // The body is typed as Object, so it is converted back to JSON text with
                        // Gson and read with JSONObject. If success or message is missing,
                        // getBoolean or getString throws and control moves to the catch block
                        // below.
                        String json = new Gson().toJson(o);
                        LogUtil.e("提交试卷网络 response" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // Only optype 0 opens ResultActivity, passing entity as the
                                // paperId extra: an entity of 42 becomes the string "42". A
                                // non-integer entity throws JSONException, which the catch block
                                // handles.
                                if (optype == 0) {
                                    Intent intent = new Intent(activity, ResultActivity.class);
                                    intent.putExtra("paperId", String.valueOf(jsonObject.getInt("entity")));
                                    mView.exitProgressDialog();
                                    activity.startActivity(intent);
                                }
                                // finish runs for every successful optype, so a submission with a
                                // nonzero optype closes the screen without showing results.
                                activity.finish();

                            } else {
                                Utils.setToast(message);
                            }

                        } catch (JSONException e) {
                            Log.e("TAG", "提交试卷返回参数解析："+e.getMessage());
                            mView.exitProgressDialog();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns the stored sections into the submission form, one indexed record per answered
     * question, and advances position after each record it writes.
     */
    private void mapSub(int optype) {
        // When the list is null or empty, nothing is added and subMap is sent as it already
        // stands.
        if (null != paperMiddleList && paperMiddleList.size() > 0) {
            Log.e("TAG","这个是AnswerActivity里面的提交试卷参数=subjectId="+subjectId+"=epId="+epId+"=id="+id+"=testTime="+testTime);
            //统一固定传递参数
            subMap.put("optype",String.valueOf(optype));
            subMap.put("userId",String.valueOf(Constants.ID));
            // paperRecord.type is always sent as 1, whatever optype is.
            subMap.put("paperRecord.type",String.valueOf(1));
            subMap.put("paperRecord.subjectId",String.valueOf(subjectId));
            subMap.put("paperRecord.testTime",String.valueOf(testTime));
            subMap.put("paperRecord.epId",String.valueOf(epId));
            subMap.put("id",String.valueOf(id));
            Log.e("TAG",  "subMap==" + subMap);
            for (int i1 = 0; i1 < paperMiddleList.size(); i1++) {
                List<QuestionBean> qstMiddleList = paperMiddleList.get(i1)
                                                                     .getQstMiddleList();

                //题目类型
                int type = paperMiddleList.get(i1)
                                          .getType();
                //试卷题目名
                String name = paperMiddleList.get(i1)
                                             .getName();
                for (int i2 = 0; i2 < qstMiddleList.size(); i2++) {

                    QuestionBean questionBean =
                            qstMiddleList.get(i2);

                    //小题
                    if (type == 4) {
                        int size = questionBean.getQueryQuestionList()
                                               .size();
                        if (size > 0) {
                            subMap.put("record[" + position + "].paperMiddle",
                                       String.valueOf(questionBean.getPaperMiddleId()));
                            subMap.put("record[" + position + "].pointId",
                                       String.valueOf(questionBean.getPointId()));
                            subMap.put("record[" + position + "].answerLite",
                                       String.valueOf(questionBean.getOptAnswer()));
                            subMap.put("record[" + position + "].qstIdsLite",
                                       String.valueOf(questionBean.getQstId()));
                            subMap.put("record[" + position + "].userAnswer",
                                       String.valueOf(questionBean.getUserAnswer()));
                            subMap.put("record[" + position + "].qstType",
                                       String.valueOf(questionBean.getQstType()));
                            subMap.put("record[" + position + "].score",
                                       String.valueOf(questionBean.getScore()));

                            // i3 restarts for each question, so sub-question indices are local to
                            // their parent record.
                            for (int i3 = 0; i3 < size; i3++) {
                                //小题下的每一个小题
                                int qstType = questionBean.getQueryQuestionList()
                                                          .get(i3)
                                                          .getQstType();
                                //填空答案
                                List<String> userFillList =
                                        questionBean.getQueryQuestionList()
                                                    .get(i3)
                                                    .getUserFillList();

                                // Each sub-question is sent with its parent question's paperMiddle
                                // id, not an id of its own.
                                subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 +
                                                   "]" + ".paperMiddle",
                                           String.valueOf(questionBean.getPaperMiddleId()));
                                subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 +
                                                   "]" + ".score",
                                           String.valueOf(questionBean.getQueryQuestionList()
                                                                      .get(i3)
                                                                      .getScore()));

                                subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 +
                                                   "]" + ".isAsr",
                                           String.valueOf(questionBean.getQueryQuestionList()
                                                                      .get(i3)
                                                                      .getIsAsr()));

                                subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 +
                                                   "]" + ".id",
                                           String.valueOf(questionBean.getQueryQuestionList()
                                                                      .get(i3)
                                                                      .getId()));

                                subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 +
                                                   "]" + ".pointId",
                                           String.valueOf(questionBean.getQueryQuestionList()
                                                                      .get(i3)
                                                                      .getPointId()));

                                subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 +
                                                   "]" + ".qstType",
                                           String.valueOf(questionBean.getQueryQuestionList()
                                                                      .get(i3)
                                                                      .getQstType()));
                                // For a qstType 7 sub-question, the fill-in answers are joined
                                // with commas instead of sending getUserAnswer: ["a","b","c"]
                                // becomes "a,b,c", and an empty list gives an empty string.
                                if (qstType == 7) {
                                    //需要数组拼接
                                    StringBuilder stringBuilder =
                                            new StringBuilder();
                                    for (int k = 0; k < userFillList.size(); k++) {
                                        if (k == 0) {
                                            stringBuilder.append(userFillList.get(k));
                                        } else {
                                            stringBuilder.append("," + userFillList.get(k));
                                        }
                                    }
                                    subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 + "]" + ".userAnswer",
                                               stringBuilder.toString());

                                } else {
                                    //其他的
                                    subMap.put("record[" + position + "]" + ".queryQuestionList" + "[" + i3 + "]" + ".userAnswer",
                                               String.valueOf(questionBean.getQueryQuestionList()
                                                                          .get(i3)
                                                                          .getUserAnswer()));
                                }

                            }
                            position++;
                        }

                    } else if (type == 7 || "填空题".equals(name)) {
                        //需要数组拼接UserFillList
                        //状况②:填空题
                        subMap.put("record[" + position + "].paperMiddle", String.valueOf(questionBean.getPaperMiddleId()));
                        subMap.put("record[" + position + "].pointId", String.valueOf(questionBean.getPointId()));
                        subMap.put("record[" + position + "].answerLite", String.valueOf(questionBean.getOptAnswer()));
                        subMap.put("record[" + position + "].qstIdsLite", String.valueOf(questionBean.getQstId()));
                        subMap.put("record[" + position + "].qstType", String.valueOf(questionBean.getQstType()));
                        subMap.put("record[" + position + "].score", String.valueOf(questionBean.getScore()));
                        //填空答案
                        List<String> userFillList = questionBean.getUserFillList();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Same joining rule as above: entries are separated by commas with no
                        // trailing comma, so one entry is sent unchanged.
                        for (int k = 0; k < userFillList.size(); k++) {
                            if (k == 0) {
                                stringBuilder.append(userFillList.get(k));
                            } else {
                                stringBuilder.append("," + userFillList.get(k));
                            }
                        }
                        subMap.put("record[" + position + "].userAnswer", stringBuilder.toString());
                        position++;

                    } else {
                        //其他题型提交参数
                        subMap.put("record[" + position + "].paperMiddle",
                                   String.valueOf(questionBean.getPaperMiddleId()));
                        subMap.put("record[" + position + "].pointId",
                                   String.valueOf(questionBean.getPointId()));
                        subMap.put("record[" + position + "].answerLite",
                                   String.valueOf(questionBean.getOptAnswer()));
                        subMap.put("record[" + position + "].qstIdsLite",
                                   String.valueOf(questionBean.getQstId()));
                        subMap.put("record[" + position + "].userAnswer",
                                   String.valueOf(questionBean.getUserAnswer()));
                        subMap.put("record[" + position + "].qstType",
                                   String.valueOf(questionBean.getQstType()));
                        subMap.put("record[" + position + "].score",
                                   String.valueOf(questionBean.getScore()));
                        position++;
                    }

                }

            }
        } else {
            // Only logged: the request in submitExamPaper still goes out after this branch.
            Log.i("TAG","=AnswerActivity答题页面数据为空==");
        }

    }

    @Override
    public void cancelCollection(String qstId) {
        // Same token, time and user fields as the other query requests, plus the question id to
        // remove from favourites.
        HashMap<String, String> params = new HashMap<>();
        params.put( "token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("qstId", String.valueOf(qstId));
        params.put("userId", String.valueOf(Constants.ID));
        cancelCollectionSubscription =   observe(answerInterface.cancelCollection(params))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError  取消收藏失败");
                    }
                    @Override
                    public void onNext(Object o) {
                        // The response is passed to the view as its JSON text with no success
                        // check here, and the refresh event is posted for any response that
                        // arrives.
                        mView.cancelCollection( new Gson().toJson(o));
                        EventBus.getDefault().post(new MessageEvent("refresh_collection",""));
                    }
                });
    }

    @Override
    public void addCollection(String qstId) {
        HashMap<String, String> params = new HashMap<>();
        params.put( "token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("qstId", String.valueOf(qstId));
        params.put("userId", String.valueOf(Constants.ID));
        addCollectionSubscription =  observe(answerInterface.addCollection(params))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError  收藏失败"+e);
                    }
                    @Override
                    public void onNext(Object o) {
                        // Same as cancelCollection: the view gets the raw JSON text, and other
                        // screens listening for refresh_collection reload their favourites.
                        mView.addCollection(new Gson().toJson(o));
                        EventBus.getDefault().post(new MessageEvent("refresh_collection",""));
                    }
                });

    }
    @Override
    public void detachView() {
        super.detachView();
        // Each subscription is cancelled only if it was started and is still active, so calling
        // detachView before any request has run does nothing here.
        if (null != getNetDataSubscription && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
        if (null != submitExamPaperSubscription && !submitExamPaperSubscription.isUnsubscribed()) {
            submitExamPaperSubscription.unsubscribe();
        }
        if (null != cancelCollectionSubscription && !cancelCollectionSubscription.isUnsubscribed()) {
            cancelCollectionSubscription.unsubscribe();
        }
        if (null != addCollectionSubscription && !addCollectionSubscription.isUnsubscribed()) {
            addCollectionSubscription.unsubscribe();
        }
    }


    /**
     * Service calls relative to the Retrofit base address. Loading the paper and the two favourite
     * calls send their values as query parameters, while submitExamPaper sends the large record
     * map as a form-encoded body.
     */
    private interface AnswerInterface{
        @POST("/webapp/exam/paperAnswer")
        Observable<AnswerEntity> getNetData(@QueryMap HashMap<String, String> params);

        @FormUrlEncoded
        @POST("/webapp/exam/addPaperRecord")
        Observable<Object> submitExamPaper(@FieldMap HashMap<String, String> submitListMap);

        @POST("/webapp/exam/toFavorite")
        Observable<Object> addCollection(@QueryMap HashMap<String,String> params);

        @POST("/webapp/exam/notFavorite")
        Observable<Object> cancelCollection(@QueryMap HashMap<String,String> params);


    }



}
