/*
 * Sorts and filters backups for a grid according to a RequestQuery. compare sorts platform Backup
 * objects and matchFilter checks smvi metadata Backup objects. Both pick their column by the
 * toString keys of BackupJobsGridEnum. Sorting matches the column name case-sensitively, while
 * filter fields are matched ignoring case.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.backup.Backup;

import java.util.Comparator;

public class BackupsComparator  implements Comparator<Backup>{
	private RequestQuery requestQuery;
    
	public
	BackupsComparator(RequestQuery requestQuery){
		this.requestQuery = requestQuery;
	}
	  @Override
	    public int compare(Backup o1, Backup o2) {
	       if(requestQuery.getSortedColumn() != null){
	    	   if(requestQuery.getSortedColumn().equals(BackupJobsGridEnum.NAME.toString())){
	    		   if(requestQuery.isAscending()){
	    			   return o1.getName().compareToIgnoreCase(o2.getName());
	    		   }else{
	    			   return o2.getName().compareToIgnoreCase(o1.getName());
	    		   }
	    	   }else if(requestQuery.getSortedColumn().equals(BackupJobsGridEnum.ID.toString())){
	    		   if(requestQuery.isAscending()){
	    			   return o1.getName().compareToIgnoreCase(o2.getName());
	    		   }else{
	    			   return o2.getName().compareToIgnoreCase(o1.getName());
	    		   }
	    	   }else if(requestQuery.getSortedColumn().equals(BackupJobsGridEnum.ENDTIME.toString())){
	    		   if(requestQuery.isAscending()){
	    			   // Uses the end time's own natural ordering, so both end times must be
	    			   // non-null.
	    			   return o1.getEndTime().compareTo(o2.getEndTime());
	    		   }else{
	    			   return o2.getEndTime().compareTo(o1.getEndTime());
	    		   }
	    	   }else if(requestQuery.getSortedColumn().equals(BackupJobsGridEnum.MOUNTED.toString())){
	    		   if(requestQuery.isAscending()){
	    			   // Mounted values are compared as strings; for Booleans this gives "false"
	    			   // before "true" when ascending.
	    			   return o1.getMounted().toString().compareTo(o2.getMounted().toString());
	    		   }else{
	    			   return o2.getMounted().toString().compareTo(o1.getMounted().toString());
	    		   }
	    	   }else if(requestQuery.getSortedColumn().equals(BackupJobsGridEnum.NOVMSNAPS.toString())){
	    		   if(requestQuery.isAscending()){
	    			   // Converts each flag to "true" or "false" and compares the text, so backups
	    			   // without VM snapshots sort first when ascending.
	    			   return new Boolean(o1.isNoVmSnaps()).toString().compareTo(new Boolean(o2.isNoVmSnaps()).toString());
	    		   }else{
	    			   return new Boolean(o2.isNoVmSnaps()).toString().compareTo(new Boolean(o1.isNoVmSnaps()).toString());
	    		   }
	    	   }
	       }
	       return 0;
	    }
	  
	 /**
	  * Returns true on the first filter field whose value contains the search text, ignoring case;
	  * a null query or null search text gives false. For example, the search text "TRU" with
	  * filter field "mounted" matches a mounted backup, because "true" contains "tru".
	  */
	 public boolean matchFilter(com.soltevo.smvi.data.metadata.Backup backup) {
	   	boolean isMatch = false;
	   	if(requestQuery != null && requestQuery.getSearchText() != null){
	   		for(int j=0;j<requestQuery.getFilterFields().length;j++){
	   			if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupJobsGridEnum.NAME.toString())) && backup.getName().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())) {
	   				isMatch = true;
	   				return isMatch;
	   			}else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupJobsGridEnum.ID.toString())) && 
	   					backup.getName().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	   				isMatch = true;
	   				return isMatch;
	   			}
	   			else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupJobsGridEnum.ENDTIME.toString())) && 
	   					backup.getEndTime().toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	   				isMatch = true;
	   				return isMatch;
	   			}
	   			else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupJobsGridEnum.MOUNTED.toString())) && 
	   					backup.isMounted().toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	   				isMatch = true;
	   				return isMatch;
	   			}
	   			else if((requestQuery.getFilterFields()[j].equalsIgnoreCase(BackupJobsGridEnum.NOVMSNAPS.toString())) && 
	   					new Boolean(backup.isNoVmSnaps()).toString().toLowerCase().contains(requestQuery.getSearchText().toLowerCase())){
	   				isMatch = true;
	   				return isMatch;
	   			}
	   			
	   		}
	   	}
	   	return isMatch;
	   }
}
