/*
 * Lists the user's messages in pages of ten, fetched by getLetters into the shared letters list
 * that MessageAdapter draws. A pull-down reloads page 1 and replaces the list. A pull-up asks for
 * the next page only while currentPage is below totalPageSize, and appends the rows it gets. Each
 * row's delete button posts that letter's id and removes the letter on success. showLetters
 * redraws the list and toggles the empty-state image.
 */
package sellebex.sellebex.activity.mepage.memessage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.R;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息：站内信列表（下拉刷新、上拉加载更多），删除一条；没有消息时显示空图片
 */
public class MeMessageActivity extends AppCompatActivity implements PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout refreshView;
    private ImageView ivCourseMe;
    private MessageAdapter adapter;
    /**
     * Raw JSON of each loaded letter; the adapter reads it directly, so every change here is
     * followed by showLetters.
     */
    private final List<JSONObject> letters = new ArrayList<>();
    /**
     * Last page loaded successfully; it is set only after a good reply, so a failed load-more
     * leaves it ready for a retry.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first reply, so a load-more before then is answered with loadMoreFinish(2)
     * and no request.
     */
    private int totalPageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        ((TextView) findViewById(R.id.tv_title)).setText("我的消息");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivCourseMe = findViewById(R.id.iv_course_me);
        refreshView = findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(this);
        adapter = new MessageAdapter();
        ((PullableListView) findViewById(R.id.lv_me_message)).setAdapter(adapter);
        // First load follows the same page-1 path as a pull-down refresh.
        getLetters(1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getLetters(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example: with 3 pages and page 2 loaded, this requests page 3; once page 3 is in, 3 < 3
        // fails and the footer is finished without a request.
        if (currentPage < totalPageSize) {
            getLetters(currentPage + 1);
        } else {
            refreshView.loadMoreFinish(2);
        }
    }

    /**
     * 获取第page页的消息，第1页替换列表，其后的页接在后面
     */
    private void getLetters(final int page) {
        OkHttpUtils.post()
                .url(Constants.MEMESSAGE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", String.valueOf(page))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的消息联网失败==" + e);
                        // Ends the pending pull with code 1, the same code used for a server
                        // refusal, while 0 marks success.
                        refreshView.finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            if (!result.getBoolean("success")) {
                                Utils.setToast(MeMessageActivity.this, result.getString("message"));
                                refreshView.finishLoading(1);
                                return;
                            }
                            JSONObject entity = result.getJSONObject("entity");
                            // Page bookkeeping happens only after a successful reply, so
                            // currentPage always names a page actually shown.
                            currentPage = page;
                            totalPageSize = entity.getJSONObject("page").getInt("totalPageSize");
                            // Page 1 replaces the list instead of adding to it, so a refresh does
                            // not repeat rows.
                            if (page == 1) {
                                letters.clear();
                            }
                            JSONArray letterList = entity.getJSONArray("letterList");
                            for (int i = 0; i < letterList.length(); i++) {
                                letters.add(letterList.getJSONObject(i));
                            }
                            showLetters();
                            refreshView.finishLoading(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * letter is the same object stored in letters, so remove on success finds that exact entry.
     */
    private void deleteLetter(final JSONObject letter) {
        OkHttpUtils.post()
                .url(Constants.REMOVEMESSAGE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("id", letter.optString("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "删除消息联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            if (result.getBoolean("success")) {
                                letters.remove(letter);
                                showLetters();
                            }
                            // The server's message shows whether or not the delete succeeded.
                            Utils.setToast(MeMessageActivity.this, result.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called after each change to letters, so the empty image is visible with zero letters and
     * hidden otherwise.
     */
    private void showLetters() {
        adapter.notifyDataSetChanged();
        ivCourseMe.setVisibility(letters.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the activity's letters list instead of a copy, so counts and rows always match it.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return letters.size();
        }

        @Override
        public Object getItem(int position) {
            return letters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused as they are; the texts and the delete listener are
                // rebound below.
                convertView = View.inflate(MeMessageActivity.this, R.layout.item_me_message, null);
            }
            final JSONObject letter = letters.get(position);
            ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(letter.optString("content"));
            ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(letter.optString("addTime"));
            // A fresh listener on every bind makes a recycled row delete the letter it now shows,
            // not the one it showed before.
            convertView.findViewById(R.id.tv_message_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteLetter(letter);
                }
            });
            return convertView;
        }
    }
}
