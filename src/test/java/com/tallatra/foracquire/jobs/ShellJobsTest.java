/*
 * Robolectric tests of the app shell: the start chain from splash through after-splash to the main
 * screen, the bottom tabs with their login gate and count badges, and the side drawer for a guest
 * and for a signed-in user. The drawer helpers open it with the toolbar's button, read its list
 * from the nav_view fragment and tap rows. They wait for the drawer's state through drawerSlid,
 * which moves the slide on because no frames are drawn. The helpers are static and package-visible
 * so that other tests can use them.
 */
package com.tallatra.foracquire.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AfterSplashActivity;
import com.tallatra.foracquire.Ui.activities.LoginActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.ProfileActivity;
import com.tallatra.foracquire.Ui.activities.SplashActivity;
import com.tallatra.foracquire.Ui.activities.TermsActivity;
import com.tallatra.foracquire.Ui.fragments.FavoriteFragment;
import com.tallatra.foracquire.Ui.fragments.HomeFragment;
import com.tallatra.foracquire.Ui.fragments.MessagesFragment;
import com.tallatra.foracquire.Ui.fragments.MyAdsFragment;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // The terms and contact-us models are static fields filled later, so the test polls until
        // both are set.
        waitFor("terms and contact-us", () -> MainActivity.termAndConditionModel != null && MainActivity.contactUsModel != null);
        assertNotNull(MainActivity.termAndConditionModel.getTerms().getEnglish());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }

    @Test
    public void j02SwitchTabs() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = a.findViewById(R.id.bottom_navigation);
        for (int tab : new int[]{R.id.tab_messages, R.id.tab_myads, R.id.tab_favorite}) {
            AccountJobsTest.click(a.findViewById(tab));
            assertEquals(a.getString(R.string.login_first), dialogMessage());
            assertEquals(R.id.tab_home, nav.getSelectedItemId());
        }

        // After signing in, a fresh MainActivity is built; the tab, title and fragment arrays
        // below are matched by index.
        loggedIn("+15550102", "Tabby");
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = a.findViewById(R.id.bottom_navigation);
        int[] tabs = {R.id.tab_messages, R.id.tab_myads, R.id.tab_favorite, R.id.tab_home};
        int[] titles = {R.string.messages, R.string.myads, R.string.favourite, R.string.home};
        Class<?>[] screens = {MessagesFragment.class, MyAdsFragment.class, FavoriteFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(tabs[i], nav.getSelectedItemId());
            assertTrue(screens[i].isInstance(a.getSupportFragmentManager().findFragmentById(R.id.content)));
            assertEquals(a.getString(titles[i]), ((TextView) a.findViewById(R.id.tv_toolbar_title)).getText().toString());
        }

        // Two ads increments and one messages increment, a "handleNotifications" broadcast and an
        // idle main looper are expected to produce badges reading "2" and "1".
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.incrementAdsCount();
        prefs.incrementAdsCount();
        prefs.incrementMsgsCount();
        app.sendBroadcast(new Intent("handleNotifications"));
        shadowOf(getMainLooper()).idle();
        assertEquals("2", badge(nav, R.id.tab_myads));
        assertEquals("1", badge(nav, R.id.tab_messages));
    }

    @Test
    public void j03UseTheSideDrawer() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDrawer(a);
        assertFalse(texts(a).contains(a.getString(R.string.membersince)));
        assertEquals(Arrays.asList(a.getString(R.string.about), a.getString(R.string.sendsuggession), a.getString(R.string.terms),
                a.getString(R.string.changecurrency), a.getString(R.string.invite), a.getString(R.string.login)), drawerItems(a));
        tapDrawerItem(a, 2);
        assertEquals(TermsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The drawer is opened again because every row tap closes it.
        openDrawer(a);
        tapDrawerItem(a, 5);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // For a signed-in user, the drawer lists ten items from info to logout, and the one bills
        // increment shows as "1" on row 1.
        loggedIn("+15550103", "Drawer Dan");
        new SharedPrefManager(app).incrementBillsCount();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDrawer(a);
        List<String> shown = texts(a);
        String since = a.getString(R.string.membersince) + " ";
        assertTrue(shown.contains("Drawer Dan"));
        assertTrue(shown.stream().anyMatch(t -> t.startsWith(since)));
        List<String> items = drawerItems(a);
        assertEquals(10, items.size());
        assertEquals(a.getString(R.string.info), items.get(0));
        assertEquals(a.getString(R.string.logout), items.get(9));
        RecyclerView rv = drawerList(a);
        assertEquals("1", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_menu_item_badge)).getText().toString());
        tapDrawerItem(a, 0);
        assertEquals(ProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static String badge(BottomNavigationView nav, int tab) {
        // A badge is read only when the tab's item view has three children, taken from the third;
        // otherwise the result is null.
        ViewGroup item = nav.findViewById(tab);
        return item.getChildCount() == 3 ? ((TextView) item.getChildAt(2).findViewById(R.id.tv_menu_item_badge)).getText().toString() : null;
    }

    /** Opens the drawer with the toolbar's toggle, as a user does. */
    static void openDrawer(MainActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        waitFor("drawer open", () -> drawerSlid(a) && ((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    static RecyclerView drawerList(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_view).getView().findViewById(R.id.rv_recycle);
    }

    static List<String> drawerItems(MainActivity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = drawerList(a);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_nav_name)).getText().toString());
        return out;
    }

    /** Taps a drawer row; every tap closes the drawer. */
    static void tapDrawerItem(MainActivity a, int position) {
        drawerList(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor("drawer closed", () -> drawerSlid(a) && !((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
    }

    /** Moves the drawer's slide on, as each drawn frame does on a device (Robolectric does not draw). */
    static boolean drawerSlid(MainActivity a) {
        // Always returns true, so it can sit inside a waitFor condition only for its
        // computeScroll() side effect.
        a.findViewById(R.id.drawer_layout).computeScroll();
        return true;
    }
}
