package com.tallatra.foracquire.Ui.activities;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.ContactUsModel;
import com.tallatra.foracquire.Model.TermAndConditionModel;
import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows the about text of MainActivity.termAndConditionModel and the support contact of
 * MainActivity.contactUsModel. Whichever of the two MainActivity has not loaded yet is fetched here
 * and kept in its static field.
 */
public class AboutUsActivity extends ParentActivity {

    TextView tv_about;
    TextView tv_contact;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.about));
        tv_about = findViewById(R.id.tv_about);
        tv_contact = findViewById(R.id.tv_contact);
        if (MainActivity.termAndConditionModel == null)
            getAbout();
        else
            showAbout();
        if (MainActivity.contactUsModel == null)
            getContactUs();
        else
            showContactUs();
    }

    void showAbout() {
        TermModel about = MainActivity.termAndConditionModel.getAbout();
        tv_about.setText(mSharedPrefManager.getIsArabic() ? about.getArabic() : about.getEnglish());
    }

    void showContactUs() {
        ContactUsModel contactUs = MainActivity.contactUsModel;
        tv_contact.setText("+" + contactUs.getPhone_number() + "\n" + contactUs.getEmail());
    }

    void getAbout() {
        showProgressDialog("");
        NetworkingApi.getInstance(this).callServerJSON(Urls.getPolicy, 0, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject response, String path) {
                try {
                    MainActivity.termAndConditionModel = new Gson().fromJson(response.toString(), TermAndConditionModel.class);
                    showAbout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void getContactUs() {
        NetworkingApi.getInstance(this).callServerJSON(Urls.getContactUs, 0, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject response, String path) {
                try {
                    // As in MainActivity, only the first entry of "results" is used.
                    ArrayList<ContactUsModel> list = new Gson().fromJson(response.getJSONArray("results").toString(),
                            new TypeToken<List<ContactUsModel>>() {
                            }.getType());
                    if (list.size() > 0) {
                        MainActivity.contactUsModel = list.get(0);
                        showContactUs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }
}
