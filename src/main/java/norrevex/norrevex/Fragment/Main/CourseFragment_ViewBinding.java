/*
 * Looks up six views of the course page by id and stores them in the course fragment's fields. It
 * throws, naming the field, when a view is missing or has the wrong type. unbind nulls those
 * fields, so the fragment's refreshView null checks see the page as gone, and it throws if called
 * a second time.
 */
package norrevex.norrevex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import norrevex.norrevex.R;
import norrevex.norrevex.View.ListPopuScreenMenuView;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_nullList = Utils.findRequiredViewAsType(source, R.id.tv_nullList, "field 'tv_nullList'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.mMenuView, "field 'mMenuView'", ListPopuScreenMenuView.class);
    target.lvCourseRefresh = Utils.findRequiredViewAsType(source, R.id.lv_course_refresh, "field 'lvCourseRefresh'", PullableListView.class);
    // After unbind this field is null, which the fragment's network callbacks test before touching
    // any view.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_nullList = null;
    target.tvTitle = null;
    target.ivSrarch = null;
    target.mMenuView = null;
    target.lvCourseRefresh = null;
    target.refreshView = null;

    this.target = null;
  }
}
