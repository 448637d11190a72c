/*
 * Binds the list view with id lv_kpoint into the fragment's lvKpoint field when constructed, and
 * clears that field on unbind.
 */
package norrevex.norrevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class CourseKpointFragment_ViewBinding<T extends CourseKpointFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseKpointFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type. The quoted string names the field in that
    // error.
    target.lvKpoint = Utils.findRequiredViewAsType(source, R.id.lv_kpoint, "field 'lvKpoint'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvKpoint = null;

    this.target = null;
  }
}
