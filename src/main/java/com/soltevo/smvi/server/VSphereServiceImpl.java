/*
 * Reports the display name of the vSphere object that the current request points at. VSphereTools
 * builds the managed object from the request's moref; the name is returned only when that object
 * is a ManagedEntity, and otherwise null is returned.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.smvi.client.remoteservice.VSphereException;
import com.soltevo.smvi.client.remoteservice.VSphereService;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ManagedObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VSphereServiceImpl implements VSphereService {
    
    private static final NALogger logger = NALogger.getLogger();
    
    @Autowired
    private VSphereTools vSphereTools;

    public VSphereServiceImpl() {
    }
    
    /**
     * Use the current ManagedObject (from the MoRef) to find the name.
     */
    public String getManagedObjectName() throws VSphereException {
        String managedObjectName = null;
        ManagedObject managedObject = vSphereTools.getManagedObject();
        // The instanceof test alone already rejects null; only ManagedEntity exposes getName, so
        // any other ManagedObject type yields null.
        if (null != managedObject && managedObject instanceof ManagedEntity) {
            managedObjectName = ((ManagedEntity) managedObject).getName();
        }
        return managedObjectName;
    }
}
