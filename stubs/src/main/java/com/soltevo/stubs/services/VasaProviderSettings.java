/*
 * Part of a stand-in for the remote service of the storage-management sub-plugin that keeps the
 * VASA Provider's settings (KaminoApiService, reached over Spring HTTP invoker), a separate server
 * product that cannot be had here: the space thresholds, the syslog servers the provider forwards
 * its logs to, and the registration of the performance service (API Services) it reads VVol
 * metrics from.
 */
package com.soltevo.stubs.services;

import com.google.gson.Gson;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.perf.vvol.ApiSCredential;
import com.soltevo.nvpf.api.model.setting.ThresholdSetting;
import com.soltevo.nvpf.api.model.setting.ThresholdSettingDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings, in memory; every method is synchronized. The performance services the provider can
 * reach are the {@code apiServices} of the services seed (services-stub/seed.json, as
 * StorageState reads it): each with address, port, username and password.
 */
final class VasaProviderSettings {

    /** Space thresholds (percent) the provider starts with, as the VASA Provider ships them. */
    private static final long NEARLY_FULL = 80, FULL = 90;

    static final class Seed {
        List<ApiServicesDef> apiServices = new ArrayList<ApiServicesDef>();
    }

    static final class ApiServicesDef {
        String address, username, password;
        int port;
    }

    private final List<ApiServicesDef> apiServices;
    private final ThresholdSettingDetails volume = details(NEARLY_FULL, FULL);
    private final ThresholdSettingDetails aggregate = details(NEARLY_FULL, FULL);
    /** uuid to host, port, pattern and level of each syslog server, in the order added. */
    private final Map<String, String[]> syslogServers = new LinkedHashMap<String, String[]>();
    private ApiSCredential apis;

    private VasaProviderSettings(List<ApiServicesDef> apiServices) {
        this.apiServices = apiServices;
    }

