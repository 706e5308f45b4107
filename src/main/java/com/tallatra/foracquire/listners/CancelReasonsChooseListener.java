/*
 * Callback that receives the chosen cancellation reason as a TermModel.
 */
package com.tallatra.foracquire.listners;

import com.tallatra.foracquire.Model.TermModel;

public interface CancelReasonsChooseListener {
    void onReasonsChoose(TermModel model);
}
