/*
 * Looks up the five views of one order row in the inflated layout and stores them on the holder's
 * fields, then sets those fields back to null on unbind. The constructor must run before unbind,
 * and unbind may be called only once per instance.
 */
package norrevex.norrevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class OrderCourseAdapter$OrderHolderCourse_ViewBinding<T extends OrderCourseAdapter.OrderHolderCourse> implements Unbinder {
  protected T target;

  @UiThread
  public OrderCourseAdapter$OrderHolderCourse_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is not found under the
    // source view or the view there is not of the given class.
    target.orderImage = Utils.findRequiredViewAsType(source, R.id.order_Image, "field 'orderImage'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderTitme = Utils.findRequiredViewAsType(source, R.id.tv_order_titme, "field 'tvOrderTitme'", TextView.class);
    target.rlCourseLive = Utils.findRequiredViewAsType(source, R.id.rl_course_live, "field 'rlCourseLive'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderImage = null;
    target.tvOrderTitle = null;
    target.tvOrderMoney = null;
    target.tvOrderTitme = null;
    target.rlCourseLive = null;

    this.target = null;
  }
}
