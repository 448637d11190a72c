/*
 * Wires each view field of a course row holder to its child in the inflated row layout, and later
 * clears those fields again. The constructor looks up every field once, by id and expected type,
 * and unbind nulls them all, so unbind may run only once after construction.
 */
package norrevex.norrevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class CourseBaseAdapter$ViewCourse_ViewBinding<T extends CourseBaseAdapter.ViewCourse> implements Unbinder {
  protected T target;

  @UiThread
  public CourseBaseAdapter$ViewCourse_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds another view type there,
    // so the layout and the holder's fields must stay in step.
    target.ivBargainingCourse = Utils.findRequiredViewAsType(source, R.id.iv_bargaining_course, "field 'ivBargainingCourse'", ImageView.class);
    target.courseImage1 = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage1'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.currentPrice1 = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice1'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.LlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'LlCourse'", LinearLayout.class);
    target.tvTypeCourse = Utils.findRequiredViewAsType(source, R.id.tv_type_course, "field 'tvTypeCourse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBargainingCourse = null;
    target.courseImage1 = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice1 = null;
    target.freePrice = null;
    target.playNum = null;
    target.courseNum = null;
    target.LlCourse = null;
    target.tvTypeCourse = null;

    // Dropping the target reference is what marks the binding as cleared for the check above.
    this.target = null;
  }
}
