/*
 * Shows a course package's details screen. On creation it reads the course id ("key_free") from
 * the launching intent and posts it, with the token and user id, to the course-info endpoint. A
 * successful reply is mapped by Gson into a CoursePlayEntity, which then drives the bottom
 * purchase bar and is handed to three fragments (introduction, catalogue, comments) shown in a
 * ViewPager bound to a TabLayout. Selecting the third page swaps the purchase bar for a comment
 * box whose send button posts to the add-comment endpoint and announces success over EventBus.
 * Share, collect and buy taps send users whose Constants.ID is 0 to the login screen; collect and
 * buy otherwise do nothing until the network reply has filled entity and Course.
 */
package norrevex.norrevex.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Activity.Extract.ExtractCourseDetails;
import norrevex.norrevex.Activity.Extract.ExtractCourseInterface;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.Fragment.Course.CourseCommentsFragment;
import norrevex.norrevex.Fragment.Course.CourseIntroduceFragment;
import norrevex.norrevex.Fragment.Course.CourseKpointFragment;
import norrevex.norrevex.MyAppliction;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.NetUtil;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.Utils.setTabLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class KpointDetailsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, ExtractCourseInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Null until parseData handles a successful reply; buy, collect and the fragment arguments all
     * read it.
     */
    private CoursePlayEntity.EntityBean entity;
    private List<String> titleGathe;
    private List<Fragment> arrayViewPageFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseKpointFragment courseKpointFragment;
    private CourseCommentsFragment courseCommentsFragment;
    /**
     * Course id taken from the intent, sent as "courseId" when loading, as "otherId" when
     * commenting, and passed to the fragments; it is null if the extra was not supplied.
     */
    private String key_free;
    /**
     * Set by bottomState to "BARGAINING" when the entity carries a bargain activity, and back to
     * "" otherwise.
     */
    private String BARGAININGSTATE = "";
    /**
     * Holds the state string reported through SharkNotice; the share tap opens the popup only when
     * this equals "true", which the initial value does not.
     */
    private String SETSHARE = "fase";
    @BindView(R.id.details_tablayout)
    TabLayout detailsTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.iv_kpoint_details)
    ImageView ivKpointDetails;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;
    private ProgressDialog progressDialog;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Local toggle only: true means the next tap sends a collect request, false an uncollect
     * request; it starts true whatever the server holds.
     */
    private boolean isCollection = true;
    /**
     * Sent unchanged as the "type" parameter with every comment.
     */
    private int courseType = 2;
    /**
     * Course part of entity; stays null until the details load, and the share and collect handlers
     * check it before use.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * Read from the intent with a default of 0 when the extra is absent.
     */
    private int key_zhibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);

        // Binding must come before setTitleHide, the page listener and Comments, since all of them
        // touch bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        key_free = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        extractCourseDetails = new ExtractCourseDetails();
        // Called once here; the share tap calls it again while SETSHARE is not yet "true".
        extractCourseDetails.SetShardSdk(this);

        progressDialog = new ProgressDialog(this);
        viewpageFragment.addOnPageChangeListener(this);
        setTitleHide();
        getNetInitData();
        Comments();
    }


    /**
     * Wires the send button. Empty text shows the toast "comment content cannot be empty"; a user
     * with ID above 0 gets a POST; anyone else is sent to login and the typed text is kept.
     */
    private void Comments() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comments = etComments.getText().toString();
                if (comments.length() > 0) {
                    if (Constants.ID > 0) {
                        OkHttpUtils
                                .post()
                                .url("https://courses.example/webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                                .addParams("otherId", key_free)
                                .addParams("userId", String.valueOf(Constants.ID)).addParams("content", comments)
                                .addParams("type", String.valueOf(courseType))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A network failure is only logged; the text stays in the
                                        // box and the user gets no message.
                                        Log.e("TAG", "评论发布联网错误==" + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            boolean success = jsonObject.getBoolean("success");
                                            String message = jsonObject.getString("message");
                                            Log.e("TAG", "message==" + "评论" + "==" + message);
                                            // On success the box is cleared, the keyboard hidden,
                                            // and a MessageEvent("shuaxin", "comments") is posted
                                            // to the default EventBus for its subscribers; the
                                            // server's message is toasted in both branches.
                                            if (success) {
                                                etComments.setText("");
                                                InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
                                                EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));
                                                Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not valid JSON or lacks "success" or
                                            // "message" lands here and is only printed.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(MyAppliction.mContext, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.setToast(MyAppliction.mContext, "评论内容不能为空");
                }
            }
        });
    }

    /**
     * Despite the name, makes the back, share and collection icons visible and sets the centre
     * title to "course details".
     */
    private void setTitleHide() {
        ivBack.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
        tvCenter.setText("课程详情");
        tvCenter.setVisibility(View.VISIBLE);
    }

    private void getNetInitData() {
        // A state of -1 is treated as no network: a toast is shown, no request is made, and entity
        // stays null, so buy and collect taps do nothing.
        int netWorkState = NetUtil.getNetWorkState(this);
        if (netWorkState == -1) {
            Utils.setToast(KpointDetailsActivity.this, "请您连接网络");
        } else {
            // The dialog opened here is closed by onError or by parseData, so both reply paths
            // dismiss it.
            Utils.showProgressDialog(progressDialog);
            OkHttpUtils
                    .post()
                    .url("https://courses.example/webapp/front/couinfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime()).addParams("courseId", key_free)
                    .addParams("userId", String.valueOf(Constants.ID))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍直播联网失败==" + e);
                            Utils.exitProgressDialog(progressDialog);
                            Utils.setToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply can arrive after the user has left; calling Glide.with on
                            // a destroyed activity throws, so the parse is skipped.
                            if (isDestroyed()) {
                                return;//页面已关闭
                            }
                            parseData(response);
                        }
                    });
        }
    }

    /**
     * Parses the reply twice: first with org.json to read "success" and "message", then with Gson
     * into the full entity. The dialog is dismissed first so it closes on every path; a false
     * "success" toasts the message and closes the screen.
     */
    private void parseData(String response) {

        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            final boolean success = jsonObject.getBoolean("success");
            final String message = jsonObject.getString("message");
            if (success) {
                CoursePlayEntity coursePlayEntity = parseJson(response);
                entity = coursePlayEntity.getEntity();
                Course = coursePlayEntity.getEntity().getCourse();
                String logo = Course.getLogo();
                // The logo is a path relative to the site host, so the host is prepended.
                Glide.with(this).load("https://courses.example" + logo).into(courseImage);
                bottomState();
                // addFragment runs only here, so the tabs exist only after a successful load.
                addFragment();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (JSONException e) {
            // On malformed JSON the screen stays open with no tabs and entity still null.
            e.printStackTrace();
        }

    }

    private CoursePlayEntity parseJson(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, CoursePlayEntity.class);
    }

    private void bottomState() {
        btCourseBuy.setVisibility(View.VISIBLE);
        if (entity.getBargainActivityDto() != null) {
            BARGAININGSTATE = "BARGAINING";
            Log.i("TAG", "===" + entity.getBargainActivityDto().getOriginalPrice());
            llBargaining.setVisibility(View.VISIBLE);
            tvCourse111.setVisibility(View.GONE);
            tvCoursePrice.setVisibility(View.GONE);

            if (entity.getBargainPublishDto() != null) {
                Log.i("TAG", "===" + entity.getBargainPublishDto().getEndTime());
                btCourseBuy.setText("查看我的砍价");
            } else {
                btCourseBuy.setText("我要砍价");
            }

            tvOriginalPrice.setText(String.valueOf(entity.getBargainActivityDto().getOriginalPrice()));
            tvFloorPrice.setText(String.valueOf(entity.getBargainActivityDto().getLowPrice()));
        } else {
            BARGAININGSTATE = "";
            llBargaining.setVisibility(View.GONE);
            tvCourse111.setVisibility(View.VISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            btCourseBuy.setText("立即购买");
            boolean getisIsok = entity.getisIsok();
            double currentPrice = entity.getCourse().getCurrentPrice();
            // Example: price 99.0 with isok true hides the button but keeps the price shown,
            // because the second check looks only at the price.
            if (currentPrice == 0 || getisIsok) {
                btCourseBuy.setVisibility(View.GONE);
            }
            if (currentPrice == 0) {
                tvCourse111.setVisibility(View.GONE);
                tvCoursePrice.setTextColor(ContextCompat.getColor(MyAppliction.mContext, R.color.color_09));
                tvCoursePrice.setText("免费");
                tvCoursePrice.setPadding(0, 10, 0, 0);
                tvCoursePrice.setTextSize(Utils.px2dp(35));
            } else {
                tvCourse111.setVisibility(View.VISIBLE);
                tvCoursePrice.setText(String.valueOf(currentPrice));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Index 2 is the comments tab, the third fragment added in addFragment; reordering the tabs
     * means changing this index as well.
     */
    @Override
    public void onPageSelected(int position) {
        Log.i("TAG", "position==" + position);
        // Only one of the two bottom bars is visible at a time: the comment box on the comments
        // tab, the purchase bar on the others.
        if (position == 2) {
            rlCourseComment1.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.GONE);
        } else {
            rlBottomCourse.setVisibility(View.VISIBLE);
            rlCourseComment1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Packs the loaded entity (as Serializable), the pay type "COURSE", the bargain flag, the
     * bargain amount and the type name into a bundle and opens BuyNowActivity. The buy button here
     * always passes 0, 0 and "KpointBuy", whichever label bottomState gave it.
     */
    public void buyFunction(int bargain, double bargainSumMoney, String courseTypeName) {
        Intent intent = new Intent();
        intent.setClass(this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_entity", entity);
        bundle.putString("type_pay", "COURSE");
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("CourseType", courseTypeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * ExtractCourseInterface callback; the stored string decides what the next share tap does.
     */
    @Override
    public void SharkNotice(String state) {
        SETSHARE = state;
    }

    /**
     * A fresh Intent is created per tap and reused by whichever case needs it.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.ib_information, R.id.bt_course_buy, R.id.iv_collection, R.id.iv_download})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The click already runs on the UI thread, so runOnUiThread executes the runnable
                // at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.ID == 0) {
                            intent.setClass(KpointDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else if ("true".equals(SETSHARE) && Course != null) {
                            ivShare.setImageResource(R.drawable.sharing_click);
                            extractCourseDetails.popupWindow(KpointDetailsActivity.this, entity, ivShare);
                        } else {
                            extractCourseDetails.SetShardSdk(KpointDetailsActivity.this);
                        }
                    }
                });
                break;
            case R.id.ib_information:
                // The chat page is first aimed at the stock browser component; if that activity is
                // missing, the component is cleared so any app handling ACTION_VIEW for the URL
                // can open it.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw="));
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setComponent(null);//没有自带浏览器时用其他浏览器打开
                    startActivity(intent);
                }
                break;
            case R.id.bt_course_buy:
                if (Constants.ID == 0) {
                    intent.setClass(KpointDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (entity != null) {
                    // A logged-in tap before the details have loaded does nothing, since entity is
                    // still null.
                    buyFunction(0, 0, "KpointBuy");
                }
                break;
            case R.id.iv_collection:
                if (Constants.ID == 0) {
                    intent.setClass(KpointDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (Course != null) {
                    // The flag flips before the request is sent, so the next tap sends the
                    // opposite request whatever this one's result.
                    if (isCollection) {
                        isCollection = false;
                        extractCourseDetails.sendCollention(this, Course.getCourseId(), ivCollection);
                    } else {
                        isCollection = true;
                        extractCourseDetails.sendNoCollection(this, Course.getCourseId(), ivCollection);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tab titles and the three fragments in matching order. The introduction and
     * catalogue fragments receive entity only when key_free is non-null, while the comments
     * fragment always receives key_free, null or not.
     */
    private void addFragment() {
        titleGathe = new ArrayList<>();
        titleGathe.add("套餐介绍");
        titleGathe.add("套餐目录");
        titleGathe.add("套餐评论");
        arrayViewPageFragment = new ArrayList<>();
        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        if (key_free != null) {
            bundle.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(bundle);

        courseKpointFragment = new CourseKpointFragment();
        Bundle bundleKpoint = new Bundle();
        if (key_free != null) {
            bundleKpoint.putString("coursedirectoryID", key_free);
            bundleKpoint.putSerializable("directorySerializable", entity);
        }
        courseKpointFragment.setArguments(bundleKpoint);

        courseCommentsFragment = new CourseCommentsFragment();
        Bundle bundleComments = new Bundle();
        bundleComments.putString("courseComments", key_free);
        courseCommentsFragment.setArguments(bundleComments);

        arrayViewPageFragment.add(courseIntroduceFragment);
        arrayViewPageFragment.add(courseKpointFragment);
        arrayViewPageFragment.add(courseCommentsFragment);

        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them.
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment));
        //给TabLayout绑定ViewPager
        detailsTablayout.setupWithViewPager(viewpageFragment);
        setTabLayout setTabLayout = new setTabLayout();
        setTabLayout.setIndicator(detailsTablayout, 30, 30);
        // Fixed mode gives the three tabs equal width with no scrolling.
        detailsTablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Serves the fragment list to the ViewPager, while titles come from the outer titleGathe, so
     * the two lists must keep the same length and order.
     */
    private class FragmentViewPageAdapder extends FragmentPagerAdapter {
        private List<Fragment> arrayViewPageFragment;

        public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> arrayViewPageFragment) {
            super(fm);
            this.arrayViewPageFragment = arrayViewPageFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return arrayViewPageFragment.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return arrayViewPageFragment == null ? 0 : arrayViewPageFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer titleGathe by the same index, which holds because addFragment fills
            // both lists before the adapter is set.
            return titleGathe.get(position);
        }
    }
}
