/*
 * Checks the requested network settings field by field and, only when all of them pass, rewrites
 * network.properties using the file name, keys and defaults of NetworkSettingGetAppMgtService.
 * Callers set the six fields through the setters and then call execute. Every invalid input yields
 * a status-false response naming the offending value, and only a failure to read or write the
 * state throws. Values are stored trimmed, and the DNS list is deduplicated and joined with
 * commas, the format the reading service splits.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.IPFamilyEnum;
import com.soltevo.appliance.management.service.util.ModeEnum;
import com.soltevo.appliance.management.service.util.NetworkAddresses;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Changes the appliance's network settings (in network.properties of the state folder; the
 * machine's interfaces are never touched). Only STATIC mode can be set, for IPv4: the address must
 * be usable by a host of its subnet, the netmask contiguous, the gateway another address of the
 * same subnet, and at least one DNS server given, each an IPv4 address (empty entries are skipped).
 */
public class NetworkSettingPutAppMgtService extends AbstractAppMgtService {

    /**
     * Raw request values, untrimmed and possibly null; execute never changes them, so refusal
     * messages echo them as given.
     */
    private String ip;
    private String gateway;
    private String ipType;
    private String mode;
    private String[] dnsServers;
    private String netmask;

    public NetworkSettingPutAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIpType(String ipType) {
        this.ipType = ipType;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDnsServers(String[] dnsServers) {
        this.dnsServers = dnsServers;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        ModeEnum requestedMode = ModeEnum.parse(mode);
        if (requestedMode == null) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_MODE.localize() + ": " + mode);
        }
        if (requestedMode != ModeEnum.STATIC) {
            return refused(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());
        }
        IPFamilyEnum family = IPFamilyEnum.parse(ipType);
        if (family == null) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_IPTYPE.localize() + ": " + ipType);
        }
        String address = trimToNull(ip);
        String mask = trimToNull(netmask);
        String gw = trimToNull(gateway);
        // The netmask is checked first because the address and gateway checks below take it as an
        // argument.
        if (!NetworkAddresses.isNetmask(mask)) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_NETMASK.localize() + ": " + netmask);
        }
        if (!NetworkAddresses.isIPv4(address) || !NetworkAddresses.isHostAddress(address, mask)) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_IP.localize() + ": " + ip);
        }
        // Besides being a host address of the subnet, the gateway must not equal the address
        // itself.
        if (!NetworkAddresses.isIPv4(gw) || !NetworkAddresses.isHostAddress(gw, mask)
                || !NetworkAddresses.sameSubnet(address, gw, mask) || gw.equals(address)) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_GATEWAY.localize() + ": " + gateway
                    + " (it must be another address of the subnet " + address + "/" + mask + ")");
        }
        List<String> servers = new ArrayList<String>();
        if (dnsServers != null) {
            for (String dns : dnsServers) {
                String server = trimToNull(dns);
                if (server == null) {
                    continue;
                }
                if (!NetworkAddresses.isIPv4(server)) {
                    return refused(MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize() + ": " + dns);
                }
                if (!servers.contains(server)) {
                    servers.add(server);
                }
            }
        }
        // A null array, an empty one, or one holding only blank entries all end here.
        if (servers.isEmpty()) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize() + ": none given");
        }
        StringBuilder dnsList = new StringBuilder();
        for (String server : servers) {
            if (dnsList.length() > 0) {
                dnsList.append(',');
            }
            dnsList.append(server);
        }
        try {
            // Holding the state's lock from read to write stops another writer that synchronizes
            // on the same lock from interleaving and losing one of the updates; keys in the file
            // not set below are kept as read.
            synchronized (state.lock()) {
                Properties network = state.read(NetworkSettingGetAppMgtService.FILE, NetworkSettingGetAppMgtService.defaults());
                network.setProperty(NetworkSettingGetAppMgtService.MODE, requestedMode.name());
                network.setProperty(NetworkSettingGetAppMgtService.IP_FAMILY, family.name());
                network.setProperty(NetworkSettingGetAppMgtService.IP, address);
                network.setProperty(NetworkSettingGetAppMgtService.NETMASK, mask);
                network.setProperty(NetworkSettingGetAppMgtService.GATEWAY, gw);
                network.setProperty(NetworkSettingGetAppMgtService.DNS_SERVERS, dnsList.toString());
                state.write(NetworkSettingGetAppMgtService.FILE, network);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.NetworkSettingPutGenericError, e);
        }
        // Logged only after the write succeeded, with the DNS list exactly as stored.
        logger.info("Network settings changed: " + address + "/" + mask + " via " + gw + ", DNS " + dnsList);
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_SUCCESS.localize());
    }
}
