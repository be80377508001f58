package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.GetLogLevelResponse;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;

/**
 * Answers the log level of one service (VSC, VP or SRA). The VSC is this server: its level is the
 * level of the running server's log4j root logger. VP and SRA run elsewhere; their levels are kept
 * in logging.properties of the state folder, INFO at first.
 */
public class GetLogLevelAppMgtService extends AbstractAppMgtService {

    static final String FILE = "logging.properties";
    static final String LEVEL_SUFFIX = ".log.level";

    private String serverType;

    public GetLogLevelAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    static Properties defaults() {
        Properties defaults = new Properties();
        // Only VP and SRA are kept in the file; the VSC's level is read from log4j instead.
        defaults.setProperty(key(ServiceType.VP), Level.INFO.toString());
        defaults.setProperty(key(ServiceType.SRA), Level.INFO.toString());
        return defaults;
    }

    static String key(ServiceType type) {
        // ServiceType.VP gives the key "vp.log.level".
        return type.name().toLowerCase() + LEVEL_SUFFIX;
    }

    @Override
    public GetLogLevelResponse execute() throws ApplianceManagementServiceException {
        ServiceType type = ServiceType.parse(serverType);
        // ALL is refused because the answer is a single level.
        if (type == null || type == ServiceType.ALL) {
            GetLogLevelResponse response = new GetLogLevelResponse(false,
                    MsgKey.APP_MANAGEMENT_INVALID_GET_SERVER.localize() + ": " + serverType);
            logger.warn(response.getMsg());
            return response;
        }
        String level;
        if (type == ServiceType.VSC) {
            // The root logger's effective level is used, so the answer follows what the server is
            // logging at now.
            level = LogManager.getRootLogger().getEffectiveLevel().toString();
        } else {
            try {
                // The defaults answer INFO when the file has no line for VP or SRA. Surrounding
                // spaces in a stored value are dropped.
                level = state.read(FILE, defaults()).getProperty(key(type)).trim();
            } catch (IOException e) {
                throw stateFailure(ApplianceManagementErrorCodes.GetLogLevel, e);
            }
        }
        GetLogLevelResponse response = new GetLogLevelResponse(true, MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_SUCCESS.localize());
        response.setLogLevel(level);
        return response;
    }
}
