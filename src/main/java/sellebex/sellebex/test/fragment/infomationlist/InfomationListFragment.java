/*
 * Shows a paged list of exam news for the subject saved in shared preferences, with one row per
 * article showing its title and add time. Pull-to-refresh reloads page one, and pull-up loads the
 * next page. getArticles posts the page request. On response it either replaces the shared
 * articleList (page 1) or appends to it, then notifies the adapter and ends the loading state.
 * currentPage and totalPageSize are set from each response, and onLoadMore uses them to decide
 * whether another page exists. Tapping a row opens the article by the id stored in its row map.
 */
package sellebex.sellebex.test.fragment.infomationlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.TestFragmnetEntity;
import sellebex.sellebex.test.extract.TestExtractClass;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 考试资讯：当前专业的资讯（标题、时间），上拉加载下一页，点击打开资讯
 */
public class InfomationListFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout refreshView;
    private SimpleAdapter adapter;
    /**
     * Backing list shared with the SimpleAdapter. Each row is a map keyed "id", "title" and
     * "addTime". The list is changed in place, so the adapter shows the new rows once
     * notifyDataSetChanged runs.
     */
    private final List<Map<String, Object>> articleList = new ArrayList<>();
    /**
     * The last page that loaded successfully. It is only updated in onResponse, so after a failed
     * request the next load-more asks for the same next page again.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest response. It is zero until the first response arrives, so a
     * load-more before then (1 < 0 is false) reports that there are no more pages.
     */
    private int totalPageSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("考试资讯");
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        refreshView = view.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(this);
        PullableListView lvInformation = view.findViewById(R.id.lv_test_list);
        adapter = new SimpleAdapter(getContext(), articleList, android.R.layout.simple_list_item_2,
                new String[]{"title", "addTime"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvInformation.setAdapter(adapter);
        lvInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new TestExtractClass().openInformation((Integer) articleList.get(position).get("id"), getContext());
            }
        });
        getArticles(1);
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getArticles(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example: after page 2 of 3 has loaded, 2 < 3 requests page 3. After page 3, 3 < 3 fails
        // and the layout is told to finish loading more with code 2.
        if (currentPage < totalPageSize) {
            getArticles(currentPage + 1);
        } else {
            refreshView.loadMoreFinish(2);
        }
    }

    /**
     * 获取第page页的资讯，第1页替换列表，其后的页接在后面
     */
    private void getArticles(final int page) {
        // An empty or missing saved subject id is sent to the server as "0".
        String subjectId = SPCacheUtils.getString(getContext(), "subjectid");
        OkHttpUtils.post()
                .url(Constants.INFORMATION_LIST)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("subjectId", TextUtils.isEmpty(subjectId) ? "0" : subjectId)
                .addParams("currentPage", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("orderby", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "考试资讯联网失败==" + e);
                        refreshView.finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TestFragmnetEntity.EntityBean entity = new Gson().fromJson(response, TestFragmnetEntity.class).getEntity();
                        // The page and total are recorded before the list changes, so the next
                        // load-more continues from this page. Page 1 clears the old rows so that a
                        // refresh does not duplicate them.
                        currentPage = page;
                        totalPageSize = entity.getPage().getTotalPageSize();
                        if (page == 1) {
                            articleList.clear();
                        }
                        for (TestFragmnetEntity.EntityBean.ArticleListBean article : entity.getArticleList()) {
                            Map<String, Object> row = new HashMap<>();
                            row.put("id", article.getId());
                            row.put("title", article.getTitle());
                            row.put("addTime", article.getAddTime());
                            articleList.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        refreshView.finishLoading(0);
                    }
                });
    }
}
