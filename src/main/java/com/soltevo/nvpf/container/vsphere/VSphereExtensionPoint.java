/*
 * Names a place where extensions attach, using a dotted name whose first segment selects the Type.
 * Two points are equal exactly when their names are equal, which is what lets them serve as
 * multimap keys for grouping extensions.
 */
package com.soltevo.nvpf.container.vsphere;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VSphereExtensionPoint {

    private String name;
    private Type type;

    // ------------------------------------------------------

    public enum Type {
        MainMenus,
        InventoryMenus,
        HomeView,
        InventoryView,
        Toolbars,
        ;

        /**
         * Toolbars is neither a menu nor a view.
         */
        public boolean isMenu() {
            return this == MainMenus || this == InventoryMenus;
        }

        public boolean isView() {
            return this == HomeView || this == InventoryView;
        }
    }

    // ------------------------------------------------------

    public VSphereExtensionPoint(final String name) {
        this.name = name;
        // For example, "InventoryMenus.host" gives type InventoryMenus. A first segment that is
        // not an enum constant throws IllegalArgumentException, and a null name throws
        // NullPointerException.
        this.type = Type.valueOf(this.name.split("\\.")[0]);
    }

    public String getName() {
        return this.name;
    }

    public Type getType() {
        return this.type;
    }

    // Identity based on the extension point name
    // --

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.name).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof VSphereExtensionPoint) {
            VSphereExtensionPoint other = (VSphereExtensionPoint) obj;
            return new EqualsBuilder().append(this.name, other.name).isEquals();
        }
        return false;
    }
}
