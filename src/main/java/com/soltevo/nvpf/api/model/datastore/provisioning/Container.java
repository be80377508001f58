/*
 * Describes one container by name, protocol, uuid and description, together with the flexvols it
 * holds, given both as FlexVolV2 objects and as a separate untyped names array. Tri-state Boolean
 * flags cover flexvol sharing and whether the container is filtered, with a reason for the
 * filtering. A default capability profile id and per-SCP size entries complete it. The two flexvol
 * fields are set on their own, and nothing here keeps them in step.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolV2;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * It binds to XML as a root element, and every field is a reference type, so any unset field is
 * left out of the JSON.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Container extends ModelObject {
    private static final long serialVersionUID = 1151531997106593049L;

    private String name;
    /**
     * The list and both arrays are stored and returned by reference, so edits made by the caller
     * change this object.
     */
    private List<FlexVolV2> flexvols;
    /**
     * Typed as Object[], so JSON binding fills it with whatever plain value types the input holds,
     * not only strings.
     */
    private Object[] flexVolNamesArray;
    private String protocol;
    private String uuid;
    /**
     * Boolean wrappers allow three states: true, false and null for unset. A null value is left
     * out of the JSON.
     */
    private Boolean allowFlexVolSharing;
    /**
     * Because the getter is named getIsFilteredFromVMwareAPICalls, the JSON property keeps the
     * "is" prefix and matches the field name.
     */
    private Boolean isFilteredFromVMwareAPICalls;
    private String filteredFromVMwareAPICallsReason;
    private String description;
    /**
     * Null means no default profile id was given.
     */
    private Long defaultDatastoreCapabilityProfileId;
    
    private ScpWithSize[] scpsWithSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FlexVolV2> getFlexvols() {
        return flexvols;
    }

    public void setFlexvols(List<FlexVolV2> flexvols) {
        this.flexvols = flexvols;
    }

    public Object[] getFlexVolNamesArray() {
		return flexVolNamesArray;
	}

	public void setFlexVolNamesArray(Object[] flexVolNamesArray) {
		this.flexVolNamesArray = flexVolNamesArray;
	}

	public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getAllowFlexVolSharing() {
        return allowFlexVolSharing;
    }

    public void setAllowFlexVolSharing(Boolean allowFlexVolSharing) {
        this.allowFlexVolSharing = allowFlexVolSharing;
    }

    public Boolean getIsFilteredFromVMwareAPICalls() {
        return isFilteredFromVMwareAPICalls;
    }

    public void setIsFilteredFromVMwareAPICalls(Boolean isFilteredFromVMwareAPICalls) {
        this.isFilteredFromVMwareAPICalls = isFilteredFromVMwareAPICalls;
    }

    public String getFilteredFromVMwareAPICallsReason() {
        return filteredFromVMwareAPICallsReason;
    }

    public void setFilteredFromVMwareAPICallsReason(String filteredFromVMwareAPICallsReason) {
        this.filteredFromVMwareAPICallsReason = filteredFromVMwareAPICallsReason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDefaultDatastoreCapabilityProfileId() {
        return defaultDatastoreCapabilityProfileId;
    }

    public void setDefaultDatastoreCapabilityProfileId(Long defaultDatastoreCapabilityProfileId) {
        this.defaultDatastoreCapabilityProfileId = defaultDatastoreCapabilityProfileId;
    }

	public ScpWithSize[] getScpsWithSize() {
		return scpsWithSize;
	}

	public void setScpsWithSize(ScpWithSize[] scpsWithSize) {
		this.scpsWithSize = scpsWithSize;
	}

}
