package com.soltevo.appliance.management.service.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The appliance's services: the console plug-in server (VSC), the VASA provider (VP) and the
 * storage replication adapter (SRA); ALL stands for the three of them.
 */
public enum ServiceType {
    /**
     * The names list, the parse method and the ALL expansion all follow this declaration order.
     */
    VSC,
    VP,
    SRA,
    ALL;

    private static final List<String> NAMES;

    static {
        // Built once, when the class is loaded. It is wrapped as unmodifiable so that callers of
        // getEnums cannot change what parse accepts.
        List<String> names = new ArrayList<String>();
        for (ServiceType type : values()) {
            names.add(type.name());
        }
        NAMES = Collections.unmodifiableList(names);
    }

    /**
     * @return the constants' names, upper case: VSC, VP, SRA, ALL
     */
    public static List<String> getEnums() {
        return NAMES;
    }

    /**
     * @return the constant named by the value in any letter case, null for null or an unknown name
     */
    public static ServiceType parse(String value) {
        if (value == null) {
            return null;
        }
        // " vp " becomes "VP".
        String name = value.trim().toUpperCase();
        // valueOf throws IllegalArgumentException for an unknown name, so the name is checked
        // first and null comes back instead.
        return NAMES.contains(name) ? valueOf(name) : null;
    }

    /**
     * @return the single services this one stands for: itself, or VSC, VP and SRA for ALL
     */
    public List<ServiceType> members() {
        // A new list is returned each call. For a single service the list cannot be changed.
        if (this == ALL) {
            List<ServiceType> all = new ArrayList<ServiceType>();
            all.add(VSC);
            all.add(VP);
            all.add(SRA);
            return all;
        }
        return Collections.singletonList(this);
    }
}
