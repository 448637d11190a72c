/*
 * Connects MainActivity's menu view. The constructor looks up Rl_main_menu in the given root,
 * stores it in RlMainMenu and forwards its clicks to onViewClicked through ButterKnife's
 * debouncing listener. unbind clears the field and the listener, and it may run only once.
 */
package norrevex.norrevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131296264;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names the field and the method that need
    // it.
    view = Utils.findRequiredView(source, R.id.Rl_main_menu, "field 'RlMainMenu' and method 'onViewClicked'");
    target.RlMainMenu = Utils.castView(view, R.id.Rl_main_menu, "field 'RlMainMenu'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener from the same view.
    view2131296264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RlMainMenu = null;

    view2131296264.setOnClickListener(null);
    view2131296264 = null;

    this.target = null;
  }
}
