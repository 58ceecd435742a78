/*
 * Lists the teachers of one course entity in an AdapterView. It inflates item_good_teacher only
 * when there is no view to recycle, and keeps a ButterKnife-bound holder in the view's tag. Each
 * row shows the teacher's picture, loaded with Glide from Constants.MAIN_URL plus the picture
 * path, along with the name, education and course count.
 */
package sellebex.sellebex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sellebex.sellebex.R;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.utils.Constants;
import de.hdodenhof.circleimageview.CircleImageView;

public class GoodTeacher extends BaseAdapter {
    private CoursePlayEntity.EntityBean entity;
    private Context context;
    public GoodTeacher(Context context,CoursePlayEntity.EntityBean entity) {
        this.context=context;
        this.entity=entity;
    }

    @Override
    public int getCount() {
        // entity must be non-null, and a null teacher list gives zero rows.
        return entity.getTeacherList()==null?0:entity.getTeacherList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not the teacher object.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_good_teacher,null);
            convertView.setTag(new GoodTeacherHolder(convertView));
        }

        GoodTeacherHolder holder = (GoodTeacherHolder) convertView.getTag();
        // For a null entry nothing is set, so a recycled view keeps the previous teacher's picture
        // and text.
        if(entity.getTeacherList().get(position)!=null){
            String url= Constants.MAIN_URL+entity.getTeacherList().get(position).getPicPath();
            // head_img is shown while the picture loads, and the image is cropped to fill the
            // circle view.
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.head_img);
            Glide.with(context).load(url).apply(requestOptions).into(holder.ivHeadTeacher);
            holder.tvTeacherName.setText(entity.getTeacherList().get(position).getName());
            holder.tvIntroduce.setText(entity.getTeacherList().get(position).getEducation());
            holder.tvTeacherNumber.setText(String.valueOf(entity.getTeacherList().get(position).getTeachCourseSum()));
        }

        return convertView;
    }

    static class GoodTeacherHolder {
        @BindView(R.id.iv_head_teacher)
        CircleImageView ivHeadTeacher;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_number)
        TextView tvTeacherNumber;
        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;
        GoodTeacherHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
