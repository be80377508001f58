/*
 * Builds the bundle in a .tmp file next to its final name and renames it only when it is complete,
 * so a half-written zip never carries the final name. Entries go in a fixed order: the settings
 * files, copied under the state lock, then the log files, then the generated log-levels.txt and
 * system-info.txt. execute turns any IOException from that work into an
 * ApplianceManagementServiceException with the GenerateSupportBundleFailed code, and on success it
 * answers the bundle's absolute path. logFiles is static and package-visible, so other code can
 * call it without a service instance.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.GenerateSupportBundleResponse;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.LogManager;

/**
 * Makes a support bundle: a zip file in the folder support of the state folder, holding the
 * running server's log files (under logs/: every file that one of its log4j file appenders writes,
 * with its rolled-over copies, such as logs/vsc.log and logs/vsc.log.1), the appliance's settings (every file of the state folder but the users' password hashes, the
 * certificates and earlier bundles), the log4j levels of the running server's loggers, and a
 * description of the server (time, Java runtime, operating system).
 */
public class GenerateSupportBundleAppMgtService extends AbstractAppMgtService {

    /**
     * As a subfolder of the state folder, it is passed over by settingsFiles, which takes plain
     * files only, so earlier bundles are not bundled again.
     */
    static final String FOLDER = "support";

    public GenerateSupportBundleAppMgtService(ApplianceState state) {
        super(state);
    }

