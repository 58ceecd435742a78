/*
 * Grid adapter that binds each course bean to a recycled or newly inflated item view, showing
 * cover, name, price and buyer count. It holds the caller's list by reference rather than copying
 * it, so the caller's edits show once notifyDataSetChanged runs. getCount treats a null list as
 * empty. getItem and getView index the list directly, and the grid only requests positions below
 * getCount.
 */
package sellebex.sellebex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import sellebex.sellebex.Entity.HomeCourseEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.utils.Constants;

/**
 * 首页免费、最新、热门课程的格子：封面、名称、价格（0为"免费"）、购买人数
 */
public class HomeGoodAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself, not a copy; may be null, which only getCount checks.
     */
    private List<HomeCourseEntity.EntityBean> courses;

    public HomeGoodAdapter(Context context, List<HomeCourseEntity.EntityBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so the grid draws nothing instead of calling size() on null.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a reused row keeps its old content until
        // every field below is set again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_good, null);
        }
        HomeCourseEntity.EntityBean course = courses.get(position);
        // The bean's logo is a path appended to MAIN_URL; the banner drawable shows while loading
        // and on a failed load.
        Glide.with(context).load(Constants.MAIN_URL + course.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.banner).error(R.drawable.banner))
                .into((ImageView) convertView.findViewById(R.id.iv_home_good));
        ((TextView) convertView.findViewById(R.id.tv_home_good_name)).setText(course.getCourseName());
        ((TextView) convertView.findViewById(R.id.tv_home_good_price)).setText(course.getCurrentPrice() == 0 ? "免费" : "￥" + course.getCurrentPrice());
        ((TextView) convertView.findViewById(R.id.tv_home_good_buy)).setText(course.getPageBuycount() + "人购买");
        // Every field is rewritten on each call, so a recycled row never keeps the previous
        // course's text; a price of 0 shows 免费, a price of 12 shows ￥12, and a buy count of 30
        // shows 30人购买.
        return convertView;
    }
}
