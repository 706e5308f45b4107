/*
 * Drives the seller's My ads list and the new-ad wizard under Robolectric against a stub server,
 * and most tests then read the server's stored tables to check what the screens sent. Starting
 * states are built directly over HTTP with property, adForm, ad and multipart, all signed with the
 * token of the shared field me, so each test sets me before building them and before opening a
 * screen. Screens are reached through myAds and openWizard, which leave the built activities in
 * main and w. The step helpers tap, type, choose and next then act on whichever wizard step
 * currently fills R.id.content. Pictures are one-colour JPEGs, so blueness can tell from the
 * server's copy which picture ended up stored where.
 */
package com.tallatra.foracquire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.fragments.AdFinancialFragment;
import com.tallatra.foracquire.Ui.fragments.AdImagesFragment;
import com.tallatra.foracquire.Ui.fragments.AdPublishFragment;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.Server;

/** J22–J27: my ads and the new-ad wizard. */
public class WizardJobsTest extends AppTest {
    /**
     * The storage and camera permissions granted together by allowPictures; without them, tapping
     * an ad's edit button only requests permissions (see j25).
     */
    static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Set by each test before any server call, since property, adForm and multipart read its token
     * and id; myAds logs in only while it is still null.
     */
    UserModel me;
    /**
     * The MainActivity most recently built by myAds; next(main, ...) reads the intents it started.
     */
    MainActivity main;
    /**
     * The wizard activity; every step helper looks up views through it, so openWizard or the test
     * must build it first.
     */
    AddNewAdActivity w;

    // ---- starting states ----

    /** A property of mine in Riyadh, made on the server; answers its id. */
    String property(String title) {
        // The form goes to http as flat key/value pairs; the new property's id is read back as a
        // string from the JSON reply, ready to pass to adForm.
        return http("POST", "ads/properties/?currency=SAR", me.getToken(), "title", title, "description", "About " + title,
                "location", "24.7,46.6", "property_activity", "1", "property_type", "1", "assets", "1", "establish_date", "2020-01-01",
                "total_assets_estimated_value", "9000", "addr_line1", "Riyadh").get("id").getAsString();
    }

    /** The ads/create/ form of an ad of 5000 SAR for that property (purposes e.g. "sale,fund"), plus extra keys. */
    String[] adForm(String property, String purposes, String... extra) {
        // The objective value is itself a JSON text holding the price and the purposes, so
        // purposes "sale,fund" gives {"price":"5000","objective":"sale,fund"}; the user id is
        // turned into text by string concatenation.
        String[] form = {"objective", "{\"price\":\"5000\",\"objective\":\"" + purposes + "\"}", "property", property, "user", "" + me.getId(),
                "currency", "SAR", "sub_business", "1", "request_reasons", "1"};
        // The twelve fixed entries come first; copyOf pads the array with nulls that arraycopy
        // then fills, so extra {"is_sponsored","true"} yields fourteen entries.
        String[] all = Arrays.copyOf(form, form.length + extra.length);
        System.arraycopy(extra, 0, all, form.length, extra.length);
        return all;
    }

    /** An ad of mine, made on the server. */
    void ad(String title, String... extra) {
        // Each call makes its own property, named after the ad, and a "sale" ad for it, so ads are
        // created in call order; j22 relies on this when it cancels the third one.
        http("POST", "ads/create/", me.getToken(), adForm(property(title), "sale", extra));
    }

