/*
 * Drives the app's screens under Robolectric against a stub HTTP server and checks what each one
 * shows and sends back. Each test first seeds ads with ad(), which posts a property as JSON, then
 * the ad as multipart with a thumbnail, then any pictures, all under the owner's token. Screens
 * are built from Robolectric controllers, and helpers such as tap(), segment(), row() and map()
 * run the main looper so posted work lands before the assertions. An intent that one screen starts
 * is read back through next(), which checks its target class and passes it to the next controller.
 * The owner field, set before each test, is the shared state that send() and details() read.
 */
package com.tallatra.foracquire.jobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.AdLocationDetailsActivity;
import com.tallatra.foracquire.Ui.activities.AdOwnerDetailsActivity;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.adapters.AdListAdapter;
import com.tallatra.foracquire.Ui.fragments.InfoWindowMapFragment;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.Server;

/** J12–J21: the Home tab, an ad's details, pictures, charts, favourites, rating, sharing, owner and location. */
public class AdsJobsTest extends AppTest {
    /**
     * The user made before each test: its "token" authorises every seeding request in send(), its
     * "id" picks the owner's ads in details(), and its name is what the cards show as "Owner".
     */
    private JsonObject owner;

    @Before
    public void englishAndOwner() {
        // The expected texts below, such as "Innovation corner" and "Purpose : ", are English, so
        // the language is set before any activity is built.
        new SharedPrefManager(app).ChangeLanguage(app, false);
        // Made before any ad, since send() reads this user's token.
        owner = newUser("+966500000901", "Owner");
    }

