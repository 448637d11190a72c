/*
 * Fills the view fields of a MeCourseAdapter course-row holder from an inflated row, and later
 * clears them. The constructor finds each field by its layout id inside the source view. unbind
 * nulls the same fields and drops the target, so each binding can be released only once.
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
import norrevex.norrevex.View.NoScrollListView;

public class MeCourseAdapter$MeCourseHdler_ViewBinding<T extends MeCourseAdapter.MeCourseHdler> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, and a null value here is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCourseHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type, so the course row layout must contain all ten ids.
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.lvMYKpoint = Utils.findRequiredViewAsType(source, R.id.lv_MY_Kpoint, "field 'lvMYKpoint'", NoScrollListView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    // viewPackage is bound as a plain View, so it gets no type check, only a presence check.
    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.lvMYKpoint = null;
    target.llPackage = null;
    target.tvPackage = null;
    target.viewPackage = null;

    // Dropping the holder last marks this binding as used up.
    this.target = null;
  }
}
