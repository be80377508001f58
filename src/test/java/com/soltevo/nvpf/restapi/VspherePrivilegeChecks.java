/*
 * Compares the v1 and v2 privilege endpoints for two sessions taken once, the administrator's and
 * the viewer's. Without a moref both versions report on the root folder Folder:group-d1; with
 * morefs they key each result by its type-prefixed moref. Each requested privilege lands in either
 * the satisfied or the unsatisfied list, and the lists are compared as JSON text, so order and
 * spelling must match exactly.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.container.cli.ServerUnderTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GET /1.0/vcenter/privileges with and without moref, and /2.0/security/user/privileges: what the
 * vCenter stand-in's roles give the administrator and the viewer (no access on datastore-21).
 */
public class VspherePrivilegeChecks {

    /**
     * Sessions for the two users whose roles differ, both created once in running().
     */
    private static String admin;
    private static String viewer;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        admin = RestApi.admin();
        viewer = RestApi.viewer();
    }

    @Test
    public void v1OnTheRootFolder() throws Exception {
        // privilegeId is repeated to ask for several privileges at once; the viewer has
        // System.View on the root folder but not Extension.Unregister.
        JsonNode root = json(200, call("GET", "/1.0/vcenter/privileges?privilegeId=System.View&privilegeId=Extension.Unregister",
                viewer, null)).get("morefToPrivilegesMap").get("Folder:group-d1");
        assertEquals("Datacenters", root.get("morefEntity").get("name").asText());
        assertEquals("[\"System.View\"]", root.get("satisfiedPrivileges").toString());
        assertEquals("[\"Extension.Unregister\"]", root.get("unsatisfiedPrivileges").toString());
    }

    @Test
    public void v1OnMorefs() throws Exception {
        // The same path is sent with both sessions, so only the role changes between the two
        // answers.
        String path = "/1.0/vcenter/privileges?moref=Datastore:datastore-20&moref=Datastore:datastore-21&privilegeId=System.View";
        JsonNode forViewer = json(200, call("GET", path, viewer, null)).get("morefToPrivilegesMap");
        assertEquals("[\"System.View\"]", forViewer.get("Datastore:datastore-20").get("satisfiedPrivileges").toString());
        // The viewer has no access on datastore-21, so System.View is unsatisfied there for the
        // viewer but satisfied for the administrator.
        assertEquals("[\"System.View\"]", forViewer.get("Datastore:datastore-21").get("unsatisfiedPrivileges").toString());
        JsonNode forAdmin = json(200, call("GET", path, admin, null)).get("morefToPrivilegesMap");
        assertEquals("[\"System.View\"]", forAdmin.get("Datastore:datastore-21").get("satisfiedPrivileges").toString());
    }

    @Test
    public void v2OnTheRootFolderAndOnMorefs() throws Exception {
        // v2 takes privilege-id and morefs instead of privilegeId and moref, and wraps its results
        // in records with a numRecords count.
        JsonNode root = json(200, call("GET", "/2.0/security/user/privileges?privilege-id=Extension.Unregister", admin, null));
        assertEquals(1, root.get("numRecords").asInt());
        assertEquals("[\"Extension.Unregister\"]",
                root.get("records").get("Folder:group-d1").get("satisfiedPrivileges").toString());

        JsonNode morefs = json(200, call("GET", "/2.0/security/user/privileges?privilege-id=System.View"
                + "&morefs=Datastore:datastore-21&morefs=HostSystem:host-9", viewer, null));
        // There is one record per requested moref: two here, against one for the root folder
        // alone.
        assertEquals(2, morefs.get("numRecords").asInt());
        assertEquals("[\"System.View\"]", morefs.get("records").get("Datastore:datastore-21").get("unsatisfiedPrivileges").toString());
        // host-9 lies outside the viewer's restriction, so the viewer holds System.View there.
        assertEquals("[\"System.View\"]", morefs.get("records").get("HostSystem:host-9").get("satisfiedPrivileges").toString());
    }
}
