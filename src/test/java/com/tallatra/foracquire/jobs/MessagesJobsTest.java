/*
 * Tests the messaging screens against the stub `Server`: the conversation and ticket lists, chat
 * with an ad owner, and support tickets. `ownerWithAd` fills the `owner`, `ownerId`, `ownerToken`
 * and `adId` fields that `conversation` and `ownerWrites` read, so it must run first in tests that
 * use them. Data is seeded through `http(...)`; screens are checked by polling adapter counts with
 * `waitFor` and then reading rows, and the results are compared with the stub's tables.
 * Attachments go through the `iv_attach` picker dialog fragment, whose pick, camera and document
 * results are replayed through the activity shadow. In both lists each ticket or conversation
 * takes two adapter rows: a title row, then the clickable row.
 */
package com.tallatra.foracquire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Model.FileType;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.LoginActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.MoreSupportMessagesActivity;
import com.tallatra.foracquire.Ui.activities.SupportMessagesActivity;
import com.tallatra.foracquire.Ui.activities.inMessagesActivity;
import com.tallatra.foracquire.Ui.dialogs.ImageChoosePickerDialog;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;



import java.io.File;
import java.nio.file.Files;

import stubserver.Server;

/** J31–J37: conversations, chat, support tickets. */
public class MessagesJobsTest extends AppTest {
    /**
     * Set by `ownerWithAd`; null until it runs.
     */
    JsonObject owner;
    String ownerId, ownerToken;
    int adId;

    /** The ad's owner, with an active ad "Corner Cafe". */
    void ownerWithAd() {
        owner = newUser("+15550100", "Owner");
        ownerId = owner.get("id").getAsString();
        ownerToken = owner.get("token").getAsString();
        // The property is created first; the ad refers to it and is created already active, owned
        // by `ownerId`, priced in SAR.
        String prop = http("POST", "ads/properties/", ownerToken, "title", "Corner Cafe", "location", "24.7,46.6", "property_activity", "1").get("id").getAsString();
        adId = http("POST", "ads/create/", ownerToken, "objective", "{\"price\":\"1000\",\"objective\":\"sale\"}", "status", "active",
                "property", prop, "user", ownerId, "currency", "SAR").get("id").getAsInt();
    }

    String conversation(UserModel me) {
        // Opens a conversation from the given user to the owner about `adId` and answers its id.
        return http("POST", "msgs/conversation/create/", me.getToken(), "ad", "" + adId, "from_user", "" + me.getId(), "to_user", ownerId).get("id").getAsString();
    }

    void ownerWrites(String conv, String body) {
        // Bodies are stored as sent, form-encoded, so "Still+there%3F" is shown decoded as "Still
        // there?", as `j33` checks.
        http("POST", "msgs/create/", ownerToken, "conversation", conv, "from_user", ownerId, "type", "text", "body", body);
    }

    String ticket(UserModel me, String... bodies) {
        // Creates the ticket, then posts each body as a text message in order; with no bodies the
        // ticket stays empty.
        String id = http("POST", "tickets/tickets/", me.getToken(), "from_user", "" + me.getId()).get("id").getAsString();
        for (String b : bodies) http("POST", "tickets/messages/", me.getToken(), "ticket", id, "from_user", "" + me.getId(), "type", "text", "body", b);
        return id;
    }

