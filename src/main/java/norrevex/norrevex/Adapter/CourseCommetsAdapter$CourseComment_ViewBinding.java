/*
 * Binds the four view fields of a course comment row holder to the row layout's children by id and
 * type, and clears them on unbind. Unbind may run once, after which it throws.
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

public class CourseCommetsAdapter$CourseComment_ViewBinding<T extends CourseCommetsAdapter.CourseComment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommetsAdapter$CourseComment_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar must be the custom circular image view type, or this lookup fails when the row is
    // bound.
    target.ivHeadComment = Utils.findRequiredViewAsType(source, R.id.iv_head_comment, "field 'ivHeadComment'", CircleImageView.class);
    target.tvNameComment = Utils.findRequiredViewAsType(source, R.id.tv_name_comment, "field 'tvNameComment'", TextView.class);
    target.tvContentComment = Utils.findRequiredViewAsType(source, R.id.tv_content_comment, "field 'tvContentComment'", TextView.class);
    target.tvTimeComment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tvTimeComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadComment = null;
    target.tvNameComment = null;
    target.tvContentComment = null;
    target.tvTimeComment = null;

    // Clearing the target makes a second unbind call hit the exception above.
    this.target = null;
  }
}
