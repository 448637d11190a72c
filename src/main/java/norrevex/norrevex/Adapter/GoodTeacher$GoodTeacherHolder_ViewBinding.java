/*
 * Wires the four view fields of a GoodTeacher row holder to views in an inflated row and later
 * releases them. The constructor finds each view by resource id in the source view and casts it to
 * the field's type, failing if a view is missing; unbind nulls the same fields and drops the
 * target.
 */
package norrevex.norrevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.CircleImageView;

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
    // A second unbind finds the target already cleared and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadTeacher = null;
    target.tvTeacherName = null;
    target.tvTeacherNumber = null;
    target.tvIntroduce = null;

    this.target = null;
  }
}
