/*
 * Shows one exam question on a page and records the user's answer. initData reads the question and
 * its indexes from the fragment arguments, then calls initOption to build a gap-filling,
 * short-answer or choice area depending on the question type. Every answer change is passed to the
 * hosting activity through AnswerInterface, by casting the context, and is also written back into
 * the QuestionBean. Pulling the PullView asks the presenter for the analysis, which comes back
 * through getAnalysisData. EventBus is registered in initData and unregistered in onDestroyView;
 * collection events update favoritesId, and pause events turn option clicks on or off.
 */
package sellebex.sellebex.test.fragment.paper.singlechoose;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import butterknife.OnClick;

import sellebex.sellebex.R;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.test.Interface.AnswerInterface;
import sellebex.sellebex.test.activity.passthrough.PassThroughActivity;
import sellebex.sellebex.test.adapter.GapFillingAdapter;
import sellebex.sellebex.test.adapter.SingleOptionAdapter;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.EventBus.PushEvent;
import sellebex.sellebex.utils.LogUtil;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.PullView;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page that shows a single question. It acts as its presenter's view, receiving the results of
 * the presenter's note and analysis requests.
 */
public class SingleChooseFragment extends MVPBaseFragment<SingleChooseContract.View, SingleChoosePresenter>
        implements SingleChooseContract.View {

    @BindView(R.id.ll_options)
    LinearLayout ll_options;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.iv_packup)
    ImageView ivPackup;
    @BindView(R.id.iv_note_edit_parsing)
    ImageView ivNoteEdit;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_parsing)
    TextView tvParsing;
    @BindView(R.id.tv_test_point)
    TextView tvTestPoint;
    @BindView(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @BindView(R.id.tv_your_answer)
    TextView tvYourAnswer;
    @BindView(R.id.pullView)
    PullView pullView;
    @BindView(R.id.layout_parsing1)
    LinearLayout layout_parsing;

    /**
     * The question from the arguments. It holds the options, the stored user answer and the value
     * shown as the correct answer (getIsAsr), and it is updated in place as the user answers.
     */
    private QuestionBean qstMiddleListBean;
    /**
     * The view holder of the option currently marked as selected on the single-choice path, so it
     * can be reset when another option is clicked; null until a selection exists.
     */
    private SingleOptionAdapter.ViewHolder lastViewHolder;
    /**
     * The index of that option, or -1 when no option is selected.
     */
    private int lastPosition = -1;

    /**
     * True while the analysis panel is shown. A pull only requests the analysis when this is
     * false, and iv_packup sets it back to false.
     */
    private boolean isParsingShow;
    private String testtype;
    private InputMethodManager inputMethodManager;
    private String userAnswer;
    /**
     * An extra index that is passed to AnswerInterface only when testtype is "综合题".
     */
    private int zhquestionnumber;
    private int questionType;
    public String CSS_STYLE = "<style>" + "p {" +
            "color:#70c605;" + "}" + "</style>";
    /**
     * Starts as true, so a page that never receives a visibility hint still handles collection
     * events.
     */
    private boolean isVisibleToUser = true;
    /**
     * When false, option clicks are ignored. It is set from "isPause" PushEvents.
     */
    public Boolean isPush = true;
    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // This registration is paired with the unregister in onDestroyView, so the subscriber
        // methods below only receive events while the view exists.
        EventBus.getDefault().register(this);
        mPresenter.frist();
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        // Stored one-based. Reporting calls pass questionnumber-1, while scrollToPager receives it
        // unchanged. For example, an argument of 3 becomes 4: the answer is reported at index 3
        // and scrollToPager(4) is called.
        questionnumber = bundle.getInt("questionnumber") + 1;
        questionsort = bundle.getInt("questionsort");
        boolean isAllowShowParse = bundle.getBoolean("isAllowShowParse", false);
        testtype = bundle.getString("testtype");
        zhquestionnumber = bundle.getInt("zhquestionnumber");
        // Every later step reads this bean, so the arguments must contain it.
        qstMiddleListBean = (QuestionBean) bundle.getSerializable("QstMiddleListBean");
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // This value selects the branch in initOption, and inside the choice path it decides
        // between toggling several options and selecting one.
        questionType = qstMiddleListBean.getQstType();

        if (isAllowShowParse) {
            pullView.setVisibility(View.VISIBLE);
        } else {
            pullView.setVisibility(View.GONE);
        }

        qstId = qstMiddleListBean.getQstId();
        favoritesId = qstMiddleListBean.getFavoritesId();
        tv_question.setText(qstMiddleListBean.getSort() + "." + qstMiddleListBean.getQstContentApp());

        // This must be read before initOption, because the multi-select path seeds optList from
        // it.
        userAnswer = qstMiddleListBean.getUserAnswer();


        initOption();

        String isAsr = qstMiddleListBean.getIsAsr();
        String qstAnalyze = qstMiddleListBean.getQstAnalyze();

        // When the value is null, the view keeps its layout default text.
        if (isAsr != null)
            tvCorrectAnswer.setText(isAsr);
        if (qstAnalyze != null)
            tvParsing.setText(Html.fromHtml(qstAnalyze));


        // Restores the answer mark for a question that was already answered.
        if (!TextUtils.isEmpty(userAnswer)) {
            setYourAnswer(userAnswer);
        }

        // At the end of a pull, requests the analysis with the answer text currently shown. The
        // result arrives in getAnalysisData, which shows the panel and sets isParsingShow, so
        // repeated pulls make no new request until the panel is closed.
        pullView.setOnPullListener(new PullView.OnPullListener() {
            @Override
            public void pullEnd() {
                if (!isParsingShow) {
                    LogUtil.e("下拉");
                    Log.e("TAG", "考试解析url：" + Constants.QUESTION_ANALYSIS + "qstId=" + qstMiddleListBean.getQstId() + "&qstUserAnswer=" + tvYourAnswer.getText().toString() + "&userId=" + Constants.ID);
                    mPresenter.getAnalysis(String.valueOf(qstMiddleListBean.getQstId()), String.valueOf(tvYourAnswer.getText().toString()));
                }
            }
        });

        etNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the Done action or an Enter key-down. Returning true consumes the event;
                // returning false leaves other keys to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Makes the note read-only again until the edit icon re-enables it in
                    // onViewClicked, then hides the keyboard and saves the note through the
                    // presenter.
                    etNote.setFocusable(false);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(etNote.getWindowToken(), 0);
                    }
                    mPresenter.addNote(etNote.getText().toString(), String.valueOf(qstMiddleListBean.getQstId()));
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Fills ll_options according to questionType. Type 7 and type 6 build their own views and
     * return early; every other type falls through to the option list.
     */
    private void initOption() {
        // 如果是填空题
        if (questionType==7){
            // Creates one adapter view per blank. Each view is added directly to ll_options rather
            // than shown in a list view.
            GapFillingAdapter adapter = new GapFillingAdapter(getContext(),qstMiddleListBean);
            for (int i = 0; i < qstMiddleListBean.getFillList().size(); i++) {
                View item = adapter.getView(i,null,null);
                ll_options.addView(item);
                GapFillingAdapter.ViewHolder holder = (GapFillingAdapter.ViewHolder)item.getTag();
                // A final copy of the index, so each watcher reports the blank it belongs to.
                final int blankIndex = i;
                holder.et_opt_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String fill = editable.toString();
                        LogUtil.e(fill);
                        // Each edit reports the full text of the blank. The "综合题" overload also
                        // takes zhquestionnumber. Unlike the short-answer path, this path does not
                        // write the text into the bean.
                        if (testtype.equals("综合题")){
                            ((AnswerInterface) getContext()).setUserFillList(questionsort,questionnumber-1,zhquestionnumber, blankIndex,fill);
                        }else {
                            ((AnswerInterface) getContext()).setUserFillList(questionsort,questionnumber-1,blankIndex,fill);
                        }

                    }
                });
            }
            return;
        }

        // 简答题
        if (questionType==6){
            // The short-answer field is built in code: full width, 20dp side margins and 10dp
            // padding converted through Utils.dp2px, and at least four lines.
            EditText editText = new EditText(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dp2px(20),Utils.dp2px(10),Utils.dp2px(20),Utils.dp2px(10));
            editText.setLayoutParams(params);
            editText.setTextColor(getContext().getResources().getColor(R.color.color_66));
            editText.setTextSize(13);
            editText.setMinLines(4);
            editText.setGravity(Gravity.START);
            editText.setPadding(Utils.dp2px(10),Utils.dp2px(10),Utils.dp2px(10),Utils.dp2px(10));
            editText.setBackgroundResource(R.drawable.shape_edit_gray);
            // Prefills any previously stored answer.
            if (!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer())){
                editText.setText(qstMiddleListBean.getUserAnswer());
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every change is sent to the activity and stored in the bean, so the bean
                    // always holds the latest text.
                    if (testtype.equals("综合题")){
                        ((AnswerInterface) getContext()).setUserAnswer(questionsort,questionnumber-1,zhquestionnumber,editable.toString());
                    }else {
                        ((AnswerInterface) getContext()).setUserAnswer(questionsort,questionnumber-1,editable.toString());
                    }
                    qstMiddleListBean.setUserAnswer(editable.toString());
                }
            });

            ll_options.addView(editText);

            return;
        }


        SingleOptionAdapter adapter = new SingleOptionAdapter(getContext(), qstMiddleListBean,testtype);
        // A TreeSet keeps the option letters sorted and free of duplicates, so the joined answer
        // does not depend on click order: clicking C and then A gives "AC". A saved answer "BD" is
        // split one character at a time into {B, D}.
        optList = new TreeSet<String>();
        if (userAnswer != null && userAnswer.length() > 0) {
            char[] charArray = userAnswer.toCharArray();
            for (int i = 0; i < userAnswer.length(); i++) {
                optList.add(String.valueOf(charArray[i]));
            }
        }
        for (int i = 0; i < qstMiddleListBean.getOptions().size(); i++) {
            View item = adapter.getView(i, null, null);
            // Seeds the single-choice state only when the saved answer exactly equals one option's
            // order. A multi-letter answer such as "AC" matches no option, so lastPosition stays
            // at -1.
            if (!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer())) {
                if (qstMiddleListBean.getUserAnswer().equals(qstMiddleListBean.getOptions().get(i).getOptOrder())) {
                    lastPosition = i;
                    lastViewHolder = (SingleOptionAdapter.ViewHolder)item.getTag();
                }
            }

            ll_options.addView(item);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isPush)
                        return;

                    // Finds the option index from the child's position. This depends on ll_options
                    // holding only the option views, added in the same order as getOptions.
                    int position = ll_options.indexOfChild(v);
                    SingleOptionAdapter.ViewHolder tag = (SingleOptionAdapter.ViewHolder)v.getTag();

                    // Types 5 and 2 toggle options independently instead of replacing the previous
                    // selection.
                    if (questionType == 5 || questionType == 2) {

                        if (tag == null)
                            return;

                        if (tag.isSelected) {
                            tag.isSelected = false;
                            tag.tv_option_content.setText(qstMiddleListBean.getOptions().get(position).getOptContentApp());
                            // Drawables are looked up by name from the lowercase option order. For
                            // example, order "B" uses multi_option_b when unselected and
                            // multi_option_selected_b when selected.
                            tag.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("multi_option_" + qstMiddleListBean.getOptions().get(position).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                            optList.remove(qstMiddleListBean.getOptions().get(position).getOptOrder());
                        } else {
                            tag.isSelected = true;
                            tag.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("multi_option_selected_" + qstMiddleListBean.getOptions().get(position).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                            tag.tv_option_content.setText(qstMiddleListBean.getOptions().get(position).getOptContentApp());
                            optList.add(qstMiddleListBean.getOptions().get(position).getOptOrder());
                        }

                        // Joins the sorted set into the answer string, then reports it, stores it
                        // and shows it.
                        Iterator<String> iterator = optList.iterator();
                        StringBuilder stringBuilder = new StringBuilder();
                        while (iterator.hasNext()) {
                            stringBuilder.append(iterator.next());
                        }
                        LogUtil.e("optList==" + stringBuilder.toString());
                        if (testtype.equals("综合题")){
                            ((AnswerInterface) getContext()).setUserAnswer(questionsort,questionnumber-1,zhquestionnumber,stringBuilder.toString());
                        }else {
                            ((AnswerInterface) getContext()).setUserAnswer(questionsort,questionnumber-1,stringBuilder.toString());
                        }
                        qstMiddleListBean.setUserAnswer(stringBuilder.toString());

                        setYourAnswer(stringBuilder.toString());

                        // The return keeps the single-choice logic below from running for
                        // multi-select types.
                        return;
                    }

                    // Restores the unselected image of the previously selected option, unless the
                    // same option was clicked again.
                    if (lastViewHolder != null) {
                        if (lastPosition != position) {
                            lastViewHolder.tv_option_content.setText(qstMiddleListBean.getOptions().get(lastPosition).getOptContentApp());
                            lastViewHolder.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("option_" + qstMiddleListBean.getOptions().get(lastPosition).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                        }
                    }
                    // An option with no order is rejected with a toast. By this point the previous
                    // selection has already been reset, while lastViewHolder still refers to it.
                    if (qstMiddleListBean.getOptions().get(position).getOptOrder() == null) {
                        Utils.setToast(getContext(), "此选项没有答案，请联系管理员");
                        return;
                    }
                    // Marks the clicked option with its option_selected_ drawable and makes it the
                    // new last selection.
                    tag.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("option_selected_" + qstMiddleListBean.getOptions().get(position).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                    tag.tv_option_content.setText(qstMiddleListBean.getOptions().get(position).getOptContentApp());
                    lastViewHolder = tag;
                    lastPosition = position;

                    setYourAnswer(qstMiddleListBean.getOptions().get(position).getOptOrder());

                    //将问题答案发送给主界面
                    if ("综合题".equals(testtype)) {
                        ((AnswerInterface) getContext()).setUserAnswer(questionsort,questionnumber-1, zhquestionnumber, qstMiddleListBean.getOptions().get(position).getOptOrder());
                    } else if ("闯关".equals(testtype)) {
                        //闯关考试
                        String optOrder = qstMiddleListBean.getOptions().get(position).getOptOrder();
                        String optAnswer = qstMiddleListBean.getOptions().get(position).getOptAnswer();
                        // In the "闯关" mode a correct choice calls scrollToPager(questionnumber)
                        // without reporting the answer to the activity. A wrong choice reports the
                        // answer and calls popDefeatDialog. In both cases the bean is updated
                        // below.
                        if (optOrder.equals(optAnswer)) {
                            //选择的是正确答案
                            //跳转下一页
                            ((PassThroughActivity) getContext()).scrollToPager(questionnumber);
                        } else {
                            //答案错误
                            //弹出失败对话框
                            String userAnswer = qstMiddleListBean.getOptions().get(position).getOptOrder();
                            ((PassThroughActivity) getContext()).setUserAnswer(questionsort,questionnumber-1,userAnswer);
                            ((PassThroughActivity) getContext()).popDefeatDialog();
                        }
                    } else {
                        ((AnswerInterface) getContext()).setUserAnswer(questionsort,questionnumber-1, qstMiddleListBean.getOptions().get(position).getOptOrder());
                    }
                    // Stores the chosen order in the bean for every test type.
                    qstMiddleListBean.setUserAnswer(qstMiddleListBean.getOptions().get(position).getOptOrder());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_choose;
    }

    @OnClick({R.id.iv_note_edit_parsing, R.id.iv_packup})
    public void onViewClicked(View view) {
        // The edit icon makes the note editable, focuses it and opens the keyboard. The pack-up
        // icon hides the analysis panel and clears isParsingShow, so the next pull fetches the
        // analysis again.
        switch (view.getId()) {
            case R.id.iv_note_edit_parsing:
                etNote.setFocusable(true);
                etNote.setFocusableInTouchMode(true);
                etNote.requestFocus();

                inputMethodManager.showSoftInput(etNote,0);

                break;
            case R.id.iv_packup:
                layout_parsing.setVisibility(View.GONE);
                isParsingShow = false;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the EventBus subscription made in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 解析数据获取
     */
    private void getAnalysis() {

    }


    @Override
    public void addNote(String noteInfo) {
        // Shows the presenter's note result as a short toast.
        Toast.makeText(getContext(), noteInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAnalysisData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The panel becomes visible only when "success" is true. It expects entity.pointName
            // and entity.examNote.noteContent; a missing key throws a JSONException, which is
            // logged. The panel may already be visible when that happens, because visibility is
            // set before the fields are read.
            if (jsonObject.getBoolean("success")) {
                layout_parsing.setVisibility(View.VISIBLE);
                isParsingShow = true;
                JSONObject analysisData = jsonObject.getJSONObject("entity");

                String pointName = analysisData.getString("pointName");
                tvTestPoint.setText(pointName);

                JSONObject examNote = analysisData.getJSONObject("examNote");

                String noteContent = examNote.getString("noteContent");
                etNote.setText(noteContent);

            }

        } catch (JSONException e) {
            Log.e("TAG", "获取解析数据解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    /**
     * 设置提交的答案
     * @param yourAnswer 提交的答案
     */
    private void setYourAnswer(String yourAnswer) {
        // Compares the whole answer string with getIsAsr and shows a check icon on an exact match,
        // otherwise the wrong icon. For example, "AC" against "AC" gets the check, and "A" against
        // "AC" gets the wrong icon.
        tvYourAnswer.setText(yourAnswer);
        if (yourAnswer.equals(qstMiddleListBean.getIsAsr())) {
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
        } else {
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
        }
    }



    /**
     * The selected option letters on the choice path. It is created only in initOption's
     * option-list branch.
     */
    private Set<String> optList;

    /**
     * 可见性变化时调用，记录当前是否对用户可见
     *
     * @param isVisibleToUser：是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This value decides whether updateData acts on collection events.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 接收处理数据
     *
     * @param message 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(MessageEvent message) {

        // A favoritesId of 1 marks the question as collected and -1 marks it as not collected.
        // Only the shown page takes it; a page inside a pager page goes by that page's hint.
        if(message.message.equals("addCollection")){
            // The event is applied only when this page is visible, and when it is nested, only
            // when its parent is also visible. This keeps pages that are loaded but not shown from
            // changing their favoritesId.
            if(isVisibleToUser && (getParentFragment() == null || getParentFragment().getUserVisibleHint())) {
                Log.i("TAG", "添加成功：updateData："+qstMiddleListBean.getFavoritesId());
                // Sets both the bean and the favoritesId field to 1.
                qstMiddleListBean.setFavoritesId(1);
                favoritesId =1;

            }
        }else if (message.message.equals("cancelCollection")){
            if(isVisibleToUser && (getParentFragment() == null || getParentFragment().getUserVisibleHint())){
                // Sets both the bean and the favoritesId field to -1.
                qstMiddleListBean.setFavoritesId(-1);
                favoritesId = -1;
                Log.e("TAG", "取消成功：updateData："+qstMiddleListBean.getFavoritesId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(PushEvent message) {
        // Only "isPause" events change isPush, which turns the option click handler on or off.
        if(TextUtils.equals(message.message,"isPause")){
            isPush = message.ispush;
        }
    }

}
