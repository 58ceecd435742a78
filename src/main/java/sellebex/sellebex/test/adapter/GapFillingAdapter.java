/*
 * Builds one ListView row per blank of a fill-in question: the label from the question's fill list
 * beside an input box, prefilled with the user's answer at the same index when one exists.
 * Counting and item lookup both read getFillList, so that list must be non-null. Answers come from
 * getUserFillList, which QuestionBean creates empty when it is missing.
 */
package sellebex.sellebex.test.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.bean.QuestionBean;

import java.util.List;

/**
 * 填空题：每个空一行（空的序号和输入框），已填的答案带出来
 */
public class GapFillingAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The same bean is read on every getView, so answers written into its user fill list elsewhere
     * appear when rows are rebound.
     */
    private QuestionBean qstMiddleListBean;

    public GapFillingAdapter(Context mContext, QuestionBean qstMiddleList) {
        this.mContext = mContext;
        this.qstMiddleListBean = qstMiddleList;
    }

    @Override
    public int getCount() {
        return qstMiddleListBean.getFillList().size();
    }

    @Override
    public Object getItem(int position) {
        return qstMiddleListBean.getFillList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated and given a holder; a recycled view brings its holder back
        // through the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gap_filling, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_opt_number = convertView.findViewById(R.id.tv_opt_number);
            viewHolder.et_opt_content = convertView.findViewById(R.id.et_opt_content);
            // Every blank has this id, so a saved view state would give all of them the last one's
            // text; the text comes from userFillList instead.
            viewHolder.et_opt_content.setSaveEnabled(false);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_opt_number.setText(qstMiddleListBean.getFillList().get(position));
        List<String> userFillList = qstMiddleListBean.getUserFillList();
        // The answer list can be shorter than the blanks: with 3 blanks and 1 saved answer, only
        // position 0 gets text here, and positions 1 and 2 are not set.
        if (position < userFillList.size()) {
            viewHolder.et_opt_content.setText(userFillList.get(position));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_opt_number;
        public EditText et_opt_content;
    }
}
