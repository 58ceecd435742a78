/*
 * Shows chapters and lessons for download and keeps the selection in its own checked matrix rather
 * than in the beans. selectAll and each check box change that matrix and then call report. report
 * recomputes the selected downloadable lessons and tells all three listeners. All three listeners
 * must be set before any change, because report calls each one without a null check.
 */
package sellebex.sellebex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版课程下载：章节和课时，可下载（canDown）的课时可勾选；勾选变化时报告选中的课时（PartnerId、vid、token、name、length）、个数和是否全选
 */
public class ExpandableCourseAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> list;
    /**
     * One row per chapter and one slot per lesson, sized from list in the constructor, so the list
     * must keep its shape while this adapter is in use.
     */
    private boolean[][] checked;
    private AllDownloadListener allDownloadListener;
    private GoodsCheckedListener goodsCheckedListener;
    private CheckedBoxListener checkedBoxListener;

    public ExpandableCourseAdapter(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> list) {
        this.context = context;
        this.list = list;
        checked = new boolean[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            // getChildrenCount gives 0 for a chapter with no lesson list, leaving an empty row
            // that every loop skips.
            checked[i] = new boolean[getChildrenCount(i)];
        }
    }

    public interface AllDownloadListener {
        void onAllDownloadData(List<Map<String, String>> list, boolean allSelected);
    }

    public interface GoodsCheckedListener {
        void onGoodsCheckedChange(int count);
    }

    public interface CheckedBoxListener {
        void onCheckedBoxNeedChange(boolean allChecked);
    }

    public void setAllDownloadListener(AllDownloadListener allDownloadListener) {
        this.allDownloadListener = allDownloadListener;
    }

    public void setGoodsCheckedListener(GoodsCheckedListener goodsCheckedListener) {
        this.goodsCheckedListener = goodsCheckedListener;
    }

    public void setCheckedBoxListener(CheckedBoxListener checkedBoxListener) {
        this.checkedBoxListener = checkedBoxListener;
    }

    //全部选择或全部取消
    public void selectAll(boolean isChecked) {
        for (int i = 0; i < checked.length; i++) {
            for (int j = 0; j < checked[i].length; j++) {
                // Selecting all still leaves undownloadable lessons unchecked. Example: lessons
                // with canDown true, false, true become true, false, true.
                checked[i][j] = isChecked && canDown(i, j);
            }
        }
        notifyDataSetChanged();
        report();
    }

    private void report() {
        List<Map<String, String>> downloadList = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < checked.length; i++) {
            for (int j = 0; j < checked[i].length; j++) {
                // Lessons that can't be downloaded count toward neither total nor the selection.
                if (!canDown(i, j)) {
                    continue;
                }
                total++;
                if (checked[i][j]) {
                    // Each selected lesson becomes a map with keys PartnerId, vid, token, name and
                    // length, in chapter then lesson order.
                    CoursePlayEntity.EntityBean.ParentKpointDownListBean.KpointListBean child = getChild(i, j);
                    Map<String, String> map = new HashMap<>();
                    map.put("PartnerId", child.getPartnerId());
                    map.put("vid", child.getVid());
                    map.put("token", child.getToken());
                    map.put("name", child.getName());
                    map.put("length", child.getLength());
                    downloadList.add(map);
                }
            }
        }
        // all needs at least one downloadable lesson with every one checked. Example: total 2 with
        // 2 selected gives true; total 0 gives false even though nothing is unselected.
        boolean all = total > 0 && downloadList.size() == total;
        // Sent in this order: the list with the all flag, then the count, then the same flag for
        // the select-all box.
        allDownloadListener.onAllDownloadData(downloadList, all);
        goodsCheckedListener.onGoodsCheckedChange(downloadList.size());
        checkedBoxListener.onCheckedBoxNeedChange(all);
    }

    private boolean canDown(int groupPosition, int childPosition) {
        // Only the exact string "true" counts; null or any other value means not downloadable.
        return "true".equals(getChild(groupPosition, childPosition).getCanDown());
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getKpointList() == null ? 0 : list.get(groupPosition).getKpointList().size();
    }

    @Override
    public CoursePlayEntity.EntityBean.ParentKpointDownListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public CoursePlayEntity.EntityBean.ParentKpointDownListBean.KpointListBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getKpointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_expandable_group, null);
        }
        ((TextView) convertView.findViewById(R.id.group_name)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_expandable_child, null);
        }
        ((TextView) convertView.findViewById(R.id.child_name)).setText(getChild(groupPosition, childPosition).getName());
        CheckBox checkBox = convertView.findViewById(R.id.child_checkbox);
        // The old listener is removed before setChecked; otherwise restoring a recycled row's
        // state would fire it, writing another lesson's slot and calling report.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked[groupPosition][childPosition]);
        // A disabled box shows its stored state, which stays false because selectAll never sets it
        // and the box can't be clicked.
        checkBox.setEnabled(canDown(groupPosition, childPosition));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The captured positions belong to this bind; the next bind of this view replaces
                // the listener.
                checked[groupPosition][childPosition] = isChecked;
                report();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
