/*
 * Wires the home fragment's views into its fields when constructed: a horizontal pager, four grid
 * views, two text views, a pull-to-refresh layout and its scroll view. Two image views, iv_news
 * and iv_main_srarch, get debounced listeners, and both forward the clicked view to the same
 * onClick. Those two views are also kept here so that unbind can detach their listeners. Unbind
 * then nulls all eleven target fields and, last, the target itself.
 */
package norrevex.norrevex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import norrevex.norrevex.R;
import norrevex.norrevex.View.HorizontalScrollViewPager;
import norrevex.norrevex.View.NoScrollGridView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View viewIvNews;

  private View viewIvMainSrarch;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids makes construction throw
    // before the fields after it are bound.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", HorizontalScrollViewPager.class);
    target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.gvHomeFree = Utils.findRequiredViewAsType(source, R.id.gv_home_free, "field 'gvHomeFree'", NoScrollGridView.class);
    target.gvHomeGood = Utils.findRequiredViewAsType(source, R.id.gv_home_good, "field 'gvHomeGood'", NoScrollGridView.class);
    target.gvHomeHot = Utils.findRequiredViewAsType(source, R.id.gv_home_hot, "field 'gvHomeHot'", NoScrollGridView.class);
    // The untyped lookup is used because the raw view is needed for the listener. castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    viewIvNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onClick'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    viewIvMainSrarch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.homeScrollview = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'homeScrollview'", PullableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpHome = null;
    target.gvGridview = null;
    target.tvCenter = null;
    target.gvHomeFree = null;
    target.gvHomeGood = null;
    target.gvHomeHot = null;
    target.ivNews = null;
    target.tvPrompt = null;
    target.ivMainSrarch = null;
    target.refreshView = null;
    target.homeScrollview = null;

    // Listeners are removed through the View references kept here, because target.ivNews has
    // already been nulled above.
    viewIvNews.setOnClickListener(null);
    viewIvNews = null;
    viewIvMainSrarch.setOnClickListener(null);
    viewIvMainSrarch = null;

    // Clearing target last makes a repeated unbind hit the IllegalStateException check.
    this.target = null;
  }
}
