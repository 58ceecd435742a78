/*
 * Shows a paged course list filtered by subject, sell type, free flag and sort order. createView
 * reads subjectId and sellType from the arguments, and initData shows the dialog and requests page
 * 1. Every later request (pull-down, load-more or a menu choice) goes through requestCourseList,
 * and parseCourseList then either replaces or extends the adapter's rows. The filter fields and
 * currentPage/totalPages are shared state, read when each request is built and changed only by
 * successful responses or menu choices. The filter menu is built once, from the first successful
 * response.
 */
package sellebex.sellebex.fragment.main.course;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.Activity.KpointDetailsActivity;
import sellebex.sellebex.Adapter.LiveBaseAdapter;
import sellebex.sellebex.Adapter.ScreenMenuAdapter;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.CourseEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.View.ListPopuScreenMenuView;
import sellebex.sellebex.activity.search.SearchActivity;
import sellebex.sellebex.utils.Constants;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表（底部"课程"、"直播"，菜单"套餐"，首页分类）：参数 subjectId、sellType（COURSE、LIVE、PACKAGE 或空）；
 * 筛选菜单（专业、类型、排序），下拉刷新，上拉加载下一页，搜索，点击进入课程详情（套餐进入套餐详情）
 */
public class CourseFragment extends BaseFragment {

    private TextView tv_center;
    private ImageView ivSrarch;
    private ListPopuScreenMenuView mMenuView;
    private PullableListView lvCourseRefresh;
    private PullToRefreshLayout refreshView;
    private LiveBaseAdapter courseAdapter;
    private ProgressDialog progressDialog;
    /**
     * Guards setupMenu so the menu is built only from the first successful response, and later
     * pages and refreshes leave it alone.
     */
    private boolean menuInitialized = false;
    /**
     * Last page loaded successfully. It starts at 1 and moves only on success, so a failed
     * load-more leaves it unchanged and can be retried.
     */
    private int currentPage = 1;
    /**
     * Server's page count, 0 until the first success. With currentPage 1 and totalPages 0, a
     * load-more before any data arrives reports no more data.
     */
    private int totalPages;
    /**
     * Sent as subjectId; createView replaces this default with the argument, and a subject menu
     * choice replaces it with the chosen title.
     */
    private String subjectId = "0";
    /**
     * Sent as sellType: COURSE, LIVE, PACKAGE or empty; it also picks the page title in
     * createView.
     */
    private String sellType = "";
    private String isFree = "";
    private String orderBy = "";

