package com.soltevo.nvpf.wsapi.v1.model.storagesystem;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.storagesystem.Lun},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class Lun {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** path */
    private String path;

    /** totalSize */
    private double totalSize;

    /** usedSize */
    private double usedSize;

    /** freeSize */
    private double freeSize;

    /** thinProvisioned */
    private boolean thinProvisioned;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the totalSize
     */
    public double getTotalSize() {
        // totalSize, usedSize and freeSize are set one by one, and nothing keeps free equal to
        // total minus used. Values of 100, 40 and 70 can stand together.
        return totalSize;
    }

    /**
     * @param totalSize the totalSize to set
     */
    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * @return the usedSize
     */
    public double getUsedSize() {
        return usedSize;
    }

    /**
     * @param usedSize the usedSize to set
     */
    public void setUsedSize(double usedSize) {
        this.usedSize = usedSize;
    }

    /**
     * @return the freeSize
     */
    public double getFreeSize() {
        return freeSize;
    }

    /**
     * @param freeSize the freeSize to set
     */
    public void setFreeSize(double freeSize) {
        this.freeSize = freeSize;
    }

    /**
     * @return the thinProvisioned
     */
    public boolean isThinProvisioned() {
        // Primitive boolean, so a Lun never set reads as not thin provisioned.
        return thinProvisioned;
    }

    /**
     * @param thinProvisioned the thinProvisioned to set
     */
    public void setThinProvisioned(boolean thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }
}
