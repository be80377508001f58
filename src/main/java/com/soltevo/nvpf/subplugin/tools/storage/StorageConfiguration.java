/*
 * Declares the contract for holding controller configurations that are looked up by string id. It
 * covers reading one or all of them, adding, removing, bulk updating or replacing them, changing
 * one controller's VolumeWrapperPolicy or UsageControls, and registering listeners for changes.
 */
package com.soltevo.nvpf.subplugin.tools.storage;

import java.util.Collection;

public interface StorageConfiguration {

    public abstract Collection<ControllerConfiguration> getControllers();

    public abstract ControllerConfiguration getController(String id);

    public abstract void addController(ControllerConfiguration config);

    public abstract void addListener(StorageConfigurationListener listener);

    public abstract boolean removeController(String controllerId);

    public abstract void updateAllControllers(
            Collection<ControllerConfiguration> configs);

    public abstract void replaceAllControllers(
            Collection<ControllerConfiguration> configs);

    public abstract void updateControllers(
            Collection<ControllerConfiguration> configs);

    public abstract void updateController(ControllerConfiguration config);

    /**
     * These two overloads differ only in the type of their second argument, so a caller passing a
     * literal null must cast it to pick one.
     */
    public abstract void updateController(String controllerId,
            VolumeWrapperPolicy policy);

    public abstract void updateController(String controllerId,
            UsageControls controls);

}
