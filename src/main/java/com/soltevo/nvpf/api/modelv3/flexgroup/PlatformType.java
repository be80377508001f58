/*
 * Enumerates two platform types, each with a label equal to its constant name, returned by
 * getPlatformType.
 */
package com.soltevo.nvpf.api.modelv3.flexgroup;

public enum PlatformType {
    FAS("FAS"),
    AFF("AFF");
    
    private String platformType;
    
    private PlatformType(String platformType) {
        this.platformType = platformType;
    }
    
    public String getPlatformType() {
        return this.platformType;
    }

}
