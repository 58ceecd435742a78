/*
 * Shows the user's orders in all states as a paged list, 10 orders per page, with pull-to-refresh
 * and load-more. initData and PullRefreshListener build the request URL and call requestOrders.
 * That method posts the token parameters, parses a successful reply into orderList and pageBean,
 * and calls updateList, which creates the adapter or clears and appends rows according to
 * loadMode. The shared fields loadMode and currentPage carry the request's intent from the
 * listener to the callbacks. currentPage is advanced before a load-more request and stepped back
 * when that request fails. A successful cancel in the adapter posts a "payzf" EventMessage, which
 * this fragment receives and answers with a page-1 reload.
 */
package sellebex.sellebex.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class OrderAllFragment extends BaseFragment {


    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private String requestUrl;
    /**
     * Holds only the page from the latest successful reply; each reply replaces it rather than
     * adding to it. On first load the adapter stores this same list object, so the adapter's later
     * clear and add calls change it in place.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Paging data from the latest successful reply; stays null until one arrives, and onLoadMore
     * then treats it as zero pages.
     */
    private MyOrderEntity.EntityBean.PageBean pageBean;
    /**
     * Tells the response callback which updateList branch to run and whether a failure must undo
     * the page increment; only 909 triggers the undo.
     */
    private int loadMode = 789;
    /**
     * One-based page number written into the request URL.
     */
    private int currentPage = 1;
    /**
     * Null until the first successful reply; handleResponse forces the first-load branch while it
     * is null.
     */
    private OrderALLAdapter orderAdapter;
    @BindView(R.id.title)
    TitleBar title;
    Unbinder unbinder;

    @Override
    public View onCreateView() {
        // Reuses the activity_me_message layout and hides its title bar, since this fragment shows
        // no title of its own.
        View view = View.inflate(mContext, R.layout.activity_me_message, null);
        unbinder = ButterKnife.bind(this, view);
        // Registers the @Subscribe method below; onDestroyView unregisters, so each view creation
        // is matched by exactly one removal.
        EventBus.getDefault().register(this);
        title.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Resets paging so a repeated initData starts over; with currentPage 1 the query ends in
        // "&pageSize=10&currentPage=1".
        loadMode = 789;
        currentPage = 1;
        requestUrl = Constants.MAIN_URL + "/webapp/" + "myOrderList?userId=" + Constants.ID + "&state=ALL" + "&pageSize=10&" + "currentPage=" + currentPage;
        requestOrders(requestUrl);
        // The listener is set after the first request is sent; pulls are handled by
        // PullRefreshListener from then on.
        refreshView.setOnRefreshListener(new PullRefreshListener());
    }

    @Override
    public void onFragmentHidden() {
    }


    //刷新页面的数据（789 首次加载，899 下拉刷新，909 加载更多）
    private void updateList(int mode) {
        // A mode outside the three listed values changes nothing. 789 replaces the adapter with a
        // new one over orderList. 899 and 909 reuse the existing adapter, so they need it to be
        // non-null.
        switch (mode) {
            case 789:
                orderAdapter = new OrderALLAdapter(mContext, orderList);
                lvMeMessage.setAdapter(orderAdapter);
                refreshView.refreshFinish(0);
                break;

            case 899:
                // The list is cleared even when the new page is empty, so an empty refresh leaves
                // no rows.
                orderAdapter.clearOrders();
                if (null != orderList && orderList.size() > 0) {
                    orderAdapter.addOrders(orderList);
                }
                refreshView.refreshFinish(0);
                break;

            case 909:
                if (null != orderList && orderList.size() > 0) {
                    orderAdapter.addOrders(orderList);
                }
                refreshView.loadMoreFinish(0);
                break;
        }
    }

    //获取全部订单的数据
    private void requestOrders(String url) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        // onDestroyView unbinds the views and sets refreshView to null, so a reply
                        // that arrives after the view is gone returns here without touching any
                        // views.
                        if (refreshView == null) return;
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again. Example: 2 becomes 3 before the request, and a
                        // failure brings it back to 2.
                        if (loadMode == 909) currentPage--;
                        // The same call with argument 1 ends loading on every failure path:
                        // network error, server-side failure and bad JSON.
                        refreshView.finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView == null) return;
                        handleResponse(response, id);
                    }

                    private void handleResponse(String response, int id) {
                        try {
                            // getBoolean and getString throw JSONException when a key is missing,
                            // which sends malformed replies to the catch branch below.
                            JSONObject jsonObject = new JSONObject(response);
                            //是否请求成功
                            boolean success = jsonObject.getBoolean("success");
                            //信息
                            String message = jsonObject.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                MyOrderEntity allOrdersEntity = gson.fromJson(response, MyOrderEntity.class);
                                orderList = allOrdersEntity.getEntity().getOrderList();
                                pageBean = allOrdersEntity.getEntity().getPage();
                                int totalResultSize = pageBean.getTotalResultSize();
                                // A total of zero orders shows the ivCourseMe image in place of
                                // rows; any other total hides it.
                                if (totalResultSize == 0) {
                                    ivCourseMe.setVisibility(View.VISIBLE);
                                } else {
                                    ivCourseMe.setVisibility(View.GONE);
                                }
                                // If no adapter exists yet, the first-load branch runs whatever
                                // loadMode says. This happens, for example, when the first load
                                // failed and a later pull-refresh succeeds, and it keeps
                                // clearOrders and addOrders off a null adapter.
                                updateList(orderAdapter == null ? 789 : loadMode);

                            } else {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                // Server-reported failure: its message is shown and paging is
                                // rolled back the same way as for a network error.
                                if (loadMode == 909) currentPage--;
                                refreshView.finishLoading(1);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loadMode == 909) currentPage--;
                            refreshView.finishLoading(1);
                        }

                    }
                });
    }

    //改变完成之后的刷新
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(EventMessage message) {
        // With ThreadMode.ASYNC, EventBus calls this on a separate background thread. The "payzf"
        // tag is posted after a successful cancel, and handling it reuses the pull-refresh path:
        // page 1 in mode 899.
        if (message.tag.equals("payzf")) {
            new PullRefreshListener().onRefresh(refreshView);
        }
    }

    /**
     * 下拉刷新类
     */
    private class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A refresh always restarts from page 1 and drops any pages loaded so far.
            currentPage = 1;
            loadMode = 899;
            requestUrl = Constants.MAIN_URL + "/webapp/" + "myOrderList?userId=" + Constants.ID + "&state=ALL" + "&pageSize=10&" + "currentPage=" + currentPage;
            requestOrders(requestUrl);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            loadMode = 909;
            // With totalPageSize 3: at currentPage 2 the page becomes 3 and is requested; at
            // currentPage 3 no request is sent and loading ends with argument 2. A null pageBean
            // counts as zero pages, so load-more before any successful reply ends at once.
            int totalPageSize = pageBean == null ? 0 : pageBean.getTotalPageSize();
            if (currentPage < totalPageSize) {
                currentPage += 1;
                requestUrl = Constants.MAIN_URL + "/webapp/" + "myOrderList?userId=" + Constants.ID + "&state=ALL" + "&pageSize=10&" + "currentPage=" + currentPage;
                requestOrders(requestUrl);
            } else {
                refreshView.loadMoreFinish(2);
            }
        }
    }


    /**
     * A non-static inner class, so it can use the fragment's mContext and startActivity. It
     * renders each order with a status label, action buttons and a nested list of order details.
     */
    public class OrderALLAdapter extends BaseAdapter {

        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orders;


        /**
         * Stores the caller's list object itself, so changes made here are seen by whoever else
         * holds it.
         */
        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orders) {
            this.context = context;
            this.orders = orders;
        }

        public void clearOrders() {
            // Requires a non-null list; the list is emptied in place, then the view redraws.
            orders.clear();
            notifyDataSetChanged();
        }


        public void addOrders(List<MyOrderEntity.EntityBean.OrderListBean> moreOrders) {
            // Null or empty input is ignored and no redraw is triggered.
            if (null != moreOrders && moreOrders.size() > 0) {
                orders.addAll(moreOrders);
                notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {
            return (orders == null) ? 0 : orders.size();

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
            // Rows are recycled, so a holder is created only when a fresh row is inflated and is
            // kept in the view's tag for reuse. This is why each state branch below sets its own
            // text, color and button visibility.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_order, null);

                convertView.setTag(new OrderHolder(convertView));
            }
            final OrderHolder holder = (OrderHolder) convertView.getTag();
            //添加数据
            final String createTime = orders.get(position).getCreateTime();
            holder.tvOrderNumber.setText(orders.get(position).getOrderNo());
            //订单状态
            String states = orders.get(position).getStates();

            // Only SUCCESS, INIT and CANCEL are styled: SUCCESS uses color_2b and hides both
            // buttons, and the other two use color_00.
            if (states.equals("SUCCESS")) {

                holder.tvOrderPay.setTextColor(ToastUtils.getColor(R.color.color_2b));
                holder.tvOrderPay.setText("支付完成");
                //需要隐藏掉
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }


            if (states.equals("INIT")) {
                // Starts with the pay button checked in the radio group; pressing cancel switches
                // the check over.
                holder.rgOrder.check(R.id.bt_order_pay);
                holder.tvOrderPay.setTextColor(ToastUtils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("待支付");
                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);

                //取消订单
                holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.rgOrder.check(R.id.bt_order_cancel);
                        int orderId = orders.get(position).getOrderId();
                        cancelOrder(orderId, position);

                    }
                });
                //去支付
                holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int orderId = orders.get(position).getOrderId();
                        // The order's type is passed on as the payment type and reaches
                        // BuyNowActivity under "type_pay".
                        String payType = orders.get(position).getOrderType();
                        repayOrder(orderId, payType);

                    }
                });

            }


            if (states.equals("CANCEL")) {
                holder.tvOrderPay.setTextColor(ToastUtils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("已取消");
                //需要隐藏掉
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }
            //内部List
            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orders.get(position).getTrxorderDetailList();
            // A new OrderCourseAdapter is built on every bind. It receives the order's detail
            // items together with the order's creation time and type.
            if (trxorderDetailList != null && trxorderDetailList.size() > 0) {
                String orderType = orders.get(position).getOrderType();
                OrderCourseAdapter orderAdapter = new OrderCourseAdapter(context, trxorderDetailList, createTime, orderType);
                holder.listView.setAdapter(orderAdapter);

            }

            return convertView;
        }


        /**
         * Its fields are filled by the companion _ViewBinding class when ButterKnife.bind runs in
         * the constructor.
         */
        class OrderHolder {

            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;


            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        //取消订单
        private void cancelOrder(final int orderId, final int position) {
            // The order object is captured before the request, so the later removal targets this
            // order by object rather than by index, even if rows shift while the request is
            // running.
            final MyOrderEntity.EntityBean.OrderListBean order = orders.get(position);
            OkHttpUtils.post()
                    .url(Constants.MAIN_URL + "/webapp/" + "cancleoder?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "取消订单联网失败==" + e);
                            // On a network failure only a toast is shown, and the row stays in
                            // place.
                            ToastUtils.showToast(mContext, "取消订单失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        private void handleResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                //是否请求成功
                                boolean success = object.getBoolean("success");
                                //信息
                                String message = object.getString("message");
                                if (success) {
                                    // The row is removed locally and redrawn at once. The "payzf"
                                    // event then makes the fragment reload page 1 from the server,
                                    // which replaces this local edit.
                                    orders.remove(order);
                                    notifyDataSetChanged();
                                    EventMessage msg = new EventMessage(String.valueOf(orderId), "payzf");
                                    EventBus.getDefault().post(msg);
                                    ToastUtils.showToast(context, message);
                                } else {
                                    ToastUtils.showToast(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        //重新支付
        private void repayOrder(final int orderId, final String payType) {
            Log.e("TAG", "这个是链接==" + Constants.MAIN_URL + "/webapp/" + "order/repayInfo?orderId=" + String.valueOf(orderId));
            OkHttpUtils.post()
                    .url(Constants.MAIN_URL + "/webapp/" + "order/repayInfo?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged; the user sees no message.
                            Log.e("TAG", "重新支付联网失败=" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        private void handleResponse(String response, int id) {
                            Log.e("TAG", "订单id===" + response);

                            try {
                                JSONObject object = new JSONObject(response);
                                boolean success = object.getBoolean("success");
                                String message = object.getString("message");
                                if (success) {
                                    Gson gson = new Gson();
                                    // The reply's entity is passed to BuyNowActivity as a
                                    // Serializable under "aneworder". The extra "anew" is set to
                                    // "anew" next to the payment type.
                                    AnewPayEntity aneworder = gson.fromJson(response, AnewPayEntity.class);
                                    AnewPayEntity.EntityBean entity = aneworder.getEntity();
                                    //跳转到下单页面
                                    Intent intent = new Intent(mContext, BuyNowActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("aneworder", entity);
                                    bundle.putString("type_pay", payType);
                                    bundle.putString("anew", "anew");
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else {
                                    ToastUtils.showToast(mContext, message);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the @BindView fields to null; the request callbacks test refreshView for
        // null so they can drop replies that arrive late.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Empty handler; the generated binding routes iv_back clicks here.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {

    }
}
