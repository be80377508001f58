/*
 * Sorts and filters backup jobs for a grid according to a RequestQuery. compare works on platform
 * BackupJob objects and reads the sorted column and direction from the query. matchFilter works on
 * smvi metadata BackupJob objects and checks the query's search text against its filter fields.
 * Column names are the toString keys of BackupRecoveryGridLableEnum. The sort column is matched
 * case-sensitively, while filter fields are matched ignoring case.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.backup.BackupJob;
import com.soltevo.nvpf.api.model.backup.Schedule;
import com.soltevo.smvi.data.metadata.schedule.BaseSchedule;

import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;

public class BackupRecoveryComparator  implements Comparator<BackupJob>{
	/**
	 * Supplies the sort column, direction, search text and filter fields; compare needs it
	 * non-null, while matchFilter tolerates null.
	 */
	private RequestQuery requestQuery;
	public
	BackupRecoveryComparator(RequestQuery requestQuery){
		this.requestQuery = requestQuery;
	}
	
    /**
     * A null or unrecognised sort column returns 0 for every pair, so a stable sort keeps the
     * input order. Descending order swaps the two operands instead of negating the result.
     */
    public int compare(BackupJob o1, BackupJob o2) {
	    if(requestQuery.getSortedColumn() != null){
	       if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.JOBNAME.toString())){
	         if(requestQuery.isAscending()){
	           return o1.getName().compareToIgnoreCase(o2.getName());
	         }
	         else{
	           return o2.getName().compareToIgnoreCase(o1.getName());
	          }
	       }
	      else if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.JOBDESC.toString())){
	         if(requestQuery.isAscending()){
	           // A null description is compared as the empty string, so jobs without a description
	           // come first when ascending.
	           return (o1.getJobdesc() == null ? "" : o1.getJobdesc()).compareToIgnoreCase(o2.getJobdesc() == null ? "" : o2.getJobdesc());
	         }
	         else{
	           return (o2.getJobdesc() == null ? "" : o2.getJobdesc()).compareToIgnoreCase(o1.getJobdesc() == null ? "" : o1.getJobdesc());
	         }
	       }
	      else if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.TYPE.toString())){
	         if(requestQuery.isAscending()){
	           // Orders by the schedule type's text, which needs both jobs to have a schedule.
	           return o1.getSchedule().getScheduleType().toString().compareToIgnoreCase(o2.getSchedule().getScheduleType().toString());
	         }
	         else{
	           return o2.getSchedule().getScheduleType().toString().compareToIgnoreCase(o1.getSchedule().getScheduleType().toString());
	         }
	       }
	       else if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.LASTRUNSTATUS.toString())){
	         if(requestQuery.isAscending()){
	           return o1.getLastRunStatus().toString().compareToIgnoreCase(o2.getLastRunStatus().toString());
	         }
	         else{
	           return o2.getLastRunStatus().toString().compareToIgnoreCase(o1.getLastRunStatus().toString());
	         }
	       }
	      else if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.JOBSTATUS.toString())){
		     if(requestQuery.isAscending()){
		       return o1.getJobStatus().toString().compareToIgnoreCase(o2.getJobStatus().toString());
		     }
		     else{
		       return o2.getJobStatus().toString().compareToIgnoreCase(o1.getJobStatus().toString());
		     }
		  }
		  else if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.SCHEDULE.toString())){
		     // Both calendars are set to today's date with the schedule's start hour and minute,
		     // so only the time of day decides the order; for example a 09:30 start sorts before a
		     // 14:00 start when ascending.
		     Schedule sch1 = o1.getSchedule();
		     Calendar c1 = new GregorianCalendar();
		     c1.set(Calendar.HOUR_OF_DAY, sch1.getStartHour());
		     c1.set(Calendar.MINUTE, sch1.getStartMinute());
		     c1.set(Calendar.SECOND, 0);
		     Schedule sch2 = o2.getSchedule();
		     Calendar c2 = new GregorianCalendar();
		     c2.set(Calendar.HOUR_OF_DAY, sch2.getStartHour());
		     c2.set(Calendar.MINUTE, sch2.getStartMinute());
		     c2.set(Calendar.SECOND, 0);
		     if(requestQuery.isAscending()){
		       return c1.compareTo(c2);
		     }
		     else{
		        return c2.compareTo(c1);
		      }
		    }
	      else if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.BACKUPRETENTION.toString())){
		          if(requestQuery.isAscending()){
		            // Retention is ordered by the text of its toString, not by any numeric count.
		            return o1.getBackupRetention().toString().compareToIgnoreCase(o2.getBackupRetention().toString());
		          }
		          else{
		            return o2.getBackupRetention().toString().compareToIgnoreCase(o1.getBackupRetention().toString());
		          }
		        }
		    else if(requestQuery.getSortedColumn().equals(BackupRecoveryGridLableEnum.ALERTS.toString())){
		           if(requestQuery.isAscending()){
		              return o1.getAlerts().toString().compareToIgnoreCase(o2.getAlerts().toString());
		            }
		            else{
		              return o2.getAlerts().toString().compareToIgnoreCase(o1.getAlerts().toString());
		            }
		          }
		    }
            return 0;
        }
    
    
    /**
     * Returns true as soon as any listed filter field's value contains the search text, ignoring
     * case; a null query or null search text gives false. For example, the search text "DAILY"
     * with filter fields ["JobName"] matches a job named "nightly-daily".
     */
    public boolean matchFilter(com.soltevo.smvi.data.metadata.schedule.BackupJob backupJob) {
    	boolean isMatch = false;
    	if(requestQuery != null && requestQuery.getSearchText() != null){
	    	for(int j=0;j<requestQuery.getFilterFields().length;j++){
	    		if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupRecoveryGridLableEnum.JOBNAME.toString())) && backupJob.getJobname().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())) {
	    			isMatch = true;
	    			return isMatch;
	    		}else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupRecoveryGridLableEnum.JOBDESC.toString())) && 
	    				(backupJob.getJobdesc() != null) 
	    				&& backupJob.getJobdesc().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	    			isMatch = true;
	    			return isMatch;
	    		}
		    	else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupRecoveryGridLableEnum.TYPE.toString())) && 
		    			((BaseSchedule) backupJob.getSchedule().get(0)).getScheduleType().toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
		    		isMatch = true;
		    		return isMatch;
		    	}
	    		else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupRecoveryGridLableEnum.LASTRUNSTATUS.toString())) && 
	    				backupJob.getLastRunStatus().toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	    			isMatch = true;
	    			return isMatch;
	    		}
	    		else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupRecoveryGridLableEnum.JOBSTATUS.toString())) && 
				    		backupJob.getJobState().toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	    			isMatch = true;
	    			return isMatch;
	    		}
	    		else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupRecoveryGridLableEnum.BACKUPRETENTION.toString())) && 
	    				backupJob.getRetention().getType().toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
			    			isMatch = true;
			    			return isMatch;
		        }
	    		else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupRecoveryGridLableEnum.ALERTS.toString())) && 
				    			SmviBackupJobToBackupJobTransformer.getNotification(backupJob.getNotification()).toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	    			isMatch = true;
	    			return isMatch;
	    		}
	    		
	    	}
		}
    	return isMatch;
    }
    
   
}
