/*
 * Countdown timer that writes the whole seconds left into a TextView on every tick.
 */
package norrevex.norrevex.Utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 该类用于倒计时，把剩余秒数显示在TextView上
 */
public class RollCallTimeCountUtil extends CountDownTimer {

    private TextView textView;
    private Context context;
    public RollCallTimeCountUtil(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {    //计时过程
        // Integer division truncates, so 4999 ms left shows "4". onFinish does nothing, so the
        // last tick's value stays on screen.
        textView.setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {//计时完毕时触发
    }
}
