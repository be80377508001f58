package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;

/**
 * Sets the log level of a service (VSC, VP, SRA, or ALL for the three). For the VSC, this server,
 * the level of the running server's log4j root logger changes at once (loggers configured with a
 * level of their own keep it); the level is also recorded in logging.properties of the state
 * folder, where the levels of VP and SRA are kept. The level is a log4j level name: TRACE, DEBUG,
 * INFO, WARN, ERROR, FATAL, OFF or ALL, in any letter case.
 */
public class SetLogLevelAppMgtService extends AbstractAppMgtService {

    private String logLevel;
    private String serviceType;

    public SetLogLevelAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        // The service type is checked first, so a request with both values wrong is refused for
        // the service.
        ServiceType type = ServiceType.parse(serviceType);
        if (type == null) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_LOG_SERVER.localize() + ": " + serviceType);
        }
        String name = trimToNull(logLevel);
        // The null default makes an unknown name give null rather than a fallback level, which
        // lets the check below refuse it. Upper-casing means "debug" is accepted.
        Level level = name == null ? null : Level.toLevel(name.toUpperCase(), null);
        if (level == null) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_LOG_LEVEL.localize() + ": " + logLevel);
        }
        try {
            synchronized (state.lock()) {
                Properties levels = state.read(GetLogLevelAppMgtService.FILE, GetLogLevelAppMgtService.defaults());
                for (ServiceType member : type.members()) {
                    // Only the VSC's level takes effect in this process; the VP and SRA levels are
                    // only recorded.
                    if (member == ServiceType.VSC) {
                        // This runs before the file is written, so the running level stays changed
                        // even if the write throws.
                        LogManager.getRootLogger().setLevel(level);
                    }
                    // The canonical name is stored: "warn" is recorded as WARN.
                    levels.setProperty(GetLogLevelAppMgtService.key(member), level.toString());
                }
                state.write(GetLogLevelAppMgtService.FILE, levels);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.SetLogLevel, e);
        }
        logger.info("Log level of " + type + " set to " + level);
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_SUCCESS.localize());
    }
}
