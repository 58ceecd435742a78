/*
 * Feeds a ListView with the detail lines of one order, each line showing an image, title, price
 * and the shared order time. getView reuses row views through an OrderHolderCourse kept in the
 * view's tag. Clicking a row of a COURSE order opens the course or package details screen for that
 * line. The single Intent field is reused for every click.
 */
package sellebex.sellebex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.Activity.KpointDetailsActivity;
import sellebex.sellebex.Entity.MyOrderEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.utils.Constants;

import java.util.List;

public class OrderCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * These are the row data and may be null. A null list counts as zero rows.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> courses;
    private String orderTime;
    private String orderType;
    /**
     * Created once and reused by every click. setClass replaces its target each time, and
     * putExtras merges under the same key, so only the latest id survives.
     */
    private Intent intent;

    public OrderCourseAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList, String orderTime, String orderType) {
        this.context = context;
        this.courses = trxorderDetailList;
        this.orderTime = orderTime;
        this.orderType = orderType;
        intent = new Intent();
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed through getItemId, rather than the entity.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        OrderHolderCourse mHolder = null;
        // A fresh row is inflated only when the ListView has no recycled view to offer. The holder
        // is stored in the tag so later passes skip the view lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_order_course, null);
            mHolder = new OrderHolderCourse(view);
            view.setTag(mHolder);
        } else {
            mHolder = (OrderHolderCourse) view.getTag();
        }
        // ACCOUNT orders show one fixed account-order image from the server. Every other order
        // type loads that line's course image, using the path appended to MAIN_URL.
        if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")) {
            Glide.with(context).load(Constants.MAIN_URL + "/static/inxweb/img/account-order.jpg").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(mHolder.orderImage);
        } else {
            String imageUrl = Constants.MAIN_URL + courses.get(position).getCourseImgUrl();
            Glide.with(context).load(imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(mHolder.orderImage);
        }
        mHolder.tvOrderTitle.setText(courses.get(position).getCourseTitle());
        // The price is shown after a currency sign with no formatting. For example, 99.0 appears
        // as ￥99.0.
        mHolder.tvOrderMoney.setText("￥" + courses.get(position).getCurrentPirce());
        mHolder.tvOrderTitme.setText(orderTime);

        // The sell type is read while binding, so the listener below always acts on the row this
        // view was last bound to.
        final String sellType = courses.get(position).getSellType();

        // A new listener is set on every bind, which replaces the one a recycled view carried for
        // its earlier position.
        mHolder.rlCourseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "COURSE")) {
                    // COURSE lines open CourseDetailsActivity and PACKAGE lines open
                    // KpointDetailsActivity. Both receive the course id as a string under
                    // "key_free". Other sell types do nothing.
                    if (sellType.equals("COURSE")) {
                        intent.setClass(context, CourseDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (sellType.equals("PACKAGE")) {
                        intent.setClass(context, KpointDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT") || TextUtils.isEmpty(orderType) || !TextUtils.equals(orderType, "MEMBER")) {

                }
            }
        });
        return view;
    }

    class OrderHolderCourse {
        @BindView(R.id.order_Image)
        ImageView orderImage;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_order_titme)
        TextView tvOrderTitme;
        @BindView(R.id.rl_course_live)
        RelativeLayout rlCourseLive;

        OrderHolderCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
