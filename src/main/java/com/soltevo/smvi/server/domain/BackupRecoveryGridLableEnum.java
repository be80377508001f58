/*
 * Lists the backup-job grid's columns; toString gives each column's key as the query carries it,
 * for example "jobdesc" or "lastRunStatus".
 */
package com.soltevo.smvi.server.domain;

public enum BackupRecoveryGridLableEnum {
  ALERTS,BACKUPRETENTION,JOBSTATUS,LASTRUNSTATUS,SCHEDULE,TYPE,JOBDESC,JOBNAME;
  
  @Override
  public String toString() {
    switch(this){
    case ALERTS:return "alerts";
    case BACKUPRETENTION:return "backupRetention";
    case JOBSTATUS:return "jobStatus";
    case LASTRUNSTATUS:return "lastRunStatus";
    case SCHEDULE:return "schedule";
    case TYPE:return "type";
    case JOBDESC:return "jobdesc";
    case JOBNAME:return "jobname";
    default:return "unknown";
    }
  }

}
