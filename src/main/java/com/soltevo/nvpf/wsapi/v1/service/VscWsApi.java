package com.soltevo.nvpf.wsapi.v1.service;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.wsapi.common.util.MorefType;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.v1.model.cb.ConnectionBroker;
import com.soltevo.nvpf.wsapi.v1.model.datastore.Datastore;
import com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning.ProvisioningTargetStorageSystem;
import com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning.ProvisioningTargetStorageSystemDetail;
import com.soltevo.nvpf.wsapi.v1.model.host.Host;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.NasDetails;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.SanDetails;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.StorageSystem;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.StorageSystemDetails;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.StorageSystemPrivilegeOpinionBean;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.VirtualMachineFile;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.CloningLimits;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.CloningModel;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * This is a service endpoint interface to communicate with VIRTUAL STORAGE CONSOLE via SOAP Web Service.
 */

@WebService
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL)
public interface VscWsApi {

	/**
	 * To log into Virtual Storage Console. Use one of the VirtualCenter user account.
	 * 
	 * @param userName
	 *            the user name of the user account (Use one of the Virtual Center user account)
	 * @param password
	 *            the password of the user account
	 * @return session ID as String
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public String login(@WebParam(name = "username") String userName, @WebParam(name = "password") String password)
			throws ApiException;

	/**
	 * This method gives the MoRef (Managed object reference) of managed objects of Virtual Center. Managed Objects can be virtual machines, datastores/hosts in a Virtual Center.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @return moRef corresponding to the managed object's name. If the managed object is not found in the Virtual Center inventory, null value will be returned.
	 * @param managedObjectName
	 *            name of the managed object in the Virtual Center.
	 * @param managedObjectType
	 *            type of the managed object in {@link MorefType}
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public String
			getMoref(
					@WebParam(name = "sessionId") String sessionID,
					@WebParam(name = "managedObjectName") String managedObjectName,
					@WebParam(name = "managedObjectType") MorefType managedObjectType)
					throws ApiException;

	/**
	 * This method gives the details of the connection brokers configured in VSC.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @return List of connection brokers associated to VSC.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public List<ConnectionBroker> getConnectionBrokers(@WebParam(name = "sessionId") String sessionID) throws
																									 ApiException;

	/**
	 * this method removes the connection brokers passed as parameter. true ,if brokers are removed successfully else false.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @return true if the brokers are removed successfully else false.
	 * @param brokersToRemove
	 *            the brokers to be removed in {@link List<ConnectionBroker>}
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Boolean removeConnectionBrokers(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "brokersToRemove") List<ConnectionBroker> brokersToRemove)
			throws ApiException;

	/**
	 * this method updates the connection brokers passed as parameter. true ,if broker is updated successfully else false.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @return true if the broker is updated successfully else false.
	 * @param broker
	 *            the broker to be updated in {@link ConnectionBroker}
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Boolean updateConnectionBroker(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "broker") ConnectionBroker broker)
			throws ApiException;

	/**
	 * This method takes session id as input and returns the list of provisioning policies configured in VSC.
	 * 
	 * @param sessionId
	 *            session id of the user. It can be fetched from login operation.
	 * @return provisioning policy names as a {@link List<String>}.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 **/
	@WebMethod
	public List<String> getProvisioningPolicyNames(@WebParam(name = "sessionId") String sessionId) throws ApiException;

	/**
	 * This method takes session id as input and returns true if policy based provisioning is supported else false.
	 * 
	 * @param sessionId
	 *            session id of the user. It can be fetched from login operation.
	 * @return true if policy based provisioning is supported or else false
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 **/
	@WebMethod
	public Boolean isPolicyBasedProvisioningSupported(@WebParam(name = "sessionId") String sessionId) throws ApiException;

