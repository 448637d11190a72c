/*
 * Binds the five views of one order row to the holder's fields by resource id and clears them
 * again on unbind. The constructor looks up each view inside the row view given as source, and
 * fails when one is missing or has the wrong type. After that, unbind may run only once: a second
 * call finds target already null and throws.
 */
package norrevex.norrevex.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.NoScrollListView;

public class OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding<T extends OrderCompleteFragment.OrderALLAdapter.OrderHolder> implements Unbinder {
  /**
   * Kept only so unbind can null this same holder's fields; a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  @UiThread
  public OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", RadioButton.class);
    target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", RadioButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.tvOrderPay = null;
    target.btOrderCancel = null;
    target.btOrderPay = null;
    target.listView = null;

    this.target = null;
  }
}
