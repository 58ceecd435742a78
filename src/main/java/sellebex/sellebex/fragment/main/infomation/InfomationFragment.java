/*
 * Shows a list of articles and opens the one that is tapped. initData posts the token pair to the
 * list endpoint, rebuilds articles from entity.articleList and binds it to the ListView through a
 * SimpleAdapter. onItemClick takes the tapped row's id from that same list, requests the article
 * and starts LoadPDFActivity with the returned content. initView must have set lvInfomation before
 * the list response arrives, and addOnClick registers this fragment as the item listener.
 */
package sellebex.sellebex.fragment.main.infomation;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.R;
import sellebex.sellebex.activity.LoadPDFActivity;
import sellebex.sellebex.base.BaseFragment;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯：文章列表（/webapp/showlist：标题、摘要、时间），点击文章取正文（/webapp/articleinfo）以网页显示
 */
public class InfomationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView lvInfomation;
    /**
     * Each row is keyed id, title, summary and createTime. The list is both the adapter's data and
     * the source of the id that a click looks up by position, so its order must match what the
     * ListView shows.
     */
    private List<Map<String, String>> articles = new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_infomation, null);
        lvInfomation = view.findViewById(R.id.lv_infomation);
        return view;
    }

    @Override
    public void initData() {
        OkHttpUtils.post()
                .url(Constants.MAININFORMATION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "资讯列表联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // A response with success false shows its message as a toast and
                            // returns, leaving the current rows and adapter as they were.
                            if (!result.getBoolean("success")) {
                                Utils.setToast(mContext, result.getString("message"));
                                return;
                            }
                            // getJSONObject, getJSONArray and getString throw JSONException when a
                            // key is missing. That ends parsing at that point, and the adapter is
                            // then not replaced.
                            JSONArray list = result.getJSONObject("entity").getJSONArray("articleList");
                            // Cleared before refilling so that a repeated initData does not
                            // duplicate rows.
                            articles.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject article = list.getJSONObject(i);
                                Map<String, String> row = new HashMap<>();
                                row.put("id", article.getString("id"));
                                row.put("title", article.getString("title"));
                                row.put("summary", article.getString("summary"));
                                row.put("createTime", article.getString("createTime"));
                                articles.add(row);
                            }
                            // Keys and view ids pair by index: title fills tv_info_title, summary
                            // fills tv_info_summary and createTime fills tv_info_time. The id
                            // stays in the row but is not displayed.
                            lvInfomation.setAdapter(new SimpleAdapter(mContext, articles, R.layout.item_infomation,
                                    new String[]{"title", "summary", "createTime"},
                                    new int[]{R.id.tv_info_title, R.id.tv_info_summary, R.id.tv_info_time}));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addOnClick() {
        lvInfomation.setOnItemClickListener(this);
    }

    //取文章正文，以网页打开
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes articles directly. For example, tapping the third row sends the id from
        // articles.get(2), which lines up because the adapter was built from this same list.
        OkHttpUtils.post()
                .url(Constants.INFORMATIONDETAIL)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("id", articles.get(position).get("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "资讯详情联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // Only a successful response opens a screen. On failure the server
                            // message is toasted and nothing is started.
                            if (!result.getBoolean("success")) {
                                Utils.setToast(mContext, result.getString("message"));
                                return;
                            }
                            Intent intent = new Intent(mContext, LoadPDFActivity.class);
                            intent.putExtra("PDFURL", result.getJSONObject("entity").getString("content"));
                            intent.putExtra("type", "TXT");
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
