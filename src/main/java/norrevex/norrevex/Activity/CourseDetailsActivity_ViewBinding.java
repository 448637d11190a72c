/*
 * Binds the views of a CourseDetailsActivity layout into the activity's fields, wires two click
 * targets, and undoes all of it in unbind. The constructor looks up each view under source by
 * resource id and assigns it to the matching field on the target. The buy button and the
 * information button both forward debounced clicks to the target's onViewClicked. unbind must come
 * after the constructor and can succeed only once: it nulls every bound field, detaches both click
 * listeners and clears the stored target, so a second call throws.
 */
package norrevex.norrevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import norrevex.norrevex.R;
import norrevex.norrevex.View.MyViewPage;

/**
 * Generic over T so a subclass of CourseDetailsActivity can reuse these bindings under its own
 * type; the bound fields are assigned directly, so they cannot be private on T.
 */
public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  /**
   * Held until unbind, which treats null here as the sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.btCourseBuy so unbind can still detach its listener after that field
   * has been nulled.
   */
  private View btCourseBuyView;

  /**
   * The information button has no field on the target, so this is the only reference unbind has
   * for removing its click listener.
   */
  private View ibInformationView;

  /**
   * Must run on the main thread after the layout under source is inflated; each required lookup
   * throws if the id is absent or the view has another type, and the message names the field.
   */
  @UiThread
  public CourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two views that get click listeners, since each needs both the raw view and,
    // for the buy button, a typed cast.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", MyViewPage.class);
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.layerImage = Utils.findRequiredViewAsType(source, R.id.layerImage, "field 'layerImage'", ImageView.class);
    target.playVideostart = Utils.findRequiredViewAsType(source, R.id.playVideostart, "field 'playVideostart'", ImageView.class);
    target.playDuration = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playDuration'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", RelativeLayout.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", RelativeLayout.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.BaiJiavideoView = Utils.findRequiredViewAsType(source, R.id.BaiJiavideoView, "field 'BaiJiavideoView'", BJPlayerView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseData = Utils.findRequiredViewAsType(source, R.id.tv_course_data, "field 'tvCourseData'", TextView.class);
    target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseSourPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_sour_price, "field 'tvCourseSourPrice'", TextView.class);
    // Found untyped first so the same View can be cast into btCourseBuy and also kept for removing
    // its listener.
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    btCourseBuyView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap on buy reaches onViewClicked once; clicked is the button,
    // which lets the target tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvCourse111 = Utils.findRequiredViewAsType(source, R.id.tv_course_111, "field 'tvCourse111'", TextView.class);
    target.scrollviewCourse = Utils.findRequiredViewAsType(source, R.id.scrollview_course, "field 'scrollviewCourse'", ScrollView.class);
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
    // The field name and the id differ, so a rename on either side means editing this line.
    target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment1'", RelativeLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    // Only a listener is bound here; the description mentions just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.ib_information, "method 'onViewClicked'");
    ibInformationView = view;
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
    // Copied to a local so the null check and the clearing below act on one reference.
    T target = this.target;
    // Stops a second unbind; without it the nulling below would dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.tvTitle = null;
    target.viewpageFragment = null;
    target.courseTablayout = null;
    target.courseImage = null;
    target.layerImage = null;
    target.playVideostart = null;
    target.playDuration = null;
    target.videoDuration = null;
    target.seekbarLayout = null;
    target.playerBottomLayout = null;
    target.ivCollection = null;
    target.BaiJiavideoView = null;
    target.playAllLayout = null;
    target.tvCourseTitle = null;
    target.tvCourseData = null;
    target.tvPurchase = null;
    target.tvCoursePrice = null;
    target.tvCourseSourPrice = null;
    target.btCourseBuy = null;
    target.llBargaining = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;
    target.tvCourse111 = null;
    target.scrollviewCourse = null;
    target.rlBottomCourse = null;
    target.rlCourseComment1 = null;
    target.etComments = null;
    target.btComments = null;

    // Listeners go before the view references are dropped, since the anonymous listeners capture
    // target and would otherwise keep the activity reachable through the views.
    btCourseBuyView.setOnClickListener(null);
    btCourseBuyView = null;
    ibInformationView.setOnClickListener(null);
    ibInformationView = null;

    // Cleared last so a repeat call hits the check at the top.
    this.target = null;
  }
}
