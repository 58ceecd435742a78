/*
 * Shows a paged list of papers for the sellType passed in the fragment arguments, with
 * pull-to-refresh and load-more. onCreateView wires the back button, the refresh listener and the
 * list, then requests page 1. getPapers posts the request. On success it records the page and the
 * total page count, clears paperList for page 1 or appends to it otherwise, and refreshes the
 * adapter. Refresh always goes back to page 1, and load-more asks for the next page only while
 * pages remain. A tap opens the login screen when Constants.ID is 0, otherwise the tapped paper's
 * details.
 */
package sellebex.sellebex.test.fragment.testlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.test.activity.testdetails.TestDetailsActivity;
import sellebex.sellebex.test.adapter.LvTestHotAdapter;
import sellebex.sellebex.test.entity.TestFragmnetEntity;
import sellebex.sellebex.test.utlis.TestUtlis;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 考试列表：参数sellType的试卷（当前专业），上拉加载下一页，点击进入考试详情
 */
public class TestListFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout refreshView;
    private LvTestHotAdapter adapter;
    /**
     * Only ever cleared and refilled, never replaced, so the position used by the item click
     * handler indexes the same rows that getPapers loaded.
     */
    private final List<TestFragmnetEntity.EntityBean.HotPaperListBean> paperList = new ArrayList<>();
    private String sellType;
    /**
     * Last page loaded successfully; it changes only in onResponse, so after a failed load-more
     * the next attempt asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first answer arrives, so a load-more before then fails the check 1 < 0 and
     * ends with loadMoreFinish(2) without sending a request.
     */
    private int totalPageSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_list, container, false);
        // Requires arguments holding "sellType"; with no arguments this call throws.
        sellType = getArguments().getString("sellType");
        ((TextView) view.findViewById(R.id.tv_title)).setText(TestUtlis.Selltype(sellType));
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        refreshView = view.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(this);
        PullableListView lvTestList = view.findViewById(R.id.lv_test_list);
        adapter = new LvTestHotAdapter(getContext(), paperList, "testList");
        lvTestList.setAdapter(adapter);
        lvTestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // An ID of 0 counts as logged out, so the user is sent to log in instead of the
                // details screen.
                if (Constants.ID == 0) {
                    intent.setClass(getContext(), LoginPageActivity.class);
                } else {
                    intent.setClass(getContext(), TestDetailsActivity.class);
                    intent.putExtra("memberPaperId", paperList.get(position).getId());
                }
                startActivity(intent);
            }
        });
        getPapers(1);
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getPapers(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example: with page 2 of 3 loaded, page 3 is requested; with page 3 of 3 loaded, loading
        // ends with state 2 and nothing is sent.
        if (currentPage < totalPageSize) {
            getPapers(currentPage + 1);
        } else {
            refreshView.loadMoreFinish(2);
        }
    }

    /**
     * 获取第page页的试卷，第1页替换列表，其后的页接在后面
     */
    private void getPapers(final int page) {
        // A missing or empty cached subject id is sent as "0".
        String subjectId = SPCacheUtils.getString(getContext(), "subjectid");
        OkHttpUtils.post()
                .url(Constants.TESTLIST)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("sellType", sellType)
                .addParams("subjectId", TextUtils.isEmpty(subjectId) ? "0" : subjectId)
                .addParams("currentPage", String.valueOf(page))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "考试列表联网失败==" + e);
                        // On failure the list, currentPage and totalPageSize stay as they were;
                        // only the refresh view is told the load ended with state 1.
                        refreshView.finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TestFragmnetEntity.EntityBean entity = new Gson().fromJson(response, TestFragmnetEntity.class).getEntity();
                        // The page is recorded only here, after a successful answer, so onLoadMore
                        // builds on the last page that actually arrived.
                        currentPage = page;
                        totalPageSize = entity.getPage().getTotalPageSize();
                        // A refresh after several load-mores asks for page 1 again, and this clear
                        // drops the appended pages before the new rows go in.
                        if (page == 1) {
                            paperList.clear();
                        }
                        paperList.addAll(entity.getPaperList());
                        adapter.notifyDataSetChanged();
                        refreshView.finishLoading(0);
                    }
                });
    }
}
