/*
 * Drives the account screens against the replacement server: registering, the activation code,
 * logging in and out, the profile, language and currency. Each test fills forms and taps through
 * dialogs with the click, type and enterMobile helpers. It then waits with waitFor for
 * asynchronous answers and checks both the screen and the server's stored rows through
 * Server.get().table. Starting users are created by direct HTTP calls and stored in
 * SharedPrefManager, so the app treats them as logged in.
 */
package com.tallatra.foracquire.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Ui.activities.BillsActivity;
import com.tallatra.foracquire.Ui.activities.LoginActivity;
import com.tallatra.foracquire.Ui.activities.LoyalityPointsActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.ProfileActivity;
import com.tallatra.foracquire.Ui.activities.RegisterActivity;
import com.tallatra.foracquire.Ui.activities.SearchActivity;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Server;

/** J4–J11: register, activation code, log in, profile, log out, language, currency. */
public class AccountJobsTest extends AppTest {

    @Test
    public void j04RegisterAsAnIndividual() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Submitting the empty form shows the rules dialog, with each missing item on its own line
        // ending in a newline: the name first, then the mobile.
        click(a.findViewById(R.id.btn_login));
        assertEquals(a.getString(R.string.enter_name) + "\n" + a.getString(R.string.enter_mobile) + "\n", dialogMessage());
        // The avatar is picked before submitting, so the registration carries an image, which the
        // server stores under a /media/ path.
        pickImage(a, a.findViewById(R.id.iv_userImg));
        type(a, R.id.et_name, "Ivy Individual");
        type(a, R.id.et_bio, "Investor");
        enterMobile(a, "555010401");
        click(a.findViewById(R.id.btn_login));
        // The activation dialog's message is the full number, so finding it shows that the app
        // joined +966 with the typed digits and requested a code.
        waitFor("activation dialog", () -> shownDialog("+966555010401") != null);

        JsonObject u = serverUser("+966555010401");
        assertEquals("Ivy Individual", u.get("username").getAsString());
        // No email was typed, so only the generated temp_ pattern with six characters can be
        // checked.
        assertTrue(u.get("email").getAsString().matches("temp_.{6}@mailinator\\.com"));
        JsonObject p = u.getAsJsonObject("profile");
        assertEquals("individual", p.get("account_type").getAsString());
        assertEquals("Investor", p.get("about").getAsString());
        assertTrue(p.get("avatar").getAsString().startsWith("/media/"));
        assertNotNull(Server.get().activationCode("+966555010401"));

