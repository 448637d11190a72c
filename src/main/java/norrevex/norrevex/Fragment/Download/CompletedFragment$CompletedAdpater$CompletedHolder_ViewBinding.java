/*
 * Looks up the four views of a completed-download row inside the given row view and stores them on
 * the holder, and unbind nulls those fields again.
 */
package norrevex.norrevex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding<T extends CompletedFragment.CompletedAdpater.CompletedHolder>
        implements Unbinder {
    /**
     * This is the holder being bound; unbind sets it to null so that a second unbind can be
     * detected.
     */
    protected T target;

    @UiThread
    public CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong class, and the
        // exception message names the field.
        target.tvDlComplete = Utils.findRequiredViewAsType(source, R.id.tv_dl_complete, "field 'tvDlComplete'", TextView.class);
        target.tvTimeComplete = Utils.findRequiredViewAsType(source, R.id.tv_time_complete, "field 'tvTimeComplete'", TextView.class);
        target.tvSizeComplete = Utils.findRequiredViewAsType(source, R.id.tv_size_complete, "field 'tvSizeComplete'", TextView.class);
        target.idCbSelectAll = Utils.findRequiredViewAsType(source, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDlComplete = null;
        target.tvTimeComplete = null;
        target.tvSizeComplete = null;
        target.idCbSelectAll = null;
    }
}
