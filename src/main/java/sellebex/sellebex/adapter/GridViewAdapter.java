/*
 * Fills a grid of recommended subjects, each cell an image loaded with Glide plus a title. With at
 * least seven subjects the grid is capped at eight cells and the last one becomes a "全部" cell with
 * a local drawable. Views are recycled through a holder kept in each view's tag.
 */
package sellebex.sellebex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sellebex.sellebex.R;
import sellebex.sellebex.entity.BannerEntity;
import sellebex.sellebex.utils.Constants;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    List<BannerEntity.EntityBean.SubjectRecommendListBean> subjects;
    Context context;
    public GridViewAdapter(Context context, List<BannerEntity.EntityBean.SubjectRecommendListBean> subjects) {
        this.context=context;
        this.subjects=subjects;

    }

    @Override
    public int getCount() {
        // Null gives 0 and fewer than seven gives the list size. Seven or more always give 8, so
        // 10 subjects show 8 cells.
        return subjects==null?0:subjects.size()>=7?8:subjects.size();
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
        ViewHodler viewHodler;
        if(convertView==null)
        {
            convertView=View.inflate(context, R.layout.item_gridview,null);
            ViewHodler hodler = new ViewHodler();
            hodler.image=convertView.findViewById(R.id.image);
            hodler.textview =convertView.findViewById(R.id.textview111);
            convertView.setTag(hodler);
        }
        viewHodler= (ViewHodler) convertView.getTag();
        int size=subjects.size();

        // The acquiescence drawable replaces an image that fails to load.
        RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.acquiescence);
        if (size>=7){
            // Positions 0 to 6 show subjects and position 7 shows the "全部" cell. This holds even
            // with exactly seven subjects, where the count is still 8.
            if(position<=6) {
                //填充内容
                viewHodler.textview.setText(subjects.get(position).getTitle());
                String images= Constants.MAIN_URL + subjects.get(position).getImagesUrl();
                Glide.with(context).load(images).apply(requestOptions).into(viewHodler.image);


            }else{
                viewHodler.textview.setText("全部");
                Glide.with(context).load(R.drawable.eight).apply(requestOptions).into(viewHodler.image);
            }
        }else if(size<7&&size>0){
            if(position<=size){
                //填充内容
                viewHodler.textview.setText(subjects.get(position).getTitle());
                String image= Constants.MAIN_URL + subjects.get(position).getImagesUrl();
                Glide.with(context).load(image).apply(requestOptions).into(viewHodler.image);

            }else{
                viewHodler.textview.setText("全部");
                Glide.with(context).load(R.drawable.eight).apply(requestOptions).into(viewHodler.image);
            }
        }



        return convertView;
    }
    class ViewHodler
    {
        //显示图片
        ImageView image;
        //显示文字
        TextView textview;
    }
}
