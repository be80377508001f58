package com.soltevo.appliance.management.service;

import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The appliance's settings, kept as files in one folder: the setting {@code appliance.state.dir}
 * (nvpf.properties), relative to the working directory. Settings that a real appliance would take
 * from its operating system (SSH, NTP server, time zone, network, static routes, users, service
 * status) live here instead, so the appliance services never change this machine's configuration.
 * A file that does not exist yet is written with its defaults on first read.
 * <p>
 * Files are replaced whole (written beside and moved over), so a reader never sees half a file.
 * A change that reads, modifies and writes must hold {@link #lock()}; it is one lock for every
 * instance, since every request makes its own instance on the same folder.
 */
public class ApplianceState {

    /** The state folder. */
    public static final ConfigProperty<File> STATE_DIR =
            ConfigProperty.fileProperty("appliance.state.dir", new File("etc/appliance"));

    /**
     * Static, so every instance shares it, even one on another folder.
     */
    private static final Object LOCK = new Object();

    private final File dir;

    public ApplianceState(File dir) {
        if (dir == null) {
            throw new IllegalArgumentException("state folder is null");
        }
        this.dir = dir;
    }

    public static ApplianceState fromConfig(ConfigBundle bundle) {
        return new ApplianceState(STATE_DIR.lookup(bundle));
    }

    public File getDir() {
        return dir;
    }

    /**
     * @return the lock that read-modify-write changes of the state hold
     */
    public Object lock() {
        return LOCK;
    }

    /**
     * @param name a path relative to the state folder
     */
    public File file(String name) {
        return new File(dir, name);
    }

    /**
     * Reads a properties file of the state, writing it with the defaults first if it does not
     * exist. Keys the file lacks are filled from the defaults (not written back).
     */
    public Properties read(String name, Properties defaults) throws IOException {
        // The existence check, the default write and the read share one hold, so two first reads
        // cannot write defaults over a change made between them.
        synchronized (LOCK) {
            File file = file(name);
            if (!file.exists()) {
                write(name, defaults);
            }
            Properties values = new Properties();
            // Defaults go in first and load overrides them: keys in the file win, and missing keys
            // keep their defaults.
            values.putAll(defaults);
            InputStream in = new FileInputStream(file);
            try {
                // UTF-8, like write, rather than the ISO-8859-1 of Properties.load(InputStream).
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                values.load(reader);
            } finally {
                in.close();
            }
            return values;
        }
    }

    /**
     * Replaces a properties file of the state.
     */
    public void write(String name, Properties values) throws IOException {
        synchronized (LOCK) {
            File file = file(name);
            File tmp = temporaryFile(file);
            OutputStream out = new FileOutputStream(tmp);
            try {
                Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
                // Properties.store also writes a date comment line after the header.
                values.store(writer, "Appliance state: " + name);
                // Closing out alone would lose text still buffered in the writer.
                writer.flush();
            } finally {
                out.close();
            }
            replace(tmp, file);
        }
    }

    /**
     * Reads a text file of the state, one entry a line; blank lines and lines starting with '#'
     * are left out. A missing file is written with the given header comment and no entries.
     */
    public List<String> readLines(String name, String header) throws IOException {
        synchronized (LOCK) {
            File file = file(name);
            if (!file.exists()) {
                // Written first, so the file exists from the first read on, even with no entries.
                writeLines(name, header, new ArrayList<String>());
            }
            List<String> entries = new ArrayList<String>();
            // Lines are trimmed first, so a '#' after leading spaces also marks a comment.
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                    entries.add(trimmed);
                }
            }
            return entries;
        }
    }

    /**
     * Replaces a text file of the state: the header as a '#' comment, then one entry a line.
     */
    public void writeLines(String name, String header, List<String> entries) throws IOException {
        synchronized (LOCK) {
            File file = file(name);
            File tmp = temporaryFile(file);
            List<String> lines = new ArrayList<String>();
            // A null header writes no comment line.
            if (header != null) {
                lines.add("# " + header);
            }
            lines.addAll(entries);
            Files.write(tmp.toPath(), lines, StandardCharsets.UTF_8);
            replace(tmp, file);
        }
    }

    /**
     * Deletes a file of the state if it exists.
     */
    public void delete(String name) throws IOException {
        synchronized (LOCK) {
            Files.deleteIfExists(file(name).toPath());
        }
    }

    /**
     * One fixed .tmp name per file. This is safe only because every write here holds LOCK.
     */
    private File temporaryFile(File file) throws IOException {
        File parent = file.getParentFile();
        // Checked again when mkdirs fails, since the folder may have appeared in the meantime.
        if (!parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Cannot create the folder " + parent.getAbsolutePath());
        }
        return new File(parent, file.getName() + ".tmp");
    }

    private static void replace(File tmp, File file) throws IOException {
        try {
            // Atomic where the file system allows, so readers see the old file or the new one;
            // elsewhere a plain replace.
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
