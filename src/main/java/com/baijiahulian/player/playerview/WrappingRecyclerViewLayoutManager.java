/*
 * Lets a RecyclerView take the size of its content. onMeasure measures every item one by one with
 * measureItem. Along the layout orientation it adds up the item sizes; across it, it uses the
 * first item's size. It then fits the totals to the parent's measure spec. measureItem writes each
 * result into the shared measuredSize array and returns the view to the recycler.
 */
package com.baijiahulian.player.playerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 让RecyclerView按内容测量尺寸（WRAP_CONTENT）
 */
public class WrappingRecyclerViewLayoutManager extends LinearLayoutManager {

    /**
     * Scratch array filled by measureItem: index 0 is width and index 1 is height, both with
     * margins. It is reused for each item.
     */
    private int[] measuredSize = new int[2];

    public WrappingRecyclerViewLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public WrappingRecyclerViewLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Example for a vertical list: items 40, 50 and 60 tall, the first 200 wide, give height
        // 150 and width 200.
        for (int i = 0; i < getItemCount(); i++) {
            int widthSpecItem = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int heightSpecItem = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            measureItem(recycler, i, widthSpecItem, heightSpecItem, measuredSize);
            if (getOrientation() == HORIZONTAL) {
                width += measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height += measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // The cases fall through. EXACTLY sets the spec size and then takes min with itself, and
        // AT_MOST caps at the spec size. UNSPECIFIED keeps the content size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
                // Continuing the example, an AT_MOST height of 120 makes 150 into 120. An EXACTLY
                // height of 300 gives 300.
                height = Math.min(height, heightSize);
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Child specs are built from the item spec less this manager's padding, together with
            // the item's own layout width and height.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            Rect outRect = new Rect();
            calculateItemDecorationsForChild(view, outRect);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            // The height adds the item's top and bottom decoration insets; the width adds only
            // margins.
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin + outRect.bottom + outRect.top;
            // Hands the measured view back, so layout can reuse it instead of inflating it again.
            recycler.recycleView(view);
        }
    }
}
