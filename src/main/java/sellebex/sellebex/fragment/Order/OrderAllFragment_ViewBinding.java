/*
 * Fills the fragment's four @BindView fields from its inflated layout and routes iv_back clicks to
 * onViewClicked through a debouncing listener. unbind sets those fields back to null, removes the
 * click listener and drops the target; calling it a second time throws.
 */
package sellebex.sellebex.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import sellebex.sellebex.R;
import sellebex.sellebex.view.TitleBar;

public class OrderAllFragment_ViewBinding<T extends OrderAllFragment> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public OrderAllFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
        // iv_back is looked up as a plain View only to attach the listener. It is kept in backView
        // so that unbind can remove the listener again.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.lvMeMessage = null;
        // Setting refreshView to null here is what lets the fragment's network callbacks detect
        // that its view is gone.
        target.refreshView = null;
        target.ivCourseMe = null;

        backView.setOnClickListener(null);
        backView = null;

        // With target null, the guard at the top makes a second unbind call throw instead of
        // clearing the fields again.
        this.target = null;
    }
}
