/*
 * Initialization runs the inherited setup first, then binds the contact view, and only then
 * chooses between the cached contact and a fetch. This order ensures showContactUs always finds
 * tv_contact set. The contact shows on two lines: the phone number prefixed with a plus sign, then
 * the email.
 */
package com.tallatra.foracquire.Ui.activities;

import android.widget.TextView;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.ContactUsModel;
import com.tallatra.foracquire.Model.TermAndConditionModel;
import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads like TermsActivity and shows the about section, with the support contact of
 * MainActivity.contactUsModel below it (fetched here and kept in that static field when MainActivity
 * has not loaded it yet).
 */
public class AboutUsActivity extends TermsActivity {

    TextView tv_contact;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        setToolbarTitle(getString(R.string.about));
        // Must be bound before showContactUs can run, and the cached branch just below calls it at
        // once.
        tv_contact = findViewById(R.id.tv_contact);
        if (MainActivity.contactUsModel == null)
            getContactUs();
        else
            showContactUs();
    }

    /**
     * Tells the inherited terms screen which section of the shared model to display.
     */
    @Override
    TermModel getSection(TermAndConditionModel model) {
        return model.getAbout();
    }

    void showContactUs() {
        ContactUsModel contactUs = MainActivity.contactUsModel;
        tv_contact.setText("+" + contactUs.getPhone_number() + "\n" + contactUs.getEmail());
    }

    void getContactUs() {
        NetworkingApi.getInstance(this).callServerJSON(Urls.getContactUs, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject response, String path) {
                try {
                    // As in MainActivity, only the first entry of "results" is used.
                    ArrayList<ContactUsModel> list = new Gson().fromJson(response.getJSONArray("results").toString(),
                            new TypeToken<List<ContactUsModel>>() {
                            }.getType());
                    // An empty results array leaves the static cache null and the contact text
                    // untouched, so the next opening of this screen requests it again.
                    if (list.size() > 0) {
                        MainActivity.contactUsModel = list.get(0);
                        showContactUs();
                    }
                } catch (Exception e) {
                    // Parse failures, such as a missing "results" key, are only logged. The
                    // contact line keeps whatever text the layout gave it.
                    e.printStackTrace();
                }
            }
        });
    }
}
