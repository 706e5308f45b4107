// Stand-in for com.appolica:interactive-info-window (AndroidX build), which is not served:
// the FrameLayout that holds the map and, above it, the info window container.
package com.appolica.interactiveinfowindow.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchInterceptFrameLayout extends FrameLayout {
    public TouchInterceptFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
