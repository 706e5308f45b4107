/*
 * Runs the app's main screen: a bottom navigation bar that swaps four content fragments into
 * R.id.content, a side drawer holding NavigationFragment, and a broadcast receiver that refreshes
 * drawer data and tab badges. initializeComponents sets things up in order: it seeds the shared
 * location, registers the receiver, and starts two GET requests whose results land in static
 * fields other screens can read. After that it wires navigation, styles the drawer and starts the
 * calling login. Every tab but home needs a logged-in user. The calling client logs in only for
 * logged-in users, and on success it receives the Firebase push token.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.tallatra.foracquire.Model.ContactModel;
import com.tallatra.foracquire.Model.ContactUsModel;
import com.tallatra.foracquire.Model.TermAndConditionModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.fragments.FavoriteFragment;
import com.tallatra.foracquire.Ui.fragments.HomeFragment;
import com.tallatra.foracquire.Ui.fragments.MessagesFragment;
import com.tallatra.foracquire.Ui.fragments.MyAdsFragment;
import com.tallatra.foracquire.Ui.fragments.NavigationFragment;
import com.tallatra.foracquire.VoxCalls.Shared;
import com.tallatra.foracquire.VoxCalls.manager.IClientManagerListener;
import com.tallatra.foracquire.VoxCalls.manager.VoxClientManager;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.DrawerListner;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.DialogUtil;
import com.voximplant.sdk.client.IPushTokenCompletionHandler;
import com.voximplant.sdk.client.LoginError;
import com.voximplant.sdk.client.PushTokenError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the DrawerListner for NavigationFragment and as a listener on the shared
 * VoxClientManager, where it stays registered only until a login succeeds or the activity is
 * destroyed.
 */
public class MainActivity extends ParentActivity implements DrawerListner, IClientManagerListener {


    @BindView(R.id.drawer_layout)
    AdvanceDrawerLayout mDrawerLayout;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;


    @BindView(R.id.tv_beta)
    TextView tv_beta;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    /**
     * Static so other screens can read it; each call to initializeComponents replaces it with a
     * new Location at 0.0, 0.0.
     */
    public  static  Location CurrentUserLocation;
    NavigationFragment mNavigationFragment;
    public static  ContactModel appSettingModel;
    /**
     * Null until the contact-us request in GetTerms returns a non-empty "results" array.
     */
    public static ContactUsModel contactUsModel;
    /**
     * Null until the policy request in GetTerms returns and parses.
     */
    public static TermAndConditionModel termAndConditionModel;
    IncomingReceiver receiver;
    /**
     * Menu id of the tab now showing; it starts at 0, so the first selection never matches it and
     * is always loaded.
     */
    int selectedID;
    /**
     * Set when the activity is constructed, before initializeComponents, so the Shared singleton
     * must already hold a client manager by then.
     */
    VoxClientManager mClientManager = Shared.getInstance().getClientManager();

    /**
     * Always clears any old badge first, then inflates a fresh badge_view for the item; for
     * example value 3 adds a badge reading "3", while 0 or a negative value leaves the item
     * without a badge.
     */
    public static void showBadge(Context context, BottomNavigationView bottomNavigationView, @IdRes int itemId, int value) {
        removeBadge(bottomNavigationView, itemId);
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(itemId);
        View badge = LayoutInflater.from(context).inflate(R.layout.badge_view, bottomNavigationView, false);
        TextView tv = badge.findViewById(R.id.tv_menu_item_badge);
        // In Arabic the text is shifted up by _4sdp; otherwise it is pushed down by _1sdp.
        if (new SharedPrefManager(context).getIsArabic()) {
            tv.setPadding(0, -(int) context.getResources().getDimension(R.dimen._4sdp), 0, 0);
        } else {
            tv.setPadding(0, (int) context.getResources().getDimension(R.dimen._1sdp), 0, 0);
        }
        tv.setText(value + "");

        if (value > 0) {
            itemView.addView(badge);
        } else {
            removeBadge(bottomNavigationView, itemId);
        }
    }

