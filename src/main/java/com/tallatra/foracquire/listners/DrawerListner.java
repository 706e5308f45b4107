package com.tallatra.foracquire.listners;

/**
 * Callback asking the implementer to open or close the navigation drawer.
 */
public interface DrawerListner {
    void OpenCloseDrawer();
}
