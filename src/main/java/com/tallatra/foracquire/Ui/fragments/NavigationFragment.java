/*
 * Builds and runs the side navigation drawer. It shows the signed-in user's avatar, name, join
 * date and rating, a language toggle, and a menu whose rows depend on login state. handleData
 * reads SharedPrefManager, fills the header, styles the language buttons and calls setMenuData,
 * which rebuilds the adapter. It runs from initializeComponents, onStart and onResume, so the
 * header and menu follow changes to login, language and bill count. onItemClick maps a row
 * position back to an action, so its two position tables must match the order in which setMenuData
 * adds rows. Language, currency and logout changes all relaunch MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, and every click ends by toggling the drawer through the listener given
 * to setDrawerListner.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.androidnetworking.common.Method;
import com.tallatra.foracquire.App.Fonts;
import com.tallatra.foracquire.Model.Currency;
import com.tallatra.foracquire.Model.NavigationModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AboutUsActivity;
import com.tallatra.foracquire.Ui.activities.BillsActivity;
import com.tallatra.foracquire.Ui.activities.LoginActivity;
import com.tallatra.foracquire.Ui.activities.LoyalityPointsActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.ProfileActivity;
import com.tallatra.foracquire.Ui.activities.SupportMessagesActivity;
import com.tallatra.foracquire.Ui.activities.TermsActivity;
import com.tallatra.foracquire.Ui.adapters.NavigationDrawerAdapter;
import com.tallatra.foracquire.Ui.dialogs.ChooseCurrencyDialog;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.VoxCalls.Shared;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.CurrencyChooseListener;
import com.tallatra.foracquire.listners.DrawerListner;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.TypeKit.Typekit;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NavigationFragment extends BaseFragment implements OnItemClickListener {
    @BindView(R.id.rv_recycle)
    RecyclerView rvRecycle;
    @BindView(R.id.rl_user)
    RelativeLayout rlLoggedUser;
    @BindView(R.id.iv_userImg)
    CircularImageView ivUserImg;
    @BindView(R.id.sc_languagetype)
    SegmentedButtonGroup sc_languagetype;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_userRate)
    TextView tv_userRate;
    @BindView(R.id.tv_userDate)
    TextView tv_userDate;
    NavigationDrawerAdapter drawerAdapter;
    /**
     * Supplied by the host through setDrawerListner. onItemClick calls it without a null check, so
     * it must be set before any row is clicked.
     */
    DrawerListner drawerListner;
    /**
     * Rebuilt on every setMenuData call. Indexes in this list are the positions that onItemClick
     * receives.
     */
    ArrayList<NavigationModel> mNavigationModels;
    /**
     * Set to the host activity at the start of each handleData call.
     */
    Context mContext;

    @Override
    protected String SetTitle() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_navigation_menu;
    }

    @Override
    protected void initializeComponents(View view) {
        handleData();
        // Selects the segment for the stored language before the listener is attached, so this
        // initial selection does not trigger a language change. Position 0 is Arabic and 1 is
        // English.
        sc_languagetype.setPosition(mSharedPrefManager.getIsArabic() ? 0 : 1, false);
        sc_languagetype.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Reads the group's current position rather than the callback argument; 0 means
                // Arabic.
                boolean isArabic = sc_languagetype.getPosition() == 0;
                mSharedPrefManager.ChangeLanguage(mContext, isArabic);
                // Relaunches MainActivity with CLEAR_TOP after the new language is stored, which
                // finishes the activities stacked above it.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        });
    }

    public void handleData() {
        // Re-reads the context and creates a fresh SharedPrefManager on every call, because this
        // also runs from onStart and onResume and the login state may have changed in between.
        mContext = getActivity();
        mSharedPrefManager = new SharedPrefManager(mContext);
        // The user header is visible only when logged in, and its fields are filled only in that
        // case.
        rlLoggedUser.setVisibility(mSharedPrefManager.getLoginStatus() ? View.VISIBLE : View.GONE);
        if (mSharedPrefManager.getLoginStatus()) {
            // Strips any baseImg prefix and then prepends baseImg. A stored avatar of either
            // "a.png" or baseImg + "a.png" therefore loads from baseImg + "a.png". The placeholder
            // covers both loading and failure.
            Picasso.with(mContext).load(Urls.baseImg + mSharedPrefManager.getUserDate().getProfile().getAvatar().replace(Urls.baseImg,"")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(ivUserImg);
            tvUserName.setText(mSharedPrefManager.getUserDate().getUsername());
            // Joins the localized member-since label with the join date formatted by
            // CommonUtil.getDateMMMYYYY.
            tv_userDate.setText((getString(R.string.membersince) + " " + CommonUtil.getDateMMMYYYY(mSharedPrefManager.getUserDate().getProfile().getCreatedAt())));
            tv_userRate.setText("" + mSharedPrefManager.getUserDate().getRateAverage());
        }
        rlLoggedUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Arabic gives each language button a negative top padding of _4sdp, and English a
        // positive _3sdp. Each button's font is loaded from the fonts asset folder for the current
        // language.
        for (SegmentedButton btn : sc_languagetype.getButtons()) {
            btn.setPadding(0, (mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._4sdp) : (int) getResources().getDimension(R.dimen._3sdp)), 0, 0);
            btn.setTextTypeface(Typekit.createFromAsset(getActivity(), "fonts/" + (mSharedPrefManager.getIsArabic() ? Fonts.arabicFont : Fonts.englishFont)));
        }
        // Both branches use _4sdp, so only the sign differs: negative for Arabic, positive
        // otherwise.
        tv_userRate.setPadding(0, (mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._4sdp) : (int) getResources().getDimension(R.dimen._4sdp)), 0, 0);

        // Rebuilt last so the menu rows match the login state just read.
        setMenuData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position means a different action depending on login state. The logged-in menu has ten
        // rows (0 to 9) and the logged-out menu six (0 to 5), in the order setMenuData adds them.
        // For example, position 3 is About when logged in but Change currency when logged out.
        boolean isLogged = mSharedPrefManager.getLoginStatus();
        // Arabic invitation text, shared from the invite row when the app language is Arabic.
        String shareTxtArb = "يسرني دعوتكم لتحميل واستخدام تطبيق استحواذ، نافذتكم للفرص الاستثمارية\n" + "رابط المنصة : https://invest-portal.example/\n" + "الاندرويد : https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\n" + "الايفون : https://apps.apple.com/app/idYOUR_APP_STORE_ID";
        // Empty fallback number, used for WhatsApp when MainActivity.contactUsModel has not been
        // loaded.
        String phone = "";
        if (isLogged) {
            if (position == 0) {
                startActivity(new Intent(getActivity(), ProfileActivity.class));
            } else if (position == 1) {
                startActivity(new Intent(getActivity(), BillsActivity.class));
            } else if (position == 2) {
                startActivity(new Intent(getActivity(), LoyalityPointsActivity.class));
            } else if (position == 3) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            } else if (position == 4) {
                // Opens a WhatsApp message to the contact number with a fixed Arabic greeting.
                CommonUtil.makeWhatsappMsg(getActivity(), MainActivity.contactUsModel != null ? MainActivity.contactUsModel.getPhone_number() : phone, "مرحباً،\n" + " اتواصل معكم بخصوص تطبيق استحواذ \n");
            } else if (position == 5) {
                // Creates a support ticket by POSTing the current user id. Navigation happens only
                // inside the response callback.
                HashMap<String, String> params = new HashMap<>();
                params.put("from_user", mSharedPrefManager.getUserDate().getId() + "");
                NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.createNewTicket, Method.POST, params, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject json_contact, String isFrom) {
                        Log.d("testLogin", json_contact.toString());
                        String convid = "";
                        try {
                            // The ticket's integer "id" becomes the conversation id. If the
                            // response lacks an integer id, the exception is printed and no screen
                            // opens.
                            convid = json_contact.getInt("id") + "";
                            Boolean isReplyEnabled = true;

                            Intent it = new Intent(getActivity(), SupportMessagesActivity.class);
                            it.putExtra("convID", convid + "");
                            it.putExtra("isReplyEnabled", isReplyEnabled);
                            // Passes isFirstMsg as true because the ticket was just created.
                            it.putExtra("isFirstMsg", true);
                            startActivity(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (position == 6) {
                startActivity(new Intent(getActivity(), TermsActivity.class));
            } else if (position == 7) {
                ChooseCurrencyDialog currencyDialog = new ChooseCurrencyDialog(getActivity(), new CurrencyChooseListener() {
                    @Override
                    public void onCurrencyChoose(Currency currency) {
                        // Stores the chosen currency code and then relaunches MainActivity with
                        // CLEAR_TOP, as the language toggle does.
                        mSharedPrefManager.setSelectedCurrency(currency.getCurrency_currency());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                    }
                });
                currencyDialog.show();
            } else if (position == 8) {
                // Shares the English invitation unless the language is Arabic, together with the
                // logo decoded from resources as a bitmap.
                CommonUtil.ShareTextAndImage(getActivity(), !mSharedPrefManager.getIsArabic() ? "It is my pleasure to invite you to use 4 Acquire app:  your window of investment opportunities\n" + "Website : https://invest-portal.example/\n" + "Android : https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\n" + "IOS : https://apps.apple.com/app/idYOUR_APP_STORE_ID" : shareTxtArb, BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.logo1));
            } else if (position == 9) {
                // The local session is cleared first. The call client's logout may throw; that
                // failure is only printed, so the relaunch below still runs.
                mSharedPrefManager.Logout();
                try {
                    Shared.getInstance().getClientManager().logout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        } else {
            if (position == 0) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            } else if (position == 1) {
                CommonUtil.makeWhatsappMsg(getActivity(), MainActivity.contactUsModel != null ? MainActivity.contactUsModel.getPhone_number() : phone, "مرحباً،\n" + " اتواصل معكم بخصوص تطبيق استحواذ \n");
            } else if (position == 2) {
                startActivity(new Intent(getActivity(), TermsActivity.class));
            } else if (position == 3) {
                ChooseCurrencyDialog currencyDialog = new ChooseCurrencyDialog(getActivity(), new CurrencyChooseListener() {
                    @Override
                    public void onCurrencyChoose(Currency currency) {
                        mSharedPrefManager.setSelectedCurrency(currency.getCurrency_currency());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                    }
                });
                currencyDialog.show();
            } else if (position == 4) {
                CommonUtil.ShareTextAndImage(getActivity(), !mSharedPrefManager.getIsArabic() ? "It is my pleasure to invite you to use 4 Acquire app:  your window of investment opportunities\n" + "Website : https://invest-portal.example/\n" + "Android : https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\n" + "IOS : https://apps.apple.com/app/idYOUR_APP_STORE_ID" : shareTxtArb, BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.logo1));
            } else if (position == 5) {
                // Uses mContext instead of getActivity(); both refer to the activity set in
                // handleData.
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }

        // Runs after every branch, including positions that match no row, and toggles the drawer.
        drawerListner.OpenCloseDrawer();
    }

    public void setDrawerListner(DrawerListner drawerListner) {
        this.drawerListner = drawerListner;
    }

    public void setMenuData() {

        // The order of rows here sets the positions onItemClick expects. Adding or moving a row
        // means updating both of its tables.
        mNavigationModels = new ArrayList<>();
        if (mSharedPrefManager.getLoginStatus()) {
            mNavigationModels.add(new NavigationModel(getString(R.string.info), R.drawable.menu_profile));
            // The bills row carries the stored bills count along with its label and icon.
            mNavigationModels.add(new NavigationModel(getString(R.string.bills), R.drawable.menu_bills, mSharedPrefManager.getBillsCount()));
            mNavigationModels.add(new NavigationModel(getString(R.string.points), R.drawable.menu_points));
        }
        mNavigationModels.add(new NavigationModel(getString(R.string.about), R.drawable.menu_about));
        mNavigationModels.add(new NavigationModel(getString(R.string.sendsuggession), R.drawable.whatsapp));
        if (mSharedPrefManager.getLoginStatus()) {
            mNavigationModels.add(new NavigationModel(getString(R.string.support), R.drawable.menu_support));
        }
        mNavigationModels.add(new NavigationModel(getString(R.string.terms), R.drawable.menu_policy));
        mNavigationModels.add(new NavigationModel(getString(R.string.changecurrency), R.drawable.menu_currency));
        mNavigationModels.add(new NavigationModel(getString(R.string.invite), R.drawable.menu_invite));
        // The last row keeps the same icon and switches its label between logout and login.
        mNavigationModels.add(new NavigationModel(getString(mSharedPrefManager.getLoginStatus() ? R.string.logout : R.string.login), R.drawable.menu_logout));

        // Each call creates a new layout manager and adapter, replacing the previous ones, and
        // registers this fragment for row clicks.
        rvRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        drawerAdapter = new NavigationDrawerAdapter(getActivity(), mNavigationModels, R.layout.recycle_navigation_row);
        drawerAdapter.setOnItemClickListener(this);
        rvRecycle.setAdapter(drawerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header and menu on resume, so changes made in other screens, such as
        // logging in, show up in the drawer.
        handleData();
        Log.d("onResumeNav", "test");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with onResume, this rebuilds the header and menu twice each time the fragment
        // starts.
        handleData();
        Log.d("onStart", "test");
    }

    public void AddDrawer() {

    }
}
