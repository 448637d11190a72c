/*
 * Formats countdown hour, minute and second values for BargainingCountDownView, padding each to
 * two digits with a leading zero.
 */
package norrevex.norrevex.Utils;

import norrevex.norrevex.View.BargainingCountDownView;

/**
 * 竞价倒计时监听类
 */

public class MyOnTimeChangeListener implements BargainingCountDownView.OnTimeChangeListener {
    @Override
    public String onSecChange(long sec) {
        // Values up to 9 get a "0" prefix: 7 becomes "07", while 12 stays "12".
        if (sec <= 9)
            return "0" + sec;
        else {
            return sec + "";
        }

    }

    @Override
    public String onMinChange(long min) {
        if (min <= 9)
            return "0" + min;
        else {
            return min + "";
        }
    }

    @Override
    public String onHourChange(long hour) {
        if (hour <= 9)
            return "0" + hour;
        else {
            return hour + "";
        }
    }

}
