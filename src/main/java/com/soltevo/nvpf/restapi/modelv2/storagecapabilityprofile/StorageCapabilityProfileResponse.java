/*
 * Wraps a list of datastore capability profiles in a serializable root element named after the
 * class. The list is exposed as scp.
 */
package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StorageCapabilityProfileResponse implements Serializable {
	
    /**
     * A fixed id keeps Java serialization working across recompiles while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5529478814025563886L;
    private List<DatastoreCapabilityProfile> scp;
    
    public List<DatastoreCapabilityProfile> getScp() {
        return scp;
    }
    public void setScp(List<DatastoreCapabilityProfile> scp) {
        this.scp = scp;
    }
    

}
