/*
 * Shows the messages of one conversation and sends new text, image, PDF or location messages into
 * it. initializeComponents reads the conversation id, the recipient, the ad title and the reply
 * flag from the launching intent. It then loads the list and registers a receiver, so a
 * "handleNotifications" broadcast reloads the list. Attachments go through a permission check, a
 * picker dialog, and then either onActivityResult or the map dialog. Each of these fills the
 * shared fields msgType, selectedFile, lat and lng, then calls sendMessages. A successful send
 * resets those fields and reloads the list without a progress dialog.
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
import com.tallatra.foracquire.listners.LocationChooseListener;
import com.tallatra.foracquire.utils.Action;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.FilePath;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the picker dialog's listener, so the chosen source comes back through
 * onOnImageTypeClicked.
 */
public class inMessagesActivity extends ParentActivity implements ImageChoosePickerDialog.OnImageTypeClickedListener {

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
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




    /**
     * Rebuilt from scratch on every successful load rather than updated.
     */
    inMessagesAdapter adapter;
    /**
     * Replaced by a new parsed list on each successful load.
     */
    List<inMessageModel> categoryModels = new ArrayList<>();
    /**
     * Sent as one "location" parameter joined by a comma, so a plain text message carries "0,0".
     * Only the map dialog sets real values, and a successful send sets them back to "0".
     */
    String lat="0", lng="0";
    /**
     * This becomes the "type" parameter. The pickers set it to "image" (also for a PDF, whose file
     * goes out as the message's attachment) or "location", and a successful send sets it back to
     * "text".
     */
    String msgType = "text";

    /**
     * Filled from intent extras in initializeComponents. convID is also appended to the messages
     * URL.
     */
    String toUserID = "", convID = "",  title ="";
    /**
     * Read with Bundle.getBoolean, so a missing extra counts as false and hides the compose bar.
     */
    Boolean isReplyEnabled = true;

    /**
     * Registered in initializeComponents and unregistered in onDestroy, so broadcasts are heard
     * for the activity's whole lifetime.
     */
    IncomingReceiver receiver;

    Context mContext;

    @Override
    protected boolean isEnableToolbar() {
        return true;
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
    protected boolean hideInputType() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_inmessages;
    }

