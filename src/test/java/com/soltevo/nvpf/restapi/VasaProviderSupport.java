package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevo.nvpf.container.cli.NvpfMain;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;

/**
 * What the VP-dependent checks share: the VASA provider's password stored as vsc vpcredential set
 * does, the provider enabled and disabled through POST /2.0/product/capabilities, the API Services
 * of the services seed registered, and a VVol datastore with a VM on it in the vCenter stand-in.
 */
final class VasaProviderSupport {

    static final String VP_PASSWORD = "Vp!Secret10";
    /** The API Services of the services stand-in's example seed. */
    static final String APIS_HOST = "127.0.30.10";
    static final String APIS = "{\"hostNameOrIPAddress\": \"" + APIS_HOST + "\", \"servicePort\": 8443,"
            + " \"userName\": \"apisadmin\", \"password\": \"Apis!1234\"}";
    static final String VVOL_DATASTORE = "datastore-50", VVOL_VM = "vm-51";

    private static final File STATE = new File("vcenter-stub/state.json");

    private VasaProviderSupport() {
    }

    /** echo $VP_PASSWORD | vsc vpcredential set --host 127.0.0.1: the VP stand-in takes that password. */
    static void storeVpPassword() throws Exception {
        // System.in is swapped so the command reads the password as if it were piped, and restored
        // in finally so later reads of standard input are unaffected.
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream((VP_PASSWORD + "\n").getBytes(StandardCharsets.UTF_8)));
        try {
            // The CLI runs in this process, with the same arguments as on the command line.
            NvpfMain.main(new String[] {"vpcredential", "set", "--host", "127.0.0.1"});
        } finally {
            System.setIn(in);
        }
    }

    /**
     * Built by concatenation without escaping, so serviceType and password must hold no quotes or
     * backslashes.
     */
    static String capability(String serviceType, boolean enable, String password) {
        return "{\"serviceType\": \"" + serviceType + "\", \"enableCapability\": " + enable + ", \"password\": \""
                + password + "\"}";
    }

    static void enableVp(String session) throws Exception {
        // The password is stored before the capability is enabled, and the request carries the
        // same value.
        storeVpPassword();
        json(200, call("POST", "/2.0/product/capabilities", session, capability("VP", true, VP_PASSWORD)));
    }

    static void disableVp(String session) throws Exception {
        // Disabling sends the same password that enabling used.
        json(200, call("POST", "/2.0/product/capabilities", session, capability("VP", false, VP_PASSWORD)));
    }

    static void registerApis(String session) throws Exception {
        json(200, call("POST", "/2.0/admin/vvol/register-apis", session, APIS));
    }

    static void unregisterApis(String session) throws Exception {
        json(200, call("DELETE", "/2.0/admin/vvol/unregister-apis", session, null));
    }

    /**
     * Adds to the vCenter stand-in's state the VVol datastore vvol-ds-01 (400 GiB, 100 GiB free,
     * 500 read and 300 write operations per second at 2 and 4 ms) on host-9, and the VM vvol-vm-01
     * on it (powered on for an hour, 50 GiB committed and 30 GiB uncommitted, 200 read and 100 write
     * operations per second at 3 and 6 ms, 2000 and 1000 KB/s).
     */
    static void addVvolDatastore() throws Exception {
        // The entries are appended; a second call adds duplicates with the same ids, and
        // removeVvolDatastore drops all of them.
        JsonObject state = read();
        JsonArray inventory = state.getAsJsonArray("inventory");
        // capacity 400 × 1073741824 = 429496729600 bytes; freeSpace 100 GiB = 107374182400.
        inventory.add(parse("{\"type\": \"Datastore\", \"id\": \"" + VVOL_DATASTORE + "\", \"name\": \"vvol-ds-01\","
                + " \"parent\": \"group-s5\", \"capacity\": 429496729600, \"freeSpace\": 107374182400,"
                + " \"datastoreType\": \"VVOL\", \"url\": \"ds:///vmfs/volumes/vvol:5a1f0c3e8d2b4e6a-9c710b3d2f4e5a61/\","
                + " \"hosts\": [\"host-9\"], \"stats\": {\"datastore.numberReadAveraged.average\": 500,"
                + " \"datastore.numberWriteAveraged.average\": 300, \"datastore.totalReadLatency.average\": 2,"
                + " \"datastore.totalWriteLatency.average\": 4}}"));
        // committed 50 GiB = 53687091200 bytes; uncommitted 30 GiB = 32212254720.
        inventory.add(parse("{\"type\": \"VirtualMachine\", \"id\": \"" + VVOL_VM + "\", \"name\": \"vvol-vm-01\","
                + " \"parent\": \"group-v3\", \"datastores\": [\"" + VVOL_DATASTORE + "\"], \"runsOn\": \"host-9\","
                + " \"powerState\": \"poweredOn\", \"uptimeSeconds\": 3600, \"committed\": 53687091200,"
                + " \"uncommitted\": 32212254720, \"stats\": {\"virtualDisk.numberReadAveraged.average\": 200,"
                + " \"virtualDisk.numberWriteAveraged.average\": 100, \"virtualDisk.totalReadLatency.average\": 3,"
                + " \"virtualDisk.totalWriteLatency.average\": 6, \"virtualDisk.read.average\": 2000,"
                + " \"virtualDisk.write.average\": 1000}}"));
        write(state);
    }

    static void removeVvolDatastore() throws Exception {
        JsonObject state = read();
        // Removes through the iterator, since removing from the array inside a for-each would
        // fail. Every inventory entry needs an id, or getAsString on the missing value throws.
        for (Iterator<JsonElement> i = state.getAsJsonArray("inventory").iterator(); i.hasNext();) {
            String id = i.next().getAsJsonObject().get("id").getAsString();
            if (VVOL_DATASTORE.equals(id) || VVOL_VM.equals(id)) {
                i.remove();
            }
        }
        write(state);
    }

    private static JsonObject read() throws Exception {
        // A missing file or a top-level value that is not an object throws here.
        return new JsonParser().parse(FileUtils.readFileToString(STATE, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void write(JsonObject state) throws Exception {
        FileUtils.writeStringToFile(STATE, state.toString(), StandardCharsets.UTF_8);
    }

    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }
}
