/*
 * Binds the five views of one course row in CourseKpointFragment's list adapter, and clears them
 * again. Each row's view holder reaches this class through ButterKnife.bind with its inflated row
 * view. The constructor finds every id in that view and casts it. unbind sets the fields and the
 * target to null, so a holder cannot be unbound twice.
 */
package norrevex.norrevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding<T extends CourseKpointFragment.CurseKpointAdapter.KpointViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view has a
    // different type.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvKpoinBrowse = Utils.findRequiredViewAsType(source, R.id.tv_kpoin_browse, "field 'tvKpoinBrowse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call is refused instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvKpoinBrowse = null;

    // Clearing target makes any later unbind fail at the check above.
    this.target = null;
  }
}
