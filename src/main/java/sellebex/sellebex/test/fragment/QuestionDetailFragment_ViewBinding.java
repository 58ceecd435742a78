/*
 * Connects QuestionDetailFragment's view fields to views in its inflated layout and routes clicks
 * on the collapse and note-edit icons to onViewClicked. ButterKnife.bind in the fragment creates
 * this object. unbind clears every field and detaches both click listeners.
 */
package sellebex.sellebex.test.fragment;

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

public class QuestionDetailFragment_ViewBinding<T extends QuestionDetailFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run.
   */
  protected T target;

  /**
   * Holds the iv_packup view so unbind can detach its listener.
   */
  private View view2131296955;

  /**
   * Holds the iv_note_edit_parsing view so unbind can detach its listener.
   */
  private View view2131296948;

  @UiThread
  public QuestionDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted string
    // names the field in that error message.
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswer'", TextView.class);
    target.textYourAnswer = Utils.findRequiredViewAsType(source, R.id.text_your_answer, "field 'textYourAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_packup, "field 'ivPackup' and method 'onViewClicked'");
    target.ivPackup = Utils.castView(view, R.id.iv_packup, "field 'ivPackup'", ImageView.class);
    view2131296955 = view;
    // The debouncing listener ignores further clicks fired in quick succession before passing the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tvParsing'", TextView.class);
    target.tvTestPoint = Utils.findRequiredViewAsType(source, R.id.tv_test_point, "field 'tvTestPoint'", TextView.class);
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
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullView.class);
    target.ll_parsing = Utils.findRequiredViewAsType(source, R.id.layout_parsing1, "field 'll_parsing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_question = null;
    target.llOptions = null;
    target.tvCorrectAnswer = null;
    target.tvYourAnswer = null;
    target.textYourAnswer = null;
    target.ivPackup = null;
    target.tvParsing = null;
    target.tvTestPoint = null;
    target.ivNoteEdit = null;
    target.etNote = null;
    target.pullView = null;
    target.ll_parsing = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
