/*
 * Runs the sign-up screen for an individual or a company account and posts the form, an optional
 * avatar and the device's Firebase token to the register endpoint. The isUser flag comes from the
 * segmented control and decides which fields are shown, checked and sent. For a company, the
 * reply's profile id is used to upload each identity document in turn through uploadImage.
 * generateLoginCode then asks for an SMS code and registers an SmsBroadcastReceiver whose OTP
 * callback stores the code in default shared preferences. Images come back through
 * onActivityResult after checkStoragePermission and the image-type dialog, and isUserImg says
 * whether a picked image becomes the avatar or a new document.
 */
package com.tallatra.foracquire.Ui.activities;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.androidnetworking.common.Method;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.tallatra.foracquire.App.Fonts;
import com.tallatra.foracquire.Model.FileType;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.AddImageAdapter;
import com.tallatra.foracquire.Ui.dialogs.ImageChoosePickerDialog;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.service.OtpReceivedInterface;
import com.tallatra.foracquire.service.SmsBroadcastReceiver;
import com.tallatra.foracquire.utils.Action;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.TypeKit.Typekit;
import com.tallatra.foracquire.utils.ValidationUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Also acts as the listener for the image-type dialog, for OTP events raised by
 * SmsBroadcastReceiver and for GoogleApiClient connection callbacks, which are left empty here.
 */
