/*
 * Drives one scenario through the SOAP port under a single admin session. It adds a storage system
 * and checks the clone space estimate for vm-40 at its limit, then clones that VM into a desktop
 * pool of a view server and reads the pool names back. It then reclaims the VM's space and checks
 * the result both in the volume's used bytes and in vCenter's own summary of the VM. A second
 * reclaim, on a VM whose datastore belongs to no added system, must end as a failed task. The
 * storage system added first is deleted in the finally block whatever fails.
 */
package com.soltevo.nvpf.wsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.v1.model.cb.ConnectionBroker;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.CloningModel;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning.DesktopPool;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApi;
import com.vmware.vijava.vim25.mo.InventoryNavigator;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The SOAP API's space check for clones, the desktop pools clones were put in on a view server,
 * and reclaimSpace, through the sub-plugin services stand-in with cluster-01 added: app-vm-01
 * (64 GiB committed, 40 GiB uncommitted) is on ds-nfs-01 (vol_nfs_01), web-vm-01 on ds-pod-01 of
 * svm-direct-01, which is not added. It runs last of the SOAP checks, as it frees vol_nfs_01's space.
 */
public class VscWsApiSpaceChecks {

    @Test
    public void spaceCheckedPoolsListedAndSpaceReclaimed() throws Exception {
        ServerUnderTest.running();
        VscWsApi api = SoapApi.port();
        String session = SoapApi.admin(api);
        // The returned id serves twice: as the clone destination's controller below and as the key
        // for deleting the system in finally.
        String clusterId = api.addStorageSystem(session, "127.0.10.10", "admin", "Storage!123", true, 443).getId();
        // If the add above throws, the try is never entered and there is nothing to delete; from
        // here on, every failure still reaches the delete.
        try {
            CloningModel space = new CloningModel();
            VirtualMachine vm = new VirtualMachine();
            vm.setMoref("VirtualMachine:vm-40");
            space.setVirtualMachine(vm);
            // The same model is reused and only the count changes: 10 clones of vm-40 fit on
            // datastore-20 and 11 do not, so the pair pins the check's limit exactly between them.
            space.setNumberOfClones(10);
            assertTrue(api.checkDatastoreSpace(session, "Datastore:datastore-20", space));
            space.setNumberOfClones(11);
            assertFalse(api.checkDatastoreSpace(session, "Datastore:datastore-20", space));

            // A fresh model for the real clone: the added system as controller, one clone name,
            // and pool sizes that match it.
            CloningModel model = new CloningModel();
            model.setDestinationHostMoRef("HostSystem:host-9");
            model.setDestControllerId(clusterId);
            model.setDatastoreMoRef("Datastore:datastore-20");
            model.setNewCloneNames(new String[] {"app-desktop-01"});
            model.setMemorySizeInMb(Long.valueOf(2048));
            ConnectionBroker view = new ConnectionBroker();
            view.setConnectionBrokerType("VMWARE_VIEW_5_2");
            view.setHost("view-02.lab.local");
            // Only this view server host gets the pool, which is why the query against view-09
            // below must come back empty rather than fail.
            model.setViewServer(view);
            DesktopPool pool = new DesktopPool();
            pool.setPoolName("desktops-a");
            pool.setVmsInPool(1);
            model.setDesktopPools(new DesktopPool[] {pool});
            // createClones returns a task reference; SoapApi.ended waits for it and gives the
            // final TaskStatus, whose error message is used as the assert text so a failure shows
            // the server's reason.
            TaskStatus status = SoapApi.ended(api, session, api.createClones(session, "VirtualMachine:vm-40", model));
            assertEquals(status.getErrorMessage(), OperationStatus.COMPLETE, status.getStatus());
            assertEquals(Arrays.asList("desktops-a"), api.getExistingViewPoolNames(session, "VirtualMachine:vm-40",
                    "view-02.lab.local", "lab", "viewadmin", "View!123", true));
            assertEquals(Collections.emptyList(), api.getExistingViewPoolNames(session, "VirtualMachine:vm-40",
                    "view-09.lab.local", "lab", "viewadmin", "View!123", false));

            // Read before the reclaim; the unboxing on assignment means a null from getVolused
            // would throw here rather than at the comparison.
            long used = api.getNasDetails(session, "Datastore:datastore-20").getVolused();
            status = SoapApi.ended(api, session, api.reclaimSpace(session, "VirtualMachine:vm-40"));
            assertEquals(status.getErrorMessage(), OperationStatus.COMPLETE, status.getStatus());
            // 42949672960 is 40 × 1024³, the 40 GiB that app-vm-01 has uncommitted, so the reclaim
            // must free exactly that from the volume's used bytes.
            assertEquals(used - 42949672960L, api.getNasDetails(session, "Datastore:datastore-20").getVolused().longValue());
            // A separate vijava connection with the container's admin login, to see the same VM
            // from vCenter's side.
            ServiceInstance vcenter = new ServiceInstance(new URL("https://localhost:443/sdk"), ServerUnderTest.ADMIN,
                    ServerUnderTest.ADMIN_PASSWORD, true);
            // Fully qualified because the SOAP model's VirtualMachine is already imported under
            // the short name.
            com.vmware.vijava.vim25.mo.VirtualMachine appVm = (com.vmware.vijava.vim25.mo.VirtualMachine)
                    new InventoryNavigator(vcenter.getRootFolder()).searchManagedEntity("VirtualMachine", "app-vm-01");
            assertEquals(0, appVm.getSummary().getStorage().getUncommitted());

            // vm-42 is web-vm-01 on ds-pod-01 of svm-direct-01, which was never added, so the task
            // must fail and its message must say why.
            status = SoapApi.ended(api, session, api.reclaimSpace(session, "VirtualMachine:vm-42"));
            assertEquals(OperationStatus.FAILED, status.getStatus());
            assertTrue(status.getErrorMessage(), status.getErrorMessage().contains("no datastore of an added storage system"));
        } finally {
            // Runs after any failed assert inside the try, so later SOAP checks do not find
            // cluster-01 still added.
            api.deleteStorageSystem(session, clusterId);
        }
    }
}
