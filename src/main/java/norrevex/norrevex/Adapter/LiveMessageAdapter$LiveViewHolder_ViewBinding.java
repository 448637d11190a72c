/*
 * Wires the four view fields of a LiveMessageAdapter chat row holder to views in an inflated row
 * and later releases them. The constructor finds each view by resource id and casts it, failing if
 * one is missing; unbind nulls the same fields and drops the target.
 */
package norrevex.norrevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.CircleImageView;

public class LiveMessageAdapter$LiveViewHolder_ViewBinding<T extends LiveMessageAdapter.LiveViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveMessageAdapter$LiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", CircleImageView.class);
    target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChat = null;
    target.tvChatName = null;
    target.tvChatTime = null;
    target.tvChatContent = null;

    this.target = null;
  }
}
