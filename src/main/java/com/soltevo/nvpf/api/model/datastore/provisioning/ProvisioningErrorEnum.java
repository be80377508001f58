/*
 * Names the reasons datastore provisioning can fail and maps each to a lower-camel-case message
 * key through toString. ProvisioningErrorMessage.getMessage returns that key, so the key, not the
 * constant name, is what leaves this enum. Because toString is overridden, name() and valueOf
 * still use the upper-case constant names, and valueOf given a key such as
 * "dsNameAlreadyExistsError" throws IllegalArgumentException.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;

/**
 * ProvisioningErrorMessage stores these constants and is serialized with them; Java serializes an
 * enum constant by its name, so renaming a constant changes its serialized form while changing a
 * returned key does not.
 */
public enum ProvisioningErrorEnum implements Serializable{

    
    /** 
     * Datastore Provisioning Error messages
     */
    DS_NAME_ALREADY_EXISTS_ERROR,
    NFS_FCP_OR_ISCSI_NOT_LICENSED_ERROR,
    HOST_IN_STAND_BY_ERROR,
    HOST_IN_MAINTENANCE_MODE_ERROR,
    FCP_NOT_AVAILABLE_ERROR,
    CANNOT_CREATE_NFS_ON_VFILER_ERROR,
    NO_AVAILABLE_AGGRS,
    NO_AVAILABLE_AGGRS_ERROR,
    NO_AVAILABLE_VOLUMES,
    NO_AVAILABLE_VOLUMES_ERROR,
    CANNOT_GUARANTEE_SPACE_ERROR,
    MAXIMUM_DATASTORE_SIZE,
    cannotCreateNFSOnVFilerError,
    MAX_NFS_DATASTORES_EXCEEDED,
    MAX_VMFS_DATASTORES_EXCEEDED,
    NO_QUALIFIED_HOSTS_ERROR,
    NO_USABLE_ISCSI_INTERFACES_WARNING,
    NO_AVAILABLE_VOLUMES_OR_AGGREGATES_ERROR,
    CLUSTER_NOT_OK_ERROR,
    CANNOT_PROVISION_STORAGE_ERROR,
    CLUSTER_TAX_PENALTRY_ERROR,
    FLAX_CLONE_NOT_LICENSED_ERROR,
    CANNOT_CREATE_CLONE_ERROR,
    POLICY_ERROR;


        /**
         * Every case returns a fixed literal and never consults name(), so adding a constant also
         * needs a matching case here to get a key of its own.
         */
        @Override
        public String toString(){
         
            switch (this) {
              
           /*
            * Datastore Provisioning Error messages
            */
                case DS_NAME_ALREADY_EXISTS_ERROR:
                    return "dsNameAlreadyExistsError";

                case NFS_FCP_OR_ISCSI_NOT_LICENSED_ERROR:
                    return "nfsFcpOrIscsiNotLicensedError";

                case HOST_IN_STAND_BY_ERROR:
                    return "hostInStandbyError";

                case HOST_IN_MAINTENANCE_MODE_ERROR:
                    return "hostInMaintenanceModeError";

                case FCP_NOT_AVAILABLE_ERROR:
                    return "fcpNotAvailableError";

                case CANNOT_CREATE_NFS_ON_VFILER_ERROR:
                    return "cannotCreateNFSOnVFilerError";
                    
                // NO_AVAILABLE_AGGRS and NO_AVAILABLE_AGGRS_ERROR are separate constants with
                // separate keys, "noAvailableAggrs" and "noAvailableAggrsError"; the two volume
                // constants below work the same way, so callers matching keys must pick the exact
                // one.
                case NO_AVAILABLE_AGGRS:
                    return "noAvailableAggrs";

                case NO_AVAILABLE_AGGRS_ERROR:
                    return "noAvailableAggrsError";

                case NO_AVAILABLE_VOLUMES:
                    return "noAvailableVolumes";
                    
                case NO_AVAILABLE_VOLUMES_ERROR:
                    return "noAvailableVolumesError";

                case CANNOT_GUARANTEE_SPACE_ERROR:
                    return "cannotGuaranteeSpaceError";
                    
                case MAXIMUM_DATASTORE_SIZE:
                    return "maximumDatastoreSize";
                    
                case MAX_NFS_DATASTORES_EXCEEDED:
                    return "maxNfsDatastoresExceeded";

                case MAX_VMFS_DATASTORES_EXCEEDED:
                    return "maxVmfsDatastoresExceeded";
                    
                case NO_QUALIFIED_HOSTS_ERROR:
                    return "noQualifiedHostsError";

                // This key equals the one
                // ProvisioningWarningEnum.NO_USABLE_ISCSI_INTERFACES_WARNING returns, so a key
                // alone does not tell which enum produced a message.
                case NO_USABLE_ISCSI_INTERFACES_WARNING:
                    return "noUsableIscsiInterfacesWarning";

                case NO_AVAILABLE_VOLUMES_OR_AGGREGATES_ERROR:
                    return "noAvailableVolumesOrNoAvailableAggrsError";

                case CLUSTER_NOT_OK_ERROR:
                    return "clusterNotOkError";

                case CANNOT_PROVISION_STORAGE_ERROR:
                    return "cannotProvisionStorageError";

                case CLUSTER_TAX_PENALTRY_ERROR:
                    return "clusterTaxPenaltyError";

                case FLAX_CLONE_NOT_LICENSED_ERROR:
                    return "flexcloneNotLicensedError";

                case CANNOT_CREATE_CLONE_ERROR:
                    return "cannotCreateClonesError";
                
                case POLICY_ERROR:
                    return "policyError";

                default:
                    return "";
            }
        }
    
}
