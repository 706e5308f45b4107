/*
 * Drives the content screens of the app under Robolectric against the stub `Server`, checking both
 * what each screen shows and what it starts or sends. Each test builds its activities with
 * `Robolectric.buildActivity`, taps views through `tap`/`click`, and reads the started `Intent`
 * back from the activity's shadow. Server state is seeded and read through `http(...)` and
 * `Server.get().table(...)`. `main()` fills the static `MainActivity.termAndConditionModel` and
 * `contactUsModel`, which later screens read without fetching. Asynchronous answers are polled
 * with `waitFor`. Drawer positions differ by login state: for a guest, 2 is terms, while for a
 * logged-in user it is loyalty points.
 */
package com.tallatra.foracquire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Model.NewsModel;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AboutUsActivity;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.BillsActivity;
import com.tallatra.foracquire.Ui.activities.BuyActivity;
import com.tallatra.foracquire.Ui.activities.LoginActivity;
import com.tallatra.foracquire.Ui.activities.LoyalityPointsActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.NewsActivity;
import com.tallatra.foracquire.Ui.activities.NewsDetailsActivity;
import com.tallatra.foracquire.Ui.activities.PrivacyActivity;
import com.tallatra.foracquire.Ui.activities.ProfileActivity;
import com.tallatra.foracquire.Ui.activities.RegisterActivity;
import com.tallatra.foracquire.Ui.activities.TermsActivity;
import com.tallatra.foracquire.VoxCalls.Shared;
import com.tallatra.foracquire.VoxCalls.call.CallActivity;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.voximplant.sdk.client.ClientState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import stubserver.Server;

/** J38–J49: news, terms, privacy, about, bills, paying, points, invite, WhatsApp, e-mail and calls. */
public class ContentJobsTest extends AppTest {

    // ---- J38–J39 news ----

    @Test
    public void j38BrowseNews() {
        // Returns only after terms and contact-us have loaded, so the drawer and text screens
        // below can rely on them.
        MainActivity main = main();
        // `tap` answers the `Intent` the click started, or null if nothing was started.
        Intent i = tap(main, main.findViewById(R.id.tv_showmore));
        assertEquals(NewsActivity.class.getName(), i.getComponent().getClassName());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, i).setup().get();
        RecyclerView rv = news.findViewById(R.id.rv_recycle);
        // The stub's news table is expected to give exactly three rows; waiting on the adapter as
        // well avoids reading an empty, still-unbound list.
        waitFor("news rows", () -> rv.getAdapter() != null && rv.getChildCount() == 3);
        List<String> shown = texts(news);
        // Only containment is checked because the list order differs from table order: table row 1
        // holds the texts, and adapter position 0 opens id 2.
        JsonObject first = Server.get().table("news").get(1).getAsJsonObject();
        assertTrue(shown.contains(first.get("arabic_title").getAsString()));
        assertTrue(shown.contains(first.get("arabic_introduction").getAsString()));
        Intent open = tap(news, rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen receives the whole `NewsModel` as a serializable extra, not just an
        // id.
        assertEquals(2, ((NewsModel) open.getSerializableExtra("news")).getId().intValue());
    }

