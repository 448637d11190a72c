/*
 * Fills the five fields of a test row holder with views looked up by id when it is constructed,
 * and nulls them again on unbind. A second unbind throws because the target is cleared the first
 * time.
 */
package norrevex.norrevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class MeCollectionAdapter$MeTestViewHolder_ViewBinding<T extends MeCollectionAdapter.MeTestViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeCollectionAdapter$MeTestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws with the field name in the message, so the test row
    // layout must hold all five ids.
    target.tvTitleCollection = Utils.findRequiredViewAsType(source, R.id.tv_title_collection, "field 'tvTitleCollection'", TextView.class);
    target.tvTimeCollection = Utils.findRequiredViewAsType(source, R.id.tv_time_collection, "field 'tvTimeCollection'", TextView.class);
    target.tvPriceCollection = Utils.findRequiredViewAsType(source, R.id.tv_price_collection, "field 'tvPriceCollection'", TextView.class);
    target.rlTestFavorites = Utils.findRequiredViewAsType(source, R.id.rl_test_favorites, "field 'rlTestFavorites'", RelativeLayout.class);
    target.tvCancelCollection = Utils.findRequiredViewAsType(source, R.id.tv_cancel_collection, "field 'tvCancelCollection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleCollection = null;
    target.tvTimeCollection = null;
    target.tvPriceCollection = null;
    target.rlTestFavorites = null;
    target.tvCancelCollection = null;

    // Dropping the target reference makes any later unbind call fail with the exception above.
    this.target = null;
  }
}
