/*
 * Applies shared setup to a PopupWindow: a transparent background, outside-touch behavior, an
 * animation style, and dimming of the host Activity while the popup is open. popupWindow and
 * MainpopupWindow differ only in their animation style. Both dim the window through
 * backgroundAlpha and register a dismiss listener that restores full opacity. menuPopupWindow
 * makes the popup focusable without dimming, and Dp2Dx converts density-independent pixels to
 * pixels.
 */
package norrevex.norrevex.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import norrevex.norrevex.R;

/**
 * 该类主要是对特殊的PopupWindow进行封装
 */

public class PopupWindowUtils {

    /**
     * popuWiwdow 弹出后的设置的通用方法
     */
    public void popupWindow(final Context context, PopupWindow mPopupWindow , boolean borde) {
        // 将PopupWindow背景设置为透明色
       mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow以外部分可以触控
       mPopupWindow.setOutsideTouchable(borde);
        // 设置PopupWindow动画效果
        mPopupWindow.setAnimationStyle(R.style.select_anim);
        // 将PopupWindow的背景设置为透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // context must be an Activity, or this cast throws ClassCastException. The window stays at
        // half opacity until the dismiss listener sets it back to 1.0. Registering that listener
        // replaces any dismiss listener set before the call.
        backgroundAlpha((Activity) context,0.5f);//调整界面亮度
        // 当PopupWindow消失时将界面亮度调整为正常
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context,1.0f);//调整界面亮度

            }
        });
    }
    /**
     * popuWiwdow 弹出后的设置的通用方法
     */
    public void MainpopupWindow(final Context context, PopupWindow mPopupWindow , boolean borde) {
        // 将PopupWindow背景设置为透明色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow以外部分可以触控
        mPopupWindow.setOutsideTouchable(borde);
        // 设置PopupWindow动画效果
        mPopupWindow.setAnimationStyle(R.style.main_popu);
        // 将PopupWindow的背景设置为透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha((Activity) context,0.5f);//调整界面亮度
        // 当PopupWindow消失时将界面亮度调整为正常
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context,1.0f);//调整界面亮度

            }
        });
    }
    /**
     * 添加PopupWindow弹出时将界面亮度调整
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole Activity window, for example 0.5f while a popup shows.
        // FLAG_DIM_BEHIND is added on every call and is not cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;    // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
    /**
     * popuWiwdow 弹出后的设置的通用方法
     */
    public void menuPopupWindow(PopupWindow mPopupWindow , boolean borde) {

        // 设置PopupWindow以外部分可以触控
        mPopupWindow.setOutsideTouchable(borde);
        // 设置PopupWindow动画效果
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // 将PopupWindow的背景设置为透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //设置popupWindow可以获得焦点，否则无法获取popupwindow内部的组件。   
        mPopupWindow.setFocusable(true);

        // Because this runs after setOutsideTouchable(borde), outside touch ends up enabled
        // whatever borde is.
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
    *  PopuWindow弹出框 dp转为dx的方法
    */
    public   int   Dp2Dx( Context   c,   float   dp)   {
        float   scale   =   c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 10.3 dp
        // gives 20.6 + 0.5 = 21.1, so 21 px.
        return   (int)   (dp*scale   +   0.5f);
    }
}