	/**
	 * This method takes session id , datastore morefId, storage system and the new size you want to set as input and perform datastore resize operation for vmfs datastore.
	 * 
	 * @param sessionId
	 *            session id of the user. It can be fetched from login operation.
	 * @param moRef
	 *            MoRef ID of the VMFS datastore to be resized
	 * @param storageSystemId
	 *            id of the storage system on which the datastore resides
	 * @param newSizeinMB
	 *            new size of the datastore in MB.
	 * @return true if the datastore resize was successful or false if not.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 **/
	@WebMethod
	public Boolean resizeDatastoreForVMFS(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name ="moRef") String moRef,
			@WebParam(name = "storageSystemId") String storageSystemId,
			@WebParam(name = "newSizeinMB") double newSizeinMB)
			throws ApiException;

	/**
	 * This API will allow the user to resize the NFS datastore
	 * 
	 * @param sessionId
	 *            The session Id of the user can be fetched by login operation
	 * @param moRef
	 *            MoRef ID of the NFS datastore to be resized
	 * @param storageSystemId
	 *            id of the storage system on which the datastore resides
	 * @param newSizeinMB
	 *            new size of the datastore in MB.
	 * @param containerName
	 *            Aggregate name in case of cluster mode/Volume Name in case of 7 mode
	 * @return True if datastore resize is successful
	 */
	@WebMethod
	public Boolean resizeDatastoreForNFS(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name ="moRef") String moRef,
			@WebParam(name = "storageSystemId") String storageSystemId,
			@WebParam(name = "newSizeinMB") double newSizeinMB,
			@WebParam(name = "containerName") String containerName)
			throws ApiException;

	/**
	 * This API will allow the user to perform the datastore create task and return the associated task id. This operation is asynchronous so the user need to poll on the task id and checks for the task status to verify whether the task has successfully completed or not.
	 *
	 * @param sessionID
	 *            session id of the user which can be retrieved from login api.
	 * @param storageSystemId
	 *            Id of the storage system on which the operation is going to be performed.
	 * @param datastoreName
	 *            - name of the datastore to be created.
	 * @param targetHostMoref
	 *            - managed object reference of the host
	 * @param datastoreProtocol
	 *            - protocol used to access the storage system
	 * @param datastoreType
	 *            - type of the datastore to be created if not using storage capability profile.
	 * @param containerName
	 *            - container used to hold the datastore.
	 * @param thinProvision
	 *            - Thin/Thick provision
	 * @param sizeinMB
	 *            - size of the datastore to be created (in MB)
	 * @param blockSizeinMB
	 *            - the block size in MB
	 * @param policyName
	 *            - storage capability profile name
	 * @param useVfilerContext
	 *            - true or false if using vFiler context
	 * @param vFilerContext
	 *            - vFiler name to be used to find storage systems for using storage capability profile
	 * @return Task Id - it is the task id of the create datastore task.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Long createDatastore(
			@WebParam(name="sessionId") String sessionID,
			@WebParam(name="storageSystemId") String storageSystemId,
			@WebParam(name="datastoreName") String datastoreName,
			@WebParam(name="targetHostMoRef") String targetHostMoref,
			@WebParam(name="datastoreProtocol") String datastoreProtocol,
			@WebParam(name="datastoreType") String datastoreType,
			@WebParam(name="containerName") String containerName,
			@WebParam(name="thinProvision") boolean thinProvision,
			@WebParam(name="datastoreSizeinMB") long sizeinMB,
			@WebParam(name="blockSizeinMB")	int blockSizeinMB,
			@WebParam(name="policyName") String policyName,
			@WebParam(name="useVfilerContext") boolean useVfilerContext,
			@WebParam(name="vFilerContext")String vFilerContext)
			throws ApiException;

	/**
	 * This API will allow the user to perform the datastore Destroy task and return the associated task id. This operation is asynchronous so the user need to poll on the task id and checks for the task status to verify whether the task has successfully completed or not.
	 * 
	 * @param sessionId
	 *            The session Id of the user can be fetched by login operation
	 * @param moRef
	 *            MoRef ID of the datastore to be destroyed
	 * @param storageSystemId
	 *            id of the storage system on which the datastore resides
	 * @return task id of the destroy datastore task.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Long destroyDatastore(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "datastoreMoRef") String moRef,
			@WebParam(name = "storageSystemId") String storageSystemId)
			throws ApiException;

	/**
	 * This API will allow the user to query if any datastores can be mounted on a host (e.g. if datastores have a storage system in common with available storage systems that a given host has access to)
	 *
	 * @param sessionId
	 *            session id of the user. It can be fetched from login operation.
	 * @param hostMoRef
	 *            MoRef of the host to mount to
	 * @throws ApiException
	 *            exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public List<Datastore> getMountableDatastores(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "hostMoRef") String hostMoRef)
			throws ApiException;

	/**
	 * This API will allow the user to mount selected datastores onto the connected vSphere host
	 *
	 * @param sessionId
	 *            Session id of the user logged in
	 * @param hostMoRef
	 *            MoRef of the host of the mount target
	 * @param datastoreMorefs
	 *            a list of MoRefs of datastores to be mounted to the host
	 * @return boolean value true if success and false if not.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public boolean mountDatastores(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "hostMoRef") String hostMoRef,
			@WebParam(name = "datastoreMoRefs") List<String> datastoreMorefs)
			throws ApiException;

	/**
	 * Get the cloning destination host details
	 * @param sessionId the session ID
	 * @param vmMoRef the source VM to get the destination for
	 * @return the target details in an inventory item, null if not specified yet
	 * @throws ApiException exception class, which is a simple exception class that includes apiExceptionCode and internalMessage as members.
	 */
	@WebMethod
	public InventoryItem getDestinationHostDetail(@WebParam(name = "sessionId") String sessionId,
									  @WebParam(name = "moRef") String vmMoRef) throws ApiException;

	/**
	 * Get the VM folder tree for the selected vCenter
	 *
	 * @param sessionId - The session ID
	 * @param vcMoRef - Filter objects on this vcMoRef
	 * @return - A tree model consisting of the vCenter inventory items
	 * @throws ApiException If the info for the hosts inside the vCenter can not be gathered.
	 */
	@SuppressWarnings("UnusedDeclaration")
	@WebMethod
	public InventoryItem getVmFolderTreeModel(@WebParam(name = "sessionId") String sessionId,
											  @WebParam(name = "moRef") String vcMoRef)
													  throws ApiException;

	/**
	 * Check if the datastore has enough space for the given cloning model
	 * @param sessionId the session ID
	 * @param selectedDatastoreMoRef MoRef of the selected datastore
	 * @param currentModel cloning model to check
	 * @return if enough space available for the given VM
	 * @throws ApiException exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public boolean checkDatastoreSpace(@WebParam(name = "sessionId") String sessionId,
									   @WebParam(name = "moRef") String selectedDatastoreMoRef,
									   @WebParam(name = "cloningModel") CloningModel currentModel)
													   throws ApiException;

	/**
	 * Get a list of existing View Pools for a given host. If hostname and the information
	 * needed for specific pool type is empty, only the manual PP names will be retrieved.
	 * @param sessionId the session id
	 * @param vcDatacenterMoRef the host for which the datastores
	 * @param viewServerHostname the Horizon View Server hostname
	 * @param username view server username
	 * @param password view server password
	 * @return a list of granular view pool names or null if building the list had an error.
	 * @throws ApiException if building the list had an error.
	 */
	@WebMethod
	public List<String> getExistingViewPoolNames(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "moRef") String vcDatacenterMoRef,
			@WebParam(name = "viewServerHostname") String viewServerHostname,
			@WebParam(name = "domainName") String domainName,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "manualPoolsOnly") boolean manualPoolsOnly)
			throws  ApiException;

	/**
	 * Get storage systems for VM cloning.
	 * @param sessionId the session ID
	 * @param vcMoRef the vCenter the storage systems should be limited to
	 * @return a list of storage systems
	 * @throws ApiException exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public List<ProvisioningTargetStorageSystem> getStorageSystemsForVMCloning(@WebParam(name = "sessionId") String sessionId,
	                                                                           @WebParam(name = "moRef") String vcMoRef)
			throws ApiException;

	/**
	 * Get Datastores for VM cloning.
	 * @param sessionId the session ID
	 * @param datastoreMoRef the datastore passed to cloning operation - to be excluded
	 * @param storageSystemIdFilter an (optional) storage system filter
	 * @param destinationHostInventoryItem the destination host filter
	 * @param selectedDestinationHostItem if the destination dir is selected the application path
	 * @return a list of Datastore object which can be used for cloning
	 * @throws ApiException exception class, which is a simple exception class that includes apiExceptionCode and placed throwable as members.
	 */
	@WebMethod
	public List<Datastore> getDatastoresForVMCloning(@WebParam(name = "sessionId") String sessionId,
	                                                 @WebParam(name = "moRef") String datastoreMoRef,       // Datastore passed to operation - exclude
	                                                 @WebParam(name = "storageSystemId") String storageSystemIdFilter, // Application Path
	                                                 @WebParam(name = "rootInventoryItem") InventoryItem destinationHostInventoryItem, // Application Path
	                                                 @WebParam(name = "selectedInventoryItem") InventoryItem selectedDestinationHostItem) // Application Path
			throws ApiException;

	/**
	 * Get bounds limiting the vmCloningModel parameters (#VMs, #Datastores, Diskformat selectability, ...).
	 * @param sessionId the session ID
	 * @param cloningLimits the limits to be completed.
	 * @return the CloningLimits object containing data about the limits.
	 * @throws ApiException the ApiException exception class with user relevant information.
	 */
	@WebMethod
	public CloningLimits getCloningLimits(@WebParam(name = "sessionId") String sessionId,
	                                      @WebParam(name = "cloningLimits") CloningLimits cloningLimits)
			throws ApiException;

	/**
	 * this method will check whether the datastore name passed by user exists or not on the specified host
	 * and it returns false if datastore name does not exist else returns true
	 * @param sessionID session id of the user. It can be fetched from login operation.
	 * @param datastoreName datastore name input by user
	 * @param targetHostMoref host moref
	 * @return false if datastore name does not exist else returns true
	 * @throws ApiException
	 */
	@WebMethod
	public Boolean checkDatastoreNameExists(
			@WebParam(name="sessionId")String sessionID,
			@WebParam(name ="datastoreName") String datastoreName,
			@WebParam(name ="hostMoRef" ) String targetHostMoref)
			throws ApiException;

	/**
	 *
	 * this method will return list of storage systems for create datastore operation
	 *
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param datastoreType
	 *            type of storage
	 * @param datastoreProtocol
	 *            protocol used to access the datastore
	 * @return list of storage systems
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public List<ProvisioningTargetStorageSystem> getProvisionableStorageSystem(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "datastoreType") String datastoreType,
			@WebParam(name = "protocol") String datastoreProtocol)
			throws ApiException;

	/**
	 * Get virtual machine files for VM cloning.
	 * @param sessionId the session ID
	 * @param virtualCenterMoRef the MoRef of the managed object
	 * @param storageSystemId the storage system ID
	 * @param rootInventoryItem the root inventory item
	 * @param selectedInventoryItem the selected inventory item
	 * @return a list of virtual machine files
	 * @throws ApiException exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "moRef") String virtualCenterMoRef,
			@WebParam(name = "storageSystemId") String storageSystemId,
			@WebParam(name = "rootInventoryItem")InventoryItem rootInventoryItem,
			@WebParam(name = "selectedInventoryItem")InventoryItem selectedInventoryItem)
			throws ApiException;

	/**
	 * create clone of virtual machines in vcenter
	 *
	 * @param sessionId
	 *            sessionId of the user. It can be fetched from login operation.
	 * @param vmMoRef
	 *           VM MoRef to be cloned
	 * @param cloningModel
	 *           Cloning model containing all relevant information
	 * @return the task id of the submitted task
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Long createClones(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "vmMoRef") String vmMoRef,
			@WebParam(name = "cloningModel") CloningModel cloningModel)
			throws ApiException;

	/**
	 * Reclaim space from a given VM.
	 * @param sessionId
	 *            sessionId of the user. It can be fetched from login operation.
	 * @param vmMoRef moRef of the VM
	 *
	 * @return taskID
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Long reclaimSpace(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "vmMoRef") String vmMoRef)
			throws ApiException;

	/**
	 * Get a large block of data about the operationally supported protocols and datastore types for the target storage system.
	 * Use case: FE gives this information after a selection of a storage system in for example the datastore create wizard.
	 *
	 * @param sessionId             the session ID
	 * @param storageSystemId       the storage system ID
	 * @param parentStorageSystemId the parent storage system ID
	 * @param hostMoRef             the host MoRef, which relates to the Storage System
	 * @param datastoreType         the datastore type
	 * @param protocol              the protocol
	 * @return the ProvisioningTargetStorageSystemDetails Object
	 * @throws ApiException
	 */
	@WebMethod
	public ProvisioningTargetStorageSystemDetail getProvisioningTargetStorageSystemDetail(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "storageSystemId") String storageSystemId,
			@WebParam(name = "parentstorageSystemId") String parentStorageSystemId,
			@WebParam(name = "moRef") String hostMoRef,
			@WebParam(name = "datastoreType") String datastoreType,
			@WebParam(name = "protocol") String protocol)
			throws ApiException;
	/**
	 * This API will allow the user to add the storage system to VSC and returns the object of storage system added.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param ipAddress
	 *            ipAddress of a storage system where VSC need to connect to get storage information
	 * @param username
	 *            storage system username
	 * @param password
	 *            storage system password
	 * @param useSsl
	 *            if storage system needs to be contacted using https or not.
	 * @param connectPort
	 *            the port to contact the storage system
	 * @return storageSystem object of the system added.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public StorageSystemDetails addStorageSystem(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "ipAddress") String ipAddress,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "useSsl") boolean useSsl,
			@WebParam(name = "port") Integer connectPort)
			throws ApiException;

	/**
	 * This API will allow the user to delete storage system from VSC.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param storageSystemId
	 *            ID of the storage system which is to be deleted.
	 * @return true, if delete operation was successful or the system is not present else false.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Boolean deleteStorageSystem(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "storageSystemId") String storageSystemId)
			throws ApiException;

	/**
	 * This API will give the details of storage system.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param storageSystemIds
	 *            NetApp system ids of a storage system for which user wants to get details about system.
	 * @return array of storageSystemDetail
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public List<StorageSystemDetails> getStorageSystemDetailById(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "storageSystemId") String... storageSystemIds)
			throws ApiException;

	/**
	 * This API will allow the user to modify the storage system credential.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param storageSystemId
	 *            ID of the storage system
	 * @param ipAddress
	 *            ip address of a storage system
	 * @param username
	 *            storage system username
	 * @param password
	 *            storage system password
	 * @param useSsl
	 *            if storage system needs to be contacted using https or not.
	 * @param connectPort
	 *            the port to contact the storage system
	 * @return updated storage system object if user use valid password otherwise null.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public StorageSystemDetails updateStorageSystem(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "storageSystemId") String storageSystemId,
			@WebParam(name = "ipAddress") String ipAddress,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "useSsl") boolean useSsl,
			@WebParam(name = "port") Integer connectPort,
			@WebParam(name = "flagSet") Integer flagSet)
			throws ApiException;

	/**
	 * This API will return storage-systems visible for ONTAP (which has been added to VSC Discovery).
	 *
	 * @param sessionId    the session-id of the user.
	 * @return 			 list of storage-systems
	 * @throws ApiException the exception
	 */
	@WebMethod
	public List<StorageSystem> getAllStorageSystems(
			@WebParam(name = "sessionId") String sessionId)
			throws ApiException;

	/**
	 * This API will return controller-id
	 *
	 * @param sessionId    the session-id of the user.
	 * @param ipAddress      ipAddress of NetApp storage system.
	 * @return 			 controller-id
	 * @throws ApiException    If IP does not belong to any storage system.
	 */
	@WebMethod
	public String getStorageSystemId(
			@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "ipAddress") String ipAddress)
			throws ApiException;

	/**
	 * This API will allow the user to set the default storage system credentials on all storage systems.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param username
	 *            storage system username
	 * @param password
	 *            storage system password
	 * @param useSsl
	 *            if storage system needs to be contacted using https or not.
	 * @param connectPort
	 *            the port to contact the storage system
	 * @return true if password set successfully else false
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Boolean setDefaultStorageSystemCredentials(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "useSsl") boolean useSsl,
			@WebParam(name = "port") Integer connectPort)
			throws ApiException;

	/**
	 * This API will allow the user to update all manually added storage system. The operation is asynchronous and will return the task Id to the client which can be polled for checking the end status of the task.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @return task id of the storage update task. It could be used to find out the status of the operation
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public Long updateAllStorageSystems(@WebParam(name ="sessionId") String sessionID)
			throws ApiException;

	/**
	 * This API will return nas details
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param datastoreMoref
	 *            moref of a datastore
	 * @return NasDetails details of a NFS datastore
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public NasDetails getNasDetails(
			@WebParam(name ="sessionId") String sessionID,
			@WebParam(name = "datastoreMoRef") String datastoreMoref)
			throws ApiException;

	/**
	 * This API will return SAN details
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param datastoreMoref
	 *            moref of a datastore
	 * @return SANDetails details of a VMFS/RDM datastore
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public SanDetails getSanDetails(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "datastoreMoRef") String datastoreMoref)
			throws ApiException;

	/**
	 * This API will return the task status of a task.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param taskId
	 *            id of a async task
	 * @return Task details of a task.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public TaskStatus getTaskStatus(@WebParam(name="sessionId") String sessionID,@WebParam(name="taskId") Long taskId)
			throws ApiException;

	/**
	 * This API will return the host details.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @return host list.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public List<Host> getHostList(@WebParam(name="sessionId") String sessionID) throws
																				ApiException;

	/**
	 * This API will return the storage system privileges by using the credentials stored in VSC DB.
	 * 
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param storageSystemId
	 *            ID of the storage system.
	 * @return StorageSystemPrivilegeOpinionBean object of a given storage system.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode and base exception class as members.
	 */
	@WebMethod
	public StorageSystemPrivilegeOpinionBean getStorageSystemPrivilegesByControllerId(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "storageSystemId") String storageSystemId)
			throws ApiException;

	/**
	 * This API is for user having required privileges defined for it and can be used to get user's storage system privileges
	 *
	 * @param sessionID
	 *            session id of the user. It can be fetched from login operation.
	 * @param ipAddress
	 *            ip address of a storage system
	 * @param userName
	 *            storage system user name
	 * @param password
	 *            storage system password
	 * @param connectPort
	 *            the port to contact the storage system
	 * @param useHttps
	 *            if storage system needs to be contacted using https or not.
	 * @return StorageSystemPrivilegeOpinionBean object to which username for system is passed.
	 * @throws ApiException
	 *             exception class, which is a simple exception class that includes apiExceptionCode as member.
	 */
	@WebMethod
	public StorageSystemPrivilegeOpinionBean getStorageSystemPrivilegesByControllerCredentials(
			@WebParam(name = "sessionId") String sessionID,
			@WebParam(name = "ipAddress") String ipAddress,
			@WebParam(name = "username") String userName,
			@WebParam(name = "password") String password,
			@WebParam(name = "connectPort") int connectPort,
			@WebParam(name = "useSsl") boolean useHttps)
			throws ApiException;

	/**
	 * This API is used to log-out user from the system
	 * 
	 * @param sessionId
	 *            session id which is to be logged out
	 * @return true if session successfully logged out else false
	 * @throws ApiException
	 */
	@WebMethod
	public Boolean logout(@WebParam(name = "sessionId") String sessionId) throws ApiException;

	/**
	 * Method used for testing - do not use.
	 * @param seconds the seconds to wait.
	 * @return the task ID of the task to wait.
	 * @throws ApiException if creating the task fails.
	 */
	@WebMethod
	public Long wait(@WebParam(name = "seconds") int seconds) throws ApiException;


	/**
	 *
	 * @param session the ID of the session to be used
	 * @return the list of tasks to be fetch
	 * @throws ApiException
	 */
	@WebMethod
	public List<TaskStatus> getAllTasks(@WebParam(name = "sessionId") String session) throws
																					  ApiException;

	/**
	 * This method takes session id as input and returns true if VP is registered else false.
	 * @param session the session ID of the client call
	 * @return true if VP is registered or else false
	 * @throws ApiException in case the VP functionality is not enabled.
	 */
	@WebMethod
	public Boolean isVpRegistered(@WebParam(name = "sessionId") String session) throws ApiException;

	/**
	 * This method takes session id as input and returns true if SRA service is enabled else false.
	 * @param session the session ID of the client call
	 * @return true if SRA service is enabled
	 * @throws ApiException in case the VP functionality is not enabled.
	 */
	@WebMethod
	public Boolean isSraServiceEnabled(@WebParam(name = "sessionId") String session) throws  ApiException;

	/**
	 * @param sessionId the session ID of the client call
	 * @param vasaIp the IP of the vasa service
	 * @param vasaPassword the password of the vasa service, needed for deregistration
	 * @param enable enable if true else disable the VP service and unregister from VASA service
	 * @return true if the Vp service has been enabled/disabled or else false
	 * @throws ApiException in case of any error
	 */
	@WebMethod
	public Boolean toggleVpProductCapability(@WebParam(name = "sessionId") String sessionId,
											 @WebParam(name = "vasaIP") String vasaIp,
											 @WebParam(name = "vasaPassword") String vasaPassword,
											 @WebParam(name = "vasaEnabled") boolean enable) throws  ApiException;

	/**
	 * @param sessionId the session ID of the client call
	 * @param vasaIp the IP of the vasa service
	 * @param vasaPassword the password of the vasa service, needed for deregistration
	 * @param enable enable if true else disable the SRA service
	 * @return true if the Sra service has been enabled/disabled or else false
	 * @throws ApiException in case of any error
	 */
	@WebMethod
	public Boolean toggleSraProductCapability(@WebParam(name = "sessionId") String sessionId,
											  @WebParam(name = "vasaIP") String vasaIp,
											  @WebParam(name = "vasaPassword") String vasaPassword,
											  @WebParam(name = "sraEnabled") boolean enable) throws ApiException;
}