    /**
     * Reads the apiServices of services-stub/seed.json in the working directory, or else of the
     * example on the class path; fails with IllegalStateException when it cannot.
     */
    static VasaProviderSettings load() {
        try {
            return read();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static VasaProviderSettings read() throws IOException {
        File file = new File(StorageState.SEED);
        InputStream in = file.isFile() ? new FileInputStream(file)
                : VasaProviderSettings.class.getClassLoader().getResourceAsStream(StorageState.SEED);
        if (in == null) {
            throw new IOException("services stand-in: no " + StorageState.SEED + " in the working directory or on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            List<ApiServicesDef> list = seed == null || seed.apiServices == null ? new ArrayList<ApiServicesDef>()
                    : seed.apiServices;
            for (ApiServicesDef def : list) {
                if (def.address == null || def.username == null || def.password == null || def.port <= 0) {
                    throw new IOException("services stand-in: " + StorageState.SEED
                            + ": every apiServices entry needs an address, a port, a username and a password");
                }
            }
            return new VasaProviderSettings(list);
        }
    }

    // ------------------------------------------------------------------ thresholds

    /** The volume thresholds, the aggregate thresholds or both as asked; neither asked: the volume's. */
    synchronized ThresholdSetting getThreshold(Boolean forVolume, Boolean forAggregate) {
        boolean neither = forVolume == null && forAggregate == null;
        ThresholdSetting setting = new ThresholdSetting();
        if (neither || Boolean.TRUE.equals(forVolume)) {
            setting.setVolume(details(volume.getNearlyFullThreshold(), volume.getFullThreshold()));
        }
        if (Boolean.TRUE.equals(forAggregate)) {
            setting.setAggregate(details(aggregate.getNearlyFullThreshold(), aggregate.getFullThreshold()));
        }
        return setting;
    }

    /**
     * Stores the thresholds given (a part left out keeps its values), as the provider does after
     * checking them: both values of a part, nearly-full below full, within 0..100.
     */
    synchronized Map<String, Boolean> setThreshold(ThresholdSetting setting) throws ApiException {
        ThresholdSettingDetails[][] parts = {{setting.getVolume(), volume}, {setting.getAggregate(), aggregate}};
        for (ThresholdSettingDetails[] part : parts) {
            ThresholdSettingDetails given = part[0];
            if (given != null && (given.getNearlyFullThreshold() == null || given.getFullThreshold() == null
                    || given.getNearlyFullThreshold() < 0 || given.getFullThreshold() > 100
                    || given.getNearlyFullThreshold() >= given.getFullThreshold())) {
                throw new ApiException(NvpfApplicationErrorCodes.SettingThresholdFail.errorCodeLevel(),
                        "Thresholds refused: nearly full " + given.getNearlyFullThreshold() + "%, full "
                                + given.getFullThreshold() + "%");
            }
        }
        for (ThresholdSettingDetails[] part : parts) {
            if (part[0] != null) {
                part[1].setNearlyFullThreshold(part[0].getNearlyFullThreshold());
                part[1].setFullThreshold(part[0].getFullThreshold());
            }
        }
        Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
        result.put("success", Boolean.TRUE);
        return result;
    }

    private static ThresholdSettingDetails details(long nearlyFull, long full) {
        ThresholdSettingDetails details = new ThresholdSettingDetails();
        details.setNearlyFullThreshold(nearlyFull);
        details.setFullThreshold(full);
        return details;
    }

    // ------------------------------------------------------------------ syslog servers

    /** Records (or, for a known uuid, changes) a syslog server the provider forwards its logs to. */
    synchronized void enableSyslog(String hostname, String port, String pattern, String logLevel, String uuid)
            throws ApiException {
        if (uuid == null || hostname == null || port == null) {
            throw new ApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
                    "A syslog server needs a uuid, a host name and a port");
        }
        syslogServers.put(uuid, new String[] {hostname, port, pattern, logLevel});
    }

    /** Stops forwarding to the syslog server; one the provider does not forward to cannot be removed. */
    synchronized void disableSyslog(String uuid) throws ApiException {
        if (syslogServers.remove(uuid) == null) {
            throw new ApiException(NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
                    "The VASA Provider forwards no logs to a syslog server " + uuid);
        }
    }

    // ------------------------------------------------------------------ API Services

    /**
     * The registered performance service, password included (a change that names no new password
     * keeps it; the REST layer never shows it), or an unregistered, empty credential.
     */
    synchronized ApiSCredential getApisCredential() {
        ApiSCredential credential = new ApiSCredential();
        if (apis != null) {
            credential.setHostNameOrIPAddress(apis.getHostNameOrIPAddress());
            credential.setServicePort(apis.getServicePort());
            credential.setUserName(apis.getUserName());
            credential.setPassword(apis.getPassword());
            credential.setIsServiceEndpointRegistered(true);
        }
        return credential;
    }

    /**
     * Registers (or re-registers) the performance service after logging in to it: an address the
     * seed does not have is an unknown host, another port refuses the connection, a wrong user name
     * or password is refused.
     */
    synchronized void registerApis(String host, int port, String username, String password) throws ApiException {
        ApiServicesDef found = null;
        for (ApiServicesDef def : apiServices) {
            found = def.address.equals(host == null ? null : host.trim()) ? def : found;
        }
        if (found == null) {
            throw new ApiException(NvpfApplicationErrorCodes.APISUnknownHostException.errorCodeLevel(),
                    "Unknown host: " + host);
        }
        if (found.port != port) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidPort.errorCodeLevel(),
                    "Cannot connect to " + host + ":" + port + ": connection refused");
        }
        if (!found.username.equals(username) || !found.password.equals(password)) {
            throw new ApiException(NvpfApplicationErrorCodes.APISInvalidCredentialsException.errorCodeLevel(),
                    "Username or password is incorrect");
        }
        ApiSCredential credential = new ApiSCredential();
        credential.setHostNameOrIPAddress(found.address);
        credential.setServicePort(port);
        credential.setUserName(username);
        credential.setPassword(password);
        credential.setIsServiceEndpointRegistered(true);
        apis = credential;
    }

    synchronized void unregisterApis() throws ApiException {
        if (apis == null) {
            throw new ApiException(NvpfApplicationErrorCodes.APISAlreadyUnRegistered.errorCodeLevel(),
                    "No API Services are registered");
        }
        apis = null;
    }

    /** The registered performance service; fails when none is, as the provider has no metrics then. */
    synchronized ApiSCredential requireApis() throws ApiException {
        if (apis == null) {
            throw new ApiException(NvpfApplicationErrorCodes.APISNotRegistered.errorCodeLevel(),
                    "No API Services are registered, so the VASA Provider has no VVol metrics");
        }
        return getApisCredential();
    }
}
