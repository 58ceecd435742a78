/*
 * Shows the class list. onCreate wires the back button and the list adapter, then posts the token
 * and token time to the class-list endpoint. A successful response's entity array is parsed with
 * Gson into beans that replace the contents of classes before the adapter is notified. The inner
 * ClassAdapter reads classes directly, so the list and the adapter share that one field. A tap
 * passes the class's classId to ClassDetailActivity.
 */
package sellebex.sellebex.clazz.activity.classlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.R;
import sellebex.sellebex.clazz.activity.classdetails.ClassDetailActivity;
import sellebex.sellebex.clazz.entity.ClassDetailEntity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级列表（首页菜单"班级"）：/webapp/front/classlist 的班级（封面、名称、开课时间、价格、报名人数），
 * 点击进入班级详情（extra classId）
 */
public class ClassListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by the adapter and the click handler; it is only replaced, never reassigned.
     */
    private List<ClassDetailEntity.EntityBean> classes = new ArrayList<>();
    /**
     * Held so the response callback can call notifyDataSetChanged after refilling classes.
     */
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lvClass = findViewById(R.id.lv_class);
        adapter = new ClassAdapter();
        lvClass.setAdapter(adapter);
        lvClass.setOnItemClickListener(this);
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/front/classlist?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the list stays as it was, which is
                        // empty on first load.
                        Log.e("TAG", "班级列表联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // When success is false the server message is toasted and the list is
                            // left unchanged.
                            if (!result.getBoolean("success")) {
                                Utils.setToast(ClassListActivity.this, result.getString("message"));
                                return;
                            }
                            // A TypeToken is needed because the generic list type is erased at
                            // runtime. Fields missing from each row stay at Java defaults: null, 0
                            // or false.
                            List<ClassDetailEntity.EntityBean> list = new Gson().fromJson(result.getJSONArray("entity").toString(),
                                    new TypeToken<List<ClassDetailEntity.EntityBean>>() {
                                    }.getType());
                            // Clear, then add, so a repeated response replaces the rows instead of
                            // appending duplicates.
                            classes.clear();
                            classes.addAll(list);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // A JSONException is only printed, leaving the list as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClassDetailActivity.class);
        // The position maps straight to classes, since the adapter's count is classes.size().
        intent.putExtra("classId", classes.get(position).getClassId());
        startActivity(intent);
    }

    /**
     * Non-static, so it reads the outer classes list and uses the activity as context.
     */
    private class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses the course-list row layout; the subtitle view holds the start time here.
                convertView = View.inflate(ClassListActivity.this, R.layout.item_kponit, null);
            }
            ClassDetailEntity.EntityBean clazz = classes.get(position);
            Glide.with(ClassListActivity.this).load(Constants.MAIN_URL + clazz.getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.banner).error(R.drawable.banner))
                    .into((ImageView) convertView.findViewById(R.id.courseImage));
            ((TextView) convertView.findViewById(R.id.courseName)).setText(clazz.getClassName());
            ((TextView) convertView.findViewById(R.id.tv_lecturer)).setText(clazz.getBeginTime() + " 开课");
            ((TextView) convertView.findViewById(R.id.playNum)).setText(clazz.getCurrentPrice() == 0 ? "免费" : "￥" + clazz.getCurrentPrice());
            ((TextView) convertView.findViewById(R.id.tv_kpoin_browse)).setText(clazz.getSignNum() + "人报名");
            // Example row: beginTime T shows "T 开课", price 0 shows 免费, and a signNum of 8 shows
            // 8人报名.
            return convertView;
        }
    }
}
