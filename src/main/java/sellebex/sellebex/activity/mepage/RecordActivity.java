/*
 * Shows a paged list of membership records from the server, with pull-down refresh and pull-up
 * load-more. loadFirstPage and the onLoadMore handler build a page URL and hand it to
 * requestRecords. Its callback parses the JSON reply, keeps the entity and page beans, and calls
 * updateList, which creates, replaces or extends the adapter's list according to loadMode.
 * loadMode and currentPage are shared by the refresh listener and the network callback, so each
 * listener sets loadMode before it starts its request. A failed load-more rolls currentPage back,
 * so the next pull asks for the same page again.
 */
package sellebex.sellebex.Activity.MePage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Entity.MyAssociatorEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity extends AppCompatActivity {

    //请求网络获取整个实体数据
    private MyAssociatorEntity.EntityBean entityBean;
    //实体类里面需要的数据
    private MyAssociatorEntity.EntityBean.PageBean pageBean;
    //适配器
    private RecourdAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_record)
    PullableListView lvRecord;
    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;

    /**
     * 页数
     */
    private int currentPage=1;
    // 11 首次加载, 22 下拉刷新, 33 上拉加载更多
    private int loadMode = 11;

    /**
     * 加载第一页的数据
     */
    private void loadFirstPage() {
        //请求第一页的数据
        currentPage=1;
        // The page size is fixed at 10 here and in onLoadMore. userId comes from the shared
        // Constants.ID, which RegisteredActivity sets after a successful registration.
        String urlFirst = Constants.MAIN_URL + "/webapp/user/associatorRecord?userId="+ Constants.ID +"&currentPage=" + currentPage + "&pageSize=10";
        requestRecords(urlFirst);
    }

    /**
     * 根据Url请求开通记录
     *
     * @param url
     */
    private void requestRecords(String url) {
        // Paging goes in the query string, while token and tokenTime are sent as POST form
        // parameters.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // unbind in onDestroy nulls refresh_view, so a reply that arrives after
                        // the screen has closed is dropped here before it can touch any view.
                        if (refresh_view == null) return;
                        Log.e("TAG", "会员记录联网失败=" + e);
                        // Undoes the currentPage++ from onLoadMore. For example, if the request
                        // for page 3 fails, currentPage goes back to 2, and the next pull-up asks
                        // for page 3 again.
                        if (loadMode == 33) currentPage--;
                        refresh_view.finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (refresh_view == null) return;
                        parseResponse(response, i);
                    }

                    private void parseResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean and getString throw JSONException when the key is absent,
                            // so a reply without them goes to the catch block below.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                //解析数据
                                //成功得到数据
                                MyAssociatorEntity myRecordEntity = new Gson().fromJson(response, MyAssociatorEntity.class);
                                entityBean = myRecordEntity.getEntity();
                                pageBean = entityBean.getPage();

                                // The empty-state image is shown only when the server reports zero
                                // results in total. It is hidden otherwise, so a later reply that
                                // carries data removes it.
                                if(pageBean.getTotalResultSize()==0){
                                    ivCourseMe.setVisibility(View.VISIBLE);
                                }else{
                                    ivCourseMe.setVisibility(View.GONE);
                                }
                                // Until an adapter exists, the reply is handled as a first load
                                // (11), whatever loadMode says. For example, if the first fetch
                                // returned no records, a later pull-down with loadMode 22 still
                                // goes through case 11 and creates the list.
                                updateList(adapter == null ? 11 : loadMode);

                            } else {
                                //显示失败的原因
                                ToastUtils.show(RecordActivity.this,message);
                                if (loadMode == 33) currentPage--;
                                refresh_view.finishLoading(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply gets the same page rollback and footer close as a
                            // network error.
                            if (loadMode == 33) currentPage--;
                            refresh_view.finishLoading(1);
                        }
                    }
                });
    }

    /**
     * 上拉加载，下拉刷新
     */
    private void setupRefresh() {
        //设置上下加载和刷新
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //加载第一页,下拉
                loadMode = 22;
                loadFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载更多,上拉
                loadMode = 33;
                // Load-more asks for a page only after one has arrived and while currentPage is
                // below totalPageSize. With a total of 3 and currentPage 3, no request is sent and
                // loadMoreFinish(2) closes the footer.
                if (pageBean != null && currentPage < pageBean.getTotalPageSize()) {
                    currentPage++;
                    String urlNextPage = Constants.MAIN_URL + "/webapp/user/associatorRecord?userId="+ Constants.ID +"&currentPage=" + currentPage + "&pageSize=10";
                    requestRecords(urlNextPage);
                } else {
                    refresh_view.loadMoreFinish(2);
                }
            }
        });
    }
    /**
     * 11 builds a new adapter over the reply's list, 22 clears and refills the existing adapter,
     * and 33 appends to it. Each case closes the header or footer that its gesture opened.
     */
    public void updateList(int updateMode) {
        //根据modle不同，刷新不同的界面显示
        switch (updateMode) {
            case 11:
                // An adapter is created only when the first reply has records. An empty first page
                // leaves adapter null and the ListView with no adapter.
                if (entityBean.getMemberRecordDTOs()!= null && entityBean.getMemberRecordDTOs().size() > 0) {
                    adapter = new RecourdAdapter(RecordActivity.this, entityBean.getMemberRecordDTOs());
                    lvRecord.setAdapter(adapter);
                }
                //收起头部
                refresh_view.refreshFinish(0);
                break;
            case 22:
                // Resets paging, so that a load-more after a refresh continues from page 2.
                currentPage = 1;
                //防止下拉刷新的时候，重复加载
                if (entityBean.getMemberRecordDTOs() != null && entityBean.getMemberRecordDTOs().size() > 0) {
                    //清空数据
                    adapter.clearRecords();
                    //重新赋值
                    adapter.addRecords(entityBean.getMemberRecordDTOs());
                }
                //收起头部
                refresh_view.refreshFinish(0);
                break;

            // The new page's records are added after the rows already shown.
            case 33:
                //上拉加载更多
                if (entityBean.getMemberRecordDTOs() != null && entityBean.getMemberRecordDTOs().size() > 0) {
                    //添加更多数据
                    adapter.addRecords(entityBean.getMemberRecordDTOs());
                }
                //收起底部
                refresh_view.loadMoreFinish(0);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Binding has to come before the view calls below and before loadFirstPage, because the
        // callback writes to these fields.
        unbinder = ButterKnife.bind(this);

        //显示被修饰的控件
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        tvTitle.setText("开通记录");

        //加载数据
        loadFirstPage();

        //上拉加载，下拉刷新
        setupRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the bound fields are null, and the network callbacks check for that
        // before touching views.
        unbinder.unbind();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 自定义适配器
     */
    public class RecourdAdapter extends BaseAdapter {

        /**
         * Used to inflate rows and as the Glide context.
         */
        private Context context;
        //数据
        private List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> records;

        public RecourdAdapter(Context context, List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> records) {
            this.context = context;
            // Keeps the caller's list itself rather than a copy, so clearRecords and addRecords
            // change the list that was passed in.
            this.records = records;
        }

        /**
         * 清空数据
         */
        public void clearRecords() {

            records.clear();
            this.notifyDataSetChanged();
        }

        /**
         * 添加数据
         *
         * @param list
         */
        public void addRecords(List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> list) {

            // A null or empty list is ignored, and the ListView is not notified.
            if (list != null && list.size() > 0) {
                records.addAll(list);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Reports 0 rows when no list was given.
            return records == null ? 0 : records.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its holder stored in the tag only when there is no recycled
            // view. A recycled row reuses the holder already in its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_record_associator, null);
                convertView.setTag(new RecordHolder(convertView));
            }
            RecordHolder holder = (RecordHolder) convertView.getTag();
            // The image address is MAIN_URL followed by the record's image path.
            Glide.with(context).load(Constants.MAIN_URL+ records.get(position).getImageUrlExpand()).into(holder.imagePmg);
            holder.tvGold.setText(records.get(position).getMemberTitle());
            holder.tvOrderAss.setText(records.get(position).getOrderNo());
            holder.tvTimeAss.setText(records.get(position).getOrderCreateTime());
            holder.tvMoneyAss.setText(String.valueOf(records.get(position).getPrice()));
            // The validity period is shown as the begin date and the end date joined by a hyphen.
            holder.tvDataAss.setText(records.get(position).getBeginDate()+"-" + records.get(position).getEndDate());

            return convertView;
        }

        /**
         * Holds one row's views so that recycled rows skip the view lookups.
         */
        class RecordHolder {
            @BindView(R.id.tv_gold)
            TextView tvGold;
            @BindView(R.id.tv_order_ass)
            TextView tvOrderAss;
            @BindView(R.id.tv_time_ass)
            TextView tvTimeAss;
            @BindView(R.id.tv_money_ass)
            TextView tvMoneyAss;
            @BindView(R.id.tv_data_ass)
            TextView tvDataAss;
            @BindView(R.id.image_pmg)
            ImageView imagePmg;

            RecordHolder(View view) {
                // Fills the annotated fields through
                // RecordActivity$RecourdAdapter$RecordHolder_ViewBinding.
                ButterKnife.bind(this, view);
            }
        }
    }
}
