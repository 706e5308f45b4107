/*
 * A bottom sheet that offers the image library, the camera and, when requested, a location as
 * sources, and reports the tapped one to a parent listener as a FileType. newInstance stores the
 * layout id and the location flag in the arguments, and onCreate reads them back. onAttach looks
 * up the listener, and setupDialog inflates the layout, binds it, shows or hides the location row
 * and expands the sheet. Each option reports its FileType and then dismisses the sheet.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tallatra.foracquire.Model.FileType;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.utils.FragmentUtils;

public class ImageChoosePickerDialog extends BottomSheetDialogFragment {


    private OnImageTypeClickedListener mListener;
    @BindView(R.id.lay_location)
    LinearLayout lay_location;

    private int mLayoutId;
    public static final String ARG_LAYOUT = "arg_layoutId";
    public static final String SHOW_LOCATION_LAYOUT = "show_location";
    /**
     * Both this and mLayoutId stay at their defaults (false and 0) when the fragment has no
     * arguments, so it should be created through newInstance.
     */
    Boolean isShowLocation = false;

    /**
     * Creates the picker sheet.
     *
     * @param layoutId Layout to inflate for the sheet.
     * @param _showLocation Whether the location option is shown.
     * @return The picker dialog fragment.
     */
    public static ImageChoosePickerDialog newInstance( int layoutId,Boolean _showLocation) {
        ImageChoosePickerDialog fragment = new ImageChoosePickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutId);
        args.putBoolean(SHOW_LOCATION_LAYOUT, _showLocation);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive re-creation of the fragment, so the values are read again here rather
        // than kept only in fields.
        Bundle args = getArguments();
        if (args != null) {
            mLayoutId = args.getInt(ARG_LAYOUT);
            isShowLocation = args.getBoolean(SHOW_LOCATION_LAYOUT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = FragmentUtils.getParent(this, OnImageTypeClickedListener.class);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), mLayoutId, null);
        // Binding runs against the inflated view before it is set on the dialog, so lay_location
        // is ready for the visibility check below.
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        if (isShowLocation){
            lay_location.setVisibility(View.VISIBLE);
        }else {
            lay_location.setVisibility(View.GONE);
        }
        // The content view's parent is the sheet container, so setting its behavior to expanded
        // opens the sheet at full height rather than partly.
        BottomSheetBehavior.from((View) contentView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.lay_image)
    public void imageClick() {
        mListener.onOnImageTypeClicked(FileType.ImageLibrary);
        dismiss();
    }

    @OnClick(R.id.lay_camera)
    public void cameraClick() {
        mListener.onOnImageTypeClicked(FileType.Camera);
        dismiss();
    }

    @OnClick(R.id.lay_location)
    public void locationClick() {
        mListener.onOnImageTypeClicked(FileType.Location);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnImageTypeClickedListener {
        void onOnImageTypeClicked(FileType fileType);
    }

}
