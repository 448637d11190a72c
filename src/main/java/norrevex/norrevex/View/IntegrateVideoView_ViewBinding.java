/*
 * Butter Knife view binding for IntegrateVideoView. The constructor looks up seventeen views in
 * source by id and writes them into the target's fields. unbind clears the same fields and drops
 * the target.
 */
package norrevex.norrevex.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

/**
 * Generic in T so the binding works for subclasses of IntegrateVideoView; target is protected so a
 * subclass binding can reach it.
 */
public class IntegrateVideoView_ViewBinding<T extends IntegrateVideoView> implements Unbinder {
  protected T target;

  /**
   * Touches views, so it must run on the main thread.
   */
  @UiThread
  public IntegrateVideoView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type. A layout that lacks any of these ids fails here at bind time.
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", RelativeLayout.class);
    target.playDuration = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playDuration'", TextView.class);
    target.skbProgress = Utils.findRequiredViewAsType(source, R.id.skbProgress, "field 'skbProgress'", SeekBar.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
    target.playScreen = Utils.findRequiredViewAsType(source, R.id.playScreen, "field 'playScreen'", ImageButton.class);
    target.llAdjust = Utils.findRequiredViewAsType(source, R.id.ll_adjust, "field 'llAdjust'", LinearLayout.class);
    target.adjustImage = Utils.findRequiredViewAsType(source, R.id.adjust_image, "field 'adjustImage'", ImageView.class);
    target.adjustSeekbar = Utils.findRequiredViewAsType(source, R.id.adjust_seekbar, "field 'adjustSeekbar'", SeekBar.class);
    // The layout must hold a MyVideoView at videoView1; a plain VideoView fails the typed lookup.
    target.videoView1 = Utils.findRequiredViewAsType(source, R.id.videoView1, "field 'videoView1'", MyVideoView.class);
    target.viewBox = Utils.findRequiredViewAsType(source, R.id.viewBox, "field 'viewBox'", FrameLayout.class);
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", RelativeLayout.class);
    target.adjustSeekbarLight = Utils.findRequiredViewAsType(source, R.id.adjust_seekbar_light, "field 'adjustSeekbarLight'", SeekBar.class);
    target.tvInxeduName = Utils.findRequiredViewAsType(source, R.id.tv_inxedu_name, "field 'tvInxeduName'", TextView.class);
    target.ibInxeduBack = Utils.findRequiredViewAsType(source, R.id.ib_inxedu_back, "field 'ibInxeduBack'", ImageButton.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
  }

  /**
   * A subclass that overrides unbind must call this one so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind every one of these fields reads null, so the views are no longer held through
    // the IntegrateVideoView.
    target.btnPlay = null;
    target.playerBottomLayout = null;
    target.playDuration = null;
    target.skbProgress = null;
    target.videoDuration = null;
    target.playScreen = null;
    target.llAdjust = null;
    target.adjustImage = null;
    target.adjustSeekbar = null;
    target.videoView1 = null;
    target.viewBox = null;
    target.seekbarLayout = null;
    target.adjustSeekbarLight = null;
    target.tvInxeduName = null;
    target.ibInxeduBack = null;
    target.rlTop = null;
    target.bufferProgressBar = null;

    this.target = null;
  }
}
