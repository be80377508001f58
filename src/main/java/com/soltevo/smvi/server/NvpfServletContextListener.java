/*
 * At web application startup, registers the Spring bean NvpfStorageConfigurationListener on the
 * shared storage configuration. Before registering, it gives that bean the servlet context and the
 * vSphere user name and password from the shared sub-plugin context. This only happens when the
 * nvpf.subplugin.context attribute holds a SharedSubPluginContext whose storage configuration is
 * not null. Shutdown only logs.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginContext;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class NvpfServletContextListener implements ServletContextListener
{

    private static final NALogger logger = NALogger.getLogger();

    @Override
    public void contextInitialized(ServletContextEvent contextEvent)
    {
        logger.internal("NvpfServletContextListener.java -> contextInitialized() -> Context Created");

        ServletContext servletContext = contextEvent.getServletContext();
        Object obj = servletContext.getAttribute("nvpf.subplugin.context");
        if (obj instanceof SharedSubPluginContext)
        {
            SharedSubPluginContext sharedSubPluginContext = (SharedSubPluginContext) obj;
            StorageConfiguration storageConfigInfo = sharedSubPluginContext.getStorageConfiguration();

            if (storageConfigInfo != null)
            {
                logger.internal("NvpfServletContextListener.java -> contextInitialized() -> addListener");
                // Returns null until Spring's root context is set up, so this listener has to run
                // after Spring's context loader has initialized.
                WebApplicationContext wac = WebApplicationContextUtils.getWebApplicationContext(servletContext);
                // Looked up by bean name and required type; Spring throws a BeansException when
                // the bean is missing or of another type.
                NvpfStorageConfigurationListener configListener = wac.getBean("NvpfStorageConfigurationListener",
                        NvpfStorageConfigurationListener.class);

                logger.internal("NvpfServletContextListener.java -> contextInitialized() -> found listener of " + configListener);

                if (configListener != null)
                {
                    // The setters run before addListener, so the listener is fully configured
                    // before the storage configuration can call it.
                    configListener.setServletContext(servletContext);
                    configListener.setvSphereUsername(sharedSubPluginContext.getVSphereConfiguration().getUsername());
                    configListener.setvSpherePassword(sharedSubPluginContext.getVSphereConfiguration().getPassword());
                    // From here on, the storage configuration calls back into this bean.
                    storageConfigInfo.addListener(configListener);
                }
            }

        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce)
    {
        logger.internal("NvpfServletContextListener.java -> contextDestroyed() -> Context Destroyed");
    }
}
