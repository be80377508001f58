package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;

import java.io.IOException;
import java.time.Instant;

import org.apache.log4j.Logger;

/**
 * Base of the appliance management services: each works on the settings in the state folder.
 */
public abstract class AbstractAppMgtService implements ApplianceManagementService {

    protected final Logger logger = Logger.getLogger(getClass().getName());

    protected final ApplianceState state;

    /**
     * The state is checked when the service is made, so a missing one fails at once rather than at
     * execute.
     */
    protected AbstractAppMgtService(ApplianceState state) {
        if (state == null) {
            throw new IllegalArgumentException("state is null");
        }
        this.state = state;
    }

    /**
     * @return a refused request: status false, with the reason
     */
    protected ApplianceManagementServiceResponse refused(String reason) {
        logger.warn(reason);
        return new ApplianceManagementServiceResponse(false, reason);
    }

    /**
     * @return the exception for a state folder that cannot be read or written
     */
    protected ApplianceManagementServiceException stateFailure(ApplianceManagementErrorCodes code, IOException e) {
        // The absolute path shows where a relative appliance.state.dir resolved against the
        // working directory.
        String msg = "Cannot access the appliance state in " + state.getDir().getAbsolutePath() + ": "
                + e.getMessage();
        logger.error(msg, e);
        return new ApplianceManagementServiceException(code.errorCode(), msg, e);
    }

    /**
     * @return the current time, ISO-8601 in UTC (2024-05-01T10:15:30.123Z), as recorded in the state
     */
    protected static String timestamp() {
        return Instant.now().toString();
    }

    /**
     * Null, empty and blank all give null, so callers test one value; "  eth0 " gives "eth0".
     */
    protected static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
