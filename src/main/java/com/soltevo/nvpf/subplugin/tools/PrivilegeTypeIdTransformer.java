package com.soltevo.nvpf.subplugin.tools;

/**
 * Utility for creating and transforming privilege type IDs.
 *
 * IDs are built from the extension privilege group, the optional privilege group ID,
 * the extension key and the sub-plugin privilege type ID, joined by dots.
 */
public class PrivilegeTypeIdTransformer {

	/**
	 * Same result as formatPrivilageTypeId.
	 */
	public String transformPrivilegeTypeId(String privGroupId, String subPluginPrivTypeId) {
		return formatPrivilageTypeId(privGroupId, subPluginPrivTypeId);		
	}

	/**
	 * Format a privilege type ID.
	 *
	 * @param privGroupId privilege group ID, omitted from the result when null or empty
	 * @param subPluginPrivTypeId privilege type ID from the sub-plugin extension's manifest
	 * @return the formatted privilege type ID
	 */
	public String formatPrivilageTypeId(String privGroupId, String subPluginPrivTypeId) {
	  // Example: group "g", type "view" gives "<privilege group>.g.<extension key>.view"; a null
	  // or empty group gives "<privilege group>.<extension key>.view".
	  if (privGroupId != null && privGroupId.length() > 0) {
      return String.format("%s.%s.%s.%s", 
          VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP, 
          privGroupId, 
          VSphereExtensionConstants.EXTENSION_KEY,
          subPluginPrivTypeId);
	  }else{
	    return String.format("%s.%s.%s", 
	        VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP, 
	        VSphereExtensionConstants.EXTENSION_KEY,
	        subPluginPrivTypeId);
	  }
	}

}
