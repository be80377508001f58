/*
 * Implements the datastore API as a thin layer over two injected services. exoforceService answers
 * lookups (NAS and SAN headers, details and counts, path optimization, datastore details) and
 * reruns discovery. kaminoService handles provisioning, mount, destroy, resize, reclaim, dedupe,
 * name checks and policy calls. Most methods add the session from sessionHolder as an extra
 * argument; its id, service URL, moref and locale are set from request parameters by
 * NvpfHttpInvokerServiceExporter. Results and ApiException pass through unchanged.
 */
package com.soltevo.nvpf.api;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.DatastoreApiService;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapability;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.storagesystem.DedupeData;
import com.soltevo.nvpf.api.model.storagesystem.NasDetails;
import com.soltevo.nvpf.api.model.storagesystem.NasDetailsHeader;
import com.soltevo.nvpf.api.model.storagesystem.PathOptimizationDialogBean;
import com.soltevo.nvpf.api.model.storagesystem.SanDetails;
import com.soltevo.nvpf.api.model.storagesystem.SanDetailsHeader;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DatastoreApiServiceImpl implements DatastoreApiService {

    /**
     * Target for provisioning, lifecycle and policy calls; the six methods below that pass no
     * session all call this service.
     */
    @Autowired
    KaminoApiService kaminoService;

    /**
     * Target for lookups and for the rediscovery after a dedupe change; every call made to it
     * passes the session.
     */
    @Autowired
    ExoforceApiService exoforceService;

    /**
     * Supplies the session object that NvpfHttpInvokerServiceExporter fills for each incoming
     * request; methods read it at call time rather than keeping a copy.
     */
    @Autowired
    NvpfVSphereSessionHolder sessionHolder;

    private static final Log _logger = LogFactory.getLog(DatastoreApiServiceImpl.class);

    /**
     * Both arguments go to exoforceService unchanged, with the session inserted between them to
     * match the delegate's parameter order.
     */
    public List<NasDetailsHeader> getNasDetailsHeaders(String controllerId, RequestQuery requestQuery)
            throws ApiException {
        return exoforceService.getNasDetailsHeaders(controllerId, sessionHolder.getSession(), requestQuery);
    }

    public List<SanDetailsHeader> getSanDetailsHeaders(String controllerId, RequestQuery requestQuery)
            throws ApiException {
        return exoforceService.getSanDetailsHeaders(controllerId, sessionHolder.getSession(), requestQuery);
    }

    /**
     * Overloaded by getNasDetails(String) below; this form passes the four identifying strings,
     * then the session.
     */
    public NasDetails getNasDetails(String datastoreName, String vmfspath, String remotehost, String remotefolder)
            throws ApiException {
        return exoforceService.getNasDetails(datastoreName, vmfspath, remotehost, remotefolder,
                sessionHolder.getSession());
    }

    public SanDetails getSanDetails(String serial, String durablename) throws ApiException {
        return exoforceService.getSanDetails(serial, durablename, sessionHolder.getSession());
    }

    public Map<String, Set<NasDetails>> getAllNasDetails() throws ApiException {
        return exoforceService.getAllNasDetails(sessionHolder.getSession());
    }

    public Map<String, Set<SanDetails>> getAllSanDetails() throws ApiException {

        return exoforceService.getAllSanDetails(sessionHolder.getSession());
    }

    public NasDetails getNasDetails(String datastoreMoref) throws ApiException {

        return exoforceService.getNasDetails(datastoreMoref, sessionHolder.getSession());
    }

    public SanDetails getSanDetails(String datastoreMoref) throws ApiException {

        return exoforceService.getSanDetails(datastoreMoref, sessionHolder.getSession());
    }

    /**
     * Two steps in order: kaminoService applies the dedupe data, then exoforceService reruns
     * discovery with the same session. If the update throws ApiException, discovery does not run.
     */
    public void updateDedupeOnDataStore(String datastoreMoref, DedupeData dedupeData) throws ApiException {

        kaminoService.updateDedupeOnDataStore(datastoreMoref, dedupeData, sessionHolder.getSession());
        exoforceService.doDiscovery(sessionHolder.getSession());
    }

    public PathOptimizationDialogBean getPathOptimizationDialogBean(String remotePath, String ip)
            throws ApiException {
        return exoforceService.getPathOptimizationDialogBean(remotePath, ip, sessionHolder.getSession());
    }

    public Boolean checkDatastoreNameExists(String datastoreName, String moref) throws ApiException {
        return kaminoService.checkDatastoreNameExists(datastoreName, moref, sessionHolder.getSession());
    }

    public Map<String, List<ProvisioningMessage>> getLicensingErrors(String moref) throws ApiException {
        return kaminoService.getLicensingErrors(sessionHolder.getSession(), moref);
    }

    /**
     * Unlike the detail call below, the controller list is fetched without a session.
     */
    public List<ProvisioningTargetController> getProvisioningTargetController(String datastoreType, String protocol)
            throws ApiException {
        return kaminoService.getProvisionableControllers(datastoreType, protocol);
    }

    /**
     * Policy variant of the call above; the policy string is passed through, still without a
     * session.
     */
    @Override
    public List<ProvisioningTargetController> getProvisioningTargetControllerForPolicy(String datastoreType, String protocol, String policy)
            throws ApiException {
        return kaminoService.getProvisionableControllersForPolicy(datastoreType, protocol, policy);
    }

    public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetail(String controllerId,
            String parentControllerId, String moref, String datastoreType, String protocol)
                    throws ApiException {
        return kaminoService.getProvisioningTargetControllerDetail(controllerId, parentControllerId, moref,
                datastoreType, protocol, sessionHolder.getSession());
    }

    /**
     * Policy variant of getProvisioningTargetControllerDetail; the policy goes just before the
     * session.
     */
    @Override
    public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetailForPolicy(String controllerId, String parentControllerId,
            String moref, String datastoreType, String protocol, String policy)
            throws ApiException {
        return kaminoService.getProvisioningTargetControllerDetailForPolicy(controllerId, parentControllerId, moref,
                datastoreType, protocol, policy, sessionHolder.getSession());
    }

    /**
     * Returns kaminoService's Boolean unchanged; isProvisioning is a separate query and is not
     * consulted here.
     */
    public Boolean createDatastore(String controllerId, ProvisioningDatastoreSpec pds) throws ApiException {
        return kaminoService.createDatastore(controllerId, pds, sessionHolder.getSession());
    }

    /**
     * The only method in this class that declares no ApiException.
     */
    public Boolean isProvisioning() {
        return kaminoService.isProvisioning();
    }

    /**
     * Paired by name with destroyDatastore, which needs a controllerId as well as the moref.
     */
    public Datastore getDatastoreDestroyInfo(String moref) throws ApiException {
        return kaminoService.getDatastoreDestroyInfo(moref, sessionHolder.getSession());
    }

    /**
     * getMountableDatastores and mountDatastores share the List<Datastore> type, so a list from
     * the first can be handed to the second together with a moref.
     */
    public List<Datastore> getMountableDatastores(String targetMoref) throws ApiException {
        return kaminoService.getMountableDatastores(targetMoref, sessionHolder.getSession());
    }

    public void mountDatastores(String moref, List<Datastore> datastores) throws ApiException {
        kaminoService.mountDatastores(moref, datastores, sessionHolder.getSession());
    }

    public void destroyDatastore(String moref, String controllerId) throws ApiException {
        kaminoService.destroyDatastore(moref, controllerId, sessionHolder.getSession());
    }

    public Datastore getDatastoreReclaimSpaceInfo(String moref) throws ApiException {
        return kaminoService.getDatastoreReclaimSpaceInfo(moref, sessionHolder.getSession());
    }

    public void reclaimSpaceForDatastore(String moref, String controllerId) throws ApiException {
        kaminoService.reclaimSpaceForDatastore(moref, controllerId, sessionHolder.getSession());

    }

    public ResizeDatastoreInfo getDatastoreResizeInfo(String moref) throws ApiException {
        return kaminoService.getDatastoreResizeInfo(moref, sessionHolder.getSession());
    }

    /**
     * newSize is a double passed unchanged, and its unit is up to kaminoService; the NFS variant
     * below also takes a containerName.
     */
    public void resizeDatastoreForVMFS(String moref, String controllerId, double newSize) throws ApiException {
        kaminoService.resizeDatastoreForVMFS(moref, controllerId, newSize, sessionHolder.getSession());
    }

    public void resizeDatastoreForNFS(String moref, String controllerId, double newSize, String containerName)
            throws ApiException {
        kaminoService.resizeDatastoreForNFS(moref, controllerId, newSize, containerName, sessionHolder.getSession());
    }

    /**
     * The session comes first here, then the morefs list, following exoforceService's parameter
     * order.
     */
    public List<Datastore> getDatastoreDetails(List<String> morefs) throws ApiException {
        return exoforceService.getDatastoreDetails(sessionHolder.getSession(), morefs);
    }

    /**
     * Passes all five strings and the session to kaminoService and returns its Boolean unchanged.
     */
    public Boolean validateDatastoreNameAgainstVolumeAndLunNames(String datastoreName, String controllerID,
            String datastoreType, String volumeName, String moref) throws ApiException {
        return kaminoService.validateDatastoreNameAgainstVolumeAndLunNames(datastoreName, controllerID,
                datastoreType, volumeName, moref, sessionHolder.getSession());
    }

    public int getNasCount(String controllerId) throws ApiException {
        return exoforceService.getNasCount(controllerId, sessionHolder.getSession());
    }

    public int getSanCount(String controllerId) throws ApiException {
        return exoforceService.getSanCount(controllerId, sessionHolder.getSession());
    }

    /**
     * Logs at info level before the delegate call. getPolicies, isPolicyBasedProvisioningSupported
     * and getDatastoreCapabilitiesForProfile are the only logged methods, and none of them passes
     * a session.
     */
    public List<String> getPolicies() throws ApiException {
        _logger.info("DatastoreApiServiceImpl#getPolicies() called on server side, going to call in to Kamino...");
        List<String> policies = kaminoService.getPolicies();
        return policies;
    }

    @Override
    public Boolean isPolicyBasedProvisioningSupported() throws ApiException {
        _logger.info("DatastoreApiServiceImpl#isPolicyBasedProvisioningSupported() called on server side, going to call in to Kamino...");
        Boolean isPolicyBasedProvisioningSupported = kaminoService.isPolicyBasedProvisioningSupported();
        return isPolicyBasedProvisioningSupported;
    }

    @Override
    public List<DatastoreCapability> getDatastoreCapabilitiesForProfile(String profileName) throws ApiException {
        // profileName is concatenated into the log line, so a null name is logged as "null".
        _logger.info("DatastoreApiServiceImpl#getDatastoreCapabilitiesForProfile(" + profileName
                + ") called on server side, going to call in to Kamino...");
        List<DatastoreCapability> datastoreCapabilitiesForProfile = kaminoService.getDatastoreCapabilitiesForProfile(profileName);
        return datastoreCapabilitiesForProfile;
    }
}
