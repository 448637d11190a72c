/*
 * Connects the fragment's list and refresh-layout fields to views in the inflated layout and
 * clears them again. The constructor looks up each id in source and casts the view to its type.
 * Unbind sets both fields and its own target to null.
 */
package norrevex.norrevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import norrevex.norrevex.R;

public class CourseCommentsFragment_ViewBinding<T extends CourseCommentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvCourserComments = Utils.findRequiredViewAsType(source, R.id.lv_courser_comments, "field 'lvCourserComments'", PullableListView.class);
    target.commentsRefresh = Utils.findRequiredViewAsType(source, R.id.comments_refresh, "field 'commentsRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These nulls are what the fragment's callbacks test to detect a closed page.
    target.lvCourserComments = null;
    target.commentsRefresh = null;

    this.target = null;
  }
}
