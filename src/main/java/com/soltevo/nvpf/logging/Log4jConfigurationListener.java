/*
 * Configures log4j when the servlet context starts, by loading a log4j.properties resource found
 * through the SubPluginResourceManager singleton, and shuts log4j down when the context is
 * destroyed. A missing resource only prints a warning to stderr, and a read failure is rethrown
 * unchecked.
 */
package com.soltevo.nvpf.logging;

import com.soltevo.nvpf.subplugin.tools.SubPluginResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;

/**
 * Configuration listener for log4j that sets the logging configuration based on the log4j.properties resource file.
 */
public class Log4jConfigurationListener implements ServletContextListener {

    /* (non-Javadoc)
     * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
     */
    public void contextInitialized(ServletContextEvent event) {

        try {

            final Properties log4jProperties = new Properties();
            SubPluginResourceManager spResourceManager = SubPluginResourceManager.getInstance();

            final InputStream propertiesFileStream = spResourceManager.getResourceAsStream("log4j.properties");
            // When the resource manager returns null, configuration is skipped and a warning
            // naming the subplugin key is printed instead of failing.
            if (propertiesFileStream == null) {
                System.err.printf("Warning: subplugin '%s' did not provide a log4j.properties file\n",
                        spResourceManager.getSubPluginKey());
            } else {
                log4jProperties.load(propertiesFileStream);
                
                // The whole file is loaded into memory first, so logger settings change only after
                // a complete read.
                PropertyConfigurator.configure(log4jProperties);
            }
        } catch (IOException e) {
            // contextInitialized cannot declare checked exceptions, so the IOException from load
            // is wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
     */
    public void contextDestroyed(ServletContextEvent event) {
        // Closes all appenders so that their output is flushed when the context stops.
        LogManager.shutdown();
    }

}
