/*
 * Horizontal article adapter that binds article beans, held by reference from the caller, into
 * holders that look up their views once. Each bind sets the title, loads the picture by appending
 * its path to MAIN_URL, and sets a click listener. The listener passes the article ID and the
 * context to TestExtractClass.openInformation.
 */
package sellebex.sellebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.TestFragmnetEntity;
import sellebex.sellebex.test.extract.TestExtractClass;
import sellebex.sellebex.utils.Constants;

import java.util.List;

/**
 * 考试资讯（横向）：图片和标题，点击打开资讯详情
 */
public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ArticleHolder> {
    private Context mContext;
    /**
     * The caller's list, not a copy; it must be non-null because getItemCount calls size() on it.
     */
    private List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList;

    public TestRecyclerViewAdapter(Context mContext, List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList) {
        this.mContext = mContext;
        this.articleList = articleList;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes are not applied by the
        // RecyclerView.
        return new ArticleHolder(View.inflate(mContext, R.layout.item_test_article, null));
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        // Declared final so the anonymous click listener can capture this row's article.
        final TestFragmnetEntity.EntityBean.ArticleListBean article = articleList.get(position);
        holder.tvArticleTitle.setText(article.getTitle());
        Glide.with(mContext).load(Constants.MAIN_URL + article.getPicture()).into(holder.ivArticlePicture);
        // Replaced on every bind, so a recycled holder opens the article now shown in it, not the
        // one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TestExtractClass().openInformation(article.getId(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    /**
     * Finds the image and title views once per created item, so binding does no view lookups.
     */
    static class ArticleHolder extends RecyclerView.ViewHolder {
        ImageView ivArticlePicture;
        TextView tvArticleTitle;

        ArticleHolder(View itemView) {
            super(itemView);
            ivArticlePicture = itemView.findViewById(R.id.iv_article_picture);
            tvArticleTitle = itemView.findViewById(R.id.tv_article_title);
        }
    }
}
