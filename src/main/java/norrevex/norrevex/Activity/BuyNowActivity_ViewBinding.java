/*
 * Binds the purchase screen's views to BuyNowActivity's fields using Butterknife helpers. The
 * constructor looks up each required view by id and casts it to the field's type. For the six
 * clickable views, it installs a debouncing listener that forwards every click to
 * target.onViewClicked. The activity therefore has to tell those views apart by id. unbind
 * reverses all of it: it clears the target's view fields, removes the click listeners, and drops
 * the target. A second unbind call throws.
 */
package norrevex.norrevex.Activity;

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
import norrevex.norrevex.View.CircleImageView;

/**
 * The type parameter lets a subclass of BuyNowActivity reuse the same bindings.
 */
public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * Each of the six view fields keeps a clickable view so unbind can remove its listener even
   * after the target's own fields are nulled.
   */
  private View viewIvBack;

  private View viewWxpaySelect;

  private View viewWxpayLayout;

  private View viewAlipayLayout;

  private View viewAlipaySelect;

  private View viewBtBuy;

  @UiThread
  public BuyNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message if source has no view with the
    // id. That makes a missing layout element show up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView fails with the field description when the found view is not an ImageView, so a
    // layout type change shows up here.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so repeated taps do
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding calls the same onViewClicked, so the activity must
        // switch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one step and keeps no extra reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    // Both the select icon and its surrounding layout for each payment option are clickable, so a
    // tap on either reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.wxpay_select, "field 'wxpaySelect' and method 'onViewClicked'");
    target.wxpaySelect = Utils.castView(view, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    viewWxpaySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onViewClicked'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    viewWxpayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onViewClicked'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    viewAlipayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_select, "field 'alipaySelect' and method 'onViewClicked'");
    target.alipaySelect = Utils.castView(view, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    viewAlipaySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The buy button is bound like the other clickable views and also goes through onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    viewBtBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, every view is display-only or an input field. Their absence or wrong type
    // fails binding the same way as above.
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
    target.llAcountPay = Utils.findRequiredViewAsType(source, R.id.ll_acount_pay, "field 'llAcountPay'", LinearLayout.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.llCourseZong = Utils.findRequiredViewAsType(source, R.id.ll_course_zong, "field 'llCourseZong'", LinearLayout.class);
    target.tvTestLecturer = Utils.findRequiredViewAsType(source, R.id.tv_test_lecturer, "field 'tvTestLecturer'", TextView.class);
    target.playTestNum = Utils.findRequiredViewAsType(source, R.id.play_test_num, "field 'playTestNum'", TextView.class);
    target.llTestZong = Utils.findRequiredViewAsType(source, R.id.ll_test_zong, "field 'llTestZong'", LinearLayout.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.llAssociator = Utils.findRequiredViewAsType(source, R.id.ll_associator, "field 'llAssociator'", LinearLayout.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    // This field is typed as the app's CircleImageView, so the layout must use that class for this
    // id.
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. Without it, the listener cleanup below would hit the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be collected with the layout even if the activity
    // object lives on.
    target.ivBack = null;
    target.tvTitle = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.alipayLayout = null;
    target.alipaySelect = null;
    target.btBuy = null;
    target.tvCoupomNumber = null;
    target.tvActual = null;
    target.etAccountPay = null;
    target.llAcountPay = null;
    target.tvYwCoupon = null;
    target.tvAccount = null;
    target.llCourseZong = null;
    target.tvTestLecturer = null;
    target.playTestNum = null;
    target.llTestZong = null;
    target.testName = null;
    target.llAssociator = null;
    target.tvDateVip = null;
    target.tvVipTime = null;
    target.tvStatesVip = null;
    target.tvMonewyVip = null;
    target.tvPayAssociator = null;
    target.ivPayAssociator = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach
    // onViewClicked on an unbound activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewWxpaySelect.setOnClickListener(null);
    viewWxpaySelect = null;
    viewWxpayLayout.setOnClickListener(null);
    viewWxpayLayout = null;
    viewAlipayLayout.setOnClickListener(null);
    viewAlipayLayout = null;
    viewAlipaySelect.setOnClickListener(null);
    viewAlipaySelect = null;
    viewBtBuy.setOnClickListener(null);
    viewBtBuy = null;

    // Cleared last so that the guard at the top rejects any later unbind.
    this.target = null;
  }
}
