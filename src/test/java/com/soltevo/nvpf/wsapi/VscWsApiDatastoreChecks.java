package com.soltevo.nvpf.wsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.wsapi.VscWsApiStorageSystemChecks.Call;
import com.soltevo.nvpf.wsapi.common.util.MorefType;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.v1.model.datastore.Datastore;
import com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning.ProvisioningTargetStorageSystem;
import com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning.ProvisioningTargetStorageSystemDetail;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.NasDetails;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.StorageSystem;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP API's datastores, through the sub-plugin services stand-in and the vCenter stand-in: an
 * NFS datastore on the SVM svm-nfs of cluster-01 created as a task (its provisioning targets and the
 * name check first), read, mounted on another host, resized and destroyed as a task; a VMFS
 * datastore's SAN details; an unknown storage system.
 */
public class VscWsApiDatastoreChecks {

    /**
     * Must not exist on host-9 before the test; a datastore left over from an earlier failed run
     * makes the name check fail.
     */
    private static final String NAME = "ds-soap-01";

    private static VscWsApi api;
    private static String session;
    private static String clusterId;
    private static String svmId;
    /**
     * Set only when setup added the cluster, so teardown deletes only what this class added.
     */
    private static boolean added;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        api = SoapApi.port();
        session = SoapApi.admin(api);
        try {
            clusterId = api.getStorageSystemId(session, "127.0.10.10");
        } catch (ApiException notAdded) {
            clusterId = api.addStorageSystem(session, "127.0.10.10", "admin", "Storage!123", true, 443).getId();
            added = true;
        }
        for (StorageSystem system : api.getAllStorageSystems(session)) {
            // Keeps the last match; if no system named svm-nfs is listed it stays null, and the
            // contains check in the test then fails.
            svmId = "svm-nfs".equals(system.getName()) ? system.getId() : svmId;
        }
    }

    @AfterClass
    public static void removeStorageSystem() throws Exception {
        if (added) {
            api.deleteStorageSystem(session, clusterId);
        }
    }

    @Test
    public void nfsDatastoreFromCreationToDestruction() throws Exception {
        List<String> targets = new ArrayList<String>();
        // Targets come as a tree of storage systems with children; the ids of both levels are
        // gathered, so the SVM is found at either level.
        for (ProvisioningTargetStorageSystem target : api.getProvisionableStorageSystem(session, "NFS", "nfs")) {
            targets.add(target.getId());
            for (ProvisioningTargetStorageSystem child : target.getChildren()) {
                targets.add(child.getId());
            }
        }
        assertTrue(targets.toString(), targets.contains(svmId));
        ProvisioningTargetStorageSystemDetail detail = api.getProvisioningTargetStorageSystemDetail(session, svmId,
                clusterId, "HostSystem:host-9", "NFS", "nfs");
        // At least one aggregate must be offered; createDatastore below names aggr1_node01.
        assertFalse(detail.getAggregates().isEmpty());
        // The true result for the existing ds-nfs-01 shows the check does find taken names, so the
        // false result on the next line means NAME is free.
        assertTrue(api.checkDatastoreNameExists(session, "ds-nfs-01", "HostSystem:host-9"));
        assertFalse(api.checkDatastoreNameExists(session, NAME, "HostSystem:host-9"));

        TaskStatus created = SoapApi.ended(api, session, api.createDatastore(session, svmId, NAME,
                "HostSystem:host-9", "NFS", "NFS", "aggr1_node01", true, 10240, 1, null, false, null));
        assertEquals(created.getErrorMessage(), OperationStatus.COMPLETE, created.getStatus());
        // Resolving the name shows the task registered the datastore; the moref is used for every
        // later call.
        final String moref = api.getMoref(session, NAME, MorefType.Datastore);
        assertTrue(api.checkDatastoreNameExists(session, NAME, "HostSystem:host-9"));
        NasDetails nas = api.getNasDetails(session, moref);
        assertEquals(NAME, nas.getDatastore());

        boolean mountable = false;
        for (Datastore ds : api.getMountableDatastores(session, "HostSystem:host-12")) {
            // Compared with endsWith, so the check also matches when a listed moref is only a
            // suffix of the one from getMoref.
            mountable |= moref.endsWith(ds.getMor());
        }
        assertTrue(mountable);
        // Mounts the new datastore on host-12, the second host, the one for which it was just
        // listed as mountable.
        assertTrue(api.mountDatastores(session, "HostSystem:host-12", Collections.singletonList(moref)));
        // the container: the datastore's volume (the services stand-in, like the REST API, names the volume)
        assertTrue(api.resizeDatastoreForNFS(session, moref, svmId, 20480, nas.getVolname()));
        // A resize to 20480 is read back as 20480 × 1024 × 1024 = 21474836480, so the size goes in
        // as megabytes and the capacity comes back in bytes.
        assertEquals(Long.valueOf(20480L * 1024 * 1024), api.getNasDetails(session, moref).getVolcapacity());

        // destroyDatastore takes the SVM id and returns a task id, which is polled until the task
        // ends.
        TaskStatus destroyed = SoapApi.ended(api, session, api.destroyDatastore(session, moref, svmId));
        assertEquals(destroyed.getErrorMessage(), OperationStatus.COMPLETE, destroyed.getStatus());
        // After destruction the name no longer resolves to a moref.
        VscWsApiStorageSystemChecks.assertFault("Managed object reference not found", new Call() {
            @Override
            public void run() throws ApiException {
                api.getMoref(session, NAME, MorefType.Datastore);
            }
        });
    }

    @Test
    public void vmfsDatastoreDetailsAndAnUnknownStorageSystem() throws Exception {
        // datastore-21 is the VMFS datastore; its SAN details name it ds-vmfs-01.
        assertEquals("ds-vmfs-01", api.getSanDetails(session, "Datastore:datastore-21").getDatastore());
        // An unknown storage system id is refused with a fault, so no resize happens.
        VscWsApiStorageSystemChecks.assertFault("One or more storage system IDs were invalid.", new Call() {
            @Override
            public void run() throws ApiException {
                api.resizeDatastoreForVMFS(session, "Datastore:datastore-21", "no-such-storage-system", 1024);
            }
        });
    }
}
