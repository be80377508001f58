/*
 * Checked exception for failed vSphere lookups. VSphereService declares it, and
 * DiscoveredControllerServiceImpl catches it from VSphereTools; each constructor passes straight
 * through to Exception.
 */
package com.soltevo.smvi.client.remoteservice;

public class VSphereException extends Exception {

    
	private static final long serialVersionUID = -964188518811394006L;

	public VSphereException() {
        super();
    }

    public VSphereException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public VSphereException(final String message) {
        super(message);
    }

    public VSphereException(final Throwable cause) {
        super(cause);
    }

}
