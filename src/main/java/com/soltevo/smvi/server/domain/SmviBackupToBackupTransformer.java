/*
 * Converts a metadata Backup into an api Backup. Scalar fields are copied, and the id is the name
 * plus "&0". The manual and Sfsr mounts go through one shared SmviBackupMountToBackupMount,
 * datastores go through SmviDatastoreToDatastoreTransformer, and entity summaries go through a
 * local helper. Each of these is set only when present or non-empty, so absent parts stay unset on
 * the result.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.nvpf.api.model.backup.BackupMount;
import com.soltevo.nvpf.api.model.backup.EntitySummary;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.smvi.data.metadata.Backup;

import java.util.List;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the Smvi backup into com.soltevo.nvpf.api.Backup.
 * 
 */
public class SmviBackupToBackupTransformer implements Transformer {
	public static final int SMVI_VERSION = 0;
	public static final String ID_VERSION_SEPARATOR = "&";
	
	@Override
	public Object transform(Object obj) {
		Backup smviBackup = (Backup)obj;
		com.soltevo.nvpf.api.model.backup.Backup backup = new com.soltevo.nvpf.api.model.backup.Backup();
		backup.setEndTime(smviBackup.getEndTime());
		backup.setName(smviBackup.getName());
		// For a backup named weekly the id is weekly&0; the name must be non-null for concat.
		backup.setId(smviBackup.getName().concat(ID_VERSION_SEPARATOR).concat(Integer.toString(SMVI_VERSION)));
		backup.setUuid(smviBackup.getUuid());
		backup.setStartTime(smviBackup.getStartTime());
		backup.setMounted(smviBackup.isMounted());
		backup.setNoVmSnaps(smviBackup.isNoVmSnaps());
		backup.setSmviVersion(smviBackup.getSmviVersion());
		backup.setMountedForSFR(smviBackup.getMountedForSFR());
		// The mount transformer keeps no state, so one instance serves both mounts.
		SmviBackupMountToBackupMount backupMount =  new SmviBackupMountToBackupMount();
		if (null != smviBackup.getManualBackupMount()) {
			backup.setManualBackupMount((BackupMount)backupMount.transform(smviBackup.getManualBackupMount()));
		}
		
		if (null != smviBackup.getSfsrBackupMount()) {
			backup.setSfsrBackupMount((BackupMount)backupMount.transform(smviBackup.getSfsrBackupMount()));
		}
		
		if(smviBackup.getEntitySummaries() != null && !smviBackup.getEntitySummaries().isEmpty()) {
			backup.setEntitySummaries(getEntitySummary(smviBackup.getEntitySummaries()));
		}
		
		if (!CollectionUtils.isEmpty(smviBackup.getDatastores())) {
			SmviDatastoreToDatastoreTransformer smviDatastoreToDatastoreTransformer = new SmviDatastoreToDatastoreTransformer();
			Datastore [] datastores = new Datastore[smviBackup.getDatastores().size()];
			for(int count = 0; count < smviBackup.getDatastores().size();count++){
				// Datastores keep their list order, and each one also converts its own virtual
				// machines.
				datastores[count] = (Datastore) smviDatastoreToDatastoreTransformer.transform(smviBackup.getDatastores().get(count));
			}
			backup.setDatastores(datastores);
		}
		
		return backup;
	}
	
	/**
	 * Builds one api EntitySummary per metadata summary, in list order; the array length equals
	 * the list size, so count stays within bounds.
	 */
	private EntitySummary[] getEntitySummary(List<com.soltevo.smvi.data.metadata.EntitySummary> entitySummaries) {
    	EntitySummary[] entityList = new EntitySummary[entitySummaries.size()];
    	EntitySummary entitySummary = null;
    	int count = 0;
    	for(com.soltevo.smvi.data.metadata.EntitySummary entityObj : entitySummaries) {
    		entitySummary = new EntitySummary();
    		entitySummary.setName(entityObj.getName());
    		entitySummary.setUuid(entityObj.getUuid());
    		entitySummary.setQuiesced(entityObj.getQuiesced());
    		// A null or empty location list leaves the summary's locations unset.
    		if(entityObj.getLocations() != null && !entityObj.getLocations().isEmpty() && entityObj.getLocations().size() > 0) {
    			entitySummary.setLocations((String[])entityObj.getLocations().toArray(new String[entityObj.getLocations().size()]));
    		}
    		// Each summary must have a type, since toString is called on it.
    		entitySummary.setType(entityObj.getType().toString());
    		entityList[count] = entitySummary;
    		count++;
    	}
    	return entityList;
    }

}