public class RegisterActivity extends ParentActivity implements ImageChoosePickerDialog.OnImageTypeClickedListener, GoogleApiClient.ConnectionCallbacks, OtpReceivedInterface, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Each of these four overrides returns a fixed flag that ParentActivity reads to set up the
     * window: not full screen, with toolbar and back navigation, and hideInputType false.
     */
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

    @BindView(R.id.et_name)
    MaterialEditText et_name;
    @BindView(R.id.et_email)
    MaterialEditText et_email;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_bio)
    MaterialEditText et_bio;
    @BindView(R.id.iv_userImg)
    ImageView iv_userImg;
    @BindView(R.id.cp_picker)
    CountryCodePicker cp_picker;
    /**
     * isUser is true for an individual account (segment position 0) and false for a company.
     * isUserImg routes the next picked image: true means the avatar, false means another identity
     * document.
     */
    Boolean isUser = true, isUserImg = true;
    @BindView(R.id.sc_userType)
    com.addisonelliott.segmentedbutton.SegmentedButtonGroup sc_userType;
    @BindView(R.id.et_industry)
    MaterialEditText et_industry;
    @BindView(R.id.et_establish)
    MaterialEditText et_establish;
    /**
     * Holds identity documents in the order they were picked. The same list is handed to the
     * adapter, walked by index in uploadImage, and must be non-empty for a company to pass
     * validateFields.
     */
    ArrayList<Images> identityImg;
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;

    AddImageAdapter adapter;
    /**
     * Stays null until an avatar is picked. While it is null, loginClicked sends an empty
     * profile.avatar field.
     */
    Images userImg;
    /**
     * Points at the MediaStore row made by openCameraIntent, and is read back when request 453
     * returns.
     */
    private Uri mCapturedImageURI;

    GoogleApiClient mGoogleApiClient;

    /**
     * Set only in generateLoginCode, so a non-null value means a receiver is registered and must
     * be unregistered before it is replaced or when the activity is destroyed.
     */
    SmsBroadcastReceiver mSmsBroadcastReceiver;

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.register));
        identityImg = new ArrayList<>();
        // Runs while isUser still has its initial true value, so the screen opens in individual
        // mode with the company fields hidden.
        handleUserType();
        et_mobile.setFilters(new InputFilter[]{CommonUtil.phoneFilter});
        identityImg = new ArrayList<>();
        sc_userType.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Position 0 selects individual, and any other position selects company.
                // handleUserType then re-applies visibility and the name hint.
                isUser = sc_userType.getPosition() == 0;
                handleUserType();
            }
        });
        for (SegmentedButton button : sc_userType.getButtons()) {
            // The top padding is 3sdp, negated when the Arabic setting is on. The typeface is
            // loaded from the assets fonts folder for the same language choice.
            button.setPadding(0, mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._3sdp) :
                    (int) getResources().getDimension(R.dimen._3sdp), 0, 0);
            button.setTextTypeface(Typekit.createFromAsset(this,
                    "fonts/" + (mSharedPrefManager.getIsArabic() ? Fonts.arabicFont : Fonts.englishFont)));
        }
        handleIdentityAdapter();
        // Starts the SMS Retriever early so that a matching message can later be delivered as the
        // SMS_RETRIEVED_ACTION broadcast that generateLoginCode listens for.
        startSMSListener();

    }
    public void startSMSListener() {
        // The success and failure listeners are empty, so the outcome of starting the retriever
        // has no effect on the screen.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    @Override
    public void onOtpReceived(String message) {
        // Called by SmsBroadcastReceiver with the received message, which is saved under the key
        // "code". apply() writes to disk asynchronously, and the log line only records that a code
        // arrived.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("code", message).apply();
        Log.d("testCode", "OTP received");
    }

    @Override
    public void onOtpTimeout() {
        // Timeout, no OTP Received
    }

    /**
     * Company mode swaps the name hint to company name and shows industry, establishment date and
     * the document strip, and individual mode hides them. The date click listener is set again on
     * each call and replaces the earlier one.
     */
    void handleUserType() {
        et_name.setHint(isUser ? R.string.name : R.string.companyname);
        et_industry.setVisibility(isUser ? View.GONE : View.VISIBLE);
        et_establish.setVisibility(isUser ? View.GONE : View.VISIBLE);
        ll_identity.setVisibility(isUser ? View.GONE : View.VISIBLE);

        et_establish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date.
                DatePickerDialog datepicker = new DatePickerDialog(RegisterActivity.this, android.R.style.Theme_Holo_Light_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are 0-based, so one is added and single digits
                                // are zero-padded. For example, year 2019, monthOfYear 2 and day 5
                                // become "2019-03-05".
                                String month = monthOfYear + 1 + "";
                                if (month.length() == 1) {
                                    month = "0" + month;
                                }
                                String day = dayOfMonth + "";
                                if (day.length() == 1) {
                                    day = "0" + day;
                                }
                                et_establish.setText(view.getYear() + "-" + month + "-" + day);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Capping the max date at now keeps a future establishment date from being picked.
                datepicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datepicker.show();
            }
        });


    }

    @OnClick(R.id.tv_termsTerms)
    void termsClicked() {
        startActivity(new Intent(this, TermsActivity.class));
    }

    @OnClick(R.id.tv_privacy)
    void privacyClicked() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    @OnClick(R.id.tv_Login)
    void loginClicked() {
        // validateFields has already shown a dialog listing the problems, so this only stops here.
        if (validateFields() == false)
            return;

        // The instance ID is fetched first so its token can go into the register request. The
        // request still goes out if the task fails, just without fcm_token.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {

                        HashMap<String, String> map = new HashMap<>();
                        // The country code with a plus sign is joined to the typed digits, so "+1"
                        // and "5550100" give "+15550100". generateLoginCode builds the same
                        // string.
                        String mobile = cp_picker.getSelectedCountryCodeWithPlus() + et_mobile.getText().toString();
                        map.put("profile.account_type", isUser ? "individual" : "company");
                        map.put("phone_number", mobile);
                        // An empty or blank email is replaced by a generated address made of
                        // "temp_" and six random characters, so the email field is never sent
                        // empty.
                        map.put("email", et_email.getText().toString().trim().equalsIgnoreCase("") ?
                                "temp_" + CommonUtil.randomString(6) + "@mailinator.com" : et_email.getText().toString());
                        map.put("profile.about", et_bio.getText().toString());
                        map.put("username", et_name.getText().toString());

                        if (!isUser) {
                            map.put("profile.industry", et_industry.getText().toString());
                            map.put("profile.establishment_date", et_establish.getText().toString());
                        }
                        // With an avatar, userImg goes to callServer as the file part. Without
                        // one, only an empty profile.avatar value is sent.
                        if (userImg == null)
                            map.put("profile.avatar", "");
                        // Get new Instance ID token
                        if (task.isSuccessful()) {
                            Log.w("TOKEN FOUND", "getInstanceId success");
                            map.put("fcm_token", task.getResult().getToken());

                        }
                        showProgressDialog("");
                        NetworkingApi.getInstance(RegisterActivity.this).callServer(Urls.register, Method.POST, map, userImg, null, new NetworkingApi.MyCustomObjectListener() {
                            @Override
                            public void onObjectReady(JSONObject object, String message) {
                                // A null reply is treated as an already registered number: a login
                                // code is still requested and a notice dialog is shown.
                                if (object == null) {
                                    generateLoginCode();
                                    DialogUtil.showSuccessAlertDialog(RegisterActivity.this, getString(R.string.alreadyregister));

                                } else {

                                    // For a company, the returned user's profile id is sent with
                                    // every document upload, starting at index 0. If parsing
                                    // throws, the stack trace is printed and neither the uploads
                                    // nor the code request run.
                                    if (!isUser) {
                                        try {
                                            UserModel userModel = new Gson().fromJson(object.getJSONObject("user").toString(), UserModel.class);
                                            HashMap<String, String> map_doc = new HashMap<>();
                                            map_doc.put("profile", userModel.getProfile().getId() + "");

                                            showProgressDialog("");
                                            uploadImage(map_doc, 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        generateLoginCode();
                                    }
                                }
                            }
                        });
                    }
                });


    }

    /**
     * Requests an SMS login code for the typed number. A new receiver is registered each time this
     * runs, in place of the previous one.
     */
    void generateLoginCode() {
        HashMap<String, String> map = new HashMap<>();
        // Built exactly as in loginClicked, so the code is requested for the same number that was
        // registered.
        String mobile = cp_picker.getSelectedCountryCodeWithPlus() + et_mobile.getText().toString();
        map.put("log_type", "phone_number");
        map.put("is_android", "true");
        map.put("phone_number", mobile);
        showProgressDialog("");
        // Unregisters the receiver from an earlier call before creating a new one, so at most one
        // is registered at a time.
        if (mSmsBroadcastReceiver != null)
            unregisterReceiver(mSmsBroadcastReceiver);
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Listens for the broadcast that the SMS Retriever sends when a matching message arrives,
        // and forwards it to onOtpReceived through the listener set above.
        this.registerReceiver(mSmsBroadcastReceiver, intentFilter);


        NetworkingApi.getInstance(RegisterActivity.this).callServerJSON(Urls.generateCode, Method.POST, map, null, new NetworkingApi.MyCustomObjectListener() {

            @Override
            public void onObjectReady(JSONObject object, String message) {
                try {
                    // If the reply is null, object.toString() throws and the catch absorbs it, so
                    // the activation dialog opens only for a non-null reply.
                    Log.d("testLogin", object.toString());
                    DialogUtil.showActivateAlertDialog(RegisterActivity.this, mobile, "phone_number");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Uploads the identity documents one after another, then requests the login code
    void uploadImage(HashMap<String, String> map, int i) {
        // Each upload starts only from the previous upload's callback, whatever that reply was.
        // With two documents the calls go i=0, then i=1, then i=2, which requests the login code.
        if (i < identityImg.size()) {
            // The same map, which holds the profile id, is reused for every document in the loop.
            NetworkingApi.getInstance(RegisterActivity.this).callServer(Urls.uploadIdentityDocument, Method.POST, map, identityImg.get(i), null, new NetworkingApi.MyCustomObjectListener() {
                @Override
                public void onObjectReady(JSONObject object, String message) {
                    uploadImage(map, i + 1);
                }
            });
        } else {
            generateLoginCode();
        }
    }

    /**
     * Left empty, so a GoogleApiClient connection triggers nothing here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    /**
     * Collects every failing field into one message and shows a single dialog. isValid stays true
     * only when all checks pass.
     */
    private Boolean validateFields() {
        String message = "";
        Boolean isValid = true;
        // Email and bio are never checked. For example, a company with an empty name and no
        // documents gets the company-name line and the attach-document line in one dialog.
        if (!ValidationUtils.isValid(et_name.getText().toString())) {
            message += "" + getString(isUser ? R.string.enter_name : R.string.enter_companyname) + "\n";
            isValid = false;
        }
        if (!isUser) {
            if (!ValidationUtils.isValid(et_industry.getText().toString())) {
                message += getString(R.string.enter_industry) + "\n";
                isValid = false;
            }
            if (!ValidationUtils.isValid(et_establish.getText().toString())) {
                message += getString(R.string.choose_establishdata) + "\n";
                isValid = false;
            }
            // Only companies must attach at least one identity document.
            if (identityImg.size() == 0) {
                message += getString(R.string.attachcommercial) + "\n";
                isValid = false;
            }
        }
        if (!ValidationUtils.isValid(et_mobile.getText().toString())) {
            message += getString(R.string.enter_mobile) + "\n";
            isValid = false;
        }
        if (!isValid) {
            DialogUtil.showAlertDialog(this, message, "", null);
            return false;
        } else
            return true;
    }

    /**
     * Sets up the identity document strip and decides what a tap on each tile does.
     */
    void handleIdentityAdapter() {
        adapter = new AddImageAdapter(this, identityImg, true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items are told apart by the arguments passed in. A non-null view at position -1
                // is the add tile, a non-null view at an index opens that bitmap full screen, and
                // a null view means delete at that index.
                if (view != null) {
                    if (position == -1) {
                        // Clearing isUserImg before the permission check sends the picked image
                        // into identityImg rather than the avatar.
                        isUserImg = false;
                        checkStoragePermission();

                    } else {
                        ArrayList<Bitmap> images = new ArrayList<>();
                        images.add(identityImg.get(position).getImgBitmap());
                        new StfalconImageViewer.Builder<>(RegisterActivity.this, images, new ImageLoader<Bitmap>() {
                            @Override
                            public void loadImage(ImageView imageView, Bitmap image) {
                                imageView.setImageBitmap(image);
                            }
                        }).build().show();
                    }
                } else {
                    // The item is removed from the list first and then from the adapter, so both
                    // stay in step.
                    identityImg.remove(position);
                    adapter.Delete(position);
                }
            }
        });
        // A horizontal grid with span 1 lays the documents out as a single row.
        rv_recycle.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        rv_recycle.setAdapter(adapter);
        rv_recycle.setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that generateLoginCode may have registered. If no code was ever
        // requested, the field is null and nothing is unregistered.
        super.onDestroy();
        if (mSmsBroadcastReceiver != null)
            unregisterReceiver(mSmsBroadcastReceiver);
    }


    /**
     * These four lifecycle overrides only call the superclass.
     */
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

    @OnClick(R.id.iv_userImg)
    void onUserImgClicked() {
        // Setting the flag before the permission check makes the result of the pick land in
        // userImg.
        isUserImg = true;
        checkStoragePermission();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is a gallery pick. The DATA column gives a path that is decoded for the
        // preview bitmap, and getRealPathFromURI gives the file to upload.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor ce = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            ce.moveToFirst();
            String path = ce.getString(ce.getColumnIndex(filePathColumn[0]));
            ce.close();
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            File object = new File(getRealPathFromURI(selectedImage));
            // A gallery avatar keeps the original file without compression. Documents are
            // recompressed to WEBP at quality 100 before they are stored.
            if (isUserImg) {
                userImg = new Images();
                userImg.setImgFile(object);
                userImg.setFileName("profile.avatar");
                iv_userImg.setImageBitmap(bitmap);
            } else {
                Images images = new Images();
                try {
                    File loadFile = new Compressor(this)

                            .setQuality(100)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)
                            .compressToFile(object);
                    images.setImgFile(loadFile);
                    images.setImgBitmap(bitmap);
                    images.setFileName("document");
                    images.setThumbnail(false);
                    identityImg.add(images);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                adapter.updateAll(identityImg);
            }
        } else if (requestCode == 453 && resultCode == RESULT_OK) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            String picturePath = cursor.getString(column_index_data);

            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

            File object = new File(getRealPathFromURI(mCapturedImageURI));
            // A camera avatar is compressed too. If compression fails, userImg keeps no file, but
            // the name and preview are still set.
            if (isUserImg) {
                userImg = new Images();
                try {
                    File actualImage = new Compressor(this)

                            .setQuality(100)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)
                            .compressToFile(object);
                    userImg.setImgFile(actualImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                userImg.setFileName("profile.avatar");
                iv_userImg.setImageBitmap(bitmap);
            } else {
                Images images = new Images();
                try {
                    File loadFile = new Compressor(this)

                            .setQuality(100)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)
                            .compressToFile(object);
                    images.setImgFile(loadFile);
                    images.setImgBitmap(bitmap);
                    images.setFileName("document");
                    images.setThumbnail(false);
                    identityImg.add(images);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                adapter.updateAll(identityImg);
            }
        }
    }

    /**
     * Returns the DATA column of the first row. If the provider returns no cursor, the URI's own
     * path is used.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;

    }

    /**
     * The option chosen in this dialog comes back through onOnImageTypeClicked.
     */
    public void openFilePicker() {
        ImageChoosePickerDialog.newInstance(R.layout.dialog_image_type_picker, false)
                .show(getSupportFragmentManager(), null);

    }

    /**
     * If all three permissions are already granted, the picker opens. If any of them needs a
     * rationale, a snackbar that leads to settings is shown. Otherwise the permissions are
     * requested with code 3.
     */
    public void checkStoragePermission() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            openFilePicker();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")
                || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            showStoragePermissionError();
        } else {
            ActivityCompat.requestPermissions(this, perms, 3);
        }
    }

    /**
     * With an action, shows an indefinite snackbar whose button runs action.perform(). Without
     * one, shows a short snackbar with no button.
     */
    public void showPermissionError(int actionTextId, int textId, Action action) {
        if (action != null) {
            Snackbar snack = Snackbar.make(iv_userImg, textId, action == null ?
                    Snackbar.LENGTH_SHORT : Snackbar.LENGTH_INDEFINITE);
            snack.setAction(actionTextId, new View.OnClickListener() {
                public void onClick(View v) {
                    action.perform();
                }
            });
            snack.show();
        } else {
            Snackbar.make(iv_userImg, textId, action == null ?
                    Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG).show();
        }
    }

    public void showStoragePermissionError() {
        showPermissionError(R.string.open_settings, R.string.must_storage_permission, new Action() {
            @Override
            public void perform() {

                // Opens this app's details page in system settings, where the user can grant the
                // permissions by hand.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.tallatra.foracquire", null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }

    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only when some app can handle image capture. Otherwise the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Reserve a MediaStore entry for the captured photo
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
            mCapturedImageURI = getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            startActivityForResult(intent, 453);
        }

    }

    private void startCropImage() {
        // Opens the system image picker on external images with request code 0, which the first
        // branch of onActivityResult handles.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 0);
    }


    @Override
    public void onOnImageTypeClicked(FileType imageType) {
        // Camera uses request 453 and the library uses request 0. Document asks for a local PDF
        // with request 9999.
        if (imageType == FileType.Camera) {
            openCameraIntent();
        } else if (imageType == FileType.ImageLibrary) {
            startCropImage();
        } else if (imageType == FileType.Document) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, 9999);

        }

    }
    /**
     * Left empty, so neither a suspended nor a failed GoogleApiClient connection changes anything
     * on this screen.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

}
