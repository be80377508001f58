package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * This class represents the QoS throughput details of the storage system.
 */
public class QosThroughput extends ModelObject {

    private static final long serialVersionUID = 3582826192819954341L;
    /**
     * The value of the QoS throughput.
     */
    private double value;
    /**
     * The unit string of the QoS throughput.
     */
    private String unitStr;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

}
