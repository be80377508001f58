package com.soltevo.nvpf.container.vsphere.request;

/**
 * What the vSphere client tells the container about a request through its request parameters: the
 * user's session, the managed object the user is looking at, and the client's locale.
 */
public class VSphereClientRequestContext {

	/**
	 * All four fields are set once in the constructor; instances never change.
	 */
	private final String sessionID;
	private final String managedObjectReferenceType;
	private final String managedObjectReferenceValue;
	private final String locale;

	/**
	 * @param sessionID the vSphere session ID ("sessionId" parameter), may be null
	 * @param moref the managed object as "type:value", e.g. "Folder:group-d1" ("moref" parameter);
	 *            when null or without a ':', the type and value are null
	 * @param locale the client's locale, e.g. "en_US" ("locale" parameter), may be null
	 */
	public VSphereClientRequestContext(String sessionID, String moref, String locale) {
		// Stored as given, with no trimming or format check.
		this.sessionID = sessionID;
		// Split at the last ':' like the sub-plugins do with the pattern "(.*):(.*)".
		int separator = moref == null ? -1 : moref.lastIndexOf(':');
		// E.g. "a:b:c" gives type "a:b" and value "c"; "Folder:" gives type "Folder" and an empty
		// value, not null.
		if (separator < 0) {
			this.managedObjectReferenceType = null;
			this.managedObjectReferenceValue = null;
		} else {
			this.managedObjectReferenceType = moref.substring(0, separator);
			this.managedObjectReferenceValue = moref.substring(separator + 1);
		}
		// Kept as the raw parameter text; nothing here checks that it names a valid locale.
		this.locale = locale;
	}

	public String getSessionID() {
		return sessionID;
	}

	/**
	 * @return e.g. "Folder" for the moref "Folder:group-d1"
	 */
	public String getManagedObjectReferenceType() {
		return managedObjectReferenceType;
	}

	/**
	 * @return e.g. "group-d1" for the moref "Folder:group-d1"
	 */
	public String getManagedObjectReferenceValue() {
		return managedObjectReferenceValue;
	}

	public String getLocale() {
		return locale;
	}
}
