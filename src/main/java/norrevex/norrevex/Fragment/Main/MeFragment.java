package norrevex.norrevex.Fragment.Main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.Activity.MePage.HideImageActivity;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.Activity.MePage.MeAccountActivity;
import norrevex.norrevex.Activity.MePage.MeCourseActivity;
import norrevex.norrevex.Activity.MePage.MeMessageActivity;
import norrevex.norrevex.Activity.MePage.MyOrderActivity;
import norrevex.norrevex.Activity.MePage.SystemSetActivity;
import norrevex.norrevex.BaiJiaYun.Download.DownloadActivity;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.LoginPageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MeFragment
 * 主页"我的"标签：头像、昵称和个人中心各入口
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private CircleImageView ivMeHead;
    private TextView tvMeName;
    private TextView tvMeNum;   //未读消息个数
    private LoginPageEntity.EntityBean.UserBean user;

    @Override
    public View initView() {
        // view is kept because addOnClick looks up its rows in it, so addOnClick must run after
        // initView.
        view = View.inflate(mContext, R.layout.fragment_me, null);
        ivMeHead = (CircleImageView) view.findViewById(R.id.iv_me_head);
        tvMeName = (TextView) view.findViewById(R.id.tv_me_name);
        tvMeNum = (TextView) view.findViewById(R.id.tv_me_num);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so each new view needs that unregister first.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        showUser();
    }

    //未登录显示登录入口，登录了联网获取用户资料
    private void showUser() {
        // user is cleared first, so head and name clicks are ignored until this request's answer
        // arrives. The badge is hidden so an old count does not stay after logout or a new login.
        user = null;
        tvMeNum.setVisibility(View.GONE);
        ivMeHead.setImageResource(R.drawable.head_img);
        // ID 0 counts as logged out: only the login prompt shows and no request is sent.
        if (Constants.ID == 0) {
            tvMeName.setText("登录/注册");
            return;
        }
        // The stored name shows at once and is replaced by displayName when the answer arrives.
        tvMeName.setText(Constants.NAME);
        OkHttpUtils.post()
                .url("https://api.example/webapp/user/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "获取用户资料联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // message is read before success is checked. An answer without it ends
                            // in the catch and leaves the screen as reset above.
                            String message = json.getString("message");
                            if (json.getBoolean("success")) {
                                // From here on, head and name clicks can open HideImageActivity.
                                user = new Gson().fromJson(response, LoginPageEntity.class).getEntity().getUser();
                                tvMeName.setText(user.getDisplayName());
                                Glide.with(mContext)
                                        .load("https://api.example" + user.getPicImg())
                                        .placeholder(R.drawable.head_img)
                                        .error(R.drawable.head_img)
                                        .dontAnimate()
                                        .into(ivMeHead);
                                // optInt gives 0 when unReadNum is missing, so the badge stays
                                // hidden.
                                int unReadNum = json.getJSONObject("entity").optInt("unReadNum");
                                if (unReadNum > 0) {
                                    tvMeNum.setVisibility(View.VISIBLE);
                                    tvMeNum.setText(String.valueOf(unReadNum));
                                }
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addOnClick() {
        // Each id must exist in fragment_me, or findViewById returns null and setOnClickListener
        // throws.
        int[] ids = {R.id.iv_me_head, R.id.tv_me_name, R.id.rl_me_course, R.id.rl_me_live, R.id.rl_me_order,
                R.id.rl_me_account, R.id.rl_me_message, R.id.rl_me_download, R.id.rl_me_set};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Download and settings open without login. Every other entry goes to the login page while
        // ID is 0.
        if (v.getId() == R.id.rl_me_download) {
            intent.setClass(mContext, DownloadActivity.class);
        } else if (v.getId() == R.id.rl_me_set) {
            intent.setClass(mContext, SystemSetActivity.class);
        } else if (Constants.ID == 0) {
            intent.setClass(mContext, LoginPageActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.iv_me_head:
                case R.id.tv_me_name:
                    if (user == null) {  //用户资料还没有取到
                        return;
                    }
                    intent.setClass(mContext, HideImageActivity.class);
                    // putExtra with this object only compiles if UserBean is Serializable or
                    // Parcelable.
                    intent.putExtra("hideImage", user);
                    break;
                case R.id.rl_me_course:
                    intent.setClass(mContext, MeCourseActivity.class);
                    // Both rows open MeCourseActivity and differ only by this extra, 1 or 2.
                    intent.putExtra("mecourse", 1);
                    break;
                case R.id.rl_me_live:
                    intent.setClass(mContext, MeCourseActivity.class);
                    intent.putExtra("mecourse", 2);
                    break;
                case R.id.rl_me_order:
                    intent.setClass(mContext, MyOrderActivity.class);
                    break;
                case R.id.rl_me_account:
                    intent.setClass(mContext, MeAccountActivity.class);
                    break;
                case R.id.rl_me_message:
                    intent.setClass(mContext, MeMessageActivity.class);
                    // Other subscribers drop their count too. The local badge is hidden here
                    // because the message page is being opened.
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "MyTitleNum"));
                    tvMeNum.setVisibility(View.GONE);
                    break;
            }
        }
        startActivity(intent);
    }

    //登录、修改资料、支付之后刷新；首页看过消息后去掉消息个数
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // The type strings must match the posted ones exactly. TextUtils.equals accepts null, so a
        // null type matches nothing.
        if (TextUtils.equals(event.type, "Login") || TextUtils.equals(event.type, "Hide") || TextUtils.equals(event.type, "payzf")) {
            showUser();
        } else if (TextUtils.equals(event.type, "HomeTitleNum")) {
            tvMeNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
