/*
 * Pairs a datastore string with the snapshot locations for it and a location to mount, as a JAXB
 * root element. Equality and hash codes use only the datastore string and the snapshot locations,
 * so two entries differing only in locationToMount are equal. Natural order sorts by datastore
 * string in descending order.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BackupLocations extends ModelObject implements Comparable<BackupLocations> {

    private static final long serialVersionUID = 1L;
    private String datastoreString;
    private String[] snapshotLocations;
    private String locationToMount;

    public BackupLocations() {
    }

    public String getDatastoreString() {
        return datastoreString;
    }

    public void setDatastoreString(String datastoreString) {
        this.datastoreString = datastoreString;
    }

    public String[] getSnapshotLocations() {
        return snapshotLocations;
    }

    public void setSnapshotLocations(String[] snapshotLocations) {
        this.snapshotLocations = snapshotLocations;
    }

    /**
     * Descending by datastore string: "b" sorts before "a". Both datastore strings must be
     * non-null.
     */
    public int compareTo(BackupLocations o) {
        return o.getDatastoreString().compareTo(getDatastoreString());
    }

    public String getLocationToMount() {
        return locationToMount;
    }

    public void setLocationToMount(String locationToMount) {
        this.locationToMount = locationToMount;
    }

    /**
     * Sums the two field hashes, using 0 for a null field, and skips locationToMount just as
     * equals does.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result += datastoreString == null ? 0 : datastoreString.hashCode();
        result += snapshotLocations == null ? 0 : Arrays.hashCode(snapshotLocations);
        return result;
    }

    /**
     * Datastore strings must both be null or equal. Snapshot locations must both be null or hold
     * equal elements in the same order, as compared by Arrays.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        BackupLocations other = (BackupLocations) obj;
        if (datastoreString == null){
            if (other.getDatastoreString() != null) return false;
        }
        else if (!datastoreString.equals(other.getDatastoreString())) return false;
        if (snapshotLocations == null){
            if (other.getSnapshotLocations() != null) return false;
        }
        else if (!Arrays.equals(other.getSnapshotLocations(), this.snapshotLocations)) return false;
        return true;
    }   
}
