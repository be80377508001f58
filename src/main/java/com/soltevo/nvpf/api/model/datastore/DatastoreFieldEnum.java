/*
 * Enumerates six datastore field keys with text forms.
 */
package com.soltevo.nvpf.api.model.datastore;

import java.io.Serializable;

public  enum DatastoreFieldEnum implements Serializable{
  NAME, HOST, TYPE, OPTIMIZED, EXCLUDED, LASTSCANNED;
  
 	/**
 	 * Each constant returns its own name; a constant added without a case would return an empty
 	 * string.
 	 */
 	public String toString(){
		switch(this){
		 case NAME:
			return "NAME";
		 case HOST:
		 	return "HOST";
		 case OPTIMIZED:
		     return "OPTIMIZED";
		 case EXCLUDED:
		     return "EXCLUDED";
		 case LASTSCANNED:
		     return "LASTSCANNED";
		 case TYPE:
             return "TYPE";
		 default:
			 return "";
		}
	}
}
