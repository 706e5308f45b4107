/*
 * Binds ProfileActivity's views and click handlers to the layout. The constructor finds each
 * required view in source, stores it in the activity's field and, for clickable views, keeps it in
 * a private field and attaches a DebouncingOnClickListener that calls the activity's handler.
 * unbind reverses this once: it clears the activity's fields, removes each listener and throws if
 * called a second time.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private ProfileActivity target;

    /**
     * Each of these holds a view that got a click listener, so unbind can detach it later.
     */
    private View view2131296625;
    private View view2131296602;
    private View view2131296414;
    private View view2131296417;
    private View view2131296680;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Binds against the window's decor view, so views anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is not found or the view has another type; the
        // string names the field in that error.
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", MaterialEditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", MaterialEditText.class);
        target.et_industry = Utils.findRequiredViewAsType(source, R.id.et_industry, "field 'et_industry'", MaterialEditText.class);
        target.et_establish = Utils.findRequiredViewAsType(source, R.id.et_establish, "field 'et_establish'", MaterialEditText.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", MaterialEditText.class);
        target.et_bio = Utils.findRequiredViewAsType(source, R.id.et_bio, "field 'et_bio'", MaterialEditText.class);
        // A view that is both a field and a click target is looked up once, then cast, so one
        // lookup serves both uses.
        view = Utils.findRequiredView(source, R.id.iv_userImg, "field 'iv_userImg' and method 'onUserImgClicked'");
        target.iv_userImg = Utils.castView(view, R.id.iv_userImg, "field 'iv_userImg'", ImageView.class);
        view2131296625 = view;
        // The debouncing listener ignores further clicks until the current one is done, so a quick
        // double tap runs onUserImgClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onUserImgClicked();
                  }
        });
        view = Utils.findRequiredView(source, R.id.iv_identityImg, "field 'iv_identityImg' and method 'onIdentityImgClicked'");
        target.iv_identityImg = Utils.castView(view, R.id.iv_identityImg, "field 'iv_identityImg'", ImageView.class);
        view2131296602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onIdentityImgClicked();
                  }
        });
        target.ll_identity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'll_identity'", LinearLayout.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        // Views used only for clicks are kept here but not stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_bills, "method 'billsClicked'");
        view2131296414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.billsClicked();
                  }
        });
        view = Utils.findRequiredView(source, R.id.btn_loyality, "method 'loyalityPointsClicked'");
        view2131296417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.loyalityPointsClicked();
                  }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit, "method 'editClicked'");
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.editClicked();
                  }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared so the activity no longer holds its views after unbinding.
        target.et_mobile = null;
        target.et_name = null;
        target.et_industry = null;
        target.et_establish = null;
        target.et_email = null;
        target.et_bio = null;
        target.iv_userImg = null;
        target.iv_identityImg = null;
        target.ll_identity = null;
        target.tv_edit = null;

        // Each listener is removed so the views stop calling into the activity.
        view2131296625.setOnClickListener(null);
        view2131296625 = null;
        view2131296602.setOnClickListener(null);
        view2131296602 = null;
        view2131296414.setOnClickListener(null);
        view2131296414 = null;
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
    }
}
