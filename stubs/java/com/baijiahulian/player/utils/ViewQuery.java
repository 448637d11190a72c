/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.utils;

import android.view.View;
import android.widget.TextView;

/** Finds a view under a root by id and acts on it. */
public class ViewQuery {

    private final View root;
    private View view;

    private ViewQuery(View root) {
        this.root = root;
        this.view = root;
    }

    public static ViewQuery with(View root) {
        return new ViewQuery(root);
    }

    public ViewQuery id(int id) {
        view = root.findViewById(id);
        return this;
    }

    public ViewQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public ViewQuery text(String text) {
        ((TextView) view).setText(text);
        return this;
    }

    public ViewQuery visible() {
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public ViewQuery gone() {
        view.setVisibility(View.GONE);
        return this;
    }

    public View view() {
        return view;
    }

    public View rootView() {
        return root;
    }
}
