/*
 * Checks how StorageConfigurationImpl delivers controller changes to its listeners. Each test
 * builds a fresh store holding controller c1 and drains that first notification through settle,
 * then registers a RecordingListener. That listener turns each callback into a "kind [sorted ids]"
 * string on a blocking queue. The test thread makes changes and then takes strings with next,
 * which waits up to ten seconds, so the order of delivery is checked by queue order rather than by
 * timing. Class setup writes a properties file into a temporary folder and exposes it through a
 * context class loader only while the preferences instance is first obtained.
 */
package com.soltevo.nvpf.subplugin.tools.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soltevo.nvpf.subplugin.tools.SharedSubPluginUserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * How StorageConfigurationImpl (the copy that 006_tools held) tells its listeners about controller changes:
 * on their own notifier thread, in order, with the listener's class loader as the thread's context
 * class loader.
 */
public class StorageConfigurationImplTest {

    private static final TemporaryFolder subPluginWorkFolder = new TemporaryFolder();

    /**
     * Rebuilt before every test, and replaced again inside the class-loader test, so no listener
     * or controller carries over between tests.
     */
    private StorageConfigurationImpl storage;
    /**
     * Only tests that register it receive anything, and they register it after settle, so its
     * queue starts with the "all" notice for its own registration.
     */
    private final RecordingListener listener = new RecordingListener();

    /**
     * The notifications read the sub-plugin preferences (SharedSubPluginUserPreferences, through
     * SubPluginResourceManager), which find nvpf.subplugin.properties through the context class
     * loader, as in a deployed sub-plugin; one is made for them here (unless this JVM has them).
     */
    @BeforeClass
    public static void subPluginProperties() throws Exception {
        subPluginWorkFolder.create();
        Properties properties = new Properties();
        properties.setProperty("work.dir", subPluginWorkFolder.getRoot().getAbsolutePath());
        properties.setProperty("subplugin.key", "storage-configuration-test");
        // The file sits directly in the folder root, which is the single URL given to the class
        // loader below, so it is found at the top of that class path.
        OutputStream out = new FileOutputStream(new File(subPluginWorkFolder.getRoot(), "nvpf.subplugin.properties"));
        properties.store(out, null);
        out.close();
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // The new loader has the previous one as parent, so every other class still resolves as
        // before and only the folder is added.
        thread.setContextClassLoader(new URLClassLoader(new URL[] {subPluginWorkFolder.getRoot().toURI().toURL()}, previous));
        try {
            // getInstance runs while the extra loader is installed so the lookup can see the file;
            // the assertion stops the whole class here if it yields nothing.
            assertNotNull(SharedSubPluginUserPreferences.getInstance());
        } finally {
            // Restored in finally so the extra loader does not leak into the tests, one of which
            // checks which context loader listeners see.
            thread.setContextClassLoader(previous);
        }
    }

    @AfterClass
    public static void deleteWorkFolder() {
        subPluginWorkFolder.delete();
    }

    @Before
    public void storageConfiguration() throws Exception {
        storage = new StorageConfigurationImpl();
        storage.addController(controller("c1", "10.0.0.1"));
        // addController queues an "added [c1]" notification; settle waits until it has been sent,
        // so a listener added afterwards sees only its own "all [c1]".
        settle();
    }

    /**
     * Waits until the notifications queued so far have been sent: a notification runs for the
     * listeners there are when its turn comes, so one queued before a listener is added may reach
     * it too.
     */
    private void settle() throws InterruptedException {
        RecordingListener last = new RecordingListener();
        storage.addListener(last);
        // The helper's own "all" notice comes after every earlier queued notification, so
        // receiving it means those have been sent; the helper stays registered, but nothing reads
        // its queue again.
        last.next();
    }

    @Test
    public void aNewListenerIsToldAboutTheControllersThereAre() throws Exception {
        storage.addListener(listener);
        // Registration itself triggers allControllers with the current list, here just c1 from the
        // per-test setup.
        assertEquals("all [c1]", listener.next());
    }

