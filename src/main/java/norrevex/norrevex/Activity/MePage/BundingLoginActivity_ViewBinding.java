/*
 * Connects the activity's annotated fields and its click method to views in the inflated layout.
 * The constructor finds each required view in source, casts it to the field's type and stores it
 * on target. The five clickable views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and each is kept in a field so the listener can be removed later. unbind
 * clears every target field and listener and drops target, so a second unbind throws.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.CircleImageView;

/**
 * T accepts the activity or any subclass of it, so the same binding serves both.
 */
public class BundingLoginActivity_ViewBinding<T extends BundingLoginActivity> implements Unbinder {
  /**
   * The activity receiving the views; null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the iv_back view so unbind can remove its listener.
   */
  private View view2131296731;

  /**
   * Holds the tv_old_account view for listener removal in unbind.
   */
  private View view2131297279;

  /**
   * Holds the tv_new_account view for listener removal in unbind.
   */
  private View view2131297275;

  /**
   * Holds the bt_bunding view for listener removal in unbind.
   */
  private View view2131296386;

  /**
   * Holds the bt_bd_registered view for listener removal in unbind.
   */
  private View view2131296385;

  /**
   * Must run on the main thread. The description strings name the field and method in the error
   * ButterKnife raises when a required view is absent or has the wrong type.
   */
  @UiThread
  public BundingLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with both a field and a click handler are found once as plain Views, cast for the
    // field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296731 = view;
    // The debouncing listener drops rapid repeated clicks before forwarding the clicked view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBunding = Utils.findRequiredViewAsType(source, R.id.iv_bunding, "field 'ivBunding'", CircleImageView.class);
    target.tvNameBunging = Utils.findRequiredViewAsType(source, R.id.tv_name_bunging, "field 'tvNameBunging'", TextView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_old_account, "field 'tvOldAccount' and method 'onViewClicked'");
    target.tvOldAccount = Utils.castView(view, R.id.tv_old_account, "field 'tvOldAccount'", TextView.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_account, "field 'tvNewAccount' and method 'onViewClicked'");
    target.tvNewAccount = Utils.castView(view, R.id.tv_new_account, "field 'tvNewAccount'", TextView.class);
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOldAccount = Utils.findRequiredViewAsType(source, R.id.et_old_account, "field 'etOldAccount'", EditText.class);
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", EditText.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etBunding = Utils.findRequiredViewAsType(source, R.id.et_bunding, "field 'etBunding'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bunding, "field 'btBunding' and method 'onViewClicked'");
    target.btBunding = Utils.castView(view, R.id.bt_bunding, "field 'btBunding'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBunding = Utils.findRequiredViewAsType(source, R.id.ll_bunding, "field 'llBunding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_bd_registered, "field 'btBdRegistered' and method 'onViewClicked'");
    target.btBdRegistered = Utils.castView(view, R.id.bt_bd_registered, "field 'btBdRegistered'", Button.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.rlMobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
    target.rlMobileEmail = Utils.findRequiredViewAsType(source, R.id.rl_mobile_email, "field 'rlMobileEmail'", RelativeLayout.class);
    // Each lookup is independent, so the order of these assignments does not matter.
    target.etNewAccount = Utils.findRequiredViewAsType(source, R.id.et_new_account, "field 'etNewAccount'", EditText.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are nulled through it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are no longer reachable through it
    // after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivBunding = null;
    target.tvNameBunging = null;
    target.tvLoginName = null;
    target.tvOldAccount = null;
    target.tvNewAccount = null;
    target.etOldAccount = null;
    target.etNewEmail = null;
    target.etNewMobile = null;
    target.etOldPwd = null;
    target.etBunding = null;
    target.btBunding = null;
    target.llBunding = null;
    target.btBdRegistered = null;
    target.rlEmail = null;
    target.rlMobile = null;
    target.rlMobileEmail = null;
    target.etNewAccount = null;
    target.rlAccount = null;

    // Detaches each forwarding listener so the views no longer call back into the activity, then
    // drops the kept view.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
