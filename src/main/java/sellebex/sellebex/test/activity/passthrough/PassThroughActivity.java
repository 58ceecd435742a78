/*
 * Runs a timed, level-by-level quiz screen. initData asks the presenter for the paper, parseData
 * stores the levels and shows the start dialog once, and a Handler drives a ready countdown
 * followed by a per-level answer timer. initViewPager builds one non-swipeable question fragment
 * per question of the current level. Fragments report answers through setUserAnswer, and
 * scrollToPager either advances a page or opens the success or completion dialog. Each result
 * dialog builds the full submission with mapSub and hands it to the presenter. The reply reaches
 * submitExitPager, which finishes, moves to the next level, restarts or resumes according to the
 * dialog type string.
 */
package sellebex.sellebex.test.activity.passthrough;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sellebex.sellebex.R;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.test.Interface.AnswerInterface;
import sellebex.sellebex.test.adapter.AnswerPagerAdapter;
import sellebex.sellebex.test.entity.PassThroughEntity;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.fragment.paper.singlechoose.SingleChooseFragment;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.LogUtil;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives a timed, level-by-level quiz: a 3-second ready countdown, then a per-level answer timer.
 * Every result dialog stops the timer, and the "nextGuan", "chongLai" and "fangQi" responses start
 * it again.
 */
