/*
 * Serializable snapshot of one datastore: the vserver and cluster IP behind it, its volume,
 * aggregate and LUN or NFS path, its capacity, used and free sizes in MB, auto-grow settings, its
 * moref and the hosts that mount it. Callers fill it through setters, and XML or JSON binding uses
 * the same setters. The only logic is in setMoRefValue, which strips any prefix on the way in, and
 * in toString, which prints every field.
 */
package com.soltevo.nvpf.api.model.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * NON_NULL drops only null references, so the primitive size and auto-grow fields are written even
 * when they were never set.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TraditionalDatastore implements Serializable {

	private static final long serialVersionUID = 398661854396072345L;

	private String vServerName;

	private String datastoreName;

	private String clusterIP;

	private String datastoreStatus;

	private String lunPath;

	/**
	 * The three sizes are independent doubles that start at 0.0, so a size that was never set
	 * reads the same as an empty datastore. Nothing here checks that used plus free equals
	 * capacity.
	 */
	private double datastoreCapacitySizeInMB;

	private double datastoreUsedSizeInMB;

	private double datastoreFreeSizeInMB;

	/**
	 * Kept as a string rather than a boolean, so any text the caller gives is stored unchanged.
	 */
	private String dedupeEnabled;

	private String volumeName;

	private String spaceEfficiency;

	private String aggregateName;

	/**
	 * The auto-grow flag, step and maximum are primitives that default to false and 0, so their
	 * JSON output never shows whether they were set.
	 */
	private boolean volumeAutoGrowEnabled;

	private long volumeAutoGrowInc;

	private long volumeAutoGrowMaxInMB;

	/**
	 * Only setMoRefValue writes this field, so it always holds the part after the first ':' or
	 * null.
	 */
	private String moRefValue;

	/**
	 * The list is stored and returned by reference, so changes made by the caller show through
	 * this object.
	 */
	private List<String> mountedHosts;

	private String nfsPath;

    public String getNfsPath() {
        return nfsPath;
    }

    public void setNfsPath(String nfsPath) {
        this.nfsPath = nfsPath;
    }

    /**
     * The lowercase v after get keeps the bean property name as vServerName, the same as the
     * field.
     */
    public String getvServerName() {
		return vServerName;
	}

	public void setvServerName(String vServerName) {
		this.vServerName = vServerName;
	}

	public String getDatastoreName() {
		return datastoreName;
	}

	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	public String getClusterIP() {
		return clusterIP;
	}

	public void setClusterIP(String clusterIP) {
		this.clusterIP = clusterIP;
	}

	public String getDatastoreStatus() {
		return datastoreStatus;
	}

	public void setDatastoreStatus(String datastoreStatus) {
		this.datastoreStatus = datastoreStatus;
	}

	public String getLunPath() {
		return lunPath;
	}

	public void setLunPath(String lunPath) {
		this.lunPath = lunPath;
	}

	public double getDatastoreCapacitySizeInMB() {
		return datastoreCapacitySizeInMB;
	}

	public void setDatastoreCapacitySizeInMB(double datastoreCapacitySizeInMB) {
		this.datastoreCapacitySizeInMB = datastoreCapacitySizeInMB;
	}

	public double getDatastoreUsedSizeInMB() {
		return datastoreUsedSizeInMB;
	}

	public void setDatastoreUsedSizeInMB(double datastoreUsedSizeInMB) {
		this.datastoreUsedSizeInMB = datastoreUsedSizeInMB;
	}

	public double getDatastoreFreeSizeInMB() {
		return datastoreFreeSizeInMB;
	}

	public void setDatastoreFreeSizeInMB(double datastoreFreeSizeInMB) {
		this.datastoreFreeSizeInMB = datastoreFreeSizeInMB;
	}

	public String getDedupeEnabled() {
		return dedupeEnabled;
	}

	public void setDedupeEnabled(String dedupeEnabled) {
		this.dedupeEnabled = dedupeEnabled;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public String getSpaceEfficiency() {
		return spaceEfficiency;
	}

	public void setSpaceEfficiency(String spaceEfficiency) {
		this.spaceEfficiency = spaceEfficiency;
	}

	public String getAggregateName() {
		return aggregateName;
	}

	public void setAggregateName(String aggregateName) {
		this.aggregateName = aggregateName;
	}

	public boolean isVolumeAutoGrowEnabled() {
		return volumeAutoGrowEnabled;
	}

	public void setVolumeAutoGrowEnabled(boolean volumeAutoGrowEnabled) {
		this.volumeAutoGrowEnabled = volumeAutoGrowEnabled;
	}

	public long getVolumeAutoGrowInc() {
		return volumeAutoGrowInc;
	}

	public void setVolumeAutoGrowInc(long volumeAutoGrowInc) {
		this.volumeAutoGrowInc = volumeAutoGrowInc;
	}

	public long getVolumeAutoGrowMaxInMB() {
		return volumeAutoGrowMaxInMB;
	}

	public void setVolumeAutoGrowMaxInMB(long volumeAutoGrowMaxInMB) {
		this.volumeAutoGrowMaxInMB = volumeAutoGrowMaxInMB;
	}

	public String getMoRefValue() {
		return moRefValue;
	}

	/**
	 * Null is ignored, so the value cannot be cleared. Anything else loses its type prefix up to
	 * the first ':', so "Datastore:datastore-12" keeps "datastore-12"; a value without one, like
	 * the getter's, is kept as it is.
	 */
	public void setMoRefValue(String moRefValue) {
		// When there is no ':', indexOf gives -1, so the substring starts at 0 and keeps the whole
		// string. With several colons, as in "a:b:c", only the first is cut off, leaving "b:c".
		if (moRefValue != null)
			this.moRefValue = moRefValue.substring(moRefValue.indexOf(':') + 1);
	}

	public List<String> getMountedHosts() {
		return mountedHosts;
	}

	public void setMountedHosts(List<String> mountedHosts) {
		this.mountedHosts = mountedHosts;
	}

	@Override
	public String toString() {
		// Doubles print in Java's default form, so 1024 shows as 1024.0, and the mountedHosts list
		// prints through its own toString.
		return "TraditionalDatastore [vServerName=" + vServerName + ", datastoreName=" + datastoreName + ", clusterIP="
				+ clusterIP + ", datastoreStatus=" + datastoreStatus + ", lunPath=" + lunPath
				+ ", datastoreCapacitySizeInMB=" + datastoreCapacitySizeInMB + ", datastoreUsedSizeInMB="
				+ datastoreUsedSizeInMB + ", datastoreFreeSizeInMB=" + datastoreFreeSizeInMB + ", dedupeEnabled="
				+ dedupeEnabled + ", volumeName=" + volumeName + ", spaceEfficiency=" + spaceEfficiency
				+ ", aggregateName=" + aggregateName + ", volumeAutoGrowEnabled=" + volumeAutoGrowEnabled
				+ ", volumeAutoGrowInc=" + volumeAutoGrowInc + ", volumeAutoGrowMaxInMB=" + volumeAutoGrowMaxInMB
				+ ", moRefValue=" + moRefValue + ", mountedHosts=" + mountedHosts + ", nfsPath=" + nfsPath + "]";
	}

}
