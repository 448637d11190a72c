/*
 * Connects FindFragment's annotated view fields to views in the given layout and routes clicks on
 * the search and message icons to onViewClicked. The constructor looks up each view by id, casts
 * it to the field's declared type and keeps the two clickable views so their listeners can be
 * removed later. unbind undoes all of this and can run only once: a second call throws because
 * target has already been set to null.
 */
package norrevex.norrevex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import norrevex.norrevex.R;
import norrevex.norrevex.View.NoScrollGridView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated call is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131296761;

  private View view2131296782;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, for the error raised
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    view2131296761 = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This icon is bound as a field only, with no click handler attached.
    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", NoScrollGridView.class);
    target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", NoScrollGridView.class);
    target.findPullSl = Utils.findRequiredViewAsType(source, R.id.find_pull_sl, "field 'findPullSl'", PullableScrollView.class);
    target.findPullRl = Utils.findRequiredViewAsType(source, R.id.find_pull_rl, "field 'findPullRl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it first makes a second unbind fail loudly instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMainSrarch = null;
    target.ivSrarch = null;
    target.ivNews = null;
    target.tvCenter = null;
    target.headView = null;
    target.gvRecommend = null;
    target.gvHot = null;
    target.findPullSl = null;
    target.findPullRl = null;

    // Removing the listeners stops the kept views from calling back into the fragment after
    // unbinding.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;

    this.target = null;
  }
}
