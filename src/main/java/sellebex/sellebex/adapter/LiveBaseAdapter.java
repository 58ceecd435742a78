/*
 * List adapter that keeps its own list of course rows, separate from whatever list the caller
 * passes in. The constructor copies the first page into it. clearData empties it and addData
 * appends later pages, and both call notifyDataSetChanged so the list redraws right away. getView
 * binds each row's cover, name, subtitle, price and view count into the item_kponit layout.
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

import java.util.ArrayList;
import java.util.List;

import sellebex.sellebex.Entity.CourseEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.utils.Constants;

/**
 * 课程、直播列表：封面、名称、副标题、价格（0为"免费"）、浏览人数；保存自己的一份数据，翻页时追加
 */
public class LiveBaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created here and never reassigned, so it is never null; later changes to the caller's lists
     * do not reach it.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courses = new ArrayList<>();

    public LiveBaseAdapter(Context context, List<CourseEntity.EntityBean.CourseListBean> courses) {
        this.context = context;
        // Copies the elements, so the caller may reuse its list; the argument must not be null,
        // since ArrayList.addAll throws on null.
        this.courses.addAll(courses);
    }

    /**
     * Empties the rows before a reload, for example after a new filter, so the next addData starts
     * from an empty list.
     */
    public void clearData() {
        courses.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows: a first page of 10 followed by a second page of 10 gives
     * positions 0 to 19.
     */
    public void addData(List<CourseEntity.EntityBean.CourseListBean> moreCourses) {
        courses.addAll(moreCourses);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public CourseEntity.EntityBean.CourseListBean getItem(int position) {
        // Returns the bean type directly, so callers need no cast.
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; the fields below overwrite whatever the
        // reused row showed.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_kponit, null);
        }
        CourseEntity.EntityBean.CourseListBean course = courses.get(position);
        // Cover path appended to MAIN_URL, with the banner drawable as both placeholder and error
        // image.
        Glide.with(context).load(Constants.MAIN_URL + course.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.banner).error(R.drawable.banner))
                .into((ImageView) convertView.findViewById(R.id.courseImage));
        ((TextView) convertView.findViewById(R.id.courseName)).setText(course.getCourseName());
        ((TextView) convertView.findViewById(R.id.tv_lecturer)).setText(course.getTitle());
        ((TextView) convertView.findViewById(R.id.playNum)).setText(course.getCurrentPrice() == 0 ? "免费" : "￥" + course.getCurrentPrice());
        ((TextView) convertView.findViewById(R.id.tv_kpoin_browse)).setText(course.getPageViewcount() + "人浏览");
        // Example row: price 0 shows 免费, price 99 shows ￥99, and a view count of 35 shows 35人浏览.
        return convertView;
    }
}
