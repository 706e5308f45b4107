/*
 * Shows the details of one news item passed in the Intent as a Serializable NewsModel under
 * "news", and lets the user share it. initializeComponents draws the passed model at once, then
 * requests a fresh copy of the same item by id. When the reply arrives it replaces adModel and
 * draws everything again. handleAdData picks the Arabic or English text from the saved language
 * preference and loads the picture through Picasso. The loaded bitmap is kept in mBitmap so that
 * shareClicked can send it along with the model.
 */
package com.tallatra.foracquire.Ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.NewsModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Locale;

import org.json.JSONObject;

public class NewsDetailsActivity extends ParentActivity {

    @BindView(R.id.tv_adTitle)
    TextView tv_adTitle;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_adImg)
    RoundedImageView iv_adImg;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.tv_views)
    TextView tv_views;

    /**
     * Stays null until Picasso delivers the bitmap, and is replaced on each load.
     */
    Bitmap mBitmap;

    NewsModel adModel;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initializeComponents() {

        setToolbarTitle(getString(R.string.details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be a NewsModel, or the cast fails. Every later step reads adModel,
        // starting with handleAdData.
        adModel = (NewsModel) getIntent().getSerializableExtra("news");


        // Drawing from the passed model first fills the screen while the detail request is in
        // flight.
        handleAdData();
        // The item's id and a trailing slash are appended to the list URL to reach this single
        // item.
        NetworkingApi.getInstance(this).callServerJSON(Urls.getLatestNews + adModel.getId() + "/", Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject obj, String status) {
                // The whole response is read as a single NewsModel. Because it replaces the passed
                // one, later shares use the server's copy.
                adModel = new Gson().fromJson(obj.toString(), NewsModel.class);
                handleAdData();
            }
        });


    }

    void handleAdData() {
        // Each of the three text fields checks the preference separately, so all of them follow
        // the language that is current at draw time.
        tv_adTitle.setText(mSharedPrefManager.getIsArabic() ?
                adModel.getArabicTitle() : adModel.getEnglishTitle());
        tv_intro.setText(mSharedPrefManager.getIsArabic() ? adModel.getArabicIntroduction()
                : adModel.getEnglishIntroduction());
        tv_details.setText(mSharedPrefManager.getIsArabic() ? adModel.getArabicDetails()
                : adModel.getEnglishDetails());

        tv_date.setText(CommonUtil.getDateDDMMMYYYY(this, adModel.getCreated()));
        // Locale.US keeps the view count in Western digits even when the device locale would
        // format numbers differently.
        tv_views.setText(String.format(Locale.US, "%d", adModel.getViews()));
        // The picture path may already contain the image base URL; strip it before prefixing.
        Picasso.with(mContext).load(Urls.baseImg + adModel.getPicture().replace(Urls.baseImg, "")).
                placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is saved before it is shown, so a share after loading includes the
                // image.
                mBitmap = bitmap;
                iv_adImg.setImageBitmap(mBitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Because of .error(R.drawable.placeholder), errorDrawable is the placeholder
                // image.
                iv_adImg.setImageDrawable(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                iv_adImg.setImageDrawable(placeHolderDrawable);
            }
        });
    }

    @OnClick(R.id.iv_share)
    void shareClicked() {
        // Before the picture has loaded, mBitmap is still null when it is passed here.
        CommonUtil.ShareTextAndImage(this, adModel, mBitmap);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news_details;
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
    protected boolean hideInputType() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The back control and toolbar are shown, and the screen is not full screen.
     */
    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }




}