public class PassThroughActivity extends MVPBaseActivity<PassThroughContract.View, PassThroughPresenter> implements PassThroughContract.View, ViewPager.OnPageChangeListener, AnswerInterface {
    private static final int READY_COUNTDOWN = 0; //准备倒计时
    private static final int COUNTDOWN = 1; //开始倒计时
    /**
     * Fragments for the questions of the current level only; initViewPager rebuilds it, and
     * qstPosition indexes it for collection requests.
     */
    private List<MVPBaseFragment> pagerList;
    private int readyCount = 3;    //准备倒计时三秒
    /**
     * Index into passThroughMiddleList; it must stay below the list's size, since initViewPager,
     * scrollToPager and the "chongLai" branch call get(level).
     */
    private int level = 0; //关卡数，从0开始
    private boolean isShowStart = false;    //是否显示开始页面
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.tv_pt_number)
    TextView tvPtNumber;
    @BindView(R.id.vp_content)
    CustomViewPager vpContent;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_holder_name)
    TextView tvHolderName;
    @BindView(R.id.tv_cost_time)
    TextView tvCostTime;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    private PassThroughEntity.EntityBean entity;
    private PassThroughEntity.EntityBean.ChampionUserBean championUser;
    private List<PassThroughEntity.EntityBean.PassThroughMiddleListBean> passThroughMiddleList;
    /**
     * Image in the start dialog that the READY_COUNTDOWN step swaps; popStartDialog sets it before
     * the first ready message is sent.
     */
    private ImageView iv_ready_countdown;
    /**
     * Most recently built dialog; popDialog and popCompleteDialog overwrite it, and the handler,
     * submitExitPager and onDestroy dismiss whichever one it holds.
     */
    private Dialog dialog;
    /**
     * Remaining time of the current level in milliseconds, reloaded by initViewPager from the
     * level's reply time in minutes.
     */
    private int totalTime = 0;
    /**
     * Milliseconds used so far, summed over all levels; only the "chongLai" response resets it,
     * and mapSub sends it in seconds.
     */
    private int spendTime = 0;
    /**
     * Cleared at the start of each submission, so it holds only the answers of that submission.
     */
    private volatile Map<String, String> subMap = new HashMap<>();
    private String subType = "2"; //考试
    private int subjectId = 0;
    private int epId = 0;
    private int recordId = 0;
    private int id = 0;
    private boolean isCollect; //是否收藏
    private PassThroughEntity.EntityBean.ExamPaperBean examPaper;
    private String examName;
    private ProgressDialog progressDialog;
    /**
     * Next record index used by mapSub; it keeps counting across calls and is set back to 0 when a
     * submission response arrives.
     */
    private int position = 0;
    private boolean isDialogShow = false;
    /**
     * 处理准备倒计时和答题倒计时的 {@link Handler}
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Each message schedules the next one a second later, so the chain runs until a dialog or
        // onDestroy removes all pending messages. With readyCount at 3, the ticks give 2 and 1,
        // each showing the matching countdown drawable, and then 0. That last tick schedules the
        // first COUNTDOWN tick and closes the start dialog, so the answer timer first ticks about
        // four seconds after popStartDialog.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case READY_COUNTDOWN:
                    readyCount--;
                    if (readyCount <= 0) {
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        dialog.dismiss();
                    } else {
                        iv_ready_countdown.setImageResource(getResources().getIdentifier("countdown_" + readyCount, "drawable", getPackageName()));
                        handler.sendEmptyMessageDelayed(READY_COUNTDOWN, 1000);
                    }
                    break;
                case COUNTDOWN:
                    // The check comes before the decrement, so with totalTime at 2000 the display
                    // shows 1000, then 0, and the defeat dialog opens on the third tick, one
                    // second after the clock reads zero.
                    if (totalTime > 0) {
                        totalTime -= 1000;
                        spendTime += 1000;
                        tvTiming.setText(Utils.getTimeShort(totalTime));
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //弹出关卡失败的dialog
                        popDefeatDialog();
                    }
                    break;
            }
        }
    };
    /**
     * Index of the question shown in the pager; onPageSelected keeps it in step, and initViewPager
     * resets it to 0 when a level is built.
     */
    private int qstPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_through;
    }


    @Override
    protected void initData() {
        mPresenter.first();
        //创建容器
        pagerList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        // Views are bound before the data request, whose parseData callback writes to them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        examName = intent.getStringExtra("examName");
        // The intent's "id" names the paper to load; the "chongLai" response reuses it to load the
        // paper again.
        mPresenter.getNetData(id);
    }

    @Override
    public void parseData(PassThroughEntity passThroughEntity) {
        // On failure the server message is shown and the screen closes. On success the level list,
        // subject id and paper id are kept for initViewPager and mapSub.
        if (passThroughEntity.isSuccess()) {
            entity = passThroughEntity.getEntity();
            passThroughMiddleList = passThroughEntity.getEntity().getPassThroughMiddleList();
            subjectId = passThroughEntity.getEntity().getExamPaper().getSubjectId();
            epId = passThroughEntity.getEntity().getExamPaper().getId();
            championUser = entity.getChampionUser();
            // isShowStart limits the start dialog and its ready countdown to the first load; a
            // reload after "chongLai" only rebuilds the pager.
            if (!isShowStart) {
                //显示开始页面
                popStartDialog();
                isShowStart = true;
            }
            if (passThroughMiddleList != null) {
                //初始化ViewPager
                initViewPager();
            }
        } else {
            Toast.makeText(this, passThroughEntity.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void submitExitPager(String result, String dialogType) {
        // mapSub counts record indices from this field, so the next submission starts again at
        // record[0].
        position = 0; //退出重置
        LogUtil.e("提交试卷网络 response" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Utils.exitProgressDialog(progressDialog);
                // The three closing types end the screen. The others close the result dialog and
                // restart the answer timer, which every result dialog had stopped.
                if (dialogType.equals("shiBai") || dialogType.equals("tongGuan") || dialogType.equals("finish")) {
                    finish();
                } else if (dialogType.equals("nextGuan")) {
                    //下一关
                    dialog.dismiss();
                    // initViewPager reloads totalTime for the new level, so the timer message
                    // scheduled here counts down that level's time.
                    level++;
                    Log.i("TAG", "这个是闯关成功到下一关：" + level);
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    initViewPager();
                } else if (dialogType.equals("chongLai")) {
                    //重新来
                    dialog.dismiss();
                    level = 0;
                    spendTime = 0;
                    // The first level's time, so the clock has it while the data is loaded again.
                    totalTime = passThroughMiddleList.get(level).getReplyTime() * 60 * 1000;
                    // The reload reaches parseData, which calls initViewPager for level 0 again
                    // but skips the start dialog.
                    mPresenter.getNetData(id);
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                } else if (dialogType.equals("fangQi")) {
                    dialog.dismiss();
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                }
            } else {
                // On a failed submission only the message is shown; the result dialog stays open
                // and the timer stays stopped, so its button can be pressed again.
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON, or that lacks the success or message keys, is only
            // logged.
            Log.e("TAG", "提交试卷返回参数解析：" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * 开始闯关前弹出的Dialog
     */
    private void popStartDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_start, null);
        iv_ready_countdown = view.findViewById(R.id.iv_countdown);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_champion_name = view.findViewById(R.id.tv_champion_name);
        TextView tv_cost_time = view.findViewById(R.id.tv_cost_time);
        TextView tv_user_count = view.findViewById(R.id.tv_user_count);
        tv_title.setText(entity.getExamPaper().getName());
        // Champion name and record time fill both the dialog and the screen header; without a
        // champion, every one of these fields shows "无".
        if (championUser != null) {
            tv_champion_name.setText(championUser.getDisplayName());
            tvHolderName.setText(championUser.getDisplayName());
            tv_cost_time.setText(Utils.getTimeShort(entity.getQueryPaperRecord().getTestTime()));
            tvCostTime.setText(Utils.getTimeShort(entity.getQueryPaperRecord().getTestTime()));
        } else {
            tv_champion_name.setText("无");
            tvHolderName.setText("无");
            tv_cost_time.setText("无");
            tvCostTime.setText("无");
        }
        // The participant count is the size of the user list, or 0 when the list is null or empty.
        if (entity.getUserList() != null && entity.getUserList().size() > 0) {
            tv_user_count.setText(entity.getUserList().size() + "");
            tvUserCount.setText(entity.getUserList().size() + "");
        } else {
            tv_user_count.setText("0");
            tvUserCount.setText("0");
        }
        popDialog(view);
        // The first READY_COUNTDOWN tick arrives a second after the dialog shows, while the dialog
        // still displays its initial image.
        handler.sendEmptyMessageDelayed(READY_COUNTDOWN, 1000);
    }

    private void initViewPager() {
        // Clearing before refilling keeps only the current level's fragments. The level must have
        // at least one question, since the first question sets the collection label.
        pagerList.clear();
        PassThroughEntity.EntityBean.PassThroughMiddleListBean passThroughMiddleListBean = passThroughMiddleList.get(level);
        List<QuestionBean> queryQuestionList = passThroughMiddleListBean.getQueryQuestionList();
        // 本关答题时间，毫秒
        totalTime = passThroughMiddleListBean.getReplyTime() * 60 * 1000;
        // A reply time of 2 minutes gives 2 × 60 × 1000 = 120000 ms, shown at once before the
        // first tick.
        tvTiming.setText(Utils.getTimeShort(totalTime));
        Log.e("TAG", "。。。我会走几遍。。=" + level);
        tvPtNumber.setText("第" + (level + 1) + "关");
        tvQuestionCount.setText("/" + queryQuestionList.size());
        tvCurrentNum.setText("1");
        qstPosition = 0;
        if (queryQuestionList.get(0).getFavoritesId() > 0) {
            isCollect = true;
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            tvCollection.setText("收藏试题");
        }
        for (int i = 0; i < queryQuestionList.size(); i++) {
            SingleChooseFragment fragment = new SingleChooseFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i); //在所有试题中的位置
            bundle.putInt("questionnumber", i); //每题的顺序号
            // setUserAnswer treats its questionsort argument as the index into
            // passThroughMiddleList, so this value must be the level.
            bundle.putInt("questionsort", level);
            bundle.putBoolean("isAllowShowParse", false); //不显示解析
            bundle.putString("testtype", "闯关");
            bundle.putInt("zhquestionnumber", -1);
            QuestionBean questionBean = queryQuestionList.get(i);
            // Sort is 1-based for display, and qstId copies the id so mapSub can send it as
            // qstIdsLite.
            questionBean.setSort(i + 1);
            questionBean.setQstId(questionBean.getId());
            bundle.putSerializable("QstMiddleListBean", questionBean);
            fragment.setArguments(bundle);
            pagerList.add(fragment);
        }
        AnswerPagerAdapter adapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
        // Swiping is disabled, so pages change only through scrollToPager.
        vpContent.setCanScroll(false); //false-禁止滑动
        vpContent.setAdapter(adapter);
        vpContent.addOnPageChangeListener(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_exit, R.id.tv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_exit:
                popExitDialog();
                break;
            case R.id.tv_collection:
                // The flag flips before the request, and showCollectionText sets it again from the
                // result.
                if (isCollect) {
                    isCollect = false;
                    //请求接口，取消收藏
                    mPresenter.sendNoCollection(pagerList.get(qstPosition).qstId);
                } else {
                    isCollect = true;
                    //请求接口，收藏
                    mPresenter.sendCollention(pagerList.get(qstPosition).qstId);
                }
                break;
        }
    }

    /**
     * 退出PT考试弹出的Dialog
     */
    public void popExitDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_exit, null);
        Button btnContinue = view.findViewById(R.id.btn_pt_continue);
        TextView tv_pt_exit = view.findViewById(R.id.tv_pt_exit);
        popDialog(view);
        // Stops both countdowns while the exit dialog is open. The "fangQi" response restarts the
        // timer.
        handler.removeCallbacksAndMessages(null);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons submit every answer gathered so far with optype 0. "fangQi" makes
                // submitExitPager resume the timer, and "finish" closes the screen.
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "fangQi");
            }
        });
        tv_pt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "finish");
            }
        });
    }

    /**
     * 完成一关弹出的Dialog
     */
    public void popSuccessDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_success, null);
        TextView tv_comments = view.findViewById(R.id.tv_comments);
        Button btnNext = view.findViewById(R.id.btn_next_pt);
        popDialog(view);
        // Stops the timer for the level just finished; the "nextGuan" response restarts it for the
        // next level.
        handler.removeCallbacksAndMessages(null);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "nextGuan");
            }
        });
    }

    /**
     * 完成全部关卡后弹出的Dialog
     */
    public void popCompleteDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_complete, null);
        Button btnComplete = view.findViewById(R.id.btn_pt_complete);
        TextView tv_spend_time = view.findViewById(R.id.tv_spend_time);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_spend_time.setText("用时：" + Utils.getTimeShort(spendTime));
        // Built like popDialog, but centred on screen and shown without the isFinishing check.
        dialog = new Dialog(this, R.style.LocatonDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击空白区域，dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        //点击返回键，dialog不消失
        dialog.setCancelable(false);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;
        attr.alpha = 1.0f;
        dialog.getWindow().setAttributes(attr);
        dialog.setContentView(view);
        dialog.show();
        handler.removeCallbacksAndMessages(null);
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapSub(0);
                // The "tongGuan" response finishes the screen; the spendTime shown above covers
                // every level since the last restart.
                mPresenter.submitExam(subMap, 0, "tongGuan");
            }
        });
    }

    /**
     * 关卡失败弹出的Dialog
     */
    public void popDefeatDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_defeat, null);
        Button btnAgain = view.findViewById(R.id.btn_do_again);
        TextView tvExit = view.findViewById(R.id.tv_exit);
        popDialog(view);
        handler.removeCallbacksAndMessages(null);
        // "chongLai" restarts from the first level, and "shiBai" closes the screen. On a timeout
        // the handler has already dismissed the previous dialog before this one is built.
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "chongLai");
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapSub(0);
                mPresenter.submitExam(subMap, 0, "shiBai");
            }
        });
    }

    private void popDialog(View view) {
        // Replaces the dialog field, so only the newest dialog can be dismissed through it. Touch
        // outside and Back cannot close it, so the user moves on only through its buttons.
        dialog = new Dialog(this, R.style.LocatonDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击空白区域，dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        //点击返回键，dialog不消失
        dialog.setCancelable(false);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        attr.alpha = 1.0f;
        dialog.getWindow().setAttributes(attr);
        dialog.setContentView(view);
        // Showing is skipped while the activity is finishing, since its window could no longer
        // host the dialog.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void scrollToPager(int position) {
        // position is the page asked for; one past the last question ends the level. With three
        // levels of five questions, scrollToPager(5) opens the success dialog at level 0 and the
        // completion dialog at level 2.
        if (position < passThroughMiddleList.get(level).getQueryQuestionList().size()) {
            vpContent.setCurrentItem(position);
        } else {
            if (level < passThroughMiddleList.size() - 1) {
                //完成一关要进入下一关，弹出dialog
                popSuccessDialog();
            } else {
                //弹出全部闯关完成的dialog
                popCompleteDialog();
            }
        }
    }

    @Override
    public void showCollectionText(boolean collected) {
        // Posts a collection event on the default EventBus so subscribers can refresh, after
        // updating the label and flag from the request result.
        if (collected) {
            tvCollection.setText("已收藏");
            isCollect = true;
            //发送eventbus消息，通知刷新
            EventBus.getDefault().post(new MessageEvent("addCollection", ""));
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            tvCollection.setText("收藏试题");
            isCollect = false;
            //发送eventbus消息，通知刷新
            EventBus.getDefault().post(new MessageEvent("cancelCollection", ""));
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it opens the exit dialog, which also stops the
        // timer.
        popExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns, and closes any open dialog so its window does not outlive the
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // qstPosition picks which fragment's qstId the collection button sends, and the label
        // follows that fragment's favoritesId.
        qstPosition = position;
        tvCurrentNum.setText(position + 1 + "");
        if (pagerList.get(position).favoritesId > 0) {
            isCollect = true;
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            tvCollection.setText("收藏试题");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 拼接提交试卷的参数
     *
     * @param type 提交参数optype
     */
    @Override
    public void mapSub(int type) {
        // Without loaded levels nothing is built, and subMap keeps whatever the previous call put
        // in it.
        if (passThroughMiddleList == null) {
            Log.e("TAG", "PassThroughActivity==passThroughMiddleList是空==mapSub()方法");
            return;
        }
        // Fixed fields come first, then one group of record keys per question of every level, not
        // only the current one.
        subMap.clear();
        subMap.put("optype", String.valueOf(type));
        subMap.put("userId", String.valueOf(Constants.ID));
        subMap.put("paperRecord.type", String.valueOf(1));
        subMap.put("paperRecord.subjectId", String.valueOf(subjectId));
        subMap.put("paperRecord.testTime", String.valueOf(spendTime / 1000)); //传用时秒
        subMap.put("paperRecord.epId", String.valueOf(epId));
        subMap.put("paperRecord.paperName", String.valueOf(examName));
        subMap.put("id", String.valueOf(recordId));
        // Indices continue from the position field. With it at 0 and two levels of 3 and 2
        // questions, the keys run from record[0] to record[4] and position ends at 5.
        for (int i = 0; i < passThroughMiddleList.size(); i++) { //大题
            PassThroughEntity.EntityBean.PassThroughMiddleListBean bean = passThroughMiddleList.get(i);
            List<QuestionBean> queryQuestionList = bean.getQueryQuestionList();
            for (int j = 0; j < queryQuestionList.size(); j++) { //小题
                QuestionBean questionBean = queryQuestionList.get(j);
                subMap.put("record[" + position + "].paperMiddle", String.valueOf(bean.getId()));   //大题Id
                subMap.put("record[" + position + "].pointId", String.valueOf(questionBean.getPointId()));
                subMap.put("record[" + position + "].answerLite", String.valueOf(questionBean.getIsAsr()));
                subMap.put("record[" + position + "].qstIdsLite", String.valueOf(questionBean.getQstId()));
                // An empty answer writes no userAnswer key for that index.
                if (!TextUtils.isEmpty(questionBean.getUserAnswer())) {
                    subMap.put("record[" + position + "].userAnswer", String.valueOf(questionBean.getUserAnswer()));
                }
                subMap.put("record[" + position + "].qstType", String.valueOf(questionBean.getQstType()));
                subMap.put("record[" + position + "].score", String.valueOf(questionBean.getScore()));
                position++;
                LogUtil.e("测试数据 -> position: " + position + ", answer: " + bean.getId());
            }
        }
        LogUtil.e("测试数据 闯关 -> " + subMap);
    }
    /**
     * 设置用户的答案
     *
     * @param questionsort 父题顺序号 从0开始
     * @param position     小题在本关中的位置
     * @param answer       用户答案
     */
    @Override
    public void setUserAnswer(int questionsort, int position, String answer) {
        Log.e("TAG", "闯关===获取提交答案questionsort=" + questionsort + "=position=" + position + "=answer=" + answer);
        // questionsort picks the level and position picks the question within it; the answer is
        // stored on the QuestionBean, where the next mapSub reads it.
        PassThroughEntity.EntityBean.PassThroughMiddleListBean child = passThroughMiddleList.get(questionsort);
        List<QuestionBean> queryQuestionList = child.getQueryQuestionList();
        QuestionBean questionBean = queryQuestionList.get(position);
        questionBean.setUserAnswer(answer);
    }

    /**
     * These callbacks have empty bodies here, so fill-in and nested answers are not recorded on
     * this screen.
     */
    @Override
    public void setUserFillList(int fatherposition, int position, int childpos, String result) {

    }

    @Override
    public void setUserAnswer(int fatherposition, int position, int childpos, String answer) {
    }

    @Override
    public void setUserFillList(int fatherposition, int position, int childpos, int fillistpos, String result) {

    }
}
