/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;

/**
 * Where the stand-in vCenter keeps its state: the folder named by the system property
 * {@code vcenter.stub.dir} (default {@code vcenter-stub} under the working directory), so that
 * every JVM pointed at the same folder (the CLI and the server) sees the same vCenter.
 * <ul>
 * <li>{@code state.json}: users, roles, inventory, sessions, registered extensions, tasks.
 * Each call reads it afresh and a call that changes something writes it back, under a lock on
 * {@code state.lock} (between JVMs) and a monitor (between threads).</li>
 * <li>{@code seed.json}: read once, when there is no state.json yet; when the folder has none, the
 * example shipped at {@code /vcenter-stub/seed.json} on the classpath is used. Delete state.json
 * to start again from the seed.</li>
 * </ul>
 */
final class StubStore {

    static final String DIR_PROPERTY = "vcenter.stub.dir";
    static final String SEED_RESOURCE = "/vcenter-stub/seed.json";

    private static final Object MONITOR = new Object();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** A piece of work on the state; it may fail the way vCenter fails. */
    interface Call<T> {
        T run(StubState state) throws RemoteException;
    }

    private StubStore() {
    }

    static File dir() {
        return new File(System.getProperty(DIR_PROPERTY, "vcenter-stub")).getAbsoluteFile();
    }

    /** Runs the call on the current state without writing it back. */
    static <T> T read(Call<T> call) throws RemoteException {
        return access(call, false);
    }

    /** Runs the call on the current state and writes the state back if the call succeeded. */
    static <T> T write(Call<T> call) throws RemoteException {
        return access(call, true);
    }

    /**
     * For property reads, which declare no checked exception: a vCenter fault comes out as a
     * RuntimeException whose cause is the fault (e.g. ManagedObjectNotFound).
     */
    static <T> T property(Call<T> call) {
        try {
            return access(call, false);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> T access(Call<T> call, boolean save) throws RemoteException {
        synchronized (MONITOR) {
            File dir = dir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("vCenter stand-in: cannot create " + dir);
            }
            try (RandomAccessFile lockFile = new RandomAccessFile(new File(dir, "state.lock"), "rw");
                    FileLock lock = lockFile.getChannel().lock()) {
                StubState state = load(dir);
                T result = call.run(state);
                if (save) {
                    save(dir, state);
                }
                return result;
            } catch (RemoteException fault) {
                // a vCenter fault raised by the call (RemoteException is an IOException too)
                throw fault;
            } catch (IOException e) {
                throw new IllegalStateException("vCenter stand-in: cannot use its state in " + dir, e);
            }
        }
    }

    private static StubState load(File dir) throws IOException {
        File stateFile = new File(dir, "state.json");
        if (stateFile.isFile()) {
            StubState state = parse(new FileInputStream(stateFile), stateFile.getPath());
            state.fillDefaults();
            return state;
        }
        File seedFile = new File(dir, "seed.json");
        StubState state;
        String source;
        if (seedFile.isFile()) {
            source = seedFile.getPath();
            state = parse(new FileInputStream(seedFile), source);
        } else {
            source = "classpath:" + SEED_RESOURCE;
            InputStream in = StubStore.class.getResourceAsStream(SEED_RESOURCE);
            if (in == null) {
                throw new IllegalStateException("vCenter stand-in: no " + seedFile + " and no " + source);
            }
            state = parse(in, source);
        }
        state.fillDefaults();
        state.validate(source);
        save(dir, state);
        return state;
    }

    private static StubState parse(InputStream in, String source) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StubState state = GSON.fromJson(reader, StubState.class);
            if (state == null) {
                throw new IllegalStateException("vCenter stand-in: " + source + " is empty");
            }
            return state;
        } catch (RuntimeException e) {
            if (e instanceof IllegalStateException) {
                throw e;
            }
            throw new IllegalStateException("vCenter stand-in: cannot read " + source, e);
        }
    }

    private static void save(File dir, StubState state) throws IOException {
        File tmp = new File(dir, "state.json.tmp");
        Files.write(tmp.toPath(), GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
        try {
            Files.move(tmp.toPath(), new File(dir, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            Files.move(tmp.toPath(), new File(dir, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
