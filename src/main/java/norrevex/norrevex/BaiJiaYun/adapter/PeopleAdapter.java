/*
 * Builds the content of a dialog that lists the users online in a live room. dialogPeople()
 * inflates the layout and sets a header with the user count. It attaches a ListViewAdapter over
 * the same user list, and sizes the window to the full screen width and half its height at the
 * bottom. The inner adapter draws each user's avatar and name, plus a teacher badge and a badge
 * for the row whose id matches the given userId.
 */
package norrevex.norrevex.BaiJiaYun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.bumptech.glide.Glide;

import java.util.List;

import norrevex.norrevex.R;
import norrevex.norrevex.View.CircleImageView;

public class PeopleAdapter {
   private Context context;
   private TextView textViewPeople;
   private ListView listViewPeople;
   private List<IUserModel> iUserModels;
   private boolean isBoolean= true;
   private ListViewAdapter listViewAdapter;
   private Dialog dialog;
   private String userId;
   /**
    * The list must not be null: the first statement calls size() on it.
    */
   public PeopleAdapter(Context context, Dialog dialog ,List<IUserModel> iUserModels,String userId) {
      Log.e("TAG","iUserInModerl===="+iUserModels.size());
      this.context = context;
      this.iUserModels = iUserModels;
      this.dialog = dialog;
      this.userId = userId;
   }
   /**
    * Configures the dialog passed to the constructor but does not call show(); the caller must
    * show it afterwards.
    */
   public void dialogPeople(){

      View view = View.inflate(context, R.layout.popu_people, null);
      textViewPeople = (TextView) view.findViewById(R.id.textview_people);
      listViewPeople = (ListView) view.findViewById(R.id.listview_people);
      // The count is read once, here, so the header keeps this number even if the shared list
      // changes later.
      textViewPeople.setText("在线人数("+iUserModels.size()+")");
      listViewAdapter = new ListViewAdapter(context,iUserModels,userId);
      listViewPeople.setAdapter(listViewAdapter);
      dialog.setContentView(view);
      dialog.setCanceledOnTouchOutside(true);
      Window dialogWindow = dialog.getWindow();
      dialogWindow.setGravity(Gravity.BOTTOM);
      dialogWindow.setWindowAnimations(R.style.select_anim);
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      // Sizes come from the display metrics. For a 1080x1920 screen, the window gets width 1080
      // and height 960.
      int width = context.getResources().getDisplayMetrics().widthPixels;
      int height = context.getResources().getDisplayMetrics().heightPixels;
      lp.width = width;
      lp.height = height/2;
      lp.alpha = 9f;
      dialogWindow.setAttributes(lp);

   }
   /**
    * Renders one row per IUserModel and reads the list passed in, so it follows any change to that
    * list once the ListView refreshes.
    */
   public class ListViewAdapter extends BaseAdapter {
      private Context context;
      private List<IUserModel> iUserModels;
      private String userId;

      public ListViewAdapter(Context context, List<IUserModel> iUserModels,String userId) {
         this.context = context;
         this.iUserModels = iUserModels;
         this.userId = userId;
      }

      @Override
      public int getCount() {
         Log.e("TAG","size==="+iUserModels.size());
         return iUserModels.size();
      }

      @Override
      public Object getItem(int i) {
         // Returns the boxed position, not the user model.
         return getItemId(i);
      }

      @Override
      public long getItemId(int i) {
         return i;
      }

      @Override
      public View getView(final int i, View view, ViewGroup viewGroup) {
         // A fresh row is inflated and its ViewHolderPeople is stored in the tag; recycled rows
         // reuse that holder.
         if (view == null) {
            view = View.inflate(context, R.layout.item_people_listview, null);
            view.setTag(new ViewHolderPeople(view));
         }
         ViewHolderPeople holder = (ViewHolderPeople) view.getTag();
         String avatar = iUserModels.get(i).getAvatar();
         Glide.with(context).load(avatar).asBitmap().into(holder.imageviewPeople);
         holder.tvItemName.setText(iUserModels.get(i).getName());
         // Both badges are set in both branches, so a recycled row never keeps the previous user's
         // badge.
         if(iUserModels.get(i).getType()== LPConstants.LPUserType.Teacher){
            holder.textTeacher.setVisibility(View.VISIBLE);
         }else {
            holder.textTeacher.setVisibility(View.GONE);
         }
         // TextUtils.equals handles null on either side. The badge marks the user whose id equals
         // the userId given to the adapter.
         if(TextUtils.equals(userId,iUserModels.get(i).getUserId())){
            holder.textStudent.setVisibility(View.VISIBLE);
         }else {
            holder.textStudent.setVisibility(View.GONE);
         }
         return view;
      }

      class ViewHolderPeople {
         @BindView(R.id.imageview_people)
         CircleImageView imageviewPeople;
         @BindView(R.id.tv_item_name)
         TextView tvItemName;
         @BindView(R.id.text_teacher)
         TextView textTeacher;
         @BindView(R.id.text_student)
         TextView textStudent;

         ViewHolderPeople(View view) {
            ButterKnife.bind(this, view);
         }
      }
   }
}
