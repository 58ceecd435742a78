/*
 * Replacement for the pull-to-refresh module's PullableScrollView, written for this project: a
 * ScrollView to put inside PullToRefreshLayout, which pulls it when it can scroll no further.
 */
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView {
    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