    /**
     * 请求第page页；page为1时替换列表，否则追加
     */
    private void requestCourseList(final int page) {
        // Each request carries the current filter fields and the token pair, with 10 items per
        // page. The page number is captured per call so the response knows whether to replace or
        // append.
        OkHttpUtils.post()
                .url(Constants.COURSE)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("currentPage", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("subjectId", subjectId)
                .addParams("sellType", sellType)
                .addParams("isFree", isFree)
                .addParams("order", orderBy)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "课程列表联网失败==" + e);
                        ToastUtils.dismissProgressDialog(progressDialog);
                        // Code 1 ends the pull or load animation as failed; success uses 0 and "no
                        // more data" uses 2.
                        refreshView.finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseCourseList(response, page);
                    }

                });
    }

    private void parseCourseList(String response, int page) {
        // The dialog is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        ToastUtils.dismissProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                CourseEntity.EntityBean entity = new Gson().fromJson(response, CourseEntity.class).getEntity();
                // Page state changes only on success; for example, loading page 3 of 5 sets
                // currentPage to 3 and totalPages to 5.
                currentPage = page;
                totalPages = entity.getPage().getTotalPageSize();
                // Page 1 comes from the first load, a pull-down or a filter change, so the old
                // rows are cleared first; higher pages append.
                if (page == 1) {
                    courseAdapter.clearData();
                }
                courseAdapter.addData(entity.getCourseList());
                if (!menuInitialized) {
                    setupMenu(entity);
                    menuInitialized = true;
                }
                refreshView.finishLoading(0);
            } else {
                // When success is false, the server's message is shown and loading ends as failed;
                // the existing rows stay.
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                refreshView.finishLoading(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupMenu(CourseEntity.EntityBean entity) {
        ScreenMenuAdapter screenMenuAdapter = new ScreenMenuAdapter(entity.getParentSubjectList(), context, 1, 1, entity.getMemberTypeList());
        screenMenuAdapter.setOnItemSelectListener(new ScreenMenuAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(String title, int column, int index) {
                //0专业，1类型，2排序
                if (column == 0) {
                    // The subject column's title string is sent as subjectId unchanged.
                    subjectId = title;
                }
                if (column == 1) {
                    // Each type choice resets both fields. "免费" gives isFree "true" and an empty
                    // sellType, and "直播" gives LIVE with isFree empty. A title matching none of
                    // the four leaves both empty.
                    isFree = title.equals("免费") ? "true" : "";
                    sellType = title.equals("课程") ? "COURSE" : title.equals("直播") ? "LIVE" : title.equals("套餐") ? "PACKAGE" : "";
                }
                if (column == 2) {
                    String[] orders = {"BYGONE", "NEW", "FOLLOW", "ASCENDING", "DESCENDING"};
                    // The sort index maps by position, so index 1 gives NEW; an index outside 0 to
                    // 4 throws ArrayIndexOutOfBoundsException.
                    orderBy = orders[index];
                }
                // Any filter change reloads from page 1, which clears the old rows.
                requestCourseList(1);
            }
        });
        mMenuView.setAdapter(screenMenuAdapter);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.coursepage, null);
        tv_center = view.findViewById(R.id.tv_center);
        ivSrarch = view.findViewById(R.id.iv_srarch);
        mMenuView = view.findViewById(R.id.mMenuView);
        lvCourseRefresh = view.findViewById(R.id.lv_course_refresh);
        refreshView = view.findViewById(R.id.refresh_view);
        // Arguments must be set. A missing subjectId reads as 0 and becomes "0", and a missing
        // sellType reads as empty.
        subjectId = String.valueOf(getArguments().getInt("subjectId"));
        sellType = getArguments().getString("sellType", "");
        ivSrarch.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        // LIVE shows 直播列表, PACKAGE shows 套餐列表, and anything else shows 课程列表.
        tv_center.setText(TextUtils.equals(sellType, "LIVE") ? "直播列表" : TextUtils.equals(sellType, "PACKAGE") ? "套餐列表" : "课程列表");
        // The adapter starts empty and is filled only through clearData and addData in
        // parseCourseList.
        courseAdapter = new LiveBaseAdapter(context, new ArrayList<CourseEntity.EntityBean.CourseListBean>());
        lvCourseRefresh.setAdapter(courseAdapter);
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is shown only for this first load; later refreshes and page loads use the
        // pull-to-refresh animation instead.
        ToastUtils.showProgressDialog(progressDialog);
        requestCourseList(1);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestCourseList(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Loads the next page while any remain: currentPage 2 of 3 asks for page 3, while
                // at 3 of 3 the load ends with code 2 and a toast.
                if (currentPage < totalPages) {
                    requestCourseList(currentPage + 1);
                } else {//没有更多数据
                    refreshView.finishLoading(2);
                    Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setListeners() {
        lvCourseRefresh.setOnItemClickListener(this);
        ivSrarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                // Marks the search as opened from this list through the Fragment extra.
                intent.putExtra("Fragment", "courseFragment");
                context.startActivity(intent);
            }
        });
    }

    //点击课程进入详情：套餐进入套餐详情，直播带直播标记
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index.
        CourseEntity.EntityBean.CourseListBean course = courseAdapter.getItem(position);
        // Package items open KpointDetailsActivity and all others open CourseDetailsActivity; both
        // receive the course id as a string under key_free.
        Intent intent = new Intent(context, "PACKAGE".equals(course.getSellType()) ? KpointDetailsActivity.class : CourseDetailsActivity.class);
        intent.putExtra("key_free", String.valueOf(course.getCourseId()));
        // key_zhibo is 1 for live items and 0 otherwise.
        intent.putExtra("key_zhibo", "LIVE".equals(course.getSellType()) ? 1 : 0);
        context.startActivity(intent);
    }
}
