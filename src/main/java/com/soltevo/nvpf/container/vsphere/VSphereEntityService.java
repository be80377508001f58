package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.mo.Folder;
import com.vmware.vijava.vim25.mo.ManagedObject;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.Transformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Provides access to vsphere entities.
 */
@Component
public class VSphereEntityService {
    
    private static final NALogger logger = NALogger.getLogger();
    
    @Autowired
    private ServiceInstanceProvider serviceInstanceProvider;
    

    /**
     * Gets the one and only root folder in a vsphere server.
     * 
     * @return The root folder of the admin vsphere server or null if not available.
     */
    public Folder getRootFolder() {
        try {
            // Uses the admin credential's session; any of the three failures below is logged and
            // turned into a null result.
            return (Folder) this.serviceInstanceProvider.withAdminServiceInstance(new Transformer(){
                @Override
                public Object transform(final Object o) {
                    ServiceInstance si = (ServiceInstance) o;
                    return si.getRootFolder();
                }
            });
        } catch (CredentialPersistenceException e) {
            logger.internal(e.toString(), e);
        } catch (MalformedURLException e) {
            logger.internal(e.toString(), e);
        } catch (RemoteException e) {
            logger.internal(e.toString(), e);
        }
        return null;
    }
    
    /**
     * Gets the one and only root folder moref in a vsphere server.
     * 
     * @return The root folder moref of the admin vsphere server or null if not available.
     */
    public String getRootFolderMoref() {
        Folder rf = this.getRootFolder();
        // Returns null when the root folder cannot be obtained.
        return null == rf ? null : getMoref(rf.getMOR());
    }
    
    /**
     * Returns the managed object reference for a particular moref string.
     * 
     * @param moref
     * @return The managed object reference.
     */
    public ManagedObjectReference getMOR(final String moref) {
        // Greedy match splits at the last colon, e.g. "Folder:group-d1" gives type "Folder" and
        // value "group-d1".
        Matcher m = Pattern.compile("(.*):(.*)").matcher(moref);
        // A string without any colon makes the following group calls throw IllegalStateException.
        m.find();
        // If the type part still holds a colon, retry so the value keeps the last two
        // colon-separated pieces, e.g. "a:b:c" becomes type "a", value "b:c".
        if (m.group(1).contains(":")) {
            Matcher secondTry = Pattern.compile("(.*):(.*:.*)").matcher(moref);
            if (secondTry.find()) {
                m = secondTry;
            }
        }
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType(m.group(1));
        mor.set_value(m.group(2));
        return mor;
    }
    
    /**
     * Gets the moref for any managed object.
     * 
     * @param managedObject
     * @return The moref for the managed object
     */
    public String getMoref(final ManagedObject managedObject) {
        return getMoref(managedObject.getMOR());
    }
    
    /**
     * Gets the moref for any managed object reference.
     * 
     * @param mor
     * @return The moref for the managed object reference
     */
    public String getMoref(final ManagedObjectReference mor) {
        // Inverse of getMOR: type and value joined by one colon.
        return mor.getType() + ":" + mor.getVal();
    }
}
