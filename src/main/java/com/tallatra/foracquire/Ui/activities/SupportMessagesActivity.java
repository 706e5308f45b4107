/*
 * Shows one support ticket's messages and sends new ones as text, image, PDF or location.
 * initializeComponents reads the ticket from the intent extras, loads the thread through
 * getInMessages and registers a receiver that reloads it on a "handleNotifications" broadcast. An
 * attachment starts at onAttachClicked and passes the permission check. The picker dialog then
 * calls onOnImageTypeClicked, which either launches a camera, gallery or document activity whose
 * result reaches onActivityResult, or opens a map. Each path stores the choice in msgType,
 * selectedFile, lat and lng before calling sendMessages. sendMessages posts those fields and, for
 * a message that does not open the ticket, resets them and reloads.
 */
package com.tallatra.foracquire.Ui.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.FileType;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Model.inMessageModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.inMessagesAdapter;
import com.tallatra.foracquire.Ui.dialogs.ImageChoosePickerDialog;
import com.tallatra.foracquire.Ui.dialogs.MapDialog;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.listners.LocationChooseListener;
import com.tallatra.foracquire.utils.Action;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.FilePath;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SupportMessagesActivity extends ParentActivity implements ImageChoosePickerDialog.OnImageTypeClickedListener
{

    /**
     * Thread given to the adapter, held in the reverse of the order the server returns; every
     * reload replaces it with a new list.
     */
    List<inMessageModel> categoryModels = new ArrayList();
    /**
     * Sent as "lat,lng" with every message, so "0","0" means no location was chosen; restored to
     * that after a later send succeeds.
     */
    String lat = "0", lng = "0";
    /**
     * One of "text", "image" (also for a PDF, whose file goes out as the message's attachment) or
     * "location". It is reset to "text" after each successful send that is not the first.
     */
    String msgType = "text";
    /**
     * convID is the ticket id appended to the ticket URL; toUserID is sent as to_user only when
     * non-empty; title is shown in tv_adTitle.
     */
    String toUserID = "", convID = "", title = "";
    /**
     * When false, both the message input row and the close-ticket button are hidden, leaving the
     * thread read-only.
     */
    Boolean isReplyEnabled = true;
    /**
     * When true, a successful send shows a success dialog and closes the screen instead of
     * resetting state and reloading.
     */
    Boolean isFirstMsg = false;
    inMessagesAdapter adapter;
    IncomingReceiver receiver;
    /**
     * File attached to the next send and passed straight to callServer; null for text and location
     * messages.
     */
    Images selectedFile;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.iv_send)
    ImageView iv_send;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.tv_adTitle)
    TextView tv_adTitle;
    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.tv_close)
    TextView tv_close;
    Context mContext;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_inmessages;
    }

    @Override
    protected void initializeComponents() {
        // getExtras() must not be null; a missing boolean extra reads as false, so an absent
        // isReplyEnabled hides the reply controls.
        setToolbarTitle(getString(R.string.support) + "\n" + getIntent().getExtras().getString("toUser", ""));
        convID = getIntent().getExtras().getString("convID");
        toUserID = getIntent().getExtras().getString("toUserID");
        isReplyEnabled = getIntent().getExtras().getBoolean("isReplyEnabled");
        isFirstMsg = getIntent().getExtras().getBoolean("isFirstMsg");
        title = getIntent().getExtras().getString("title","");
        rl_message.setVisibility(isReplyEnabled ? View.VISIBLE : View.GONE);
        tv_close.setVisibility(isReplyEnabled? View.VISIBLE : View.GONE);
        tv_adTitle.setText(title);

        // The first load shows a progress dialog; reloads from sends and broadcasts do not.
        getInMessages(true);
        receiver = new IncomingReceiver();
        // The receiver stays registered until onDestroy, so broadcasts that arrive while the
        // screen is paused also reload the thread.
        registerReceiver(receiver, new IntentFilter(
                "handleNotifications"));
        et_message.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                handleMsgCount();
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        // Run once so the counter reads "0/500", or the length of any text already present, before
        // the first edit.
        handleMsgCount();
    }
    /**
     * Shows the typed length as "n/500" and turns it dark red from 500 upward, e.g. 499 characters
     * give grey "499/500" and 500 give red "500/500"; it does not limit input itself.
     */
    void handleMsgCount(){
        tv_msg_count.setText(et_message.getText().length()+"/500");
        tv_msg_count.setTextColor(getResources().getColor(et_message.getText().length()>=500? R.color.colordarkred:R.color.colorGrayDark));
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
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

    /**
     * Clears the stored message count, then GETs the ticket at createNewTicket + convID and parses
     * its "messages" array into inMessageModel objects. Each call builds a new adapter and layout
     * manager rather than updating the old ones, then scrolls to the last item. Any failure in
     * parsing or view setup shows the generic error alert.
     */
    private void getInMessages(Boolean showProgress) {
        mSharedPrefManager.removeMsgsCount();
        if (showProgress){
            showProgressDialog("");
        }
        NetworkingApi.getInstance(this).callServerJSON(Urls.createNewTicket + convID, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject json, String path) {
                try {
                    Gson gson = new Gson();
                    categoryModels = gson.fromJson(json.getJSONArray("messages").toString(), new TypeToken<List<inMessageModel>>() {
                    }.getType());
                    // After the reversal the item the server listed first sits last, which is the
                    // position scrolled to below.
                    Collections.reverse(categoryModels);
                    adapter = new inMessagesAdapter(SupportMessagesActivity.this, categoryModels, R.layout.in_messages_item);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
                    rv_recycle.setLayoutManager(mLayoutManager);
                    rv_recycle.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                    rv_recycle.setLoaded(true);
                    // empty_layout is shown in place of the list when the thread has no messages.
                    rv_recycle.setEmptyView(findViewById(R.id.empty_layout));
                    rv_recycle.getItemAnimator().setChangeDuration(0);
                    rv_recycle.setAdapter(adapter);
                    rv_recycle.scrollToPosition(categoryModels.size()-1);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    DialogUtil.showAlertDialog(SupportMessagesActivity.this, getString(R.string.error_msg), "", null);
                }
            }
        });
    }

    /**
     * Builds the form from the current state and posts it with selectedFile to sendSupportMessage.
     * For example, a chosen map point gives type "location", location "24.7,46.6" and body "" when
     * the field is empty. The body is the field's text passed through CommonUtil.encodeEmoji, so
     * image and location messages also carry any text typed.
     */
    private void sendMessages() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket", convID);
        params.put("from_user", "" + mSharedPrefManager.getUserDate().getId());
        // to_user is left out entirely when toUserID is null or empty.
        if (toUserID != null && !toUserID.equalsIgnoreCase("")) {
            params.put("to_user", toUserID);
        }
        params.put("location", lat + "," + lng);
        params.put("type", msgType);
        params.put("body", CommonUtil.encodeEmoji(!et_message.getText().toString().equalsIgnoreCase("") ? et_message.getText().toString() : ""));
        NetworkingApi.getInstance(SupportMessagesActivity.this).callServer(Urls.sendSupportMessage, Method.POST, params, selectedFile, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject json, String path) {
                // In the opening-message case state is not reset, because the screen finishes once
                // the dialog is acted on.
                if (isFirstMsg){
                    DialogUtil.showSuccessAlertDialog(SupportMessagesActivity.this, getString(R.string.ticketsuuccess), new DialogListener() {
                        @Override
                        public void doActions() {
                            finish();
                        }
                    });
                } else {
                    // Reset so the next send is plain text with no file and location "0,0";
                    // otherwise a later text message would repeat the last attachment.
                    msgType = "text";
                    selectedFile = null;
                    lat = "0";
                    lng = "0";
                    // Reload without a progress dialog so the sent message appears in the rebuilt
                    // list.
                    getInMessages(false);
                    et_message.setText("");
                    et_message.clearFocus();
                }

            }
        });
    }
    @OnClick(R.id.iv_attach)
    void onAttachClicked() {
        checkStoragePermission();
    }
    /**
     * PUTs is_closed=true to the ticket URL, here with a trailing slash, then shows a success
     * dialog that finishes the screen.
     */
    @OnClick(R.id.tv_close)
    void onEndTicketClicked(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("is_closed", "true");

        NetworkingApi.getInstance(this).callServerJSON(Urls.createNewTicket + convID+"/", Method.PUT, params, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject json, String path) {
                DialogUtil.showSuccessAlertDialog(SupportMessagesActivity.this, getString(R.string.ticketendsuccess), new DialogListener() {
                    @Override
                    public void doActions() {
                        finish();
                    }
                });
            }
        });
    }
    @OnClick(R.id.iv_send)
    void onSendClicked() {
        // The empty check applies only to text messages; trim makes a field of spaces count as
        // empty, but non-blank text is sent untrimmed.
        if (msgType.equals("text") && et_message.getText().toString().trim().equalsIgnoreCase("")) {
            DialogUtil.showAlertDialog(this, getString(R.string.enter_message), "", null);
            return;
        } else {
            sendMessages();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initializeComponents.
        unregisterReceiver(receiver);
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
     * Request codes matched in onActivityResult; the document picker uses the literal 9999 in both
     * onOnImageTypeClicked and onActivityResult.
     */
    public static final int REQUEST_GALLERY_PHOTO = 0;
    public static final int REQUEST_CAPTURE_CAMERA_PHOTO = 453;

    /**
     * Each branch acts only on RESULT_OK, so a cancelled picker leaves state unchanged; each
     * success sends immediately with no preview step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY_PHOTO && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Reads the MediaStore DATA path of the picked image; the file that is sent is
            // resolved separately through getRealPathFromURI.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            BitmapFactory.decodeFile(picturePath);
            File actualImage = new File(getRealPathFromURI(selectedImage));
            msgType = "image";
            selectedFile = new Images();
            try {

                // On IOException the picture is sent as it is.
                selectedFile.setImgFile(new Compressor(this)
                        .setQuality(100)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .compressToFile(actualImage));

            } catch (IOException e) {
                e.printStackTrace();
                selectedFile.setImgFile(actualImage);
            }
            // Photos are labelled "image" and PDFs "attachData" in the Images object handed to
            // callServer.
            selectedFile.setFileName("image");
            sendMessages();

        } else if (requestCode == REQUEST_CAPTURE_CAMERA_PHOTO && resultCode == RESULT_OK) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // mCapturedImageURI is the MediaStore entry that openCameraIntent created and gave the
            // camera as its output target.
            Cursor cursor = managedQuery(mCapturedImageURI, filePathColumn, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            String picturePath = cursor.getString(column_index_data);
            BitmapFactory.decodeFile(picturePath);
            File actualImage = new File(getRealPathFromURI(mCapturedImageURI));
            msgType = "image";
            selectedFile = new Images();
            try {
                selectedFile.setImgFile(new Compressor(this)
                        .setQuality(100)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .compressToFile(actualImage));

            } catch (IOException e) {
                e.printStackTrace();
                selectedFile.setImgFile(actualImage);
            }
            selectedFile.setFileName("image");
            sendMessages();
        } else if (requestCode == 9999 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            uri.toString();

            FilePath.getPath(this, uri);
            msgType = "image";
            selectedFile = new Images();
            selectedFile.setImgFile(FilePath.getFile(this, uri));
            selectedFile.setFileName("attachData");
            sendMessages();

        }

    }

    /**
     * Returns the MediaStore DATA path for the URI. When the resolver returns no cursor, it falls
     * back to the URI's own path; when the DATA value is null, to a copy of the content in the cache.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // The DATA column is read from the first row of the resolver's result.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String valuePath = cursor.getString(idx);
            cursor.close();
            return valuePath != null ? valuePath : FilePath.getPath(this, contentUri);
        }
    }

    public static final int REQUEST_STORAGE_PERMISSION = 3;

    /**
     * Checks the storage and camera permissions and opens the file picker when they are granted
     *
     */
    public void checkStoragePermission() {
        // All three permissions are requested together, both directly and from the snackbar's
        // retry action.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Check storage and camera permissions
        int storagePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        // The picker opens only when all three are granted; if any one is missing, all three are
        // requested again.
        if (storagePermissionCheck == PackageManager.PERMISSION_GRANTED && writePermissionCheck == PackageManager.PERMISSION_GRANTED && cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            openFilePicker();
        } else {
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            // If the system says a rationale should be shown, a snackbar says why and asks again
            // on confirm. A permanent refusal answers at once in onRequestPermissionsResult.
            if (shouldShowRequestPermissionRationale) {
                showPermissionError(R.string.confirmation, R.string.must_storage_permission, new Action() {
                    @Override
                    public void perform() {
                        ActivityCompat.requestPermissions(SupportMessagesActivity.this, permissions, REQUEST_STORAGE_PERMISSION);
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission refused with no rationale due can only be granted in the app's settings.
        if (requestCode == REQUEST_STORAGE_PERMISSION && isRefusedForGood(permissions, grantResults))
            showStoragePermissionError();
    }

    /**
     * The activity is the dialog's OnImageTypeClickedListener, so the user's choice comes back
     * through onOnImageTypeClicked.
     */
    public void openFilePicker() {
        ImageChoosePickerDialog dialog = ImageChoosePickerDialog.newInstance(R.layout.dialog_image_type_picker, false);
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * The snackbar is anchored to iv_send. With a retry action it stays until dismissed and its
     * button runs the action; without one it shows briefly with no button.
     */
    public void showPermissionError(int actionLabelResId, int errorMessageResId, final Action retry) {
        Snackbar snackbar;
        if (retry != null) {
            snackbar = Snackbar.make(iv_send, errorMessageResId, retry != null ?
                    Snackbar.LENGTH_INDEFINITE :
                    Snackbar.LENGTH_SHORT);
            snackbar.setAction(actionLabelResId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.perform();
                }
            });
        } else {
            snackbar = Snackbar.make(iv_send, errorMessageResId, retry != null ?
                    Snackbar.LENGTH_INDEFINITE :
                    Snackbar.LENGTH_SHORT);
        }
        snackbar.show();
    }

    /**
     * The retry opens the system details page for the package "com.tallatra.foracquire", where the
     * refused permissions can be granted by hand.
     */
    public void showStoragePermissionError() {
        Action retry = new Action() {
            @Override
            public void perform() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.tallatra.foracquire", null);
                intent.setData(uri);
                startActivity(intent);
            }
        };
        showPermissionError(R.string.open_settings, R.string.must_storage_permission, retry);
    }

    /**
     * Inserts an empty MediaStore image titled "temp.jpg" and passes its URI as EXTRA_OUTPUT, so
     * the camera writes the full-size photo there; nothing happens when no camera app can handle
     * the intent.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
            mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            startActivityForResult(intent, REQUEST_CAPTURE_CAMERA_PHOTO);
        }
    }

    /**
     * Opens the gallery with ACTION_PICK; the picked image returns as REQUEST_GALLERY_PHOTO.
     */
    private void startCropImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY_PHOTO);

    }

    /**
     * Camera, ImageLibrary and Document start an activity whose result is handled in
     * onActivityResult. Any other type opens the map dialog, and choosing a point there sets the
     * location fields and sends at once.
     */
    @Override
    public void onOnImageTypeClicked(FileType type) {
        if (type == FileType.Camera) {
            openCameraIntent();
        } else if (type == FileType.ImageLibrary) {
            startCropImage();
        } else if (type == FileType.Document) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            // EXTRA_LOCAL_ONLY asks the picker to offer only documents already on the device.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, 9999);
        } else {
            new MapDialog(this, new LocationChooseListener() {
                @Override
                public void onLocationChoose(LatLng pos) {
                    lat = "" + pos.latitude;
                    lng = "" + pos.longitude;
                    msgType = "location";
                    sendMessages();
                }
            }).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Reloads the thread without a progress dialog whenever an intent with the action
     * "handleNotifications" arrives; it is registered only for that action.
     */
    public class IncomingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(
                    "handleNotifications")) {
                System.out.println("*****GOT THE INTENT********");
                getInMessages(false);
            }
        }
    }
}
