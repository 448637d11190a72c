/*
 * Binds the views of a HideImageActivity layout into the activity's fields and routes clicks on
 * the back icon, the four hide rows, the right-hand title text and the user-name text to the
 * activity's onViewClicked. The constructor does every lookup and listener setup in one pass on
 * the UI thread. Each clickable view is also kept in a private field so that unbind can detach its
 * listener later. unbind nulls the target's fields and the listeners, and it may run only once per
 * binding.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null at the end of unbind, and that null is the sign that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each of the eight view fields holds one clickable view, so that unbind can remove the listener
   * that points back at the target.
   */
  private View view2131296731;

  private View view2131297054;

  private View view2131297057;

  private View view2131297055;

  private View view2131297053;

  private View view2131297056;

  private View view2131297302;

  private View view2131297341;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first, because the same object is needed both
    // for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296731 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read or written, and not clicked, get a typed lookup and no stored
    // reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    view2131297054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_name, "field 'rlHideName' and method 'onViewClicked'");
    target.rlHideName = Utils.castView(view, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field receives the view cast as TextView, so whatever type it is declared with in the
    // activity must accept a TextView.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_email, "field 'rlHideEmail' and method 'onViewClicked'");
    target.rlHideEmail = Utils.castView(view, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_phone, "field 'rlHidePhone' and method 'onViewClicked'");
    target.rlHidePhone = Utils.castView(view, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_userNaem, "field 'tvUserNaem' and method 'onViewClicked'");
    target.tvUserNaem = Utils.castView(view, R.id.tv_userNaem, "field 'tvUserNaem'", TextView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls every bound field on the activity, detaches the eight click listeners, and then
   * drops the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTitle = null;
    target.rlHideImage = null;
    target.tvUser = null;
    target.rlHideUsre = null;
    target.rlHidePwd = null;
    target.etName = null;
    target.rlHideName = null;
    target.etEmail = null;
    target.rlHideEmail = null;
    target.etPhone = null;
    target.rlHidePhone = null;
    target.ivHideImage = null;
    target.tvRight = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvUserNaem = null;

    // Setting the listener to null matters because each anonymous listener holds a reference to
    // the target activity; if it stayed attached, a view that outlives the screen would keep the
    // activity alive.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;

    this.target = null;
  }
}
