/*
 * Exposes a SOAP web service in which most operations first resolve the caller's session id, check
 * their inputs, wrap the real backend work in a WsCallable inside a ServiceWrapper, pass it to the
 * shared ServiceMediator, and read the result back with getRetval. Request objects from the
 * web-service model are converted into the internal API model, and results converted back, through
 * one Dozer mapper. Long-running work (discovery, datastore creation and destruction, cloning,
 * space reclamation, wait) creates a TaskStatus with a fresh id and a twenty-minute expiry and
 * updates it from inside the callable. That status is registered with the mediator and only its id
 * is returned, for later reading through getTaskStatus and getAllTasks. Protected helpers at the
 * end turn a missing string, a null field, or a moref or storage-system id that does not resolve
 * into an ApiException.
 */
package com.soltevo.nvpf.wsapi.v1.service;

import com.soltevo.nvpf.api.SraApiServiceImpl;
import com.soltevo.nvpf.api.VasaRegistrationServiceImpl;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeOpinionBean;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem;
import com.soltevo.nvpf.common.util.Utils;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.common.util.MorefType;
import com.soltevo.nvpf.wsapi.common.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.framework.WsCallable;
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
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;

@WebService(
        endpointInterface = "com.soltevo.nvpf.wsapi.v1.service.VscWsApi"
)
public class VscWsApiImpl implements VscWsApi {
  /**
   * Spring-injected service behind connection-broker, policy, datastore, provisioning and cloning
   * calls; createClones also calls it directly on the request thread.
   */
  @Autowired
  protected KaminoApiService kaminoApiService;

  /**
   * Spring-injected manager that turns a session id into an NvpfVSphereSession, logs in and out,
   * validates datastore, VM and host morefs, and looks up hosts and morefs by name.
   */
  @Autowired
  protected ConnectionManager wsConnectionManager;

  /**
   * Spring-injected service for storage-system (Controller) add, delete, update, listing,
   * discovery, privilege checks, NAS and SAN details, and the host list.
   */
  @Autowired
  protected ExoforceApiService exoforceService;

  /**
   * Shared dispatcher: every ServiceWrapper goes through its handleRequest, and it holds the
   * task-status table that asynchronous operations fill with addTask and that getTaskStatus and
   * getAllTasks read.
   */
  @Autowired
  protected ServiceMediator mediator;

  /**
   * Spring-injected service used to query, register and unregister the VASA provider, and to store
   * its server address before SRA toggling.
   */
  @Autowired
  protected VasaRegistrationServiceImpl vasaRegistrationService;

  /**
   * Spring-injected service used to query, enable and disable the SRA service.
   */
  @Autowired
  protected SraApiServiceImpl sraApiService;

  /**
   * Dozer's singleton mapper, shared by all operations; it converts between the web-service model
   * classes and the internal API classes that share their simple names.
   */
  private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

  /**
   * One static log4j logger for the class, keyed by its class name.
   */
  private static Logger log = Logger.getLogger(VscWsApiImpl.class.getName());

