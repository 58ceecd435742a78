/*
 * Presents a course's download list as an expandable list of chapters and their lessons, drawing
 * each check box from the item's own isCheck flag. The adapter never writes isCheck, so rows
 * change only after the beans are updated and the adapter is notified. A box is enabled only when
 * canDown is exactly the string "true".
 */
package sellebex.sellebex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.entity.CourseDownloadEntity;

import java.util.List;

/**
 * 课程下载：章节（组）和课时（子项），勾选框跟随各自的 isCheck；不能下载的课时勾选框不可用
 */
public class CourseDownloadAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Used in place; chapters and lessons are read from it whenever a row is drawn.
     */
    private List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> list;

    public CourseDownloadAdapter(Context mContext, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter with a null lesson list shows no children instead of failing.
        return list.get(groupPosition).getKpointList() == null ? 0 : list.get(groupPosition).getKpointList().size();
    }

    @Override
    public CourseDownloadEntity.EntityBean.ParentKpointDownListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getKpointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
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
            convertView = View.inflate(mContext, R.layout.item_course_download_group, null);
        }
        CourseDownloadEntity.EntityBean.ParentKpointDownListBean group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getName());
        CheckBox checkBox = convertView.findViewById(R.id.cb_group);
        checkBox.setChecked(group.isCheck());
        // TextUtils.equals treats null as unequal, so a missing canDown disables the box, and so
        // does any other text such as "false" or "TRUE".
        checkBox.setEnabled(TextUtils.equals(group.getCanDown(), "true"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_course_download_child, null);
        }
        CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_child_name)).setText(child.getName());
        CheckBox checkBox = convertView.findViewById(R.id.cb_child);
        // Set from the bean on every bind, since a recycled row may still show the previous
        // lesson's state.
        checkBox.setChecked(child.isCheck());
        checkBox.setEnabled(TextUtils.equals(child.getCanDown(), "true"));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every lesson row reports itself selectable, including those whose check box is disabled.
        return true;
    }
}
