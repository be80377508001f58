package com.soltevo.smvi.data.metadata;

import java.io.Serializable;

/**
 * A script on the backup server that a backup job can run.
 */
public class Script implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A script is known only by its name; BackupJob lists its scripts by these names.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
