/*
 * Shows one text section of the shared terms model, in Arabic or English. initializeComponents
 * either shows the cached MainActivity.termAndConditionModel at once or calls getTerms. getTerms
 * requests Urls.getPolicy, parses the whole response into that static field and then calls
 * showText. getSection is the only step that differs between this screen and the privacy screen;
 * the layout, loading and language choice are shared.
 */
package com.tallatra.foracquire.Ui.activities;

import android.widget.TextView;

import butterknife.BindView;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.tallatra.foracquire.Model.TermAndConditionModel;
import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentActivity;

import org.json.JSONObject;

/**
 * Shows the terms text of MainActivity.termAndConditionModel in the stored language. When
 * MainActivity has not loaded it yet, it is fetched here and kept in the same static field.
 */
public class TermsActivity extends ParentActivity {

    @BindView(R.id.tv_terms)
    TextView tv_terms;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_terms;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.terms));
        // Once a fetch has filled the static field, later terms and privacy screens skip the
        // request.
        if (MainActivity.termAndConditionModel == null)
            getTerms();
        else
            showText();
    }

    /**
     * The section of the model this screen shows. PrivacyActivity shows the policy instead.
     */
    TermModel getSection(TermAndConditionModel model) {
        return model.getTerms();
    }

    void showText() {
        TermModel section = getSection(MainActivity.termAndConditionModel);
        // mSharedPrefManager.getIsArabic() picks the language. True shows section.getArabic(),
        // false shows section.getEnglish().
        tv_terms.setText(mSharedPrefManager.getIsArabic() ? section.getArabic() : section.getEnglish());
    }

    void getTerms() {
        showProgressDialog("");
        NetworkingApi.getInstance(this).callServerJSON(Urls.getPolicy, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject response, String path) {
                try {
                    // The response is stored in the static field before showText reads it. The
                    // terms and privacy screens then share this one fetched copy.
                    MainActivity.termAndConditionModel = new Gson().fromJson(response.toString(), TermAndConditionModel.class);
                    showText();
                } catch (Exception e) {
                    // A parse failure is only logged and the text view stays empty.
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
