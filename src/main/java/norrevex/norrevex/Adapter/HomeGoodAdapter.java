/*
 * Renders course cards for one of three course lists: title, buyer count, price or free badge,
 * bargain badge, sell-type label and logo. The type string passed at construction picks which list
 * getCount and getView read: "recommend" uses the for-you list, "gvhot" the hot list, and anything
 * else the home course list. The constructor stores the one incoming list under all three typed
 * fields through unchecked casts. The caller must therefore pass elements that match the type,
 * because a mismatch only surfaces as a ClassCastException when getView reads an element. Each
 * branch of getView applies the same display rules to its own bean type.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import norrevex.norrevex.Entity.FindEntity;
import norrevex.norrevex.Entity.HomeCourseEntity;
import norrevex.norrevex.R;

public class HomeGoodAdapter extends BaseAdapter {

    private Context context;
    private List<HomeCourseEntity.EntityBean> home_course;
    private List<FindEntity.EntityBean.ForyouRecommendBean> foryouRecommend;
    private List<FindEntity.EntityBean.HotRecommendBean> hotRecommend;
    /**
     * Chooses the data source; it is compared with TextUtils.equals, so a null type falls through
     * to the home course list.
     */
    private String type;

    public HomeGoodAdapter(Context context, List<?> home_course, String type) {
        this.context = context;
        this.type = type;
        // Unchecked generic casts never fail here. All three fields reference the same list
        // object, and only the one selected by type is read.
        this.home_course = (List<HomeCourseEntity.EntityBean>) home_course;
        foryouRecommend = (List<FindEntity.EntityBean.ForyouRecommendBean>) home_course;
        hotRecommend = (List<FindEntity.EntityBean.HotRecommendBean>) home_course;
    }

    @Override
    public int getCount() {
        /*
         * 根据type来判断用 参照对象
         */
        if (TextUtils.equals("recommend", type)) {
            // Each branch sizes the field that getView indexes for the same type, so counts and
            // positions stay in step.
            return foryouRecommend != null ? foryouRecommend.size() : 0;
        } else if (TextUtils.equals("gvhot", type)) {
            return hotRecommend != null ? hotRecommend.size() : 0;
        } else {
            return home_course != null ? home_course.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a Long, not the course bean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recommend, null);
            // A new row gets its ButterKnife holder stored as the tag, and recycled rows reuse it.
            // Any view state set below therefore carries over into the next item bound to that row
            // unless it is set again.
            convertView.setTag(new ViewHome(convertView));
        }
        ViewHome viewHolder = (ViewHome) convertView.getTag();


        if (TextUtils.equals("recommend", type)) {
            viewHolder.recommendTitle.setText(foryouRecommend.get(position).getCourseName());//课程名字
            viewHolder.recommendNum.setText(String.valueOf(foryouRecommend.get(position).getPageBuycount()));//购买人数
            double currentPrice = foryouRecommend.get(position).getCurrentPrice();
            // Only the <= 0 test matters: a zero or negative price shows the free area and hides
            // the paid one.
            if (currentPrice == 0 || currentPrice <= 0) {//判断是否免费
                viewHolder.recommendCurrentPrice.setVisibility(View.GONE);
                viewHolder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else {//收费
                viewHolder.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHolder.recommendFreePrice.setVisibility(View.GONE);
                // Concatenation prints the double as Java formats it; for example, 19.9 shows
                // "19.9" and 20 shows "20.0".
                viewHolder.recommendMoney.setText(currentPrice + "");//金额
            }

            // The sell type picks the label below. A value outside COURSE, LIVE and PACKAGE leaves
            // tvType's visibility and text as the layout or a previous item set them.
            String sellType = foryouRecommend.get(position).getSellType();
            // The badge is set both ways because a recycled row may still show it from an earlier
            // item.
            if (foryouRecommend.get(position).getBargainCount() > 0) {//参与砍价的人数，大于0表示正在进行砍价活动
                viewHolder.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivBargaining.setVisibility(View.GONE);
            }

            //1.判断是录播课还是直播(COURSE代表录播，LIVE代表直播，PACKAGE代表套餐)
            if ("COURSE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("套餐");
            }


            String recommendImageUrl = foryouRecommend.get(position).getLogo();
            // The logo path is relative, so the media host is prepended. DiskCacheStrategy.ALL
            // keeps both the downloaded and the resized image on disk.
            Glide.with(context).load("https://media.course-site.example" + recommendImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.recommendImage);
        } else if (TextUtils.equals("gvhot", type)) {//代表热门推荐
            // Same rules as the recommend branch, applied to the hot-recommend bean.
            viewHolder.recommendTitle.setText(hotRecommend.get(position).getCourseName());//课程名字
            // The buyer count is joined to an empty string for the same reason the recommend
            // branch uses String.valueOf: setText with a bare int would be taken as a resource id.
            viewHolder.recommendNum.setText(hotRecommend.get(position).getPageBuycount() + "");//购买人数
            double currentPrice = hotRecommend.get(position).getCurrentPrice();
            if (currentPrice == 0 || currentPrice <= 0) {//判断是否免费
                viewHolder.recommendCurrentPrice.setVisibility(View.GONE);
                viewHolder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else {//收费
                viewHolder.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHolder.recommendFreePrice.setVisibility(View.GONE);
                viewHolder.recommendMoney.setText(currentPrice + "");//金额
            }

            String sellType = hotRecommend.get(position).getSellType();

            if (hotRecommend.get(position).getBargainCount() > 0) {//参与砍价的人数，大于0表示正在进行砍价活动
                viewHolder.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivBargaining.setVisibility(View.GONE);
            }

            //1.判断是录播课还是直播(COURSE代表录播，LIVE代表直播，PACKAGE代表套餐)
            if ("COURSE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("套餐");
            }


            String recommendImageUrl = hotRecommend.get(position).getLogo();
            Glide.with(context).load("https://media.course-site.example" + recommendImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.recommendImage);
        } else {
            // Default branch: any other type, including null, binds from the home course bean with
            // the same rules.
            viewHolder.recommendTitle.setText(home_course.get(position).getCourseName());//课程名字
            viewHolder.recommendNum.setText(home_course.get(position).getPageBuycount() + "");//购买人数
            double currentPrice = home_course.get(position).getCurrentPrice();
            if (currentPrice == 0 || currentPrice <= 0) {//判断是否免费
                viewHolder.recommendCurrentPrice.setVisibility(View.GONE);
                viewHolder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else {//收费
                viewHolder.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHolder.recommendFreePrice.setVisibility(View.GONE);
                viewHolder.recommendMoney.setText(currentPrice + "");//金额
            }

            String sellType = home_course.get(position).getSellType();
            if (home_course.get(position).getBargainCount() > 0) {//参与砍价的人数，大于0表示正在进行砍价活动
                viewHolder.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivBargaining.setVisibility(View.GONE);
            }

            //1.判断是录播课还是直播(COURSE代表录播，LIVE代表直播，PACKAGE代表套餐)
            if ("COURSE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText("套餐");
            }


            String recommendImageUrl = home_course.get(position).getLogo();
            Glide.with(context).load("https://media.course-site.example" + recommendImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.recommendImage);
        }

        return convertView;
    }


    /**
     * ButterKnife holder whose fields are filled by the generated ViewHome binding when the
     * constructor calls bind.
     */
    static class ViewHome {
        @BindView(R.id.iv_bargaining)
        ImageView ivBargaining;
        @BindView(R.id.recommendImage)
        ImageView recommendImage;
        @BindView(R.id.recommendTitle)
        TextView recommendTitle;
        @BindView(R.id.recommendMoney)
        TextView recommendMoney;
        @BindView(R.id.recommend_currentPrice)
        LinearLayout recommendCurrentPrice;
        @BindView(R.id.recommend_freePrice)
        LinearLayout recommendFreePrice;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.recommendNum)
        TextView recommendNum;

        ViewHome(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
