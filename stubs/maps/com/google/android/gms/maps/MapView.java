// Stand-in for play-services-maps (MapView): the served maps library draws and calls back only through Google
// Play services on a device. This view holds a stand-in GoogleMap, draws a plain background with its circles
// and markers around the camera target, and keeps the camera across onSaveInstanceState/onCreate.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Draws a flat background, then each circle and marker projected around the camera target with Web
 * Mercator at 256 times 2^zoom pixels per world; the camera goes into the saved Bundle as {lat,
 * lng, zoom} and comes back in onCreate.
 */
public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null)
            map.restoreCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2]));
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    public void onResume() {
        invalidate();
    }

    /**
     * These do nothing here, while the library's MapView forwards each of these lifecycle calls to
     * the map.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 236, 224));
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom);
        for (Circle circle : map.getCircles()) {
            double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude)) / scale;
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(x(circle.getCenter(), camera, scale), y(circle.getCenter(), camera, scale),
                    (float) (circle.getRadius() / metresPerPixel), paint);
        }
        paint.setColor(Color.RED);
        for (Marker marker : map.getMarkers()) {
            float x = x(marker.getPosition(), camera, scale), y = y(marker.getPosition(), camera, scale);
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null)
                canvas.drawBitmap(marker.getIcon().getBitmap(), x - marker.getIcon().getBitmap().getWidth() / 2f,
                        y - marker.getIcon().getBitmap().getHeight(), null);
            else
                canvas.drawCircle(x, y, 8, paint);
        }
    }

    private float x(LatLng point, CameraPosition camera, double scale) {
        return (float) (getWidth() / 2.0 + (point.longitude - camera.target.longitude) * scale / 360);
    }

    private float y(LatLng point, CameraPosition camera, double scale) {
        return (float) (getHeight() / 2.0 - (CameraUpdateFactory.mercatorY(point.latitude)
                - CameraUpdateFactory.mercatorY(camera.target.latitude)) * scale / (2 * Math.PI));
    }
}
