/*
 * Callback that receives the chosen country as a CityCountryModel.
 */
package com.tallatra.foracquire.listners;

import com.tallatra.foracquire.Model.CityCountryModel;

public interface CountryChooseListener {
    public void onCountryChoose(CityCountryModel country);
}
