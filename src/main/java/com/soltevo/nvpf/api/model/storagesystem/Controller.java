package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * This class represents a Controller object.
 */
public class Controller extends ModelObject {

	/**
	 * Same value as the Aggregate serialVersionUID.
	 */
	private static final long serialVersionUID = -5945348445022511774L;

	/**
	 * The controller name
	 */
	private String name;
	/**
	 * The controller model desc
	 */
	private String model;
	/**
	 * The controller ip address
	 */
	private String ipAddress;
	/**
	 * The controller partner
	 */
	private String partner;
	/**
	 * The controller port
	 */
	private Integer port;
	/**
	 * The controller username
	 */
	private String username;
	/**
	 * The controller password
	 */
	private String password;
	/**
	 * A boolean value to indicate if the controller is set to use SSL
	 */
	private boolean useSSL;
	/**
	 * A boolean to indicate if the controller is a multistore
	 */
	private boolean multistore;
	/**
	 * The controller overall status
	 */
	private Integer overallStatus;
	/**
	 * The controller overall status reason
	 */
	private String overallStatusReason;
	/**
	 * The controller version
	 */
	private String version;
	/**
	 * The controller cf mode
	 */
	private String cfMode;
	/**
	 * The controller cf status
	 */
	private String cfStatus;
	/**
	 * The controller total capacity in bytes
	 */
	private Long totalCapacity;
	/**
	 * The controller total allocated capacity
	 */
	private Long totalAllocated;
	/**
	 * The controller total used capacity in bytes
	 */
	private Long totalUsed;
	/**
	 * The controller total free capacity in bytes
	 */
	private Long totalFree;
	/**
	 * The controller interfaces
	 */
	private Set<String> interfaces;
	/**
	 * The controller VAAI capability
	 */
	private String vaaiCapable;
	/**
	 * Bit set that indicates supported protocols
	 */
	private byte supportedProtocols;
	
	/**
	 * The controller type
	 */
	private ControllerTypeEnum type;
	/**
	 * The controller flag set
	 */
	private Integer flagSet;
	
	/**
	 * The Controller in clustered ontap mode
	 */
	private boolean clusteredOntap;	
	
	/**
	 * Controller updating ONTAP
	 */
	private boolean updating;
	/**
	 * Cluster node
	 */
	private boolean clusterNode;
	
	/**
	 * Cluster virtual server
	 */
	private boolean clusterVserver;
	
	/**
	 * Cluster admin
	 */
	private boolean clusterAdmin;
	
	/**
	 * The controller grouping name
	 */
	private String controllerGroupingName;

	/**
	 * The controller IP address list
	 */
	private Set<String> ipAddressList;

	/**
	 * ONTAP volumes
	 */
	private Map<String, Volume> volumes;

	/**
	 * ONTAP luns
	 */
	private Map<String, Lun> luns;

	/**
	 * ONTAP aggregates
	 */
	private List<Aggregate> aggregate;

	/**
	 * ONTAP Adapter
	 */
	private List<Adapter> adapter;

	/**
	 * ONTAP qtree
	 */
	private Map<String, Qtree> qtree;

	
	/**
	 * Available interfaces (interfaces that are not used as iSCSI path)
	 */
	private Set<String> availableInterfaceNames;
	/**
	 * Usable interfaces (interfaces that can be used as iSCSI path - they are managed and are only for data)
	 */
	private Set<String> usableInterfaceNames;
	/**
	 * Available volumes (volumes that do not have LUNs nor any snapshots)
	 */
	private Set<String> availableVolumeNames;
	/**
	 * Usable volumes (volumes that do not have LUNs but they have snapshots)
	 */
	private Set<String> usableVolumeNames;
	/**
	 * Available aggregates (aggregates that do not have LUNs)
	 */
	private Set<String> availableAggregateNames;
	/**
	 * Usable aggregates (Aggregates that have snapshot volumes but no LUNs)
	 */
	private Set<String> usableAggregateNames;


