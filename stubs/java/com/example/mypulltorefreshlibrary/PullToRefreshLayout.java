/* Stand-in for the local pull-to-refresh module (com.example.mypulltorefreshlibrary), which no package registry
   serves: wraps one content view (its first child in the layout), adds a header and a footer, pulls the content
   with the finger and calls onRefresh / onLoadMore when it is released past the threshold. */
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NO_MORE = 2;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private int state = INIT;
    private OnRefreshListener mListener;
    private final float refreshDist;
    private float pullDownY, pullUpY, lastY;
    private boolean pulled;
    private boolean canPullUp = true;
    private View pullableView;
    private final TextView refreshView, loadmoreView;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDist = 60 * getResources().getDisplayMetrics().density;
        refreshView = newStateView(context, "下拉刷新");
        loadmoreView = newStateView(context, "上拉加载更多");
    }

    private TextView newStateView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        addView(refreshView);
        addView(loadmoreView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    //false: 不能上拉加载（下拉刷新照常）
    public void setReleasePull(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public void refreshFinish(int refreshResult) {
        refreshView.setText(refreshResult == SUCCEED ? "刷新成功" : refreshResult == FAIL ? "刷新失败" : "没有更多数据");
        finish();
    }

    public void loadmoreFinish(int refreshResult) {
        loadmoreView.setText(refreshResult == SUCCEED ? "加载成功" : refreshResult == FAIL ? "加载失败" : "没有更多数据");
        finish();
    }

    //结果显示一会儿再收起
    private void finish() {
        state = INIT;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == INIT && !pulled) {
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
            }
        }, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / 2;//拉动阻力
                lastY = ev.getY();
                if (state != LOADING && (pullDownY > 0
                        || (dy > 0 && pullUpY == 0 && !pullableView.canScrollVertically(-1)))) {
                    pullDownY = Math.min(Math.max(0, pullDownY + dy), getMeasuredHeight());
                    if (state == INIT) {
                        refreshView.setText(pullDownY > refreshDist ? "释放立即刷新" : "下拉刷新");
                    }
                } else if (canPullUp && state != REFRESHING && (pullUpY < 0
                        || (dy < 0 && pullDownY == 0 && !pullableView.canScrollVertically(1)))) {
                    pullUpY = Math.max(Math.min(0, pullUpY + dy), -getMeasuredHeight());
                    if (state == INIT) {
                        loadmoreView.setText(-pullUpY > refreshDist ? "释放立即加载" : "上拉加载更多");
                    }
                } else {
                    break;
                }
                pulled = true;
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == INIT && pullDownY > refreshDist) {
                    state = REFRESHING;
                    refreshView.setText("正在刷新...");
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == INIT && -pullUpY > refreshDist) {
                    state = LOADING;
                    loadmoreView.setText("正在加载...");
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                pullDownY = state == REFRESHING ? refreshDist : 0;
                pullUpY = state == LOADING ? -refreshDist : 0;
                requestLayout();
                if (pulled) {
                    pulled = false;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Unlike RelativeLayout, which this class extends, positions come only from the pull
        // offsets: layout rules, padding and margins are ignored, and a child other than the
        // first, the header and the footer is never laid out.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int contentBottom = offset + pullableView.getMeasuredHeight();
        pullableView.layout(0, offset, pullableView.getMeasuredWidth(), contentBottom);
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        loadmoreView.layout(0, contentBottom, width, contentBottom + loadmoreView.getMeasuredHeight());
    }
}
