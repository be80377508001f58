/*
 * Describes one storage controller for the V2 API: its name, address, ID, login name and UUID, the
 * V2 flexvols and protocol endpoints it holds, its aggregate names, a failure reason, protocol
 * flags and a space figure. It is a bean filled through setters. JAXB can write it as an XML root
 * element, and Jackson writes it as JSON, leaving out null members but never the primitive flags,
 * ID or space, which default to false or 0.
 */
package com.soltevo.nvpf.api.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProtocolEndpoint;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolV2;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class StorageControllerV2 extends ModelObject {

	private static final long serialVersionUID = 379545397108084288L;

	private String name;
	private String controllerIp;
	/**
	 * A primitive, so an unset ID reads as 0 rather than null.
	 */
	private long controllerId;
	private String controllerUsername;
	private String controllerUuid;

	/**
	 * The list getters and setters hand over the caller's list object itself, so changes made
	 * through either side show up in this controller; a null list is left out of the JSON.
	 */
	private List<FlexVolV2> 		  flexvols;
	private List<ProtocolEndpoint> protocolEndpoints;

	private List<String> aggregateNames;

	/**
	 * Stays null, and so out of the JSON, until a setter stores a reason.
	 */
	private String failedReason;
	
	/**
	 * Flags to indicate the availability of protocols, etc
	 */	
	private boolean nfsEnabled = false;
	private boolean nfs3Enabled = false;
	private boolean nfs41Enabled = false;
	private boolean iscsiEnabled = false;
	private boolean fcpEnabled = false;
	private boolean ndmpAllowed = false;
	
	/*
	 * A reported amount of available (unsubscribed) space the storage provider knows of
	 * Think, space available in the volume group
	 */
	private long availableSpace = 0L;

	/**
	 * The explicit no-argument constructor sets nothing beyond the field defaults; JAXB and
	 * Jackson create the object with it before calling the setters.
	 */
	public StorageControllerV2() {
    }

	public String getControllerUsername() {
		return controllerUsername;
	}

	public void setControllerUsername(String controllerUsername) {
		this.controllerUsername = controllerUsername;
	}

	public String getControllerUuid() {
		return controllerUuid;
	}

	public void setControllerUuid(String controllerUuid) {
		this.controllerUuid = controllerUuid;
	}

	public List<FlexVolV2> getFlexvols() {
		return flexvols;
	}

	public void setFlexvols(List<FlexVolV2> flexvols) {
		this.flexvols = flexvols;
	}

	public List<ProtocolEndpoint> getProtocolEndpoints() {
		return protocolEndpoints;
	}

	public void setProtocolEndpoints(List<ProtocolEndpoint> protocolEndpoints) {
		this.protocolEndpoints = protocolEndpoints;
	}

	public List<String> getAggregateNames() {
        return aggregateNames;
    }

    public void setAggregateNames(List<String> aggregateNames) {
        this.aggregateNames = aggregateNames;
    }

    public String getFailedReason() {
      return failedReason;
    }

    public void setFailedReason(String failedReason) {
      this.failedReason = failedReason;
    }

  /**
   * The is prefix makes these JavaBeans properties named nfsEnabled, nfs3Enabled and so on, which
   * is the key Jackson uses for each flag.
   */
  public boolean isNfsEnabled() {
        return nfsEnabled;
    }

    public void setNfsEnabled(boolean nfsEnabled) {
        this.nfsEnabled = nfsEnabled;
    }

    public boolean isNfs3Enabled() {
        return nfs3Enabled;
    }

    public void setNfs3Enabled(boolean nfs3Enabled) {
        this.nfs3Enabled = nfs3Enabled;
    }

    public boolean isNfs41Enabled() {
        return nfs41Enabled;
    }

    public void setNfs41Enabled(boolean nfs41Enabled) {
        this.nfs41Enabled = nfs41Enabled;
    }

    public boolean isIscsiEnabled() {
        return iscsiEnabled;
    }

    public void setIscsiEnabled(boolean iscsiEnabled) {
        this.iscsiEnabled = iscsiEnabled;
    }

    public boolean isFcpEnabled() {
        return fcpEnabled;
    }

    public void setFcpEnabled(boolean fcpEnabled) {
        this.fcpEnabled = fcpEnabled;
    }

    public boolean isNdmpAllowed() {
        return ndmpAllowed;
    }

    public void setNdmpAllowed(boolean ndmpAllowed) {
        this.ndmpAllowed = ndmpAllowed;
    }

    /**
     * Returns whatever the caller last stored, so 0 means either that none was reported or that
     * the value was never set.
     */
    public long getAvailableSpace() {
        return availableSpace;
    }

    public void setAvailableSpace(long availableSpace) {
        this.availableSpace = availableSpace;
    }

    
    
    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getControllerIp() {
      return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
      this.controllerIp = controllerIp;
    }

    public long getControllerId() {
      return controllerId;
    }

    public void setControllerId(long controllerId) {
      this.controllerId = controllerId;
    }
}
