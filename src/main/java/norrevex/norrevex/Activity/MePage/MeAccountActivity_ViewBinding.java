/*
 * Binds MeAccountActivity's six view fields from the activity's view tree and sends clicks on the
 * back icon and the right title text to onViewClicked. Those two views are also kept in private
 * fields so unbind can remove their listeners; the other four are only looked up and stored.
 * unbind nulls every field, including refreshView, and a second call throws.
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

public class MeAccountActivity_ViewBinding<T extends MeAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Hold the two clickable views so unbind can detach their debounced listeners.
   */
  private View view2131296731;

  private View view2131297302;

  @UiThread
  public MeAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers go straight through findRequiredViewAsType.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.lvAccount = Utils.findRequiredViewAsType(source, R.id.lv_account, "field 'lvAccount'", PullableListView.class);
    // The network callbacks in the activity use this field's nullness to tell whether the page is
    // still open.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvMoney = null;
    target.lvAccount = null;
    target.refreshView = null;

    // Detaching the listeners releases the anonymous listener objects that capture target.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;

    this.target = null;
  }
}
