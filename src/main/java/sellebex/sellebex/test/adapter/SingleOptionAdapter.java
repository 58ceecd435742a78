/*
 * A ListView adapter that shows one question's options. Each row has a letter icon and the option
 * text, and options whose letter appears in the user's answer are drawn as chosen. Icons are
 * looked up by name from the option's order letter: the prefix is "multi_option_" for types 2 and
 * 5 and "option_" otherwise, and "selected_" is added for chosen options. Rows reuse convert views
 * through a ViewHolder kept in the view's tag. When the optional test type equals the fixed string
 * checked in getView, the answer is not marked at all.
 */
package sellebex.sellebex.test.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.bean.OptionBean;
import sellebex.sellebex.test.entity.bean.QuestionBean;

import java.util.List;

public class SingleOptionAdapter extends BaseAdapter {
    /**
     * This field holds the holder of whichever row getView handled last. It is reassigned on every
     * call.
     */
    ViewHolder viewHolder;
    private Context mContext;
    private QuestionBean qstMiddleListBean;
    private List<OptionBean> optionList;
    private int questionType;
    private String TestTyp;
    public String CSS_STYLE = "<style>" +
            "p {color:#70c605;}"  +
            "</style>";
    /**
     * This constructor leaves TestTyp null. The string check in getView then fails, so the user's
     * answer is always marked.
     */
    public SingleOptionAdapter(Context mContext, QuestionBean qstMiddleList) {
        this.mContext = mContext;
        this.qstMiddleListBean = qstMiddleList;
        optionList = qstMiddleListBean.getOptions();
        questionType = qstMiddleListBean.getQstType();
    }
    public SingleOptionAdapter(Context mContext, QuestionBean qstMiddleList,String testtype) {
        this.mContext = mContext;
        this.qstMiddleListBean = qstMiddleList;
        optionList = qstMiddleListBean.getOptions();
        questionType = qstMiddleListBean.getQstType();
        this.TestTyp = testtype;

    }

    @Override
    public int getCount() {
        return optionList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_single_options, null);
            // A newly inflated row gets its holder stored as the tag, and later calls for a
            // recycled row read it back.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        //设置item的内容
        if (optionList.get(position).getOptContent() != null) {
            viewHolder.tv_option_content.setText(optionList.get(position).getOptContentApp());
        }
        String optOrder = optionList.get(position).getOptOrder();
        if (optOrder != null) {
            if (questionType == 5 || questionType == 2) {
                // Example: order "B" on a type 2 question loads the drawable named
                // "multi_option_b". getIdentifier returns 0 when no drawable has that name.
                viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
            } else {
                viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
            }
        } else {
            // A missing order letter hides the icon but keeps its space, because the view is
            // INVISIBLE rather than GONE.
            viewHolder.ivOptionImage.setVisibility(View.INVISIBLE);
        }
        String userAnswer = qstMiddleListBean.getUserAnswer();
        if (!TextUtils.equals("闯关", TestTyp)){
            if (!TextUtils.isEmpty(userAnswer)) {
                // Each character of the answer is one chosen letter, so an answer of "AC" marks
                // the rows whose order is "A" or "C".
                char[] charArray = userAnswer.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    String chosenOrder = String.valueOf(charArray[i]);
                    if (optOrder != null && optOrder.equals(chosenOrder)) {
                        // isSelected is set true for a matching row and set false only when the
                        // answer is empty.
                        viewHolder.isSelected = true;
                        if (questionType == 5 || questionType == 2) {
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_selected_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
                        } else {
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_selected_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
                        }
                        viewHolder.tv_option_content.setText(optionList.get(position).getOptContentApp());
                    }
                }
            } else {
                viewHolder.isSelected = false;
            }
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_option_image)
        public ImageView ivOptionImage;
        @BindView(R.id.tv_option_content)
        public TextView tv_option_content;

        public boolean isSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
