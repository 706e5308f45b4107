/*
 * Callback that receives the Currency picked from a currency selection.
 */
package com.tallatra.foracquire.listners;

import com.tallatra.foracquire.Model.Currency;

public interface CurrencyChooseListener {
    void onCurrencyChoose(Currency model);
}
