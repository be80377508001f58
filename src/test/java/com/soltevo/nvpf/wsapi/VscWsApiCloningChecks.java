package com.soltevo.nvpf.wsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.wsapi.common.util.MorefType;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.v1.model.cb.ConnectionBroker;
import com.soltevo.nvpf.wsapi.v1.model.datastore.Datastore;
import com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning.ProvisioningTargetStorageSystem;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.VirtualMachineFile;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.CloningLimits;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.CloningModel;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.InventoryItem;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP API's VM cloning and connection brokers, through the sub-plugin services stand-in and the
 * vCenter stand-in: the storage systems, destination tree, VM folders, datastores and files for
 * cloning app-vm-01 (on ds-nfs-01 of cluster-01), the limits, createClones as a task (and again
 * with names now taken), and connection brokers added, listed and removed.
 */
public class VscWsApiCloningChecks {

    private static VscWsApi api;
    private static String session;
    private static String clusterId;
    /**
     * True only when this class added the system, so teardown never deletes one that was already
     * there.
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
            // Reached when getStorageSystemId throws ApiException; that exception is taken to mean
            // the address is not yet known to the server.
            clusterId = api.addStorageSystem(session, "127.0.10.10", "admin", "Storage!123", true, 443).getId();
            added = true;
        }
    }

    @AfterClass
    public static void removeStorageSystem() throws Exception {
        if (added) {
            api.deleteStorageSystem(session, clusterId);
        }
    }

    @Test
    public void vmClonedOntoAStorageSystemDatastore() throws Exception {
        String vm = api.getMoref(session, "app-vm-01", MorefType.VirtualMachine);

        ProvisioningTargetStorageSystem cluster = null;
        for (ProvisioningTargetStorageSystem target : api.getStorageSystemsForVMCloning(session, vm)) {
            // Keeps the last target whose id is the cluster's; if none matches, cluster stays null
            // and the next line fails with a NullPointerException.
            cluster = target.getId().equals(clusterId) ? target : cluster;
        }
        assertEquals("cluster-01", cluster.getName());
        assertEquals(2, cluster.getChildren().size());

        // The destination detail for host-9 starts at its datacenter, so the host's cluster is
        // looked up below it.
        InventoryItem datacenter = api.getDestinationHostDetail(session, "HostSystem:host-9");
        assertEquals("Datacenter:datacenter-2", datacenter.getMor());
        InventoryItem hostCluster = child(datacenter, "ClusterComputeResource:domain-c7");
        assertEquals(2, hostCluster.getChildren().length);
        // Only the first child is checked to be a host.
        assertTrue(hostCluster.getChildren()[0].isHost());

        // With null the whole folder tree is returned, rooted at "Datacenters".
        InventoryItem folders = api.getVmFolderTreeModel(session, null);
        assertEquals("Datacenters", folders.getName());
        // child throws an AssertionError naming the missing moref, so a wrong tree fails with a
        // readable message.
        assertEquals("Folder:group-v3", child(child(folders, "Datacenter:datacenter-2"), "Folder:group-v3").getMor());

        // the API checks every item it is given for a name, moref, date, processors and type
        InventoryItem root = given(datacenter, "Datacenters");
        // root is the datacenter with parent "Datacenters", and selected is the cluster with the
        // datacenter as parent, matching the levels of the trees read above.
        InventoryItem selected = given(hostCluster, datacenter.getName());
        List<String> datastores = new ArrayList<String>();
        for (Datastore ds : api.getDatastoresForVMCloning(session, vm, clusterId, root, selected)) {
            datastores.add(ds.getMor());
            // Every datastore offered must belong to the chosen storage system.
            assertEquals(clusterId, ds.getStorageSystemId());
        }
        // containsAll, so further datastores may also be offered; the list is printed if the check
        // fails.
        assertTrue(datastores.toString(), datastores.containsAll(Arrays.asList("Datastore:datastore-20", "Datastore:datastore-21")));
        // a host of the tree is a leaf, whose parent the API took off
        InventoryItem host = hostCluster.getChildren()[0];
        // Only processors are set; unlike the items passed through given, no parent is attached.
        host.setProcessors(8);
        assertFalse(api.getDatastoresForVMCloning(session, vm, clusterId, root, host).isEmpty());
        List<String> files = new ArrayList<String>();
        for (VirtualMachineFile file : api.getVirtualMachineFilesForVMCloning(session, vm, clusterId, root, selected)) {
            files.add(file.getName());
        }
        // Exact order: the .vmx file before the .vmdk, both on ds-nfs-01.
        assertEquals(Arrays.asList("[ds-nfs-01] app-vm-01/app-vm-01.vmx", "[ds-nfs-01] app-vm-01/app-vm-01.vmdk"), files);

        CloningLimits limits = new CloningLimits();
        limits.setInventoryItem(selected);
        // The response replaces limits; the item that was sent tells the server where to look.
        limits = api.getCloningLimits(session, limits);
        assertEquals(8, limits.getMaxProcessor());
        assertTrue(Arrays.asList(limits.getExistingVMNames()).contains("app-vm-01"));
        // app-clone-01 must not exist yet; otherwise the first createClones below would fail like
        // the second one.
        assertFalse(Arrays.asList(limits.getExistingVMNames()).contains("app-clone-01"));

        CloningModel model = new CloningModel();
        model.setDestinationHostMoRef("HostSystem:host-9");
        model.setDestControllerId(clusterId);
        model.setDatastoreMoRef("Datastore:datastore-20");
        model.setNewCloneNames(new String[] {"app-clone-01", "app-clone-02"});
        // Two processors stays within the maximum of 8 read above.
        model.setVirtualProcessors(2);
        model.setMemorySizeInMb(Long.valueOf(2048));
        model.setDiskFormat("thin");
        // createClones returns a task id, and ended polls it until the task has ended.
        TaskStatus status = SoapApi.ended(api, session, api.createClones(session, vm, model));
        // The task's error message is the assertion message, so a failure shows why the task
        // failed.
        assertEquals(status.getErrorMessage(), OperationStatus.COMPLETE, status.getStatus());
        // A CloningLimits with no inventory item still lists existing VM names; app-clone-02 shows
        // the second clone was made too.
        limits = api.getCloningLimits(session, new CloningLimits());
        assertTrue(Arrays.asList(limits.getExistingVMNames()).contains("app-clone-02"));

        // The same model again: the names are now taken, so the task ends FAILED rather than the
        // call throwing, and the message names the first clone.
        status = SoapApi.ended(api, session, api.createClones(session, vm, model));
        assertEquals(OperationStatus.FAILED, status.getStatus());
        assertTrue(status.getErrorMessage(), status.getErrorMessage().contains("app-clone-01 is empty or already taken"));
    }

    @Test
    public void connectionBrokersAddedAndRemoved() throws Exception {
        ConnectionBroker broker = new ConnectionBroker();
        broker.setConnectionName("view-01");
        broker.setConnectionBrokerType("VMWARE_VIEW_5_2");
        broker.setHost("view-01.lab.local");
        broker.setDomain("lab");
        broker.setUsername("viewadmin");
        broker.setPassword("View!123");
        // The list then holds exactly this broker, so the test needs no broker stored before it.
        assertTrue(api.updateConnectionBroker(session, broker));
        List<ConnectionBroker> brokers = api.getConnectionBrokers(session);
        assertEquals(1, brokers.size());
        assertEquals("view-01.lab.local", brokers.get(0).getHost());

        assertTrue(api.removeConnectionBrokers(session, Collections.singletonList(broker)));
        // A second remove of the same broker returns false.
        assertFalse(api.removeConnectionBrokers(session, Collections.singletonList(broker)));
        assertTrue(api.getConnectionBrokers(session).isEmpty());
        // After removal, an unknown type is still refused with a fault, although no stored broker
        // would match.
        broker.setConnectionBrokerType("OTHER");
        // Final so the anonymous Call can read it.
        final List<ConnectionBroker> unknownType = Collections.singletonList(broker);
        VscWsApiStorageSystemChecks.assertFault("Please enter valid ConnectionBrokerType", new VscWsApiStorageSystemChecks.Call() {
            @Override
            public void run() throws ApiException {
                api.removeConnectionBrokers(session, unknownType);
            }
        });
    }

    private static InventoryItem child(InventoryItem item, String mor) {
        for (InventoryItem child : item.getChildren()) {
            if (mor.equals(child.getMor())) {
                return child;
            }
        }
        // Fails the test and names both morefs instead of returning null.
        throw new AssertionError(mor + " is not below " + item.getMor());
    }

    /** The item as a client hands it back: with its parent (by name only) and 8 processors. */
    private static InventoryItem given(InventoryItem item, String parentName) {
        // The same object is changed and returned, so the caller's item itself carries the parent
        // and processors afterwards; the parent is a new item that holds only a name.
        InventoryItem parent = new InventoryItem();
        parent.setName(parentName);
        item.setParent(parent);
        item.setProcessors(8);
        return item;
    }
}
