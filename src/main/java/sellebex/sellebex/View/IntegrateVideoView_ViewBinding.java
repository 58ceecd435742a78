/*
 * Binds seventeen views of an IntegrateVideoView layout to that view's fields by id and clears
 * them again on unbind. The constructor must run after the layout is inflated into source, because
 * every lookup is required. unbind nulls each field and then the stored target, so each binding
 * can be undone only once.
 */
package sellebex.sellebex.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class IntegrateVideoView_ViewBinding<T extends IntegrateVideoView> implements Unbinder {
  /**
   * The view whose fields are filled; unbind sets it to null, which marks the binding as used up.
   */
  protected T target;

  /**
   * Runs on the UI thread; findRequiredViewAsType throws if an id is missing from source or the
   * view has a different type, and the field named in the message shows which one failed, so a
   * layout edit that drops or retypes a view fails here instead of later.
   */
  @UiThread
  public IntegrateVideoView_ViewBinding(T target, View source) {
    this.target = target;

    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    // The layout must use MyVideoView here, not a plain VideoView, or the type check throws.
    target.videoView1 = Utils.findRequiredViewAsType(source, R.id.videoView1, "field 'videoView1'", MyVideoView.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
    target.skbProgress = Utils.findRequiredViewAsType(source, R.id.skbProgress, "field 'skbProgress'", SeekBar.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", RelativeLayout.class);
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", RelativeLayout.class);
    target.playDuration = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playDuration'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
    target.playScreen = Utils.findRequiredViewAsType(source, R.id.playScreen, "field 'playScreen'", ImageButton.class);
    // Some ids differ from their field names, e.g. rl_top fills rlTop, so renaming either side
    // means changing this line.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    target.ibInxeduBack = Utils.findRequiredViewAsType(source, R.id.ib_inxedu_back, "field 'ibInxeduBack'", ImageButton.class);
    target.tvInxeduName = Utils.findRequiredViewAsType(source, R.id.tv_inxedu_name, "field 'tvInxeduName'", TextView.class);
    target.adjustSeekbar = Utils.findRequiredViewAsType(source, R.id.adjust_seekbar, "field 'adjustSeekbar'", SeekBar.class);
    target.adjustImage = Utils.findRequiredViewAsType(source, R.id.adjust_image, "field 'adjustImage'", ImageView.class);
    target.adjustSeekbarLight = Utils.findRequiredViewAsType(source, R.id.adjust_seekbar_light, "field 'adjustSeekbarLight'", SeekBar.class);
    target.llAdjust = Utils.findRequiredViewAsType(source, R.id.ll_adjust, "field 'llAdjust'", LinearLayout.class);
    target.viewBox = Utils.findRequiredViewAsType(source, R.id.viewBox, "field 'viewBox'", FrameLayout.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException; subclasses that override
   * this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from holding on to views of a layout that has gone.
    target.btnPlay = null;
    target.videoView1 = null;
    target.bufferProgressBar = null;
    target.skbProgress = null;
    target.playerBottomLayout = null;
    target.seekbarLayout = null;
    target.playDuration = null;
    target.videoDuration = null;
    target.playScreen = null;
    target.rlTop = null;
    target.ibInxeduBack = null;
    target.tvInxeduName = null;
    target.adjustSeekbar = null;
    target.adjustImage = null;
    target.adjustSeekbarLight = null;
    target.llAdjust = null;
    target.viewBox = null;

    // Target is cleared last, which is what makes a second unbind throw.
    this.target = null;
  }
}
