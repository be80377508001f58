/*
 * JUnit checks for the published SOAP service, made through a single port that setup builds once
 * and keeps in a static field for both tests. Each test opens its own admin session through
 * SoapApi. One test checks lookups, logout and the faults for bad credentials and session ids. The
 * other starts wait tasks and follows them by the ids returned.
 */
package com.soltevo.nvpf.wsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.wsapi.common.util.MorefType;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.v1.model.host.Host;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP API as the server publishes it (servlet wsPublisher, at the setting wsapi.service.url):
 * sessions (login, getMoref, getHostList, logout, a bad session id) and tasks (wait, getTaskStatus,
 * getAllTasks, a failing task, an unknown task id), through a JAX-WS client made from the published WSDL.
 */
public class VscWsApiSessionChecks {

    private static VscWsApi api;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        api = SoapApi.port();
    }

    @Test
    public void publishedAtTheSetting() throws Exception {
        assertEquals("https://127.0.0.1:8243/vsc/ws/VscWsApi", SoapApi.serviceUrl());
    }

    @Test
    public void sessionsOfVCenterUsers() throws Exception {
        String session = SoapApi.admin(api);
        // A moref comes back as the type name and the vSphere id joined by a colon.
        assertEquals("HostSystem:host-9", api.getMoref(session, "esx-01.lab.local", MorefType.HostSystem));
        assertEquals("Datastore:datastore-20", api.getMoref(session, "ds-nfs-01", MorefType.Datastore));
        List<String> hosts = new ArrayList<String>();
        for (Host host : api.getHostList(session)) {
            hosts.add(host.getName());
        }
        assertTrue(hosts.toString(), hosts.contains("esx-03.lab.local"));
        assertTrue(api.logout(session));
        // After logout the old id draws the same fault text as an id that was never issued.
        expectFault("Session expired or invalid Session ID.", session);
        expectFault("Session expired or invalid Session ID.", "52b8a1f4-0000-0000-0000-000000000000");
        try {
            api.login(ServerUnderTest.ADMIN, "wrong");
            fail("logged in with a wrong password");
        } catch (ApiException expected) {
            // The fault message includes the user name that was refused.
            assertTrue(expected.getMessage(), expected.getMessage().contains(ServerUnderTest.ADMIN));
        }
    }

    @Test
    public void tasksAreFollowedById() throws Exception {
        String session = SoapApi.admin(api);
        // wait returns a task id rather than a result; the task's outcome is read from
        // SoapApi.ended.
        Long id = api.wait(1);
        TaskStatus status = SoapApi.ended(api, session, id);
        assertEquals(OperationStatus.COMPLETE, status.getStatus());
        assertEquals(ServiceId.Wait, status.getOperationName());
        boolean listed = false;
        for (TaskStatus task : api.getAllTasks(session)) {
            // `|=` keeps listed true once any task matches. equals compares the boxed Long values,
            // which `==` would not do reliably.
            listed |= task.getId().equals(id);
        }
        assertTrue(listed);
        // a failure the operation does not catch (a negative wait) ends the task as FAILED
        TaskStatus failed = SoapApi.ended(api, session, api.wait(-1));
        // A negative wait ends as FAILED, and the task status carries the exception's message.
        assertEquals(OperationStatus.FAILED, failed.getStatus());
        assertEquals("timeout value is negative", failed.getErrorMessage());
        try {
            // A task id that this run has not issued.
            api.getTaskStatus(session, 987654L);
            fail("an unknown task has a status");
        } catch (ApiException expected) {
            assertEquals("No Task status exists for the requested task id.", expected.getMessage());
        }
    }

    /**
     * Calls getMoref with the given session and passes only if the call throws ApiException with
     * exactly this message.
     */
    private static void expectFault(String message, String session) {
        try {
            api.getMoref(session, "esx-01.lab.local", MorefType.HostSystem);
            fail("a call with session " + session + " was answered");
        } catch (ApiException expected) {
            assertEquals(message, expected.getMessage());
        }
    }
}
