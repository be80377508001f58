package com.soltevo.nvpf.wsapi.v1.model.storagesystem;

import com.soltevo.nvpf.api.model.storagesystem.Adapter;
import com.soltevo.nvpf.api.model.storagesystem.Aggregate;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.storagesystem.Qtree;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.storagesystem.Controller},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 * Dozer copies map values as the class it finds in the source map unless the mapping file gives
 * hints, so dozerBeanMapping.xml has to name Volume and Lun as the hints of volumes and luns.
 */
public class StorageSystem {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** model */
    private String model;

    /** ipAddress */
    private String ipAddress;

    /** partner */
    private String partner;

    /** port */
    private Integer port;

    /** username */
    private String username;

    /** password */
    private String password;

    /** useSSL */
    private boolean useSSL;

    /** multistore */
    private boolean multistore;

    /** overallStatus */
    private Integer overallStatus;

    /** overallStatusReason */
    private String overallStatusReason;

    /** version */
    private String version;

    /** cfMode */
    private String cfMode;

    /** cfStatus */
    private String cfStatus;

    /** totalCapacity */
    private Long totalCapacity;

    /** totalAllocated */
    private Long totalAllocated;

    /** totalUsed */
    private Long totalUsed;

    /** totalFree */
    private Long totalFree;

    /** interfaces */
    private Set<String> interfaces;

    /** vaaiCapable */
    private String vaaiCapable;

    /** supportedProtocols */
    private byte supportedProtocols;

    /** type */
    private ControllerTypeEnum type;

    /** flagSet */
    private Integer flagSet;

    /** clusteredOntap */
    private boolean clusteredOntap;

    /** updating */
    private boolean updating;

    /** clusterNode */
    private boolean clusterNode;

    /** clusterVserver */
    private boolean clusterVserver;

    /** clusterAdmin */
    private boolean clusterAdmin;

    /** controllerGroupingName */
    private String controllerGroupingName;

    /** ipAddressList */
    private Set<String> ipAddressList;

    /** volumes */
    private Map<String, Volume> volumes;

    /** luns */
    private Map<String, Lun> luns;

    /** aggregate */
    private List<Aggregate> aggregate;

    /** adapter */
    private List<Adapter> adapter;

    /** qtree */
    private Map<String, Qtree> qtree;

    /** availableInterfaceNames */
    private Set<String> availableInterfaceNames;

    /** usableInterfaceNames */
    private Set<String> usableInterfaceNames;

    /** availableVolumeNames */
    private Set<String> availableVolumeNames;

    /** usableVolumeNames */
    private Set<String> usableVolumeNames;

    /** availableAggregateNames */
    private Set<String> availableAggregateNames;

    /** usableAggregateNames */
    private Set<String> usableAggregateNames;

    /** createVolumeWrapper */
    private boolean createVolumeWrapper;

    /** spaceReserveNewVolumes */
    private boolean spaceReserveNewVolumes;

    /** thinProvisionVolumeClones */
    private boolean thinProvisionVolumeClones;

    /** deleteVolumeIfLastLun */
    private boolean deleteVolumeIfLastLun;

    /** volumeWrapperBuffer */
    private int volumeWrapperBuffer;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @param ipAddress the ipAddress to set
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * @return the partner
     */
    public String getPartner() {
        return partner;
    }

    /**
     * @param partner the partner to set
     */
    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * @return the port
     */
    public Integer getPort() {
        // Integer rather than int, so null means no port was set; VirtualMachine keeps its port as
        // an int that reads 0 when unset. Unboxing a null from here into an int throws
        // NullPointerException.
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        // Stored exactly as given and returned unchanged by getPassword. Any copy of this bean
        // made through its getters therefore carries the password too.
        this.password = password;
    }

    /**
     * @return the useSSL
     */
    public boolean isUseSSL() {
        return useSSL;
    }

    /**
     * @param useSSL the useSSL to set
     */
    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    /**
     * @return the multistore
     */
    public boolean getMultistore() {
        // A get prefix on a boolean still defines the JavaBeans property multistore, which is the
        // name Dozer matches. Renaming the method to isMultistore keeps that property; renaming
        // the word after the prefix does not.
        return multistore;
    }

