/*
 * Shows an HH:MM:SS countdown in three TextViews, driven by the inner CountDownTimer MyCount.
 * onTick rewrites seconds on every tick, minutes only when seconds reach 59, and hours only when
 * minutes and seconds are both 59. Starting values must therefore be placed by setCountDown(hour,
 * min, sec). Pausing keeps the displayed text; resuming parses it into a new timer. When time runs
 * out an EventBus event is posted.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BargainingCountDownView extends LinearLayout {
	/**
	 * Null until a setCountDown call; start, pause and cancel all use it, so one must come first.
	 */
	private MyCount mc;
	private TextView tv_hour, tv_min, tv_sec;
	private TextView tv_divider1, tv_divider2;
	private OnTimeChangeListener onTimeChangeListener;
	/**
	 * Stops start and resume from launching a second timer while one is running.
	 */
	private Boolean isStarted = false;
	/**
	 * Displayed field text, saved on pause and parsed back on resume.
	 */
	private  String hour,min,sec;
	/**
	 * Only the two-argument constructor inflates the layout and finds the TextViews; with this one
	 * they stay null.
	 */
	public BargainingCountDownView(Context context) {
		super(context);
	}

	public BargainingCountDownView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.bargainingcountdown, this);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_min = (TextView) findViewById(R.id.tv_min);
		tv_sec = (TextView) findViewById(R.id.tv_sec);
		tv_divider1 = (TextView) findViewById(R.id.tv_divider1);
		tv_divider2 = (TextView) findViewById(R.id.tv_divider2);
	}

	public BargainingCountDownView(Context context, AttributeSet attrs,
								   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Each callback returns the text for its field; a null return falls back to the bare number,
	 * with no zero padding.
	 */
	public interface OnTimeChangeListener {// 监听
		String onSecChange(long sec);

		String onMinChange(long min);

		String onHourChange(long hour);
	}

	public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
		this.onTimeChangeListener = onTimeChangeListener;
	}

	/**
	 * Builds a timer only if none exists, and it sets no text, so minutes and hours keep what is
	 * shown until their first rollover.
	 */
	public void setCountDown(long millisInFuture, long countDownInterval) {
		if (mc == null) {
			mc = new MyCount(millisInFuture, countDownInterval);
		}
	}

	/**
	 * Pads values below 10, e.g. 5 becomes "05". The total is h·3600000 + m·60000 + s·1000, so 1,
	 * 2, 3 gives 3723000 ms. Any earlier timer is replaced without being cancelled.
	 */
	public void setCountDown(long hour, long min, long sec) {
		if (hour <= 9)
			tv_hour.setText("0" + hour);
		else
			tv_hour.setText("" + hour);

		if (min <= 9)
			tv_min.setText("0" + min);
		else
			tv_min.setText("" + min);

		if (sec <= 9)
			tv_sec.setText("0" + sec);
		else
			tv_sec.setText("" + sec);
		
		mc = new MyCount(hour * 60 * 60 * 1000 + min * 60 * 1000 + sec * 1000,
				1000);
	}

	public void start() {
		if (!isStarted) {
			isStarted = true;
			mc.start();
		}
	}

	/**
	 * Resuming parses the shown text, e.g. "05" becomes 5, and builds a fresh timer from it.
	 */
	public void pause(boolean isPause) {
		if (isPause) { // 暂停
			if (isStarted) {
				hour=tv_hour.getText().toString();
				min=tv_min.getText().toString();
				sec=tv_sec.getText().toString();
				mc.cancel();
				isStarted = false;
			}
		} else {
			if (!isStarted) {
				isStarted = true;
				getCountDown();//从显示的剩余时间继续
				setCountDown(Long.parseLong(hour),
						Long.parseLong(min), Long.parseLong(sec));
				mc.start();
			}
		}
	}
	/**
	 * Returns the shown text as "hh,mm,ss", e.g. "01,02,03", and also overwrites the saved fields.
	 */
	public String getCountDown(){ //获取剩余的时间
	    hour=tv_hour.getText().toString();
		min=tv_min.getText().toString();
		sec=tv_sec.getText().toString();
		return hour+","+min+","+sec;
	}
	public void cancel() {// 取消
		if (isStarted) {
			Log.i("TAG",""+isStarted);
			mc.cancel();
			isStarted = false;
		}
	}

	/**
	 * TextView.setTextSize(float) reads the value in scaled pixels (sp).
	 */
	public void setTextSize(float sizePx) {
		tv_hour.setTextSize(sizePx);
		tv_min.setTextSize(sizePx);
		tv_sec.setTextSize(sizePx);
		tv_divider1.setTextSize(sizePx);
		tv_divider2.setTextSize(sizePx);
	}

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {

		/**
		 * Hold only the latest listener results and hide the outer view's fields of the same
		 * names.
		 */
		private String sec = null, min = null, hour = null;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.i("TAG",".......倒计时结束啦。。。。。。。。。。");
			EventBus.getDefault().post(new MessageEvent("", "BargainCountDown"));
		}

		/**
		 * Integer division floors the remaining time. For 3599000 ms, seconds = 3599 % 60 = 59 and
		 * minutes = 3599 % 3600 / 60 = 59, so this tick refreshes all three fields, with hour 0.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// 秒
			if (onTimeChangeListener != null) {
				sec = onTimeChangeListener
						.onSecChange((millisUntilFinished / 1000) % 60);
				if (sec != null) {
					tv_sec.setText(sec);
				} else
					tv_sec.setText("" + (millisUntilFinished / 1000) % 60);
			}
			else
				tv_sec.setText("" + (millisUntilFinished / 1000) % 60);
			// 分
			if ((millisUntilFinished / 1000) % 60==59) {
				// Reached once per minute, on the tick whose second value is 59, when the minute
				// has just dropped.
				if (onTimeChangeListener != null) {					
					min = onTimeChangeListener
							.onMinChange((millisUntilFinished / 1000)%3600/60);
					if (min != null) {
						tv_min.setText(min);
					} else
						tv_min.setText(""+(millisUntilFinished / 1000)%3600/60);
				}
				else
					tv_min.setText(""+(millisUntilFinished / 1000)%3600/60);
			}
			// 时
			if (((millisUntilFinished / 1000)%3600/60==59)&&((millisUntilFinished / 1000) % 60==59)) {
				// Reached only when minutes and seconds are both 59, e.g. at 7199 s the hour
				// becomes 7199 / 3600 = 1.
				if (onTimeChangeListener != null) {
					hour = onTimeChangeListener
							.onHourChange(millisUntilFinished / 1000/3600);
					if (hour != null) {
						tv_hour.setText(hour);
					} else
						tv_hour.setText(""+millisUntilFinished / 1000/3600);
				}
				else
					tv_hour.setText(""+millisUntilFinished / 1000/3600);
			}
		}
	}
}