    @Test
    public void j12BrowseActiveAdsNearMe() throws IOException {
        // Two ads at the same address and price, neither confidential, with no extra pictures and
        // no financial results.
        ad("Cafe for sale", "sale", false, 0, "");
        ad("Bakery partnership", "partnership", false, 0, "");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        View home = home(a);
        RecyclerView rv = home.findViewById(R.id.rv_recycle);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The first ad made sits at position 1, so the later one, the partnership, is listed
        // first.
        View card = row(rv, 1);
        assertEquals("Cafe for sale", text(card, R.id.tv_adTitle));
        assertEquals("Owner", text(card, R.id.tv_userName));
        // The price is sent as "250000" inside the objective JSON and shown with a thousands
        // separator and an "SR" suffix.
        assertEquals("250,000 SR", text(card, R.id.tv_adPrice));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_news).getVisibility());
        assertTrue(texts(a).contains("Innovation corner"));

        // Segment 1 of the view-type group switches Home to the map, which also hides the news
        // block.
        segment(home, R.id.sc_viewtype, 1);
        GoogleMap map = map(home.findViewById(R.id.mapView));
        assertEquals(2, map.getMarkers().size());
        assertEquals(View.GONE, home.findViewById(R.id.ll_news).getVisibility());
        // Clicking the marker once opens its info window fragment; clicking it again removes the
        // fragment, so infoWindow() finds none.
        map.clickMarker(map.getMarkers().get(0));
        Fragment window = infoWindow(a);
        assertEquals("Bakery partnership", text(window.getView(), R.id.tv_adTitle));
        map.clickMarker(map.getMarkers().get(0));
        assertNull(infoWindow(a));

        // Segment 2 brings the list back with an AdListAdapter, and segment 2 of the ad-type group
        // then keeps only the partnership ad.
        segment(home, R.id.sc_viewtype, 2);
        assertTrue(rv.getAdapter() instanceof AdListAdapter);
        segment(home, R.id.sc_adtype, 2);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Bakery partnership", text(row(rv, 0), R.id.tv_adTitle));

        // With the permission and both location providers off, the location settings are offered.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Only GPS is switched off here; the permission was granted just above.
        shadowOf((LocationManager) a.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Pausing and resuming re-runs the resume-time path, which is where the check_gps dialog
        // below comes from.
        c.pause().resume();
        assertEquals(a.getString(R.string.check_gps), dialogText());

        // The device turns while an info window is open.
        segment(home, R.id.sc_viewtype, 1);
        map.clickMarker(map.getMarkers().get(0));
        // After recreation the info window fragment is still found (a null would throw here), but
        // it has no view.
        c.recreate();
        settle();
        assertNull(infoWindow(c.get()).getView());
    }

    @Test
    public void j13ViewAnAdsDetails() throws IOException {
        ad("Cafe for sale", "sale", false, 0, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card tap only records an intent; next() reads it and the details screen is built
        // from it by hand.
        tap(row(home(main).findViewById(R.id.rv_recycle), 0).findViewById(R.id.cv_back));
        ActivityController<AdDetailsActivity> c = Robolectric.buildActivity(AdDetailsActivity.class, next(main, AdDetailsActivity.class)).setup();
        AdDetailsActivity a = c.get();
        // Opening the details counts one view: the screen redraws with "1" and the server's record
        // holds 1 as well.
        waitFor("the ad's redraw", () -> text(a, R.id.tv_views).equals("1"));
        assertEquals(1, Server.get().table("ads").get(0).getAsJsonObject().get("views").getAsInt());
        assertEquals("Cafe for sale", text(a, R.id.tv_adTitle));
        assertEquals("Owner", text(a, R.id.tv_userName));
        assertEquals("250,000 SR", text(a, R.id.tv_adPrice));
        // addr_line1 and addr_line2 from ad() are joined with a line break.
        assertEquals("Olaya Street\nRiyadh", text(a, R.id.tv_address));
        assertEquals("About Cafe for sale", text(a, R.id.tv_adDetails));
        assertEquals("Restaurants and cafes", text(a, R.id.tv_services));
        // Location coordinates are sent as [24.7136,46.6753]; the marker's longitude is the second
        // value, compared to within 1e-9.
        assertEquals(46.6753, map(a.findViewById(R.id.mapView)).getMarkers().get(0).getPosition().longitude, 1e-9);
        // Leaving the screen stops its picture slider's loop: nothing stays scheduled.
        c.pause().stop().destroy();
        // Advancing the clock 10 seconds runs any delayed tasks that fall due; a slider that kept
        // rescheduling itself would leave a nonzero next task time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void j14ViewAnAdsPictures() throws IOException {
        AdDetailsActivity a = details(ad("Cafe for sale", "sale", false, 2, ""));
        ViewPager pager = a.findViewById(R.id.pager);
        // Three pages: the two pictures uploaded by ad() and one more, where the ad's only other
        // image is its thumbnail.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Tapping the image on the second page opens a dialog.
        tap(pager.getChildAt(1).findViewById(R.id.imageView));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A preview whose images were all removed has no pager.
        AdDetailsActivity preview = preview(a.getIntent());
        // In preview the pager is INVISIBLE, not GONE, so it still takes its space.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.pager).getVisibility());
    }

    @Test
    public void j15SeeAnAdsFinancialCharts() throws IOException {
        // Three years: 2021 has zero revenue and a loss, the others have revenue and a profit.
        String years = "{\"year\":2020,\"total_revenues\":\"100000\",\"total_expenses\":\"60000\",\"net_profit\":\"40000\"},"
                + "{\"year\":2021,\"total_revenues\":\"0\",\"total_expenses\":\"30000\",\"net_profit\":\"-30000\"},"
                + "{\"year\":2022,\"total_revenues\":\"150000\",\"total_expenses\":\"90000\",\"net_profit\":\"60000\"}";
        AdDetailsActivity a = details(ad("Cafe for sale", "sale", false, 0, years));
        // The revenue pie leaves out 2021, whose revenue is "0", while the expenses pie keeps all
        // three years.
        assertEquals("2020 2022", labels(a.findViewById(R.id.chart_revenues)));
        assertEquals("2020 2021 2022", labels(a.findViewById(R.id.chart_expenses)));
        BarChart profit = a.findViewById(R.id.chart_profit);
        // Index 1 of the profit chart is 2022, so the 2021 loss does not sit between 2020 and 2022
        // on that axis.
        assertEquals("2022", profit.getXAxis().getValueFormatter().getFormattedValue(1));
        for (int id : new int[]{R.id.cv_revenues, R.id.cv_expenses, R.id.cv_profit, R.id.ll_financial})
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());

        // The same years on an "innovations" ad hide the whole financial block.
        AdDetailsActivity innovation = details(ad("Smart lock", "innovations", false, 0, years));
        assertEquals(View.GONE, innovation.findViewById(R.id.ll_financial).getVisibility());
    }

    @Test
    public void j16AddOrRemoveAFavourite() throws IOException {
        ad("Cafe for sale", "sale", false, 0, "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(a);
        RecyclerView rv = home.findViewById(R.id.rv_recycle);
        // Tapped while signed out, the heart only shows the login_first dialog.
        tap(row(rv, 0).findViewById(R.id.iv_favorite));
        assertEquals(a.getString(R.string.login_first), dialogText());

        // Signed in as a second user, the same tap adds one favourite on the server and turns the
        // heart to favorite_on.
        loggedIn("+966500000902", "Buyer");
        tap(row(rv, 0).findViewById(R.id.iv_favorite));
        waitFor("the favourite", () -> Server.get().table("favorites").size() == 1 && heart(row(rv, 0)) == R.drawable.favorite_on);
        segment(home, R.id.sc_viewtype, 1);
        GoogleMap map = map(home.findViewById(R.id.mapView));
        map.clickMarker(map.getMarkers().get(0));
        // The marker's info window shows the same favourite state as the list card.
        assertEquals(R.drawable.favorite_on, heart(infoWindow(a).getView()));
        segment(home, R.id.sc_viewtype, 0);
        tap(row(rv, 0).findViewById(R.id.iv_favorite));
        // A second tap removes the favourite and the card's heart goes back to
        // favorite_off_filled.
        waitFor("its removal", () -> Server.get().table("favorites").size() == 0 && heart(row(rv, 0)) == R.drawable.favorite_off_filled);
    }

    @Test
    public void j17BrowseMyFavourites() throws IOException {
        int ad = ad("Cafe for sale", "sale", false, 0, "");
        // The favourite is made straight through HTTP with the buyer's token, so the tab starts
        // with one ad.
        http("POST", "ads/favorites/", loggedIn("+966500000902", "Buyer").getToken(), "ad", "" + ad);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_favorite);
        settle();
        // After the bottom navigation switch, the fragment in R.id.content is the favourites tab.
        View tab = a.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        RecyclerView rv = tab.findViewById(R.id.rv_recycle);
        assertEquals("Cafe for sale", text(row(rv, 0), R.id.tv_adTitle));
        assertEquals(R.drawable.favorite_on, heart(row(rv, 0)));
        // Unfavouriting from this tab drops the ad from the list, which then shows the empty
        // layout and leaves the server's table empty.
        tap(row(rv, 0).findViewById(R.id.iv_favorite));
        waitFor("the empty list", () -> tab.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, Server.get().table("favorites").size());
    }

    @Test
    public void j18RateAnAd() throws IOException {
        AdDetailsActivity a = details(ad("Cafe for sale", "sale", false, 0, ""));
        // Signed out, the rate tap only shows the login_first dialog.
        tap(a.findViewById(R.id.rl_rate));
        assertEquals(a.getString(R.string.login_first), dialogText());

        loggedIn("+966500000902", "Buyer");
        tap(a.findViewById(R.id.rl_rate));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The RatingBar is found by walking the dialog's decor view rather than by an id.
        RatingBar stars = findRatingBar(rate.getWindow().getDecorView());
        stars.setRating(4);
        tap(rate.getButton(AlertDialog.BUTTON_POSITIVE));
        // Four stars show as "4.0" both as the ad's rating and as this user's rating, and the
        // dialog is dismissed after the positive button.
        waitFor("the reloaded rating", () -> text(a, R.id.tv_adRate).equals("4.0"));
        assertFalse(rate.isShowing());
        assertEquals(4, Server.get().table("rates").get(0).getAsJsonObject().get("rate").getAsInt());
        assertEquals("4.0", text(a, R.id.tv_userRate));

        // In preview the tap does nothing.
        AdDetailsActivity preview = preview(a.getIntent());
        // assertSame proves that the tap in preview opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(preview.findViewById(R.id.rl_rate));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void j19ShareAnAd() throws IOException {
        int id = ad("Cafe for sale", "sale", false, 0, "");
        AdDetailsActivity a = details(id);
        // The picture is shared once its download has landed.
        Intent[] sent = new Intent[1];
        // Each attempt taps share and reads the started intent; until the picture has downloaded,
        // that intent has no EXTRA_STREAM, so the tap is repeated.
        waitFor("the shared picture", () -> {
            tap(a.findViewById(R.id.iv_share));
            sent[0] = shadowOf(a).getNextStartedActivity();
            return sent[0].hasExtra(Intent.EXTRA_STREAM);
        });
        Intent send = sent[0];
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The trailing "\n" after the id makes sure the link ends there: for id 1 it rejects
        // "/ads/single/12".
        assertTrue(text, text.startsWith("Cafe for sale\nPurpose : ") && text.contains("250,000 SR") && text.contains("Riyadh")
                && text.contains("/ads/single/" + id + "\n"));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is passed as a content URI from the app's FileProvider authority, backed by
        // a non-empty file under the cache's images folder.
        assertEquals("com.tallatra.foracquire.fileProvider", picture.getAuthority());
        assertTrue(new File(a.getCacheDir(), "images/shared_image.png").length() > 0);
    }

    @Test
    public void j20SeeAnAdOwnersPage() throws IOException {
        int id = ad("Cafe for sale", "sale", false, 0, "");
        // A second ad is cancelled through a PUT, so the owner's page must leave it out.
        int cancelled = ad("Old kiosk", "sale", false, 0, "");
        http("PUT", "ads/create/" + cancelled + "/", owner.get("token").getAsString(), "status", "cancelled", "cancelation_reason", "1");
        AdDetailsActivity details = details(id);
        // Tapping the owner's image on the details screen opens the owner's page.
        tap(details.findViewById(R.id.iv_userImg));
        Activity a = Robolectric.buildActivity(AdOwnerDetailsActivity.class, next(details, AdOwnerDetailsActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_recycle);
        assertEquals("Cafe for sale", text(row(rv, 0), R.id.tv_adTitle));
        assertEquals(1, rv.getAdapter().getItemCount());
        // The ads count shows 1, not 2, matching the one active ad listed.
        assertEquals(a.getString(R.string.adsnumber) + " 1", text(a, R.id.tv_adsNumber));
        assertTrue(texts(a).containsAll(Arrays.asList("Owner", "About Owner")));
        tap(row(rv, 0).findViewById(R.id.cv_back));
        // A card on the owner's page opens the details with the serializable "ad" extra for the
        // first ad.
        assertEquals(id, ((PropertyAdModel) next(a, AdDetailsActivity.class).getSerializableExtra("ad")).getId().intValue());
    }

    @Test
    public void j21SeeAnAdsLocation() throws IOException {
        AdDetailsActivity details = details(ad("Cafe for sale", "sale", false, 0, ""));
        // Tapping the address opens the location screen.
        tap(details.findViewById(R.id.tv_address));
        Activity a = Robolectric.buildActivity(AdLocationDetailsActivity.class, next(details, AdLocationDetailsActivity.class)).setup().get();
        GoogleMap map = map(a.findViewById(R.id.mapView));
        // The marker's latitude is the first coordinate, and the camera is centred on the same
        // point.
        assertEquals(24.7136, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(46.6753, map.getCameraPosition().target.longitude, 1e-9);
        tap(a.findViewById(R.id.iv_direction));
        Intent directions = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions open as a maps URL with "daddr=" followed by latitude and longitude.
        assertEquals("http://maps.google.com/maps?daddr=24.7136,46.6753", directions.getDataString());
        tap(a.findViewById(R.id.iv_share));
        // The started intent carries the real share intent in EXTRA_INTENT, as a chooser does, and
        // its text holds the coordinates.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("24.7136,46.6753"));

        // A confidential location shows an area, not a marker.
        AdDetailsActivity secret = details(ad("Hidden shop", "sale", true, 0, ""));
        // For a confidential ad the location screen is opened from the distance view.
        tap(secret.findViewById(R.id.tv_distance));
        Activity area = Robolectric.buildActivity(AdLocationDetailsActivity.class, next(secret, AdLocationDetailsActivity.class)).setup().get();
        GoogleMap areaMap = map(area.findViewById(R.id.mapView));
        assertEquals(0, areaMap.getMarkers().size());
        // No marker is drawn; the first circle has a radius of 50, in metres as map circles
        // measure it, compared exactly.
        assertEquals(50, areaMap.getCircles().get(0).getRadius(), 0);
    }

    // ---- screens ----

    /** Answers Home's location request with "deny", as a user may; the ads then load with the last location. */
    private static View home(MainActivity a) {
        // A single denied result is sent back for the last permission request Home made.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Home is the fragment currently held in R.id.content.
        View home = a.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        RecyclerView rv = home.findViewById(R.id.rv_recycle);
        // The adapter is set only once the ads have loaded, so the wait polls for it.
        waitFor("the ads", () -> rv.getAdapter() != null);
        return home;
    }

    /** The details screen of an ad, opened as a card tap opens it (with the list's copy), once the server's copy is drawn. */
    private AdDetailsActivity details(int id) {
        // The owner's ads are fetched without a token and matched by id; Gson turns the JSON into
        // the same model a card would pass on.
        for (JsonElement e : http("GET", "ads/?user_pk=" + owner.get("id").getAsInt(), null).getAsJsonArray("results"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                PropertyAdModel ad = new Gson().fromJson(e, PropertyAdModel.class);
                // The screen is built straight from an intent with the "ad" extra, without tapping
                // through a card.
                AdDetailsActivity a = Robolectric.buildActivity(AdDetailsActivity.class, new Intent(app, AdDetailsActivity.class).putExtra("ad", ad)).setup().get();
                settle();
                return a;
            }
        // Reached when the owner's listing does not contain this id.
        throw new AssertionError("no ad " + id);
    }

    /** The wizard's preview of the same ad, with no images picked. */
    private static AdDetailsActivity preview(Intent detailsIntent) {
        // The static wizard field is set before setup(), since setup() runs onCreate at once.
        AddNewAdActivity.newAdParameters = (PropertyAdModel) detailsIntent.getSerializableExtra("ad");
        // The details intent is copied, so the caller's intent is not changed, and isShowOnly is
        // added to it.
        AdDetailsActivity a = Robolectric.buildActivity(AdDetailsActivity.class, new Intent(detailsIntent).putExtra("isShowOnly", true)).setup().get();
        settle();
        return a;
    }

    private static void segment(View home, int group, int position) {
        // Positions count from 0 over the group's children, and the looper is then run so the
        // switch takes effect.
        tap(((SegmentedButtonGroup) home.findViewById(group)).getChildAt(position));
        settle();
    }

    private static GoogleMap map(MapView view) {
        // A one-element array holds the map because the callback cannot assign a local variable;
        // it stays null if the callback never runs.
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        settle();
        return map[0];
    }

    private static Fragment infoWindow(MainActivity a) {
        // Returns the first InfoWindowMapFragment the activity's fragment manager holds, or null
        // when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof InfoWindowMapFragment) return f;
        return null;
    }

    private static String labels(PieChart chart) {
        StringBuilder sb = new StringBuilder();
        PieData data = chart.getData();
        // Joins the labels of the first data set's entries with spaces; for the revenue pie above
        // this gives "2020 2022".
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++)
            sb.append(i == 0 ? "" : " ").append(data.getDataSetByIndex(0).getEntryForIndex(i).getLabel());
        return sb.toString();
    }

    private static int heart(View card) {
        // Robolectric's shadow gives the resource id the heart's drawable was made from, which is
        // compared with R.drawable ids.
        return shadowOf(((ImageView) card.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId();
    }

    private static RatingBar findRatingBar(View v) {
        if (v instanceof RatingBar) return (RatingBar) v;
        // Depth first: the loop runs only for ViewGroups and returns the first RatingBar found, or
        // null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RatingBar r = findRatingBar(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's debounce re-enables clicks there). */
    private static void tap(View v) {
        v.performClick();
        // idle() runs only tasks that are due now, not delayed ones.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int i) {
        // Scrolling first lets the row be bound; its view holder exists only after a layout pass,
        // so the wait polls for it.
        rv.scrollToPosition(i);
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(Object parent, int id) {
        // The parent must be an Activity or a View; anything else fails the cast.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String dialogText() {
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // AlertDialog puts its message text in android.R.id.message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> screen) {
        settle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails on the class name if a different screen was started, and throws if no activity was
        // started.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    // ---- the server's ads, made as the app's wizard makes them ----

    /** An active ad: the property as JSON, the ad as multipart with a thumbnail, then its pictures. */
    private int ad(String title, String objective, boolean confidential, int pictures, String financialResults) throws IOException {
        // The title is put into the JSON unescaped, so titles here contain no quotes; an empty
        // financialResults gives an empty array.
        String property = "{\"title\":\"" + title + "\",\"description\":\"About " + title + "\",\"establish_date\":\"2015-03-01\","
                + "\"addr_line1\":\"Olaya Street\",\"addr_line2\":\"Riyadh\",\"location\":{\"type\":\"point\",\"coordinates\":[24.7136,46.6753]},"
                + "\"currency\":\"SAR\",\"is_confidential_location\":" + confidential + ",\"total_assets_estimated_value\":\"50000\","
                + "\"evaluation_val\":\"900000\",\"keywords\":[],\"assets\":[1],\"property_activity\":1,\"financial_results\":[" + financialResults + "]}";
        // The property's id comes back as a string and is used as a form field below.
        String pid = send("ads/properties/?currency=SAR", "application/json", property.getBytes(UTF_8)).get("id").getAsString();
        // The objective JSON is nested as one form value, and "type" repeats the objective.
        int id = multipart("ads/create/", new String[]{"thumbnail"}, "property", pid, "objective",
                "{\"price\":\"250000\",\"objective\":\"" + objective + "\"}", "type", objective, "status", "active", "currency", "SAR",
                "total_actual_revenue", "120000", "country", "SA", "is_buy", "true", "sub_business", "1").get("id").getAsInt();
        // All pictures go up in one request, named pictures[0] to pictures[n-1] and tied to the
        // property id.
        if (pictures > 0) {
            String[] parts = new String[pictures];
            for (int i = 0; i < pictures; i++) parts[i] = "pictures[" + i + "]";
            multipart("upload/", parts, "property", pid);
        }
        return id;
    }

    private JsonObject multipart(String path, String[] files, String... form) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The form is read as name/value pairs, so it must have an even length.
        for (int i = 0; i < form.length; i += 2)
            b.write(("--B\r\nContent-Disposition: form-data; name=\"" + form[i] + "\"\r\n\r\n" + form[i + 1] + "\r\n").getBytes(UTF_8));
        for (String f : files) {
            b.write(("--B\r\nContent-Disposition: form-data; name=\"" + f + "\"; filename=\"p.png\"\r\n\r\n").getBytes(UTF_8));
            // Each file part holds a freshly made 8x8 RGB PNG.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", b);
            b.write("\r\n".getBytes(UTF_8));
        }
        // The closing delimiter "--B--" ends the body.
        b.write("--B--\r\n".getBytes(UTF_8));
        return send(path, "multipart/form-data; boundary=B", b.toByteArray());
    }

    private JsonObject send(String path, String type, byte[] body) throws IOException {
        // Every request is a POST under the owner's token, sent to the server base from the system
        // property followed by "/en/".
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("foracquire.server") + "/en/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "token " + owner.get("token").getAsString());
        c.setRequestProperty("Content-Type", type);
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body);
        }
        // HttpURLConnection throws an IOException here on an error status, so a failed seed ends
        // the test; otherwise the reply is read as a JSON object.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), UTF_8)).getAsJsonObject();
    }
}
