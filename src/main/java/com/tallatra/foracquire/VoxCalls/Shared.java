/*
 * Keeps a single process-wide holder for the two call managers. Its fields stay null until the
 * setters are called, so getters called earlier return null.
 */
package com.tallatra.foracquire.VoxCalls;

import com.tallatra.foracquire.VoxCalls.manager.VoxCallManager;
import com.tallatra.foracquire.VoxCalls.manager.VoxClientManager;

/**
 * Holds the call-client and call managers that AppController creates, for the screens to share.
 */
public class Shared {

    /**
     * Created when the class is loaded, so getInstance needs no locking.
     */
    private static final Shared instance = new Shared();

    private VoxClientManager mClientManager;
    private VoxCallManager mCallManager;

    private Shared() {
    }

    public static Shared getInstance() {
        return instance;
    }

    public VoxClientManager getClientManager() {
        return mClientManager;
    }

    public void setClientManager(VoxClientManager clientManager) {
        mClientManager = clientManager;
    }

    public VoxCallManager getCallManager() {
        return mCallManager;
    }

    public void setCallManager(VoxCallManager callManager) {
        mCallManager = callManager;
    }
}
