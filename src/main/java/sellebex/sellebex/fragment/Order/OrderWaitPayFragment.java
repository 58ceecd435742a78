/*
 * Shows the user's orders in state INIT as a pull-to-refresh list, ten orders per page, each with
 * cancel and repay buttons. loadData requests page 1. Pull-down and pull-up go through
 * PullRefreshCallback, which sets refreshMode and currentPage before calling loadOrders.
 * parseOrders stores the returned page in orderList and pageInfo, and handleMode then uses
 * refreshMode to build, replace or append the adapter's rows. A successful cancel posts a "payzf"
 * EventMessage, and this fragment's own subscriber answers it with a page-1 refresh.
 */
package sellebex.sellebex.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.Adapter.OrderCourseAdapter;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.AnewPayEntity;
import sellebex.sellebex.Entity.MyOrderEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.view.NoScrollListView;
import sellebex.sellebex.view.TitleBar;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitPayFragment extends BaseFragment {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;

    /**
     * Chooses the path handleMode takes: 789 builds a new adapter, 899 replaces all rows, and 909
     * appends rows. It is written before a request and read when the response arrives, so a
     * response is handled under the most recently set mode.
     */
    private int refreshMode = 789;
    /**
     * Holds only the latest page from the server. After a 789 load, this same list object becomes
     * the adapter's backing list.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    private OrderALLAdapter adapter;
    /**
     * The 1-based page last requested. Load-more increments it before requesting, and a failed
     * load-more decrements it again. For example, after page 2 of 3 is loaded, load-more asks for
     * page 3; if that request fails, currentPage returns to 2 and the next pull asks for page 3
     * again.
     */
    private int currentPage = 1;//当前页
    /**
     * Null until the first successful response. onLoadMore treats null as zero pages, so it sends
     * no request.
     */
    private MyOrderEntity.EntityBean.PageBean pageInfo;
    /**
     * The binding that onDestroyView releases. Releasing it nulls refreshView, and the response
     * callbacks check refreshView to ignore late results.
     */
    Unbinder butterknifeUnbinder;
    private String requestUrl;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.activity_me_message, null);
        butterknifeUnbinder = ButterKnife.bind(this, view);


        title.setVisibility(View.GONE);
        // Paired with the unregister in onDestroyView, so the subscriber only receives events
        // while the view exists.
        EventBus.getDefault().register(this);

        return view;
    }


    @Override
    public void loadData() {
        super.loadData();
        // Resets to a first-page load. 789 makes handleMode create a fresh adapter from the
        // response.
        refreshMode = 789;
        currentPage = 1;
        requestUrl = Constants.MAIN_URL + "/webapp" + "/myOrderList?"
                + "userId=" + Constants.ID+"&state=INIT&pageSize=10"+"&currentPage="+currentPage;
        loadOrders(requestUrl);

        // The listener is attached after the first request is sent, and it is attached again every
        // time loadData runs.
        refreshView.setOnRefreshListener(new PullRefreshCallback());

    }


    @Override
    public void afterViews() {

    }

    Unbinder rootUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding before unregistering leaves the view fields null. The pending response
        // callbacks then return early instead of touching released views.
        butterknifeUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }


    /**
     * Reacts only to events whose type is "payzf", such as the one cancelOrder posts. It reloads
     * page 1 exactly as a pull-down refresh would, through a new callback instance.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(EventMessage event) {
        if (event.type.equals("payzf")) {
            new PullRefreshCallback().onRefresh(refreshView);
        }
    }

    private class PullRefreshCallback implements com.example.mypulltorefreshlibrary.PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(com.example.mypulltorefreshlibrary.PullToRefreshLayout pullToRefreshLayout) {
            currentPage = 1;//当前页
            // With 899, handleMode empties the adapter before adding the fresh page, so a refresh
            // does not duplicate rows.
            refreshMode = 899;
            requestUrl = Constants.MAIN_URL + "/webapp" + "/myOrderList?"
                    + "userId=" + Constants.ID+"&state=INIT&pageSize=10"+"&currentPage="+currentPage;
            loadOrders(requestUrl);

        }

        @Override
        public void onLoadMore(com.example.mypulltorefreshlibrary.PullToRefreshLayout pullToRefreshLayout) {
            refreshMode = 909;
            int totalPageSize = pageInfo == null ? 0 : pageInfo.getTotalPageSize();

            // A request is sent only while more pages remain. For example, when currentPage is 2
            // and totalPageSize is 3, page 3 is requested. When currentPage is 3, the load-more
            // indicator is simply finished.
            if (currentPage < totalPageSize) {
                currentPage++;
                requestUrl = Constants.MAIN_URL + "/webapp" + "/myOrderList?"
                        + "userId=" + Constants.ID+"&state=INIT&pageSize=10"+"&currentPage="+currentPage;
                loadOrders(requestUrl);
            } else {
                refreshView.finishLoadMore(2);
            }
        }
    }

    private void loadOrders(String url) {
        // The page and the user go in the URL query, and the token pair is sent as form
        // parameters. Every list load shares this one callback pair.
        OkHttpUtils.post().url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A null refreshView means the view has been unbound, so the response is
                        // dropped.
                        if (refreshView == null) return;
                        parseOrders(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        if (refreshView == null) return;
                        // Undoes the increment made by onLoadMore, so that the same page is asked
                        // for on the next attempt.
                        if (refreshMode == 909) currentPage--;
                        refreshView.finishLoading(1);
                    }
                });
    }

    //解析
    private void parseOrders(String json) {
        try {
            // Reads success and message before the full Gson parse. A missing key throws
            // JSONException, and the catch below then resets the loading state.
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                MyOrderEntity ordersEntity = new Gson().fromJson(json, MyOrderEntity.class);
                MyOrderEntity.EntityBean entity = ordersEntity.getEntity();
                orderList = entity.getOrderList();
                pageInfo = entity.getPage();
                int totalResultSize = pageInfo.getTotalResultSize();
                // The empty-state image depends on the server's total result count, not on the
                // size of this page.
                if (totalResultSize == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                } else {
                    ivCourseMe.setVisibility(View.GONE);
                }
                // With no adapter yet, mode 789 is forced. For example, if the first load failed
                // and the user then pulls down (mode 899), handleMode still creates the adapter
                // instead of calling clear on a null one.
                handleMode(adapter == null ? 789 : refreshMode);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if (refreshMode == 909) currentPage--;
                refreshView.finishLoading(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (refreshMode == 909) currentPage--;
            refreshView.finishLoading(1);
        }
    }

    private void handleMode(int refreshingMode) {
        switch (refreshingMode) {
            case 789: {
                // The adapter keeps this list object itself. Its later clear, addAll and remove
                // calls therefore change the list from the first page.
                adapter = new OrderALLAdapter(context, orderList);
                lvMeMessage.setAdapter(adapter);
                refreshView.finishRefresh(0);
            }
            break;
            case 899: {
                // The adapter's rows are emptied even when the new page is null or empty. In that
                // case the list stays empty.
                adapter.clear();
                if (orderList != null && orderList.size() > 0) {
                    adapter.addOrders(orderList);
                }
                refreshView.finishRefresh(0);
            }
            break;
            case 909: {
                // An empty or null page appends nothing, but the load-more indicator is still
                // finished.
                if (orderList != null && orderList.size() > 0) {
                    adapter.addOrders(orderList);
                }
                refreshView.finishLoadMore(0);
            }
            break;
        }
    }

    /**
     * Inner, non-static class, so it can use the fragment's context and startActivity. Every
     * list-changing method calls notifyDataSetChanged, so the ListView redraws.
     */
    public class OrderALLAdapter extends BaseAdapter {
        private final Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orders;

        public OrderALLAdapter(final Context context, List<MyOrderEntity.EntityBean.OrderListBean> orders) {
            this.context = context;
            this.orders = orders;
        }

        /**
         * Needs a non-null backing list.
         */
        public void clear() {
            orders.clear();
            notifyDataSetChanged();
        }

        public void addOrders(List<MyOrderEntity.EntityBean.OrderListBean> lists) {
            if (lists != null && lists.size() > 0) {
                orders.addAll(lists);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null backing list counts as zero rows.
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            return this.getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A holder is created only when a row view is first inflated. Recycled rows reuse the
            // holder stored in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                convertView.setTag(new OrderHolder(convertView));
            }

            OrderHolder holder = (OrderHolder) convertView.getTag();

            //下单时间
            String createTime = orders.get(position).getCreateTime();
            //订单号
            holder.tvOrderNumber.setText(orders.get(position).getOrderNo());
            //状态
            if (orders.get(position).getStates().equals("INIT")) {
                holder.rgOrder.check(R.id.bt_order_pay);
                holder.tvOrderPay.setTextColor(ToastUtils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("待支付");
                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);

                //取消订单
                holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(position, orders.get(position).getOrderId());
                    }
                });
                //重新支付
                holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repayOrder(orders.get(position).getOrderId(), orders.get(position).getOrderType());
                    }
                });

            }

            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList =
                    orders.get(position).getTrxorderDetailList();
            // The nested course list gets a new adapter only when this order has detail lines.
            if(trxorderDetailList!=null&&trxorderDetailList.size()>0){

                    String orderType = orders.get(position).getOrderType();
                    // Every detail line is shown with the parent order's creation time and order
                    // type.
                    OrderCourseAdapter adapter = new OrderCourseAdapter(context, trxorderDetailList, createTime, orderType);
                    holder.listView.setAdapter(adapter);


            }

            return convertView;
        }

        //重新支付
        private void repayOrder(int orderId, final String type_pay) {
            // Fetches repayment data for one order. On success, the entity goes to BuyNowActivity
            // under "aneworder", along with the original order type and the "anew" marker. A
            // failure only logs, and a reply with success false shows the server message.
            OkHttpUtils.post().url(Constants.MAIN_URL + "/webapp/order/repayInfo?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "wocao " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    //解析
                                    AnewPayEntity anewPayEntity = new Gson().fromJson(response, AnewPayEntity.class);
                                    AnewPayEntity.EntityBean order = anewPayEntity.getEntity();

                                    // The outer fragment's context is used here, because the
                                    // intent is started from the fragment.
                                    Intent intent = new Intent(OrderWaitPayFragment.this.context, BuyNowActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("aneworder", order);
                                    bundle.putString("type_pay", type_pay);
                                    bundle.putString("anew", "anew");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(OrderWaitPayFragment.this.context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "重新支付联网失败=" + e);
                        }
                    });
        }

        //取消订单
        private void cancelOrder(final int position, final int orderId) {
            // The order is captured before the request and later removed by object rather than by
            // index. If rows shift while the request is pending, this avoids removing the wrong
            // row.
            final MyOrderEntity.EntityBean.OrderListBean order = orders.get(position);
            OkHttpUtils.post().url(Constants.MAIN_URL + "/webapp/cancleoder?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {

                                    ToastUtils.showToast(context, message);
                                    //删除该行
                                    orders.remove(order);
                                    notifyDataSetChanged();
                                    ToastUtils.showToast(context, message);
                                    // Carries the order id and "payzf". The fragment's subscriber
                                    // answers "payzf" by reloading page 1 from the server.
                                    EventBus.getDefault().post(new EventMessage(String.valueOf(orderId), "payzf"));

                                } else {
                                    ToastUtils.showToast(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "取消订单联网失败==" + e);
                        }
                    });

        }


        /**
         * Its six fields are filled by the OrderHolder_ViewBinding class when the constructor
         * calls ButterKnife.bind.
         */
        class OrderHolder {

            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;

            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
