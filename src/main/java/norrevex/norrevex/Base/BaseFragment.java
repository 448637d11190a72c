/*
 * Fragment base that builds its view from initView, then runs initData and addOnClick once the
 * host activity is created. mContext holds the attached context.
 */
package norrevex.norrevex.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Fragment基类: onCreateView返回initView()的布局, Activity创建完成后initData()再addOnClick()
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
    /** 所在的Activity */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, so it is null before attach; it is not cleared on detach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called on every view creation, including when the fragment comes back from the back
        // stack, so it must rebuild its views each time.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so views built by initView already exist when data and
        // listeners are set up.
        initData();
        addOnClick();
    }

    /** 加载布局, 绑定控件, 返回根布局 */
    public abstract View initView();

    /** 获取数据 */
    public void initData() {
    }

    /** 设置监听 */
    public void addOnClick() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
