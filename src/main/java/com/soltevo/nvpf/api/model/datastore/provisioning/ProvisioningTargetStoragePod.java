/*
 * Describes one datastore cluster offered as a provisioning target by a name, a moref and a
 * datastore type, all plain strings with no validation; ProvisioningTargetControllerDetail lists
 * these in its datastoreClusters.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;

public class ProvisioningTargetStoragePod extends ModelObject {
    
    /**
     * The SerialVersionUID for this class.
     */
    private static final long serialVersionUID = -1209855930626580466L;
    
    private String name;
    private String moref;
    private String datastoreType;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public String getDatastoreType() {
        return datastoreType;
    }

    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }
    
}
