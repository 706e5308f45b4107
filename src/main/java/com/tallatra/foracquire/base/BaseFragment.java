/*
 * Base for fragments: it inflates the subclass's layout, binds its annotated views, and fills the
 * shared context, preference and toaster fields, then calls initializeComponents with the new
 * view. Subclasses can use these fields inside initializeComponents but not before onCreateView.
 * The progress-dialog and keyboard helpers reach DialogUtil and the input method manager through
 * the host activity.
 */
package com.tallatra.foracquire.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.tallatra.foracquire.Ui.views.Toaster;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.DialogUtil;

/**
 * Base of the app's fragments: inflates the layout, binds the views, fills the shared fields and
 * then hands over to initializeComponents.
 */
public abstract class BaseFragment extends Fragment {

    protected Bundle mSavedInstanceState;
    protected Context mContext;
    protected SharedPrefManager mSharedPrefManager;
    protected Toaster mToaster;

    protected abstract int getLayoutResource();

    protected abstract String SetTitle();

    protected abstract void initializeComponents(View view);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        mSavedInstanceState = savedInstanceState;
        // The context is the host activity, so it is only available while the fragment is
        // attached. It is read after inflation and passed to the preference manager and the
        // toaster.
        mContext = getActivity();
        mSharedPrefManager = new SharedPrefManager(mContext);
        mToaster = new Toaster(mContext);
        // Runs last, so every field above is set and the bound views are filled when the
        // subclass's setup code runs.
        initializeComponents(view);
        return view;
    }

    public void showProgressDialog(String message) {
        DialogUtil.showProgressDialog(getActivity(), message);
    }

    public void hideProgressDialog() {
        DialogUtil.hideProgressDialog();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the activity window's decor view, so the keyboard closes whichever
        // view in the activity has focus.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
