/*
 * Response returning one storage capability profile next to the inherited VscApiResponse fields.
 * It has the same single property, datastoreCapabilityProfile, as the clone response, so clients
 * can read both responses the same way.
 */
package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class StorageCapabilitiyProfileResponse extends VscApiResponse{

    StorageCapabilityProfile datastoreCapabilityProfile;

    public StorageCapabilityProfile getDatastoreCapabilityProfile() {
        return datastoreCapabilityProfile;
    }

    public void setDatastoreCapabilityProfile(StorageCapabilityProfile datastoreCapabilityProfile) {
        this.datastoreCapabilityProfile = datastoreCapabilityProfile;
    }
}
