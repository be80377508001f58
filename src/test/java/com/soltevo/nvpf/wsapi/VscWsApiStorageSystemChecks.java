/*
 * Exercises the storage-system calls of the SOAP API against one SVM address. The first test takes
 * a single system from add through listing, lookup, update, privilege queries, default credentials
 * and a rediscovery task to delete. It then checks the faults that the deleted id and the address
 * give. The second test checks that a wrong password is refused by both calls that log in to the
 * system. Both tests share one port and admin session opened in running(), and they expect faults
 * through assertFault with the Call callback.
 */
package com.soltevo.nvpf.wsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.StorageSystem;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.StorageSystemDetails;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.StorageSystemPrivilegeOpinionBean;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP API's storage systems, through the sub-plugin services stand-in: added, listed, read,
 * updated, their privileges, the default credentials, rediscovery as a task, deleted; an unknown
 * storage system id.
 */
public class VscWsApiStorageSystemChecks {

    /** The seed's SVM that is added by itself (services-stub/seed.json). */
    private static final String ADDRESS = "127.0.20.10";
    /**
     * Credentials the SVM at ADDRESS accepts; the refusal test changes only the password.
     */
    private static final String USER = "vsadmin";
    private static final String PASSWORD = "Svm!1234";

    private static VscWsApi api;
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        api = SoapApi.port();
        session = SoapApi.admin(api);
    }

    @Test
    public void storageSystemFromAddingToDeleting() throws Exception {
        // Argument order here is flag then port (true, 443), while the credentials-based privilege
        // call below takes port then flag.
        StorageSystemDetails added = api.addStorageSystem(session, ADDRESS, USER, PASSWORD, true, 443);
        String id = added.getId();
        assertEquals("svm-direct-01", added.getName());
        assertEquals(ControllerTypeEnum.DIRECT_VSERVER, added.getType());
        assertNull(added.getPassword());
        assertEquals("aggr2_node01", added.getAggregate().get(0).getName());

        // Ids are gathered so the check is membership, since the list may hold other systems too.
        List<String> listed = new ArrayList<String>();
        for (StorageSystem system : api.getAllStorageSystems(session)) {
            listed.add(system.getId());
        }
        assertTrue(listed.contains(id));
        assertEquals(id, api.getStorageSystemId(session, ADDRESS));
        assertEquals(USER, api.getStorageSystemDetailById(session, id).get(0).getUsername());

        // Switches the flag to false and sets the trailing 5, which reads back as getFlagSet; 443
        // stays the port.
        StorageSystemDetails updated = api.updateStorageSystem(session, id, ADDRESS, USER, PASSWORD, false, 443, 5);
        assertFalse(updated.isUseSSL());
        assertEquals(Integer.valueOf(5), api.getStorageSystemDetailById(session, id).get(0).getFlagSet());

        // Asked first by the new id, then by address and credentials without any id; both must
        // describe the same SVM.
        StorageSystemPrivilegeOpinionBean privileges = api.getStorageSystemPrivilegesByControllerId(session, id);
        assertEquals(id, privileges.getControllerId());
        assertTrue(privileges.isDirectVserver());
        assertFalse(privileges.getAllowedRoles().isEmpty());
        privileges = api.getStorageSystemPrivilegesByControllerCredentials(session, ADDRESS, USER, PASSWORD, 443, true);
        assertEquals(USER, privileges.getUsername());

        // Sets the defaults, then runs rediscovery of all systems as a task, and waits until it
        // has ended.
        assertTrue(api.setDefaultStorageSystemCredentials(session, "admin", "Default!1", true, 443));
        assertEquals(OperationStatus.COMPLETE,
                SoapApi.ended(api, session, api.updateAllStorageSystems(session)).getStatus());

        // After the delete, each of the lookup by id, a second delete and the lookup by address
        // must fail, each with its own message.
        assertTrue(api.deleteStorageSystem(session, id));
        assertFault("No storage system with id " + id, new Call() {
            @Override
            public void run() throws ApiException {
                api.getStorageSystemDetailById(session, id);
            }
        });
        // A repeated delete is reported as a fault about invalid ids, not as a false return.
        assertFault("One or more storage system IDs were invalid.", new Call() {
            @Override
            public void run() throws ApiException {
                api.deleteStorageSystem(session, id);
            }
        });
        assertFault("No storage system exists for the given IP address.", new Call() {
            @Override
            public void run() throws ApiException {
                api.getStorageSystemId(session, ADDRESS);
            }
        });
    }

    @Test
    public void wrongCredentialsAreRefused() throws Exception {
        // The add and the credentials-based privilege lookup both log in to the SVM, so both must
        // give the same authentication fault for a bad password.
        assertFault("Authentication failure", new Call() {
            @Override
            public void run() throws ApiException {
                api.addStorageSystem(session, ADDRESS, USER, "wrong", true, 443);
            }
        });
        assertFault("Authentication failure", new Call() {
            @Override
            public void run() throws ApiException {
                api.getStorageSystemPrivilegesByControllerCredentials(session, ADDRESS, USER, "wrong", 443, true);
            }
        });
    }

    /**
     * Needed because Runnable cannot throw the checked ApiException that the SOAP calls declare.
     */
    interface Call {
        void run() throws ApiException;
    }

    /** The call fails with a fault whose message holds the text. */
    static void assertFault(String text, Call call) {
        try {
            call.run();
            // fail throws an AssertionError, which the ApiException catch does not take, so a call
            // that succeeds fails the test.
            fail("no fault; expected " + text);
        } catch (ApiException expected) {
            // The message doubles as the assert text so a wrong fault shows what came back; a null
            // message would throw a NullPointerException here instead.
            assertTrue(expected.getMessage(), expected.getMessage().contains(text));
        }
    }
}