    static View row(RecyclerView rv, int i) {
        // A holder exists only once the row is laid out, so this waits before reading it.
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView rv) {
        // -1 means no adapter is set yet, which keeps "not loaded" apart from an empty list.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    String dialogText() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the message of the latest dialog through the platform `message` view id.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    static Intent next(Activity a, Class<?> c) {
        // The start can follow a network answer, so this waits for it; `getNextStartedActivity`
        // then consumes it.
        waitFor(c.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static JsonArray results(JsonObject o) {
        // List endpoints wrap their items in a "results" array.
        return o.getAsJsonArray("results");
    }

    void pickImage(Activity a) throws Exception {
        // The picture is served under the "jobs.picked" authority and handed back as the pick
        // result.
        Uri picture = galleryImage(a, "jobs.picked");
        picker(a, R.id.lay_image);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    void takePhoto(Activity a) throws Exception {
        // `galleryImage` is called with the MediaStore authority; its returned URI is not needed
        // here.
        galleryImage(a, MediaStore.AUTHORITY);
        installCamera();
        picker(a, R.id.lay_camera);
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertTrue(shot.hasExtra(MediaStore.EXTRA_OUTPUT));
        // Data is null because a capture writes to the `EXTRA_OUTPUT` URI checked above.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** A PDF document picked and sent as an attachment. */
    void sendPdf(Activity a) throws Exception {
        File pdf = File.createTempFile("offer", ".pdf", a.getCacheDir());
        // Only a PDF header is written, enough to make a small real file.
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes());
        ((ImageChoosePickerDialog.OnImageTypeClickedListener) a).onOnImageTypeClicked(FileType.Document);
        Intent doc = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("application/pdf", doc.getType());
        shadowOf(a).receiveResult(doc, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
    }

    /** Opens iv_attach's picker and taps one of its choices. */
    static void picker(Activity a, int choice) {
        a.findViewById(R.id.iv_attach).performClick();
        settle();
        DialogFragment d = dialog(a);
        // Clicks the choice inside the dialog's own view tree, since the dialog is not part of the
        // activity's layout.
        d.getDialog().findViewById(choice).performClick();
        settle();
    }

    static DialogFragment dialog(Activity a) {
        // Answers the first dialog fragment whose dialog is currently showing; throws
        // AssertionError if none is.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return (DialogFragment) f;
        throw new AssertionError("no dialog shown");
    }

    @Test
    public void j31SeeConversationsAndOpenTicket() {
        ownerWithAd();
        UserModel me = loggedIn("+15550200", "Buyer");
        String conv = conversation(me);
        ownerWrites(conv, "Hello");
        // Two owner messages, which become the conversation's unread badge "2".
        ownerWrites(conv, "Still+there%3F");
        String closed = ticket(me, "Old");
        http("PUT", "tickets/tickets/" + closed + "/", me.getToken(), "is_closed", "true");
        String open = ticket(me, "Help");
        // Three tickets are created: one closed, one open with a message, and one with no
        // messages.
        ticket(me);
        // Raises the messages badge; opening the messages tab must reset it to 0.
        new SharedPrefManager(app).incrementMsgsCount();

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.tab_messages).performClick();
        settle();
        View f = a.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        RecyclerView chats = f.findViewById(R.id.rv_recycle), support = f.findViewById(R.id.rv_recycle2);
        // One conversation gives two chat rows; of the three tickets only the open one with
        // messages is listed, giving two rows.
        waitFor("lists", () -> count(chats) == 2 && count(support) == 2);
        assertEquals(0, new SharedPrefManager(app).getMsgsCount());
        assertEquals(a.getString(R.string.adtitle) + " : Corner Cafe", text(row(chats, 0), R.id.tv_adTitle));
        View chat = row(chats, 1);
        assertEquals("Owner", text(chat, R.id.tv_username));
        assertEquals("2", text(chat, R.id.tv_menu_item_badge));
        assertFalse(text(chat, R.id.tv_date).isEmpty());
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_support).getVisibility());
        // Row 0 is the ticket's title row; row 1, clicked below, opens it.
        assertEquals(a.getString(R.string.supportmessagefrom) + "  " + open, text(row(support, 0), R.id.tv_adTitle));

        chat.performClick();
        Intent i = next(a, inMessagesActivity.class);
        assertEquals(conv, i.getStringExtra("convID"));
        assertEquals("Corner Cafe", i.getStringExtra("title"));
        assertEquals(ownerId, i.getStringExtra("toUserID"));
        assertTrue(i.getBooleanExtra("isReplyEnabled", false));
        // An open ticket opens with reply enabled.
        row(support, 1).performClick();
        i = next(a, SupportMessagesActivity.class);
        assertEquals(open, i.getStringExtra("convID"));
        assertTrue(i.getBooleanExtra("isReplyEnabled", false));
        f.findViewById(R.id.tv_showmore).performClick();
        next(a, MoreSupportMessagesActivity.class);

        // the tab is left again before its answers come
        a.findViewById(R.id.tab_home).performClick();
        a.findViewById(R.id.tab_messages).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        a.findViewById(R.id.tab_home).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        settle();
    }

    @Test
    public void j32StartChatWithAdOwner() {
        ownerWithAd();
        // The model is built from the server's own answer, so it includes the nested owner.
        PropertyAdModel ad = new Gson().fromJson(http("GET", "ads/" + adId + "/", null), PropertyAdModel.class);
        Intent details = new Intent(app, AdDetailsActivity.class).putExtra("ad", ad);
        AdDetailsActivity guest = Robolectric.buildActivity(AdDetailsActivity.class, details).setup().get();
        settle();
        guest.findViewById(R.id.iv_chat).performClick();
        // A guest tapping chat gets the login dialog, and its positive button opens
        // `LoginActivity`.
        assertEquals(app.getString(R.string.login_first), dialogText());
        ok();
        next(guest, LoginActivity.class);

        UserModel me = loggedIn("+15550200", "Buyer");
        AdDetailsActivity a = Robolectric.buildActivity(AdDetailsActivity.class, details).setup().get();
        settle();
        a.findViewById(R.id.iv_chat).performClick();
        Intent i = next(a, inMessagesActivity.class);
        // The logged-in tap created the conversation on the server, so the first stored one is it.
        JsonObject c = Server.get().table("conversations").get(0).getAsJsonObject();
        assertEquals(adId, c.get("ad").getAsInt());
        assertEquals((int) me.getId(), c.get("from_user").getAsInt());
        assertEquals(ownerId, c.get("to_user").getAsString());
        assertEquals(c.get("id").getAsString(), i.getStringExtra("convID"));
        assertEquals("Corner Cafe", i.getStringExtra("title"));
        assertEquals(ownerId, i.getStringExtra("toUserID"));
        assertEquals("Owner", i.getStringExtra("toUser"));
        assertTrue(i.getBooleanExtra("isReplyEnabled", false));
    }

    @Test
    public void j33ChatReadAndSendTextImageLocation() throws Exception {
        ownerWithAd();
        UserModel me = loggedIn("+15550200", "Buyer");
        String conv = conversation(me);
        ownerWrites(conv, "Hello");
        ownerWrites(conv, "Any+questions%3F");
        Intent open = new Intent(app, inMessagesActivity.class).putExtra("convID", conv).putExtra("title", "Corner Cafe")
                .putExtra("toUserID", ownerId).putExtra("toUser", "Owner").putExtra("isReplyEnabled", true);
        inMessagesActivity a = Robolectric.buildActivity(inMessagesActivity.class, open).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_recycle);
        waitFor("messages", () -> count(rv) == 2);
        assertEquals("Hello", text(row(rv, 0), R.id.tv_msg));
        // The second message was stored form-encoded and is shown decoded.
        assertEquals("Any questions?", text(row(rv, 1), R.id.tv_msg));

        // Sending with an empty field shows only the enter-message alert.
        a.findViewById(R.id.iv_send).performClick();
        assertEquals(app.getString(R.string.enter_message), dialogText());
        ok();
        ((EditText) a.findViewById(R.id.et_message)).setText("Is it for sale? 100% & more");
        a.findViewById(R.id.iv_send).performClick();
        waitFor("text sent", () -> count(rv) == 3);
        assertEquals("Is it for sale? 100% & more", text(row(rv, 2), R.id.tv_msg));
        int mine = ((TextView) row(rv, 2).findViewById(R.id.tv_msg)).getCurrentTextColor();
        // The user's own messages use a different text color from the owner's.
        assertTrue(mine != ((TextView) row(rv, 0).findViewById(R.id.tv_msg)).getCurrentTextColor());

        pickImage(a);
        waitFor("image sent", () -> count(rv) == 4);
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.ll_image_back).getVisibility());

        picker(a, R.id.lay_location);
        Fragment map = dialog(a).getChildFragmentManager().findFragmentById(R.id.map);
        ((SupportMapFragment) map).getMapAsync(m -> m.dragCamera(new LatLng(24.5, 46.25)));
        settle();
        dialog(a).getDialog().findViewById(R.id.ll_bottom).performClick();
        waitFor("location sent", () -> count(rv) == 5);
        row(rv, 4).findViewById(R.id.ll_location_back).performClick();
        // Tapping a location row opens a maps link with the stored coordinates as the destination.
        assertEquals("http://maps.google.com/maps?daddr=24.5,46.25", shadowOf(a).getNextStartedActivity().getDataString());

        // Read with the owner's token, so it checks what the other side sees.
        JsonArray seen = results(http("GET", "msgs/list/?conversation_id=" + conv, ownerToken));
        assertEquals(5, seen.size());
        JsonObject text = seen.get(2).getAsJsonObject(), image = seen.get(3).getAsJsonObject(), loc = seen.get(4).getAsJsonObject();
        assertEquals("" + me.getId(), text.getAsJsonObject("from_user").get("id").getAsString());
        assertEquals("text", text.get("type").getAsString());
        assertEquals("image", image.get("type").getAsString());
        assertFalse(image.get("image").getAsString().isEmpty());
        assertEquals("location", loc.get("type").getAsString());
        assertEquals("24.5,46.25", loc.get("location").getAsString());

        ownerWrites(conv, "Yes");
        // This broadcast makes the open chat reload its messages, which picks up the owner's new
        // reply.
        app.sendBroadcast(new Intent("handleNotifications"));
        waitFor("reload", () -> count(rv) == 6);
        assertEquals("Yes", text(row(rv, 5), R.id.tv_msg));

        sendPdf(a);
        waitFor("document sent", () -> count(rv) == 7);
        JsonObject pdf = results(http("GET", "msgs/list/?conversation_id=" + conv, ownerToken)).get(6).getAsJsonObject();
        // A document attachment is stored with type "image", with a non-empty file path.
        assertEquals("image", pdf.get("type").getAsString());
        assertFalse(pdf.get("image").getAsString().isEmpty());
    }

    @Test
    public void j34OpenSupportTicket() {
        UserModel me = loggedIn("+15550200", "Buyer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Fragment nav = main.getSupportFragmentManager().findFragmentById(R.id.nav_view);
        // Logged-in drawer position 5 creates a support ticket at once and opens it.
        row(nav.getView().findViewById(R.id.rv_recycle), 5).findViewById(R.id.lay_nav).performClick();
        Intent i = next(main, SupportMessagesActivity.class);
        JsonObject t = Server.get().table("tickets").get(0).getAsJsonObject();
        assertEquals(t.get("id").getAsString(), i.getStringExtra("convID"));
        assertEquals((int) me.getId(), t.get("from_user").getAsInt());

        SupportMessagesActivity a = Robolectric.buildActivity(SupportMessagesActivity.class, i).setup().get();
        settle();
        ((EditText) a.findViewById(R.id.et_message)).setText("I need help");
        a.findViewById(R.id.iv_send).performClick();
        waitFor("sent", () -> shownDialog(app.getString(R.string.ticketsuuccess)) != null);
        ok();
        assertTrue(a.isFinishing());
        JsonObject m = Server.get().table("ticket_messages").get(0).getAsJsonObject();
        assertEquals(t.get("id").getAsInt(), m.get("ticket").getAsInt());
        // The body is stored form-encoded, so spaces become "+".
        assertEquals("I+need+help", m.get("body").getAsString());
    }

    @Test
    public void j35ReadAndReplyToTicket() throws Exception {
        UserModel me = loggedIn("+15550200", "Buyer");
        String id = ticket(me, "First", "Second");
        Intent open = new Intent(app, SupportMessagesActivity.class).putExtra("convID", id).putExtra("title", "Support ticket  " + id)
                .putExtra("toUser", "ForAcquire Support").putExtra("isReplyEnabled", true).putExtra("isFirstMsg", false);
        SupportMessagesActivity a = Robolectric.buildActivity(SupportMessagesActivity.class, open).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_recycle);
        waitFor("messages", () -> count(rv) == 2);
        assertEquals("First", text(row(rv, 0), R.id.tv_msg));
        assertEquals("Second", text(row(rv, 1), R.id.tv_msg));

        a.findViewById(R.id.iv_send).performClick();
        assertEquals(app.getString(R.string.enter_message), dialogText());
        ok();
        ((EditText) a.findViewById(R.id.et_message)).setText("Thanks!");
        a.findViewById(R.id.iv_send).performClick();
        waitFor("text sent", () -> count(rv) == 3);
        assertEquals("Thanks!", text(row(rv, 2), R.id.tv_msg));
        takePhoto(a);
        waitFor("image sent", () -> count(rv) == 4);
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.ll_image_back).getVisibility());
        a.findViewById(R.id.iv_attach).performClick();
        settle();
        // The ticket picker hides the location choice that the chat picker offers.
        assertEquals(View.GONE, dialog(a).getDialog().findViewById(R.id.lay_location).getVisibility());
        dialog(a).dismiss();

        JsonArray stored = Server.get().table("ticket_messages");
        assertEquals(4, stored.size());
        assertEquals("image", stored.get(3).getAsJsonObject().get("type").getAsString());
        assertFalse(stored.get(3).getAsJsonObject().get("image").getAsString().isEmpty());
        // The reply's `to_user` is the id of the first stored user, the only user in this test.
        assertEquals(Server.get().table("users").get(0).getAsJsonObject().get("id"), stored.get(2).getAsJsonObject().get("to_user"));
        sendPdf(a);
        waitFor("document sent", () -> count(rv) == 5);
        assertEquals("image", Server.get().table("ticket_messages").get(4).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void j36SeeAllSupportTickets() {
        UserModel me = loggedIn("+15550200", "Buyer");
        String old = ticket(me, "Old");
        http("PUT", "tickets/tickets/" + old + "/", me.getToken(), "is_closed", "true");
        String open = ticket(me, "New");
        MoreSupportMessagesActivity a = Robolectric.buildActivity(MoreSupportMessagesActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_recycle);
        // Two tickets, two rows each; the open, newer one is listed first.
        waitFor("tickets", () -> count(rv) == 4);
        assertEquals(a.getString(R.string.supportmessagefrom) + "  " + open, text(row(rv, 0), R.id.tv_adTitle));
        assertEquals(a.getString(R.string.supportmessagefrom) + "  " + old, text(row(rv, 2), R.id.tv_adTitle));
        assertEquals("ForAcquire Support", text(row(rv, 3), R.id.tv_username));

        // Row 3 is the clickable row of the closed ticket.
        row(rv, 3).performClick();
        Intent i = next(a, SupportMessagesActivity.class);
        assertEquals(old, i.getStringExtra("convID"));
        // A closed ticket opens read-only: no reply bar and no close button.
        assertFalse(i.getBooleanExtra("isReplyEnabled", true));
        SupportMessagesActivity closed = Robolectric.buildActivity(SupportMessagesActivity.class, i).setup().get();
        RecyclerView msgs = closed.findViewById(R.id.rv_recycle);
        waitFor("messages", () -> count(msgs) == 1);
        assertEquals(View.GONE, closed.findViewById(R.id.rl_message).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.tv_close).getVisibility());
        row(rv, 1).performClick();
        assertTrue(next(a, SupportMessagesActivity.class).getBooleanExtra("isReplyEnabled", false));
    }

    @Test
    public void j37CloseSupportTicket() {
        UserModel me = loggedIn("+15550200", "Buyer");
        String id = ticket(me, "Solved");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_messages).performClick();
        settle();
        RecyclerView box = main.get().getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.rv_recycle2);
        // Row 1 is the clickable row of the only ticket.
        row(box, 1).performClick();
        Intent open = next(main.get(), SupportMessagesActivity.class);
        assertEquals(id, open.getStringExtra("convID"));
        SupportMessagesActivity a = Robolectric.buildActivity(SupportMessagesActivity.class, open).setup().get();
        settle();
        a.findViewById(R.id.tv_close).performClick();
        waitFor("closed", () -> shownDialog(app.getString(R.string.ticketendsuccess)) != null);
        ok();
        assertTrue(a.isFinishing());
        assertTrue(Server.get().table("tickets").get(0).getAsJsonObject().get("is_closed").getAsBoolean());
        // Pausing and resuming main reloads the box, which then leaves out the closed ticket.
        main.pause().resume();
        waitFor("the closed ticket leaves the box", () -> count(box) == 0);
    }
}
