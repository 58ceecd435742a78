/*
 * Shows a paged list of live courses from /webapp/front/showLivelist in a pull-to-refresh list,
 * with a filter menu for subject, free/live flags and sort order. Every response goes through
 * parseCourseList, which stores the latest page in courseList and hands it to refreshList, where
 * refreshMode decides whether the adapter is rebuilt, cleared and refilled, or appended to. The
 * filter fields, currentPage and totalPages are shared by the initial load, the pull listeners and
 * the menu callbacks. The menu is built once, from the subject and member-type lists in the first
 * successful response.
 */
package sellebex.sellebex.fragment.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.activity.search.SearchActivity;
import sellebex.sellebex.Adapter.LiveBaseAdapter;
import sellebex.sellebex.Adapter.ScreenMenuAdapter;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.CourseEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.View.ListPopuScreenMenuView;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastFragment extends BaseFragment {


    /**
     * Released in onDestroyView; after that the bound views are null, which the network callbacks
     * test through refreshView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private ScreenMenuAdapter screenMenuAdapter;
    private LiveBaseAdapter liveAdapter;
    private int pageCounter = 2;
    /**
     * Replaced on every successful response; setupMenu reads these two lists when it builds the
     * menu.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    /**
     * Holds only the page from the latest response, not the whole list; the adapter keeps the
     * accumulated rows.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private String requestUrl;
    private ProgressDialog progressDialog;
    /**
     * Set after the first successful response so that setupMenu is not run again.
     */
    private boolean menuInitialized = false;
    /**
     * Set by the pull listeners before a request and never reset afterward, so a menu response is
     * laid out with whichever mode was last used.
     */
    private int refreshMode = 11; // 11进来, 22下拉刷新, 33上拉加载
    /**
     * 1-based page of the last request; load-more raises it before asking, and onError lowers it
     * again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Filter values sent with each request; the menu changes subjectId, isLiving, isFree and
     * orderBy, and every new request sends their current values.
     */
    private String subjectId = "0";
    private String orderBy = "";
    private String sellType = "";
    private String isLiving = "";
    private String isFree = "false";
    private Handler handler = new Handler();
    private int menuType = 2;
    /**
     * Page count from the latest successful response, 0 until then; load-more is allowed only
     * while currentPage is below it, so an early load-more reports that there is no more data.
     */
    private int totalPages;

    /**
     * Puts courseList into the list view according to mode. Without an adapter the mode is forced
     * to 11, so the first successful load always creates one; for example a pull-down (22) before
     * any success is handled as a first load.
     */
    private void refreshList(int mode) {
        if (liveAdapter == null) mode = 11;
        switch (mode) {
            case 11://进来
                if (courseList != null) {
                    // A null courseList keeps whatever adapter the list already has.
                    liveAdapter = new LiveBaseAdapter(context, courseList);
                    lvCourseRefresh.setAdapter(liveAdapter);
                }
                // finishLoading gets 0 after a successful load; onError passes 1 and the
                // no-more-data case passes 2.
                refreshView.finishLoading(0);
                break;
            case 22: //下拉刷新
                // Clearing before adding makes a pull-down replace the rows with page 1 instead of
                // duplicating them.
                liveAdapter.clearData();
                if (courseList != null && courseList.size() > 0) {
                    liveAdapter.addData(courseList);
                }
                refreshView.finishLoading(0);
                break;
            case 33://上拉加载
                if (courseList != null && courseList.size() > 0) {
                    // Appends the new page below the rows already shown.
                    liveAdapter.addData(courseList);
                }
                refreshView.finishLoading(0);//加载完成
                break;
            default:
                break;
        }
    }

    /**
     * Posts token and tokenTime as form parameters while the filters travel in the URL's query
     * string; the response is handled asynchronously by parseCourseList.
     */
    private void requestCourseList(String url) {//进来和上下拉刷新
        Log.e("TAG", "url=" + url);

        OkHttpUtils.post()
                .url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view may be gone when a late response arrives; unbinding has nulled
                        // refreshView, so the callback stops before touching views.
                        if (refreshView == null) return;
                        Log.e("TAG", "直播列表联网失败==" + e);
                        ToastUtils.dismissProgressDialog(progressDialog);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again.
                        if (refreshMode == 33) currentPage--;
                        refreshView.finishLoading(1);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "美术直播==" + response);
                        parseCourseList(response);
                    }

                });


    }

    /**
     * Handles every list response, including those from the menu. success and message are read
     * first with JSONObject; getBoolean and getString throw if either key is missing, and the
     * exception is then only printed, so apart from the dismissed dialog nothing on screen
     * changes.
     */
    private void parseCourseList(String response) {
        if (refreshView == null) return;
        // Dismissed before parsing so the dialog also closes on a failed or malformed response.
        ToastUtils.dismissProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                CourseEntity entity = parseCourseEntity(response);
                // The lists are stored before refreshList and setupMenu, which both read them.
                parentSubjectList = entity.getEntity().getParentSubjectList();
                totalPages = entity.getEntity().getPage().getTotalPageSize();
                memberTypeList = entity.getEntity().getMemberTypeList();
                //进来数据
                courseList = entity.getEntity().getCourseList();
                Log.e("TAG", "courseListLive===" + courseList);
                refreshList(refreshMode);

                if (menuInitialized == false) {
                    setupMenu();
                    menuInitialized = true;
                }
                refreshView.finishLoading(0);

            } else {
                // On success=false only the server's message is shown; refreshList is not called.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the whole response onto CourseEntity with a new Gson each time; Gson throws its own
     * unchecked exception on a type mismatch, and the JSONException handler in parseCourseList
     * does not catch it.
     */
    private CourseEntity parseCourseEntity(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CourseEntity.class);

    }

    /**
     * Always asks for page 1 with the current filters, whose values are appended without URL
     * encoding. With the starting values the query is
     * currentPage=1&pageSize=10&subjectId=0&sellType=&isLiveing=&isFree=false&order=.
     */
    private void loadLiveList() {
        // 入手地址
        requestUrl = Constants.MAIN_URL + "/webapp/front/showLivelist?currentPage=1&pageSize=10" +
                "&subjectId=" + subjectId +
                "&sellType=" + sellType +
                "&isLiveing=" + isLiving +
                "&isFree=" + isFree+
                "&order=" + orderBy;
        requestCourseList(requestUrl);
    }

    /**
     * Builds the filter menu and its listener. It does nothing unless there is at least one
     * subject; because the caller still sets menuInitialized, a first response with an empty
     * subject list leaves the fragment without a menu.
     */
    private void setupMenu() {//自定义适配器

        if (parentSubjectList.size() > 0 && menuInitialized == false) {
            screenMenuAdapter = new ScreenMenuAdapter(parentSubjectList, context, menuType, 1, memberTypeList);
            screenMenuAdapter.setOnItemSelectListener(new ScreenMenuAdapter.OnItemSelectListener() {
                // Each selection updates one filter, then posts all four filters as form
                // parameters, without a page number, to the list URL. The reply clears the
                // adapter, resets currentPage to 1 and goes through parseCourseList; a failure is
                // only logged.
                @Override
                public void onItemSelect(String title, int column, int index) {

                    //0专业，1黑色浮层，2排序
                    if (column == 0) {
                        // The title passed for column 0 is stored directly as the subject id.
                        subjectId = title;


                        OkHttpUtils.post()
                                .url(Constants.MAIN_URL + "/webapp/front/showLivelist?")
                                .addParams("token", TokenUtils.getToken())
                                .addParams("tokenTime", TokenUtils.getTokenTime())
                                .addParams("subjectId", subjectId)
                                .addParams("isLiveing", isLiving)
                                .addParams("isFree", isFree)
                                .addParams("order", orderBy)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "课程专业联网失败==" + e);

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        liveAdapter.clearData();
                                        currentPage = 1;
                                        parseCourseList(response);
                                    }

                                });
                    }

                    if (column == 1) {//黑色浮层

                        // The labels set the two flags as follows: 免费 gives isFree true and
                        // isLiving false, 套餐 the reverse, 免费套餐 both true, and 筛选条件 isLiving false
                        // with isFree empty. Any other label leaves both unchanged but still sends
                        // a request.
                        if (title.equals("免费")) {
                            isFree = "true";
                            isLiving = "false";

                        }
                        if (title.equals("套餐")) {
                            isLiving = "true";
                            isFree = "false";
                        }

                        if (title.equals("免费套餐")) {
                            isFree = "true";
                            isLiving = "true";
                        }
                        if (title.equals("筛选条件")) {
                            isLiving = "false";
                            isFree = "";
                        }

                        OkHttpUtils.post()
                                .url(Constants.MAIN_URL + "/webapp/front/showLivelist?")
                                .addParams("token", TokenUtils.getToken())
                                .addParams("tokenTime", TokenUtils.getTokenTime())
                                .addParams("isLiveing", isLiving)
                                .addParams("isFree", isFree)
                                .addParams("order", orderBy)
                                .addParams("subjectId", subjectId)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "条件筛选联网失败");

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        liveAdapter.clearData();
                                        currentPage = 1;
                                        parseCourseList(response);

                                    }

                                });

                    }

                    if (column == 2) {

                        // Each sort label maps to one order value, e.g. 价格从低到高 sends ASCENDING; an
                        // unknown label keeps the previous orderBy.
                        if (title.equals("综合排序")) {
                            orderBy = "BYGONE";
                        }
                        if (title.equals("最新直播")) {
                            orderBy = "NEW";
                        }
                        if (title.equals("热门直播")) {
                            orderBy = "FOLLOW";
                        }

                        if (title.equals("价格从低到高")) {
                            orderBy = "ASCENDING";
                        }
                        if (title.equals("价格从高到低")) {
                            orderBy = "DESCENDING";
                        }


                        OkHttpUtils.post()
                                .url(Constants.MAIN_URL + "/webapp/front/showLivelist?")
                                .addParams("token", TokenUtils.getToken())
                                .addParams("tokenTime", TokenUtils.getTokenTime())
                                .addParams("order", orderBy)
                                .addParams("isLiveing", isLiving)
                                .addParams("isFree", isFree)
                                .addParams("subjectId", subjectId)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "综合排序筛选联网失败" + e);

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        liveAdapter.clearData();
                                        currentPage = 1;
                                        parseCourseList(response);

                                    }

                                });

                    }

                }
            });
            mMenuView.setAdapter(screenMenuAdapter);

        }

    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.coursepage, null);
        // Binds the views before they are used; the ProgressDialog is created here so initData can
        // show it.
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("直播列表");
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the dialog and starts the first load with refreshMode still 11; the pull listeners
        // are attached afterward and set the mode before their own requests.
        ToastUtils.showProgressDialog(progressDialog);
        //加载数据
        loadLiveList();//进来的数据.上下拉也是这个接口，传递的值不同

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 22;
                currentPage = 1;
                loadLiveList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 33;
                // For example with totalPages 3, pages 2 and 3 are loaded; then currentPage is 3,
                // and the next pull shows the no-more-data message without sending a request.
                if (currentPage < totalPages) {
                    currentPage++;
                    requestUrl = Constants.MAIN_URL + "/webapp/front/showLivelist?currentPage=" + currentPage +
                            "&pageSize=10&subjectId=" + subjectId +
                            "&sellType=" + sellType +
                            "&isLiveing=" + isLiving +
                            "&isFree=" + isFree +
                            "&order=" + orderBy;
                    requestCourseList(requestUrl);
                } else {//没有更多数据,将listview的底部布局显示为没有数据提示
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
                intent.putExtra("Fragment", "liveFragment");
                context.startActivity(intent);

            }
        });
    }

    //点击直播进入直播详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the course up through the adapter, so position must index the adapter's rows; the
        // id is sent as a String under key_free, along with key_zhibo set to 1.
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("key_free", String.valueOf(liveAdapter.getItem(position).getCourseId()));
        intent.putExtra("key_zhibo", 1);
        context.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what the null checks in the network callbacks
        // rely on.
        unbinder.unbind();
    }
}
