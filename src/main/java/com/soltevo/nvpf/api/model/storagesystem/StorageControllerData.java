package com.soltevo.nvpf.api.model.storagesystem;

import java.io.Serializable;
import java.util.List;

/**
 * An SVM as the VASA Provider lists it: its ONTAP UUID and its flexvols. The flexvol list may be
 * null when none is known.
 */
public class StorageControllerData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private List<FlexVolData> flexvols;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the held list itself, so changes made through it show here; null until a list is
     * set.
     */
    public List<FlexVolData> getFlexvols() {
        return flexvols;
    }

    public void setFlexvols(List<FlexVolData> flexvols) {
        this.flexvols = flexvols;
    }

    @Override
    public String toString() {
        // Prints the list's own toString, or "null" when no flexvols are set.
        return "StorageControllerData [uuid=" + uuid + ", flexvols=" + flexvols + "]";
    }
}
