/*
 * Builds a Jetty WebAppContext for one sub-plugin war file. The war's base name becomes the
 * sub-plugin key, which gives the context path "/key" and the work directory etc/key. A properties
 * file is written there, and the directory is put on the webapp's classpath together with the
 * subplugintools jar. The inherited system class list is reshaped by the configured removals and
 * prepends; a fresh security handler, a servlet for etc/key/web and two filters are attached; and
 * the shared sub-plugin context is stored as an attribute. The setters only affect contexts
 * created after they are called.
 */
package com.soltevo.nvpf.container.subplugin;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.common.FileSystemResourceServlet;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Utility class for creating {@link WebAppContext}s from a war file.
 *
 */
public class SubPluginContextFactory {

    private NALogger logger = NALogger.getLogger();

    /**
     * Optional; when null the WebAppContext keeps Jetty's default descriptor.
     */
    private String defaultsDescriptor;
    /**
     * Both optional; a null list leaves that step out when the system class list is built.
     */
    private Set<String> systemClassesToRemove;
    private List<String> systemClassesToPrepend;

    /**
     * Fetched through ObjectFactory on every create call rather than injected once, as are the two
     * filters below.
     */
    @Autowired
    @Qualifier("jetty.security.handler")
    private ObjectFactory<ConstraintSecurityHandler> jettySecurityHandlerFactory;

    @Autowired
    @Qualifier("requestContextFilter")
    private ObjectFactory<Filter> requestContextFilterFactory;

    @Autowired
    @Qualifier("vSphereClientRequestFilter")
    private ObjectFactory<Filter> vSphereClientRequestFilterFactory;

    @Autowired
    private SharedSubPluginContext sharedSubPluginContext;

    /**
     * Create a {@link WebAppContext} from a war file name (only works with filesystem deployments)
     * @param warFileName
     * @return WebAppContext
     */
    public WebAppContext create(String warFileName) {
        WebAppContext context = new WebAppContext();

        context.setWar(warFileName);
        // prefer the webapp's own classes; selected sub-plugins additionally get the spring-web
        // request classes as system classes
        context.setParentLoaderPriority(false);
        // Stays null unless the war file name matches one of the two names checked below.
        String springWebSystemClass = null;
        if (warFileName.endsWith("smvi-nvpf-plugin.war") || warFileName.endsWith("scbr.war")) {
            logger.internal("Adding spring-web system class to the context for the sub-plugin : %s", warFileName);
            // The trailing dot makes this a package prefix in Jetty's system class patterns,
            // covering the whole org.springframework.web.context.request package.
            springWebSystemClass = "org.springframework.web.context.request.";
        }

        // For "/opt/deploy/backup.war" the key is "backup" and the context path "/backup".
        String subPluginKey = getSubPluginKey(warFileName);
        context.setContextPath(getContextPath(subPluginKey));

        if (null != defaultsDescriptor) {
            context.setDefaultsDescriptor(defaultsDescriptor);
        }

        setClasspath(context, subPluginKey, springWebSystemClass);
        addHandlers(context, subPluginKey);

        // Stored on the context so code running in the sub-plugin can reach the shared services
        // through this attribute name.
        context.setAttribute("nvpf.subplugin.context", sharedSubPluginContext);

        return context;
    }

