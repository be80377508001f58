package com.soltevo.nvpf.wsapi.v1.model.storagesystem;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.storagesystem.Volume},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class Volume {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** sizeTotal */
    private double sizeTotal;

    /** sizeUsed */
    private double sizeUsed;

    /** sizeAvailable */
    private double sizeAvailable;

    /** snapshotPercentReserved */
    private int snapshotPercentReserved;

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
     * @return the sizeTotal
     */
    public double getSizeTotal() {
        return sizeTotal;
    }

    /**
     * @param sizeTotal the sizeTotal to set
     */
    public void setSizeTotal(double sizeTotal) {
        // Nothing here relates total, used and available to one another. A double holds whole
        // numbers exactly only up to 2^53, which is 9,007,199,254,740,992; larger sizes round to a
        // nearby representable value.
        this.sizeTotal = sizeTotal;
    }

    /**
     * @return the sizeUsed
     */
    public double getSizeUsed() {
        return sizeUsed;
    }

    /**
     * @param sizeUsed the sizeUsed to set
     */
    public void setSizeUsed(double sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

    /**
     * @return the sizeAvailable
     */
    public double getSizeAvailable() {
        return sizeAvailable;
    }

    /**
     * @param sizeAvailable the sizeAvailable to set
     */
    public void setSizeAvailable(double sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    /**
     * @return the snapshotPercentReserved
     */
    public int getSnapshotPercentReserved() {
        return snapshotPercentReserved;
    }

    /**
     * @param snapshotPercentReserved the snapshotPercentReserved to set
     */
    public void setSnapshotPercentReserved(int snapshotPercentReserved) {
        // Any int is accepted as given, including values outside 0 to 100.
        this.snapshotPercentReserved = snapshotPercentReserved;
    }

    /**
     * @return the thinProvisioned
     */
    public boolean isThinProvisioned() {
        return thinProvisioned;
    }

    /**
     * @param thinProvisioned the thinProvisioned to set
     */
    public void setThinProvisioned(boolean thinProvisioned) {
        // An instance that never had this set reads false.
        this.thinProvisioned = thinProvisioned;
    }
}
