package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * What the storage checks share: the cluster of the services stand-in's example seed added (when it
 * is not) and removed again, and the VASA provider enabled (when it is not) and disabled again, so
 * each check class leaves the storage systems and the provider as it found them.
 */
final class StorageSupport {

    /**
     * These values must match the cluster in the example seed, since the checks compare responses
     * against them.
     */
    static final String CLUSTER_ADDRESS = "127.0.10.10";
    static final String CLUSTER_NAME = "cluster-01";
    static final String CLUSTER = "{\"nameOrIpAddress\": \"" + CLUSTER_ADDRESS + "\", \"username\": \"admin\","
            + " \"password\": \"Storage!123\"}";
    static final String NFS_SVM = "svm-nfs";

    private StorageSupport() {
    }

    /** The id of the added storage system of that name; null when none is added. */
    static String addedId(String session, String name) throws Exception {
        // The first record whose name matches exactly wins. The list carries SVMs as well as
        // clusters, so SVM names can be looked up too.
        for (JsonNode system : json(200, call("GET", "/2.0/storage/clusters", session, null)).get("records")) {
            if (name.equals(system.get("name").asText())) {
                return system.get("id").asText();
            }
        }
        return null;
    }

    /** Adds the seed's cluster unless it is added; true when this added it. */
    static boolean addCluster(String session) throws Exception {
        // This makes the add idempotent. A cluster that is already present is left alone, and
        // false keeps the caller from removing it.
        if (addedId(session, CLUSTER_NAME) != null) {
            return false;
        }
        json(200, call("POST", "/2.0/storage/clusters", session, CLUSTER));
        return true;
    }

    static void removeCluster(String session) throws Exception {
        // Callers must know the cluster is added. Otherwise addedId gives null, the URL ends in
        // "null", and the 200 check fails.
        json(200, call("DELETE", "/2.0/storage/clusters/" + addedId(session, CLUSTER_NAME), session, null));
    }

    /** Enables the VASA provider unless it is enabled; true when this enabled it. */
    static boolean enableVp(String session) throws Exception {
        // vpEnabled from the capabilities endpoint decides whether anything is changed.
        if (json(200, call("GET", "/2.0/product/capabilities", session, null)).get("vpEnabled").asBoolean()) {
            return false;
        }
        VasaProviderSupport.enableVp(session);
        return true;
    }
}
