/*
 * Binds MeMessageActivity's back icon, title, right-hand text, message list and pull-to-refresh
 * layout with Butterknife helpers. The back icon and right-hand text share one debouncing listener
 * target, onViewClicked. unbind clears all five fields and both listeners, and throws if called
 * twice.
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

public class MeMessageActivity_ViewBinding<T extends MeMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's fields so unbind can still reach these views to remove their
   * listeners.
   */
  private View viewIvBack;

  private View viewTvRight;

  @UiThread
  public MeMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the field description in the message instead of leaving ivBack
    // null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views land in onViewClicked, so the activity tells them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both the list and the refresh layout must be the library's pullable types, or the cast fails
    // at bind time.
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call is rejected because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvMeMessage = null;
    target.refreshView = null;

    // Listeners are cleared before the references are dropped, so no click can reach the unbound
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
