/*
 * Drives three list adapters inside a real Robolectric activity and checks the positions and views
 * they lay out. A @Before method builds a fresh activity whose content is a vertical LinearLayout.
 * shown() attaches a RecyclerView with its adapter to that layout and drains the main looper so
 * rows get bound. row() drains the looper again before looking a position up, so each assertion on
 * a row sees the latest notify call. Each test changes the adapter's input the way the screens do,
 * then reads back counts and view states.
 */
package com.tallatra.foracquire.rules;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Model.GroupMessagesModel;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Model.LoyalityPoints;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.AddImageAdapter;
import com.tallatra.foracquire.Ui.adapters.GroupMessagesAdapter;
import com.tallatra.foracquire.Ui.adapters.LoyalityPointsAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The list rules the screens rest on: the adapters' own copy of the caller's list, the empty view, the section positions. */
public class AdapterRulesTest extends AppTest {
    private AppCompatActivity host;
    private LinearLayout root;

    @Before
    public void host() {
        // setup() takes the activity through create, start and resume, so views added to it are
        // laid out once the looper is idled.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(root);
    }

    /**
     * Generic so that a RecyclerViewEmptySupport comes back with its own type. A list that already
     * has a parent only gets a new layout manager and adapter, because adding a view to a second
     * parent throws. The layout params give a width of MATCH_PARENT, a height of 0 and a weight of
     * 1, so the list fills the height left in the vertical root.
     */
    private <V extends RecyclerView> V shown(V rv, RecyclerView.Adapter<?> adapter) {
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        if (rv.getParent() == null) root.addView(rv, new LinearLayout.LayoutParams(-1, 0, 1));
        // Runs the pending main-looper work, including the layout pass that binds the visible
        // rows.
        shadowOf(getMainLooper()).idle();
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        shadowOf(getMainLooper()).idle();
        // findViewByPosition gives null for a position that is not laid out, so a caller that
        // dereferences it fails with a NullPointerException, not an assertion message.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static Images image(boolean thumbnail) {
        Images i = new Images();
        // A real 8x8 bitmap, so the adapter has an image to bind.
        i.setImgBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        i.setThumbnail(thumbnail);
        return i;
    }

    @Test
    public void imageStripKeepsInStepWithTheCallersList() {
        // as AdImagesFragment and RegisterActivity do: change their own list, then tell the adapter
        List<Images> picked = new ArrayList<>();
        picked.add(image(true));
        picked.add(image(false));
        AddImageAdapter adapter = new AddImageAdapter(host, picked);
        RecyclerView rv = shown(new RecyclerView(host), adapter);
        // Two images give a count of 3. Together with row 2 showing rl_add once two images remain,
        // this expects one trailing add cell after the images.
        assertEquals(3, adapter.getItemCount());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_thumbnail).getVisibility());

        picked.add(image(false));
        // The same list, changed in place, is handed back. A count of 4 means three images plus
        // the add cell.
        adapter.updateAll(picked);
        assertEquals(4, adapter.getItemCount());

        picked.remove(0);
        // The caller removes first and then calls Delete with the same index. Since picked ends at
        // size 2, not 1, Delete is expected to act on the adapter's own copy and not remove from
        // the caller's list a second time.
        adapter.Delete(0);
        assertEquals(3, adapter.getItemCount());
        // The former second image, which is not a thumbnail, now sits at row 0, so its thumbnail
        // label is gone.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_thumbnail).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.rl_add).getVisibility());
        assertEquals(2, picked.size());
    }

    @Test
    public void emptyViewFollowsTheShownAdapter() {
        // The row 0 check below needs a newly registered account to have at least one loyalty log.
        String token = newUser("+966500000401", "points").get("token").getAsString();
        // The TypeToken keeps the generic List<LoyalityPoints> type, which a plain class literal
        // would lose.
        List<LoyalityPoints> logs = new Gson().fromJson(http("GET", "loyalty/logs/", token).getAsJsonArray("results"),
                new TypeToken<List<LoyalityPoints>>() {
                }.getType());
        RecyclerViewEmptySupport rv = new RecyclerViewEmptySupport(host);
        TextView empty = new TextView(host);
        root.addView(empty);
        // as LoyalityPointsActivity and FavoriteFragment do on each load
        rv.setLoaded(true);
        rv.setEmptyView(empty);
        LoyalityPointsAdapter first = new LoyalityPointsAdapter(host, logs);
        shown(rv, first);
        // With at least one log shown, the empty view stays hidden.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("التسجيل في التطبيق", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());

        // The empty view is set again before the adapter swap, as the screens do on every load.
        rv.setEmptyView(empty);
        shown(rv, new LoyalityPointsAdapter(host, new ArrayList<>()));
        // An empty adapter shows the empty view and hides the list itself.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        first.notifyDataSetChanged(); // the replaced adapter no longer drives the view
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void sectionsPlaceHeadersAndRows() {
        // Stores the signed-in user with id 1. Every conversation below has that user as to_user,
        // so the names expected in the rows are the from_user side.
        new SharedPrefManager(app).setUserDate(new Gson().fromJson("{\"id\":1,\"username\":\"me\",\"profile\":{\"avatar\":\"\"}}", UserModel.class));
        String groups = "[{\"id\":7,\"title\":\"Ticket 7\",\"support\":true,\"conversation_set\":[" + conversation("Support", 1) + "," + conversation("Support", 2) + "]},"
                + "{\"id\":8,\"title\":\"Ticket 8\",\"support\":true,\"conversation_set\":[]},"
                + "{\"id\":9,\"title\":\"Cafe\",\"conversation_set\":[" + conversation("Ali", 3) + "," + conversation("Mona", 4) + "]}]";
        GroupMessagesAdapter adapter = new GroupMessagesAdapter(new Gson().fromJson(groups, new TypeToken<ArrayList<GroupMessagesModel>>() {
        }.getType()), host);
        RecyclerView rv = shown(new RecyclerView(host), adapter);
        // a support section shows one row; a section without rows has no header
        assertEquals(5, adapter.getItemCount());
        assertEquals("Ticket 7", text(rv, 0, R.id.tv_adTitle));
        assertEquals("Support", text(rv, 1, R.id.tv_username));
        // A non-support header is prefixed with the adtitle string and " : ".
        assertEquals(host.getString(R.string.adtitle) + " : Cafe", text(rv, 2, R.id.tv_adTitle));
        // Row 4 is the second conversation of group 9.
        assertEquals("Mona", text(rv, 4, R.id.tv_username));

        adapter.shouldShowHeadersForEmptySections(true);
        // Showing headers for empty sections adds group 8's header, so 2 + 1 + 3 = 6. That puts it
        // at 2, moves group 9's header to 3 and its first row to 4.
        assertEquals(6, adapter.getItemCount());
        assertEquals("Ticket 8", text(rv, 2, R.id.tv_adTitle));
        assertEquals("Ali", text(rv, 4, R.id.tv_username));
    }

    private static String conversation(String other, int id) {
        // Builds one conversation whose from_user id is 100 + id, so for a positive id it never
        // equals the stored user's id 1. Its not_seen_count equals id.
        return "{\"id\":" + id + ",\"from_user\":{\"id\":" + (100 + id) + ",\"username\":\"" + other + "\",\"profile\":{\"avatar\":\"\"}},"
                + "\"to_user\":{\"id\":1,\"username\":\"me\",\"profile\":{\"avatar\":\"\"}},\"created_at\":\"2024-05-01T10:00:00.123456Z\",\"not_seen_count\":" + id + "}";
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }
}
