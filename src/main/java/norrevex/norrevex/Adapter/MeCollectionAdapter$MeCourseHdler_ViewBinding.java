/*
 * Finds each view of a course row by its resource id and stores it in the matching field of the
 * holder it is given, then on unbind nulls those fields so the holder stops keeping that row's
 * views. The constructor binds. Unbind clears, and it works only once.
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

public class MeCollectionAdapter$MeCourseHdler_ViewBinding<T extends MeCollectionAdapter.MeCourseHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCollectionAdapter$MeCourseHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type, so the row layout must hold all eight ids.
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.llPackage = null;
    target.viewPackage = null;

    // Clearing the target here is what makes a second unbind call throw above.
    this.target = null;
  }
}
