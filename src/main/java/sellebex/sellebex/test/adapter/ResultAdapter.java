/*
 * Shows a list of paper sections, and each row holds a nested list of that section's questions
 * drawn by ResultQstAdapter. When showError is on, only questions with status 1 are kept, but each
 * keeps its 1-based position in the full section as its number. Taps on a question's correction,
 * collection or note icon open an input dialog or send a POST through a Retrofit interface, with
 * the token, token time and ids as query parameters. Each reply is turned back into JSON with Gson
 * and read for "success" and "message". On success, the shared QuestionBean is updated and only
 * the affected child view is patched, so the section list is not rebound.
 */
package sellebex.sellebex.test.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import sellebex.sellebex.R;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.test.Interface.Callback;
import sellebex.sellebex.test.entity.AnswerEntity;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.DialogUtil;
import sellebex.sellebex.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each item is one paper section. Its name fills tv_type and its question list feeds the nested
 * RecyclerView rv_content.
 */
public class ResultAdapter extends BaseQuickAdapter<AnswerEntity.EntityBean.PaperMiddleListBean, BaseViewHolder> {
    private List<QuestionBean> qstMiddleList;
    /**
     * This value is passed unchanged to every nested ResultQstAdapter, where "optionRate" turns on
     * the per-option rate lists.
     */
    private String showResult;
    /**
     * When true, convert keeps only questions whose status is 1.
     */
    private boolean showError;
    /**
     * The Retrofit proxy is built once in the constructor and shared by all four request methods.
     */
    ResultAdapterInterface resultAdapterInterface;
    public ResultAdapter(int layoutResId, @Nullable List<AnswerEntity.EntityBean.PaperMiddleListBean> data, String showResult) {
        super(layoutResId, data);
        this.showResult = showResult;
        resultAdapterInterface = RetrofitManager.getInstace().create(ResultAdapterInterface.class);
    }

