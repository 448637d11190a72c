/*
 * Fills a list with the line items of one course order, one row per detail entry, showing a cover
 * image, title, price and the order's creation time, and opens a course page when a row is tapped.
 * getView reuses rows through the OrderHolderCourse kept in the view tag. It picks the image
 * source from orderType. It then attaches a click handler whose target screen depends on both
 * orderType and the item's sellType. Every row shows the same createTime, because it is passed
 * once to the constructor.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.KpointDetailsActivity;
import norrevex.norrevex.Entity.MyOrderEntity;
import norrevex.norrevex.R;

public class OrderCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Detail entries of a single order; when null the list has no rows.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity;
    /**
     * createTime is shown unchanged on every row; orderType selects both the image source and what
     * a tap does.
     */
    private String createTime,orderType;
    /**
     * One Intent is shared by all rows' click handlers; each click sets its target class again and
     * overwrites key_free, so it carries the values of the last tapped row.
     */
    private Intent intent = new Intent();

    public OrderCourseAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity, String createTime, String orderType) {
        super();
        this.context = context;
        this.orderListEntity = orderListEntity;
        this.createTime = createTime;
        this.orderType = orderType;

    }

    @Override
    public int getCount() {
        return orderListEntity == null ? 0 :orderListEntity.size();
    }

    @Override
    public Object getItem(int postion) {

        // Returns the boxed position from getItemId, not the entry, so callers get a Long equal to
        // the position.
        return getItemId(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parents) {
        OrderHolderCourse holder = null;
        // A null convertView means no recycled row is available: inflate one and keep its holder
        // in the tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_course, null);
            holder = new OrderHolderCourse(convertView);
            convertView.setTag(holder);
        }else{
            holder = (OrderHolderCourse) convertView.getTag();
        }
        if (!TextUtils.isEmpty(orderType)) {
            if (TextUtils.equals(orderType, "ACCOUNT")) {//账户入口订单
                Glide.with(context).load("https://course-site.example/static/inxweb/img/account-order.jpg").placeholder(R.drawable.placeholder).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.orderImage);
            } else {
                String url = "https://course-site.example" + orderListEntity.get(postion).getCourseImgUrl();
                Glide.with(context).load(url).placeholder(R.drawable.placeholder).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.orderImage);
            }

        } else {
            String url = "https://course-site.example" + orderListEntity.get(postion).getCourseImgUrl();
            Glide.with(context).load(url).placeholder(R.drawable.placeholder).
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.orderImage);

        }

        holder.tvOrderTitle.setText(orderListEntity.get(postion).getCourseTitle());
        // The price is prefixed with the yuan sign and appended in its string form.
        holder.tvOrderMoney.setText("￥" + orderListEntity.get(postion).getCurrentPirce());
        holder.tvOrderTitme.setText(createTime);
        // Read once and made final so the anonymous click handler below can capture it.
        final String sellType = orderListEntity.get(postion).getSellType();
        // A new listener replaces the previous one on every getView call, so a recycled row
        // navigates for its current position.
        holder.rlCourseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderType)) {
                    // Only course orders navigate: sellType COURSE opens CourseDetailsActivity and
                    // PACKAGE opens KpointDetailsActivity, both with the course id as a string
                    // under key_free; other sell types, and account or member orders, do nothing
                    // on tap.
                    if (TextUtils.equals(orderType, "COURSE")) {//普通订单
                        if(TextUtils.equals(sellType, "COURSE")){//公开课
                            intent.setClass(context, CourseDetailsActivity.class);//跳转课程
                            Bundle bundle = new Bundle();
                            bundle.putString("key_free", String.valueOf(orderListEntity.get(postion).getCourseId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if(TextUtils.equals(sellType, "PACKAGE")){//直播课课
                            intent.setClass(context, KpointDetailsActivity.class);//跳转课程
                            Bundle bundle = new Bundle();
                            bundle.putString("key_free", String.valueOf(orderListEntity.get(postion).getCourseId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    } else if (TextUtils.equals(orderType, "ACCOUNT")) {  //账户入口订单

                    } else if (TextUtils.equals(orderType, "MEMBER")) {  //会员订单

                    }
                }
            }
        });


        return convertView;
    }

    class OrderHolderCourse {
        @BindView(R.id.order_Image)
        ImageView orderImage;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_order_titme)
        TextView tvOrderTitme;
        @BindView(R.id.rl_course_live)
        RelativeLayout rlCourseLive;

        /**
         * Binding runs once per inflated row, and the fields stay set while the row view is
         * recycled.
         */
        OrderHolderCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
