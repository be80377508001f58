/*
 * Pairs a retention count with a retention type string for XML binding. Both values are stored
 * exactly as given, with no checks.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BackupRetention
    extends ModelObject
{

    private static final long serialVersionUID = 8599948279529638557L;

    private int count;
    /**
     * Free text: nothing here checks the value against a fixed list.
     */
    private String backupRetentionType;

    
    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }


	public String getBackupRetentionType() {
		return backupRetentionType;
	}


	public void setBackupRetentionType(String backupRetentionType) {
		this.backupRetentionType = backupRetentionType;
	}
    
    
}
