/*
 * Describes one volume within an aggregate as a plain bean serialized to XML and JSON, with sizes
 * held as BigDecimal megabyte values and two primitive settings.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

/*
 * This class will hold information about Volume's
 * in the aggregates
 * 
 * sizeUsedInMB Volume used size
 * sizeTotalInMB Volume total size
 * sizeAvailableInMB  Volume available space in MB
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Volume {

    private String name;
    /**
     * The BigDecimal sizes stay null until set and are then left out of JSON by NON_NULL; this
     * class never derives one size from the others, and each is stored as given.
     */
    private BigDecimal sizeUsedInMB;
    private BigDecimal sizeTotalInMB;
    private BigDecimal sizeAvailableInMB;

    /**
     * Primitive fields are never null, so they are always serialized; an unset volume reports 0
     * percent snapshot reserve and not thin provisioned, which a reader cannot tell apart from
     * real values.
     */
    private int snapshotPercentReserved;
    private boolean thinProvisioned;

    public BigDecimal getSizeUsedInMB() {
        return sizeUsedInMB;
    }

    public void setSizeUsedInMB(BigDecimal sizeUsedInMB) {
        this.sizeUsedInMB = sizeUsedInMB;
    }

    public BigDecimal getSizeTotalInMB() {
        return sizeTotalInMB;
    }

    public void setSizeTotalInMB(BigDecimal sizeTotalInMB) {
        this.sizeTotalInMB = sizeTotalInMB;
    }

    public BigDecimal getSizeAvailableInMB() {
        return sizeAvailableInMB;
    }

    public void setSizeAvailableInMB(BigDecimal sizeAvailableInMB) {
        this.sizeAvailableInMB = sizeAvailableInMB;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSnapshotPercentReserved() {
        return snapshotPercentReserved;
    }

    public void setSnapshotPercentReserved(int snapshotPercentReserved) {
        this.snapshotPercentReserved = snapshotPercentReserved;
    }

    public boolean isThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(boolean thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }

}
