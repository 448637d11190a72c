/*
 * Binds the six view fields of a LiveCommentsAdapter.CommentHolder to the views with matching ids
 * in one inflated comment row, and clears them again. The constructor fills the holder's fields
 * from the source view. unbind() nulls those fields and drops the stored target, so it works only
 * once per binding.
 */
package norrevex.norrevex.BaiJiaYun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

/**
 * Holds the holder whose fields were filled, so unbind() can reach them later; unbind() sets it to
 * null to mark the binding as cleared.
 */
public class LiveCommentsAdapter$CommentHolder_ViewBinding<T extends LiveCommentsAdapter.CommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveCommentsAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the row or the view has another type; the
    // quoted field name goes into that error message.
    target.tvImageBjyName = Utils.findRequiredViewAsType(source, R.id.tv_image_bjy_name, "field 'tvImageBjyName'", TextView.class);
    target.imageBuy = Utils.findRequiredViewAsType(source, R.id.image_buy, "field 'imageBuy'", ImageView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvNameBjyName = Utils.findRequiredViewAsType(source, R.id.tv_name_bjy_name, "field 'tvNameBjyName'", TextView.class);
    target.tvContestBjy = Utils.findRequiredViewAsType(source, R.id.tv_contest_bjy, "field 'tvContestBjy'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvImageBjyName = null;
    target.imageBuy = null;
    target.llImage = null;
    target.tvNameBjyName = null;
    target.tvContestBjy = null;
    target.llText = null;

    this.target = null;
  }
}
