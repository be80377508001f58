/*
 * Maps two volume styles to labels that differ in case from the constant names, e.g. FLEXGROUP
 * gives "FlexGroup" from getType.
 */
package com.soltevo.nvpf.api.modelv3.storagesystem;

public enum VolumeStyle {

    FLEXVOL("FlexVol"),
    FLEXGROUP("FlexGroup");

    private String volumeStyle;


    private VolumeStyle(String type) {
        volumeStyle = type;
    }


    /**
     * @return the type
     */
    public String getType() {
        return volumeStyle;
    }


}
