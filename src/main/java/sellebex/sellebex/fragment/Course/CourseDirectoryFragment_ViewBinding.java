/*
 * Connects CourseDirectoryFragment's five view fields to the views with matching ids in a source
 * view, and nulls them again on unbind. findRequiredViewAsType throws with the quoted field
 * description when an id is missing or has the wrong type.
 */
package sellebex.sellebex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class CourseDirectoryFragment_ViewBinding<T extends CourseDirectoryFragment> implements Unbinder{
    protected T target;
    @UiThread
    public CourseDirectoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.elvDirectory = Utils.findRequiredViewAsType(source, R.id.elv_directory, "field 'elvDirectory'", ExpandableListView.class);
        target.tvCourseTitle =Utils.findRequiredViewAsType(source,R.id.tv_course_title,"field 'tvCourseTitle'",TextView.class);
        target.tvCoursePrice=Utils.findRequiredViewAsType(source,R.id.tv_course_price,"field 'tvCoursePrice'",TextView.class);
        target.btCourseBuy=Utils.findRequiredViewAsType(source,R.id.bt_course_buy,"field 'btCourseBuy'",Button.class);
        target.tvCourse111=Utils.findRequiredViewAsType(source,R.id.tv_course_111,"field 'tvCourse111'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so a second call reaches this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.elvDirectory = null;
        target.tvCourseTitle=null;
        target.tvCoursePrice=null;
        target.btCourseBuy=null;
        target.tvCourse111=null;

        this.target = null;
    }
}
