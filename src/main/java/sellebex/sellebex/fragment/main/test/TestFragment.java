package sellebex.sellebex.fragment.main.test;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellebex.sellebex.R;
import sellebex.sellebex.activity.MainActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.activity.mepage.memessage.MeMessageActivity;
import sellebex.sellebex.activity.search.SearchActivity;
import sellebex.sellebex.adapter.TestRecyclerViewAdapter;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.test.activity.testdetails.TestDetailsActivity;
import sellebex.sellebex.test.adapter.LvTestHotAdapter;
import sellebex.sellebex.test.entity.TestFragmnetEntity;
import sellebex.sellebex.test.fragment.infomationlist.InfomationListFragment;
import sellebex.sellebex.test.fragment.testlist.TestListFragment;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.NoScrollListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends MVPBaseFragment<TestContract.View, TestPresenter> implements TestContract.View {
    @BindView(R.id.ll_text_qihuan)
    LinearLayout llTextQihuan;
    @BindView(R.id.tv_text_qihuan)
    TextView tvTextQihuan;
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_examination)
    ImageView ivExamination;
    @BindView(R.id.iv_topic_libray)
    ImageView ivTopicLibray;
    @BindView(R.id.iv_test_pass)
    ImageView ivTestPass;
    @BindView(R.id.iv_examination_package)
    ImageView ivExaminationPackage;
    @BindView(R.id.lv_test_hot)
    NoScrollListView lvTestHot;
    @BindView(R.id.tv_test_all)
    TextView tvTestAll;
    @BindView(R.id.recyclerview_test)
    RecyclerView recyclerviewTest;
    @BindView(R.id.ll_all_test)
    LinearLayout llAllTest;
    @BindView(R.id.rl_information)
    RelativeLayout rlInformation;
    @BindView(R.id.lv_test_new)
    NoScrollListView lvTestNew;

    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    private TestFragmnetEntity.EntityBean entity;

    private ProgressDialog progressDialog;
    private String subJectID = "0";
    private String InformationCurrentPage = "1";


    private String InformationPageSize = "10";
    private String InformationOrderby = "4";


    @Override
    public int getLayoutId() {
        return R.layout.test_fragment;
    }




    @Override
    public void initData() {


        mPresenter.Frist();

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        String subjectid = SPCacheUtils.getString(getContext(), "subjectid");
        if (TextUtils.isEmpty(subjectid)) {

            subJectID = "0";

        } else {
            subJectID = subjectid;

        }

        progressDialog = new ProgressDialog(getActivity());
        WindowManager.LayoutParams wl = progressDialog.getWindow().getAttributes();
        wl.alpha = 0.0f; //这句就是设置窗口里崆件的透明度的．0.0全透明．1.0不透明．
        progressDialog.getWindow().setAttributes(wl); //这句设置立即生笁

        displayTitle();

        SPCacheUtils.putBoolean(getContext(), "test_qiehuan_no_one", true);
        getNetTestInfo();

        getNetTestListInfo();


    }

    private void getNetTestListInfo() {
        Utils.showProgressDialog(progressDialog);
        mPresenter.getNetTestListInfo(subJectID, getContext());
    }
    private TestListFragment getTestListFragment(String type) {
        TestListFragment testListFragment=new TestListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("sellType",type);
        testListFragment.setArguments(bundle);
        return testListFragment;
    }

    private void getNetTestInfo() {

        Utils.showProgressDialog(progressDialog);

        mPresenter.getNetTestInfo(subJectID, getContext());


    }


    private void displayTitle() {

        llTextQihuan.setVisibility(View.VISIBLE);
        tvTextQihuan.setText("切换分类");
        tvTextQihuan.setPadding(Utils.dp2px(10), 0, 0, 0);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("善衡考试");
        ivNews.setVisibility(View.VISIBLE);

        ivMainSrarch.setVisibility(View.VISIBLE);


    }





    /**
     * 错误
     */
    @Override
    public void onError(String msg) {
        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * 模拟考试和真题考试
     */
    @Override
    public void testInfoResoponse(TestFragmnetEntity testInfo) {

        //获取实体类
        entity = testInfo.getEntity();
        List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList = entity.getExamSubjectList();

        boolean isTest_qiehuanOne = SPCacheUtils.getBoolean(getContext(), "test_qiehuan");
        boolean isTest_qiehuanNoOne = SPCacheUtils.getBoolean(getContext(), "test_qiehuan_no_one");
        String subjectid = SPCacheUtils.getString(getContext(), "subjectid");
        Log.i("TAG", "loadingData====的速度。。。。。。" + isTest_qiehuanOne + ":" + isTest_qiehuanNoOne);

        if (!isTest_qiehuanOne || !isTest_qiehuanNoOne || TextUtils.isEmpty(subjectid)) {

            mPresenter.TestDialog(getContext(), examSubjectList);

        }

        //热门考试
        LvTestHotAdapter lvTestHotAdapter = new LvTestHotAdapter(getContext(), entity.getHotPaperList(),"lvTestHot");
        lvTestHot.setAdapter(lvTestHotAdapter);

        lvTestHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<TestFragmnetEntity.EntityBean.HotPaperListBean> hotPaperList = entity.getHotPaperList();
                int memberPaperId = hotPaperList.get(position).getId();
                if (Constants.ID == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginPageActivity.class);
                    startActivity(intent);
                } else {

                    if (memberPaperId > 0) {

                        //跳转考试详情
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TestDetailsActivity.class);
                        intent.putExtra("memberPaperId", memberPaperId);
                        startActivity(intent);

                    }
                }
            }
        });


        LvTestHotAdapter lvTestNewAdapter = new LvTestHotAdapter(getContext(), entity.getNewPaperList(),"lvTestNew");
        lvTestNew.setAdapter(lvTestNewAdapter);


        lvTestNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<TestFragmnetEntity.EntityBean.NewPaperListBean> newPaperList = entity.getNewPaperList();
                int memberPaperId = newPaperList.get(position).getId();
                if (Constants.ID == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginPageActivity.class);
                    startActivity(intent);
                } else {


                    if (memberPaperId > 0) {

                        //跳转考试详情
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TestDetailsActivity.class);
                        intent.putExtra("memberPaperId", memberPaperId);
                        startActivity(intent);

                    }
                }
            }
        });

        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * 考试相关资讯
     */
    @Override
    public void testListInfoResponse(TestFragmnetEntity testList) {

        Utils.exitProgressDialog(progressDialog);

        List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList = testList.getEntity().getArticleList();
        if (articleList != null) {
            rlInformation.setVisibility(View.VISIBLE);
            recyclerviewTest.setVisibility(View.VISIBLE);
            TestRecyclerViewAdapter testRecyclerViewAdapter = new TestRecyclerViewAdapter(getContext(), articleList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerviewTest.setLayoutManager(layoutManager);
            recyclerviewTest.setAdapter(testRecyclerViewAdapter);

        } else {
            rlInformation.setVisibility(View.GONE);
            recyclerviewTest.setVisibility(View.GONE);


        }
    }

    @Override
    public void testDialogCallBack(int subjectId) {

        Log.i("TAG", "。。。。。。。。。。。。。。Subject=" + subjectId);
        subJectID = String.valueOf(subjectId);
        getNetTestInfo();
        getNetTestListInfo();


    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news, R.id.iv_examination, R.id.iv_topic_libray, R.id.iv_test_pass, R.id.iv_examination_package, R.id.ll_all_test,R.id.ll_text_qihuan})
    public void onViewClicked(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.iv_main_srarch:

                Log.i("TAG", "TestFragment点击搜索");
                //启动搜索
                intent.setClass(getContext(), SearchActivity.class);
                intent.putExtra("search", "test");
                startActivity(intent);
                break;
            case R.id.iv_news:
                Log.i("TAG", "TestFragment点击消息");
                if (Constants.ID == 0) {
                    intent.setClass(getContext(), LoginPageActivity.class);
                    getContext().startActivity(intent);

                } else {
                    intent.setClass(getContext(), MeMessageActivity.class);
                    getContext().startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));


                    tvPrompt.setVisibility(View.GONE);

                }

                break;

            case R.id.iv_examination:

                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("examPaper"));
                break;
            case R.id.iv_topic_libray:
                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("practiceQuestion"));

                break;
            case R.id.iv_test_pass:
                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("passThrough"));

                break;
            case R.id.iv_examination_package:
                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("examPackage"));
                break;

            case R.id.ll_all_test:

                ((MainActivity) getActivity()).jumpToFragment(new InfomationListFragment());


                break;
            case R.id.ll_text_qihuan:
                SPCacheUtils.putBoolean(getContext(), "test_qiehuan_no_one", false);
                getNetTestInfo();

                break;


            default:
                break;
        }
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void EvenBusTest(MessageEvent messageEvent) {


        if (messageEvent.type.equals("tvOneTest")) {
            SPCacheUtils.putBoolean(getContext(), "test_qiehuan", false);
           subJectID = "0";
           getNetTestInfo();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