    /**
     * @param multistore the multistore to set
     */
    public void setMultistore(boolean multistore) {
        this.multistore = multistore;
    }

    /**
     * @return the overallStatus
     */
    public Integer getOverallStatus() {
        return overallStatus;
    }

    /**
     * @param overallStatus the overallStatus to set
     */
    public void setOverallStatus(Integer overallStatus) {
        this.overallStatus = overallStatus;
    }

    /**
     * @return the overallStatusReason
     */
    public String getOverallStatusReason() {
        return overallStatusReason;
    }

    /**
     * @param overallStatusReason the overallStatusReason to set
     */
    public void setOverallStatusReason(String overallStatusReason) {
        this.overallStatusReason = overallStatusReason;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the cfMode
     */
    public String getCfMode() {
        return cfMode;
    }

    /**
     * @param cfMode the cfMode to set
     */
    public void setCfMode(String cfMode) {
        this.cfMode = cfMode;
    }

    /**
     * @return the cfStatus
     */
    public String getCfStatus() {
        return cfStatus;
    }

    /**
     * @param cfStatus the cfStatus to set
     */
    public void setCfStatus(String cfStatus) {
        this.cfStatus = cfStatus;
    }

    /**
     * @return the totalCapacity
     */
    public Long getTotalCapacity() {
        // The four totals are Long and each may be null on its own. Nothing here keeps capacity,
        // allocated, used and free consistent with one another.
        return totalCapacity;
    }

    /**
     * @param totalCapacity the totalCapacity to set
     */
    public void setTotalCapacity(Long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    /**
     * @return the totalAllocated
     */
    public Long getTotalAllocated() {
        return totalAllocated;
    }

    /**
     * @param totalAllocated the totalAllocated to set
     */
    public void setTotalAllocated(Long totalAllocated) {
        this.totalAllocated = totalAllocated;
    }

    /**
     * @return the totalUsed
     */
    public Long getTotalUsed() {
        return totalUsed;
    }

    /**
     * @param totalUsed the totalUsed to set
     */
    public void setTotalUsed(Long totalUsed) {
        this.totalUsed = totalUsed;
    }

    /**
     * @return the totalFree
     */
    public Long getTotalFree() {
        return totalFree;
    }

    /**
     * @param totalFree the totalFree to set
     */
    public void setTotalFree(Long totalFree) {
        this.totalFree = totalFree;
    }

    /**
     * @return the interfaces
     */
    public Set<String> getInterfaces() {
        return interfaces;
    }

    /**
     * @param interfaces the interfaces to set
     */
    public void setInterfaces(Set<String> interfaces) {
        // Stores the caller's set itself, not a copy, so later changes to that set show through
        // getInterfaces. Every collection setter in this class does the same, and every getter
        // hands out the stored reference.
        this.interfaces = interfaces;
    }

    /**
     * @return the vaaiCapable
     */
    public String getVaaiCapable() {
        return vaaiCapable;
    }

    /**
     * @param vaaiCapable the vaaiCapable to set
     */
    public void setVaaiCapable(String vaaiCapable) {
        this.vaaiCapable = vaaiCapable;
    }

    /**
     * @return the supportedProtocols
     */
    public byte getSupportedProtocols() {
        // A byte holds only -128 to 127. An instance that never had this set reads 0.
        return supportedProtocols;
    }

    /**
     * @param supportedProtocols the supportedProtocols to set
     */
    public void setSupportedProtocols(byte supportedProtocols) {
        this.supportedProtocols = supportedProtocols;
    }

    /**
     * @return the type
     */
    public ControllerTypeEnum getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(ControllerTypeEnum type) {
        // ControllerTypeEnum comes from the api model package, so both sides share one enum type.
        this.type = type;
    }

    /**
     * @return the flagSet
     */
    public Integer getFlagSet() {
        return flagSet;
    }

    /**
     * @param flagSet the flagSet to set
     */
    public void setFlagSet(Integer flagSet) {
        // Integer, so null is possible here; unboxing it into an int throws NullPointerException.
        this.flagSet = flagSet;
    }

    /**
     * @return the clusteredOntap
     */
    public boolean isClusteredOntap() {
        return clusteredOntap;
    }

    /**
     * @param clusteredOntap the clusteredOntap to set
     */
    public void setClusteredOntap(boolean clusteredOntap) {
        this.clusteredOntap = clusteredOntap;
    }

    /**
     * @return the updating
     */
    public boolean isUpdating() {
        return updating;
    }

    /**
     * @param updating the updating to set
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * @return the clusterNode
     */
    public boolean isClusterNode() {
        return clusterNode;
    }

    /**
     * @param clusterNode the clusterNode to set
     */
    public void setClusterNode(boolean clusterNode) {
        // clusterNode, clusterVserver and clusterAdmin are separate flags. Nothing here makes them
        // exclusive, and clusteredOntap is not derived from them.
        this.clusterNode = clusterNode;
    }

    /**
     * @return the clusterVserver
     */
    public boolean isClusterVserver() {
        return clusterVserver;
    }

    /**
     * @param clusterVserver the clusterVserver to set
     */
    public void setClusterVserver(boolean clusterVserver) {
        this.clusterVserver = clusterVserver;
    }

    /**
     * @return the clusterAdmin
     */
    public boolean isClusterAdmin() {
        return clusterAdmin;
    }

    /**
     * @param clusterAdmin the clusterAdmin to set
     */
    public void setClusterAdmin(boolean clusterAdmin) {
        this.clusterAdmin = clusterAdmin;
    }

    /**
     * @return the controllerGroupingName
     */
    public String getControllerGroupingName() {
        return controllerGroupingName;
    }

    /**
     * @param controllerGroupingName the controllerGroupingName to set
     */
    public void setControllerGroupingName(String controllerGroupingName) {
        this.controllerGroupingName = controllerGroupingName;
    }

    /**
     * @return the ipAddressList
     */
    public Set<String> getIpAddressList() {
        // Kept apart from ipAddress; setting one does not change the other.
        return ipAddressList;
    }

    /**
     * @param ipAddressList the ipAddressList to set
     */
    public void setIpAddressList(Set<String> ipAddressList) {
        this.ipAddressList = ipAddressList;
    }

    /**
     * @return the volumes
     */
    public Map<String, Volume> getVolumes() {
        return volumes;
    }

    /**
     * @param volumes the volumes to set
     */
    public void setVolumes(Map<String, Volume> volumes) {
        // Volume here is this package's SOAP Volume, not the api model Volume of the same simple
        // name, because only Adapter, Aggregate, ControllerTypeEnum and Qtree are imported from
        // the api package. Lun is resolved from this package in the same way.
        this.volumes = volumes;
    }

    /**
     * @return the luns
     */
    public Map<String, Lun> getLuns() {
        return luns;
    }

    /**
     * @param luns the luns to set
     */
    public void setLuns(Map<String, Lun> luns) {
        this.luns = luns;
    }

    /**
     * @return the aggregate
     */
    public List<Aggregate> getAggregate() {
        return aggregate;
    }

    /**
     * @param aggregate the aggregate to set
     */
    public void setAggregate(List<Aggregate> aggregate) {
        // Aggregate, Adapter and Qtree are the api model classes themselves, so these entries are
        // shared api types rather than SOAP mirrors. Only volumes and luns hold types from this
        // package.
        this.aggregate = aggregate;
    }

    /**
     * @return the adapter
     */
    public List<Adapter> getAdapter() {
        return adapter;
    }

    /**
     * @param adapter the adapter to set
     */
    public void setAdapter(List<Adapter> adapter) {
        this.adapter = adapter;
    }

    /**
     * @return the qtree
     */
    public Map<String, Qtree> getQtree() {
        return qtree;
    }

    /**
     * @param qtree the qtree to set
     */
    public void setQtree(Map<String, Qtree> qtree) {
        this.qtree = qtree;
    }

    /**
     * @return the availableInterfaceNames
     */
    public Set<String> getAvailableInterfaceNames() {
        // Each available set and its usable counterpart are held separately. Nothing here requires
        // the usable names to be a subset of the available ones.
        return availableInterfaceNames;
    }

    /**
     * @param availableInterfaceNames the availableInterfaceNames to set
     */
    public void setAvailableInterfaceNames(Set<String> availableInterfaceNames) {
        this.availableInterfaceNames = availableInterfaceNames;
    }

    /**
     * @return the usableInterfaceNames
     */
    public Set<String> getUsableInterfaceNames() {
        return usableInterfaceNames;
    }

    /**
     * @param usableInterfaceNames the usableInterfaceNames to set
     */
    public void setUsableInterfaceNames(Set<String> usableInterfaceNames) {
        this.usableInterfaceNames = usableInterfaceNames;
    }

    /**
     * @return the availableVolumeNames
     */
    public Set<String> getAvailableVolumeNames() {
        return availableVolumeNames;
    }

    /**
     * @param availableVolumeNames the availableVolumeNames to set
     */
    public void setAvailableVolumeNames(Set<String> availableVolumeNames) {
        this.availableVolumeNames = availableVolumeNames;
    }

    /**
     * @return the usableVolumeNames
     */
    public Set<String> getUsableVolumeNames() {
        return usableVolumeNames;
    }

    /**
     * @param usableVolumeNames the usableVolumeNames to set
     */
    public void setUsableVolumeNames(Set<String> usableVolumeNames) {
        this.usableVolumeNames = usableVolumeNames;
    }

    /**
     * @return the availableAggregateNames
     */
    public Set<String> getAvailableAggregateNames() {
        return availableAggregateNames;
    }

    /**
     * @param availableAggregateNames the availableAggregateNames to set
     */
    public void setAvailableAggregateNames(Set<String> availableAggregateNames) {
        this.availableAggregateNames = availableAggregateNames;
    }

    /**
     * @return the usableAggregateNames
     */
    public Set<String> getUsableAggregateNames() {
        return usableAggregateNames;
    }

    /**
     * @param usableAggregateNames the usableAggregateNames to set
     */
    public void setUsableAggregateNames(Set<String> usableAggregateNames) {
        this.usableAggregateNames = usableAggregateNames;
    }

    /**
     * @return the createVolumeWrapper
     */
    public boolean getCreateVolumeWrapper() {
        return createVolumeWrapper;
    }

    /**
     * @param createVolumeWrapper the createVolumeWrapper to set
     */
    public void setCreateVolumeWrapper(boolean createVolumeWrapper) {
        // The four volume settings are primitive booleans, so a bean built without them reads
        // false rather than null.
        this.createVolumeWrapper = createVolumeWrapper;
    }

    /**
     * @return the spaceReserveNewVolumes
     */
    public boolean getSpaceReserveNewVolumes() {
        return spaceReserveNewVolumes;
    }

    /**
     * @param spaceReserveNewVolumes the spaceReserveNewVolumes to set
     */
    public void setSpaceReserveNewVolumes(boolean spaceReserveNewVolumes) {
        this.spaceReserveNewVolumes = spaceReserveNewVolumes;
    }

    /**
     * @return the thinProvisionVolumeClones
     */
    public boolean getThinProvisionVolumeClones() {
        return thinProvisionVolumeClones;
    }

    /**
     * @param thinProvisionVolumeClones the thinProvisionVolumeClones to set
     */
    public void setThinProvisionVolumeClones(boolean thinProvisionVolumeClones) {
        this.thinProvisionVolumeClones = thinProvisionVolumeClones;
    }

    /**
     * @return the deleteVolumeIfLastLun
     */
    public boolean getDeleteVolumeIfLastLun() {
        return deleteVolumeIfLastLun;
    }

    /**
     * @param deleteVolumeIfLastLun the deleteVolumeIfLastLun to set
     */
    public void setDeleteVolumeIfLastLun(boolean deleteVolumeIfLastLun) {
        this.deleteVolumeIfLastLun = deleteVolumeIfLastLun;
    }

    /**
     * @return the volumeWrapperBuffer
     */
    public int getVolumeWrapperBuffer() {
        return volumeWrapperBuffer;
    }

    /**
     * @param volumeWrapperBuffer the volumeWrapperBuffer to set
     */
    public void setVolumeWrapperBuffer(int volumeWrapperBuffer) {
        // Any int is stored as given, including 0 and negatives. An unset value reads 0.
        this.volumeWrapperBuffer = volumeWrapperBuffer;
    }
}
