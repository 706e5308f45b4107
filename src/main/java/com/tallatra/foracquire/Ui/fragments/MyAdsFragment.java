/*
 * Shows the user's own property ads in a list and handles the actions the list adapter reports
 * back through MyAdActionsListener. Each onResume calls getMyAds, which fetches the ads and builds
 * a new adapter. Favorite, cancel and activate requests reload the list the same way once the
 * server replies. Editing goes through a storage and camera permission check, with selectedModel
 * carrying the chosen ad from onEditClicked to openAdEditor. When a rationale is due for a
 * permission, a snackbar is shown that links to the app's settings page.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.adapters.MyAdAdapter;
import com.tallatra.foracquire.Ui.dialogs.ChooseCancelReasonDialog;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.CancelReasonsChooseListener;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.listners.MyAdActionsListener;
import com.tallatra.foracquire.utils.Action;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyAdsFragment extends BaseFragment implements MyAdActionsListener {


    /**
     * Ad list. It is also the view that permission snackbars anchor to, so it must be bound before
     * showPermissionError runs.
     */
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport listOfAlbum;
    /**
     * Handed to the list as its empty view on every load.
     */
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;


    @BindView(R.id.ll_addNew)
    RelativeLayout ll_addNew;

    /**
     * Last parsed ad list. Each load replaces it rather than updating it, and the new list goes
     * straight into a new adapter.
     */
    List<PropertyAdModel> categoryModels = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_myads;
    }

    @Override
    protected void initializeComponents(View view) {

    }

    @Override
    protected String SetTitle() {
        return null;
    }



    /**
     * Loads the user's own ads ("my-ads=yes") priced in the selected
     * currency. It runs on every resume and after each favorite, cancel or activate request.
     */
    private void getMyAds() {
        showProgressDialog(getString(R.string.loading));
        final HashMap<String, String> headerHashMap = new HashMap<String, String>();
        // method 0 = GET
        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getHomeProperties+"?my-ads=yes"+"&currency="+mSharedPrefManager.getSelectedCurrency(), Method.GET, headerHashMap, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jsonObject, String message) {
                try {
                    // The response's "results" array is deserialized with Gson into
                    // PropertyAdModel objects. A missing array or a malformed item throws, and the
                    // catch below only prints it, leaving the previous adapter on screen.
                    categoryModels = new Gson().fromJson(jsonObject.getJSONArray("results").toString(),
                            new TypeToken<ArrayList<PropertyAdModel>>() {
                            }.getType());

                    // The list is reconfigured and given a new adapter on every load. That adapter
                    // holds the freshly parsed ads, MainActivity's current location, and this
                    // fragment as its action listener.
                    listOfAlbum.setEmptyView(empty_layout);
                    listOfAlbum.setHasFixedSize(true);
                    listOfAlbum.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    MyAdAdapter adapter = new MyAdAdapter(mContext, categoryModels, MainActivity.CurrentUserLocation,
                            MyAdsFragment.this);
                    listOfAlbum.setAdapter(adapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

    }
    @OnClick({R.id.ll_addNew})
    void newAdClicked(){
        startActivity(new Intent(getActivity(),AddNewAdActivity.class));
    }
    /**
     * Opens the editor for selectedModel only when read, write and camera permissions are all
     * granted. If the system says a rationale is due for any of them, it shows the settings
     * snackbar instead. Otherwise it asks for all three under request code 3, and this path does
     * not call openAdEditor itself.
     */
    public void checkStoragePermission() {
        final String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        final String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        final String cameraPermission = Manifest.permission.CAMERA;
        final String permissionRequest[] = {readStoragePermission, writeStoragePermission, cameraPermission};
        int hasReadPermission = ContextCompat.checkSelfPermission(getActivity(), readStoragePermission);
        int hasWritePermission = ContextCompat.checkSelfPermission(getActivity(), writeStoragePermission);
        int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), cameraPermission);
        if (hasReadPermission == PackageManager.PERMISSION_GRANTED &&
                hasWritePermission == PackageManager.PERMISSION_GRANTED &&
                hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            openAdEditor();
        } else if (
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), readStoragePermission) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), writeStoragePermission) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), cameraPermission)) {
            showStoragePermissionError();
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissionRequest, 3);
        }
    }

    /**
     * Ad chosen for editing. onEditClicked writes it just before the permission check, so the
     * editor always gets the ad whose edit button was tapped last.
     */
    PropertyAdModel selectedModel;
    public void openAdEditor() {
        // Sends the chosen ad as "editAd" and sets "isEdit" to true, which is how the editor is
        // opened on an existing ad instead of a blank one.
        Intent i = new Intent(getActivity(), AddNewAdActivity.class);
        i.putExtra("editAd",selectedModel);
        i.putExtra("isEdit",true);
        startActivity(i);
    }


    /**
     * With a retry action, the snackbar stays until dismissed and its actionStringResId button
     * runs the action. With null, the text shows briefly with no button.
     */
    public void showPermissionError(int actionStringResId, int snackBarTextResId, final Action retryAction){
        Snackbar snackbar;
        if(retryAction != null) {
            snackbar = Snackbar.make(listOfAlbum, snackBarTextResId, retryAction != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);
            snackbar.setAction(actionStringResId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryAction.perform();
                }
            });

        }else {
            snackbar = Snackbar.make(listOfAlbum,snackBarTextResId ,retryAction != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);
        }
        snackbar.show();

    }


    public void showStoragePermissionError(){
        showPermissionError(R.string.open_settings, R.string.must_storage_permission, new Action() {
            @Override
            public void perform() {
                // Opens the system app-details screen for package com.tallatra.foracquire, where
                // the user can grant the denied permissions by hand.
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.tallatra.foracquire", null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onFavoriteClicked(PropertyAdModel adModel) {
        // Users who are not logged in get the login prompt, and no request is sent.
        if(!mSharedPrefManager.getLoginStatus()){
            DialogUtil.showLoginAlertDialog(mContext);
            return;
        }
        // An ad that is already a favorite is removed with a DELETE on its favorite record's id,
        // and any other ad is added with a POST of user and ad ids. Either reply hides the
        // progress dialog and reloads the list, so the favorite flag shown comes from the server.
        if(adModel.getIsFavorite()){
            //if is favorite
            final HashMap<String, Object> headerHashMap = new HashMap<String, Object>();
            // method 3 = DELETE
            NetworkingApi.getInstance(getActivity()).callStringServerJSONBody(Urls.updateUserFavorites+adModel.getFavoriteId()+"/", Method.DELETE, null, null, new NetworkingApi.MyCustomObjectListener() {
                @Override
                public void onObjectReady(JSONObject jsonObject, String message) {
                    hideProgressDialog();
                    getMyAds();

                }
            });
        }else{
            //if not favorite
            final HashMap<String, String> body = new HashMap<String, String>();
            // Ids become strings by concatenation with an empty string, so user id 7 is sent as
            // "7".
            body.put("user",""+mSharedPrefManager.getUserDate().getId());
            body.put("ad",""+adModel.getId());
            // method 1 = POST
            NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.updateUserFavorites, Method.POST, body, null, new NetworkingApi.MyCustomObjectListener() {
                @Override
                public void onObjectReady(JSONObject jsonObject, String message) {
                    hideProgressDialog();
                    getMyAds();
                }
            });
        }

    }

    @Override
    public void onShareClicked(PropertyAdModel adModel,Bitmap bitmap) {
        CommonUtil.ShareTextAndImage(getActivity(),adModel,bitmap);
    }

    @Override
    public void onAdClicked(PropertyAdModel adModel) {
        Intent i = new Intent(getActivity(), AdDetailsActivity.class);
        i.putExtra("ad",adModel);
        startActivity(i);
    }

    @Override
    public void onEditClicked(PropertyAdModel adModel) {
        // The ad is stored first because checkStoragePermission may reach openAdEditor, which
        // reads selectedModel rather than taking an argument.
        selectedModel = adModel;
        checkStoragePermission();
    }

    @Override
    public void onDeleteClicked(PropertyAdModel adModel) {
        // Already cancelled ads (status compared ignoring case, so "Cancelled" matches too) only
        // get an informational dialog with no listener. Any other ad needs a confirmation, then a
        // reason choice, before it is updated.
        if(adModel.getStatus().equalsIgnoreCase("cancelled")){
            DialogUtil.showAlertDialog(getActivity(),
                    getActivity().getString(R.string.canceledad),"",null);
        }else {
            DialogUtil.showAlertDialog(getActivity(),
                    getString(R.string.cancelad),
                    getString(R.string.confirmation), new DialogListener() {
                        @Override
                        public void doActions() {
                            // The reason picker only appears after the user confirms the first
                            // dialog, and the request is only sent once a reason is chosen.
                            ChooseCancelReasonDialog dialog_ = new ChooseCancelReasonDialog(getActivity(), new CancelReasonsChooseListener() {
                                @Override
                                public void onReasonsChoose(TermModel termModel) {
                                    final HashMap<String, String> body = new HashMap<String, String>();
                                    // The PUT body carries the chosen reason's id, status
                                    // "cancelled", the selected currency and the ad's objective as
                                    // a JSON string. It goes to getHomeProperties + "create/" + id
                                    // + "/", so ad 42 is updated at .../create/42/.
                                    body.put("cancelation_reason", termModel.getId() + "");
                                    body.put("status", "cancelled");
                                    body.put("currency", mSharedPrefManager.getSelectedCurrency());
                                    body.put("objective", adModel.getObjectiveJSONObject().toString());
                                    showProgressDialog("");
                                    // method 2 = PUT
                                    NetworkingApi.getInstance(getActivity()).callServer(Urls.getHomeProperties + "create/" + adModel.getId() + "/", Method.PUT, body, null, null, new NetworkingApi.MyCustomObjectListener() {
                                        @Override
                                        public void onObjectReady(JSONObject jsonObject, String message) {
                                            hideProgressDialog();
                                            DialogUtil.showSuccessAlertDialog(getActivity(),
                                                    getActivity().getString(R.string.canceladsuccess));
                                            // Reloading after the success message makes the list
                                            // show the ad's new status from the server.
                                            getMyAds();
                                        }
                                    });
                                }
                            });
                            dialog_.show();
                        }
                    });
        }

    }
    @Override
    public void onActivateClicked(PropertyAdModel adModel) {
        // Follows the same confirm-then-PUT path as cancelling, but with no reason step and status
        // "active". No status check is made in this method, so the confirmation is shown for any
        // ad the adapter reports.
        DialogUtil.showAlertDialog(getActivity(),
                getString(R.string.activatead),
                getString(R.string.confirmation), new DialogListener() {
                    @Override
                    public void doActions() {
                        final HashMap<String, String> body = new HashMap<String, String>();
                        body.put("status", "active");
                        body.put("currency", mSharedPrefManager.getSelectedCurrency());
                        body.put("objective", adModel.getObjectiveJSONObject().toString());
                        showProgressDialog("");
                        // method 2 = PUT
                        NetworkingApi.getInstance(getActivity()).callServer(Urls.getHomeProperties + "create/" + adModel.getId() + "/", Method.PUT, body, null, null, new NetworkingApi.MyCustomObjectListener() {
                            @Override
                            public void onObjectReady(JSONObject jsonObject, String message) {
                                hideProgressDialog();
                                DialogUtil.showSuccessAlertDialog(getActivity(),
                                        getActivity().getString(R.string.activateAdSuccess));
                                getMyAds();
                            }
                        });
                    }
                });
    }
    @Override
    public void onResume() {
        // Reloading on every resume means ads created or edited in the editor appear when the user
        // comes back to this screen.
        super.onResume();
        getMyAds();
        // Clears the stored ads count, then broadcasts a "handleNotifications" intent carrying
        // message "test" to whatever receiver is registered for that action.
        mSharedPrefManager.removeAdsCount();
        Intent intent = new Intent("handleNotifications");
        intent.putExtra("message", "test");
        getActivity().sendBroadcast(intent);
    }
}