    /** A small real JPEG of one colour. */
    File jpeg(String name, Color c) throws Exception {
        // mkdirs creates the images folder on first use; later calls find it already there and
        // simply write over any file with the same name.
        File f = new File(app.getCacheDir(), "images/" + name + ".jpg");
        f.getParentFile().mkdirs();
        // The whole 40x30 image is filled with one colour, so any pixel, such as the one at
        // (10,10) sampled by blueness, still shows that colour after JPEG compression.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 40, 30);
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /** A multipart POST (files as image parts), for starting states with pictures. */
    JsonObject multipart(String path, String fileKey, File file, String... form) throws Exception {
        // The file part goes first with type image/jpeg; the rest of form is read two entries at a
        // time as key then value.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        for (int i = 0; i < form.length; i += 2) b.addFormDataPart(form[i], form[i + 1]);
        // The URL is the foracquire.server system property plus "/en/" plus path, and the token is
        // sent as "token <key>"; try-with-resources closes the response once its body has been
        // read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("foracquire.server") + "/en/" + path)
                .header("Authorization", "token " + me.getToken()).post(b.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** The colour of a stored picture (its blue minus its red: above 0 blue, below 0 red). */
    static int blueness(String path) throws Exception {
        // The stored path is appended to the server's base URL, and only the pixel at (10,10) is
        // sampled.
        int rgb = ImageIO.read(new URL(System.getProperty("foracquire.server") + path)).getRGB(10, 10);
        // The packed RGB value keeps red in bits 16 to 23 and blue in bits 0 to 7, so pure red
        // 0xFF0000 gives 0 - 255 = -255 and pure blue gives 255 - 0 = 255; drift from compression
        // is far smaller than this gap.
        return (rgb & 0xff) - (rgb >> 16 & 0xff);
    }

    // ---- screens ----

    /** Logged in, on the My ads tab. */
    RecyclerView myAds(String phone) {
        // Tests that already set me pass null and keep the same user, which owns the ads they just
        // made.
        if (me == null) me = loggedIn(phone, "Seller");
        // Runs before MainActivity is built, so the activity starts under this language setting;
        // the rows are later compared with literal texts such as "Expired".
        new SharedPrefManager(app).ChangeLanguage(app, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MainActivity's static terms model is filled before touching any tab.
        waitFor("terms", () -> MainActivity.termAndConditionModel != null);
        main.findViewById(R.id.tab_myads).performClick();
        settle();
        // The tab's fragment fills R.id.content; its list is handed back so tests can count and
        // read its rows.
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.rv_recycle);
    }

    /** My ads → ll_addNew → the wizard on step 0 (located: the device knows where it is). */
    void openWizard(String phone, boolean located) {
        myAds(phone);
        // Clearing the static location leaves the wizard with no known place, which is why
        // j23WizardStepRules first sees the choose-location message.
        if (!located) MainActivity.CurrentUserLocation = null;
        main.findViewById(R.id.ll_addNew).performClick();
        // The wizard is built from the intent MainActivity actually started, so any extras it
        // carries reach the activity.
        w = Robolectric.buildActivity(AddNewAdActivity.class, next(main, AddNewAdActivity.class)).setup().get();
        settle();
    }

    static Intent next(Activity a, Class<?> c) {
        // Taking the next started activity removes it from the shadow's queue; the class check
        // makes a wrong target screen fail here rather than later.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    Fragment stepFragment() {
        // Each wizard step is shown in R.id.content, so this is the current step; tests use
        // instanceof on it to tell which step is showing.
        return w.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    View step() {
        return stepFragment().getView();
    }

    void tap(int id) {
        // Searching only the current step's view means ids reused across steps, such as
        // R.id.rv_recycle, resolve to the visible one.
        step().findViewById(id).performClick();
        settle();
    }

    /**
     * No settle here, unlike tap: only the text is set, and the step reads it when next is
     * pressed.
     */
    void type(int id, String text) {
        ((TextView) step().findViewById(id)).setText(text);
    }

    void next() {
        // The next button belongs to the activity, not to the step, so it is looked up on w.
        w.findViewById(R.id.ll_next).performClick();
        settle();
    }

    static int count(RecyclerView rv) {
        // Answering -1 while no adapter is set keeps a wait such as count(rv) == 4 from passing
        // early on a list that has not loaded yet.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static View row(RecyclerView rv, int i) {
        // Scrolling first gets the row bound to a holder; the wait covers a layout that has not
        // run yet.
        rv.scrollToPosition(i);
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The alert dialog on screen that shows a message (progress dialogs have none). */
    static AlertDialog alertDialog() {
        // Searches from the newest dialog back and skips hidden ones and those without message
        // text, such as progress dialogs; answers null when none is left.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView m = shown.get(i).findViewById(android.R.id.message);
            if (shown.get(i).isShowing() && m != null && m.getText().length() > 0) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    static String alert() {
        AlertDialog d = alertDialog();
        // Null when no alert with a message is showing; j26 checks for this after dismissing the
        // last alert.
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static void button(int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE; settle lets the
        // click's effects run.
        alertDialog().getButton(which).performClick();
        settle();
    }

    /** Taps a picker field and chooses item i of its list dialog. */
    void choose(int field, int i) {
        tap(field);
        // The picker shows its choices as a list in the newest dialog; row i of that list is
        // clicked.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_recycle), i).performClick();
        settle();
    }

    /** Taps the map at a city: the app geocodes it and stores the place. */
    void tapMap(double lat, double lng) {
        // One-element array so the callback lambda can store the map; the callback only fills it
        // during settle.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) step().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        settle();
        // Clicking the map makes the app look up the place; et_country stays empty until that
        // answer arrives, hence the wait.
        map[0].clickMap(new LatLng(lat, lng));
        waitFor("address", () -> !text(step(), R.id.et_country).isEmpty());
    }

    /** Picks an establishment date some years back (one yearly row each, three at most). */
    void establishedYearsAgo(int years) {
        tap(R.id.et_date);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 0 and day 15 of the current year minus years; with years 3, j23 then sees
        // three yearly rows on the financial step.
        d.updateDate(Calendar.getInstance().get(Calendar.YEAR) - years, 0, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The add tile → gallery → hands back the file through the app's FileProvider. */
    void pickImage(File file) {
        // The authority must match the app's provider, and the file must lie where that provider
        // shares files, or getUriForFile throws IllegalArgumentException.
        pickImage(FileProvider.getUriForFile(app, "com.tallatra.foracquire.fileProvider", file));
    }

    /** The add tile → gallery → hands back the picture's Uri. */
    void pickImage(Uri picture) {
        RecyclerView rv = step().findViewById(R.id.rv_recycle);
        // The add tile is always the list's last row, so it sits at count minus one.
        row(rv, count(rv) - 1).findViewById(R.id.rl_add).performClick();
        settle();
        // The picture-source sheet is taken as the step's first child fragment.
        DialogFragment sheet = (DialogFragment) stepFragment().getChildFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(R.id.lay_image).performClick();
        settle();
        // Checks that a gallery pick was started, then answers it with RESULT_OK and the picture's
        // Uri as data, as a gallery would.
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Picks a real JPEG of one colour and waits until it is shown. */
    void addImage(String name, Color c) throws Exception {
        RecyclerView rv = step().findViewById(R.id.rv_recycle);
        // Counts rows before picking and waits for exactly one more; for the first picture the
        // count goes from 1 (the add tile alone) to 2.
        int n = count(rv);
        pickImage(jpeg(name, c));
        waitFor("image " + n, () -> count(rv) == n + 1);
    }

    /** The user allows storage and camera; the device knows JPEG's MIME type. */
    void allowPictures() {
        // Grants all three permissions on the application's shadow and maps the "jpg" extension to
        // image/jpeg for the app's type lookups.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    /** Step 1 fields shared by sale and partnership. */
    void fillBusinessDetails(String title) {
        // Text fields first, then the pickers; et_subservices takes item 1, and the first row of
        // each of the two lists is selected.
        type(R.id.et_title, title);
        type(R.id.et_details, "A busy cafe on the main street");
        type(R.id.et_keyword, "cafe,coffee");
        type(R.id.et_price2, "250000");
        type(R.id.et_publishprice, "300000");
        type(R.id.et_valueassets, "90000");
        choose(R.id.et_businesstype, 0);
        choose(R.id.et_services, 0);
        choose(R.id.et_subservices, 1);
        row(step().findViewById(R.id.rv_recycle), 0).performClick();
        row(step().findViewById(R.id.rv_recycle2), 0).performClick();
        establishedYearsAgo(3);
    }

    // ---- jobs ----

    @Test
    public void j22ListMyAds() {
        // All four ads are made before the list opens, and me is set so myAds(null) shows them
        // under the same user.
        me = loggedIn("+15550300", "Seller");
        ad("Free Cafe");
        ad("Paid Shop", "is_sponsored", "true");
        ad("Closed Bakery");
        // Cancels the third ad made, "Closed Bakery".
        http("PUT", "ads/create/3/", me.getToken(), "status", "cancelled", "cancelation_reason", "1");
        // A validity of -1 days makes the next ad already expired; the setting is not put back
        // within this test.
        Server.get().setting("ad_validity_days", -1);
        ad("Old Office");
        // Bumps the stored ad count so the check after opening the list shows it is reset to 0.
        new SharedPrefManager(app).incrementAdsCount();

        RecyclerView rv = myAds(null);
        waitFor("4 ads", () -> count(rv) == 4);
        assertEquals(0, new SharedPrefManager(app).getAdsCount());
        // The paid label is filled with the regex "\\d+", so want[i][2] matches it with any digits
        // in place of the argument.
        String free = app.getString(R.string.freead), paid = app.getString(R.string.paid, "\\d+");
        // Expected rows, newest ad first.
        String[][] want = {{"Old Office", "Expired", free}, {"Closed Bakery", "Closed", free}, {"Paid Shop", "Active", paid}, {"Free Cafe", "Active", free}};
        for (int i = 0; i < 4; i++) {
            View r = row(rv, i);
            assertEquals(want[i][0], text(r, R.id.tv_adTitle));
            assertEquals(want[i][1], text(r, R.id.tv_status));
            assertTrue(text(r, R.id.tv_sponsored), text(r, R.id.tv_sponsored).matches(want[i][2]));
            // Edit is hidden only on the closed ad (row 1), and activate is shown only on the
            // expired ad (row 0).
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, r.findViewById(R.id.ll_edit).getVisibility());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, r.findViewById(R.id.rl_activate).getVisibility());
        }
        // The sponsored ad offers Extend and a free ad offers Upgrade; tapping Upgrade only
        // reports that it is not available.
        assertEquals("Extend", text(row(rv, 2), R.id.tv_extend));
        assertEquals("Upgrade", text(row(rv, 3), R.id.tv_extend));
        row(rv, 3).findViewById(R.id.tv_extend).performClick();
        settle();
        assertEquals(app.getString(R.string.notavailable), alert());
    }

    @Test
    public void j23CreateAndPublishAd() throws Exception {
        openWizard("+15550301", true);
        allowPictures();
        tapMap(24.7136, 46.6753);
        next();
        // Choosing partnership enables et_against; its 40 is later stored as against_value.
        tap(R.id.ll_partnership);
        assertTrue(step().findViewById(R.id.et_against).isEnabled());
        type(R.id.et_against, "40");
        fillBusinessDetails("Corner Cafe");
        next();
        // Red then blue, so blueness can show later which picture became the thumbnail; the first
        // picture starts with the thumbnail label.
        addImage("front", Color.RED);
        addImage("inside", Color.BLUE);
        RecyclerView images = step().findViewById(R.id.rv_recycle);
        assertEquals(View.VISIBLE, row(images, 0).findViewById(R.id.tv_thumbnail).getVisibility());
        // Tapping the second picture moves the thumbnail label from row 0 to row 1.
        row(images, 1).findViewById(R.id.rl_image).performClick();
        settle();
        assertEquals(View.GONE, row(images, 0).findViewById(R.id.tv_thumbnail).getVisibility());
        assertEquals(View.VISIBLE, row(images, 1).findViewById(R.id.tv_thumbnail).getVisibility());
        // then the thumbnail is deleted: the first remaining picture stands in for it
        row(images, 1).findViewById(R.id.iv_close).performClick();
        settle();
        // Two rows are left, the red picture and the add tile, and the server later holds one
        // picture and a red thumbnail.
        assertEquals(2, count(images));
        next();
        assertTrue(stepFragment() instanceof AdFinancialFragment);
        RecyclerView years = step().findViewById(R.id.rv_recycle);
        // Three yearly rows, one per year since the date set by fillBusinessDetails.
        waitFor("3 years", () -> count(years) == 3);
        type(R.id.tv_currentRevenueValue, "500");
        View y0 = row(years, 0);
        ((TextView) y0.findViewById(R.id.tv_expenses)).setText("400");
        next();
        assertTrue(alert(), alert().contains(app.getString(R.string.totalrevenues)));
        button(AlertDialog.BUTTON_POSITIVE);
        ((TextView) y0.findViewById(R.id.tv_revenues)).setText("1000");
        assertEquals("600", text(y0, R.id.tv_netprofit));
        next();
        assertTrue(stepFragment() instanceof AdPublishFragment);
        tap(R.id.ll_agree);
        next();
        waitFor("published", () -> app.getString(R.string.added_successfuly).equals(alert()));

        // The title, latitude and two keywords split from "cafe,coffee" come from what was typed
        // and tapped; price is et_price2's 250000, not the published 300000.
        JsonObject p = Server.get().table("properties").get(0).getAsJsonObject();
        assertEquals("Corner Cafe", p.get("title").getAsString());
        assertEquals(24.7136, p.getAsJsonArray("location").get(0).getAsDouble(), 1e-6);
        assertEquals(2, p.getAsJsonArray("keywords").size());
        assertEquals(1, p.getAsJsonArray("pictures").size());
        JsonArray fin = p.getAsJsonArray("financial_results");
        assertEquals(3, fin.size());
        assertEquals("600", fin.get(0).getAsJsonObject().get("net_profit").getAsString());
        JsonObject ad = Server.get().table("ads").get(0).getAsJsonObject();
        assertEquals("partnership", ad.get("objective").getAsString());
        assertEquals("250000", ad.get("price").getAsString());
        assertEquals(40, ad.get("against_value").getAsInt());
        // SA comes from the place found by tapping the map at Riyadh's coordinates.
        assertEquals("SA", ad.get("country").getAsString());
        assertEquals("[1]", ad.get("reasons").toString());
        assertEquals("[1]", p.get("assets").toString());
        assertEquals("active", ad.get("status").getAsString());
        // A red thumbnail and a red picture show that the remaining red image took over from the
        // deleted blue one.
        assertTrue(blueness(ad.get("thumbnail").getAsString()) < 0);
        assertTrue(blueness(p.getAsJsonArray("pictures").get(0).getAsJsonObject().get("picture").getAsString()) < 0);
        // Confirming the success alert finishes the wizard.
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(w.isFinishing());
    }

    @Test
    public void j23WizardStepRules() throws Exception {
        // Opened without a location, so the first next lists only the missing place.
        openWizard("+15550302", false);
        allowPictures();
        next();
        // The header and each missing item sit on their own line, each ending with a newline.
        assertEquals(app.getString(R.string.required) + "\n" + app.getString(R.string.choose_location) + "\n", alert());
        tapMap(21.4858, 39.1925);
        // With a place chosen, next moves on to the empty business step.
        next();
        // sale: everything the property needs is listed under "required"
        next();
        String sale = alert();
        for (int s : new int[]{R.string.required, R.string.adtitle, R.string.amountrequested, R.string.businesstypesell, R.string.servicesandproducts,
                R.string.subbusiness, R.string.addetails, R.string.propertyassets, R.string.requestreasons, R.string.establishdata})
            assertTrue(app.getString(s), sale.contains(app.getString(s)));
        // Partnership adds its share field to the required items.
        tap(R.id.ll_partnership);
        next();
        assertTrue(alert().contains(app.getString(R.string.partagainst)));
        // Innovation asks for problem details and phase but no longer for property assets.
        tap(R.id.ll_innovation);
        next();
        String innovation = alert();
        assertTrue(innovation.contains(app.getString(R.string.problemdetails)) && innovation.contains(app.getString(R.string.innovationphase)));
        assertFalse(innovation.contains(app.getString(R.string.propertyassets)));
        // business challenges: an angel investor's offer skips the financial step
        tap(R.id.ll_business);
        tap(R.id.ll_against);
        next();
        assertTrue(alert().contains(app.getString(R.string.against) + " " + app.getString(R.string.bussiness_challenges)));
        // The innovation share has its own field, so et_against stays empty.
        type(R.id.et_innovagainst, "30");
        assertEquals("30", text(step(), R.id.et_innovagainst));
        assertEquals("", text(step(), R.id.et_against));
        tap(R.id.ll_innovator);
        type(R.id.et_title, "Delivery app");
        type(R.id.et_details, "Looking for an investor");
        type(R.id.et_price2, "10000");
        choose(R.id.et_services, 0);
        choose(R.id.et_subservices, 0);
        // The innovator choice hides the business-type field.
        assertEquals(View.GONE, step().findViewById(R.id.ll_businesstype).getVisibility());
        next();
        assertTrue(stepFragment() instanceof AdImagesFragment);
        next();
        // Without any picture, next asks for images.
        assertTrue(alert().contains(app.getString(R.string.choosetwoimages)));
        // The file was never written, so the app shows a toast naming it and adds no row.
        pickImage(new File(app.getCacheDir(), "images/gone.jpg"));
        waitFor("missing file", () -> lastToast() != null && lastToast().contains("gone.jpg"));
        // a picture whose type the gallery does not give is still taken
        Uri untyped = Uri.parse("content://jobs.untyped/1");
        // A content Uri with only a registered stream: the resolver has no MIME type for it.
        shadowOf(app.getContentResolver()).registerInputStream(untyped, new FileInputStream(jpeg("scan", Color.GREEN)));
        pickImage(untyped);
        // Two rows: the untyped picture plus the add tile.
        waitFor("the picture without a type", () -> count(step().findViewById(R.id.rv_recycle)) == 2);
        addImage("app", Color.GREEN);
        next();
        assertTrue(stepFragment() instanceof AdPublishFragment);
        // Premium reports that it is not available; publishing without agreeing asks to accept the
        // validity terms.
        tap(R.id.ll_premium);
        assertEquals(app.getString(R.string.notavailable), alert());
        next();
        assertEquals(app.getString(R.string.acceptvalidity), alert());
        // Back returns to the images step, and no ad has reached the server.
        w.findViewById(R.id.ll_back).performClick();
        settle();
        assertTrue(stepFragment() instanceof AdImagesFragment);
        assertEquals(0, Server.get().table("ads").size());
    }

    @Test
    public void j24PreviewAd() throws Exception {
        openWizard("+15550303", true);
        allowPictures();
        tapMap(30.0444, 31.2357);
        next();
        tap(R.id.ll_innovation);
        tap(R.id.ll_innovator);
        type(R.id.et_title, "Smart irrigation");
        type(R.id.et_details, "A sensor that waters only when needed");
        type(R.id.et_price2, "20000");
        choose(R.id.et_services, 0);
        choose(R.id.et_subservices, 0);
        choose(R.id.et_innovationphase, 1);
        next();
        addImage("sensor", Color.BLUE);
        next();
        // On the publish step, ll_addNew opens a view-only preview.
        tap(R.id.ll_addNew);
        Intent i = next(w, AdDetailsActivity.class);
        assertTrue(i.getBooleanExtra("isShowOnly", false));
        AdDetailsActivity d = Robolectric.buildActivity(AdDetailsActivity.class, i).setup().get();
        settle();
        assertTrue(texts(d).contains("Smart irrigation"));
        // In the preview the favourite button is invisible and tapping rate opens no new dialog.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.iv_favorite).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.rl_rate).performClick();
        settle();
        assertSame(before, ShadowDialog.getLatestDialog());
        // A preview stores nothing on the server.
        assertEquals(0, Server.get().table("properties").size());
    }

    @Test
    public void j25EditMyAd() throws Exception {
        me = loggedIn("+15550304", "Seller");
        String prop = property("Corner Cafe");
        // The ad's thumbnail is blue and the property's uploaded picture is red, and the ad
        // carries a representative.
        multipart("ads/create/", "thumbnail", jpeg("thumb", Color.BLUE), adForm(prop, "sale,fund", "country", "EG",
                "contactrepresentative_set.name", "Sam", "contactrepresentative_set.phone_number", "+15550199"));
        multipart("upload/", "pictures[0]", jpeg("pic", Color.RED), "property", prop);
        RecyclerView rv = myAds(null);
        row(rv, 0).findViewById(R.id.ll_edit).performClick();
        // Without permissions, the first edit tap requests them with code 3; the second tap, after
        // granting them, opens the wizard in edit mode.
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        allowPictures();
        row(rv, 0).findViewById(R.id.ll_edit).performClick();
        Intent i = next(main, AddNewAdActivity.class);
        assertTrue(i.getBooleanExtra("isEdit", false));
        w = Robolectric.buildActivity(AddNewAdActivity.class, i).setup().get();
        settle();
        // The place field shows the property's address line.
        assertEquals("Riyadh", text(step(), R.id.et_country));
        next();
        assertEquals("Corner Cafe", text(step(), R.id.et_title));
        type(R.id.et_title, "Corner Cafe and Bakery");
        next();
        RecyclerView images = step().findViewById(R.id.rv_recycle);
        // Three rows once the stored pictures are downloaded; saving keeps one red picture on the
        // property and the blue thumbnail on the ad.
        waitFor("pictures downloaded", () -> count(images) == 3);
        next();
        next();
        tap(R.id.ll_agree);
        next();
        waitFor("saved", () -> app.getString(R.string.added_successfuly).equals(alert()));
        JsonArray props = Server.get().table("properties"), ads = Server.get().table("ads");
        assertEquals(1, props.size());
        assertEquals("Corner Cafe and Bakery", props.get(0).getAsJsonObject().get("title").getAsString());
        JsonArray pictures = props.get(0).getAsJsonObject().getAsJsonArray("pictures");
        assertEquals(1, pictures.size());
        assertTrue(blueness(pictures.get(0).getAsJsonObject().get("picture").getAsString()) < 0);
        assertEquals(1, ads.size());
        JsonObject ad = ads.get(0).getAsJsonObject();
        // Objective, country and the representative's phone survive the edit unchanged.
        assertEquals("sale,fund", ad.get("objective").getAsString());
        assertTrue(blueness(ad.get("thumbnail").getAsString()) > 0);
        assertEquals("EG", ad.get("country").getAsString());
        JsonArray reps = ad.getAsJsonArray("contactrepresentative_set");
        assertEquals("+15550199", reps.get(reps.size() - 1).getAsJsonObject().get("phone_number").getAsString());

        // a picture that cannot be downloaded again is reported
        row(myAds(null), 0).findViewById(R.id.ll_edit).performClick();
        Intent again = next(main, AddNewAdActivity.class);
        PropertyAdModel edited = (PropertyAdModel) again.getSerializableExtra("editAd");
        // The thumbnail is pointed at a path the server does not have, so downloading it on the
        // images step fails and the general error toast is shown.
        edited.setThumbnail("/media/gone.jpg");
        w = Robolectric.buildActivity(AddNewAdActivity.class, again.putExtra("editAd", edited)).setup().get();
        settle();
        next();
        next();
        waitFor("the failed download reported", () -> app.getString(R.string.error_msg).equals(lastToast()));
    }

    @Test
    public void j26CancelMyAd() {
        me = loggedIn("+15550305", "Seller");
        ad("Corner Cafe");
        RecyclerView rv = myAds(null);
        // Delete asks for confirmation, then lists four reasons; picking row 2 stores reason 3.
        row(rv, 0).findViewById(R.id.ll_delete).performClick();
        settle();
        assertEquals(app.getString(R.string.cancelad), alert());
        button(AlertDialog.BUTTON_POSITIVE);
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.rv_recycle);
        waitFor("reasons", () -> count(reasons) == 4);
        row(reasons, 2).performClick();
        waitFor("cancelled", () -> app.getString(R.string.canceladsuccess).equals(alert()));
        JsonObject ad = Server.get().table("ads").get(0).getAsJsonObject();
        assertEquals("cancelled", ad.get("status").getAsString());
        assertEquals(3, ad.get("cancelation_reason").getAsInt());
        button(AlertDialog.BUTTON_POSITIVE);
        // After the reload the row reads Closed with edit hidden; deleting it again only says the
        // ad is already cancelled, and OK leaves no alert.
        waitFor("reloaded", () -> "Closed".equals(text(row(rv, 0), R.id.tv_status)));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_edit).getVisibility());
        row(rv, 0).findViewById(R.id.ll_delete).performClick();
        settle();
        assertEquals(app.getString(R.string.canceledad), alert());
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(null, alert());
    }

    @Test
    public void j27ReactivateMyAd() {
        me = loggedIn("+15550306", "Seller");
        // A validity of -1 days makes this ad expire at once; 60 then applies to the reactivation.
        Server.get().setting("ad_validity_days", -1);
        ad("Old Office");
        Server.get().setting("ad_validity_days", 60);
        RecyclerView rv = myAds(null);
        assertEquals("Expired", text(row(rv, 0), R.id.tv_status));
        row(rv, 0).findViewById(R.id.rl_activate).performClick();
        settle();
        assertEquals(app.getString(R.string.activatead), alert());
        button(AlertDialog.BUTTON_POSITIVE);
        waitFor("activated", () -> app.getString(R.string.activateAdSuccess).equals(alert()));
        JsonObject ad = Server.get().table("ads").get(0).getAsJsonObject();
        assertEquals("active", ad.get("status").getAsString());
        // The new expiry lies at least 59 days ahead, which fits the 60-day setting.
        assertTrue(Instant.parse(ad.get("expire_date").getAsString()).isAfter(Instant.now().plus(59, ChronoUnit.DAYS)));
        waitFor("reloaded", () -> "Active".equals(text(row(rv, 0), R.id.tv_status)));
        // Once active again, the activate button is hidden.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.rl_activate).getVisibility());
    }
}
