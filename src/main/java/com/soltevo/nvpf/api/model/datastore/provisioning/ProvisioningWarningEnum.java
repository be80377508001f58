/*
 * Names the provisioning warning conditions and maps each to a lower-camel-case message key
 * through toString; as with ProvisioningErrorEnum, name() and valueOf keep the upper-case constant
 * names.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;

public enum ProvisioningWarningEnum implements Serializable{

    CANNOT_DETERMINE_CLUSTRE_TAX_WARNING,
    OVER_SUBSCRIPTION_WARNING,
    NFS_NOT_AVAILABLE_WARNING,
    NO_USABLE_ISCSI_INTERFACES_WARNING,
    HOST_TYPE_SUPPORTED_WARNING,
    FILER_LICENSE_WARNING;


        /**
         * Each case returns a fixed key; a constant with no case of its own would fall to the
         * default branch and yield an empty string.
         */
        @Override
        public String toString(){
         
            switch (this) {
              
           /*
            * Datastore Provisioning Warning messages
            */
                case CANNOT_DETERMINE_CLUSTRE_TAX_WARNING:
                    return "cannotDetermineClusterTaxWarning";
                    
                case OVER_SUBSCRIPTION_WARNING:
                    return "overSubscriptionWarning";
                    
                case NFS_NOT_AVAILABLE_WARNING:
                    return "nfsNotAvailableWarning";
                    
                case NO_USABLE_ISCSI_INTERFACES_WARNING:
                    return "noUsableIscsiInterfacesWarning";
                    
                case HOST_TYPE_SUPPORTED_WARNING:
                    return "hostTypeSupportedWarning";
                
                case FILER_LICENSE_WARNING:
                    return "filerLicenseWarning";
                    
                default:
                    return "";
            }
        }
    
    
}