    @Override
    public GenerateSupportBundleResponse execute() throws ApplianceManagementServiceException {
        File bundle;
        try {
            bundle = writeBundle();
        } catch (IOException e) {
            logger.error("Cannot write the support bundle: " + e.getMessage(), e);
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GenerateSupportBundleFailed.errorCode(),
                    MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_FAILED.localize() + ": " + e.getMessage(), e);
        }
        logger.info("Support bundle written to " + bundle.getAbsolutePath());
        GenerateSupportBundleResponse response = new GenerateSupportBundleResponse(true,
                MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_SUCCESS.localize());
        response.setFilePath(bundle.getAbsolutePath());
        return response;
    }

    private File writeBundle() throws IOException {
        File folder = state.file(FOLDER);
        // The second isDirectory check covers the folder being created by someone else between the
        // first check and mkdirs, which then returns false although the folder exists.
        if (!folder.isDirectory() && !folder.mkdirs() && !folder.isDirectory()) {
            throw new IOException("Cannot create the folder " + folder.getAbsolutePath());
        }
        // A stamp down to the millisecond makes bundle names sort in the order the bundles were
        // made.
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
        File bundle = new File(folder, "support-bundle-" + stamp + ".zip");
        File tmp = new File(folder, bundle.getName() + ".tmp");
        // Only out is closed in the finally; zip.finish() runs before that and writes the zip's
        // closing directory, so the file is complete when out is closed.
        OutputStream out = new FileOutputStream(tmp);
        try {
            ZipOutputStream zip = new ZipOutputStream(out);
            // Copying under the state lock keeps services that lock the same object, such as the
            // static-route delete, from rewriting a settings file partway through its copy.
            synchronized (state.lock()) {
                for (File file : settingsFiles()) {
                    zip.putNextEntry(new ZipEntry("settings/" + file.getName()));
                    Files.copy(file.toPath(), zip);
                    zip.closeEntry();
                }
            }
            // Logs are matched by file name only: if two appenders write same-named files in
            // different folders, only the first in path order is kept, because a second entry with
            // the same name would make putNextEntry throw a ZipException.
            Set<String> logNames = new HashSet<String>();
            for (File file : logFiles()) {
                if (logNames.add(file.getName())) {
                    zip.putNextEntry(new ZipEntry("logs/" + file.getName()));
                    Files.copy(file.toPath(), zip);
                    zip.closeEntry();
                }
            }
            addText(zip, "log-levels.txt", logLevels());
            addText(zip, "system-info.txt", systemInfo());
            zip.finish();
        } finally {
            out.close();
        }
        // If the rename fails, the temporary file is deleted so no stray .tmp stays behind, and
        // the failure is reported as an IOException.
        if (!tmp.renameTo(bundle)) {
            Files.deleteIfExists(tmp.toPath());
            throw new IOException("Cannot write " + bundle.getAbsolutePath());
        }
        return bundle;
    }

    /**
     * Lists only the top level of the state folder, leaving out ResetPasswordAppMgtService.FILE
     * and any name ending in .tmp. When listFiles gives null (the folder is missing or unreadable)
     * the list is empty and the bundle simply has no settings. Sorting gives a stable entry order.
     */
    private List<File> settingsFiles() {
        List<File> files = new ArrayList<File>();
        File[] entries = state.getDir().listFiles();
        if (entries == null) {
            return files;
        }
        for (File file : entries) {
            String name = file.getName();
            if (file.isFile() && !name.equals(ResetPasswordAppMgtService.FILE) && !name.endsWith(".tmp")) {
                files.add(file);
            }
        }
        Collections.sort(files);
        return files;
    }

    /**
     * @return the files the running server's log4j file appenders write, and their rolled-over
     *         copies (the same name followed by a dot and more), sorted
     */
    static List<File> logFiles() {
        // Both the root logger and every logger log4j currently knows are checked, because an
        // appender can be attached to any of them.
        List<Logger> loggers = new ArrayList<Logger>();
        loggers.add(LogManager.getRootLogger());
        for (Enumeration<?> current = LogManager.getCurrentLoggers(); current.hasMoreElements();) {
            loggers.add((Logger) current.nextElement());
        }
        // A TreeSet of absolute files drops a file shared by several loggers' appenders and keeps
        // the logs in path order.
        Set<File> logs = new TreeSet<File>();
        for (Logger logger : loggers) {
            for (Enumeration<?> appenders = logger.getAllAppenders(); appenders.hasMoreElements();) {
                Object appender = appenders.nextElement();
                // Only FileAppender and its subclasses name a file; other appenders, and file
                // appenders with no file set, are skipped.
                if (appender instanceof FileAppender && ((FileAppender) appender).getFile() != null) {
                    logs.add(new File(((FileAppender) appender).getFile()).getAbsoluteFile());
                }
            }
        }
        List<File> files = new ArrayList<File>();
        for (File log : logs) {
            // Rolled-over copies are found by listing the log's folder: for vsc.log this takes
            // vsc.log and vsc.log.1 but not vsc.log1 or other.log. A folder that cannot be listed
            // is skipped.
            File[] siblings = log.getParentFile().listFiles();
            if (siblings == null) {
                continue;
            }
            for (File file : siblings) {
                String name = file.getName();
                if (file.isFile() && (name.equals(log.getName()) || name.startsWith(log.getName() + "."))) {
                    files.add(file);
                }
            }
        }
        // The sort is by path string, so vsc.log comes before its copies, though vsc.log.10 sorts
        // before vsc.log.2.
        Collections.sort(files);
        return files;
    }

    private static void addText(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /**
     * The first line is the root's effective level. After it come only loggers that have a level
     * set on them, in name order through the TreeMap, so loggers that inherit their level are left
     * out. Example: root at INFO and logger a.b set to DEBUG give root=INFO, then a.b=DEBUG.
     */
    private static String logLevels() {
        Map<String, String> levels = new TreeMap<String, String>();
        Logger root = LogManager.getRootLogger();
        StringBuilder text = new StringBuilder("root=" + root.getEffectiveLevel() + "\n");
        Enumeration<?> loggers = LogManager.getCurrentLoggers();
        while (loggers.hasMoreElements()) {
            Logger logger = (Logger) loggers.nextElement();
            if (logger.getLevel() != null) {
                levels.put(logger.getName(), logger.getLevel().toString());
            }
        }
        for (Map.Entry<String, String> entry : levels.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return text.toString();
    }

    /**
     * Writes one name=value line for each property; an unset property is written with an empty
     * value. The memory figures are in bytes, as Runtime reports them, and the time comes from
     * timestamp().
     */
    private static String systemInfo() {
        StringBuilder text = new StringBuilder();
        text.append("time=").append(timestamp()).append('\n');
        for (String name : new String[] { "java.version", "java.vendor", "java.home", "os.name", "os.version",
                "os.arch", "user.dir", "user.timezone", "file.encoding" }) {
            text.append(name).append('=').append(System.getProperty(name, "")).append('\n');
        }
        Runtime runtime = Runtime.getRuntime();
        text.append("processors=").append(runtime.availableProcessors()).append('\n');
        text.append("memory.max=").append(runtime.maxMemory()).append('\n');
        text.append("memory.total=").append(runtime.totalMemory()).append('\n');
        text.append("memory.free=").append(runtime.freeMemory()).append('\n');
        return text.toString();
    }
}
