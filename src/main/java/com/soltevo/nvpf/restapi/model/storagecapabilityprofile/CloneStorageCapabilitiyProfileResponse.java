/*
 * Response returning the cloned profile next to the fields inherited from VscApiResponse. The
 * package-private field is exposed through its getter and setter, so it appears under
 * datastoreCapabilityProfile, not the storageCapabilityProfile key that the clone request uses.
 */
package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class CloneStorageCapabilitiyProfileResponse extends VscApiResponse{

    StorageCapabilityProfile datastoreCapabilityProfile;

    public StorageCapabilityProfile getDatastoreCapabilityProfile() {
        return datastoreCapabilityProfile;
    }

    public void setDatastoreCapabilityProfile(StorageCapabilityProfile datastoreCapabilityProfile) {
        this.datastoreCapabilityProfile = datastoreCapabilityProfile;
    }
}
