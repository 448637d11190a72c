/*
 * Connects the live activity's views to its fields and sends clicks on twelve of them to the
 * activity's single onViewClicked(View) handler. The constructor looks up each id in the source
 * view, casts it to the field's type, and for clickable views also keeps the view in a private
 * field and attaches a debouncing listener. unbind reverses this: it nulls the activity's view
 * fields, removes the twelve listeners and drops the target, so it can run only once.
 */
package norrevex.norrevex.BaiJiaYun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.RoundProgress;

/**
 * T is bounded by the activity class, so the binding writes straight into the activity's
 * non-private view fields and calls its click handler.
 */
public class BaiJiaYunLiveActivity_ViewBinding<T extends BaiJiaYunLiveActivity> implements Unbinder {
    /**
     * target is kept until unbind and set to null there; a null target is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each of these twelve fields keeps one clicked view so unbind can detach its listener without
     * a new lookup. Their names are used as they stand.
     */
    private View view2131296731;
    private View view2131297201;
    private View view2131296738;
    private View view2131296780;
    private View view2131296785;
    private View view2131296787;
    private View view2131296737;
    private View view2131296779;
    private View view2131297043;
    private View view2131296379;
    private View view2131297040;
    private View view2131296381;

    /**
     * This must run on the UI thread after the layout holding every id below has been inflated.
     * Any missing id or wrong view type makes the lookup throw, with the description string naming
     * the field.
     */
    @UiThread
    public BaiJiaYunLiveActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused as a scratch variable for each clickable lookup, and is then stored in
        // that view's field.
        View view;
        // Clickable views are found untyped first and cast afterwards, because the untyped view is
        // also needed for the listener and its field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296731 = view;
        // DebouncingOnClickListener ignores a click that follows another one too closely, so a
        // quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same handler, so the activity must tell the views apart
                // by the id of the View passed in.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling are found and cast in one step and are not kept by the
        // binding.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.loadingprogress = Utils.findRequiredViewAsType(source, R.id.loadingprogress, "field 'loadingprogress'", ProgressBar.class);
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
        target.playBjyLayout = Utils.findRequiredViewAsType(source, R.id.play_bjy_layout, "field 'playBjyLayout'", RelativeLayout.class);
        target.bjyLiveComments =  Utils.findRequiredViewAsType(source, R.id.bjy_live_comments, "field 'bjyLiveComments'", ListView.class);
        // tvButton is a TextView but still gets a listener, so a tap on the text reaches the
        // shared handler.
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        view2131297201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etLiveComments = Utils.findRequiredViewAsType(source, R.id.et_live_comments, "field 'etLiveComments'", EditText.class);
        target.btLiveComments = Utils.findRequiredViewAsType(source, R.id.bt_live_comments, "field 'btLiveComments'", Button.class);
        target.rlLiveComment = Utils.findRequiredViewAsType(source, R.id.rl_live_comment, "field 'rlLiveComment'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
        target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
        view2131296738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_muen_more, "field 'ivMuenMore' and method 'onViewClicked'");
        target.ivMuenMore = Utils.castView(view, R.id.iv_muen_more, "field 'ivMuenMore'", ImageView.class);
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The lookup's field description names ivPaintBrush, which matches the field set on the
        // activity, while the id is iv_paintbrush.
        view = Utils.findRequiredView(source, R.id.iv_paintbrush, "field 'ivPaintBrush' and method 'onViewClicked'");
        target.ivPaintBrush = Utils.castView(view, R.id.iv_paintbrush, "field 'ivPaintBrush'", ImageView.class);
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_people, "field 'ivPeople' and method 'onViewClicked'");
        target.ivPeople = Utils.castView(view, R.id.iv_people, "field 'ivPeople'", ImageView.class);
        view2131296787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        view2131296737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onViewClicked'");
        target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
        view2131296779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlBottom is a layout container, and a click anywhere in it that no child consumes
        // reaches the shared handler.
        view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
        target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        view2131297043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlNoRaiseAnds is only shown or hidden elsewhere and has no listener here.
        target.rlNoRaiseAnds = Utils.findRequiredViewAsType(source, R.id.rl_no_raise_ands, "field 'rlNoRaiseAnds'", RelativeLayout.class);
        // viewLive is kept as a plain View, so no cast or type check is done for it.
        target.viewLive = Utils.findRequiredView(source, R.id.view_live, "field 'viewLive'");
        // The RecyclerView type comes from the support library, so the layout must use that class
        // at this id for the cast to pass.
        target.rvRemoteVideo = Utils.findRequiredViewAsType(source, R.id.rv_remote_video, "field 'rvRemoteVideo'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bjy_full, "field 'bjyFull' and method 'onViewClicked'");
        target.bjyFull = Utils.castView(view, R.id.bjy_full, "field 'bjyFull'", ImageView.class);
        view2131296379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.liveBjyPpt = Utils.findRequiredViewAsType(source, R.id.live_bjy_ppt, "field 'liveBjyPpt'", FrameLayout.class);
        // rlProgress is clickable as a whole, while rpHomeProgerss inside the same area is bound
        // without a listener.
        view = Utils.findRequiredView(source, R.id.rl_Progress, "field 'rlProgress' and method 'onViewClicked'");
        target.rlProgress = Utils.castView(view, R.id.rl_Progress, "field 'rlProgress'", RelativeLayout.class);
        view2131297040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // RoundProgress is the app's own view class, and the cast requires the layout to declare
        // exactly that class (or a subclass) at this id.
        target.rpHomeProgerss = Utils.findRequiredViewAsType(source, R.id.rpHomeProgerss, "field 'rpHomeProgerss'", RoundProgress.class);
        view = Utils.findRequiredView(source, R.id.bjy_remove_paint, "field 'bjyRemovePaint' and method 'onViewClicked'");
        target.bjyRemovePaint = Utils.castView(view, R.id.bjy_remove_paint, "field 'bjyRemovePaint'", ImageView.class);
        view2131296381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws IllegalStateException, because the first call set target to null at
        // the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields drops its references to the view tree, so the views
        // can be garbage collected even if the activity object lives on.
        target.ivBack = null;
        target.tvTitle = null;
        target.loadingprogress = null;
        target.courseImage = null;
        target.playBjyLayout = null;
        target.bjyLiveComments = null;
        target.tvButton = null;
        target.etLiveComments = null;
        target.btLiveComments = null;
        target.rlLiveComment = null;
        target.ivChat = null;
        target.ivMuenMore = null;
        target.ivPaintBrush = null;
        target.ivPeople = null;
        target.ivCamera = null;
        target.ivMike = null;
        target.rlBottom = null;
        target.rlNoRaiseAnds = null;
        target.viewLive = null;
        target.rvRemoteVideo = null;
        target.bjyFull = null;
        target.liveBjyPpt = null;
        target.rlProgress = null;
        target.rpHomeProgerss = null;
        target.bjyRemovePaint = null;

        // Each listener is removed while its field still holds the view, and only then is the
        // field cleared. Reversing the two steps would call setOnClickListener on null.
        view2131296731.setOnClickListener(null);
        view2131296731 = null;
        view2131297201.setOnClickListener(null);
        view2131297201 = null;
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296780.setOnClickListener(null);
        view2131296780 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
        view2131296737.setOnClickListener(null);
        view2131296737 = null;
        view2131296779.setOnClickListener(null);
        view2131296779 = null;
        view2131297043.setOnClickListener(null);
        view2131297043 = null;
        view2131296379.setOnClickListener(null);
        view2131296379 = null;
        view2131297040.setOnClickListener(null);
        view2131297040 = null;
        view2131296381.setOnClickListener(null);
        view2131296381 = null;

        // target is cleared last, so the null check at the top of unbind blocks any reuse of this
        // binding.
        this.target = null;
    }
}
