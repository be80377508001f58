/*
 * Reads network.properties through ApplianceState and turns it into a checked NetworkSetting:
 * readSetting does the reading and checking, and execute only wraps its result or maps an
 * IOException to the generic failure code. NetworkSettingPutAppMgtService writes the same file
 * with this class's name, keys and defaults, so a change on either side must keep them in step.
 * Invalid stored values are thrown as exceptions, each kind with its own error code, rather than
 * returned as status-false responses.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.NetworkSetting;
import com.soltevo.appliance.management.service.model.NetworkSettingGetResponse;
import com.soltevo.appliance.management.service.util.IPFamilyEnum;
import com.soltevo.appliance.management.service.util.ModeEnum;
import com.soltevo.appliance.management.service.util.NetworkAddresses;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Answers the appliance's network settings, from network.properties of the state folder. At first
 * they are: STATIC, IPV4, address 127.0.0.1, netmask 255.0.0.0, gateway 127.0.0.1, DNS server
 * 127.0.0.1. Settings in the file that are not valid (the file was edited by hand) are reported with
 * the NetworkSettingGetIPFailed or NetworkSettingGetDomainFailed code.
 */
public class NetworkSettingGetAppMgtService extends AbstractAppMgtService {

    static final String FILE = "network.properties";
    static final String MODE = "mode";
    static final String IP_FAMILY = "ip.family";
    static final String IP = "ip";
    static final String NETMASK = "netmask";
    static final String GATEWAY = "gateway";
    /** Comma-separated. */
    static final String DNS_SERVERS = "dns.servers";

    public NetworkSettingGetAppMgtService(ApplianceState state) {
        super(state);
    }

    /**
     * A new Properties is built on every call and handed to state.read as the fallback values, so
     * no caller can alter another caller's defaults.
     */
    static Properties defaults() {
        Properties defaults = new Properties();
        defaults.setProperty(MODE, ModeEnum.STATIC.name());
        defaults.setProperty(IP_FAMILY, IPFamilyEnum.IPV4.name());
        defaults.setProperty(IP, "127.0.0.1");
        defaults.setProperty(NETMASK, "255.0.0.0");
        defaults.setProperty(GATEWAY, "127.0.0.1");
        defaults.setProperty(DNS_SERVERS, "127.0.0.1");
        return defaults;
    }

    /**
     * Reads and checks the network settings of the state.
     */
    static NetworkSetting readSetting(ApplianceState state) throws IOException, ApplianceManagementServiceException {
        Properties values = state.read(FILE, defaults());
        NetworkSetting setting = new NetworkSetting();
        ModeEnum mode = ModeEnum.parse(values.getProperty(MODE));
        IPFamilyEnum family = IPFamilyEnum.parse(values.getProperty(IP_FAMILY));
        // Mode and family are checked first and share the generic failure code, which is distinct
        // from the address and DNS codes below.
        if (mode == null || family == null) {
            throw new ApplianceManagementServiceException(
                    ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(),
                    "Invalid mode or IP family in " + state.file(FILE).getAbsolutePath());
        }
        setting.setMode(mode);
        // The family is kept as its enum name string, while the mode is kept as the enum itself.
        setting.setIpFamily(family.name());
        String ip = trimToNull(values.getProperty(IP));
        String netmask = trimToNull(values.getProperty(NETMASK));
        String gateway = trimToNull(values.getProperty(GATEWAY));
        if (!NetworkAddresses.isIPv4(ip) || !NetworkAddresses.isNetmask(netmask) || !NetworkAddresses.isIPv4(gateway)) {
            throw new ApplianceManagementServiceException(
                    ApplianceManagementErrorCodes.NetworkSettingGetIPFailed.errorCode(),
                    "Invalid address, netmask or gateway in " + state.file(FILE).getAbsolutePath());
        }
        setting.setIp(ip);
        setting.setNetmask(netmask);
        setting.setGateway(gateway);
        List<String> dnsServers = new ArrayList<String>();
        // The empty fallback covers a missing key; splitting "" yields one empty entry, which is
        // skipped, so the result is an empty array rather than an error.
        String dnsList = values.getProperty(DNS_SERVERS, "");
        for (String dns : dnsList.split(",")) {
            String server = dns.trim();
            if (server.isEmpty()) {
                continue;
            }
            if (!NetworkAddresses.isIPv4(server)) {
                throw new ApplianceManagementServiceException(
                        ApplianceManagementErrorCodes.NetworkSettingGetDomainFailed.errorCode(),
                        "Invalid DNS server '" + server + "' in " + state.file(FILE).getAbsolutePath());
            }
            dnsServers.add(server);
        }
        setting.setDnsServers(dnsServers.toArray(new String[dnsServers.size()]));
        return setting;
    }

    @Override
    public NetworkSettingGetResponse execute() throws ApplianceManagementServiceException {
        NetworkSetting setting;
        try {
            setting = readSetting(state);
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure, e);
        }
        NetworkSettingGetResponse response = new NetworkSettingGetResponse(true, "Fetching network settings successful");
        response.setNetworkSetting(setting);
        return response;
    }
}
