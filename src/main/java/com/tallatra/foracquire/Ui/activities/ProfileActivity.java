/*
 * Shows and edits the signed-in user's profile from the user in mSharedPrefManager, with extra
 * industry, establishment-date and identity-document parts for accounts whose type is not
 * "individual". The edit control toggles isEditing. The first press unlocks the fields. The second
 * validates them and sends a PUT with the fields and any picked avatar, then, for a company with a
 * picked identity image, a POST of that document, then a GET of the fresh profile. That profile
 * replaces the stored user, and handleUserType redraws the screen. Images come from the camera or
 * gallery after a permission check, and isUserImg decides which slot a result fills.
 */
package com.tallatra.foracquire.Ui.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.tallatra.foracquire.Model.FileType;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.dialogs.ImageChoosePickerDialog;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.utils.Action;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.FilePath;
import com.tallatra.foracquire.utils.ValidationUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Receives the picker dialog's choice through onOnImageTypeClicked.
 */
public class ProfileActivity extends ParentActivity implements ImageChoosePickerDialog.OnImageTypeClickedListener{
    @BindView(R.id.et_mobile)
    MaterialEditText et_mobile;
    @BindView(R.id.et_name)
    MaterialEditText et_name;
    @BindView(R.id.et_industry)
    MaterialEditText et_industry;
    @BindView(R.id.et_establish)
    MaterialEditText et_establish;
    @BindView(R.id.et_email)
    MaterialEditText et_email;
    @BindView(R.id.et_bio)
    MaterialEditText et_bio;
    @BindView(R.id.iv_userImg)
    ImageView iv_userImg;
    @BindView(R.id.iv_identityImg)
    ImageView iv_identityImg;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;
    @BindView(R.id.tv_edit)
    TextView tv_edit;


