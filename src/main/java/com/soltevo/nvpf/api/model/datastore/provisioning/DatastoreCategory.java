/*
 * Two-valued category, VVOL or TRAD; declaration order fixes their ordinals.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

public enum DatastoreCategory {
	VVOL,TRAD;
}
