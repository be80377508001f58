package com.soltevo.appliance.management.service.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The address families the appliance's network settings support: IPv4 only.
 */
public enum IPFamilyEnum {
    IPV4;

    private static final List<String> NAMES;

    static {
        List<String> names = new ArrayList<String>();
        for (IPFamilyEnum family : values()) {
            names.add(family.name());
        }
        // The list is unmodifiable, so callers of getEnums cannot change it.
        NAMES = Collections.unmodifiableList(names);
    }

    /**
     * @return the constants' names, upper case: IPV4
     */
    public static List<String> getEnums() {
        return NAMES;
    }

    /**
     * @return the constant named by the value in any letter case, null for null or an unknown name
     */
    public static IPFamilyEnum parse(String value) {
        if (value == null) {
            return null;
        }
        // Trimming and upper-casing let " ipv4 " parse to IPV4.
        String name = value.trim().toUpperCase();
        // The NAMES check comes first because valueOf throws IllegalArgumentException for an
        // unknown name.
        return NAMES.contains(name) ? valueOf(name) : null;
    }
}
