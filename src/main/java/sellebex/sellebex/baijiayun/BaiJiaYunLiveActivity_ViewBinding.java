/*
 * ButterKnife view binding for the live activity. The constructor looks up each required view in
 * the source hierarchy, casts it into the activity's fields, and for each clickable view keeps a
 * reference and installs a debouncing listener that forwards to the activity's single
 * onViewClicked(View). unbind clears the activity's fields, detaches every listener and nulls its
 * own references. It may run only once, after the constructor.
 */
package sellebex.sellebex.baijiayun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import sellebex.sellebex.view.RoundProgress;

public class BaiJiaYunLiveActivity_ViewBinding<T extends BaiJiaYunLiveActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_back view so that unbind can detach its click listener.
   */
  private View view2131296863;

  /**
   * Holds the tv_button view so that unbind can detach its click listener.
   */
  private View view2131297581;

  /**
   * Holds the iv_chat view so that unbind can detach its click listener.
   */
  private View view2131296872;

  /**
   * Holds the iv_muen_more view so that unbind can detach its click listener.
   */
  private View view2131296941;

  /**
   * Holds the iv_paintbrush view so that unbind can detach its click listener.
   */
  private View view2131296959;

  /**
   * Holds the iv_people view so that unbind can detach its click listener.
   */
  private View view2131296961;

  /**
   * Holds the iv_camera view so that unbind can detach its click listener.
   */
  private View view2131296871;

  /**
   * Holds the iv_mike view so that unbind can detach its click listener.
   */
  private View view2131296940;

  /**
   * Holds the rl_bottom container so that unbind can detach its click listener.
   */
  private View view2131297308;

  /**
   * Holds the bjy_full view so that unbind can detach its click listener.
   */
  private View view2131296412;

  /**
   * Holds the rl_Progress container so that unbind can detach its click listener.
   */
  private View view2131297304;

  /**
   * Holds the bjy_remove_paint view so that unbind can detach its click listener.
   */
  private View view2131296414;

  /**
   * source must contain every id listed below. ButterKnife's findRequired calls throw if an id is
   * missing or of the wrong type, and the description string names the field in that error.
   */
  @UiThread
  public BaiJiaYunLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For a clickable view, the plain View is fetched first and cast afterwards, so the same
    // instance can be stored in the activity, kept here, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296863 = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // finished, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the twelve clickable views forwards itself as v, so one handler in the activity
        // serves all of them.
        target.onViewClicked(v);
      }
    });
    // A view that has no click handling is found and cast in one call and needs no stored
    // reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingprogress = Utils.findRequiredViewAsType(source, R.id.loadingprogress, "field 'loadingprogress'", ProgressBar.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.playBjyLayout = Utils.findRequiredViewAsType(source, R.id.play_bjy_layout, "field 'playBjyLayout'", RelativeLayout.class);
    target.bjyLiveComments = Utils.findRequiredViewAsType(source, R.id.bjy_live_comments, "field 'bjyLiveComments'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    view2131297581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etLiveComments = Utils.findRequiredViewAsType(source, R.id.et_live_comments, "field 'etLiveComments'", EditText.class);
    target.btLiveComments = Utils.findRequiredViewAsType(source, R.id.bt_live_comments, "field 'btLiveComments'", Button.class);
    target.rlLiveComment = Utils.findRequiredViewAsType(source, R.id.rl_live_comment, "field 'rlLiveComment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_muen_more, "field 'ivMuenMore' and method 'onViewClicked'");
    target.ivMuenMore = Utils.castView(view, R.id.iv_muen_more, "field 'ivMuenMore'", ImageView.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_paintbrush, "field 'ivPaintBrush' and method 'onViewClicked'");
    target.ivPaintBrush = Utils.castView(view, R.id.iv_paintbrush, "field 'ivPaintBrush'", ImageView.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_people, "field 'ivPeople' and method 'onViewClicked'");
    target.ivPeople = Utils.castView(view, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onViewClicked'");
    target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole bottom bar container is clickable, not only the icons inside it.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoRaiseAnds = Utils.findRequiredViewAsType(source, R.id.rl_no_raise_ands, "field 'rlNoRaiseAnds'", RelativeLayout.class);
    // viewLive is bound as a plain View, so no cast is applied.
    target.viewLive = Utils.findRequiredView(source, R.id.view_live, "field 'viewLive'");
    target.rvRemoteVideo = Utils.findRequiredViewAsType(source, R.id.rv_remote_video, "field 'rvRemoteVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bjy_full, "field 'bjyFull' and method 'onViewClicked'");
    target.bjyFull = Utils.castView(view, R.id.bjy_full, "field 'bjyFull'", ImageView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveBjyPpt = Utils.findRequiredViewAsType(source, R.id.live_bjy_ppt, "field 'liveBjyPpt'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_Progress, "field 'rlProgress' and method 'onViewClicked'");
    target.rlProgress = Utils.castView(view, R.id.rl_Progress, "field 'rlProgress'", RelativeLayout.class);
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rpHomeProgerss = Utils.findRequiredViewAsType(source, R.id.rpHomeProgerss, "field 'rpHomeProgerss'", RoundProgress.class);
    view = Utils.findRequiredView(source, R.id.bjy_remove_paint, "field 'bjyRemovePaint' and method 'onViewClicked'");
    target.bjyRemovePaint = Utils.castView(view, R.id.bjy_remove_paint, "field 'bjyRemovePaint'", ImageView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * This throws on a second call, because target is nulled at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the view hierarchy.
    target.ivBack = null;
    target.tvTitle = null;
    target.loadingprogress = null;
    target.courseImage = null;
    target.playBjyLayout = null;
    target.bjyLiveComments = null;
    target.tvButton = null;
    target.etLiveComments = null;
    target.btLiveComments = null;
    target.rlLiveComment = null;
    target.ivChat = null;
    target.ivMuenMore = null;
    target.ivPaintBrush = null;
    target.ivPeople = null;
    target.ivCamera = null;
    target.ivMike = null;
    target.rlBottom = null;
    target.rlNoRaiseAnds = null;
    target.viewLive = null;
    target.rvRemoteVideo = null;
    target.bjyFull = null;
    target.liveBjyPpt = null;
    target.rlProgress = null;
    target.rpHomeProgerss = null;
    target.bjyRemovePaint = null;

    // Removing each listener drops the anonymous listener's captured reference to the target
    // activity before the stored view is released.
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;

    // Clearing target last makes any later unbind fail the check at the top.
    this.target = null;
  }
}
