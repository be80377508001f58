/*
 * Carries the inputs for a datastore create request as a plain bean: identifiers for the cluster,
 * SVM, aggregate, existing flexible volume, target and datastore cluster, plus name, type,
 * protocol, file system options, size and profile. No method checks or relates the fields, and
 * each getter returns exactly what its setter or the deserializer stored.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.soltevo.nvpf.restapi.modelv2.DatastoreType;
import com.soltevo.nvpf.restapi.modelv2.Protocol;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Field access makes JAXB bind the private fields directly, so the XML element names are the field
 * names and the getters and setters play no part in XML.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TraditionalDatastoreRequest implements Serializable {

	private static final long serialVersionUID = 1L;

    private String clusterID;
    private String svmID;
    private String name;

    /**
     * The Swagger example strings are documentation only; the value itself is held as a
     * DatastoreType enum constant, while nfsVersion, vmfsFileSystem and spaceReserve below are
     * free strings.
     */
    @ApiModelProperty(example = "NFS, VMFS")
    private DatastoreType datastoreType;

	@ApiModelProperty(example = "NFS3, NFS41")
    private String nfsVersion;

    @ApiModelProperty(example = "VMFS5, VMFS6")
    private String vmfsFileSystem;

    @ApiModelProperty(example = "Thin, Thick")
    private String spaceReserve;
    private String existingFlexVolName;
    /**
     * Protocol is an enum here, unlike the String protocol in the other request types of this
     * package.
     */
    @ApiModelProperty(example = "NFS, ISCSI, FCP")
	private Protocol protocol;
    private String targetMoref;
    private String aggrName;
    /**
     * Boxed Long fields, as here and for profileID, are null when the client omits them, so
     * callers must check before unboxing; a primitive would silently default to zero.
     */
    private Long datastoreSizeInMB;
	private Long profileID;
	private String datastoreClusterMoref;

	public String getClusterID() {
		return clusterID;
	}

	public void setClusterID(String clusterID) {
		this.clusterID = clusterID;
	}

	public String getSvmID() {
		return svmID;
	}

	public void setSvmID(String svmID) {
		this.svmID = svmID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNfsVersion() {
		return nfsVersion;
	}

	public void setNfsVersion(String nfsVersion) {
		this.nfsVersion = nfsVersion;
	}

	public DatastoreType getDatastoreType() {
		return datastoreType;
	}

	public void setDatastoreType(DatastoreType datastoreType) {
		this.datastoreType = datastoreType;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getVmfsFileSystem() {
        return vmfsFileSystem;
    }

    public void setVmfsFileSystem(String vmfsFileSystem) {
        this.vmfsFileSystem = vmfsFileSystem;
    }

    public String getSpaceReserve() {
        return spaceReserve;
    }

    public void setSpaceReserve(String spaceReserve) {
        this.spaceReserve = spaceReserve;
    }

    public String getExistingFlexVolName() {
        return existingFlexVolName;
    }

    public void setExistingFlexVolName(String existingFlexVolName) {
        this.existingFlexVolName = existingFlexVolName;
    }

	public String getTargetMoref() {
		return targetMoref;
	}

	public void setTargetMoref(String targetMoref) {
		this.targetMoref = targetMoref;
	}

	public String getAggrName() {
		return aggrName;
	}

	public void setAggrName(String aggrName) {
		this.aggrName = aggrName;
	}

	public Long getDatastoreSizeInMB() {
		return datastoreSizeInMB;
	}

	public void setDatastoreSizeInMB(Long datastoreSizeInMB) {
		this.datastoreSizeInMB = datastoreSizeInMB;
	}

	public Long getProfileID() {
		return profileID;
	}

	public void setProfileID(Long profileID) {
		this.profileID = profileID;
	}

	public String getDatastoreClusterMoref() {
		return datastoreClusterMoref;
	}

	public void setDatastoreClusterMoref(String datastoreClusterMoref) {
		this.datastoreClusterMoref = datastoreClusterMoref;
	}

}
