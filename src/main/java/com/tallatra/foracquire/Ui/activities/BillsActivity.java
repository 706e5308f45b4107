/*
 * Shows the user's bills in a list, with a count line and an empty-state layout.
 * initializeComponents runs first: it sets the toolbar, clears the stored bills counter and
 * broadcasts a "handleNotifications" intent. Each onResume calls handleAdData, which fetches the
 * bills as JSON and parses the "results" array with Gson into BillModel objects. It then rebuilds
 * the count text, layout manager and adapter from that list.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.BillModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.BillsAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillsActivity extends ParentActivity {

    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_ads;

    @BindView(R.id.tv_adsNumber)
    TextView tv_adsNumber;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    /**
     * Each successful fetch replaces this list rather than appending to it, so repeated resumes
     * never duplicate entries.
     */
    ArrayList<BillModel> bills = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.bills));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The counter is cleared before the broadcast, so a receiver registered for
        // "handleNotifications" sees the reset value; the "message" extra is a fixed text.
        mSharedPrefManager.removeBillsCount();
        Intent i = new Intent("handleNotifications");
        i.putExtra("message", "test");
        sendBroadcast(i);
    }

    void handleAdData() {
        showProgressDialog("");

        NetworkingApi.getInstanceWithoutProgress(this).callServerJSON(Urls.getBills, Method.GET,

                null, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject object, String message) {
                        try {
                            // A response without a "results" array throws a JSONException, which
                            // the catch below swallows, so the screen keeps whatever it showed
                            // before.
                            JSONArray jsonArray = object.getJSONArray("results");
                            Gson gson = new Gson();

                            // The TypeToken keeps the generic List<BillModel> type at runtime so
                            // Gson builds BillModel elements; Gson fills a List type with an
                            // ArrayList, which lets the result go into this field.
                            bills = gson.fromJson(jsonArray.toString(), new TypeToken<List<BillModel>>(){}.getType());

                            // Example: three parsed bills give "3 " followed by the R.string.bill
                            // text.
                            tv_adsNumber.setText(bills.size() +" " + getResources().getString(R.string.bill));
                            rv_ads.setEmptyView(empty_layout);
                            // A new layout manager and adapter are made on every fetch, so each
                            // resume rebuilds the whole list from the fresh data.
                            rv_ads.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                            BillsAdapter billsAdapter = new BillsAdapter(mContext, bills);
                            rv_ads.setAdapter(billsAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean hideInputType() {
        return false;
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initializeComponents reloads the bills each time the screen
        // comes back to the foreground.
        handleAdData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
