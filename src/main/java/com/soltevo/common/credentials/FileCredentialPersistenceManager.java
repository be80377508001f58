/*
 * Stores credentials as entries of one properties file, with each public operation reading the
 * whole file before acting. An add or remove changes the loaded Properties and writes everything
 * back through a temporary file that is moved over the original. The methods are synchronized, so
 * calls on one instance never interleave their load and store steps. Property names are built by
 * propertyName and taken apart by parseKey. URL-encoding each part keeps the "/" separator
 * unambiguous: type "vc_server" with key ("admin", "h/1") becomes "vc_server/admin/h%2F1".
 */
package com.soltevo.common.credentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Keeps credentials in a properties file at the path it is given. Every call reads the file
 * again, so several processes (the CLI and the server) see each other's changes; a write replaces
 * the whole file at once.
 * <p>
 * Each credential is one line {@code type/part1/part2...=password}, with the type and each key
 * part URL-encoded. A missing file holds no credentials. A null password is stored as an empty
 * one.
 */
public class FileCredentialPersistenceManager implements CredentialPersistenceManager {

    private static final String ENCODING = "UTF-8";
    private static final String SEPARATOR = "/";

    /**
     * The path is volatile, so a path set by another thread is visible. file() reads it once per
     * call.
     */
    private volatile String persistentFilePath;

    public FileCredentialPersistenceManager() {
    }

    public FileCredentialPersistenceManager(String persistentFilePath) {
        this.persistentFilePath = persistentFilePath;
    }

    /**
     * Sets the path of the credentials file; its folder is created on the first write.
     */
    public void setPersistentFilePath(String persistentFilePath) {
        this.persistentFilePath = persistentFilePath;
    }

    @Override
    public synchronized void addCredential(Credential credential, String type)
            throws CredentialPersistenceException {
        Properties properties = load();
        String password = credential.getPassword();
        // This setProperty call replaces any previous password under the same type and key, so a
        // key never holds two entries.
        properties.setProperty(propertyName(type, credential.getKey()), password == null ? "" : password);
        store(properties);
    }

    @Override
    public synchronized List<Credential> listCredentials(String type) throws CredentialPersistenceException {
        Properties properties = load();
        // The prefix includes the separator, so the type "vc" does not match entries of the type
        // "vc_server".
        String prefix = encode(type) + SEPARATOR;
        List<Credential> credentials = new ArrayList<Credential>();
        // Iterating a TreeSet of the encoded names gives the list a stable order sorted by encoded
        // key. A name that is only the prefix, with no key parts, is skipped.
        for (String name : new TreeSet<String>(properties.stringPropertyNames())) {
            if (name.startsWith(prefix) && name.length() > prefix.length()) {
                credentials.add(new Credential(parseKey(name.substring(prefix.length())),
                        properties.getProperty(name)));
            }
        }
        return credentials;
    }

    @Override
    public synchronized Credential retrieveCredential(CredentialKey key, String type)
            throws CredentialPersistenceException {
        String password = load().getProperty(propertyName(type, key));
        return password == null ? null : new Credential(key, password);
    }

    @Override
    public synchronized void removeCredential(CredentialKey key, String type)
            throws CredentialPersistenceException {
        Properties properties = load();
        // The file is rewritten only when an entry was actually removed. Removing an absent key
        // never creates or touches the file.
        if (properties.remove(propertyName(type, key)) != null) {
            store(properties);
        }
    }

    private File file() throws CredentialPersistenceException {
        String path = persistentFilePath;
        // A blank or unset path is an error on every operation, including reads. A surrounding
        // space is trimmed from a non-blank path.
        if (path == null || path.trim().length() == 0) {
            throw new CredentialPersistenceException("No credential file path is set");
        }
        return new File(path.trim());
    }

    private Properties load() throws CredentialPersistenceException {
        File file = file();
        Properties properties = new Properties();
        // With no file, the result is empty properties. The first store then creates the file.
        if (!file.exists()) {
            return properties;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new CredentialPersistenceException("Cannot read the credential file " + file, e);
        }
        return properties;
    }

    /**
     * Writes a temporary file beside the credentials file, readable by its owner only, and moves
     * it over the credentials file.
     */
    private void store(Properties properties) throws CredentialPersistenceException {
        // The absolute form gives the file a parent folder even when the path is a bare file name.
        File file = file().getAbsoluteFile();
        File folder = file.getParentFile();
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create the folder " + folder);
            }
            // The temporary file is created in the same folder, so the move stays on one file
            // system and can be an atomic rename. Readers see either the old file or the new one.
            File temp = File.createTempFile(file.getName(), ".tmp", folder);
            try {
                // Clearing read and write for everyone, then granting them to the owner, leaves
                // the file readable and writable by its owner only.
                temp.setReadable(false, false);
                temp.setReadable(true, true);
                temp.setWritable(false, false);
                temp.setWritable(true, true);
                OutputStream out = new FileOutputStream(temp);
                try {
                    properties.store(out, "Credentials by type");
                } finally {
                    out.close();
                }
                try {
                    Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                            StandardCopyOption.ATOMIC_MOVE);
                } catch (AtomicMoveNotSupportedException e) {
                    // Where an atomic move is not supported, the fallback still replaces the file,
                    // but without the all-at-once guarantee.
                    Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } finally {
                // If the write or the move failed, the temporary file is still there and is
                // deleted. After a successful move it no longer exists.
                if (temp.exists()) {
                    temp.delete();
                }
            }
        } catch (IOException e) {
            throw new CredentialPersistenceException("Cannot write the credential file " + file, e);
        }
    }

    private static String propertyName(String type, CredentialKey key) {
        StringBuilder name = new StringBuilder(encode(type));
        for (String part : key.getKey()) {
            name.append(SEPARATOR).append(encode(part));
        }
        return name.toString();
    }

    private static CredentialKey parseKey(String encodedParts) {
        // The limit -1 keeps trailing empty parts. "admin/" parses to the parts "admin" and "",
        // which matches a key that ended in an empty string.
        String[] parts = encodedParts.split(SEPARATOR, -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = decode(parts[i]);
        }
        return new CredentialKey(parts);
    }

    private static String encode(String s) {
        try {
            // A null type or key part is encoded as an empty string, so it is read back as "" and
            // not as null.
            return URLEncoder.encode(s == null ? "" : s, ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
