/*
 * Connects a single-question fragment to its layout. The constructor finds each required view in
 * the root and stores it in the fragment's fields. It also hooks the collapse and note-edit icons
 * to the fragment's onViewClicked through debouncing listeners. unbind reverses all of this: it
 * nulls every field, removes both click listeners and drops the target, so a second unbind throws.
 */
package sellebex.sellebex.test.fragment.paper.singlechoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import sellebex.sellebex.view.PullView;

public class SingleChooseFragment_ViewBinding<T extends SingleChooseFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the collapse icon.
   */
  private View view2131296955;

  /**
   * Kept so that unbind can remove the listener from the note-edit icon.
   */
  private View view2131296948;

  @UiThread
  public SingleChooseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_options = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'll_options'", LinearLayout.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    // The quoted description names the field and method that need this view. castView then
    // converts the found view to ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_packup, "field 'ivPackup' and method 'onViewClicked'");
    target.ivPackup = Utils.castView(view, R.id.iv_packup, "field 'ivPackup'", ImageView.class);
    view2131296955 = view;
    // Both icons share onViewClicked, which receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_note_edit_parsing, "field 'ivNoteEdit' and method 'onViewClicked'");
    target.ivNoteEdit = Utils.castView(view, R.id.iv_note_edit_parsing, "field 'ivNoteEdit'", ImageView.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.tvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tvParsing'", TextView.class);
    target.tvTestPoint = Utils.findRequiredViewAsType(source, R.id.tv_test_point, "field 'tvTestPoint'", TextView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswer'", TextView.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullView.class);
    // The field layout_parsing is bound to the view whose id is layout_parsing1.
    target.layout_parsing = Utils.findRequiredViewAsType(source, R.id.layout_parsing1, "field 'layout_parsing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_options = null;
    target.tv_question = null;
    target.ivPackup = null;
    target.ivNoteEdit = null;
    target.etNote = null;
    target.tvParsing = null;
    target.tvTestPoint = null;
    target.tvCorrectAnswer = null;
    target.tvYourAnswer = null;
    target.pullView = null;
    target.layout_parsing = null;

    // Listeners are removed through the stored views because the fragment's fields have already
    // been nulled above.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;

    this.target = null;
  }
}
