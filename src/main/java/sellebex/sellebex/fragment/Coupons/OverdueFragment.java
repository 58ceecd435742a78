/*
 * Lists the user's coupons requested with status=3, ten per page, inside a pull-to-refresh layout,
 * and shows each row in an expired style. initData sends the page-1 request and then installs the
 * pull listener. Pull-down reloads page 1, and pull-up fetches the next page while the last
 * reply's page total allows it. Replies flow through handleResponse into handleMode, which uses
 * the shared loadMode, currentPage and adapter fields to build, replace or extend the list and
 * then closes the matching indicator.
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

/**
 * 过期优惠券
 */
public class OverdueFragment  extends BaseFragment {
    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;
    Unbinder binder;
    /**
     * Page number sent in the URL, starting at 1. onLoadMore raises it before sending, and onError
     * lowers it again when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Null until a reply succeeds. onLoadMore reads the page total from it, so a failed first load
     * means pull-up reports no more data.
     */
    private MeCouPonsEntity.EntityBean entityBean;
    //79 正常加载  89 刷新  90 加载更多
    private int loadMode = 79;
    /**
     * Exists only after a mode-79 reply that had at least one coupon.
     */
    private MeCouPonsAdapter adapter;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View createView() {
        View inflate = View.inflate(context, R.layout.fragment_using_record, null);
        // The returned Unbinder is stored for onDestroyView. Unbinding nulls refreshView, which
        // the callbacks check before touching the UI.
        binder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initData() {
        super.initData();
        // Sent while loadMode is still at 79, so a successful reply creates the adapter.
        loadCurrentPage();
        setupRefresh();

    }

    public void loadCurrentPage() {
        String urlMeCoupons = Constants.MAIN_URL + "/webapp/myCouPon?userId=" + Constants.ID + "&currentPage="
                + currentPage + "&pageSize=10&status=3";
        requestCoupons(urlMeCoupons);
    }

    /**
     * 设置加载更多  刷新事件
     */
    private void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The callbacks read loadMode when the reply arrives, so the field must be set
                // before the request is sent.
                loadMode = 89;
                currentPage = 1;
                loadCurrentPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 90;
                //首次加载失败时还没有分页信息，当作没有更多
                if (entityBean != null && currentPage < entityBean.getPage().getTotalPageSize()) {
                    // Example: with currentPage 1 and totalPageSize 2, page 2 is requested. Once
                    // currentPage reaches 2, the else branch answers with code 2 and no request is
                    // made.
                    currentPage += 1;
                    String urlMeCoupons = Constants.MAIN_URL + "/webapp/myCouPon?userId=" + Constants.ID + "&currentPage="
                            + currentPage + "&pageSize=10&status=3";
                    requestCoupons(urlMeCoupons);
                } else {
                    //如果加载完时 没有更多数据显示最后一条
                    refreshView.loadMoreFinish(2);
                }
            }
        });
    }

    private void requestCoupons(String url) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build().
                execute(new StringCallback() {
                    // A helper inside this callback, not an override. It is reached only through
                    // onResponse after the view check.
                    public void onBodyReceived(String body, int id) {
                        handleResponse(body);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Once onDestroyView has unbound the fields, refreshView is null and the
                        // failure is ignored.
                        if (refreshView == null) return;
                        Log.e("TAG", "获取优惠券使用记录联网失败="+e);
                        if (loadMode == 90) {
                            // Rolls back the page that onLoadMore advanced to, so a retry asks for
                            // it again. For example, a failed page 2 leaves currentPage at 1.
                            currentPage -= 1;
                            refreshView.loadMoreFinish(1);
                        } else {
                            // Modes 79 and 89 both close the pull-down indicator, with 1 here and
                            // 0 on success.
                            refreshView.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView == null) return;
                        onBodyReceived(response, id);
                    }
                });
    }

    private void handleResponse(String response) {
        try {
            // org.json reads message and success before anything else. If either key is missing or
            // the text is malformed, the exception is printed and the UI is left as it was.
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                // A second parse into the typed entity. Storing it in entityBean gives onLoadMore
                // the latest page total.
                MeCouPonsEntity info = new Gson().fromJson(response, MeCouPonsEntity.class);
                entityBean = info.getEntity();
                // An Overdue count of zero shows ivCouponsMe; any other count hides it.
                if(entityBean.getOverdue()==0){
                    ivCouponsMe.setVisibility(View.VISIBLE);
                }else{
                    ivCouponsMe.setVisibility(View.GONE);
                }

                handleMode(loadMode);
            } else {
                ToastUtils.show(context, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleMode(int mode) {
        // Example: the first load returned no coupons, so adapter is null. A refresh is then
        // treated as a first load and builds the adapter, instead of calling clearCoupons on null.
        if (mode == 89 && adapter == null) {//首次加载没有优惠券时还没有adapter，刷新按首次加载处理
            mode = 79;
        }
        switch (mode) {
            case 79:
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0) {
                    // The adapter holds this list object directly, so later refreshes and appends
                    // modify it.
                    adapter = new MeCouPonsAdapter(context, entityBean.getCouponList());
                    lvMeCoupons.setAdapter(adapter);
                }
                refreshView.refreshFinish(0);
                break;
            case 89:
                currentPage = 1;
                // Emptied first so that a refresh returning no coupons removes the rows from
                // before.
                adapter.clearCoupons();//刷新回来没有数据时也清掉旧的
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0) {
                    adapter.appendCoupons(entityBean.getCouponList());
                }

                refreshView.refreshFinish(0);
                break;
            case 90:
                // Rows from the new page are added after the existing ones. An empty page adds
                // none but still reports success with 0.
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0) {
                    adapter.appendCoupons(entityBean.getCouponList());
                }
                refreshView.loadMoreFinish(0);
                break;
        }
    }

    public class MeCouPonsAdapter extends BaseAdapter {
        private Context context;
        private List<MeCouPonsEntity.EntityBean.CouponListBean> coupons;

        /**
         * @param context 上下文global
         * @param list    需要处理的数据 加载更多直接一起处理
         */
        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> list) {
            this.context = context;
            // Stored without a copy; clear and append operate on this same list.
            coupons = list;
        }

        public void clearCoupons() {
            coupons.clear();
            notifyDataSetChanged();
        }

        public void appendCoupons(List<MeCouPonsEntity.EntityBean.CouponListBean> add) {
            if (add != null && add.size() > 0) {
                coupons.addAll(add);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as a boxed number, not the coupon at that position.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_record, null);
                // The holder is created once per inflated row and kept in the tag, so reused rows
                // skip the view lookups.
                convertView.setTag(new RecordViewHolder(convertView));
            }
            RecordViewHolder holder = (RecordViewHolder) convertView.getTag();
            // Every styling property is set on each call because reused rows may come from any
            // position. Here each row shows the expired label and background and hides llCoupons.
            holder.tvStates.setVisibility(View.VISIBLE);
            holder.llCoupons.setVisibility(View.GONE);
            holder.rlCoupons.setBackgroundResource(R.drawable.coupons_expired);
            holder.tvStates.setText("已过期");
            holder.tvRecordMoney.setText(String.valueOf(coupons.get(position).getAmount()));
            holder.tvMoney.setText(String.valueOf(coupons.get(position).getLimitAmount()));
            holder.tvNumber.setText(coupons.get(position).getCouponCode());
            holder.tvData.setText(coupons.get(position).getEndTime());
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

            RecordViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Calling unbind again would throw because the binding is already
        // cleared.
        binder.unbind();
    }
}
