/*
 * Wires the eight view fields of a HomeGoodAdapter row holder to views in an inflated recommend
 * row and later releases them. The constructor finds each view by resource id and casts it to the
 * field's type, failing if one is missing; unbind nulls every field it set and drops the target.
 */
package norrevex.norrevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class HomeGoodAdapter$ViewHome_ViewBinding<T extends HomeGoodAdapter.ViewHome> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGoodAdapter$ViewHome_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBargaining = Utils.findRequiredViewAsType(source, R.id.iv_bargaining, "field 'ivBargaining'", ImageView.class);
    target.recommendImage = Utils.findRequiredViewAsType(source, R.id.recommendImage, "field 'recommendImage'", ImageView.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommendTitle, "field 'recommendTitle'", TextView.class);
    target.recommendMoney = Utils.findRequiredViewAsType(source, R.id.recommendMoney, "field 'recommendMoney'", TextView.class);
    // The two price areas are bound as LinearLayouts because the adapter only toggles their
    // visibility as whole groups.
    target.recommendCurrentPrice = Utils.findRequiredViewAsType(source, R.id.recommend_currentPrice, "field 'recommendCurrentPrice'", LinearLayout.class);
    target.recommendFreePrice = Utils.findRequiredViewAsType(source, R.id.recommend_freePrice, "field 'recommendFreePrice'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.recommendNum = Utils.findRequiredViewAsType(source, R.id.recommendNum, "field 'recommendNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBargaining = null;
    target.recommendImage = null;
    target.recommendTitle = null;
    target.recommendMoney = null;
    target.recommendCurrentPrice = null;
    target.recommendFreePrice = null;
    target.tvType = null;
    target.recommendNum = null;

    this.target = null;
  }
}