    @Test
    public void listenersAreToldWhatChangedInTheOrderItChanged() throws Exception {
        storage.addListener(listener);
        // Discards the registration notice so the reads below see only the changes that follow.
        listener.next();

        storage.addController(controller("c2", "10.0.0.2"));
        // Adding an id that is already stored is reported as "updated", not as a second "added",
        // as the second expected string shows.
        storage.addController(controller("c2", "10.0.0.22"));
        storage.updateController(controller("c1", "10.0.0.11"));
        // The first remove returns true; the second finds nothing, returns false and sends
        // nothing, so only four strings follow.
        assertTrue(storage.removeController("c2"));
        assertFalse(storage.removeController("c2"));
        assertEquals("added [c2]", listener.next());
        assertEquals("updated [c2]", listener.next());
        assertEquals("updated [c1]", listener.next());
        assertEquals("deleted [c2]", listener.next());

        // one call per kind of change
        storage.updateControllers(Arrays.asList(controller("c1", "10.0.0.1"), controller("c3", "10.0.0.3"),
                controller("c4", "10.0.0.4")));
        // The two kinds may arrive in either order, so they are compared as a set; c1 already
        // exists and is reported as updated, while c3 and c4 are new.
        assertEquals(new HashSet<String>(Arrays.asList("added [c3, c4]", "updated [c1]")),
                new HashSet<String>(Arrays.asList(listener.next(), listener.next())));

        // the whole list, as stored after the replace
        storage.replaceAllControllers(Arrays.asList(controller("c5", "10.0.0.5")));
        // One "all" notice lists only c5; c1, dropped by the replace, is not reported as deleted.
        assertEquals("all [c5]", listener.next());

        // a new policy or new usage controls are stored without a notification
        storage.updateController("c5", new VolumeWrapperPolicy());
        storage.updateController("c5", new UsageControls());
        storage.removeController("c5");
        assertEquals("deleted [c5]", listener.next());
        // Nothing else was queued, in particular nothing for the two policy and usage-control
        // updates above.
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void anUpdateKeepsTheStoredPolicyAndUsageControls() throws Exception {
        VolumeWrapperPolicy policy = new VolumeWrapperPolicy();
        UsageControls controls = new UsageControls();
        // The policy and usage controls are stored on c1 before any of the configuration updates
        // below.
        storage.updateController("c1", policy);
        storage.updateController("c1", controls);

        // Each of the three ways of changing c1 passes a configuration built by controller without
        // these objects; the asserts show that the stored ones survive all three.
        storage.updateController(controller("c1", "10.0.0.11"));
        storage.updateControllers(Arrays.asList(controller("c1", "10.0.0.12")));
        storage.replaceAllControllers(Arrays.asList(controller("c1", "10.0.0.13")));
        ControllerConfiguration stored = storage.getController("c1");
        // Only the last address, the one from replaceAllControllers, remains.
        assertEquals("10.0.0.13", stored.getAddress());
        assertSame(policy, stored.getVolumeWrapperPolicy());
        assertSame(controls, stored.getUsageControls());
    }

    @Test
    public void listenersAreCalledWithTheirOwnClassLoaderAsContextClassLoader() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // An empty-URL loader with the previous loader as parent: it adds no classes and serves
        // only as an identity that the listener must not see.
        ClassLoader containers = new URLClassLoader(new URL[0], previous);
        // the notifier thread starts (at the first change) with the container's context class loader
        thread.setContextClassLoader(containers);
        try {
            // The store is created and first changed inside the try, so its notifier thread starts
            // while the containers loader is current.
            storage = new StorageConfigurationImpl();
            storage.addController(controller("c1", "10.0.0.1"));
        } finally {
            thread.setContextClassLoader(previous);
        }
        // settle runs after the loader is restored and drains "added [c1]" before the listener is
        // added.
        settle();
        storage.addListener(listener);
        storage.addController(controller("c2", "10.0.0.2"));
        assertEquals("all [c1]", listener.next());
        // The "all [c1]" notice from registration comes before "added [c2]", both in queue order.
        assertEquals("added [c2]", listener.next());
        // The recorded loader is the one that loaded RecordingListener, not the loader the
        // notifier thread started with.
        assertSame(RecordingListener.class.getClassLoader(), listener.contextClassLoader);
        assertNotSame(containers, listener.contextClassLoader);
    }

    /**
     * Every test controller shares the same credentials and flag; only the id and address vary,
     * and the listener records only ids.
     */
    private static ControllerConfiguration controller(String id, String address) {
        return new ControllerConfiguration(id, address, "vsadmin", "secret", true);
    }

    /** Writes each notification as "kind [sorted ids]". */
    private static class RecordingListener implements StorageConfigurationListener {
        /**
         * Unbounded, so a callback never blocks while the test is not reading; next removes from
         * the head.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
        /**
         * Volatile because it is written on the notifier thread and read by the test thread; it
         * holds the loader seen by the most recent callback only.
         */
        volatile ClassLoader contextClassLoader;

        String next() throws InterruptedException {
            // poll returns null after ten seconds with nothing queued, and the assertion then
            // fails with "no notification".
            String event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no notification", event);
            return event;
        }

        private void record(String kind, Collection<String> ids) {
            contextClassLoader = Thread.currentThread().getContextClassLoader();
            // The TreeSet sorts the ids, so a set {c4, c3} is always written "added [c3, c4]"
            // whatever the set's iteration order.
            events.add(kind + " " + new TreeSet<String>(ids));
        }

        @Override
        public void controllersAdded(Set<String> controllerIds) {
            record("added", controllerIds);
        }

        @Override
        public void controllersUpdated(Set<String> controllerIds) {
            record("updated", controllerIds);
        }

        @Override
        public void controllersDeleted(Set<String> controllerIds) {
            record("deleted", controllerIds);
        }

        @Override
        public void allControllers(Collection<ControllerConfiguration> allConfigs) {
            // The configurations are reduced to their ids so that this kind has the same string
            // form as the other three.
            Set<String> ids = new TreeSet<String>();
            for (ControllerConfiguration config : allConfigs) {
                ids.add(config.getId());
            }
            record("all", ids);
        }
    }
}
