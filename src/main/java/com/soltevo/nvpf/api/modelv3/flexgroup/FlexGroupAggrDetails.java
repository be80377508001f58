/*
 * Groups per-aggregate space and status figures into one list-valued bean. Each entry is an
 * AggrDetails holding a name, a status string and space counters, filled through setters and read
 * back through getters, with no arithmetic or checks between the counters. AggrDetails is a
 * non-static inner class, so each entry is bound to an enclosing FlexGroupAggrDetails instance and
 * is built with outer.new AggrDetails().
 */
package com.soltevo.nvpf.api.modelv3.flexgroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlexGroupAggrDetails implements Serializable{
    
    private static final long serialVersionUID = -2153003258083754899L;
    
    /**
     * Starts as an empty list, so getAggrDetails returns null only after setAggrDetails(null).
     */
    private List<AggrDetails> aggrDetails = new ArrayList<AggrDetails>();
    
    /**
     * Java serialization of an entry also writes its hidden reference to the enclosing instance,
     * so that outer object is serialized along with it.
     */
    public class AggrDetails implements Serializable {
        
        private static final long serialVersionUID = 5331038462859618295L;        
        private String aggregateName;        
        private String status; 
        /**
         * Each space field is stored exactly as set. No unit is fixed here, and nothing requires
         * totalSpace to equal freeSpace plus usedSpace.
         */
        private long totalSpace;
        private long freeSpace;
        private long usedSpace;
        private long physicalUsedSpace;
        private long logicalUsedSpace;
        private long totalSpaceSaved;
        /**
         * No range check is applied; the value is stored as given.
         */
        private double percentageSpaceSaved;
       
        public void setAggregateName(String aggregateName)
        {
            this.aggregateName = aggregateName;
        }
        
        public String getAggregateName()
        {
            return aggregateName;
        }

        public void setPhysicalUsedSpace(long physicalUsedSpace) {
            this.physicalUsedSpace = physicalUsedSpace;
        }

        public long getPhysicalUsedSpace() {
            return physicalUsedSpace;
        }

        public void setLogicalUsedSpace(long logicalUsedSpace) {
            this.logicalUsedSpace = logicalUsedSpace;
        }

        public long getLogicalUsedSpace() {
            return logicalUsedSpace;
        }
        
        
        public void setTotalSpaceSaved(long totalSpaceSaved) {
            this.totalSpaceSaved = totalSpaceSaved;
        }
        
        public long getTotalSpaceSaved() {
            return totalSpaceSaved;
        }
        
        public void setPercentageSpaceSaved(double percentageSpaceSaved) {
            this.percentageSpaceSaved = percentageSpaceSaved;
        }
        
        public double getPercentageSpaceSaved() {
            return percentageSpaceSaved;
        }
        

        public long getTotalSpace() {
            return totalSpace;
        }

        public void setTotalSpace(long totalSpace) {
            this.totalSpace = totalSpace;
        }

        public long getFreeSpace() {
            return freeSpace;
        }

        public void setFreeSpace(long freeSpace) {
            this.freeSpace = freeSpace;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getUsedSpace() {
            return usedSpace;
        }

        public void setUsedSpace(long usedSpace) {
            this.usedSpace = usedSpace;
        }  
        
    }
    
    public List<AggrDetails> getAggrDetails() {
            return aggrDetails;
    }

    /**
     * Replaces the list reference rather than copying entries, so later changes to the passed list
     * show through the getter.
     */
    public void setAggrDetails(List<AggrDetails> aggrDetails) {
        this.aggrDetails = aggrDetails;
    } 
    
}
