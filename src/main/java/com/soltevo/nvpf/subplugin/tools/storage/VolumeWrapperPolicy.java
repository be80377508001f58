/*
 * A serializable set of four boolean options and one integer buffer value, attached to a
 * controller configuration. The storage layer copies it from the stored configuration whenever
 * that configuration is updated.
 */
package com.soltevo.nvpf.subplugin.tools.storage;

import java.io.Serializable;

public class VolumeWrapperPolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean createVolumeWrapper;

    private boolean reserveVolumeSpace;

    private boolean thinProvisionVolumeClones;

    private boolean deleteVolumeIfLastLun;

    /**
     * Defaults to 0 and is never range-checked.
     */
    private int volumeWrapperBuffer;

    public boolean isCreateVolumeWrapper() {
        return createVolumeWrapper;
    }

    public void setCreateVolumeWrapper(boolean createVolumeWrapper) {
        this.createVolumeWrapper = createVolumeWrapper;
    }

    public boolean isReserveVolumeSpace() {
        return reserveVolumeSpace;
    }

    public void setReserveVolumeSpace(boolean reserveVolumeSpace) {
        this.reserveVolumeSpace = reserveVolumeSpace;
    }

    public boolean isThinProvisionVolumeClones() {
        return thinProvisionVolumeClones;
    }

    public void setThinProvisionVolumeClones(boolean thinProvisionVolumeClones) {
        this.thinProvisionVolumeClones = thinProvisionVolumeClones;
    }

    public boolean isDeleteVolumeIfLastLun() {
        return deleteVolumeIfLastLun;
    }

    public void setDeleteVolumeIfLastLun(boolean deleteVolumeIfLastLun) {
        this.deleteVolumeIfLastLun = deleteVolumeIfLastLun;
    }

    public int getVolumeWrapperBuffer() {
        return volumeWrapperBuffer;
    }

    /**
     * The argument is stored unchecked, so zero or negative values are kept as they are.
     */
    public void setVolumeWrapperBuffer(int volumeWrapperSurplus) {
        this.volumeWrapperBuffer = volumeWrapperSurplus;
    }

}
