package com.tallatra.foracquire.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Method;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The stored session and settings, and how they reach the requests. */
public class SharedPrefManagerTest extends AppTest {

    private static void assertDefaults(SharedPrefManager spm) {
        assertFalse(spm.getLoginStatus());
        assertTrue(spm.getIsArabic());
        assertEquals("SAR", spm.getSelectedCurrency());
        assertEquals("ريال", spm.getSelectedCurrencyFormated());
        assertEquals(0, spm.getMsgsCount() + spm.getAdsCount() + spm.getBillsCount());
    }

    @Test
    public void loginCountersCurrencyAndLanguageUntilLogout() {
        SharedPrefManager spm = new SharedPrefManager(app);
        assertDefaults(spm);

        UserModel user = loggedIn("+966500000201", "keeper");
        UserModel stored = spm.getUserDate();
        assertTrue(spm.getLoginStatus());
        assertEquals(40, stored.getToken().length());
        assertEquals(user.getId(), stored.getId());
        assertEquals("+966500000201", stored.getPhoneNumber());
        assertEquals("individual", stored.getProfile().getAccountType());

        spm.incrementMsgsCount();
        spm.incrementMsgsCount();
        spm.incrementAdsCount();
        spm.incrementBillsCount();
        assertEquals(2, spm.getMsgsCount());
        assertEquals(1, spm.getAdsCount());
        spm.removeBillsCount();
        assertEquals(0, spm.getBillsCount());

        spm.setSelectedCurrency("USD");
        spm.ChangeLanguage(app, false);
        assertFalse(spm.getIsArabic());
        assertEquals("USD", spm.getSelectedCurrencyFormated());
        assertEquals("دولار", spm.getSelectedCurrencyArabicFormated());
        assertEquals("SR", spm.getSelectedCurrencyFormated("KWD"));

        spm.Logout();
        assertDefaults(spm);
    }

    @Test
    public void requestsCarryTheStoredTokenAndLanguage() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        loggedIn("+966500000202", "reader");
        JSONObject[] got = new JSONObject[1];
        // loyalty logs need the token; country names follow Accept-Language (Arabic by default, see NetworkingApiTest)
        NetworkingApi.getInstance(host).callServerJSON(Urls.getLoyalityPoints, Method.GET, null, null, (r, p) -> got[0] = r);
        waitFor("loyalty logs", () -> got[0] != null);
        assertEquals(50, got[0].getJSONArray("results").getJSONObject(0).getInt("points_count"));

        new SharedPrefManager(app).ChangeLanguage(app, false);
        got[0] = null;
        NetworkingApi.getInstance(host).callServerJSON(Urls.getCountries, Method.GET, null, null, (r, p) -> got[0] = r);
        waitFor("countries in English", () -> got[0] != null);
        assertEquals("Saudi Arabia", got[0].getJSONArray("results").getJSONObject(0).getJSONObject("country").getString("name"));
    }
}
