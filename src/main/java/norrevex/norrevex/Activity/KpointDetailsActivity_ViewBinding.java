/*
 * Binds the views of a KpointDetailsActivity layout to the activity's fields, sends clicks on six
 * of them to its single onViewClicked method, and undoes all of this in unbind. The constructor
 * finds each view under source, casts it to the field's type and stores it on the target. Views
 * that get a listener are also kept in private fields so that unbind can detach the listener.
 * unbind may run only once after construction, because it clears target at its end.
 */
package norrevex.norrevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

public class KpointDetailsActivity_ViewBinding<T extends KpointDetailsActivity> implements Unbinder {
  /**
   * Held until unbind. A null value here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can remove it.
   * Views bound only as fields are not kept here.
   */
  private View view2131296731;

  private View view2131296795;

  private View view2131296748;

  private View view2131296389;

  private View view2131296740;

  private View view2131296642;

  /**
   * Must run on the main thread. findRequiredView throws IllegalStateException when the id is
   * absent from source, and castView throws when the view has the wrong type. The error quotes the
   * field or method description, so a layout mismatch shows up here rather than as a later null
   * access.
   */
  @UiThread
  public KpointDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296731 = view;
    // DebouncingOnClickListener ignores a second click that arrives before its reset is posted on
    // the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClicked. The activity must branch on the
        // clicked view, since taps on iv_back and iv_share both arrive here.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need no
    // listener.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivKpointDetails = Utils.findRequiredViewAsType(source, R.id.iv_kpoint_details, "field 'ivKpointDetails'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.detailsTablayout = Utils.findRequiredViewAsType(source, R.id.details_tablayout, "field 'detailsTablayout'", TabLayout.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
    // The field rlCourseComment1 is bound to id rl_course_comment, so renaming either one needs
    // the other kept in step.
    target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment1'", RelativeLayout.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvCourse111 = Utils.findRequiredViewAsType(source, R.id.tv_course_111, "field 'tvCourse111'", TextView.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view only gets a click listener and has no field on the activity, so view2131296642 is
    // its only reference here.
    view = Utils.findRequiredView(source, R.id.ib_information, "method 'onViewClicked'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, any activity code that reads them gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.courseImage = null;
    target.ivKpointDetails = null;
    target.playAllLayout = null;
    target.detailsTablayout = null;
    target.viewpageFragment = null;
    target.tvCenter = null;
    target.rlBottomCourse = null;
    target.rlCourseComment1 = null;
    target.tvCoursePrice = null;
    target.btCourseBuy = null;
    target.llBargaining = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;
    target.tvCourse111 = null;
    target.etComments = null;
    target.btComments = null;
    target.ivCollection = null;

    // Each anonymous listener captures target. A view that outlives the binding would otherwise
    // keep the activity reachable.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;

    // This is cleared last, so the guard above throws on any later call.
    this.target = null;
  }
}
