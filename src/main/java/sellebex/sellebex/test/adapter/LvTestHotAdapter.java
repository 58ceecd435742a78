/*
 * Shows paper summaries in a ListView, one row per paper: name, a sell-type label from
 * TestUtlis.Selltype, a line with question count and participants, and the price. The element type
 * is a wildcard over HotPaperListBean, so the subclasses used for newest and recommended papers
 * can share this adapter.
 */
package sellebex.sellebex.test.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.TestFragmnetEntity;
import sellebex.sellebex.test.utlis.TestUtlis;

import java.util.List;

/**
 * 试卷列表（热门、最新、考试列表、推荐）：名称、类型、题数、参加人数、价格；tag是列表的名字，各列表的行相同
 */
public class LvTestHotAdapter extends BaseAdapter {
    private Context mContext;
    private List<? extends TestFragmnetEntity.EntityBean.HotPaperListBean> paperList;

    public LvTestHotAdapter(Context mContext, List<? extends TestFragmnetEntity.EntityBean.HotPaperListBean> paperList, String tag) {
        this.mContext = mContext;
        this.paperList = paperList;
    }

    @Override
    public int getCount() {
        return paperList.size();
    }

    @Override
    public Object getItem(int position) {
        return paperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and every text field is set again below for the
        // new position.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_test_paper, null);
        }
        TestFragmnetEntity.EntityBean.HotPaperListBean paper = paperList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_paper_name)).setText(paper.getName());
        ((TextView) convertView.findViewById(R.id.tv_paper_type)).setText(TestUtlis.Selltype(paper.getSellType()));
        ((TextView) convertView.findViewById(R.id.tv_paper_count)).setText("共" + paper.getQstCount() + "题  " + paper.getJoinNum() + "人参加");
        ((TextView) convertView.findViewById(R.id.tv_paper_price)).setText(paper.getPrice() > 0 ? String.format("¥%.2f", paper.getPrice()) : "免费");
        return convertView;
    }
}
