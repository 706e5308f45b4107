// Stand-in for com.appolica:interactive-info-window (AndroidX build), which is not served:
// shows one window at a time: the window's own fragment instance is put into a container added over the map
// (the fragment is never re-created by class), placed above the map's centre by the marker offset.
package com.appolica.interactiveinfowindow;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.GoogleMap;

public class InfoWindowManager {
    private final FragmentManager fragmentManager;
    private TouchInterceptFrameLayout parent;
    private FrameLayout windowContainer;
    private InfoWindow shownWindow;

    public InfoWindowManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void onParentViewCreated(TouchInterceptFrameLayout parent, Bundle savedInstanceState) {
        this.parent = parent;
        windowContainer = new FrameLayout(parent.getContext());
        windowContainer.setId(View.generateViewId());
        parent.addView(windowContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void onMapReady(GoogleMap googleMap) {
    }

    /** Shows the window, or hides it when it is the one showing. */
    public void toggle(InfoWindow window, boolean animated) {
        if (window == shownWindow) {
            hide(window, animated);
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) windowContainer.getLayoutParams();
        params.bottomMargin = parent.getHeight() / 2 + window.getMarkerSpec().getOffsetY();
        windowContainer.setLayoutParams(params);
        fragmentManager.beginTransaction().replace(windowContainer.getId(), window.getWindowFragment()).commitNow();
        shownWindow = window;
    }

    public void hide(InfoWindow window, boolean animated) {
        if (window != shownWindow) return;
        fragmentManager.beginTransaction().remove(window.getWindowFragment()).commitNow();
        shownWindow = null;
    }

    /** The shown fragment is kept by the FragmentManager's own state; the manager has nothing more to save. */
    public void onSaveInstanceState(Bundle outState) {
    }
}
