package com.tallatra.foracquire.utils;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

    public interface Predicate<T> {
        boolean apply(T type);
    }

    /**
     * Returns a new ArrayList of the elements the predicate accepts, in order. target is not
     * changed.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<>();
        for (T element : target) {
            if (predicate.apply(element))
                result.add(element);
        }
        return result;
    }
}
