package com.tallatra.foracquire;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidnetworking.common.ANRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.DialogUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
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

    /**
     * Also resets statics that outlive a test in one JVM: ButterKnife ignores clicks until its posted re-enable
     * has run (lost when a test ends first), and FileProvider keeps the roots of the first test's cache dir.
     */
    @Before
    public void resetServer() throws Exception {
        Server.get().reset();
        app = RuntimeEnvironment.getApplication();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Each test ends by settling what it started: requests, picture downloads and AsyncTasks still in flight answer
     * here, against this test's server and screens, not in the next test. Then the app's statics start afresh.
     */
    @After
    public void settleAndResetStatics() throws Exception {
        Field executor = ANRequest.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null), tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor("what the test started", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && tasks.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle());
        DialogUtil.hideProgressDialog();
        MainActivity.termAndConditionModel = null;
        MainActivity.contactUsModel = null;
        AddNewAdActivity.newAdParameters = null;
        AddNewAdActivity.isEdit = false;
    }

    /** An outside camera app that answers ACTION_IMAGE_CAPTURE. */
    public void installCamera() {
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /**
     * The outside gallery or camera app: a small real PNG served under the authority (DATA column = its path),
     * with the storage and camera permissions granted. Returns the picked picture's Uri.
     */
    public static Uri galleryImage(Activity a, String authority) throws Exception {
        File f = File.createTempFile("picked", ".png", a.getCacheDir());
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Gallery.path = f.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, authority);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Uri.parse("content://" + authority + "/1");
    }

    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return uri.buildUpon().appendPath("1").build();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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

    /** The message of the latest dialog, if it is a showing alert dialog. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** The showing alert dialog with this message, among all the dialogs that the test has shown; null if none. */
    public static AlertDialog shownDialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && message.equals(m.getText().toString())) return (AlertDialog) d;
        }
        return null;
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
