/*
 * Creates a property and an ad on the test server through NetworkingApi, reads the ad back, parses
 * it into PropertyAdModel with Gson and checks the model's formatted getters. answer() turns each
 * asynchronous listener call into a blocking result, so the three calls run strictly in order: the
 * property id goes into the ad, and the ad id goes into the read. The same model is then written
 * with Java serialization, and a bare PropertyAdModel checks the price fallbacks.
 */
package com.tallatra.foracquire.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.tallatra.foracquire.AppTest;
import com.tallatra.foracquire.Model.Property;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.CommonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

/** An ad made on the server with the app's own calls, read back and parsed with Gson as AdDetailsActivity does. */
public class ModelJsonTest extends AppTest {

    private static JSONObject answer(Consumer<NetworkingApi.MyCustomObjectListener> call) {
        // A one-element array, so the listener lambda can store the response it receives.
        JSONObject[] got = new JSONObject[1];
        call.accept((r, p) -> got[0] = r);
        // Returns only after the listener has stored a non-null response.
        waitFor("the server's answer", () -> got[0] != null);
        return got[0];
    }

    @Test
    public void anAdAsTheServerSendsIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NetworkingApi api = NetworkingApi.getInstance(host);
        UserModel owner = loggedIn("+966500000301", "owner");
        // One keyword has an empty word and two asset ids are given, to check below how the model
        // reads both back.
        JSONObject property = new JSONObject("{\"title\":\"Corner cafe\",\"description\":\"A busy cafe\",\"establish_date\":\"2015-03-01\","
                + "\"addr_line1\":\"Olaya\",\"addr_line2\":\"Riyadh\",\"location\":{\"type\":\"point\",\"coordinates\":[24.7136,46.6753]},"
                + "\"currency\":\"SAR\",\"is_confidential_location\":true,\"total_assets_estimated_value\":\"500000\",\"evaluation_val\":\"900000\","
                + "\"keywords\":[{\"word\":\"cafe\"},{\"word\":\"\"}],\"assets\":[1,2],\"property_activity\":1}");
        // The property goes as a JSON body, and its id is read from the answer for the ad below.
        int propertyId = answer(l -> api.callServerJSONBody(Urls.getHomeProperties + "properties/?currency=SAR", Method.POST, property, null, l)).getInt("id");

        HashMap<String, String> ad = new HashMap<>();
        // The objective is a JSON string nested inside one form field.
        ad.put("objective", "{\"price\":\"2500000\",\"objective\":\"sale,partnership\"}");
        ad.put("request_reasons", "1,2");
        ad.put("is_sponsored", "false");
        ad.put("status", "active");
        ad.put("property", propertyId + "");
        ad.put("user", owner.getId() + "");
        ad.put("currency", "SAR");
        ad.put("total_actual_revenue", "12000");
        // The ad goes form-encoded through callServer and refers to the property and owner by id.
        int adId = answer(l -> api.callServer(Urls.getHomeProperties + "create/", Method.POST, ad, null, null, l)).getInt("id");

        JSONObject read = answer(l -> api.callServerJSON(Urls.getHomeProperties + adId + "/?location=24.7,46.6&currency=SAR", Method.GET, null, null, l));
        PropertyAdModel m = new Gson().fromJson(read.toString(), PropertyAdModel.class);

        // The comma-separated objectives become Arabic labels joined by " , ", with one space at
        // each end.
        assertEquals(" للبيع , للشراكة ", m.getObjectiveTypesString(new SharedPrefManager(app)));
        // 2500000 is shown as 2.5 followed by the million label.
        assertEquals("2.5 " + app.getString(R.string.million), m.getObjectivePrice(app));
        assertEquals("نشط", m.getStatusFormatted(true));
        // The expiry is expected at least 59 days after now.
        assertTrue(CommonUtil.getDaysDifference(m.getExpireDate()) >= 59); // slip K1: the expiry is read, not lost
        assertEquals("12,000", m.getActualRevenueFormatted());
        assertEquals("500,000", m.getTotalAssetsValueFormatted());
        // request_reasons, sent as "1,2", comes back as a list of ints.
        assertEquals(Arrays.asList(1, 2), m.getSelectedReasonsFromAd());

        Property p = m.getProperty();
        // The coordinates were sent as [24.7136, 46.6753], and the longitude is expected to be the
        // second element.
        assertEquals(46.6753, p.getLocationClass().getLongitude(), 1e-9);
        // The empty keyword is dropped, which leaves only "cafe".
        assertEquals("cafe", p.getKeywordsString());
        assertEquals(Arrays.asList(1, 2), p.getSelectedAssetsFromAd());

        // the ad travels between screens as the Serializable extra "ad"
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(m);

        // no objective, or one without a usable price: the price falls back to the objective text
        PropertyAdModel unpriced = new PropertyAdModel();
        // With no objective at all, the price is null.
        assertNull(unpriced.getObjectivePrice(app));
        unpriced.setObjective("{\"objective\":\"innovations\",\"original_price\":\"\"}");
        // An empty original_price makes the original price fall back to the raw objective string.
        assertEquals(unpriced.getObjective(), unpriced.getObjectiveOriginalPrice(app));
    }
}
