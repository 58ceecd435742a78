/*
 * Searches courses, live sessions or exam papers by keyword and keeps a local history of past
 * keywords for each kind. The kind comes from the launching intent ("Fragment" extra, or "test"
 * when the "search" extra is "test"), and it picks the history table, the server endpoint and what
 * a tapped row opens. One adapter serves two modes: DISPLAY_HISTORY lists saved keywords plus a
 * trailing clear-history row, and DISPLAY_COURSE lists the server's results. A search starts from
 * the keyboard's search key, the search bar or a history row; it posts the keyword and records it
 * in history, and onSearchResult then switches the list to the results.
 */
package sellebex.sellebex.activity.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.Base.BaseActivity;
import sellebex.sellebex.Entity.CourseEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.test.activity.testdetails.TestDetailsActivity;
import sellebex.sellebex.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_srarch_edittext)
    RelativeLayout rlSrarchEdittext;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.tv_text_search)
    TextView tvTextSearch;
    @BindView(R.id.tv_no_text_search)
    TextView tvNoTextSearch;
    @BindView(R.id.tv_Search_click)
    TextView tvSearchClick;
    @BindView(R.id.rl_search_click)
    RelativeLayout rlSearchClick;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private String keyword;
    private List<String> historyList = new ArrayList<>();   //历史记录集合
    /**
     * Set only by onSearchResult; the adapter and onItemClick read it in results mode.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;

    private SearchAdapter adapter;
    private static final int DISPLAY_COURSE = 77;
    private static final int DISPLAY_HISTORY = 66;
    /**
     * Decides which list the shared adapter renders and how a row tap is handled; loadHistory sets
     * history mode and a non-empty search result sets course mode.
     */
    private int displayMode;
    Unbinder unbinder;
    private Intent intent;
    private Intent detailIntent = new Intent();
    /**
     * Only a default: onCreate overwrites it from the intent, so without a "Fragment" extra and
     * without a test search it is null, no kind matches, loadHistory loads nothing and
     * performSearch starts no search.
     */
    private String fragmentType = "courseFragment";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        intent = getIntent();
        fragmentType = intent.getStringExtra("Fragment");
        //考试页进来时带 search=test，搜试卷
        if (TextUtils.equals(intent.getStringExtra("search"), "test")) {
            // Set after the Fragment extra is read, so a test search uses tab_test_search and the
            // paper endpoint whatever Fragment holds.
            fragmentType = "test";
        }
        progressDialog = new ProgressDialog(this);
        //1、监听EditText的输入
        initListener();
        //6、条目的点击，当用户选择了条目之后，我们需要做的事
        lvSearch.setOnItemClickListener(this);

        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
    private void onSearchResult(String response) {
        // Network callbacks can arrive after the screen has closed; returning early keeps them
        // from touching view fields that unbind has already nulled.
        if (isDestroyed()) return;

        // Shows the results area, hides the quoted search bar that typing revealed, and closes the
        // progress dialog opened when the search began.
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        ToastUtils.dismissDialog(progressDialog);
        try {
            JSONObject object = new JSONObject(response);
            boolean success = object.getBoolean("success");
            // A response with success false, or text that fails to parse as JSON, leaves the list
            // as it was; only the dialog is closed.
            if(success){
                CourseEntity courseEntity = parseCourses(response);
                courseList = courseEntity.getEntity().getCourseList();
                // An empty result shows the no-results text centred and hides the list, and
                // displayMode stays unchanged.
                if (courseList.size()<=0){
                    tvTextSearch.setVisibility(View.GONE);
                    tvNoTextSearch.setGravity(Gravity.CENTER);
                    tvNoTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setText("没有相关搜索");
                    lvSearch.setVisibility(View.GONE);
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvNoTextSearch.setVisibility(View.GONE);
                            tvTextSearch.setVisibility(View.GONE);
                            lvSearch.setVisibility(View.VISIBLE);
                            // The adapter already exists from loadHistory; switching the mode
                            // before setAdapter makes it count rows from courseList.
                            displayMode = DISPLAY_COURSE;
                            //搜索出来的结果就是课名，然后我们进行条目点击的时候，再进行课程详情获取数据填充界面
                            lvSearch.setAdapter(adapter);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The clear-history row sits after the last keyword, at an index equal to the list size: with
     * 3 keywords, rows 0 to 2 are keywords and row 3 is the footer; with none, row 0 is the
     * footer.
     */
    private boolean isFooterPosition(int position) {
        int currentSize = historyList == null ? 0 : historyList.size();
        return position == currentSize;
    }
    //解析课程搜索结果
    private CourseEntity parseCourses(String json) {
        // The whole response is mapped onto CourseEntity, and course, live and paper searches all
        // pass through this one type.
        Gson gson = new Gson();
        CourseEntity courseEntity = gson.fromJson(json, CourseEntity.class);
        return courseEntity;
    }
    /**
     * Rebuilds historyList from the current kind's table, each table read through its own column,
     * then puts the list in history mode with a fresh adapter; for an unmatched kind the list
     * stays empty and only the clear row shows.
     */
    private void loadHistory() {//   链接数据库获取数据
        //连接数据库，查询本地数据库历史表数据
        Cursor cursor=null;
        historyList.clear();
        if (TextUtils.equals(fragmentType, "courseFragment")){
            cursor = DatabaseManager.getInstance().getDao().query("select * from tab_search", null);
            while (cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("name"));
                historyList.add(name);
            }
        }else if (TextUtils.equals(fragmentType, "liveFragment")){
            cursor = DatabaseManager.getInstance().getDao().query("select * from tab_live_search", null);
            while (cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("live_name"));
                historyList.add(name);
            }
        }else if (TextUtils.equals(fragmentType, "test")){
            cursor = DatabaseManager.getInstance().getDao().query("select * from tab_test_search", null);
            while (cursor.moveToNext()){
                historyList.add(cursor.getString(cursor.getColumnIndex("test_name")));
            }
        }
        displayMode = DISPLAY_HISTORY;
        adapter = new SearchAdapter();
        lvSearch.setAdapter(adapter);
        tvNoTextSearch.setVisibility(View.VISIBLE);
        // Stays null when no kind matched and no query ran.
        if (cursor != null) {
            cursor.close();
        }
    }
    private void initListener() {
        ivBack.setOnClickListener(this);
        rlSearchClick.setOnClickListener(this);
        rlSrarchEdittext.setVisibility(View.VISIBLE);
        etSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new SearchTextWatcher());
        etSearch.setOnEditorActionListener(
                //            监听键盘动作的监听器
                new TextView.OnEditorActionListener() {//给edittext设置监听器监听键盘的动作
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean done = false;
                        // Only the keyboard's search action starts a search; returning false for
                        // other actions leaves them to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否为搜索事件
                            // 修改回车键功能
                            ToastUtils.showDialog(progressDialog);
                            performSearch();
                            done = true;
                        }
                        return done;
                    }
                }
        );
        // Replaces the listener set on rlSearchClick at the top of this method, since a view holds
        // one click listener, so taps on the bar come here.
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showDialog(progressDialog);
                performSearch();
            }
        });

    }
    /**
     * Reads the keyword from the field when called; history taps set keyword themselves and call
     * the search methods directly instead.
     */
    private void performSearch() {
        InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // 关闭软键盘
        keyword = etSearch.getText().toString();
        if (TextUtils.equals(fragmentType, "courseFragment")) {
            searchCourses();
        } else if (TextUtils.equals(fragmentType, "liveFragment")) {
            searchLives();
        } else if (TextUtils.equals(fragmentType, "test")) {
            searchTests();
        }

    }
    /**
     * Queries the history before queuing the request on the database executor, then, on the
     * calling thread, adds the keyword to tab_search unless a row with that name exists; the
     * insert does not wait for the request to succeed.
     */
    private void searchCourses() {
        Cursor cursor = DatabaseManager.getInstance().getDao().query("select * from tab_search", null);
        DatabaseManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The keyword is sent as courseName along with the stored token and tokenTime, and
                // the response text goes to onSearchResult.
                OkHttpUtils.post()
                        .url(Constants.MAIN_URL + "/webapp/cou/list?")
                        .addParams("token", TokenUtils.getToken())
                        .addParams("tokenTime", TokenUtils.getTokenTime())
                        .addParams("courseName", keyword).build()
                        .execute(
                                //okHttp封装的自带解析类
                                new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        if (isDestroyed()) return;
                                        Log.e("TAG", "搜索页面联网失败==" + e);
                                        ToastUtils.dismissDialog(progressDialog);
                                    }
                                    @Override
                                    public void onResponse(String response, int id) {
                                        onSearchResult(response);
                                    }
                                }
                        );

            }
        });
        // Scans every saved name; a match closes the cursor and returns without inserting, so a
        // keyword searched twice is stored once. An empty table inserts directly.
        if (cursor.getCount()>0){
            while (cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (keyword.equals(name)){
                    cursor.close();
                    return;
                }else
                    Log.e("TAG", "我走了几遍。。。。==" + name);

            }
            DatabaseManager.getInstance().getDao().insertCourseSearch(keyword);
        }else {
            DatabaseManager.getInstance().getDao().insertCourseSearch(keyword);
        }
        cursor.close();
    }
    /**
     * Follows searchCourses, but uses the live list endpoint and tab_live_search's live_name
     * column; the keyword is still sent as courseName.
     */
    private void searchLives() {
        Cursor cursor = DatabaseManager.getInstance().getDao().query("select * from tab_live_search", null);
        DatabaseManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post()
                        .url(Constants.MAIN_URL + "/webapp/front/showLivelist?")
                        .addParams("token", TokenUtils.getToken())
                        .addParams("tokenTime", TokenUtils.getTokenTime())
                        .addParams("courseName", keyword).build()
                        .execute(
                                //okHttp封装的自带解析类
                                new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        if (isDestroyed()) return;
                                        Log.e("TAG", "搜索页面联网失败==" + e);
                                        ToastUtils.dismissDialog(progressDialog);
                                    }
                                    @Override
                                    public void onResponse(String response, int id) {
                                        onSearchResult(response);
                                    }
                                }
                        );

            }
        });
        if (cursor.getCount()>0){
            while (cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("live_name"));
                if (keyword.equals(name)){
                    cursor.close();
                    return;
                }else
                    Log.e("TAG", "我走了几遍。。。。==" + name);

            }
            DatabaseManager.getInstance().getDao().insertLiveSearch(keyword);
        }else {
            DatabaseManager.getInstance().getDao().insertLiveSearch(keyword);
        }
        cursor.close();
    }
    /**
     * Sends the request without going through the database executor, then checks for the keyword
     * with a test_name query instead of scanning every row, and inserts only when no row matches.
     */
    private void searchTests() {
        OkHttpUtils.post()
                .url(Constants.SEARCH_RECOMMEND_TEST)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("courseName", keyword).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        Log.e("TAG", "搜索页面联网失败==" + e);
                        ToastUtils.dismissDialog(progressDialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        onSearchResult(response);
                    }
                });
        Cursor cursor = DatabaseManager.getInstance().getDao().query("select * from tab_test_search where test_name=?", new String[]{keyword});
        if (cursor.getCount() == 0) {
            DatabaseManager.getInstance().getDao().insertTestSearch(keyword);
        }
        cursor.close();
    }
    @Override
    public void initData() {

    }
    /**
     * In history mode a tap takes the stored keyword and runs the kind's search directly,
     * bypassing performSearch, so the field text is not read and no progress dialog is shown; in
     * results mode, row i indexes courseList.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        super.onItemClick(adapterView, view, i, l);
        if (displayMode == DISPLAY_HISTORY){
            keyword = historyList.get(i);
            if (TextUtils.equals(fragmentType, "courseFragment")) {
                searchCourses();
            } else if (TextUtils.equals(fragmentType, "liveFragment")) {
                searchLives();
            } else if (TextUtils.equals(fragmentType, "test")) {
                searchTests();
            }
        }
        // Returns before the course branch below, which would otherwise also match DISPLAY_COURSE
        // for a paper result.
        if (displayMode == DISPLAY_COURSE && TextUtils.equals(fragmentType, "test")) {
            // An exam search row is a paper (courseId = its paper id): logged out, the login first;
            // else the paper details, as the exam tab's rows do.
            if (Constants.ID == 0) {
                detailIntent.setClass(this, LoginPageActivity.class);
            } else {
                detailIntent.setClass(this, TestDetailsActivity.class);
                detailIntent.putExtra("memberPaperId", courseList.get(i).getCourseId());
            }
            startActivity(detailIntent);
            return;
        }
        // Course and live results both open CourseDetailsActivity with the id as text under
        // key_free; a live result also gets key_zhibo set to 1.
        if (displayMode == DISPLAY_COURSE){
            detailIntent.setClass(this, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            int courseId = courseList.get(i).getCourseId();
            bundle.putString("key_free",String.valueOf(courseId));
            if (TextUtils.equals(fragmentType, "liveFragment")){
                bundle.putInt("key_zhibo", 1);
            }
            detailIntent.putExtras(bundle);
            startActivity(detailIntent);
        }
    }
    /**
     * Each edit shows the search bar quoting the current text, e.g. typing ab shows " ab " with
     * the surrounding quote marks, and hides the results area; emptying the field reverses this.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            rlSearchClick.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            tvSearchClick.setText("\" "+s+" \"");
        }
        @Override
        public void afterTextChanged(Editable s) {
            s.toString();
            // onTextChanged runs first on every edit, so an emptied field is switched to the bar
            // there and switched back here.
            if (s.toString().length() == 0) {
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        }
    }

    //    定义的条目的Adapter
    class SearchAdapter extends BaseAdapter {

        /**
         * In history mode there is always one more row than there are keywords, the clear row: 0
         * keywords give 1 row and 4 give 5. Any other mode gives 0 rows.
         */
        @Override
        public int getCount() {
            if (displayMode == DISPLAY_COURSE) {
                return courseList == null ? 0 : courseList.size();
            } else if (displayMode == DISPLAY_HISTORY) {
                if (historyList.size() == 0) {
                    Log.e("TAG", "list.size==" + historyList.size());
                    return 1;
                } else {
                    //尾条目的布局
                    Log.e("TAG", "list.size==" + historyList.size());
                    return historyList.size() + 1;
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }
        @Override
        public long getItemId(int i) {

            return i;

        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            SearchViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new SearchViewHolder();
                view = View.inflate(SearchActivity.this, R.layout.item_search_text, null);
                viewHolder.tvSearch = view.findViewById(R.id.tv_Search);
                viewHolder.ivCourse = view.findViewById(R.id.iv_searche_course);
                viewHolder.btSearch = view.findViewById(R.id.bt_search);
                viewHolder.llItem = view.findViewById(R.id.ll_item_search);
                view.setTag(viewHolder);

            }
            // Both modes share one row layout; in history mode the footer hides llItem and shows
            // btSearch and keyword rows do the reverse, so a recycled footer view turns back into
            // a normal row.
            viewHolder = (SearchViewHolder) view.getTag();
            //            控制display和课程与关键字对应
            if (displayMode == DISPLAY_COURSE) {
                if (courseList != null) {

                    if (courseList.get(i).getCourseName() != null) {
                        //将课名集合填充到条目上
                        viewHolder.tvSearch.setText(courseList.get(i).getCourseName());
                        tvTextSearch.setVisibility(View.GONE);
                        tvNoTextSearch.setVisibility(View.GONE);
                    }

                }
            } else if (displayMode == DISPLAY_HISTORY) {
                if (isFooterPosition(i)) {
                    viewHolder.llItem.setVisibility(View.GONE);
                    viewHolder.btSearch.setVisibility(View.VISIBLE);
                    // Deletes every row in the kind's table, then empties the in-memory list so
                    // the list redraws with only the clear row.
                    viewHolder.btSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.equals(fragmentType, "courseFragment")) {
                                DatabaseManager.getInstance().getDao().delete("tab_search", null, null);
                            } else if (TextUtils.equals(fragmentType, "liveFragment")) {
                                DatabaseManager.getInstance().getDao().delete("tab_live_search", null, null);
                            } else if (TextUtils.equals(fragmentType, "test")) {
                                DatabaseManager.getInstance().getDao().delete("tab_test_search", null, null);
                            }
                            adapter.clearHistory();
                        }
                    });
                } else {
                    viewHolder.llItem.setVisibility(View.VISIBLE);
                    viewHolder.tvSearch.setText(historyList.get(i));
                    // Any keyword row shows the history header and hides the no-history text that
                    // loadHistory made visible.
                    tvTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);
                    viewHolder.btSearch.setVisibility(View.GONE);
                }
            }
            return view;
        }
        class SearchViewHolder {
            TextView tvSearch;
            ImageView ivCourse;
            Button btSearch;
            LinearLayout llItem;
        }

        /**
         * Empties only the in-memory list; the caller removes the database rows itself.
         */
        public void clearHistory() {
            historyList.clear();
            this.notifyDataSetChanged();  //刷新ListView
        }
    }
}
