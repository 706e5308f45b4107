/*
 * Callback that receives the chosen subcategory, carried as a CityCountryModel.
 */
package com.tallatra.foracquire.listners;

import com.tallatra.foracquire.Model.CityCountryModel;

public interface CatSubChooseListener {
    public void onSubCatChoose(CityCountryModel level3);
}
