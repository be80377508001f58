/*
 * Part of a stand-in for the remote services of the storage-management sub-plugins
 * (KaminoApiService, ExoforceApiService), which are separate server products that cannot be had
 * here. Like those services, it works under the vCenter session of the call that reaches it, and
 * reads hosts, datastores and VMs from that vCenter (here the vCenter stand-in).
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.vmware.vijava.vim25.mo.InventoryNavigator;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The vCenter session of the current call: the product's proxies put it in the request URL as
 * {@code ?sessionId=<session key>&serviceUrl=<vCenter URL>}. {@link #open()} checks it against
 * vCenter; the services then read the inventory through it.
 */
final class VCenterSession {

    private static final ThreadLocal<String[]> REQUEST = new ThreadLocal<String[]>();
    private static final ThreadLocal<ServiceInstance> OPENED = new ThreadLocal<ServiceInstance>();

    private VCenterSession() {
    }

    static void begin(String sessionId, String serviceUrl) {
        REQUEST.set(new String[] {sessionId, serviceUrl});
        OPENED.remove();
    }

    static void end() {
        REQUEST.remove();
        OPENED.remove();
    }

    /**
     * Opens the call's session on its vCenter; fails when the call names none, when no vCenter
     * answers at its URL, or when vCenter does not know the session (never opened, logged out).
     */
    static ServiceInstance open() throws ApiException {
        if (OPENED.get() != null) {
            return OPENED.get();
        }
        String[] request = REQUEST.get();
        String sessionId = request == null ? null : request[0];
        String serviceUrl = request == null ? null : request[1];
        if (sessionId == null || sessionId.trim().isEmpty() || serviceUrl == null || serviceUrl.trim().isEmpty()) {
            throw refused("the call names no vCenter session (sessionId and serviceUrl)");
        }
        try {
            ServiceInstance si = new ServiceInstance(new URL(serviceUrl),
                    "vmware_soap_session=\"" + sessionId + "\"", true);
            if (si.getSessionManager().getCurrentSession() == null) {
                throw refused("the vCenter session is not logged in at " + serviceUrl);
            }
            OPENED.set(si);
            return si;
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw refused("cannot reach vCenter at " + serviceUrl + ": " + e.getMessage());
        }
    }

    private static ApiException refused(String why) {
        return new ApiException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
                "Authentication failed: " + why);
    }

    /** The entities of a type (HostSystem, Datastore, VirtualMachine, ...) the session's user can see. */
    static List<ManagedEntity> find(String type) throws ApiException {
        ServiceInstance si = open();
        try {
            return Arrays.asList(new InventoryNavigator(si.getRootFolder()).searchManagedEntities(type));
        } catch (Exception e) {
            throw new ApiException("Cannot read the vCenter inventory: " + e.getMessage());
        }
    }

    /** The entity's moref as the product passes it around: the value alone, e.g. host-9. */
    static String moref(ManagedEntity e) {
        return e.getMOR().getVal();
    }

    static String vCenterVersion() throws ApiException {
        return open().getAboutInfo().getVersion();
    }
}
