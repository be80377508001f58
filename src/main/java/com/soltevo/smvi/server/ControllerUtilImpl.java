/*
 * Builds maps from storage controller address to user name, using the storage configuration held
 * by the SharedSubPluginContext that is stored as a servlet context attribute. Both methods read
 * the same attribute. Each returns an empty map when the servlet context is null or the attribute
 * isn't a SharedSubPluginContext. One method keeps only controllers whose privileges lack the
 * Backup-Recover entry, and the other keeps every controller. Both log each controller they visit.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginContext;
import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.smvi.client.remoteservice.ControllerUtilService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ControllerUtilImpl implements ControllerUtilService
{
    NALogger logger = NALogger.getLogger(ControllerUtilImpl.class);
    /**
     * A controller whose user privileges contain this exact value is left out of the
     * missing-privileges map.
     */
    public static final String BACKUP_RECOVER = "Backup-Recover";

    /**
     * Injected by Spring; when it is null, both methods skip the lookup and return an empty map.
     */
    @Autowired
    ServletContext servletContext;

    @Override
    public Map<String, String> getListOfControllersMissingBRPrivs()
    {
        Map<String, String> controllerMap = new HashMap<String, String>();
        if (servletContext != null)
        {
            // Same attribute key that NvpfServletContextListener reads at startup to find the
            // shared sub-plugin context.
            Object obj = servletContext.getAttribute("nvpf.subplugin.context");
            // An instanceof test is false for null, so a missing attribute also yields the empty
            // map.
            if (obj instanceof SharedSubPluginContext)
            {
                SharedSubPluginContext sharedSubPluginContext = (SharedSubPluginContext) obj;
                StorageConfiguration storageConfigInfo = sharedSubPluginContext.getStorageConfiguration();
                for (ControllerConfiguration controllerConfiguration : storageConfigInfo.getControllers())
                {
                    // Controllers holding the privilege are only logged; every other controller
                    // goes into the result.
                    if (controllerConfiguration.getUserPrivileges().contains(ControllerUtilImpl.BACKUP_RECOVER))
                    {
                        logger.internal("ControllerUtilImpl->getListOfControllersMissingBRPrivs(): Found "
                                + BACKUP_RECOVER + " ontap privileges for controller "
                                + controllerConfiguration.getAddress());
                    } else
                    {
                        logger.internal("ControllerUtilImpl->getListOfControllersMissingBRPrivs(): Missing "
                                + BACKUP_RECOVER + " ontap privileges for controller "
                                + controllerConfiguration.getAddress() + " with username "
                                + controllerConfiguration.getUsername());
                        // The map is keyed by address, so a repeated address keeps the later user
                        // name; entries (a, u1) then (a, u2) yield {a=u2}.
                        controllerMap.put(controllerConfiguration.getAddress(), controllerConfiguration.getUsername());
                    }
                }
            }
        }
        return controllerMap;
    }
    
    @Override
    public Map<String, String> getListOfControllers()
    {
        Map<String, String> controllerMap = new HashMap<String, String>();
        if (servletContext != null)
        {
            Object obj = servletContext.getAttribute("nvpf.subplugin.context");
            if (obj instanceof SharedSubPluginContext)
            {
                SharedSubPluginContext sharedSubPluginContext = (SharedSubPluginContext) obj;
                StorageConfiguration storageConfigInfo = sharedSubPluginContext.getStorageConfiguration();
                // Same lookup as above but with no privilege filter, so every configured
                // controller is logged and added.
                for (ControllerConfiguration controllerConfiguration : storageConfigInfo.getControllers())
                {
                        logger.internal("ControllerUtilImpl->getListOfControllers(): ipaddress "+ controllerConfiguration.getAddress()
                                + " with username "
                                + controllerConfiguration.getUsername());
                        // As above, a repeated address keeps only the last user name seen.
                        controllerMap.put(controllerConfiguration.getAddress(), controllerConfiguration.getUsername());
                }
            }
        }
        return controllerMap;
    }
}
