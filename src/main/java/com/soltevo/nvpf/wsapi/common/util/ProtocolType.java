/*
 * Storage protocol names whose toString returns the same uppercase text as the constant's name.
 */
package com.soltevo.nvpf.wsapi.common.util;

public enum ProtocolType {

        ISCSI("ISCSI"),
        FCP("FCP"),
        NFS("NFS");

        private String protocolType;

        private ProtocolType(String protocolType) {
            this.protocolType = protocolType;
        }

        @Override
        public String toString() {
            return protocolType;
        }

}