  /**************************************************
   *
   * Login
   *
   **************************************************/
  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public String login(@WebParam(name = "username") String userName,
      @WebParam(name = "password") String passWord)
      throws ApiException
  {
    // validate required params
    validateRequiredStringOrThrowException("Username", userName);
    // Like wait, login takes no session id. Both credentials must be non-empty before any login is
    // attempted. The username check above runs first, so a call missing both values reports only
    // the username.
    validateRequiredStringOrThrowException("Password", passWord);

    // The anonymous callable captures the effectively final userName and passWord and returns
    // whatever loginVcenter yields. The info log below runs only if handleRequest returns without
    // throwing.
    ServiceWrapper<String> wrapper =
        new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
            ServiceId.Login, new WsCallable<String>(ServiceId.Login) {
          @Override
          public String doWsCall() throws ApiException {
            return wsConnectionManager.loginVcenter(userName, passWord);
          }
        });
    mediator.handleRequest(wrapper);
    log.info("User successfully logged in.");
    return wrapper.getRetval();
  }

  /**************************************************
   *
   * Connection Brokers
   *
   **************************************************/
  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean updateConnectionBroker(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "broker") ConnectionBroker connectionBroker)
          throws ApiException
  {
    // The session is resolved only to check the caller; the value is discarded because the broker
    // update takes no session argument.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // No required params

    // Map params
    final com.soltevo.nvpf.api.model.cb.ConnectionBroker nvpfConnectionBroker = mapper.map(
            connectionBroker, com.soltevo.nvpf.api.model.cb.ConnectionBroker.class
    );

    // The broker is mapped before the callable is built so the anonymous class can capture the
    // final mapped object. The Boolean returned is whatever updateConnectionBroker reports.
    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.UpdateConnectionBroker, new WsCallable<Boolean>(ServiceId.UpdateConnectionBroker) {
              @Override
              public Boolean doWsCall() throws ApiException {
                return kaminoApiService.updateConnectionBroker(
                        nvpfConnectionBroker
                );
              }
            });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<ConnectionBroker> getConnectionBrokers(
          @WebParam(name = "sessionId") String sessionId)
          throws ApiException
  {
    // The session is resolved only as a check; listing brokers needs no session value.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // No required params

    ServiceWrapper<List<com.soltevo.nvpf.api.model.cb.ConnectionBroker>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetConnectionBrokers, new WsCallable<List<com.soltevo.nvpf.api.model.cb.ConnectionBroker>>(ServiceId.GetConnectionBrokers) {
              @Override
              public List<com.soltevo.nvpf.api.model.cb.ConnectionBroker> doWsCall() throws ApiException {
                return kaminoApiService.getConnectionBrokers(
                );
              }
            });
    mediator.handleRequest(wrapper);
    // Each internal broker is mapped one by one into a new list, keeping backend order. An empty
    // backend list gives an empty response list.
    List<com.soltevo.nvpf.api.model.cb.ConnectionBroker> nvpfConnectionBrokercbList = wrapper.getRetval();
    List<ConnectionBroker> connectionBrokerList=new ArrayList<ConnectionBroker>();
    for(com.soltevo.nvpf.api.model.cb.ConnectionBroker connectionBroker : nvpfConnectionBrokercbList){
      connectionBrokerList.add(mapper.map(connectionBroker, ConnectionBroker.class));
    }
    return connectionBrokerList;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean removeConnectionBrokers(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "brokersToRemove") List<ConnectionBroker> connectionBrokersList)
          throws ApiException
  {
    // The session is resolved only as a check before the list is examined.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // A null or empty list is rejected up front, so the backend is never called with nothing to
    // remove.
    if(connectionBrokersList==null || connectionBrokersList.isEmpty()){
      throw new ApiException("Connection brokers list is required.");
    }
    List<com.soltevo.nvpf.api.model.cb.ConnectionBroker> nvpfConnectionBrokerList=new ArrayList<com.soltevo.nvpf.api.model.cb.ConnectionBroker>();
    for(ConnectionBroker connectionBroker : connectionBrokersList){
      // Each broker's type must exactly equal one of the eight accepted strings, case-sensitive.
      // For an accepted type, connection name, domain and host must all be non-empty. The whole
      // list is validated before anything is mapped, so one bad entry, for example the third of
      // three, rejects the request and nothing is sent for removal.
      if(!StringUtil.emptyOrNull(connectionBroker.getConnectionBrokerType()) &&
              (connectionBroker.getConnectionBrokerType().equals("VMWARE_VIEW_4_5") ||
               connectionBroker.getConnectionBrokerType().equals("VMWARE_VIEW_4_6") ||
               connectionBroker.getConnectionBrokerType().equals("VMWARE_VIEW_5_0") ||
               connectionBroker.getConnectionBrokerType().equals("VMWARE_VIEW_5_1") ||
               connectionBroker.getConnectionBrokerType().equals("VMWARE_VIEW_5_2") ||
               connectionBroker.getConnectionBrokerType().equals("XEN_DESKTOP_4_0") ||
               connectionBroker.getConnectionBrokerType().equals("XEN_DESKTOP_5_0") ||
               connectionBroker.getConnectionBrokerType().equals("NONE"))
              ){
        // validate required params
        validateRequiredStringOrThrowException("Connection Name", connectionBroker.getConnectionName());
        validateRequiredStringOrThrowException("Domain", connectionBroker.getDomain());
        validateRequiredStringOrThrowException("Host", connectionBroker.getHost());
      }else{
        // Reached for a null, empty or unlisted type; a lowercase spelling of an accepted type
        // also lands here.
        throw new ApiException("Please enter valid ConnectionBrokerType");
      }
    }
    // Mapping runs in a second pass, only after every entry has passed validation.
    for(ConnectionBroker connectionBroker : connectionBrokersList){
      nvpfConnectionBrokerList.add(mapper.map(connectionBroker, com.soltevo.nvpf.api.model.cb.ConnectionBroker.class));
    }
    // The captured list keeps the request order. The Boolean returned is whatever
    // removeConnectionBrokers reports.
    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.RemoveConnectionBrokers, new WsCallable<Boolean>(ServiceId.RemoveConnectionBrokers) {
              @Override
              public Boolean doWsCall() throws ApiException {
                return kaminoApiService.removeConnectionBrokers(
                        nvpfConnectionBrokerList
                );
              }
            });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }

  /**************************************************
   *
   * Policy Based Provisioning
   *
   **************************************************/
  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<String> getProvisioningPolicyNames(
          @WebParam(name = "sessionId") String sessionId)
          throws ApiException
  {
    // The session is resolved only as a check; the policy names come from getPolicies and are
    // returned unchanged.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // No required params

    ServiceWrapper<List<String>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetProvisioningPolicyNames, new WsCallable<List<String>>(ServiceId.GetProvisioningPolicyNames) {
              @Override
              public List<String> doWsCall() throws ApiException {
                return kaminoApiService.getPolicies(
                );
              }
            });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean isPolicyBasedProvisioningSupported(
          @WebParam(name = "sessionId") String sessionId)
          throws ApiException
  {
    // The session is resolved only as a check; the answer is whatever the service reports, passed
    // through the mediator.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // No required params

    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.PolicyBasedProvisioningSupported, new WsCallable<Boolean>(ServiceId.PolicyBasedProvisioningSupported) {
              @Override
              public Boolean doWsCall() throws ApiException {
                return kaminoApiService.isPolicyBasedProvisioningSupported(
                );
              }
            });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }

  /**************************************************
   *
   * Storage System
   *
   **************************************************/
  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public StorageSystemDetails addStorageSystem(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "ipAddress") String ipAddress,
    @WebParam(name = "username") String username,
    @WebParam(name = "password") String password,
    @WebParam(name = "useSsl") boolean useSSL,
    @WebParam(name = "port") Integer port)
    throws ApiException
  {
    // The resolved session is kept because addController needs it inside the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateRequiredStringOrThrowException("IP address/host name", ipAddress);
    validateRequiredStringOrThrowException("Username", username);
    validateRequiredStringOrThrowException("Password", password);
    // A null port defaults to 443. Any explicit port, including 0 or a negative value, is passed
    // through unchanged.
    if (port == null || port.equals("")) {
      port = 443;
    }

    // A fresh internal Controller is built directly from the raw parameters rather than mapped. No
    // id is set on it.
    final Controller storageSystem = new Controller();
    storageSystem.setIpAddress(ipAddress);
    storageSystem.setUsername(username);
    storageSystem.setPassword(password);
    storageSystem.setUseSSL(useSSL);
    storageSystem.setPort(port);

    ServiceWrapper<Controller> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.AddStorageSystem, new WsCallable<Controller>(ServiceId.AddStorageSystem) {
        @Override
        public Controller doWsCall() throws ApiException {
          return exoforceService.addController(
            storageSystem, session
          );
        }
      });
    // After handleRequest, the Controller that addController returned is mapped to
    // StorageSystemDetails. The password is cleared on that mapped response object only.
    mediator.handleRequest(wrapper);

    // Map results
    StorageSystemDetails resStorageSystem = mapper.map(wrapper.getRetval(), StorageSystemDetails.class);
    // Scrub password
    resStorageSystem.setPassword(null);
    return resStorageSystem;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean deleteStorageSystem(@WebParam(name = "sessionId") String sessionId,
                              @WebParam(name = "storageSystemId") String storageSystemId)
          throws ApiException
  {
    // The session is kept for deleteController inside the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params

    validateRequiredStringOrThrowException("Storage System ID", storageSystemId);
    // Beyond being non-empty, the id must resolve. This helper runs the public
    // getStorageSystemDetailById lookup, so a delete costs an extra backend fetch, and an unknown
    // id fails with a generic message before anything is deleted.
    validateStorageSystemIdOrThrowException(sessionId, storageSystemId);
    // Map params
    final Controller storageSystem = new Controller();
    // Only the id is set on the Controller handed to deleteController.
    storageSystem.setId(storageSystemId);

    // Make web service call
    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.DeleteStorageSystem, new WsCallable<Boolean>(ServiceId.DeleteStorageSystem) {
              @Override
              public Boolean doWsCall() throws ApiException {
                return exoforceService.deleteController(
                        storageSystem, session
                );
              }
            });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<StorageSystemDetails> getStorageSystemDetailById(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "storageSystemId") String... storageSystemIdArr)
          throws ApiException
  {
    // The session resolved here is shared by every per-id lookup below.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    if(storageSystemIdArr==null || storageSystemIdArr.length==0){
      // A null or empty varargs array is rejected; a call with at least one id, even an empty
      // string, gets past this check.
      throw new ApiException("Storage System Ids are required.");
    }
    List<StorageSystemDetails> listStorageSystem=new ArrayList<StorageSystemDetails>();
    // Each id gets its own synchronous wrapper and mediator call, in array order. So n ids mean n
    // backend lookups, the result list keeps the input order, and a duplicate id is fetched and
    // returned twice. If a lookup throws, the exception leaves the loop and earlier results are
    // not returned.
    for(final String storageSystemId : storageSystemIdArr){
      ServiceWrapper<Controller> wrapper =
              new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                      ServiceId.GetStorageSystemDetail, new WsCallable<Controller>(ServiceId.GetStorageSystemDetail) {
                @Override
                public Controller doWsCall() throws ApiException {
                  return exoforceService.getControllerById(
                          storageSystemId, session
                  );
                }
              });
      mediator.handleRequest(wrapper);

      // Map results
      StorageSystemDetails resStorageSystem = mapper.map(wrapper.getRetval(), StorageSystemDetails.class);
      // Scrub password
      resStorageSystem.setPassword(null);
      // The password is cleared on each mapped copy before it is added, as in addStorageSystem.
      listStorageSystem.add(resStorageSystem);
    }
    return listStorageSystem;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public StorageSystemDetails updateStorageSystem(
      @WebParam(name = "sessionId") String sessionId,
      @WebParam(name = "storageSystemId") String storageSystemId,
      @WebParam(name = "ipAddress") String ipAddress,
      @WebParam(name = "username") String username,
      @WebParam(name = "password") String password,
      @WebParam(name = "useSsl") boolean useSSL,
      @WebParam(name = "port") Integer port,
      @WebParam(name = "flagSet") Integer flagSet)
          throws ApiException
  {
    // The session is kept for the privilege check and the update inside the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateRequiredStringOrThrowException("IP address/host name", ipAddress);
    validateRequiredStringOrThrowException("Username", username);
    validateRequiredStringOrThrowException("Password", password);
    // A null port defaults to 443; any explicit value passes through.
    if (port == null || port.equals("")) {
      port = 443;
    }
    // The id check comes after the credential checks, so a request missing both the password and
    // the id reports the password.
    validateRequiredStringOrThrowException("Storage System ID", storageSystemId);
    validateStorageSystemId(sessionId, storageSystemId);
    // Map params
    final Controller storageSystem = new Controller();
    // Unlike add, this Controller carries the id and flagSet. flagSet may be null and is passed
    // through as given.
    storageSystem.setId(storageSystemId);
    storageSystem.setIpAddress(ipAddress);
    storageSystem.setUsername(username);
    storageSystem.setPassword(password);
    storageSystem.setUseSSL(useSSL);
    storageSystem.setPort(port);
    storageSystem.setFlagSet(flagSet);

    // Make web service call
    ServiceWrapper<Controller> wrapper =
        new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
            ServiceId.UpdateStorageSystem, new WsCallable<Controller>(ServiceId.UpdateStorageSystem) {
          @Override
          public Controller doWsCall() throws ApiException {
            // The privilege check runs with non-filer-appliance errors not ignored, and its result
            // is not kept. If it throws, updateController is never reached, so nothing is written.
            boolean ignoreNonFilerApplianceError = false;
            try {
              exoforceService.getControllerPrivileges(storageSystem, ignoreNonFilerApplianceError, session);
              return exoforceService.updateController(
                  storageSystem, session
              );
            } catch (final Exception e) {
              // Any exception, checked or runtime, ApiException included, is logged and rewrapped
              // as a new ApiException carrying only the localized message, so the original type
              // and stack do not reach the caller.
              log.error(e.getMessage());
              throw new ApiException(e.getLocalizedMessage());
            }
          }
        });
    mediator.handleRequest(wrapper);

    // Map results
    StorageSystemDetails resStorageSystem = mapper.map(wrapper.getRetval(), StorageSystemDetails.class);

    // The updated Controller is mapped to StorageSystemDetails and returned as mapped.
    return resStorageSystem;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<StorageSystem> getAllStorageSystems(
          @WebParam(name = "sessionId") String sessionId)
          throws ApiException
  {
    // The session is kept because getAllStorageSystems takes it along with a query.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // No required params

   // Make web service call
    ServiceWrapper<List<Controller>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetAllStorageSystems, new WsCallable<List<Controller>>(ServiceId.GetAllStorageSystems) {
              @Override
              public List<Controller> doWsCall() throws ApiException {
                // An empty RequestQuery is passed, so this method sets no filter or paging fields.
                final RequestQuery requestQuery = new RequestQuery();

                return exoforceService.getAllStorageSystems(session, requestQuery);
              }
            });
    mediator.handleRequest(wrapper);

    // Map results
    List<Controller> nvpfStorageSystemList = wrapper.getRetval();
    List<StorageSystem> storageSystemList = new ArrayList<StorageSystem>();
    StorageSystem resStorageSystem;
    // Each Controller is mapped to the summary StorageSystem type, keeping backend order. An empty
    // backend list gives an empty result.
    for (Controller nvpfStorageSystem : nvpfStorageSystemList) {
      resStorageSystem = mapper.map(nvpfStorageSystem, StorageSystem.class);
      storageSystemList.add(resStorageSystem);
    }

    return storageSystemList;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public String getStorageSystemId(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "ipAddress") String ipAddress)
          throws ApiException
  {
    // The session is kept for the full storage-system listing below.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateRequiredStringOrThrowException("IP address", ipAddress);

   // Make web service call
   String storageSystemId = null;
    // This fetches every storage system and matches the IP locally rather than asking the backend
    // for a single address.
    ServiceWrapper<List<Controller>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetStorageSystemId, new WsCallable<List<Controller>>(ServiceId.GetStorageSystemId) {
              @Override
              public List<Controller> doWsCall() throws ApiException {
                final RequestQuery requestQuery = new RequestQuery();

                return exoforceService.getAllStorageSystems(session, requestQuery);
              }
            });
    mediator.handleRequest(wrapper);

    // Map results
    List<Controller> nvpfStorageSystemList = wrapper.getRetval();
    // The match is exact, case-sensitive string equality on the IP field, and the loop does not
    // stop early. When several systems share an address the last one wins: ids A then B at the
    // same IP return B.
    for(Controller nvpfStorageSystem : nvpfStorageSystemList){
      if(ipAddress.equals(nvpfStorageSystem.getIpAddress())){
          storageSystemId = nvpfStorageSystem.getId();
      }
    }

    // A null id after the scan means no system matched. That becomes an ApiException, never a null
    // response.
    if(storageSystemId!=null){
     return storageSystemId;
    }else{
      throw new ApiException("No storage system exists for the given IP address.");
    }
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean setDefaultStorageSystemCredentials(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "username") String username,
          @WebParam(name = "password") String password,
          @WebParam(name = "useSsl") boolean useSSL,
          @WebParam(name = "port") Integer port)
          throws ApiException
  {
    // The session is resolved only as a check; the default credentials call takes no session.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // validate required params
    validateRequiredStringOrThrowException("Username", username);
    validateRequiredStringOrThrowException("Password", password);

    // Map params
    final Controller storageSystem = new Controller();
    // Only the credentials, SSL flag and port are set; no IP or id is set. The port is stored as
    // given and may be null, unlike add and update, which default it to 443.
    storageSystem.setUsername(username);
    storageSystem.setPassword(password);
    storageSystem.setUseSSL(useSSL);
    storageSystem.setPort(port);

    // Make web service call
    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.SetDefaultStorageSystemCredentials, new WsCallable<Boolean>(ServiceId.SetDefaultStorageSystemCredentials) {
              @Override
              public Boolean doWsCall() throws ApiException {
                // Any result of setDefaultControllerCredentials is not used. The callable reports
                // true once it returns without throwing.
                exoforceService.setDefaultControllerCredentials(
                        storageSystem
                );
                return Boolean.valueOf(true);
              }
            });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Long updateAllStorageSystems(
    @WebParam(name = "sessionId") String sessionId)
    throws ApiException
  {
    // Discovery runs as a task: this method returns only a task id, and the outcome is read later
    // from the task status.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // The expiry is now plus twenty minutes. A call at 10:05 gets a task expiration time of 10:25.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MINUTE, 20);
    final TaskStatus taskStatus = new TaskStatus();
    // TaskStatus.getNextId supplies the id, which is set on the status, used as the mediator key,
    // and returned to the caller.
    Long taskStatusId = TaskStatus.getNextId();
    taskStatus.setId(taskStatusId);
    taskStatus.setTaskExpirationTime(cal.getTime());
    taskStatus.setOperationName(ServiceId.UpdateAllStorageSystems);

    // Make web service call
    ServiceWrapper<String> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.ASYNCHRONOUS,
          ServiceId.UpdateAllStorageSystems, new WsCallable<String>(ServiceId.UpdateAllStorageSystems, taskStatus) {
        @Override
        public String doWsCall() throws ApiException {
          // The status moves from STARTED to COMPLETE. Only ApiException is caught and recorded as
          // FAILED with its message and stack text, so within this callable a runtime exception
          // leaves the status at STARTED.
          try {
            taskStatus.setStatus(OperationStatus.STARTED);
            exoforceService.doDiscovery(session);
            taskStatus.setStatus(OperationStatus.COMPLETE);
          } catch (ApiException ex) {
            taskStatus.setStatus(OperationStatus.FAILED);
            taskStatus.setErrorMessage(ex.getMessage());
            taskStatus.setExceptionStack(
                StringUtil.stackTraceToString(ex));
          }
          // The return value is null because the outcome is reported through taskStatus, not
          // through getRetval.
          return null;
        }
      });

    mediator.handleRequest(wrapper);
    // The task is registered with the mediator after handleRequest returns, under the same id that
    // is returned below.
    mediator.addTask(taskStatus.getId(), taskStatus);
    return taskStatusId;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public TaskStatus getTaskStatus(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "taskId") Long taskId)
          throws ApiException
  {
    // The session is resolved only as a check; the task table is not scoped to it here.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // validate required params
    validateRequiredFieldOrThrowException("Task ID", taskId);

    // Only a null task id is rejected above; what comes back for an unknown or expired id is
    // decided by the mediator.
    return mediator.getTaskStatus(taskId);
  }

  /**************************************************
   *
   * Datastore
   *
   **************************************************/

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean resizeDatastoreForVMFS(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "moRef") String moref,
    @WebParam(name = "storageSystemId") String controllerId,
    @WebParam(name = "newSizeInMB") double newSize)
    throws ApiException
	{
    // The checks run in order: the datastore moref (non-empty, then valid per the connection
    // manager), a non-empty controller id, a positive size, and finally an id lookup.
    NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateDatastoreMoRef(session, moref);
    validateRequiredStringOrThrowException("Controller ID", controllerId);
    // Zero and negative sizes are rejected: 0 or -1 MB fails, while 0.5 MB passes.
    if (newSize <= 0) {
      throw new ApiException("New size must be >= 0.");
    }
    // The controller id must resolve through getStorageSystemDetailById before any resize is
    // attempted.
    validateStorageSystemIdOrThrowException(sessionId, controllerId);
    ServiceWrapper<Boolean> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.ResizeDatastoreForVMFS, new WsCallable<Boolean>(ServiceId.ResizeDatastoreForVMFS) {
        @Override
        public Boolean doWsCall() throws ApiException {

          // The resize result is not used; true signals only that resizeDatastoreForVMFS returned
          // without throwing.
          kaminoApiService.resizeDatastoreForVMFS(moref, controllerId, newSize, session);
          return Boolean.valueOf(true);
        }
      });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();
  }



  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean resizeDatastoreForNFS(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "moRef") String moref,
    @WebParam(name = "storageSystemId") String controllerId,
    @WebParam(name = "newSizeInMB") double newSize,
    @WebParam(name = "containerName") String containerName)
    throws ApiException
	{
    // This follows the VMFS resize flow, and additionally requires a container name, which is
    // forwarded with the size.
    NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateDatastoreMoRef(session, moref);
    validateRequiredStringOrThrowException("Controller ID", controllerId);
    validateRequiredStringOrThrowException("Container Name", containerName);
    // Zero and negative sizes are rejected; any positive value, fractional ones included, passes.
    if (newSize <= 0) {
      throw new ApiException("New size must be >= 0.");
    }
    validateStorageSystemIdOrThrowException(sessionId, controllerId);
    ServiceWrapper<Boolean> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.ResizeDatastoreForNFS, new WsCallable<Boolean>(ServiceId.ResizeDatastoreForNFS) {
        @Override
        public Boolean doWsCall() throws ApiException {
          // true is returned only when resizeDatastoreForNFS completes without throwing.
          kaminoApiService.resizeDatastoreForNFS(moref, controllerId, newSize, containerName, session);
          return Boolean.valueOf(true);
        }
      });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public NasDetails getNasDetails(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "datastoreMoRef") String datastoreMoref)
          throws ApiException
  {
    // The moref is trace-logged before any session lookup, so it appears even for calls that fail
    // the session check.
    log.trace("Entered getNasDetails with datastoreMoRef : "+datastoreMoref);
    NasDetails nvpfNasDetails=null;
    // The whole body, session lookup and validation included, is inside the try. Every failure,
    // ApiException or runtime, is logged and rethrown as a fresh ApiException carrying only the
    // message.
    try{
      NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

      // Validate required params
      validateDatastoreMoRef(session, datastoreMoref);
      // service call
      ServiceWrapper<com.soltevo.nvpf.api.model.storagesystem.NasDetails> wrapper =
              new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                      ServiceId.GetNasDetails, new WsCallable<com.soltevo.nvpf.api.model.storagesystem.NasDetails>(ServiceId.GetNasDetails) {
                @Override
                public com.soltevo.nvpf.api.model.storagesystem.NasDetails doWsCall() throws ApiException {
                  return exoforceService.getNasDetails(datastoreMoref, session);
                }
              });
      mediator.handleRequest(wrapper);

      // The internal NasDetails is mapped to the web-service NasDetails type before return.
      nvpfNasDetails = mapper.map(wrapper.getRetval(), NasDetails.class);
      return nvpfNasDetails;
    }catch(Exception e){
     log.error(e.getMessage());
     throw new ApiException(e.getMessage());
    }
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public SanDetails getSanDetails(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "datastoreMoRef") String datastoreMoref)
          throws ApiException
  {
    // This follows the same flow as getNasDetails without the catch-all, so ApiExceptions from
    // validation or the backend propagate unchanged.
    NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateDatastoreMoRef(session, datastoreMoref);
    // service call
    ServiceWrapper<com.soltevo.nvpf.api.model.storagesystem.SanDetails> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetSanDetails, new WsCallable<com.soltevo.nvpf.api.model.storagesystem.SanDetails>(ServiceId.GetSanDetails) {
              @Override
              public com.soltevo.nvpf.api.model.storagesystem.SanDetails doWsCall() throws ApiException {
                return exoforceService.getSanDetails(datastoreMoref, session);
              }
            });
    mediator.handleRequest(wrapper);
    // The internal SanDetails is mapped to the web-service SanDetails type.
    SanDetails nvpfSanDetails = mapper.map(wrapper.getRetval(), SanDetails.class);
    return nvpfSanDetails;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Long createDatastore(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "storageSystemId") String controllerId,
          @WebParam(name = "datastoreName") String datastoreName,
          @WebParam(name = "targetHostMoRef") String targetHostMoRef,
          @WebParam(name = "datastoreProtocol") String datastoreProtocol,
          @WebParam(name = "datastoreType") String datastoreType,
          @WebParam(name = "containerName") String containerName,
          @WebParam(name = "thinProvision") boolean thinProvision,
          @WebParam(name = "datastoreSizeInMB") long datastoreSizeInMBs,
          @WebParam(name = "blockSizeInMB") int blockSize,
          @WebParam(name = "policyName") String policy,
          @WebParam(name = "useVfilerContext") boolean useVfilerContext,
          @WebParam(name = "vFilerContext") String vFilerContext)
          throws ApiException
  {
    // The session is kept for createDatastore inside the task callable.
    NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateRequiredStringOrThrowException("Controller ID", controllerId);
    validateRequiredStringOrThrowException("Datastore Name", datastoreName);
    validateRequiredStringOrThrowException("Target Host ManagedObject Reference", targetHostMoRef);
    validateRequiredStringOrThrowException("Datastore Protocol", datastoreProtocol);
    validateRequiredStringOrThrowException("Container Name", containerName);
    validateRequiredStringOrThrowException("Datastore Type", datastoreType);
    // The size in MB must be strictly positive; 0 is rejected.
    if (datastoreSizeInMBs <= 0) {
      throw new ApiException("Datastore size should be greater than 0.");
    }
    // The block size must be strictly positive. Its value is otherwise not range-checked here.
    if (blockSize <= 0) {
      throw new ApiException("Block size should be greater than 0");
    }
    // When a vFiler context is requested and named, controllerId is replaced by the id of the
    // matching child controller before provisioning. If useVfilerContext is false or the name is
    // null, the given id is used as is.
    if (useVfilerContext) {
      if (vFilerContext != null) {
        String dsType = null;
        if ("NFS".equalsIgnoreCase(datastoreProtocol) || "NFS41".equalsIgnoreCase(datastoreProtocol)
        ) {
          dsType = datastoreProtocol;
        } else {
          dsType = "VMFS";
        }
        // This lists provisionable controllers for the raw datastoreType and protocol, using a
        // synchronous wrapper under the CreateDatastore service id.
        ServiceWrapper<List<ProvisioningTargetController>> wrapper =
                new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                        ServiceId.CreateDatastore, new WsCallable<List<ProvisioningTargetController>>(ServiceId.CreateDatastore) {
                  @Override
                  public List<ProvisioningTargetController> doWsCall() throws ApiException {
                    return kaminoApiService.getProvisionableControllers(datastoreType, datastoreProtocol);
                  }
                });
        mediator.handleRequest(wrapper);
        List<ProvisioningTargetController> controllers = wrapper.getRetval();
        if (controllers != null) {
          // Every top-level controller whose id equals controllerId is scanned, and within its
          // children the first whose name exactly equals vFilerContext is taken. The break ends
          // only the child loop, so later top-level entries are compared against the replaced
          // child id. If no child matches, controllerId stays the parent id.
          for (ProvisioningTargetController ptc : controllers) {
            if (ptc.getId().equals(controllerId)) {
              for (ProvisioningTargetController child : ptc.getChildren()) {
                if (child.getName().equals(vFilerContext)) {
                  controllerId = child.getId();
                  break;
                }
              }
            }
          }
        }
      }
    }

    // This is copied into a final local because controllerId may have been reassigned above, and
    // the anonymous callable can only capture effectively final values.
    final String provisioningControllerId = controllerId;

    // The task expires twenty minutes from now, as in the other task-based operations.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MINUTE, 20);
    final TaskStatus taskStatus = new TaskStatus();
    Long taskStatusId = TaskStatus.getNextId();
    taskStatus.setId(taskStatusId);
    taskStatus.setTaskExpirationTime(cal.getTime());
    taskStatus.setOperationName(ServiceId.CreateDatastore);

    // The spec carries every validated parameter. The throughput and deduplication fields are set
    // to the literal VALUE_NOT_SPECIFIED because this operation takes no input for them.
    final ProvisioningDatastoreSpec pds = new ProvisioningDatastoreSpec();
    pds.setDatastoreName(datastoreName);
    pds.setTargetMor(targetHostMoRef);
    pds.setDatastoreProtocol(datastoreProtocol);
    pds.setDatastoreType(datastoreType);
    pds.setContainerName(containerName);
    pds.setThinProvision(thinProvision);
    pds.setSizeInMB(datastoreSizeInMBs);
    pds.setBlockSize(blockSize);
    pds.setPolicy(policy);
    pds.setMaxThroughputValue("VALUE_NOT_SPECIFIED");
    pds.setMinThroughputValue("VALUE_NOT_SPECIFIED");
    pds.setPolicyDeduplication("VALUE_NOT_SPECIFIED");

    // Make web service call
    ServiceWrapper<Long> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.ASYNCHRONOUS,
                    ServiceId.CreateDatastore, new WsCallable<Long>(ServiceId.CreateDatastore, taskStatus) {
              @Override
              public Long doWsCall() throws ApiException {
                // The status moves from STARTED to COMPLETE. An ApiException from createDatastore
                // is recorded as FAILED with its message and stack text instead of propagating.
                try {
                  taskStatus.setStatus(OperationStatus.STARTED);
                  kaminoApiService.createDatastore(provisioningControllerId, pds, session);
                  taskStatus.setStatus(OperationStatus.COMPLETE);
                } catch (ApiException ex) {
                  taskStatus.setStatus(OperationStatus.FAILED);
                  taskStatus.setErrorMessage(ex.getMessage());
                  taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                }
                // The return value is null; the caller polls the task status instead.
                return null;
              }
            });
    mediator.handleRequest(wrapper);

    // Registration under the returned id lets getTaskStatus and getAllTasks find the task.
    mediator.addTask(taskStatus.getId(), taskStatus);
    return taskStatusId;

  }
  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Long destroyDatastore(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "datastoreMoRef") String moref,
          @WebParam(name = "storageSystemId") String controllerId)
          throws ApiException
  {
    // The session is kept for destroyDatastore inside the callable.
    NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateRequiredStringOrThrowException("Controller ID", controllerId);
    // The controller id only has to be non-empty; unlike resize, it is not looked up. The
    // datastore moref must be non-empty and valid.
    validateDatastoreMoRef(session, moref);

    // The expiry is set twenty minutes ahead, as for the other tasks.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MINUTE, 20);
    final TaskStatus taskStatus = new TaskStatus();
    Long taskStatusId = TaskStatus.getNextId();
    taskStatus.setId(taskStatusId);
    taskStatus.setTaskExpirationTime(cal.getTime());
    taskStatus.setOperationName(ServiceId.DestroyDatastore);

    // Make web service call
    ServiceWrapper<Void> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.DestroyDatastore, new WsCallable<Void>(ServiceId.DestroyDatastore, taskStatus) {
              // The wrapper is built as SYNCHRONOUS but, like the asynchronous operations, it
              // records progress in taskStatus and the method returns the task id rather than a
              // result.
              @Override
              public Void doWsCall() throws ApiException {
                try {
                  taskStatus.setStatus(OperationStatus.STARTED);
                  // An ApiException here is recorded as FAILED on the task rather than thrown to
                  // the caller.
                  kaminoApiService.destroyDatastore(moref, controllerId, session);
                  taskStatus.setStatus(OperationStatus.COMPLETE);
                } catch (ApiException ex) {
                  taskStatus.setStatus(OperationStatus.FAILED);
                  taskStatus.setErrorMessage(ex.getMessage());
                  taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                }
                return null;
              }
            });
    mediator.handleRequest(wrapper);

    // The task is registered after handleRequest returns, under the id returned below.
    mediator.addTask(taskStatus.getId(), taskStatus);
    return taskStatusId;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<Datastore> getMountableDatastores(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "hostMoRef") String hostMoRef)
          throws ApiException
  {
    // The host moref must be non-empty and valid before the backend is asked.
    NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateHostMoRef(session, hostMoRef);
    // Make web service call
    ServiceWrapper<List<com.soltevo.nvpf.api.model.datastore.Datastore>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetMountableDatastores, new WsCallable<List<com.soltevo.nvpf.api.model.datastore.Datastore>>(ServiceId.GetMountableDatastores) {
              @Override
              public List<com.soltevo.nvpf.api.model.datastore.Datastore> doWsCall() throws ApiException {
                return kaminoApiService.getMountableDatastores(hostMoRef, session);
              }
            });
    mediator.handleRequest(wrapper);

    // Map results
    List<Datastore> retVal = null;
    // A null or empty backend list leaves retVal null, which then becomes an ApiException. So
    // callers never receive an empty list: zero mountable datastores is reported as an error.
    if (wrapper.getRetval() != null && wrapper.getRetval().size() > 0) {
      // The list is pre-sized to the backend count; each internal datastore is mapped in order.
      retVal = new ArrayList<Datastore>(wrapper.getRetval().size());
      for (com.soltevo.nvpf.api.model.datastore.Datastore ds : wrapper.getRetval()) {
        retVal.add(mapper.map(ds, Datastore.class));
      }
    }
    if (retVal == null) {
      throw new ApiException("No mountable Datastores found");
    }
    return retVal;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public boolean mountDatastores(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "hostMoRef") String hostMoRef,
          @WebParam(name = "datastoreMorefs") List<String> datastoreMoRefs)
          throws ApiException
  {
    // The session is kept for both the mountable-datastore lookup and the mount inside the
    // callable.
    NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateHostMoRef(session, hostMoRef);
    // Make web service call
    if(datastoreMoRefs!=null && !datastoreMoRefs.isEmpty()){
    }else{
      // Reached when the moref list is null or empty; a non-empty list falls through the empty
      // branch above.
      throw new ApiException("Please enter atleast one datastore Moref");
    }
    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.MountDatastores, new WsCallable<Boolean>(ServiceId.MountDatastores) {
              @Override
              public Boolean doWsCall() throws ApiException {
                // Inside the callable the mountable list is fetched again, and each requested
                // moref must appear in it.
                List<com.soltevo.nvpf.api.model.datastore.Datastore> mountableDatastores =
                        kaminoApiService.getMountableDatastores(hostMoRef, session);

                // A null or empty mountable list ends in the else branch below with an
                // ApiException, before any requested moref is examined.
                if(mountableDatastores!=null&& !(mountableDatastores.isEmpty())) {
                  List<com.soltevo.nvpf.api.model.datastore.Datastore> datastoresToKeep =
                          new ArrayList<com.soltevo.nvpf.api.model.datastore.Datastore>();
                  List<String> unmatchedDatastores = new ArrayList<String>();
                  // key the map by the datastore mor
                  Map<String, com.soltevo.nvpf.api.model.datastore.Datastore> dsMap =
                          Utils.collectionToMap(mountableDatastores, new Utils.KeyMapper<String, com.soltevo.nvpf.api.model.datastore.Datastore>() {
                            @Override
                            public String getKey(com.soltevo.nvpf.api.model.datastore.Datastore datastore) {
                              return datastore.getMor();
                            }
                          });
                  // Requested morefs are split into matches and misses. Matches keep the request
                  // order in datastoresToKeep, and a moref listed twice is added twice.
                  for (String moRef : datastoreMoRefs) {
                    if (dsMap.containsKey(moRef)) {
                      datastoresToKeep.add(dsMap.get(moRef));
                    } else {
                      unmatchedDatastores.add(moRef);
                    }
                  }
                  // Any miss aborts before mounting, so the call is all or nothing. Requesting
                  // ds-1 and ds-9 when only ds-1 is mountable fails and mounts neither; the
                  // message lists every miss.
                  if (!unmatchedDatastores.isEmpty()) {
                    throw new ApiException("Unmatched datastores: " + StringUtil.concatStrings(unmatchedDatastores) +
                            ". These datastores cannot be mounted on given Host.");
                  }

                  // Only the matched internal datastore objects are passed to the mount, and true
                  // is returned once it completes without throwing.
                  kaminoApiService.mountDatastores(hostMoRef, datastoresToKeep, session);
                  return Boolean.valueOf(true);
                }
                else {
                  throw new ApiException("No datastores available to mount on this Host");
                }
              }
            });

    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }


  /**************************************************
   *
   * Virtual Machine Cloning
   *
   **************************************************/
  /**
   * Remove the parent links from the inventory object tree.
   */
  protected static void removeParentsFromObjectTree(InventoryItem root) {
    // The tree is walked depth-first, clearing each child's parent link; the root's own parent is
    // left untouched. A null root or a null children array ends that branch. Recursion depth
    // equals the tree's depth.
    if(root == null){
      return;
    }
    InventoryItem[] children = root.getChildren();
    if(children!=null) {
      for (InventoryItem child : children) {
        // The parent is cleared before recursing, leaving only downward links in the tree the
        // mapper walks afterwards.
        child.setParent(null);
        removeParentsFromObjectTree(child);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem getDestinationHostDetail(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "moRef") String moref)
          throws ApiException
  {
    // The moref is not validated here; it goes straight to getDestinationHostDetail.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetDestinationHostDetail, new WsCallable<com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem>(ServiceId.GetDestinationHostDetail) {
              @Override
              public com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem doWsCall() throws ApiException {
                com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem destinationHostDetail =
                        kaminoApiService.getDestinationHostDetail(session, moref);
                // Parent links are cut inside the callable, before the result reaches the mapper
                // below.
                removeParentsFromObjectTree(destinationHostDetail);
                return destinationHostDetail;
              }
            });
    mediator.handleRequest(wrapper);

    // Map results
    com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem inventoryItem =
            mapper.map(wrapper.getRetval(), com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem.class);
    return inventoryItem;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<ProvisioningTargetStorageSystem> getStorageSystemsForVMCloning(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "moRef") String moref)
          throws ApiException
  {
    // The moref is passed unvalidated to getControllersForVMCloning.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<List<ProvisioningTargetController>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetStorageSystemsForVMCloning, new WsCallable<List<ProvisioningTargetController>>(ServiceId.GetStorageSystemsForVMCloning) {
              @Override
              public List<ProvisioningTargetController> doWsCall() throws ApiException {
                return kaminoApiService.getControllersForVMCloning(session, moref);
              }
            });
    mediator.handleRequest(wrapper);

    List<ProvisioningTargetStorageSystem> provisioningTargetStorageSystemList = new ArrayList<ProvisioningTargetStorageSystem>();
    List<ProvisioningTargetController> provisioningTargetControllerList = wrapper.getRetval();
    // Each provisioning target is mapped to ProvisioningTargetStorageSystem, keeping backend
    // order.
    for (ProvisioningTargetController ptc : provisioningTargetControllerList) {
      provisioningTargetStorageSystemList.add(mapper.map(ptc, ProvisioningTargetStorageSystem.class));
    }
    return provisioningTargetStorageSystemList;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<Datastore> getDatastoresForVMCloning(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "moRef") String moref,
          @WebParam(name = "storageSystemId") String controllerId,
          @WebParam(name = "rootInventoryItem") com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem rootInventoryItem,
          @WebParam(name = "selectedInventoryItem") com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem selectedInventoryItem)
          throws ApiException
  {
    // The session is kept for the datastore lookup in the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateVirtualMachineMoRef(session, moref);
    // The storage-system id must be non-empty and then resolve through the lookup on the next
    // line.
    validateRequiredStringOrThrowException("Storage System Id", controllerId);
    validateStorageSystemIdOrThrowException(sessionId, controllerId);
    // Both inventory items are dereferenced and checked for name, mor, creation date, processors
    // and type before either is mapped.
    validateInventoryItem("root Inventory Item", rootInventoryItem);
    validateInventoryItem("selected Inventory Item", selectedInventoryItem);
    // Map params
    final InventoryItem nvpfRootInventoryItem = mapper.map(rootInventoryItem, InventoryItem.class);
    // Both items are mapped into final internal objects so the callable can capture them.
    final InventoryItem nvpfSelectedInventoryItem = mapper.map(selectedInventoryItem, InventoryItem.class);
    // Make web service call
    ServiceWrapper<List<com.soltevo.nvpf.api.model.datastore.Datastore>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetDatastoresForVMCloning, new WsCallable<List<com.soltevo.nvpf.api.model.datastore.Datastore>>(ServiceId.GetDatastoresForVMCloning) {
              @Override
              public List<com.soltevo.nvpf.api.model.datastore.Datastore> doWsCall() throws ApiException {
                return kaminoApiService.getDatastoresForVMCloning(session, moref, controllerId, nvpfRootInventoryItem, nvpfSelectedInventoryItem);
              }
            });
    mediator.handleRequest(wrapper);
    List<com.soltevo.nvpf.api.model.datastore.Datastore> nvpfDatastoreList = wrapper.getRetval();
    List<Datastore> datastoreList = new ArrayList<Datastore>();
    // Each internal datastore is mapped to the web-service Datastore type in backend order.
    for (com.soltevo.nvpf.api.model.datastore.Datastore dataStore : nvpfDatastoreList) {
      datastoreList.add(mapper.map(dataStore, Datastore.class));
    }
    return datastoreList;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "moRef") String moref,
    @WebParam(name = "storageSystemId") String controllerId,
    @WebParam(name = "rootInventoryItem") com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem rootInventoryItem,
    @WebParam(name = "selectedInventoryItem") com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem selectedInventoryItem)
    throws ApiException
  {
    // The validation and mapping match getDatastoresForVMCloning; only the backend call and result
    // type differ.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateVirtualMachineMoRef(session, moref);
    validateRequiredStringOrThrowException("Storage System Id", controllerId);
    validateStorageSystemIdOrThrowException(sessionId, controllerId);
    validateInventoryItem("root Inventory Item", rootInventoryItem);
    validateInventoryItem("selected Inventory Item", selectedInventoryItem);
    // Map params
    final InventoryItem nvpfRootInventoryItem = mapper.map(rootInventoryItem, InventoryItem.class);
    final InventoryItem nvpfSelectedInventoryItem = mapper.map(selectedInventoryItem, InventoryItem.class);
    // Make web service call
    ServiceWrapper<List<com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile>> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.GetVirtualMachineFilesForVMCloning, new WsCallable<List<com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile>>(ServiceId.GetVirtualMachineFilesForVMCloning) {
        @Override
        public List<com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile> doWsCall() throws ApiException {
          return kaminoApiService.getVirtualMachineFilesForVMCloning(session, moref, controllerId, nvpfRootInventoryItem, nvpfSelectedInventoryItem);
        }
      });
    mediator.handleRequest(wrapper);
    List<com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile> nvpfVirtualMachineFile = wrapper.getRetval();
    List<VirtualMachineFile> virtualMachineFileList = new ArrayList<VirtualMachineFile>();
    // Each internal VM file is mapped in backend order.
    for (com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile virtualMachineFile : nvpfVirtualMachineFile) {
      virtualMachineFileList.add(mapper.map(virtualMachineFile, VirtualMachineFile.class));
    }
    return virtualMachineFileList;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean checkDatastoreNameExists(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "datastoreName") String datastoreName,
          @WebParam(name = "hostMoRef") String moref)
          throws ApiException
  {
    // Only the host moref is validated; datastoreName is forwarded unchecked, even when null or
    // empty.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateHostMoRef(session, moref);

    // Make web service call
    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.CheckDatastoreNameExists, new WsCallable<Boolean>(ServiceId.CheckDatastoreNameExists) {
              @Override
              public Boolean doWsCall() throws ApiException {
                return kaminoApiService.checkDatastoreNameExists(datastoreName, moref, session);
              }
            });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<ProvisioningTargetStorageSystem> getProvisionableStorageSystem(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "datastoreType") String datastoreType,
          @WebParam(name = "protocol") String protocol)
          throws ApiException
  {
    // The session is resolved only as a check; the controller lookup takes no session.
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateRequiredStringOrThrowException("Datastore Type", datastoreType);
    validateRequiredStringOrThrowException("Protocol", protocol);
    // The datastore type must be exactly NFS or VMFS, case-sensitive.
    if (!"NFS".equals(datastoreType) && !"VMFS".equals(datastoreType)) {
      throw new ApiException("Datastore type should be either NFS or VMFS.");
    }
    // For VMFS the protocol must be lowercase fcp or iscsi, while NFS accepts any non-empty
    // protocol. VMFS with ISCSI is rejected; NFS with any value passes.
    if ("VMFS".equals(datastoreType) && (!"fcp".equals(protocol) && !"iscsi".equals(protocol))) {
      throw new ApiException("Protocol should be either iscsi or fcp.");
    }

    // Make web service call
    ServiceWrapper<List<ProvisioningTargetController>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetProvisionableStorageSystem, new WsCallable<List<ProvisioningTargetController>>(ServiceId.GetProvisionableStorageSystem) {
              @Override
              public List<ProvisioningTargetController> doWsCall() throws ApiException {
                return kaminoApiService.getProvisionableControllers(datastoreType, protocol);
              }
            });
    mediator.handleRequest(wrapper);
    List<ProvisioningTargetStorageSystem> provisioningTargetStorageSystemList = new ArrayList<ProvisioningTargetStorageSystem>();
    List<ProvisioningTargetController> provisioningTargetControllerList = wrapper.getRetval();
    // Each provisioning target is mapped to the web-service type in backend order.
    for (ProvisioningTargetController ptc : provisioningTargetControllerList) {
      provisioningTargetStorageSystemList.add(mapper.map(ptc, ProvisioningTargetStorageSystem.class));
    }
    return provisioningTargetStorageSystemList;
  }

  /**
   * Given a parent inventory tree of the destination host
   * find the node with the given MoRef.
   */
  protected InventoryItem findChildWithMoRef(String moref, InventoryItem tree)
  {

    // This is a depth-first search that tests the node before its children, taking children in
    // array order, so the first match in that order is returned. A null result means no node in
    // the subtree has that mor. Both tree and its mor must be non-null.
    log.debug(String.format("Checking moref=%s tree.moref=%s\n", moref, tree.getMor()));
    if (tree.getMor().equals(moref)) {
      return tree;
    } else if (tree.getChildren() != null && tree.getChildren().length > 0) {
      for (InventoryItem i : tree.getChildren()) {
        InventoryItem foundItem = findChildWithMoRef(moref, i);
        if (foundItem != null) {
          return foundItem;
        }
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Long createClones(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "vmMoRef") String vmMoRef,
          @WebParam(name = "cloningModel") CloningModel cloningModel
  )
          throws ApiException
  {
		// The session is kept both for the lookups made directly below and for the task callable.
		final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);
    // The VM moref must be non-empty and valid. cloningModel itself must be non-null, since the
    // next check dereferences it.
    validateVirtualMachineMoRef(session, vmMoRef);
    validateRequiredStringOrThrowException("Destination host Managed Object reference.", cloningModel.getDestinationHostMoRef());
    // Map params

    final com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel nvpfCloningModel =
      new com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel();
    // A non-empty parent controller id takes precedence as the cloning controller id; otherwise
    // the destination controller id is used.
    if (StringUtil.notEmptyOrNull(cloningModel.getParentControllerId())) {
      nvpfCloningModel.setControllerID(cloningModel.getParentControllerId());
    } else {
      nvpfCloningModel.setControllerID(cloningModel.getDestControllerId());
    }

    // A destination given as a HostSystem moref is replaced by its parent's moref, formatted
    // type:value. A host whose parent has type ClusterComputeResource and value domain-c7 becomes
    // ClusterComputeResource:domain-c7. This changes the caller's cloningModel, and the inventory
    // lookup below uses the replaced value.
    if (cloningModel.getDestinationHostMoRef().startsWith("HostSystem:")) {
      try {
        HostSystem hostSystem = wsConnectionManager.getHost(session, cloningModel.getDestinationHostMoRef());
        log.debug(String.format("Looked up host=%s mor=%s", hostSystem.getName(), hostSystem.getMOR()));
        ManagedEntity parent = hostSystem.getParent();
        log.debug(String.format("-  parent name=%s mor=%s:%s", parent.getName(), parent.getMOR().getType(), parent.getMOR().getVal()));
        String parentMoRef = String.format("%s:%s", parent.getMOR().getType(), parent.getMOR().getVal());
        cloningModel.setDestinationHostMoRef(parentMoRef);
      } catch (Exception e) {
        // Any failure in the host lookup is logged with its stack and rethrown as an ApiException
        // carrying only the message.
        log.error(e.getMessage(), e);
        throw new ApiException(e.getMessage());
      }
    }

    nvpfCloningModel.setUseVFilerContext(cloningModel.isUseVfilerContext());
    nvpfCloningModel.setvFilerContext(cloningModel.getvFilerContext());
    nvpfCloningModel.setAdvancedCloning(cloningModel.isAdvancedCloning());
    // These lookups run on the request thread outside any ServiceWrapper, so their ApiExceptions
    // propagate to the caller as thrown.
    nvpfCloningModel.setVirtualMachine(kaminoApiService.getVirtualMachineByMoref(vmMoRef, session));
    com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem rootItem =
            kaminoApiService.getDestinationHostDetail(session, cloningModel.getDestinationHostMoRef());
    // The destination is the node in the fetched inventory tree whose mor equals the destination
    // moref. Because that tree is fetched for the same moref, a null result means the moref does
    // not appear in its own tree.
    nvpfCloningModel.setDestination(findChildWithMoRef(cloningModel.getDestinationHostMoRef(), rootItem));
    if (nvpfCloningModel.getDestination() == null) {
      throw new ApiException("Could not find destination host.");
    }
    List<com.soltevo.nvpf.api.model.datastore.Datastore> stores = null;

    // With a named vFiler context, the datastore lookup uses a matching child of the destination
    // controller, not the parent-or-destination id chosen above.
    if (cloningModel.isUseVfilerContext() && cloningModel.getvFilerContext() != null) {
      List<ProvisioningTargetController> controllers = kaminoApiService.getControllersForVMCloning(session, null);
      ProvisioningTargetController controller = null;
      if (controllers != null) {
        // Unlike createDatastore there is no break: every parent whose id matches is scanned in
        // full, and the last child with the matching name wins.
        for (ProvisioningTargetController ptc : controllers) {
          if (ptc.getId().equals(cloningModel.getDestControllerId())) {
            for (ProvisioningTargetController child : ptc.getChildren()) {
              if (child.getName().equals(cloningModel.getvFilerContext())) {
                controller = child;
              }
            }
          }
        }
      }
      // No matching child means the request fails before any datastore lookup.
      if (controller == null) {
        throw new ApiException("Could not find destination controller with name:" + cloningModel.getvFilerContext() + ".");
      }
      stores = kaminoApiService.getDatastoresForVMCloning(session, cloningModel.getDatastoreMoRef(),controller.getId(), rootItem, nvpfCloningModel.getDestination());
    } else {
      stores = kaminoApiService.getDatastoresForVMCloning(session, cloningModel.getDatastoreMoRef(), nvpfCloningModel.getControllerID(), rootItem, nvpfCloningModel.getDestination());
    }

    // The requested datastore moref must be among the returned stores. With several matches the
    // last is kept; with none, the request fails below.
    if (stores != null) {
      for (com.soltevo.nvpf.api.model.datastore.Datastore ds : stores) {
        if (ds.getMor().equals(cloningModel.getDatastoreMoRef())) {
          nvpfCloningModel.setDatastore(ds);
        }
      }
    }
    if (nvpfCloningModel.getDatastore() == null) {
      throw new ApiException("Could not find destination datastore.");
    }

    // The remaining fields are copied one by one from the request model rather than mapped with
    // Dozer.
    nvpfCloningModel.setCustSpecification(cloningModel.getCustSpecification());
    nvpfCloningModel.setPowerOn(cloningModel.isPowerOn());
    nvpfCloningModel.setNewCloneNames(cloningModel.getNewCloneNames());
    nvpfCloningModel.setDiskFormat(cloningModel.getDiskFormat());
    nvpfCloningModel.setSpecifyDestVmFolder(cloningModel.isSpecifiedDestinationVmFolder());
    nvpfCloningModel.setUpgradeHardwareVersion(cloningModel.isUpgradeHardwareVersion());
    nvpfCloningModel.setVirtualProcessors(cloningModel.getVirtualProcessors());
    // The memory size is converted with intValue, which needs a non-null value.
    nvpfCloningModel.setMemorySizeInMB(cloningModel.getMemorySizeInMb().intValue());
    // Desktop pools are copied field by field into an array of the same length, keeping positions.
    // A null or empty array leaves the pools unset.
    if (cloningModel.getDesktopPools() != null && cloningModel.getDesktopPools().length > 0) {
      com.soltevo.nvpf.api.model.virtualmachine.cloning.DesktopPool[] pools = new
        com.soltevo.nvpf.api.model.virtualmachine.cloning.DesktopPool[cloningModel.getDesktopPools().length];
      int index = 0;
      for (com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.DesktopPool pool : cloningModel.getDesktopPools()) {
        com.soltevo.nvpf.api.model.virtualmachine.cloning.DesktopPool newPool = new com.soltevo.nvpf.api.model.virtualmachine.cloning.DesktopPool();
        newPool.setPoolName(pool.getPoolName());
        newPool.setVmsInPool(pool.getVmsInPool());
        pools[index++] = newPool;
      }
      nvpfCloningModel.setDesktopPools(pools);
    }

    nvpfCloningModel.setConnectionBrokerType(cloningModel.getConnectionBrokerType());
    // The view server broker is copied by hand, password included, rather than through the mapper.
    if (cloningModel.getViewServer() != null) {
      ConnectionBroker cb = cloningModel.getViewServer();
      com.soltevo.nvpf.api.model.cb.ConnectionBroker ncb = new com.soltevo.nvpf.api.model.cb.ConnectionBroker();
      ncb.setConnectionBrokerType(cb.getConnectionBrokerType());
      ncb.setHost(cb.getHost());
      ncb.setDomain(cb.getDomain());
      ncb.setUsername(cb.getUsername());
      ncb.setPassword(cb.getPassword());
      ncb.setConnectionName(cb.getConnectionName());
      nvpfCloningModel.setViewServer(ncb);
    }

    // The clone task expires twenty minutes after it is created.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MINUTE, 20);
    final TaskStatus taskStatus = new TaskStatus();
    Long taskStatusId = TaskStatus.getNextId();
    taskStatus.setId(taskStatusId);
    taskStatus.setTaskExpirationTime(cal.getTime());
    taskStatus.setOperationName(ServiceId.CreateClones);

    // Make web service call
    ServiceWrapper<Long> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.ASYNCHRONOUS,
        ServiceId.CreateClones, new WsCallable<Long>(ServiceId.CreateClones, taskStatus) {
        @Override
        public Long doWsCall() throws ApiException {
          // An ApiException from createClones is recorded as FAILED with its message and stack
          // text. The caller learns of it only by polling the returned id.
          try {
            taskStatus.setStatus(OperationStatus.STARTED);
            kaminoApiService.createClones(session, vmMoRef, nvpfCloningModel);
            taskStatus.setStatus(OperationStatus.COMPLETE);
          } catch (ApiException ex) {
            taskStatus.setStatus(OperationStatus.FAILED);
            taskStatus.setErrorMessage(ex.getMessage());
            taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
          }
          return null;
        }
      });
    mediator.handleRequest(wrapper);

    // The task is registered under the id returned to the caller.
    mediator.addTask(taskStatus.getId(), taskStatus);
    return taskStatusId;
  }


  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem getVmFolderTreeModel(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "moRef") String moref)
          throws ApiException
  {
    // The moref is passed unvalidated to getVmFolderTreeModel.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetVmFolderTreeModel, new WsCallable<com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem>(ServiceId.GetVmFolderTreeModel) {
              @Override
              public com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem doWsCall() throws ApiException {
                com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem vmFolderTreeModel =
                        kaminoApiService.getVmFolderTreeModel(session, moref);
                // Parent links are removed before mapping, as in getDestinationHostDetail.
                removeParentsFromObjectTree(vmFolderTreeModel);
                return vmFolderTreeModel;
              }
            });
    mediator.handleRequest(wrapper);

    // Map results
    com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem inventoryItem =
            mapper.map(wrapper.getRetval(), com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem.class);
    return inventoryItem;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public boolean checkDatastoreSpace(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "moRef") String moref,
          @WebParam(name = "cloningModel") CloningModel cloningModel)
          throws ApiException
  {
    // The session is kept for checkDatastoreSpace inside the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateDatastoreMoRef(session, moref);
    // The whole cloning model is mapped with Dozer here, whereas createClones builds its internal
    // model field by field.
    final com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel nvpfCloningModel =
            mapper.map(cloningModel, com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel.class);

    ServiceWrapper<Boolean> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.CheckDatastoreSpace, new WsCallable<Boolean>(ServiceId.CheckDatastoreSpace) {
              @Override
              public Boolean doWsCall() throws ApiException {
                return kaminoApiService.checkDatastoreSpace(session, moref, nvpfCloningModel);
              }
            });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();
  }


  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<String> getExistingViewPoolNames(
      @WebParam(name = "sessionId") String sessionId,
      @WebParam(name = "moRef") String moref,
      @WebParam(name = "viewServerHostname") String viewServerNameOrIp,
      @WebParam(name = "domain") String domain,
      @WebParam(name = "username") String username,
      @WebParam(name = "password") String password,
      @WebParam(name = "manualPoolsOnly") boolean manualPoolsOnly)
        throws ApiException {
    // The session is kept for the pool-name lookup inside the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Validate required params
    validateVirtualMachineMoRef(session, moref);
    // The view-server host, domain, username and password must all be non-empty; manualPoolsOnly
    // is forwarded as given.
    validateRequiredStringOrThrowException("viewServer Host name", viewServerNameOrIp);
    validateRequiredStringOrThrowException("domain", domain);
    validateRequiredStringOrThrowException("username", username);
    validateRequiredStringOrThrowException("password", password);


    // Make web service call
    ServiceWrapper<List<String>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetExistingViewPoolNames, new WsCallable<List<String>>(ServiceId.GetExistingViewPoolNames) {
              @Override
              public List<String> doWsCall() throws ApiException {
                return kaminoApiService.getExistingViewPoolNames(session, moref, viewServerNameOrIp, domain, username, password, manualPoolsOnly);
              }
            });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public CloningLimits getCloningLimits(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "cloningLimits") CloningLimits inputCloningLimits)
        throws ApiException {
        // Nothing in inputCloningLimits is validated; it is mapped as given.
        final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits
      nvpfCloningLimits = mapper.map(inputCloningLimits, com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits.class);

    // Make web service call
    ServiceWrapper<com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetCloningLimits, new WsCallable<com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits>(ServiceId.GetCloningLimits) {
              @Override
              public com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits doWsCall() throws ApiException {
                return kaminoApiService.getCloningLimits(session, nvpfCloningLimits);
              }
            });
    mediator.handleRequest(wrapper);
    // Map results
    CloningLimits cloningLimits = mapper.map(wrapper.getRetval(), CloningLimits.class);
    // The computed limits are mapped back to the web-service CloningLimits type.
    return cloningLimits;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Long reclaimSpace(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "vmMoRef") String moref)
    throws ApiException {
    // The session is kept for reclaimSpace inside the task callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    validateVirtualMachineMoRef(session, moref);
    // The expiry is set twenty minutes ahead, as for the other tasks.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MINUTE, 20);
    final TaskStatus taskStatus = new TaskStatus();
    Long taskStatusId = TaskStatus.getNextId();
    taskStatus.setId(taskStatusId);
    taskStatus.setTaskExpirationTime(cal.getTime());
    taskStatus.setOperationName(ServiceId.ReclaimSpace);

    // Make web service call
    ServiceWrapper<Void> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
              ServiceId.ReclaimSpace, new WsCallable<Void>(ServiceId.ReclaimSpace, taskStatus) {
        // The wrapper is built as SYNCHRONOUS, yet the callable records progress in taskStatus and
        // the method returns the task id, as with destroyDatastore.
        @Override
        public Void doWsCall() throws ApiException {
          try {
            taskStatus.setStatus(OperationStatus.STARTED);
            kaminoApiService.reclaimSpace(moref, session);
            taskStatus.setStatus(OperationStatus.COMPLETE);
          } catch (ApiException ex) {
            taskStatus.setStatus(OperationStatus.FAILED);
            taskStatus.setErrorMessage(ex.getMessage());
            taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
          }
          return null;
        }
      });
    mediator.handleRequest(wrapper);

    // The task is registered under the id returned below.
    mediator.addTask(taskStatus.getId(), taskStatus);

    return taskStatusId;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public String getMoref(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "managedObjectName") String managedObjName,
    @WebParam(name = "managedObjectType") MorefType type
  ) throws ApiException {
    // Neither the name nor the type is validated; the connection manager resolves the moref and
    // its result is returned as is.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<String> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.GetMoref, new WsCallable<String>(ServiceId.GetMoref) {
        @Override
        public String doWsCall() throws ApiException {
          return wsConnectionManager.getMoref(session, managedObjName, type);
        }
      });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();
  }


  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public ProvisioningTargetStorageSystemDetail getProvisioningTargetStorageSystemDetail(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "storageSystemId") String controllerId,
    @WebParam(name = "parentStorageSystemId") String parentControllerId,
    @WebParam(name = "moRef") String moref,
    @WebParam(name = "datastoreType") String datastoreType,
    @WebParam(name = "protocol") String protocol)
    throws ApiException {
    // None of the parameters is validated here; all are forwarded to the backend with the session.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<ProvisioningTargetControllerDetail> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
              ServiceId.GetProvisioningTargetStorageSystemDetail, new WsCallable<ProvisioningTargetControllerDetail>(ServiceId.GetProvisioningTargetStorageSystemDetail) {
        @Override
        public ProvisioningTargetControllerDetail doWsCall() throws ApiException {
          return kaminoApiService.getProvisioningTargetControllerDetail(controllerId, parentControllerId, moref, datastoreType, protocol, session);
        }
      });
    mediator.handleRequest(wrapper);
    // The internal detail object is mapped to the web-service detail type.
    ProvisioningTargetStorageSystemDetail provisioningTargetStorageSystemDetail = mapper.map(wrapper.getRetval(), ProvisioningTargetStorageSystemDetail.class);
    return provisioningTargetStorageSystemDetail;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<Host> getHostList(
          @WebParam(name = "sessionId") String sessionId
  ) throws ApiException {
    // The session is kept for getHostList inside the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<List<com.soltevo.nvpf.api.model.host.Host>> wrapper =
            new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
                    ServiceId.GetHostList, new WsCallable<List<com.soltevo.nvpf.api.model.host.Host>>(ServiceId.GetHostList) {
              @Override
              public List<com.soltevo.nvpf.api.model.host.Host> doWsCall() throws ApiException {
                return exoforceService.getHostList(session);
              }
            });
    mediator.handleRequest(wrapper);
    List<com.soltevo.nvpf.api.model.host.Host> nvpfHostList = wrapper.getRetval();
    List<Host> hostList = new ArrayList<Host>();
    // Each internal host is mapped to the web-service Host type in backend order.
    for(com.soltevo.nvpf.api.model.host.Host host : nvpfHostList){
      hostList.add(mapper.map(host,Host.class));
    }
    return hostList;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public StorageSystemPrivilegeOpinionBean
  getStorageSystemPrivilegesByControllerId(
          @WebParam(name = "sessionId") String sessionId,
          @WebParam(name = "storageSystemId") String storageSystemId
  ) throws ApiException {
    // The session is kept for both the controller fetch and the privilege check.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<ControllerPrivilegeOpinionBean> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.GetStorageSystemPrivileges,
        new WsCallable<ControllerPrivilegeOpinionBean>(
          ServiceId.GetStorageSystemPrivileges) {
          @Override
          public ControllerPrivilegeOpinionBean doWsCall() throws ApiException {
            // The stored controller is loaded by id, then checked with
            // ignoreNonFilerApplianceError false, the same flag updateStorageSystem uses.
            Controller c = exoforceService.getControllerById(
              storageSystemId, session
            );
            return exoforceService.getControllerPrivileges(c, false,
              session);
          }
        });
    mediator.handleRequest(wrapper);
    StorageSystemPrivilegeOpinionBean storageSystemPrivilegeOpinionBean =
      mapper.map(wrapper.getRetval(),
        StorageSystemPrivilegeOpinionBean.class);
    return storageSystemPrivilegeOpinionBean;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public StorageSystemPrivilegeOpinionBean getStorageSystemPrivilegesByControllerCredentials(
    @WebParam(name = "sessionId") String sessionId,
    @WebParam(name = "ipAddress") String storageSystemIp,
    @WebParam(name = "username") String username,
    @WebParam(name = "password") String password,
    @WebParam(name = "connectPort") int connectPort,
    @WebParam(name = "useSsl") boolean useSsl) throws ApiException {
    // The session is kept for the privilege check inside the callable.
    final NvpfVSphereSession session = wsConnectionManager.loginAndGetSessionById(sessionId);

    // Make web service call
    ServiceWrapper<ControllerPrivilegeOpinionBean> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.GetStorageSystemPrivileges,
        new WsCallable<ControllerPrivilegeOpinionBean>(
          ServiceId.GetStorageSystemPrivileges) {
          @Override
          public ControllerPrivilegeOpinionBean doWsCall() throws
            ApiException {
            // An unsaved Controller is built from the given credentials and checked with the flag
            // true, unlike the by-id variant. connectPort is a primitive int, so no 443 default
            // applies.
            Controller c = new Controller();
            c.setIpAddress(storageSystemIp);
            c.setUsername(username);
            c.setPassword(password);
            c.setPort(connectPort);
            c.setUseSSL(useSsl);
            return exoforceService.getControllerPrivileges(c, true,
              session);
          }
        });
    mediator.handleRequest(wrapper);
    StorageSystemPrivilegeOpinionBean storageSystemPrivilegeOpinionBean =
      mapper.map(wrapper.getRetval(),
        StorageSystemPrivilegeOpinionBean.class);
    return storageSystemPrivilegeOpinionBean;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public Boolean logout(
    @WebParam(name = "sessionId") String sessionId) throws ApiException {
    // get session
    wsConnectionManager.loginAndGetSessionById(sessionId);
    Boolean retval = false;
    // The session is resolved first as a check; the logout itself then runs inside the wrapper,
    // and true is reported whenever it returns without throwing.
    ServiceWrapper<Boolean> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.Logout, new WsCallable<Boolean>(ServiceId.Logout) {
        @Override
        public Boolean doWsCall() throws ApiException {
          wsConnectionManager.logout(sessionId);
          return true;
        }
      });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();

  }

  @Override
  @WebMethod
  public Long wait(@WebParam(name = "seconds") int secondsToWait) throws ApiException {
    // This takes no session id. It builds a task that only sleeps, with the same twenty-minute
    // expiry as the other tasks.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MINUTE, 20);
    final TaskStatus taskStatus = new TaskStatus();
    Long taskStatusId = TaskStatus.getNextId();
    taskStatus.setId(taskStatusId);
    taskStatus.setTaskExpirationTime(cal.getTime());
    taskStatus.setOperationName(ServiceId.Wait);

    // Make web service call
    ServiceWrapper<Integer> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.ASYNCHRONOUS,
        ServiceId.Wait, new WsCallable<Integer>(ServiceId.Wait, taskStatus) {
        @Override
        public Integer doWsCall() throws ApiException {
          try {
            taskStatus.setStatus(OperationStatus.STARTED);
            // The pause is secondsToWait times 1000 ms on the thread that runs the callable, so 5
            // gives a 5000 ms sleep. A negative value makes Thread.sleep throw
            // IllegalArgumentException, which is not caught here.
            Thread.sleep(secondsToWait * 1000);
            taskStatus.setStatus(OperationStatus.COMPLETE);
          } catch (InterruptedException ie) {
            taskStatus.setStatus(OperationStatus.FAILED);
            taskStatus.setErrorMessage(ie.getMessage());
            taskStatus.setExceptionStack(StringUtil.stackTraceToString(ie));
            // The interrupt flag is restored after FAILED is recorded, because catching
            // InterruptedException clears it and code further up the thread may need to see it.
            Thread.currentThread().interrupt();
          }
          return 0;
        }
      });
    mediator.handleRequest(wrapper);

    // The task is registered under the id returned to the caller.
    mediator.addTask(taskStatus.getId(), taskStatus);
    return taskStatusId;
  }

  /**
   * {@inheritDoc}
   */
  @WebMethod
  @Override
  public List<TaskStatus> getAllTasks(@WebParam(name = "sessionId") String sessionId) throws ApiException {
    // we don't use session... but need to check
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // The map is fetched before the wrapper is built so the callable can capture it as final; its
    // values are copied when the callable runs.
    final Map<Long, TaskStatus> statusMap = mediator.getTaskStatusMap();

    ServiceWrapper<List<TaskStatus>> wrapper =
      new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
        ServiceId.Logout, new WsCallable<List<TaskStatus>>(ServiceId.GetAllTasks) {
        @Override
        public List<TaskStatus> doWsCall() throws ApiException {
          List<TaskStatus> statusList = new ArrayList<TaskStatus>();
          // A null or empty map yields an empty list rather than an error.
          if (statusMap != null && !statusMap.isEmpty()) {
            for (TaskStatus s : statusMap.values()) {
              statusList.add(s);
            }
          }

          // Tasks are sorted ascending by id, so ids 12, 3 and 7 come out as 3, 7, 12.
          Collections.sort(statusList, new Comparator<TaskStatus>() {
            @Override
            public int compare(TaskStatus o1, TaskStatus o2) {
              return o1.getId().compareTo(o2.getId());
            }
          });
          return statusList;
        }
      });
    mediator.handleRequest(wrapper);
    return wrapper.getRetval();
  }

  /**************************************************
   *
   * Private/protected methods
   *
   **************************************************/
  /**
   * Check whether the provided Datastore MoRef is valid.
   */
  protected void validateDatastoreMoRef(NvpfVSphereSession session, String moref) throws ApiException {
    // There are two stages. Emptiness is checked locally first, so the connection manager is only
    // asked about non-empty references; an invalid moref is echoed in quotes in the message.
    if (StringUtil.emptyOrNull(moref)) {
      throw new ApiException("A datastore ManagedObject reference is " +
          "required but was not found.");
    }

    if (!wsConnectionManager.validateDatastoreMoRef(session, moref)) {
      throw new ApiException("The provided Datastore ManagedObject " +
          "reference \"" + moref + "\" is not valid.");
    }
  }

  /**
   * Check whether the provided VirtualMachine MoRef is valid.
   */
  protected void validateVirtualMachineMoRef(NvpfVSphereSession session, String moref) throws ApiException {
    // The two stages match the datastore check, with validity decided by the connection manager's
    // VM lookup.
    if (StringUtil.emptyOrNull(moref)) {
      throw new ApiException("A VM ManagedObject reference is required but was not found.");
    }
    if (!wsConnectionManager.validateVirtualMachineMoRef(session, moref)) {
      throw new ApiException("The provided VM ManagedObject reference \"" + moref + "\" is not valid.");
    }
  }

  /**
   * The host variant follows the same two stages, delegating validity to the connection manager's
   * host check; its messages are worded like the VM variant.
   */
  protected void validateHostMoRef(NvpfVSphereSession session, String moref) throws ApiException {
    if (StringUtil.emptyOrNull(moref)) {
      throw new ApiException("A VM ManagedObject reference is required but was not found.");
    }
    if (!wsConnectionManager.validateHostMoRef(session, moref)) {
      throw new ApiException("The provided VM ManagedObject reference \"" + moref + "\" is not valid.");
    }
  }

  /**
   * This is the string check used throughout. Anything StringUtil.emptyOrNull treats as empty
   * fails with the parameter name followed by "is required.", for example "Username is required."
   */
  protected void validateRequiredStringOrThrowException(String parameterName, String value)
    throws ApiException {
    if (StringUtil.emptyOrNull(value)) {
      throw new ApiException(parameterName + " is required.");
    }
  }

  /**
   * Validate required object/field and throw exception if field is missing.
   */
  protected static <T> void validateRequiredFieldOrThrowException(String parameterName, T t) throws ApiException {
    // Only null fails. Zero, empty strings and empty collections pass, since no value is
    // inspected.
    if (t == null) {
      throw new ApiException(parameterName + " is required.");
    }
  }

  /**
   * Each id is checked by calling the public getStorageSystemDetailById, which resolves the
   * session again and fetches from the backend. The first id whose lookup throws ApiException is
   * logged and yields false, which stops the loop. Runtime exceptions are not caught, and an empty
   * array returns true.
   */
  protected boolean validateStorageSystemId(String sessionId, String... ids) {
    for (String id : ids) {
      try {
        getStorageSystemDetailById(sessionId, id);
      } catch (ApiException e) {
        log.error(e.getMessage());
        return false;
      }
    }
    return true;
  }

  /**
   * A false from validateStorageSystemId becomes an ApiException with a generic message that does
   * not say which id failed; the specific cause was logged.
   */
  protected void validateStorageSystemIdOrThrowException(String sessionId, String... storageSystemId)
    throws ApiException {
    if (!validateStorageSystemId(sessionId, storageSystemId)) {
      throw new ApiException("One or more storage system IDs were invalid.");
    }
  }

  /**
   * Validate an inventory item.
   */
  protected void validateInventoryItem(String inventoryItemName,
                                       com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem inventoryItem)
    throws ApiException {
    // The item must be non-null. Name and mor must be non-empty, and creation date, processors and
    // type non-null, checked in that order, so only the first missing field is reported.
    validateRequiredStringOrThrowException(inventoryItemName + "'s name", inventoryItem.getName());
    validateRequiredStringOrThrowException(inventoryItemName + "'s Managed Object Reference", inventoryItem.getMor());
    validateRequiredFieldOrThrowException(inventoryItemName + "'s valid Creation Date", inventoryItem.getCreationDate());
    validateRequiredFieldOrThrowException(inventoryItemName + "'s processors", inventoryItem.getProcessors());
    validateRequiredFieldOrThrowException(inventoryItemName + "'s type", inventoryItem.getType());
  }

  @Override
  @WebMethod
  public Boolean isVpRegistered(@WebParam(name = "sessionId") String sessionId) throws ApiException {

    // validate connection
    wsConnectionManager.loginAndGetSessionById(sessionId);
    // The session is resolved only as a check; the answer comes from isVpServiceEnabled through
    // the mediator.
    ServiceWrapper<Boolean> wrapper =
        new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
            ServiceId.isVASAEnabled, new WsCallable<Boolean>(ServiceId.isVASAEnabled) {
          @Override
          public Boolean doWsCall() throws ApiException {
            return vasaRegistrationService.isVpServiceEnabled();
          }
        });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }

  @Override
  @WebMethod
  public Boolean isSraServiceEnabled(@WebParam(name = "sessionId") String sessionId) throws ApiException {
    // validate connection
    wsConnectionManager.loginAndGetSessionById(sessionId);
    // The session is resolved only as a check; the answer comes from isSraServiceEnabled through
    // the mediator.
    ServiceWrapper<Boolean> wrapper =
        new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
            ServiceId.isSRAEnabled, new WsCallable<Boolean>(ServiceId.isSRAEnabled) {
          @Override
          public Boolean doWsCall() throws ApiException {
            return sraApiService.isSraServiceEnabled();
          }
        });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }


  @Override
  @WebMethod
  public Boolean toggleVpProductCapability(
      @WebParam(name = "sessionId") String sessionId,
      @WebParam(name = "vasaIP") final String vasaIP,
      @WebParam(name = "vasaPassword") final String vasaPassword,
      @WebParam(name = "vasaEnabled") final boolean vasaEnabled) throws ApiException {
    // validate connection
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // Both the provider address and the password must be non-empty before the callable is built.
    validateRequiredStringOrThrowException("VP IP address/host name", vasaIP);
    validateRequiredStringOrThrowException("VP Password", vasaPassword);

    ServiceWrapper<Boolean> wrapper =
        new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
            ServiceId.enableVASA, new WsCallable<Boolean>(ServiceId.enableVASA) {
          @Override
          public Boolean doWsCall() throws ApiException {
            if (vasaIP == null || vasaPassword == null) {
              throw new ApiException("Please provide correct VASA Provider IP/Password");
            } else if (vasaEnabled) {
              // Enabling registers the provider only when the service is currently disabled.
              // Asking for the state already in effect is an error, not a no-op: enabling when
              // already enabled throws "VP Service is already enabled".
              if(!vasaRegistrationService.isVpServiceEnabled()) {
                vasaRegistrationService.registerVasaProvider(vasaIP, vasaPassword);
                return true;
              } else {
                throw new ApiException("VP Service is already enabled");
              }
            } else {
              // Disabling unregisters with the same address and password, and likewise fails if
              // the service is already disabled.
              if(vasaRegistrationService.isVpServiceEnabled()) {
                vasaRegistrationService.unregisterVasaProvider(vasaIP, vasaPassword);
                return true;
              } else {
                throw new ApiException("VP Service is already disabled");
              }
            }
          }
        });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();

  }

  @Override
  @WebMethod
  public Boolean toggleSraProductCapability(
      @WebParam(name = "sessionId") String sessionId,
      @WebParam(name = "vasaIP") final String vasaIp,
      @WebParam(name = "vasaPassword") final String vasaPassword,
      @WebParam(name = "sraEnabled") final boolean sraEnabled) throws ApiException {
    // validate connection
    wsConnectionManager.loginAndGetSessionById(sessionId);

    // The same two non-empty checks guard the SRA toggle, using the provider address and password.
    validateRequiredStringOrThrowException("VP IP address/host name", vasaIp);
    validateRequiredStringOrThrowException("VP Password", vasaPassword);
    ServiceWrapper<Boolean> wrapper =
        new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS,
            ServiceId.enableSRA, new WsCallable<Boolean>(ServiceId.enableSRA) {
          @Override
          public Boolean doWsCall() throws ApiException {
            if( vasaIp == null || vasaPassword == null) {
              throw new ApiException("Please provide correct VASA Provider IP/Password");
            } else {
              // The provider address is stored before the enable or disable branch, so it changes
              // even when the request then fails as already enabled or already disabled.
              vasaRegistrationService.setVpServerAddress(vasaIp);
              if(sraEnabled) {
                if(!sraApiService.isSraServiceEnabled()) {
                  // Enabling passes both the address and the password, and only when SRA is
                  // currently disabled.
                  sraApiService.enableSraService(vasaIp, vasaPassword);
                  return true;
                } else {
                  throw new ApiException("SRA Service is already enabled");
                }
              } else {
                if(sraApiService.isSraServiceEnabled()) {
                  // Disabling passes only the password, and only when SRA is currently enabled.
                  sraApiService.disableSraService(vasaPassword);
                  return true;
                } else {
                  throw new ApiException("SRA Service is already disabled");
                }
              }
            }
          }
        });
    mediator.handleRequest(wrapper);

    return wrapper.getRetval();
  }
}
