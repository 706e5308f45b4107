/*
 * Callback contract for the user's own ads, covering open, edit, share with its image bitmap,
 * delete, favorite and activate, each receiving the PropertyAdModel.
 */
package com.tallatra.foracquire.listners;

import android.graphics.Bitmap;

import com.tallatra.foracquire.Model.PropertyAdModel;

public interface MyAdActionsListener {
    public void onAdClicked(PropertyAdModel model);
    public void onEditClicked(PropertyAdModel model);
    public void onShareClicked(PropertyAdModel model, Bitmap img);
    public void onDeleteClicked(PropertyAdModel model);
    public void onFavoriteClicked(PropertyAdModel model);
    public void  onActivateClicked(PropertyAdModel model);

}
