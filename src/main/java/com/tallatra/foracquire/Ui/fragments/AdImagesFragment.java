/*
 * Builds the list of images for an ad, kept in the static AddNewAdActivity.newAdParameters
 * selected-images list and shown in a two-column grid. In edit mode the list is emptied, then the
 * ad's thumbnail and each property picture are downloaded in turn, and each success callback
 * starts the next download. Tapping the add item checks permissions and then opens a picker
 * dialog. The chosen camera or gallery image comes back through onActivityResult and is decoded
 * off the main thread by LoadImageDataTask, which appends it to the shared list. Tapping an image
 * makes it the only thumbnail, and a removal callback drops it from both the list and the adapter.
 */
package com.tallatra.foracquire.Ui.fragments;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.tallatra.foracquire.Model.FileType;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.adapters.AddImageAdapter;
import com.tallatra.foracquire.Ui.dialogs.ImageChoosePickerDialog;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.utils.Action;
import com.tallatra.foracquire.utils.CommonUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AdImagesFragment extends BaseFragment implements ImageChoosePickerDialog.OnImageTypeClickedListener {

    /**
     * Both views are assigned by AdImagesFragment_ViewBinding from the fragment's layout.
     */
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    /**
     * This is the MediaStore row created just before the camera starts. The camera writes its
     * photo there, and the request-453 result reads it back, so it must hold its value until that
     * result arrives.
     */
    private Uri mCapturedImageURI;
    /**
     * This is replaced each time handleServicesAdapter runs. The download callbacks and
     * LoadImageDataTask refresh whichever adapter is current when they fire.
     */
    AddImageAdapter adapter;

    @Override
    protected String SetTitle() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_ad_images;
    }

    @Override
    protected void initializeComponents(View view) {

        rv_recycle.setBackgroundColor(getResources().getColor(R.color.transparent));


        handleServicesAdapter();
        if (AddNewAdActivity.isEdit) {
            // In edit mode the shared list is replaced with an empty one, and the adapter is built
            // again over that new list before any downloads are added to it.
            AddNewAdActivity.newAdParameters.setSelectedImages(new ArrayList<>());
            handleServicesAdapter();
            // The base prefix is stripped and then prepended, so a relative path and a full URL
            // give the same address. For example, both "a.jpg" and Urls.baseImg + "a.jpg" become
            // Urls.baseImg + "a.jpg".
            AndroidNetworking.get(Urls.baseImg+AddNewAdActivity.newAdParameters.getThumbnail().replace(Urls.baseImg,""))
                    .setTag("imageRequestTag")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsBitmap(new BitmapRequestListener() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            // The downloaded thumbnail is stored both as a bitmap and as the file
                            // returned by saveBitmapImage, and it is flagged as the thumbnail.
                            Images imgs = new Images();
                            imgs.setImgBitmap(bitmap);
                            imgs.setThumbnail(true);
                            imgs.setImgFile(CommonUtil.saveBitmapImage(getActivity(),bitmap));

                            AddNewAdActivity.newAdParameters.getSelectedImages().add(imgs);
                            adapter.updateAll(AddNewAdActivity.newAdParameters.getSelectedImages());
                            // The picture chain starts only after the thumbnail arrives, so the
                            // thumbnail is always the first entry in the list.
                            downloadImage(0);
                        }

                        @Override
                        public void onError(ANError anError) {
                            // If the thumbnail fails, only a toast is shown and none of the
                            // property pictures are requested.
                            mToaster.makeToast(mContext.getString(R.string.error_msg));
                        }
                    });
        }
    }

    // Downloads the property's pictures one after another, starting at the given index
    void downloadImage(int index) {
        // The chain stops once index reaches the picture count. With an empty pictures list,
        // nothing is fetched.
        if(index < AddNewAdActivity.newAdParameters.getProperty().getPictures().size()) {
            AndroidNetworking.get(Urls.baseImg+AddNewAdActivity.newAdParameters.getProperty().getPictures().get(index).getPicture().replace(Urls.baseImg,""))
                    .setTag("imageRequestTag")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsBitmap(new BitmapRequestListener() {
                        @Override
                        public void onResponse(Bitmap bitmap) {

                            Images imgs = new Images();
                            imgs.setImgBitmap(bitmap);
                            // Pictures fetched here never become the thumbnail; that flag belongs
                            // to the entry added first.
                            imgs.setThumbnail(false);
                            imgs.setImgFile(CommonUtil.saveBitmapImage(getActivity(),bitmap));

                            AddNewAdActivity.newAdParameters.getSelectedImages().add(imgs);
                            adapter.updateAll(AddNewAdActivity.newAdParameters.getSelectedImages());

                            // The next request is sent only from this success callback, so the
                            // entries are added in the same order as the pictures.
                            downloadImage(index+1);

                        }

                        @Override
                        public void onError(ANError anError) {
                            // One failed download ends the chain, and the pictures after it are
                            // not requested.
                            mToaster.makeToast(mContext.getString(R.string.error_msg));
                        }
                    });
        }
    }

    void handleServicesAdapter() {

        // The adapter is built over the shared list, and its click callback decides between
        // adding, selecting and removing.
        adapter = new AddImageAdapter(getActivity(), AddNewAdActivity.newAdParameters.getSelectedImages());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A null view means the item at position was removed; position -1 is the "add image" item
                if(view != null) {
                    if(position==-1) {
                        checkStoragePermission();
                    } else {
                        // Every entry is rewritten so that only the tapped one keeps the thumbnail
                        // flag. For example, with three images a tap on position 1 gives false,
                        // true, false.
                        for(int i=0;i<AddNewAdActivity.newAdParameters.getSelectedImages().size();i++) {
                            if(i==position) {
                                AddNewAdActivity.newAdParameters.getSelectedImages().get(i).setThumbnail(true);
                            } else {
                                AddNewAdActivity.newAdParameters.getSelectedImages().get(i).setThumbnail(false);
                            }
                        }
                        adapter.updateAll(AddNewAdActivity.newAdParameters.getSelectedImages());
                    }
                } else {
                    // The entry is removed from the shared list first and then from the adapter,
                    // both at the same index, so the two stay in step.
                    AddNewAdActivity.newAdParameters.getSelectedImages().remove(position);
                    adapter.Delete(position);
                }
            }
        });
        // The grid has two columns and scrolls vertically.
        rv_recycle.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false));
        rv_recycle.setAdapter(adapter);
        rv_recycle.setBackgroundColor(getResources().getColor(R.color.transparent));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the gallery pick in startCropImage, and request code 453 comes
        // from openCameraIntent.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The extension comes from the content's MIME type, not the file name, so a renamed
            // PNG is still rejected. A type unknown to the map gives null, which is not "png".
            if ("png".equalsIgnoreCase(GetFileExtension(uri))) {
                mToaster.makeToast(mSharedPrefManager.getIsArabic() ? "لا يمكن اختيار صورة بملحق .png" : "Sorry , PNG images are not supported");

            } else {
                new LoadImageDataTask(uri).execute();
            }
        } else if (requestCode == 453 && resultCode == RESULT_OK) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imageUrl = cursor.getString(column_index_data);
            // The bitmap is decoded from the MediaStore entry the camera wrote to, not from the
            // returned intent.
            new LoadImageDataTask(mCapturedImageURI).execute();

        }
    }

    /**
     * Returns the extension for the MIME type the content resolver reports for the URI. For
     * example, "image/jpeg" maps to "jpg".
     */
    public String GetFileExtension(Uri uri) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    /**
     * If the query gives no cursor, this falls back to the URI's own path. Otherwise it reads the
     * DATA column of the first row and closes the cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    public void checkStoragePermission() {

        String[] galleryPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        final int READ_REQUEST_CODE = 3;

        // The picker opens only when read storage, write storage and camera are all granted.
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openFilePicker();
        } else {
            // If the system says a rationale should be shown for any of the three permissions, a
            // snackbar points to settings instead of asking again. Otherwise all three are
            // requested together with request code 3.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)
            ) {
                showStoragePermissionError();
            } else {
                ActivityCompat.requestPermissions(getActivity(), galleryPermissions, READ_REQUEST_CODE);
            }
        }
    }

    /**
     * The fragment implements the dialog's listener interface, and onOnImageTypeClicked handles
     * the choice the user makes.
     */
    public void openFilePicker() {
        ImageChoosePickerDialog imageTypeDialog = ImageChoosePickerDialog.newInstance(R.layout.dialog_image_type_picker, false);
        imageTypeDialog.show(getChildFragmentManager(), null);
    }

    /**
     * With a retry action, the snackbar stays until dismissed and shows an action button. With
     * null, it is short and has no button. Either way it is anchored on rv_recycle.
     */
    public void showPermissionError(int actionTextResId, int messageResId, final Action retryAction) {
        Snackbar snackbar;
        if (retryAction != null) {
            snackbar = Snackbar.make(rv_recycle, messageResId, retryAction != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);

            snackbar.setAction(actionTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryAction.perform();
                }
            });
        } else {
            snackbar = Snackbar.make(rv_recycle, messageResId, retryAction != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);

        }
        snackbar.show();
    }

    public void showStoragePermissionError() {
        // The retry action opens the system details page for the package name given here.
        showPermissionError(R.string.open_settings, R.string.must_storage_permission, new Action() {
            @Override
            public void perform() {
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
        // Nothing happens if no app can handle image capture. In that case mCapturedImageURI keeps
        // its previous value.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
            // A MediaStore row titled temp.jpg is inserted and passed as EXTRA_OUTPUT, so the
            // camera saves its full-size photo into that row.
            mCapturedImageURI = getActivity().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            startActivityForResult(intent, 453);

        }

    }

    private void startCropImage() {

        // Opens the gallery picker for external images, and the result arrives under request code
        // 0.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);

    }

    @Override
    public void onOnImageTypeClicked(FileType imageType) {
        if (imageType == FileType.Camera) {
            openCameraIntent();
        } else if (imageType == FileType.ImageLibrary) {
            startCropImage();
        } else if (imageType == FileType.Document) {
            // Asks for a local PDF using request code 9999.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, 9999);
        }
    }

    /**
     * The progress dialog is shown in the constructor on the calling thread. Decoding runs in
     * doInBackground, and onPostExecute adds the result on the main thread, where it also hides
     * the dialog on both the success and failure paths.
     */
    private class LoadImageDataTask extends AsyncTask<Void, Void, Bitmap> {
        private Uri uri;

        LoadImageDataTask(Uri uri) {
            this.uri = uri;
            showProgressDialog("");
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            try {
                // Returns null when the stream can't be opened, and also when BitmapFactory can't
                // decode the data.
                return BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // When the bitmap is null, a toast is shown and nothing is added, so the list is left
            // unchanged.
            if (bitmap == null) {
                Toast.makeText(getActivity(), "The file " + uri + " does not exists", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                return;
            }
            Images newImage = new Images();
            newImage.setThumbnail(false);

            // The first selected image becomes the thumbnail
            if (AddNewAdActivity.newAdParameters.getSelectedImages().size() == 0) {
                newImage.setThumbnail(true);
            } else {
                newImage.setThumbnail(false);
            }

            // saveFileImage returns an Images object, and the new entry takes its bitmap and file
            // from it rather than using the decoded bitmap directly.
            Images imgs = CommonUtil.saveFileImage(getActivity(), bitmap);
            try {
                newImage.setImgBitmap(imgs.getImgBitmap());
            } catch (Exception e) {
                e.printStackTrace();
            }
            newImage.setImgFile(imgs.getImgFile());

            // The new image is appended after any downloaded or earlier picked images.
            AddNewAdActivity.newAdParameters.getSelectedImages().add(newImage);
            adapter.updateAll(AddNewAdActivity.newAdParameters.getSelectedImages());

            hideProgressDialog();

        }
    }
}
