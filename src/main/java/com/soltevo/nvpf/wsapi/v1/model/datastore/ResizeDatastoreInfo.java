package com.soltevo.nvpf.wsapi.v1.model.datastore;

/**The Class ResizeDatastoreInfo.
 * This model will have all the essential information for a datastore resize
 *
 */
public class ResizeDatastoreInfo extends Datastore {

    /** minToResize - the smallest value that the datastore can be expanded.*/
    private double minToResize;
    
    /**  maxToResize - the maximum value that the datastore can be expanded. */
    private double maxToResize;
    
    /** datastoreCurrentSize. */
    private double datastoreCurrentSize;
    
    /**
     * @return the minToResize
     */
    public double getMinToResize() {
        return minToResize;
    }
    
    /**
     * @param minToResize the minToResize to set
     */
    public void setMinToResize(double minToResize) {
        // Stored as given; a value above maxToResize is accepted without complaint.
        this.minToResize = minToResize;
    }
    
    /**
     * @return the maxToResize
     */
    public double getMaxToResize() {
        return maxToResize;
    }
    
    /**
     * @param maxToResize the maxToResize to set
     */
    public void setMaxToResize(double maxToResize) {
        this.maxToResize = maxToResize;
    }
    
    /**
     * @return the datastoreCurrentSize
     */
    public double getDatastoreCurrentSize() {
        return datastoreCurrentSize;
    }
    
    /**
     * @param datastoreCurrentSize the datastoreCurrentSize to set
     */
    public void setDatastoreCurrentSize(double datastoreCurrentSize) {
        // Independent of the inherited totalSpace; setting one does not update the other.
        this.datastoreCurrentSize = datastoreCurrentSize;
    }
    
}
