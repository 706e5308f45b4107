/*
 * Callback contract for an ad item: opening it, sharing it along with its image bitmap, or marking
 * it as a favorite.
 */
package com.tallatra.foracquire.listners;

import android.graphics.Bitmap;

import com.tallatra.foracquire.Model.PropertyAdModel;

public interface AdActionsListener {
    public void onAdClicked(PropertyAdModel model);
    public void onShareClicked(PropertyAdModel model , Bitmap img);
    public void onFavoriteClicked(PropertyAdModel model);
}
