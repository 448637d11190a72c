/*
 * Countdown bound to a Button. While it runs, each tick disables clicks, shows the seconds left
 * and applies a grey background and text color. When it ends, the button is re-enabled with the
 * text "重新获取" and its normal colors and background.
 */
package norrevex.norrevex.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.TextView;

import norrevex.norrevex.R;

/**
 * 计时器方法，用于手机验证码发送的计时器，手机验证码的倒计时工具类
 */

public class TimeCountUtil extends CountDownTimer {
    private TextView bt_zc_huquyzm;    //按钮类型的组件，用于显示发送验证码倒计时时的文本
    private Activity mActivity;    //用于传递上下文ac
    /**
     * countDownInterval sets how often onTick runs; the Activity is used only to resolve colors.
     */
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button bt_zc_huquyzm) {
        //参数依次为总时长,步长(会收到回调的时间间隔)、需要显示的组件
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.bt_zc_huquyzm = bt_zc_huquyzm;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {    //计时过程
        long second = millisUntilFinished / 1000;
        String value =String.valueOf(second);
        // This state is re-applied on every tick, so the button stays disabled and grey until
        // onFinish restores it. With 59999 ms left, the truncating division shows "59".
        bt_zc_huquyzm.setClickable(false);    //防止重复点击(设置为不可点击状态)
        bt_zc_huquyzm.setText(millisUntilFinished / 1000 + "");    //设置显示的文本
        bt_zc_huquyzm.setBackgroundResource(R.drawable.button_hui);   //设置按钮的背景为浅灰色
        bt_zc_huquyzm.setTextColor(ContextCompat.getColor(mActivity, R.color.color_99));
    }

    @SuppressLint("NewApi")
    @Override
    public void onFinish() {    //计时完毕时触发
        bt_zc_huquyzm.setText("重新获取");
        bt_zc_huquyzm.setClickable(true);
        bt_zc_huquyzm.setTextColor(ContextCompat.getColor(mActivity, R.color.White));
        bt_zc_huquyzm.setBackgroundResource(R.drawable.bt_validation);
    }
}
