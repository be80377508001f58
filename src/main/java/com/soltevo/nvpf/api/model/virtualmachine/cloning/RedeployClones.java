package com.soltevo.nvpf.api.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;

/**
 * Serializable model holding the options for redeploying a set of clones. Every field starts at
 * its Java default, so all flags are false, clones is null and vMsPerMinute is zero until set.
 */
public class RedeployClones extends ModelObject {
	
	private static final long serialVersionUID = -5945348445099077774L;
	
	private boolean isUseCurrentSettings;
	
	private boolean applyCustSpec;

	private GuestCustomizationSpec guestCustomizationSpec;
	
	private boolean useVmName;
	
	private VirtualMachine[] clones;
	
	private String moref;

	/**
	 * Plain int with no bound checks, so zero or negative values are stored as given.
	 */
	private int vMsPerMinute;
	
	private boolean powerOn;

	/**
	 * @return the moref
	 */
	public String getMoref() {
		return moref;
	}

	/**
	 * @param moref the moref to set
	 */
	public void setMoref(String moref) {
		this.moref = moref;
	}

	/**
	 * @return the powerOn
	 */
	public boolean isPowerOn() {
		return powerOn;
	}

	/**
	 * @param powerOn the powerOn to set
	 */
	public void setPowerOn(boolean powerOn) {
		this.powerOn = powerOn;
	}

	/**
	 * @return the isUseCurrentSettings
	 */
	public boolean isUseCurrentSettings() {
		return isUseCurrentSettings;
	}

	/**
	 * @param isUseCurrentSettings the isUseCurrentSettings to set
	 */
	public void setUseCurrentSettings(boolean isUseCurrentSettings) {
		this.isUseCurrentSettings = isUseCurrentSettings;
	}

	/**
	 * @return the applyCustSpec
	 */
	public boolean isApplyCustSpec() {
		return applyCustSpec;
	}

	/**
	 * @param applyCustSpec the applyCustSpec to set
	 */
	public void setApplyCustSpec(boolean applyCustSpec) {
		this.applyCustSpec = applyCustSpec;
	}

	/**
	 * @return the guestCustomizationSpec
	 */
	public GuestCustomizationSpec getGuestCustomizationSpec() {
		return guestCustomizationSpec;
	}

	/**
	 * @param guestCustomizationSpec the guestCustomizationSpec to set
	 */
	public void setGuestCustomizationSpec(GuestCustomizationSpec guestCustomizationSpec) {
		this.guestCustomizationSpec = guestCustomizationSpec;
	}

	/**
	 * @return the useVmName
	 */
	public boolean isUseVmName() {
		return useVmName;
	}

	/**
	 * @param useVmName the useVmName to set
	 */
	public void setUseVmName(boolean useVmName) {
		this.useVmName = useVmName;
	}

	/**
	 * @return the clones
	 */
	public VirtualMachine[] getClones() {
		// Returns the stored array itself, so changes made by the caller show up in this model.
		return clones;
	}

	/**
	 * @param clones the clones to set
	 */
	public void setClones(VirtualMachine[] clones) {
		this.clones = clones;
	}

	public int getvMsPerMinute() {
		return vMsPerMinute;
	}

	public void setvMsPerMinute(int vMsPerMinute) {
		this.vMsPerMinute = vMsPerMinute;
	}

}
