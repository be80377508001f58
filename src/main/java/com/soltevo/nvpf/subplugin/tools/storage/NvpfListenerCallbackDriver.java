package com.soltevo.nvpf.subplugin.tools.storage;

/**
 * Runs listener callbacks with the listener's own class loader as the thread's context class
 * loader. Listeners live in sub-plugin web apps, each with its own class loader, while the
 * notifications come from a container thread; code the listener runs (Spring, JAXB, resource
 * lookups) finds its classes and resources through the context class loader.
 */
public final class NvpfListenerCallbackDriver {

    private NvpfListenerCallbackDriver() {
    }

    /**
     * Sets the context class loader to the one that loaded the listener's class, runs the callback,
     * and restores the previous context class loader, also when the callback throws.
     *
     * @param callback the work to run, usually a call on the listener
     * @param listener the listener whose class loader is used
     */
    public static void callbackWithClassLoaderDance(NvpfListenerCallback callback, Object listener) {
        final Thread thread = Thread.currentThread();
        // Saved before the swap so the finally block restores exactly what the thread had before,
        // even when that was null.
        final ClassLoader previous = thread.getContextClassLoader();
        try {
            // The loader of the listener's own class, so a sub-plugin listener finds its resources
            // and not the container's.
            thread.setContextClassLoader(listener.getClass().getClassLoader());
            callback.call();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

}
