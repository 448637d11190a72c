/*
 * Connects the login screen's views to fields of a LoginPageActivity and sends clicks on six of
 * them to its onViewClicked method, then undoes all of it in unbind. The constructor looks up each
 * view by resource id under the source view, casts it to the field's widget type and stores it on
 * the target. The six clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind works once per binding; a second call throws because target has been cleared.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six private fields holds one clickable view found in the constructor, so unbind
   * can clear its click listener after the target's fields are nulled.
   */
  private View view2131296852;

  private View view2131296396;

  private View view2131297301;

  private View view2131296887;

  private View view2131296888;

  private View view2131296872;

  @UiThread
  public LoginPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Clickable views are first found untyped so the same reference can be cast into the target
    // field and also kept privately for listener removal; the description string only appears in
    // error messages.
    view = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'LlForgetPwd' and method 'onViewClicked'");
    target.LlForgetPwd = Utils.castView(view, R.id.ll_forget_pwd, "field 'LlForgetPwd'", RelativeLayout.class);
    view2131296852 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable step, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same method, which has to tell the views apart by the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    view2131297301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo, "field 'llWeibo' and method 'onViewClicked'");
    target.llWeibo = Utils.castView(view, R.id.ll_weibo, "field 'llWeibo'", LinearLayout.class);
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    view2131296872 = view;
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
    // Because target is set to null at the end of unbind, this single check rejects any second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.etUser = null;
    target.etPwd = null;
    target.LlForgetPwd = null;
    target.btLogin = null;
    target.tvRegistered = null;
    target.llWeibo = null;
    target.llWeixin = null;
    target.llQq = null;

    // Removing the listeners drops the anonymous listener objects, each of which captures target.
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;

    this.target = null;
  }
}