    private void setClasspath(WebAppContext context, String subPluginKey, String springWebSystemClass) {

        // each subplugin gets its own work directory (holding its nvpf.subplugin.properties)
        // on its classpath, so it is loaded by that subplugin's own class loader.
        File subPluginWorkDir = createSubPluginWorkDir(subPluginKey);
        // Guarantees a trailing separator, e.g. "/srv/etc/backup" becomes "/srv/etc/backup/", so
        // the entry names a directory.
        String extraClasspath = subPluginWorkDir.getAbsolutePath().endsWith(File.separator) ?
                subPluginWorkDir.getAbsolutePath() : subPluginWorkDir.getAbsolutePath() + "/";

        // include the subplugintools jar from the location SharedSubPluginContext was loaded from
        try {
            // Resolves the jar or directory that SharedSubPluginContext was loaded from; toURI is
            // where URISyntaxException can arise.
            File subPluginToolsJar = new File(SharedSubPluginContext.class.
                    getProtectionDomain().getCodeSource().getLocation().toURI());
            logger.internal("subplugintools jar: %s", subPluginToolsJar);
            // Puts the tools jar first, joined by the ';' separator Jetty accepts in extra
            // classpaths, e.g. "/lib/tools.jar;/srv/etc/backup/".
            extraClasspath = String.format("%s%s%s", subPluginToolsJar.getAbsolutePath(), ";", extraClasspath);
            context.setExtraClasspath(extraClasspath);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        List<String> systemClasses = new ArrayList<>();
        systemClasses.addAll(Arrays.asList(context.getSystemClasses()));

        if (null != systemClassesToRemove) {
            // Going through a HashSet removes the listed entries but also drops duplicates and
            // loses the original order of the remaining ones.
            Set<String> systemClassesSet = new HashSet<>(systemClasses);
            systemClassesSet.removeAll(systemClassesToRemove);
            systemClasses = new ArrayList<>(systemClassesSet);
        }

        if (null != systemClassesToPrepend) {
            // slam these to the front so we override
            systemClasses.addAll(0, systemClassesToPrepend);
        }
        if (null != springWebSystemClass) {
            // after the prepended ones, for this sub-plugin only
            systemClasses.add(null == systemClassesToPrepend ? 0 : systemClassesToPrepend.size(), springWebSystemClass);
        }

        context.setSystemClasses(systemClasses.toArray(new String[]{}));
    }

    private void addHandlers(WebAppContext context, String subPluginKey) {
        ConstraintSecurityHandler securityHandler = jettySecurityHandlerFactory.getObject();
        context.setSecurityHandler(securityHandler);

        ServletHolder servletHolder = new ServletHolder(FileSystemResourceServlet.class);
        servletHolder.setInitParameter("resourceBase",
                (new File(new File("etc", subPluginKey), "web")).getAbsolutePath());
        context.addServlet(servletHolder, "/public/writable/*");

        // All five dispatcher types, so the filters also run on forwards, includes, error pages
        // and async dispatches, not just direct requests.
        EnumSet<DispatcherType> allDispatcherTypes = EnumSet.of(DispatcherType.ASYNC, DispatcherType.ERROR,
                DispatcherType.FORWARD, DispatcherType.INCLUDE, DispatcherType.REQUEST);

        // The request context filter is registered before the vSphere client request filter on the
        // same mapping, so it runs first.
        Filter requestContextFilter = requestContextFilterFactory.getObject();
        context.addFilter(new FilterHolder(requestContextFilter), "/*", allDispatcherTypes);

        Filter vSphereClientRequestFilter = vSphereClientRequestFilterFactory.getObject();
        context.addFilter(new FilterHolder(vSphereClientRequestFilter), "/*", allDispatcherTypes);
    }

    private File createSubPluginWorkDir(String subPluginKey) {
        File subPluginWorkDir = new File("etc", subPluginKey);
        try {
            FileUtils.forceMkdir(subPluginWorkDir);

            Properties properties = createSubPluginNVPFProperties(subPluginKey, subPluginWorkDir);

            File propertiesFile = new File(subPluginWorkDir, "nvpf.subplugin.properties");

            // Rewritten on every create, so a redeploy refreshes the properties.
            PrintWriter writer = new PrintWriter(new FileWriter(propertiesFile));
            properties.store(writer, String.format("NVPF Properties for SubPlugin: %s", subPluginKey));
            writer.flush();
            writer.close();

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return subPluginWorkDir;
    }

    private Properties createSubPluginNVPFProperties(String subPluginKey, File subPluginWorkDir) {
        Properties properties = new Properties();
        properties.setProperty("work.dir", subPluginWorkDir.getAbsolutePath());
        properties.setProperty("subplugin.key", subPluginKey);

        return properties;
    }

    private String getContextPath(String subPluginKey) {
        return "/" + subPluginKey;
    }

    private String getSubPluginKey(String warFileName) {
        // Takes the text between the last separator and the last ".war"; with no separator it
        // starts at index 0, and a name without ".war" makes substring throw.
        return warFileName.substring(warFileName.lastIndexOf(File.separatorChar) + 1,
                warFileName.lastIndexOf(".war"));
    }

    public void setDefaultsDescriptor(String defaultsDescriptor) {
        this.defaultsDescriptor = defaultsDescriptor;
    }

    public Set<String> getSystemClassesToRemove() {
        return systemClassesToRemove;
    }

    public void setSystemClassesToRemove(Set<String> systemClassesToRemove) {
        this.systemClassesToRemove = systemClassesToRemove;
    }

    public List<String> getSystemClassesToPrepend() {
        return systemClassesToPrepend;
    }

    public void setSystemClassesToPrepend(List<String> systemClassesToPrepend) {
        this.systemClassesToPrepend = systemClassesToPrepend;
    }

}
