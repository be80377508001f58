/*
 * Holds one host's name, address, version, status text, moref, settings flags, VM morefs,
 * credentials and maintenance state as a mutable bean extending ModelObject. Each field is read
 * and written only through plain getters and setters that do no checks. toString gives a one-line
 * summary.
 */
package com.soltevo.nvpf.api.model.host;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * This class represents a Host Object.
 *
 */
public class Host extends ModelObject {
	private static final long serialVersionUID = -4675572001325489718L;
	
	/**
	 * The identity strings are stored as given with no format check and stay null until set.
	 */
	private String name;
	private String ipAddress;
	private String version;
	
	/**
	 * The status and moref strings are free text; toString includes monitorStatus and statusReason
	 * but leaves out moref.
	 */
	private String monitorStatus;
	private String statusReason;
	private String moref;
	
	/**
	 * These flags are false until a setter runs, as Java boolean fields start out; skipped and
	 * patchCompatible are not printed by toString.
	 */
	private boolean adapterSettings;
	private boolean mpioSettings;
	private boolean nfsSettings;
	private boolean qFullSettings;
	private boolean skipped;
	private boolean patchCompatible;
	
	/**
	 * Null until set; the array is stored and returned by reference, so a caller that changes its
	 * elements changes what this host holds.
	 */
	private String[] virtualMachineMorefs;
	
	/**
	 * Both credentials are kept as given; toString prints the username but only a fixed mask in
	 * place of the password.
	 */
	private String username;
	private String password;
	
	
	private boolean inMaintenanceMode;
	

	public String getMoref() { 
		return moref; 
	} 

	public void setMoref(String moref) { 
		this.moref = moref; 
	}

	public boolean isSkipped() {
		return skipped;
	}

	public void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	} 

	public String getMonitorStatus() {
		return monitorStatus;
	}

	public void setMonitorStatus(String monitorStatus) {
		this.monitorStatus = monitorStatus;
	}	

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}	

	public boolean isAdapterSettings() {
		return adapterSettings;
	}

	public void setAdapterSettings(boolean adapterSettings) {
		this.adapterSettings = adapterSettings;
	}	

	public boolean isMpioSettings() {
		return mpioSettings;
	}

	public void setMpioSettings(boolean mpioSettings) {
		this.mpioSettings = mpioSettings;
	}	

	public boolean isNfsSettings() {
		return nfsSettings;
	}

	public void setNfsSettings(boolean nfsSettings) {
		this.nfsSettings = nfsSettings;
	}

	/**
	 * This pair and the isqFullSettings/setqFullSettings pair further down read and write the same
	 * qFullSettings field, so a change through either pair shows through the other.
	 */
	public boolean isQFullSettings() {
		return qFullSettings;
	}

	public void setQFullSettings(boolean qFullSettings) {
		this.qFullSettings = qFullSettings;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPatchCompatible() {
		return patchCompatible;
	}

	public void setPatchCompatible(boolean patchCompatible) {
		this.patchCompatible = patchCompatible;
	}

	public boolean isqFullSettings() {
		return qFullSettings;
	}

	public void setqFullSettings(boolean qFullSettings) {
		this.qFullSettings = qFullSettings;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public boolean isInMaintenanceMode() {
		return this.inMaintenanceMode;
	}
	
	public void setInMaintenanceMode(boolean inMaintenanceMode) {
		this.inMaintenanceMode = inMaintenanceMode;
	}

	/**
	 * Covers the identity, status, settings and credential fields; moref, skipped, patchCompatible
	 * and virtualMachineMorefs are not printed.
	 */
	@Override
	public String toString() {
		return "Host [name=" + name + ", ipAddress=" + ipAddress + ", version="
				+ version + ", monitorStatus=" + monitorStatus
				+ ", statusReason=" + statusReason + ", adapterSettings="
				+ adapterSettings + ", mpioSettings=" + mpioSettings
				+ ", nfsSettings=" + nfsSettings + ", qFullSettings="
				+ qFullSettings + ", username=" + username
				+ ", password=*****"
				+ ", inMaintenanceMode=" + this.inMaintenanceMode + "]";
	}

	public String[] getVirtualMachineMorefs() {
		return virtualMachineMorefs;
	}

	/**
	 * Keeps the caller's array itself, so later changes to its elements show up here.
	 */
	public void setVirtualMachineMorefs(String[] vMoref) {
		this.virtualMachineMorefs = vMoref;
	}

}
