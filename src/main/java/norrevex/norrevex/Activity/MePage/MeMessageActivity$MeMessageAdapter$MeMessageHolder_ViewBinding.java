/*
 * Binds the six views of one message row into a MeMessageHolder, looking each up by id in the row
 * view and failing if any is missing; unbind nulls them all and throws if it is called twice. It
 * runs when MeMessageHolder's constructor binds itself to a newly inflated row.
 */
package norrevex.norrevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding<T extends MeMessageActivity.MeMessageAdapter.MeMessageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMeTime = Utils.findRequiredViewAsType(source, R.id.tv_me_time, "field 'tvMeTime'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvMssageTitle = Utils.findRequiredViewAsType(source, R.id.tv_mssage_title, "field 'tvMssageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    // getView attaches the delete click listener to rlFlag, so the row layout must contain this
    // id.
    target.rlFlag = Utils.findRequiredViewAsType(source, R.id.rl_flag, "field 'rlFlag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMeTime = null;
    target.ivNew = null;
    target.ivPrompt = null;
    target.tvMssageTitle = null;
    target.tvMessageContent = null;
    target.rlFlag = null;

    this.target = null;
  }
}
