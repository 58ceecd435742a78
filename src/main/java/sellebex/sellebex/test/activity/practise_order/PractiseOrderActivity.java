/*
 * Runs an ordered practice session over one paper, keeping every question in a list sized to the
 * server's total count and filled ten at a time as pages arrive. parsePractiseData creates that
 * list of null slots and builds a ViewPager with one question page per slot plus a closing page,
 * while addQuestionBean fills later pages into their slots. onPageSelected requests the next or
 * previous page at page edges and updates the title bar. Answers passed to the AnswerInterface
 * setters are stored on the list entries and reported through submitRecord. qstPosition,
 * questionsort, lastPageNumber and isCollect are shared by the click handler, back handling and
 * the collection callbacks.
 */
package sellebex.sellebex.test.activity.practise_order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import sellebex.sellebex.Interface.TestFragmentDialog;
import sellebex.sellebex.R;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.test.Interface.AnswerInterface;
import sellebex.sellebex.test.entity.PractiseEntity;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.extract.TestExtractClass;
import sellebex.sellebex.test.fragment.PractiseOrderFragment;
import sellebex.sellebex.test.fragment.paper.PracOrderEndFragment;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.AnswerGuideDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顺序练习答题界面，试题按每页10条分页加载
 */

public class PractiseOrderActivity extends MVPBaseActivity<PractiseOrderContract.View, PractiseOrderPresenter>
        implements PractiseOrderContract.View, ViewPager.OnPageChangeListener, AnswerInterface, TestFragmentDialog.TestCollection {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.tv_another_do)
    TextView tvAnotherDo;
    @BindView(R.id.tv_pause_start)
    TextView tvPauseStart;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.tv_collection)
    TextView tvCollection;

    @BindView(R.id.tv_sheet_submit)
    TextView tvSheetSubmit;

    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;

    /**
     * One slot per question on the paper, in paper order, with null for slots whose page has not
     * been loaded, so a question sits at (page - 1) * 10 + its index within the page;
     * refreshPractise sets the field to null so the next parsePractiseData rebuilds it.
     */
    private List<QuestionBean> queryQuestionList;
    /**
     * One PractiseOrderFragment per question slot followed by the closing PracOrderEndFragment, so
     * index size() - 1 is always the closing page.
     */
    private List<Fragment> pagerList;
    private ProgressDialog progressDialog;
    /**
     * Pager index from the latest onPageSelected; initViewPager resets it to 0.
     */
    private int qstPosition = 0; //滑动的位置
    /**
     * -1 means there is no page to return to; otherwise back or iv_back moves the pager here
     * instead of finishing, then clears it.
     */
    private int lastPageNumber = -1; //最后一道题的位置
    /**
     * Only updated when the selected slot is loaded, so on an empty slot it keeps the previous
     * question's index; the collection actions use it.
     */
    private int questionsort = 0; //试题序号
    /**
     * Kept until addQuestionBean fills the requested page, which then moves the pager here if the
     * presenter's from-card flag is set.
     */
    private int numberFromCard = 0; //答题卡跳转到的位置

    private boolean isCollect; //判断是否已收藏
    private TestExtractClass testExtractClass;

    private String id;
    /**
     * Paper id taken from each parsePractiseData response and passed to submitRecord and
     * refreshPractise, so it stays 0 until a page has been parsed.
     */
    private int epId = 0;


    @Override
    protected void initData() {
        // Hides the timer views, shows the guide dialog, shows the question counters, then
        // requests page 1 of the paper named by the intent extra "id".
        mPresenter.frist();
        progressDialog = new ProgressDialog(this);
        testExtractClass = new TestExtractClass();
        tvTiming.setVisibility(View.GONE);
        tvPauseStart.setVisibility(View.GONE);
        new AnswerGuideDialog(this).show();
        //标题样式修改
        tvCollection.setVisibility(View.VISIBLE);
        tvQuestionCount.setVisibility(View.VISIBLE);
        tvCurrentNum.setVisibility(View.VISIBLE);
        tvSheetSubmit.setVisibility(View.VISIBLE);

        id = getIntent().getStringExtra("id");
        tvSheetSubmit.setText("答题卡/退出");
        tvAnotherDo.setText("重新做题");
        // 请求解析数据paperId  currentPage
        mPresenter.getPractiseData(id, 1);
    }


    @OnClick({R.id.iv_back, R.id.tv_another_do, R.id.tv_collection, R.id.tv_sheet_submit})
    public void onViewClicked(View view) {
        // iv_back returns to a remembered page or finishes; the sheet button finishes on the
        // closing page and elsewhere remembers the page and jumps to the closing page;
        // tv_another_do resets the paper; tv_collection toggles the shown question's collection.
        switch (view.getId()) {
            case R.id.iv_back:
                if (lastPageNumber >= 0) { //当前页面
                    vpContent.setCurrentItem(lastPageNumber);
                    lastPageNumber = -1;
                } else {
                    finish();
                }
                break;

            case R.id.tv_sheet_submit:
                // On the closing page the button reads 退出, so a press finishes the activity.
                if (pagerList.size() - 1 == qstPosition) {
                    Log.i("TAG", "。。。。=交卷。。。。。");
                    finish();
                } else {
                    lastPageNumber = qstPosition; //当前页
                    // A null last slot means the page holding the last question has not been
                    // loaded. For example, 25 questions gives (25 - 1) / 10 + 1 = page 3, which
                    // holds slots 20–29, and 20 questions page 2.
                    if (queryQuestionList.get(queryQuestionList.size() - 1) == null) {
                        //请求最后一页数据
                        mPresenter.getPractiseData(id, (queryQuestionList.size() - 1) / 10 + 1);
                    }
                    vpContent.setCurrentItem(pagerList.size() - 1);
                }
                break;
            case R.id.tv_another_do:
                // When the server confirms, refreshPractise(String) empties and drops the list and
                // reloads page 1; on a failure the list stays.
                //重新做题
                mPresenter.refreshPractise(epId);
                break;


            case R.id.tv_collection: //收藏
                //试题id dialog  paperType  qstId
                Log.i("TAG", "qstPosition=" + qstPosition + "=pagerList=" + pagerList.size());
                // questionsort is set in onPageSelected to the current question's list index.
                int qstId = queryQuestionList.get(questionsort).getQstId();
                Log.e("TAG", "qstId==" + qstId);
                // Chooses cancel when the shown question is marked collected and add otherwise;
                // the question id is sent as a string.
                if (isCollect) {
                    //取消收藏
                    testExtractClass.cancelCollection(String.valueOf(qstId), PractiseOrderActivity.this, "PractiseOrderActivity");
                } else {
                    //添加收藏
                    testExtractClass.addCollection(String.valueOf(qstId), PractiseOrderActivity.this, "PractiseOrderActivity");
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    public QuestionBean getQuestionBean(int sort) {
        // Returns null when the list is not built or sort is past its end, and an unloaded slot
        // also yields null.
        if (queryQuestionList == null || sort >= queryQuestionList.size()) {
            return null;
        }
        return queryQuestionList.get(sort);
    }


    /**
     * 请求第一页之外的数据
     *
     * @param result
     */
    @Override
    public void addQuestionBean(String result) {
        // Only the page number in the response decides where its questions go; for example page 3
        // with 10 questions fills slots 20 to 29.
        PractiseEntity entity = new Gson().fromJson(result, PractiseEntity.class);
        PractiseEntity.EntityBean.PageBean pageBean = entity.getEntity().getPage();
        int currentPage = pageBean.getCurrentPage();  //请求的页码
        //试题列表
        List<QuestionBean> queryQuestionList = entity.getEntity().getQueryQuestionList();
        if (queryQuestionList != null && queryQuestionList.size() > 0) {
            int number = queryQuestionList.size();
            for (int i = 0; i < number; i++) {
                int slot = (currentPage - 1) * 10 + i;
                // Filled slots are kept, so a page fetched twice does not replace question objects
                // that already hold user answers.
                if (this.queryQuestionList.get(slot) == null) {
                    this.queryQuestionList.set(slot, queryQuestionList.get(i));
                }
            }
        }
        // When the load came from scrollToViewPager, move to the remembered slot now that it is
        // filled, then clear the flag so later page loads do not jump.
        if (mPresenter.isFromCard()) {
            vpContent.setCurrentItem(numberFromCard);
            mPresenter.setFromCard(false);
        }
        //关闭dialog
        exitProgressDialog();
    }

    @Override
    public void parsePractiseData(String result) {
        // Parses one page response, creates the slot list if needed, fills that page's slots and
        // rebuilds the pager on every call.
        PractiseEntity entity = new Gson().fromJson(result, PractiseEntity.class);
        epId = entity.getEntity().getExamPaper().getId();
        PractiseEntity.EntityBean.PageBean pageBean = entity.getEntity().getPage();
        int currentPage = pageBean.getCurrentPage();  //请求的页码
        int totalResultSize = pageBean.getTotalResultSize();  //总条数 用于初始化集合为自定义个数 后面使用索引设置数据就不用判断在第几条add还是set的问题

        // The list is created only when null, on first load or after refreshPractise; for example
        // totalResultSize 25 gives 25 null slots.
        if (queryQuestionList == null) {
            queryQuestionList = new ArrayList<>();
            for (int i = 0; i < totalResultSize; i++) {
                queryQuestionList.add(null);
            }
        }

        //试题列表
        List<QuestionBean> queryQuestionList = entity.getEntity().getQueryQuestionList();
        if (queryQuestionList != null && queryQuestionList.size() > 0) {
            int number = queryQuestionList.size();
            for (int i = 0; i < number; i++) {
                int slot = (currentPage - 1) * 10 + i;
                if (this.queryQuestionList.get(slot) == null) {
                    this.queryQuestionList.set(slot, queryQuestionList.get(i));
                }
            }
        }

        int size = this.queryQuestionList.size();
        //获取第一页的数据
        if (size > 0) {
            PracOrderEndFragment fragment = new PracOrderEndFragment();
            Bundle bundle = new Bundle();
            // The closing page receives the paper id under "paperId".
            bundle.putString("paperId", id);
            fragment.setArguments(bundle);
            initViewPager(this.queryQuestionList, fragment);
        }
    }


    @Override
    public void refreshPractise(String result) { //重新做题逻辑
        // On success the whole list is dropped, so the page-1 response takes the create path in
        // parsePractiseData and rebuilds the pager; the server message is shown either way, and a
        // parse failure only prints the stack trace.
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            String tips = jsonObject.getString("message");
            if (success) {
                //清空数据
                this.queryQuestionList.clear();
                this.queryQuestionList = null;  //这样就将之前的完全清空
                //同时请求接口获取第一页的数据
                mPresenter.getPractiseData(id, 1);
            }
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager(List<QuestionBean> queryQuestionList, PracOrderEndFragment fragment) {
        // Each question page gets its slot index under "position"; the title bar is then reset to
        // question 1.
        pagerList = new ArrayList<>();
        // The collection label is set from slot 0 here because the pager opens on it and the page
        // listener is added only after the adapter.
        if (queryQuestionList.get(0).getFavoritesId() > 0) {
            isCollect = true;
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            tvCollection.setText("收藏试题");
        }
        for (int i = 0; i < queryQuestionList.size(); i++) {
            PractiseOrderFragment practiseFragment = new PractiseOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            practiseFragment.setArguments(bundle);
            pagerList.add(practiseFragment);
        }

        pagerList.add(fragment);
        // pagerList is replaced on every call, so the adapter is created anew to match it.
        // A state adapter drops the pages of the earlier list instead of taking them back by tag.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pagerList.get(position);
            }

            @Override
            public int getCount() {
                return pagerList.size();
            }
        };


        vpContent.setAdapter(adapter);
        Utils.exitProgressDialog(progressDialog);
        //试题总数
        tvQuestionCount.setText("/" + queryQuestionList.size());
        tvCurrentNum.setText("1");
        qstPosition = 0;

        //重新加载不一定是刚进的情况 所以切换一些标题的信息
        if (TextUtils.equals(tvSheetSubmit.getText().toString(), "退出")) {
            tvCollection.setVisibility(View.VISIBLE);  //收藏
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            tvSheetSubmit.setText("答题卡/退出"); //交卷
        }
        vpContent.addOnPageChangeListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    /**
     * 跳转到对应的位置
     */
    public void scrollToViewPager(int position) {
        // A loaded slot is shown at once; otherwise its page is requested and addQuestionBean
        // moves there when the page arrives, for example position 23 requests page 23 / 10 + 1 =
        // 3.
        numberFromCard = position;
        if (queryQuestionList == null || queryQuestionList.get(position) == null) {
            mPresenter.setFromCard(true);
            // Position 0 or below requests nothing.
            if (position <= 0) {
                return;
            }
            // Both branches request the same page; for example position 20 gives page 3, whose
            // first slot is 20.
            if (position % 10 == 0) {
                mPresenter.getPractiseData(id, (position / 10) + 1);
            } else {
                //更新接口
                mPresenter.getPractiseData(id, (position / 10) + 1);
            }
        } else {
            vpContent.setCurrentItem(position);
        }
    }


    @Override
    public void setUserAnswer(int questionsort, int position, String answer) {
        // Stores the answer on the question at questionsort, then calls submitRecord for that
        // question even when answer is null.
        Log.e("TAG", "练习题各个题答案setUserAnswer: questionsort===" + queryQuestionList +
                "=questionsort=" + questionsort + "=position=" + position + "=answer=" + answer);
        if (answer != null) {
            queryQuestionList.get(questionsort).setUserAnswer(answer);
        }
        mPresenter.submitRecord(epId, queryQuestionList.get(questionsort).getQstId());
    }

    @Override
    public void setUserAnswer(int questionsort, int position, int zhposition, String answer) {
        // Here position picks the question and zhposition the sub-question within it; the parent
        // question's id is the one submitted.
        Log.i("TAG", "练习题中综合题答案setUserAnswer" + queryQuestionList + "=questionsort=" + questionsort + "=position=" + position + "=zhposition=" +
                zhposition + "=answer=" + answer);
        if (answer != null) {
            queryQuestionList.get(position).getQueryQuestionList().get(zhposition).setUserAnswer(answer);
        }
        mPresenter.submitRecord(epId, queryQuestionList.get(position).getQstId());
    }

    @Override
    public void setUserFillList(int questionsort, int position, int ansPosition, String answer) {
        Log.e("TAG", "练习题中综合题答案setUserFillList;" + queryQuestionList + "=questionsort=" + questionsort +
                "=position=" + position + "=ansPosition=" + ansPosition + "=answer=" + answer);

        // Pads the fill list with empty strings until ansPosition is a valid index, then writes
        // the answer there; for example size 2 and ansPosition 4 adds slots 2, 3 and 4, then sets
        // slot 4.
        List<String> userFillList = queryQuestionList.get(questionsort).getUserFillList();
        if (userFillList.size() <= (ansPosition + 1)) {
            for (int j = userFillList.size(); j < ansPosition + 1; j++) {
                userFillList.add(j, "");
            }
            userFillList.set(ansPosition, answer);   //ansposition = 1  a1,2  aposition = 4  a1,2,3
        } else {
            userFillList.set(ansPosition, answer);
        }
        queryQuestionList.get(questionsort).setUserFillList(userFillList);
        mPresenter.submitRecord(epId, queryQuestionList.get(questionsort).getQstId());
    }

    /**
     * 设置综合题答案列表 position-ansPosition
     */
    @Override
    public void setUserFillList(int questionsort, int position, int zhposition, int ansPosition, String answer) {
        Log.e("TAG", "练习题中综合题答案setUserFillList;" + queryQuestionList + "=zhposition=" + zhposition + "=ansPosition=" +
                ansPosition + "=questionsort=" + questionsort + "=position=" + position + "=ansPosition=" + ansPosition + "=answer=" + answer);
        // Same padding as the single-question version, applied to sub-question zhposition of the
        // question at position.
        List<String> userFillList = queryQuestionList.get(position).getQueryQuestionList().get(zhposition).getUserFillList();
        if (userFillList.size() <= (ansPosition + 1)) {
            for (int j = userFillList.size(); j < ansPosition + 1; j++) {
                userFillList.add(j, "");
            }
            userFillList.set(ansPosition, answer);   //ansposition = 1  a1,2  aposition = 4  a1,2,3
        } else {
            userFillList.set(ansPosition, answer);
        }
        queryQuestionList.get(position).getQueryQuestionList().get(zhposition).setUserFillList(userFillList);
        mPresenter.submitRecord(epId, queryQuestionList.get(position).getQstId());
    }


    @Override
    public void onBackPressed() {
        // Mirrors iv_back: after the sheet button jumps to the closing page, one back press
        // returns to the remembered question.
        if (lastPageNumber >= 0) { //当前页面
            vpContent.setCurrentItem(lastPageNumber);
            lastPageNumber = -1;
        } else {
            finish();
        }
    }

    //显示dialog
    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    //关闭dialog
    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        qstPosition = position;
        tvCurrentNum.setText(position + 1 + ""); //显示当前题号
        // The closing page index equals the list size, so this block runs only for question pages.
        if (position < queryQuestionList.size()) {
            int positionNow = position + 1;
            //滑到当前页的最后一条时请求下一页数据 滑到某页的第一条时请求上一页数据（未加载时才请求）
            if (position > 0 && (position % 10) == 9 && positionNow < queryQuestionList.size()
                    && queryQuestionList.get(positionNow) == null) {
                //往后加载
                mPresenter.getPractiseData(id, (position / 10) + 2);
            }
            // At the first slot of a page the previous page is fetched if its last slot is empty;
            // for example position 20 requests page 20 / 10 = 2, which holds slots 10 to 19, as
            // happens after a card jump loaded page 3 alone.
            if (position > 0 && (position % 10) == 0 && queryQuestionList.get(position - 1) == null) {
                //往前
                mPresenter.getPractiseData(id, (position / 10));
            }

            //处理收藏问题 获取当前选中是否已经收藏
            if (queryQuestionList.get(position) != null) {
                questionsort = position;
            }
            if (queryQuestionList.get(position) != null && queryQuestionList.get(position).getFavoritesId() > 0) {  //getFavoritesId 大于0表示已收藏
                isCollect = true;  //已收藏
                tvCollection.setText("已收藏");
            } else {
                isCollect = false;  //未收藏
                tvCollection.setText("收藏试题");
            }
        }
        // On the closing page the counters and collection button are hidden and the sheet button
        // reads 退出, which onViewClicked treats as finish.
        if (position == pagerList.size() - 1) { //进入交卷
            tvCollection.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvSheetSubmit.setText("退出");

        } else {
            tvCollection.setVisibility(View.VISIBLE);  //收藏
            tvCurrentNum.setVisibility(View.VISIBLE);  //题的数量
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvSheetSubmit.setText("答题卡/退出");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 收藏
     *
     * @param result
     */
    @Override
    public void AddCollection(String result) {
        // Only on success is the shown question marked collected with favorites id 1 and an
        // "addCollection" event posted; the message toast shows either way, and a malformed reply
        // is only logged.
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("已收藏");
                isCollect = true;
                // questionsort comes from the last onPageSelected: the question on screen, also one
                // that a comprehensive page shows through its sub-question pages.
                queryQuestionList.get(questionsort).setFavoritesId(1);
                Log.e("TAG", "我是添加收藏第几次：");
                EventBus.getDefault().post(new MessageEvent("addCollection", ""));
            }
            Utils.setToast(this, "收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=AddCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void CancelCollection(String result) {
        // Works like AddCollection but sets favorites id -1, which onPageSelected reads as not
        // collected because only values above 0 count, and posts "cancelCollection".
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("收藏试题");
                isCollect = false;
                queryQuestionList.get(questionsort).setFavoritesId(-1);
                Log.e("TAG", "我是取消收擦：");
                EventBus.getDefault().post(new MessageEvent("cancelCollection", ""));
            }
            Utils.setToast(this, "取消收藏" + message);
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=CancelCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

}
