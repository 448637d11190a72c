/*
 * Feeds a ListView with live chat messages, one row per LiveMessageEntity. A row holds either a
 * text line or an image line, chosen by the message type. Rows are recycled: the CommentHolder
 * made at first inflation is kept in the view's tag and reused. Tapping an image opens a centred
 * dialog that shows the same picture again.
 */
package norrevex.norrevex.BaiJiaYun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import norrevex.norrevex.Entity.LiveMessageEntity;
import norrevex.norrevex.R;

public class LiveCommentsAdapter extends BaseAdapter{
    private  Context context;
    private ArrayList<LiveMessageEntity> arrayList;
    public LiveCommentsAdapter(Context context,ArrayList<LiveMessageEntity> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getView is never
        // called.
        return arrayList==null?0:arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the message entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a fresh row is inflated and bound; a recycled view already carries its
        // CommentHolder in the tag.
        if(view== null){
            view = View.inflate(context, R.layout.item_live_comments_bjy,null);
            view.setTag(new CommentHolder(view));
        }
        CommentHolder holder=(CommentHolder)view.getTag();
        // Only "Text" and "Image" change the row; any other type leaves the views as the recycled
        // row last set them.
        String messageType = arrayList.get(i).getmessageType();
        final String content = arrayList.get(i).getContent();
        if(TextUtils.equals(messageType,"Text")){
            //文本消息显示
            holder.llImage.setVisibility(View.GONE);
            holder.llText.setVisibility(View.VISIBLE);
            holder.tvNameBjyName.setText(arrayList.get(i).getNick()+" : ");
            holder.tvContestBjy.setText(content);
        }else if(TextUtils.equals(messageType,"Image")){
            //图片消息显示
            holder.llText.setVisibility(View.GONE);
            holder.llImage.setVisibility(View.VISIBLE);
            holder.tvImageBjyName.setText(arrayList.get(i).getNick()+" : ");
            //内容里没有https地址时没有图可显示
            final String substring = content.contains("https://") ? content.substring(content.indexOf("https://"),content.length()-1) : "";
            Log.e("TAG",substring);
            // The image is loaded as a bitmap without Glide's fit or crop transform.
            Glide.with(context).load(substring).asBitmap().dontTransform().into(holder.imageBuy);
            // The listener is set again on each bind, so it captures this row's own URL and not
            // the URL of a recycled row.
            holder.imageBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog, using the same URL with a fresh image view
                    // inside.
                    final Dialog dialog = new Dialog(context, R.style.my_dialog);
                    LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(
                            R.layout.item_bjy_dialog_image, null);
                    ImageView image = (ImageView) inflate.findViewById(R.id.image_dialog);
                    Glide.with(context).load(substring).asBitmap().into(image);
                    dialog.setContentView(inflate);
                    dialog.setCanceledOnTouchOutside(true);
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setWindowAnimations(R.style.select_anim);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    inflate.measure(0,0);
                    lp.alpha = 9f;
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                }
            });

        }

        return view;
    }
    /**
     * Its fields are filled by ButterKnife.bind, which uses the matching generated ViewBinding
     * class; they must stay non-private for that class to assign them.
     */
    class CommentHolder{
        @BindView(R.id.tv_image_bjy_name)
        TextView tvImageBjyName;
        @BindView(R.id.image_buy)
        ImageView imageBuy;
        @BindView(R.id.ll_image)
        LinearLayout llImage;
        @BindView(R.id.tv_name_bjy_name)
        TextView tvNameBjyName;
        @BindView(R.id.tv_contest_bjy)
        TextView tvContestBjy;
        @BindView(R.id.ll_text)
        LinearLayout llText;
        CommentHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
