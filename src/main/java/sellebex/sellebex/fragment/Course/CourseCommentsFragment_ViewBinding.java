/*
 * Connects the comment fragment's list, refresh layout, input box, button and container fields to
 * their views in the inflated layout, and clears them on unbind. The constructor fills all five
 * from source. unbind nulls them and drops the target, which makes the fragment's commentsRefresh
 * null checks return for late responses. A second unbind throws IllegalStateException.
 */
package sellebex.sellebex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import sellebex.sellebex.R;

public class CourseCommentsFragment_ViewBinding<T extends CourseCommentsFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public CourseCommentsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field, built from the description string,
        // when the id is missing from the layout or the view has another type.
        target.lvCourserComments = Utils.findRequiredViewAsType(source,
                R.id.lv_courser_comments, "field 'lvCourserComments'", PullableListView.class);
        target.commentsRefresh = Utils.findRequiredViewAsType(source,
                R.id.comments_refresh, "field 'commentsRefresh'", PullToRefreshLayout.class);
        target.etComments = Utils.findRequiredViewAsType(source,
                R.id.et_comments, "field 'etComments'", EditText.class);
        target.btComments = Utils.findRequiredViewAsType(source,
                R.id.bt_comments, "field 'btComments'", Button.class);
        target.rlCourseComment1 = Utils.findRequiredViewAsType(source,
                R.id.rl_course_comment, "field 'rlCourseComment1'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException(
                "Bindings already cleared.");

        target.lvCourserComments = null;
        target.commentsRefresh = null;
        target.etComments = null;
        target.btComments = null;
        target.rlCourseComment1 = null;

        this.target = null;
    }
}
