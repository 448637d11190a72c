/*
 * Feeds a grid of at most eight subject shortcuts from the recommended subject list. getCount caps
 * the number of cells. For each position, getView shows either a subject's title and remote image
 * or a fixed "全部" cell with a local drawable. Both methods read the same list, so its size must
 * not change between them.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import norrevex.norrevex.Entity.BannerEntity;
import norrevex.norrevex.R;

public class GridViewAdapter extends BaseAdapter {
    Context context;
    List<BannerEntity.EntityBean.SubjectRecommendListBean> stringArrayList;

    public GridViewAdapter(Context mContext, List<BannerEntity.EntityBean.SubjectRecommendListBean> stringArrayList) {
        this.context = mContext;
        this.stringArrayList = stringArrayList;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells. Seven or more entries give eight cells; for example, ten
        // entries yield 8. Fewer than seven entries give one cell per entry.
        int num = 0;
        if (stringArrayList == null) {
            return num;
        }
        if (stringArrayList.size() >= 7) {
            num = 8;
        } else {
            num = stringArrayList.size();
        }
        return num;

    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a Long, not the subject bean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler viewHodler;
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_gridview, null);

            viewHodler = new ViewHodler();
            viewHodler.image = (ImageView) convertView.findViewById(R.id.image);
            viewHodler.textview = (TextView) convertView.findViewById(R.id.textview111);

            // The holder is stored in the view's tag so a recycled cell skips the findViewById
            // lookups.
            convertView.setTag(viewHodler);
        }

        viewHodler = (ViewHodler) convertView.getTag();
        int size = stringArrayList.size();
        if (size >= 7) {
            // With seven or more entries, positions 0 to 6 show entries and position 7 becomes the
            // "全部" cell. For example, with exactly seven entries, entry 6 sits at position 6, and
            // any entries past index 6 are never shown.
            if (position <= 6) {
                viewHodler.textview.setText(stringArrayList.get(position).getTitle());
                String imagesUrl = "https://media.course-site.example" + stringArrayList.get(position).getImagesUrl();
                Glide.with(context).load(imagesUrl).centerCrop().error(R.drawable.acquiescence).into(viewHodler.image);
            } else {
                viewHodler.textview.setText("全部");
                Glide.with(context).load(R.drawable.eight).centerCrop().error(R.drawable.acquiescence).into(viewHodler.image);
            }
        } else if (size < 7 && size > 0) {
            // Here getCount equals size, so position stays within 0 to size-1 and each cell shows
            // its own entry.
            if (position <= size) {
                viewHodler.textview.setText(stringArrayList.get(position).getTitle());
                String imagesUrl = "https://media.course-site.example" + stringArrayList.get(position).getImagesUrl();
                Glide.with(context).load(imagesUrl).centerCrop().error(R.drawable.acquiescence).into(viewHodler.image);
            } else {
                viewHodler.textview.setText("全部");
                Glide.with(context).load(R.drawable.eight).centerCrop().error(R.drawable.acquiescence).into(viewHodler.image);
            }
        }
        return convertView;
    }

    /**
     * Plain holder, filled once by findViewById when a cell is first inflated.
     */
    class ViewHodler {
        ImageView image;
        TextView textview;
    }

}
