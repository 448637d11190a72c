/*
 * Full-screen guide dialog that closes only when its image is tapped. The tap dismisses it and
 * then posts a "start_to_answer" MessageEvent, so subscribers can begin the answering flow.
 */
package norrevex.norrevex.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class AnswerGuideDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_ok;

    public AnswerGuideDialog(@NonNull Context context) {
        super(context, R.style.LocatonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        setContentView(R.layout.dialog_answer_guide);
        // Touching outside the dialog cannot close it; the back key still can.
        setCanceledOnTouchOutside(false);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        iv_ok.setOnClickListener(this);
        // Runs after setContentView so the full-screen size applies to the window that now holds
        // the layout.
        initLayoutParams();
    }

    /**
     * 初始化窗口的布局参数
     */
    private void initLayoutParams() {
        // 获取到对话框布局配置参数
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;  // 设置为占满全屏
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 1f; // 透明度
        getWindow().setAttributes(layoutParams);    // 设置窗口布局参数
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the event is posted, so subscribers never see it on
        // screen.
        dismiss();
        EventBus.getDefault().post(new MessageEvent("start_to_answer", ""));
    }
}
