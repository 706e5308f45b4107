/*
 * Groups the app's fixed integer codes and string keys in nested holder classes, so callers refer
 * to them by name rather than by raw value. Some fields are not final and can be reassigned at run
 * time.
 */
package com.tallatra.foracquire.App;

public class Constant {
    /**
     * Codes passed with activity or intent requests so the result callback can tell which request
     * returned.
     */
    public static final class RequestCode {
        public static final int TAKE_PHOTO_REQUEST = 0;
        public static final int CALL_REQUEST = 100;
        public static final int GET_LOCATION = 500;
        public static final int GPS_ENABLING = 300;
        public static final int PHOTO_CHOOSE = 3;
        public static final int Take_PICTURE = 9;
        public static final int CALL_PHONE = 800;
    }

    /**
     * REQUEST_GPS_LOCATION is not final, so any class can change it; callers comparing against it
     * see the current value.
     */
    public static final class RequestPermission {
        public static final int REQUEST_IMAGES = 200;
        public static int REQUEST_GPS_LOCATION = 800;
    }

    /**
     * Values 1 to 5 are distinct, so each tag picks exactly one fragment.
     */
    public static class FragmentTags {
        public static final int FAT_FRAGMENT = 1;
        public static final int IDE_FRAGMENT = 2;
        public static final int MASS_FRAGMENT = 3;
        public static final int CALORIES_FRAGMENT = 4;
        public static final int IDEAL_FRAGMENT = 5;
    }

    /**
     * Integer codes that select between two notification sounds: 0 and 1.
     */
    public static final class NotificationType {
        public static final int NotificationSound = 0;
        public static final int ChatSound = 1;

    }

    /**
     * Visitor is 1 and user is 2; any other stored value matches neither constant.
     */
    public static final class LoginType {

        public static final int LOGIN_TYPE_VISITOR = 1;
        public static final int LOGIN_TYPE_USER = 2;

    }

    /**
     * Lower-case string keys; both the writer and the reader must use the same constant for a
     * value to be found.
     */
    public static final class IntentKeys {
        public static final String PRODUCT = "product";
        public static final String ORDER = "order";
        public static final String SECTION = "section";
        public static final String SIZE = "size";
        public static final String BUY = "buy";
        public static final String COLOR = "color";
        public static final String CART = "cart";
        public static final String STORE = "store";
    }

    /**
     * These keys are mutable statics, unlike IntentKeys, so any reassignment affects all later
     * readers.
     */
    public static class LocationConstant {
        public static String LOCATION = "location";
        public static String LAT = "lat";
        public static String LNG = "lng";

    }

    /**
     * Top-level string values, also non-final.
     */
    public static String PARTNERSHIP = "partnership";
    public static String BUSINESS_CHALLENGES = "business_challenges";
    public static String FUND = "fund";
    public static String INNOVATIONS = "innovations";
    public static String SALE = "sale";


}
