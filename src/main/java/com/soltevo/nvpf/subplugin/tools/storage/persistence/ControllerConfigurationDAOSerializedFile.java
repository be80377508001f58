/*
 * Stores the whole controller configuration map in one file as a Java-serialized object inside a
 * cipher stream. Each save rewrites the file with a version int and then the map, and load reads
 * them back in that order, returning an empty map when the file is missing or empty.
 * setSerializedDataFile must be called before initialize, load or save.
 */
package com.soltevo.nvpf.subplugin.tools.storage.persistence;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides a simple DAO which will persist controller configuration to disk using Java object serialization.
 */
public class ControllerConfigurationDAOSerializedFile extends AbstractControllerConfigurationDAO {

    private File serializedDataFile;

    /**
     * Shared by load (read side) and save (write side) so that a read never overlaps a rewrite of
     * the file.
     */
    private final ReadWriteLock fileLock = new ReentrantReadWriteLock();
    private final Lock readLock = fileLock.readLock();
    private final Lock writeLock = fileLock.writeLock();

    /**
     * Just try to read from the file.
     */
    @Override
    public void initialize() {
        // Reading at startup raises a PersistenceException right away if an existing file cannot
        // be read or decrypted; the returned map is discarded.
        load();
    }


    private static byte[] keyBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Persist the provided controller configuration map to disk.
     *
     * @param configurations Controller configurations
     */
    @Override
    void save(Map<String, ControllerConfiguration> configurations) {
        FileOutputStream fos = null;
        writeLock.lock();
        try {
            // Opening the stream truncates any existing file, so a save replaces all earlier
            // content rather than appending to it.
            fos = new FileOutputStream(serializedDataFile);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(fos, getCipher(Cipher.ENCRYPT_MODE));
            ObjectOutputStream oos = new ObjectOutputStream(cipherOutputStream);
            // Format version written before the map; load reads and skips this int, so both sides
            // must keep the same order.
            oos.writeInt(1);
            oos.writeObject(configurations);
            oos.flush();
            // Closing the object stream also closes the cipher stream, which writes the final
            // cipher block; without it the file could not be decrypted.
            oos.close();
        } catch (IOException ioe) {
            throw new PersistenceException("Failed to write to file: " + serializedDataFile, ioe);
        } finally {
            writeLock.unlock();
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    throw new PersistenceException("Failed to close file after write", e);
                }
            }
        }
    }


    /**
     * Load any previously persisted data from disk.  If no file exists, the method will assume that no previous data
     * exists and create an empty representation of the data (empty map) for in-memory use.
     *
     * @return Controller configuration
     */
    @Override
    public Map<String, ControllerConfiguration> load() {
        // Checked before taking the read lock; a zero-length file is treated like a missing one
        // rather than passed to ObjectInputStream, which would fail reading its header.
        if (serializedDataFile.exists() && serializedDataFile.length() != 0) {
            FileInputStream fis = null;
            CipherInputStream dataInput = null;
            readLock.lock();
            try {
                fis = new FileInputStream(serializedDataFile);
                dataInput = new CipherInputStream(fis, getCipher(Cipher.DECRYPT_MODE));
                ObjectInputStream ois = new ObjectInputStream(dataInput);
                // format version; only version 1 is written
                ois.readInt();
                // The result is a freshly deserialized map, so callers may modify it without
                // affecting the file until they save.
                return (Map<String, ControllerConfiguration>) ois.readObject();
            } catch (IOException ioe) {
                throw new PersistenceException("Failed to read from file: " + serializedDataFile, ioe);
            } catch (ClassNotFoundException cnfe) {
                throw new PersistenceException("Problem resolving data from file: " + serializedDataFile, cnfe);
            } finally {
                readLock.unlock();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        throw new PersistenceException("Failed to close file after read", e);
                    }
                }
            }
        }
        return new HashMap<>();
    }

    public void setSerializedDataFile(File dataFile) {
        this.serializedDataFile = dataFile;
    }

    private Cipher getCipher(int mode) {
        // Built fresh on each call; with only the algorithm name the provider picks its default
        // mode and padding, so files written by save read back only under the same defaults.
        Key key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES");
            cipher.init(mode, key);
        } catch (Exception e) {
            throw new PersistenceException("Failed to get cipher", e);
        }
        return cipher;
    }
}
