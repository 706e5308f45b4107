/*
 * Exercises NetworkingApi's error branches end to end through real HTTP calls. One listener
 * records whether it was called and with what. call() clears that flag before each request, so a
 * flag still false after a dialog means the error path never reached the listener. Dialogs are
 * found by waiting until Robolectric's latest dialog changes. The stubserver Server serves the
 * normal API, a JDK HttpServer on a free port serves the array and HTML error bodies, and a port
 * that was just closed gives a failed connection.
 */
package com.tallatra.foracquire.rules;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Method;
import com.sun.net.httpserver.HttpServer;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import stubserver.Server;

/** NetworkingApi's error handling, through real calls: the replacement server, or a tiny local one for answers it never gives. */
public class NetworkingApiTest extends AppTest {
    private AppCompatActivity host;
    private boolean answered;
    private JSONObject answer;

    @Before
    public void host() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static HashMap<String, String> form(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        // Reads key and value pairs. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private final NetworkingApi.MyCustomObjectListener listener = (response, path) -> {
        answered = true;
        answer = response;
    };

    private void call(String url, int method, String... kv) {
        answered = false;
        NetworkingApi.getInstance(host).callServerJSON(url, method, form(kv), null, listener);
    }

    private AlertDialog awaitDialog() {
        // The dialog showing before the call is captured, so only a new Dialog instance ends the
        // wait.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        // android.R.id.message is the platform id of an AlertDialog's message text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private void assertSessionEnds() {
        AlertDialog d = awaitDialog();
        assertEquals(host.getString(R.string.session_expired), message(d));
        // Confirming the dialog triggers the logout, and idling the looper lets the restart happen
        // before the checks.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(new SharedPrefManager(app).getLoginStatus());
        Intent restart = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must carry CLEAR_TOP so the stack below MainActivity is cleared.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Ending the session is expected never to call the listener.
        assertFalse(answered);
    }

    @Test
    public void unauthorisedOrCodeErrorWhileLoggedInEndsTheSession() {
        loggedIn("+966500000101", "stale");
        Server.get().reset(); // the server forgets the token, as after its restart
        call(Urls.getLoyalityPoints, Method.GET);
        assertSessionEnds();

        loggedIn("+966500000102", "coder");
        // A login with code 0000 while already logged in is expected to be rejected in a way that
        // also ends the session.
        call(Urls.login, Method.POST, "phone_number", "+966500000102", "code", "0000", "log_type", "phone_number");
        assertSessionEnds();
    }

    @Test
    public void validationErrorsAreToastedAndATakenPhoneStillReachesRegistration() {
        // Arabic is the stored default, so the server answers in Arabic
        NetworkingApi.getInstance(host).callServer(Urls.register, Method.POST, form("phone_number", "+966500000104"), null, null, listener);
        waitFor("toast", () -> lastToast() != null);
        // Only phone_number is sent, so two field errors come back, each on its own line ending in
        // a newline.
        assertEquals("هذا الحقل مطلوب.\nهذا الحقل مطلوب.\n", lastToast());

        newUser("+966500000105", "taken");
        answered = false;
        NetworkingApi.getInstance(host).callServer(Urls.register, Method.POST,
                form("phone_number", "+966500000105", "username", "again", "profile.account_type", "individual"), null, null, listener);
        waitFor("already registered", () -> answered);
        // A phone that is already taken still calls the listener, but with a null response.
        assertNull(answer);
    }

    @Test
    public void answersTheReplacementServerNeverGives() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the default.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/array", x -> reply(x, 400, "[\"Already in favorites\",\"Try later\"]"));
        local.createContext("/boom", x -> reply(x, 500, "<html>Server Error</html>"));
        local.start();
        int closed;
        // The socket is bound and closed at once, so no one is expected to listen on that port and
        // connecting to it fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        try {
            String base = "http://127.0.0.1:" + local.getAddress().getPort();
            call(base + "/array", Method.POST, "ad", "1");
            waitFor("toast", () -> lastToast() != null);
            // The elements of a JSON array error body are joined, each followed by a newline.
            assertEquals("Already in favorites\nTry later\n", lastToast()); // slip K11: joined, not raw

            call(base + "/boom", Method.GET);
            // A 500 answer with a non-JSON body shows the generic error dialog.
            assertEquals(host.getString(R.string.error_msg), message(awaitDialog()));

            call("http://127.0.0.1:" + closed + "/en/ads/", Method.GET);
            // A failed connection shows the no-internet dialog, not the generic error.
            assertEquals(host.getString(R.string.nointernet), message(awaitDialog()));
            assertFalse(answered);
        } finally {
            // stop(0) closes the local server at once, even when an assertion failed.
            local.stop(0);
        }
    }

    private static void reply(com.sun.net.httpserver.HttpExchange x, int code, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().add("Content-Type", "application/json");
        // The exact body length is sent, so the response is not chunked.
        x.sendResponseHeaders(code, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }
}
