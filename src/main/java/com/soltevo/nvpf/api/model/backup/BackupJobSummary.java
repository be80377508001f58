package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Date;

/**
 * Outcome of one backup job over a time window: the job, the time of its last run and that run's
 * status, and how many of its runs in the window succeeded and failed.
 */
public class BackupJobSummary extends ModelObject
{
    private static final long serialVersionUID = 1L;

    private String jobId;
    /**
     * The getter is getJobname, so bean-based serializers name this property "jobname".
     */
    private String jobname;
    /**
     * The Date is stored and returned as given, not copied, so changes to it show here.
     */
    private Date lastRunTime;
    /**
     * Free text, not an enum, so compare it as a string.
     */
    private String lastRunStatus;
    /**
     * Primitive ints, so a summary that was never filled reads 0 successes and 0 failures, not
     * unknown.
     */
    private int successCount;
    private int failureCount;

    public String getJobId()
    {
        return jobId;
    }

    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }

    public String getJobname()
    {
        return jobname;
    }

    public void setJobname(String jobname)
    {
        this.jobname = jobname;
    }

    public Date getLastRunTime()
    {
        return lastRunTime;
    }

    public void setLastRunTime(Date lastRunTime)
    {
        this.lastRunTime = lastRunTime;
    }

    public String getLastRunStatus()
    {
        return lastRunStatus;
    }

    public void setLastRunStatus(String lastRunStatus)
    {
        this.lastRunStatus = lastRunStatus;
    }

    public int getSuccessCount()
    {
        return successCount;
    }

    public void setSuccessCount(int successCount)
    {
        this.successCount = successCount;
    }

    public int getFailureCount()
    {
        return failureCount;
    }

    public void setFailureCount(int failureCount)
    {
        this.failureCount = failureCount;
    }
}
