package com.soltevo.nvpf.wsapi.v1.model.storagesystem;

/**
 * SOAP form of {@link com.soltevo.nvpf.api.model.storagesystem.Controller} returned by the calls
 * that add, update or look up one storage system (addStorageSystem, updateStorageSystem,
 * getStorageSystemDetailById), while getAllStorageSystems lists {@link StorageSystem}. It carries
 * the same properties, all inherited from StorageSystem; VscWsApiImpl fills it from a Controller
 * with Dozer and clears the password before returning it from the add and look-up calls.
 */
public class StorageSystemDetails extends StorageSystem {
}