        // Registering the same phone again: "already registered", and the code is still requested.
        shownDialog("+966555010401").dismiss();
        // Submitting the same phone again must not add a user. The server still holds exactly one
        // row with that number, while both the activation dialog and the already-registered dialog
        // show.
        click(a.findViewById(R.id.btn_login));
        waitFor("activation dialog again", () -> shownDialog("+966555010401") != null);
        assertNotNull(shownDialog(a.getString(R.string.alreadyregister)));
        assertEquals(1, Server.get().table("users").asList().stream()
                .filter(x -> "+966555010401".equals(x.getAsJsonObject().get("phone_number").getAsString())).count());
    }

    @Test
    public void j04RegisterAsACompany() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The second segment switches to the company form, which must reveal the identity section.
        click(((SegmentedButtonGroup) a.findViewById(R.id.sc_userType)).getButtons().get(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_identity).getVisibility());
        click(a.findViewById(R.id.btn_login));
        // The company rules add lines for the company name and the commercial record, so the test
        // checks only that each line is contained, not the exact text.
        String rules = dialogMessage();
        assertTrue(rules.contains(a.getString(R.string.enter_companyname)));
        assertTrue(rules.contains(a.getString(R.string.attachcommercial)));
        assertTrue(rules.contains(a.getString(R.string.enter_mobile)));

        type(a, R.id.et_name, "Acme Holding");
        type(a, R.id.et_industry, "Retail");
        click(a.findViewById(R.id.et_establish));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field must read
        // 2015-03-05.
        picker.updateDate(2015, 2, 5);
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("2015-03-05", ((TextView) a.findViewById(R.id.et_establish)).getText().toString());
        RecyclerView docs = a.findViewById(R.id.rv_recycle);
        // Picking through the first row's add control must leave the document list with 2 items.
        pickImage(a, docs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_add));
        assertEquals(2, docs.getAdapter().getItemCount());
        enterMobile(a, "555010402");
        type(a, R.id.et_email, "ceo@acme.example");
        click(a.findViewById(R.id.btn_login));
        waitFor("activation dialog", () -> shownDialog("+966555010402") != null);

        JsonObject u = serverUser("+966555010402");
        JsonObject p = u.getAsJsonObject("profile");
        assertEquals("ceo@acme.example", u.get("email").getAsString());
        assertEquals("company", p.get("account_type").getAsString());
        assertEquals("Retail", p.get("industry").getAsString());
        assertEquals("2015-03-05", p.get("establishment_date").getAsString());
        // Exactly one document is stored. It is linked to the new profile's id and is not an
        // authorization letter, unlike the identity image sent from the profile screen in j08.
        assertEquals(1, Server.get().table("documents").size());
        JsonObject doc = Server.get().table("documents").get(0).getAsJsonObject();
        assertEquals(p.get("id").getAsInt(), doc.get("profile").getAsInt());
        assertFalse(doc.get("is_auth_letter").getAsBoolean());
    }

    @Test
    public void j05EnterTheActivationCode() {
        // The user is registered over HTTP but never logged in, so it is the login screen that
        // requests the code.
        http("POST", "api/auth/register/", null, "username", "Coded", "phone_number", "+966555010501", "profile.account_type", "individual");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterMobile(a, "555010501");
        click(a.findViewById(R.id.btn_login));
        waitFor("activation dialog", () -> shownDialog("+966555010501") != null);
        AlertDialog code = shownDialog("+966555010501");
        String right = Server.get().activationCode("+966555010501");
        EditText field = findEditText(code.getWindow().getDecorView());
        // The wrong code is chosen so it can never equal the right one: 2222 when the right code
        // is 1111, otherwise 1111.
        field.setText(right.equals("1111") ? "2222" : "1111");
        click(code.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("wrong code", () -> shownDialog(a.getString(R.string.invalid_activate_code)) != null);
        // After a wrong code, the code dialog stays open and the app stores no login.
        assertTrue(code.isShowing());
        assertFalse(new SharedPrefManager(app).getLoginStatus());

        field.setText(right);
        click(code.getButton(AlertDialog.BUTTON_POSITIVE));
        // Peeking waits for the restart without consuming it, so the next line can still take the
        // intent.
        waitFor("main restarted", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(code.isShowing());
        SharedPrefManager prefs = new SharedPrefManager(app);
        assertTrue(prefs.getLoginStatus());
        JsonObject u = serverUser("+966555010501");
        assertTrue(u.get("activated").getAsBoolean());
        // The stored token must equal the server's, because the app's later authenticated calls
        // depend on it.
        assertEquals(u.get("token").getAsString(), prefs.getUserDate().getToken());
        assertEquals("Coded", prefs.getUserDate().getUsername());
    }

    @Test
    public void j06LogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening favourites as a guest shows a dialog whose positive button starts LoginActivity;
        // that intent is then used to build the login screen.
        click(main.findViewById(R.id.tab_favorite));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        click(a.findViewById(R.id.btn_login));
        // An empty number is reported by a toast, not a dialog.
        assertEquals(a.getString(R.string.enter_mobile), lastToast());

        enterMobile(a, "555010699");
        click(a.findViewById(R.id.btn_login));
        // An unknown number gets the not-registered dialog, whose positive button is labelled
        // register and opens RegisterActivity.
        waitFor("not registered", () -> shownDialog(a.getString(R.string.notregister)) != null);
        AlertDialog notRegistered = shownDialog(a.getString(R.string.notregister));
        assertEquals(a.getString(R.string.register), notRegistered.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(notRegistered.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Once the number exists on the server, the same screen goes on to the activation dialog.
        newUser("+966555010601", "Known");
        enterMobile(a, "555010601");
        click(a.findViewById(R.id.btn_login));
        waitFor("activation dialog", () -> shownDialog("+966555010601") != null);
        assertNotNull(Server.get().activationCode("+966555010601"));
    }

    @Test
    public void j07ViewMyProfile() {
        // companyLoggedIn sets every company field, so each profile field has a known expected
        // value.
        companyLoggedIn("+966555010701", "Acme Co");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShellJobsTest.openDrawer(main);
        // Drawer item 0 opens the profile screen.
        ShellJobsTest.tapDrawerItem(main, 0);
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The arrays pair by index. Each field must show its stored value and stay disabled until
        // edit is tapped.
        String[] shown = {"Acme Co", "acme@co.example", "Trading", "+966555010701", "Retail", "2015-03-05"};
        int[] fields = {R.id.et_name, R.id.et_email, R.id.et_bio, R.id.et_mobile, R.id.et_industry, R.id.et_establish};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(shown[i], ((TextView) a.findViewById(fields[i])).getText().toString());
            assertFalse(a.findViewById(fields[i]).isEnabled());
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_identity).getVisibility());
        // The bills and loyalty buttons each start their own activity, checked by class name.
        click(a.findViewById(R.id.btn_bills));
        assertEquals(BillsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.btn_loyality));
        assertEquals(LoyalityPointsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j08EditMyProfile() throws Exception {
        UserModel me = companyLoggedIn("+966555010801", "Old Co");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The first tap on ll_edit enables the fields and relabels the button as confirmation; the
        // next tap submits.
        click(a.findViewById(R.id.ll_edit));
        assertTrue(a.findViewById(R.id.et_name).isEnabled());
        assertEquals(a.getString(R.string.confirmation), ((TextView) a.findViewById(R.id.tv_edit)).getText().toString());
        type(a, R.id.et_email, "not-an-email");
        // An invalid email is caught on the device: the rules dialog shows, and the server still
        // holds the old email.
        click(a.findViewById(R.id.ll_edit));
        assertEquals(a.getString(R.string.invalid_email) + "\n", dialogMessage());
        assertEquals("acme@co.example", serverUser("+966555010801").get("email").getAsString());

        type(a, R.id.et_email, "new@co.example");
        type(a, R.id.et_name, "New Co");
        type(a, R.id.et_bio, "Now bigger");
        pickImage(a, a.findViewById(R.id.iv_userImg));
        // An identity image picked here is uploaded as a document that the server marks as an
        // authorization letter for this profile.
        pickImage(a, a.findViewById(R.id.iv_identityImg));
        click(a.findViewById(R.id.ll_edit));
        // Submitting first asks for confirmation, and only that dialog's positive button sends the
        // update.
        waitFor("changed-profile dialog", () -> shownDialog(a.getString(R.string.profile_changed)) != null);
        click(shownDialog(a.getString(R.string.profile_changed)).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("updated", () -> shownDialog(a.getString(R.string.updated_successfuly)) != null);

        JsonObject u = serverUser("+966555010801");
        assertEquals("New Co", u.get("username").getAsString());
        assertEquals("new@co.example", u.get("email").getAsString());
        assertEquals("Now bigger", u.getAsJsonObject("profile").get("about").getAsString());
        assertTrue(u.getAsJsonObject("profile").get("avatar").getAsString().startsWith("/media/"));
        JsonObject letter = Server.get().table("documents").get(0).getAsJsonObject();
        assertTrue(letter.get("is_auth_letter").getAsBoolean());
        assertEquals(me.getProfile().getId().intValue(), letter.get("profile").getAsInt());
        // The stored user is refreshed with the new name but keeps the same token, and the form
        // returns to read-only.
        UserModel stored = new SharedPrefManager(app).getUserDate();
        assertEquals("New Co", stored.getUsername());
        assertEquals(me.getToken(), stored.getToken());
        assertFalse(a.findViewById(R.id.et_name).isEnabled());
    }

    @Test
    public void j09LogOut() {
        loggedIn("+966555010901", "Leaving");
        SharedPrefManager prefs = new SharedPrefManager(app);
        // English and USD are set before logging out so the test can show that logout resets them
        // to Arabic and SAR.
        prefs.ChangeLanguage(app, false);
        prefs.setSelectedCurrency("USD");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShellJobsTest.openDrawer(main);
        // For a logged-in user, drawer item 9 is log out, which restarts MainActivity.
        ShellJobsTest.tapDrawerItem(main, 9);
        Intent restart = restartedMain(main);
        assertFalse(prefs.getLoginStatus());
        assertTrue(prefs.getIsArabic());
        assertEquals("SAR", prefs.getSelectedCurrency());
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ShellJobsTest.openDrawer(guest);
        List<String> items = ShellJobsTest.drawerItems(guest);
        // The guest drawer has 6 items, and the last one is the Arabic login label.
        assertEquals(6, items.size());
        assertEquals("تسجيل الدخول", items.get(5));
    }

    @Test
    public void j10SwitchLanguage() {
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.ChangeLanguage(app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());
        ShellJobsTest.openDrawer(main);
        // The first language segment selects Arabic. MainActivity then restarts, and the rebuilt
        // toolbar title must be the Arabic for Home.
        click(((SegmentedButtonGroup) main.findViewById(R.id.sc_languagetype)).getButtons().get(0));
        assertTrue(prefs.getIsArabic());
        MainActivity arabic = Robolectric.buildActivity(MainActivity.class, restartedMain(main)).setup().get();
        assertEquals("الرئيسية", ((TextView) arabic.findViewById(R.id.tv_toolbar_title)).getText().toString());

        click(arabic.findViewById(R.id.ll_startSearch));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(arabic).getNextStartedActivity()).setup().get();
        // settle lets the search screen's network answers land before the country picker opens.
        settle();
        click(search.findViewById(R.id.et_country));
        Dialog countries = ShadowDialog.getLatestDialog();
        // The country list fills asynchronously, so the test polls until it holds the Arabic names
        // for Saudi Arabia and Egypt.
        waitFor("countries named in Arabic (ar-eg)", () -> {
            List<String> out = new ArrayList<>();
            collect(countries.getWindow().getDecorView(), out);
            return out.contains("السعودية") && out.contains("مصر");
        });
    }

    @Test
    public void j11ChooseTheDisplayCurrency() {
        // The seller's property and sale ad, priced 375000 SAR, are posted straight to the server,
        // so the home list shows a known price.
        String seller = newUser("+966555011101", "Seller").get("token").getAsString();
        int property = http("POST", "ads/properties/", seller, "title", "Cafe for sale", "description", "A cafe",
                "location", "24.7136,46.6753", "property_activity", "1").get("id").getAsInt();
        http("POST", "ads/create/", seller, "property", "" + property, "currency", "SAR",
                "objective", "{\"objective\":\"sale\",\"price\":\"375000\"}");
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.ChangeLanguage(app, false);
        MainActivity main = home();
        // In SAR the price is grouped and labelled SR: 375,000 SR.
        waitFor("price in SR", () -> texts(main).contains("375,000 SR"));
        ShellJobsTest.openDrawer(main);
        // Drawer item 3 opens the currency chooser dialog.
        ShellJobsTest.tapDrawerItem(main, 3);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rows = d.findViewById(R.id.rv_recycle);
        // All four rows must be bound, because findViewHolderForAdapterPosition returns null for a
        // row that is not yet laid out.
        waitFor("currencies", () -> rows.getAdapter().getItemCount() == 4 && rows.findViewHolderForAdapterPosition(3) != null);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++)
            labels.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_school_name)).getText().toString());
        assertTrue(labels.containsAll(Arrays.asList("SR", "EGP", "USD", "AED")));
        // The USD row is found by its label, since the order of the rows is not asserted.
        click(rows.findViewHolderForAdapterPosition(labels.indexOf("USD")).itemView);
        assertFalse(d.isShowing());
        assertEquals("USD", prefs.getSelectedCurrency());
        restartedMain(main);
        MainActivity converted = home();
        // After the restart the same ad must read 100,000 USD, which means 375,000 SAR was
        // converted at a ratio of 3.75.
        waitFor("price in USD", () -> texts(converted).contains("100,000 USD"));
    }

    // ---- helpers ----

    /** A company that registered with all its details and logged in; the app holds it. */
    UserModel companyLoggedIn(String phone, String name) {
        // Follows the same register, gencode and login sequence as newUser, but with company
        // fields. The activation code is read from the server.
        http("POST", "api/auth/register/", null, "username", name, "phone_number", phone, "profile.account_type", "company",
                "email", "acme@co.example", "profile.about", "Trading", "profile.industry", "Retail", "profile.establishment_date", "2015-03-05");
        http("POST", "api/auth/gencode/", null, "log_type", "phone_number", "is_android", "true", "phone_number", phone);
        UserModel user = new Gson().fromJson(http("POST", "api/auth/login/", null, "phone_number", phone, "code",
                Server.get().activationCode(phone), "log_type", "phone_number").getAsJsonObject("user"), UserModel.class);
        new SharedPrefManager(app).setUserDate(user);
        return user;
    }

    /** MainActivity on the Home tab, once the user has answered the location question (no). */
    static MainActivity home() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // Requires that MainActivity requested a permission during setup. Answering with a denial
        // lets the home screen go on and load its list.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        return a;
    }

    /** The MainActivity restart the screen fired (CLEAR_TOP). */
    static Intent restartedMain(Activity a) {
        // Idles first, so a restart posted by the screen has been issued before it is read.
        shadowOf(getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return i;
    }

    /** A tap, and what it posts (ButterKnife re-enables clicks and dialog buttons act through posted messages). */
    static void click(View v) {
        v.performClick();
        // Without this idle, a second click in a row could be ignored, and a dialog button's
        // action would not have run yet.
        shadowOf(getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Chooses Saudi Arabia (+966) in the country picker and types the number. */
    static void enterMobile(Activity a, String digits) {
        ((CountryCodePicker) a.findViewById(R.id.cp_picker)).setCountryForPhoneCode(966);
        type(a, R.id.et_mobile, digits);
    }

    /**
     * Searches depth-first and returns the first EditText in the tree, or null if there is none.
     */
    static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    static JsonObject serverUser(String phone) {
        // findFirst().get() throws NoSuchElementException when no user has that phone, which fails
        // the test.
        return Server.get().table("users").asList().stream().map(e -> e.getAsJsonObject())
                .filter(u -> phone.equals(u.get("phone_number").getAsString())).findFirst().get();
    }

    /** Taps an image slot, picks "gallery" in the sheet and hands back a small PNG as the gallery app does. */
    static void pickImage(Activity a, View slot) throws Exception {
        // The provider is registered before the tap, so the app's later query of the returned Uri
        // finds the PNG.
        Uri picture = galleryImage(a, "media");
        click(slot);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lay_image));
        // The app must start ACTION_PICK for a result. The test answers with RESULT_OK and the
        // picture's Uri, as a gallery would.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Idles so the app's result handling, and any work it posts, finishes before the test goes
        // on.
        shadowOf(getMainLooper()).idle();
    }
}
