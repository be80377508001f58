/*
 * Serializable wrapper for a backup job list, stored by reference without copy or check; the
 * getter returns null until the setter has run.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.schedule.BackupJob;

import java.io.Serializable;
import java.util.List;

/**
 * The backup jobs a job list operation found.
 */
public class JobListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BackupJob> jobList;

    public List<BackupJob> getJobList() {
        return jobList;
    }

    public void setJobList(List<BackupJob> jobList) {
        this.jobList = jobList;
    }

}
