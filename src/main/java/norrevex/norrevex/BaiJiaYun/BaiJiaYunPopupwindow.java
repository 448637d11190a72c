/*
 * Inflates a settings layout into a popup that fills the width and is 256 pixels tall, then passes
 * it to PopupWindowUtils for display.
 */
package norrevex.norrevex.BaiJiaYun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.PopupWindowUtils;

public class BaiJiaYunPopupwindow {


    public  void popupwindow(Context context){
        LinearLayout view=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.view_setdialogutils,null);
         // The final true makes the popup focusable. The height is a raw pixel count, not dp.
         PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 256,true);
        new PopupWindowUtils().popupWindow(context,popupWindow,true);
    }
}