    /**
     * notifyDataSetChanged reruns convert for every section, so each nested question list is
     * rebuilt with the new filter.
     */
    public void setShowError(boolean showError) {
        this.showError = showError;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, AnswerEntity.EntityBean.PaperMiddleListBean item) {
        helper.setText(R.id.tv_type, item.getName());
        // The list is built fresh on every bind and then captured by the click listener below, so
        // positions in the listener refer to this filtered list.
        List<QuestionBean> qstMiddleList = new ArrayList<>();
        List<QuestionBean> sectionQuestions = item.getQstMiddleList();
        // Example: if a section's statuses are [0, 1, 0, 1], the filtered list holds two questions
        // numbered 2 and 4, so they keep their numbers from the full list.
        if (showError) {
            for (int i = 0; i < sectionQuestions.size(); i++) {
                QuestionBean questionBean = sectionQuestions.get(i);
                if (questionBean.getStatus() == 1) {
                    // setNu changes the shared bean itself, so the number stays on the object
                    // after this bind.
                    questionBean.setNu(i + 1);
                    qstMiddleList.add(questionBean);
                }
            }

        } else {
            for (int i = 0; i < sectionQuestions.size(); i++) {
                QuestionBean questionBean = sectionQuestions.get(i);
                questionBean.setNu(i + 1);
                qstMiddleList.add(questionBean);
            }

        }
        // A new nested adapter is made on each bind. ResultQstAdapter registers iv_collection,
        // iv_correction and iv_note_edit as child-click views, so taps on them arrive in the
        // listener below.
        final ResultQstAdapter qstAdapter = new ResultQstAdapter(qstMiddleList, showResult);
        final RecyclerView rv_content = helper.getView(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.setAdapter(qstAdapter);
        qstAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The item from the nested adapter is the same object as
                // qstMiddleList.get(position), because the adapter wraps that list.
                final int qstId = qstAdapter.getItem(position).getQstId();
                switch (view.getId()) {
                    case R.id.iv_correction:
                        DialogUtil.correctDialog(mContext, "试题纠错", new Callback() {
                            @Override
                            public void back(Dialog dialog, String content) {
                                // Submitting empty text only closes the dialog and sends no
                                // request.
                                if (TextUtils.isEmpty(content)) {
                                    dialog.dismiss();
                                } else {
                                    // The dialog is handed on so it is closed only when the server
                                    // reports success. On a failed or broken reply it stays open.
                                    correction(dialog, item.getPaperId(), qstId, content);
                                }
                            }
                        });
                        break;
                    case R.id.iv_collection:
                        // A favoritesId above zero counts as collected. addCollection sets it to 1
                        // and cancelCollection sets it to 0, so the next tap always goes the other
                        // way.
                        if (qstMiddleList.get(position).getFavoritesId() > 0) {
                            cancelCollection(adapter, qstMiddleList, position, rv_content);
                        } else {
                            addCollection(adapter, qstMiddleList, position, rv_content);
                        }
                        break;
                    case R.id.iv_note_edit:
                        DialogUtil.correctDialog(mContext, "笔记", new Callback() {
                            @Override
                            public void back(Dialog dialog, String content) {
                                if (TextUtils.isEmpty(content)) {
                                    dialog.dismiss();
                                } else {
                                    editNote(dialog, adapter, qstMiddleList, position, rv_content, content);
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Saves a note for one question. On success it stores the text in the bean, writes it into
     * that row's tv_note and closes the input dialog.
     */
    private void editNote(final Dialog dialog, final BaseQuickAdapter adapter, final List<QuestionBean> qstMiddleList, final int position, final RecyclerView rv_content, String content) {
        // The progress dialog is shown before the request and closed in both onError and onNext.
        // onCompleted does nothing.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("qstId", qstMiddleList.get(position).getQstId() + "");
        map.put("userId", Constants.ID + "");
        map.put("noteContent", content);
        // The request runs on the IO scheduler, and the results come back on the main thread so
        // the callbacks can touch views and show toasts.
        resultAdapterInterface.editNote(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                Gson gson = new Gson();
                // The reply arrives as an untyped Object. It is turned back into JSON text so
                // org.json can read it. A missing "message" or "success" key throws JSONException,
                // which is only printed, so the dialog stays open and no toast appears.
                String json = gson.toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        dialog.dismiss();
                        // Updating the bean as well as the TextView keeps the note when the row is
                        // bound again later.
                        qstMiddleList.get(position).setNoteContent(content);
                        TextView tvNote = (TextView) adapter.getViewByPosition(rv_content, position, R.id.tv_note);
                        tvNote.setText(content);
                    }
                    // This toast shows both on success and on failure, with the server's message
                    // appended to a fixed prefix.
                    Toast.makeText(mContext, "添加笔记" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks a question as a favorite and, on success, swaps the row's icon to the collected
     * drawable.
     */
    private void addCollection(BaseQuickAdapter adapter, final List<QuestionBean> qstMiddleList, final int position, final RecyclerView rv_content) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("qstId", qstMiddleList.get(position).getQstId() + "");
        map.put("userId", Constants.ID + "");
        resultAdapterInterface.addCollection(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                Gson gson = new Gson();
                String json = gson.toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The reply is not read for a real favorites id. The value 1 only marks
                        // the question as collected for the check in the click listener.
                        qstMiddleList.get(position).setFavoritesId(1);
                        ImageView ivCollection = (ImageView) adapter.getViewByPosition(rv_content, position, R.id.iv_collection);
                        ivCollection.setImageResource(R.drawable.result_qst_collected);
                    }
                    Toast.makeText(mContext, "收藏" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Removes a question from the favorites and, on success, swaps the row's icon back to the
     * uncollected drawable.
     */
    private void cancelCollection(BaseQuickAdapter adapter, final List<QuestionBean> qstMiddleList, final int position, final RecyclerView rv_content) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("qstId", qstMiddleList.get(position).getQstId() + "");
        map.put("userId", Constants.ID + "");
        resultAdapterInterface.cancelCollection(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                Gson gson = new Gson();
                String json = gson.toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Resetting to 0 sends the next tap on this icon to addCollection.
                        qstMiddleList.get(position).setFavoritesId(0);
                        ImageView ivCollection = (ImageView) adapter.getViewByPosition(rv_content, position, R.id.iv_collection);
                        ivCollection.setImageResource(R.drawable.result_qst_collect);
                    }
                    Toast.makeText(mContext, "取消收藏" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a correction report. The paper id is sent as "paperId", and the question id is sent as
     * "questionId" rather than the "qstId" key the other requests use.
     */
    private void correction(final Dialog dialog, int paperId, int qstId, String content) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("paperId", paperId + "");
        map.put("questionId", qstId + "");
        map.put("content", content);
        resultAdapterInterface.correction(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                Gson gson = new Gson();
                String json = gson.toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // This reply reads "message" but shows only fixed toasts. A missing key still
                    // aborts through the JSONException catch.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "提交纠错成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // When the server reports failure, the correction dialog stays open so the
                        // text can be sent again.
                        Toast.makeText(mContext, "网络繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    private interface ResultAdapterInterface {
        @POST("/webapp/exam/addQuestErrorCheck")
        Observable<Object> correction(@QueryMap HashMap<String, String> map);

        @POST("/webapp/exam/notFavorite")
        Observable<Object> cancelCollection(@QueryMap HashMap<String, String> map);

        @POST("/webapp/exam/toFavorite")
        Observable<Object> addCollection(@QueryMap HashMap<String, String> map);

        @POST("/webapp/exam/addOrUpdNote")
        Observable<Object> editNote(@QueryMap HashMap<String, String> map);

    }
}
