package com.soltevo.nvpf.restapi.util;

import java.io.Serializable;

/**
 * Flex vol protocol
 * 
 */
public enum FlexvolProtocol implements Serializable {
    /**
     * Protocol for VCP, amongst NFS, FCP or ISCSI
     */
    NFS, FCP, ISCSI;

    @Override
    public String toString() {
	switch (this) {
	case NFS:
	    return "NFS";
	case FCP:
	    return "FCP";
	case ISCSI:
	    return "ISCSI";
	default:
	    return "";
	}
    }

}
