/*
 * Connects CourseIntroduceFragment's four view fields to views in its inflated layout, and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type.
 * unbind sets all four fields and the target to null, so a second call fails.
 */
package norrevex.norrevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.NoScrollListView;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws an exception that names
    // the field.
    target.wbCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.wb_course_introduce, "field 'wbCourseIntroduce'", WebView.class);
    target.tvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.tv_good_teacher, "field 'tvGoodTeacher'", TextView.class);
    target.lvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.lv_good_teacher, "field 'lvGoodTeacher'", NoScrollListView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wbCourseIntroduce = null;
    target.tvGoodTeacher = null;
    target.lvGoodTeacher = null;
    target.lvRecommend = null;

    // Dropping the target releases the fragment and marks this binding as used up.
    this.target = null;
  }
}
