/*
 * Shows a course's comments in a pull-to-refresh list of ten per page and lets a logged-in user
 * post a new one. initData reads the course id from the arguments and fetches page 1. The refresh
 * listener reloads page 1 or fetches the next page, and a successful post also reloads page 1.
 * Every fetch goes through loadComments. processData stores the page info and list, then
 * applyResult picks its action from the shared requestType. requestType, currentPage and pageUrl
 * are set before each fetch and read again when its response arrives.
 */
package sellebex.sellebex.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.Adapter.CourseCommetsAdapter;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.CourseCommentsEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCommentsFragment extends BaseFragment {
    @BindView(R.id.lv_courser_comments)
    PullableListView lvCourserComments;
    @BindView(R.id.comments_refresh)
    PullToRefreshLayout commentsRefresh;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;

    Unbinder unbinder;

    /**
     * Records of the latest successful response. They are handed to the adapter on the first load
     * and later appended or used to refill it.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private CourseCommentsEntity.EntityBean entityBean;
    /**
     * One-based page of the next fetch. Load more raises it before sending, and a failed load more
     * lowers it again.
     */
    private int currentPage = 1;
    private String pageUrl;
    private CourseCommetsAdapter adapter;
    /**
     * Fetch kind: 111 for the first load, 222 for a reload of page 1 and 333 for the next page.
     */
    private int requestType = 111;
    private String courseId;
    /**
     * Page info of the latest response. It is null until a fetch succeeds, and load more treats
     * null as zero pages.
     */
    private CourseCommentsEntity.EntityBean.PageBean pageBean;
    /**
     * Sent unchanged as the type param of every posted comment.
     */
    private int commentType = 2;

    private void setupRefresh() {
        commentsRefresh.setOnRefreshListener(new RefreshListener());
    }

    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            currentPage = 1;
            requestType = 222;
            pageUrl = Constants.MAIN_URL + "/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
            loadComments(pageUrl);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            requestType = 333;
            // With totalPageSize 4 and currentPage 2, page 3 is fetched. With currentPage 4, or no
            // page info yet, load more ends with 2 and no request is made.
            int totalPageSize = pageBean == null ? 0 : pageBean.getTotalPageSize();
            if (currentPage < totalPageSize) {
                currentPage++;
                pageUrl = Constants.MAIN_URL + "/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
                loadComments(pageUrl);
            } else {
                //没有下一页了
                commentsRefresh.loadMoreFinish(2);
            }
        }
    }

    /**
     * While no adapter exists, any response is handled as a first load, which builds the adapter
     * even when commentList is null or empty. A refresh or a post that answers before an adapter
     * exists therefore still installs the list. 222 clears and refills; 333 appends.
     */
    private void applyResult(int requestType) {
        if (adapter == null) requestType = 111;
        switch (requestType) {
            case 111:
                adapter = new CourseCommetsAdapter(context, commentList);
                lvCourserComments.setAdapter(adapter);
                commentsRefresh.refreshFinish(0);
                break;
            case 222:
                adapter.clear();
                if (commentList != null && commentList.size() > 0) {
                    adapter.addComments(commentList);
                }
                commentsRefresh.refreshFinish(0);
                break;
            case 333:
                if (commentList != null && commentList.size() > 0) {
                    adapter.addComments(commentList);
                }
                commentsRefresh.loadMoreFinish(0);
                break;
        }
    }

    private void loadComments(String pageUrl) {
        OkHttpUtils.post()
                .url(pageUrl)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // After onDestroyView unbinds, commentsRefresh is null, so late responses
                        // return here.
                        if (commentsRefresh == null) return;
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (commentsRefresh == null) return;
                        Log.e("TAG", "评论请求数据联网失败" + e);
                        // Only load more raised currentPage, so only it is rolled back; a failed
                        // page 3 returns currentPage to 2.
                        if (requestType == 333) currentPage--;
                        // Both indicators are finished with 1 because this callback does not track
                        // which one is active.
                        commentsRefresh.refreshFinish(1);
                        commentsRefresh.loadMoreFinish(1);
                    }

                    public void handleResponse(String response, int id) {
                        processData(response);
                    }
                });
    }

    /**
     * Checks success and message with JSONObject, then parses the body with Gson only on success.
     * That replaces entityBean, commentList and pageBean before applyResult runs. A JSONException
     * is printed and nothing else changes.
     */
    private void processData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                CourseCommentsEntity commentsEntity = parseEntity(json);
                entityBean = commentsEntity.getEntity();
                commentList = commentsEntity.getEntity().getCommentList();
                pageBean = commentsEntity.getEntity().getPage();
                applyResult(requestType);

            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private CourseCommentsEntity parseEntity(String json) {
        Gson gson = new Gson();
        CourseCommentsEntity commentsEntity = gson.fromJson(json, CourseCommentsEntity.class);
        return commentsEntity;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.course_comment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // The course id comes from the fragment arguments under "courseComments", so the arguments
        // must carry that key before initData runs. It fills otherId in every fetch and post.
        courseId = getArguments().getString("courseComments");

        // Sets the first-load state explicitly before the first fetch.
        requestType = 111;
        currentPage = 1;
        pageUrl = Constants.MAIN_URL + "/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
        loadComments(pageUrl);

        setupRefresh();
    }

    @Override
    public void initListeners() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text is accepted, including text of only spaces.
                String comment = etComments.getText().toString();
                if (comment.length() > 0) {//评论内容不为空
                    if (Constants.ID > 0) {//已登录
                        // Posts the token pair, course id, user id, text and commentType as form
                        // params.
                        OkHttpUtils.post()
                                .url(Constants.MAIN_URL + "/webapp/ajax/addcomment?")
                                .addParams("token", TokenUtils.getToken())
                                .addParams("tokenTime", TokenUtils.getTokenTime())
                                .addParams("otherId", courseId)
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("content", comment)
                                .addParams("type", String.valueOf(commentType))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        // handleResponse touches etComments and starts a fetch, so
                                        // a response that arrives after the view is gone returns
                                        // here.
                                        if (commentsRefresh == null) return;
                                        handleResponse(response, id);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A network failure is only logged, and the typed text
                                        // stays in the box.
                                        Log.e("TAG", "评论发布联网错误==" + e);
                                    }

                                    public void handleResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            boolean success = jsonObject.getBoolean("success");
                                            String message = jsonObject.getString("message");
                                            Log.e("TAG", "message==评论==" + message);
                                            if (success) {
                                                // On success the box is cleared, the keyboard hidden
                                                // and page 1 fetched as a reload, so the list shows
                                                // the updated comments.
                                                etComments.setText("");

                                                InputMethodManager imm = (InputMethodManager) etComments.getContext()
                                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);

                                                currentPage = 1;
                                                requestType = 222;
                                                pageUrl = Constants.MAIN_URL + "/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
                                                loadComments(pageUrl);
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    } else {//未登录
                        // Without a logged-in id the login screen opens, and the typed text stays.
                        Intent intent = new Intent(context, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {//评论内容为空
                    ToastUtils.show(context, "评论内容不能为空");
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views that the network callbacks check before touching them.
        unbinder.unbind();
    }
}
