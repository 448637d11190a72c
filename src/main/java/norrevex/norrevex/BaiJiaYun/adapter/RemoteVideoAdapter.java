/*
 * Shows one remote video per IMediaModel in a RecyclerView. Each holder places a video renderer
 * surface at child index 0 of ll_remote_play. On bind, the live room's player, reached through the
 * router listener, plays that user's video into whatever view sits at that index. Call setDataList
 * and setRouterListener before the list is laid out, since item counting and binding use both.
 * setZiDingYi(true) and setGlCamera must come before holders are created, to put the local camera
 * view into the first row. The close icon swaps the video view for the user's avatar and back.
 */
package norrevex.norrevex.BaiJiaYun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijia.baijiashilian.liveplayer.CameraGLSurfaceView;
import com.baijia.baijiashilian.liveplayer.ViESurfaceViewRenderer;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.bumptech.glide.Glide;

import java.util.List;

import norrevex.norrevex.BaiJiaYun.BaiJiaYunLiveActivity;
import norrevex.norrevex.BaiJiaYun.multi.MultiVideoRouterListener;
import norrevex.norrevex.R;

public class RemoteVideoAdapter extends RecyclerView.Adapter<RemoteVideoAdapter.RemoteViewHolder> {
   private Context context;
   private List<IMediaModel> dataList;
   private BaiJiaYunLiveActivity baiJiaYunLiveActivity;
   VideoFullScreenListener videoFullScreenListener;
   private MultiVideoRouterListener routerListener;
   private CameraGLSurfaceView glCamera;
   private boolean showOwnCamera;
   /**
    * One flag for the whole adapter, not one per row; every row's close icon reads and flips the
    * same value.
    */
   private boolean videoShown = true;
   private boolean isBBBoolean = false;
   private LPPPTFragment lppptFragment;

   public interface VideoFullScreenListener {
      void VideoFullScreenL(String userId, int position);
   }


   public RemoteVideoAdapter(Context context, BaiJiaYunLiveActivity baiJiaYunLiveActivity) {

      Log.e("TAG", "这里走没有");
      this.context = context;
      this.baiJiaYunLiveActivity = baiJiaYunLiveActivity;
   }

