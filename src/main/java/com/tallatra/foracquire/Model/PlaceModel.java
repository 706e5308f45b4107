/*
 * Gson-mapped geocoding result holding its types, place id, formatted address, address components
 * and geometry. getCountryCode picks the country out of the components, and Viewport turns its two
 * corners into a map LatLngBounds. The nested classes mirror the JSON nesting of geometry.location
 * and geometry.viewport with its northeast and southwest corners.
 */
package com.tallatra.foracquire.Model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One result of the geocoding service (results[i]).
 */
public class PlaceModel {

    @SerializedName("types")
    @Expose
    private List<String> types = new ArrayList<>();

    @SerializedName("place_id")
    @Expose
    private String placeId;

    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;

    /**
     * Lists start empty, so getCountryCode can loop over a result whose JSON has no
     * address_components key.
     */
    @SerializedName("address_components")
    @Expose
    private List<AddressComponents> address_components = new ArrayList<>();

    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public List<String> getTypes() {
        return types;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public List<AddressComponents> getAddress_components() {
        return address_components;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * The "country" address component (ISO code and name), or null when the result has none.
     */
    public CountryCode getCountryCode() {
        // Scans the components in order and returns the first one whose types contain country,
        // using short_name as the code and long_name as the name. For example, a component with
        // long_name Jordan, short_name JO and types [country, political] gives code JO and name
        // Jordan.
        for (AddressComponents component : address_components) {
            if (component.types.contains("country"))
                return new CountryCode(component.short_name, component.long_name);
        }
        return null;
    }

    /**
     * long_name has no getter; the enclosing class reads it directly in getCountryCode.
     */
    public static class AddressComponents {

        @SerializedName("long_name")
        @Expose
        private String long_name;

        @SerializedName("short_name")
        @Expose
        private String short_name;

        @SerializedName("types")
        @Expose
        private List<String> types = new ArrayList<>();

        public String getShort_name() {
            return short_name;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    public static class CountryCode {

        private final String code;

        private final String name;

        /**
         * Package-private, so outside this package a CountryCode comes only from getCountryCode;
         * both fields are final.
         */
        CountryCode(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class Geometry {

        @SerializedName("location")
        @Expose
        private Location location;

        @SerializedName("viewport")
        @Expose
        private Viewport viewport;

        public Location getLocation() {
            return location;
        }

        public Viewport getViewport() {
            return viewport;
        }
    }

    /**
     * Used both for the result's location and for the viewport corners; the coordinates are boxed
     * Doubles and are null when absent.
     */
    public static class Location {

        @SerializedName("lat")
        @Expose
        private Double lat;

        @SerializedName("lng")
        @Expose
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }

    public static class Viewport {

        @SerializedName("northeast")
        @Expose
        private Location northeast;

        @SerializedName("southwest")
        @Expose
        private Location southwest;

        /**
         * LatLngBounds takes the southwest corner first, then the northeast. A missing corner or
         * coordinate throws a NullPointerException here when unboxing.
         */
        public LatLngBounds getLatLngBounds() {
            return new LatLngBounds(new LatLng(southwest.lat, southwest.lng), new LatLng(northeast.lat, northeast.lng));
        }
    }
}
