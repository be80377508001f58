/*
 * Spring component that copies storage-compliance data from an API mapping onto a REST mapping.
 */
package com.soltevo.nvpf.restapi.util;

import com.soltevo.nvpf.api.model.storagemapping.StorageMapping;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.Mapping;

import org.springframework.stereotype.Component;

@Component
public class StorageMappingUtil {

    /**
     * Changes restMapping in place and returns that same object. When apiMapping or its compliance
     * is null, restMapping comes back untouched. The profile and location fields are copied only
     * when those parts exist. The LUN name is filled from the location's file path.
     */
    public Mapping transformStorageMapping(final StorageMapping apiMapping, final Mapping restMapping) {
        if (apiMapping != null && apiMapping.getStorageCompliance() != null) {
            restMapping.setNoncomplianceReason(apiMapping.getStorageCompliance().getComplianceReason());
            if (apiMapping.getStorageCompliance().getProfile() != null) {
                restMapping.setAssociatedProfile(apiMapping.getStorageCompliance().getProfile().getName());
            }
            if (apiMapping.getStorageCompliance().getLocation() != null) {
                restMapping.setClusterIP(apiMapping.getStorageCompliance().getLocation().getClusterIp());
                restMapping.setSvmName(apiMapping.getStorageCompliance().getLocation().getVserverName());
                restMapping.setFlexVolName(apiMapping.getStorageCompliance().getLocation().getFlexVolName());
                restMapping.setLunName(apiMapping.getStorageCompliance().getLocation().getFilePath());
                restMapping.setDatastoreMoref(apiMapping.getStorageCompliance().getLocation().getDatastoreMoref());
                restMapping.setDatastoreName(apiMapping.getStorageCompliance().getLocation().getDatastore());
            }
            // The count comes from restMapping's own matching-SCP list and not from apiMapping.
            // For example, a list of three gives a count of 3. This is skipped when compliance is
            // absent.
            if(restMapping.getMatchingSCPs() != null) {
                restMapping.setMatchingSCPCount(restMapping.getMatchingSCPs().size());
            }
        }
        return restMapping;
    }
}
