package com.tallatra.foracquire.Ui.activities;

import com.tallatra.foracquire.Model.TermAndConditionModel;
import com.tallatra.foracquire.Model.TermModel;

/**
 * Same screen as TermsActivity (layout, title, loading), showing the privacy policy section.
 */
public class PrivacyActivity extends TermsActivity {

    @Override
    TermModel getSection(TermAndConditionModel model) {
        return model.getPolicy();
    }
}
