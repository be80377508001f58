/*
 * Describes one datacenter by reference string, uuid and display name, with the datastores it
 * holds; each accessor only stores or returns a field.
 */
package com.soltevo.nvpf.api.model.datacenter;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.Datastore;

import java.util.List;

public class Datacenter extends ModelObject {

    private static final long serialVersionUID = -1944194070451969000L;
    private String moref;
    private String uuid;
    private String datacenterName;
    /**
     * The list is stored and returned by reference, so a caller that changes it after setting or
     * getting it changes this object too; it stays null until set.
     */
    private List<Datastore> datastores;
    
    public Datacenter() {
        super();
    }

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public String getUuid() {
         return uuid;
     }
    
    public void setUuid(String uuid){
        this.uuid = uuid;
    }

    public String getDatacenterName() {
        return datacenterName;
    }

    public void setDatacenterName(String datacenterName) {
        this.datacenterName = datacenterName;
    }

    public List<Datastore> getDatastores() {
        return datastores;
    }

    public void setDatastores(List<Datastore> datastores) {
        this.datastores = datastores;
    }
}
