/*
 * Connects SystemSetActivity's fields to views found by id in the source hierarchy. Clicks on the
 * back icon, the four setting rows and the slide switch all go to the activity's single
 * onViewClicked handler. Each clickable view is also held in a field of its own so unbind can
 * detach its listener. unbind nulls every bound field and listener and then clears target, so the
 * class serves one bind and one unbind.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.SlideSwitchButton;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  protected T target;

  private View view2131296731;

  private View view2131297073;

  private View view2131297050;

  private View view2131297081;

  private View view2131297041;

  private View view2131296408;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. Each one is found untyped, cast to the field's
    // type, stored for unbind and then given a listener.
    View view;
    // A missing id or wrong view type throws here, and the quoted text names the field and handler
    // in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296731 = view;
    // Debouncing ignores a click that arrives before the previous one has been handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, size and version text views get no listener, so each is found and typed in a
    // single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDigital = Utils.findRequiredViewAsType(source, R.id.tv_digital, "field 'tvDigital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_remove, "field 'rlRemove' and method 'onViewClicked'");
    target.rlRemove = Utils.castView(view, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the slide switch also go to onViewClicked, whose switch handles only the other
    // ids. The switch's on/off state reaches the activity through the slide listener registered in
    // onCreate.
    view = Utils.findRequiredView(source, R.id.bt_wifi, "field 'btWifi' and method 'onViewClicked'");
    target.btWifi = Utils.castView(view, R.id.bt_wifi, "field 'btWifi'", SlideSwitchButton.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDigital = null;
    target.rlRemove = null;
    target.rlFeedback = null;
    target.tvUpdate = null;
    target.rlUpdate = null;
    target.rlAbout = null;
    target.btWifi = null;

    // Clearing each listener drops its anonymous class, which holds the activity through the
    // captured target.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;

    this.target = null;
  }
}
