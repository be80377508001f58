/*
 * A plain bean with no serialization annotations, so its JSON shape follows the accessor names
 * directly. All five fields are primitives, so each one is always present in serialized output. A
 * field missing from an update request keeps its default of false or 0.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

/**
 * Provisioning settings of a storage system, read back from it and sent in updates. The flags
 * are primitives and default to false; the volume wrapper buffer defaults to 0.
 */
public class ProvisioningSetting {

    /**
     * The flags use isX getters, so bean-based mappers expose them under the field names, for
     * example createVolumeWrapper, without the is prefix.
     */
    private boolean createVolumeWrapper;
    private boolean deleteVolumeIfLastLun;
    private boolean spaceReserveNewVolumes;
    private boolean thinProvisionVolumeClones;
    /**
     * This is an int, so the setter stores any int it is given, negatives included, and the value
     * cannot go beyond Integer.MAX_VALUE.
     */
    private int volumeWrapperBuffer;

    public boolean isCreateVolumeWrapper() {
        return createVolumeWrapper;
    }

    public void setCreateVolumeWrapper(boolean createVolumeWrapper) {
        this.createVolumeWrapper = createVolumeWrapper;
    }

    public boolean isDeleteVolumeIfLastLun() {
        return deleteVolumeIfLastLun;
    }

    public void setDeleteVolumeIfLastLun(boolean deleteVolumeIfLastLun) {
        this.deleteVolumeIfLastLun = deleteVolumeIfLastLun;
    }

    public boolean isSpaceReserveNewVolumes() {
        return spaceReserveNewVolumes;
    }

    public void setSpaceReserveNewVolumes(boolean spaceReserveNewVolumes) {
        this.spaceReserveNewVolumes = spaceReserveNewVolumes;
    }

    public boolean isThinProvisionVolumeClones() {
        return thinProvisionVolumeClones;
    }

    public void setThinProvisionVolumeClones(boolean thinProvisionVolumeClones) {
        this.thinProvisionVolumeClones = thinProvisionVolumeClones;
    }

    public int getVolumeWrapperBuffer() {
        return volumeWrapperBuffer;
    }

    public void setVolumeWrapperBuffer(int volumeWrapperBuffer) {
        this.volumeWrapperBuffer = volumeWrapperBuffer;
    }
}
