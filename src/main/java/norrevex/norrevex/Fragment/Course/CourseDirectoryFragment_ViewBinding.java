/*
 * Binds the four @BindView fields of CourseDirectoryFragment to views found by id in the inflated
 * layout, and unbind clears them again. unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package norrevex.norrevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.NoScrollListView;

public class CourseDirectoryFragment_ViewBinding<T extends CourseDirectoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDirectoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, so the layout has
    // to contain all four views.
    target.elvDirectory = Utils.findRequiredViewAsType(source, R.id.elv_directory, "field 'elvDirectory'", ExpandableListView.class);
    target.tvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.tv_good_teacher, "field 'tvGoodTeacher'", TextView.class);
    target.lvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.lv_good_teacher, "field 'lvGoodTeacher'", NoScrollListView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvDirectory = null;
    target.tvGoodTeacher = null;
    target.lvGoodTeacher = null;
    target.lvRecommend = null;

    // Clearing the target marks this binding as spent, which is what makes a repeated unbind fail.
    this.target = null;
  }
}
