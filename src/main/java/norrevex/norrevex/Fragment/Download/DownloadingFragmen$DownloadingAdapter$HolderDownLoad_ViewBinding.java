/*
 * Binds the six row views of the download list's holder by resource id and clears them again,
 * following the ButterKnife Unbinder contract. The constructor stores the holder and fills its
 * fields from the inflated row, and unbind nulls the same fields and the stored target.
 */
package norrevex.norrevex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding<T extends DownloadingFragmen.DownloadingAdapter.HolderDownLoad> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The string names the
    // field in that error.
    target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    target.dlProgressbar = Utils.findRequiredViewAsType(source, R.id.dl_progressbar, "field 'dlProgressbar'", ProgressBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ivDlImage = Utils.findRequiredViewAsType(source, R.id.iv_dl_image, "field 'ivDlImage'", ImageView.class);
    target.dlCbSelectAll = Utils.findRequiredViewAsType(source, R.id.dl_cb_select_all, "field 'dlCbSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDownloading = null;
    target.dlProgressbar = null;
    target.tvState = null;
    target.tvSize = null;
    target.ivDlImage = null;
    target.dlCbSelectAll = null;

    this.target = null;
  }
}
