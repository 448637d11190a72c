/*
 * Runs the checkout screen for buying a course or topping up the account balance, paying with
 * account balance, Alipay or WeChat Pay. onCreate reads the intent extras and sets prices and the
 * layout. The extras are a single course entity, or an unpaid order entity when "anew" equals
 * "anew". getNetAccount then fetches the balance, and its callback fills the course views through
 * initDataOne or initDataTwo. The buy button either opens a confirmation popup when the balance
 * covers the price, or calls pay, which goes to submitOrder for a new order or submitOrderTwo for
 * an existing one. The server either reports the order paid or returns Alipay or WeChat
 * parameters, and Alipay results come back through mHandler, which asks the server for the final
 * status.
 */
package norrevex.norrevex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import norrevex.norrevex.Activity.MePage.MyOrderActivity;
import norrevex.norrevex.Entity.AnewPayEntity;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.Entity.MyAssociatorEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.Pay.PayResult;
import norrevex.norrevex.Utils.PopupWindowUtils;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one checkout session's state in mutable fields that the network callbacks read and
 * overwrite. The order onCreate, balance reply, optional coupon reply, then buy click decides
 * which values are finally sent.
 */
public class BuyNowActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.courseImage)
    ImageView courseImage;       //图片
    @BindView(R.id.courseName)
    TextView courseName;         //名称
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;     //老师
    @BindView(R.id.playNum)
    TextView playNum;        //钱
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;    //微信选择图片
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;   //支付宝选择图片
    @BindView(R.id.bt_buy)
    Button btBuy;          //购买按钮
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.tv_actual)
    TextView tvActual;           //实际交款
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;       //充值支付的编辑框
    @BindView(R.id.ll_acount_pay)
    LinearLayout llAcountPay;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_course_zong)
    LinearLayout llCourseZong;     //课程总布局
    @BindView(R.id.tv_test_lecturer)
    TextView tvTestLecturer;       //试题老师名字
    @BindView(R.id.play_test_num)
    TextView playTestNum;          //带会员的课程样多少钱
    @BindView(R.id.ll_test_zong)
    LinearLayout llTestZong;      //试题总的布局
    @BindView(R.id.test_name)
    TextView testName;            //试题名字
    @BindView(R.id.ll_associator)
    LinearLayout llAssociator;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;      //会员头像
    /**
     * Created and registered at the end of onCreate; WexXinOrder sends its request through it, so
     * it must exist before any WeChat order reply arrives.
     */
    private IWXAPI api;  // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * Either "COURSE" or "ACCOUNT", set in onCreate from type_pay. It is sent as orderType, and
     * "ACCOUNT" makes the buy button skip the balance check. For any other type_pay it stays null,
     * and the buy click takes the course branch.
     */
    private String payment;
    private PopupWindow popupWindow;
    private View view;
    private TextView tvTiltePapa;
    private Button btLoginCancel;
    private TextView tvPrompt;
    private Button btLoginDetermine;
    /**
     * TypePay starts as "ALIPAY" to match the checked Alipay icon set in onCreate; only the
     * payment click handlers switch it. anew is replaced in onCreate by the "anew" extra, and the
     * value "anew" marks an unpaid order being paid again.
     */
    private String CourseType = "", TypePay = "ALIPAY", type_pay, anew = "1";
    /**
     * couponType holds the code returned by the coupon screen and is sent as couponcode, with ""
     * meaning no coupon. payprice is the price string parsed by the buy check; a successful coupon
     * check replaces it with the server's discounted price.
     */
    private String couponType = "", payprice = "0";
    /**
     * Teacher names collected by coursePay; they are joined into s with a comma after each, and
     * substring is s without the final comma, e.g. names A and B give s "A,B," and substring
     * "A,B".
     */
    private ArrayList<String> string = new ArrayList<>();
    private String s = "", substring;
    /**
     * balance starts at "0" so the buy click can parse it before getNetAccount's reply arrives.
     * typeIDAndaccount is sent as otherId: the course id for a single course, or the typed amount
     * for a top-up.
     */
    private String balance = "0", typeIDAndaccount; //课程的id或充值金额
    private String typeCoupon = "course";
    private int couponSize;
    /**
     * Numeric price from whichever entity extra arrived, compared with the balance in the buy
     * click; it stays 0.0 when neither extra is present.
     */
    private double currentPrice = 0.0;    //币值
    private Intent intent = new Intent();
    /**
     * Result code that onActivityResult expects from the coupon screen; any other code leaves the
     * coupon untouched.
     */
    private final int COUPONINT = 11;
    private String entity_Associator, id;   //会员图标使用
    private CoursePlayEntity.EntityBean buy_entity;
    private AnewPayEntity.EntityBean entity; //多个课程合并的具体信息
    /**
     * Sent as bargainPublishId with every new order.
     */
    private int bargainPublishId = 0;   //接收砍价的时候的id
    /**
     * Subtracted from the displayed actual payment in initDataOne and after a coupon check.
     */
    private double bargainSumMoney = 0.00; //砍价金额
    private MyAssociatorEntity.EntityBean ssociatorEntity;   //会员信息
    /**
     * Sent as "type" with a new order; onCreate sets it to 1 for both the COURSE and ACCOUNT
     * paths.
     */
    private int TestCourseType = 0;                   //判断是试题还是课程（用于购买订单时用）
    /**
     * Message.what used by aliPay's worker thread so handleMessage can tell an Alipay result from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;   //阿里支付请求码

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TAG", "yyyyy===" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        try {
                            JSONObject json = new JSONObject(resultInfo);
                            JSONObject jsonPay = json.getJSONObject("alipay_trade_app_pay_response");
                            String outTradeNo = jsonPay.getString("out_trade_no");
                            requestData(outTradeNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BuyNowActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(BuyNowActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(BuyNowActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        // Marks Alipay as selected so the icon matches TypePay's starting value "ALIPAY".
        alipaySelect.setImageResource(R.drawable.checkbox_press);
        // Needed for onEventMainThread to receive the WeChat result; onDestroy undoes it.
        EventBus.getDefault().register(this);    //注册eventbus
        set_Title();       //设置titie的样式
        //传递过来的数据
        Intent intent = getIntent();
        type_pay = intent.getStringExtra("type_pay");
        // buy_entity comes from a course page and entity from an unpaid order. If both are
        // present, buy_entity wins the price selection below.
        buy_entity = (CoursePlayEntity.EntityBean) intent.getSerializableExtra("buy_entity");
        entity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        if (buy_entity != null) {
            // The price is kept both as a double and as a string because the buy check tests each
            // against the balance.
            currentPrice = buy_entity.getCourse().getCurrentPrice();   //课程的原价
            payprice = String.valueOf(buy_entity.getCourse().getCurrentPrice());
        } else if (entity != null) {
            currentPrice = entity.getTrxorder().getOrderAmount();   //课程的原价
            payprice = String.valueOf(entity.getTrxorder().getOrderAmount());
        }
        // If the extra is missing, anew becomes null. Every later check uses TextUtils.equals, so
        // null is treated as "not anew".
        anew = intent.getStringExtra("anew");   //从待支付跳转进来的anew等于anew
        entity_Associator = intent.getStringExtra("Associator");   //从会员中心跳转进来的标识
        id = intent.getStringExtra("associaID");              //找到与之对应的会员集合
        // A type_pay of "COURSE" shows the course block and an "ACCOUNT" value shows the top-up
        // block. Any other value, such as "Test", matches neither branch here and only affects how
        // the balance reply is shown.
        if (TextUtils.equals(type_pay, "COURSE")) {  //课程界面跳转进来的
            llCourseZong.setVisibility(View.VISIBLE);
            payment = "COURSE";
            TestCourseType = 1;
            if (!TextUtils.equals(anew, "anew")) {
                // For a single course the course id becomes otherId for submitOrder. This reads
                // buy_entity, so a COURSE launch without "anew" needs the buy_entity extra.
                typeIDAndaccount = String.valueOf(buy_entity.getCourse().getCourseId());   //课程的id
            } else {
                String _type = "";
                for (int i = 0; i < entity.getOrderList().size(); i++) {
                    String _typeCourseID = String.valueOf(entity.getOrderList().get(i).getCourseId());
                    _type = _type + _typeCourseID + ",";
                }
                _type = _type.substring(0, _type.length() - 1);
            }
            // Builds the teacher names before the balance reply, because initDataOne and
            // initDataTwo display substring.
            coursePay();
        } else if (TextUtils.equals(type_pay, "ACCOUNT")) {  //账户界面
            tvTitle.setText("充值支付");
            llAcountPay.setVisibility(View.VISIBLE);
            llCourseZong.setVisibility(View.GONE);
            payment = "ACCOUNT";     //充值支付
            TestCourseType = 1;
            // When repaying a top-up, the amount comes from the order and the field is made
            // unfocusable. Otherwise the watcher mirrors each typed amount into tvActual.
            if (TextUtils.equals(anew, "anew")) {   //在未支付界面跳转过来的
                etAccountPay.setFocusable(false);
                etAccountPay.setText(String.valueOf(entity.getTrxorder().getSumMoney()));  //订单金额
                tvActual.setText(String.valueOf(entity.getTrxorder().getSumMoney()));  //实际交款
            } else {             //账户界面跳转进来的
                etAccountPay.setFocusable(true);
                etAccountPay.addTextChangedListener(new MyEditTextChangeListener());
            }
        }
        // The reply arrives asynchronously; until then the course views stay empty and balance
        // remains "0".
        getNetAccount();            //联网获取账户余额
        // The WeChat API object is created and registered here, before any order reply can call
        // WexXinOrder.
        api = WXAPIFactory.createWXAPI(this, null);
        //将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exactly one of these is filled, based on anew: the order number for an unpaid order, or
        // the course id for a new purchase. Either path reads its entity, so the matching extra
        // must have been present.
        String anewLain = "", orderLain = "";
        if (TextUtils.equals(anew, "anew")) {     //在未支付界面跳转过来的
            anewLain = String.valueOf(entity.getTrxorder().getOrderNo());
        } else {
            orderLain = String.valueOf(buy_entity.getCourse().getCourseId());
        }
        // The coupon is applied only for COUPONINT, and data is read only inside this branch.
        if (resultCode == COUPONINT) {
            couponType = data.getStringExtra("couponCode");
            String amount = data.getStringExtra("amount");
            tvYwCoupon.setText("为您节省了" + amount + "元");
            //从立即购买界面联网获取优惠券
            if ((!TextUtils.isEmpty(anewLain) && TextUtils.isEmpty(orderLain)) || (TextUtils.isEmpty(anewLain) && !TextUtils.isEmpty(orderLain))) {
                OkHttpUtils.post().url("https://shop.example/webapp/coupon/check")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime()).addParams("userId", String.valueOf(Constants.ID))
                        .addParams("couponCode", couponType)
                        .addParams("requestId", anewLain).addParams("courseIds", orderLain)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "使用优惠券联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            final boolean success = json.getBoolean("success");
                            final String msg = json.getString("message");
                            if (success) {
                                JSONObject entityJson = json.getJSONObject("entity");
                                // Storing the discounted price in payprice means the next buy
                                // click compares the coupon price, not the list price, with the
                                // balance.
                                payprice = entityJson.getString("payprice"); //课程的原价格
                                // The actual payment is the server price minus bargainSumMoney,
                                // floored at zero. For example, payprice "30.0" with 45.0
                                // bargained gives -15.0, which is shown as 0.0.
                                double x_double = Double.valueOf(payprice) - bargainSumMoney;
                                if (x_double <= 0.0) {
                                    x_double = 0.0;
                                }
                                tvActual.setText(String.valueOf(x_double));
                                // These two values are read and discarded. A missing key still
                                // throws JSONException, which is caught below after tvActual has
                                // already been updated.
                                entityJson.getString("yhmoney");
                                entityJson.getString("tempPrice"); //实际交款的钱
                            } else {
                                Utils.setToast(BuyNowActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    }

    /**
     * 设置课程显示的页面
     */
    private void coursePay() {
        // For a new purchase the names come from buy_entity's teacher list. If the list is empty,
        // the join loop never runs and substring stays null.
        if (!TextUtils.equals(anew, "anew")) { //不是未支付界面传递过来的话
            int _stringInt = buy_entity.getTeacherList().size();
            for (int i = 0; i < _stringInt; i++) {
                String name = buy_entity.getTeacherList().get(i).getName();
                string.add(name);
            }
            for (int i = 0; i < string.size(); i++) {
                s = s + string.get(i) + ",";
                // The trimmed copy is taken only on the last pass, so substring reflects all
                // names. For example, one name "A" gives s "A," and substring "A".
                if (i == string.size() - 1) {
                    substring = s.substring(0, s.length() - 1);
                }
            }
        } else {   //在未支付界面跳转进来的
            // For an unpaid order only the first order's teachers are used. A null list skips the
            // join entirely and leaves substring null.
            if (entity.getOrderList().get(0).getTeacherList() != null) {
                int _stringSize = entity.getOrderList().get(0).getTeacherList().size();
                for (int i = 0; i < _stringSize; i++) {
                    String name = entity.getOrderList().get(0).getTeacherList().get(i).getName();
                    string.add(name);
                }
                for (int i = 0; i < string.size(); i++) {
                    s = s + string.get(i) + ",";
                    if (i == string.size() - 1) {
                        substring = s.substring(0, s.length() - 1);
                    }
                }
            }
        }
    }


    /**
     * 联网获取账户金额
     */
    private void getNetAccount() {
        OkHttpUtils.post().url("https://shop.example/webapp/myAccount?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime()).addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的账户联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // Logs the raw reply before parsing it.
                Log.e("TAG", "我的账户联网失败==" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    boolean success = json.getBoolean("success");
                    String message = json.getString("message");
                    if (success) {
                        JSONObject entityJson = json.getJSONObject("entity");
                        JSONObject jsonObject = entityJson.getJSONObject("userAccount");
                        // Stored as the server's string. The course branch shows it through
                        // initDataOne, while the ACCOUNT and Test branches write it directly.
                        balance = jsonObject.getString("balance");
                        // For COURSE, the reply triggers the course views: initDataTwo for an
                        // unpaid order, initDataOne for a new purchase. When success is false,
                        // nothing is updated and balance keeps its earlier value.
                        if (TextUtils.equals(type_pay, "COURSE")) {   //课程
                            if (TextUtils.equals(anew, "anew")) {    //未支付界面传递过来的
                                initDataTwo();       //id
                            } else {
                                initDataOne();
                            }
                        } else if (TextUtils.equals(type_pay, "ACCOUNT")) {
                            if (!TextUtils.isEmpty(balance)) {
                                tvAccount.setText("￥ " + String.valueOf(balance));
                            } else {
                                Utils.setToast(BuyNowActivity.this, "网络有点不给力");
                            }
                        } else if (TextUtils.equals(type_pay, "Test")) {    //试题界面的
                            if (!TextUtils.isEmpty(balance)) {
                                tvAccount.setText("￥ " + String.valueOf(balance));
                            } else {
                                Utils.setToast(BuyNowActivity.this, "网络有点不给力");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 接收微信支付成功的返回结果
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 100, sticky = false)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Reacts only to the "finish_wx" event. It rebroadcasts an "immediately" purchase-success
        // event and then closes the screen.
        if (TextUtils.equals(messageEvent.type, "finish_wx")) {           //微信支付成功的
            EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
            finish();
        }
    }

    /**
     * 设置titile标题
     */
    private void set_Title() {
        // Shows the back button and sets the default title; onCreate overrides the title for
        // top-ups.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程支付");

    }

    /**
     * 设置数据
     */
    private void initDataOne() {
        //设置图片
        Glide.with(this).load("https://shop.example" + buy_entity.getCourse().getLogo())
                .placeholder(R.drawable.placeholder).into(courseImage);
        //设置名称
        courseName.setText(buy_entity.getCourse().getCourseName());
        //设置老师
        tvLecturer.setText(substring);
        //设置钱
        playNum.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice()));
        //设置实际交款

        tvActual.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice() - bargainSumMoney));  //砍价后的钱数
        //设置账户余额
        if (!TextUtils.isEmpty(balance)) {  //账户余额
            tvAccount.setText("￥ " + balance);
        } else {
            Utils.setToast(this, "网络有点不给力");
        }
    }

    /**
     * 设置数据
     */
    private void initDataTwo() {
        // Nothing is filled when the order has no trxorder part. Logo and name come from the first
        // order in the list.
        if (entity.getTrxorder() != null) {
            Glide.with(this).load("https://shop.example" + entity.getOrderList().get(0).getCourseLogo())
                    .into(courseImage);
            courseName.setText(entity.getOrderList().get(0).getCourseName());   //课程名称
            // A coupon id above zero is treated as a used coupon. In that case both price fields
            // show the first coupon's amount; otherwise both show the first course's current
            // price.
            int coupomPrice = entity.getTrxorder().getCouponCodeId();           ///优惠券的id
            tvLecturer.setText(substring);       //老师名字
            // The balance shown here comes from the order entity, not from the value getNetAccount
            // stored.
            tvAccount.setText("￥ " + String.valueOf(entity.getUserAccount().getBalance())); //账户余额
            if (coupomPrice > 0) {   // 使用了优惠券
                playNum.setText(String.valueOf(entity.getCouponCodeList().get(0).getAmount()));   //优惠券抵消的钱数
                //设置实际交款
                tvActual.setText(String.valueOf(entity.getCouponCodeList().get(0).getAmount()));
            } else {   //未使用优惠券的
                playNum.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
                tvActual.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
            }
        }
    }


    @OnClick({R.id.bt_buy, R.id.iv_back, R.id.wxpay_layout, R.id.wxpay_select, R.id.alipay_layout,
            R.id.alipay_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Either WeChat control selects WeChat: it swaps the two check icons and sets TypePay,
            // which pay and the popup's confirm button send as payType.
            case R.id.wxpay_layout:   //微信
            case R.id.wxpay_select:
                alipaySelect.setImageResource(R.drawable.checkbox);
                TypePay = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.alipay_select:  //支付宝
            case R.id.alipay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox_press);  //支付宝选中的
                TypePay = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.bt_buy:           //流程
                // Top-ups skip the balance comparison and go straight to the selected external
                // payment.
                if (TextUtils.equals(payment, "ACCOUNT")) {     //支付充值
                    pay(TypePay);
                } else {
                    Log.e("TAG", "联网获取账户余额=" + balance + "===" + Double.parseDouble(balance) + "===" + Double.parseDouble(payprice) + "=currentPrice=" + currentPrice);
                    // 购买课程的"跳转流程"   1、余额充足使用余额购买、 2、余额不足使用支付宝或微信购买
                    if (((currentPrice > 0) && (Double.parseDouble(balance) > 0) && (currentPrice <= Double.parseDouble(balance)))
                            || ((Double.parseDouble(payprice) > 0) && (Double.parseDouble(payprice) <= Double.parseDouble(balance)))) {
                        popupWindow();
                    } else {
                        pay(TypePay);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 弹出框
     */
    private void popupWindow() {
        // The layout is inflated again on every click, and popupInItView looks up its buttons in
        // this new view. The window is created focusable, so it takes touches first.
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        //达到PopupWindow的弹窗效果
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(BuyNowActivity.this, popupWindow, true);
        popupInItView();    //弹出框初始化的一些控件
        // This freshly inflated view is only used as the anchor passed to showAtLocation for a
        // centered popup.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        // 设置好参数之后再show
        //设置层叠显示
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化弹出框中的一些控件
     */
    private void popupInItView() {
        //标题
        tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        // The lookups run on view, so this method must run after popupWindow has inflated it.
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("确定购买");
        tvPrompt.setText("请您确定购买");
        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        //控件的监听
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_login_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.bt_login_determine:   //确定
                        // Confirm submits with the currently selected TypePay. For a new order, it
                        // also posts the payzf event right away, before the server replies.
                        if (TextUtils.equals(anew, "anew")) { //未支付界面跳转进来的
                            submitOrderTwo(TypePay);
                        } else {
                            submitOrder(TypePay);
                            EventBus.getDefault().post(new MessageEvent("https://shop.example/webapp/order/payStatus?", "payzf"));
                        }
                        break;
                }
            }
        };

        btLoginCancel.setOnClickListener(onClickListener);
        btLoginDetermine.setOnClickListener(onClickListener);
    }

    /**
     * 支付
     *
     * @param type type
     */
    private void pay(String type) {
        // ALIPAY and WEIXIN route identically here, to submitOrderTwo for an unpaid order or
        // submitOrder otherwise. The type only matters when the reply is handled, and any other
        // value shows an error Toast.
        if (type.equals("ALIPAY")) {
            if (TextUtils.equals(anew, "anew")) {   //购买的多门课程
                submitOrderTwo(type);

            } else {   //购买的是一门课程
                submitOrder(type);
            }
        } else if (type.equals("WEIXIN")) {
            if (TextUtils.equals(anew, "anew")) {
                submitOrderTwo(type);
            } else {
                submitOrder(type);
            }
        } else {
            Utils.setToast(this, "您的订单有误，请重新下单");
        }
    }


    /**
     * 微信支付
     */
    private void WexXinOrder(JSONObject json) {
        try {
            // The reply object is copied through its string form. A "retcode" key is treated as an
            // error, and its retmsg is logged instead of sending anything.
            JSONObject orderJsonString = new JSONObject(String.valueOf(json));
            if (orderJsonString == null || orderJsonString.has("retcode")) {
                Log.e("PAY_GET", "返回错误" + orderJsonString.getString("retmsg"));
            } else {
                PayReq req = new PayReq();
                // Each PayReq field is copied from the same-named key in the order reply. A
                // missing key throws, is logged below, and no WeChat request is sent.
                req.appId = orderJsonString.getString("appid");
                req.partnerId = orderJsonString.getString("partnerid");    //商家商户号
                req.prepayId = orderJsonString.getString("prepayid");
                req.nonceStr = orderJsonString.getString("noncestr");  //随机字符串
                req.timeStamp = orderJsonString.getString("timestamp"); //时间戳
                req.packageValue = orderJsonString.getString("package"); //扩展字段
                req.sign = orderJsonString.getString("sign");
                req.extData = "app data"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                api.sendReq(req);
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    /**
     * 跳过来的订单支付逻辑
     */
    private void submitOrderTwo(final String type) {
        //在"提交逻辑"，这里直接和服务器交互的
        OkHttpUtils.post().url("https://shop.example/webapp/order/repay?")
                .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .addParams("orderId", String.valueOf(entity.getTrxorder().getOrderId()))    //订单id
                .addParams("payType", type)    //支付的方式
                .addParams("couponcode", couponType)  //传递优惠券、   如果没有的话：为空即可
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "二次提交联网失败==" + e);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "课程详情的id===" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        // This local entity is the reply's JSON and hides the entity field, so
                        // WexXinOrder receives the server's WeChat parameters, not the order bean.
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        // A true payState means the server settled the order without an external
                        // payment. The screen then closes, broadcasts payzf and dismisses the
                        // popup.
                        boolean payState = entity.getBoolean("payState");
                        if (payState) {  //支付成功
                            Utils.setToast(BuyNowActivity.this, message);
                            finish();
                            EventBus.getDefault().post(new MessageEvent("https://shop.example/webapp/order/payStatus?", "payzf"));
                            popupWindow.dismiss();
                        } else {
                            // A false payState starts the external payment: the Alipay order
                            // string goes to aliPay, or the reply goes to WexXinOrder for WeChat.
                            if (type.equals("ALIPAY")) {
                                String param = entity.getString("param");
                                aliPay(param);        //支付宝支付
                                Utils.setToast(BuyNowActivity.this, message);
                            } else if (type.equals("WEIXIN")) {
                                WexXinOrder(entity);        //微信支付
                            }
                            Utils.setToast(BuyNowActivity.this, message);
                        }
                    } else {
                        Utils.setToast(BuyNowActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付逻辑
     */
    private void submitOrder(final String type) {
        // A top-up takes its otherId from the typed amount instead of a course id.
        if (TextUtils.equals(type_pay, "ACCOUNT")) {
            String s = etAccountPay.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                if (TextUtils.equals(s, "0")) {
                    Utils.setToast(this, "请输入金额");
                    return;
                } else {
                    Utils.setToast(this, "请输入金额");
                    return;
                }
            }
            // Single-digit amounts 1 to 4 are rejected. For example, "3" is refused, while "5" and
            // "10" pass. A lone "0" never reaches here because the watcher clears it.
            if ((s.length() == 1) && (s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4"))) {
                Utils.setToast(this, "充值最少金额在5元以上");
                return;
            }

            typeIDAndaccount = s;   //充值的金额
        }
        // The request is not sent when otherId is empty or "0". This happens, for example, when a
        // COURSE launch with "anew" never set typeIDAndaccount.
        if (TextUtils.isEmpty(typeIDAndaccount) || TextUtils.equals(typeIDAndaccount, "0")) {
            Utils.setToast(this, "网络不给力，请您重新下单");
            Log.e("TAG", "buyNowActivity页面，submitOrder方法走向");
        } else {
            //在"提交逻辑"，这里直接和服务器交互的
            OkHttpUtils.post().url("https://shop.example/webapp/addOrder?")
                    .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("bargainPublishId", String.valueOf(bargainPublishId))
                    .addParams("payType", type)
                    .addParams("orderType", payment)
                    .addParams("otherId", typeIDAndaccount)    //其他的id   课程表的id
                    .addParams("couponcode", couponType)  //传递优惠券、   如果没有的话：为空即可
                    .addParams("type", String.valueOf(TestCourseType))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("TAG", "提交订单联网失败==" + e);
                }

                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(String response, int id) {
                    Log.e("TAG", "支付返回的数据==" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            JSONObject entity = jsonObject.getJSONObject("entity");
                            boolean payState = entity.getBoolean("payState");
                            // As in submitOrderTwo, payState tells a server-settled order apart
                            // from one that needs Alipay or WeChat to finish.
                            if (payState) {  //支付成功
                                Utils.setToast(BuyNowActivity.this, message);
                                EventBus.getDefault().post(new MessageEvent("https://shop.example/webapp/order/payStatus?", "payzf"));
                                finish();
                                popupWindow.dismiss();
                            } else {
                                if (type.equals("ALIPAY")) {
                                    String param = entity.getString("param");
                                    aliPay(param);        //支付宝支付
                                } else if (type.equals("WEIXIN")) {
                                    WexXinOrder(entity);        //微信支付
                                }
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } else {
                            Utils.setToast(BuyNowActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
        // returns to the main thread through mHandler, tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyNowActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 将订单id请求服务器返回给我的购买课程的请求
     *
     * @param OrderId oried
     */
    private void requestData(String OrderId) {
        // Sends the Alipay out_trade_no for confirmation. On success it broadcasts "immediately"
        // and "payzf", opens the order list and closes the screen; on failure it shows the server
        // message.
        OkHttpUtils.post().url("https://shop.example/webapp/order/payStatus?")
                .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID)).addParams("out_trade_no", OrderId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "支付成功请求服务器联网失败=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
                        Intent intent = new Intent(BuyNowActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new MessageEvent("https://shop.example/webapp/order/payStatus?", "payzf"));
                        finish();
                    } else {
                        Utils.setToast(BuyNowActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 给充值编辑框进行的监听
     */
    public class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies the raw text into the actual-payment view on every change, before
            // afterTextChanged may clear it.
            tvActual.setText(s.toString());          //实际交款
        }

        @Override
        public void afterTextChanged(Editable s) {
            String s1 = s.toString();
            // Only a text that is exactly "0" is cleared. Clearing fires onTextChanged again,
            // which empties tvActual too.
            if (s.toString().length() == 1) {
                if (s1.equals("0")) {
                    s.clear();
                }
            }
        }
    }

    /**
     * OnDestroy方法中解除eventbus绑定
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a closed screen no longer receives WeChat
        // result events.
        EventBus.getDefault().unregister(this);   //解绑绑定
    }
}
