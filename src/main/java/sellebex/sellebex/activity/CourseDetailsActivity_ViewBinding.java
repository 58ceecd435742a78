/*
 * Fills seventeen fields of a CourseDetailsActivity with views found by id in source, with no
 * click handlers, and nulls them on unbind. The layout must already be inflated when the
 * constructor runs, and unbind works once per binding.
 */
package sellebex.sellebex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import sellebex.sellebex.R;

public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a later call then throws.
   */
  protected T target;

  /**
   * Runs on the UI thread; each lookup throws if the id is missing from source or the view has a
   * different type, naming the field in the message.
   */
  @UiThread
  public CourseDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The tab layout and view pager are bound separately here; any link between them is made by
    // the activity.
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.layerImage = Utils.findRequiredViewAsType(source, R.id.layerImage, "field 'layerImage'", ImageView.class);
    target.playVideostart = Utils.findRequiredViewAsType(source, R.id.playVideostart, "field 'playVideostart'", ImageView.class);
    // The layout must hold a BJPlayerView under this id, or the type check throws.
    target.BaiJiavideoView = Utils.findRequiredViewAsType(source, R.id.BaiJiavideoView, "field 'BaiJiavideoView'", BJPlayerView.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", RelativeLayout.class);
    target.playDuration = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playDuration'", TextView.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException if called after the binding has already been cleared; subclasses
   * that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set to null so the activity stops referring to views of the old layout.
    target.courseTablayout = null;
    target.viewpageFragment = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivCollection = null;
    target.ivDownload = null;
    target.courseImage = null;
    target.layerImage = null;
    target.playVideostart = null;
    target.BaiJiavideoView = null;
    target.bufferProgressBar = null;
    target.playAllLayout = null;
    target.videoDuration = null;
    target.seekbarLayout = null;
    target.playDuration = null;
    target.playerBottomLayout = null;

    // Target is cleared last, which is what makes a second unbind throw.
    this.target = null;
  }
}
