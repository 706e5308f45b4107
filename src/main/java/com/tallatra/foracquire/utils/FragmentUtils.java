package com.tallatra.foracquire.utils;

import androidx.fragment.app.Fragment;

public class FragmentUtils {

    /**
     * The parent fragment if it implements callbackType, else the host activity if it does, else
     * null.
     */
    public static <T> T getParent(Fragment fragment, Class<T> callbackType) {
        Fragment parent = fragment.getParentFragment();
        if (callbackType.isInstance(parent))
            return callbackType.cast(parent);
        if (callbackType.isInstance(fragment.getActivity()))
            return callbackType.cast(fragment.getActivity());
        return null;
    }
}
