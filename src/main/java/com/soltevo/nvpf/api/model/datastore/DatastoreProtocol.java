/*
 * Enumerates five datastore protocols with text forms.
 */
package com.soltevo.nvpf.api.model.datastore;

import java.io.Serializable;

public enum DatastoreProtocol implements Serializable{
   NFS, FCP, ISCSI, LOCAL, UNKNOWN;
   /**
    * Each case returns the constant's own name; the empty-string default is reached only by a
    * constant added without a case.
    */
   public String toString() {
      switch(this) {
            case NFS:
                   return "NFS";
            case FCP:
                   return "FCP";
            case ISCSI:
                   return "ISCSI";
            case LOCAL:
                   return "LOCAL";
            case UNKNOWN:
                   return "UNKNOWN";
            default:
                   return "";
      }
   }
}
