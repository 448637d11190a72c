/*
 * Wires the fragment's list view, bottom bar and two action labels from its inflated layout, and
 * routes taps on both labels to onViewClicked, which tells them apart by view id. Each label gets
 * a debouncing listener, and the label views are kept in fields so unbind can detach the listeners
 * before dropping the references.
 */
package norrevex.norrevex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrevex.norrevex.R;

public class CompletedFragment11_ViewBinding<T extends CompletedFragment11> implements Unbinder {
  protected T target;

  private View view2131297313;

  private View view2131297289;

  @UiThread
  public CompletedFragment11_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.downloadListview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'downloadListview'", ListView.class);
    // A plain lookup is used because the same view serves both as the tvStart field, after a typed
    // cast, and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadListview = null;
    target.tvStart = null;
    target.tvPause = null;
    target.llBottom = null;

    // Detaching the listeners stops later taps from reaching onViewClicked on a fragment whose
    // view fields are now null.
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;

    this.target = null;
  }
}
