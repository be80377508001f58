/*
 * Enumerates four datastore types, each rendered by toString as its own name.
 */
package com.soltevo.nvpf.api.model.datastore;

import java.io.Serializable;

public enum DatastoreType implements Serializable {
    NFS, VMFS, FREE, INVALID;
    
    public String toString(){
        switch(this){
        case NFS:
            return "NFS";
        case VMFS:
            return "VMFS";
        case FREE:
            return "FREE";
        case INVALID:
            return "INVALID";
        // Unreachable for the four current constants; returns an empty string.
        default:
              return "";
        }
    }
}