    /**
     * True for accounts of type "individual", case ignored; set in initializeComponents and read
     * by the layout, the validation and the request builder.
     */
    Boolean isUser = true;
    /**
     * False in view mode. editClicked sets it true and showEditSuccess sets it false again; image
     * taps and the date picker do nothing while it is false.
     */
    Boolean isEditing = false;
    /**
     * Pending avatar upload set in onActivityResult; null when none was picked, and cleared after
     * a successful save.
     */
    Images userImg;
    /**
     * Pending identity-document upload; while null, a company save stops after the PUT.
     */
    Images identityImg;
    /**
     * Which slot the next picker result fills: true for the avatar, false for the identity
     * document. It is saved across recreation.
     */
    Boolean isUserImg = true;
    /**
     * Holds the last profile parsed from a server response.
     */
    UserModel updatedUserModel = new UserModel();

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.info));
        // isUser must be set before handleUserType, which uses it to choose the hint and the
        // visible parts.
        isUser = mSharedPrefManager.getUserDate().getProfile().getAccountType().equalsIgnoreCase("individual");
        handleUserType();
    }

    /**
     * Redraws the whole screen from isEditing, isUser and the stored user, so it runs again after
     * each mode change and after a save. Field text is reloaded from storage on every call.
     */
    void handleUserType(){
        et_name.setHint(isUser ? R.string.name : R.string.companyname);
        et_industry.setVisibility(isUser ? View.GONE : View.VISIBLE);
        et_establish.setVisibility(isUser ? View.GONE : View.VISIBLE);
        ll_identity.setVisibility(isUser ? View.GONE : View.VISIBLE);
        // Each call sets a new listener in place of the previous one.
        et_establish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the date picker is not opened.
                if (!isEditing)
                    return;
                // The picker starts at today and cannot go past it, since setMaxDate below reuses
                // this same instant.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(ProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based
                                String selected_month = (monthOfYear + 1) +"";
                                // Zero-pads to two digits, so month 3 becomes "03" and day 5
                                // becomes "05".
                                if (selected_month.length()==1){
                                    selected_month ="0"+selected_month;
                                }

                                String selected_day = dayOfMonth +"";
                                if (selected_day.length()==1){
                                    selected_day = "0"+selected_day;
                                }

                                 // Writes year-MM-DD text, the form sent as
                                 // profile.establishment_date.
                                 et_establish.setText(view.getYear() + "-" + selected_month + "-" + selected_day);
                            }
                        }, mYear, mMonth, mDay);
                picker.getDatePicker().setMaxDate(c.getTimeInMillis());
                picker.show();
            }
        });
        // In edit mode the label shows the confirmation text, because the next press saves.
        tv_edit.setText(isEditing ? R.string.confirmation : R.string.edit);
        et_name.setEnabled(isEditing);
        et_bio.setEnabled(isEditing);
        et_email.setEnabled(isEditing);
        et_establish.setEnabled(isEditing);
        et_industry.setEnabled(isEditing);
        // The mobile number can never be edited, though it is still validated and sent.
        et_mobile.setEnabled(false);
        et_mobile.setFocusable(false);
        et_name.setText(mSharedPrefManager.getUserDate().getUsername());
        et_email.setText(mSharedPrefManager.getUserDate().getEmail());
        et_bio.setText(mSharedPrefManager.getUserDate().getProfile().getAbout());
        et_establish.setText(mSharedPrefManager.getUserDate().getProfile().getEstablishmentDate());
        et_industry.setText(mSharedPrefManager.getUserDate().getProfile().getIndustry());
        et_mobile.setText(mSharedPrefManager.getUserDate().getPhoneNumber());
        // Strips Urls.baseImg from the stored avatar before prefixing it, so a relative path and a
        // full URL on that base resolve to the same URL. The placeholder shows while loading and
        // on error.
        Picasso.with(mContext).load(Urls.baseImg+ mSharedPrefManager.getUserDate().getProfile().getAvatar().replace(Urls.baseImg,"")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(iv_userImg);



    }

    @OnClick(R.id.btn_bills)
    void billsClicked(){
        startActivity(new Intent(this, BillsActivity.class));
    }

    @OnClick(R.id.btn_loyality)
    void loyalityPointsClicked(){
        startActivity(new Intent(this, LoyalityPointsActivity.class));

    }



    /**
     * On the first press it only enters edit mode. Later presses validate and save.
     */
    @OnClick(R.id.ll_edit)
    void editClicked(){
        if (!isEditing){
            isEditing = true;
            handleUserType();
            return;
        }
        if (!validateFields())
            return;
        // Dotted keys such as profile.about address fields of the nested profile.
        HashMap map = new HashMap();
        String mobile = et_mobile.getText().toString();
        map.put("id", "" + mSharedPrefManager.getUserDate().getId());
        map.put("phone_number", mobile);
        // When ValidationUtils.isValid rejects the entered email, the stored email is sent
        // instead.
        map.put("email",ValidationUtils.isValid(et_email.getText().toString()) ? et_email.getText().toString() : mSharedPrefManager.getUserDate().getEmail());
        map.put("profile.about",et_bio.getText().toString());
        map.put("username",et_name.getText().toString());
        // The company-only fields go into the map only for accounts that are not individual.
        if (!isUser){
            map.put("profile.industry",et_industry.getText().toString());
            map.put("profile.establishment_date",et_establish.getText().toString());

        }
        showProgressDialog("");
        // PUT to the user's own URL, which is Urls.updateProfile plus the id and a trailing slash.
        // userImg goes with it and is null when no new avatar was picked.
        NetworkingApi.getInstance(this).callServer(Urls.updateProfile+ mSharedPrefManager.getUserDate().getId()+"/",
                Method.PUT, map, userImg,
                null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject response, String errorCode) {
                        Log.d("testProfile", response.toString());
                        // Individuals, and companies with no new identity image, finish after the
                        // PUT. Otherwise the document upload runs first.
                        if (isUser || identityImg==null){

                            updatedUserModel = new Gson().fromJson(response.toString(), UserModel.class);
                            updatedUserModel.setToken( mSharedPrefManager.getUserDate().getToken());
                            generateLoginCode(updatedUserModel);
                            return;
                        }
                        HashMap map = new HashMap();
                        // The document is linked to the profile id, not to the user id.
                        map.put("profile",""+mSharedPrefManager.getUserDate().getProfile().getId());
                        map.put("is_auth_letter","true");
                        showProgressDialog("");
                        NetworkingApi.getInstance(ProfileActivity.this).callServer(Urls.uploadIdentityDocument,
                                Method.POST, map, identityImg,
                                null, new NetworkingApi.MyCustomObjectListener() {
                                    @Override
                                    public void onObjectReady(JSONObject object, String errorCode) {
                                        // The model comes from the outer PUT response, then the
                                        // flow continues as in the first branch.
                                        updatedUserModel = new Gson().fromJson(response.toString(), UserModel.class);
                                        updatedUserModel.setToken( mSharedPrefManager.getUserDate().getToken());
                                        generateLoginCode(updatedUserModel);

                                    }
                                });
                    }
                });
    }

    /**
     * When the model's is_updated flag is true, the activation alert shows first and getUserData
     * runs once it is confirmed. Otherwise getUserData runs at once.
     */
    void generateLoginCode(UserModel model) {

        if (model.getIs_updated()) {
            DialogUtil.showProfileActivateAlertDialog(ProfileActivity.this, new DialogListener() {
                @Override
                public void doActions() {
                   getUserData();
                }
            });
        } else{
            getUserData();
        }
    }

    /**
     * Fetches the full profile with a GET to the same URL the PUT used, then stores it through
     * showEditSuccess. This is the one place in the save flow where the progress dialog is hidden.
     */
    void getUserData(){
        showProgressDialog("");
        HashMap map = new HashMap();
        map.put("profile",""+mSharedPrefManager.getUserDate().getId());
        showProgressDialog("");
        NetworkingApi.getInstance(ProfileActivity.this).callServerJSON(Urls.updateProfile+ mSharedPrefManager.getUserDate().getId()+"/",
                Method.GET, null, null,
                new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject response, String errorCode) {
                        updatedUserModel = new Gson().fromJson(response.toString(), UserModel.class);
                        // The stored token is copied onto the parsed model, so replacing the
                        // stored user keeps the session token.
                        updatedUserModel.setToken( mSharedPrefManager.getUserDate().getToken());
                        showEditSuccess(updatedUserModel);
                        hideProgressDialog();

                    }
                });
    }
    /**
     * Drops the picked images so they are not sent again on the next save. The model is stored
     * before handleUserType, so the fields reload from it.
     */
    void showEditSuccess(UserModel model){
        isEditing = false;
        userImg = null;
        identityImg = null;
        mSharedPrefManager.setUserDate(model);
        handleUserType();
        DialogUtil.showSuccessAlertDialog(ProfileActivity.this, getString(R.string.updated_successfuly),"", null);

    }

    /**
     * Checks every field and gathers all failures into one newline-separated message, shown in a
     * single dialog; returns false if any check failed. For example, an empty name and a malformed
     * email give two lines.
     */
    private Boolean validateFields(){
        Boolean isValid = true;
        String message = "";
        if (!ValidationUtils.isValid(et_name.getText().toString())) {
            isValid = false;
            message = message + ""+getString(isUser ? R.string.enter_name : R.string.enter_companyname) +"\n";
        }
        if (!isUser) {
            if (!ValidationUtils.isValid(et_industry.getText().toString())) {
                isValid = false;
                message = message + "" + getString(R.string.enter_industry) + "\n";
            }
            if (!ValidationUtils.isValid(et_establish.getText().toString())) {
                isValid = false;
                message = message + "" + getString(R.string.choose_establishdata) + "\n";
            }
        }

        if (!ValidationUtils.isValid(et_mobile.getText().toString())) {
            isValid = false;
            message = message + "" + getString(R.string.enter_mobile) + "\n";
        }
        // Email is optional: its format is checked only when ValidationUtils.isValid accepts the
        // text.
        if (ValidationUtils.isValid(et_email.getText().toString())) {
            if (!ValidationUtils.isValidEmail(et_email.getText().toString())) {
                isValid = false;
                message = message + "" + getString(R.string.invalid_email) + "\n";
            }
        }
        if (!isValid) {
            DialogUtil.showAlertDialog(ProfileActivity.this, message ,"", null);
        }
        return isValid;
    }

    /**
     * Works only in edit mode, and records the avatar slot before permissions are checked, since
     * the result arrives later.
     */
    @OnClick(R.id.iv_userImg)
    void onUserImgClicked(){
        if (!isEditing)
            return;
        isUserImg = true;
        checkStoragePermission();
    }

    /**
     * Same as the avatar tap, but aims the next result at the identity-document slot.
     */
    @OnClick(R.id.iv_identityImg)
    void onIdentityImgClicked(){
        if (!isEditing)
            return;
        isUserImg = false;
        checkStoragePermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap mbitmap ;
        if (requestCode == 0 && resultCode == RESULT_OK) {

            // Gallery result: the picked URI is resolved to a file path through the DATA column.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Uri selectedImage = data.getData();
            Cursor cursor = this.getContentResolver().
                    query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            BitmapFactory.decodeFile(picturePath);
            // The file to compress is resolved through getRealPathFromURI, which falls back when
            // the DATA column is null.
            File actualImage = new File( getRealPathFromURI(selectedImage ));
            if (isUserImg){
                userImg = new Images();
                try {
                    // The image is compressed twice: once to a file for upload and once to a
                    // bitmap for the preview, both as WEBP within 1000x2000. On IOException the
                    // picked file itself is uploaded.
                    userImg.setImgFile(new
                    Compressor(this)
                            .setQuality(100)
                            .setMaxWidth(1000)
                            .setMaxHeight(2000)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)
                            .compressToFile(actualImage));
                    iv_userImg.setImageBitmap(new
                            Compressor(this)
                            .setQuality(100)
                            .setMaxWidth(1000)
                            .setMaxHeight(2000)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP).compressToBitmap(actualImage));
                } catch (IOException e) {
                    e.printStackTrace();
                    userImg.setImgFile(actualImage);
                }

                // Set after the try block, so the name applies both to the compressed file and to
                // the fallback file.
                userImg.setFileName("profile.avatar");
            }else{
                identityImg = new Images();
                try {
                    identityImg.setImgFile(new
                            Compressor(this)
                            .setQuality(100)
                            .setMaxWidth(1000)
                            .setMaxHeight(2000)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)
                            .compressToFile(actualImage));
                    iv_identityImg.setImageBitmap(new
                            Compressor(this)
                            .setQuality(100)
                            .setMaxWidth(1000)
                            .setMaxHeight(2000)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP).compressToBitmap(actualImage));
                } catch (IOException e) {
                    e.printStackTrace();
                    identityImg.setImgFile(actualImage);
                }

                // The identity image is named "document", whether compressed or the fallback.
                identityImg.setFileName("document");
            }
        }else  if (requestCode == 453 && resultCode == RESULT_OK) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // The preview is the full decoded photo. The upload is a WEBP at quality 75, without
            // the size limits used for gallery picks.
            mbitmap = BitmapFactory.decodeFile(cursor.getString(column_index_data));
            File actualImage = new File( getRealPathFromURI(mCapturedImageURI ));
            if (isUserImg){
                userImg = new Images();
                try {
                    userImg.setImgFile(new
                            Compressor(this).setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)

                            .compressToFile(actualImage));
                } catch (IOException e) {
                    e.printStackTrace();
                    userImg.setImgFile(actualImage);
                }

                userImg.setFileName("profile.avatar");
                iv_userImg.setImageBitmap(mbitmap);
            }else{
                identityImg = new Images();
                try {
                    identityImg.setImgFile(new
                            Compressor(this).setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)

                            .compressToFile(actualImage));
                } catch (IOException e) {
                    e.printStackTrace();
                    identityImg.setImgFile(actualImage);
                }

                identityImg.setFileName("document");
                iv_identityImg.setImageBitmap(mbitmap);
            }
        }

    }

    /**
     * If the provider returns no cursor, the URI path is used. Otherwise the DATA column of the
     * first row is returned, or, when it is null, the path of a copy of the content in the cache.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) { // no content provider row, fall back to the URI path
            return contentUri.getPath();
        } else {
            // The first row's DATA column is read.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path != null ? path : FilePath.getPath(this, contentUri);
        }
    }


    /**
     * All three permissions must be granted together, because the picker offers both camera and
     * gallery. If any of them needs a rationale, a snackbar says why and asks again on confirm.
     */
    public void checkStoragePermission() {
        // The same array is requested under code 3, which onRequestPermissionsResult checks.
        String[] storagePersmissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // All three are already granted, so the picker opens at once.
            openFilePicker();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)||ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ||ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
        ) {
            showPermissionError(R.string.confirmation, R.string.must_storage_permission, new Action() {
                @Override
                public void perform() {
                    ActivityCompat.requestPermissions(ProfileActivity.this, storagePersmissions, 3);
                }
            });
        } else {
            // A permanent refusal answers at once in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, storagePersmissions, 3);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission refused with no rationale due can only be granted in the app's settings.
        if (requestCode == 3 && isRefusedForGood(permissions, grantResults))
            showStoragePermissionError();
    }

    /**
     * The dialog's choice comes back through onOnImageTypeClicked.
     */
    public void openFilePicker() {
        ImageChoosePickerDialog dialog = ImageChoosePickerDialog.newInstance(R.layout.dialog_image_type_picker,false);
        dialog.show(getSupportFragmentManager(), null);

    }

    /**
     * The snackbar is anchored on iv_userImg. With a retry action it stays until dismissed and its
     * button runs that action; without one it shows briefly.
     */
    public void showPermissionError(final int actionTextRes, final int messageRes, final Action retryAction) {
        Snackbar snackbar = retryAction != null ?
                Snackbar.make(iv_userImg, messageRes, retryAction != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT) :
                Snackbar.make(iv_userImg, messageRes, retryAction != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);
        if (retryAction != null) {

            snackbar.setAction(actionTextRes, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    retryAction.perform();
                }
            });
        }
        snackbar.show();
    }

    /**
     * Used after a permanent refusal. Its button opens the details page in system settings for the
     * app package com.tallatra.foracquire, where the permissions can be granted.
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
     * Inserts an empty MediaStore entry first and passes its URI as EXTRA_OUTPUT, so the camera
     * writes the full photo there and onActivityResult reads it back from mCapturedImageURI. When
     * no app can take the picture, nothing happens.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "temp.jpg");

            mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            startActivityForResult(intent, 453);
        }
    }

    /**
     * Opens the gallery image picker under request code 0, which onActivityResult handles.
     */
    private void startCropImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, 0);
    }

    @Override
    public void onOnImageTypeClicked(FileType fileType) {
        if (fileType == FileType.Camera) {
            openCameraIntent();
        } else if (fileType == FileType.ImageLibrary) {
            startCropImage();
        } else if (fileType == FileType.Document) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, 9999);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a camera result reaching a recreated activity still fills its slot.
        outState.putBoolean("isUserImg", isUserImg);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the avatar slot when no value was saved.
        isUserImg = savedInstanceState.getBoolean("isUserImg", true);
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
     * These overrides answer ParentActivity's setup questions: toolbar and back button on, not
     * full screen, with layout activity_myprofile.
     */
    @Override
    protected boolean hideInputType() {
        return false;
    }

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
    protected int getLayoutResource() {
        return R.layout.activity_myprofile;
    }
}
