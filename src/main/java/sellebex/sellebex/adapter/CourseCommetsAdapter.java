/*
 * Draws course comments from a list the caller passes in, with avatar, name, time and text per
 * row. clear and addComments change that same list in place and notify the view, so a caller can
 * empty it for a refresh and append later pages.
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

import sellebex.sellebex.Entity.CourseCommentsEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.utils.Constants;

/**
 * 课程评论列表：头像、昵称、时间、内容
 */
public class CourseCommetsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as given, so clear and addComments also change the caller's list.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> comments;

    public CourseCommetsAdapter(Context context, List<CourseCommentsEntity.EntityBean.CommentListBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    public void addComments(List<CourseCommentsEntity.EntityBean.CommentListBean> moreComments) {
        comments.addAll(moreComments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but clear, addComments and getView still need a non-null
        // list.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_comment, null);
        }
        CourseCommentsEntity.EntityBean.CommentListBean comment = comments.get(position);
        // Avatar paths are joined to MAIN_URL; head_img shows while loading and also when loading
        // fails.
        Glide.with(context).load(Constants.MAIN_URL + comment.getPicImg())
                .apply(new RequestOptions().placeholder(R.drawable.head_img).error(R.drawable.head_img))
                .into((ImageView) convertView.findViewById(R.id.iv_comment_head));
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(comment.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getAddTime());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        // Every field of a recycled row is overwritten above, so no earlier comment's data stays
        // visible.
        return convertView;
    }
}
