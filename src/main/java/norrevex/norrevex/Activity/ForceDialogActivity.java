/*
 * On creation, shows a centered, full-width modal dialog with two ways out: ending the process, or
 * resetting the stored user id and opening the login screen. The dialog is built once in onCreate,
 * and its window is sized from the display width and the measured content height. Touches outside
 * it do not dismiss it.
 */
package norrevex.norrevex.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.SPCacheUtils;

public class ForceDialogActivity extends AppCompatActivity {

    /**
     * Created in onCreate before setDialog runs, since setDialog and both click handlers use it.
     */
    private Dialog dialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_dialog);

        dialog = new Dialog(ForceDialogActivity.this, R.style.my_dialog);
        setDialog();
    }

    //加载退出或注销的弹框
    private void setDialog() {
        // Inflated with a null parent, so the root's layout params are dropped, which is why the
        // window is sized by hand below.
        View view = LayoutInflater.from(this).inflate(R.layout.login_socket, null);
        final Button btCancel, btDetermine;
        btCancel=(Button) view.findViewById(R.id.bt_socket_cancel);//退出
        btDetermine=(Button) view.findViewById(R.id.bt_socket_determine);//注销
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();//得到dialog的窗口对象
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Measuring with unspecified specs yields the content's natural height, used as the window
        // height.
        view.measure(0, 0);
        lp.alpha = 9f;//透明度
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Full display width in pixels, overriding whatever width the dialog style gives.
        lp.width = metrics.widthPixels;
        lp.height = view.getMeasuredHeight();
        window.setAttributes(lp);
        dialog.show();

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ends the whole process after dismissing, not just this activity.
                System.exit(0);
            }
        });

        btDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent();
                dialog.dismiss();
                // Zero is set in memory and written to the cache, so both copies agree by the time
                // the login screen starts.
                Constants.ID=0;
                SPCacheUtils.putString(ForceDialogActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=ID", String.valueOf(Constants.ID));
                intent.setClass(ForceDialogActivity.this, LoginPageActivity.class);
                // This activity is not finished here, so it stays on the back stack under the
                // login screen.
                ForceDialogActivity.this.startActivity(intent);

            }
        });

    }
}
