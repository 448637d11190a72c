/* Stand-in for the local pull-to-refresh module (com.example.mypulltorefreshlibrary), which no package registry
   serves: the ScrollView hosted by PullToRefreshLayout (which pulls it when it cannot scroll further). */
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
