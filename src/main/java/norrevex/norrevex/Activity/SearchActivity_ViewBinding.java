/*
 * Binds SearchActivity's annotated view fields to views in a layout and wires the clear-all button
 * to onViewClicked. The constructor looks up each required id in the source view, casting it to
 * the field's type, and keeps the clear-all view so unbind can detach its listener. unbind nulls
 * every bound field and the target, so a second call throws IllegalStateException.
 */
package norrevex.norrevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set below.
   */
  private View allDeletView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSrarchEdittext = Utils.findRequiredViewAsType(source, R.id.rl_srarch_edittext, "field 'rlSrarchEdittext'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.tvTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_text_search, "field 'tvTextSearch'", TextView.class);
    target.tvNoTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_text_search, "field 'tvNoTextSearch'", TextView.class);
    target.tvSearchClick = Utils.findRequiredViewAsType(source, R.id.tv_Search_click, "field 'tvSearchClick'", TextView.class);
    target.rlSearchClick = Utils.findRequiredViewAsType(source, R.id.rl_search_click, "field 'rlSearchClick'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llRecommendCourse = Utils.findRequiredViewAsType(source, R.id.ll_recommend_course, "field 'llRecommendCourse'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_all_delet, "field 'ivAllDelet' and method 'onViewClicked'");
    target.ivAllDelet = Utils.castView(view, R.id.iv_all_delet, "field 'ivAllDelet'", ImageButton.class);
    allDeletView = view;
    // Clicks go through ButterKnife's debouncing listener to the activity's clear-all handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFlowlayout = Utils.findRequiredViewAsType(source, R.id.ll_flowlayout, "field 'llFlowlayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.rlSrarchEdittext = null;
    target.ivBack = null;
    target.lvSearch = null;
    target.tvTextSearch = null;
    target.tvNoTextSearch = null;
    target.tvSearchClick = null;
    target.rlSearchClick = null;
    target.llContent = null;
    target.llRecommendCourse = null;
    target.ivAllDelet = null;
    target.llFlowlayout = null;

    // Detaches the listener, which captures the target, so the button no longer reaches the
    // activity.
    allDeletView.setOnClickListener(null);
    allDeletView = null;

    this.target = null;
  }
}
