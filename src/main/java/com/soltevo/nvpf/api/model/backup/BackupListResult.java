package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

/**
 * A list of backups with the total number that matched. totalCount is set on its own and may be
 * larger than the list, which can be capped.
 */
public class BackupListResult extends ModelObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it is 0 until set, even when backupList holds entries.
     */
    private int totalCount;
    /**
     * Null until set. It is stored and returned as given.
     */
    private List<Backup> backupList;

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public List<Backup> getBackupList()
    {
        return backupList;
    }

    public void setBackupList(List<Backup> backupList)
    {
        this.backupList = backupList;
    }
}
