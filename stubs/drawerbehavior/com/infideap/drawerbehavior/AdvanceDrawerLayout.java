// Stand-in for com.infideap.drawerbehavior:drawer-behavior (AndroidX), which is not served: the served
// DrawerLayout that keeps a content scale, corner radius and elevation per drawer gravity, and scales and
// raises the content view while that drawer slides open.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * While a drawer slides, the first child scales and rises by the settings kept for that drawer's
 * absolute side; scale 0.8 at offset 0.5 gives 0.9.
 */
public class AdvanceDrawerLayout extends DrawerLayout {
    private static final int SCALE = 0, RADIUS = 1, ELEVATION = 2;
    private final Map<Integer, float[]> settings = new HashMap<>();

    public AdvanceDrawerLayout(Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                float[] setting = settingFor(((LayoutParams) drawerView.getLayoutParams()).gravity);
                View content = getChildAt(0);
                if (setting == null || content == drawerView) return;
                float scale = 1 - (1 - setting[SCALE]) * slideOffset;
                content.setScaleX(scale);
                content.setScaleY(scale);
                content.setElevation(setting[ELEVATION] * slideOffset);
            }
        });
    }

    public void setViewScale(int gravity, float percentage) {
        setting(gravity)[SCALE] = percentage;
    }

    public void setRadius(int gravity, float radius) {
        // Stored only: this stub never applies the radius, while the library rounds the content's
        // corners with it.
        setting(gravity)[RADIUS] = radius;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity)[ELEVATION] = elevation;
    }

    /** The {scale, radius, elevation} kept for the drawer on that side, or null. */
    private float[] settingFor(int gravity) {
        int side = absolute(gravity);
        for (Map.Entry<Integer, float[]> entry : settings.entrySet())
            if (absolute(entry.getKey()) == side) return entry.getValue();
        return null;
    }

    private float[] setting(int gravity) {
        float[] setting = settingFor(gravity);
        if (setting == null) {
            setting = new float[]{1f, 0f, 0f};
            settings.put(gravity, setting);
        }
        return setting;
    }

    private int absolute(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
