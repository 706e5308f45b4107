package com.tallatra.foracquire.Ui.activities;

import com.tallatra.foracquire.Model.TermAndConditionModel;
import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.R;

/**
 * Same screen as TermsActivity (layout, loading), showing the privacy policy section.
 */
public class PrivacyActivity extends TermsActivity {

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        setToolbarTitle(getString(R.string.privacy));
    }

    @Override
    TermModel getSection(TermAndConditionModel model) {
        return model.getPolicy();
    }
}
