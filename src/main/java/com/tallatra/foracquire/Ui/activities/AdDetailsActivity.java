/*
 * Shows one investment ad in full and lets a signed-in viewer contact its owner, rate it, favorite
 * it, share it or start a call. The ad comes either serialized in the launching intent or, in
 * show-only preview mode, from a static field of the ad-creation screen. handleAdData binds every
 * view from the shared adModel, and it runs again whenever getData replaces that model with a
 * fresh server copy. Binding also draws the image slider, the map and the financial charts. The
 * slider advances through a repeating Handler runnable and a countdown timer that share
 * currentPage and isCountDownTimerActive, and onDestroy removes that runnable.
 */
package com.tallatra.foracquire.Ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.tallatra.foracquire.App.Constant;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.AdImagesPagerAdapter;
import com.tallatra.foracquire.Ui.adapters.ShowAssetsAdapter;
import com.tallatra.foracquire.Ui.adapters.ShowFinancialAdapter;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.DynamicHeightViewPager;
import com.tallatra.foracquire.Ui.views.PagerTransformers.ZoomOutTranformer;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.VoxCalls.Shared;
import com.tallatra.foracquire.VoxCalls.call.CallActivity;
import com.tallatra.foracquire.VoxCalls.manager.VoxCallManager;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DateUtils;
import com.tallatra.foracquire.utils.DialogUtil;
import com.squareup.picasso.Picasso;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;
import com.voximplant.sdk.Voximplant;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AdDetailsActivity extends ParentActivity {

    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.ll_businesstype)
    LinearLayout ll_businesstype;

    @BindView(R.id.ll_innovator)
    LinearLayout ll_innovator;


    @BindView(R.id.ll_innovationphase)
    LinearLayout ll_innovationphase;

    @BindView(R.id.tv_adTitle)
    TextView tv_adTitle;

    @BindView(R.id.tv_views)
    TextView tv_views;


    @BindView(R.id.tv_userName)
    TextView tv_userName;

    @BindView(R.id.tv_adRate)
    TextView tv_adRate;

    @BindView(R.id.tv_userRate)
    TextView tv_userRate;

    @BindView(R.id.rb_adRate)
    RatingBar rb_adRate;

    @BindView(R.id.rb_userRate)
    RatingBar rb_userRate;

    @BindView(R.id.tv_currentRevenue)
    TextView tv_currentRevenue;

    @BindView(R.id.tv_assetValue)
    TextView tv_assetValue;

    @BindView(R.id.tv_vauationValue)
    TextView tv_vauationValue;

    @BindView(R.id.tv_reguestValue)
    TextView tv_reguestValue;

    @BindView(R.id.tv_lastfinancial)
    TextView tv_lastfinancial;

    @BindView(R.id.tv_currentRevenueValue)
    TextView tv_currentRevenueValue;

    @BindView(R.id.rv_ads)
    RecyclerViewEmptySupport rv_assets;

    @BindView(R.id.rv_financial)
    RecyclerViewEmptySupport rv_financial;

    @BindView(R.id.pager)
    DynamicHeightViewPager mViewPager;

    @BindView(R.id.layoutDots)
    LinearLayout dotsLayout;

    @BindView(R.id.tv_adDetails)
    TextView tv_adDetails;

    @BindView(R.id.tv_adDate)
    TextView tv_adDate;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_adPrice)
    TextView tv_adPrice;

    @BindView(R.id.tv_adType)
    TextView tv_adType;

    @BindView(R.id.tv_assetsCurrency)
    TextView tv_assetsCurrency;

    @BindView(R.id.ll_financial)
    LinearLayout ll_financial;

    @BindView(R.id.ll_assets)
    LinearLayout ll_assets;

    @BindView(R.id.rl_rate)
    RelativeLayout rl_rate;

    @BindView(R.id.rl_user)
    RelativeLayout rl_user;

    @BindView(R.id.ll_partdata)
    LinearLayout ll_partdata;

    @BindView(R.id.ll_innovdata)
    LinearLayout ll_innovdata;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.tv_upperpricetitle)
    TextView tv_upperpricetitle;

    @BindView(R.id.tv_vauationTitle)
    TextView tv_vauationTitle;

    @BindView(R.id.tv_establishDate)
    TextView tv_establishDate;

    @BindView(R.id.tv_businessType)
    TextView tv_businessType;

    @BindView(R.id.tv_businessTypeTitle)
    TextView tv_businessTypeTitle;

    @BindView(R.id.tv_services)
    TextView tv_services;

    @BindView(R.id.tv_subservices)
    TextView tv_subservices;

    @BindView(R.id.tv_detailsTitle)
    TextView tv_detailsTitle;

    @BindView(R.id.tv_innvationphase)
    TextView tv_innvationphase;

    @BindView(R.id.tv_innovator)
    TextView tv_innovator;

    @BindView(R.id.tv_propertyinfoTitle)
    TextView tv_propertyinfoTitle;

    @BindView(R.id.iv_userImg)
    CircularImageView iv_userImg;

    @BindView(R.id.tv_tilldate)
    TextView tv_tilldate;

    @BindView(R.id.ll_currentRevenue)
    LinearLayout ll_currentRevenue;

    @BindView(R.id.chart_revenues)
    PieChart chart_revenues;

    @BindView(R.id.cv_revenues)
    CardView cv_revenues;

    @BindView(R.id.chart_expenses)
    PieChart chart_expenses;

    @BindView(R.id.cv_expenses)
    CardView cv_expenses;

    @BindView(R.id.chart_profit)
    BarChart chart_profit;

    @BindView(R.id.cv_profit)
    CardView cv_profit;

    @BindView(R.id.et_against)
    TextView et_against;

    @BindView(R.id.tv_partpurpose)
    TextView tv_partpurpose;

    @BindView(R.id.tv_innovpurpose)
    TextView tv_innovpurpose;

    @BindView(R.id.ll_date)
    LinearLayout ll_date;

    @BindView(R.id.ll_verified)
    LinearLayout ll_verified;

    /**
     * The ad on screen. Every binder, click handler and callback reads this one field. getData
     * replaces it, and the favorite toggle and the rate dialog replace it indirectly by calling
     * getData.
     */
    PropertyAdModel adModel;

    /**
     * Pager adapter built by drawslider. automateSlider reads its page count and returns early
     * while it is still null.
     */
    AdImagesPagerAdapter mCustomPagerAdapter;
    ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * Bitmap attached when sharing. It is the first slider image, set at once if held in memory or
     * later by an asynchronous download, so it can still be null if the user shares before that
     * download ends.
     */
    Bitmap mBitmap = null;
    /**
     * Images currently in the slider. The dots and the full-screen viewer read this list, so it
     * has to match what the pager adapter shows.
     */
    ArrayList<Images> mResources = new ArrayList<>();

    /**
     * True when previewing an ad that is not yet published. In that case no server fetch happens,
     * rating taps are ignored and the favorite icon is hidden.
     */
    Boolean isShowOnlyMode = false;
    /**
     * Six seconds, in milliseconds, that each slide stays up before automateSlider moves to the
     * next one.
     */
    private final static long SLIDER_TIMER = 6 * 1000;
    /**
     * Index of the visible slide. The page-change listener keeps it in step, and automateSlider
     * reads it to pick the next slide.
     */
    private int currentPage = 0;
    /**
     * Set while a slide countdown is running, so the once-a-second runnable does not start a
     * second one. It is cleared after a page change succeeds.
     */
    private boolean isCountDownTimerActive = false;
    /**
     * Main-thread handler that repeats the slider runnable. Each drawslider call replaces it, and
     * onDestroy clears its callbacks.
     */
    private Handler handler;
    /**
     * One image per slide, rebuilt on every page change by addBottomDots.
     */
    private ImageView[] dots;

    /**
     * Set when the MapView delivers its map, and used only inside the map-ready callback.
     */
    private GoogleMap googleMap;

    /**
     * Fetches the ad again by id, with the user's position and the selected currency in the query,
     * then rebinds the whole screen from the reply. When no location is known, both coordinates
     * are sent as "0". A parse or binding exception is caught and printed; if Gson fails, adModel
     * keeps its old value.
     */
    void getData() {
        HashMap<String, String> params = new HashMap<>();

        String latitude = "0";
        if (MainActivity.CurrentUserLocation != null) {
            latitude = MainActivity.CurrentUserLocation.getLatitude() + "";
        }
        String longitude = "0";
        if (MainActivity.CurrentUserLocation != null) {
            longitude = MainActivity.CurrentUserLocation.getLongitude() + "";
        }
        // Example: ad 42 seen from 24.7, 46.6 gives getHomeProperties +
        // "42/?location=24.7,46.6&currency=" plus the stored currency.
        NetworkingApi.getInstanceWithoutProgress(this).callServerJSON(Urls.getHomeProperties + adModel.getId() + "/" +
                        "?location=" + latitude + "," + longitude +
                        "&currency=" + mSharedPrefManager.getSelectedCurrency()
                , 0 /* GET */, params, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject jsonObject, String statusCode) {
                        try {
                            // Gson maps the whole response object onto a new model, replacing the
                            // intent copy. handleAdData then rebinds every view, the slider, the
                            // map and the charts from it.
                            adModel = new Gson().fromJson(jsonObject.toString(), PropertyAdModel.class);
                            handleAdData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the owner's profile screen, passing the owner object from the current model under
     * "ownerdetails".
     */
    @OnClick(R.id.iv_userImg)
    void userClicked() {
        Intent intent = new Intent(this, AdOwnerDetailsActivity.class);
        intent.putExtra("ownerdetails", adModel.getUser());
        startActivity(intent);
    }

    /**
     * Opens the location screen with the whole ad under the extra "ad".
     */
    @OnClick(R.id.tv_address)
    void locationClicked() {
        Intent intent = new Intent(this, AdLocationDetailsActivity.class);
        intent.putExtra("ad", adModel);
        startActivity(intent);
    }

    /**
     * Same target and extra as locationClicked, for taps on the distance label.
     */
    @OnClick(R.id.tv_distance)
    void mapLocationClicked() {
        Intent intent = new Intent(this, AdLocationDetailsActivity.class);
        intent.putExtra("ad", adModel);
        startActivity(intent);
    }

    /**
     * Signed-out users get the login prompt, and in preview mode the tap does nothing. Once the
     * rate dialog reports completion, getData reloads the ad so the new average and star bar
     * appear.
     */
    @OnClick(R.id.rl_rate)
    void rateClicked() {
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
            return;
        }
        if (!isShowOnlyMode)
            DialogUtil.showRateDialog(this, adModel, new DialogListener() {
                @Override
                public void doActions() {
                    getData();
                }
            });
    }

    /**
     * Opens a WhatsApp message to the ad's contact, always written in Arabic whatever the UI
     * language. It lists the ad id, the title, the objective, the requested amount with currency,
     * the evaluation value (only when it is not "0"), the first address line and the ad's web
     * page, then puts a greeting in front.
     */
    @OnClick(R.id.iv_call)
    void callClicked() {
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
            return;
        }

        String msg = "رقم العرض : " + adModel.getId() + "\n";
        msg = msg + "موضوع الإعلان : " + adModel.getProperty().getTitle() + "\n";
        msg = msg + "الغرض : " + adModel.getObjectiveTypesStringArabic(mSharedPrefManager) + "\n";
        msg = msg + "المبلغ المطلوب : " + adModel.getObjectivePriceArabic(mContext) + " " + mSharedPrefManager.getSelectedCurrencyArabicFormated() + "\n";
        // An evaluation string of exactly "0" adds nothing. Any other value adds a line with the
        // Arabic-formatted value and the currency.
        msg = msg + (adModel.getProperty().getEvaluation_val().equalsIgnoreCase("0") ? "" : "قيمة التقييم : " + adModel.getProperty().getEvaluation_valFormattedArabic() + " " + mSharedPrefManager.getSelectedCurrencyArabicFormated() + "\n");
        msg = msg + "الموقع : " + adModel.getProperty().getAddrLine1() + "\n";
        msg = msg + "الرابط : " + "https://listings.example/ar/ads/single/" + adModel.getId() + "\n" + "آمل الحصول على مزيد من المعلومات\n";
        // When the ad has a contact representative, that person's phone number is used instead of
        // the owner's.
        String mobile = adModel.getContactrepresentativeSet() != null ? adModel.getContactrepresentativeSet().getPhoneNumber() : adModel.getUser().getPhoneNumber();
        msg = "مرحبًا،\nاتواصل معكم من خلال تطبيق استحواذ بخصوص اعلانكم الإستثماري.\n\n" + msg;

        Log.i("testWhatsapp", msg);
        CommonUtil.makeWhatsappMsg(this, mobile, msg);
    }

    /**
     * Hands the owner's email address to the mail helper. Like the other contact actions, it
     * requires login.
     */
    @OnClick(R.id.iv_email)
    void mailClicked() {
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
            return;
        }
        String email = adModel.getUser().getEmail();
        CommonUtil.makeEmail(this, email);
    }

    /**
     * Starts an in-app voice call to the owner through the call manager. An empty call id means
     * the owner cannot be reached, so a toast in the current language is shown instead. If every
     * permission is already held, the call starts at once. Otherwise permissions are requested,
     * and onRequestPermissionsResult continues once audio recording is granted.
     */
    @OnClick(R.id.iv_message)
    void smsClicked() {
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
            return;
        }
        if (adModel.getUser().getVoximplant_id().equalsIgnoreCase("")) {
            mToaster.makeToast(
                    (mSharedPrefManager.getIsArabic() ?
                            "عذراً ، لا يمكن الإتصال ب " + adModel.getUser().getUsername() + " في الوقت الحالي" :
                            "Sorry , you can't call " + adModel.getUser().getUsername() + " at the moment"));
            return;
        }
        if (checkPermissionsGrantedForCall()) {
            makeCall();
        }
    }

    /**
     * Posts the ad id and both user ids to create a conversation, then opens the message thread.
     * The thread gets the returned id, the ad title and the owner as the other party, with replies
     * enabled. Login is required.
     */
    @OnClick(R.id.iv_chat)
    void chatClicked() {
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ad", "" + adModel.getId());
        params.put("from_user", "" + mSharedPrefManager.getUserDate().getId());
        params.put("to_user", "" + adModel.getUser().getId());
        NetworkingApi.getInstance(this).callServerJSON(Urls.createNewConversation, 1 /* POST */, params, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jsonObject, String statusCode) {
                Log.d("testLogin", jsonObject.toString());
                try {
                    String toUser = adModel.getUser().getId() + "";
                    // The response must hold an integer "id". If it does not, getInt throws, the
                    // catch only prints the error, and no chat screen opens.
                    String convID = "" + jsonObject.getInt("id");
                    String title = adModel.getProperty().getTitle();


                    Intent intent = new Intent(AdDetailsActivity.this, inMessagesActivity.class);
                    intent.putExtra("convID", convID);
                    intent.putExtra("title", title);
                    intent.putExtra("toUserID", toUser);
                    intent.putExtra("toUser", adModel.getUser().getUsername());
                    intent.putExtra("isReplyEnabled", true);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Chooses where the model comes from, binds it once straight away, then starts the map view.
     * Outside preview mode, the intent copy is shown at once and getData later overwrites it with
     * the server copy.
     */
    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        isShowOnlyMode = getIntent().getBooleanExtra("isShowOnly", false);
        if (isShowOnlyMode) {
            // Preview shows the unsaved ad held in the add-ad screen's static field, and no
            // network call is made for it.
            adModel = AddNewAdActivity.newAdParameters;
            iv_favorite.setVisibility(View.INVISIBLE);
        } else {
            // The intent copy must carry a nested property and user, because handleAdData
            // dereferences both without null checks.
            this.adModel = (PropertyAdModel) getIntent().getSerializableExtra("ad");
            iv_favorite.setVisibility(View.VISIBLE);
            getData();
        }
        // Runs before any server reply, so the screen is filled from whichever model is present. A
        // later reply runs it again.
        handleAdData();
        // MapView needs its host's lifecycle forwarded to it. This activity forwards onCreate and
        // onResume here, and onResume, onPause, onDestroy and onSaveInstanceState below.
        mMapView.onCreate(mSavedInstanceState);
        mMapView.onResume();
    }

    /**
     * Binds the whole screen from adModel and may run several times. Each run sets texts,
     * visibilities, click listeners, adapters, the slider, the map and the charts again. Sections
     * depend on the objective types: innovations and business challenges hide valuation, assets,
     * financials and the date, and show the innovation block instead.
     */
    void handleAdData() {
        tv_adTitle.setText(adModel.getProperty().getTitle());
        tv_views.setText(CommonUtil.formatNumberToCurrency(adModel.getViews() + ""));
        ll_verified.setVisibility(adModel.getUser().getProfile().getIsVerified() ? View.VISIBLE : View.GONE);
        tv_userName.setText(adModel.getUser().getUsername());
        tv_adRate.setText(adModel.getRates() + "");
        tv_userRate.setText(adModel.getUser().getRateAverage() + "");
        rb_adRate.setRating(adModel.getRates());
        rb_userRate.setRating(adModel.getUser().getRateAverage());
        tv_adType.setText(adModel.getObjectiveTypesString(mSharedPrefManager));
        tv_adDate.setText(CommonUtil.getFormattedTime(adModel.getCreatedAt()));
        // In preview the until-date is today's date. Otherwise it is the ad's creation date,
        // formatted as day, month, year.
        tv_tilldate.setText(getString(R.string.untilldate, isShowOnlyMode ? CommonUtil.getDateDDMMYYYY() : CommonUtil.getDateDDMMYYYY(adModel.getCreatedAt())));
        // The revenue title's year follows the same rule: the current year in preview, the
        // creation year otherwise.
        tv_currentRevenue.setText(getString(R.string.currentrevenues, DateUtils.getYear(isShowOnlyMode ? new Date() : CommonUtil.getDate(adModel.getCreatedAt())) + ""));
        tv_currentRevenueValue.setText(adModel.getActualRevenueFormatted() + " " + mSharedPrefManager.getSelectedCurrencyFormated());
        if (!adModel.isValidTotalActualRevenue()) {
            ll_currentRevenue.setVisibility(View.GONE);
        }
        // A confidential location shows only the first address line. Otherwise the second line
        // follows on a new line.
        tv_address.setText(adModel.getProperty().getAddrLine1() + (adModel.getProperty().getIsConfidentialLocation() ? "" : ("\n" + adModel.getProperty().getAddrLine2())));
        tv_adDetails.setText(adModel.getProperty().getDescription());
        tv_establishDate.setText(adModel.getProperty().getEstablishDate());
        // Property type, sub-business and innovation phase are optional. When one is null, its
        // text view keeps whatever it showed before.
        if (adModel.getProperty().getPropertyType() != null)
            tv_businessType.setText((mSharedPrefManager.getIsArabic() ?
                    adModel.getProperty().getPropertyType().getArabicTitle() : adModel.getProperty().getPropertyType().getEnglishTitle()));
        // The activity model has no null check, so a null value here throws.
        tv_services.setText((mSharedPrefManager.getIsArabic() ? (adModel.getProperty().getPropertyActivityModel().getArabicTitle()) : (adModel.getProperty().getPropertyActivityModel().getEnglishTitle())));
        if (adModel.getSub_business() != null)
            tv_subservices.setText((mSharedPrefManager.getIsArabic() ? (adModel.getSub_business().getArabic()) : (adModel.getSub_business().getEnglish())));
        if (adModel.getInnovation_phase() != null)
            tv_innvationphase.setText((mSharedPrefManager.getIsArabic() ? (adModel.getInnovation_phase().getArabic()) : (adModel.getInnovation_phase().getEnglish())));
        // When the objective price string is exactly "0", the headline falls back to the formatted
        // evaluation value plus currency. For example, price "0" with an evaluation of 500,000
        // shows the evaluation. Any other price is shown as given.
        tv_adPrice.setText(adModel.getObjectivePrice(mContext).equalsIgnoreCase("0") ? adModel.getProperty().getEvaluation_valFormatted(mContext) + " " + mSharedPrefManager.getSelectedCurrencyFormated() : adModel.getObjectivePrice(mContext) + " " + mSharedPrefManager.getSelectedCurrencyFormated());
        tv_assetsCurrency.setText(mSharedPrefManager.getSelectedCurrencyFormated());
        tv_assetValue.setText(adModel.getTotalAssetsValueFormatted());

        // The valuation title and value hide together, under the same condition: the evaluation is
        // "0", or the objectives include innovations or business challenges.
        tv_vauationTitle.setVisibility(((adModel.getProperty().getEvaluation_val().equalsIgnoreCase("0") || adModel.getObjectiveType().contains(Constant.INNOVATIONS)) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) ? View.GONE : View.VISIBLE);
        tv_vauationValue.setVisibility(((adModel.getProperty().getEvaluation_val().equalsIgnoreCase("0") || adModel.getObjectiveType().contains(Constant.INNOVATIONS)) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) ? View.GONE : View.VISIBLE);


        tv_reguestValue.setText(adModel.getObjectivePrice(mContext) + " " + mSharedPrefManager.getSelectedCurrencyFormated());
        tv_vauationValue.setText(adModel.getProperty().getEvaluation_valFormatted(mContext) + " " + mSharedPrefManager.getSelectedCurrencyFormated());
        // The financial-years title carries the count of all financial results. The section's
        // visibility further down counts only the valid ones.
        tv_lastfinancial.setText(getString(R.string.lastyearsfinancial, adModel.getProperty().getFinancialResults().size() + ""));
        // Distance needs the user's location held by MainActivity. Without it the label reads
        // "N/A".
        if (MainActivity.CurrentUserLocation != null) {
            tv_distance.setText(CommonUtil.getDistanceInFormat(this, MainActivity.CurrentUserLocation, adModel.getProperty().getLocationClass()));
        } else
            tv_distance.setText("N/A");


        // The icon reflects the model's favorite flag. The toggle below does not flip it locally;
        // it waits for the refreshed model.
        iv_favorite.setImageResource(adModel.getIsFavorite() ? R.drawable.favorite_on : R.drawable.favorite_off_filled);

        iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSharedPrefManager.getLoginStatus()) {
                    DialogUtil.showLoginAlertDialog(mContext);
                    return;
                }
                // Removing a favorite deletes by the favorite record id, and adding one posts the
                // user and ad ids. Both show a progress dialog, hide it on response, then reload
                // the ad, which updates the icon.
                if (adModel.getIsFavorite()) {
                    showProgressDialog("");
                    NetworkingApi.getInstance(AdDetailsActivity.this).callStringServerJSONBody(Urls.updateUserFavorites + adModel.getFavoriteId() + "/",
                            3 /* DELETE */, null, null, new NetworkingApi.MyCustomObjectListener() {
                                @Override
                                public void onObjectReady(JSONObject jsonObject, String statusCode) {
                                    hideProgressDialog();
                                    getData();
                                }
                            });
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user", mSharedPrefManager.getUserDate().getId() + "");
                    params.put("ad", adModel.getId() + "");
                    showProgressDialog("");
                    NetworkingApi.getInstance(AdDetailsActivity.this).callServerJSON(Urls.updateUserFavorites,
                            1 /* POST */, params, null, new NetworkingApi.MyCustomObjectListener() {
                                @Override
                                public void onObjectReady(JSONObject jsonObject, String statusCode) {
                                    hideProgressDialog();
                                    getData();
                                }
                            });
                }

            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBitmap may still be null if the first image has not finished downloading.
                CommonUtil.ShareTextAndImage(AdDetailsActivity.this, adModel, mBitmap);
            }
        });

        // A rating bar's progress drawable is a layer list of background (0), secondary progress
        // (1) and progress (2). The background is tinted white and both progress layers get the
        // rating color. The cast assumes that drawable is a LayerDrawable.
        LayerDrawable stars = (LayerDrawable) rb_adRate.getProgressDrawable();
        LayerDrawable stars2 = (LayerDrawable) rb_userRate.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);
        stars2.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);
        stars2.getDrawable(0).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        stars2.getDrawable(1).setColorFilter(getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);


        // Assets appear in a two-column grid and financial results in a vertical list. Each
        // rebinding builds new adapters from the current model.
        rv_assets.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        ShowAssetsAdapter assetsAdapter = new ShowAssetsAdapter(mContext, adModel.getProperty().getAssets());
        rv_assets.setAdapter(assetsAdapter);

        rv_financial.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ShowFinancialAdapter financialAdapter = new ShowFinancialAdapter(mContext, adModel.getProperty().getFinancialResults());
        rv_financial.setAdapter(financialAdapter);

        // The financial section hides for innovation or challenge objectives, or when no financial
        // result is valid.
        ll_financial.setVisibility(adModel.getObjectiveType().contains(Constant.INNOVATIONS) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES) || adModel.getProperty().getValidFinancialResults().size() == 0 ? View.GONE : View.VISIBLE);

        // A preview ad shows the images picked on the device; a published ad shows its server
        // image list.
        drawslider(isShowOnlyMode ? adModel.getSelectedImages() : adModel.getAdImagesList());

        handleMap();

        // A chart card is shown only when there are two or more values, but all three charts are
        // built either way. Each chart pairs its values with a year list fetched by a different
        // index: 1 for expenses, 0 for revenues, 2 for profit.
        cv_expenses.setVisibility(adModel.getAllExpensesList().size() > 1 ? View.VISIBLE : View.GONE);
        cv_revenues.setVisibility(adModel.getAllRevenuesList().size() > 1 ? View.VISIBLE : View.GONE);
        cv_profit.setVisibility(adModel.getAllProfitList().size() > 1 ? View.VISIBLE : View.GONE);
        handleCharts(chart_expenses, getString(R.string.totalexpenses), adModel.getAllExpensesList(), adModel.getAllYearsList(1));
        handleCharts(chart_revenues, getString(R.string.totalrevenues), adModel.getAllRevenuesList(), adModel.getAllYearsList(0));
        handleBarCharts(chart_profit, getString(R.string.netprofit), adModel.getAllProfitList(), adModel.getAllYearsList(2));

        // In Arabic these labels get a negative or smaller top padding, which shifts the text up,
        // plus a different bottom padding. All values are pixels read from scaled dimension
        // resources.
        tv_adPrice.setPadding(
                (int) getResources().getDimension(R.dimen._10sdp),
                (mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._1sdp) : (int) getResources().getDimension(R.dimen._5sdp)),
                (int) getResources().getDimension(R.dimen._10sdp),
                (mSharedPrefManager.getIsArabic() ? (int) getResources().getDimension(R.dimen._5sdp) : (int) getResources().getDimension(R.dimen._4sdp)));
        tv_adType.setPadding(
                (int) getResources().getDimension(R.dimen._5sdp),
                (mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._5sdp) : (int) getResources().getDimension(R.dimen._4sdp)),
                (int) getResources().getDimension(R.dimen._5sdp),
                0
        );
        tv_userRate.setPadding(
                0,
                (mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._4sdp) : (int) getResources().getDimension(R.dimen._4sdp)),
                0, 0);
        tv_adRate.setPadding(
                0,
                (mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._4sdp) : (int) getResources().getDimension(R.dimen._4sdp)),
                0, 0);


        // Partnership objectives show the partnership block. Innovation and challenge objectives
        // show the innovation block and hide assets. The innovation-phase row appears only for
        // innovations.
        ll_partdata.setVisibility(adModel.getObjectiveType().contains(Constant.PARTNERSHIP) ? View.VISIBLE : View.GONE);
        ll_innovdata.setVisibility((adModel.getObjectiveType().contains(Constant.INNOVATIONS) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) ? View.VISIBLE : View.GONE);
        ll_innovationphase.setVisibility(adModel.getObjectiveType().contains(Constant.INNOVATIONS) ? View.VISIBLE : View.GONE);
        ll_assets.setVisibility((adModel.getObjectiveType().contains(Constant.INNOVATIONS) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) ? View.GONE : View.VISIBLE);

        // Innovations are checked before business challenges, so an ad carrying both gets the
        // innovation titles. In both cases the business-type row hides when an innovator posted
        // the ad.
        if (adModel.getObjectiveType().contains(Constant.INNOVATIONS)) {
            tv_detailsTitle.setText(R.string.problemdetails);
            tv_upperpricetitle.setText(R.string.price_);
            ll_businesstype.setVisibility(adModel.getIs_innovator() ? View.GONE : View.VISIBLE);
            ll_innovator.setVisibility(View.VISIBLE);
        } else if (adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) {
            tv_detailsTitle.setText(R.string.challengedetails);
            tv_upperpricetitle.setText(R.string.youroffer);
            ll_businesstype.setVisibility(adModel.getIs_innovator() ? View.GONE : View.VISIBLE);
            ll_innovator.setVisibility(View.VISIBLE);
        } else {
            tv_detailsTitle.setText(R.string.addetails);
            tv_upperpricetitle.setText(R.string.price_);
            ll_businesstype.setVisibility(View.VISIBLE);
            ll_innovator.setVisibility(View.GONE);
        }

        tv_innovator.setText(adModel.getIs_innovator() ? R.string.innovator : R.string.companyorganization);
        tv_businessTypeTitle.setText((adModel.getObjectiveType().contains(Constant.INNOVATIONS) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) ? R.string.businesstype : R.string.businesstypesell);
        tv_propertyinfoTitle.setText((adModel.getObjectiveType().contains(Constant.INNOVATIONS) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) ? R.string.adinformation : R.string.propertyinformation);
        ll_date.setVisibility((adModel.getObjectiveType().contains(Constant.INNOVATIONS) || adModel.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES)) ? View.GONE : View.VISIBLE);


        // For partnerships, the purpose reads as selling a part or as raising funds, with the
        // against value shown in the field beside it.
        tv_partpurpose.setText(adModel.getIs_for_sale() ? R.string.partselling : R.string.forraising);
        et_against.setText(adModel.getAgainst_value() + "");
        // For innovation and challenge ads, a buy offer shows the selling text for its type.
        // Otherwise the text reads like "against 20 % of equity", built from the against value.
        tv_innovpurpose.setText(adModel.getIs_buy() ? (adModel.getObjectiveType().contains(Constant.INNOVATIONS) ? getString(R.string.innovselling) : getString(R.string.businessselling)) : (getString(R.string.against) + " " + adModel.getAgainst_value() + " % " + getString(R.string.ofequity)));
    }


    /**
     * Requests the map asynchronously and, once it is ready, shows a static view of the property.
     * A public location gets a scaled marker at zoom 16. A confidential one gets a shaded circle
     * of 50 meters at zoom 18, with no marker.
     */
    void handleMap() {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;


                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                // This call turns off every gesture, so the map only displays.
                googleMap.getUiSettings().setAllGesturesEnabled(false);


                LatLng latLng = adModel.getProperty().getLocationLatLng();
                if (!adModel.getProperty().getIsConfidentialLocation()) {
                    try {
                        // The cast assumes the marker resource is a bitmap drawable. If it is not,
                        // the exception is caught and printed, no marker is added, and the camera
                        // still moves.
                        Drawable circleDrawable = getResources().getDrawable(R.drawable.markerad);
                        Bitmap icon = ((BitmapDrawable) circleDrawable).getBitmap();
                        // The icon is scaled to 110 by 110 pixels, whatever the screen density.
                        int height = 110;
                        int width = 110;
                        icon = Bitmap.createScaledBitmap(icon, width, height, false);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .title(adModel.getProperty().getTitle())
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(icon));
                        googleMap.addMarker(markerOptions);
                        // Returning true consumes marker taps, so the map neither opens an info
                        // window nor moves the camera.
                        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                return true;
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {
                    // confidential location: show a translucent area instead of an exact marker
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(latLng);
                    // Radius in meters around the stored point, so the exact spot is never marked.
                    circleOptions.radius(50);
                    circleOptions.strokeColor(Color.TRANSPARENT);
                    circleOptions.fillColor(0x4D8B1281);
                    circleOptions.strokeWidth(0);
                    googleMap.addCircle(circleOptions);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(18).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }


            }
        });

    }


    /**
     * Forwards the saved state so the MapView can restore itself through the onCreate call in
     * initializeComponents.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Destroys the MapView and stops the slider loop. Without the removeCallbacks call, the
     * runnable would keep posting itself after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * onStart and onStop only call the parent; the MapView is not given these two events.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Keeps the MapView's rendering in step with the activity's resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    /**
     * Hooks read by the parent activity: the layout to inflate, not full screen, toolbar and back
     * navigation on, and false for hideInputType.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ad_details;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }


    /**
     * Draws one bar per value. values[i] must be numeric, and its label is years[i]. The centerText
     * argument is not drawn.
     */
    void handleBarCharts(BarChart mChart, String centerText, ArrayList<String> values, ArrayList<String> years) {
        mChart.setBackgroundColor(Color.WHITE);
        // Extra offsets are in dp. The negative top value shrinks the space above the plot, and
        // the wide side offsets leave room beside the outer bars.
        mChart.setExtraTopOffset(-30f);
        mChart.setExtraBottomOffset(10f);
        mChart.setExtraLeftOffset(40f);
        mChart.setExtraRightOffset(40f);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setYOffset(20f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.LTGRAY);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setTextSize(13f);
        // One axis label per value, with granularity 1, so labels fall on whole-number positions
        // that match the bar indexes.
        xAxis.setLabelCount(values.size());
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f);


        YAxis leftAxis = mChart.getAxisLeft();
        // The left axis draws grid lines but no labels. Space of 25 percent of the range above and
        // below leaves room for value labels on the highest and lowest bars.
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(25f);
        leftAxis.setSpaceBottom(25f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.LTGRAY);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setZeroLineColor(Color.LTGRAY);
        leftAxis.setZeroLineWidth(0.7f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(true);

        List<Data> bardataList = new ArrayList<>();
        // one data object per value, labelled with its financial year
        for (int v = 0; v < values.size(); v++) {
            // Each bar's x is its index v and its y is the parsed value. A non-numeric string
            // throws NumberFormatException out of this method.
            Data data = new Data(v, Float.parseFloat(values.get(v)), years.get(v));
            bardataList.add(data);
        }

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float position is truncated and clamped into the list. For example, with
                // three years, -1 maps to the first label and 4.0 to the last.
                return bardataList.get(Math.min(Math.max((int) value, 0), bardataList.size() - 1)).xAxisValue;
            }
        });
        final ArrayList<BarEntry> barEntries = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();
        int green = getResources().getColor(R.color.appFinancialGreen);
        int red = getResources().getColor(R.color.appFinancialRed);

        for (int i = 0; i < values.size(); i++) {
            Data data = bardataList.get(i);
            barEntries.add(new BarEntry(data.xValue, data.yValue));

            // Negative values get red bars and red value text; zero and positive values get green.
            // For example, "-50" then "120" gives red then green.
            if (data.yValue < 0) {
                colors.add(red);
            } else {
                colors.add(green);
            }
        }

        // When the chart already has data, for example on a refresh, the new entries and their
        // colors replace the old ones in the existing data set. Otherwise a new data set is built.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(barEntries);
            set1.setColors(colors);
            set1.setValueTextColors(colors);
            // Both notify calls are needed: the data recalculates its bounds first, then the chart
            // recalculates its axes.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // The data set label is empty, so its legend entry has no text.
            BarDataSet set1 = new BarDataSet(barEntries, "");

            set1.setColors(colors);
            set1.setValueTextColors(colors);
            BarData data = new BarData(set1);

            data.setValueTextSize(13f);
            // Bar values use the Formatter class below, with one decimal, and each bar takes half
            // of its unit slot. These settings are applied only when the data set is first
            // created.
            data.setValueFormatter(new Formatter());
            data.setBarWidth(0.5f);
            mChart.setData(data);
            mChart.invalidate();
        }
    }


    /**
     * Draws a donut chart of values by year, with percentages on the slices. The center shows the
     * raw total with the currency and the title. values[i] is labelled with years[i].
     */
    void handleCharts(PieChart mChart, String centerText, ArrayList<String> values, ArrayList<String> years) {
        // Slices show each value's share of the total rather than the raw value.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(0.f, 10.f, 0.f, 5.f);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(255);

        // Hole and ring radii are percentages of the chart radius. The ring is fully opaque white,
        // so it merges with the white hole.
        mChart.setHoleRadius(48f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setDrawSlicesUnderHole(true);

        // Rotation, tap highlighting and selection callbacks are all off, so the chart only
        // displays.
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setOnChartValueSelectedListener(null);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(20f);
        l.setYEntrySpace(0f);
        l.setYOffset(-5.0f);

        ArrayList<PieEntry> entriesArrayList = new ArrayList<>();
        Double sum = 0.0;
        // Each value is summed as a double for the center text and added as a float slice labelled
        // with its year. Both parses throw on non-numeric text. For example, "100" and "300" give
        // a sum of 400.0 and slices of 25 and 75 percent.
        for (int v = 0; v < values.size(); v++) {
            sum += Double.parseDouble(values.get(v));
            entriesArrayList.add(new PieEntry(Float.parseFloat(values.get(v)), years.get(v)));
        }

        // The center text has three lines: the formatted total, the currency, then the title
        // passed in.
        mChart.setCenterText(CommonUtil.formatNumberToCurrency(sum + "") + "\n" + mSharedPrefManager.getSelectedCurrencyFormated() + "\n" + centerText);

        PieDataSet dataSet = new PieDataSet(entriesArrayList, "");
        dataSet.setDrawIcons(false);

        // Year labels and percentages are drawn outside the slices.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(40, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        int[] RevenuesColors = {Color.parseColor("#009e2f"), Color.parseColor("#00f74a"), Color.parseColor("#005af7"), Color.parseColor("#5996ff"),

                Color.rgb(255, 140, 157)};
        // Revenues use the fixed five-color palette. The expense chart, recognized by object
        // identity, uses the library's colorful template. When there are more slices than colors,
        // the data set reuses the colors in order.
        int[] selectedColor = RevenuesColors;

        if (mChart == chart_expenses) {
            selectedColor = ColorTemplate.COLORFUL_COLORS;
        }

        for (int c : selectedColor)
            colors.add(c);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // The formatter's number pattern is replaced by one with US symbols and one decimal,
        // whatever the device locale. For example, 33.333 becomes "33.3" and 1234.5 becomes
        // "1,234.5".
        PercentFormatter formatter = new PercentFormatter(mChart);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        formatter.mFormat = new DecimalFormat("###,###,##0.0", symbols);
        data.setValueFormatter(formatter);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }


    /**
     * Loads the owner's avatar, keeps the first image as the share bitmap, and sets up the pager,
     * the dots and the tap-to-zoom viewer. It then restarts the autoplay loop. An empty list makes
     * the pager and dots invisible while they keep their space.
     */
    private void drawslider(ArrayList<Images> mResourcesTemp) {

        // Stripping baseImg before adding it back makes relative and absolute paths end up the
        // same. For example, "media/a.jpg" and baseImg + "media/a.jpg" both load baseImg +
        // "media/a.jpg".
        Picasso.with(mContext)
                .load(Urls.baseImg + (adModel.getUser().getProfile().getAvatar().replace(Urls.baseImg, "")))
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .into(iv_userImg);


        if (mResourcesTemp.size() > 0) {
            // Preview images are held as in-memory bitmaps, while server images have only a URL
            // and are downloaded. A download error is ignored, and mBitmap keeps its previous
            // value.
            if (mResourcesTemp.get(0).getImgBitmap() != null) {
                mBitmap = mResourcesTemp.get(0).getImgBitmap();
            } else {
                AndroidNetworking.get(Urls.baseImg + (mResourcesTemp.get(0).getImgURL().replace(Urls.baseImg, "")))
                        .setTag("imageRequestTag")
                        .setPriority(Priority.IMMEDIATE)
                        .build()
                        .getAsBitmap(new BitmapRequestListener() {
                            @Override
                            public void onResponse(Bitmap response) {
                                mBitmap = response;
                            }

                            @Override
                            public void onError(ANError anError) {
                            }
                        });
            }
        }
        // Each page change redraws the dots and records the position for the autoplay.
        viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        if (mResourcesTemp.size() > 0) {
            mViewPager.setVisibility(View.VISIBLE);
            dotsLayout.setVisibility(View.VISIBLE);
            // The field now refers to the list passed in; it is not a copy.
            mResources = mResourcesTemp;
            mViewPager.setPageTransformer(true, new ZoomOutTranformer());
            // Tapping a slide opens a full-screen viewer over all slides, starting at the tapped
            // one. It uses the in-memory bitmap when there is one and otherwise loads the URL.
            mCustomPagerAdapter = new AdImagesPagerAdapter(this, mResources, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    StfalconImageViewer.Builder<Images> builder =
                            new StfalconImageViewer.Builder<>(AdDetailsActivity.this, mResources, new ImageLoader<Images>() {
                                @Override
                                public void loadImage(ImageView imageView, Images image) {
                                    if (image.getImgBitmap() != null) {
                                        imageView.setImageBitmap(image.getImgBitmap());
                                    } else {
                                        Picasso.with(AdDetailsActivity.this)
                                                .load(Urls.baseImg + (image.getImgURL().replace(Urls.baseImg, "")))
                                                .error(R.drawable.placeholder)
                                                .placeholder(R.drawable.placeholder)
                                                .into(imageView);
                                    }
                                }
                            });
                    builder.withStartPosition(position);
                    StfalconImageViewer viewer = builder.build();
                    viewer.show();

                }
            });
            mViewPager.setAdapter(mCustomPagerAdapter);
            mViewPager.addOnPageChangeListener(viewPagerPageChangeListener);
            mViewPager.setClipToPadding(true);
            dotsLayout = findViewById(R.id.layoutDots);
            // Marks the first dot, since a freshly adapted pager shows page 0.
            if (mResources.size() != 0)
                addBottomDots(0);

        } else {
            mViewPager.setVisibility(View.INVISIBLE);
            dotsLayout.setVisibility(View.INVISIBLE);
        }
        // The runnable checks every second and starts a new six-second countdown whenever none is
        // active. A redraw first removes the loop that the previous draw started.
        if (handler != null)
            handler.removeCallbacks(runnable);
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
        runnable.run();
    }

    /**
     * Runs once a second: it starts a countdown when none is running, then posts itself again. The
     * loop continues until its callbacks are removed.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isCountDownTimerActive)
                automateSlider();
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * The flag is set before the timer starts, so later checks skip. After six seconds the next
     * page is shown, wrapping to 0; with three slides, page 2 goes to page 0. The page change
     * fires the listener, which updates currentPage and the dots.
     */
    private void automateSlider() {
        isCountDownTimerActive = true;
        new CountDownTimer(SLIDER_TIMER, 1000) {
            @Override
            public void onFinish() {
                if (mCustomPagerAdapter == null)
                    return;
                int next = currentPage + 1;
                if (next == mCustomPagerAdapter.getCount())
                    next = 0;
                try {
                    mViewPager.setCurrentItem(next);
                    isCountDownTimerActive = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * Recreates every dot on each call and gives the dot at the given index the accent drawable.
     * The index must be below the slide count. Dots are 25-pixel squares with 5-pixel padding.
     */
    private void addBottomDots(int currentPage) {
        dots = new ImageView[mResources.size()];
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(25, 25);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setLayoutParams(layoutParams);
            dots[i].setScaleType(ImageView.ScaleType.FIT_XY);
            dots[i].setImageResource(R.drawable.circle_white_border);
            dots[i].setPadding(5, 5, 5, 5);
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[currentPage].setImageResource(R.drawable.circle_accent_border);
        }
    }


    /**
     * One bar's data: the x index, the numeric value, and the year label that the axis formatter
     * looks up.
     */
    private class Data {
        final String xAxisValue;
        final float yValue;
        final float xValue;

        Data(float xValue, float yValue, String xAxisValue) {
            this.xAxisValue = xAxisValue;
            this.yValue = yValue;
            this.xValue = xValue;
        }
    }

    /**
     * Formats bar value labels with one decimal and US symbols. For example, 1234.56 becomes
     * "1234.6". The pattern requires no integer digit, so 0.5 becomes ".5".
     */
    private class Formatter extends ValueFormatter {
        private final DecimalFormat mFormat;

        Formatter() {
            mFormat = new DecimalFormat("######.0",
                    new DecimalFormatSymbols(Locale.US));
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }


    /**
     * Taken from the shared singleton when the activity object is created, and used by makeCall.
     */
    private VoxCallManager mCallManager = Shared.getInstance().getCallManager();

    /**
     * Continues a pending call once audio recording is granted. Any request code is accepted, and
     * nothing happens when the result arrays are empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    makeCall();
                }
            }
        }
    }

    /**
     * Shows the call agreement dialog. On acceptance, createCall is tried with the owner's id as
     * the callee username. The call screen opens as an outgoing call only if createCall returns
     * true.
     */
    void makeCall() {
        DialogUtil.showAlertDialog(this, getString(R.string.callagreement), getString(R.string.accepted), new DialogListener() {
            @Override
            public void doActions() {
                if (mCallManager.createCall(adModel.getUser().getId() + "")) {
                    Intent intent = new Intent(getApplicationContext(), CallActivity.class);
                    intent.putExtra("username", adModel.getUser().getId() + "");
                    intent.putExtra("display_name", adModel.getUser().getUsername() + "");
                    intent.putExtra("incoming_call", false);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Asks the call SDK which permissions an audio-only call still lacks. With none missing it
     * returns true. Otherwise it requests them with code 0 and returns false, leaving
     * onRequestPermissionsResult to continue the call.
     */
    private boolean checkPermissionsGrantedForCall() {
        List<String> missingPermissions = Voximplant.getMissingPermissions(getApplicationContext(),
                false /* audio-only call */);
        if (missingPermissions.size() == 0) {
            return true;
        }
        String[] array = new String[missingPermissions.size()];
        missingPermissions.toArray(array);
        ActivityCompat.requestPermissions(this, array, 0);
        return false;
    }
}
