package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;

/**
 * A VVol protocol endpoint on an SVM: the LUN (for iSCSI/FC) or NFS export that hosts reach the
 * SVM's VVols through.
 */
public class ProtocolEndpoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given, with no check.
	 */
	private String name;
	/**
	 * LUN path or export path of the endpoint.
	 */
	private String path;
	/**
	 * NFS, iSCSI or FCP.
	 */
	private String protocol;
	/**
	 * A name as text, not a reference to an SVM object.
	 */
	private String svmName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getSvmName() {
		return svmName;
	}

	public void setSvmName(String svmName) {
		this.svmName = svmName;
	}

	@Override
	public String toString() {
		// Lists all four fields, so a log shows which SVM and path the endpoint is on.
		return "ProtocolEndpoint [name=" + name + ", path=" + path + ", protocol=" + protocol + ", svmName=" + svmName + "]";
	}
}
