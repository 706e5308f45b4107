/*
 * Lets the user attach a payment image to a bill and send it. The bill id comes from the launching
 * intent's "billID" extra. Tapping the image area checks storage and camera permissions, then
 * opens ImageChoosePickerDialog; the chosen type starts the camera (request 453), the gallery
 * (request 0) or a PDF picker (request 9999). onActivityResult turns a camera or gallery image
 * into a file in userImg and shows a preview, and sendClicked uploads userImg with a PUT to the
 * bill's URL. userImg is the shared state: handleState shows the close icon only while it is set,
 * and deleteImageClicked clears it.
 */
package com.tallatra.foracquire.Ui.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.FileType;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.dialogs.ImageChoosePickerDialog;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.utils.Action;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.FilePath;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class BuyActivity extends ParentActivity implements ImageChoosePickerDialog.OnImageTypeClickedListener {

    String billID;

    @BindView(R.id.img_car)
    RoundedImageView img_car;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.pay));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getExtras() returns null for an intent without extras, so the launching intent needs at
        // least one extra; a missing "billID" alone falls back to "0".
        billID = getIntent().getExtras().getString("billID", "0");
        // Called once at start so the close icon is hidden while nothing is attached.
        handleState();

    }



    /**
     * The attached receipt: null until an image result arrives and again after deleteImageClicked;
     * sendClicked will not upload while it is null.
     */
    Images userImg;

    @OnClick(R.id.rl_bottom)
    void sendClicked() {
        if (userImg == null) {
            // With nothing attached, an alert with the payment-image message appears and no
            // request is made.
            DialogUtil.showAlertDialog(this, getString(R.string.paymentimage), "", null);
        }else {
            showProgressDialog("");
            // The URL is the bills endpoint plus the id and a slash; for example, billID "42"
            // gives Urls.getBills + "42/".
            NetworkingApi.getInstanceWithoutProgress(this).callServer(Urls.getBills + billID+"/", Method.PUT, null, userImg,
                    null, new NetworkingApi.MyCustomObjectListener() {
                        @Override
                        public void onObjectReady(JSONObject object, String message) {

                  // On a response, the success dialog appears, and its doActions callback finishes
                  // this activity.
                  DialogUtil.showSuccessAlertDialog(BuyActivity.this, getString(R.string.paymentreceived), new DialogListener() {
                                @Override
                                public void doActions() {finish();}}); }
                    });
        }}
    @OnClick(R.id.rl_image)
    void addImageClicked(){
        // The picker opens only once all three permissions are held; see checkStoragePermission.
        checkStoragePermission();

    }

    @OnClick(R.id.iv_close)
    void deleteImageClicked() {
        userImg = null;
        // The preview goes back to the placeholder so the screen matches the empty userImg, and
        // handleState then hides the close icon.
        img_car.setImageResource(R.drawable.placeholder);
        handleState();
    }

    void handleState() {
        iv_close.setVisibility(userImg == null ? View.GONE : View.VISIBLE);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the gallery pick started by startCropImage, and 453 is the camera shot
        // from openCameraIntent. Other codes and cancelled results leave userImg as it was.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Uri _uri = data.getData();
            // This DATA path is only decoded into the preview bitmap; the uploaded file comes from
            // getRealPathFromURI, which can fall back to a cache copy.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(_uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imagePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap photo = (BitmapFactory.decodeFile(imagePath));
            String real_path = getRealPathFromURI(_uri);
                        File file = new File(real_path);
                    // Gallery picks are uploaded as found, while camera shots below are re-encoded
                    // first.
                    userImg= new Images();
            userImg.setImgFile(file);
            userImg.setFileName("receipt");
            img_car.setImageBitmap(photo);
            handleState();
        } else if (requestCode == 453 && resultCode == RESULT_OK) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The camera wrote into mCapturedImageURI, the MediaStore entry created in
            // openCameraIntent before launch, so the returned intent's data is not read here.
            Cursor cursor = managedQuery(mCapturedImageURI, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imagePath = cursor.getString(columnIndex);
            Bitmap photo = (BitmapFactory.decodeFile(imagePath));

            String real_path = getRealPathFromURI(mCapturedImageURI);
            File file = new File(real_path);
           userImg = new Images();

            try {
                // Re-encodes the shot as WEBP at quality 100 into a new file, which is what gets
                // uploaded.
                File compressedImageFile = new Compressor(this)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .setQuality(100)
                        .compressToFile(file);
                userImg.setImgFile(compressedImageFile);
            } catch (IOException e) {
                e.printStackTrace();
                // A shot that cannot be re-encoded is uploaded as it was taken.
                userImg.setImgFile(file);
            }
            // Both branches name the upload "receipt", whatever the source file was called.
            userImg.setFileName("receipt");
            img_car.setImageBitmap(photo);
            handleState();
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column. If the resolver returns no
     * cursor, the URI's own path is used instead; if the DATA column is null, the content is copied
     * into the cache and that copy's path is used.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result != null ? result : FilePath.getPath(this, contentUri);
    }

    @Override
    protected boolean hideInputType() {
        return false;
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

    /**
     * This activity implements the dialog's OnImageTypeClickedListener, and onOnImageTypeClicked
     * acts on the type the user picks.
     */
    public void openFilePicker() {
        ImageChoosePickerDialog sp = ImageChoosePickerDialog.newInstance(R.layout.dialog_image_type_picker, false);
        sp.show(getSupportFragmentManager(), null);
    }

    public void checkStoragePermission(){
        // All three are needed because the same picker can open the camera or storage, and it
        // opens only when every one of them is granted.
        String[] permssions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openFilePicker();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // When no rationale is due for any of them, all three are requested together with
            // request code 3. A permanent refusal answers at once in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permssions, 3);
        } else {
            // After a refusal, a snackbar says why they are needed and asks again on confirm.
            showPermissionError(R.string.confirmation, R.string.must_storage_permission, new Action() {
                @Override
                public void perform() {
                    ActivityCompat.requestPermissions(BuyActivity.this, permssions, 3);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission refused with no rationale due can only be granted in the app's settings.
        if (requestCode == 3 && isRefusedForGood(permissions, grantResults))
            showStoragePermissionError();
    }

    public void showPermissionError(int actionTextRes, int messageRes, final Action retryAction) {
        Snackbar snackbar;
        if (retryAction != null) {
            // In this branch retryAction is non-null, so the duration resolves to
            // LENGTH_INDEFINITE and the snackbar stays until its action is tapped or it is
            // dismissed.
            snackbar = Snackbar.make(img_car, messageRes, retryAction != null ? BaseTransientBottomBar.LENGTH_INDEFINITE : BaseTransientBottomBar.LENGTH_SHORT);
            snackbar.setAction(actionTextRes, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryAction.perform();
                }
            });
        } else {
            // Without a retry action the duration resolves to LENGTH_SHORT, and the snackbar has
            // no button.
            snackbar = Snackbar.make(img_car, messageRes, retryAction != null ? BaseTransientBottomBar.LENGTH_LONG : BaseTransientBottomBar.LENGTH_SHORT);

        }
        snackbar.show();
    }

    public void showStoragePermissionError() {
        Action action = new Action() {
            @Override
            public void perform() {
                Intent intent = new Intent();
                // Opens the system details page for this app's package, where a refused permission
                // can be switched on by hand.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", "com.tallatra.foracquire", null);
                intent.setData(uri);
                startActivity(intent);
            }
        };

        showPermissionError(R.string.open_settings, R.string.must_storage_permission, action);
    }

    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
            // Inserts an empty external image entry titled "temp.jpg". The camera writes its
            // picture there through EXTRA_OUTPUT, and onActivityResult reads it back.
            mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // Put uri as extra in intent object
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            startActivityForResult(intent, 453);
        }
    }

    private void startCropImage() {
        // Opens the system picker over external MediaStore images; the result arrives in
        // onActivityResult under request code 0.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onOnImageTypeClicked(FileType fileType) {
        // Any other FileType value starts nothing.
        if (fileType == FileType.Camera) {
            openCameraIntent();
        } else if (fileType == FileType.ImageLibrary) {
            startCropImage();
        } else if (fileType == FileType.Document) {
            // Asks for a local PDF through ACTION_GET_CONTENT, with request code 9999.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, 9999);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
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


}
