/*
 * Copies a metadata BackupMount into an api BackupMount, converting each ESX host through
 * SmviEsxHostToHost into a Host array in list order.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.smvi.data.metadata.BackupMount;
import com.soltevo.smvi.data.metadata.EsxHost;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the BackupMount into BackupMount Object.
 * 
 */
public class SmviBackupMountToBackupMount implements Transformer {

	@Override
	public Object transform(Object obj) {
		BackupMount smviBackupMount = (BackupMount) obj;
		com.soltevo.nvpf.api.model.backup.BackupMount backupMount = new com.soltevo.nvpf.api.model.backup.BackupMount();
		backupMount.setMountDate(smviBackupMount.getMountDate());
		backupMount.setSfrFlag(smviBackupMount.getSfrFlag());
		backupMount.setVmdkFlag(smviBackupMount.getVmdkFlag());
		backupMount.setMountsRefCounter(smviBackupMount.getMountsRefCounter());

		// Sized to the host list, or to zero when the list is null, so the api mount gets an empty
		// array rather than null when there are no hosts.
		Host[] esxHostList = new Host[null != smviBackupMount.getEsxHosts() ? smviBackupMount.getEsxHosts().size() : 0];
		if (null != smviBackupMount.getEsxHosts() && !smviBackupMount.getEsxHosts().isEmpty()) {
			SmviEsxHostToHost host = new SmviEsxHostToHost();
			int count = 0;
			for (EsxHost smviEsxHost : smviBackupMount.getEsxHosts()) {
				esxHostList[count] = (Host) host.transform(smviEsxHost);
				count++;
			}
			backupMount.setEsxHosts(esxHostList);
		}
		// Runs for every input, so the empty array is still set when the loop above is skipped.
		backupMount.setEsxHosts(esxHostList);
		return backupMount;
	}
}