	/**
	 * A boolean to indicate that user can create volume wrapper while deployment.
	 */
	private boolean isCreateVolumeWrapper;
	/**
	 * A boolean to indicate that user can select space reserve option.
	 */
	private boolean isSpaceReserveNewVolumes;
	/**
	 * A boolean to indicate that user can select thin provision volume clones option.
	 */
	private boolean isThinProvisionVolumeClones;
	/**
	 * A boolean to indicate that user can select delete volume, if the LUN being deleted is the last LUN in the volume.
	 */
	private boolean isDeleteVolumeIfLastLun;
	/**
	 * Percentage of extra space for a new volume
	 */
	private int volumeWrapperBuffer;
	
	
	/**
	 * Get the available interface names.
	 *
	 * @return The available interface names.
	 */
	public Set<String> getAvailableInterfaceNames() {
		return this.availableInterfaceNames;
	}
	
	
	/**
	 * Set the available interface names.
	 * @param availableInterfaceNames 
	 */
	public void setAvailableInterfaceNames(Set<String> availableInterfaceNames) {
		this.availableInterfaceNames = availableInterfaceNames;
	}
	
	/**
	 * Get the usable
	 * interface names.
	 *
	 * @return The usable
	 * interface names.
	 */
	public Set<String> getUsableInterfaceNames() {
		return this.usableInterfaceNames;
	}
	
	/**	
	 * Set the usable interface names.
	 * @param usableInterfaceNames
	 */
	public void setUsableInterfaceNames(Set<String> usableInterfaceNames) {
		this.usableInterfaceNames = usableInterfaceNames;
	}
	
	/**
	 * Get the
	 * available volume names.
	 *
	 * @return The
	 * available volume names.
	 */
	public Set<String> getAvailableVolumeNames() {
		return this.availableVolumeNames;
	}
	
	
	
	/**
	 * Set available volume
	 * names.
	 *
	 * @param availableVolumeNames
	 *            The available volume names.
	 */
	public void setAvailableVolumeNames(Set<String> availableVolumeNames) {
		this.availableVolumeNames = availableVolumeNames;
	} 
	
	/**
	 * Get the usable volume names.
	 *
	 * @return The usable volume names.
	 */
	public Set<String> getUsableVolumeNames() {
		return this.usableVolumeNames;
	}
	
	

	/**
	 * Set the usable volume names.
	 *
	 * @param usableVolumeNames
	 *                The usable volume names.
	 */
	public void setUsableVolumeNames(Set<String> usableVolumeNames) {
		this.usableVolumeNames= usableVolumeNames;
	} 
	
	
	/**
	 * Get the available aggregate names.
	 *
	 * @return The available aggregate names
	 */
	public Set<String> getAvailableAggregateNames() {		
		return this.availableAggregateNames;
	}
	
	
	/**
	 * Set the available aggregate names.
	 */
	public void setAvailableAggregateNames(Set<String> availableAggregateNames) {
		this.availableAggregateNames = availableAggregateNames;
	}
	
	
	/**
	 * get usable aggregate names.
	 *
	 * @return The usable aggregate names.
	 */
	public Set<String> getUsableAggregateNames() {		
		return this.usableAggregateNames;
	}
	
	
	/**
	 * Set the usable aggregate names.
	 */
	public void setUsableAggregateNames(Set<String> usableAggregateNames) {
		this.usableAggregateNames = usableAggregateNames;
	}
	
	
	
	/**
	 * get IP Address List.
	 *
	 * @return The Set of Strings - IpAddresss
	 */
	public Set<String> getIpAddressList() {
		return ipAddressList;
	}

	/**
	 * Set IP address list
	 *
	 * @param ipAddressList
	 */
	public void setIpAddressList(Set<String> ipAddressList) {
		this.ipAddressList = ipAddressList;
	}

	public boolean isClusterNode() {
		return clusterNode;
	}

	public void setClusterNode(boolean clusterNode) {
		this.clusterNode = clusterNode;
	}
	
	public boolean isClusterVserver() {
		return clusterVserver;
	}

	public void setClusterVserver(boolean clusterVserver) {
		this.clusterVserver = clusterVserver;
	}

	public boolean isClusterAdmin() {
		return clusterAdmin;
	}

	public void setClusterAdmin(boolean clusterAdmin) {
		this.clusterAdmin = clusterAdmin;
	}

	/**
	 * Get Flag set
	 *
	 * @return Flag set
	 */
	public Integer getFlagSet() {
		return flagSet;
	}

	/**
	 * Set Flag set
	 *
	 * @param flagSet
	 */
	public void setFlagSet(Integer flagSet) {
		this.flagSet = flagSet;
	}
	
