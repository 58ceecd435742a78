/*
 * Replacement for the pull-to-refresh module's PullableListView, written for this project: a
 * ListView to put inside PullToRefreshLayout, which pulls it when it can scroll no further.
 */
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {
    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
