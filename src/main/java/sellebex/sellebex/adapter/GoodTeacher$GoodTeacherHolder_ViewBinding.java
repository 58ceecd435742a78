/*
 * Wires the four views of a GoodTeacherHolder from an inflated item view and clears them again.
 * The constructor looks up each view by id and casts it to the field's type, failing when a view
 * is missing. unbind nulls all four fields and can run only once per binding.
 */
package sellebex.sellebex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GoodTeacher$GoodTeacherHolder_ViewBinding<T extends GoodTeacher.GoodTeacherHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodTeacher$GoodTeacherHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeadTeacher = Utils.findRequiredViewAsType(source, R.id.iv_head_teacher, "field 'ivHeadTeacher'", CircleImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherNumber = Utils.findRequiredViewAsType(source, R.id.tv_teacher_number, "field 'tvTeacherNumber'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadTeacher = null;
    target.tvTeacherName = null;
    target.tvTeacherNumber = null;
    target.tvIntroduce = null;

    this.target = null;
  }
}
