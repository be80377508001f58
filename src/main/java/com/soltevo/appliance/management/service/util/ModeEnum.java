package com.soltevo.appliance.management.service.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How the appliance's network interface gets its address.
 */
public enum ModeEnum {
    STATIC,
    DHCP;

    private static final List<String> NAMES;

    static {
        List<String> names = new ArrayList<String>();
        for (ModeEnum mode : values()) {
            names.add(mode.name());
        }
        // The list is unmodifiable, so callers of getEnums cannot change it.
        NAMES = Collections.unmodifiableList(names);
    }

    /**
     * @return the constants' names, upper case: STATIC, DHCP
     */
    public static List<String> getEnums() {
        return NAMES;
    }

    /**
     * @return the constant named by the value in any letter case, null for null or an unknown name
     */
    public static ModeEnum parse(String value) {
        if (value == null) {
            return null;
        }
        // Trimming and upper-casing let " dhcp " parse to DHCP.
        String name = value.trim().toUpperCase();
        // Checking NAMES first avoids the IllegalArgumentException that valueOf throws for unknown
        // names.
        return NAMES.contains(name) ? valueOf(name) : null;
    }
}
