/*
 * Shows the signed-in user's favorite ads in a vertical list and reloads them from the server each
 * time the fragment resumes. getFavoriteAds asks the home-properties endpoint for favorites priced
 * in the selected currency. It parses the "results" array with Gson into categoryModels and
 * installs a new AdGridAdapter that reports taps back to this fragment as its AdActionsListener. A
 * favorite tap sends a DELETE for that ad's favorite id and then reloads the list. Share taps go
 * to CommonUtil, and ad taps open AdDetailsActivity.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.adapters.AdGridAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FavoriteFragment extends BaseFragment implements AdActionsListener {

    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport listOfAlbum;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    /**
     * Replaced as a whole on each successful load. If the reply lacks "results" or fails to parse,
     * the assignment never happens, so the old list and adapter stay in place.
     */
    List<PropertyAdModel> categoryModels = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public FavoriteFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.app_emptyrecycle;
    }

    @Override
    protected void initializeComponents(View view) {
    }

    private void getFavoriteAds() {
        showProgressDialog(getString(R.string.loading));
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // The filter goes in the query string and requestMap stays empty; for example, currency
        // "USD" gives "?fav-ads=yes&currency=USD".
        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getHomeProperties + "?fav-ads=yes&currency=" + mSharedPrefManager.getSelectedCurrency(), Request.Method.GET, requestMap, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jsonObject, String error) {

                try {
                    categoryModels = new Gson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<PropertyAdModel>>() {
                    }.getType());
                    // The empty view is registered before the adapter is attached, so it is in
                    // place when an empty results array arrives.
                    listOfAlbum.setEmptyView(empty_layout);

                    listOfAlbum.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    listOfAlbum.setLayoutManager(layoutManager);
                    // A new adapter is built on every load, capturing
                    // MainActivity.CurrentUserLocation as it is at that moment, which may be null.
                    AdGridAdapter adGridAdapter = new AdGridAdapter(mContext, categoryModels, MainActivity.CurrentUserLocation, FavoriteFragment.this);

                    listOfAlbum.setAdapter(adGridAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected String SetTitle() {
        return null;
    }

    @Override
    public void onFavoriteClicked(PropertyAdModel model) {
        // A guest gets the login prompt and no request is sent.
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
            return;
        }
        // The path ends with the favorite id and a slash (id 42 gives ".../42/"). The reply and
        // any error are ignored, and the list is reloaded either way, so a row disappears only if
        // the server really removed it.
        NetworkingApi.getInstance(getActivity()).callStringServerJSONBody(Urls.updateUserFavorites + model.getFavoriteId() + "/", Request.Method.DELETE, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jsonObject, String error) {
                hideProgressDialog();

                getFavoriteAds();
            }
        });

    }

    @Override
    public void onShareClicked(PropertyAdModel model, Bitmap bitmap) {
        CommonUtil.ShareTextAndImage(getActivity(), model, bitmap);
    }

    @Override
    public void onAdClicked(PropertyAdModel model) {
        Intent i = new Intent(getActivity(), AdDetailsActivity.class);
        // Compiling against putExtra means PropertyAdModel is Serializable or Parcelable, so the
        // whole model travels to the details screen.
        i.putExtra("ad", model);
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from another screen shows favorites
        // changed while away.
        getFavoriteAds();
    }
}
