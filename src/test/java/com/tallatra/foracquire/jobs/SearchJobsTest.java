/*
 * Robolectric tests of the search flow, run against a server whose address comes from the
 * foracquire.server system property. Before each test one seller and four ads are created over
 * HTTP. Each test then reaches the search screen through the home screen's search bar, with the
 * simulated device at a chosen point. The tests check the filters and the live ad count, choosing
 * a place by map, country list or autocomplete, and the results screen's markers, info window and
 * list views. Small helpers wrap clicks, waiting and row lookup so that each step settles before
 * the next assertion.
 */
package com.tallatra.foracquire.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shishank.autocompletelocationview.LocationAutoCompleteView;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.SearchActivity;
import com.tallatra.foracquire.Ui.activities.SearchResultsActivity;
import com.tallatra.foracquire.Ui.dialogs.MapDialog;
import com.tallatra.foracquire.Ui.fragments.InfoWindowMapFragment;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J28–J30: search with filters, pick a place, see the results. */
public class SearchJobsTest extends AppTest {
    /**
     * Two Saudi cities and one Egyptian one; the seeded ads put two in Riyadh, one in Jeddah and
     * one in Cairo, and the expected counts below start from that spread.
     */
    static final LatLng RIYADH = new LatLng(24.7136, 46.6753), JEDDAH = new LatLng(21.4858, 39.1925), CAIRO = new LatLng(30.0444, 31.2357);

    /**
     * Runs before every test: it sets the language through SharedPrefManager with false, then
     * creates the seller and its four ads.
     */
    @Before
    public void ads() {
        new SharedPrefManager(app).ChangeLanguage(app, false);
        // The returned object must carry token and id; the token authorizes each ad call and the
        // id becomes the ad's user.
        JsonObject owner = newUser("+966500000901", "Seller");
        String token = owner.get("token").getAsString(), id = owner.get("id").getAsString();
        // The two Riyadh ads differ in objective (sale or fund), price and activity number (1 or
        // 3), so the purpose, activity and price filters can tell them apart.
        ad(token, id, "Riyadh cafe", RIYADH, "SA", "sale", "250000", 1);
        ad(token, id, "Riyadh factory", RIYADH, "SA", "fund", "5000000", 3);
        ad(token, id, "Jeddah shop", JEDDAH, "SA", "sale", "800000", 1);
        ad(token, id, "Cairo cafe", CAIRO, "EG", "sale", "300000", 1);
    }

    @Test
    public void j28SearchWithFiltersAndLiveCount() {
        SearchActivity a = openSearch(RIYADH);
        waitCount(a, 2);
        tap(a, R.id.ll_funding);
        // Tapping the funding purpose moves the expected count from 2 to 3.
        waitCount(a, 3);
        RecyclerView activities = a.findViewById(R.id.rv_recycle);
        assertEquals("Restaurants and cafes", text(row(activities, 0), R.id.tv_name));
        // The first activity row, shown as "Restaurants and cafes", is tapped, and the count is
        // expected back at 2.
        row(activities, 0).performClick();
        waitCount(a, 2);
        // The advanced block stays hidden until the second segment of the ad-type group is chosen.
        assertEquals(View.GONE, a.findViewById(R.id.ll_advanced).getVisibility());
        ((SegmentedButtonGroup) a.findViewById(R.id.sc_adtype)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_advanced).getVisibility());
        tap(a, R.id.et_distance);
        pickRow(ShadowDialog.getLatestDialog(), "50 KM");
        assertEquals("50 KM", text(a.getWindow().getDecorView(), R.id.et_distance));
        // Choosing 50 KM in the distance dialog brings the count to 1.
        waitCount(a, 1);
        ((EditText) a.findViewById(R.id.et_min)).setText("500000");
        // The typed 500000 is shown grouped as "500,000", and with that minimum the count is
        // expected to fall to 0.
        assertEquals("500,000", text(a.getWindow().getDecorView(), R.id.et_min));
        waitCount(a, 0);

