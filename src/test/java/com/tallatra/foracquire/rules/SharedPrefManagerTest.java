/*
 * Checks SharedPrefManager's currency labels and what Logout() resets, on the test application's
 * preferences after a login. The three counters are raised and USD is chosen before the labels and
 * Logout are checked.
 */
package com.tallatra.foracquire.rules;

import static org.junit.Assert.assertEquals;

import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Test;

/** The stored settings' rules that no job test covers: the currency labels' fallbacks, and the counters that Logout() clears. */
public class SharedPrefManagerTest extends AppTest {

    @Test
    public void currencyLabelsFallBackToSarAndLogoutClearsTheCounters() {
        SharedPrefManager spm = new SharedPrefManager(app);
        loggedIn("+966500000201", "keeper");
        spm.incrementMsgsCount();
        spm.incrementAdsCount();
        spm.incrementBillsCount();
        spm.setSelectedCurrency("USD");
        spm.ChangeLanguage(app, false);
        assertEquals("دولار", spm.getSelectedCurrencyArabicFormated());
        // A currency code with no known label falls back to SR.
        assertEquals("SR", spm.getSelectedCurrencyFormated("KWD"));

        spm.Logout();
        assertEquals(0, spm.getMsgsCount() + spm.getAdsCount() + spm.getBillsCount());
        // After Logout the currency label is expected back at the riyal label.
        assertEquals("ريال", spm.getSelectedCurrencyFormated());
    }
}
