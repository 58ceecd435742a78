/*
 * Shows the report for a submitted exam paper, polling the server until the report is ready.
 * initData prepares the presenter's service, reads paperId from the intent, shows a progress
 * dialog and sends the first request; the presenter answers through showData. While the record's
 * read flag is the string "false", showData posts a message that the handler turns into the same
 * request one second later. Otherwise the dialog closes and the header views are filled. The two
 * check buttons pass the question list from the latest response to ResultAnalysisActivity, and
 * onDestroy drops any pending poll message.
 */
package sellebex.sellebex.test.activity.result;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import sellebex.sellebex.R;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.test.entity.AnswerEntity;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.ResultsStepView;

import java.io.Serializable;
import java.util.List;

public class ResultActivity extends MVPBaseActivity<ResultContract.View, ResultPresenter> implements ResultContract.View {

    private String paperId;
    /**
     * Stays empty when the response has no paper type, and is forwarded as-is to the analysis
     * screen.
     */
    String showResult = "";
    private ProgressDialog progressDialog;
    /**
     * Replaced on every response, including those that only schedule another poll.
     */
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initData() {
        // Must run before getNetData, because it creates the service interface the request goes
        // through.
        mPresenter.frist();
        paperId = getIntent().getStringExtra("paperId");
        // The dialog has to exist before the request starts, since the presenter may close it from
        // any response.
        progressDialog = new ProgressDialog(this);
        showProgressDialog();
        mPresenter.getNetData(paperId);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //循环请求网络
                mPresenter.getNetData(paperId);
            }
        }
    };

    @Override
    public void showData(AnswerEntity result) {
        paperMiddleListBean = result.getEntity().getPaperMiddleList();
        // TextUtils.equals is null-safe, so a null read flag counts as ready and shows the report
        // rather than polling again.
        if (TextUtils.equals(result.getEntity().getPaperRecord().getRead(), "false")) {
            Message message = new Message();
            message.what = 1;
            // A one-second delay between requests; a request only follows the previous response,
            // so they never overlap.
            handler.sendMessageDelayed(message, 1000);
        } else {
            exitProgressDialog();
            // If the paper type is absent, the exception is caught and logged, and showResult
            // keeps its earlier value.
            try {
                showResult = result.getEntity().getPaperType().getShowResult();
            } catch (Exception e) {
                Log.e("TAG", "parseData: 无此参数");
            }

            initHeaderView(result);
        }
    }

    private void initHeaderView(AnswerEntity result) {
        final AnswerEntity.EntityBean.ExamPaperBean examPaper = result.getEntity().getExamPaper();
        final AnswerEntity.EntityBean.PaperRecordBean paperRecord = result.getEntity().getPaperRecord();
        final AnswerEntity.EntityBean.PaperTypeBean paperType = result.getEntity().getPaperType();

        TextView tvPaperName = findViewById(R.id.tv_paper_name);
        TextView tvScore = findViewById(R.id.tv_score);
        TextView tvDescription = findViewById(R.id.tv_description);
        ResultsStepView progressRound = findViewById(R.id.progress_round);
        TextView tvSubmitTime = findViewById(R.id.tv_submit_time);
        TextView tvAnswerTime = findViewById(R.id.tv_answer_time);
        TextView tvSubjectiveScore = findViewById(R.id.tv_subjective_score);
        TextView tvObjectiveScore = findViewById(R.id.tv_objective_score);

        tvPaperName.setText(examPaper.getName());
        tvScore.setText("得分数：" + paperRecord.getUserScore());

        progressRound.setStepMax(100);
        // The accuracy fraction becomes a whole percent on a 100-step scale, truncated: 0.857
        // gives 85.
        int currentStep = (int) (paperRecord.getAccuracy() * 100);
        progressRound.setCurrentStep(currentStep);
        tvSubmitTime.setText(paperRecord.getAddTime());
        // The test time is scaled by 1000 before formatting, so 90 is passed as 90000.
        tvAnswerTime.setText(Utils.formatDuring(paperRecord.getTestTime() * 1000));
        // Appending an empty string turns the number into text, so setText does not treat it as a
        // resource id.
        tvSubjectiveScore.setText(paperRecord.getSubjectiveScore() + "");
        tvObjectiveScore.setText(paperRecord.getObjectiveScore() + "");
        if (paperType != null) {
            tvDescription.setText(paperType.getDescribtion());
            // String.valueOf turns a null into "null", which matches no case, so the switch cannot
            // throw and both views stay visible for any value other than "comment" or "blank".
            switch (String.valueOf(paperType.getShowResult())) {
                case "comment":
                    tvScore.setVisibility(View.GONE);
                    break;
                case "blank":
                    tvScore.setVisibility(View.GONE);
                    tvDescription.setVisibility(View.GONE);
                    break;
            }
        }

    }


    /**
     * Both analysis buttons send the same list; only the error flag and the title differ. Before
     * the first response arrives, the list sent is null.
     */
    @OnClick({R.id.iv_back, R.id.tv_check_all, R.id.tv_check_error})
    public void onClick(View view) {
        switch (view.getId()) {
//            查看全部解析
            case R.id.tv_check_all:
                startActivity(new Intent(this, ResultAnalysisActivity.class)
                        .putExtra("resultAnaly", (Serializable) paperMiddleListBean)
                        .putExtra("mWatchError",false)
                        .putExtra("showResult",showResult)
                        .putExtra("analysis", "全部解析"));
                break;
//            查看错题解析
            case R.id.tv_check_error:
                startActivity(new Intent(this, ResultAnalysisActivity.class)
                        .putExtra("resultAnaly", (Serializable) paperMiddleListBean)
                        .putExtra("mWatchError",true)
                        .putExtra("showResult",showResult)
                        .putExtra("analysis", "错题解析"));
                break;
//            返回
            case R.id.iv_back:
                finish();
                break;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a queued poll message could still send a request after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
