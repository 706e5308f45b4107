/*
 * A dialog fragment that shows a Google map and, when the bottom bar is tapped, returns the point
 * at the centre of the camera to a LocationChooseListener. onCreateView wires the close icon and
 * bottom bar and requests the map asynchronously. onMapReady stores the map and, if MainActivity
 * holds a current user location, animates to it at zoom 15. onResume sizes the window a little
 * smaller than the screen, and onDestroyView removes the map fragment.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.listners.LocationChooseListener;

public class MapDialog extends DialogFragment implements OnMapReadyCallback {


    GoogleMap mMap;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_details)
    TextView tv_details;
    com.tallatra.foracquire.listners.LocationChooseListener listener;
    Context mContext;

    /**
     * Kept for the system, which re-creates fragments through a no-argument constructor; such an
     * instance has no listener and closes itself in onCreateView.
     */
    public MapDialog() {

    }

    @SuppressLint("ValidFragment")
    public MapDialog(Context mContext, LocationChooseListener locationChooseListener) {
        this.mContext = mContext;
        this.listener = locationChooseListener;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map fragment is looked up by id and removed if found, so it is not left in that
        // manager after the dialog's view is gone.
        SupportMapFragment fragment = (SupportMapFragment) (getFragmentManager().findFragmentById(R.id.map));
        if (fragment != null)
            getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map, container, false);
        // Re-created by the system (e.g. after a rotation) without a listener to return a pick to.
        if (listener == null)
            dismiss();

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The map fragment is nested in this dialog's layout, so it is found through the child
        // fragment manager.
        SupportMapFragment fm = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        RelativeLayout ll_bottom = view.findViewById(R.id.ll_bottom);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mMap is assigned only in onMapReady, so a tap before the map has loaded is
                // ignored.
                if (mMap == null)
                    return;
                // The pick is the camera target, which is the point under the centre of the
                // visible map, not a tapped marker.
                LatLng target = mMap.getCameraPosition().target;
                listener.onLocationChoose(target);
                dismiss();
            }
        });
        fm.getMapAsync(this);
        initializeComponents();

        return view;
    }

    private void initializeComponents() {


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (MainActivity.CurrentUserLocation != null) {
            LatLng pos = new LatLng(MainActivity.CurrentUserLocation.getLatitude(), MainActivity.CurrentUserLocation.getLongitude());
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        // Fixed pixel margins are subtracted from the full display size: on a 1080 by 2340 screen
        // the window is 980 by 2140.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels - 100;
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels - 200;
        getDialog().getWindow().setAttributes(params);
    }
}
