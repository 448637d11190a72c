/*
 * Binds MeCourseActivity's five views by resource id, routes back-button clicks to onViewClicked,
 * and undoes all of it on unbind. The constructor runs on the UI thread after the layout is set,
 * since each required lookup fails if its id is absent; unbind clears the fields, detaches the
 * click listener and may be called only once.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import norrevex.norrevex.R;

public class MeCourseActivity_ViewBinding<T extends MeCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View view2131296731;

  @UiThread
  public MeCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296731 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvMeCourse = Utils.findRequiredViewAsType(source, R.id.lv_me_course, "field 'lvMeCourse'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.lvMeCourse = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
