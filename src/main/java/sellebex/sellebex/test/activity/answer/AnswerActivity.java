/*
 * Runs a timed exam paper: it asks the presenter for the paper and builds a ViewPager of
 * section-header, question and answer-sheet pages from the reply. The user's answers are written
 * into paperMiddleList in place through the AnswerInterface setters. A Handler ticks once a
 * second, counting elapsed seconds in testTime and remaining milliseconds in totalTime; the pause
 * button, the start_to_answer event, a failed load and onDestroy start or stop that tick.
 * onPageSelected records which section and question are showing, and the collect and submit
 * buttons act on that record. Presenter replies arrive through parseData, addCollection and
 * cancelCollection.
 */
package sellebex.sellebex.test.activity.answer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellebex.sellebex.Interface.TestFragmentDialog;
import sellebex.sellebex.R;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.test.Interface.AnswerInterface;
import sellebex.sellebex.test.adapter.AnswerPagerAdapter;
import sellebex.sellebex.test.entity.AnswerEntity;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.fragment.paper.comprehensive.ComprehensiveFragment;
import sellebex.sellebex.test.fragment.paper.endpager.EndPagerFragment;
import sellebex.sellebex.test.fragment.paper.papertype.PaperTypeFragment;
import sellebex.sellebex.test.fragment.paper.singlechoose.SingleChooseFragment;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.EventBus.PushEvent;
import sellebex.sellebex.utils.LogUtil;
import sellebex.sellebex.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerActivity extends MVPBaseActivity<AnswerContract.View, AnswerPresenter> implements AnswerContract.View, ViewPager.OnPageChangeListener, TestFragmentDialog.CountdownDilalog, AnswerInterface {

    @BindView(R.id.vp_content)
    ViewPager vpContent; //题的Fragment
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_another_do)
    TextView tvAnotherDo;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_collection)
    TextView tvCollection; //收藏按钮
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount; //多少道题
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum; //当前是第几道题
    @BindView(R.id.tv_timing)
    TextView tvTiming; //计数
    @BindView(R.id.tv_pause_start)
    TextView tvPauseStart;
    @BindView(R.id.tv_sheet_submit)
    TextView tvSheetSubmit; //答题卡按钮
    /**
     * Whether the question on screen is collected; set from the page's favoritesId when a page is
     * selected, and flipped by the collection replies.
     */
    private boolean isCollect;

    private int currentTime;

    /**
     * Pages in ViewPager order, built by initViewPager; the answer-sheet page is always added
     * last, so its index is pagerList.size() - 1.
     */
    private List<MVPBaseFragment> pagerList;
    private AnswerEntity.EntityBean entity;
    private int subjectId = 0; //科目ID
    private int epId = 0; //paperId
    private int id = 0; //答题id
    private ProgressDialog progressDialog;
    private int paperId;
    /**
     * Sections of the paper from the server reply; the answer setters write into its question
     * beans in place.
     */
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;
    private boolean isAllowShowParse; //是否允许解析
    private EndPagerFragment endPagerFragment;
    /**
     * Elapsed seconds, one added per handler tick; sent with every submission.
     */
    private int testTime = 0; //用时
    private volatile Map<String, String> subMap = new HashMap<String, String>();
    public static final int COUNTDOWN = 1;
    /**
     * Remaining time in milliseconds, set from the paper's reply time and lowered by 1000 on each
     * tick.
     */
    private int totalTime = 0;
    private int qstPosition = -1; //当前页的位置
    /**
     * -1 means no page is remembered, so both the back icon and the system back finish the
     * activity.
     */
    private int lastPageNumber = -1; //点答题卡回答按钮返回上一页
    private int questionnumber = -1; //大题中第几道题
    private int questionsort = -1; //第几道大题
    private Dialog dialog;
    private boolean isGuide;
    /**
     * True while the countdown ticks; the pause button sets it false after stopping the handler
     * and true after restarting it.
     */
    public boolean isPause = true; //是否暂停

    /**
     * The countdown starts as soon as the request is sent, so elapsed time includes loading;
     * paperId falls back to 0 when the intent carries none.
     */
    @Override
    protected void initData() {
        mPresenter.first();
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);
        paperId = getIntent().getIntExtra("paperId", 0);
        mPresenter.getNetData(this,paperId + "");
        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000); //开启计数
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    /**
     * 单选
     *
     * @param questionsort
     * @param position
     * @param answer
     */
    @Override
    public void setUserAnswer(int questionsort, int position, String answer) {
        // Writes onto the bean held in paperMiddleList, replacing any earlier answer for that
        // question.
        paperMiddleList.get(questionsort).getQstMiddleList().get(position).setUserAnswer(answer);
    }

    /**
     * 综合题
     *
     * @param questionsort
     * @param position
     * @param answer
     */
    @Override
    public void setUserAnswer(int questionsort, int position, int queryPosition, String answer) {
        // Same path one level deeper: the sub-question at queryPosition inside the comprehensive
        // question.
        paperMiddleList.get(questionsort).getQstMiddleList().get(position).getQueryQuestionList().get(queryPosition).setUserAnswer(answer);
    }

    /**
     * 填空
     *
     * @param questionsort
     * @param position
     * @param ansPosition
     * @param answer
     */
    @Override
    public void setUserFillList(int questionsort, int position, int ansPosition, String answer) {
        LogUtil.e("questionsort==" + questionsort + "  position==" + position + "  ansPosition=" + ansPosition + "  answer==" + answer);
        List<String> userFillList = paperMiddleList.get(questionsort).getQstMiddleList().get(position).getUserFillList();
        // Pads the list with empty strings until index ansPosition exists, then stores the answer
        // there. Example: size 1 and ansPosition 2 gives 1 <= 3, adds "" at 1 and 2 (size 3), then
        // sets index 2; size 5 and ansPosition 2 goes straight to the set.
        if (userFillList.size() <= ansPosition + 1) {
            //当集合的大小小于或者等于点击的位置的时候，自动添加值
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }
        paperMiddleList.get(questionsort).getQstMiddleList().get(position).setUserFillList(userFillList);
    }

    /**
     * 综合题的填空
     *
     * @param questionsort
     * @param queryPosition
     * @param ansPosition
     * @param answer
     */
    @Override
    public void setUserFillList(int questionsort, int position, int queryPosition, int ansPosition, String answer) {
        List<String> userFillList = paperMiddleList.get(questionsort).getQstMiddleList().get(position).getQueryQuestionList().get(queryPosition).getUserFillList();
        // Same padding rule as the plain fill-in setter, applied to the sub-question's list of
        // blanks.
        if (userFillList.size() <= ansPosition + 1) {
            //当集合的大小小于或者等于点击的位置的时候，自动添加值
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }
        paperMiddleList.get(questionsort).getQstMiddleList().get(position).getQueryQuestionList().get(queryPosition).setUserFillList(userFillList);
    }

    /**
     * 试卷数据解析(里面有卷子的样式)
     *
     * @param entity
     */
    @Override
    public void parseData(AnswerEntity entity) {
        // A null entity or an empty section list returns early, so no pages are built.
        if (entity.isSuccess()) {   //返回试卷成功
            this.entity = entity.getEntity();
            if (this.entity == null) return;
            if (this.entity.getPaperMiddleList() == null || this.entity.getPaperMiddleList().size() < 1) {
                Utils.setToast("该试卷没有题型");
                return;
            } else {
                paperMiddleList = this.entity.getPaperMiddleList();
                if (paperMiddleList != null && paperMiddleList.size() > 0) {
                    mPresenter.dataPaperMiddleList(paperMiddleList); //解析试卷数据
                    subjectId = this.entity.getExamPaper().getSubjectId();
                    epId = this.entity.getExamPaper().getId();
                    // id stays 0 when the reply has no paper record; it goes to submitExamPaper
                    // together with subjectId and epId.
                    if (this.entity.getPaperRecord() != null) {
                        id = this.entity.getPaperRecord().getId();
                    }
                }
                tvQuestionCount.setText("/" + this.entity.getExamPaper().getQstCount());
                // Example: a reply time of 90 minutes gives 90 × 60 × 1000 = 5,400,000 ms.
                totalTime = this.entity.getExamPaper().getReplyTime() * 60 * 1000; //转化为毫秒
                // The paper-type flags are compared with the literal allow; any other value hides
                // the button but keeps its space (INVISIBLE).
                if (this.entity.getPaperType().getPause().equals("allow")) { //暂停按钮是否显示
                    tvPauseStart.setVisibility(View.VISIBLE);
                } else {
                    tvPauseStart.setVisibility(View.INVISIBLE);
                }
                if (this.entity.getPaperType().getNextTime().equals("allow")) { //再来一遍按钮
                    tvAnotherDo.setVisibility(View.VISIBLE);
                } else {
                    tvAnotherDo.setVisibility(View.INVISIBLE);
                }
                // For an answerPublish value other than end, ingEnd or notAllow, isAllowShowParse
                // keeps its earlier value (false at start). It is copied into each question page's
                // arguments, so it must be set before initViewPager runs.
                if (this.entity.getPaperType().getAnswerPublish().equals("end")) { //查看解析
                    //交完卷立即公布
                    isAllowShowParse = false;//交卷立即公布，提交试卷之前不能看解析，所以这里不能设置true
                } else if (this.entity.getPaperType().getAnswerPublish().equals("ingEnd")) {
                    //答题中出现
                    isAllowShowParse = true; //答题中出现，不交卷就能看解析
                } else if (this.entity.getPaperType().getAnswerPublish().equals("notAllow")) {
                    //不允许查看解析
                    isAllowShowParse = false;
                }
                initViewPager();  //初始化内容fragment
            }
        }else{
            Utils.setToast(entity.getMessage());
            // Clears every pending tick so the self-reposting countdown stops before the screen
            // closes.
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    /**
     * Returns the live list, which is null until parseData has accepted a paper.
     */
    public List<AnswerEntity.EntityBean.PaperMiddleListBean> getPaperMiddleList() {
        return paperMiddleList;
    }

    /**
     * Only closes the loading dialog; the screen keeps whatever pages it already has.
     */
    @Override
    public void onError(String message) {
        Utils.exitProgressDialog(progressDialog); //取消加载框
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * 取消收藏 返回
     *
     * @param result
     */
    @Override
    public void cancelCollection(String result) {
        // The reply is JSON with a boolean success and a string message; a missing key throws
        // JSONException before any state changes, and the exception is only logged.
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("收藏试题");
                isCollect = false;
                EventBus.getDefault().post(new MessageEvent("cancelCollection", ""));
                // questionsort and questionnumber come from the last onPageSelected, so the mark
                // lands on the question shown then; -1 is a value that fails the > 0 collected
                // test.
                paperMiddleList.get(questionsort).getQstMiddleList().get(questionnumber).setFavoritesId(-1);
                Utils.setToast("取消收藏成功");
            }
            Log.e("TAG", "cancelCollection: 取消收藏" + message);

        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=" + "CancelCollection=" + e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * 收藏 返回
     *
     * @param result
     */
    @Override
    public void addCollection(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("已收藏");
                isCollect = true;
                EventBus.getDefault().post(new MessageEvent("addCollection", ""));
                // 1 passes the > 0 test that onPageSelected uses for collected.
                paperMiddleList.get(questionsort).getQstMiddleList().get(questionnumber).setFavoritesId(1);
                Utils.setToast("收藏成功");
            }
            Log.e("TAG", "cancelCollection: 收藏" + message);

        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=" + "CancelCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, where the handler also posts. Removing first keeps a single tick
     * chain; two chains would add two seconds every second.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.message, "start_to_answer")) {
            handler.removeMessages(COUNTDOWN); //只留一条计时
            handler.sendEmptyMessageDelayed(COUNTDOWN, 1000); //开启计数
        }
    }

    /**
     * Example: section A with two questions, then a 综合题 section with one question of three
     * sub-questions, gives pages A header(-1), 1, 2, header(-1), 3, 4, 5, answer sheet(-2), eight
     * pages in all. position is the running question number shown in tvCurrentNum.
     */
    private void initViewPager() {
        pagerList = new ArrayList<>();
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            int position = 0;
            for (int ii = 0; ii < paperMiddleList.size(); ii++) {
                String name = paperMiddleList.get(ii).getName();
                List<QuestionBean> qstMiddleList = paperMiddleList.get(ii).getQstMiddleList();
                Log.i("TAG", "qstMiddleList=" + name);
                PaperTypeFragment paperTypeFragment = new PaperTypeFragment();
                Bundle bundle1 = new Bundle();
                // Header pages get position -1 and no questionsort or questionnumber, so
                // scrollToViewPager's -1 defaults never match them.
                bundle1.putInt("position", -1);
                bundle1.putSerializable("PaperMiddleListBean", paperMiddleList.get(ii));
                bundle1.putString("papername", entity.getExamPaper().getName());
                paperTypeFragment.setArguments(bundle1);
                pagerList.add(paperTypeFragment);
                for (int i = 0; i < qstMiddleList.size(); i++) {
                    //判断综合
                    if (name.equals("综合题")) {
                        List<QuestionBean> queryQuestionList = qstMiddleList.get(i).getQueryQuestionList();
                        for (int y = 0; y < queryQuestionList.size(); y++) {
                            String qstContentApp = queryQuestionList.get(y).getQstContentApp();
                            // Content that is null, empty or the text null gets no page and uses
                            // up no question number.
                            if (qstContentApp == null || "".equals(qstContentApp) || "null".equals(qstContentApp)) {
                                continue;
                            }
                            position++;
                            ComprehensiveFragment comprehensiveFragment = new ComprehensiveFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putInt("questionnumber", i);
                            bundle.putInt("questionsort", ii);
                            bundle.putInt("zhquestionnumber", y);
                            bundle.putBoolean("isAllowShowParse", isAllowShowParse);
                            bundle.putSerializable("QstMiddleListBean", qstMiddleList.get(i));
                            comprehensiveFragment.setArguments(bundle);
                            pagerList.add(comprehensiveFragment);
                        }

                    } else {
                        //任意题型
                        String qstContentApp = qstMiddleList.get(i).getQstContentApp();
                        if (qstContentApp == null || "".equals(qstContentApp) || "null".equals(qstContentApp))
                            continue;
                        position++;
                        SingleChooseFragment singleChooseFragments = new SingleChooseFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("questionnumber", i);
                        bundle.putInt("questionsort", ii);
                        bundle.putBoolean("isAllowShowParse", isAllowShowParse);
                        bundle.putInt("zhquestionnumber", -1);
                        bundle.putString("testtype", "其他");
                        // Only non-comprehensive questions get their page number stored as sort on
                        // the bean.
                        qstMiddleList.get(i).setSort(position);
                        bundle.putSerializable("QstMiddleListBean", qstMiddleList.get(i));
                        singleChooseFragments.setArguments(bundle);
                        pagerList.add(singleChooseFragments);
                    }
                }
            }
            endPagerFragment = new EndPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", -2);//EndPagerFragment是-2
            bundle.putSerializable("answerentity", entity);
            endPagerFragment.setArguments(bundle);
            // Added last so the sheet sits at pagerList.size() - 1, which the submit button and
            // onPageSelected rely on.
            pagerList.add(endPagerFragment);
            LogUtil.i("pagerList.size()" + pagerList.size());
            AnswerPagerAdapter pagerAdapter = new AnswerPagerAdapter(
                    getSupportFragmentManager(), pagerList);
            vpContent.setAdapter(pagerAdapter);
        }
        // The listener is attached even when no pages were built.
        vpContent.addOnPageChangeListener(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_collection, R.id.tv_pause_start, R.id.tv_sheet_submit,
            R.id.tv_another_do})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                // lastPageNumber is set only when the sheet button jumped away from a page; going
                // back clears it, so the next back finishes.
                if (lastPageNumber >= 0) {
                    vpContent.setCurrentItem(lastPageNumber);
                    lastPageNumber = -1;
                } else {
                    finish();
                }
                break;
            case R.id.tv_another_do: //再来一遍
                // Passes 1 where a normal submit passes 0; the other values are the subject,
                // elapsed seconds, paper id and record id taken from parseData.
                mPresenter.submitExamPaper(this, 1, subjectId, testTime, epId, id);
                break;
            case R.id.tv_collection:
                //收藏按钮，取消收藏
                int qstId = pagerList.get(qstPosition).qstId;
                if (isCollect) {
                    mPresenter.cancelCollection(String.valueOf(qstId));
                } else {
                    mPresenter.addCollection(String.valueOf(qstId));
                }
                break;
            case R.id.tv_pause_start:{
                //暂停开始按钮
                if(!isPause){
                    // Resuming posts the first tick after 500 ms, while pausing clears every
                    // queued message, which ends the self-reposting chain.
                    handler.sendEmptyMessageDelayed(COUNTDOWN,500);
                    tvPauseStart.setText("暂停");
                    isPause=true;
                }else{
                    handler.removeCallbacksAndMessages(null);
                    tvPauseStart.setText("开始");
                    isPause=false;
                }
                // Posts the value after the flip, so listeners get true on resume and false on
                // pause.
                EventBus.getDefault().post(new PushEvent("isPause",isPause));
                break;
            }
            case R.id.tv_sheet_submit: {

                // On the answer sheet (the last page) this submits; from any other page it
                // remembers that page and opens the sheet.
                if (pagerList.size() - 1 == qstPosition) {
                    Log.i("TAG","。。。。=交卷。。。。。");
                    mPresenter.submitExamPaper(this, 0, subjectId, testTime, epId, id);
                } else {
                    //跳转到答题卡并且记录跳转之前的位置
                    lastPageNumber = qstPosition;
                    vpContent.setCurrentItem(pagerList.size() - 1);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: return to the remembered page first, otherwise close.
        if (lastPageNumber >= 0) {
            vpContent.setCurrentItem(lastPageNumber);
            lastPageNumber = -1;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing the handler keeps events and ticks from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the activity, the
     * main thread, so handleMessage can update tvTiming directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNTDOWN) {
                // Example: with 5,400,000 ms left, three ticks leave 5,397,000 ms and testTime 3,
                // passed to Utils.getTimeShort as 3000.
                totalTime = totalTime - 1000;
                currentTime = totalTime;
                testTime++;
                tvTiming.setText(Utils.getTimeShort(testTime * 1000));
                // Reposts itself. Only removing its messages stops the chain.
                handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
            }
        }
    };

    /**
     * 点答题卡按钮滚动到选中的题
     *
     * @param section 哪种题型
     * @param number  具体哪道题
     */
    public void scrollToViewPager(int section, int number) {
        // Finds the first page of question number (from 1) of the given section; a comprehensive
        // question has a page per sub-question and a question with no content has none.
        for (int n = 0; n < pagerList.size(); n++) {
            Bundle args = pagerList.get(n).getArguments();
            // number counts from 1 while questionnumber is stored from 0, hence number - 1; a
            // section or question with no page leaves the position unchanged.
            if (args.getInt("questionsort", -1) == section && args.getInt("questionnumber", -1) == number - 1) {
                vpContent.setCurrentItem(n);
                return;
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e("TAG", "onPageSelected: " + position);
        // Records the page's section and question for the collection replies; questionnumber is
        // taken as the fragment's value minus one.
        qstPosition = position;
        questionnumber = pagerList.get(position).questionnumber - 1;
        questionsort = pagerList.get(position).questionsort;
        // Header pages hide the counters and both buttons. The answer sheet hides the counters and
        // the collect button but keeps the submit button, whose text is set below.
        if (pagerList.get(position).position == -1) {//大标题
            tvCollection.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
            tvSheetSubmit.setVisibility(View.GONE);
        } else if (pagerList.get(position).position == -2) {//答题卡
            tvCollection.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
        } else {
            // Collect is hidden only when the paper type says notAllow.
            if (entity.getPaperType().getCollect().equals("notAllow")) {
                tvCollection.setVisibility(View.GONE);
            } else {
                tvCollection.setVisibility(View.VISIBLE);
            }
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            tvSheetSubmit.setVisibility(View.VISIBLE);
            tvCurrentNum.setText(pagerList.get(position).position + ""); //显示第几道试题
            // The fragment's favoritesId above 0 decides the collected label and the isCollect
            // flag that the collect button reads.
            if (pagerList.get(position).favoritesId > 0) {
                isCollect = true;
                tvCollection.setText("已收藏");
            } else {
                isCollect = false;
                tvCollection.setText("收藏试题");
            }
        }

        // The last page is the answer sheet, where the same button submits.
        if (position == pagerList.size() - 1) {
            tvSheetSubmit.setText("交卷");
        } else {
            tvSheetSubmit.setText("答题卡/交卷");
        }
    }

    /**
     * Closes the dialog if one is held, then submits the paper with 0, the same way the
     * answer-sheet submit does.
     */
    @Override
    public void CountodownEnd() {
        if (dialog != null) {
            dialog.dismiss();
        }
        mPresenter.submitExamPaper(this, 0, subjectId, testTime,
                epId, id);
    }
}