	/**
	 * Check if the controller is in clustered ontap mode
	 *
	 * @return if the controller is in clustered ontap mode
	 */
	public boolean isClusteredOntap() {
		return clusteredOntap;
	}

	/**
	 * Set the controller to clustered ontap mode
	 *
	 * @param clusteredOntap
	 */
	public void setClusteredOntap(boolean clusteredOntap) {
		this.clusteredOntap = clusteredOntap;
	}

	/**
	 * Check if the controller is updating the ONTAP
	 *
	 * @return true if the controller is updating the ONTAP.
	 */
	public boolean isUpdating() {
		return updating;
	}

	/**
	 * Set the controller updating
	 *
	 * @param updating
	 */
	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	/**
	 * Check if the controller is using SSL.
	 *
	 * @return true if the controller is using SSL
	 */
	public boolean isUseSSL() {
		return useSSL;
	}

	/**
	 * Set the controller use SSL.
	 *
	 * @param useSSL
	 */
	public void setUseSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}

	/**
	 * Get the controller type
	 *
	 * @return Controller type
	 */
	public ControllerTypeEnum getType() {
		return type;
	}
	/**
	 * Returns null when no type is set, instead of throwing.
	 */
	@Override
	public String getTypeStr() {
		String strType = null;
		if (this.getType() != null)
			strType = this.getType().toString();
		return strType;
	}

	/**
	 * Set Controller ONTAP type
	 *
	 * @param type
	 *            Controller type
	 */
	public void setType(ControllerTypeEnum type) {
		this.type = type;
	}

	/**
	 * Get vaai capability
	 *
	 * @return vaai capability
	 */
	public String getVaaiCapable() {
		return vaaiCapable;
	}

	/**
	 * Set vaai capability
	 *
	 * @param vaaiCapable
	 *            vaai capability
	 */
	public void setVaaiCapable(String vaaiCapable) {
		this.vaaiCapable = vaaiCapable;
	}
	
	/**
	 * @return bit set which indicates supported protocols
	 */
	public byte getSupportedProtocols() {
		return supportedProtocols;
	}
	
	/**
	 * @param supportedProtocols
	 *            bit set which indicates supported protocols
	 */
	public void setSupportedProtocols(byte supportedProtocols) {
		this.supportedProtocols = supportedProtocols;
	}
	
	/**
	 * Get the controller name.
	 *
	 * @return The controller name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the controller name.
	 *
	 * @param name
	 *            The controller name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get the controller model desc.
	 *
	 * @return The controller model desc.
	 */
	public String getModel() {
		return model;
	}

	/**
	 * Set the controller model desc.
	 *
	 * @param model
	 *            The controller model desc.
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * Get the controller ip address.
	 *
	 * @return The controller ip address.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Set the controller ip address.
	 *
	 * @param ipAddress
	 *            The controller ip address.
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Get the controller partner.
	 *
	 * @return The controller partner.
	 */
	public String getPartner() {
		return partner;
	}

	/**
	 * Set the controller partner.
	 *
	 * @param partner
	 *            The controller partner.
	 */
	public void setPartner(String partner) {
		this.partner = partner;
	}

	/**
	 * Get the controller port.
	 *
	 * @return The controller port.
	 */
	public Integer getPort() {
		return port;
	}

	/**
	 * Set the controller port.
	 *
	 * @param port
	 *            The controller port.
	 */
	public void setPort(Integer port) {
		this.port = port;
	}

	/**
	 * Get the controller username.
	 *
	 * @return The controller username.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Set the controller username.
	 *
	 * @param username
	 *            The controller username.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Get the controller password.
	 *
	 * @return The controller password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Set the controller password.
	 *
	 * @param password
	 *            The controller password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Check if the controller is a multistore.
	 *
	 * @return true if the controller is a multistore.
	 */
	public boolean getMultistore() {
		// Uses "get" rather than "is" for a boolean, so bean tools see the property as multistore.
		return multistore;
	}

	/**
	 * Set the controller multistore.
	 *
	 * @param multistore
	 *            true if the controller is a multistore.
	 */
	public void setMultistore(boolean multistore) {
		this.multistore = multistore;
	}

	/**
	 * Get the controller overall status.
	 *
	 * @return The controller overall status.
	 */
	public Integer getOverallStatus() {
		return overallStatus;
	}

	/**
	 * Set the controller overall status.
	 *
	 * @param overallStatus
	 *            The controller overall status.
	 */
	public void setOverallStatus(Integer overallStatus) {
		this.overallStatus = overallStatus;
	}

	/**
	 * Get the controller overall status reason.
	 *
	 * @return The controller overall status reason.
	 */
	public String getOverallStatusReason() {
		return overallStatusReason;
	}

	/**
	 * Set the controller overall status reason.
	 *
	 * @param overallStatusReason
	 *            The controller overall status reason.
	 */
	public void setOverallStatusReason(String overallStatusReason) {
		this.overallStatusReason = overallStatusReason;
	}

	/**
	 * Get the controller version.
	 *
	 * @return The controller version.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Set the controller version.
	 *
	 * @param version
	 *            The controller version.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Get the controller cf mode.
	 *
	 * @return The controller cf mode.
	 */
	public String getCfMode() {
		return cfMode;
	}

	/**
	 * Set the controller cf mode.
	 *
	 * @param cfMode
	 *            The controller cf mode.
	 */
	public void setCfMode(String cfMode) {
		this.cfMode = cfMode;
	}

	/**
	 * Get the controller cf status.
	 *
	 * @return The controller cf status.
	 */
	public String getCfStatus() {
		return cfStatus;
	}

	/**
	 * Set the controller cf status.
	 *
	 * @param cfStatus
	 *            The controller cf status.
	 */
	public void setCfStatus(String cfStatus) {
		this.cfStatus = cfStatus;
	}

	/**
	 * Get the controller total capacity in bytes.
	 *
	 * @return The controller total capacity in bytes.
	 */
	public Long getTotalCapacity() {
		return totalCapacity;
	}

	/**
	 * Set the controller total capacity in bytes.
	 *
	 * @param totalCapacity
	 *            The controller total capacity in bytes.
	 */
	public void setTotalCapacity(Long totalCapacity) {
		this.totalCapacity = totalCapacity;
	}

	/**
	 * Get the controller total allocated capacity.
	 *
	 * @return The controller total allocated capacity.
	 */
	public Long getTotalAllocated() {
		return totalAllocated;
	}

	/**
	 * Set the controller total allocated capacity.
	 *
	 * @param totalAllocated
	 *            The controller total allocated capacity.
	 */
	public void setTotalAllocated(Long totalAllocated) {
		this.totalAllocated = totalAllocated;
	}

	/**
	 * Get the controller total used capacity in bytes.
	 *
	 * @return The controller total used capacity in bytes.
	 */
	public Long getTotalUsed() {
		return totalUsed;
	}

	/**
	 * Set the controller total used capacity in bytes.
	 *
	 * @param totalUsed
	 *            The controller total used capacity in bytes.
	 */
	public void setTotalUsed(Long totalUsed) {
		this.totalUsed = totalUsed;
	}

	/**
	 * Get the controller total free capacity in bytes.
	 *
	 * @return The controller total free capacity in bytes.
	 */
	public Long getTotalFree() {
		return totalFree;
	}

	/**
	 * Set the controller total free capacity in bytes.
	 *
	 * @param totalFree
	 *            The controller total free capacity in bytes.
	 */
	public void setTotalFree(Long totalFree) {
		this.totalFree = totalFree;
	}

	/**
	 * Get the controller grouping name.
	 *
	 * @return The controller grouping name.
	 */
	public String getControllerGroupingName() {
		return this.controllerGroupingName;
	}

	/**
	 * Set the controller grouping name.
	 *
	 * @param gname
	 *            The controller grouping name.
	 */
	public void setControllerGroupingName(String gname) {
		this.controllerGroupingName = gname;
	}

	/**
	 * Get the flag to indicate if a volume wrapper should be created.
	 *
	 * @return isCreateVolumeWrapper
	 */
	public boolean getCreateVolumeWrapper() {
		// The getter drops the "is" prefix used by the field, so the bean property is
		// createVolumeWrapper.
		return isCreateVolumeWrapper;
	}

	/**
	 * Set the flag to indicate if a volume wrapper should be created.
	 *
	 * @param isCreateVolumeWrapper
	 *            The createVolumeWrapper flag.
	 */
	public void setCreateVolumeWrapper(boolean isCreateVolumeWrapper) {
		this.isCreateVolumeWrapper = isCreateVolumeWrapper;
	}

	/**
	 * Get the flag to indicate if new volumes should be space-reserved.
	 *
	 * @return isSpaceReserveNewVolumes
	 */
	public boolean getSpaceReserveNewVolumes() {
		return isSpaceReserveNewVolumes;
	}

	/**
	 * Set the flag to indicate if new volumes should be space-reserved.
	 *
	 * @param isSpaceReserveNewVolumes
	 *            The spaceReserveNewVolumes flag.
	 */
	public void setSpaceReserveNewVolumes(boolean isSpaceReserveNewVolumes) {
		this.isSpaceReserveNewVolumes = isSpaceReserveNewVolumes;
	}

	/**
	 * Get the flag to indicate if new volume clones should be thin provisioned.
	 *
	 * @return isThinProvisionVolumeClones
	 */
	public boolean getThinProvisionVolumeClones() {
		return isThinProvisionVolumeClones;
	}

	/**
	 * Set the flag to indicate if new volume clones should be thin provisioned.
	 *
	 * @param isThinProvisionVolumeClones
	 *            The thinProvisionVolumeClones flag.
	 */
	public void setThinProvisionVolumeClones(boolean isThinProvisionVolumeClones) {
		this.isThinProvisionVolumeClones = isThinProvisionVolumeClones;
	}

	/**
	 * Get the flag to indicate if the volume should also be deleted when its last LUN is deleted.
	 *
	 * @return isDeleteVolumeIfLastLun
	 */
	public boolean getDeleteVolumeIfLastLun() {
		return isDeleteVolumeIfLastLun;
	}

	/**
	 * Set the flag to indicate if the volume should also be deleted when its last LUN is deleted.
	 *
	 * @param isDeleteVolumeIfLastLun
	 *            deleteVolumeIfLastLun flag.
	 */
	public void setDeleteVolumeIfLastLun(boolean isDeleteVolumeIfLastLun) {
		this.isDeleteVolumeIfLastLun = isDeleteVolumeIfLastLun;
	}

	/**
	 * Get the percentage of extra space for a new volume
	 *
	 * @return volumeWrapperBuffer
	 */
	public int getVolumeWrapperBuffer() {
		return volumeWrapperBuffer;
	}

	/**
	 * Set the percentage of extra space for a new volume
	 *
	 * @param volumeWrapperBuffer
	 *            volumeWrapperBuffer percentage.
	 */
	public void setVolumeWrapperBuffer(int volumeWrapperBuffer) {
		this.volumeWrapperBuffer = volumeWrapperBuffer;
	}

	/**
	 * Get the volumes.
	 *
	 * @return The volumes.
	 */
	public Map<String, Volume> getVolumes() {
		return this.volumes;
	}

	/**
	 * Set the volumes.
	 *
	 * @param volumes
	 *            The volumes.
	 */
	public void setVolumes(Map<String, Volume> volumes) {
		this.volumes = volumes;
	}

	/**
	 * Get the luns.
	 *
	 * @return The luns.
	 */
	public Map<String, Lun> getLuns() {
		return this.luns;
	}

	/**
	 * Set the luns.
	 *
	 * @param luns
	 *            The luns.
	 */
	public void setLuns(Map<String, Lun> luns) {
		this.luns = luns;
	}

	/**
	 * Get the aggregate.
	 *
	 * @return The aggregate.
	 */
	public List<Aggregate> getAggregate() {
		return this.aggregate;
	}

	/**
	 * Set the aggregate.
	 *
	 * @param aggregate
	 *            The aggregate.
	 */
	public void setAggregate(List<Aggregate> aggregate) {
		this.aggregate = aggregate;
	}

	/**
	 * Get the adapter.
	 *
	 * @return The adapter.
	 */
	public List<Adapter> getAdapter() {
		return this.adapter;
	}

	/**
	 * Set the adapter.
	 *
	 * @param adapter
	 *            The adapter.
	 */
	public void setAdapter(List<Adapter> adapter) {
		this.adapter = adapter;
	}

	/**
	 * Get qtree.
	 *
	 * @return The qtree.
	 */
	public Map<String, Qtree> getQtree() {
		return qtree;
	}

	/**
	 * Set qtree.
	 *
	 * @param qtree
	 *            The qtree.
	 */
	public void setQtree(Map<String, Qtree> qtree) {
		this.qtree = qtree;
	}

	/**
	 * Get the interfaces.
	 *
	 * @return The interfaces.
	 */
	public Set<String> getInterfaces() {
		return this.interfaces;
	}
	
	/**
	 * Set the interface names
	 * 
	 * @param interfaces
	 */
	public void setInterfaces(Set<String> interfaces) {
		this.interfaces = interfaces;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The first field is written with a leading ", " just after the bracket.
		builder.append("Controller [");
		builder.append(", name=");
		builder.append(name);
		builder.append(", model=");
		builder.append(model);
		builder.append(", ipAddress=");
		builder.append(ipAddress);
		builder.append(", partner=");
		builder.append(partner);
		builder.append(", port=");
		builder.append(port);
		builder.append(", username=");
		builder.append(username);
		// The password is always masked in the output.
		builder.append(", password=*****");
		builder.append(", useSSL=");
		builder.append(useSSL);
		builder.append(", multistore=");
		builder.append(multistore);
		builder.append(", overallStatus=");
		builder.append(overallStatus);
		builder.append(", overallStatusReason=");
		builder.append(overallStatusReason);
		builder.append(", version=");
		builder.append(version);
		builder.append(", cfMode=");
		builder.append(cfMode);
		builder.append(", cfStatus=");
		builder.append(cfStatus);
		builder.append(", totalCapacity=");
		builder.append(totalCapacity);
		builder.append(", totalAllocated=");
		builder.append(totalAllocated);
		builder.append(", totalUsed=");
		builder.append(totalUsed);
		builder.append(", totalFree=");
		builder.append(totalFree);
		builder.append(", vaaiCapable=");
		builder.append(vaaiCapable);
		builder.append(", supportedProtocols=");
		builder.append(supportedProtocols);
		builder.append(", flagSet=");
		builder.append(flagSet);
		builder.append(", type=");
		builder.append(type);
		builder.append(", ipAddressList= ");
		// Each address is printed as ip[...] followed by a comma; a null or empty set prints
		// nothing after the label.
		if (ipAddressList!= null && !ipAddressList.isEmpty()){
			for (String ip: ipAddressList){
				builder.append("ip[").append(ip).append("],");
			}
		}
        builder.append(", availableInterfaceNames=");
        builder.append(availableInterfaceNames);
        builder.append(", usableInterfaceNames=");
        builder.append(usableInterfaceNames);
        builder.append(", availableVolumeNames=");
        builder.append(availableVolumeNames);
        builder.append(", usableVolumeNames=");
        builder.append(usableVolumeNames);
        builder.append(", availableAggregateNames=");
        builder.append(availableAggregateNames);
        builder.append(", usableAggregateNames=");
        builder.append(usableAggregateNames);
		builder.append(", isCreateVolumeWrapper=");
		builder.append(isCreateVolumeWrapper);
		builder.append(", isSpaceReserveNewVolumes=");
		builder.append(isSpaceReserveNewVolumes);
		builder.append(", isThinProvisionVolumeClones=");
		builder.append(isThinProvisionVolumeClones);
		builder.append(", isDeleteVolumeIfLastLun=");
		builder.append(isDeleteVolumeIfLastLun);
		builder.append(", volumeWrapperBuffer=");
		builder.append(volumeWrapperBuffer);
		// The ModelObject fields are appended with no separator before them.
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	/**
	 * The hash uses only the formatted URI of the id, which agrees with equals, since any two
	 * equal controllers have equal formatted URIs.
	 */
	@Override
	public int hashCode() {
		return getFormattedURIString(this.getId()).hashCode();
	}

	@Override
	public boolean equals( Object other ) {
		// instanceof lets subclasses compare equal and returns false for null. Both the raw id and
		// its formatted URI must match, and a null id equals only another null id.
		if( other instanceof Controller ) {
			Controller cOther = (Controller) other;
			return (Objects.equals(cOther.getId(), this.getId()) &&
					cOther.getFormattedURIString(cOther.getId()).equals(getFormattedURIString(this.getId())) );
		}
		return false;
	}
}
