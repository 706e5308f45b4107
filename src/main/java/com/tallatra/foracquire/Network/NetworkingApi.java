/*
 * Sends HTTP requests through the AndroidNetworking library and routes each result either to a
 * MyCustomObjectListener or to a shared error handler. Each call method first replaces a null
 * params or header map with an empty one. It then adds an Authorization token when
 * SharedPrefManager reports a login, plus an Accept-Language value taken from the language
 * preference, and builds a multipart or JSON request. On success it hides the progress dialog and
 * gives the listener a JSONObject (or null) with the request URL. On failure it hides the dialog
 * and passes the status code and body to handleResponseError, which shows a dialog or toast or
 * logs the user out.
 */
package com.tallatra.foracquire.Network;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Method;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.tallatra.foracquire.Model.BaseResponse;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.RegisterActivity;
import com.tallatra.foracquire.Ui.views.Toaster;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NetworkingApi {

    /**
     * Callback for a finished request; path is the URL the request was sent to, which lets one
     * listener tell several calls apart, and response may be null for the cases noted below.
     */
    public interface MyCustomObjectListener {
        void onObjectReady(JSONObject response, String path);
    }

    /**
     * Activity used to show dialogs and toasts, to start activities from error dialogs and to
     * build the SharedPrefManager.
     */
    Activity context;
    SharedPrefManager mSharedPrefManager;

    /**
     * Set by the factory that created the instance: true from getInstance, false from
     * getInstanceWithoutProgress.
     */
    Boolean showProgress = true;

    private static NetworkingApi sSoleInstance;

    private NetworkingApi(Activity context, Boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        mSharedPrefManager = new SharedPrefManager(context);
    }

    // Shows a dialog or toast describing a failed request, based on its status code and body.
    private static void handleResponseError(final Activity context, int errorCode, String errorBody) {

        Log.e("responseError", errorCode + " -- : " + errorBody);

        // A 401 always means the session is over: confirming the dialog clears the login through
        // SharedPrefManager.Logout and returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        if (errorCode == 401) {
            DialogUtil.showSessionAlertDialog(context, context.getString(R.string.session_expired), new DialogListener() {
                @Override
                public void doActions() {
                    new SharedPrefManager(context).Logout();
                    Intent i = new Intent(context, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            });
        } else if (((errorCode == 404) || (errorCode == 400)) && errorBody.toLowerCase().contains("code")) {
            // A 400 or 404 whose body mentions "code" is read as a session problem for a logged-in
            // user and as a bad activation code otherwise.
            if (new SharedPrefManager(context).getLoginStatus()) {
                DialogUtil.showSessionAlertDialog(context, context.getString(R.string.session_expired), new DialogListener() {
                    @Override
                    public void doActions() {
                        new SharedPrefManager(context).Logout();
                        Intent i = new Intent(context, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                });
            } else {
                DialogUtil.showAlertDialog(context, context.getString(R.string.invalid_activate_code), "", null);
            }
        } else if (errorCode == 404 && errorBody.toLowerCase().contains("not found")) {
            // Reached only by a 404 whose body contains "not found" but not "code", since the
            // branch above takes those first; for example a body of {"detail":"Not found."} offers
            // a button that opens RegisterActivity.
            DialogUtil.showAlertDialog(context, context.getString(R.string.notregister), context.getString(R.string.register), new DialogListener() {
                @Override
                public void doActions() {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (errorCode == 500) {
            DialogUtil.showAlertDialog(context, context.getString(R.string.error_msg), "", null);
        } else if ((errorCode >= 200 && errorCode <= 1000)) {
            // Every other code from 200 to 1000, including 400 or 404 bodies that matched none of
            // the words above, has its body turned into a toast. A JSON object yields its string
            // values and its array items, each item followed by a newline, in key iteration order.
            // For example, {"email":["already used"]} becomes "already used\n". A JSON array
            // yields its items joined by newlines, and any other JSON value shows the raw body.
            try {
                Object json = new JSONTokener(errorBody).nextValue();
                String errorMessage = "";
                if (json instanceof JSONObject) {
                    JSONObject jObject = (JSONObject) json;
                    Iterator<String> iter = jObject.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            Object value = jObject.get(key);
                            if (value instanceof String)
                                errorMessage += value.toString();
                            else if (value instanceof ArrayList) {
                                for (String err : (ArrayList<String>) value)
                                    errorMessage += err + "\n";
                            } else if (value instanceof JSONArray) {
                                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                                    errorMessage += ((JSONArray) value).get(i).toString() + "\n";
                                }
                            }
                        } catch (JSONException e) {

                        }
                    }
                    new Toaster(context).makeToast(errorMessage);
                } else if (json instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) json).length(); i++)
                        errorMessage += ((JSONArray) json).get(i).toString() + "\n";
                    new Toaster(context).makeToast(errorMessage);
                } else {
                    new Toaster(context).makeToast(errorBody);
                }
            } catch (JSONException e) {
                CommonUtil.makeToast(context, errorBody);
                e.printStackTrace();
            }
        } else {
            // Codes below 200 or above 1000, such as 0, show the no-internet message.
            DialogUtil.showAlertDialog(context, context.getString(R.string.nointernet), "", null);
        }
    }

    /**
     * Each call returns a new instance bound to the given activity, with showProgress set to true;
     * sSoleInstance is assigned only on the first call and is not the object returned.
     */
    public static NetworkingApi getInstance(Activity context) {
        if (sSoleInstance == null) {
            sSoleInstance = new NetworkingApi(context, true);
            return new NetworkingApi(context, true);
        }
        return new NetworkingApi(context, true);
    }

    /**
     * Same as getInstance except that the new instance has showProgress set to false.
     */
    public static NetworkingApi getInstanceWithoutProgress(Activity context) {
        if (sSoleInstance == null) {
            sSoleInstance = new NetworkingApi(context, false);
            return new NetworkingApi(context, false);
        }
        return new NetworkingApi(context, false);
    }


    /**
     * Sends params as multipart form fields with an optional image. The header map passed in is
     * changed in place, because the auth, language and content-type entries are put into it. A
     * response that parses as a JSONObject goes to the listener, while any other text is toasted
     * instead. The listener must accept a null response from the register case in onError.
     */
    public void callServer(final String Url, int actionType, HashMap<String, String> params, Images mImageFile, HashMap<String, String> header, final MyCustomObjectListener listener) {
        if (params == null)
            params = new HashMap<>();

        if (header == null)
            header = new HashMap<>();

        if (mSharedPrefManager.getLoginStatus()) {
            // The stored token is sent as "token <value>" only while the login flag is set, so
            // calls made before login go out without Authorization.
            header.put("Authorization", "token " + mSharedPrefManager.getUserDate().getToken());
        }
        header.put("Accept-Language", mSharedPrefManager.getIsArabic() ? "ar-eg" : "en-us");
        // A fixed multipart boundary goes into the header map; the builder's own content type is
        // also set once all parts are added.
        header.put("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");

        Log.d("callURL", Url);
        Log.d("callParameters", params.toString());

        ANRequest.MultiPartBuilder anbuilder = AndroidNetworking.upload(Url, actionType).setPriority(Priority.IMMEDIATE)
                .addMultipartParameter(params)
                .addHeaders(header);
        // The image is optional; its file name is used as the multipart part name and the part is
        // sent as image/png.
        if (mImageFile != null) {
            anbuilder.addMultipartFile(mImageFile.getFileName(), mImageFile.getImgFile(), "image/png");
        }
        anbuilder.setContentType("multipart/form-data");

        anbuilder.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                Log.d("test", response);
                DialogUtil.hideProgressDialog();
                try {
                    listener.onObjectReady(new JSONObject(response), Url);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.makeToast(context, response);
                }
            }


            @Override
            public void onError(ANError error) {
                DialogUtil.hideProgressDialog();
                // An already existing account on registration is reported to the listener without a body.
                if (Url.equalsIgnoreCase(Urls.register) && error.getErrorBody() != null &&
                        error.getErrorBody().contains("exist"))
                    listener.onObjectReady(null, Url);
                else
                    handleResponseError(context, error.getErrorCode(), error.getErrorBody());
            }
        });
    }

    /**
     * Multipart upload like callServer, but every Images entry in the list becomes its own file
     * part. The list must not be null, and an empty list sends only the fields. Errors always go
     * to handleResponseError, with no register special case.
     */
    public void callServerFileArray(final String Url, int actionType, HashMap<String, String> params, ArrayList<Images> mImageFile, HashMap<String, String> header, final MyCustomObjectListener listener) {
        if (params == null)
            params = new HashMap<>();

        if (header == null)
            header = new HashMap<>();

        if (mSharedPrefManager.getLoginStatus()) {
            header.put("Authorization", "token " + mSharedPrefManager.getUserDate().getToken());
        }
        header.put("Accept-Language", mSharedPrefManager.getIsArabic() ? "ar-eg" : "en-us");
        header.put("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");

        Log.d("callURL", Url);
        Log.d("callParameters", params.toString());

        ANRequest.MultiPartBuilder anbuilder = AndroidNetworking.upload(Url, actionType).setPriority(Priority.IMMEDIATE)
                .addMultipartParameter(params)
                .addHeaders(header);
        for (Images Obj : mImageFile)
            anbuilder.addMultipartFile(Obj.getFileName(), Obj.getImgFile(), "image/png");
        anbuilder.setContentType("multipart/form-data");

        anbuilder.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                Log.d("test", response);
                DialogUtil.hideProgressDialog();
                try {
                    listener.onObjectReady(new JSONObject(response), Url);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.makeToast(context, response);
                }
            }


            @Override
            public void onError(ANError error) {
                DialogUtil.hideProgressDialog();
                handleResponseError(context, error.getErrorCode(), error.getErrorBody());
            }
        });
    }


    /**
     * Sends params as body parameters with a JSON content type; the library parses the response
     * into a JSONObject, so a body that is not a JSON object arrives in onError rather than
     * onResponse.
     */
    public void callServerJSON(final String Url, int actionType, HashMap<String, String> params, HashMap<String, String> header, final MyCustomObjectListener listener) {
        if (params == null)
            params = new HashMap<>();

        if (header == null)
            header = new HashMap<>();

        if (mSharedPrefManager.getLoginStatus()) {
            header.put("Authorization", "token " + mSharedPrefManager.getUserDate().getToken());
        }
        // The two spellings are different HashMap keys, so both entries are put into the header
        // map.
        header.put("Content-Type", "application/json");
        header.put("content-type", "application/json");
        header.put("Accept-Language", mSharedPrefManager.getIsArabic() ? "ar-eg" : "en-us");

        Log.d("callURL", Url);
        Log.d("callParameters", params.toString());

        AndroidNetworking.request(Url, actionType)
                .addHeaders(header)
                .addBodyParameter(params)
                .setPriority(Priority.IMMEDIATE)
                .setContentType("application/json")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("response", response.toString());
                        DialogUtil.hideProgressDialog();
                        listener.onObjectReady(response, Url);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.hideProgressDialog();
                        handleResponseError(context, error.getErrorCode(), error.getErrorBody());
                    }
                });

    }


    /**
     * Sends the given JSONObject as the request body; a null body is replaced by an empty object,
     * so the request is still sent.
     */
    public void callServerJSONBody(final String Url, int actionType, JSONObject params, HashMap<String, String> header, final MyCustomObjectListener listener) {
        if (params == null)
            params = new JSONObject();

        if (header == null)
            header = new HashMap<>();

        if (mSharedPrefManager.getLoginStatus()) {
            header.put("Authorization", "token " + mSharedPrefManager.getUserDate().getToken());
        }
        header.put("Content-Type", "application/json");
        header.put("content-type", "application/json");
        header.put("Accept-Language", mSharedPrefManager.getIsArabic() ? "ar-eg" : "en-us");

        Log.d("callURL", Url);
        Log.d("callParameters", params.toString());

        AndroidNetworking.request(Url, actionType)
                .addHeaders(header)
                .addJSONObjectBody(params)
                .setPriority(Priority.IMMEDIATE)
                .setContentType("application/json")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DialogUtil.hideProgressDialog();
                        // The listener runs before the response is logged, so anything it throws
                        // keeps the log line from being written.
                        listener.onObjectReady(response, Url);
                        Log.d("response", response.toString());
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.hideProgressDialog();
                        handleResponseError(context, error.getErrorCode(), error.getErrorBody());
                    }
                });

    }


    /**
     * Same request as callServerJSONBody, but the response is read as plain text and the listener
     * always receives null, so callers learn only that the call succeeded and see nothing of the
     * body.
     */
    public void callStringServerJSONBody(final String Url, int actionType, JSONObject params, HashMap<String, String> header, final MyCustomObjectListener listener) {
        if (params == null)
            params = new JSONObject();

        if (header == null)
            header = new HashMap<>();

        if (mSharedPrefManager.getLoginStatus()) {
            header.put("Authorization", "token " + mSharedPrefManager.getUserDate().getToken());
        }
        header.put("Content-Type", "application/json");
        header.put("content-type", "application/json");
        header.put("Accept-Language", mSharedPrefManager.getIsArabic() ? "ar-eg" : "en-us");

        Log.d("callURL", Url);
        Log.d("callParameters", params.toString());

        AndroidNetworking.request(Url, actionType)
                .addHeaders(header)
                .addJSONObjectBody(params)
                .setPriority(Priority.IMMEDIATE)
                .setContentType("application/json")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        DialogUtil.hideProgressDialog();
                        listener.onObjectReady(null, Url);
                        Log.d("response", response);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.hideProgressDialog();
                        handleResponseError(context, error.getErrorCode(), error.getErrorBody());
                    }
                });

    }

    /**
     * Uploads with POST in every case and sets no priority. The optional image is added without an
     * explicit content type, and the response is read as a JSONObject.
     */
    public void callServerFile(final String Url, Images mImageFile, HashMap<String, String> params, HashMap<String, String> header, final MyCustomObjectListener listener) {

        if (params == null)
            params = new HashMap<>();
        new SharedPrefManager(context);

        Log.d("callURL", Url);
        Log.d("callParameters", params.toString());

        if (header == null)
            header = new HashMap<>();
        header.put("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
        if (mSharedPrefManager.getLoginStatus()) {
            header.put("Authorization", "token " + mSharedPrefManager.getUserDate().getToken());
        }

        header.put("Accept-Language", mSharedPrefManager.getIsArabic() ? "ar-eg" : "en-us");

        ANRequest.MultiPartBuilder anbuilder = AndroidNetworking.upload(Url, Method.POST).addMultipartParameter(params)
                .addHeaders(header);

        if (mImageFile != null)
            anbuilder.addMultipartFile(mImageFile.getFileName(), mImageFile.getImgFile());

        anbuilder.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DialogUtil.hideProgressDialog();
                        // The response is mapped to BaseResponse with Gson before the listener
                        // runs, and both results of isStatus hand the listener the same response
                        // and URL.
                        BaseResponse mBaseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);

                        if (mBaseResponse.isStatus()) {
                            listener.onObjectReady(response, Url);
                        } else {
                            listener.onObjectReady(response, Url);
                        }
                        Log.d("response", response.toString());
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.hideProgressDialog();
                        Log.d("response", "" + error.getErrorBody());
                        handleResponseError(context, error.getErrorCode(), error.getErrorBody());
                    }
                });
    }
}
