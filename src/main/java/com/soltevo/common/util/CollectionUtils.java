/*
 * Emptiness checks that accept null: a null collection or array counts as empty, as does one with
 * no elements.
 */
package com.soltevo.common.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
