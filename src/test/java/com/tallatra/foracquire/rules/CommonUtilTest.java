/*
 * Checks the static helpers of CommonUtil and ValidationUtils, MoneyTextWatcher and the phone
 * input filter against fixed inputs, on views built with the test application. Every test stands
 * alone. Only the date test starts an activity, and it uses it as the context for the Arabic long
 * date.
 */
package com.tallatra.foracquire.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.MoneyTextWatcher;
import com.tallatra.foracquire.utils.ValidationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The conversions and form rules the screens rest on. */
public class CommonUtilTest extends AppTest {

    @Test
    public void amountsAsTypedAndShown() {
        // Arabic-Indic digits map one to one onto ASCII digits.
        assertEquals("1234567", CommonUtil.toEnglishNumber("١٢٣٤٥٦٧"));
        // Grouping commas are stripped and the digits converted, while the decimal point is kept.
        assertEquals("1234.5", CommonUtil.formatCurrencyToNumber("١,٢٣٤.٥"));
        // The .5 is rounded up and no fraction is kept: 1234567.5 becomes 1,234,568 with grouping.
        assertEquals("1,234,568", CommonUtil.formatNumberToCurrency("1234567.5"));

        EditText price = new EditText(app);
        // A one-element array, so the lambda can change a count it captures.
        int[] changes = {0};
        price.addTextChangedListener(new MoneyTextWatcher(price, () -> changes[0]++));
        price.setText("1234567");
        assertEquals("1,234,567", price.getText().toString());
        // Arabic-Indic input is converted and grouped, and the .5 fraction stays when typed.
        price.setText("١٢٣٤٥.٥");
        assertEquals("12,345.5", price.getText().toString());
        price.setText("");
        // Three setText calls but only two callbacks, so clearing the field is expected not to
        // reach the callback.
        assertEquals(2, changes[0]);
    }

    @Test
    public void validationRulesOfTheForms() {
        assertFalse(ValidationUtils.isValid(null));
        // Text of spaces only counts as empty.
        assertFalse(ValidationUtils.isValid("  "));
        assertTrue(ValidationUtils.isValid(" Ali "));
        // Surrounding spaces are tolerated, but a domain with no dot is rejected.
        assertTrue(ValidationUtils.isValidEmail(" owner@mail.example "));
        assertFalse(ValidationUtils.isValidEmail("owner@mail"));

        EditText mobile = new EditText(app);
        mobile.setFilters(new InputFilter[]{CommonUtil.phoneFilter});
        mobile.setText("0555");
        // A number that starts with 0 is rejected whole, which leaves the field empty.
        assertEquals("", mobile.getText().toString());
        mobile.setText("555");
        // A 0 later in the number passes the filter.
        mobile.append("0");
        assertEquals("5550", mobile.getText().toString());
    }

    @Test
    public void datesAndRelativeTimesOfServerTimestamps() {
        String ts = "2024-05-01T10:00:00.123456Z";
        assertEquals("01/05/2024", CommonUtil.getDateDDMMYYYY(ts));
        assertEquals("May 2024", CommonUtil.getDateMMMYYYY(ts));
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals("١ مايو ٢٠٢٤", CommonUtil.getDateDDMMMYYYY(a, ts)); // Arabic is the stored default

        // the app reads the time as device-local and measures it against now - 2 h
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.US);
        long now = System.currentTimeMillis();
        // The timestamp is now minus 125 minutes. Less the 2 h the app subtracts, that is 125 -
        // 120 = 5 minutes ago.
        assertEquals("5 minutes ago", CommonUtil.getFormattedTime(server.format(new Date(now - 125 * 60_000L))));
        // Now plus 36 h, less 2 h, is 34 h ahead, which counts as 1 whole day.
        assertEquals(1, CommonUtil.getDaysDifference(server.format(new Date(now + 36 * 3600_000L))));
        // Expected to subtract calendar years only: the year-end birthday is not checked against
        // today's month and day.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, CommonUtil.getYearsDifference("1990-12-31"));
    }

    @Test
    public void messageBodiesAndDistances() {
        String body = "hi 😀 مرحبا & 100%";
        String sent = CommonUtil.encodeEmoji(body);
        // The encoded body has no spaces or ampersands, and decoding gives back the exact
        // original, emoji and Arabic included.
        assertFalse(sent.contains(" ") || sent.contains("&"));
        assertEquals(body, CommonUtil.decodeEmoji(sent));

        Location riyadh = new Location(""), cairo = new Location("");
        riyadh.setLatitude(24.7136);
        riyadh.setLongitude(46.6753);
        cairo.setLatitude(30.0444);
        cairo.setLongitude(31.2357);
        // The distance between the two points is expected to be shown as 1,6xx with a grouping
        // comma, followed by the localized km label.
        assertTrue(CommonUtil.getDistanceInFormat(app, riyadh, cairo).matches("1,6\\d\\d " + app.getString(com.tallatra.foracquire.R.string.km)));
    }
}
