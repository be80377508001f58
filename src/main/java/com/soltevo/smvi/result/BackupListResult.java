/*
 * Carries a backup list as one serializable value: the setter keeps the caller's list reference
 * without copying it, and the getter returns it, null until set.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.Backup;

import java.io.Serializable;
import java.util.List;

/**
 * The backups a backup list operation found.
 */
public class BackupListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Backup> listBackup;

    public List<Backup> getListBackup() {
        return listBackup;
    }

    public void setListBackup(List<Backup> listBackup) {
        this.listBackup = listBackup;
    }

}