    @Test
    public void j39ReadAndShareNews() {
        // Read before any screen opens, so the `views` check below sees the increment from one
        // details visit.
        JsonObject seed = Server.get().table("news").get(0).getAsJsonObject();
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_recycle);
        waitFor("news rows", () -> rv.getChildCount() == 3);
        // A row's share: the text with the news link.
        Intent rowShare = tap(list, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_share));
        assertEquals(Intent.ACTION_SEND, rowShare.getAction());
        assertTrue(rowShare.getStringExtra(Intent.EXTRA_TEXT).contains("/ar/news-list/1/"));
        // Adapter position 1 is the news with id 1, as its share link `/ar/news-list/1/` above
        // shows.
        NewsDetailsActivity a = Robolectric.buildActivity(NewsDetailsActivity.class,
                tap(list, rv.findViewHolderForAdapterPosition(1).itemView)).setup().get();
        TextView views = a.findViewById(R.id.tv_views);
        // Opening details calls GET news/1/, which the stub counts as a view; the screen redraws
        // with the server's count, going from 0 to 1.
        waitFor("redraw after GET news/1/", () -> views.getText().toString().equals("1"));
        // One details visit raises the stored count by exactly one.
        assertEquals(1, Server.get().table("news").get(0).getAsJsonObject().get("views").getAsInt());
        assertEquals(seed.get("arabic_details").getAsString(), text(a.getWindow().getDecorView(), R.id.tv_details));
        RoundedImageView picture = a.findViewById(R.id.iv_adImg);
        // The picture loads asynchronously; a width of 32 identifies the stub's image rather than
        // a placeholder drawable.
        waitFor("picture", () -> picture.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) picture.getDrawable()).getSourceBitmap().getWidth() == 32);
        // Unlike the row share, the details share attaches the picture as a PNG stream and puts
        // the title before the link.
        Intent share = tap(a, a.findViewById(R.id.iv_share));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(seed.get("arabic_title").getAsString()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/ar/news-list/1/"));
    }

    // ---- J40–J42 texts ----

    @Test
    public void j40ReadTerms() {
        // The expected texts are fetched directly from the stub so the comparison does not depend
        // on the screen's own request.
        JsonObject terms = http("GET", "terms/", null).getAsJsonObject("terms");
        MainActivity main = main();
        // Guest drawer position 2 is terms; the same position opens loyalty points once logged in,
        // as in `j45`.
        Intent i = drawer(main, 2);
        assertEquals(TermsActivity.class.getName(), i.getComponent().getClassName());
        TermsActivity a = Robolectric.buildActivity(TermsActivity.class, i).setup().get();
        // Checked without waiting, because `main()` already loaded the static terms model that
        // this screen reads.
        assertEquals(terms.get("arabic").getAsString(), ((TextView) a.findViewById(R.id.tv_terms)).getText().toString());
        // From the registration link, with the texts not loaded yet: fetched here.
        MainActivity.termAndConditionModel = null;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TermsActivity b = Robolectric.buildActivity(TermsActivity.class, tap(reg, reg.findViewById(R.id.tv_terms))).setup().get();
        TextView tv = b.findViewById(R.id.tv_terms);
        waitFor("terms/", () -> tv.getText().toString().equals(terms.get("arabic").getAsString()));
    }

    @Test
    public void j41ReadPrivacyPolicy() {
        JsonObject policy = http("GET", "terms/", null).getAsJsonObject("policy");
        // The policy is reached from registration with nothing preloaded, so the screen always
        // fetches it.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Intent i = tap(reg, reg.findViewById(R.id.tv_privacy));
        assertEquals(PrivacyActivity.class.getName(), i.getComponent().getClassName());
        PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, i).setup().get();
        TextView tv = a.findViewById(R.id.tv_terms);
        waitFor("terms/", () -> tv.getText().toString().equals(policy.get("arabic").getAsString()));
    }

    @Test
    public void j42ReadAbout() {
        JsonObject about = http("GET", "terms/", null).getAsJsonObject("about");
        MainActivity main = main();
        // Guest drawer position 0 opens About.
        Intent i = drawer(main, 0);
        assertEquals(AboutUsActivity.class.getName(), i.getComponent().getClassName());
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, i).setup().get();
        assertEquals(about.get("arabic").getAsString(), ((TextView) a.findViewById(R.id.tv_terms)).getText().toString());
        // The contact line joins the loaded contact-us phone and e-mail with a newline.
        assertEquals("+966500000002\ninfo@foracquire.example", ((TextView) a.findViewById(R.id.tv_contact)).getText().toString());
    }

    // ---- J43–J45 bills and points ----

    @Test
    public void j43ViewBills() {
        // A logged-in buyer is needed because bills are listed for the current user only.
        loggedIn("+966500000301", "Buyer");
        int bill = commissionBill("+966500000301");
        // Raises the unread-bills badge to 1; opening the bills screen must reset it to 0, as
        // asserted below.
        new SharedPrefManager(app).incrementBillsCount();
        MainActivity main = main();
        // Logged-in drawer position 1 opens bills; `ProfileActivity`'s button is checked as a
        // second route.
        assertEquals(BillsActivity.class.getName(), drawer(main, 1).getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Intent i = tap(profile, profile.findViewById(R.id.btn_bills));
        assertEquals(BillsActivity.class.getName(), i.getComponent().getClassName());
        BillsActivity a = Robolectric.buildActivity(BillsActivity.class, i).setup().get();
        assertEquals(0, new SharedPrefManager(app).getBillsCount());
        RecyclerView rv = a.findViewById(R.id.rv_recycle);
        waitFor("bills", () -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("# " + bill, text(row, R.id.tv_id));
        assertEquals("Shop for sale", text(row, R.id.tv_name));
        assertEquals(a.getString(R.string.unpaidbill), text(row, R.id.tv_status));
        assertEquals(a.getString(R.string.commision), text(row, R.id.tv_package));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_date).getVisibility());
        Intent link = tap(a, row.findViewById(R.id.tv_bill));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The bill link opens the stored bill file, named by the bill id, with ACTION_VIEW.
        assertTrue(link.getDataString().endsWith("/media/bills/" + bill + ".txt"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_paynow).getVisibility());
        Intent pay = tap(a, row.findViewById(R.id.tv_paynow));
        assertEquals(BuyActivity.class.getName(), pay.getComponent().getClassName());
        // The bill id is handed to the pay screen as a string extra, not an int.
        assertEquals("" + bill, pay.getStringExtra("billID"));
    }

    @Test
    public void j44PayBillWithReceipt() throws Exception {
        loggedIn("+966500000401", "Payer");
        int bill = commissionBill("+966500000401");
        BuyActivity a = Robolectric.buildActivity(BuyActivity.class, new Intent(app, BuyActivity.class).putExtra("billID", "" + bill)).setup().get();
        // No image: the paymentimage alert and nothing sent.
        click(a.findViewById(R.id.rl_bottom));
        assertEquals(a.getString(R.string.paymentimage), dialogMessage());
        click(positive());
        assertFalse(Server.get().table("bills").get(0).getAsJsonObject().get("is_payed").getAsBoolean());
        // Refused once: why, and the permissions are asked again on confirm. Refused for good: the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(a.findViewById(R.id.rl_image));
        assertEquals(a.getString(R.string.confirmation), text(a.getWindow().getDecorView(), R.id.snackbar_action));
        click(a.findViewById(R.id.snackbar_action));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The permission request uses code 3; the same code is replayed below with all three
        // permissions denied.
        assertEquals(3, asked.requestCode);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // Denied with no rationale now counts as refused for good, so the screen offers to open
        // the app's settings.
        a.onRequestPermissionsResult(3, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor("open_settings", () -> texts(a).contains(a.getString(R.string.open_settings)));
        // Picks a gallery image, after which removing it with `iv_close` hides the close button
        // again.
        pick(a);
        click(a.findViewById(R.id.iv_close));
        assertEquals(View.GONE, a.findViewById(R.id.iv_close).getVisibility());
        // A media provider that gives no DATA path: the picture is read through the resolver.
        Robolectric.setupContentProvider(NoPath.class, "nopath");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://nopath/1"), new ByteArrayInputStream(png.toByteArray()));
        pick(a, Uri.parse("content://nopath/1"));
        // A second pick replaces the provider-less picture, so the upload uses a normal gallery
        // image.
        pick(a);
        click(a.findViewById(R.id.rl_bottom));
        waitFor("paymentreceived", () -> shownDialog(a.getString(R.string.paymentreceived)) != null);
        JsonObject stored = Server.get().table("bills").get(0).getAsJsonObject();
        assertTrue(stored.get("is_payed").getAsBoolean());
        // The stored receipt is a path relative to the stub's base URL; fetching it checks that a
        // PNG was uploaded.
        URLConnection receipt = new URL(System.getProperty("foracquire.server") + stored.get("receipt").getAsString()).openConnection();
        assertEquals("image/png", receipt.getContentType());
        click(positive());
        settle();
        // Confirming the success dialog closes the pay screen.
        assertTrue(a.isFinishing());

        // The camera answers after the system recreated the screen.
        ActivityController<BuyActivity> c = Robolectric.buildActivity(BuyActivity.class, new Intent(app, BuyActivity.class).putExtra("billID", "" + bill)).setup();
        installCamera();
        click(c.get().findViewById(R.id.rl_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lay_camera));
        // `recreate` rebuilds the activity between starting the camera and its answer, as the
        // system may do while the camera runs.
        c.recreate();
        // 453 is the camera request code; data is null because a capture writes to its output URI,
        // so the recreated screen must keep that pending picture.
        c.get().onActivityResult(453, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void j45ViewLoyaltyPoints() {
        loggedIn("+966500000501", "Loyal");
        MainActivity main = main();
        Intent i = drawer(main, 2);
        assertEquals(LoyalityPointsActivity.class.getName(), i.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(LoyalityPointsActivity.class.getName(), tap(profile, profile.findViewById(R.id.btn_loyality)).getComponent().getClassName());
        LoyalityPointsActivity a = Robolectric.buildActivity(LoyalityPointsActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_recycle);
        // The stub's loyalty log holds one entry, so one row means it loaded.
        waitFor("loyalty/logs/", () -> rv.getChildCount() == 1);
        // The header shows the points total followed by the localized "points" word.
        assertEquals("50 " + a.getString(R.string.points), text(a.getWindow().getDecorView(), R.id.tv_adsNumber));
        // The row's name is the Arabic label the stub stores for the log entry.
        assertEquals("التسجيل في التطبيق", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("50", text(rv.getChildAt(0), R.id.tv_point));
    }

    // ---- J46–J48 sharing and WhatsApp ----

    @Test
    public void j46InviteFriends() {
        MainActivity main = main();
        // Guest drawer position 4 starts the invite share, with an image attachment and an Arabic
        // greeting text.
        Intent share = drawer(main, 4);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("يسرني دعوتكم"));
    }

    @Test
    public void j47ContactOwnerByWhatsAppOrMail() {
        JsonObject ad = ownerAd();
        AdDetailsActivity a = details(ad);
        // Guest: the login dialog.
        click(a.findViewById(R.id.iv_call));
        assertEquals(a.getString(R.string.login_first), dialogMessage());
        assertEquals(LoginActivity.class.getName(), tap(a, positive()).getComponent().getClassName());
        loggedIn("+966500000701", "Visitor");
        // Without WhatsApp installed.
        shadowOf(a.getApplication()).checkActivities(true);
        click(a.findViewById(R.id.iv_call));
        assertEquals(a.getString(R.string.nowhatsapp), lastToast());
        // After this, the https api.whatsapp.com link resolves to the fake WhatsApp activity.
        installWhatsApp();
        Intent wa = tap(a, a.findViewById(R.id.iv_call));
        String phone = ad.getAsJsonObject("user").get("phone_number").getAsString();
        // The link carries the owner's phone from the ad's nested user, and a text naming the ad's
        // id.
        assertTrue(wa.getDataString().startsWith("https://api.whatsapp.com/send?phone=" + phone + "&text="));
        assertTrue(wa.getDataString().contains("رقم العرض : " + ad.get("id").getAsInt()));
        // Checks are turned off so the e-mail chooser starts without any mail app being
        // registered.
        shadowOf(a.getApplication()).checkActivities(false);
        Intent mail = tap(a, a.findViewById(R.id.iv_email));
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The chooser wraps the actual send intent, whose first recipient is the owner's e-mail.
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ad.getAsJsonObject("user").get("email").getAsString(), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void j48MessageSupportOnWhatsApp() {
        MainActivity main = main();
        shadowOf(main.getApplication()).checkActivities(true);
        // Guest drawer position 1 contacts support over WhatsApp; without it installed only a
        // toast appears.
        drawer(main, 1);
        assertEquals(main.getString(R.string.nowhatsapp), lastToast());
        installWhatsApp();
        Intent wa = drawer(main, 1);
        // The contact-us phone +966500000002 appears in the link without its leading plus, as
        // 966500000002.
        assertTrue(wa.getDataString().startsWith("https://api.whatsapp.com/send?phone=966500000002&text=مرحباً"));
    }

    // ---- J49 calls ----

    @Test
    public void j49VoiceCallOwner() {
        JsonObject ad = ownerAd();
        AdDetailsActivity guest = details(ad);
        // As a guest, the call button asks to log in first.
        click(guest.findViewById(R.id.iv_message));
        assertEquals(guest.getString(R.string.login_first), dialogMessage());
        loggedIn("+966500000901", "Caller");
        // Opening main starts the call client's login, which must finish before a call can be
        // placed.
        main();
        waitFor("call client login", () -> Shared.getInstance().getClientManager().getClient().getClientState() == ClientState.LOGGED_IN);
        AdDetailsActivity a = details(ad);
        click(a.findViewById(R.id.iv_message));
        // The first permission asked for is RECORD_AUDIO, with request code 0 as replayed below.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        shadowOf(a.getApplication()).grantPermissions(asked);
        // Granting shows the call agreement dialog; its positive button starts the call screen.
        a.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(a.getString(R.string.callagreement), dialogMessage());
        Intent call = tap(a, positive());
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        String owner = ad.getAsJsonObject("user").get("id").getAsString();
        // The callee is addressed by the owner's user id; `incoming_call` is read with default
        // true, so false proves it was set.
        assertEquals(owner, call.getStringExtra("username"));
        assertEquals("Owner", call.getStringExtra("display_name"));
        assertFalse(call.getBooleanExtra("incoming_call", true));
        CallActivity c = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        assertEquals("Owner", text(c.getWindow().getDecorView(), R.id.tv_display_name));
        // Waits for the stub's call to report connected before hanging up.
        waitFor("connected", () -> c.getString(R.string.call_connected).equals(text(c.getWindow().getDecorView(), R.id.tv_call_state)));
        click(c.findViewById(R.id.btn_hangup));
        waitFor("hung up", c::isFinishing);
        assertEquals(c.getString(R.string.call_ended), lastToast());
        // An owner without a call id: "can't call".
        ad.getAsJsonObject("user").addProperty("voximplant_id", "");
        synchronized (Server.get()) { // holds the answer of GET ads/<id>/, which would redraw the owner
            AdDetailsActivity b = details(ad);
            click(b.findViewById(R.id.iv_message));
            assertEquals("عذراً ، لا يمكن الإتصال ب Owner في الوقت الحالي", lastToast());
        }
        // Lets the held GET ads/<id>/ answer finish once the lock is released, so it does not run
        // into the next test.
        settle();
    }

    // ---- helpers ----

    /** MainActivity as the start leaves it, with terms and contact-us loaded. */
    private MainActivity main() {
        // `setup()` runs create, start and resume, which start the terms and contact-us requests.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both are statics on `MainActivity`, so they stay set for later screens in the same test.
        waitFor("terms and contact-us", () -> MainActivity.termAndConditionModel != null && MainActivity.contactUsModel != null);
        return a;
    }

    /** Taps a drawer row and answers the activity it started. */
    private static Intent drawer(MainActivity a, int position) {
        // The drawer is a fragment in `nav_view`; its rows are in that fragment's own recycler.
        Fragment nav = a.getSupportFragmentManager().findFragmentById(R.id.nav_view);
        RecyclerView rv = nav.getView().findViewById(R.id.rv_recycle);
        // The click listener is on `lay_nav` inside the row, not on the row's item view.
        return tap(a, rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lay_nav));
    }

    private static Intent tap(Activity a, View v) {
        // Clearing first makes the answer this tap's intent only, or null if the tap started
        // nothing.
        shadowOf(a).clearNextStartedActivities();
        click(v);
        return shadowOf(a).getNextStartedActivity();
    }

    /** A tap, and what it posts (ButterKnife re-enables clicks, dialog buttons act, by a posted message). */
    private static void click(View v) {
        v.performClick();
        // Runs whatever the click posted to the main looper before the caller inspects the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View positive() {
        // Uses the most recently shown dialog, which must be an androidx `AlertDialog`.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** The owner's ad, as GET ads/<id>/ answers it. */
    private static JsonObject ownerAd() {
        // Each call creates a new owner user named "Owner", whose token posts the ad.
        String token = newUser("+966500000801", "Owner").get("token").getAsString();
        // Answers the full ad as GET returns it, including the nested `user` with phone, e-mail
        // and call id.
        return http("GET", "ads/" + createAd(token) + "/", null);
    }

    private static int createAd(String token) {
        // A property is created first, and the ad then refers to it by id; the ad's objective is
        // sent as a JSON string.
        int property = http("POST", "ads/properties/", token, "title", "Shop for sale", "description", "A shop",
                "location", "24.7136,46.6753", "property_activity", "1").get("id").getAsInt();
        return http("POST", "ads/create/", token, "property", "" + property,
                "objective", "{\"objective\":\"sale\",\"price\":\"250000\"}").get("id").getAsInt();
    }

    /** A commission bill for the user with this phone: their ad cancelled with reason 2. */
    private static int commissionBill(String phone) {
        // Finds the user's token by phone in the stub's users table; `get()` throws if no user has
        // that phone.
        String token = Server.get().table("users").asList().stream().map(u -> u.getAsJsonObject())
                .filter(u -> phone.equals(u.get("phone_number").getAsString())).findFirst().get().get("token").getAsString();
        int ad = createAd(token);
        // Cancelling with reason 2 is what makes the stub issue a commission bill.
        http("PUT", "ads/create/" + ad + "/", token, "status", "cancelled", "cancelation_reason", "2");
        // Answers the first stored bill, which is this one when the table held none before.
        return Server.get().table("bills").get(0).getAsJsonObject().get("id").getAsInt();
    }

    private AdDetailsActivity details(JsonObject ad) {
        // The ad JSON is turned into the model the screen expects as its "ad" extra.
        return Robolectric.buildActivity(AdDetailsActivity.class,
                new Intent(app, AdDetailsActivity.class).putExtra("ad", new Gson().fromJson(ad, PropertyAdModel.class))).setup().get();
    }

    private void installWhatsApp() {
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        // The filter matches VIEW https links to api.whatsapp.com, the form the app's WhatsApp
        // links take.
        f.addDataAuthority("api.whatsapp.com", null);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wa);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wa, f);
    }

    /** rl_image → the picker sheet → gallery → the gallery hands back a small PNG the test made. */
    private static void pick(BuyActivity a) throws Exception {
        // Uses a gallery image served under the "media" authority.
        pick(a, galleryImage(a, "media"));
    }

    private static void pick(BuyActivity a, Uri picture) {
        click(a.findViewById(R.id.rl_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lay_image));
        // The gallery choice starts ACTION_PICK for a result; that result is answered with the
        // given picture URI.
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picture));
        // A shown close button means the screen accepted the picture.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_close).getVisibility());
    }

    /** A media provider whose DATA column is null. */
    public static class NoPath extends AppTest.Gallery {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row whose DATA column is null, so no file path can be read from it.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{null});
            return c;
        }
    }
}
