/*
 * Serves discovered storage controllers to the GWT client by delegating to the shared
 * DiscoveredStorageService. It derives the uncredentialed subset by removing every controller
 * whose IP address belongs to a storage system that the SnapManager service lists. That removal
 * step starts a storage system list operation, polls its state once a second until it is COMPLETE
 * or FAILED, then fetches the result under the same operation id. Any failure along the way
 * surfaces as DiscoveredStorageException.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.flow.api.OperationResult;
import com.soltevo.common.flow.api.OperationStartResult;
import com.soltevo.common.flow.api.OperationState;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.subplugin.tools.storage.client.ControllerDTO;
import com.soltevo.nvpf.subplugin.tools.storage.client.DiscoveredStorageException;
import com.soltevo.nvpf.subplugin.tools.storage.server.DiscoveredStorageService;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.client.remoteservice.DiscoveredControllerService;
import com.soltevo.smvi.client.remoteservice.VSphereException;
import com.soltevo.smvi.data.credential.UserCredential;
import com.soltevo.smvi.data.storage.StorageSystem;
import com.soltevo.smvi.result.StorageSystemListResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class DiscoveredControllerServiceImpl implements DiscoveredControllerService
{
    private static final NALogger logger = NALogger.getLogger();

    /**
     * The qualifier selects the bean named discoveredStorageService when more than one
     * DiscoveredStorageService exists.
     */
    @Autowired
    @Qualifier("discoveredStorageService")
    private DiscoveredStorageService discoveredStorageService;
    
    @Autowired
    private SmviSnapManagerServiceFactory snapManagerServiceFactory;
    
    @Autowired
    private VSphereTools vSphereTools;
    
    @Override
    public List<ControllerDTO> getDiscoveredControllers() throws DiscoveredStorageException
    {
        return this.discoveredStorageService.getDiscoveredControllers();
    }
    
    @Override
    public List<ControllerDTO> getUncredentialedDiscoveredControllers() throws DiscoveredStorageException
    {
        List<ControllerDTO> discoveredControllers = getDiscoveredControllers();
        // The copy lets the iterator removals below leave the list returned by the discovered
        // storage service untouched.
        List<ControllerDTO> uncredentialedControllers = new ArrayList<ControllerDTO>(discoveredControllers);
        
        // Falls back to the literal unknown when the vSphere user name lookup fails; the failure
        // is logged and the method carries on.
        String userName = "unknown";
        try
        {
            userName = vSphereTools.getVSphereUserName();
        }
        catch (VSphereException ve)
        {
            logger.internal("could not determine vsphere username");
        }
        // The credential carries only the user name found above.
        UserCredential credential = new UserCredential();
        credential.setUserName(userName);
        try
        {
            SnapManagerService snapManagerService = snapManagerServiceFactory.createSnapManagerService();
            // The id from this start result keys both the status polls and the final result fetch.
            OperationStartResult startResult = snapManagerService.storageSystemList("", credential);
            OperationResult result;
            // poll until the storage system list operation finishes
            do
            {
                try
                {
                    // The sleep comes before each status query, so the first check happens at
                    // least one second after start; an InterruptedException is ignored and the
                    // loop goes on.
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                }
                result = snapManagerService.operationResult(startResult.getId());
            }
            while (OperationState.COMPLETE != result.getState() && OperationState.FAILED != result.getState());
            // A FAILED operation becomes a DiscoveredStorageException with the first error's
            // message, which the Throwable handler below then logs and wraps again.
            if (OperationState.FAILED == result.getState())
            {
                throw new DiscoveredStorageException(result.getFirstError().getMessage());
            }

            StorageSystemListResult storageListResult = snapManagerService.storageSystemListResult(startResult.getId());
            // A null systems list leaves every discovered controller in the result.
            if (null != storageListResult.getSystems())
            {
                for (StorageSystem storageSystem : storageListResult.getSystems())
                {
                    // For each storage system, any remaining controller whose IP is among that
                    // system's addresses is dropped through the iterator's remove. For example,
                    // controllers A(ip1) and B(ip2) against one system holding {ip1} leave only B.
                    Iterator<ControllerDTO> uncredentialedControllerIterator = uncredentialedControllers.iterator();
                    while (uncredentialedControllerIterator.hasNext())
                    {
                        ControllerDTO controller = uncredentialedControllerIterator.next();
                        if (storageSystem.getIpAddresses().contains(controller.getIpAddress()))
                        {
                            uncredentialedControllerIterator.remove();
                        }
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Catches everything from factory creation through filtering, including runtime
            // errors, so the client only ever sees DiscoveredStorageException from this step.
            logger.internal("Exception in getUncredentialedDiscoveredControllers", t);
            throw new DiscoveredStorageException(t);
        }
        return uncredentialedControllers;
    }
}
