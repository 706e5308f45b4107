/*
 * Single no-argument callback that a dialog's owner implements to run its action.
 */
package com.tallatra.foracquire.listners;

public interface DialogListener {
    public void doActions();
}
