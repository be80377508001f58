/*
 * Resolves a feature key string to the array of vSphere privilege ids that feature requires. Each
 * key constant holds its own name as its value, and getPrivilegeIds switches on those values.
 * Every key has exactly one case, and several keys share one privilege array. Each privilege array
 * holds a single id.
 */
package com.soltevo.nvpf.restapi.util;

/**
 * Maps feature keys to the vSphere privilege ids they require.
 */
public class VspherePrivilegeUtil {

	/**
	 * Key values equal their constant names, so a caller may pass either the constant or the same
	 * literal text.
	 */
	public static final String NETAPP_VASA_VIEW="NETAPP_VASA_VIEW";
	public static final String NETAPP_VASA_SCP="NETAPP_VASA_SCP"; 
	public static final String NETAPP_VASA_STORAGEMAPPING="NETAPP_VASA_STORAGEMAPPING"; 
	public static final String NETAPP_VASA_THRESHOLD="NETAPP_VASA_THRESHOLD"; 
	public static final String NETAPP_VSC_VIEW="NETAPP_VSC_VIEW"; 
	public static final String NETAPP_DATASTORE_CREATE="NETAPP_DATASTORE_CREATE"; 
	public static final String NETAPP_DATASTORE_MODIFY="NETAPP_DATASTORE_MODIFY"; 
	public static final String NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP="NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP"; 
	public static final String NETAPP_STORAGE_SYSTEM_REMOVE="NETAPP_STORAGE_SYSTEM_REMOVE"; 
	public static final String NETAPP_VSC_UNREGISTRATION="NETAPP_VSC_UNREGISTRATION"; 
	public static final String NETAPP_PRODUCT_CAPABILITY="NETAPP_PRODUCT_CAPABILITY"; 
	public static final String NETAPP_VSC_VSPHERE_PRIVILEGE="NETAPP_VSC_VSPHERE_PRIVILEGE"; 
	public static final String NETAPP_VSC_AUTHENTICATION="NETAPP_VSC_AUTHENTICATION"; 
	public static final String NETAPP_ESX_RECOMMENDED_SETTINGS="NETAPP_ESX_RECOMMENDED_SETTINGS"; 
	public static final String NETAPP_ESX_VAAI_PLUGIN="NETAPP_ESX_VAAI_PLUGIN"; 
	public static final String NETAPP_VSC_TASK="NETAPP_VSC_TASK";
	public static final String NETAPP_VSC_EXPORT_LOGS="NETAPP_VSC_EXPORT_LOGS";
	public static final String NETAPP_APPLIANCE_MANAGEMENT="NETAPP_APPLIANCE_MANAGEMENT";
	/**
	 * These arrays are public and mutable, and getPrivilegeIds returns them directly, not as
	 * copies. Writing into a returned array therefore changes the result for every later caller
	 * and for every key that shares it.
	 */
	public static final String NETAPP_VASA_ADMIN_PRIVILEGES[] = new String []{"nvpfVSC.VASAGroup.com.netapp.nvpf.VASAVPadministrator"}; 
	public static final String NETAPP_DATASTORE_PROVISION_PRIVILEGE[] = new String []{"nvpfVSC.Kamino.Datastore.com.netapp.nvpf.Provision"}; 
	public static final String NETAPP_DATASTORE_MANAGE_PRIVILEGE[] = new String []{"nvpfVSC.Kamino.Datastore.com.netapp.nvpf.Manage"}; 
	public static final String NETAPP_VASA_VIEW_PRIVILEGES[] = new String []{"nvpfVSC.VASAGroup.com.netapp.nvpf.VASAVPview"}; 
	public static final String NETAPP_VIEW_PRIVILEGES[] = new String []{"nvpfVSC.View"}; 
	public static final String NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP_PRIVILEGES[] = new String []{"nvpfVSC.MnHC.Configure.com.netapp.nvpf.AddModSkip"}; 
	public static final String NETAPP_STORAGE_SYSTEM_REMOVE_PRIVILEGES[] = new String []{"nvpfVSC.MnHC.Configure.com.netapp.nvpf.Remove"}; 
	public static final String NETAPP_UNREGISTER_PRIVILEGES[] = new String []{"Extension.Unregister"}; 
	public static final String NETAPP_ESX_RECOMMENDED_SETTINGS_PRIVILEGES[] = new String []{"nvpfVSC.MnHC.Manage.com.netapp.nvpf.RecommendedSettings"}; 
	public static final String NETAPP_ESX_VAAI_PLUGIN_PRIVILEGES[] = new String []{"nvpfVSC.MnHC.Manage.com.netapp.nvpf.deployVAAIPlugin"}; 

	/**
	 * Six keys resolve to the administrator array and four to the view array; each remaining key
	 * has its own array. Matching is exact and case-sensitive. A null key throws
	 * NullPointerException from the string switch.
	 */
	public String[] getPrivilegeIds(final String privilegeKey){
		switch(privilegeKey){
		case NETAPP_VSC_UNREGISTRATION: return NETAPP_UNREGISTER_PRIVILEGES;
		case NETAPP_PRODUCT_CAPABILITY: return NETAPP_VASA_ADMIN_PRIVILEGES;
		case NETAPP_VSC_VSPHERE_PRIVILEGE: return NETAPP_VIEW_PRIVILEGES;
		case NETAPP_VSC_AUTHENTICATION: return NETAPP_VIEW_PRIVILEGES;
		case NETAPP_ESX_RECOMMENDED_SETTINGS: return NETAPP_ESX_RECOMMENDED_SETTINGS_PRIVILEGES;
		case NETAPP_ESX_VAAI_PLUGIN: return NETAPP_ESX_VAAI_PLUGIN_PRIVILEGES;
		case NETAPP_VSC_TASK: return NETAPP_VIEW_PRIVILEGES;
		case NETAPP_APPLIANCE_MANAGEMENT: return NETAPP_VASA_ADMIN_PRIVILEGES;
		case NETAPP_VASA_SCP: return NETAPP_VASA_ADMIN_PRIVILEGES;
		case NETAPP_VASA_VIEW: return NETAPP_VASA_VIEW_PRIVILEGES; 
		case NETAPP_VASA_STORAGEMAPPING: return NETAPP_VASA_ADMIN_PRIVILEGES; 
		case NETAPP_VASA_THRESHOLD: return NETAPP_VASA_ADMIN_PRIVILEGES;
		case NETAPP_VSC_EXPORT_LOGS: return NETAPP_VASA_ADMIN_PRIVILEGES;
		case NETAPP_VSC_VIEW: return NETAPP_VIEW_PRIVILEGES; 
		case NETAPP_DATASTORE_CREATE: return NETAPP_DATASTORE_PROVISION_PRIVILEGE;
		case NETAPP_DATASTORE_MODIFY: return NETAPP_DATASTORE_MANAGE_PRIVILEGE; 
		case NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP: return NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP_PRIVILEGES;
		case NETAPP_STORAGE_SYSTEM_REMOVE: return NETAPP_STORAGE_SYSTEM_REMOVE_PRIVILEGES; 
	}
	// Reached only for a non-null key that matches none of the eighteen cases.
	return null;
}
}
