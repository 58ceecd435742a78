/*
 * Draws the answer sheet that is the last page of the sequential-practice pager. It shows one
 * numbered 40dp cell per question in a six-column grid, green when answered and gray otherwise.
 * The question count is the pager adapter's count minus this page. Each cell asks the host
 * PractiseOrderActivity for its QuestionBean and, when clicked, asks it to scroll to that
 * position. The sheet is built when the view is created and rebuilt each time the page becomes
 * visible, so answers given on other pages appear.
 */
package sellebex.sellebex.test.fragment.paper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.test.activity.practise_order.PractiseOrderActivity;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.fragment.paper.endpager.EndPagerFragment;
import sellebex.sellebex.utils.Utils;

/**
 * 顺序练习的答题卡（最后一页）：每道题一个题号，答过的标绿，点题号跳到那道题（没加载的页先加载）
 */
public class PracOrderEndFragment extends Fragment {

    private LinearLayout llSheet;
    private int questionCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This page comes after all the questions of the pager that holds it.
        questionCount = ((ViewPager) container).getAdapter().getCount() - 1;
        View view = inflater.inflate(R.layout.fragment_end_pager, container, false);
        llSheet = view.findViewById(R.id.ll_sheet);
        showSheet();
        return view;
    }

    /**
     * 每次翻到答题卡时按最新的答案重画
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // llSheet is null before onCreateView and after onDestroyView, so visibility changes at
        // those times skip the redraw.
        if (isVisibleToUser && llSheet != null) {
            showSheet();
        }
    }

    private void showSheet() {
        final PractiseOrderActivity activity = (PractiseOrderActivity) getActivity();
        // Rebuilding from scratch removes the previous title and grid, so repeated redraws do not
        // duplicate the cells.
        llSheet.removeAllViews();
        TextView tvName = new TextView(getContext());
        tvName.setText("答题卡");
        tvName.setTextSize(18);
        llSheet.addView(tvName);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(6);
        for (int i = 0; i < questionCount; i++) {
            TextView cell = new TextView(getContext());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = Utils.dp2px(40);
            params.height = Utils.dp2px(40);
            params.setMargins(Utils.dp2px(4), Utils.dp2px(4), Utils.dp2px(4), Utils.dp2px(4));
            cell.setLayoutParams(params);
            cell.setGravity(Gravity.CENTER);
            cell.setText(String.valueOf(i + 1));
            if (isAnswered(activity.getQuestionBean(i))) {
                cell.setTextColor(0xFFFFFFFF);
                cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_70c605));
            } else {
                cell.setBackgroundResource(R.drawable.shape_edit_gray);
            }
            // Copied into a final local so that each click listener captures the index of its own
            // cell.
            final int position = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scroll target is the zero-based question index, while the cell's label
                    // is one-based.
                    activity.scrollToViewPager(position);
                }
            });
            grid.addView(cell);
        }
        llSheet.addView(grid);
    }

    /**
     * 没加载的题算没答
     */
    private boolean isAnswered(QuestionBean questionBean) {
        return questionBean != null && EndPagerFragment.isAnswered(questionBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llSheet = null;
    }
}
