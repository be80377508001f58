package com.soltevo.nvpf.container;

/**
 * Reflects the current state of NVPF server.
 *
 */
public interface ServerState {
    /**
     * Returns true if the server/application context has been launched.
     * @return true if the server/application context has been launched. false otherwise.
     */
    boolean isRunning();
}
