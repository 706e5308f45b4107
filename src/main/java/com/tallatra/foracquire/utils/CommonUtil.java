/*
 * Static helpers for an Android app that format numbers and dates, build intents for dialing,
 * messaging, mail, sharing and store pages, save bitmaps to storage, turn network exceptions into
 * toasts and switch the app locale. The only shared state is the static Gson instance, the
 * isLogEnabled flag and the JVM default locale that setConfig replaces; the locale change also
 * affects getLanguage and any date formatter built without an explicit locale. The bitmap-saving
 * methods first check three runtime permissions. When any is missing they return null and either
 * show a settings prompt or request the permissions with request code 3, so callers must handle
 * null and call again once the permissions are granted.
 */
package com.tallatra.foracquire.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.App.AppController;
import com.tallatra.foracquire.App.Constant;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Model.NewsModel;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.Toaster;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Holds only static members; every method reads its inputs and a Context or Activity supplied by
 * the caller, apart from the shared Gson instance and the default locale.
 */
public class CommonUtil {

    // Debugging
    public static boolean isLogEnabled = true;

    public static void onPrintLog(Object response) {
        if (isLogEnabled) {
            String responseString = new Gson().toJson(response);
            Log.e("Response >>>>", responseString);
        }
    }

    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }).create();

    public static Gson getGsonInstance() {
        return gson;
    }

    /**
     * Not gated by isLogEnabled.
     */
    public static void PrintLogE(String message) {
        // Logs under the app-wide tag from AppController at error level.
        Log.e(AppController.TAG, message);
    }

    /**
     * Converts Arabic-Indic digits to ASCII, parses the text as a double, then groups thousands
     * with US symbols and no decimals. For example, "١٢٣٤٥" becomes "12345" and is shown as
     * "12,345", and "1234.6" rounds to "1,235". Text that already contains grouping commas, or is
     * empty or non-numeric, makes parseDouble throw NumberFormatException.
     */
    public static String formatNumberToCurrency(String number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat formatter = new DecimalFormat("#,###", otherSymbols);
        return formatter.format(Double.parseDouble(CommonUtil.toEnglishNumber(number)));
    }

    /**
     * Replaces each of the ten Arabic-Indic digits with its ASCII digit and leaves every other
     * character as it is, so "٣.٥" becomes "3.5". A null argument throws at the first replace.
     */
    public static String toEnglishNumber(String arabicDigits) {
        arabicDigits = arabicDigits.replace('٠', '0');
        arabicDigits = arabicDigits.replace('١', '1');
        arabicDigits = arabicDigits.replace('٢', '2');
        arabicDigits = arabicDigits.replace('٣', '3');
        arabicDigits = arabicDigits.replace('٤', '4');
        arabicDigits = arabicDigits.replace('٥', '5');
        arabicDigits = arabicDigits.replace('٦', '6');
        arabicDigits = arabicDigits.replace('٧', '7');
        arabicDigits = arabicDigits.replace('٨', '8');
        arabicDigits = arabicDigits.replace('٩', '9');
        return arabicDigits;
    }

    /**
     * Reverses formatNumberToCurrency's grouping: "12,345" gives "12345". Only ASCII commas are
     * removed, and the result keeps any decimal part.
     */
    public static String formatCurrencyToNumber(String number) {
        String amount_temp = number.replace(",", "");
        return toEnglishNumber(amount_temp);
    }

    /**
     * Builds a driving-directions request that asks for alternative routes, writing each
     * coordinate with Double.toString. For example, origin 24.7, 46.6 and destination 21.5, 39.2
     * give origin=24.7,46.6 and destination=21.5,39.2.
     */
    public static String makeURL(double sourcelat, double sourcelog, double destlat, double destlog) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://maps.googleapis.com/maps/api/directions/json");
        urlString.append("?origin=");// from
        urlString.append(Double.toString(sourcelat));
        urlString.append(",");
        urlString.append(Double.toString(sourcelog));
        urlString.append("&destination=");// to
        urlString.append(Double.toString(destlat));
        urlString.append(",");
        urlString.append(Double.toString(destlog));
        urlString.append("&sensor=false&mode=driving&alternatives=true");
        return urlString.toString();
    }

    public static String getLanguage() {
        // Returns the language's display name in the current default locale, such as "English",
        // not an ISO code, so the text changes after setConfig alters the default.
        return Locale.getDefault().getDisplayLanguage();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user must press call, so no
     * call permission is needed.
     */
    public static void makeCall(Activity activity, String mobileNumber) {
        Uri number = Uri.parse("tel:" + mobileNumber);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        activity.startActivity(callIntent);
    }

    /**
     * An empty sms_body extra opens the composer with a blank message addressed to the number.
     */
    public static void makeSMS(Activity activity, String mobileNumber) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mobileNumber));
        sendIntent.putExtra("sms_body", "");
        activity.startActivity(sendIntent);
    }

    /**
     * Starts the activity directly, so an Android ActivityNotFoundException reaches the caller
     * when nothing can open the URL.
     */
    public static void openURL(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Addresses the mail to the one recipient, with an empty subject and body, and always goes
     * through a chooser titled "Send mail...".
     */
    public static void makeEmail(Activity activity, String email) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, "");
        activity.startActivity(Intent.createChooser(i, "Send mail..."));
    }

    /**
     * distanceTo gives meters; dividing by 1000 gives kilometers, which the "#,###" pattern rounds
     * to a whole number with US digits before the localized km suffix is appended. For example,
     * 1540 m gives "2", and 12,345,678 m gives "12,346".
     */
    public static String getDistanceInFormat(Context context, Location locationA, Location locationB) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat formatter = new DecimalFormat("#,###", otherSymbols);
        return formatter.format(locationA.distanceTo(locationB) / 1000) + " " + context.getResources().getString(R.string.km);
    }

    public static <T> ArrayList<T> toList(JSONArray array) {
        return gson.fromJson(array.toString(), new TypeToken<ArrayList<T>>() {
        }.getType());
    }

    /**
     * Chooses one of two raw sound resources by type. Any other type leaves the URI null, and any
     * exception from the ringtone lookup or playback is printed and swallowed, so the method never
     * throws.
     */
    public static void playSound(Context context, int type) {

        Uri notification = null;
        try {
            if (type == Constant.NotificationType.NotificationSound) {
                // The android.resource scheme addresses a raw resource inside this package by its
                // type and name.
                notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
            } else if (type == Constant.NotificationType.ChatSound) {
                notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/whatapp_new_message");
            }

            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the phone and text into a chat-service send link with String.format, inserting the
     * message exactly as given.
     */
    public static void makeWhatsappMsg(Activity activity, String phoneNumber, String message) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phoneNumber, message)));
            activity.startActivity(sendIntent);
        } catch (Exception e) {
            // Any failure to start the link, for example no app able to handle it, shows a short
            // toast instead of propagating.
            Toast.makeText(activity, activity.getString(R.string.nowhatsapp), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Raises the soft keyboard only when the view actually took focus; otherwise the window's
     * input mode is left as it was.
     */
    public static void requestFocus(View view, final Window window) {
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns a compressed JPEG copy of the bitmap when all three permissions are granted.
     * Otherwise it returns null after either offering a settings shortcut or requesting the
     * permissions with code 3.
     */
    public static File saveBitmapImage(Activity context, Bitmap bitmap) {

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // All three permissions must be granted together; a single missing one sends control to
        // the rationale or request branch.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            String root = Environment.getExternalStorageDirectory().toString();
            // A nanosecond clock name: the edit screen saves the thumbnail and every picture within
            // a second, and a second-resolution name made them all one file.
            File myDir = new File(root, System.nanoTime() + ".jpeg");

            // Writes the raw bitmap to the nanoTime-named path first, because the compressor works
            // from a file rather than from the Bitmap.
            new AndroidBmpUtil().save(bitmap, myDir.getAbsolutePath());
            File compressedImageFile = null;
            try {
                // Scales the image to fit within 500 by 1000 pixels at full JPEG quality. If
                // compression throws IOException, the uncompressed file written above is returned
                // instead.
                compressedImageFile = new Compressor(context).setQuality(100).setMaxWidth(500).setMaxHeight(1000).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(myDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (compressedImageFile == null) {
                compressedImageFile = myDir;
            }

            return compressedImageFile;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
            // The indefinite snackbar stays visible until the user acts on it; its action opens
            // this app's details page in system settings, where the permissions can be granted by
            // hand.
            Snackbar
                    .make(context.getWindow().getCurrentFocus(), R.string.must_storage_permission, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.open_settings, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", "com.tallatra.foracquire", null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    }).show();
        } else {
            // Request code 3 is the value an onRequestPermissionsResult handler must match to
            // retry the save.
            ActivityCompat.requestPermissions(context, permissions, 3);
        }

        return null;

    }

    /**
     * Follows the same permission flow as saveBitmapImage, but returns an Images holder with both
     * a compressed file and a compressed bitmap, at quality 70.
     */
    public static Images saveFileImage(Activity context, Bitmap bitmap) {

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root, System.nanoTime() + ".jpeg");

            new AndroidBmpUtil().save(bitmap, myDir.getAbsolutePath());
            File compressedImageFile = null;
            Bitmap compressedImageBitmap = null;
            try {
                compressedImageFile = new Compressor(context).setQuality(70).setMaxWidth(500).setMaxHeight(1000).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(myDir);
                // A second compression reads the same source file into a Bitmap. If either call
                // throws, the bitmap stays null, so callers must allow a holder whose file is set
                // and whose bitmap is null.
                compressedImageBitmap = new Compressor(context).setQuality(70).setMaxWidth(500).setMaxHeight(1000).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToBitmap(myDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The fallback applies only to the file; a failed compression leaves the bitmap null.
            if (compressedImageFile == null) {
                compressedImageFile = myDir;
            }

            Images uploadedImages = new Images();
            uploadedImages.setImgFile(compressedImageFile);
            uploadedImages.setImgBitmap(compressedImageBitmap);

            return uploadedImages;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
            Snackbar
                    .make(context.getWindow().getCurrentFocus(), R.string.must_storage_permission, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.open_settings, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", "com.tallatra.foracquire", null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(context, permissions, 3);
        }

        return null;

    }

    /**
     * The 62 characters randomString chooses from, digits first, then upper case, then lower case
     * letters.
     */
    private static final String ALPHA_NUMERIC_STRING = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Draws each character independently and uniformly from the 62 with a SecureRandom index in
     * the range 0 to 61. A count of 0 returns an empty string; a negative count makes the
     * StringBuilder constructor throw NegativeArraySizeException.
     */
    public static String randomString(int count) {
        SecureRandom rnd = new SecureRandom();
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++)
            builder.append(ALPHA_NUMERIC_STRING.charAt(rnd.nextInt(ALPHA_NUMERIC_STRING.length())));
        return builder.toString();
    }

    /**
     * URL-encodes the text as UTF-8 so characters outside ASCII survive transport. Spaces become
     * '+' and an emoji becomes its percent-escaped UTF-8 bytes, for example "hi 😀" becomes
     * "hi+%F0%9F%98%80".
     */
    public static String encodeEmoji(String message) {
        try {
            return URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return message;
        }
    }

    /**
     * Reverses encodeEmoji, turning '+' back into a space. A malformed percent escape throws
     * IllegalArgumentException, which this catch does not handle.
     */
    public static String decodeEmoji(String message) {
        try {
            return URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return message;
        }
    }

    /**
     * Sends the text with an optional image. The image is written as a PNG in the cache and
     * exposed through the FileProvider, so the receiving app can read it without storage
     * permission.
     */
    public static void ShareTextAndImage(Activity activity, String message, Bitmap imageBitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imageBitmap != null) {
            File cachePath = new File(activity.getCacheDir(), "images");
            Uri contentUri = null;

            try {
                cachePath.mkdirs(); // don't forget to make the directory!
                File file = new File(cachePath, "shared_image.png"); // overwrites this image every time
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                }

                // The authority must match the provider declared in the manifest, and its paths
                // must cover the cache "images" folder; otherwise getUriForFile throws
                // IllegalArgumentException, which this catch does not handle.
                contentUri = FileProvider.getUriForFile(activity, "com.tallatra.foracquire.fileProvider", file);
            } catch (IOException e) {
                Log.d("FileUtils", "IOException while trying to write file for sharing: " + e.getMessage());
            }

            // When writing the file failed, contentUri is still null here, yet the intent is sent
            // as image/png with the text alone.
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Grants the receiver temporary read access to the content URI; without it the other
            // app could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
        } else {
            intent.setType("text/plain");
        }

        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(intent);
    }


    /**
     * Builds a share message for an ad from its title, purpose, requested amount with the selected
     * currency, address, link by id and a fixed Arabic footer. The labels switch by the stored
     * language flag, and the message is sent through the same cache-file image flow as the
     * plain-text overload.
     */
    public static void ShareTextAndImage(Activity activity, PropertyAdModel ad, Bitmap imageBitmap) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(activity);
        Boolean isArabic = mSharedPrefManager.getIsArabic();

        String message = ad.getProperty().getTitle() + "\n";
        String arabicPurpose = isArabic ? "الغرض : " : "Purpose : ";
        message += arabicPurpose + ad.getObjectiveTypesString(mSharedPrefManager) + "\n";
        String arabicAmount = isArabic ? "المبلغ المطلوب : " : "Amount requested : ";
        message += arabicAmount + ad.getObjectiveOriginalPrice(activity) + " " + mSharedPrefManager.getSelectedCurrencyFormated() + "\n";

        String arabicAddress = isArabic ? "العنوان : " : "Address : ";
        // Chooses the first address line when the property is marked confidential and the second
        // line otherwise.
        message += arabicAddress + (ad.getProperty().getIsConfidentialLocation() ? ad.getProperty().getAddrLine1() : ad.getProperty().getAddrLine2()) + "\n";

        String arabicLink = isArabic ? "الرابط : " : "Link : ";
        // The ad link is formed from a fixed base path plus the ad's id.
        message += arabicLink + "https://portal.example/ar/ads/single/" + ad.getId() + "\n";
        message += "تم مشاركة هذا الاعلان معك بواسطة تطبيق : استحواذ\n" +
                "لاستعراض هذا الاعلان وغيره من الاعلانات، فضلا حمل التطبيق\n" +
                "رابط المنصة:\n" +
                "https://portal.example/\n" +
                "الاندرويد :\n" +
                "https://play.google.com/store/apps/details?id=com.tallatra.foracquire\n" +
                "الايفون :\n" +
                "https://apps.apple.com/app/example-app/id0000000000";

        Log.i("testShare", message);

        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imageBitmap != null) {
            File cachePath = new File(activity.getCacheDir(), "images");
            Uri contentUri = null;

            try {
                cachePath.mkdirs(); // don't forget to make the directory!
                File file = new File(cachePath, "shared_image.png"); // overwrites this image every time
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                }

                contentUri = FileProvider.getUriForFile(activity, "com.tallatra.foracquire.fileProvider", file);
            } catch (IOException e) {
                Log.d("FileUtils", "IOException while trying to write file for sharing: " + e.getMessage());
            }

            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
        } else {
            intent.setType("text/plain");
        }

        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(intent);
    }

    /**
     * Builds an English message and an Arabic message from the news item's titles, introductions
     * and id-based links, then sends only the one matching the stored language flag, with the
     * optional image handled as in the other overloads.
     */
    public static void ShareTextAndImage(Activity activity, NewsModel news, Bitmap imageBitmap) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(activity);
        Boolean isArabic = mSharedPrefManager.getIsArabic();

        String messageEn = news.getEnglishTitle() + "\n";
        messageEn += news.getEnglishIntroduction() + "\n";
        messageEn += "This topic shared with you by 4Acquire App" + "\n" +
                "to see details or more topics; you can download the app now from these links" + "\n" +
                "Topic link :" + "\n" +
                "https://portal.example/en/news-list/" + news.getId() + "/" + "\n" +
                "Website :" + "\n" +
                "https://portal.example/en/" + "\n" +
                "Android :" + "\n" +
                "https://play.google.com/store/apps/details?id=com.tallatra.foracquire" + "\n" +
                "IOS :" + "\n" +
                "https://apps.apple.com/app/example-app/id0000000000";

        String messageAr = news.getArabicTitle() + "\n";
        messageAr += news.getArabicIntroduction() + "\n";
        messageAr += "تمت مشاركة هذا الموضوع معك بواسطة تطبيق استحواذ" + "\n" +
                "لمشاهدة التفاصيل او المزيد من المواضيع" + "\n" +
                "يمكنك تحميل التطبيق من أحد الروابط التالية" + "\n" +
                "رابط الخبر :" + "\n" +
                "https://portal.example/ar/news-list/" + news.getId() + "/" + "\n" +
                "رابط المنصة :" + "\n" +
                "https://portal.example/ar/" + "\n" +
                "الأندرويد :" + "\n" +
                "https://play.google.com/store/apps/details?id=com.tallatra.foracquire" + "\n" +
                "الأيفون :" + "\n" +
                "https://apps.apple.com/app/example-app/id0000000000";
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imageBitmap != null) {
            File cachePath = new File(activity.getCacheDir(), "images");
            Uri contentUri = null;

            try {
                cachePath.mkdirs(); // don't forget to make the directory!
                File file = new File(cachePath, "shared_image.png"); // overwrites this image every time
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                }

                contentUri = FileProvider.getUriForFile(activity, "com.tallatra.foracquire.fileProvider", file);
            } catch (IOException e) {
                Log.d("FileUtils", "IOException while trying to write file for sharing: " + e.getMessage());
            }

            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
        } else {
            intent.setType("text/plain");
        }

        intent.putExtra(Intent.EXTRA_TEXT, isArabic ? messageAr : messageEn);
        activity.startActivity(intent);
    }

    /**
     * Unlike the ShareTextAndImage overloads, this one wraps the intent in a chooser titled "Share
     * via", so the user picks the target app each time.
     */
    public static void ShareText(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    // Inserts the bitmap into the media store and returns its URI
    public static Uri getLocalBitmapUri(final Activity context, Bitmap bmp) {
        Uri bmpUri = null;

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            try {
                // "SomeText" becomes the title of the media store entry. When insertImage fails it
                // yields no path, and the catch leaves bmpUri null, which is what the caller then
                // receives.
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "SomeText", null);
                Log.d("Path", path);
                bmpUri = Uri.parse(path);
            } catch (Exception e) {
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
            // Shows the same settings snackbar as the save methods when a permission was denied
            // before, and otherwise requests the permissions with code 3; both branches return
            // null.
            Snackbar
                    .make(context.getWindow().getCurrentFocus(), R.string.must_storage_permission, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.open_settings, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", "com.tallatra.foracquire", null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(context, permissions, 3);
        }
        return bmpUri;
    }

    /**
     * Shares an invitation text in Arabic or English, chosen by the stored language flag.
     */
    public static void ShareApp(Context context) {
        context.getPackageName();
        Intent sendIntent = new Intent();
        SharedPrefManager msharedPref = new SharedPrefManager(context);
        sendIntent.setAction(Intent.ACTION_SEND);
        String st = msharedPref.getIsArabic() ? "يسرني دعوتكم لتحميل واستخدام تطبيق استحواذ، نافذتكم للفرص الاستثمارية " +
                "يمكنك تحميل التطبيق من خلال الرابط التالي\n" +
                "تطبيق الاندرويد : https://play.google.com/store/apps/details?id=com.tallatra.foracquire\n" +
                "تطبيق الايفون : قريباً" : "It is my pleasure to invite you to use 4 Acquire app:  your window of investment opportunities, you can install it through this link\n" +
                "Android : https://play.google.com/store/apps/details?id=com.tallatra.foracquire\n" +
                "IOS : Soon";
        sendIntent.putExtra(Intent.EXTRA_TEXT, st);
        sendIntent.setType("text/plain");
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    /**
     * Tries the store app's market scheme first and falls back to the web listing only when no app
     * handles that scheme.
     */
    public static void RateApp(Context context) {
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + appPackageName)));
        }
    }

    /**
     * Shows a toast for the failure and returns the string resource id the caller may display
     * again. A timeout maps to time_out_error and six connection-type exceptions map to
     * connection_error. Any other throwable toasts its own localized message but still returns
     * connection_error.
     */
    public static int handleException(Context context, Throwable e) {
        if (e instanceof SocketTimeoutException) {
            makeToast(context, R.string.time_out_error);
            return R.string.time_out_error;
        } else if (e instanceof UnknownHostException) {
            makeToast(context, R.string.connection_error);
            return R.string.connection_error;
        } else if (e instanceof ConnectException) {
            makeToast(context, R.string.connection_error);
            return R.string.connection_error;
        } else if (e instanceof NoRouteToHostException) {
            makeToast(context, R.string.connection_error);
            return R.string.connection_error;
        } else if (e instanceof PortUnreachableException) {
            makeToast(context, R.string.connection_error);
            return R.string.connection_error;
        } else if (e instanceof UnknownServiceException) {
            makeToast(context, R.string.connection_error);
            return R.string.connection_error;
        } else if (e instanceof BindException) {
            makeToast(context, R.string.connection_error);
            return R.string.connection_error;
        } else {
            makeToast(context, e.getLocalizedMessage());
            return R.string.connection_error;
        }
    }

    /**
     * Resolves the resource id to text and passes it to a new Toaster each call.
     */
    public static void makeToast(Context context, int stringId) {
        Toaster toaster = new Toaster(context);
        String message = context.getString(stringId);
        toaster.makeToast(message);
    }

    public static void makeToast(Context context, String message) {
        Toaster toaster = new Toaster(context);
        toaster.makeToast(message);
    }

    /**
     * Replaces the JVM default locale and updates the resources of the given context, so strings
     * loaded from it afterward use the new language, for example "ar". Other contexts or
     * activities that already exist are not updated by this call.
     */
    public static void setConfig(String config, Context mCtx) {
        Locale mylocale = new Locale(config);
        Locale.setDefault(mylocale);
        Configuration configuration = new Configuration();
        configuration.locale = mylocale;
        mCtx.getResources().updateConfiguration(configuration, mCtx.getResources().getDisplayMetrics());
    }

    /**
     * Shared filter for phone fields: returning "" drops the inserted text, and returning null
     * accepts it unchanged.
     */
    public static InputFilter phoneFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Reject a leading zero at the start of the field
            if (source != null && source.toString().startsWith("0") && dstart == 0)
                return "";

            return null;
        }
    };

    /**
     * Cuts the input at the first '.' and parses the rest as a local date-time. It then phrases
     * that time relative to a reference two hours before now, at minute granularity, so a time 2
     * hours 30 minutes ago reads as 30 minutes ago. Input without a '.' throws on the substring
     * and falls back to the current time.
     */
    public static String getFormattedTime(String dateString) {
        // No locale is given, so this parser uses whatever default locale setConfig last set.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        Date convertedDate;
        try {
            convertedDate = simpleDateFormat.parse(dateString.substring(0, dateString.indexOf(".")));
        } catch (Exception e) {
            convertedDate = new Date();
            e.printStackTrace();
        }

        Calendar conDateCalendar = Calendar.getInstance();
        conDateCalendar.setTime(convertedDate);
        Calendar twoHoursAgo = Calendar.getInstance();
        Log.d("testDate1", conDateCalendar.getTime().toString());
        Log.d("testDate2", twoHoursAgo.getTime().toString());
        twoHoursAgo.add(Calendar.HOUR, -2); // for 2 hours ago

        return android.text.format.DateUtils.getRelativeTimeSpanString(conDateCalendar.getTimeInMillis(), twoHoursAgo.getTimeInMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Accepts timestamps with or without a fractional part, since it trims only when a '.' is
     * present, and prints day/month/year with US digits. A value that does not parse gives today's
     * date.
     */
    public static String getDateDDMMYYYY(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        Date convertedDate;
        try {
            convertedDate = simpleDateFormat.parse(dateString.contains(".") ? dateString.substring(0, dateString.indexOf(".")) : dateString);
        } catch (ParseException e) {
            convertedDate = new Date();
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return formatter.format(convertedDate);
    }

    /**
     * Parses a year-month-day string; parse reads only the leading part it needs, so a full
     * timestamp also works. The result is printed as day, short month name and year, with Arabic
     * month names when the stored language flag is set; failure gives today.
     */
    public static String getDateDDMMMYYYY(Activity activity, String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date convertedDate;
        try {
            convertedDate = simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            convertedDate = new Date();
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy", new SharedPrefManager(activity).getIsArabic() ? new Locale("ar") : java.util.Locale.US);
        return formatter.format(convertedDate);
    }

    /**
     * Today's date in day/month/year order with US digits, matching the format of the one-argument
     * overload.
     */
    public static String getDateDDMMYYYY() {
        Date mDate = new Date();
        SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return mFormat.format(mDate);
    }

    /**
     * Today's date in year-month-day order, the same format getDateYYYYMMDD reads back.
     */
    public static String getCurrentDateYYYYMMDD() {
        Date mDate = new Date();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return mFormat.format(mDate);
    }

    /**
     * Unlike the formatting helpers, returns a Date object; parse ignores anything after the
     * seconds, such as a fraction, and any failure yields the current time instead of an
     * exception.
     */
    public static Date getDate(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date convertedDate;
        try {
            convertedDate = simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            convertedDate = new Date();
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Same fallback as getDate, for year-month-day input.
     */
    public static Date getDateYYYYMMDD(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date convertedDate;
        try {
            convertedDate = simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            convertedDate = new Date();
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Returns whole days from now until the parsed date, truncated toward zero, so it is positive
     * for future dates and negative for past ones. For example, 3 days 5 hours ahead gives 3, 10
     * hours ago gives 0 and 49 hours ago gives -2. An unparsable input falls back to now and gives
     * 0.
     */
    public static int getDaysDifference(String dateString) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(new Date());
        Calendar endCal = Calendar.getInstance();
        // startCal's first setTime is overwritten here, so startCal holds the target date and
        // endCal holds the current time.
        startCal.setTime(CommonUtil.getDate(dateString));
        long endInstant = startCal.getTimeInMillis();
        long startInstant = endCal.getTimeInMillis();
        long presentTime = endInstant - startInstant;
        long hours = TimeUnit.MILLISECONDS.toHours(presentTime);
        long days = TimeUnit.MILLISECONDS.toDays(presentTime);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(presentTime);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(presentTime);

        return (int) days;
    }

    /**
     * Compares only calendar year numbers: moving endCal to the first day of the current year
     * never changes its year, so a start year 20 years back gives 20 whatever its month and day.
     */
    public static int getYearsDifference(String dateString) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(getDateYYYYMMDD(dateString));
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(new Date());
        endCal.add(Calendar.DAY_OF_YEAR, 1 - endCal.get(Calendar.DAY_OF_YEAR));
        return endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
    }

    /**
     * Prints the short month name and year with US text. It always cuts at the first '.', so input
     * without a fraction throws on the substring and falls back to the current month.
     */
    public static String getDateMMMYYYY(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date convertedDate;
        try {
            convertedDate = simpleDateFormat.parse(dateString.substring(0, dateString.indexOf(".")));
        } catch (Exception e) {
            convertedDate = new Date();
            e.printStackTrace();
        }
        SimpleDateFormat mFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        return mFormat.format(convertedDate);
    }

    /**
     * Returns true when the parsed timestamp is at or before the start of today, and false for any
     * time later today or in the future. Unparsable input also returns true.
     */
    public static Boolean isBeforeDate(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date oldDate;
        Boolean isBeforeDate = false;
        try {
            oldDate = simpleDateFormat.parse(dateString);
            Log.d("testDate", removeTime(new Date()).toString());
            Log.d("testDateNew", oldDate.toString());
            isBeforeDate = removeTime(new Date()).before(oldDate);

            return !isBeforeDate;

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * Truncates to midnight of the same day in the default time zone, keeping the date and zeroing
     * hours, minutes, seconds and milliseconds.
     */
    public static Date removeTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Renders a view that is not attached to a window into a bitmap. The caller's layout params
     * are replaced with WRAP_CONTENT, and the view is measured and laid out against the screen
     * size in pixels.
     */
    public static Bitmap createDrawableFromView(Activity context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap is 10 pixels wider and taller than the measured size. The view is drawn at
        // the origin, so the extra strip along the right and bottom edges stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth() + 10, view.getMeasuredHeight() + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
