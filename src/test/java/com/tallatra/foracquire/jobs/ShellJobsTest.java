package com.tallatra.foracquire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AfterSplashActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.SplashActivity;
import com.tallatra.foracquire.Ui.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1–J3: start, tabs, drawer. */
public class ShellJobsTest extends AppTest {

    @Test
    public void j01StartTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("after-splash", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AfterSplashActivity.class.getName(), next.getComponent().getClassName());
        AfterSplashActivity after = Robolectric.buildActivity(AfterSplashActivity.class, next).setup().get();
        waitFor("main", () -> shadowOf(after).peekNextStartedActivity() != null);
        Intent main = shadowOf(after).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor("terms and contact-us", () -> MainActivity.termAndConditionModel != null && MainActivity.contactUsModel != null);
        assertNotNull(MainActivity.termAndConditionModel.getTerms().getEnglish());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }
}
