/* Stand-in for the flowlayout library (com.zhy), which no package registry serves: a FlowLayout whose tags come
   from a TagAdapter; one tag at a time is selected (a tap selects it, a second tap clears it). */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lays out the adapter's tags and keeps at most one selected. A tap swaps or clears the selection,
 * and preset positions are applied in order, so only the last one stays checked. The library, by
 * default, lets any number of tags be selected at once.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mSelected = -1;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) {
            mTagAdapter.mLayout = null;
        }
        mTagAdapter = adapter;
        adapter.mLayout = this;
        onChanged();
    }

    //重建所有标签，选中状态回到适配器给定的选中项
    @SuppressWarnings("unchecked")
    public void onChanged() {
        if (mTagAdapter == null) {
            return;
        }
        removeAllViews();
        mSelected = -1;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelected == position) {
                        setChecked(position, false);
                    } else {
                        if (mSelected != -1) {
                            setChecked(mSelected, false);
                        }
                        setChecked(position, true);
                    }
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            if (mTagAdapter.selectedList.contains(i)) {
                if (mSelected != -1) {
                    setChecked(mSelected, false);
                }
                setChecked(i, true);
            }
        }
    }

    private void setChecked(int position, boolean checked) {
        View view = getChildAt(position);
        view.setSelected(checked);
        mSelected = checked ? position : -1;
        if (checked) {
            mTagAdapter.onSelected(position, view);
        } else {
            mTagAdapter.unSelected(position, view);
        }
    }
}
