/*
 * Callback that receives the chosen driver as a UserModel.
 */
package com.tallatra.foracquire.listners;

import com.tallatra.foracquire.Model.UserModel;

public interface DriverChooseListner {

    public void onDriverChoose(UserModel user);
}
