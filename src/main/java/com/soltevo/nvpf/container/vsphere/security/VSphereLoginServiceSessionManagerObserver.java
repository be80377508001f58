/*
 * Keeps the login service's identity cache in step with the session manager. When a session is
 * removed, the identity cached under its SOAP session ID is dropped, so the next login with that
 * ID is validated again. An added session needs no action.
 */
package com.soltevo.nvpf.container.vsphere.security;

import com.soltevo.nvpf.container.vsphere.VSphereSession;
import com.soltevo.nvpf.container.vsphere.VSphereSessionManagerObserver;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VSphereLoginServiceSessionManagerObserver 
implements VSphereSessionManagerObserver
{
    @Autowired
    private VSphereLoginService vSphereLoginService;
    
    /**
     * Does nothing when a session is added.
     * 
     * @see VSphereSessionManagerObserver#notifySessionAdded(VSphereSession)
     */
    @Override
    public void notifySessionAdded(VSphereSession session) {
        // Intentionally left blank
    }

    /**
     * Invalidates the session.
     * 
     * @see VSphereLoginService#invalidate(String)
     * @see VSphereSessionManagerObserver#notifySessionRemoved(VSphereSession)
     */
    @Override
    public void notifySessionRemoved(VSphereSession session) 
    {
        vSphereLoginService.invalidate(session.getSoapSessionId());
    }
}
