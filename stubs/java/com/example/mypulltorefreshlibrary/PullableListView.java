/* Stand-in for the local pull-to-refresh module (com.example.mypulltorefreshlibrary), which no package registry
   serves: the ListView hosted by PullToRefreshLayout (which pulls it when it cannot scroll further). */
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
