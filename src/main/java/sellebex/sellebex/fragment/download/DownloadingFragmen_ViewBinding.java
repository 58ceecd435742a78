/*
 * Binds the download fragment's list, two bottom-bar buttons and bottom layout to its fields, and
 * routes clicks on both buttons to onViewClicked, which tells them apart by view id. The
 * constructor runs once per inflated layout. unbind reverses it by clearing the fields, detaching
 * both click listeners and dropping the fragment, and may be called only once.
 */
package sellebex.sellebex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class DownloadingFragmen_ViewBinding<T extends DownloadingFragmen> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners it set, since the fragment's own fields are
     * nulled before that point.
     */
    private View tvStartView;

    private View tvPauseView;

    @UiThread
    public DownloadingFragmen_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.downloadListview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'downloadListview'", ListView.class);
        // Fetched as a plain View first because the same object is both cast into the field and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        tvStartView = view;
        // The debouncing listener ignores clicks that follow closely on one it has just passed on,
        // so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
        target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
        tvPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.downloadListview = null;
        target.tvStart = null;
        target.tvPause = null;
        target.llBottom = null;

        tvStartView.setOnClickListener(null);
        tvStartView = null;
        tvPauseView.setOnClickListener(null);
        tvPauseView = null;

        this.target = null;
    }
}