   @Override
   public RemoteViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
      // Inflates with the parent's layout params but without attaching; the RecyclerView adds the
      // row itself.
      LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_remote_video, parent, false);
      Log.e("TAG", "onCreateViewHolder++++onCreateViewHolder");

      return new RemoteViewHolder(inflate);
   }

   @Override
   public void onBindViewHolder(final RemoteViewHolder holder, final int position) {

      Log.e("TAG", "这个是viewHolder的==" + dataList.size());
      IMediaModel iMediaModel = dataList.get(position);
      // Needs the router listener already set. Child 0 is the renderer made in the holder, or the
      // avatar image if close was tapped while video was shown.
      getRouterListener().getLiveRoom().getPlayer().playVideo(iMediaModel.getUser().getUserId(), holder.ll_remote_play.getChildAt(0));
      Log.e("TAG", "isboolean==" + showOwnCamera + "=isOwnBoolean=" + videoShown);

      // Only the first bind of position 0 after setZiDingYi(true) shows the own-camera block. The
      // flag is then cleared, so later binds, even of position 0, hide it.
      if (showOwnCamera) {
         if (position == 0) {
            holder.ll_oneself.setVisibility(View.VISIBLE);
            holder.ll_oneself.getChildAt(1);
            showOwnCamera = false;
         } else {
            holder.ll_oneself.setVisibility(View.GONE);
         }
      } else {
         holder.ll_oneself.setVisibility(View.GONE);

      }
      holder.ll_remote_play.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
         }
      });
      holder.ll_framelyaout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Log.e("TAG", "高岩这个是要把ppt转换成视频内容");
         }
      });
      holder.iv_remote_close.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Log.e("TAG", "你要关闭视频=" + position + "==" + dataList.get(position).getUser().getAvatar());

            // When video is shown, child 0 is replaced by a new ImageView loading the user's
            // avatar. Otherwise the holder's own renderer view is put back at index 0. Both
            // position cases do the same.
            if (videoShown) {
               if (position == 0) {
                  ImageView imageView = new ImageView(context);
                  Glide.with(context).load(dataList.get(position).getUser().getAvatar()).into(imageView);
                  holder.ll_remote_play.removeViewAt(0);
                  holder.ll_remote_play.addView(imageView, 0);
               } else {
                  ImageView imageView = new ImageView(context);
                  Glide.with(context).load(dataList.get(position).getUser().getAvatar()).into(imageView);
                  holder.ll_remote_play.removeViewAt(0);
                  holder.ll_remote_play.addView(imageView, 0);
               }
               videoShown = false;
            } else {
               videoShown = true;
               holder.ll_remote_play.removeViewAt(0);
               holder.ll_remote_play.addView(holder.videoView, 0);
            }
            notifyItemChanged(getDataList().size());
         }
      });


   }

   public void setDataListBoolean(boolean boolean1) {
      isBBBoolean = boolean1;
   }


   @Override
   public int getItemCount() {
      // Throws NullPointerException until setDataList has been given a list.
      return getDataList().size();
   }

   public List<IMediaModel> getDataList() {
      return dataList;
   }

   /**
    * Stores the list without notifying the RecyclerView; the caller must trigger a refresh. A null
    * list throws at the log call.
    */
   public void setDataList(List<IMediaModel> dataList) {
      Log.e("TAG", "这个是dataList=" + dataList.size());
      this.dataList = dataList;
   }

   public MultiVideoRouterListener getRouterListener() {
      return routerListener;
   }

   public void setRouterListener(MultiVideoRouterListener routerListener) {
      Log.e("TAG", "setRouterListener=" + routerListener);
      this.routerListener = routerListener;
   }


   /**
    * Reads the adapter's showOwnCamera and glCamera at construction, so both must be set before
    * the RecyclerView creates this holder.
    */
   class RemoteViewHolder extends RecyclerView.ViewHolder {
      RelativeLayout ll_remote_play;
      LinearLayout ll_oneself;
      LinearLayout layout_frament;
      ImageView iv_remote_close;
      View videoView;
      FrameLayout ll_framelyaout;


      public RemoteViewHolder(View itemView) {
         super(itemView);
         ll_remote_play = (RelativeLayout) itemView.findViewById(R.id.ll_remote_play);
         ll_oneself = (LinearLayout) itemView.findViewById(R.id.ll_oneself);
         layout_frament = (LinearLayout) itemView.findViewById(R.id.layout_frament);
         iv_remote_close = (ImageView) itemView.findViewById(R.id.iv_remote_close);
         ll_framelyaout = (FrameLayout) itemView.findViewById(R.id.ll_framelyaout);


         // glCamera is a single view and can have only one parent, so it is added only while the
         // flag is still set.
         if (showOwnCamera) {
            ll_oneself.addView(glCamera);
         }

         RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                 (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         // The renderer is created once per holder and kept in videoView, so close can put the
         // same surface back later.
         videoView = ViESurfaceViewRenderer.CreateRenderer(context, true);
         ((SurfaceView) videoView).setZOrderMediaOverlay(false);
         videoView.setLayoutParams(layoutParams);
         ll_remote_play.addView(videoView, 0);
      }
   }

   /**
    * Sets the flag read when holders are created and at the first bind of position 0; it also sets
    * isBBBoolean to true.
    */
   public void setZiDingYi(boolean showOwnCamera) {
      Log.e("TAG", "这个自定义的走没有" + showOwnCamera);
      this.showOwnCamera = showOwnCamera;
      isBBBoolean = true;
   }

   public void setGlCamera(CameraGLSurfaceView glCamera) {
      Log.e("TAG", "=glCamera=" + glCamera);
      this.glCamera = glCamera;
   }

   public void setVideoFullScreen(VideoFullScreenListener videoFullScreenListener) {
      this.videoFullScreenListener = videoFullScreenListener;
   }
}
