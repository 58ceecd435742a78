/*
 * Builds three fixed lists of titles in the constructor: subjects, filter conditions and sort
 * orders. A menu view reads them through getColumnCount and getTitles. select turns a chosen cell
 * into a string, a subject ID for column 0 and the shown title otherwise, and passes it to the
 * listener.
 */
package sellebex.sellebex.Adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sellebex.sellebex.Entity.CourseEntity;

/**
 * 课程、直播列表的筛选菜单（View.ListPopuScreenMenuView 显示它）：0专业（全部和各专业），1筛选条件，
 * 2排序；menuType 1 课程列表，2 直播列表。每列第一项是该列的名称，也表示不筛选。选中一项时回调
 * onItemSelect(title, 列, 行)，专业列的 title 是专业ID（全部为"0"）。
 * overlayColumn 是显示在黑色浮层上的一列；会员类型不在菜单中（列表没有按会员的筛选）
 */
public class ScreenMenuAdapter {

    public interface OnItemSelectListener {
        void onItemSelect(String title, int column, int index);
    }

    private List<CourseEntity.EntityBean.ParentSubjectListBean> subjects;
    /**
     * Exactly three lists after construction, indexed 0 subjects, 1 filters, 2 sorting.
     */
    private List<List<String>> columns = new ArrayList<>();
    private int overlayColumn;
    private OnItemSelectListener onItemSelectListener;

    /**
     * subjects must be non-null because it is iterated here; its order fixes rows 1 to n of the
     * subject column.
     */
    public ScreenMenuAdapter(List<CourseEntity.EntityBean.ParentSubjectListBean> subjects, Context context, int menuType,
                             int overlayColumn, List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList) {
        this.subjects = subjects;
        this.overlayColumn = overlayColumn;
        List<String> subjectTitles = new ArrayList<>();
        // Row 0 of the subject column, which select reports as "0".
        subjectTitles.add("全部专业");
        for (CourseEntity.EntityBean.ParentSubjectListBean subject : subjects) {
            subjectTitles.add(subject.getSubjectName());
        }
        String kind = menuType == 2 ? "直播" : "课程";
        columns.add(subjectTitles);
        // Only menuType 2 gets the live-list filters; any other value, not just 1, gets the
        // course-list filters.
        columns.add(menuType == 2 ? Arrays.asList("筛选条件", "免费", "套餐", "免费套餐")
                : Arrays.asList("筛选条件", "课程", "直播", "套餐", "免费"));
        // With menuType 2 this gives 最新直播 and 热门直播; otherwise 最新课程 and 热门课程.
        columns.add(Arrays.asList("综合排序", "最新" + kind, "热门" + kind, "价格从低到高", "价格从高到低"));
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public List<String> getTitles(int column) {
        return columns.get(column);
    }

    /**
     * Only one column can be overlaid; a value outside 0 to 2 means no column is.
     */
    public boolean isOverlay(int column) {
        return column == overlayColumn;
    }

    /**
     * The listener must be set first or this throws. Example: column 0, index 2 sends
     * subjects.get(1).getSubjectId() as text; column 2, index 3 sends 价格从低到高.
     */
    public void select(int column, int index) {
        String title = column != 0 ? columns.get(column).get(index)
                : String.valueOf(index == 0 ? 0 : subjects.get(index - 1).getSubjectId());
        onItemSelectListener.onItemSelect(title, column, index);
    }
}
