package com.soltevo.nvpf.subplugin.tools;

public class TaskTypeIdTransformer {

	/**
	 * Similar to the transform for PrivilegeTypeId but simpler
	 *
	 * @param subPluginTaskTypeId task type ID of the sub-plugin
	 * @return the task type ID prefixed with the extension key and the sub-plugin key
	 */
	public String transformTaskTypeId(String subPluginTaskTypeId) {
		// The sub-plugin key comes from nvpf.subplugin.properties; a missing key gives "null" in
		// the id.
		return formatTaskTypeId(SubPluginResourceManager.getInstance().getSubPluginKey(), subPluginTaskTypeId);
	}

	/**
	 * Joins the extension key, the sub-plugin key and the task type ID with dots.
	 */
	public String formatTaskTypeId(String subPluginKey, String subPluginTaskTypeId) {
		// Example: key "k" and task "run" give "<extension key>.k.run".
		return String.format("%s.%s.%s", VSphereExtensionConstants.EXTENSION_KEY, subPluginKey, subPluginTaskTypeId);
	}
}
