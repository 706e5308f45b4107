package com.tallatra.foracquire.utils;

/**
 * A deferred step, run again by a retry (e.g. after a permission is granted).
 */
public interface Action {
    void perform();
}
