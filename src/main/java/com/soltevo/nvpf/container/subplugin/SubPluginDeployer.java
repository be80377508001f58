package com.soltevo.nvpf.container.subplugin;

import java.util.List;

/**
 * Interface for commons operations needed against deployed subplugins.
 *
 */
public interface SubPluginDeployer {

    /**
     * Each operation takes the war file path that identifies one deployment.
     */
    public void deploy(String fileName) throws Exception;

    public void redeploy(String fileName) throws Exception;

    public void undeploy(String fileName) throws Exception;

    List<String> listSubPluginContextPaths();
}
