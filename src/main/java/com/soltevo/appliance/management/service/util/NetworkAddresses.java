package com.soltevo.appliance.management.service.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * Checks of the addresses, netmasks, networks and host names the appliance services are given.
 * Nothing here looks a name up in DNS.
 */
public final class NetworkAddresses {

    /**
     * An octet from 0 to 255 with no leading zero, so "256" and "010" are refused.
     */
    private static final String OCTET = "(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";
    private static final Pattern IPV4 = Pattern.compile("^(?:" + OCTET + "\\.){3}" + OCTET + "$");
    private static final Pattern DIGITS_AND_DOTS = Pattern.compile("^[0-9.]+$");
    /**
     * A label is 1 to 63 characters, starts and ends with a letter or digit, and has hyphens only
     * inside.
     */
    private static final Pattern LABEL = Pattern.compile("^[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?$");
    /**
     * Hex digits, colons and dots, the dots for an IPv4 tail. Anything else, such as a zone suffix
     * like %eth0, is refused before parsing.
     */
    private static final Pattern IPV6_CHARS = Pattern.compile("^[0-9A-Fa-f:.]+$");

    private NetworkAddresses() {
    }

    /**
     * @return whether the value is an IPv4 address in dotted-decimal form, such as 10.0.0.1
     */
    public static boolean isIPv4(String value) {
        return value != null && IPV4.matcher(value).matches();
    }

    /**
     * @return the IPv4 address as a 32-bit number
     * @throws IllegalArgumentException if it is not an IPv4 address
     */
    public static int toInt(String ipv4) {
        if (!isIPv4(ipv4)) {
            throw new IllegalArgumentException("Not an IPv4 address: " + ipv4);
        }
        String[] parts = ipv4.split("\\.");
        int value = 0;
        for (String part : parts) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    public static String toIPv4(int value) {
        // The unsigned shift keeps negative values, whose first octet is 128 or more, from
        // sign-extending into the first octet.
        return ((value >>> 24) & 0xff) + "." + ((value >>> 16) & 0xff) + "." + ((value >>> 8) & 0xff) + "."
                + (value & 0xff);
    }

    /**
     * @return whether the value is an IPv4 netmask: ones then zeros, at least one one (so
     *         255.255.255.0 is, 255.0.255.0 and 0.0.0.0 are not)
     */
    public static boolean isNetmask(String value) {
        if (!isIPv4(value)) {
            return false;
        }
        int mask = toInt(value);
        if (mask == 0) {
            return false;
        }
        int inverted = ~mask;
        return (inverted & (inverted + 1)) == 0;
    }

    /**
     * @return the netmask of a prefix length, for example 0xffffff00 for 24
     */
    public static int prefixToMask(int prefix) {
        // Java takes int shift counts modulo 32, so -1 << 32 would stay -1; prefix 0 needs its own
        // case. Prefixes outside 0 to 32 give wrong masks.
        return prefix == 0 ? 0 : -1 << (32 - prefix);
    }

    /**
     * @return whether two IPv4 addresses are in the same subnet of the netmask
     */
    public static boolean sameSubnet(String address, String other, String netmask) {
        // toInt throws IllegalArgumentException if any argument is not IPv4; the netmask's form is
        // not checked here.
        int mask = toInt(netmask);
        return (toInt(address) & mask) == (toInt(other) & mask);
    }

    /**
     * @return whether the IPv4 address can be given to a host: not 0.0.0.0, not multicast or
     *         reserved (224.0.0.0 and above) and, in subnets of more than two addresses, neither the
     *         subnet's network address nor its broadcast address
     */
    public static boolean isHostAddress(String address, String netmask) {
        int ip = toInt(address);
        if (ip == 0 || (ip >>> 28) >= 0xe) {
            return false;
        }
        int mask = toInt(netmask);
        // /31 and /32 subnets have no network or broadcast address, so every address in them is
        // accepted.
        if (Integer.bitCount(mask) >= 31) {
            return true;
        }
        int host = ip & ~mask;
        return host != 0 && host != ~mask;
    }

    /**
     * @return whether the value is a host name of RFC 1123 labels (letters, digits and hyphens, 1
     *         to 63 characters each, 253 in all), such as ntp.example.com; names of digits and dots
     *         alone are taken for IPv4 addresses and are not host names
     */
    public static boolean isHostName(String value) {
        if (value == null || value.isEmpty() || value.length() > 253) {
            return false;
        }
        if (DIGITS_AND_DOTS.matcher(value).matches()) {
            return false;
        }
        // One trailing dot, the fully qualified form, is allowed. A lone "." becomes empty and is
        // refused.
        String name = value.endsWith(".") ? value.substring(0, value.length() - 1) : value;
        if (name.isEmpty()) {
            return false;
        }
        // The -1 limit keeps trailing empty labels: "a.b.." would otherwise split to "a" and "b"
        // and pass.
        for (String label : name.split("\\.", -1)) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return whether the value is an IPv6 address literal, such as fe80::1
     */
    public static boolean isIPv6(String value) {
        // Requiring a colon and only literal characters makes getByName parse the value and never
        // look a name up.
        if (value == null || value.indexOf(':') < 0 || !IPV6_CHARS.matcher(value).matches()) {
            return false;
        }
        try {
            // A literal with a colon is parsed, never looked up.
            return InetAddress.getByName(value).getAddress().length == 16;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * @return whether the value names a host: an IPv4 or IPv6 address or a host name
     */
    public static boolean isHost(String value) {
        // The cheap pattern checks run first; isIPv6 parses only values that pass its own screen.
        return isIPv4(value) || isIPv6(value) || isHostName(value);
    }

    /**
     * Normalizes the destination of a static route: an IPv4 host address (10.1.2.3, or with /32)
     * stays as it is; a network with a prefix length (192.168.45.0/16) becomes its network
     * address (192.168.0.0/16).
     *
     * @return the normalized destination, or null if the value is neither
     */
    public static String normalizeRouteDestination(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        int slash = text.indexOf('/');
        if (slash < 0) {
            return isIPv4(text) ? text : null;
        }
        String address = text.substring(0, slash);
        String prefixText = text.substring(slash + 1);
        if (!isIPv4(address) || !prefixText.matches("^[0-9]{1,2}$")) {
            return null;
        }
        int prefix = Integer.parseInt(prefixText);
        if (prefix > 32) {
            return null;
        }
        if (prefix == 32) {
            return address;
        }
        return toIPv4(toInt(address) & prefixToMask(prefix)) + "/" + prefix;
    }
}
