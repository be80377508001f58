/*
 * Builds a HashMap from a collection by asking a caller-supplied KeyMapper for each element's key.
 */
package com.soltevo.nvpf.common.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    private Utils() {
        
    }

    public static abstract class KeyMapper<K, V> {
        public abstract K getKey(V val);

    }

    public static <K, V> Map<K, V> collectionToMap(
            Collection<V> collection, KeyMapper<K, V> mapper) {
        Map<K, V> valMap = new HashMap<>();

        for (V v : collection) {
            // Duplicate keys keep the last element.
            valMap.put(mapper.getKey(v), v);

        }  
        return valMap;
    }

}
