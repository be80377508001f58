package com.soltevo.nvpf.container.subplugin;

import java.util.Comparator;

import org.apache.commons.collections.comparators.FixedOrderComparator;
import org.springframework.util.StringUtils;

/**
 * Compare two {@link SubPlugin} objects by comparing their keys using the provided
 * fixed order list of subplugin keys.  Subplugins with keys not in the list
 * are placed after the listed ones and compare as equal among themselves.
 */
public class SubPluginKeyComparator implements Comparator<SubPlugin> {
    private Comparator<String> keyComparator;
    
    public SubPluginKeyComparator(String keyList) {
        String[] order = StringUtils.commaDelimitedListToStringArray(keyList);
        FixedOrderComparator comp = new FixedOrderComparator(order);
        // UNKNOWN_AFTER sorts unlisted keys after all listed ones instead of throwing on them.
        comp.setUnknownObjectBehavior(FixedOrderComparator.UNKNOWN_AFTER);
        keyComparator = comp;
    }

    @Override
    public int compare(SubPlugin o1, SubPlugin o2) {
        // Keys are compared as plain strings, so a listed key must match exactly, including case.
        return keyComparator.compare(o1.getKey(), o2.getKey());
    }
}
