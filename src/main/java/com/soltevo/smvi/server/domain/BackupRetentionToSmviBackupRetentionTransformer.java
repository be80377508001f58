/*
 * Copies a platform BackupRetention into a new smvi BackupRetention. The count is copied as it is,
 * and the type string becomes an enum through valueOf, so it must match a constant name exactly. A
 * null type leaves the type unset.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.smvi.data.metadata.schedule.BackupRetention;

import org.apache.commons.collections.Transformer;

public class BackupRetentionToSmviBackupRetentionTransformer implements Transformer {

	@Override
	public Object transform(Object object) {
        BackupRetention smviBackupRetention = new BackupRetention();
        com.soltevo.nvpf.api.model.backup.BackupRetention backupRetentionObject = (com.soltevo.nvpf.api.model.backup.BackupRetention)object;
        smviBackupRetention.setCount(backupRetentionObject.getCount());
        if(backupRetentionObject.getBackupRetentionType() != null){
            smviBackupRetention.setType(BackupRetention.BackupRetentionType.valueOf(backupRetentionObject.getBackupRetentionType()));
        }
		return smviBackupRetention;
	}

}