        // After selling and funding are tapped in turn, the screen is expected to show the
        // choose_purpose toast.
        tap(a, R.id.ll_selling);
        tap(a, R.id.ll_funding);
        assertEquals(a.getString(R.string.choose_purpose), lastToast());
    }

    @Test
    public void j29PickAPlace() {
        SearchActivity a = openSearch(RIYADH);
        waitCount(a, 2);
        LocationAutoCompleteView place = a.findViewById(R.id.et_search);
        a.findViewById(R.id.ll_map).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        MapDialog dialog = null;
        // The map dialog is found by its type among the activity's fragments, since it is not
        // looked up by id.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MapDialog) dialog = (MapDialog) f;
        dialog.getView().findViewById(R.id.ll_bottom).performClick(); // before the map has loaded: ignored
        settle();
        // The inner map is reached through the dialog's child fragment, and its camera is moved to
        // Cairo before the confirm tap.
        map(((SupportMapFragment) dialog.getChildFragmentManager().findFragmentById(R.id.map)).getView()).dragCamera(CAIRO);
        settle();
        dialog.getView().findViewById(R.id.ll_bottom).performClick();
        // Confirming at Cairo sets the country to Egypt and the place text to one starting with
        // "Cairo", and the count is expected at 1.
        waitCount(a, 1);
        assertEquals("Egypt", text(a.getWindow().getDecorView(), R.id.et_country));
        assertTrue(place.getText().toString().startsWith("Cairo"));

        tap(a, R.id.et_country);
        Dialog countries = ShadowDialog.getLatestDialog();
        RecyclerView rv = countries.findViewById(R.id.rv_recycle);
        // The country list fills later, so the test waits for exactly three rows before reading
        // them through row().
        waitFor("countries", () -> rv.getAdapter().getItemCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) collect(row(rv, i), names);
        assertEquals(List.of("Saudi Arabia", "Egypt", "United Arab Emirates"), names);
        // Switching to a different country empties the place field.
        pickRow(countries, "Saudi Arabia");
        assertEquals("Saudi Arabia", text(a.getWindow().getDecorView(), R.id.et_country));
        assertEquals("", place.getText().toString());

        place.setText("Jed");
        // Typing "Jed" should yield a single suggestion, which is checked to start with "Jeddah".
        waitFor("suggestions", () -> place.getAdapter().getCount() == 1);
        assertTrue(place.getAdapter().getItem(0).toString().startsWith("Jeddah"));
        // The suggestion is chosen by calling the item listener directly with position 0.
        place.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitCount(a, 2);
        View clear = a.findViewById(R.id.iv_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The clear icon empties the place text and hides itself.
        tap(a, R.id.iv_clear);
        assertEquals("", place.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // rotated with the map dialog open: the re-created dialog has no listener, so it closes
        ActivityController<SearchActivity> turned = Robolectric.buildActivity(SearchActivity.class, a.getIntent()).setup();
        // A second activity is built from the same intent so that the rotation runs on its own
        // controller.
        tap(turned.get(), R.id.ll_map);
        turned.recreate();
        settle();
        for (Fragment f : turned.get().getSupportFragmentManager().getFragments()) assertFalse(f instanceof MapDialog);
    }

    @Test
    public void j30SeeSearchResults() throws Exception {
        SearchActivity s = openSearch(RIYADH);
        waitCount(s, 2);
        tap(s, R.id.et_distance);
        pickRow(ShadowDialog.getLatestDialog(), "50 KM");
        waitCount(s, 1);
        // rl_bottom opens the results; its intent carries the search as a JSON string in
        // "search_pars" and a LatLngBounds in "bounds".
        tap(s, R.id.rl_bottom);
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), i.getComponent().getClassName());
        JSONObject pars = new JSONObject(i.getStringExtra("search_pars"));
        assertEquals("seed-place-riyadh", pars.getString("place_id"));
        // The 50 KM choice is expected to travel as distance 4.
        assertEquals(4, pars.getInt("distance"));
        assertTrue(((LatLngBounds) i.getParcelableExtra("bounds")).contains(RIYADH));

        SearchResultsActivity r = Robolectric.buildActivity(SearchResultsActivity.class, i).setup().get();
        GoogleMap map = map(r.findViewById(R.id.mapView));
        // Marker titles are polled until only "Riyadh cafe" remains.
        waitFor("markers", () -> titles(map).equals(List.of("Riyadh cafe")));
        map.clickMarker(map.getMarkers().get(0));
        settle();
        InfoWindowMapFragment window = null;
        // After the marker click, the info window fragment is found by type and its texts must
        // include the ad title.
        for (Fragment f : r.getSupportFragmentManager().getFragments()) if (f instanceof InfoWindowMapFragment) window = (InfoWindowMapFragment) f;
        List<String> shown = new ArrayList<>();
        collect(window.getView(), shown);
        assertTrue(shown.contains("Riyadh cafe"));

        SegmentedButtonGroup viewType = r.findViewById(R.id.sc_viewtype);
        RecyclerView rv = r.findViewById(R.id.rv_recycle);
        // Segments 0 and 2 of the view-type group both show the list with one row; segment 1
        // switches back to the map.
        for (int position : new int[]{0, 2}) {
            viewType.getChildAt(position).performClick();
            settle();
            assertEquals(View.VISIBLE, r.findViewById(R.id.rl_recycler).getVisibility());
            assertEquals(1, rv.getAdapter().getItemCount());
            assertTrue(texts(r).contains("Riyadh cafe"));
        }
        viewType.getChildAt(1).performClick();
        settle();
        assertEquals(View.VISIBLE, r.findViewById(R.id.mapView).getVisibility());

        // The main looper's clock is advanced three seconds before the camera drag.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        map.dragCamera(JEDDAH);
        // Dragging the camera to Jeddah is expected to replace the markers with "Jeddah shop"
        // alone.
        waitFor("Jeddah results", () -> titles(map).equals(List.of("Jeddah shop")));

        // The filter icon finishes the results screen, so the later taps go to the earlier search
        // activity s.
        tap(r, R.id.iv_filter);
        assertTrue(r.isFinishing());
        tap(s, R.id.ll_selling);
        // Earlier toasts are cleared so that the check below can only match the toast from this
        // tap.
        ShadowToast.reset();
        tap(s, R.id.rl_bottom);
        assertEquals(s.getString(R.string.choose_purpose), lastToast());
        // With the purposes in this state, no results activity is started.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    /** Home's search bar, then the search screen it opens, with the device at the given place (or no fix). */
    private SearchActivity openSearch(LatLng at) {
        // A null point skips the permission and the fix, leaving the device with no location.
        if (at != null) {
            // Grants fine location, then hands the LocationManager shadow a GPS fix at the given
            // point.
            shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(at.latitude);
            l.setLongitude(at.longitude);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main, R.id.ll_startSearch);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        // Both filter lists must show four rows before the screen is returned; count() gives -1
        // while a list has no adapter, so waiting goes on instead of failing.
        waitFor("filters", () -> count((RecyclerView) a.findViewById(R.id.rv_recycle)) == 4
                && count((RecyclerView) a.findViewById(R.id.rv_recycle2)) == 4);
        return a;
    }

    private static void tap(Activity a, int id) {
        // Clicks the view, then settles before returning.
        a.findViewById(id).performClick();
        settle();
    }

    private static void waitCount(Activity a, int n) {
        // Waits until tv_adsNumber reads the adsnumber string, a space, then n; for n = 2 that is
        // the string followed by " 2".
        waitFor(n + " ads", () -> text(a.getWindow().getDecorView(), R.id.tv_adsNumber).equals(a.getString(R.string.adsnumber) + " " + n));
    }

    private static int count(RecyclerView rv) {
        // Returns -1 rather than 0 when no adapter is set, so a wait for a real count keeps
        // polling.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        // Measures the list 720 px wide and at most 2000 px tall, then lays it out, so that its
        // rows are bound; findViewHolderForAdapterPosition finds only bound rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the row of the dialog's list that shows the text. */
    private static void pickRow(Dialog d, String text) {
        RecyclerView rv = d.findViewById(R.id.rv_recycle);
        // Collects each row's texts in order and taps the first row that contains the wanted text.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(row(rv, i), t);
            if (t.contains(text)) {
                row(rv, i).performClick();
                settle();
                return;
            }
        }
        // Reached only when no row matches, so a wrong label fails the test here.
        throw new AssertionError("no row " + text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(View mapView) {
        // The one-slot array lets the lambda hand the map back; the result is the map delivered to
        // the callback by the time settle() returns, or null if none was.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) mapView).getMapAsync(m -> map[0] = m);
        settle();
        return map[0];
    }

    private static List<String> titles(GoogleMap map) {
        List<String> t = new ArrayList<>();
        // Titles are listed in the order getMarkers() returns them, so the equality checks above
        // depend on that order.
        for (Marker m : map.getMarkers()) t.add(m.getTitle());
        return t;
    }

    /** Creates an active ad as the app does: the property as JSON, then the ad. */
    private static void ad(String token, String user, String title, LatLng at, String country, String objective, String price, int activity) {
        // The property is posted as JSON, and the id field of the response becomes the ad's
        // property.
        String property = json("ads/properties/?currency=SAR", token, "{\"title\":\"" + title + "\",\"currency\":\"SAR\",\"property_activity\":" + activity
                + ",\"location\":{\"type\":\"point\",\"coordinates\":[" + at.latitude + "," + at.longitude + "]}}").get("id").getAsString();
        http("POST", "ads/create/", token, "property", property, "user", user, "status", "active", "currency", "SAR", "country", country,
                "objective", "{\"price\":\"" + price + "\",\"objective\":\"" + objective + "\"}", "total_actual_revenue", "0");
    }

    private static JsonObject json(String path, String token, String body) {
        // Posts the body as UTF-8 JSON to the server address from the foracquire.server property,
        // followed by "/en/" and the path, with a token Authorization header.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("foracquire.server") + "/en/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", "token " + token);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Anything but 201 fails here, before the response body is read.
            assertEquals(201, c.getResponseCode());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(b);
            }
            return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            // Checked failures are wrapped in RuntimeException so that the setup method stops at
            // once.
            throw new RuntimeException(e);
        }
    }
}
