/*
 * Runs a five-step wizard that builds one property ad in the static newAdParameters model and
 * publishes it to the server. initializeComponents loads or creates the model and shows the
 * location fragment. nextClicked checks the current step before it moves on and adds the next
 * fragment to the back stack; backClicked and onBackPressed undo one step. stepNumber, the
 * fragment back stack and the indicator must move together, and handleSteps then updates the
 * buttons and title. On the last step, publishing runs as a chain of three server calls:
 * publishAdProperty, then publishAdDetails, then publishAdImages, each started from the previous
 * call's callback.
 */
package com.tallatra.foracquire.Ui.activities;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.tallatra.foracquire.App.Constant;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Model.Property;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.fragments.AdDetailsFragment;
import com.tallatra.foracquire.Ui.fragments.AdFinancialFragment;
import com.tallatra.foracquire.Ui.fragments.AdImagesFragment;
import com.tallatra.foracquire.Ui.fragments.AdLocationFragment;
import com.tallatra.foracquire.Ui.fragments.AdPublishFragment;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.ValidationUtils;
import com.rakshakhegde.stepperindicator.StepperIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewAdActivity extends ParentActivity {
    /**
     * Shared, static state for the ad being built. initializeComponents replaces it each time,
     * either with the object passed in for editing or with a new empty model. The publish
     * callbacks write the server ids back into it.
     */
    public static PropertyAdModel newAdParameters;
    /**
     * Picks the edit or create form of both the URL and the call mode in the publish chain. The
     * details callback sets it to true, so publishing again from this screen updates the records
     * already created instead of making new ones.
     */
    public static Boolean isEdit = false;
    @BindView(R.id.stepsView)
    StepperIndicator stepsView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    /**
     * Index of the current step, from 0 to 4. Step 3 (financial results) is skipped when the
     * objective includes innovations or business challenges.
     */
    int stepNumber = 0;
    AdLocationFragment adLocationFragment;
    AdDetailsFragment adDetailsFragment;
    AdImagesFragment adImagesFragment;
    AdFinancialFragment adFinancialFragment;
    AdPublishFragment adPublishFragment;
    @BindView(R.id.tv_next)
    TextView tv_next;
    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;

    @Override
    protected void initializeComponents() {
        // Edit mode needs an "editAd" extra holding the model. The "isEdit" flag is read on its
        // own and defaults to false, so a model passed without that flag is prefilled but still
        // published as new.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("editAd")) {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            newAdParameters = (PropertyAdModel) getIntent().getExtras().getSerializable("editAd");
        } else {
            isEdit = false;
            newAdParameters = new PropertyAdModel();
            // A new ad gets an empty Property, so later getProperty() calls in the checks and the
            // publish code always have an object to work on.
            newAdParameters.setProperty(new Property());
        }
        handleSteps();
        // Mirrors the step indicator horizontally in Arabic, so the steps run right to left.
        stepsView.setScaleX(mSharedPrefManager.getIsArabic() ? -1 : 1);
        if (adLocationFragment == null)
            adLocationFragment = new AdLocationFragment();
        // The step-0 fragment goes on the back stack with tag "0". Each later step adds its
        // fragment on top of it, so popping once returns to the previous step's view.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack("0")
                .add(R.id.content, adLocationFragment)
                .commit();
    }

    /**
     * Must run after every change to stepNumber. The back button is hidden on step 0, and the next
     * button reads "publish" on step 4. A value outside 0 to 4 leaves the views unchanged and only
     * hides the keyboard.
     */
    void handleSteps() {
        switch (stepNumber) {
            case 0:
                ll_back.setVisibility(View.INVISIBLE);
                tv_next.setText(R.string.next);
                setToolbarTitle(getString(R.string.location));
                break;
            case 1:
                ll_back.setVisibility(View.VISIBLE);
                tv_next.setText(R.string.next);
                setToolbarTitle(getString(R.string.propertyinformation));
                break;
            case 2:
                ll_back.setVisibility(View.VISIBLE);
                tv_next.setText(R.string.next);
                setToolbarTitle(getString(R.string.add_images));
                break;
            case 3:
                ll_back.setVisibility(View.VISIBLE);
                tv_next.setText(R.string.next);
                setToolbarTitle(getString(R.string.financialresults));
                break;
            case 4:
                ll_back.setVisibility(View.VISIBLE);
                tv_next.setText(R.string.publish);
                setToolbarTitle(getString(R.string.publisad));
        }
        hideKeyboard();


    }

    /**
     * If the current step's check fails, the method returns with stepNumber unchanged. On step 4,
     * passing the check starts publishing and the step does not advance.
     */
    @OnClick(R.id.ll_next)
    void nextClicked() {
        switch (stepNumber) {
            case 0:
                if (!validateLocationView())
                    return;
                break;
            case 1:
                if (!validateDetailsView())
                    return;
                break;
            case 2:
                if (!validateImagesView())
                    return;
                break;
            case 3:
                if (!validateFinancialView())
                    return;
                break;
            case 4:
                if (!validatePublishView())
                    return;
                publishAdProperty();
                break;
        }
        // Only steps 0 to 3 move forward. Step 4 stays put while the publish chain runs.
        if (stepNumber != 4) {


            // innovations and business challenges skip the financial results step
            if (stepNumber == 2 && (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS) || newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES))) {
                // Example: on step 2 with an innovations objective, stepNumber becomes 4. The back
                // stack then holds 0, 1, 2, 4 and no financial fragment, which is why the back
                // handlers subtract 2 from step 4 for the same objectives.
                stepNumber = stepNumber + 2;
            } else {
                stepNumber++;
            }
            stepsView.setCurrentStep(stepNumber);
            switch (stepNumber) {
                case 1:
                    if (adDetailsFragment == null)
                        adDetailsFragment = new AdDetailsFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack("1")
                            .add(R.id.content, adDetailsFragment)
                            .commit();
                    break;
                case 2:
                    // Unlike the other steps, which reuse their fragment when it already exists,
                    // the images step builds a new fragment every time it is entered.
                    adImagesFragment = new AdImagesFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack("2")
                            .add(R.id.content, adImagesFragment)
                            .commit();
                    break;
                case 3:
                    if (adFinancialFragment == null)
                        adFinancialFragment = new AdFinancialFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack("3")
                            .add(R.id.content, adFinancialFragment)
                            .commit();
                    break;
                case 4:
                    if (adPublishFragment == null)
                        adPublishFragment = new AdPublishFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack("4")
                            .add(R.id.content, adPublishFragment)
                            .commit();
                    break;
            }
            handleSteps();
        }
    }

    /**
     * Reverses the skip from nextClicked and pops exactly one back-stack entry, because each
     * forward move added exactly one fragment. The button is invisible on step 0, so this handler
     * does not take stepNumber below 0.
     */
    @OnClick(R.id.ll_back)
    void backClicked() {

        if (stepNumber == 4 && (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS) || newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES))) {
            stepNumber = stepNumber - 2;
        } else {
            stepNumber--;
        }

        stepsView.setCurrentStep(stepNumber);
        getSupportFragmentManager().popBackStack();
        handleSteps();
    }

    /**
     * First call in the publish chain. It sends the property record as a JSON body. The callback
     * takes the new or updated property "id" and passes it as a string to publishAdDetails.
     */
    void publishAdProperty() {

        //first step adding property details.
        String keywordsText = newAdParameters.getProperty().getKeywordsArray();
        // Keywords are kept as one comma-separated string. For example, "shop,retail" becomes two
        // objects, {"word":"shop"} and {"word":"retail"}.
        ArrayList<String> keywords = new ArrayList<String>(Arrays.asList(keywordsText.split(",")));
        JSONObject jsonParams = new JSONObject();

        try {
            JSONObject location = new JSONObject();
            location.put("type", "point");
            location.put("coordinates", newAdParameters.getProperty().getLocationJSON());

            jsonParams.put("title", newAdParameters.getProperty().getTitle());
            jsonParams.put("description", newAdParameters.getProperty().getDescription());
            // An empty establish date is replaced by today's date. Step 1 only requires this date
            // for objectives other than innovations and business challenges, so it can be empty
            // here.
            jsonParams.put("establish_date", newAdParameters.getProperty().getEstablishDate().equalsIgnoreCase("") ? CommonUtil.getCurrentDateYYYYMMDD() : newAdParameters.getProperty().getEstablishDate());
            jsonParams.put("addr_line1", newAdParameters.getProperty().getAddrLine1());
            jsonParams.put("addr_line2", newAdParameters.getProperty().getAddrLine2());
            jsonParams.put("location", location);
            jsonParams.put("currency", mSharedPrefManager.getSelectedCurrency());
            // Area, street width, street direction and age are sent as fixed values, whatever the
            // model holds.
            jsonParams.put("area", "0");
            jsonParams.put("street_width", "0");
            jsonParams.put("street_direction", "north");
            jsonParams.put("age", "10");
            jsonParams.put("is_confidential_location", newAdParameters.getProperty().getIsConfidentialLocation());
            // An empty estimated asset value is sent as "0", for the same reason as the date: step
            // 1 requires it only for some objectives.
            jsonParams.put("total_assets_estimated_value", !newAdParameters.getProperty().getTotalAssetsEstimatedValue().equalsIgnoreCase("") ? newAdParameters.getProperty().getTotalAssetsEstimatedValue() : "0");
            jsonParams.put("evaluation_val", newAdParameters.getProperty().getEvaluation_val());
            JSONArray miscellaneousKeyWordAry = new JSONArray();
            for (String keyword : keywords) {
                JSONObject keyObj = new JSONObject();
                keyObj.put("word", keyword);
                miscellaneousKeyWordAry.put(keyObj);
            }
            if (miscellaneousKeyWordAry.length() > 0)
                jsonParams.put("keywords", miscellaneousKeyWordAry);
            jsonParams.put("assets", newAdParameters.getProperty().getSelectedAssetsJSON());
            // The property type can be null for challenge or innovation ads when the innovator
            // flag is set (see validateDetailsView), so the field is left out then.
            if (newAdParameters.getProperty().getPropertyType() != null) {
                jsonParams.put("property_type", newAdParameters.getProperty().getPropertyType().getId());
            }
            jsonParams.put("property_activity", newAdParameters.getProperty().getPropertyActivityModel().getId());
            jsonParams.put("financial_results", newAdParameters.getProperty().getFinancialResultsJSON());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("");
        // The URL is the base plus "properties/", then "<propertyId>/" when editing, then the
        // currency query. Example: editing property 12 gives
        // "...properties/12/?currency=<selected>". The call mode also changes between edit and
        // create.
        NetworkingApi.getInstance(this).callServerJSONBody(Urls.getHomeProperties + "properties/" + (isEdit ? newAdParameters.getProperty().getId() + "/" : "") +
                "?currency=" + mSharedPrefManager.getSelectedCurrency(), isEdit ? 2 : 1, jsonParams, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject item, String errorStatus) {
                // A null item, a missing "id" or any other exception is printed, and the chain
                // stops before publishAdDetails.
                try {
                    int propertyId = item.getInt("id");
                    publishAdDetails(propertyId + "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

    }

    /**
     * Second call in the chain. It sends the ad fields as form parameters, with the thumbnail
     * image as a file, and links the ad to the property id returned by the first call.
     */
    void publishAdDetails(final String id) {
        //second step adding ad details with the thumbnail image.
        //preparing images to upload
        ArrayList<Images> imageList = new ArrayList<>();
        Images thumbImage = null;
        // The flagged thumbnail is named "thumbnail". Every other image is named "pictures[i]",
        // where i is its index in the whole selected list. Example: for [a, thumb, c] the names
        // are pictures[0], thumbnail and pictures[2]. Only the non-thumbnail images go on to
        // publishAdImages.
        for (int i = 0; i < newAdParameters.getSelectedImages().size(); i++) {
            Images image = newAdParameters.getSelectedImages().get(i);
            if (image.getThumbnail()) {
                image.setFileName("thumbnail");
                thumbImage = image;
            } else {
                image.setFileName("pictures[" + i + "]");
                imageList.add(image);
            }
        }
        // With no flagged thumbnail, a copy of the first other image is sent as the thumbnail. It
        // stays in imageList as well. validateImagesView requires at least one image, so the list is
        // not empty here.
        if (thumbImage == null) {
            thumbImage = new Images();
            thumbImage.setImgFile(imageList.get(0).getImgFile());
            thumbImage.setFileName("thumbnail");
        }


        HashMap<String, String> params = new HashMap<>();
        try {

            JSONObject objective = new JSONObject();
            // The objective is sent as a JSON string inside a form field. It holds the price and
            // the objective-type string.
            objective.put("price", newAdParameters.getObjectivePrice());
            objective.put("objective", newAdParameters.getObjectiveTypeArrayString());

            // Reasons are sent only when at least one is selected, because step 1 requires them
            // only for some objectives.
            if (newAdParameters.getSelectedReasons().size() > 0)
                params.put("request_reasons", newAdParameters.getSelectedReasonsString());

            params.put("objective", objective.toString());
            params.put("type", newAdParameters.getObjectiveTypeArrayString());
            params.put("is_sponsored", newAdParameters.getIsSponsored() + "");
            // When editing, the status the model already holds is kept. A new sponsored ad is sent
            // as "pending", and a new unsponsored ad as "active".
            params.put("status", isEdit ? newAdParameters.getStatus() : newAdParameters.getIsSponsored() ? "pending" : "active");
            params.put("property", id);
            params.put("user", mSharedPrefManager.getUserDate().getId() + "");
            params.put("currency", mSharedPrefManager.getSelectedCurrency());
            params.put("total_actual_revenue", newAdParameters.getTotalActualRevenue());
            params.put("country", newAdParameters.getSelectedCountry());
            params.put("is_for_sale", newAdParameters.getIs_for_sale() + "");
            params.put("is_for_raising", newAdParameters.getIs_for_raising() + "");
            params.put("against_value", newAdParameters.getAgainst_value() + "");
            params.put("is_buy", newAdParameters.getIs_buy() + "");
            params.put("is_innovator", newAdParameters.getIs_innovator() + "");
            // Step 1 makes sure sub_business and its id are not null, so getId() here has an
            // object to read.
            params.put("sub_business", newAdParameters.getSub_business().getId() + "");

            // The innovation phase is sent only for innovation objectives, the same case in which
            // step 1 requires it.
            if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS)) {
                params.put("innovation_phase", newAdParameters.getInnovation_phase().getId() + "");
            }

            // Representative contact fields are sent only when the ad uses a contact other than
            // the default one, matching the step 1 rule that needs both name and phone in that
            // case.
            if (!newAdParameters.getSameRep()) {
                params.put("contactrepresentative_set.name", newAdParameters.getRepName());
                params.put("contactrepresentative_set.phone_number", newAdParameters.getRepPhone());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("");
        // Edit mode appends the ad's own id after "create/", not the property id. The thumbnail is
        // the file uploaded with this call.
        NetworkingApi.getInstance(this).callServer(Urls.getHomeProperties + "create/" + (isEdit ? newAdParameters.getId() + "/" : ""),
                isEdit ? 2 : 1, params, thumbImage, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject item, String errorStatus) {
                        // Both ids are saved and isEdit is switched on before the image upload. If
                        // the user publishes again later, both earlier calls then target the
                        // existing records.
                        try {
                            int adId = item.getInt("id");
                            isEdit = true;
                            newAdParameters.setId(adId);
                            newAdParameters.getProperty().setId(Integer.parseInt(id));
                            publishAdImages(id + "", imageList);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Final call in the chain. It uploads the remaining images against the property id, then shows
     * the success dialog, which closes the activity when confirmed. With no extra images, only the
     * dialog is shown.
     */
    void publishAdImages(String propId, final ArrayList<Images> imageList) {

        if (imageList.size() > 0) {
            showProgressDialog("");
            HashMap<String, String> params = new HashMap<>();
            params.put("property", propId);
            NetworkingApi.getInstance(this).callServerFileArray(Urls.uploadPropertyImages, Method.POST, params, imageList, null, new NetworkingApi.MyCustomObjectListener() {
                @Override
                public void onObjectReady(JSONObject item, String errorStatus) {
                    for (Images img : imageList) {
                        // Once the upload response arrives, the local image files are deleted from
                        // storage before the success dialog appears.
                        img.getImgFile().delete();
                    }
                    DialogUtil.showSuccessAlertDialog(AddNewAdActivity.this, getString(R.string.added_successfuly), "", new DialogListener() {
                        @Override
                        public void doActions() {
                            AddNewAdActivity.this.finish();
                        }
                    });

                }
            });
        } else {
            DialogUtil.showSuccessAlertDialog(AddNewAdActivity.this, getString(R.string.added_successfuly), "", new DialogListener() {
                @Override
                public void doActions() {
                    AddNewAdActivity.this.finish();
                }
            });
        }
    }

    /**
     * Every validator follows the same pattern: the message starts with the "required" heading,
     * one line is added for each missing item, and a single dialog shows them all. Here the step
     * needs at least one location entry.
     */
    private Boolean validateLocationView() {
        String msg = getString(R.string.required) + "\n";
        Boolean isValidate = true;

        if (newAdParameters.getProperty().getLocation().size() == 0) {
            msg += getString(R.string.choose_location) + "\n";
            isValidate = false;
        }

        if (!isValidate) {
            DialogUtil.showAlertDialog(AddNewAdActivity.this, msg, "", null);
            return false;
        }

        return true;
    }

    private Boolean validateImagesView() {
        String msg = getString(R.string.required) + "\n";
        Boolean isValidate = true;
        // Step 2 needs at least one selected image. publishAdDetails relies on this when it has to
        // pick a thumbnail.
        if (newAdParameters.getSelectedImages().size() < 1) {
            msg += getString(R.string.choosetwoimages) + "\n";
            isValidate = false;
        }

        if (!isValidate) {
            DialogUtil.showAlertDialog(AddNewAdActivity.this, msg, "", null);
            return false;
        }

        return true;
    }

    private Boolean validateFinancialView() {
        String msg = getString(R.string.required) + "\n";
        Boolean isValidate = true;

        // A row fails when its expenses are not zero but its revenues are zero. Every failing row
        // adds the label again, so two bad rows show it twice. Both totals must parse as numbers.
        for (int i = 0; i < newAdParameters.getProperty().getFinancialResults().size(); i++) {
            if (Double.parseDouble(newAdParameters.getProperty().getFinancialResults().get(i).getTotalExpenses()) != 0 && Double.parseDouble(newAdParameters.getProperty().getFinancialResults().get(i).getTotalRevenues()) == 0) {
                msg += getString(R.string.totalrevenues) + "\n";
                isValidate = false;
            }
        }
        if (!isValidate) {
            DialogUtil.showAlertDialog(AddNewAdActivity.this, msg, "", null);
            return false;
        }

        return true;
    }

    /**
     * The message has no "required" heading; the only check is that the user accepted the terms.
     */
    private Boolean validatePublishView() {
        String msg = "";
        Boolean isValidate = true;

        if (!(newAdParameters.getAgreed())) {
            msg += getString(R.string.acceptvalidity);
            isValidate = false;
        }

        if (!isValidate) {
            DialogUtil.showAlertDialog(AddNewAdActivity.this, msg, "", null);
            return false;
        }

        return true;
    }


    /**
     * Runs every check for step 1 and reports all missing fields in one dialog instead of stopping
     * at the first one.
     */
    private Boolean validateDetailsView() {
        String msg = getString(R.string.required) + "\n";
        Boolean isValidate = true;

        if (!ValidationUtils.isValid(newAdParameters.getProperty().getTitle())) {
            msg += getString(R.string.adtitle) + "\n";
            isValidate = false;
        }

        // The missing-price label depends on the objective. Innovations are checked first, then
        // business challenges, and any other objective uses the general requested-amount label.
        if (!ValidationUtils.isValid(newAdParameters.getObjectivePrice())) {
            if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS)) {
                msg += getString(R.string.price_) + "\n";
            } else if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES)) {
                msg += getString(R.string.youroffer) + "\n";
            } else {
                msg += getString(R.string.amountrequested) + "\n";
            }
            isValidate = false;
        }

        // A zero against-value fails for partnership, or for innovations or challenges when is_buy
        // is false. Only the first matching type adds a line.
        if (newAdParameters.getAgainst_value() == 0) {
            if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.PARTNERSHIP) && newAdParameters.getAgainst_value() == 0) {
                msg += getString(R.string.partagainst) + "\n";
                isValidate = false;
            } else if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS) && newAdParameters.getAgainst_value() == 0 && !newAdParameters.getIs_buy()) {
                msg += getString(R.string.against) + " " + getString(R.string.innovations) + "\n";
                isValidate = false;
            } else if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES) && newAdParameters.getAgainst_value() == 0 && !newAdParameters.getIs_buy()) {
                msg += getString(R.string.against) + " " + getString(R.string.bussiness_challenges) + "\n";
                isValidate = false;
            }
        }

        // The property type may be missing only when the objective is challenges or innovations
        // and the innovator flag is set. Every other case with no type fails.
        if (newAdParameters.getProperty().getPropertyType() == null) {
            Log.d("testCHALLENGE", (newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES) || newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS)) + " --");
            if (!newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES) && !newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS)) {
                msg += getString(R.string.businesstypesell) + "\n";
                isValidate = false;
            } else {
                Log.d("testInnovator", !newAdParameters.getIs_innovator() + " --");
                if (!newAdParameters.getIs_innovator()) {
                    msg += getString(R.string.businesstype) + "\n";
                    isValidate = false;
                }
            }
        }


        // Both the activity model and its id must be present, because publishAdProperty reads
        // getId() from this model.
        if (newAdParameters.getProperty().getPropertyActivityModel() == null || newAdParameters.getProperty().getPropertyActivityModel().getId() == null) {
            msg += getString(R.string.servicesandproducts) + "\n";
            isValidate = false;
        }

        if (newAdParameters.getSub_business() == null || newAdParameters.getSub_business().getId() == null) {
            msg += getString(R.string.subbusiness) + "\n";
            isValidate = false;
        }

        if (!ValidationUtils.isValid(newAdParameters.getProperty().getDescription())) {
            if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS) && !ValidationUtils.isValid(newAdParameters.getProperty().getDescription())) {
                msg += getString(R.string.problemdetails) + "\n";
            } else if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES) && !ValidationUtils.isValid(newAdParameters.getProperty().getDescription())) {
                msg += getString(R.string.challengedetails) + "\n";
            } else {
                msg += getString(R.string.addetails) + "\n";
            }
            isValidate = false;
        }

        if (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS) && newAdParameters.getInnovation_phase() == null) {
            msg += getString(R.string.innovationphase) + "\n";
            isValidate = false;
        }

        // Assets, reasons, establish date and asset value are required only for objectives other
        // than challenges and innovations. This is why publishAdProperty falls back to defaults
        // for an empty date or value.
        if (!newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES) && !newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS)) {
            if (newAdParameters.getProperty().getSelectedAssets().size() == 0) {
                msg += getString(R.string.propertyassets) + "\n";
                isValidate = false;
            }
            if (newAdParameters.getSelectedReasons().size() == 0) {
                msg += getString(R.string.requestreasons) + "\n";
                isValidate = false;
            }
            if (!ValidationUtils.isValid(newAdParameters.getProperty().getEstablishDate())) {
                msg += getString(R.string.establishdata) + "\n";
                isValidate = false;
            }

            if (!ValidationUtils.isValid(newAdParameters.getProperty().getTotalAssetsEstimatedValue())) {
                msg += getString(R.string.assetsvalue) + "\n";
                isValidate = false;
            }
        }

        // When a different representative is used, both the name and the phone must be valid.
        if (!newAdParameters.getSameRep() && (!ValidationUtils.isValid(newAdParameters.getRepName()) || !ValidationUtils.isValid(newAdParameters.getRepPhone()))) {
            msg += getString(R.string.contactrep) + "\n";
            isValidate = false;
        }

        if (!isValidate) {
            DialogUtil.showAlertDialog(AddNewAdActivity.this, msg, "", null);
            return false;
        }

        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * System back is handled here instead of by the default, so that stepNumber, the indicator and
     * the fragment back stack move together. The skip rule is the same as in backClicked, and on
     * step 0 the activity simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (stepNumber == 0) {
            finish();
        } else {
            if (stepNumber == 4 && (newAdParameters.getObjectiveTypeArrayString().contains(Constant.INNOVATIONS) || newAdParameters.getObjectiveTypeArrayString().contains(Constant.BUSINESS_CHALLENGES))) {
                stepNumber = stepNumber - 2;
            } else {
                stepNumber--;
            }
            stepsView.setCurrentStep(stepNumber);
            getSupportFragmentManager().popBackStack();
            handleSteps();
        }
    }

    protected void onHideKeyboard() {

    }

    protected void onShowKeyboard(int i) {

    }

    /**
     * Layout for the wizard. It holds the step indicator, the content container for the fragments
     * and the bottom back and next buttons bound above.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_ad;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }
}
