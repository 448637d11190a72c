/*
 * Shows live chat messages as rows of avatar, nickname, time and text, from a list shared with the
 * caller. The constructor keeps the caller's list itself, so addData and remove change that same
 * list. addData refreshes the view, while remove leaves the refresh to the caller.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Entity.LiveMessageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.CircleImageView;

public class LiveMessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveMessageEntity> messages;

    public LiveMessageAdapter(Context context, ArrayList<LiveMessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but addData and remove need a non-null list.
        return messages == null ? 0 : messages.size();
    }

    public void addData(List<LiveMessageEntity> list) {
        // A null batch is ignored; otherwise the batch is appended at the end and the list view
        // redraws.
        if (list != null) {
            messages.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove() {
        // Empties the list without notifying, so the list view keeps its old rows until a later
        // notifyDataSetChanged, such as the one addData makes.
        messages.clear();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_chat, null);
            convertView.setTag(new LiveViewHolder(convertView));
        }

        LiveViewHolder holder = (LiveViewHolder) convertView.getTag();
        String ava = messages.get(position).getAva();
        // The avatar value is loaded as given, without the media host prefix the other adapters
        // add; the placeholder shows until it loads.
        Glide.with(context).load(ava).placeholder(R.drawable.head_commets).into(holder.ivChat);

        holder.tvChatContent.setText(messages.get(position).getContent());
        holder.tvChatName.setText(messages.get(position).getNick());
        // The numeric timestamp is turned into a string before being handed to Utils.timeMinute
        // for display.
        holder.tvChatTime.setText(Utils.timeMinute(String.valueOf(messages.get(position).getTime())));
        return convertView;
    }

    class LiveViewHolder {
        @BindView(R.id.iv_chat)
        CircleImageView ivChat;
        @BindView(R.id.tv_chat_name)
        TextView tvChatName;
        @BindView(R.id.tv_chat_time)
        TextView tvChatTime;
        @BindView(R.id.tv_chat_content)
        TextView tvChatContent;

        LiveViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
