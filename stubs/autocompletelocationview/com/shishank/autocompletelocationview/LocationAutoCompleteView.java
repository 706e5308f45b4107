// Stand-in for shishank's AutoCompleteLocation (changed copy): not served, and the code expects a
// selectedCountry field and the new Places model. Suggests places from the geocoding service at foracquire.maps.
package com.shishank.autocompletelocationview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.shishank.autocompletelocationview.interfaces.OnQueryCompleteListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns typed text into place suggestions: the view installs its own adapter, whose filter runs
 * search on the filter's background thread for any non-empty text. search sends the text, limited
 * to selectedCountry (read at each query), to the geocoding endpoint whose base comes from the
 * foracquire.maps system property, asking for the device's first locale language. Each result
 * becomes a Place with its id, location, viewport bounds and address components, listed under its
 * formatted address. A network or JSON error is logged and gives an empty list. Choosing a row
 * hands its Place to the listener, and clearing the text calls onTextClear.
 */
public class LocationAutoCompleteView extends AutoCompleteTextView {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** ISO 3166 alpha-2 code of the country the suggestions are restricted to. */
    public String selectedCountry = "SA";
    private OnQueryCompleteListener onQueryCompleteListener;

    public LocationAutoCompleteView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public LocationAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SuggestionAdapter adapter = new SuggestionAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            if (onQueryCompleteListener != null)
                onQueryCompleteListener.onPlaceSelected(adapter.getItem(position).place);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 && onQueryCompleteListener != null)
                    onQueryCompleteListener.onTextClear();
            }
        });
    }

    public void setOnQueryCompleteListener(OnQueryCompleteListener listener) {
        onQueryCompleteListener = listener;
    }

    /** Runs on the filter's background thread. */
    private List<Suggestion> search(String text) throws IOException, JSONException {
        HttpUrl url = HttpUrl.parse(System.getProperty("foracquire.maps", "https://maps.googleapis.com") + "/maps/api/geocode/json").newBuilder()
                .addQueryParameter("address", text)
                .addQueryParameter("components", "country:" + selectedCountry)
                .build();
        Request request = new Request.Builder().url(url)
                .header("Accept-Language", getResources().getConfiguration().getLocales().get(0).getLanguage())
                .build();
        List<Suggestion> suggestions = new ArrayList<>();
        try (Response response = CLIENT.newCall(request).execute()) {
            JSONArray results = new JSONObject(response.body().string()).optJSONArray("results");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                JSONObject geometry = result.getJSONObject("geometry");
                JSONObject viewport = geometry.getJSONObject("viewport");
                JSONArray components = result.getJSONArray("address_components");
                List<AddressComponent> addressComponents = new ArrayList<>();
                for (int c = 0; c < components.length(); c++) {
                    JSONObject component = components.getJSONObject(c);
                    JSONArray types = component.getJSONArray("types");
                    List<String> typeList = new ArrayList<>();
                    for (int t = 0; t < types.length(); t++)
                        typeList.add(types.getString(t));
                    addressComponents.add(new AddressComponent(component.getString("long_name"), component.getString("short_name"), typeList));
                }
                Place place = new Place(result.getString("place_id"), latLng(geometry.getJSONObject("location")),
                        new LatLngBounds(latLng(viewport.getJSONObject("southwest")), latLng(viewport.getJSONObject("northeast"))),
                        new AddressComponents(addressComponents));
                suggestions.add(new Suggestion(result.getString("formatted_address"), place));
            }
        }
        return suggestions;
    }

    private static LatLng latLng(JSONObject point) throws JSONException {
        return new LatLng(point.getDouble("lat"), point.getDouble("lng"));
    }

    private static class Suggestion {
        final String address;
        final Place place;

        Suggestion(String address, Place place) {
            this.address = address;
            this.place = place;
        }

        @Override
        public String toString() {
            return address;
        }
    }

    private class SuggestionAdapter extends ArrayAdapter<Suggestion> {
        private final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Suggestion> suggestions = new ArrayList<>();
                if (constraint != null && constraint.length() > 0) {
                    try {
                        suggestions = search(constraint.toString());
                    } catch (IOException | JSONException e) {
                        Log.w("LocationAutoComplete", e);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                if (results.values != null)
                    addAll((List<Suggestion>) results.values);
            }
        };

        SuggestionAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }
}
