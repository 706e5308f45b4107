/*
 * Loads the user's loyalty point entries over the network and shows them in a list with a total in
 * the header. initializeComponents binds the three views and then calls getData. getData requests
 * Urls.getLoyalityPoints and parses the "results" array of the response with Gson. Its callback
 * writes the header text and then sets up the list and its empty view, so the views must be bound
 * before the request is made.
 */
package com.tallatra.foracquire.Ui.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.LoyalityPoints;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.LoyalityPointsAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the user's loyalty point entries, newest first, built like BillsActivity. The header shows
 * the user's total: the points_count of the newest entry.
 */
public class LoyalityPointsActivity extends ParentActivity {

    RecyclerViewEmptySupport rv_recycle;
    TextView tv_adsNumber;
    LinearLayout empty_layout;

    /**
     * Holds the last parsed response. getData assigns a new list to it rather than adding to this
     * one.
     */
    ArrayList<LoyalityPoints> loyalityPoints = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        // Reuses the notification screen's layout, as BillsActivity does.
        return R.layout.activity_notification;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.points));
        rv_recycle = findViewById(R.id.rv_recycle);
        tv_adsNumber = findViewById(R.id.tv_adsNumber);
        empty_layout = findViewById(R.id.empty_layout);
        getData();
    }

    void getData() {
        showProgressDialog("");
        NetworkingApi.getInstanceWithoutProgress(this).callServerJSON(Urls.getLoyalityPoints, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String message) {
                try {
                    // The anonymous TypeToken keeps the generic element type, which Gson needs to
                    // build LoyalityPoints objects instead of plain maps.
                    loyalityPoints = new Gson().fromJson(object.getJSONArray("results").toString(),
                            new TypeToken<List<LoyalityPoints>>() {
                            }.getType());
                    // An empty list shows "0" followed by the points label. Otherwise the header
                    // shows the first entry's points count.
                    tv_adsNumber.setText((loyalityPoints.isEmpty() ? 0 : loyalityPoints.get(0).getPointsCount())
                            + " " + getString(R.string.points));
                    // Loaded is set before the empty view is attached, so an empty result shows
                    // empty_layout at once. setAdapter then registers the observer and checks the
                    // row count again.
                    rv_recycle.setLoaded(true);
                    rv_recycle.setEmptyView(empty_layout);
                    rv_recycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    rv_recycle.setAdapter(new LoyalityPointsAdapter(mContext, loyalityPoints));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }
}
