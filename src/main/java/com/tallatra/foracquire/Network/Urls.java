/*
 * Builds the app's endpoint URLs as static strings from one server root, which is read from the
 * system property foracquire.server with a built-in default. Fields are initialized in declaration
 * order. So base, the root followed by "/en/", is fixed when the class loads, along with every URL
 * built from it. Reassigning baseImg or base-derived fields later leaves the others unchanged.
 */
package com.tallatra.foracquire.Network;

import com.tallatra.foracquire.utils.CommonUtil;

public class Urls {


    /**
     * The image root is the bare server root, without the "/en/" language path that base adds.
     */
    public static String baseImg = System.getProperty("foracquire.server", "https://marketplace.example");
    public static final String base = baseImg + "/en/";
    public static final String updateProfile = base + "users/";



    public static String login = base + "api/auth/login/";
    public static String register = base + "api/auth/register/";
    public static String uploadIdentityDocument = base + "documents/";
    public static String generateCode = base + "api/auth/gencode/";
    public static String activateProfile = base + "update_profile/";
    public static String getCurrentUserInfo = base + "getuserdata";
    /**
     * This URL does not use base. It ends at the access_token query parameter, so a token must be
     * appended before use.
     */
    public static String googleUsersURL = "https://www.googleapis.com/plus/v1/people/me?access_token=";

    //    payment
    public static String getPackages = base + "packages/";
    public static String getBills = base + "ads/bills/";

    //    loyality
    public static String getLoyalityPoints = base + "loyalty/logs/";
    public static String sendInvitation = base + "loyalty/invitations/";


    //messages
    public static String getAllConversations = base + "msgs/conversations/";
    //home
    public static String getHomeProperties = base + "ads/";
    /**
     * Built from getHomeProperties, so these URLs carry the ads path; this one is the root
     * followed by "/en/ads/property-activities/".
     */
    public static String getPropertyActivities = getHomeProperties + "property-activities/";
    /**
     * Ends at the property_activity query parameter, so an activity id must be appended.
     */
    public static String getSubBusiness = getHomeProperties + "sub-business/?property_activity=";
    public static String getInnovationPhases = getHomeProperties + "innovation-phase";

    public static String getSearchData = base + "search-data/";
    public static String searchForAds = base + "search/";
    public static String uploadPropertyImages = base + "upload/";

    /**
     * Uses the maps root from the system property foracquire.maps, or its default, and puts the
     * key before the coordinates. Each coordinate's string form goes through
     * CommonUtil.toEnglishNumber before they are joined by a comma. For example, lat 30.5 and lng
     * 31.2 give a path ending in "&latlng=30.5,31.2" when the digits pass through unchanged.
     */
    public static String getPlaceByLocation(double lat, double lng, String mapsKey) {
        return System.getProperty("foracquire.maps", "https://maps.googleapis.com") + "/maps/api/geocode/json?key=" + mapsKey + "&latlng=" + CommonUtil.toEnglishNumber(lat + "") + "," + CommonUtil.toEnglishNumber(lng + "");
    }

    //user
    public static String getUserMessages = base + "msgs/list/?conversation_id=";
    public static String deleteMessage = base + "deletemymessage";
    /**
     * Like the message-list URL, this ends at the conversation_id query parameter, so a
     * conversation id must be appended.
     */
    public static String sendMessage = base + "msgs/create/?conversation_id=";
    public static String submitAdRate = base + "ads/rates/";
    public static String updateUserFavorites = base + "ads/favorites/";

    public static String createNewConversation = base + "msgs/conversation/create/";

    public static String createNewTicket = base + "tickets/tickets/";
    public static String sendSupportMessage = base + "tickets/messages/";


    //basicData
    public static String getCountries = base + "packages/basic-data/";


    public static String getPolicy = base + "terms/";
    public static String getContactUs = base + "basic_data/contact-us/";
    public static String getLatestNews = base + "news/";

}
