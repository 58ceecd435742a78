/*
 * Shows one exam paper chosen by the memberPaperId extra: initData asks the presenter for the
 * details, showData fills the header, price, buttons, favourite icon and recommended list, and the
 * click handler routes to sharing, favouriting, starting the test or the last result. Starting a
 * test requires a bought paper and picks the target screen from the paper's sell type. The
 * favourite request goes through OkHttpUtils directly rather than the presenter, flipping
 * isFavorite on success.
 */
package sellebex.sellebex.test.activity.testdetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import sellebex.sellebex.R;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.test.activity.answer.AnswerActivity;
import sellebex.sellebex.test.activity.passthrough.PassThroughActivity;
import sellebex.sellebex.test.activity.practise_order.PractiseOrderActivity;
import sellebex.sellebex.test.activity.result.ResultActivity;
import sellebex.sellebex.test.adapter.TestRecommendedAdapter;
import sellebex.sellebex.test.entity.TestDetailsEntity;
import sellebex.sellebex.test.utlis.TestUtlis;
import sellebex.sellebex.test.view.ScrollChangedScrollView;
import sellebex.sellebex.test.view.ScrollRecyclerView;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试详情（memberPaperId）：试卷信息、介绍、推荐试卷，收藏，分享；按类型开始考试、闯关或练习，
 * 收费且未购买的试卷只提示；查看上次的考试结果
 */