    @Override
    protected void initializeComponents() {
        // The title has two lines: the "messages" string, then the "toUser" extra, or an empty
        // line when that extra is absent.
        setToolbarTitle(getString(R.string.messages) +"\n"+getIntent().getExtras().getString("toUser",""));
        convID = getIntent().getExtras().getString("convID");
        title = getIntent().getExtras().getString("title");
        toUserID = getIntent().getExtras().getString("toUserID");
        isReplyEnabled = getIntent().getExtras().getBoolean("isReplyEnabled");


        // When replies are disabled, the whole compose area is removed from the layout, so only
        // reading is possible.
        rl_message.setVisibility(isReplyEnabled ? View.VISIBLE : View.GONE);

        tv_adTitle.setText(getString(R.string.adtitle) +" : " + title);

        // Only this first load shows a progress dialog. Reloads after a send or a broadcast pass
        // false.
        getInMessages(true);

        receiver = new IncomingReceiver();
        // Any broadcast with this action triggers a silent reload until onDestroy.
        registerReceiver(receiver, new IntentFilter("handleNotifications"));

        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every edit so the counter follows the text.
                handleMsgCount();
            }
        });

        // Sets the starting state, which is "0/500" in gray for an empty field.
        handleMsgCount();

    }

    /**
     * Shows the length against 500, for example 12 characters gives "12/500" in dark gray. At 500
     * or more the text turns dark red. Nothing here stops the user from typing further.
     */
    void handleMsgCount(){
        tv_msg_count.setText( et_message.getText().length()+"/500");
        tv_msg_count.setTextColor(getResources().getColor(et_message.getText().length()>= 500?R.color.colordarkred:R.color.colorGrayDark));
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
    }

    /**
     * Fetches the conversation with a GET to the messages URL plus convID. It calls
     * removeMsgsCount on the preferences manager before the request.
     */
    private void getInMessages(Boolean showProgress) {
        mSharedPrefManager.removeMsgsCount();

        if (showProgress)
        showProgressDialog("");
        NetworkingApi.getInstance(this).callServerJSON( Urls.getUserMessages + convID,
                Method.GET, null,null, new NetworkingApi.MyCustomObjectListener() {
                             @Override
                             public void onObjectReady(JSONObject object, String extraData) {
                                 try {
                                     // Each load replaces the list and adapter outright rather
                                     // than merging, then scrolls to the last item. If "results"
                                     // is missing or unparsable, an error is shown and the
                                     // previous list stays on screen.
                                     categoryModels = new Gson().fromJson( object.getJSONArray("results").toString(),new
                                     TypeToken< List < inMessageModel >>() {
                                     } . getType () );
                                     // The adapter wraps the new list, so earlier items are
                                     // dropped rather than merged.
                                     adapter = new inMessagesAdapter(inMessagesActivity.this, categoryModels, R.layout.in_messages_item);
                                     LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                     rv_recycle.setLayoutManager(verticalLayoutmanager);
                                     rv_recycle.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                                     rv_recycle.setLoaded(true);
                                     // empty_layout is passed as the recycler's empty view for an
                                     // empty "results" array.
                                     rv_recycle.setEmptyView(findViewById(R.id.empty_layout));
                                     // A zero change duration stops item changes from cross-fading
                                     // on the frequent reloads.
                                     rv_recycle.getItemAnimator().setChangeDuration(0);

                                     rv_recycle.setAdapter(adapter);

                                     // Moves to the last item, for example position 9 when there
                                     // are 10 messages.
                                     rv_recycle.scrollToPosition(categoryModels.size()-1);

                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     DialogUtil.showAlertDialog(inMessagesActivity.this, getString(R.string.error_msg), "", null);
                                 }
                             }
                         }

        );

    }

    /**
     * Posts one message built from the shared fields. Text, image, PDF and location messages all
     * use this call and differ only in "type" and in whether selectedFile is non-null. The reset
     * to a text message happens only in the success callback.
     */
    private void sendMessages() {

        HashMap<String, String> params = new HashMap<>();
        params.put("conversation", convID);
        // The sender id comes from the stored user data, converted to a string.
        params.put("from_user", mSharedPrefManager.getUserDate().getId() + "");
        params.put("to_user", toUserID);
        params.put("location",lat+","+lng);
        params.put("type", msgType);
        // The body is the field's text passed through CommonUtil.encodeEmoji. Image, PDF and
        // location sends also include whatever text is in the field, which may be empty.
        params.put("body",
                CommonUtil.encodeEmoji((!et_message.getText().toString().equalsIgnoreCase(""))
                ? et_message.getText().toString() : ""));

        NetworkingApi.getInstance(this).callServer(Urls.sendMessage, Method.POST, params, selectedFile, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject object, String extraData) {
                        // Resetting the type, file and coordinates stops the next send from
                        // repeating the attachment or the location.
                        msgType = "text";
                        selectedFile = null;
                        lat = "0";
                        lng = "0";
                        // A silent reload makes the sent message appear in the list.
                        getInMessages(false);
                        et_message.setText("");
                        et_message.clearFocus();
                        handleMsgCount();
                    }
                }
        );
    }

    @OnClick(R.id.iv_attach)
    void onAttachClicked() {
        // If permissions are missing, this only requests them, and the user must tap again once
        // they are granted.
        checkStoragePermission();
    }


    @OnClick(R.id.iv_send)
    void onSendClicked() {


        // Blank or whitespace-only text is refused with an alert. The attachment and location
        // flows call sendMessages directly and skip this check.
        if (msgType == "text" && et_message.getText().toString().trim().equalsIgnoreCase("")) {
            DialogUtil.showAlertDialog(this, getString(R.string.enter_message), "", null);
        } else {
            sendMessages();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initializeComponents.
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
     * Reloads the list without a progress dialog whenever the "handleNotifications" action
     * arrives.
     */
    public class IncomingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("handleNotifications")) {
                System.out.println("*****GOT THE INTENT********");
                getInMessages(false);
            }
        }
    }

    /**
     * The attachment for the next send, or null for none. onActivityResult sets it, and a
     * successful send clears it.
     */
    Images selectedFile;
    /**
     * The PDF picker uses the literal request code 9999 instead of a constant.
     */
    public static final int REQUEST_GALLERY_PHOTO = 0;
    public static final int REQUEST_STORAGE_PERMISSION = 3;
    public static final int REQUEST_CAPTURE_CAMERA_PHOTO = 453;

    /**
     * Handles three results: the gallery pick, the camera capture and the PDF pick. Each sets
     * msgType to "image", wraps the file in an Images object and sends at once. A result that is
     * not RESULT_OK matches no branch, so nothing is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQUEST_GALLERY_PHOTO && resultCode == RESULT_OK)) {
            // Get the url from data
            Uri selectedImageUri = data.getData();
            // Get the path from the Uri
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImageUri,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            BitmapFactory.decodeFile(picturePath);
            // The File is built from getRealPathFromURI, so a row without a DATA path falls back
            // to a cached copy.
            File f = new File(getRealPathFromURI(selectedImageUri));

            msgType = "image";
            selectedFile = new Images();
            try {
                // The image is re-encoded as WEBP at quality 100 before upload. If compression
                // throws, the picture is sent as it is.
                selectedFile.setImgFile(new Compressor(this)
                        .setQuality(100)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .compressToFile(f));
            } catch (IOException e) {
                e.printStackTrace();
                selectedFile.setImgFile(f);
            }

            // The name is "image" for gallery and camera photos and "attachData" for the PDF.
            selectedFile.setFileName("image");

            sendMessages();
        }


        else if ((requestCode == REQUEST_CAPTURE_CAMERA_PHOTO && resultCode == RESULT_OK)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // mCapturedImageURI is the MediaStore entry that openCameraIntent created as the
            // camera's output, so the photo is read back from there.
            Cursor cursor = managedQuery(mCapturedImageURI, filePathColumn, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String picturePath = cursor.getString(column_index_data);
            BitmapFactory.decodeFile(picturePath);
            File f = new File(getRealPathFromURI(mCapturedImageURI));


            msgType = "image";
            selectedFile = new Images();
            try {
                // Uses the same WEBP re-encode and the same fallback to the original file as the
                // gallery branch.
                selectedFile.setImgFile(new Compressor(this)
                        .setQuality(100)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .compressToFile(f));
            } catch (IOException e) {
                e.printStackTrace();
                selectedFile.setImgFile(f);
            }

            selectedFile.setFileName("image");

            sendMessages();
        } else if ((requestCode == 9999 && resultCode == RESULT_OK)) {
            // Get the url from data
            Uri selectedFileUri = data.getData();
            selectedFileUri.toString();
            FilePath.getPath(this, selectedFileUri);

            msgType = "image";
            selectedFile = new Images();
            // The PDF is not compressed. FilePath.getFile turns the Uri into the File that is
            // uploaded.
            selectedFile.setImgFile(FilePath.getFile(this,selectedFileUri));
            selectedFile.setFileName("attachData");

            sendMessages();
        }
    }

    /**
     * With no cursor, this falls back to the Uri's own path. Otherwise it reads the DATA column of
     * the first row; when that is null, the content is copied into the cache and the copy is used.
     */
    private String getRealPathFromURI(Uri tempUri) {
        Cursor cursor = getContentResolver().query(tempUri, null, null, null, null);
        if (cursor == null) {
            return tempUri.getPath();
        } else {
            // Only the first row is read.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String s = cursor.getString(idx);
            cursor.close();
            return s != null ? s : FilePath.getPath(this, tempUri);
        }
    }


    /**
     * Opens the picker only when all three permissions are granted. If any permission needs a
     * rationale, a snackbar says why and asks again on confirm.
     */
    public void checkStoragePermission() {

        // All three permissions are requested together, so one grant covers gallery, camera and
        // document picking.
        final String permissionsArray[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Opening the picker requires all three permissions, even if the user then chooses
            // only the map.
            openFilePicker();

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showPermissionError(R.string.confirmation, R.string.must_storage_permission, new Action() {
                    @Override
                    public void perform() {
                        ActivityCompat.requestPermissions(inMessagesActivity.this, permissionsArray, REQUEST_STORAGE_PERMISSION);
                    }
                });
            } else {
                // A permanent refusal answers at once in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissionsArray, REQUEST_STORAGE_PERMISSION);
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
     * Shows the source picker dialog. The choice returns through onOnImageTypeClicked because this
     * activity implements the dialog's listener.
     */
    public void openFilePicker() {
        ImageChoosePickerDialog imageTypePicker = ImageChoosePickerDialog.newInstance(R.layout.dialog_image_type_picker, true);
        imageTypePicker.show(getSupportFragmentManager(), null);
    }

    /**
     * Shows a snackbar anchored to the send button. With a retry action, it stays until dismissed
     * and its button, labelled actionTextId, runs the action. Without one, it is short and has no
     * button.
     */
    public void showPermissionError(final int actionTextId, final int messageId, final Action retryAction) {
        Snackbar snackbar;

        if (retryAction != null) {
            snackbar = Snackbar.make(iv_send, messageId, retryAction != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);
            snackbar.setAction(actionTextId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryAction.perform();
                }
            });
        } else {
            snackbar = Snackbar.make(iv_send, messageId, retryAction != null ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
        }
        snackbar.show();
    }

    /**
     * The button opens the system app-details settings page for the hard-coded package name, where
     * the permissions can be granted by hand.
     */
    public void showStoragePermissionError() {
        showPermissionError(R.string.open_settings, R.string.must_storage_permission, new Action() {
            @Override
            public void perform() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", "com.tallatra.foracquire", null));
                startActivity(intent);
            }
        });
    }

    /**
     * Does nothing if no app handles image capture. Otherwise it inserts an empty MediaStore entry
     * titled "temp.jpg" and passes its Uri as EXTRA_OUTPUT, so the full-size photo is written
     * there. The result arrives as REQUEST_CAPTURE_CAMERA_PHOTO.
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
     * Starts the gallery pick action on external images. The result arrives as
     * REQUEST_GALLERY_PHOTO.
     */
    private void startCropImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, REQUEST_GALLERY_PHOTO);
    }

    /**
     * Any type other than Camera, ImageLibrary or Document opens the map dialog.
     */
    @Override
    public void onOnImageTypeClicked(FileType fileType) {
        if (fileType == FileType.Camera) {
            openCameraIntent();
        } else if (fileType ==  FileType.ImageLibrary) {
            startCropImage();
        } else if (fileType == FileType.Document) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Limits the chooser to local PDF files. The result comes back under code 9999.
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, 9999);
        } else {

            new MapDialog(this, new LocationChooseListener() {
                @Override
                public void onLocationChoose(LatLng latLng) {
                    // The coordinates become decimal strings, so 24.7136 and 46.6753 are sent as
                    // "24.7136,46.6753".
                    lat = ""+latLng.latitude;
                    lng = ""+latLng.longitude;
                    msgType = "location";
                    sendMessages();
                }
            }).show(getSupportFragmentManager(),"");

           }

    }

}
