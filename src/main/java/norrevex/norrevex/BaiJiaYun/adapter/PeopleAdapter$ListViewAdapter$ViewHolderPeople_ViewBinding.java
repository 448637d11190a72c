/*
 * Binds the four view fields of a PeopleAdapter.ListViewAdapter.ViewHolderPeople to the views with
 * matching ids in one user row, and clears them again. The constructor looks up each id in the
 * source view. unbind() nulls the fields and the stored target, so a second call throws.
 */
package norrevex.norrevex.BaiJiaYun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrevex.norrevex.R;
import norrevex.norrevex.View.CircleImageView;

public class PeopleAdapter$ListViewAdapter$ViewHolderPeople_ViewBinding<T extends PeopleAdapter.ListViewAdapter.ViewHolderPeople> implements Unbinder {
  protected T target;

  @UiThread
  public PeopleAdapter$ListViewAdapter$ViewHolderPeople_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar view is looked up as the app's CircleImageView; any other type at this id fails
    // the lookup.
    target.imageviewPeople = Utils.findRequiredViewAsType(source, R.id.imageview_people, "field 'imageviewPeople'", CircleImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.textTeacher = Utils.findRequiredViewAsType(source, R.id.text_teacher, "field 'textTeacher'", TextView.class);
    target.textStudent = Utils.findRequiredViewAsType(source, R.id.text_student, "field 'textStudent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind(), which clears it at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageviewPeople = null;
    target.tvItemName = null;
    target.textTeacher = null;
    target.textStudent = null;

    this.target = null;
  }
}
