/*
 * Binds and releases the five view fields of the live-course row holder. The constructor looks
 * each one up by id in the inflated live row and throws if one is missing or has the wrong type.
 * unbind nulls them and clears the target, and it throws if called again.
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

public class MeCourseAdapter$MeLiveHdler_ViewBinding<T extends MeCourseAdapter.MeLiveHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeLiveHdler_ViewBinding(T target, View source) {
    this.target = target;

    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    // Adapter click handling for live rows goes through llCourse, so the live layout must contain
    // this id as a LinearLayout.
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.ivGif = null;
    target.titleText = null;
    target.tvCourseTime = null;
    target.llCourse = null;

    this.target = null;
  }
}
