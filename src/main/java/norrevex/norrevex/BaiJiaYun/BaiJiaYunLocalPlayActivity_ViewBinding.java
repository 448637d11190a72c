/*
 * Connects the three view fields of the local-play activity from the given root view and clears
 * them in unbind. A second unbind throws IllegalStateException, because target is already null.
 */
package norrevex.norrevex.BaiJiaYun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import norrevex.norrevex.R;

public class BaiJiaYunLocalPlayActivity_ViewBinding<T extends BaiJiaYunLocalPlayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaiJiaYunLocalPlayActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type.
        target.localBjVideo = Utils.findRequiredViewAsType(source, R.id.local_bj_video, "field 'localBjVideo'", BJPlayerView.class);
        target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
        target.topProgressbar = Utils.findRequiredViewAsType(source, R.id.top_progressbar, "field 'topProgressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.localBjVideo = null;
        target.playAllLayout = null;
        target.topProgressbar = null;

        this.target = null;
    }
}