public class TestDetailsActivity extends MVPBaseActivity<TestDetailsContract.View, TestDetailsPresenter> implements TestDetailsContract.View {
    /**
     * Filled by ButterKnife in MVPBaseActivity.onCreate before initData runs, so every bound view
     * is available there.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.test_title_content)
    TextView testTitleContent;
    @BindView(R.id.tv_examination_type)
    TextView tvExaminationType;
    @BindView(R.id.tv_examination_difficult)
    TextView tvExaminationDifficult;
    @BindView(R.id.tv_examination_time)
    TextView tvExaminationTime;
    @BindView(R.id.tv_examination_buy)
    TextView tvExaminationBuy;
    @BindView(R.id.tv_examination_number)
    TextView tvExaminationNumber;
    @BindView(R.id.tv_test_time)
    TextView tvTestTime;
    @BindView(R.id.tv_examination_timushu)
    TextView tvExaminationTimushu;
    @BindView(R.id.tv_examination_name)
    TextView tvExaminationName;
    @BindView(R.id.ib_information_test)
    ImageButton ibInformationTest;
    @BindView(R.id.tv_test_price)
    TextView tvTestPrice;
    @BindView(R.id.bt_test_buy)
    Button btTestBuy;
    @BindView(R.id.bt_test_random)
    Button btTestRandom;
    @BindView(R.id.bt_test_last)
    Button btTestLast;
    @BindView(R.id.lv_recommend_test)
    NoScrollListView lvRecommendTest;
    @BindView(R.id.recyclerview_test)
    ScrollRecyclerView recyclerviewTest;
    @BindView(R.id.view_rv_top)
    View viewRvTop;
    @BindView(R.id.view_test_details)
    View viewTestDetails;
    @BindView(R.id.lv_content_test)
    NoScrollListView lvContentTest;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_test_recommended)
    TextView tvTestRecommended;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.tv_introduce_test)
    TextView tvIntroduceTest;
    @BindView(R.id.anchor_bodyContainer)
    ScrollChangedScrollView anchorBodyContainer;

    /**
     * Created in initData, before the first request, and shown or closed through Utils.
     */
    private ProgressDialog progressDialog;
    /**
     * Read once from the intent, 0 when the extra is missing; it keys the details request, the
     * favourite request and the share link.
     */
    private int memberPaperId;
    /**
     * Null until showData runs; startTest and the last-result button read the paper and purchase
     * state from it.
     */
    private TestDetailsEntity.EntityBean entity;
    /**
     * Follows the server's favourite state: seeded by showData and flipped only after a favourite
     * request reports success.
     */
    private boolean isFavorite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_details;
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        memberPaperId = getIntent().getIntExtra("memberPaperId", 0);
        mPresenter.frist();
        mPresenter.getNetData(memberPaperId);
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
    public void showData(TestDetailsEntity testDetailsEntity) {
        entity = testDetailsEntity.getEntity();
        TestDetailsEntity.EntityBean.ExamPaperBean paper = entity.getExamPaper();
        testTitleContent.setText(paper.getName());
        tvExaminationName.setText(paper.getSubjectName());
        tvExaminationType.setText("类型：" + TestUtlis.Selltype(paper.getSellType()));
        tvExaminationDifficult.setText("难度：" + paper.getDifficulty());
        // A reply time of 90 shows 时长：90分钟; zero or less shows 不限.
        tvExaminationTime.setText("时长：" + (paper.getReplyTime() > 0 ? paper.getReplyTime() + "分钟" : "不限"));
        tvExaminationTimushu.setText("题数：" + paper.getQstCount());
        tvExaminationNumber.setText(paper.getJoinNum() + "人参加");
        tvExaminationBuy.setText(paper.getBuyNum() + "人购买");
        // Prices above zero get two decimals, so 19.9 shows ¥19.90; zero or less shows 免费.
        tvTestPrice.setText(paper.getPrice() > 0 ? String.format("¥%.2f", paper.getPrice()) : "免费");
        tvIntroduceTest.setText(paper.getInfo());
        // The same button starts the test once bought; unbought, startTest only shows a toast.
        btTestBuy.setText(entity.isBuy() ? "开始考试" : "立即购买");
        // The last-result button appears only when the server reports a record id above zero.
        btTestLast.setVisibility(entity.getLastRecordId() > 0 ? View.VISIBLE : View.GONE);
        isFavorite = entity.isFavorite();
        // details_collection_tj marks a favourite and details_collection a non-favourite; the same
        // choice is repeated after each toggle.
        ivCollection.setImageResource(isFavorite ? R.drawable.details_collection_tj : R.drawable.details_collection);
        // Final so the item listener below can read the tapped paper from it.
        final List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList = entity.getRecommendPaperList();
        lvRecommendTest.setAdapter(new TestRecommendedAdapter(this, recommendPaperList));
        lvRecommendTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A recommended paper opens a new instance of this same screen, keyed by that
                // paper's id as memberPaperId, stacked on this one.
                Intent intent = new Intent(TestDetailsActivity.this, TestDetailsActivity.class);
                intent.putExtra("memberPaperId", recommendPaperList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_collection, R.id.iv_share, R.id.ib_information_test, R.id.bt_test_buy, R.id.bt_test_random, R.id.bt_test_last})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collection:
                collection();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.bt_test_buy:
                startTest();
                break;
            case R.id.bt_test_last:
                Intent intent = new Intent(this, ResultActivity.class);
                // ResultActivity receives the last record id as a String under the paperId key.
                intent.putExtra("paperId", String.valueOf(entity.getLastRecordId()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 按试卷类型进入考试、闯关或练习；收费的试卷要先购买
     */
    private void startTest() {
        TestDetailsEntity.EntityBean.ExamPaperBean paper = entity.getExamPaper();
        // Checked before the sell type, so an unbought paper never reaches any test screen; there
        // is no purchase flow here.
        if (!entity.isBuy()) {
            Utils.setToast(this, "您需要购买该试卷");
            return;
        }
        Intent intent = new Intent();
        // The target depends on the sell type string: "passThrough", for example, opens
        // PassThroughActivity with the id and the paper name; an unknown type returns without
        // starting anything.
        switch (paper.getSellType()) {
            case "examPaper":
                intent.setClass(this, AnswerActivity.class);
                intent.putExtra("paperId", paper.getId());
                break;
            case "passThrough":
                intent.setClass(this, PassThroughActivity.class);
                intent.putExtra("id", paper.getId());
                intent.putExtra("examName", paper.getName());
                break;
            case "practiceQuestion":
                intent.setClass(this, PractiseOrderActivity.class);
                // Practice gets the id as a String, unlike the other two screens.
                intent.putExtra("id", String.valueOf(paper.getId()));
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 收藏或取消收藏试卷
     */
    private void collection() {
        // The URL follows the current state: when isFavorite is true the cancel endpoint is
        // called, otherwise the add one.
        OkHttpUtils.post()
                .url(isFavorite ? Constants.TESTCANCELCOLLENTION : Constants.TESTCOLLENTION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("paperId", String.valueOf(memberPaperId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the icon and isFavorite stay
                        // unchanged.
                        Log.e("TAG", "收藏试卷联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            if (result.getBoolean("success")) {
                                // Local state and the icon change only on success, while the
                                // server's message is toasted either way.
                                isFavorite = !isFavorite;
                                ivCollection.setImageResource(isFavorite ? R.drawable.details_collection_tj : R.drawable.details_collection);
                            }
                            Utils.setToast(TestDetailsActivity.this, result.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 分享试卷的链接到微信
     */
    private void share() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // The title is whatever the title view shows, which is the paper name once showData has
        // run.
        shareParams.setTitle(testTitleContent.getText().toString());
        // The shared link is the TESTSHARE prefix followed directly by memberPaperId.
        shareParams.setUrl(Constants.TESTSHARE + memberPaperId);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Success and failure each show a toast; a cancelled share shows nothing.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Utils.setToast(TestDetailsActivity.this, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Utils.setToast(TestDetailsActivity.this, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        wechat.share(shareParams);
    }
}
