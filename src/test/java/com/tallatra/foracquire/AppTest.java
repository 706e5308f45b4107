package com.tallatra.foracquire;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Base of the app's tests: the replacement server, waiting for answers on the main looper, a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected Context app;

    @BeforeClass
    public static void startServer() {
        Server.ensureStarted();
    }

    @Before
    public void resetServer() {
        Server.get().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper (and the app's delays) until the condition holds, for 15 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending network answers land: idles until no request is in flight for a moment. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    public static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Every visible text of the activity's window. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    public static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A plain HTTP call to the replacement server (form body), for setting up what a test starts from. */
    public static JsonObject http(String method, String path, String token, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("foracquire.server") + "/en/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Accept-Language", "en-us");
            if (token != null) c.setRequestProperty("Authorization", "token " + token);
            if (form.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < form.length; i += 2)
                    sb.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (in != null) in.transferTo(b);
            String body = b.toString("UTF-8");
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers and logs in a user on the server (as the app's register and code screens do); returns the login answer's user. */
    public static JsonObject newUser(String phone, String name) {
        http("POST", "api/auth/register/", null, "username", name, "phone_number", phone,
                "profile.account_type", "individual", "email", name + "@mail.example", "profile.about", "About " + name);
        http("POST", "api/auth/gencode/", null, "log_type", "phone_number", "is_android", "true", "phone_number", phone);
        return http("POST", "api/auth/login/", null, "phone_number", phone, "code",
                Server.get().activationCode(phone), "log_type", "phone_number").getAsJsonObject("user");
    }

    /** A user that the app holds as logged in. */
    public UserModel loggedIn(String phone, String name) {
        UserModel user = new Gson().fromJson(newUser(phone, name), UserModel.class);
        new SharedPrefManager(app).setUserDate(user);
        return user;
    }
}
