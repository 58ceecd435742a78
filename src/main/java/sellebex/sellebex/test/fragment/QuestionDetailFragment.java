/*
 * Shows one question with its options, correct answer and analysis, and lets the user pick options
 * and keep a note. initData reads a QuestionBean from the "QuestionBean" argument, fills the views
 * and builds the option rows by question type: 7 gives gap-filling rows, 6 gives a free-text box,
 * and any other type gives clickable choice rows. Confirming the note editor posts the note
 * through addNote. Finishing a pull on the PullView calls getAnalysis, which fetches the test
 * point and the saved note and reveals the analysis panel. Both requests run on the io scheduler
 * and deliver on the main thread. onDestroyView cancels any that are still active after unbinding
 * the views.
 */
package sellebex.sellebex.test.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sellebex.sellebex.R;
import sellebex.sellebex.base.BaseFragment;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.test.adapter.GapFillingAdapter;
import sellebex.sellebex.test.adapter.SingleOptionAdapter;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.LogUtil;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.PullView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 该类用于查看解析试题的界面
 */
public class QuestionDetailFragment extends BaseFragment {

    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @BindView(R.id.tv_your_answer)
    TextView tvYourAnswer;
    @BindView(R.id.text_your_answer)
    TextView textYourAnswer;
    @BindView(R.id.iv_packup)
    ImageView ivPackup;
    @BindView(R.id.tv_parsing)
    TextView tvParsing;
    @BindView(R.id.tv_test_point)
    TextView tvTestPoint;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.pullView)
    PullView pullView;
    @BindView(R.id.layout_parsing1)
    LinearLayout ll_parsing;
    @BindView(R.id.iv_note_edit_parsing)
    ImageView ivNoteEdit;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Retrofit service created by whichever of addNote or getAnalysis runs first, then reused by
     * both.
     */
    private QuestionDetailInterface questionDetailInterface;
    private QuestionBean questionEntity;
    private int questionType;
    private InputMethodManager inputMethodManager;
    /**
     * In single-choice mode, the index of the highlighted option row. -1 means none has been
     * highlighted yet.
     */
    private int lastPosition = -1;
    /**
     * Holder of the highlighted row, paired with lastPosition. It is preset from the user's
     * earlier answer in initOption.
     */
    private SingleOptionAdapter.ViewHolder lastViewHolder;
    /**
     * Kept so onDestroyView can cancel the request if it is still running.
     */
    private Subscription addNoteSubscription;
    private Subscription getAnalysisSubscription;

    @Override
    public View initView() {
        View view = View.inflate(mContext,R.layout.fragment_qst_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // The "your answer" label and value stay hidden in this view.
        tvYourAnswer.setVisibility(View.GONE);
        textYourAnswer.setVisibility(View.GONE);
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The "QuestionBean" argument is required. If it is absent, the getQstType call below
        // throws a NullPointerException.
        questionEntity = (QuestionBean) arguments.getSerializable("QuestionBean");
        questionType = questionEntity.getQstType();
        // The editor listener and onViewClicked both use this, so they depend on initData having
        // run first.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        tv_question.setText(questionEntity.getQstContentApp());
        //初始化选项
        initOption();

        Log.e("TAG", "测试数据  -> " + questionEntity.getIsAsr());
        tvCorrectAnswer.setText(questionEntity.getIsAsr());

        Log.e("TAG", "测试数据 解析 -> questionEntity.getQstAnalyze() : " + questionEntity.getQstAnalyze());
        // The analysis text is rendered as HTML markup rather than shown as plain text.
        tvParsing.setText(Html.fromHtml(questionEntity.getQstAnalyze()));

        //笔记
        etNote.setText(questionEntity.getNoteContent());
        etNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME done action or a hardware Enter key-down. The event is
                // null for IME actions, which is why it is checked first.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Turns focus off so the note is read-only again until the edit icon turns it
                    // back on.
                    etNote.setFocusable(false);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(etNote.getWindowToken(), 0);
                    }
                    // The bean keeps the new text whatever the server later answers.
                    questionEntity.setNoteContent(etNote.getText().toString());
                    addNote(etNote.getText().toString());
                    //接口进行修改操作
                    return true;
                }
                return false;
            }
        });
        pullView.setOnPullListener(new PullView.OnPullListener() {
            @Override
            public void pullEnd() {
                // The panel is shown at once, while the test point and note fill in later when the
                // response arrives.
                getAnalysis();
                ll_parsing.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化选项
     */
    private void initOption() {
        // One row per fill-list entry. Rows are built with no recycled view and no parent.
        if (questionType == 7) {  //填空题
            GapFillingAdapter gapFillingAdapter = new GapFillingAdapter(mContext, questionEntity);
            for (int i = 0; i < questionEntity.getFillList().size(); i++) {
                View view = gapFillingAdapter.getView(i, null, null);

                llOptions.addView(view);
            }
        } else if (questionType == 6) {  //主观题
            EditText editText = new EditText(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are converted from dp: 20dp on the sides and 10dp above and below.
            params.setMargins(Utils.dp2px(20), Utils.dp2px(10), Utils.dp2px(20), Utils.dp2px(10));

            editText.setLayoutParams(params);
            editText.setTextColor(mContext.getResources().getColor(R.color.color_66));
            editText.setTextSize(13);
            editText.setMinLines(4);
            editText.setGravity(Gravity.START);
            editText.setPadding(Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
            editText.setBackgroundResource(R.drawable.shape_edit_gray);
            llOptions.addView(editText);

        }else {//选择题

            // All remaining types get one row per option, with the click handling below.
            SingleOptionAdapter singleOptionAdapter = new SingleOptionAdapter(mContext, questionEntity);

            for (int i = 0; i < questionEntity.getOptions().size(); i++) {
                View view = singleOptionAdapter.getView(i, null, null);

                // If the stored answer equals this option's order, the row becomes the current
                // selection. For example, answer "B" presets the row whose order is "B", so the
                // first click on another row resets it.
                if (!TextUtils.isEmpty(questionEntity.getUserAnswer())){
                    if (questionEntity.getUserAnswer().equals(questionEntity.getOptions().get(i).getOptOrder())){
                        lastPosition = i;
                        lastViewHolder = (SingleOptionAdapter.ViewHolder) view.getTag();
                    }
                }
                llOptions.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is the row's position in llOptions. It matches the options
                        // list only because llOptions holds nothing but these rows.
                        int index = llOptions.indexOfChild(v);
                        SingleOptionAdapter.ViewHolder viewHolder = (SingleOptionAdapter.ViewHolder) v.getTag();

                        // Types 5 and 2 toggle each row on its own through isSelected. The
                        // drawable switches between multi_option_<order> and
                        // multi_option_selected_<order>; for example, order "A" selected gives
                        // multi_option_selected_a.
                        if (questionType == 5 || questionType == 2){ //多选题
                            if (viewHolder != null) {
                                if (viewHolder.isSelected) {
                                    viewHolder.isSelected = false;
                                    viewHolder.tv_option_content.setText(questionEntity.getOptions().get(index).getOptContent());
                                    viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_" + questionEntity.getOptions().get(index).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                                } else {
                                    viewHolder.isSelected = true;
                                    viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_selected_" + questionEntity.getOptions().get(index).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                                    viewHolder.tv_option_content.setText(questionEntity.getOptions().get(index).getOptContent());
                                }
                            }
                        }else { //单选题

                            // Single-choice mode: the previous row is reset to option_<order>
                            // unless the same row is clicked again. For example, clicking A and
                            // then C resets A to option_a, marks C with option_selected_c and sets
                            // lastPosition to 2.
                            if (lastViewHolder != null) {
                                if (lastPosition != index) {
                                    lastViewHolder.tv_option_content.setText(questionEntity.getOptions().get(lastPosition).getOptContentApp());
                                    lastViewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_" + questionEntity.getOptions().get(lastPosition).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                                }
                            }
                            //当前选择的内容
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_" + "selected_" + questionEntity.getOptions().get(index).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                            viewHolder.tv_option_content.setText(questionEntity.getOptions().get(index).getOptContentApp());
                            lastViewHolder = viewHolder;
                            lastPosition = index;
                        }

                    }
                });
            }
        }

    }

    @Override
    public void addOnClick() {

    }

    /**
     * 添加、修改解析笔记
     */
    private void addNote(String content){

        if (questionDetailInterface == null){
            questionDetailInterface = RetrofitManager.getInstace().create(QuestionDetailInterface.class);
        }
        // Sends the question id, Constants.ID as the user id, the note text and the token pair as
        // query parameters.
        addNoteSubscription = questionDetailInterface.addNote(questionEntity.getId(), Constants.ID, content, Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError == " + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The message is shown in a toast whatever the success flag says.
                            // Failures to read or parse the body are only logged.
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e){
                            Log.e("TAG", "提交笔记错误==onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取解析
     */
    private void getAnalysis(){

        LogUtil.e("qstId==" + questionEntity.getQstId() +"  qstUserAnswer==  userId==" + Constants.ID);
        if (questionDetailInterface == null){
            questionDetailInterface = RetrofitManager.getInstace().create(QuestionDetailInterface.class);
        }
        // The user's answer is sent as an empty string.
        getAnalysisSubscription = questionDetailInterface.getAnalysis(questionEntity.getQstId(), Constants.ID, "", Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("获取解析数据onError");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Only on success are the views updated. If a key is missing,
                            // JSONException is caught below and earlier updates stay: for example,
                            // pointName is set but the note is unchanged if examNote is absent.
                            if (success){
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String pointName = entity.getString("pointName");
                                tvTestPoint.setText(pointName);
                                JSONObject examNote = entity.getJSONObject("examNote");
                                String noteContent = examNote.getString("noteContent");
                                etNote.setText(noteContent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels only while the request is still active, so a request that has already finished
        // is left alone.
        if (addNoteSubscription != null && !addNoteSubscription.isUnsubscribed()){
            addNoteSubscription.unsubscribe();
        }

        if (getAnalysisSubscription != null && !getAnalysisSubscription.isUnsubscribed()){
            getAnalysisSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.iv_packup, R.id.iv_note_edit_parsing})
    public void onViewClicked(View view) {
        // iv_packup hides the analysis panel. The edit icon reverses the read-only state set in
        // the editor listener and opens the keyboard.
        switch (view.getId()) {
            case R.id.iv_packup:
                ll_parsing.setVisibility(View.GONE);
                break;
            case R.id.iv_note_edit_parsing:
                etNote.setFocusable(true);
                etNote.setFocusableInTouchMode(true);
                etNote.requestFocus();
                inputMethodManager.showSoftInput(etNote, 0);
                break;
        }
    }

    public String CSS_STYLE = "<style>p {color:#70c605;}</style>";

    /**
     * Both endpoints are POSTs that carry every value as a URL query parameter. They return the
     * raw body, which the callers parse as JSON themselves.
     */
    private interface QuestionDetailInterface{

        /**
         * 新增、修改考试笔记
         */
        @POST("/webapp/exam/addOrUpdNote")
        Observable<ResponseBody> addNote(@Query("qstId") int qstId, @Query("userId") int userId, @Query("noteContent")String Content,
                                         @Query("token")String token, @Query("tokenTime")String tokenTime);

        /**
         * 获取题目解析
         */
        @POST("/webapp/exam/queryQuestionAnalysis")
        Observable<ResponseBody> getAnalysis(@Query("qstId") int qstId, @Query("userId") int userId,@Query("qstUserAnswer")String qstUserAnswer,
                                             @Query("token")String token, @Query("tokenTime")String tokenTime);
    }
}
