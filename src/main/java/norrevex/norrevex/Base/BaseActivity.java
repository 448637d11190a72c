/*
 * Base activity with overridable setup hooks, called after the platform onCreate. It also
 * implements the click and item-click listeners with empty bodies.
 */
package norrevex.norrevex.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

/**
 * 页面基类: 子类自己setContentView并绑定ButterKnife(可在super.onCreate之前或之后),
 * onCreate中先initData()(读取Intent传递的数据)再initLisetener()
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initLisetener();
    }

    /** 获取数据 */
    public void initData() {
    }

    /** 设置监听 */
    public void initLisetener() {
    }

    /**
     * Empty defaults let a subclass override only the handlers it uses while passing itself as
     * either listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
