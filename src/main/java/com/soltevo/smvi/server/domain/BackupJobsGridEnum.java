/*
 * Keys for the backups grid's columns; toString gives the text that RequestQuery uses to name a
 * sort or filter column.
 */
package com.soltevo.smvi.server.domain;

public enum BackupJobsGridEnum {
  NAME,ID,ENDTIME,MOUNTED,NOVMSNAPS;
  
  @Override
  public String toString() {
    switch(this){
    case NAME:return "name";
    case ID:return "id";
    case ENDTIME:return "endTime";
    case MOUNTED:return "mounted";
    case NOVMSNAPS:return "noVmSnaps";
    default:return "unknown";
    }
  }

}
