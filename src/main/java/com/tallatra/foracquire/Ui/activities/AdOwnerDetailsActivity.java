/*
 * Shows the profile of an ad's owner and a list of that owner's active ads. initializeComponents
 * reads the owner from the intent and calls handleAdData. handleAdData fills the profile views,
 * then requests the owner's ads; the response callback parses, filters and binds them to the list.
 * The activity is also the list's AdActionsListener: a favorite toggle sends a POST or DELETE and
 * then reruns handleAdData to refresh, while share and click are handed off. The lifecycle
 * overrides only call super.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.AdListAdapter;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.utils.CollectionUtils;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AdOwnerDetailsActivity extends ParentActivity implements AdActionsListener {
    /**
     * Replaced wholesale on each response rather than appended to, so a refresh after a favorite
     * change does not duplicate items.
     */
    List<PropertyAdModel> categoryModels =new ArrayList<>();

    @BindView(R.id.tv_userRate)
    TextView tv_userRate;
    @BindView(R.id.tv_userDate)
    TextView tv_userDate;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.rb_userRate)
    RatingBar rb_userRate;
    @BindView(R.id.iv_userImg)
    CircularImageView iv_userImg;
    @BindView(R.id.tv_adsNumber)
    TextView tv_adsNumber;
    @BindView(R.id.tv_adBio)
    TextView tv_adBio;

    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_ads;
    UserModel owner;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ad_owner_details;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.memberdetails));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: the launching intent must carry a Serializable UserModel under
        // "ownerdetails", with a profile, since handleAdData dereferences both directly.
        owner= (UserModel) getIntent().getSerializableExtra("ownerdetails");
        handleAdData();
    }

    void handleAdData(){
        tv_userName.setText(owner.getUsername());
        tv_adBio.setText(owner.getProfile().getAbout()+"");
        rb_userRate.setRating(owner.getRateAverage());

        tv_userDate.setText(getString(R.string.membersince)+" "+CommonUtil.getDateMMMYYYY(owner.getProfile().getCreatedAt()));
        // Appending "" turns the numeric average into text, so the CharSequence form of setText is
        // used.
        tv_userRate.setText(owner.getRateAverage()+"");
        // Shifts the rating text vertically: the top padding is minus 4sdp when the Arabic setting
        // is on and plus 4sdp otherwise; left, right and bottom stay 0.
        tv_userRate.setPadding(0,mSharedPrefManager.getIsArabic()?-(int) getResources().getDimension(R.dimen._4sdp):(int) getResources().getDimension(R.dimen._4sdp),0,0);

        // Strips Urls.baseImg from the avatar path before prefixing it, so a relative path and a
        // full URL give the same result. For example, baseImg+"a.jpg" becomes "a.jpg" and then
        // baseImg+"a.jpg" again. The placeholder drawable shows while loading and on error.
        Picasso.with(mContext).load(Urls.baseImg+owner.getProfile().getAvatar().replace(Urls.baseImg,""))
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(iv_userImg);

        // The params map stays empty; the owner id and the stored currency travel in the query
        // string instead. For example, an owner id of 12 gives "?user_pk=12&currency=" followed by
        // the selected currency. This request uses the instance without a progress dialog.
        HashMap<String, String> params = new HashMap<>();
        // request method 0 (GET)
        NetworkingApi.getInstanceWithoutProgress(AdOwnerDetailsActivity.this).callServerJSON(Urls.getHomeProperties+"?user_pk="+
                        ""+owner.getId()+"&currency="+mSharedPrefManager.getSelectedCurrency(),
                Method.GET, params, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject object, String from) {
                        try {


                            // Gson maps the "results" array into PropertyAdModel objects. A
                            // missing array or a parse error throws, and the catch only prints the
                            // stack trace, so the list and views keep their previous state.
                            categoryModels =  new Gson().fromJson(
                                    object.getJSONArray("results").toString(),
                                    new TypeToken<List<PropertyAdModel>>() {}.getType()
                            );
                            // Keeps only ads whose status equals "active", ignoring case; both the
                            // count shown and the adapter use this filtered list.
                            categoryModels= (List<PropertyAdModel>) CollectionUtils.filter(categoryModels, new CollectionUtils.Predicate<PropertyAdModel>() {
                                // returns true if this item should be in result
                                @Override
                                public boolean apply(PropertyAdModel item) {
                                    return item.getStatus().equalsIgnoreCase("active");
                                }
                            });

                            // For example, 3 active ads out of 5 results shows the adsnumber
                            // string followed by " 3".
                            tv_adsNumber.setText(getString(R.string.adsnumber)+" "+categoryModels.size());


                            // With the empty view attached, empty_layout shows when no active ads
                            // remain.
                            rv_ads.setEmptyView(empty_layout);
                            rv_ads.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
                            // A new layout manager and adapter are built on every response, so
                            // each refresh rebuilds the list and reads
                            // MainActivity.CurrentUserLocation as it is at that moment.
                            AdListAdapter adapter =new AdListAdapter(mContext,categoryModels, MainActivity.CurrentUserLocation,AdOwnerDetailsActivity.this);
                            rv_ads.setAdapter(adapter);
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
    }

    @Override
    protected void onPause() {
        super.onPause();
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


    @Override
    public void onFavoriteClicked(PropertyAdModel adModel) {
        // Only logged-in users can change favorites; anyone else gets a login prompt instead.
        if (mSharedPrefManager.getLoginStatus()) {
            // An ad already marked as a favorite is removed with a DELETE on its favorite id;
            // otherwise a POST with the user and ad ids creates one. Both callbacks hide the
            // progress dialog and rerun handleAdData so the list shows the new state.
            if (adModel.getIsFavorite()) {
                // request method 3 (DELETE)
                NetworkingApi.getInstance(AdOwnerDetailsActivity.this).callStringServerJSONBody(Urls.updateUserFavorites+ adModel.getFavoriteId()+"/", Method.DELETE,  null, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject object, String from) {
                        hideProgressDialog();
                        handleAdData();
                    }
                });
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("user",""+mSharedPrefManager.getUserDate().getId());
                params.put("ad",""+adModel.getId());
                showProgressDialog("");
                // request method 1 (POST)
                NetworkingApi.getInstance(AdOwnerDetailsActivity.this).callServerJSON(Urls.updateUserFavorites, Method.POST, params, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject object, String from) {
                        hideProgressDialog();
                        handleAdData();

                    }
                });
            }
        }else {
            DialogUtil.showLoginAlertDialog(mContext);
        }
    }

    @Override
    public void onShareClicked(PropertyAdModel adModel, Bitmap itemBitmap) {
        // Hands the ad and the bitmap supplied by the adapter to CommonUtil, which builds and
        // launches the share.
        CommonUtil.ShareTextAndImage(AdOwnerDetailsActivity.this,adModel,itemBitmap);
    }

    @Override
    public void onAdClicked(PropertyAdModel adModel) {
        Intent intent = new Intent(AdOwnerDetailsActivity.this, AdDetailsActivity.class);
        // The clicked ad is passed to the details screen under the "ad" extra.
        intent.putExtra("ad", adModel);
        startActivity(intent);
    }
}