    /**
     * Removes child index 2 only when there are exactly three children, so calling it on an item
     * with no badge does nothing.
     */
    public static void removeBadge(BottomNavigationView bottomNavigationView, @IdRes int itemId) {
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(itemId);
        // the badge is added as the third child of the item view
        if (itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * These overrides set up the window for ParentActivity: no back arrow, not full screen, and
     * the toolbar shown.
     */
    @Override
    protected boolean isEnableBack() {
        return false;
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
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected void initializeComponents() {
        mNavigationFragment = new NavigationFragment();
        // Lets the drawer fragment call OpenCloseDrawer on this activity.
        mNavigationFragment.setDrawerListner(this);
        // The menu icon is hidden; the drawer is toggled by the ActionBarDrawerToggle set up
        // further down.
        ivMenu.setVisibility(View.GONE);
        // Gives readers of the static field a non-null location at 0.0, 0.0.
        this.CurrentUserLocation = new Location("");
        this.CurrentUserLocation.setLatitude(0.0);
        this.CurrentUserLocation.setLongitude(0.0);

        // The action string must match the one checked in IncomingReceiver.onReceive; onDestroy
        // unregisters this receiver.
        receiver = new IncomingReceiver();
        registerReceiver(receiver, new IntentFilter("handleNotifications"));
        // Returns at once; both responses fill the static models later, on their own schedule.
        GetTerms();
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_view, mNavigationFragment).commit();
        // Sets left and right padding to _3sdp and bottom to 0; the top is -_3sdp in Arabic and
        // +_3sdp otherwise.
        tv_beta.setPadding((int) getResources().getDimension(R.dimen._3sdp), mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._3sdp)
                : (int) getResources().getDimension(R.dimen._3sdp), (int) getResources().getDimension(R.dimen._3sdp), 0);

        handleFont(bottomNavigationView);
        // Returning false refuses the tap and keeps the previous tab highlighted; returning true
        // moves the selection to the tapped item.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.tab_home:
                        selectedID=R.id.tab_home;
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commit();
                        tv_toolbar_title.setText(R.string.home);

                        break;
                    case R.id.tab_messages:
                        // Guests get the login dialog, and the tab is not selected.
                        if (!mSharedPrefManager.getLoginStatus()) {
                            DialogUtil.showLoginAlertDialog(mContext);
                            return false;
                        } else {
                            // A second tap on the tab already shown is refused, so its fragment is
                            // not rebuilt.
                            if(selectedID==R.id.tab_messages){
                                return false;
                            }
                            selectedID=R.id.tab_messages;
                            tv_toolbar_title.setText(R.string.messages);

                            getSupportFragmentManager().beginTransaction().replace(R.id.content, new MessagesFragment()).commit();
                        }

                        break;
                    case R.id.tab_myads:
                        if (!mSharedPrefManager.getLoginStatus()) {
                            DialogUtil.showLoginAlertDialog(mContext);
                            return false;
                        } else {
                            if(selectedID==R.id.tab_myads){
                                return false;
                            }
                            selectedID=R.id.tab_myads;

                            tv_toolbar_title.setText(R.string.myads);

                            getSupportFragmentManager().beginTransaction().replace(R.id.content, new MyAdsFragment()).commit();
                        }
                        break;
                    case R.id.tab_favorite:
                        if (!mSharedPrefManager.getLoginStatus()) {
                            DialogUtil.showLoginAlertDialog(mContext);
                            return false;
                        } else {
                            if(selectedID==R.id.tab_favorite){
                                return false;
                            }
                            selectedID=R.id.tab_favorite;

                            tv_toolbar_title.setText(R.string.favourite);
                            getSupportFragmentManager().beginTransaction().replace(R.id.content, new FavoriteFragment()).commit();
                        }

                        break;
                }
                return true;
            }
        });
        // On a repeat tap, only home reloads, with a new HomeFragment; the other tabs ignore
        // repeat taps here.
        bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {

                if (item.getItemId() == R.id.tab_home) {
                    selectedID=R.id.tab_home;
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commit();
                    tv_toolbar_title.setText(R.string.home);
                }


            }
        });



        // Fires the selection listener above, which loads HomeFragment, sets selectedID and the
        // title, so it must come after the listeners are set.
        bottomNavigationView.setSelectedItemId(R.id.tab_home);


        // The two string resources serve as the toggle's open and close descriptions.
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar,R.string.open_settings,R.string.choose_location);

        mDrawerLayout.addDrawerListener(mToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        mToggle.syncState();

        // Arabic uses the END side and other languages START; the scale 0.9, radius 55 and
        // elevation 50 apply to that side.
        mDrawerLayout.setViewScale(mSharedPrefManager.getIsArabic()? Gravity.END: Gravity.START, 0.9f);
        mDrawerLayout.setRadius(mSharedPrefManager.getIsArabic()? Gravity.END: Gravity.START, 55);
        mDrawerLayout.setViewElevation(mSharedPrefManager.getIsArabic()? Gravity.END: Gravity.START, 50);

        // Relies on ParentActivity having installed the toolbar as the support action bar, since
        // isEnableToolbar returns true.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initVoxCalls();



    }

    /**
     * Looks the bar up again and selects id, which runs the same listener as a tap, so guests
     * still get the login dialog for the protected tabs.
     */
    public void changeNavigationView(int id) {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(id);
    }

    @OnClick(R.id.iv_menu)
    void onMenuClick() {
        OpenCloseDrawer();
    }

    @Override
    public void OpenCloseDrawer() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
            mNavigationFragment.handleData();
        }

    }
    /**
     * Sends two separate GET requests with empty params. If a response fails to parse, the stack
     * trace is printed and the static field keeps its old value.
     */
    public void GetTerms(){
        HashMap<String, String> Params = new HashMap<String, String>();
        NetworkingApi.getInstance(this).callServerJSON(Urls.getPolicy,
                Method.GET, Params,null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject response, String key) {
                        String object = response.toString();
                        try {
                            Gson gson = new Gson();
                            termAndConditionModel = gson.fromJson(object, TermAndConditionModel.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        NetworkingApi.getInstance(this).callServerJSON(Urls.getContactUs,
                Method.GET, Params,null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject response, String key) {
                        try {
                            Gson gson = new Gson();
                            JSONArray userArry = response.getJSONArray("results");
                            Type listType = new TypeToken<List<ContactUsModel>>(){}.getType();
                            ArrayList<ContactUsModel> list=gson.fromJson(userArry.toString(), listType);
                            // An empty "results" array leaves contactUsModel as it was; otherwise
                            // only the first entry is kept.
                            if(list.size()>0){
                                contactUsModel=list.get(0);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Undoes the registerReceiver call in initializeComponents.
        unregisterReceiver(receiver);
        // Pairs with the addListener call in initVoxCalls; only a successful login removes it earlier.
        mClientManager.removeListener(this);
    }

    /**
     * Only logged-in users log in to calls. The listener is added before login so the result
     * callbacks reach this activity. The username is built from the stored user id.
     */
    void initVoxCalls() {
        if (mSharedPrefManager.getLoginStatus()) {
            mClientManager.addListener(this);
            mClientManager.login(mSharedPrefManager.getUserDate().getId() + "@example-app.example-account.voximplant.example", "VOX_PASSWORD_PLACEHOLDER");
        }
    }

    @Override
    public void onConnectionFailed() {
        // The toast is posted with runOnUiThread, so it runs on the main thread whatever thread
        // makes the callback.
        runOnUiThread(() -> {
            hideProgressDialog();
            mToaster.makeToast(getString(R.string.alert_login_failed_network_issues));
        });
    }

    /**
     * Maps each LoginError to its own message; any value not listed falls back to the
     * internal-error text.
     */
    @Override
    public void onLoginFailed(LoginError e) {
        hideProgressDialog();
        runOnUiThread(() -> {
            switch (e) {
                case INVALID_PASSWORD:
                    mToaster.makeToast(getString(R.string.error_incorrect_password));
                    break;
                case ACCOUNT_FROZEN:
                    mToaster.makeToast(getString(R.string.alert_login_failed_account_frozen));
                    break;
                case INVALID_USERNAME:
                    mToaster.makeToast(getString(R.string.error_incorrect_username));
                    break;
                case INTERNAL_ERROR:
                    mToaster.makeToast(getString(R.string.alert_login_failed_internal_error));
                    break;
                case TIMEOUT:
                    mToaster.makeToast(getString(R.string.alert_login_failed_timeout));
                    break;
                case NETWORK_ISSUES:
                    mToaster.makeToast(getString(R.string.alert_login_failed_network_issues));
                    break;

                case TOKEN_EXPIRED:
                    mToaster.makeToast(getString(R.string.alert_login_failed_token_expired));
                    break;
                default:
                    mToaster.makeToast(getString(R.string.alert_login_failed_internal_error));
            }
        });
    }

    @Override
    public void onLoginSuccess(String s) {
        // Removing the listener at once stops further client callbacks from reaching this activity
        // after a successful login.
        mClientManager.removeListener(this);


        runOnUiThread(() -> {

            // Fetches the Firebase instance token and registers it with the calling client for
            // push. The empty handlers ignore whether that registration succeeds.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // Without a token (no network or no play services) there is nothing to register.
                            if (!task.isSuccessful())
                                return;
                            Shared.getInstance().getClientManager().getClient().registerForPushNotifications(task.getResult().getToken(), new IPushTokenCompletionHandler() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure(PushTokenError pushTokenError) {

                                }
                            });
                            // Runs right after the registration call is made, without waiting for
                            // its outcome.
                            mClientManager.firebaseTokenRefreshed(task.getResult().getToken());
                        }
                    });
        });
    }
    /**
     * Refreshes the drawer and updates the my-ads and messages badges from counts stored in
     * preferences; a count of 0 clears that badge.
     */
    public class IncomingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("handleNotifications")) {
                System.out.println("*****GOT THE INTENT********");
                mNavigationFragment.handleData();
                showBadge(MainActivity.this, bottomNavigationView, R.id.tab_myads, mSharedPrefManager.getAdsCount());
                showBadge(MainActivity.this, bottomNavigationView, R.id.tab_messages, mSharedPrefManager.getMsgsCount());
            }

        }
    }

}
