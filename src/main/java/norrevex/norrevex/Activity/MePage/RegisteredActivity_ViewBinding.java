/*
 * Wires the registration screen's views into a RegisteredActivity. The constructor looks up each
 * view in the source hierarchy by id and stores it in the activity's fields. It also routes clicks
 * on both buttons to onViewClicked, keeping those two buttons in fields of their own so unbind can
 * later detach their listeners. unbind clears everything the constructor set, so one instance
 * serves exactly one bind followed by one unbind.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  private View view2131296407;

  private View view2131296403;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.etUserZh = Utils.findRequiredViewAsType(source, R.id.et_user_zh, "field 'etUserZh'", EditText.class);
    target.etUserSj = Utils.findRequiredViewAsType(source, R.id.et_user_sj, "field 'etUserSj'", EditText.class);
    target.etUserYx = Utils.findRequiredViewAsType(source, R.id.et_user_yx, "field 'etUserYx'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    // The button is found untyped first so the same view can be cast for the field, remembered for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.bt_validation, "field 'btValidation' and method 'onViewClicked'");
    target.btValidation = Utils.castView(view, R.id.bt_validation, "field 'btValidation'", Button.class);
    view2131296407 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once. Both buttons share that handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_registered, "field 'btRegistered' and method 'onViewClicked'");
    target.btRegistered = Utils.castView(view, R.id.bt_registered, "field 'btRegistered'", Button.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_validation = Utils.findRequiredViewAsType(source, R.id.ll_validation, "field 'll_validation'", LinearLayout.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call fails here rather than touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserZh = null;
    target.etUserSj = null;
    target.etUserYx = null;
    target.etPwd = null;
    target.etValidation = null;
    target.btValidation = null;
    target.btRegistered = null;
    target.ll_number = null;
    target.ll_email = null;
    target.ll_validation = null;
    target.ll_account = null;

    // Removing the listeners lets the buttons drop the anonymous listener objects, which hold the
    // activity through the captured target.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;

    this.target = null;
  }
}
