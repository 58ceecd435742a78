/*
 * Shows the current user's coupon records, queried with a fixed status=2, in a pull-to-refresh
 * list of ten per page. initData loads page 1, then a listener handles pull-down (page 1 again)
 * and pull-up (the next page). Each request is posted with the token pair. The response is parsed
 * into entityBean and dispatched by the shared requestType to applyResult, which creates, resets
 * or extends the adapter and ends the matching indicator. requestType and currentPage are fields
 * shared by the listener, the network callbacks and applyResult, so they must be set before each
 * request is sent.
 */
package sellebex.sellebex.Fragment.Coupons;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.MeCouPonsEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UsingRecordFragment extends BaseFragment {

    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;

    Unbinder unbinder;
    /**
     * Latest parsed response. It is null until the first successful load and replaced on every
     * success, so paging checks read the most recent page info.
     */
    private MeCouPonsEntity.EntityBean entityBean;
    /**
     * One-based page that the next request asks for. Load more raises it before sending, and the
     * error path undoes that.
     */
    private int currentPage = 1;
    /**
     * Kind of request in flight: 79 for the first load, 89 for pull-down refresh and 90 for load
     * more, as set by this default and by the listener. It is read again when the response arrives
     * to pick the branch.
     */
    private int requestType = 79;
    private MeCouPonsAdapter adapter;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_using_record, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Case 79 builds the adapter only when the first page has records, so adapter can stay null.
     * Case 89 empties the adapter, then refills it. Case 90 appends. Each case finishes its own
     * indicator with 0.
     */
    public void applyResult(int type) {
        if (type == 89 && adapter == null) {//首次加载没有记录时还没有adapter，刷新按首次加载处理
            type = 79;
        }
        switch (type) {
            case 79:
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0) {
                    adapter = new MeCouPonsAdapter(context, entityBean.getCouponList());
                    lvMeCoupons.setAdapter(adapter);
                }
                // Runs even when no adapter was made, so the pull indicator also stops on an empty
                // first page.
                refreshView.refreshFinish(0);
                break;
            case 89:
                currentPage = 1;
                adapter.clear();//刷新回来没有数据时也清掉旧的
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0) {
                    adapter.addCoupons(entityBean.getCouponList());

                }
                refreshView.refreshFinish(0);
                break;
            case 90:
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0) {
                    adapter.addCoupons(entityBean.getCouponList());

                }
                refreshView.loadMoreFinish(0);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // currentPage is still 1 and requestType still 79 here, so this request is the first load.
        loadCurrentPage();
        //设置下拉刷新和上拉加载的监听
        setupRefresh();
    }

    private void setupRefresh() {
        refreshView.setOnRefreshListener(new MyRefreshListener());
    }

    class MyRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            requestType = 89;
            currentPage = 1;
            loadCurrentPage();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            requestType = 90;
            //是否还有下一页（首次加载失败时还没有分页信息，当作没有）
            if (entityBean != null && currentPage < entityBean.getPage().getTotalPageSize()) {
                // With totalPageSize 3, a currentPage of 2 becomes 3 and page 3 is requested; at 3
                // the else branch runs and nothing is sent.
                currentPage++;
                String url = Constants.MAIN_URL + "/webapp/myCouPon?userId=" + Constants.ID
                        + "&currentPage=" + currentPage + "&pageSize=10&status=2";
                loadRecords(url);
            } else {
                //没有下一页了
                refreshView.loadMoreFinish(2);
            }
        }
    }

    @Override
    public void initListeners() {
    }

    /**
     * Builds the query from the present currentPage and Constants.ID, so callers set currentPage
     * and requestType first.
     */
    public void loadCurrentPage() {
        String url = Constants.MAIN_URL + "/webapp/myCouPon?userId=" + Constants.ID
                + "&currentPage=" + currentPage + "&pageSize=10&status=2";
        loadRecords(url);
    }

    private void loadRecords(String url) {
        // Token and tokenTime go as POST form params, while user, page and filter travel in the
        // query string.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // onDestroyView's unbind nulls the bound views, so a response that arrives
                        // after the view is gone returns here without touching them.
                        if (refreshView == null) return;
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refreshView == null) return;
                        Log.e("TAG", "获取优惠券使用记录联网失败");
                        // Undoes the increment from onLoadMore. A failed request for page 3 sets
                        // currentPage back to 2, so the next pull-up asks for page 3 again. Both
                        // error finishes use code 1.
                        if (requestType == 90) {
                            currentPage--;
                            refreshView.loadMoreFinish(1);
                        } else {
                            refreshView.refreshFinish(1);
                        }
                    }

                    public void handleResponse(String response, int id) {
                        processData(response);
                    }
                });
    }

    /**
     * Reads message and success with JSONObject first, then parses the whole body again with Gson
     * only on success. A JSONException, such as from a missing key, is printed and the list is
     * left as it was.
     */
    private void processData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                MeCouPonsEntity meCouPonsEntity = new Gson().fromJson(json, MeCouPonsEntity.class);
                entityBean = meCouPonsEntity.getEntity();
                // ivCouponsMe is shown only when getNoUserdSum() returns 0 and is hidden
                // otherwise.
                if (entityBean.getNoUserdSum() == 0) {
                    ivCouponsMe.setVisibility(View.VISIBLE);
                } else {
                    ivCouponsMe.setVisibility(View.GONE);
                }
                applyResult(requestType);

            } else {
                ToastUtils.show(context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the list it is given, not a copy. clear() therefore empties that list object itself,
     * which is the coupon list of the response that created the adapter.
     */
    public class MeCouPonsAdapter extends BaseAdapter {
        private Context context;
        private List<MeCouPonsEntity.EntityBean.CouponListBean> couponList;

        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            this.context = context;
            this.couponList = couponList;
        }

        public void clear() {
            couponList.clear();
            notifyDataSetChanged();
        }

        /**
         * Null or empty input leaves the list unchanged and skips the redraw.
         */
        public void addCoupons(List<MeCouPonsEntity.EntityBean.CouponListBean> couponEntitys) {
            if (couponEntitys != null && couponEntitys.size() > 0) {
                couponList.addAll(couponEntitys);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return couponList == null ? 0 : couponList.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views by keeping the holder in the view tag, so each row layout is inflated
         * and bound once. Every row gets the same used-state background and status text, with both
         * amounts, the code and the end time taken from the record at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_record, null);
                convertView.setTag(new RecordViewHolder(convertView));
            }
            RecordViewHolder holder = (RecordViewHolder) convertView.getTag();


            holder.rlCoupons.setBackgroundResource(R.drawable.coupons_used);
            holder.tvStates.setVisibility(View.VISIBLE);
            holder.llCoupons.setVisibility(View.GONE);
            holder.tvStates.setText("已使用");
            holder.tvRecordMoney.setText(String.valueOf(couponList.get(position).getAmount()));
            holder.tvMoney.setText(String.valueOf(couponList.get(position).getLimitAmount()));
            holder.tvNumber.setText(couponList.get(position).getCouponCode());
            holder.tvData.setText(couponList.get(position).getEndTime());
            return convertView;
        }

        class RecordViewHolder {
            @BindView(R.id.tv_record_money)
            TextView tvRecordMoney;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_data)
            TextView tvData;
            @BindView(R.id.rl_coupons)
            RelativeLayout rlCoupons;
            @BindView(R.id.tv_states)
            TextView tvStates;
            @BindView(R.id.ll_coupons)
            LinearLayout llCoupons;

            /**
             * Fills the seven fields through the RecordViewHolder binding class.
             */
            RecordViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the null checks in the network callbacks rely on this.
        unbinder.unbind();
    }
}
