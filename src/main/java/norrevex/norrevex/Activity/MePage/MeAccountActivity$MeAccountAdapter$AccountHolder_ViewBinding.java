/*
 * Fills the three TextView fields of one account list row holder from the row's view and clears
 * them again in unbind; it sets no click listeners, so it keeps no views of its own.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding<T extends MeAccountActivity.MeAccountAdapter.AccountHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_account_time, "field 'tvAccountTime'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAccountTitle = null;
    target.tvAccountTime = null;
    target.tvAccountMoney = null;

    this.target = null;
  }
}
