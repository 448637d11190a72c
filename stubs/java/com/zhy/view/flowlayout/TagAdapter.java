/* Stand-in for the flowlayout library (com.zhy), which no package registry serves: gives TagFlowLayout its tag
   views and the positions selected in advance. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> tags;
    final Set<Integer> selectedList = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> tags) {
        this.tags = tags;
    }

    public void setSelectedList(int... positions) {
        selectedList.clear();
        for (int position : positions) {
            selectedList.add(position);
        }
        if (mLayout != null) {
            mLayout.onChanged();
        }
    }

    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    public T getItem(int position) {
        return tags.get(position);
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
