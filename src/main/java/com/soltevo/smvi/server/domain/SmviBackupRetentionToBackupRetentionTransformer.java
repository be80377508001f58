/*
 * Copies a metadata BackupRetention's count and type name into a new api BackupRetention.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.BackupRetention;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the Smvi BakupRetention into com.soltevo.nvpf.api.BackupRetetnion.
 * 
 */
public class SmviBackupRetentionToBackupRetentionTransformer implements Transformer {

	@Override
	public Object transform(Object object) { 
		BackupRetention backupRetentionObject = new BackupRetention();
		// A null argument throws NullPointerException at the first getter, so callers must pass a
		// retention.
		com.soltevo.smvi.data.metadata.schedule.BackupRetention smviBackupRetention = (com.soltevo.smvi.data.metadata.schedule.BackupRetention)object;
		backupRetentionObject.setCount(smviBackupRetention.getCount());
		// A null type leaves the api retention type unset; otherwise the enum's toString is
		// stored.
		if( smviBackupRetention.getType() != null) {
			backupRetentionObject.setBackupRetentionType(smviBackupRetention.getType().toString());
		}
		return backupRetentionObject;
	}
}
