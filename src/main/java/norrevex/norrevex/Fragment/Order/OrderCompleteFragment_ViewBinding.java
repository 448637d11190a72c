/*
 * Wires the fragment's title bar, list, pull-to-refresh layout and placeholder image from the
 * inflated layout into its fields, and sends clicks on the back view to onViewClicked. unbind
 * clears every field, removes the back view's listener and throws if called a second time.
 */
package norrevex.norrevex.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import norrevex.norrevex.R;
import norrevex.norrevex.View.TitleBar;

public class OrderCompleteFragment_ViewBinding<T extends OrderCompleteFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener after the fields are cleared.
   */
  private View view2131296731;

  @UiThread
  public OrderCompleteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296731 = view;
    // The debouncing listener lets rapid repeated taps lead to only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvMeMessage = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
