/*
 * Binds the views of a LiveDetailsActivity layout to the activity's fields, routes clicks on five
 * of them to its onViewClicked method, and releases them in unbind. The constructor finds and
 * casts each view under source, stores it on the target and keeps the clickable views in private
 * fields. unbind nulls the target's fields, detaches those listeners and clears target, so it can
 * be called only once.
 */
package norrevex.norrevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.VideoView;

public class LiveDetailsActivity_ViewBinding<T extends LiveDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * One field per view with a listener. unbind uses these fields to detach the listeners.
   */
  private View view2131296731;

  private View view2131297135;

  private View view2131296395;

  private View view2131296409;

  private View view2131296993;

  /**
   * Requires the main thread. A missing id or a view of the wrong type makes findRequiredView or
   * castView throw IllegalStateException with the quoted description, so the layout must contain
   * every id used here with a matching view type.
   */
  @UiThread
  public LiveDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296731 = view;
    // The debouncing listener drops a repeat click that arrives before its reset is posted back on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_share and iv_download are bound here as plain fields, with no listeners.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    // The surface view also gets a listener, so taps on the live video area reach onViewClicked
    // just as the buttons do.
    view = Utils.findRequiredView(source, R.id.sv_live, "field 'svLive' and method 'onViewClicked'");
    target.svLive = Utils.castView(view, R.id.sv_live, "field 'svLive'", SurfaceView.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvLiveComments = Utils.findRequiredViewAsType(source, R.id.lv_live_comments, "field 'lvLiveComments'", ListView.class);
    target.etLiveComments = Utils.findRequiredViewAsType(source, R.id.et_live_comments, "field 'etLiveComments'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_live_comments, "field 'btLiveComments' and method 'onViewClicked'");
    target.btLiveComments = Utils.castView(view, R.id.bt_live_comments, "field 'btLiveComments'", Button.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    // castView checks this view against the project's own VideoView class, not
    // android.widget.VideoView.
    target.liveVideoView = Utils.findRequiredViewAsType(source, R.id.liveVideoView, "field 'liveVideoView'", VideoView.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playScreen, "field 'playScreen' and method 'onViewClicked'");
    // playScreen is cast to ImageButton while btnPlay is cast to ImageView, and the layout must
    // declare matching types.
    target.playScreen = Utils.castView(view, R.id.playScreen, "field 'playScreen'", ImageButton.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLiveComment = Utils.findRequiredViewAsType(source, R.id.rl_live_comment, "field 'rlLiveComment'", RelativeLayout.class);
    target.loadingprogress = Utils.findRequiredViewAsType(source, R.id.loadingprogress, "field 'loadingprogress'", ProgressBar.class);
    target.liveBaijiayun = Utils.findRequiredViewAsType(source, R.id.live_baijiayun, "field 'liveBaijiayun'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.tvCenter = null;
    target.svLive = null;
    target.lvLiveComments = null;
    target.etLiveComments = null;
    target.btLiveComments = null;
    target.playAllLayout = null;
    target.liveVideoView = null;
    target.playerBottomLayout = null;
    target.btnPlay = null;
    target.playScreen = null;
    target.rlLiveComment = null;
    target.loadingprogress = null;
    target.liveBaijiayun = null;

    // Each listener holds the activity through the captured constructor parameter. Detaching the
    // listeners stops a surviving view from keeping the activity reachable.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;

    // Cleared last, so the guard above sees null on any repeat call.
    this.target = null;
  }
}
